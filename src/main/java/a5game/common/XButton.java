/*
 * A touch button drawn from up to three bitmaps chosen by its status. handleEvent moves the status
 * from normal to pressed to released as a touch goes down, moves and lifts. cycle then turns
 * released back into normal and calls the listener, so the action runs in the game loop rather
 * than inside touch handling. Size comes from the first bitmap, or from the constructor for an
 * image-less touch area.
 */
package a5game.common;

import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * 按钮。锚点在左上角（setPos 给的是左边和上边），子节点相对左上角。
 * 按下时显示第二张图；在按钮上按下再抬起，或 setStatus(STATUS_RELEASED)，下一次 cycle 触发
 * actionPerformed。隐藏的按钮不接受触屏。
 */
public class XButton extends XSprite {

	public static final byte STATUS_NORMAL = 0;
	public static final byte STATUS_PRESSED = 1;
	public static final byte STATUS_RELEASED = 2;

	/**
	 * Also the index into imgs, so imgs needs at least three entries.
	 */
	private byte status = STATUS_NORMAL;

	/**
	 * 普通、按下、松开三张图；没有图的按钮只是一块看不见的触摸区
	 */
	private Bitmap[] imgs;

	private Bitmap letterImg;

	private int width, height;

	private XActionListener listener;

	public XButton(float x, float y, int width, int height) {
		setAnchorPoint(0, 0);
		setPos(x, y);
		this.width = width;
		this.height = height;
	}

	private XButton(Bitmap[] imgs) {
		// The button takes the size of the normal image.
		this(0, 0, imgs[0].getWidth(), imgs[0].getHeight());
		this.imgs = imgs;
	}

	public static XButton createImgsButton(Bitmap img) {
		// The one image serves all three states, so the button does not change look when pressed.
		return new XButton(new Bitmap[] { img, img, img });
	}

	public static XButton createImgsButton(Bitmap[] imgs) {
		return new XButton(imgs);
	}

	public void setActionListener(XActionListener listener) {
		this.listener = listener;
	}

	/**
	 * 画在按钮中央的文字图片
	 */
	public void setLetterImg(Bitmap img) {
		letterImg = img;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	/**
	 * 返回 true 表示按钮接受了这次触屏
	 */
	public boolean handleEvent(XMotionEvent event) {
		if (!getVisible()) {
			return false;
		}
		// Hit test in the coordinates of posX/posY, corrected for the anchor; with the default
		// anchor (0, 0) left and top are just the position.
		float left = posX - anchorX * width;
		float top = posY - anchorY * height;
		boolean inside = event.getX() >= left && event.getX() < left + width && event.getY() >= top
				&& event.getY() < top + height;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press outside leaves the status alone and the event is not taken.
			if (inside) {
				status = STATUS_PRESSED;
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (status == STATUS_PRESSED) {
				// Dragging off cancels the press; dragging back on does not restore it, but the
				// moves are still taken while the press lasts.
				if (!inside) {
					status = STATUS_NORMAL;
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (status == STATUS_PRESSED) {
				// Only a lift inside after a press on the button counts as a click.
				status = inside ? STATUS_RELEASED : STATUS_NORMAL;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public void cycle() {
		// The status is reset before the listener runs, so a listener that calls setStatus keeps
		// its value.
		if (status == STATUS_RELEASED) {
			status = STATUS_NORMAL;
			if (listener != null) {
				listener.actionPerformed(new XActionEvent(this));
			}
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// Drawn relative to the button's own origin, moved back by the anchor.
		float left = -anchorX * width;
		float top = -anchorY * height;
		if (imgs != null) {
			XTool.drawImage(canvas, imgs[status], left, top);
		}
		if (letterImg != null) {
			// Centred: on a 160-wide button a 60-wide letter starts 50 in.
			XTool.drawImage(canvas, letterImg, left + (width - letterImg.getWidth()) / 2.0f,
					top + (height - letterImg.getHeight()) / 2.0f);
		}
	}
}
