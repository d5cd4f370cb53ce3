/*
 * Plays one whole game at each screen height through Host: it seeds a stored top five, wins the
 * first level to earn a score, then loses all three lives by crashing. It then checks that the
 * total goes into the top five, both in shared preferences and in the activity's topscore1. It
 * also checks that Start Game resets level, score and lives, and that the list is read back after
 * the activity is recreated.
 */
package com.brivevik.BuxomBertha;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 6 and 7 on each screen class: lives lost, game over, the top five, a new game. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GameOverTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "h{0}")
	public static Collection<Object[]> heights() {
		// Host maps each height to Robolectric screen qualifiers, so each run gets its own
		// activity at that size.
		return Arrays.asList(new Object[][] { { 320 }, { 480 }, { 800 }, { 854 }, { 1280 } });
	}

	final Host host;

	public GameOverTest(int height) {
		host = new Host(height);
	}

	@Test
	public void livesLostGameOverTopFiveAndNewGame() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("BuxomBertha",
				Context.MODE_PRIVATE);
		// The seed makes the total checked below, between 100 and 500, land third:
		// 1000|500|total|100|60, with 50 pushed off the end.
		prefs.edit().putString("top5score", "1000|500|100|60|50").commit();
		host.toMenu(false);
		host.startGame();
		host.winFirstLevel();
		host.until("levelchange", 5, 40);
		// Continue on the score screen (state 5) moves play on to the next level.
		host.bottom();
		int total = host.get("totalScore");
		assertTrue(total > 100 && total < 500);
		host.until("levelchange", 1, 200);
		host.icon(0);
		assertEquals("home opens the pause menu", 601, (int) host.get("introState"));
		host.pauseItem(0);
		assertEquals(1, (int) host.get("ingame"));

		host.crash();
		assertEquals("a life lost", 2, (int) host.get("levelchange"));
		assertTrue(host.<Integer>get("hp") <= 0 || host.<Integer>get("power") <= 0);
		assertEquals(2, (int) host.get("life"));
		host.bottom();
		assertEquals("Continue replays the level", 1, (int) host.get("levelchange"));
		assertEquals(100, (int) host.get("hp"));
		assertEquals(300, (int) host.get("power"));
		// Two more rounds of crashing and continuing use up the remaining lives, so the third
		// crash leaves levelchange at 3.
		host.crash();
		host.bottom();
		host.crash();
		assertEquals("no lives left", 3, (int) host.get("levelchange"));
		// Crashes add nothing, so the game-over total equals the first level's score.
		assertEquals(total, (int) host.get("totalScore"));

		// Thirty-one frames pass before the game-over button pair is tapped.
		host.frames(31);
		host.menu();
		assertEquals(6, (int) host.get("introState"));
		String saved = "1000|500|" + total + "|100|60";
		assertEquals(saved, prefs.getString("top5score", ""));
		host.item(3);
		assertEquals(63, (int) host.get("introState"));
		assertArrayEquals(saved.split("\\|"), host.game.get().topscore1);
		host.bottom();
		host.startGame();
		assertEquals("Start Game begins a new game", 1, (int) host.get("ingame"));
		assertEquals(0, (int) host.get("levelchange"));
		assertEquals(0, (int) host.get("level"));
		assertEquals(0, (int) host.get("totalScore"));
		assertEquals(3, (int) host.get("life"));

		host.game.recreate();
		assertArrayEquals("top five read back after a restart", saved.split("\\|"), host.game.get().topscore1);
	}
}
