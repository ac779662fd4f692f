/*
 * Runs finite-time motions one after another on the same node. Its duration is the sum of theirs.
 * step advances only the current child. When that child is done, the next one starts from the
 * node's state at that moment, and after the last child the sequence finishes itself.
 */
package a5game.motion;

/**
 * 依次执行的动作，每一步至少占一帧
 */
public class XSequence extends XFiniteTimeMotion {

	private XFiniteTimeMotion[] motions;

	private int index;

	public XSequence(XFiniteTimeMotion[] motions) {
		// Starts at zero and adds each child's duration, so children of 1 s and 0.5 s give 1.5 s.
		super(0);
		this.motions = motions;
		for (XFiniteTimeMotion motion : motions) {
			duration += motion.duration;
		}
	}

	@Override
	public void start(XMotionNode node) {
		super.start(node);
		index = 0;
		// Needs a non-empty array, because the first child is started straight away.
		motions[0].start(node);
	}

	@Override
	public void step(float dt) {
		XFiniteTimeMotion motion = motions[index];
		motion.step(dt);
		if (motion.isDone()) {
			index++;
			if (index < motions.length) {
				motions[index].start(target);
			} else {
				finish();
			}
		}
	}

	@Override
	protected void update(float t) {
	}
}
