/*
 * End-to-end start-up tests in which the activity runs its loop under Robolectric and taps reach
 * game states through the screen-to-game conversion. One test runs on a 480x800 dp screen. The
 * other has no qualifier and gets the 320x480 game area, with its height scaled.
 */
package a5game.leidian2_qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import a5game.common.Common;
import a5game.common.MessageBox;
import a5game.leidian2.gamestate.GS_Peek;
import a5game.leidian2.gamestate.GS_Update;
import a5game.motion.XSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void startsRunsItsLoopAndRoutesTaps() {
		GameDriver d = new GameDriver();
		assertEquals(Common.VIEW_480800, Common.viewType);
		// At this size the image scale is 1, and taps use the same coordinates as on the hangar
		// layout.
		assertEquals(1.0f, Common.imageScale, 0);
		assertTrue(d.game.getCurGameState() instanceof GS_Peek);

		// The login reward's OK opens a box that grows in over the loop's frames.
		d.tap(240, 635);
		MessageBox box = GameDriver.box();
		XSprite messageSprite = (XSprite) GameDriver.field(box, MessageBox.class, "messageSprite");
		// Right after the tap the box is still scaling up; five ticks later its scale has reached
		// 1.
		assertTrue(messageSprite.getScaleX() < 1);
		d.tick(5);
		assertEquals(1.0f, messageSprite.getScaleX(), 0.001f);
		d.tap(100, 100);
		d.tick(5);
		// The tap away starts the box's close, and five more frames remove it.
		assertNull(GameDriver.box());

		d.tap(120, 530);
		assertTrue(d.game.getCurGameState() instanceof GS_Update);
	}

	@Test
	public void aNarrowScreenGetsTheSmallGameArea() {
		GameDriver d = new GameDriver();
		assertEquals(Common.VIEW_320480, Common.viewType);
		assertEquals(320, Common.viewWidth);
		assertEquals(480, Common.viewHeight);
		// Game y maps to screen y times 470/480, so 396 * 470 / 480 = 387.75, which is about the
		// 388 tapped below.
		assertEquals(470 / 480f, Common.viewScaleY, 0.0001f);

		// OK at (160, 396) in game units is at y 388 on the 470 px screen.
		d.tap(160, 388);
		assertNotNull(GameDriver.box());
		d.tick(5);
		d.tap(160, 100);
		d.tick(5);
		d.tap(80, 320);
		assertTrue(d.game.getCurGameState() instanceof GS_Update);
	}
}
