/*
 * Plays one animation from an AnimationFile using a set of bitmaps. startAnimation picks the
 * animation, cycle counts ticks and advances frames, and draw cuts the current frame from its
 * bitmap and places it at its offset. startAnimation must run before the first cycle or draw.
 */
package a5game.lucidanimation;

import a5game.common.Common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 用一组图片播放动画文件里的一个动画。图片已按 Common.imageScale 缩放，帧的坐标也随之缩放。
 */
public class AnimationElement {

	private AnimationFile file;

	private Bitmap[] images;

	/**
	 * Element 0 is the ticks each frame stays; the rest are indexes into file.frames.
	 */
	private int[] animation;

	private int frameIndex;

	private int frameTime;

	public AnimationElement(AnimationFile file, Bitmap[] images) {
		this.file = file;
		this.images = images;
	}

	public void startAnimation(int id) {
		animation = file.animations[id];
		frameIndex = 0;
		frameTime = 0;
	}

	/**
	 * 推进一个周期，到最后一帧后从头循环
	 */
	public void cycle() {
		frameTime++;
		if (frameTime >= animation[0]) {
			frameTime = 0;
			// Wraps over the frame count: for {3, 7, 8, 9} each of frames 7, 8, 9 lasts 3 cycles,
			// and index 2 goes back to 0.
			frameIndex = (frameIndex + 1) % (animation.length - 1);
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		// The +1 skips the tick count in animation[0].
		int[] frame = file.frames[animation[frameIndex + 1]];
		float scale = Common.imageScale;
		// A frame is {image, x, y, width, height, offset x, offset y} in 480x800 units, so it is
		// scaled to match the scaled bitmaps: x 30 becomes 20 on the small view.
		Rect src = new Rect(Math.round(frame[1] * scale), Math.round(frame[2] * scale),
				Math.round((frame[1] + frame[3]) * scale), Math.round((frame[2] + frame[4]) * scale));
		RectF dst = new RectF(frame[5] * scale, frame[6] * scale, (frame[5] + frame[3]) * scale,
				(frame[6] + frame[4]) * scale);
		canvas.drawBitmap(images[frame[0]], src, dst, null);
	}
}
