/*
 * Holds the game's shared static state: the view offset and scale that map between game and screen
 * coordinates, the current game object, and a queue of touch events. Input code calls
 * addMotionEvent, each update calls processTouchEvent to reduce the queued batch to one event, and
 * game code reads it with getLastEvent and may drop it with clearLastEvent. The last accepted
 * coordinates and the time of the last down or accepted move persist across batches, so how a
 * batch is filtered depends on earlier ones.
 */
package a5game.common;

import a5game.leidian2_qq.Leidian2Game;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

public abstract class Common {
	
	public static final byte VIEW_480800 = 0;
	public static final byte VIEW_320480 = 1;
	// 主屏幕的偏移量
	public static int viewOffX, viewOffY;
	public static float viewScaleX = 1.0f, viewScaleY = 1.0f;
	public static float imageScale;
	public static int viewWidth, viewHeight;
	public static byte viewType;
	public static final int INTERVAL_UPDATE = 33;

	// 触屏事件
	private static final int ACTION_DOWN_INTERVAL = 50;
	
	private static final float MOVE_CHECK_RANGE = 5.0f;

	private static XMotionEvent lastEvent;
	private static Vector<XMotionEvent> xMotionEventSet = new Vector<XMotionEvent>();

	/**
	 * Time of the last down or accepted move; a move is taken only 50 ms or more after it.
	 */
	private static long touchDownTime;

	private static float lastEventX, lastEventY;

	private static Leidian2Game game;

	// 坐标转换，游戏坐标与屏幕坐标互相转换
	public static float convertToTargetX(float x) {
		// Game to screen applies the offset first, then the scale: with viewOffX 10 and viewScaleX
		// 1.5, x 100 maps to 165, and convertToGameX(165) gives 100 back.
		return ((viewOffX + x) * viewScaleX);
	}

	public static float convertToTargetY(float y) {
		return ((viewOffY + y) * viewScaleY);
	}

	
	public static float convertToTargetWidth(float width) {
		return (width * viewScaleX);
	}
	
	public static float convertToTargetHeight(float height) {
		return (height * viewScaleY);
	}
	
	public static float convertToGameX(float x) {
		return (x / viewScaleX - viewOffX);
	}

	public static float convertToGameY(float y) {
		return (y / viewScaleY - viewOffY);
	}

	public static float convertToGameWidth(float width) {
		return (width / viewScaleX);
	}

	public static float convertToGameHeight(float height) {
		return (height / viewScaleY);
	}

	public static void addMotionEvent(MotionEvent event, long time) {
		xMotionEventSet.addElement(new XMotionEvent(event, time));
	}

	/**
	 * 触屏采样，排除时间间隔过近的点击
	 */
	public static void processTouchEvent() {
		if (xMotionEventSet.isEmpty())
			return;

		XMotionEvent upEvent = null, downEvent = null, moveEvent = null;
		// Scans the whole batch; for each action type the latest event in the batch wins.
		for (int i = 0; i < xMotionEventSet.size(); i++) {
			XMotionEvent event = xMotionEventSet.elementAt(i);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				upEvent = event;
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touchDownTime = event.getTime();
				downEvent = event;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (event.getTime() - touchDownTime >= ACTION_DOWN_INTERVAL) {
					touchDownTime = event.getTime();
			
					float newX = event.getX();
					float newY = event.getY();
			
					// Movement under 5 px on an axis snaps back to the last accepted coordinate:
					// with lastEventX 100, x 103 becomes 100, while x 106 is kept.
					if (Math.abs(newX - lastEventX) < MOVE_CHECK_RANGE) {
						newX = lastEventX;
					}
			
					if (Math.abs(newY - lastEventY) < MOVE_CHECK_RANGE) {
						newY = lastEventY;
					}
			
					// The snapped values are written into the queued event itself.
					event.setX(newX);
					event.setY(newY);
					moveEvent = event;
				}
			}
		}

		// An up outranks a down, which outranks a move, so a tap that lands inside one batch is
		// reported as its release.
		if (upEvent != null) {
			setLastEvent(upEvent);
		} else if (downEvent != null) {
			setLastEvent(downEvent);
		} else {
			// If no move passed the 50 ms check, this is null and the previous lastEvent is kept.
			setLastEvent(moveEvent);
		}

		xMotionEventSet.removeAllElements();
	}

	private static void setLastEvent(XMotionEvent event) {
		if(event != null) {
			lastEvent = event;
			lastEventX = lastEvent.getX();
			lastEventY = lastEvent.getY();
		}
	}

	public static XMotionEvent getLastEvent() {
		return lastEvent;
	}

	public static void clearLastEvent() {
		lastEvent = null;
	}

	public static void setGame(Leidian2Game g) {
		game = g;
	}

	public static Leidian2Game getGame() {
		return game;
	}

	public static void fillView(Canvas canvas,int color){
		XTool.fillRect(canvas, 0, 0, viewWidth,viewHeight, color);
	}

}
