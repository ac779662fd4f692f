/*
 * Starts the sequence on the target and restarts it on the same node each time it ends. The motion
 * itself never calls finish, so it stays in the running list until it is stopped.
 */
package a5game.motion;

/**
 * 一直重复一个序列，永不结束
 */
public class XRepeatForever extends XMotion {

	private XSequence sequence;

	public XRepeatForever(XSequence sequence) {
		this.sequence = sequence;
	}

	@Override
	public void start(XMotionNode node) {
		super.start(node);
		sequence.start(node);
	}

	@Override
	public void step(float dt) {
		sequence.step(dt);
		if (sequence.isDone()) {
			sequence.start(target);
		}
	}
}
