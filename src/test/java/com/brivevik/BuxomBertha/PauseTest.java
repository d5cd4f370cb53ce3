/*
 * At four heights, starts a game and exercises the pause menu: home during the camera pan followed
 * by Continue, then Back in play followed by Main menu, whose first item resumes play. It toggles
 * sound and pause with the icons and checks that paused play freezes both position and clock. It
 * ends with New Game and Exit from the pause menu.
 */
package com.brivevik.BuxomBertha;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

/** Job 10 on each view: home and Back open the pause menu; sound and pause buttons in play. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PauseTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "h{0}")
	public static Collection<Object[]> heights() {
		return Arrays.asList(new Object[][] { { 320 }, { 480 }, { 800 }, { 1280 } });
	}

	final Host host;

	public PauseTest(int height) {
		host = new Host(height);
	}

	@Test
	public void pauseMenuAndButtons() {
		host.toMenu(false);
		host.startGame();
		host.frames(3);
		host.icon(0);
		// 601 is the pause-menu state; levelchange still at 0 after Continue shows the pan picks
		// up where it stopped.
		assertEquals("home during the camera pan", 601, (int) host.get("introState"));
		host.pauseItem(0);
		assertEquals("Continue", 1, (int) host.get("ingame"));
		assertEquals(0, (int) host.get("levelchange"));

		host.until("levelchange", 1, 200);
		host.back();
		assertEquals("Back key", 601, (int) host.get("introState"));
		host.pauseItem(2);
		assertEquals("Main menu", 6, (int) host.get("introState"));
		assertEquals("Continue", ((String[]) host.get("menuItems"))[0]);
		host.item(0);
		assertEquals(1, (int) host.get("ingame"));
		assertEquals(1, (int) host.get("levelchange"));

		host.icon(1);
		assertEquals("Sound On", ((String[]) host.get("menuItems"))[2]);
		// One frame of thrust before pausing, so the player's y visibly changes once play resumes.
		host.hold(Host.UP);
		host.icon(2);
		assertTrue(host.<Boolean>get("pause"));
		double[] at = host.player();
		int seconds = host.get("second");
		host.frames(25);
		// A delta of 0 means the position must match exactly after 25 paused frames.
		assertArrayEquals("paused play stands still", at, host.player(), 0);
		assertEquals(seconds, (int) host.get("second"));
		host.icon(2);
		assertFalse(host.<Boolean>get("pause"));
		host.frames(3);
		assertNotEquals(at[1], host.player()[1], 0);

		host.back();
		host.pauseItem(1);
		assertEquals("New Game: the story", 60, (int) host.get("introState"));
		assertEquals(0, (int) host.get("ingame"));
		host.bottom();
		host.bottom();
		host.until("ingame", 1, 5);
		host.icon(0);
		host.pauseItem(3);
		assertTrue("Exit", host.game.get().isFinishing());
	}
}
