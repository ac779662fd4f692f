/*
 * Shows the daily login reward panel and grants the reward when its OK button is pressed. The
 * constructor lays out two mirrored looping background animations and a panel. The panel has one
 * plain rect per day already claimed (UserData.loginIndex) and a highlighted rect for today. The
 * owner must call cycle and handleEvent to advance the animations and the button. OK grants the
 * reward for the current loginIndex, advances the index up to LOGIN_DAYN, saves and shows a
 * message box tagged LOGIN_TAG. Closing that box sends an event with this panel as its source to
 * the listener from setActionListener, which must be set before then.
 */
package a5game.leidian2.ui.object;

import a5game.common.Common;
import a5game.common.MessageBox;
import a5game.common.MessageBoxDelegate;
import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.leidian2.gamestate.UserData;
import a5game.leidian2_qq.Utilities;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XAnimationSprite;
import a5game.motion.XSprite;

import android.graphics.Bitmap;

import java.util.Vector;

public class LoginAward extends XSprite implements XActionListener, MessageBoxDelegate {
	public static final int AWARD_CRYSTAL = 0;
	public static final int AWARD_BOMB = 1;
	public static final int AWARD_TRANS = 2;
	public static final int AWARD_HP = 3;
	
	public static final int LOGIN_DAY1 = 0;
	public static final int LOGIN_DAY2 = 1;
	public static final int LOGIN_DAY3 = 2;
	public static final int LOGIN_DAY4 = 3;
	public static final int LOGIN_DAY5 = 4;
	public static final int LOGIN_DAY6 = 5;
	public static final int LOGIN_DAY7 = 6;
	public static final int LOGIN_DAYN = 7;
	
	XButtonGroup buttonGroup;
	Vector<XAnimationSprite> animSet = new Vector<XAnimationSprite>();

	XButton okBtn;
	
	/**
	 * Weights sum to 100, and their order matches the AWARD_* cases in the LOGIN_DAYN branch.
	 */
	int[] percents = {50, 20, 20, 10}; // 水晶 必杀 护盾 生命
	
	public LoginAward() {
		init();
		
		XSprite bgSprite = new XSprite();
		bgSprite.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		addChild(bgSprite);
		
		AnimationFile bgAF= new AnimationFile();
		bgAF.load("ui/jihuo_Compose.am");
		Bitmap[] bgImgs = new Bitmap[]{XTool.createImage("ui/jihuo_Compose.png")};
		AnimationElement bgAE = new AnimationElement(bgAF, bgImgs);
		
		XAnimationSprite bgSprite0 = new XAnimationSprite(bgAE);
		bgSprite0.getAnimationElement().startAnimation(0);
		bgSprite.addChild(bgSprite0);
		animSet.addElement(bgSprite0);
		
		XAnimationSprite bgSprite1 = new XAnimationSprite(bgAE);
		bgSprite1.getAnimationElement().startAnimation(0);
		// The second copy shares the same AnimationElement setup but is flipped vertically, so the
		// two form mirrored halves.
		bgSprite1.setScaleY(-1);
		bgSprite.addChild(bgSprite1);
		animSet.addElement(bgSprite1);
		
		XSprite loginBgSprite = new XSprite("ui/loginBg.png");
		loginBgSprite.setAnchorPoint(0.5f, 0.0f);
		loginBgSprite.setPos(0, -340 * Common.imageScale);
		bgSprite.addChild(loginBgSprite);
		
		Bitmap[] loginRectImgs = new Bitmap[] {XTool.createImage("ui/loginRect0.png"), 
				XTool.createImage("ui/loginRect1.png")};
		float posX = 0;
		// Rows start 174 scaled pixels below the top of loginBg and step by one rect height plus 4
		// scaled pixels. For example, with loginIndex 2, rows 0 and 1 are plain and today's rect
		// lands in row 2. Once loginIndex reaches LOGIN_DAYN, seven plain rects are drawn and
		// today's is the eighth.
		float posY = loginBgSprite.getPosY() + 174 * Common.imageScale;
		float posDY = 4 * Common.imageScale;
		for (int i=0; i<UserData.loginIndex; i++) {
			XSprite oldRectSprite = new XSprite(loginRectImgs[0]);
			oldRectSprite.setAnchorPoint(0.5f, 0.0f);
			oldRectSprite.setPos(posX, posY + i * (oldRectSprite.getHeight() + posDY));
			bgSprite.addChild(oldRectSprite);
		}
		
		XSprite todayRectSprite = new XSprite(loginRectImgs[1]);
		todayRectSprite.setAnchorPoint(0.5f, 0.0f);
		todayRectSprite.setPos(posX, posY + UserData.loginIndex * (todayRectSprite.getHeight() + posDY));
		bgSprite.addChild(todayRectSprite);
		
		XSprite contentSprite = new XSprite("ui/loginWord.png");
		contentSprite.setAnchorPoint(0.0f, 0.0f);
		contentSprite.setPos(47 * Common.imageScale, (Common.viewHeight>>1) - 165 * Common.imageScale);
		addChild(contentSprite);
		buttonGroup = new XButtonGroup();
		
		Bitmap go1Img = XTool.createImage("ui/go1_peek.png");
		Bitmap go2Img = XTool.createImage("ui/go2_peek.png");
		Bitmap okWordImg = XTool.createScaleNumImage("ui/shopOk.png", 1.25f);
		
		Bitmap[] go1Imgs = new Bitmap[]{go1Img, go2Img, go1Img};
		
		okBtn = XButton.createImgsButton(go1Imgs);
		// Horizontally centred, and 200 scaled pixels below the view's vertical centre.
		okBtn.setPos(((Common.viewWidth - okBtn.getWidth()) >> 1), (Common.viewHeight>>1) + 200 * Common.imageScale);
		okBtn.setActionListener(this);
		okBtn.setLetterImg(okWordImg);
		buttonGroup.addButton(okBtn);
		addChild(okBtn);
		
	}

	@Override
	public void cycle() {
		for (XAnimationSprite anim : animSet) {
			anim.cycle();
		}
		if (buttonGroup != null)
			buttonGroup.cycle();
	}

	private XActionListener listener;
	public void setActionListener(XActionListener listener) {
		this.listener = listener;
	}
	@Override
	public void actionPerformed(XActionEvent e) {
		Object ob = e.getSource();
		if (ob == okBtn) {
			awardProcess(UserData.loginIndex);
		}
	}

	String awardString;
	private void awardProcess(int index) {
		// Each case overwrites this, so it stays empty only for an index outside
		// LOGIN_DAY1..LOGIN_DAYN.
		awardString = "";
		switch (index) {
		case LOGIN_DAY1:
			// 500水晶
			awardCrystal(500);
			break;
		case LOGIN_DAY2:
			// 1个必杀和1个护盾
			UserData.bombNum ++;
			UserData.transNum ++;
			awardString = "恭喜获得武装礼包，包含1个必杀道具和1个护盾道具";
			break;
		case LOGIN_DAY3:
			// 1000水晶
			awardCrystal(1000);
			break;
		case LOGIN_DAY4:
			// 1个必杀和1点生命
			UserData.bombNum ++;
			UserData.planeHp ++;
			awardString = "恭喜获得战神礼包，包含1条生命和1个必杀道具";
			break;
		case LOGIN_DAY5:
			// 1500水晶
			awardCrystal(1500);
			break;
		case LOGIN_DAY6:
			// 2000水晶
			awardCrystal(2000);
			break;
		case LOGIN_DAY7:
			// 1点生命和1个必杀和1个护盾
			UserData.bombNum ++;
			UserData.transNum ++;
			UserData.planeHp ++;
			awardString = "恭喜获得超级礼包，包含1条生命和1个必杀道具和1个护盾道具";
			break;
		case LOGIN_DAYN:
			// 按100分100%的权重进行配比,水晶组 必杀组 护盾组 生命组  分别是50、20、20、10分
			int awardType = XTool.getRndIndexInPercents(percents);
			switch (awardType) {
			case AWARD_CRYSTAL:
				awardCrystal(XTool.getNextRnd(500, 1000));
				break;
			case AWARD_BOMB:
				UserData.bombNum ++;
				awardString = "恭喜获得1个必杀道具";
				break;
			case AWARD_TRANS:
				UserData.transNum ++;
				awardString = "恭喜获得1个护盾道具";
				break;
			case AWARD_HP:
				UserData.planeHp ++;
				awardString = "恭喜获得1条生命";
				break;
			}
			break;
		}
		
		// 上一天的已经领取，所以累加
		UserData.loginIndex ++;
		// The increment and cap move day 7 (index 6) to LOGIN_DAYN. Every later claim stays there
		// and uses the random branch.
		if (UserData.loginIndex >= LOGIN_DAYN) {
			UserData.loginIndex = LOGIN_DAYN;
		}
		// The new counters and index are saved before the message is shown.
		UserData.saveSmsData();
		Utilities.showMessage(awardString, this, LOGIN_TAG);
	}
	public static final int LOGIN_TAG = 100;
	
	private void awardCrystal(int gold) {
		// Crystals go to both the spendable balance and the lifetime total. Only the total drives
		// achievements.
		UserData.gameGold += gold;
		UserData.gameGoldTotal += gold;
		// The highest threshold is tested first, so a call pops at most one achievement. For
		// example, a total of 52,000 shows only 14.
		if (UserData.gameGoldTotal >= 100000) {
			Utilities.showAchPop(15);
		} else if (UserData.gameGoldTotal >= 50000) {
			Utilities.showAchPop(14);
		} else if (UserData.gameGoldTotal >= 10000) {
			Utilities.showAchPop(13);
		}
		awardString = "恭喜获得" + gold + "个水晶";
	}
	
	public void handleEvent(XMotionEvent event) {
		if (buttonGroup != null)
			buttonGroup.handleEvent(event);
	}

	@Override
	public void onMessageBoxClose(MessageBox msgBox) {
		// Only the reward message box triggers the listener. A null listener would throw here.
		if (msgBox.tag == LOGIN_TAG) {
			listener.actionPerformed(new XActionEvent(this));
		}
	}

}
