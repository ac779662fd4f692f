/*
 * Tests three helpers of Utilities under Robolectric on a 480 by 800 dp screen: the achievement
 * pop queue, fading tips, and drawRectBg's tiling. Each test reads a static Utilities vector
 * through GameDriver.field and moves time on with GameDriver.tick, so every assertion depends on
 * how many ticks have run so far. RecordingCanvas turns each draw into text, so a draw sequence
 * can be compared as a list of strings.
 */
package a5game.leidian2_qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a5game.common.FadeOutTip;
import a5game.leidian2.gamestate.UserData;
import a5game.leidian2.ui.object.AchievementPop;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class UtilitiesTest {

	/**
	 * The first test restarts this driver to check that earned achievement flags outlast a
	 * restart.
	 */
	private GameDriver d = new GameDriver();

	@SuppressWarnings("unchecked")
	private static <T> Vector<T> vector(String name) {
		return (Vector<T>) GameDriver.field(null, Utilities.class, name);
	}

	@Test
	public void achievementPopsShowOnceAreSavedAndQueue() {
		Vector<AchievementPop> pops = vector("achPops");
		Utilities.showAchPop(13);
		Utilities.showAchPop(14);
		// The repeated 13 and the ids -1 and 30 add no pop, which is why the queue holds only two.
		Utilities.showAchPop(13);
		Utilities.showAchPop(-1);
		Utilities.showAchPop(30);
		assertEquals(2, pops.size());
		AchievementPop first = pops.get(0), second = pops.get(1);
		d.tick(1);
		assertTrue(first.getVisible());
		assertFalse(second.getVisible());
		// After 60 more ticks the first pop has left the queue and the second shows. After another
		// 60 ticks both are gone.
		d.tick(60);
		assertEquals(List.of(second), pops);
		assertTrue(second.getVisible());
		d.tick(60);
		assertTrue(pops.isEmpty());

		d.restart();
		assertTrue(UserData.bAchievements[13] && UserData.bAchievements[14]);
	}

	@Test
	public void fadeOutTipsFadeAndGo() {
		Vector<FadeOutTip> tips = vector("fadeOutTips");
		// Empty and null texts make no tip.
		Utilities.showFadeOutTip("");
		Utilities.showFadeOutTip(null);
		assertTrue(tips.isEmpty());
		Utilities.showFadeOutTip("提示");
		FadeOutTip tip = tips.get(0);
		d.tick(20);
		// The alpha is the top byte of XLabel's color, so 20 ticks in, the tip should be partly
		// faded.
		int alpha = (Integer) GameDriver.field(tip, a5game.motion.XLabel.class, "color") >>> 24;
		assertTrue(alpha > 0 && alpha < 255);
		assertFalse(tip.isDone());
		d.tick(30);
		assertTrue(tips.isEmpty());
	}

	@Test
	public void drawRectBgTilesTheMiddle() {
		Bitmap top = Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888);
		Bitmap mid = Bitmap.createBitmap(50, 25, Bitmap.Config.ARGB_8888);
		Bitmap bottom = Bitmap.createBitmap(50, 21, Bitmap.Config.ARGB_8888);
		RecordingCanvas canvas = new RecordingCanvas();
		// With only two images, nothing is drawn.
		Utilities.drawRectBg(canvas, new Bitmap[] { top, mid }, 5, 10, 100, null);
		assertTrue(canvas.draws.isEmpty());

		// height 100, top 20, bottom 21, middle 25: two whole middles, 9 rows tiled, bottom at y+79
		Utilities.drawRectBg(canvas, new Bitmap[] { top, mid, bottom }, 5, 10, 100, null);
		assertEquals(List.of("20@5,10", "25@5,30", "25@5,55", "25@5,80 rows 0-9", "21@5,89"), canvas.draws);
	}
}
