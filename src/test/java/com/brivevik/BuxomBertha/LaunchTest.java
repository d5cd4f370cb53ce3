package com.brivevik.BuxomBertha;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void opensGameAfterAd320() {
		Host host = new Host(320);
		BuxomBerthaActivity game = host.openGame();
		assertNotNull(game);
		assertEquals(IntroView320.class, host.view.getClass());
		assertTrue(host.until("introState", 3, 40));
	}
}
