package a5game.leidian2.gamestate;

import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.motion.XLabel;

/**
 * Stand-in for a game in play: the shooter itself is not in this code. It shows its byte state
 * (the must pack bought sets it to 2) and leads back to the hangar.
 */
public class GS_Game extends GameState {

	private XLabel stateLabel;

	private XButton backBtn;

	public GS_Game() {
		stateLabel = addLabel(Common.viewWidth / 4 - 80 * Common.imageScale, Common.viewHeight / 8);
		backBtn = addButton("返回", Common.viewWidth / 2 - 80 * Common.imageScale, Common.viewHeight * 7 / 10);
	}

	@Override
	public void cycle() {
		stateLabel.setString("战斗中\n状态 " + state);
		super.cycle();
	}

	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == backBtn) {
			Common.getGame().setGameState(new GS_Peek());
		}
	}
}
