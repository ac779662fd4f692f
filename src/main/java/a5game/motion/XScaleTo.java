/*
 * Scales the target's x and y from the values they have at start to fixed end values, linearly in
 * t.
 */
package a5game.motion;

public class XScaleTo extends XFiniteTimeMotion {

	private float startScaleX, startScaleY;

	private float endScaleX, endScaleY;

	public XScaleTo(float duration, float sx, float sy) {
		super(duration);
		endScaleX = sx;
		endScaleY = sy;
	}

	@Override
	public void start(XMotionNode node) {
		super.start(node);
		startScaleX = node.getScaleX();
		startScaleY = node.getScaleY();
	}

	@Override
	protected void update(float t) {
		// For example, a start of 0.5, an end of 1 and a t of 0.4 give 0.5 + 0.5 * 0.4 = 0.7.
		target.setScaleX(startScaleX + (endScaleX - startScaleX) * t);
		target.setScaleY(startScaleY + (endScaleY - startScaleY) * t);
	}
}
