package a5game.leidian2.gamestate;

import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.leidian2.ui.object.LoginAward;
import a5game.leidian2_qq.Utilities;
import a5game.motion.XLabel;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Calendar;

/**
 * Stand-in for the hangar, the first screen: the full hangar is not in this code. It shows the
 * plane chosen and the items, opens the robot and must-pack boxes, and leads to the upgrades and
 * to a game. While today's login reward has not been taken, LoginAward shows over it.
 */
public class GS_Peek extends GameState {

	private XLabel infoLabel;

	private XButton robotBtn, mustBtn, updateBtn, gameBtn;

	private LoginAward loginAward;

	public GS_Peek() {
		float s = Common.imageScale;
		float leftX = Common.viewWidth / 4 - 80 * s;
		float rightX = Common.viewWidth * 3 / 4 - 80 * s;
		float y = Common.viewHeight / 2;
		infoLabel = addLabel(leftX, Common.viewHeight / 8);
		robotBtn = addButton("机甲", leftX, y);
		mustBtn = addButton("必杀", rightX, y);
		updateBtn = addButton("强化", leftX, y + 100 * s);
		gameBtn = addButton("出击", rightX, y + 100 * s);

		// The day is saved with the reward itself (LoginAward saves right after granting it).
		Calendar c = Calendar.getInstance();
		int today = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
		if (UserData.loginDay != today) {
			UserData.loginDay = today;
			loginAward = new LoginAward();
			loginAward.setActionListener(this);
		}
	}

	@Override
	public void cycle() {
		infoLabel.setString("战机 " + UserData.curplaneId + "\n水晶 " + UserData.gameGold + "\n必杀 "
				+ UserData.bombNum + "  护盾 " + UserData.transNum + "  生命 " + UserData.planeHp);
		if (loginAward != null) {
			loginAward.cycle();
		} else {
			super.cycle();
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		super.draw(canvas, paint);
		if (loginAward != null) {
			loginAward.visit(canvas, paint);
		}
	}

	@Override
	public void handleEvent(XMotionEvent event) {
		if (loginAward != null) {
			loginAward.handleEvent(event);
		} else {
			super.handleEvent(event);
		}
	}

	public void actionPerformed(XActionEvent e) {
		Object ob = e.getSource();
		if (ob == loginAward) {
			// 奖励消息关闭后移除登录奖励画面
			loginAward.cleanup();
			loginAward = null;
		} else if (ob == robotBtn) {
			if (UserData.bBuyRobot) {
				UserData.curplaneId = 3;
				UserData.saveGameData();
			} else {
				BuyRobotMessageBox.setState(BuyRobotMessageBox.ST1, BuyRobotMessageBox.AST1);
				Utilities.showMessage(new BuyRobotMessageBox());
			}
		} else if (ob == mustBtn) {
			BuyMustMessageBox.setState(BuyMustMessageBox.ST1, BuyMustMessageBox.AST1);
			Utilities.showMessage(new BuyMustMessageBox());
		} else if (ob == updateBtn) {
			Common.getGame().setGameState(new GS_Update());
		} else if (ob == gameBtn) {
			Common.getGame().setGameState(new GS_Game());
		}
	}
}
