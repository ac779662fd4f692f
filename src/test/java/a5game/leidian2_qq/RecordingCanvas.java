package a5game.leidian2_qq;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what is drawn where, as text: an image by its height, a text by its top-left corner.
 * Robolectric measures text one unit a character.
 */
public class RecordingCanvas extends Canvas {

	public List<String> draws = new ArrayList<String>();

	@Override
	public void drawText(String text, float x, float y, Paint p) {
		draws.add(text + "@" + Math.round(x) + "," + Math.round(y + p.ascent()));
	}

	@Override
	public void drawBitmap(Bitmap b, float x, float y, Paint p) {
		draws.add(b.getHeight() + "@" + Math.round(x) + "," + Math.round(y));
	}

	@Override
	public void drawBitmap(Bitmap b, Rect src, Rect dst, Paint p) {
		draws.add(b.getHeight() + "@" + dst.left + "," + dst.top + " rows " + src.top + "-" + src.bottom);
	}

	@Override
	public void drawBitmap(Bitmap b, Rect src, RectF dst, Paint p) {
		draws.add("frame " + src.left);
	}
}
