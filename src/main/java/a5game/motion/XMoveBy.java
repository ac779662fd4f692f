/*
 * Moves the target by a fixed offset over a duration, linearly in the progress t that is passed to
 * update.
 */
package a5game.motion;

public class XMoveBy extends XFiniteTimeMotion {

	private float startX, startY;

	private float deltaX, deltaY;

	public XMoveBy(float duration, float dx, float dy) {
		super(duration);
		deltaX = dx;
		deltaY = dy;
	}

	@Override
	public void start(XMotionNode node) {
		super.start(node);
		// The start point is read here rather than in the constructor, so the offset applies from
		// wherever the node is when the move begins.
		startX = node.getPosX();
		startY = node.getPosY();
	}

	@Override
	protected void update(float t) {
		target.setPos(startX + deltaX * t, startY + deltaY * t);
	}
}
