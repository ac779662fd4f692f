package a5game.leidian2_qq;

import static org.robolectric.Shadows.shadowOf;

import a5game.common.Common;
import a5game.common.MessageBox;
import a5game.leidian2.gamestate.UserData;
import a5game.motion.XLabel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.webnet.WebNetInterface;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The device's part for the tests and the start command: it starts Leidian2Game under
 * Robolectric and gives it touches, the back key and the clock.
 */
public class GameDriver {

	public ActivityController<Leidian2Game> controller;

	public Leidian2Game game;

	private long downTime;

	public GameDriver() {
		// The process lives on between tests: billing answers unpaid again, and a box left open
		// by an earlier test goes.
		WebNetInterface.SetSMSResult(WebNetInterface.SMS_UNPAID);
		Utilities.closeMessage();
		start();
		tick(10);
	}

	public void start() {
		controller = Robolectric.buildActivity(Leidian2Game.class).setup();
		game = controller.get();
	}

	/** Stops the game and starts it again, as a player reopening it. */
	public void restart() {
		controller.pause().stop().destroy();
		start();
	}

	public void tick(int frames) {
		for (int i = 0; i < frames; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Common.INTERVAL_UPDATE));
		}
	}

	private View view() {
		return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	/** Down, a frame, up, a frame, in screen pixels. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		tick(1);
		touch(MotionEvent.ACTION_UP, x, y);
		tick(1);
	}

	public void back() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tick(1);
	}

	/** Taps OK on the login reward, then closes its message. */
	public void takeLoginAward() {
		tap(240, 635);
		tick(5);
		tap(240, 400);
		tick(5);
	}

	public void shot(String name) throws Exception {
		View v = view();
		Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bmp));
		FileOutputStream out = new FileOutputStream("target/" + name + ".png");
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	public static Object field(Object obj, Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(obj);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static MessageBox box() {
		return (MessageBox) field(null, Utilities.class, "messageBox");
	}

	/** The text of a MessageBox's labels, joined. */
	public static String text(MessageBox box) {
		String s = "";
		for (String name : new String[] { "label", "label1", "label2" }) {
			XLabel label = (XLabel) field(box, MessageBox.class, name);
			if (label != null) {
				s += field(label, XLabel.class, "text");
			}
		}
		return s;
	}

	public String describe() {
		int achievements = 0;
		for (boolean b : UserData.bAchievements) {
			achievements += b ? 1 : 0;
		}
		MessageBox box = box();
		return game.getCurGameState().getClass().getSimpleName() + " 状态" + game.getCurGameState().getState()
				+ (box == null ? "" : " 对话框 " + box.getClass().getSimpleName() + " " + text(box))
				+ " | 水晶 " + UserData.gameGold + "/" + UserData.gameGoldTotal + " 必杀 " + UserData.bombNum
				+ " 护盾 " + UserData.transNum + " 生命 " + UserData.planeHp + " 战机 " + UserData.curplaneId
				+ " 等级 " + UserData.crystalLevel + UserData.wingmanLevel + UserData.planeLevel
				+ UserData.ballisticLevel + UserData.transLevel + UserData.bombLevel + " 登录 "
				+ UserData.loginIndex + " 成就 " + achievements;
	}
}
