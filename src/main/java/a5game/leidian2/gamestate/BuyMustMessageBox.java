/*
 * Runs a two-step SMS purchase dialog. The constructor builds the first screen (state ST1): a
 * dimmed backdrop, an animated frame, offer pictures, the billing text, and confirm, next and
 * close buttons. Pressing confirm calls gotosecond, which builds a yes/no confirmation screen
 * (state SECOND). The static state field decides which screen cycle, handleEvent and draw work on,
 * so every instance shares it and setState can change it from outside. Pressing yes makes this
 * object the SmsSender delegate and sends the SMS; smsProcess then grants the bundle on success or
 * falls back to smsCancel, and both paths end in close, which only raises the flag read by
 * isClosed.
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

public class BuyMustMessageBox extends MessageBox implements SmsSenderDelegate{
	
	/**
	 * Static, so every instance reads and writes the same screen selector: ST1 shows the offer
	 * screen and SECOND the confirmation, while any other value leaves cycle, handleEvent and draw
	 * doing nothing.
	 */
	private static int state;
	private static int Astate;
	public static final int ST1 = 1;
	public static final int ST2 = 2;
	public static final int ST3 = 3;
	public static final int ST4 = 4;
	public static final int ST5 = 5;
	public static final int ST6 = 6;
	public static final int ST7 = 7;
	public static final int AST1 = 1;
	public static final int AST2 = 2;
	public static final int AST3 = 3;
	public static final int AST4 = 4;
	public static final int AST5 = 5;
	public static final int AST6 = 6;
	public static final int AST7 = 7;
	/**
	 * Its value 8 lies outside ST1 to ST7, so the confirmation screen cannot be mistaken for any
	 * of those states.
	 */
	public static final int SECOND = 8;
	public static final int SHOWSPRITE_NUM = 3;
	
	/**
	 * Parallel to FEE_PRICES: entry i names the item priced at FEE_PRICES[i], and both arrays hold
	 * twelve entries, so an item added to one must go into the same position in the other.
	 */
	public static final String[] FEE_NAMES = new String[]{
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
		/**
		 * Every price is 200 except the first, which is 400.
		 */
		public static final int[] FEE_PRICES = new int[]{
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
	private int secondBgWidth,secondBgHeight;
	private float secondBgX,secondBgY;
	private XSprite stateSecondSprite,secondletterSpr;
	private Bitmap secondBgImg;
	
	private int secondbtnBgImgWidth,secondbtnBgImgHeight;
	private float secondbtnBgImgX,secondbtnBgImgY;
	private Bitmap secondbtnBgImg1;
	private XButton secondNoBtn;
	private XSprite secondletterSpr1;
	private XButtonGroup secondGroup1;
	private Bitmap issecondbtnBgImg;
	private XButton secondYesBtn; 
	private XSprite secondletterSpr2;
	private XButtonGroup secondGroup2;
	private XSprite secondletterSpr3;
	private Bitmap[] secondbtnBgImgs;
	private Bitmap yesSecondImg;
	private Bitmap noSecondImg;
	boolean bdown = false;
    /**
     * Field initialisers run before the constructor body, so these bitmaps are already loaded when
     * go1Imgs and xBtn are built there.
     */
    private Bitmap xImg = XTool.createImage("ui/x_updateall.png");
	private Bitmap go1Img = XTool.createImage("ui/go1_peek.png");
	private Bitmap go2Img = XTool.createImage("ui/go2_peek.png");
	public int index;
	private Bitmap openletImg;
	private Bitmap jihuoImg;
	private Bitmap[] go1Imgs;
	private XButton xBtn;
	private XButton go1Btn;
    private XSprite[] showSprites;
    private XSprite[] showTitleSprites;
    private XButton nextBtn;
	private XAnimationSprite2 jihuoASpr2,jihuoASpr1;
    private XSprite layerSprite25;
    private XButtonGroup buttonGroup25;
    private XSprite layerSprite11;
    private XSprite bgColorSpr;
    private XSprite layerSprite18;
    private XSprite layerSprite17;
    private XButtonGroup buttonGroup17;
    private XSprite layerSprite16;
    private XSprite layerSprite15;
    private XSprite layerSprite14;
    private XSprite layerSprite13;
    private XSprite stateSprite1;
    private XLabel contentLab;
    /**
     * Result of querying billing point 3; when its success flag is set, its contents become the
     * label text.
     */
    private PreSMSReturn preSmsReturn;
    private String content;
    int smsSendType;
	public BuyMustMessageBox()
	{
		Bitmap nextImg = XTool.createImage("ui/smsNext.png");
		Bitmap nextBg1Img = XTool.createImage("ui/smsBtn0.png");
		Bitmap nextBg2Img = XTool.createImage("ui/smsBtn1.png");
		// Three-frame list for the next and confirm buttons: the first and third frames share one
		// image and the second differs, the same pattern go1Imgs and secondbtnBgImgs follow.
		Bitmap nextBg1Imgs[] = new Bitmap[]{
				nextBg1Img,nextBg2Img,nextBg1Img
		};
		
		openletImg = XTool.createImage("ui/smsOK.png");
		jihuoImg = XTool.createImage("ui/jihuo_Compose.png");
		
		go1Imgs = new Bitmap[]{
				go1Img,go2Img,go1Img
		};
		xBtn =XButton.createImgsButton(xImg);
    	xBtn.setActionListener(this);
		
		go1Btn =XButton.createImgsButton(nextBg1Imgs);
    	go1Btn.setActionListener(this);
    	go1Btn.setLetterImg(openletImg);
	    
	    showSprites = new XSprite[SHOWSPRITE_NUM];
        showSprites[0] = new XSprite("ui/smsBuyMust0.jpg");
        
        showSprites[1] = new XSprite("ui/smsBuyMust1.jpg");
        // The third page's picture follows UserData.buyMust: 0 reuses the first page's image and 1
        // reuses the second page's.
        if(UserData.buyMust == 0){
        	showSprites[2] = new XSprite("ui/smsBuyMust0.jpg");
        }else if(UserData.buyMust == 1){
        	showSprites[2] = new XSprite("ui/smsBuyMust1.jpg");
        }
        for(int i = 0; i < showSprites.length; i ++){
        	showSprites[i].setVisible(false);
        }
        showTitleSprites = new XSprite[SHOWSPRITE_NUM];
        showTitleSprites[0] = new XSprite("ui/smsBuyMust0.png");
        showTitleSprites[1] = new XSprite("ui/smsBuyMust1.png");
        showTitleSprites[2] = new XSprite("ui/smsBuyMust1.png");
        for(int i = 0; i < showTitleSprites.length; i ++){
        	showTitleSprites[i].setVisible(false);
        }
        XSprite showWordSprite = new XSprite("ui/smsBuyMustWord.png");
        
        // Both animation sprites play animation 0 of the same file with the same bitmap; the
        // second copy is mirrored further down.
        jihuoASpr2 = new XAnimationSprite2("ui/jihuo_Compose.am", new Bitmap[]{jihuoImg} );
        jihuoASpr2.getAnimationElement().startAnimation(0);
		jihuoASpr1 = new XAnimationSprite2("ui/jihuo_Compose.am", new Bitmap[]{jihuoImg} );
        jihuoASpr1.getAnimationElement().startAnimation(0);
        
        layerSprite25 = new XSprite();
        buttonGroup25 = new XButtonGroup();
        layerSprite11 = new XSprite();
        // semi-transparent black backdrop
        bgColorSpr = new XSprite(){
        	// save and restore bracket the sprite's own drawing and the full-canvas fill, so
        	// canvas changes made here are undone before the sibling layers draw.
        	public void draw(Canvas c,Paint p){
            	c.save();
            	super.draw(c, p);
            	c.drawARGB(180, 0, 0, 0);
            	c.restore();
            }
        };
        bgColorSpr.setPos(0, 0);
        layerSprite11.addChild(bgColorSpr);
    	layerSprite18 = new XSprite();
        layerSprite17 = new XSprite();
        buttonGroup17 = new XButtonGroup();
        
        layerSprite16 = new XSprite();
        layerSprite16.setPos(Common.viewWidth>>1, Common.viewHeight>>1);
        
        layerSprite15 = new XSprite();
        layerSprite15.setPos(Common.viewWidth>>1, Common.viewHeight>>1);
        
        layerSprite14 = new XSprite();
        layerSprite14.setPos(Common.viewWidth>>1, Common.viewHeight>>1);
        
        layerSprite13 = new XSprite();
        layerSprite13.setPos(Common.viewWidth>>1, Common.viewHeight>>1);
        layerSprite13.addChild(jihuoASpr1);
        // A scaleY of -1 mirrors this second copy vertically; both copies sit in layerSprite13,
        // which is placed at the view centre.
        jihuoASpr2.setScaleY(-1);
        layerSprite13.addChild(jihuoASpr2);
        
        float posX = 0;
        float posY = 0;
        
        showSprites[0].setPos(posX, posY);
        layerSprite14.addChild(showSprites[0]);
        showSprites[1].setPos(posX, posY);
        layerSprite14.addChild(showSprites[1]);
        
        // Child positions are relative to the centred layer: with imageScale 1 the third page sits
        // 60 units above centre, the titles 350 above it and the word sprite 160 below it.
        posY = Math.round(-60* Common.imageScale);
        showSprites[2].setPos(posX, posY);
        layerSprite14.addChild(showSprites[2]);
        
        posY = Math.round(-350* Common.imageScale);
        showTitleSprites[0].setAnchorPointY(0);
        showTitleSprites[0].setPos(posX, posY);
        layerSprite14.addChild(showTitleSprites[0]);
        showTitleSprites[1].setAnchorPointY(0);
        showTitleSprites[1].setPos(posX, posY);
        layerSprite14.addChild(showTitleSprites[1]);
        showTitleSprites[2].setAnchorPointY(0);
        showTitleSprites[2].setPos(posX, posY);
        layerSprite14.addChild(showTitleSprites[2]);
        
        posY = 160* Common.imageScale;
        showWordSprite.setAnchorPointY(0);
        showWordSprite.setPos(posX, posY);
        layerSprite14.addChild(showWordSprite);

        // The shift binds after the subtraction, so x is (viewWidth - buttonWidth) / 2, which
        // centres the button; a 480x800 view with imageScale 1 and a 120-wide button puts it at
        // (180, 640).
        go1Btn.setPos((Common.viewWidth-go1Btn.getWidth()>>1), ((Common.viewHeight>>1) + Math.round(240* Common.imageScale)));
        layerSprite17.addChild(go1Btn);
        buttonGroup17.addButton(go1Btn);
        
        nextBtn =XButton.createImgsButton(nextBg1Imgs);
        nextBtn.setActionListener(this);
    	nextBtn.setLetterImg(nextImg);
        // With a 480x800 view and imageScale 1 this places nextBtn at (265, 627), just right of
        // centre.
        nextBtn.setPos((Common.viewWidth >> 1) + Math.round(25* Common.imageScale), (Common.viewHeight >> 1) + Math.round(227* Common.imageScale));
        layerSprite17.addChild(nextBtn);
        buttonGroup17.addButton(nextBtn);
        
    	// Close button sits at 7/8 of the width and 7/80 of the height: 480x800 gives (420, 70);
    	// the 320x480 view pins y to 22 instead.
    	int posYTemp = Math.round(Common.viewHeight * 7f / 80f);
    	if(Common.viewType == Common.VIEW_320480)
    		posYTemp = 22;
    	xBtn.setPos(Math.round(Common.viewWidth * (7f / 8f)), posYTemp);
        layerSprite25.addChild(xBtn);
        buttonGroup25.addButton(xBtn);
        
        stateSprite1 = new XSprite();
        stateSprite1.addChild(layerSprite11);
        stateSprite1.addChild(layerSprite13);
        stateSprite1.addChild(layerSprite14);
        stateSprite1.addChild(layerSprite15);
        stateSprite1.addChild(layerSprite16);
        stateSprite1.addChild(layerSprite17);
        stateSprite1.addChild(layerSprite25);
        // The font drops from 20 to 12 on the 320x480 view; the label is centred horizontally, 15
        // pixels above the bottom edge.
        int fontSize = 20;
        if(Common.viewType == Common.VIEW_320480){
        	fontSize = 12;
        }
        int colorRGB = 0xffffffff;
        contentLab = new XLabel("", fontSize, 3);
        // If the billing query fails, the first entry of SmsSender.smsContents replaces the
        // label's empty initial string.
        preSmsReturn = WebNetInterface.PreSMSBillingPoint(3);
        if (preSmsReturn.m_bSuccess)
        {
        	content = preSmsReturn.m_contents;
        	contentLab.setString(content);

        }else {
        	contentLab.setString(SmsSender.smsContents[0]);
        }
        contentLab.setColor(colorRGB);
        contentLab.setPos(Common.viewWidth>>1, Common.viewHeight - 15);
        stateSprite1.addChild(contentLab);
        smsSendType = 0;
        // doIndex 3 is the same number as the billing point queried for the label text, and
        // smsSendType 0 is the second argument; both go unchanged to SmsSender.sendSMS when yes is
        // pressed, and setIndex(2) then opens the box on the last page.
        doIndex = 3;
        setIndex(2);
	}
	/**
	 * Hides every page and title and then shows only the pair at index i, so i must be 0, 1 or 2
	 * or the array access throws. The confirm button, close button and billing text become
	 * visible, and the next button is hidden, only when the index is 2.
	 */
	private void setIndex(int i){
		index = i;
		for(int j = 0; j < showSprites.length; j ++){
			showSprites[j].setVisible(false);
		}
		showSprites[index].setVisible(true);
		for(int j = 0; j < showTitleSprites.length; j ++){
			showTitleSprites[j].setVisible(false);
		}
		showTitleSprites[index].setVisible(true);
		go1Btn.setVisible(false);
		xBtn.setVisible(false);
		contentLab.setVisible(false);
		if(index == 2){
			nextBtn.setVisible(false);
        	go1Btn.setVisible(true);
        	xBtn.setVisible(true);
        	contentLab.setVisible(true);
		}
	}
	//-----------------------------------------------------
	//转入第二次的选择
	//-----------------------------------------------------

	public void gotosecond()
	{
		// Each call reloads these images and builds a new confirmation tree, replacing the
		// previous one, and then switches the shared state to SECOND so draw, cycle and
		// handleEvent pick it up.
		secondBgImg = XTool.createImage("ui/secondbg.png");

		yesSecondImg =  XTool.createImage("ui/shi.png");
		noSecondImg =  XTool.createImage("ui/fou.png");
		secondbtnBgImg1 =  XTool.createImage("ui/anniu.png");
		issecondbtnBgImg =  XTool.createImage("ui/anniu-liang.png");
		
		secondletterSpr = new XSprite(secondBgImg);
		
		secondbtnBgImgs = new Bitmap[]{
	    		secondbtnBgImg1,
	    		issecondbtnBgImg,
	    		secondbtnBgImg1,
	    		};
	    secondNoBtn = XButton.createImgsButton(secondbtnBgImgs);
	    secondYesBtn = XButton.createImgsButton(secondbtnBgImgs);
	    secondNoBtn.setLetterImg(noSecondImg);
	    secondNoBtn.setActionListener(this);
	    secondYesBtn.setLetterImg(yesSecondImg);
	    secondYesBtn.setActionListener(this);
	    secondbtnBgImgWidth = secondbtnBgImg1.getWidth();
		secondbtnBgImgHeight = secondbtnBgImg1.getHeight();
		secondbtnBgImgX = Common.viewWidth/4 - secondbtnBgImgWidth /2;
		secondbtnBgImgY = Common.viewHeight*3/4 - secondbtnBgImgHeight /2;
		
	    secondGroup1 = new XButtonGroup();
	    secondGroup2 = new XButtonGroup();
	    secondletterSpr1 = new XSprite();
		secondletterSpr2 = new XSprite();
		secondletterSpr3 = new XSprite();
		
		secondletterSpr.setPos(Common.viewWidth/2, Common.viewHeight/2);
		secondletterSpr3.addChild(secondletterSpr);
		
		// The No button is centred on the left-quarter line and the Yes button on the
		// three-quarter line, both at three quarters of the height; a 480x800 view with a 100-wide
		// button gives x 70 and 310 at y 600.
		secondNoBtn.setPos(Common.viewWidth/4f - secondbtnBgImgWidth/2f, Common.viewHeight*3/4f);
		
		secondYesBtn.setPos(Common.viewWidth*3/4f - secondbtnBgImgWidth/2f, Common.viewHeight*3/4f);
		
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
    	secondBgX = Common.viewWidth/2 - secondBgWidth / 2;
    	secondBgY = Common.viewHeight/2 - secondBgHeight / 2;
	    
		state = SECOND;
		
	}
   	
	
	/**
	 * Lets other code choose the screen without an instance; because state is static, this also
	 * changes a box that is already showing.
	 */
	public static void setState(int s,int as) {
		state = s;
		Astate = as;
	}
	
	public void onMotionFinish(XMotion motion, XMotionNode mn) {

	}

	/**
	 * The checks are independent ifs, not else-if. After go1Btn switches to SECOND, the same event
	 * still cannot match secondNoBtn or secondYesBtn.
	 */
	public void actionPerformed(XActionEvent e) {
        Object ob = e.getSource();
        
        if(ob == go1Btn){
            gotosecond();
        }	
        // Each press advances one page and re-runs setIndex to update what is visible.
        if (ob == nextBtn) {
        	index ++;
        	setIndex(index);
        }
        if (ob == xBtn) {
        	smsCancel();
        }
        // The confirmation buttons are honoured only while the shared state is SECOND.
        if(state == SECOND){
	        if(ob == secondYesBtn){
				Utilities.showMessage("短信发送中", false);
					// The delegate is set before sendSMS so that the result is reported to
					// smsProcess on this box.
					SmsSender.sharedInstance().setDelegate(this);
	        	SmsSender.sharedInstance().sendSMS(doIndex, smsSendType);
	        }
	        // Returns to the first screen; the confirmation sprites are kept, and the next confirm
	        // press rebuilds them.
	        if(ob == secondNoBtn){
	        	state = ST1;
	        }
       	}
	}

	/**
	 * Events reach only the button groups of the current screen; on the first screen both groups
	 * get each event so the confirm, next and close buttons all respond, and secondGroup1 stays
	 * null until gotosecond has run.
	 */
	public void handleEvent(XMotionEvent event) {
		if(state == ST1){
			if (buttonGroup17 != null) 
			{
				buttonGroup17.handleEvent(event);
				buttonGroup25.handleEvent(event);
			}
		}
		if(state == SECOND){
			if (secondGroup1 != null) 
			{
				secondGroup1.handleEvent(event);
				secondGroup2.handleEvent(event);
			}
		}
	}
	
	/**
	 * Back sets the close button's status to released and reports the key as handled; any other
	 * key returns false.
	 */
	public boolean handleKeyDown(int keyCode,KeyEvent event){
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			xBtn.setStatus(XButton.STATUS_RELEASED);
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Only the active screen's animations and button groups advance, so the frame animation pauses
	 * while the confirmation is shown.
	 */
	public void cycle() {
		if(state == ST1){
			jihuoASpr2.cycle();
			jihuoASpr1.cycle();
			if (buttonGroup17 != null) 
			{
				buttonGroup17.cycle();
				buttonGroup25.cycle();
			}
		}
		if(state == SECOND){
			if (secondGroup1 != null) 
			{
				secondGroup1.cycle();
				secondGroup2.cycle();
			}
		}
	}

	/**
	 * Nothing is drawn for states other than ST1 and SECOND.
	 */
	public void draw(Canvas c,Paint p) {
		if(state == ST1){
			if(stateSprite1 != null)
				stateSprite1.visit(c, p);
		}
		if(state == SECOND){
			// On the confirmation screen a fill covering the whole view is drawn first, with the
			// dialog tree on top of it.
			XTool.fillRect(c,0, 0, Common.viewWidth,Common.viewHeight, 0, 0.8f);
			stateSecondSprite.visit(c, p);
		}
		
	}
	public void cleanup() 
	{
		if (stateSprite1 != null) 
		{
			stateSprite1.cleanup();
		}
		// stateSecondSprite stays null until gotosecond has run, which is why it has its own
		// check.
		if (stateSecondSprite != null) 
		{
			stateSecondSprite.cleanup();
		}
	}

	/**
	 * Set only by close; nothing here clears it.
	 */
	private boolean bClosed;

	public void close() 
	{
		bClosed = true;
	}
	
	public boolean isClosed() 
	{
		return bClosed;
	}

	/**
	 * Backs out of the purchase without granting anything.
	 */
	public void smsCancel() 
	{
		// When the previous state is GS_Game, the game's stored pre-state becomes 2; when the
		// current state is GS_Peek, the selected plane resets to 0 and a fresh GS_Peek replaces
		// it.
		if(Common.getGame().getPreGameState() instanceof GS_Game){
			Common.getGame().setGamePreState((byte) 2);
		}
		if(Common.getGame().getCurGameState() instanceof GS_Peek){
			UserData.curplaneId = 0;
			Common.getGame().setGameState(new GS_Peek());
		}
		close();
	}
	 private int doIndex;
	/**
	 * Called by SmsSender once the send started under the yes button finishes; success grants the
	 * bundle and moves the game on, while failure runs smsCancel before showing the failure
	 * message.
	 */
	public void smsProcess(boolean success) 
	{
		if(success)
		{
			UserData.gameGold += 1000;
			UserData.gameGoldTotal += 1000;
			// Only the highest tier reached pops up: a total rising from 9500 to 10500 shows
			// achievement 13, and one reaching 50500 shows 14.
			if(UserData.gameGoldTotal >= 100000)
				Utilities.showAchPop(15);
			else if(UserData.gameGoldTotal >= 50000)
				Utilities.showAchPop(14);
			else if(UserData.gameGoldTotal >= 10000)
				Utilities.showAchPop(13);
			UserData.bombNum ++;
			UserData.transNum ++;
			UserData.bBuyMust = true;
			// An active GS_Stage is switched to its state 2; any other current state is replaced
			// by a new GS_Game entered with 2.
			if(Common.getGame().getCurGameState() instanceof GS_Stage){
				((GS_Stage)Common.getGame().getCurGameState()).setState((byte) 2);
			}else{
				Common.getGame().setGameState(new GS_Game(), (byte) 2);
			}
			close();
			Utilities.showMessage("购买成功，恭喜您获得必杀、护盾和1000水晶");
			// Saving runs last, after the grant and the state change, so the stored data includes
			// the purchase.
			UserData.saveSmsData();
		}
		else
		{
			smsCancel();
			Utilities.showMessage("购买失败");
		}
	}
}
