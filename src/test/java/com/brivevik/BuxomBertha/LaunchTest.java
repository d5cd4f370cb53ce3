/*
 * Opens the app at each height and checks which IntroView class the activity puts in its content
 * view. It also checks that the view's h field equals the height. Then the view must go from
 * loading (state 1) to the sound prompt (state 3) within 40 frames.
 */
package com.brivevik.BuxomBertha;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

/** Job 1 and the loading bar: from the launcher and its opening ad to the game's sound prompt. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LaunchTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "h{0}")
	public static Collection<Object[]> heights() {
		// The 854 height is expected to get IntroView800, the same class as 800.
		return Arrays.asList(new Object[][] { { 320, IntroView320.class }, { 480, IntroView480.class },
				{ 800, IntroView800.class }, { 854, IntroView800.class }, { 1280, IntroView1280.class } });
	}

	final int height;
	final Class<?> viewClass;

	public LaunchTest(int height, Class<?> viewClass) {
		this.height = height;
		this.viewClass = viewClass;
	}

	@Test
	public void openingAdThenTheViewForTheScreenLoadsToTheSoundPrompt() {
		Host host = new Host(height);
		assertNotNull("the ad completes and the game opens", host.openGame());
		assertEquals(viewClass, host.view.getClass());
		assertEquals(height, host.h());
		host.frame();
		assertEquals("loading", 1, (int) host.get("introState"));
		assertTrue("the loading bar fills to the sound prompt", host.until("introState", 3, 40));
	}
}
