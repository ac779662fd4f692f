/*
 * A sprite that hands cycle and draw to an AnimationElement, so the element's animation must be
 * started before the sprite is cycled or drawn.
 */
package a5game.motion;

import a5game.lucidanimation.AnimationElement;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 播放动画的精灵，每次 cycle 推进一帧
 */
public class XAnimationSprite extends XSprite {

	protected AnimationElement animationElement;

	/**
	 * Leaves animationElement null for a subclass to set.
	 */
	protected XAnimationSprite() {
	}

	public XAnimationSprite(AnimationElement animationElement) {
		this.animationElement = animationElement;
	}

	public AnimationElement getAnimationElement() {
		return animationElement;
	}

	@Override
	public void cycle() {
		animationElement.cycle();
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		animationElement.draw(canvas, paint);
	}
}
