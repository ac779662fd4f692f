/*
 * Timed motion: step adds the elapsed seconds, turns them into progress t from 0 to 1, calls
 * update(t), and finishes once t reaches 1.
 */
package a5game.motion;

/**
 * 有时长（秒）的动作
 */
public abstract class XFiniteTimeMotion extends XMotion {

	protected float duration;

	private float elapsed;

	public XFiniteTimeMotion(float duration) {
		this.duration = duration;
	}

	@Override
	public void start(XMotionNode node) {
		super.start(node);
		// Reset on every start, so the same motion can run again.
		elapsed = 0;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		// With duration 1.5 and 0.75 elapsed, t is 0.5; a duration of 0 or less gives 1 at once.
		float t = duration > 0 ? Math.min(1.0f, elapsed / duration) : 1.0f;
		update(t);
		if (t >= 1.0f) {
			// update(1) has already run, so the final state is always applied before finishing.
			finish();
		}
	}

	/**
	 * t 从 0 走到 1
	 */
	protected abstract void update(float t);
}
