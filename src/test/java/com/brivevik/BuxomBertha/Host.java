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

	/** Waits for the game's next Timer tick, runs the main looper and draws the window. */
	Bitmap frame() {
		int count = get("count");
		long end = System.currentTimeMillis() + 1000;
		while (this.<Integer>get("count") == count && System.currentTimeMillis() < end) {
			SystemClock.sleep(0);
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
