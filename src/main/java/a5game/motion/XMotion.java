/*
 * Keeps one static list of running motions and advances each of them by a fixed time step once per
 * game cycle. run starts a motion on a node and adds it to the list, and stop removes every motion
 * aimed at a node. cycleMotions steps each motion and drops it once finish has set its done flag;
 * finish also notifies the delegate.
 */
package a5game.motion;

import a5game.common.Common;

import java.util.Vector;

/**
 * 动作基类。运行中的动作由游戏循环每个周期推进一帧（Common.INTERVAL_UPDATE 毫秒），所以没有
 * View 绘制时动作也照样进行。
 */
public abstract class XMotion {

	private static Vector<XMotion> runningMotions = new Vector<XMotion>();

	public int tag;

	protected XMotionNode target;

	private XMotionDelegate delegate;

	private boolean bDone;

	public void setDelegate(XMotionDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * Clears the done flag, so the same object can be started again; XRepeatForever does this with
	 * its sequence.
	 */
	public void start(XMotionNode node) {
		target = node;
		bDone = false;
	}

	/**
	 * 推进 dt 秒
	 */
	public abstract void step(float dt);

	public boolean isDone() {
		return bDone;
	}

	protected void finish() {
		bDone = true;
		if (delegate != null) {
			delegate.onMotionFinish(this, target);
		}
	}

	static void run(XMotion motion, XMotionNode node) {
		motion.start(node);
		runningMotions.addElement(motion);
	}

	static void stop(XMotionNode node) {
		// Walks backwards so that removing an element does not shift the elements still to be
		// checked.
		for (int i = runningMotions.size() - 1; i >= 0; i--) {
			if (runningMotions.elementAt(i).target == node) {
				runningMotions.removeElementAt(i);
			}
		}
	}

	/**
	 * 游戏循环每个周期调用一次。A delegate may start or stop motions meanwhile, so this walks a
	 * copy and skips motions stopped during the pass.
	 */
	public static void cycleMotions() {
		// Converts milliseconds to seconds; a 50 ms interval would give a dt of 0.05.
		float dt = Common.INTERVAL_UPDATE / 1000.0f;
		XMotion[] motions = runningMotions.toArray(new XMotion[runningMotions.size()]);
		for (XMotion motion : motions) {
			if (runningMotions.contains(motion)) {
				motion.step(dt);
				if (motion.isDone()) {
					runningMotions.removeElement(motion);
				}
			}
		}
	}
}
