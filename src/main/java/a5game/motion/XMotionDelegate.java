package a5game.motion;

public interface XMotionDelegate {

	/**
	 * A motion that has a delegate calls this when it finishes, with the node it ran on; a step
	 * inside a sequence calls it too.
	 */
	public void onMotionFinish(XMotion motion, XMotionNode node);
}
