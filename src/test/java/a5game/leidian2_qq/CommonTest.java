/*
 * Robolectric tests for Common's touch sampling and for its conversion between game and screen
 * coordinates. add hands a built MotionEvent to Common.addMotionEvent and then recycles it. sample
 * clears the last event, processes the queue and returns what Common kept, or null. The view scale
 * and offsets are static, so each test sets the ones it needs, and resetTheView zeroes the offsets
 * afterwards.
 */
package a5game.leidian2_qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import a5game.common.Common;
import a5game.common.XMotionEvent;

import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

	private static void add(int action, long time, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, time, action, x, y, 0);
		Common.addMotionEvent(e, time);
		e.recycle();
	}

	private static XMotionEvent sample() {
		Common.clearLastEvent();
		Common.processTouchEvent();
		return Common.getLastEvent();
	}

	@After
	public void resetTheView() {
		Common.viewOffX = Common.viewOffY = 0;
	}

	@Test
	public void touchSamplingKeepsTheEventThatMatters() {
		// A scale of 1 keeps the sampled coordinates equal to the raw ones in this test.
		Common.viewScaleX = Common.viewScaleY = 1;

		add(MotionEvent.ACTION_DOWN, 1000, 10, 10);
		add(MotionEvent.ACTION_MOVE, 1100, 20, 20);
		add(MotionEvent.ACTION_UP, 1110, 30, 30);
		// Down, move and up are queued before a single sample, and only the up is kept.
		assertEquals(MotionEvent.ACTION_UP, sample().getAction());

		add(MotionEvent.ACTION_MOVE, 1200, 40, 40);
		add(MotionEvent.ACTION_DOWN, 1210, 100, 100);
		// A down queued after a move is kept over that move.
		assertEquals(MotionEvent.ACTION_DOWN, sample().getAction());

		// within 50 ms of the down: dropped
		add(MotionEvent.ACTION_MOVE, 1250, 150, 150);
		assertNull(sample());

		// x moved under 5 px: it keeps the last x
		add(MotionEvent.ACTION_MOVE, 1260, 104, 120);
		XMotionEvent move = sample();
		// The kept x is 100, from the earlier down, while y moved by 20 and is taken as 120.
		assertEquals(100, move.getX(), 0);
		assertEquals(120, move.getY(), 0);

		// 50 ms after the last move taken: kept
		add(MotionEvent.ACTION_MOVE, 1309, 200, 200);
		// 1309 is 49 ms after the move at 1260, so it is dropped; 1310 is 50 ms after it, so it is
		// taken.
		assertNull(sample());
		add(MotionEvent.ACTION_MOVE, 1310, 200, 200);
		assertEquals(200, sample().getX(), 0);
	}

	@Test
	public void gameAndScreenCoordinatesConvertBothWays() {
		Common.viewOffX = 10;
		Common.viewOffY = -20;
		Common.viewScaleX = 2;
		Common.viewScaleY = 0.5f;
		// Game to screen is (game + offset) * scale: (100 + 10) * 2 = 220 and (100 - 20) * 0.5 =
		// 40. Sizes use the scale only: 30 * 2 = 60 and 30 / 0.5 = 60.
		assertEquals(220, Common.convertToTargetX(100), 0);
		assertEquals(40, Common.convertToTargetY(100), 0);
		assertEquals(100, Common.convertToGameX(220), 0);
		assertEquals(100, Common.convertToGameY(40), 0);
		assertEquals(60, Common.convertToTargetWidth(30), 0);
		assertEquals(60, Common.convertToGameHeight(30), 0);

		MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 220, 40, 0);
		// XMotionEvent turns the screen point (220, 40) back into game units (100, 100).
		XMotionEvent xe = new XMotionEvent(e, 0);
		assertEquals(100, xe.getX(), 0);
		assertEquals(100, xe.getY(), 0);
	}
}
