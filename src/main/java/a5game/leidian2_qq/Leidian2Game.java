/*
 * The Activity that runs the game. onCreate picks a 320x480 or 480x800 game view from the screen
 * width, sets the scales in Common, loads the data tables and player data, and starts on GS_Peek.
 * A Runnable on the main looper runs cycle at fixed delays between onResume and onPause. Each
 * cycle hands one queued touch first to Utilities and then to the current state, runs the
 * overlays, the state and the motions, and asks GameView to redraw. GameView queues touches into
 * Common and draws the state, then Utilities, in game coordinates.
 */
package a5game.leidian2_qq;

import a5game.common.Common;
import a5game.common.SmsSender;
import a5game.common.XMotionEvent;
import a5game.leidian2.gamestate.GS_Peek;
import a5game.leidian2.gamestate.GameState;
import a5game.leidian2.gamestate.UserData;
import a5game.motion.XMotion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.webnet.WebNetInterface;

/**
 * 游戏本身，Android 启动的 Activity。游戏画面是 480x800（屏幕宽 320 以下时 320x480），按屏幕
 * 大小缩放；游戏循环每 Common.INTERVAL_UPDATE 毫秒运行一次。
 */
public class Leidian2Game extends Activity {

	private GameState curGameState;

	/**
	 * Kept so setGamePreState can reach the screen that was left.
	 */
	private GameState preGameState;

	private GameView gameView;

	/**
	 * The main looper puts the loop on the same thread as touch input and drawing, so no locking
	 * is needed between them.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable loop = new Runnable() {
		public void run() {
			cycle();
			// The delay starts after each cycle, so the period is the cycle's own time plus
			// INTERVAL_UPDATE.
			handler.postDelayed(this, Common.INTERVAL_UPDATE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Screens 320 pixels wide or less use the small view.
		if (dm.widthPixels <= 320) {
			Common.viewType = Common.VIEW_320480;
			Common.viewWidth = 320;
			Common.viewHeight = 480;
		} else {
			Common.viewType = Common.VIEW_480800;
			Common.viewWidth = 480;
			Common.viewHeight = 800;
		}
		// X and Y are scaled separately to fill the screen: 720x1280 on the large view gives 1.5
		// and 1.6.
		Common.viewScaleX = (float) dm.widthPixels / Common.viewWidth;
		Common.viewScaleY = (float) dm.heightPixels / Common.viewHeight;
		// Images are made for 480 wide: 1 on the large view and 320 / 480 ≈ 0.667 on the small
		// one.
		Common.imageScale = Common.viewWidth / 480.0f;
		// Set before loading, because the loaders reach the assets and preferences through
		// Common.getGame.
		Common.setGame(this);
		try {
			Leidian2Data.load();
		} catch (Exception e) {
			throw new RuntimeException("无法载入游戏数据", e);
		}
		UserData.loadGameData();
		Utilities.init();
		// SmsSender receives the web-net events.
		WebNetInterface.SetWebNetEvent(SmsSender.sharedInstance());

		gameView = new GameView(this);
		setContentView(gameView);
		setGameState(new GS_Peek());
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(loop);
	}

	@Override
	protected void onPause() {
		// Stops the loop so no cycles run while paused; onResume posts it again.
		handler.removeCallbacks(loop);
		super.onPause();
	}

	/**
	 * 游戏循环的一个周期
	 */
	private void cycle() {
		Common.processTouchEvent();
		XMotionEvent event = Common.getLastEvent();
		// Utilities sees the touch first; the state gets it only if Utilities did not take it.
		if (event != null && !Utilities.handleEvent(event)) {
			curGameState.handleEvent(event);
		}
		// Cleared whether or not the touch was handled, so it is not handled again next cycle.
		Common.clearLastEvent();
		Utilities.cycle();
		// A state switched during the calls above is the one cycled here.
		curGameState.cycle();
		XMotion.cycleMotions();
		// Only schedules onDraw; drawing happens later on the same thread.
		gameView.invalidate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same order as touches: Utilities first, then the state, then the Activity's default
		// handling.
		if (Utilities.handleKeyDown(keyCode, event) || curGameState.handleKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setGameState(GameState state) {
		// The state takes effect from the next call that reads curGameState, including the rest of
		// the current cycle.
		preGameState = curGameState;
		curGameState = state;
	}

	public void setGameState(GameState state, byte st) {
		state.setState(st);
		setGameState(state);
	}

	public GameState getCurGameState() {
		return curGameState;
	}

	public GameState getPreGameState() {
		return preGameState;
	}

	/**
	 * 设置前一个状态的字节状态
	 */
	public void setGamePreState(byte st) {
		// Does nothing before the second state is set.
		if (preGameState != null) {
			preGameState.setState(st);
		}
	}

	private class GameView extends View {

		private Paint paint = new Paint();

		GameView(Context context) {
			super(context);
			paint.setAntiAlias(true);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Touches are only queued here; they are handled in cycle.
			Common.addMotionEvent(event, event.getEventTime());
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.save();
			// Scaling before translating makes viewOffX and viewOffY game units.
			canvas.scale(Common.viewScaleX, Common.viewScaleY);
			canvas.translate(Common.viewOffX, Common.viewOffY);
			curGameState.draw(canvas, paint);
			// Drawn after the state, so overlays appear on top.
			Utilities.draw(canvas, paint);
			canvas.restore();
		}
	}
}
