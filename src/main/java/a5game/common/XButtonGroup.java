package a5game.common;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

public class XButtonGroup {

	private Vector<XButton> buttons = new Vector<XButton>();

	public void addButton(XButton button) {
		buttons.addElement(button);
	}

	public void removeAllButton() {
		buttons.removeAllElements();
	}

	/**
	 * Every button sees the event, so a pressed one also hears the release elsewhere. True when
	 * any of them took it.
	 */
	public boolean handleEvent(XMotionEvent event) {
		boolean taken = false;
		for (XButton button : buttons) {
			taken |= button.handleEvent(event);
		}
		return taken;
	}

	/**
	 * A listener may change the group, so this walks a copy.
	 */
	public void cycle() {
		for (XButton button : buttons.toArray(new XButton[buttons.size()])) {
			button.cycle();
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		for (XButton button : buttons) {
			button.visit(canvas, paint);
		}
	}
}
