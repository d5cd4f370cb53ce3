package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the ad SDK's ad view (the real SDK and its ad server are not available here). It
 * shows a plain placeholder with the word "Ad". Attached to a window it reports
 * onAdmErrorNoNetwork when the device has no active network, else onAdmAdLoaded; a tap, or the
 * end of the timeout set by setTimeout (seconds), completes the ad.
 */
public class EvsalinView extends View {

	private static String appID;
	private static int adType;
	private static int timeout;
	private static String parID;
	private static EvsalinViewCallback callback;

	private final Paint paint = new Paint();
	private boolean completed;

	private final Runnable timeUp = new Runnable() {
		public void run() {
			complete(false);
		}
	};

	public EvsalinView(Context context) {
		super(context);
	}

	public static void setAppID(String id) {
		appID = id;
	}

	public static void setAdType(int type) {
		adType = type;
	}

	public static void setTimeout(int seconds) {
		timeout = seconds;
	}

	public static void setEvsalinViewCallbackListener(EvsalinViewCallback listener) {
		callback = listener;
	}

	public static void vSetParID(String id) {
		parID = id;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			completed = true;
			callback.onAdmErrorNoNetwork();
			return;
		}
		callback.onAdmAdLoaded(true, this);
		postDelayed(timeUp, timeout * 1000L);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(timeUp);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			complete(true);
		}
		return true;
	}

	private void complete(boolean clicked) {
		if (completed) {
			return;
		}
		completed = true;
		removeCallbacks(timeUp);
		if (clicked) {
			callback.onAdmAdClicked();
		}
		callback.onAdmCompleted();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(40, 60, 120));
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getHeight() / 8f);
		canvas.drawText("Ad", getWidth() / 2f, getHeight() / 2f, paint);
	}
}
