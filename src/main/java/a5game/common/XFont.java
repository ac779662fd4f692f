/*
 * Measures how wide a string is in pixels at a given text size, rounded to a whole pixel.
 */
package a5game.common;

import android.graphics.Paint;

public class XFont {

	private Paint paint = new Paint();

	public XFont(int size) {
		paint.setTextSize(size);
	}

	public int stringWidth(String str) {
		return Math.round(paint.measureText(str));
	}
}
