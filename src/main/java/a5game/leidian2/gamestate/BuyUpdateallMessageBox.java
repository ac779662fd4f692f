/*
 * A modal purchase box for the full-upgrade offer: it shows an offer screen, then a yes/no
 * confirmation screen, and on yes sends a billing SMS through SmsSender and applies the result.
 * The static state picks which screen is live, and cycle, handleEvent and draw each act only on
 * that screen's sprites and button groups. The offer screen is built in the constructor. The
 * confirmation screen is built only when gotosecond runs, which is also what moves state to
 * SECOND. SmsSender reports back through smsProcess or smsCancel, and closing only raises a flag
 * read through isClosed.
 */
package a5game.leidian2.gamestate;

import a5game.common.Common;
import a5game.common.MessageBox;
import a5game.common.SmsSender;
import a5game.common.SmsSenderDelegate;
import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.leidian2_qq.Utilities;
import a5game.motion.XAnimationSprite2;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionNode;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import com.tencent.webnet.PreSMSReturn;
import com.tencent.webnet.WebNetInterface;

public class BuyUpdateallMessageBox extends MessageBox implements SmsSenderDelegate{
	/**
	 * Static, so it is shared by every instance; the constructor never sets it, so setState must
	 * put it at ST1 before the offer screen draws or takes input.
	 */
	private  static int state;
	private  static int Astate;
	public static final int ST1 = 1;
	public static final int ST2 = 2;
	public static final int ST3 = 3;
	public static final int ST4 = 4;
	public static final int ST5 = 5;
	public static final int ST6 = 6;
	public static final int ST7 = 7;
	public static final int AST5 = 5;
	public static final int AST6 = 6;
	public static final int AST7 = 7;
	public static final int AST1 = 1;
	public static final int AST2 = 2;
	public static final int AST3 = 3;
	public static final int AST4 = 4;
	public static final int SECOND = 8;
	/**
	 * Parallel to FEE_PRICES: both hold twelve entries, so index i in one pairs with index i in
	 * the other, e.g. index 0 pairs with 400.
	 */
	public static final String[] FEE_NAMES = { "游戏激活", "复活", "必杀购买", "护盾购买", "水晶购买", "机甲战神", "强化满级1", "强化满级2", "强化满级3", "强化满级4", "强化满级5", "强化满级6"};
	public static final int[] FEE_PRICES = { 400, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200};
	private boolean bClosed;
	private Bitmap go1Img;
	private Bitmap go2Img;
	private XButton go1Btn;
	private Bitmap[] go1Imgs;
	
	private Bitmap secondBgImg,secondbtnBgImg1,issecondbtnBgImg,yesSecondImg,noSecondImg;
	private Bitmap[] secondbtnBgImgs;
	private XButton secondNoBtn,secondYesBtn;
	private int secondBgWidth, secondBgHeight,secondbtnBgImgWidth, secondbtnBgImgHeight;
	private float secondBgX, secondBgY,secondbtnBgImgX,secondbtnBgImgY;
	private XSprite secondletterSpr,secondletterSpr1,secondletterSpr2,secondletterSpr3;
	private XButtonGroup secondGroup1,secondGroup2;
	
	
	private XSprite iconSpr;
	private XSprite letterSpr;
	private XSprite letter1Spr;
	private Bitmap openletImg;
	private Bitmap letter1Img;

	private Bitmap iconImg;
	private Bitmap letterImg;
	private XButton xBtn;
	private Bitmap xImg;
	private Bitmap showImg;
	private XSprite showSpr;
	private Bitmap jihuoImg;
	private XAnimationSprite2 jihuoASpr2;
	private XAnimationSprite2 jihuoASpr1;
	private XSprite layerSprite11;
	private XSprite bgColorSpr;
	private XSprite layerSprite15;
	private XButtonGroup buttonGroup15;
	private XSprite stateSprite1;
	private XLabel contentLab;
	private XSprite layerSprite18;
	private XSprite layerSprite17;
	private XButtonGroup buttonGroup17;
	private XSprite layerSprite13;
	private XSprite layerSprite14;
	private String content;
	private PreSMSReturn preSmsReturn;
	
	private XSprite stateSecondSprite;
	/**
	 * Fee index passed to sendSMS, fixed in the constructor from curUpdate.
	 */
	int smsSendType;
	private int doIndex;
	
	public BuyUpdateallMessageBox(){
		go1Img = XTool.createImage("ui/go1_peek.png");
		go2Img = XTool.createImage("ui/go2_peek.png");
		
		openletImg = XTool.createImage("ui/openlet_peek.png");
		iconImg = XTool.createImage("ui/icon_updateall.png");
		letterImg = XTool.createImage("ui/letter_updateall.png");
		// The file name depends on UserData.curUpdate, so curUpdate must be set before
		// construction; curUpdate 2 loads ui/letter1_updateall2.png.
		letter1Img = XTool.createImage("ui/letter1_updateall" + UserData.curUpdate + ".png");
		xImg = XTool.createImage("ui/x_updateall.png");
		showImg = XTool.createImage("ui/show_crystal.png");
		jihuoImg = XTool.createImage("ui/jihuo_Compose.png");
		
		xBtn = XButton.createImgsButton(xImg);
		xBtn.setActionListener(this);
		
		letter1Spr = new XSprite(letter1Img);
		iconSpr = new XSprite(iconImg);
		letterSpr = new XSprite(letterImg);
		showSpr = new XSprite(showImg);
		
		// go2_peek sits in the middle slot between two copies of go1_peek, the same layout the
		// confirmation buttons use.
		go1Imgs = new Bitmap[] {
			go1Img, go2Img, go1Img
		};
		go1Btn = XButton.createImgsButton(go1Imgs);
		go1Btn.setLetterImg(openletImg);
		go1Btn.setActionListener(this);
		
		jihuoASpr2 = new XAnimationSprite2("ui/jihuo_Compose.am",new Bitmap[]{jihuoImg});
		jihuoASpr2.getAnimationElement().startAnimation(0);
		
		jihuoASpr1 = new XAnimationSprite2("ui/jihuo_Compose.am",new Bitmap[]{jihuoImg});
		jihuoASpr1.getAnimationElement().startAnimation(0);
		
		this.layerSprite11 = new XSprite();
		// Full-screen dimmer: drawARGB fills the whole clip with black at alpha 180 of 255, about
		// 70% opaque; save/restore keeps the canvas state unchanged for later siblings.
		this.bgColorSpr = new XSprite(){
			public void draw(Canvas c, Paint p) {
				c.save();
				super.draw(c, p);
				c.drawARGB(180, 0, 0, 0);
				c.restore();
			}
		};
		this.bgColorSpr.setPos(0, 0);
		this.layerSprite11.addChild(this.bgColorSpr);
		
		this.layerSprite15 = new XSprite();
		this.buttonGroup15 = new XButtonGroup();
		
		this.layerSprite18 = new XSprite();
		this.layerSprite17 = new XSprite();
		this.buttonGroup17 = new XButtonGroup();
		
		this.layerSprite13 = new XSprite();
		// Both layers are anchored at the view centre, so their children's positions are offsets
		// from the middle of the screen.
		this.layerSprite13.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		this.layerSprite14 = new XSprite();
		this.layerSprite14.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
			
		this.layerSprite13.addChild(this.jihuoASpr1);
		// A vertical scale of -1 mirrors the second copy of the same animation top to bottom
		// against the first.
		this.jihuoASpr2.setScaleY(-1.0f);
		this.layerSprite13.addChild(this.jihuoASpr2);
		// Centred horizontally, placed 183 scaled pixels below the middle; on an 800-high view
		// with imageScale 1 that is y = 400 + 183 = 583.
		this.go1Btn.setPos((Common.viewWidth - this.go1Btn.getWidth()) >> 1,
				(Common.viewHeight >> 1) + Math.round(183.0f * Common.imageScale));
		this.layerSprite17.addChild(this.go1Btn);
		this.buttonGroup17.addButton(this.go1Btn);
		this.showSpr.setPos(0.0f, -Math.round(107.0f * Common.imageScale));
		this.layerSprite14.addChild(this.showSpr);
		this.letterSpr.setPos(0.0f, -Math.round(250.0f * Common.imageScale));
		this.layerSprite14.addChild(this.letterSpr);
		this.iconSpr.setPos(0.0f, -Math.round(40.0f * Common.imageScale));
		this.layerSprite14.addChild(this.iconSpr);
		this.letter1Spr.setPos(0.0f, -Math.round(135.0f * Common.imageScale));
		this.layerSprite14.addChild(this.letter1Spr);
		
		// The close button sits at 7/8 of the width and 7/80 of the height, e.g. 420, 70 on a
		// 480x800 view; the 320x480 layout pins y to 22 instead.
		int btnY = Math.round(Common.viewHeight * 7.0f / 80.0f);
		if(Common.viewType == Common.VIEW_320480)btnY = 22;
		this.xBtn.setPos(Math.round(Common.viewWidth * 7.0f / 8.0f), btnY);
		this.layerSprite15.addChild(this.xBtn);
		this.buttonGroup15.addButton(this.xBtn);
		
		this.stateSprite1 = new XSprite();
		this.stateSprite1.addChild(this.layerSprite11);
		this.stateSprite1.addChild(this.layerSprite13);
		this.stateSprite1.addChild(this.layerSprite17);
		this.stateSprite1.addChild(this.layerSprite14);
		this.stateSprite1.addChild(this.layerSprite15);
		int fontSize = 20;
		if(Common.viewType == Common.VIEW_320480)fontSize = 12;
		this.contentLab = new XLabel("", fontSize, 3);
		// The billing text comes from the WebNet pre-SMS call when it succeeds; otherwise the
		// first SmsSender.smsContents entry is shown so the label is never left empty.
		this.preSmsReturn = WebNetInterface.PreSMSBillingPoint(3);
		if(this.preSmsReturn.m_bSuccess) {
			this.content = this.preSmsReturn.m_contents;
			this.contentLab.setString(this.content);
		} else {
			this.contentLab.setString(SmsSender.smsContents[0]);
		}
		this.contentLab.setColor(0xffffffff);
		// Label anchored at the horizontal centre and 13/20 of the height, e.g. y = 520 on an
		// 800-high view.
		this.contentLab.setPos(Common.viewWidth >> 1,Math.round(Common.viewHeight * 13.0f / 20.0f));
		this.stateSprite1.addChild(this.contentLab);
	
		// curUpdate 0 to 5 gives 6 to 11, the positions of the last six FEE_NAMES entries; doIndex
		// is passed alongside it to sendSMS.
		smsSendType = UserData.curUpdate + 6;
		doIndex = 3;
	}
	/**
	 * Builds the confirmation screen and switches to it. Every call reloads its images and creates
	 * new sprites, so returning with No and pressing go again rebuilds it.
	 */
	public void gotosecond(){
		secondBgImg = XTool.createImage("ui/secondbg.png");
		yesSecondImg = XTool.createImage("ui/shi.png");
		noSecondImg = XTool.createImage("ui/fou.png");
		secondbtnBgImg1 = XTool.createImage("ui/anniu.png");
		issecondbtnBgImg = XTool.createImage("ui/anniu-liang.png");
		
		secondletterSpr = new XSprite(secondBgImg);
		// Both buttons share one three-frame array, normal, highlighted, normal, and differ only
		// by their letter image.
		secondbtnBgImgs = new Bitmap[] {
				secondbtnBgImg1, issecondbtnBgImg, secondbtnBgImg1
			};
			secondNoBtn = XButton.createImgsButton(secondbtnBgImgs);
			
			secondYesBtn = XButton.createImgsButton(secondbtnBgImgs);

			secondNoBtn.setLetterImg(noSecondImg);
			secondNoBtn.setActionListener(this);
			secondYesBtn.setLetterImg(yesSecondImg);
			secondYesBtn.setActionListener(this);
			
			this.secondbtnBgImgWidth = secondbtnBgImg1.getWidth();
			this.secondbtnBgImgHeight = secondbtnBgImg1.getHeight();
			this.secondbtnBgImgX = Common.viewWidth / 4 - this.secondbtnBgImgWidth / 2;
			this.secondbtnBgImgY = Common.viewHeight * 3 / 4 - this.secondbtnBgImgHeight / 2;
			secondGroup1 = new XButtonGroup();
			secondGroup2 = new XButtonGroup();
			secondletterSpr1 = new XSprite();
			secondletterSpr2 = new XSprite();
			secondletterSpr3 = new XSprite();
			secondletterSpr.setPos(Common.viewWidth/2, Common.viewHeight/2);
			secondletterSpr3.addChild(secondletterSpr);
			// No sits centred on the left quarter and Yes on the right quarter, both at 3/4 of the
			// height; on a 480-wide view with a 100-wide button, x is 70 and 310.
			secondNoBtn.setPos((Common.viewWidth / 4.0f - secondbtnBgImgWidth / 2.0f),(Common.viewHeight * 3 / 4.0f));
			secondYesBtn.setPos((Common.viewWidth * 3.0f / 4.0f - secondbtnBgImgWidth / 2.0f), (Common.viewHeight * 3 / 4.0f));
			secondletterSpr1.addChild(secondNoBtn);
			secondGroup1.addButton(secondNoBtn);
			secondletterSpr2.addChild(secondYesBtn);
			secondGroup2.addButton(secondYesBtn);
			stateSecondSprite = new XSprite();
			stateSecondSprite.addChild(secondletterSpr3);
			stateSecondSprite.addChild(secondletterSpr1);
			stateSecondSprite.addChild(secondletterSpr2);
			
			secondBgWidth = secondBgImg.getWidth();
			secondBgHeight = secondBgImg.getHeight();
			secondBgX = (Common.viewWidth/2-(secondBgWidth/2));
			secondBgY = (Common.viewHeight/2-(secondBgHeight/2));
			
			// Set last, so the screen only becomes live after all its sprites and groups exist.
			state = SECOND;
	}
	/**
	 * Sets the shared static state for every instance at once.
	 */
	public static void setState(int st,int ast){
		state = st;
		Astate = ast;
	}

	public void onMotionFinish(XMotion m, XMotionNode node) {
		
	}

	// 按钮点击事件
	public void actionPerformed(XActionEvent e) {
		Object source = e.getSource();
		
		// The two blocks are not exclusive: a go press switches state to SECOND inside the first
		// block, then the second block runs with the same source, which matches neither Yes nor No
		// and does nothing.
		if(state == ST1 ){
			if(source == go1Btn){
				gotosecond();
			}
			if( source == xBtn ){
				this.smsCancel();
			}
			
		}
		if(state == SECOND){
			if(source == secondYesBtn){
				Utilities.showMessage("短信发送中",false);
				SmsSender.sharedInstance().setDelegate(this);
				// This box becomes the delegate, so the outcome arrives later through smsProcess
				// or smsCancel rather than as a return value here.
				SmsSender.sharedInstance().sendSMS(doIndex, smsSendType);
			}
			if(source == secondNoBtn){
				// Goes back to the offer screen without closing; the confirmation sprites stay
				// built until the next gotosecond replaces them.
				state = ST1;
				
			}
		}
		
	}

	/**
	 * Only the button groups of the current screen receive touches, so hidden buttons cannot fire.
	 */
	public void handleEvent(XMotionEvent e) {
		if(state == ST1 && this.buttonGroup17 != null) {
			this.buttonGroup17.handleEvent(e);
			this.buttonGroup15.handleEvent(e);
		}
		if(state == SECOND && this.secondGroup1 != null){
			this.secondGroup1.handleEvent(e);
			this.secondGroup2.handleEvent(e);
		}
		
	}

	public boolean handleKeyDown(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is handled by releasing the close button rather than closing directly;
			// returning true marks the key as consumed.
			this.xBtn.setStatus(XButton.STATUS_RELEASED);
			return true;
		}
		return false;
	}

	public void cycle() {
		if(state == ST1 ){
			// The offer animations only advance while the offer screen is shown, so they pause
			// during confirmation.
			this.jihuoASpr2.cycle();
			this.jihuoASpr1.cycle();
			if(this.buttonGroup17 != null) {
				this.buttonGroup17.cycle();
				this.buttonGroup15.cycle();
			}
			
		}
		if(state == SECOND && this.secondGroup1 != null){
			this.secondGroup1.cycle();
			this.secondGroup2.cycle();
		}
		
	}

	public void draw(Canvas c, Paint p) {
		if(state == ST1 && this.stateSprite1 != null ) {
			this.stateSprite1.visit(c, p);
			}
			if(state == SECOND){
				// The confirmation screen draws its own full-view fill before its sprites instead
				// of using the bgColorSpr dimmer.
				XTool.fillRect(c, 0, 0,  Common.viewWidth,  Common.viewHeight, 0, 0.8f);
				this.stateSecondSprite.visit(c, p);
			}
		
	}

	/**
	 * The confirmation tree is null until gotosecond has run, so each tree is checked separately.
	 */
	public void cleanup() {
			if(this.stateSprite1 != null){
				this.stateSprite1.cleanup();
			}
			if(this.stateSecondSprite != null){
				this.stateSecondSprite.cleanup();
			}
		
	}

	public void close() {
		// Only records the flag; removing the box is left to whoever polls isClosed.
		this.bClosed = true;
		
	}

	public boolean isClosed() {
		return this.bClosed;
	}
	
	
	public void smsCancel() {

		this.close();
		
	}
	/**
	 * On success the stat picked by curUpdate is set to 5, achievement 19 plus 20 + curUpdate is
	 * shown, and 26 is shown once all six levels are 5. Then the game switches to GS_Update and
	 * the data is saved. On failure the box just closes with a failure message and nothing is
	 * saved.
	 */
	public void smsProcess(boolean succeed) {
		if (succeed) {
			// A curUpdate outside 0 to 5 matches no case, so no level changes, but the state
			// switch, message and save below still run.
			switch (UserData.curUpdate) {
			case 0:
				UserData.crystalLevel = 5;
				Utilities.showAchPop(19);
				Utilities.showAchPop(20);
				if (UserData.crystalLevel == 5 && UserData.wingmanLevel == 5 && UserData.planeLevel == 5
						&& UserData.ballisticLevel == 5 && UserData.transLevel == 5 && UserData.bombLevel == 5) {
					Utilities.showAchPop(26);
				}
				break;
			case 1:
				UserData.wingmanLevel = 5;
				Utilities.showAchPop(19);
				Utilities.showAchPop(21);
				if (UserData.crystalLevel == 5 && UserData.wingmanLevel == 5 && UserData.planeLevel == 5
						&& UserData.ballisticLevel == 5 && UserData.transLevel == 5 && UserData.bombLevel == 5) {
					Utilities.showAchPop(26);
				}
				break;
			case 2:
				UserData.planeLevel = 5;
				Utilities.showAchPop(19);
				Utilities.showAchPop(22);
				if (UserData.crystalLevel == 5 && UserData.wingmanLevel == 5 && UserData.planeLevel == 5
						&& UserData.ballisticLevel == 5 && UserData.transLevel == 5 && UserData.bombLevel == 5) {
					Utilities.showAchPop(26);
				}
				break;
			case 3:
				UserData.ballisticLevel = 5;
				Utilities.showAchPop(19);
				Utilities.showAchPop(23);
				if (UserData.crystalLevel == 5 && UserData.wingmanLevel == 5 && UserData.planeLevel == 5
						&& UserData.ballisticLevel == 5 && UserData.transLevel == 5 && UserData.bombLevel == 5) {
					Utilities.showAchPop(26);
				}
				break;
			case 4:
				// transNum is raised by the levels skipped before transLevel is overwritten; from
				// level 2 that adds 3.
				UserData.transNum += 5 - UserData.transLevel;
				UserData.transLevel = 5;
				Utilities.showAchPop(19);
				Utilities.showAchPop(24);
				if (UserData.crystalLevel == 5 && UserData.wingmanLevel == 5 && UserData.planeLevel == 5
						&& UserData.ballisticLevel == 5 && UserData.transLevel == 5 && UserData.bombLevel == 5) {
					Utilities.showAchPop(26);
				}
				break;
			case 5:
				UserData.bombLevel = 5;
				Utilities.showAchPop(19);
				Utilities.showAchPop(25);
				if (UserData.crystalLevel == 5 && UserData.wingmanLevel == 5 && UserData.planeLevel == 5
						&& UserData.ballisticLevel == 5 && UserData.transLevel == 5 && UserData.bombLevel == 5) {
					Utilities.showAchPop(26);
				}
			}
			// Changes the game state before close() and saving, so the save covers the levels
			// written above.
			Common.getGame().setGameState(
					new GS_Update(
							));
			this.close();
			Utilities.showMessage("购买成功");
			UserData.saveSmsData();
			
		} else {
			// Failure closes the box the same way the close button does, via smsCancel.
			this.smsCancel();
			Utilities.showMessage("购买失败");
			
		}
	}

}
