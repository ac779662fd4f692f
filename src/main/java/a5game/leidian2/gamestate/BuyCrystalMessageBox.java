/*
 * Shows a full-screen SMS purchase box with two screens chosen by the static state: ST1 shows a
 * dimmed animated panel with a go button and a close button. Pressing go builds the confirmation
 * screen and switches to SECOND. There, yes sends an SMS through SmsSender with this box as
 * delegate, and no returns to ST1. The SMS result arrives in smsProcess or smsCancel: success adds
 * 10000 gold, switches the game to GS_Update and closes the box. The constructor does not set
 * state, so a caller must set it through setState for the box to draw or react.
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
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;

import com.tencent.webnet.PreSMSReturn;
import com.tencent.webnet.WebNetInterface;

/**
 * 消息对话框
 *
 */
public class BuyCrystalMessageBox extends MessageBox implements SmsSenderDelegate {
	
	/**
	 * Of these codes, only ST1 and SECOND are tested in this class.
	 */
	public static final int ST1 = 1;
	public static final int ST2 = 2;
	public static final int ST3 = 3;
	public static final int ST4 = 4;
	public static final int ST5 = 5;
	public static final int ST6 = 6;
	public static final int ST7 = 7;
	public static final int SECOND = 8;
	
	/*默认的一些支付项目以及价格*/
	public static final String FEE_NAMES[] = {
		"游戏激活",
		"复活",
		"必杀购买",
		"护盾购买",
		"水晶购买",
		"机甲战神",
		"强化满级1",
		"强化满级2",
		"强化满级3",
		"强化满级4",
		"强化满级5",
		"强化满级6"
	};
	public static final int[] FEE_PRICES = {
		400,
		200,
		200,
		200,
		200,
		200,
		200,
		200,
		200,
		200,
		200,
		200
	};
	
	/**
	 * Static, so it is shared by every instance. It gates actionPerformed, handleEvent, cycle and
	 * draw.
	 */
	private static int state;
	
	
	public static final int AST1 = 1;
	public static final int AST2 = 2;
	public static final int AST3 = 3;
	public static final int AST4 = 4;
	public static final int AST5 = 5;
	public static final int AST6 = 6;
	public static final int AST7 = 7;
	
	
	private static int Astate;
	
	
	private Bitmap secondBgImg,yesSecondImg,noSecondImg,secondbtnBgImg1,issecondbtnBgImg;
	private float secondBgX,secondBgY;
	private int secondBgWidth,secondBgHeight;
	
	private float secondbtnBgImgX,secondbtnBgImgY;//按钮的坐标
	private int secondbtnBgImgWidth,secondbtnBgImgHeight;//按钮的宽高
	//对于第二次弹出框的按纽
	private Bitmap[] secondbtnBgImgs;
	private XButton secondNoBtn,secondYesBtn;
	private XButtonGroup secondGroup1,secondGroup2;
	
	private XSprite secondletterSpr,secondletterSpr1,secondletterSpr2,secondletterSpr3;
	private XSprite stateSecondSprite;
	
	/**
	 * Field initializers run in textual order, so these images are loaded before xBtn below is
	 * built from xImg.
	 */
	private Bitmap xImg = XTool.createImage("ui/x_updateall.png");
	private Bitmap go1Img= XTool.createImage("ui/go1_peek.png");
	private Bitmap go2Img= XTool.createImage("ui/go2_peek.png");
	private Bitmap openletImg= XTool.createImage("ui/openlet_peek.png");
	private Bitmap letterImg=XTool.createImage("ui/letter_crystal.png");
	private Bitmap showImg=XTool.createImage("ui/show_crystal.png");
	private Bitmap crystalImg=XTool.createImage("ui/crystal_crystal.png");
	private Bitmap jihuoImg=XTool.createImage("ui/jihuo_Compose.png");
	
	
	private XButton xBtn = XButton.createImgsButton(xImg);
	private XSprite crystalSpr,letterSpr,showSpr;
	
	
	
	
	
	
	private Bitmap[] go1Imgs;
	private XButton go1Btn;
	private XAnimationSprite2 jihuoASpr2,jihuoASpr1;
	
	private XSprite   layerSprite15;
	private XButtonGroup buttonGroup15;
	private XSprite layerSprite11;
	private XSprite bgColorSpr;
	private XSprite layerSprite14;
	private XSprite layerSprite18;
	
	
	private XSprite layerSprite17;
	private XButtonGroup buttonGroup17;//创建button组
	
	private XSprite layerSprite13;
	private XSprite stateSprite1;
   
	 private XLabel contentLab;
	 private PreSMSReturn preSmsReturn;
	 
	 private String content;
	 
	 
	 
	public BuyCrystalMessageBox() {
		
		xBtn.setActionListener(this);
		
		
		crystalSpr = new XSprite(crystalImg);
		letterSpr = new XSprite(letterImg);
		showSpr = new XSprite(showImg);
		
		go1Imgs = new Bitmap[]{go1Img,go2Img,go1Img};
		go1Btn = XButton.createImgsButton(go1Imgs);//创建按钮
		go1Btn.setActionListener(this);//添加监听
		go1Btn.setLetterImg(openletImg);
		
		
		
		
		jihuoASpr2=new XAnimationSprite2("ui/jihuo_Compose.am",new Bitmap[]{jihuoImg});
		jihuoASpr2.getAnimationElement().startAnimation(0);
		
		jihuoASpr1=new XAnimationSprite2("ui/jihuo_Compose.am",new Bitmap[]{jihuoImg});
		jihuoASpr1.getAnimationElement().startAnimation(0);
		
		layerSprite15=new XSprite();
		buttonGroup15=new XButtonGroup();
		//创建一个精灵
		layerSprite11=new XSprite();
		//背景图
		bgColorSpr = new XSprite(){
			@Override
			public void draw(Canvas c, Paint p) {
				c.save();
				super.draw(c, p);
				c.drawARGB(180, 0, 0, 0);
				c.restore();
			}
		};
		bgColorSpr.setPos(0, 0);
		layerSprite11.addChild(bgColorSpr);
		
		//创建一个精灵
	     layerSprite14=new XSprite();
	     //设置精灵的位置
			layerSprite14.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		
			layerSprite18=new XSprite();
			//创建一个精灵
			
			layerSprite17=new XSprite();
			//创建一个buttonGroup
			buttonGroup17=new XButtonGroup();
	       
	      
	        
			
			layerSprite13=new XSprite();
			//设置精灵的位置
			layerSprite13.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
			//向精灵添加一个精灵
			layerSprite13.addChild(jihuoASpr1);
			// Both sprites play the same animation started at index 0; this one is flipped
			// vertically.
			jihuoASpr2.setScaleY(-1);
			layerSprite13.addChild(jihuoASpr2);
			
			
			//设置go1Btn的位置
			go1Btn.setPos((Common.viewWidth - go1Btn.getWidth()) >> 1,
					(Common.viewHeight >> 1) + Math.round(183 * Common.imageScale));
			//向layerSprite17 添加一个精灵
			layerSprite17.addChild(go1Btn);
			//向buttonGroup17 添加一个按钮
			buttonGroup17.addButton(go1Btn);
			
			// Offsets are scaled by imageScale; at a scale of 1.5, 107 becomes Math.round(160.5) =
			// 161.
			showSpr.setPos(0, -Math.round(107*Common.imageScale));
			layerSprite14.addChild(showSpr);
			
			letterSpr.setPos(0, -Math.round(250*Common.imageScale));
			layerSprite14.addChild(letterSpr);
			
			
			crystalSpr.setPos(0, -Math.round(75*Common.imageScale));
			layerSprite14.addChild(crystalSpr);
			
			
			// 7/80 of the view height, e.g. 70 px on an 800 px view. On the 320x480 view it is a
			// fixed 22.
			int btnY = Math.round(Common.viewHeight * 7 / 80f);
			if(Common.viewType == Common.VIEW_320480){
				btnY=22;
			}
			xBtn.setPos(Math.round(Common.viewWidth * 7 / 8f), btnY);	
			layerSprite15.addChild(xBtn);
			buttonGroup15.addButton(xBtn);
			
			
			
			stateSprite1=new XSprite();
			
			//背景图
			stateSprite1.addChild(layerSprite11);
			
			stateSprite1.addChild(layerSprite13);
			stateSprite1.addChild(layerSprite17);//向精灵添加精灵
			stateSprite1.addChild(layerSprite14);
			stateSprite1.addChild(layerSprite15);
			
			int fontSize = 20;
			if (Common.viewType == Common.VIEW_320480) {
				fontSize = 12;
			}
			contentLab = new XLabel("", fontSize, 3);
			// Billing point 2 is queried once, at construction. If the query fails, the label
			// falls back to the first entry of SmsSender.smsContents.
			preSmsReturn = WebNetInterface.PreSMSBillingPoint(2);
			if(preSmsReturn.m_bSuccess){
				content = preSmsReturn.m_contents;
				contentLab.setString(content);
				
			}
			else{
				contentLab.setString(SmsSender.smsContents[0]);
			}
			
			
			contentLab.setColor(Color.WHITE);
			// The label is centred horizontally at 13/20 of the height, for example 520 on an 800
			// px view.
			contentLab.setPos(Common.viewWidth >> 1,Math.round(Common.viewHeight * 13 / 20f));
			stateSprite1.addChild(contentLab);
			
			// Both values are passed unchanged to SmsSender.sendSMS when yes is pressed.
			smsSendType = 4;
			doIndex = 2;
	}     
	
	int smsSendType; 
	
	private int doIndex;
	
	
	
	
	/**
	 * Loads the images and builds a new confirmation screen on every call, so pressing go again
	 * after no replaces the earlier objects. The no and yes buttons sit a half-width left of the
	 * 1/4 and 3/4 marks; with a 480 px view and a 120 px button they land at x 60 and 300.
	 */
	public void gotosecond(){
		secondBgImg = XTool.createImage("ui/secondbg.png");
		yesSecondImg = XTool.createImage("ui/shi.png");
		noSecondImg = XTool.createImage("ui/fou.png");
		secondbtnBgImg1 = XTool.createImage("ui/anniu.png");
		issecondbtnBgImg = XTool.createImage("ui/anniu-liang.png");
		
		
		secondletterSpr = new XSprite(secondBgImg);
		
		secondbtnBgImgs = new Bitmap[]{secondbtnBgImg1,issecondbtnBgImg,secondbtnBgImg1};
		
		secondNoBtn = XButton.createImgsButton(secondbtnBgImgs);
		secondYesBtn = XButton.createImgsButton(secondbtnBgImgs);
		
		secondNoBtn.setLetterImg(noSecondImg);
		secondNoBtn.setActionListener(this);
		
		secondYesBtn.setLetterImg(yesSecondImg);
		secondYesBtn.setActionListener(this);
		
		secondbtnBgImgWidth = secondbtnBgImg1.getWidth();//获得按钮的宽
		secondbtnBgImgHeight = secondbtnBgImg1.getHeight();//获得按钮的高
		
		
		
		secondbtnBgImgX = Common.viewWidth/4 - secondbtnBgImgWidth/2;//获得按钮的x坐标,居中
		secondbtnBgImgY = Common.viewHeight*3/4 - secondbtnBgImgHeight/2;//获得按钮的y坐标,居中
		
		secondGroup1 = new XButtonGroup();
		secondGroup2= new XButtonGroup();
		
		secondletterSpr1= new XSprite();
		secondletterSpr2= new XSprite();
		secondletterSpr3= new XSprite();
		
		secondletterSpr.setPos(Common.viewWidth/2, Common.viewHeight/2);
		
		secondletterSpr3.addChild(secondletterSpr);
		
		
		
		
		secondNoBtn.setPos(Common.viewWidth/4f - secondbtnBgImgWidth/2f, Common.viewHeight*3/4f);
		secondYesBtn.setPos(Common.viewWidth*3f/4f- secondbtnBgImgWidth/2f, Common.viewHeight*3/4f);
		
		secondletterSpr1.addChild(secondNoBtn);
		
		secondGroup1.addButton(secondNoBtn);
		
		secondletterSpr2.addChild(secondYesBtn);
		
        secondGroup2.addButton(secondYesBtn);
        
		stateSecondSprite = new XSprite();
		
		stateSecondSprite.addChild(secondletterSpr3);
		
		stateSecondSprite.addChild(secondletterSpr1);
		stateSecondSprite.addChild(secondletterSpr2);
		
		
		secondBgWidth = secondBgImg.getWidth();//获得背景图片的宽
		secondBgHeight = secondBgImg.getHeight();//获得背景图片的高
		
		
		
		secondBgX = Common.viewWidth/2 - secondBgWidth/2;//获得背景图的x坐标，居中
		
		secondBgY = Common.viewHeight/2 - secondBgHeight/2;//获得背景图的y坐标，居中
		
		
		// state is switched last, so draw and handleEvent only see SECOND once stateSecondSprite
		// and both groups exist. draw does not null-check stateSecondSprite.
		state = SECOND;
	}     
	
	/**
	 * 设置状态
	 * @param st 状态
	 */
	public static void setState(int st,int Ast) {
		state = st;
		Astate=Ast;
	}

	
	@Override
	public void onMotionFinish(XMotion m, XMotionNode n) {
		
	}
	
	@Override
	public void actionPerformed(XActionEvent e) {
		Object ob = e.getSource();
		if (state == ST1) {
			if (ob == go1Btn) {
				gotosecond();
			}
			if (ob == xBtn) {
				smsCancel();
			}
		}
		
		if(state == SECOND){
			if (ob == secondYesBtn) {
				Utilities.showMessage("短信发送中", false);
				SmsSender.sharedInstance().setDelegate(this);
				// state stays SECOND while the SMS is pending. The outcome comes back
				// asynchronously through smsProcess or smsCancel on this delegate.
				SmsSender.sharedInstance().sendSMS(doIndex, smsSendType);
			}
			
			if (ob == secondNoBtn) {
				state = ST1;
			}
		}
			
		
	}
	
	@Override
	public void handleEvent(XMotionEvent event) {
		// Both pairs of groups are null-checked: secondGroup1 and secondGroup2 stay null until
		// gotosecond runs.
		if (state == ST1 && buttonGroup17 != null) {
			buttonGroup17.handleEvent(event);
			buttonGroup15.handleEvent(event);
		}
		if (state == SECOND && secondGroup1 != null) {
			secondGroup1.handleEvent(event);
			secondGroup2.handleEvent(event);
		}	
		
	}
	
	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back does not close the box directly. It only releases xBtn and reports
			// the key as consumed.
			xBtn.setStatus(XButton.STATUS_RELEASED);
			ret = true;
		}
		return ret;
	}
	
	
	
		
	@Override
	public void cycle() {
		if (state == ST1) {
			
			jihuoASpr2.cycle();
			jihuoASpr1.cycle();
			
			if (buttonGroup17 != null) {
				buttonGroup17.cycle();
				buttonGroup15.cycle();
			}
		}
		
		if (state == SECOND && secondGroup1 != null) {
			secondGroup1.cycle();
			secondGroup2.cycle();
		}
		
	}
	
	@Override
	public void draw(Canvas c, Paint p) {
		
		if (state == ST1 && stateSprite1 != null) {
			stateSprite1.visit(c, p);
		}
		
		if (state == SECOND) {
			// Covers the whole view before the confirmation screen is drawn over it.
			XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, 0, 0.8f);
			stateSecondSprite.visit(c, p);
		}
	}
	
	@Override
	public void cleanup() {
		// stateSecondSprite is null unless gotosecond has run at least once.
		if (stateSprite1 != null) {
			stateSprite1.cleanup();
		}
		if (stateSecondSprite!=null) {
			stateSecondSprite.cleanup();
		}
	}
	
	/**
	 * close only raises this flag; the owner is expected to poll isClosed and dismiss the box.
	 */
	private boolean bClosed;
	@Override
	public void close() {
		bClosed = true;
	}

	@Override
	public boolean isClosed() {
		return bClosed;
	}

	@Override
	public void smsCancel() {
		close();
	}

	@Override
	public void smsProcess(boolean bSuccess) {
		if (bSuccess) {
			// Only the highest threshold reached is shown: a total of 60000 triggers achievement
			// 14 and not 13.
			UserData.gameGold += 10000;
			UserData.gameGoldTotal += 10000;
			if (UserData.gameGoldTotal >= 100000) {
				Utilities.showAchPop(15);
			} else if (UserData.gameGoldTotal >= 50000) {
				Utilities.showAchPop(14);
			} else if (UserData.gameGoldTotal >= 10000) {
				Utilities.showAchPop(13);
			}
			// The game state is switched before the box is closed and before the SMS data is
			// saved.
			Common.getGame().setGameState(new GS_Update());
			close();
			Utilities.showMessage("购买成功");
			UserData.saveSmsData();
		} else {
			smsCancel();
			Utilities.showMessage("购买失败");
		}
	}	
	
}
