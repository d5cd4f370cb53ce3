/*
 * At five heights, starts a game, checks that thrust lifts the player and drains fuel, then flies
 * the first level's route to the table. Winning sets levelchange to 4, then 5 on the score screen.
 * There the level score is checked against power, hp and elapsed time. Continue moves on to level
 * 1, and New Game resets level and score.
 */
package com.brivevik.BuxomBertha;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

/** Jobs 4 and 5 on each screen class: play a level, win it, go on to the next. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WinTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "h{0}")
	public static Collection<Object[]> heights() {
		return Arrays.asList(new Object[][] { { 320 }, { 480 }, { 800 }, { 854 }, { 1280 } });
	}

	final Host host;

	public WinTest(int height) {
		host = new Host(height);
	}

	@Test
	public void winLevelAndGoOnToTheNext() {
		host.toMenu(true);
		host.startGame();
		assertTrue("camera pan ends in play", host.until("levelchange", 1, 200));
		double[] start = host.player();
		host.hold(Host.UP);
		host.hold(Host.UP);
		// Two idle frames let the lift show in the position.
		host.frames(2);
		assertTrue("thrust lifts Bertha", host.player()[1] < start[1]);
		assertTrue("fuel drains", host.<Integer>get("power") < 300);
		host.winFirstLevel();
		assertEquals("every table delivered wins", 4, (int) host.get("levelchange"));
		assertTrue("delivery sound plays", host.game.get().sound2.isPlaying());
		assertTrue("clock ran", host.<Integer>get("second") > 0);
		host.until("levelchange", 5, 40);
		int hp = host.get("hp"), power = host.get("power");
		int seconds = host.<Integer>get("minute") * 60 + host.<Integer>get("second");
		int score = host.get("levelScore");
		// For example, power 150, hp 80 and 45 seconds give 50 + 80 + 100 - 45 = 185; power / 3 is
		// integer division.
		assertEquals(power / 3 + hp + 100 - seconds, score);
		assertEquals(score, (int) host.get("totalScore"));
		host.bottom();
		assertEquals(1, (int) host.get("level"));
		assertEquals(0, (int) host.get("second"));
		assertEquals(0, (int) host.get("levelchange"));

		host.icon(0);
		host.pauseItem(1);
		host.bottom();
		host.bottom();
		host.until("ingame", 1, 5);
		assertEquals("New Game starts over", 0, (int) host.get("level"));
		assertEquals(0, (int) host.get("totalScore"));
	}
}
