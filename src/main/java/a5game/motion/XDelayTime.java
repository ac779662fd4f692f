/*
 * A timed motion whose update does nothing, so it finishes after its duration without changing its
 * node.
 */
package a5game.motion;

/**
 * 等待，什么也不改变
 */
public class XDelayTime extends XFiniteTimeMotion {

	public XDelayTime(float duration) {
		super(duration);
	}

	@Override
	protected void update(float t) {
	}
}
