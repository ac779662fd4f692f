/*
 * Holds one touch's action, time and position, converting the screen position to game coordinates
 * once through Common when built.
 */
package a5game.common;

import android.view.MotionEvent;

/**
 * 一次触屏，坐标已换成游戏坐标。MotionEvent 会被系统回收，所以这里把值拷下来。
 */
public class XMotionEvent {

	private int action;

	private long time;

	private float x, y;

	public XMotionEvent(MotionEvent event, long time) {
		action = event.getAction();
		// The time is passed in rather than read from the event.
		this.time = time;
		x = Common.convertToGameX(event.getX());
		y = Common.convertToGameY(event.getY());
	}

	public int getAction() {
		return action;
	}

	public long getTime() {
		return time;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * Lets callers overwrite the converted coordinates.
	 */
	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}
}
