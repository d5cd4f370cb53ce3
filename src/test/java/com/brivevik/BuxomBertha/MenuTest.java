/*
 * Covers the menus at four heights, each test starting fresh from the launcher through Host. It
 * checks that No at the sound prompt leaves music off, and that sound1 follows the activity's stop
 * and restart. It runs through the info screens and the Sound item toggle. Exit must finish the
 * game, show the closing ad in the launcher, and end the app after the ad's timeout.
 */
package com.brivevik.BuxomBertha;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.evsalin.sdk.lib.and.EvsalinView;

import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 2, 3, 11 and 12 on each view: sound prompt, menu screens, exit, music with the activity. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MenuTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "h{0}")
	public static Collection<Object[]> heights() {
		return Arrays.asList(new Object[][] { { 320 }, { 480 }, { 800 }, { 1280 } });
	}

	final Host host;

	public MenuTest(int height) {
		host = new Host(height);
	}

	/**
	 * Item 2 of this array is the sound entry, whose text shows the current setting.
	 */
	String[] menu() {
		return host.get("menuItems");
	}

	@Test
	public void soundPromptNoLeavesMusicOff() {
		host.openGame();
		host.until("introState", 3, 40);
		int offset = Host.OFFSETS.get(host.view.getClass().getSimpleName())[0];
		// Host.no taps at h minus the offset, the button's centre; this taps two pixels inside the
		// button's top edge.
		host.tap(host.w() / 2, host.h() - offset - host.buttonHeight() / 2 + 2);
		assertEquals("the top of No", "Sound Off", menu()[2]);
		assertEquals("intro picture", 5, (int) host.get("introState"));
		host.tap(host.w() / 2, host.h() / 2);
		assertEquals(6, (int) host.get("introState"));
		assertFalse(host.game.get().sound1.isPlaying());
	}

	@Test
	public void musicFollowsTheActivity() {
		host.toMenu(true);
		assertEquals("Sound On", menu()[2]);
		assertTrue(host.game.get().sound1.isPlaying());
		assertTrue(host.game.get().sound1.isLooping());
		host.game.pause().stop();
		assertFalse("stopped with the activity", host.game.get().sound1.isPlaying());
		host.game.restart().resume();
		assertTrue("again on resume", host.game.get().sound1.isPlaying());
	}

	@Test
	public void infoScreensAndSoundItem() {
		host.toMenu(true);
		// Items 1, 3 and 5 open states 61, 63 and 65, and each Back returns to state 6.
		for (int item : new int[] { 1, 3, 5 }) {
			host.item(item);
			assertEquals(60 + item, (int) host.get("introState"));
			host.bottom();
			assertEquals("Back", 6, (int) host.get("introState"));
		}
		assertArrayEquals("first run", new String[] { "0", "0", "0", "0", "0" }, host.game.get().topscore1);
		host.item(2);
		assertEquals("Sound Off", menu()[2]);
		assertFalse(host.game.get().sound1.isPlaying());
		host.item(2);
		assertEquals("Sound On", menu()[2]);
		assertTrue(host.game.get().sound1.isPlaying());
	}

	@Test
	public void exitShowsTheClosingAdThenFinishes() {
		host.toMenu(false);
		host.item(6);
		assertTrue(host.game.get().isFinishing());
		host.returnToLauncher();
		// Null means the launcher started nothing more after it got the intent the game handed
		// back.
		assertNull("the game hands back once", shadowOf(host.ad.get()).getNextStartedActivity());
		ViewGroup content = host.ad.get().findViewById(android.R.id.content);
		assertTrue("closing ad", ((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof EvsalinView);
		assertFalse(host.ad.get().isFinishing());
		// Twenty seconds of clock run out the closing ad's timeout, which completes the ad.
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		assertTrue("the app finishes", host.ad.get().isFinishing());
	}
}
