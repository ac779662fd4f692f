/*
 * Shows a two-screen SMS purchase dialog, chosen by the static state field. ST1 is a dimmed panel
 * with a looping animation, a go button and a close button. SECOND is a yes/no confirmation that
 * gotosecond builds on demand. The constructor builds the first screen and fetches the billing
 * text, while cycle, handleEvent and draw each branch on state, so only the current screen
 * animates, takes input and is drawn. Yes hands off to SmsSender with this object as delegate, and
 * the outcome comes back through smsProcess or smsCancel, which update UserData and set the flag
 * that isClosed reports.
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

/**
 * Acts as its own button listener and as the SmsSender delegate, so one object receives both the
 * taps and the SMS outcome.
 */
public class BuyRobotMessageBox extends MessageBox implements SmsSenderDelegate {
    
    /**
     * Twelve names, matched by index with the twelve entries of FEE_PRICES.
     */
    public static final String[] FEE_NAMES = { "游戏激活", "复活", "必杀购买", "护盾购买", "水晶购买", "机甲战神", "强化满级1", "强化满级2", "强化满级3", "强化满级4", "强化满级5", "强化满级6" };
    
    /**
     * Price for the FEE_NAMES entry at the same index: the first is 400 and the other eleven are
     * 200.
     */
    public static final int[] FEE_PRICES = { 400, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200 };
    /**
     * Both are static, so every instance shares one screen state; setState writes both fields at
     * once.
     */
    private static int Astate;
    private static int state;
    public static final int AST1 = 1;
    public static final int AST2 = 2;
    public static final int AST3 = 3;
    public static final int AST4 = 4;
    public static final int AST7 = 7;
    public static final int ST1 = 1;
    public static final int ST2 = 2;
    public static final int ST3 = 3;
    public static final int ST4 = 4;
    public static final int ST5 = 5;
    public static final int ST6 = 6;
    public static final int ST7 = 7;
    public static final int AST5 = 5;
    public static final int AST6 = 6;
    /**
     * Value of state while the confirmation screen is up. ST1 and SECOND are the only values that
     * cycle, handleEvent, draw and actionPerformed test.
     */
    public static final int SECOND = 8;
    private float secondBgX;
    private float secondBgY;
    private Bitmap secondBgImg;
    private Bitmap secondbtnBgImg1;
    private int secondbtnBgImgWidth;
    private int secondbtnBgImgHeight;
    private Bitmap issecondbtnBgImg;
    private Bitmap[] secondbtnBgImgs;
    private float secondbtnBgImgX;
    private float secondbtnBgImgY;
    private int secondBgWidth;
    private int secondBgHeight;
    private XButton xBtn;
    private XButton secondNoBtn;
    private XButton secondYesBtn;
    private XSprite letterSpr;
    private XButtonGroup secondGroup1;
    private XButtonGroup secondGroup2;
    private Bitmap noSecondImg;
    private Bitmap yesSecondImg;
    private Bitmap openletImg;
    private Bitmap xImg;
    private Bitmap showImg;
    private Bitmap go1Img;
    private Bitmap go2Img;
    private XSprite secondletterSpr;
    private XSprite secondletterSpr1;
    private XSprite secondletterSpr2;
    private XSprite secondletterSpr3;
    private XSprite stateSecondSprite;
    private Bitmap[] go1Imgs;
    private XButton go1Btn;
    private Bitmap jihuoImg;
    private XSprite layerSprite11;
    private XSprite layerSprite13;
    private XSprite layerSprite14;
    private XSprite layerSprite15;
    private XSprite layerSprite17;
    private XSprite layerSprite18;
    private XSprite showSpr;
    private XAnimationSprite2 jihuoASpr2;
    private XAnimationSprite2 jihuoASpr1;
    private XButtonGroup buttonGroup15;
    private XButtonGroup buttonGroup17;
    private XSprite stateSprite1;
    private Bitmap letterImg;
    private XSprite bgColorSpr;
    private XLabel contentLab;
    /**
     * Result of the billing-point query made in the constructor; its contents are shown only when
     * m_bSuccess is set.
     */
    private PreSMSReturn preSmsReturn;
    private String content;
    /**
     * doIndex and smsSendType are fixed in the constructor, at 3 and 5, and passed unchanged to
     * sendSMS.
     */
    private int doIndex;
    int smsSendType;
    /**
     * Set by close and never cleared, so a closed box stays closed.
     */
    private boolean bClosed;  
    
    /**
     * Loads the first-screen images, wires the go and close buttons to this listener and assembles
     * stateSprite1 from five layers; the confirmation screen waits for gotosecond, and state is
     * left untouched here.
     */
    public BuyRobotMessageBox() {
        xImg = XTool.createImage("ui/x_updateall.png");
        go1Img = XTool.createImage("ui/go1_peek.png");
        go2Img = XTool.createImage("ui/go2_peek.png");
        openletImg = XTool.createImage("ui/openlet_peek.png");
        letterImg = XTool.createImage("ui/letter_robotmessage.png");
        showImg = XTool.createImage("ui/show_crystal.png");
        jihuoImg = XTool.createImage("ui/jihuo_Compose.png");
        xBtn = XButton.createImgsButton(xImg);
        xBtn.setActionListener(this);
        
        letterSpr = new XSprite(letterImg);
        showSpr = new XSprite(showImg);
        go1Imgs = new Bitmap[] { go1Img, go2Img, go1Img };
        go1Btn = XButton.createImgsButton(go1Imgs);
        go1Btn.setActionListener(this);
        go1Btn.setLetterImg(openletImg);
        
        // Two copies of one animation, both started at index 0 and placed at the view centre; the
        // first is flipped vertically below so the pair mirror each other.
        jihuoASpr2 = new XAnimationSprite2("ui/jihuo_Compose.am", new Bitmap[] { jihuoImg });
        jihuoASpr2.getAnimationElement().startAnimation(0);
        jihuoASpr1 = new XAnimationSprite2("ui/jihuo_Compose.am", new Bitmap[] { jihuoImg });
        jihuoASpr1.getAnimationElement().startAnimation(0);
        layerSprite15 = new XSprite();
        buttonGroup15 = new XButtonGroup();
        layerSprite11 = new XSprite();
        // translucent black backdrop behind the dialog
        bgColorSpr = new XSprite() {
            
            @Override
            public void draw(Canvas canvas, Paint paint) {
                canvas.save();
                super.draw(canvas, paint);
                canvas.drawARGB(180, 0, 0, 0);
                canvas.restore();
            }
        };
        bgColorSpr.setPos(0, 0);
        layerSprite11.addChild(bgColorSpr);
        
        layerSprite14 = new XSprite();
        layerSprite14.setPos(Common.viewWidth / 2, Common.viewHeight / 2);
        
        layerSprite18 = new XSprite();
        
        layerSprite17 = new XSprite();
        buttonGroup17 = new XButtonGroup();
        
        layerSprite13 = new XSprite();
        layerSprite13.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
        // A Y scale of -1 mirrors this copy top to bottom against jihuoASpr1.
        jihuoASpr2.setScaleY(-1);
        layerSprite13.addChild(jihuoASpr2);
        layerSprite13.addChild(jihuoASpr1);
        
        // Subtraction binds tighter than >>, so x is (viewWidth - buttonWidth) / 2, which centres
        // the button: a 480-wide view and a 200-wide button give 140. Y is 183 scaled units below
        // the centre.
        go1Btn.setPos(Common.viewWidth - go1Btn.getWidth() >> 1, (Common.viewHeight >> 1) 
                + Math.round(183 * Common.imageScale));
        layerSprite17.addChild(go1Btn);
        buttonGroup17.addButton(go1Btn);
        {
            float x = 0;
            // Offsets are relative to layerSprite14, which sits at the view centre; the letter
            // goes one scaled unit above the crystal image.
            float y = -Math.round(107 * Common.imageScale);
            showSpr.setPos(x, y);
            layerSprite14.addChild(showSpr);
            
            y -= Math.round(1 * Common.imageScale);
            letterSpr.setPos(x, y);
            layerSprite14.addChild(letterSpr);
            
        }
        
        {
            // The close button sits at 7/80 of the view height (800 gives 70), except on the
            // 320x480 view, where it is fixed at 22.
            int btnY = Math.round(Common.viewHeight * 7.0F / 80.0F);
            if (Common.viewType == Common.VIEW_320480) {
                btnY = 22;
            }
            xBtn.setPos(Math.round(Common.viewWidth * 7.0F / 8.0F), btnY);
            layerSprite15.addChild(xBtn);
        }
        
        // The close button gets its own group apart from the go button's, and handleEvent and
        // cycle feed both groups only in ST1.
        buttonGroup15.addButton(xBtn);
        
        stateSprite1 = new XSprite();
        
        stateSprite1.addChild(layerSprite11);
        stateSprite1.addChild(layerSprite13);
        
        stateSprite1.addChild(layerSprite17);
        stateSprite1.addChild(layerSprite14);
        stateSprite1.addChild(layerSprite15);
        {
            // Size 20, or 12 on the 320x480 view.
            int fontSize = 20;
            if(Common.viewType == Common.VIEW_320480)
            {
                fontSize = 12;
            }
            contentLab = new XLabel("", fontSize, 3);
            // Asks the billing interface for point 3's text; if that fails, the first entry of
            // SmsSender.smsContents is shown instead.
            preSmsReturn = WebNetInterface.PreSMSBillingPoint(3);
            if (preSmsReturn.m_bSuccess) {
                content = preSmsReturn.m_contents;
                contentLab.setString(content);
            } else {
                contentLab.setString(SmsSender.smsContents[0]);
            }
            contentLab.setColor(0xFFFFFFFF);
            // Centred horizontally and placed 13/20 of the way down the view (520 on an 800-high
            // view).
            contentLab.setPos(Common.viewWidth >> 1, Math.round(Common.viewHeight*13f/20));
            stateSprite1.addChild(contentLab);
            smsSendType = 5;
            doIndex = 3;
            
        }
    }
    
    /**
     * Builds the confirmation screen and switches to SECOND. Each call reloads the images and
     * creates new buttons, groups and sprites, replacing those from any earlier call.
     */
    public void gotosecond() {
        
        secondBgImg = XTool.createImage("ui/secondbg.png");
        yesSecondImg = XTool.createImage("ui/shi.png");
        noSecondImg = XTool.createImage("ui/fou.png");
        secondbtnBgImg1 = XTool.createImage("ui/anniu.png");
        issecondbtnBgImg = XTool.createImage("ui/anniu-liang.png");
        secondletterSpr = new XSprite(secondBgImg);
        
        secondbtnBgImgs = new Bitmap[] { secondbtnBgImg1, issecondbtnBgImg, secondbtnBgImg1 };
        secondNoBtn = XButton.createImgsButton(secondbtnBgImgs);
        secondYesBtn = XButton.createImgsButton(secondbtnBgImgs);
        secondNoBtn.setLetterImg(noSecondImg);
        secondNoBtn.setActionListener(this);
        secondYesBtn.setLetterImg(yesSecondImg);
        secondYesBtn.setActionListener(this);
        
        secondbtnBgImgWidth = secondbtnBgImg1.getWidth();
        secondbtnBgImgHeight = secondbtnBgImg1.getHeight();
        // Top-left corner that centres a button on the point a quarter across and three quarters
        // down, using integer division.
        secondbtnBgImgX = Common.viewWidth / 4 - secondbtnBgImgWidth / 2;
        secondbtnBgImgY = Common.viewHeight * 3 / 4 - secondbtnBgImgHeight / 2;
        
        secondGroup1 = new XButtonGroup();
        secondGroup2 = new XButtonGroup();
        secondletterSpr1 = new XSprite();
        secondletterSpr2 = new XSprite();
        secondletterSpr3 = new XSprite();
        
        secondletterSpr.setPos(Common.viewWidth / 2, Common.viewHeight / 2);
        secondletterSpr3.addChild(secondletterSpr);
        
        // No sits a quarter across and Yes three quarters across, each shifted left by half a
        // button width: a 480-wide view and a 120-wide button give x values of 60 and 300. Both
        // use three quarters of the height for y.
        secondNoBtn.setPos(Common.viewWidth / 4f - secondbtnBgImgWidth / 2f, Common.viewHeight
                * 3 / 4f);
        secondYesBtn.setPos(Common.viewWidth * 3f / 4 - secondbtnBgImgWidth / 2f, Common.viewHeight
                * 3 / 4f);
        secondletterSpr1.addChild(secondNoBtn);
        // Each button has its own group, and handleEvent and cycle drive both groups.
        secondGroup1.addButton(secondNoBtn);
        secondletterSpr2.addChild(secondYesBtn);
        secondGroup2.addButton(secondYesBtn);
        
        stateSecondSprite = new XSprite();
        stateSecondSprite.addChild(secondletterSpr3);
        stateSecondSprite.addChild(secondletterSpr1);
        stateSecondSprite.addChild(secondletterSpr2);
        
        secondBgWidth = secondBgImg.getWidth();
        secondBgHeight = secondBgImg.getHeight();
        // Top-left corner that centres the background image, from its loaded size, using integer
        // division.
        secondBgX = Common.viewWidth / 2 - secondBgWidth / 2;
        secondBgY = Common.viewHeight / 2 - secondBgHeight / 2;
        // Set last, so cycle, handleEvent and draw reach the second-screen objects only after all
        // of them exist.
        state = SECOND;
        
    }
    
    /**
     * The only way to set state from outside. Since the constructor never sets it, the owner calls
     * this with ST1 before the dialog draws or reacts.
     */
    public static void setState(int currentState, int currentAstate) {
        state = currentState;
        Astate = currentAstate;
    }
    
    public void onMotionFinish(XMotion motion, XMotionNode node) {
        
    }
    
    /**
     * Both state checks run in turn. A go tap in ST1 switches to SECOND inside the first block,
     * but the second block then compares that same go button with Yes and No, so nothing more
     * happens in that call.
     */
    public void actionPerformed(XActionEvent e) {
        Object btn = e.getSource();
        
        if (state == ST1) {
            if (btn == go1Btn) {
                gotosecond();
            }
            if (btn == xBtn) {
                // Closing here ends the box without sending anything.
                smsCancel();
            }
        }
        if (state == SECOND) {
            if (btn == secondYesBtn) {
                Utilities.showMessage("短信发送中", false);
                // Registering as delegate before sending makes the outcome arrive at smsProcess or
                // smsCancel on this object.
                SmsSender.sharedInstance().setDelegate(this);
                SmsSender.sharedInstance().sendSMS(doIndex, smsSendType);  
            }
            if (btn == secondNoBtn) {
                // Back to the first screen; the confirmation objects stay in place until the next
                // gotosecond rebuilds them.
                state = ST1;
            }
        }
    }
    
    public void handleEvent(XMotionEvent event) {
        if (state == ST1) {
            if (buttonGroup17 != null) {
                buttonGroup17.handleEvent(event);
                buttonGroup15.handleEvent(event);
            }
        }
        if (state == SECOND) {
            // secondGroup1 stays null until gotosecond has run, and secondGroup2 is created
            // alongside it, so one check covers both.
            if (secondGroup1 != null) {
                secondGroup1.handleEvent(event);
                secondGroup2.handleEvent(event);
            }
        }
    }
    
    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        
        // Back is consumed in every state by setting the close button to its released status; any
        // other key returns false and passes on to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            xBtn.setStatus(XButton.STATUS_RELEASED);
            return true;
        }
        
        return false;
    }
    
    /**
     * The two animations and the first screen's button groups advance only in ST1; in SECOND only
     * the Yes and No groups advance.
     */
    public void cycle() {
        if (state == ST1) {
            
            jihuoASpr2.cycle();
            jihuoASpr1.cycle();
            if (buttonGroup17 != null) {
                buttonGroup17.cycle();
                buttonGroup15.cycle();
            }
        }
        if (state == SECOND) {
            if (secondGroup1 != null) {
                secondGroup1.cycle();
                secondGroup2.cycle();
            }
        }
    }
    
    public void draw(Canvas canvas, Paint paint) {
        
        if (state == ST1) {
            if (stateSprite1 != null) {
                stateSprite1.visit(canvas, paint);
            }
        }
        if (state == SECOND) {
            // The confirmation screen draws its own full-view fill in place of the first screen's
            // backdrop sprite.
            XTool.fillRect(canvas, 0, 0, Common.viewWidth, Common.viewHeight, 0, 0.8f);
            stateSecondSprite.visit(canvas, paint);
        }
        
    }
    
    /**
     * Releases both screen trees; the second one is cleaned up only if gotosecond ever built it.
     */
    public void cleanup() {
        if (stateSprite1 != null) {
            stateSprite1.cleanup();
        }
        if (stateSecondSprite != null) {
            stateSecondSprite.cleanup();
        }
    }
    
    /**
     * 关闭
     */
    public void close() {
        // Only sets the flag; the sprites are released separately by cleanup.
        bClosed = true;
    }
    
    /**
     * 是否已经关闭
     */
    public boolean isClosed() {
        return bClosed;
    }

    @Override
    public void smsCancel() {
        // Used both by the close button and by a failed send, so either path ends with the box
        // closed.
        this.close();
    }

    @Override
    public void smsProcess(boolean isSmsSendSuccess) {
        // On success the purchase flag and current plane id 3 are set before saveSmsData, so the
        // saved data includes them. The game then switches to a new GS_Peek before the message and
        // popup 8 appear.
        if (isSmsSendSuccess) {
            UserData.bBuyRobot = true;
            UserData.curplaneId = 3;
            Common.getGame().setGameState(new GS_Peek());
            this.close();
            Utilities.showMessage("购买成功");
            UserData.saveSmsData();
            Utilities.showAchPop(8);  // 机甲购买弹出成就显示
        } else {
            // A failed send closes the box the same way a cancel does, then reports the failure.
            smsCancel();
            Utilities.showMessage("购买失败");
        }
    }

}
