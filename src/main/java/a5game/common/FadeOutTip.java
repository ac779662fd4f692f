/*
 * Draws a centred line of text that fades from opaque white to fully transparent over 1.5 seconds,
 * and reports through isDone when the fade is over.
 */
package a5game.common;

import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;

/**
 * 渐隐的提示文字：1.5 秒内由不透明变为透明，之后 isDone()。
 */
public class FadeOutTip extends XLabel {

	private XFiniteTimeMotion fadeOut;

	public FadeOutTip(String text) {
		super(text, Common.viewType == Common.VIEW_320480 ? 16 : 24, 3);
		fadeOut = new XFiniteTimeMotion(1.5f) {
			@Override
			protected void update(float t) {
				// The alpha goes in the top byte over white: at t = 0.5, round(127.5) = 128 gives
				// 0x80FFFFFF.
				setColor((Math.round((1 - t) * 255) << 24) | 0xFFFFFF);
			}
		};
		runMotion(fadeOut);
	}

	public boolean isDone() {
		return fadeOut.isDone();
	}
}
