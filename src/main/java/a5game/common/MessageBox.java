/*
 * Builds and runs a modal message overlay from a sprite tree: layerSprite holds a full-screen
 * black rectangle, a character image and messageSprite with the background and text labels, while
 * the buttons live in a separate XButtonGroup. The static bitmaps must be loaded before any
 * constructor runs. Each frame the owner calls cycle, handleEvent and draw. A button press sets
 * result, notifies the delegate and calls close, which starts a tagged shrink motion; when that
 * motion finishes, onMotionFinish sets bClosed, which isClosed reports.
 */
package a5game.common;

import a5game.leidian2_qq.Utilities;
import a5game.motion.XColorRect;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import java.util.Vector;

public class MessageBox implements XActionListener, XMotionDelegate {

	public static final int TAG_FINISH = 999;

	public static final int RESULT_YES = 0;
	public static final int RESULT_NO = 1;

	public int tag = -1;

	/**
	 * Stays -1 unless confirm or cancel was pressed.
	 */
	private int result = -1;

	/**
	 * bClosable allows input, bClosing is set when a shrink starts and bClosed when it ends;
	 * handleEvent ignores input unless the box is closable and neither of the other two is set.
	 */
	private boolean bClosable;
	private boolean bClosed;
	private boolean bClosing;

	private MessageBoxDelegate delegate = null;

	XColorRect colorRect;

	XSprite messageSprite;

	XButton closeBtn;

	XButton confirmBtn;

	XButton cancelBtn;

	XButton closehdBtn;

	XButtonGroup buttonGroup;

	Bitmap titleImg;
	Bitmap rectImg;
	int height;
	int width;
	int posX, posY;
	int titleX, titleY;
	String title;
	String[] text;
	int lineSpace = 3;

	public static Bitmap messageRectImg;

	public static Bitmap messageGirlImg;

	public static Bitmap messageSkipImg;

	XSprite skipSprite;
	private XLabel label, label1, label2;

	public static Bitmap huodongBoxImg;

	public static Bitmap msgOKImg, msgCancelImg;

	public static final int TOUCH_UNABLE = 0; // 屏蔽
	public static final int TOUCH_CLOSE = 1; // 点击关闭
	public static final int TOUCH_CONFIRM = 2; // 点击确定和取消
	public static final int TOUCH_CLOSEHUODONG = 3;// 点击关闭活动框
	public int touchType;

	public static final int TITLE_TIP = 0;
	public static final int TITLE_WARN = 1;
	public static final int TITLE_SHARE = 2;
	public static final int DEFAULT_TITLE = 0;
	public int titleType;

	private float alpha = 1.0f;

	XSprite layerSprite;

	public MessageBox() {

	}

	public MessageBox(String text) {
		this(text, TOUCH_CLOSE);
	}

	public MessageBox(String text, int touchType) {

		layerSprite = new XSprite();

		// The full-screen black rectangle is made fully transparent below, so it covers the view
		// without darkening it.
		colorRect = new XColorRect(0, 0, Common.viewWidth, Common.viewHeight,
				0xff000000);
		layerSprite.addChild(colorRect);

		// The character image's anchor (1, 1) is placed 60 px past the right edge on the bottom
		// edge, or 40 px past it on the 320x480 layout.
		float x = Common.viewWidth + 60;
		float y = Common.viewHeight;
		if (Common.viewType == Common.VIEW_320480) {
			x = Common.viewWidth + 40;
			y = Common.viewHeight;
		}
		XSprite girl = new XSprite(messageGirlImg);
		girl.setAnchorPoint(1, 1);
		girl.setPos(x, y);
		layerSprite.addChild(girl);

		x = 10;
		y = 290;
		if (Common.viewType == Common.VIEW_320480) {
			x = 7;
			y = 174;
		}

		messageSprite = new XSprite();
		messageSprite.setAnchorPoint(0, 0);
		messageSprite.setPos(x, y);
		layerSprite.addChild(messageSprite);

		XSprite messageRect = new XSprite(messageRectImg);
		messageRect.setAnchorPoint(0, 0);
		messageSprite.addChild(messageRect);

		x = 10;
		// Labels start at the vertical middle of the background image.
		y = messageRectImg.getHeight() >> 1;
		if (Common.viewType == Common.VIEW_320480) {
			x = 7;
		}

		// The 320x480 layout uses a 16 px font and a 186 px wrap width instead of 24 and 270.
		int fontSize = 24;
		int maxWidth = 270;
		if (Common.viewType == Common.VIEW_320480) {
			fontSize = 16;
			maxWidth = 186;
		}

		label = new XLabel(text, fontSize, 6);
		label.setPos(x, y);
		label.setColor(0xffffffff);
		label.setLineSpace(lineSpace);
		label.setMaxWidth(maxWidth);
		messageSprite.addChild(label, 1);

		// Must run after messageSprite exists, since TOUCH_CLOSE adds the skip arrow to it and
		// TOUCH_CONFIRM moves the label.
		setTouchType(touchType);

		// 加入大小动画
		float time0 = 0.05f;
		float time1 = 0.02f;

		colorRect.setAlpha(0.0f);

		// The box opens by widening from scale x 0.001 to 1 at height 0.2 over 0.05 s, then
		// growing to full height over 0.02 s.
		XFiniteTimeMotion[] scaleTo = {
				new XScaleTo(time0, 1.0f, 0.2f),
				new XScaleTo(time1, 1.0f, 1.0f),

		};
		XSequence sq = new XSequence(scaleTo);
		messageSprite.setScaleX(0.001f);
		messageSprite.setScaleY(0.2f);
		messageSprite.runMotion(sq);

	}

	public MessageBox(String text1, String text2, String text3, int touchType) {

		layerSprite = new XSprite();

		colorRect = new XColorRect(0, 0, Common.viewWidth, Common.viewHeight,
				0xff000000);
		layerSprite.addChild(colorRect);

		float x = Common.viewWidth + 60;
		float y = Common.viewHeight;
		if (Common.viewType == Common.VIEW_320480) {
			x = Common.viewWidth + 40;
			y = Common.viewHeight;
		}
		XSprite girl = new XSprite(messageGirlImg);
		girl.setAnchorPoint(1, 1);
		girl.setPos(x, y);
		layerSprite.addChild(girl);

		x = 10;
		y = 290;
		if (Common.viewType == Common.VIEW_320480) {
			x = 7;
			y = 174;
		}

		messageSprite = new XSprite();
		messageSprite.setAnchorPoint(0, 0);
		messageSprite.setPos(x, y);
		layerSprite.addChild(messageSprite);

		XSprite messageRect = new XSprite(messageRectImg);
		messageRect.setAnchorPoint(0, 0);
		messageSprite.addChild(messageRect);

		x = 10;
		y = messageRectImg.getHeight() >> 1;
		if (Common.viewType == Common.VIEW_320480) {
			x = 7;
		}

		int fontSize = 24;
		int maxWidth = 270;
		if (Common.viewType == Common.VIEW_320480) {
			fontSize = 16;
			maxWidth = 186;
		}

		label = new XLabel(text1, fontSize, 6);
		// text1 sits half a font size above the middle and text3 half a font size below it.
		label.setPos(x, y - (fontSize >> 1));
		label.setColor(0xffffffff);
		label.setLineSpace(lineSpace);
		label.setMaxWidth(maxWidth);
		messageSprite.addChild(label, 1);

		label1 = new XLabel(text2, fontSize, 6);
		// text2 follows text1 on the same row, with text1's width estimated as one font size per
		// character: five characters at size 24 put text2 120 px to the right.
		label1.setPos(x + text1.length() * fontSize, y - (fontSize >> 1));
		label1.setColor(0xff00ff00);
		label1.setLineSpace(lineSpace);
		label1.setMaxWidth(maxWidth);
		messageSprite.addChild(label1, 1);

		label2 = new XLabel(text3, fontSize, 6);
		label2.setPos(x, y + (fontSize >> 1));
		label2.setColor(0xffffffff);
		label2.setLineSpace(lineSpace);
		label2.setMaxWidth(maxWidth);
		messageSprite.addChild(label2, 1);

		setTouchType(touchType);

		// 加入大小动画
		float time0 = 0.05f;
		float time1 = 0.02f;

		colorRect.setAlpha(0.0f);

		XFiniteTimeMotion[] scaleTo = {
				new XScaleTo(time0, 1.0f, 0.2f),
				new XScaleTo(time1, 1.0f, 1.0f),

		};
		XSequence sq = new XSequence(scaleTo);
		messageSprite.setScaleX(0.001f);
		messageSprite.setScaleY(0.2f);
		messageSprite.runMotion(sq);

	}

	public int getResult() {
		return result;
	}

	public void setDelegate(MessageBoxDelegate delegate) {
		this.delegate = delegate;
	}

	// 活动框，居中显示
	public MessageBox(int touchType) {

		layerSprite = new XSprite();

		colorRect = new XColorRect(0, 0, Common.viewWidth, Common.viewHeight,
				0xff000000);
		layerSprite.addChild(colorRect);

		// The activity box is centred, and the whole layerSprite, overlay included, is scaled:
		// first to 0.5 over 0.5 s, then to 1 over 0.2 s.
		float x = Common.viewWidth >> 1;
		float y = Common.viewHeight >> 1;
		XSprite box = new XSprite(huodongBoxImg);
		box.setAnchorPoint(0.5f, 0.5f);
		box.setPos(x, y);
		layerSprite.addChild(box);

		setTouchType(touchType);

		// 加入大小动画
		float time0 = 0.5f;
		float time1 = 0.2f;

		colorRect.setAlpha(0.0f);

		XFiniteTimeMotion[] scaleTo = {
				new XScaleTo(time0, 0.5f, 0.5f),
				new XScaleTo(time1, 1.0f, 1.0f) };
		XSequence sq = new XSequence(scaleTo);
		layerSprite.setScaleX(0.001f);
		layerSprite.setScaleY(0.2f);
		layerSprite.runMotion(sq);
	}

	/**
	 * Greedy wrap using font20. For each text, k becomes the longest prefix whose width stays
	 * below width - 40, but at least one character, and the rest goes to the next line. Texts that
	 * already fit are kept as one line.
	 */
	public void setTexts(String[] texts) {

		// Lines wrap 40 px inside the box width.
		int maxW = width - 40;
		Vector<String> tmps = new Vector<String>();
		int i = 0;
		for (i = 0; i < texts.length; i++) {
			String temp = texts[i];
			if (Utilities.font20.stringWidth(temp) > maxW) {

				while (temp.length() > 0) {
					int k = 0;
					// Grows k while the next longer prefix still fits; starting at 1 keeps at
					// least one character per line, so a single over-wide character still moves
					// the loop forward.
					for (k = 1; (k + 1 <= temp.length())
							&& (Utilities.font20.stringWidth(temp
									.substring(0, k + 1)) < maxW); k++)
						;

					String item = temp.substring(0, k);
					tmps.addElement(item);
					if (k < temp.length()) {
						temp = temp.substring(k, temp.length());
					} else {
						temp = "";
					}

				}

			} else {
				tmps.addElement(temp);
			}
		}

		this.text = new String[tmps.size()];
		for (i = 0; i < tmps.size(); i++) {
			this.text[i] = tmps.elementAt(i);
		}
	}

	public void setClosable(boolean b) {
		bClosable = b;
	}

	public void close() {
		// Clearing the delegate means that nothing after this close reaches it, which is why
		// actionPerformed notifies the delegate before calling close.
		setDelegate(null);
		float time0 = 0.02f;
		float time1 = 0.05f;
		XFiniteTimeMotion[] scaleTime = { new XScaleTo(time0, 1.0f, 0.2f),
				new XScaleTo(time1, 0.001f, 0.002f) };
		// Only the second step carries TAG_FINISH and this box as its delegate, so bClosed is set
		// only after the shrink has fully run.
		scaleTime[1].tag = TAG_FINISH;
		scaleTime[1].setDelegate(this);

		XSequence sq = new XSequence(scaleTime);

		// The activity box has no messageSprite: it shrinks whole, as a tap on it does.
		(messageSprite != null ? messageSprite : layerSprite).runMotion(sq);

		bClosing = true;
	}

	public boolean isClosed() {
		return bClosed;
	}

	public void handleEvent(XMotionEvent event) {
		if (bClosable == false || bClosed == true || bClosing == true) {
			return;
		}
		if (buttonGroup != null && buttonGroup.handleEvent(event)) {
			return;
		}
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		boolean isProcessed = false;
		// Back is always reported as handled, but it affects the box only when a close button
		// exists, which is then set to released.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isProcessed = true;
			if (closeBtn != null) {
				closeBtn.setStatus(XButton.STATUS_RELEASED);
			}
		}
		return isProcessed;
	}

	public void cycle() {
		if (buttonGroup != null) {
			buttonGroup.cycle();
		}
	}

	public void draw(Canvas canvas, Paint p) {

		// Buttons are drawn after the sprite tree and outside it, so they sit on top and do not
		// follow its scale motions.
		if (layerSprite != null) {
			layerSprite.visit(canvas, p);
		}

		if (buttonGroup != null) {

			buttonGroup.draw(canvas, p);
		}

	}

	public void setTouchType(int touchType) {
		this.touchType = touchType;
		// Reuses the group and drops the old buttons, so calling this again replaces the previous
		// touch mode.
		if (buttonGroup == null) {
			buttonGroup = new XButtonGroup();
		} else {
			buttonGroup.removeAllButton();
		}

		closeBtn = null;
		confirmBtn = null;
		cancelBtn = null;
		closehdBtn = null;

		if (touchType == TOUCH_UNABLE) {
			bClosable = false;

		} else if (touchType == TOUCH_CLOSE) {
			bClosable = true;

			// An invisible button covers the whole view, so a tap anywhere closes the box.
			closeBtn = new XButton(0, 0, Common.viewWidth, Common.viewHeight);
			closeBtn.setActionListener(this);
			buttonGroup.addButton(closeBtn);

			float x = messageRectImg.getWidth() - 25;
			float y = messageRectImg.getHeight() - 20;
			if (Common.viewType == Common.VIEW_320480) {
				x = messageRectImg.getWidth() - 16;
				y = messageRectImg.getHeight() - 12;
			}

			skipSprite = new XSprite(messageSkipImg);
			skipSprite.setAnchorPoint(1, 1);
			skipSprite.setPos(x, y);
			messageSprite.addChild(skipSprite);

			// The skip arrow bobs 10 px down in 0.1 s and back up in 0.5 s, repeating forever.
			float time0 = 0.1f;
			float time1 = 0.5f;

			XFiniteTimeMotion[] moveTime = { new XMoveBy(time0, 0.0f, 10.0f),
					new XMoveBy(time1, 0.0f, -10.0f) };
			XSequence sequence = new XSequence(moveTime);

			XRepeatForever re = new XRepeatForever(sequence);
			skipSprite.runMotion(re);

		} else if (touchType == TOUCH_CONFIRM) {
			bClosable = true;

			// Nothing is added when layerSprite is null, as it is after the no-argument
			// constructor.
			if (layerSprite != null) {
				// Moves the text to y -30 inside messageSprite, above the row where the buttons
				// are placed.
				label.setPosY(-30);

				// Both buttons are placed around the middle of the screen, at messageSprite's
				// height. OK ends 24 px left of it and cancel starts 24 px right of it.
				confirmBtn = XButton.createImgsButton(msgOKImg);
				confirmBtn.setPos((Common.viewWidth >> 1) - 24 - msgOKImg.getWidth(),
						messageSprite.getPosY());
				confirmBtn.setActionListener(this);
				buttonGroup.addButton(confirmBtn);

				cancelBtn = XButton.createImgsButton(msgCancelImg);
				cancelBtn.setAnchorPoint(0, 0.5f);
				cancelBtn.setPos((Common.viewWidth >> 1) + 24, messageSprite.getPosY());
				cancelBtn.setActionListener(this);
				buttonGroup.addButton(cancelBtn);
			}

		} else if (touchType == TOUCH_CLOSEHUODONG) {
			bClosable = true;
			closehdBtn = new XButton(0, 0, Common.viewWidth, Common.viewHeight);
			closehdBtn.setActionListener(this);
			buttonGroup.addButton(closehdBtn);
		}

	}

	public void actionPerformed(XActionEvent e) {

		Object ob = e.getSource();
		if (ob == closeBtn) {
			// The delegate is told before close runs, because close clears it; for the close
			// button, result keeps its previous value.
			if (delegate != null) {
				delegate.onMessageBoxClose(this);
			}
			close();
		} else if (ob == confirmBtn) {
			result = RESULT_YES;
			if (delegate != null) {
				delegate.onMessageBoxClose(this);
			}
			close();
		} else if (ob == cancelBtn) {
			result = RESULT_NO;
			if (delegate != null) {
				delegate.onMessageBoxClose(this);
			}
			close();
		} else if (ob == closehdBtn) {
			// The activity box path skips the delegate, shrinks the whole layerSprite, and then
			// shows a follow-up three-part message.
			setDelegate(null);
			float time0 = 0.02f;
			float time1 = 0.05f;
			XFiniteTimeMotion[] scaleTime = { new XScaleTo(time0, 1.0f, 0.2f),
					new XScaleTo(time1, 0.001f, 0.002f) };
			scaleTime[1].tag = TAG_FINISH;
			scaleTime[1].setDelegate(this);

			XSequence sq = new XSequence(scaleTime);

			layerSprite.runMotion(sq);

			Utilities.showMessage("恭喜获得", "“金山特权礼包”:", "20000水晶！");
			bClosing = true;
		}
	}

	public void cleanup() {
		if (layerSprite != null) {
			layerSprite.cleanup();
		}
	}

	public void onMotionFinish(XMotion motion, XMotionNode target) {

		if (motion.tag == 99) {
			if (target == this) {
				close();
			}
		}

		// Only the tagged shrink on messageSprite, or on layerSprite for the activity box, marks
		// the box closed.
		if (target == messageSprite || target == layerSprite) {
			if (motion.tag == TAG_FINISH) {
				bClosed = true;
			}
		}
	}

}
