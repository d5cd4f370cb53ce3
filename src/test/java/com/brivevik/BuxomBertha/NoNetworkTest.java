/*
 * Removes the active network before launching, so the ad view reports no network when it is
 * attached. The launcher must then show the error dialog and start no game. Pressing the dialog's
 * positive button must finish it.
 */
package com.brivevik.BuxomBertha;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 1 without a network: the mandatory opening ad blocks the game with an error. */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkTest {
	@Test
	public void noNetworkShowsTheErrorAndNoGame() {
		Host host = new Host(480);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// EvsalinView reads getActiveNetworkInfo on attach and calls onAdmErrorNoNetwork when it
		// is null.
		shadowOf(cm).setActiveNetworkInfo(null);
		host.launch();
		// The full 20 seconds pass, so a game started late would still show up in the null check
		// below.
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
		assertEquals(" BuxomBertha requires a valid internet connection", message);
		assertNull("no game", shadowOf(host.ad.get()).getNextStartedActivity());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue("Ok ends the app", host.ad.get().isFinishing());
	}
}
