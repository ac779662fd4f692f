/*
 * Robolectric tests of engine widgets drawn onto a RecordingCanvas, which collects its draws as
 * strings: XLabel line wrapping, XAnimationSprite2 frame timing and XButton firing. The field
 * builds a GameDriver for each test, so every test runs with the game activity started.
 */
package a5game.leidian2_qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite2;
import a5game.motion.XLabel;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class EngineTest {

	private GameDriver d = new GameDriver();

	@Test
	public void aLabelWrapsAtItsMaxWidthAroundItsAnchor() {
		XLabel label = new XLabel("abcdefgh", 10, 3);
		label.setMaxWidth(4);
		label.setLineSpace(2);
		RecordingCanvas canvas = new RecordingCanvas();
		// The 8 characters wrap into two lines of 4. The x of -2 is half the width of 4, the y of
		// -11 is half of the 22-high block, and the second line sits 10 + 2 lower, at 1.
		label.draw(canvas, new Paint());
		// two lines of 10 with 2 between: 22 high, centred; each 4 wide
		assertEquals(List.of("abcd@-2,-11", "efgh@-2,1"), canvas.draws);
	}

	@Test
	public void anAnimationStepsThroughItsFramesAndLoops() {
		XAnimationSprite2 glow = new XAnimationSprite2("ui/jihuo_Compose.am",
				new Bitmap[] { Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888) });
		glow.getAnimationElement().startAnimation(0);
		RecordingCanvas canvas = new RecordingCanvas();
		// Each draw comes before its cycle, so draw i shows the state after i cycles. Draws 0 to 5
		// show frame 0, draws 6 to 11 show frame 1, and draw 12 loops back to frame 0.
		for (int i = 0; i < 13; i++) {
			glow.draw(canvas, null);
			glow.cycle();
		}
		// six cycles a frame: frame 0 is cut at x 0, frame 1 at x 400
		assertEquals("frame 0", canvas.draws.get(5));
		assertEquals("frame 400", canvas.draws.get(6));
		assertEquals("frame 0", canvas.draws.get(12));
	}

	private static XMotionEvent touch(int action, float x, float y) {
		return new XMotionEvent(MotionEvent.obtain(0, 0, action, x, y, 0), 0);
	}

	@Test
	public void aButtonFiresOnlyForADownAndUpOnIt() {
		Bitmap normal = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
		Bitmap pressed = Bitmap.createBitmap(100, 41, Bitmap.Config.ARGB_8888);
		// Normal, pressed, normal. The pressed image is 41 high, so the draw record shows which
		// image was used.
		XButton btn = XButton.createImgsButton(new Bitmap[] { normal, pressed, normal });
		btn.setPos(100, 100);
		final List<Object> fired = new ArrayList<Object>();
		btn.setActionListener(e -> fired.add(e.getSource()));

		// A down on the button is consumed and switches the button to its pressed image.
		assertTrue(btn.handleEvent(touch(MotionEvent.ACTION_DOWN, 150, 120)));
		RecordingCanvas canvas = new RecordingCanvas();
		btn.draw(canvas, null);
		assertEquals("41@0,0", canvas.draws.get(0));
		btn.handleEvent(touch(MotionEvent.ACTION_UP, 150, 120));
		// The listener is not called on the up itself but on the next cycle, with the button as
		// the event source.
		assertTrue(fired.isEmpty());
		btn.cycle();
		assertEquals(List.of(btn), fired);

		// released off the button: nothing
		btn.handleEvent(touch(MotionEvent.ACTION_DOWN, 150, 120));
		btn.handleEvent(touch(MotionEvent.ACTION_UP, 250, 120));
		btn.cycle();
		assertEquals(1, fired.size());

		btn.setVisible(false);
		// A hidden button does not consume the touch and returns false.
		assertFalse(btn.handleEvent(touch(MotionEvent.ACTION_DOWN, 150, 120)));
	}
}
