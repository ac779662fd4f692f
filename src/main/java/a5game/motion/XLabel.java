/*
 * A text sprite that draws its string on each draw: it splits the string at newlines, wraps long
 * lines when a maximum width is set, and places the block by its anchor bits relative to the
 * node's origin. Lines are fontSize + lineSpace apart. Text size and colour are set on the shared
 * paint every time.
 */
package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

/**
 * 文字。anchor 用 Graphics 的位：1 水平居中，2 垂直居中，4 左，8 右，16 上，32 下；
 * 6 是左边垂直居中，3 是居中。设了最大宽度时按字折行，行间再加 lineSpace。
 */
public class XLabel extends XSprite {

	private String text;

	private int fontSize;

	private int anchor;

	private int color = 0xFFFFFFFF;

	private int lineSpace;

	private int maxWidth;

	public XLabel(String text, int fontSize, int anchor) {
		this.text = text;
		this.fontSize = fontSize;
		this.anchor = anchor;
	}

	public void setString(String text) {
		this.text = text;
	}

	public void setColor(int argb) {
		color = argb;
	}

	public void setLineSpace(int lineSpace) {
		this.lineSpace = lineSpace;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (text == null) {
			return;
		}
		paint.setTextSize(fontSize);
		paint.setColor(color);
		Vector<String> lines = new Vector<String>();
		for (String line : text.split("\n")) {
			// Wraps by characters: each line keeps the longest start that fits, but at least one
			// character, even one wider than maxWidth.
			while (maxWidth > 0 && line.length() > 1 && paint.measureText(line) > maxWidth) {
				int k = 1;
				while (k < line.length() && paint.measureText(line, 0, k + 1) <= maxWidth) {
					k++;
				}
				lines.addElement(line.substring(0, k));
				line = line.substring(k);
			}
			lines.addElement(line);
		}
		// The space after the last line is left out: 3 lines at 24 with spacing 12 give 3 * 36 -
		// 12 = 96.
		int height = lines.size() * (fontSize + lineSpace) - lineSpace;
		float y = 0;
		if ((anchor & 2) != 0) {
			y = -height / 2.0f;
		} else if ((anchor & 32) != 0) {
			y = -height;
		}
		for (String line : lines) {
			float width = paint.measureText(line);
			float x = 0;
			if ((anchor & 1) != 0) {
				x = -width / 2;
			} else if ((anchor & 8) != 0) {
				x = -width;
			}
			// Subtracting ascent, which is negative, moves the baseline down so the line's top
			// sits at y.
			canvas.drawText(line, x, y - paint.ascent(), paint);
			y += fontSize + lineSpace;
		}
	}
}
