package com.brivevik.BuxomBertha;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evsalin.sdk.lib.and.EvsalinAdStart;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the device's part for the app under Robolectric: screen size, media player, activity
 * stack (the launcher, the activity it starts, the return to it), the frames that the game's
 * Timer asks for, touches and keys.
 */
class Host {
	static final Map<Integer, String> QUALIFIERS = Map.of(320, "w240dp-h320dp-mdpi", 480, "w213dp-h320dp-hdpi",
			800, "w240dp-h400dp-xhdpi", 854, "w240dp-h427dp-xhdpi", 1280, "w288dp-h512dp-400dpi");

	ActivityController<EvsalinAdStart> ad;
	ActivityController<BuxomBerthaActivity> game;
	View view;
	Bitmap screen;

	Host(int height) {
		RuntimeEnvironment.setQualifiers(QUALIFIERS.get(height));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Opens the launcher activity from the manifest, as the home screen does. */
	EvsalinAdStart launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.brivevik.BuxomBertha");
		main.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0)
				.activityInfo.getComponentName());
		ad = Robolectric.buildActivity(EvsalinAdStart.class, main).setup();
		return ad.get();
	}

	/** Lets the opening ad run out and opens the activity that the launcher starts. */
	BuxomBerthaActivity openGame() {
		launch();
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		Intent next = shadowOf(ad.get()).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		ad.pause().stop();
		game = Robolectric.buildActivity(BuxomBerthaActivity.class, next).setup();
		view = ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
		return game.get();
	}

	/**
	 * Plays the system's part when the game finishes: the launcher comes forward, the game is
	 * torn down, and the launcher, singleTop, gets the intent that the game's onDestroy hands back
	 * through EvsalinAdStart.vRetFE.
	 */
	void returnToLauncher() {
		game.pause();
		ad.restart().resume();
		game.stop().destroy();
		ad.newIntent(shadowOf(ad.get()).getNextStartedActivity());
		ShadowLooper.idleMainLooper();
	}

	/** Waits for the game's next Timer tick, runs the main looper and draws the window. */
	Bitmap frame() {
		int count = get("count");
		long end = System.currentTimeMillis() + 1000;
		while (this.<Integer>get("count") == count && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		ShadowLooper.idleMainLooper();
		View decor = game.get().getWindow().getDecorView();
		if (screen == null) {
			screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		}
		decor.draw(new Canvas(screen));
		ShadowLooper.idleMainLooper();
		return screen;
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** Draws frames until the named field of the view holds the value, at most max frames. */
	boolean until(String field, Object value, int max) {
		for (int i = 0; i < max; i++) {
			if (value.equals(get(field))) {
				return true;
			}
			frame();
		}
		return value.equals(get(field));
	}

	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		game.get().dispatchTouchEvent(e);
		e.recycle();
	}

	/** Presses and lets go at one point, then draws a frame. */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	void back() {
		game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/**
	 * Where each view puts its bottom buttons, as h minus an offset: the sound prompt, the single
	 * Back/Continue button, and the game-over pair.
	 */
	static final Map<String, int[]> OFFSETS = Map.of("IntroView320", new int[] { 20, 30, 20 }, "IntroView480",
			new int[] { 30, 30, 20 }, "IntroView800", new int[] { 50, 50, 50 }, "IntroView1280", new int[] { 80, 80, 80 });

	int w() {
		return get("w");
	}

	int h() {
		return get("h");
	}

	int buttonHeight() {
		return this.<Bitmap>get("btn1").getHeight();
	}

	/** Taps the bottom button (row 0) or the one above it (row 1) of a screen's pair. */
	void button(int kind, int row) {
		tap(w() / 2, h() - OFFSETS.get(view.getClass().getSimpleName())[kind] - row * buttonHeight());
	}

	void yes() {
		button(0, 1);
	}

	void no() {
		button(0, 0);
	}

	/** Back, or the screen's single Continue button. */
	void bottom() {
		button(1, 0);
	}

	/** The scorecard's Continue, above its Back button. */
	void upper() {
		button(1, 1);
	}

	void submit() {
		button(2, 1);
	}

	void menu() {
		button(2, 0);
	}

	/** Taps item i of the main menu. */
	void item(int i) {
		tap(w() / 2, this.<Integer>get("height") + i * buttonHeight());
	}

	/** Taps item i of the pause menu: Continue, New Game, Main menu, Exit. */
	void pauseItem(int i) {
		int top = view instanceof IntroView1280 ? h() / 2 - buttonHeight() : this.<Integer>get("height1");
		tap(w() / 2, top + i * buttonHeight());
	}

	/** The x of the column of home, sound and pause buttons drawn over play. */
	int iconX() {
		int iw = this.<Bitmap>get("homePic").getWidth();
		switch (view.getClass().getSimpleName()) {
		case "IntroView320":
			return 207 + iw / 2;
		case "IntroView1280":
			return w() - 10 - iw / 2;
		default:
			return w() - 8 - iw / 2;
		}
	}

	/** Taps icon i of the column: 0 home, 1 sound, 2 pause. */
	void icon(int i) {
		int ih = this.<Bitmap>get("homePic").getHeight();
		tap(iconX(), 3 + ih * i + ih / 2);
	}

	/** From the launcher to the main menu, answering the sound prompt. */
	void toMenu(boolean sound) {
		openGame();
		until("introState", 3, 100);
		if (sound) {
			yes();
		} else {
			no();
		}
		tap(w() / 2, h() / 2);
	}

	/** From the main menu through story and tips to the camera pan of the first level. */
	void startGame() {
		item(0);
		bottom();
		bottom();
		until("ingame", 1, 5);
	}

	/** Input held for one frame in play: the screen's left, middle or right third, or none. */
	static final int NONE = -1, LEFT = 0, UP = 1, RIGHT = 2;

	void hold(int third) {
		float x = w() * third / 3f + w() / 6f, y = h() * 2 / 3f;
		if (third != NONE) {
			touch(MotionEvent.ACTION_DOWN, x, y);
		}
		frame();
		if (third != NONE) {
			touch(MotionEvent.ACTION_UP, x, y);
		}
	}

	/** The player's position in level units (IntroView320's scale, the sky's top left at 0,0). */
	double[] player() {
		double scale = this.<Bitmap[]>get("img")[0].getWidth() / 512.0;
		return new double[] { (this.<Integer>get("playerX") - this.<int[]>get("imgx")[0]) / scale,
				(this.<Integer>get("playerY") - this.<int[]>get("imgy")[0]) / scale };
	}

	/**
	 * Flies towards a point of the level (player's top left, level units), as a player steers with
	 * taps: each frame one third is held, or none. Thrust is held while coasting would not reach
	 * the point's height, or would not stop a fall above it; sideways taps keep a speed that can
	 * still be braked before the point. Returns when within tol of it; false if play stops or max
	 * frames pass first.
	 */
	boolean flyTo(double tx, double ty, double tol, int max) {
		return fly(tx, ty, tol, max);
	}

	/**
	 * Lets the player down at x onto a surface where her top comes to rest at y, touching it at no
	 * more than 3 px a frame (faster bounces), and holds still there; returns when play stops (a
	 * delivery won the level) or after max frames.
	 */
	void land(double tx, double ty, int max) {
		fly(tx, ty, -1, max);
	}

	private boolean fly(double tx, double ty, double tol, int max) {
		boolean landing = tol < 0;
		double scale = this.<Bitmap[]>get("img")[0].getWidth() / 512.0;
		double g = this.<Integer>get("gravity") / scale;
		for (int i = 0; i < max; i++) {
			if (!Integer.valueOf(1).equals(get("levelchange"))) {
				return false;
			}
			double[] p = player();
			double vx = this.<Integer>get("lefts") / scale, vy = this.<Integer>get("ups") / scale;
			if (Math.abs(p[0] - tx) <= tol && Math.abs(p[1] - ty) <= tol && Math.abs(vx) <= 2 * g) {
				return true;
			}
			boolean up = landing ? p[1] + vy < ty - 0.5 && (vy + g) * scale > 3
					: vy <= 0 ? p[1] - vy * vy / (2 * g) > ty : p[1] + vy + vy * vy / (2 * g) > ty - 2;
			double dx = tx - p[0];
			double want = Math.abs(dx) < 3 ? 0 : Math.signum(dx) * Math.min(8 * g, Math.sqrt(2 * g * Math.abs(dx)));
			int side = vx < want - 1.5 * g ? RIGHT : vx > want + 1.5 * g ? LEFT : NONE;
			if (up && Math.abs(vx - want) < 4 * g) {
				side = NONE;
			}
			hold(up && (side == NONE || i % 2 == 0) ? UP : side);
		}
		return false;
	}

	/** Plays the first level as a player would: round the lower platform, up, over to the table. */
	void winFirstLevel() {
		until("levelchange", 1, 200);
		double[][] route = { { 235, 542 }, { 235, 300 }, { 195, 240 }, { 195, 100 }, { 293, 110 } };
		for (double[] point : route) {
			flyTo(point[0], point[1], 10, 300);
		}
		land(293, 130, 300);
	}

	/**
	 * Flies up past the left end of the upper platform and holds thrust into the top of the level
	 * until play stops.
	 */
	void crash() {
		until("levelchange", 1, 200);
		flyTo(235, 542, 10, 100);
		flyTo(235, 300, 10, 100);
		flyTo(195, 240, 10, 100);
		touch(MotionEvent.ACTION_DOWN, w() / 2, h() * 2 / 3f);
		for (int i = 0; i < 300 && Integer.valueOf(1).equals(get("levelchange")); i++) {
			frame();
		}
		touch(MotionEvent.ACTION_UP, w() / 2, h() * 2 / 3f);
	}

	@SuppressWarnings("unchecked")
	<T> T get(String name) {
		return (T) read(view, name);
	}

	static Object read(Object o, String name) {
		try {
			Field f = field(o.getClass(), name);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static Field field(Class<?> c, String name) throws NoSuchFieldException {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look further up
			}
		}
		throw new NoSuchFieldException(name);
	}
}
