/*
 * Robolectric tests of MessageBox behaviour, mostly through Utilities, each on a freshly started
 * game. They cover how each touch type closes or ignores input, the yes or no result handed to a
 * delegate, the three-line and gift boxes, and text splitting. Most tests wait five frames after
 * showing a box so that its opening finishes before a tap, and five more after closing so that the
 * shrink completes.
 */
package a5game.leidian2_qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import a5game.common.MessageBox;
import a5game.common.MessageBoxDelegate;
import a5game.common.XActionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MessageBoxTest {

	private GameDriver d = new GameDriver();

	@Test
	public void aTapClosesATouchCloseBoxAfterItsShrink() {
		Utilities.showMessage("你好");
		d.tick(5);
		// The tap is far from the centre yet still closes the box, but only after the shrink, so
		// the box reads as open right after the tap.
		d.tap(50, 700);
		assertFalse(Utilities.isMessageClosed());
		d.tick(5);
		assertTrue(Utilities.isMessageClosed());
	}

	@Test
	public void theBackKeyClosesATouchCloseBox() {
		Utilities.showMessage("你好", true);
		d.tick(5);
		// The back key closes this box through the same shrink as a tap.
		d.back();
		d.tick(5);
		assertTrue(Utilities.isMessageClosed());
	}

	@Test
	public void aTouchUnableBoxIgnoresTapsAndBack() {
		// With false, neither taps nor back close the box, and back does not finish the activity
		// either.
		Utilities.showMessage("短信发送中", false);
		d.tick(5);
		d.tap(240, 400);
		d.back();
		d.tick(10);
		assertFalse(Utilities.isMessageClosed());
		assertFalse(d.game.isFinishing());
	}

	@Test
	public void confirmGivesYesOrNoToTheDelegateBeforeClosing() {
		final List<Integer> results = new ArrayList<Integer>();
		MessageBoxDelegate delegate = new MessageBoxDelegate() {
			public void onMessageBoxClose(MessageBox box) {
				// The delegate runs while the box is still open, before it is marked closed.
				assertFalse(box.isClosed());
				results.add(box.getResult());
			}
		};
		Utilities.showConfirmMessage("确定吗？", delegate, 7);
		d.tick(5);
		// This point answers yes and the one below answers no, which gives RESULT_YES and then
		// RESULT_NO.
		d.tap(156, 318);
		d.tick(5);
		assertTrue(Utilities.isMessageClosed());
		Utilities.showConfirmMessage("确定吗？", delegate, 7);
		d.tick(5);
		d.tap(324, 290);
		d.tick(5);
		assertTrue(Utilities.isMessageClosed());
		assertEquals(List.of(MessageBox.RESULT_YES, MessageBox.RESULT_NO), results);
	}

	@Test
	public void theThreeLineBoxShowsItsTexts() {
		Utilities.showMessage("恭喜获得", "10个", "水晶");
		d.tick(5);
		assertEquals("恭喜获得10个水晶", GameDriver.text(GameDriver.box()));
		assertEquals(MessageBox.TOUCH_CLOSE, GameDriver.box().touchType);
	}

	@Test
	public void aTapOnTheGiftBoxShowsWhatItGives() {
		Utilities.showMessage();
		MessageBox gift = GameDriver.box();
		// A longer wait of 25 frames before the tap on the gift box.
		d.tick(25);
		d.tap(240, 400);
		// The tap replaces the gift box with a new box that names the reward.
		assertNotSame(gift, GameDriver.box());
		assertEquals("恭喜获得“金山特权礼包”:20000水晶！", GameDriver.text(GameDriver.box()));
	}

	@Test
	public void theGiftBoxIsClosedAfterItsShrink() {
		// Built directly rather than through Utilities, so only this box's own closed flag is
		// checked.
		MessageBox gift = new MessageBox(MessageBox.TOUCH_CLOSEHUODONG);
		d.tick(25);
		// Fires the close button's action as a tap would.
		gift.actionPerformed(new XActionEvent(GameDriver.field(gift, MessageBox.class, "closehdBtn")));
		d.tick(5);
		assertTrue(gift.isClosed());
		Utilities.showMessage();
		// closeMessage on a shown gift box also closes it after the shrink.
		Utilities.closeMessage();
		d.tick(5);
		assertTrue(Utilities.isMessageClosed());
	}

	@Test
	public void setTextsEndsWhenNotEvenOneGlyphFits() {
		MessageBox box = new MessageBox("你好");
		// The expected split puts each glyph on its own line, and the call returns instead of
		// looping.
		box.setTexts(new String[] { "你好吗" });
		assertEquals(List.of("你", "好", "吗"), Arrays.asList((String[]) GameDriver.field(box, MessageBox.class, "text")));
	}
}
