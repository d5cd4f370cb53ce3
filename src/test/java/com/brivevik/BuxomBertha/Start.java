package com.brivevik.BuxomBertha;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scoreserver.ScoreServer;

/**
 * The start: opens the app from its launcher activity in Robolectric at the screen height given
 * as -Dheight (320, 480, 800, 854, 1280), lets the opening ad complete and the game's Timer run,
 * and saves the screen as a PNG once the sound prompt shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		ScoreServer.start();
		int height = Integer.parseInt(System.getProperty("height", "480"));
		Host host = new Host(height);
		host.openGame();
		host.until("introState", 3, 100);
		Bitmap screen = host.frame();
		File png = new File("target/screen-" + height + ".png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(host.view.getClass().getSimpleName() + " " + screen.getWidth() + "x" + screen.getHeight()
				+ " sound prompt saved: " + png);
	}
}
