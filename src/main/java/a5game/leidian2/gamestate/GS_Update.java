/*
 * Upgrade screen: a label shows the crystals and the six upgrade levels from UserData, refreshed
 * each cycle. Six upgrade buttons, a crystal button and a back button all report to
 * actionPerformed. An upgrade button stores its index in UserData.curUpdate before opening the
 * upgrade box, and back returns to GS_Peek.
 */
package a5game.leidian2.gamestate;

import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.leidian2_qq.Utilities;
import a5game.motion.XLabel;

/**
 * Stand-in for the upgrade shop: the full shop is not in this code. It shows the crystals and
 * the six levels; each upgrade opens the full-upgrade box for it, and 水晶购买 the crystal box.
 */
public class GS_Update extends GameState {

	// BuyUpdateallMessageBox.smsProcess 的 0..5
	private static final String[] UPDATE_NAMES = { "水晶", "僚机", "战机", "弹道", "护盾", "必杀" };

	private XLabel infoLabel;

	/**
	 * One button per name, in the same order as UPDATE_NAMES.
	 */
	private XButton[] updateBtns = new XButton[UPDATE_NAMES.length];

	private XButton crystalBtn, backBtn;

	public GS_Update() {
		float s = Common.imageScale;
		// Two columns, each 80 * imageScale left of a quarter mark of the view.
		float[] xs = { Common.viewWidth / 4 - 80 * s, Common.viewWidth * 3 / 4 - 80 * s };
		float y = Common.viewHeight * 7 / 20;
		infoLabel = addLabel(xs[0], Common.viewHeight / 8);
		for (int i = 0; i < updateBtns.length; i++) {
			// i % 2 picks the column and i / 2 the row, rows 90 * imageScale apart: index 3 goes
			// right, second row.
			updateBtns[i] = addButton(UPDATE_NAMES[i], xs[i % 2], y + (i / 2) * 90 * s);
		}
		// Row 3 is the first row below the six upgrade buttons.
		crystalBtn = addButton("水晶购买", xs[0], y + 3 * 90 * s);
		backBtn = addButton("返回", xs[1], y + 3 * 90 * s);
	}

	@Override
	public void cycle() {
		// Same order as UPDATE_NAMES, so index i names and levels match.
		int[] levels = { UserData.crystalLevel, UserData.wingmanLevel, UserData.planeLevel,
				UserData.ballisticLevel, UserData.transLevel, UserData.bombLevel };
		String info = "水晶 " + UserData.gameGold;
		for (int i = 0; i < levels.length; i++) {
			// A newline before indexes 0 and 3 puts three upgrades per line under the crystal
			// count.
			info += (i % 3 == 0 ? "\n" : "  ") + UPDATE_NAMES[i] + " Lv" + levels[i];
		}
		infoLabel.setString(info);
		super.cycle();
	}

	public void actionPerformed(XActionEvent e) {
		Object ob = e.getSource();
		for (int i = 0; i < updateBtns.length; i++) {
			if (ob == updateBtns[i]) {
				// The box is opened with no argument, so the chosen upgrade is passed through
				// UserData.curUpdate.
				UserData.curUpdate = i;
				BuyUpdateallMessageBox.setState(BuyUpdateallMessageBox.ST1, BuyUpdateallMessageBox.AST1);
				Utilities.showMessage(new BuyUpdateallMessageBox());
			}
		}
		if (ob == crystalBtn) {
			BuyCrystalMessageBox.setState(BuyCrystalMessageBox.ST1, BuyCrystalMessageBox.AST1);
			Utilities.showMessage(new BuyCrystalMessageBox());
		} else if (ob == backBtn) {
			Common.getGame().setGameState(new GS_Peek());
		}
	}
}
