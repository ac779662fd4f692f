/*
 * Static helpers for loading scaled images from assets, drawing bitmaps and filled rectangles, and
 * drawing random numbers. Loading combines Common.imageScale with an extra factor; the fill
 * methods share one Paint and set its colour on each call.
 */
package a5game.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public abstract class XTool {

	private static Paint fillPaint = new Paint();

	private static Random random = new Random();

	/**
	 * 从 assets 载入图片，按 Common.imageScale 缩放
	 */
	public static Bitmap createImage(String assetPath) {
		return createScaleNumImage(assetPath, 1.0f);
	}

	/**
	 * 载入图片，再多缩放 scale 倍
	 */
	public static Bitmap createScaleNumImage(String assetPath, float scale) {
		Bitmap img;
		try {
			// Reads through the game activity's assets; an IOException becomes an unchecked
			// exception naming the path.
			InputStream in = Common.getGame().getAssets().open(assetPath);
			img = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			throw new RuntimeException("无法载入图片 " + assetPath, e);
		}
		float s = Common.imageScale * scale;
		// At a combined scale of 1 the decoded bitmap is returned as is.
		if (s != 1.0f) {
			// Each side is rounded and kept at least 1 pixel: a 3-pixel side at 0.1 rounds to 0
			// and becomes 1.
			img = Bitmap.createScaledBitmap(img, Math.max(1, Math.round(img.getWidth() * s)),
					Math.max(1, Math.round(img.getHeight() * s)), true);
		}
		return img;
	}

	public static void drawImage(Canvas canvas, Bitmap img, float x, float y) {
		canvas.drawBitmap(img, x, y, null);
	}

	/**
	 * 画图片从 srcY 开始、宽 w 高 h 的一块到 (x, y)
	 */
	public static void drawTile(Canvas canvas, Bitmap img, int srcY, int w, int h, int x, int y) {
		// The source block always starts at column 0 and is drawn at the same size.
		canvas.drawBitmap(img, new Rect(0, srcY, w, srcY + h), new Rect(x, y, x + w, y + h), null);
	}

	public static void fillRect(Canvas canvas, float x, float y, float w, float h, int argb) {
		fillPaint.setColor(argb);
		canvas.drawRect(x, y, x + w, y + h, fillPaint);
	}

	public static void fillRect(Canvas canvas, float x, float y, float w, float h, int rgb, float alpha) {
		// Alpha 0.5 becomes 128 in the top byte, replacing any alpha in rgb.
		fillRect(canvas, x, y, w, h, (rgb & 0xFFFFFF) | (Math.round(alpha * 255) << 24));
	}

	/**
	 * 按权重随机取下标，例如 {50, 20, 20, 10} 有一半的机会取 0
	 */
	public static int getRndIndexInPercents(int[] percents) {
		int total = 0;
		for (int percent : percents) {
			total += percent;
		}
		// A total of 0, for example an empty array, makes nextInt throw IllegalArgumentException.
		int rnd = random.nextInt(total);
		int i = 0;
		// Walks down the weights: with {50, 20, 20, 10} and rnd 75, 75 → 25 at index 1, 25 → 5 at
		// index 2, and 5 < 20 returns 2.
		while (rnd >= percents[i]) {
			rnd -= percents[i];
			i++;
		}
		return i;
	}

	/**
	 * min 到 max 之间（含两端）的随机数
	 */
	public static int getNextRnd(int min, int max) {
		// Inclusive at both ends: (3, 5) draws nextInt(3) and returns 3, 4 or 5; max below min
		// makes nextInt throw.
		return min + random.nextInt(max - min + 1);
	}
}
