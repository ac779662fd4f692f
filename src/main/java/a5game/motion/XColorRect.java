/*
 * A filled rectangle sprite with its own colour, anchored at its top-left corner, whose alpha can
 * be changed without touching the RGB.
 */
package a5game.motion;

import a5game.common.XTool;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 纯色矩形，位置是左上角
 */
public class XColorRect extends XSprite {

	private int width, height;

	private int color;

	public XColorRect(float x, float y, int width, int height, int argb) {
		setAnchorPoint(0, 0);
		setPos(x, y);
		this.width = width;
		this.height = height;
		color = argb;
	}

	public void setAlpha(float alpha) {
		// Replaces only the alpha: 0.25 gives round(63.75) = 64 in the top byte.
		color = (color & 0xFFFFFF) | (Math.round(alpha * 255) << 24);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// Drawn at the node's origin, which is its top-left since the anchor is (0, 0).
		XTool.fillRect(canvas, 0, 0, width, height, color);
	}
}
