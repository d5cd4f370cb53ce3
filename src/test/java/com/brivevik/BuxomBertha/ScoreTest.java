/*
 * Starts the score server before each test and queries it over HTTP as another phone would. One
 * test loses three lives and submits the score through the name and email dialog. Its first try
 * uses an empty name, which only raises a prompt, and exactly one line must then reach the server.
 * The other test seeds two top scores when they are absent and checks that the scorecard shows the
 * server's list in the same order.
 */
package com.brivevik.BuxomBertha;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import scoreserver.ScoreServer;

/** Jobs 8 and 9 on each view: submit a score to the score server, list its global scorecard. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScoreTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "h{0}")
	public static Collection<Object[]> heights() {
		return Arrays.asList(new Object[][] { { 320 }, { 480 }, { 800 }, { 1280 } });
	}

	final int height;
	final Host host;

	public ScoreTest(int height) {
		this.height = height;
		host = new Host(height);
	}

	@Before
	public void startServer() throws Exception {
		ScoreServer.start();
	}

	/** What the score server answers another phone. */
	static String server(String query) throws Exception {
		try (InputStream in = new URL("http://www.acmegames.example/backend/" + query).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static List<String> best() throws Exception {
		// Entries are separated by ~~, and each entry is a name, a space, then the score.
		return Arrays.asList(server("globalhighscore1.asp?game=BuxomBertha&name=&email=").split("~~"));
	}

	@Test
	public void submitAfterGameOver() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("BuxomBertha",
				Context.MODE_PRIVATE);
		// The stored name and email are expected to prefill the submit dialog.
		prefs.edit().putString("name", "Ann").putString("email", "ann@example.com").commit();
		host.toMenu(false);
		host.startGame();
		host.crash();
		host.bottom();
		host.crash();
		host.bottom();
		host.crash();
		assertEquals(3, (int) host.get("levelchange"));
		host.frames(31);
		host.submit();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		EditText name = dialog.findViewById(R.id.username_edit), email = dialog.findViewById(R.id.password_edit);
		assertEquals("Ann", name.getText().toString());
		assertEquals("ann@example.com", email.getText().toString());

		// An empty name must not be sent or saved: the dialog raises a prompt and the stored name
		// stays unchanged.
		name.setText("");
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please fill the fields", org.robolectric.Shadows.shadowOf(prompt).getTitle().toString());
		assertEquals("nothing saved", "Ann", prefs.getString("name", ""));
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue("Ok reopens the dialog", dialog.isShowing());

		// Putting the height in the name keeps each run's line distinct, so the count of exactly
		// one below holds per height.
		name.setText("Ann" + height);
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Ann" + height, prefs.getString("name", ""));
		assertEquals("ann@example.com", prefs.getString("email", ""));
		String line = "Ann" + height + " " + host.get("totalScore");
		// The upload may finish after the click returns, so this polls up to 100 times, 50 ms
		// apart, for about five seconds.
		for (int i = 0; i < 100 && !best().contains(line); i++) {
			Thread.sleep(50);
		}
		assertEquals("sent once", 1, best().stream().filter(line::equals).count());
		assertFalse("the empty name was not sent", best().contains(" 0"));
		host.frame();
		assertEquals(6, (int) host.get("introState"));
	}

	@Test
	public void scorecardListsTheServersBest() throws Exception {
		// Seeds only when the scores are missing, since the server may keep entries from earlier
		// runs; the two must then be the top entries.
		if (!best().contains("Zoe 90000")) {
			server("scoresubmission.asp?game=BuxomBertha&name=Zoe&email=z%40example.com&score=90000");
			server("scoresubmission.asp?game=BuxomBertha&name=Max&email=m%40example.com&score=80000");
		}
		host.toMenu(false);
		host.item(4);
		assertEquals(64, (int) host.get("introState"));
		// Continue on the scorecard fetches the list, and GString fills in over the following
		// frames.
		host.upper();
		String[] lines = host.get("GString");
		for (int i = 0; i < 100 && lines[0].isEmpty(); i++) {
			host.frame();
		}
		List<String> best = best();
		// The view may hold more lines than the server sends, so only the leading ones are
		// compared.
		assertEquals(best, Arrays.asList(lines).subList(0, best.size()));
		assertEquals("best first", Arrays.asList("Zoe 90000", "Max 80000"), best.subList(0, 2));
		host.bottom();
		assertEquals("Back", 6, (int) host.get("introState"));
	}
}
