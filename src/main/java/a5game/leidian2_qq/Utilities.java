/*
 * Keeps game-wide overlay state in static fields: one modal message box, a list of fading tips and
 * a queue of achievement popups, plus shared fonts and colors. init must run before any show
 * method, because it creates the lists and loads the images that MessageBox and AchievementPop
 * draw with. Each frame, cycle advances or releases finished overlays, handleEvent and
 * handleKeyDown send input to an open box, and draw paints the box, then the tips, then the
 * popups. drawRectBg is a standalone helper that stretches a three-part image to a given height.
 */
package a5game.leidian2_qq;

import a5game.common.Common;
import a5game.common.FadeOutTip;
import a5game.common.MessageBox;
import a5game.common.MessageBoxDelegate;
import a5game.common.MessageContent;
import a5game.common.XFont;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.leidian2.gamestate.UserData;
import a5game.leidian2.ui.object.AchievementPop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import java.util.Vector;

public abstract class Utilities {
	public static final int LIGHT_BLUE_COLOR = 0xFF28D5F7;
	public static final int DARK_BLUE_COLOR = 0xFF102050;
	
	public static XFont font12 = new XFont(12), font14 = new XFont(14), font16 = new XFont(16), font18 = new XFont(18), font20 = new XFont(20),
			font22 = new XFont(22), font24 = new XFont(24), font26 = new XFont(26), font28 = new XFont(28), font30 = new XFont(30);
	
	private static Vector<MessageContent> messages;
	/**
	 * At most one box exists at a time; every show method calls cleanup on the current box before
	 * replacing it.
	 */
	private static MessageBox messageBox;
	
	private static Vector<FadeOutTip> fadeOutTips;
	
	private static Vector<AchievementPop> achPops;
	
	public static void init(){
		messages = new Vector<MessageContent>();
		fadeOutTips = new Vector<FadeOutTip>();
		achPops = new Vector<AchievementPop>();
		//加载对话框的资源
		MessageBox.messageRectImg = XTool.createImage("ui/messageBg.png");
		MessageBox.messageGirlImg = XTool.createImage("ui/messageGirl.png");
		MessageBox.messageSkipImg = XTool.createImage("ui/messageSkip.png");
		MessageBox.huodongBoxImg = XTool.createImage("ui/jinshan.png");
		MessageBox.msgOKImg = XTool.createImage("ui/messageOK.png");
		MessageBox.msgCancelImg = XTool.createImage("ui/messageCancel.png");
		
		AchievementPop.bgImg = XTool.createImage("ui/achBg.png");
		AchievementPop.achTypeImgs = new Bitmap[3];
		AchievementPop.achTypeImgs[0] = XTool.createImage("ui/stageClass0.png");
		AchievementPop.achTypeImgs[1] = XTool.createImage("ui/stageClass1.png");
		AchievementPop.achTypeImgs[2] = XTool.createImage("ui/stageClass2.png");
	}
	
	public static void showMessage(String content){
		if(messageBox != null)
			messageBox.cleanup();
		messageBox = new MessageBox(content);
	}

	public static void showMessage(String text1, String text2, String text3) {
		if(messageBox != null)
			messageBox.cleanup();
		messageBox = new MessageBox(text1, text2, text3, MessageBox.TOUCH_CLOSE);
	}
	
	public static void showMessage() {
		if(messageBox != null)
			messageBox.cleanup();
		messageBox = new MessageBox(MessageBox.TOUCH_CLOSEHUODONG);
	}
	
	/**
	 * The box passed in is kept as is, and it is cleaned up when it is replaced or once cycle
	 * finds it closed.
	 */
	public static void showMessage(MessageBox mes){
		if(messageBox != null)
			messageBox.cleanup();
		messageBox = mes;
	}
	
	public static void showWarnMessage(String content){
		if(messageBox != null)
			messageBox.cleanup();
		messageBox = new MessageBox(content);
	}
	
	public static void showMessage(String content, boolean bClosable){
		// A non-closable box uses TOUCH_UNABLE, so the player cannot dismiss it by touch.
		int touchType = bClosable ? MessageBox.TOUCH_CLOSE : MessageBox.TOUCH_UNABLE;
		if(messageBox != null)
			messageBox.cleanup();
		messageBox = new MessageBox(content, touchType);
	}
	public static void showMessage(String content, MessageBoxDelegate delegate, int tag){
		if(messageBox != null)
			messageBox.cleanup();
		messageBox = new MessageBox(content);
		messageBox.tag = tag;
		messageBox.setDelegate(delegate);
	}
	public static void showConfirmMessage(String content, MessageBoxDelegate delegate, int tag){
		if(messageBox != null)
			messageBox.cleanup();
		messageBox = new MessageBox(content, MessageBox.TOUCH_CONFIRM);
		messageBox.setDelegate(delegate);
		messageBox.tag = tag;
	}
	
	public static void showFadeOutTip(String content){
		// The default position is horizontally centred and a quarter of the way down the view.
		showFadeOutTip(content, Common.viewWidth/2, Common.viewHeight/4);
	}
	public static void showFadeOutTip(String content, float posX, float posY){
		// Null or empty text adds no tip. The list must already exist from init.
		if(content == null || content.equals(""))
			return;
		FadeOutTip tip = new FadeOutTip(content);
		tip.setPos(posX, posY);
		fadeOutTips.addElement(tip);
	}
	
	public static void showAchPop(int achId){
		// Valid ids are 0 to ACHIEVEMENT_NUM - 1. An already unlocked id is ignored, so each pop
		// appears once, and the unlock is saved before it shows.
		if(achId < 0 || achId >= Leidian2Data.ACHIEVEMENT_NUM || UserData.bAchievements[achId])
			return;
		UserData.bAchievements[achId] = true;
		UserData.saveGameData();
		achPops.addElement(new AchievementPop(achId));
	}
	
	/**
	 * This only asks the box to close; the reference is cleared later in cycle, so isMessageClosed
	 * stays false until then.
	 */
	public static void closeMessage() {
		if(messageBox != null)
			messageBox.close();
	}
	
	public static boolean isMessageClosed(){
		return messageBox == null;
	}
	
	public static void cycle(){
		if(messageBox != null){
			// A closed box is released here and set to null, which is what isMessageClosed
			// reports.
			if(messageBox.isClosed()){
				messageBox.cleanup();
				messageBox = null;
			}
			else {
				messageBox.cycle();
			}
		}
		if(fadeOutTips != null){
			// The loop walks backwards, so removing a finished tip never skips the element after
			// it.
			for(int i=fadeOutTips.size()-1; i>=0; i--){
				FadeOutTip tip = fadeOutTips.elementAt(i);
				if(tip.isDone()){
					tip.cleanup();
					fadeOutTips.removeElement(tip);
				}
			}
		}
		
		// Only the head of the queue is started and checked, so popups play one after another.
		// Removing the head lets the next one start on a later cycle.
		if(achPops != null && achPops.size() > 0){
			AchievementPop ap = achPops.elementAt(0);
			if(!ap.getVisible())
				ap.play();
			if(ap.isClosed()){
				ap.removeFromParent();
				ap.cleanup();
				achPops.removeElementAt(0);
			}
		}
	}
	
	public static boolean handleEvent(XMotionEvent event) {
		boolean result = false;
		// Any open box consumes every touch event and returns true, even if the box ignored it, so
		// input does not reach the screen underneath.
		if(messageBox != null){
			messageBox.handleEvent(event);
			result = true;
		}
		return result;
	}
	
	public static boolean handleKeyDown(int keyCode, KeyEvent event){
		if(messageBox != null)
			return messageBox.handleKeyDown(keyCode, event);
		return false;
	}
	
	public static void draw(Canvas canvas, Paint paint){
		if(messageBox != null){
			messageBox.draw(canvas, paint);
		}
		if(fadeOutTips != null){
			for(FadeOutTip tip : fadeOutTips){
				tip.visit(canvas, paint);
			}
		}
		if(achPops != null){
			for(AchievementPop ap : achPops){
				ap.visit(canvas, paint);
			}
		}
	}
	
	/**
	 * imgs[0] is the top, imgs[1] is the repeated middle and imgs[2] is the bottom; all are drawn
	 * at x.
	 */
	public static void drawRectBg(Canvas canvas, Bitmap[] imgs, int x, int y, int height, Paint paint){
		// With fewer than three images, nothing is drawn.
		if(imgs.length < 3){
			return;
		}
		int midHeight = height - imgs[0].getHeight() - imgs[2].getHeight();
		int midNum = midHeight / imgs[1].getHeight();				//中间图片完整铺放的个数
		// Example: height 100, top 20, bottom 20, middle 25 gives midHeight 60, midNum 2,
		// tileHeight 10, and the bottom starts at y+80.
		int tileHeight = midHeight % imgs[1].getHeight();	//剩余的部分要tile处理
		// When the middle space is smaller than one tile, or negative, one full middle tile is
		// drawn anyway, so the result can be taller than height.
		if(midNum < 1){
			midNum = 1;
			tileHeight = 0;
		}
		XTool.drawImage(canvas, imgs[0], x, y);
		final int midY = y+imgs[0].getHeight();
		for(int k=0; k<midNum; k++){
			XTool.drawImage(canvas, imgs[1], x, midY+k*imgs[1].getHeight());
		}
		if(tileHeight > 0){
			// The remainder is filled with a partial strip of the middle image, tileHeight pixels
			// tall.
			XTool.drawTile(canvas, imgs[1], 0, imgs[1].getWidth(), tileHeight, x, midY+midNum*imgs[1].getHeight());
		}
		// The bottom piece starts after the full tiles and the partial strip.
		XTool.drawImage(canvas, imgs[2], x, midY+midNum*imgs[1].getHeight()+tileHeight);
	}
}
