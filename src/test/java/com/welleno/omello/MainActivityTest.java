/*
 * Robolectric tests of the main screen: Start builds the intent with the chosen level and players,
 * the About and How to play menu items show fixed texts in a dialog, and the toggle button toasts
 * who plays black.
 */
package com.welleno.omello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * JUnit builds a new instance for each test, so each test gets a freshly set-up main screen.
	 */
	private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	@Test
	public void startOpensTheGameWithThePickedLevelAndPlayers()
	{
		// Without any clicks the defaults are level 1, the person as black and Android as white.
		main.findViewById(R.id.startButton).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("chosenLevel", 0));
		assertEquals("You", intent.getStringExtra("BlackPlayer"));
		assertEquals("Android", intent.getStringExtra("WhitePlayer"));

		// Level 3 and swapped sides are clicked, and a second Start must carry the new choices.
		main.findViewById(R.id.radioLevel3).performClick();
		main.findViewById(R.id.blackAndroidRadioButton).performClick();
		main.findViewById(R.id.whitePlayerRadioButton).performClick();
		main.findViewById(R.id.startButton).performClick();
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals(3, intent.getIntExtra("chosenLevel", 0));
		assertEquals("Android", intent.getStringExtra("BlackPlayer"));
		assertEquals("You", intent.getStringExtra("WhitePlayer"));
	}

	@Test
	public void aboutShowsTheAboutMessage()
	{
		assertMenuDialog(R.id.about, MainActivity.ABOUT_MSG);
	}

	@Test
	public void howToPlayShowsTheRules()
	{
		assertMenuDialog(R.id.howTo, MainActivity.HOW_TO_PLAY);
	}

	/**
	 * Clicks the menu item, then requires the latest dialog to be showing, titled "Omello", with
	 * the given text in R.id.message_main.
	 */
	private void assertMenuDialog(int itemId, String message)
	{
		shadowOf(main).clickMenuItem(itemId);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Omello", shadowOf(dialog).getTitle());
		assertEquals(message, ((TextView) dialog.findViewById(R.id.message_main)).getText().toString());
	}

	@Test
	public void toggleToastsWhoPlaysBlack()
	{
		// The toggle is found by scanning the Start button's siblings; if several are
		// ToggleButtons, the last one is taken.
		ViewGroup root = (ViewGroup) main.findViewById(R.id.startButton).getParent();
		ToggleButton toggle = null;
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof ToggleButton)
				toggle = (ToggleButton) root.getChildAt(i);
		// Each click flips the toggle, so the toast alternates between Android and You playing
		// black.
		toggle.performClick();
		assertEquals("Android Black", ShadowToast.getTextOfLatestToast());
		toggle.performClick();
		assertEquals("You Black", ShadowToast.getTextOfLatestToast());
	}
}
