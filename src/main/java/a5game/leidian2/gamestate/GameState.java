/*
 * Base of every screen. A state owns a layer of sprites that is drawn over a dark blue fill, and a
 * button group that receives touches and is cycled. addLabel and addButton put their nodes in the
 * layer, and buttons also in the group with this state as listener, so subclasses receive every
 * button click in actionPerformed. Subclasses that override cycle must call super.cycle for clicks
 * to fire.
 */
package a5game.leidian2.gamestate;

import a5game.common.Common;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.leidian2_qq.Utilities;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

/**
 * 游戏状态：Leidian2Game 当前和前一个状态的类型。每个状态带一个字节状态，由
 * setState(byte)、setGameState(state, byte) 和 setGamePreState(byte) 设置。
 */
public abstract class GameState implements XActionListener {

	/**
	 * A per-screen value that Leidian2Game can set before or after the switch; its meaning is up
	 * to each subclass.
	 */
	protected byte state;

	protected XSprite layer = new XSprite();

	/**
	 * Buttons are drawn through layer, not through the group's draw.
	 */
	protected XButtonGroup buttonGroup = new XButtonGroup();

	// 按钮的普通、按下、松开图，所有按钮共用
	private Bitmap[] btnImgs;

	protected int fontSize = Common.viewType == Common.VIEW_320480 ? 16 : 24;

	public void setState(byte st) {
		state = st;
	}

	public byte getState() {
		return state;
	}

	public void cycle() {
		buttonGroup.cycle();
	}

	public void draw(Canvas canvas, Paint paint) {
		Common.fillView(canvas, Utilities.DARK_BLUE_COLOR);
		layer.visit(canvas, paint);
	}

	public void handleEvent(XMotionEvent event) {
		// Whether a button took the touch is not used here.
		buttonGroup.handleEvent(event);
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// By default no key is consumed, so Leidian2Game passes it on.
		return false;
	}

	/**
	 * 文字左上角在 (x, y)
	 */
	protected XLabel addLabel(float x, float y) {
		// Anchor 4 | 16 is left and top.
		XLabel label = new XLabel("", fontSize, 4 | 16);
		label.setPos(x, y);
		label.setLineSpace(fontSize / 2);
		layer.addChild(label);
		return label;
	}

	/**
	 * 带文字的按钮，左上角在 (x, y)
	 */
	protected XButton addButton(String word, float x, float y) {
		// Loaded on the first addButton of each state; the released image reuses the normal one.
		if (btnImgs == null) {
			Bitmap normalImg = XTool.createImage("ui/smsBtn0.png");
			btnImgs = new Bitmap[] { normalImg, XTool.createImage("ui/smsBtn1.png"), normalImg };
		}
		XButton btn = XButton.createImgsButton(btnImgs);
		btn.setPos(x, y);
		XLabel label = new XLabel(word, fontSize, 3);
		// Centred with anchor 3 on the button's middle, in coordinates relative to the button's
		// top-left.
		label.setPos(btn.getWidth() >> 1, btn.getHeight() >> 1);
		btn.addChild(label);
		btn.setActionListener(this);
		buttonGroup.addButton(btn);
		layer.addChild(btn);
		return btn;
	}
}
