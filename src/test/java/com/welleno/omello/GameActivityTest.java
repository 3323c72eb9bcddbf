/*
 * Robolectric tests that play the game screen as a user would: Play.start opens it from
 * MainActivity with the given radio buttons, Play.tap presses cells, Play.waitForAndroid lets
 * Android's thread finish, and the checks then read the painted cells, the score and status texts,
 * toasts and dialogs. Game and Board keep static state shared by the activity, Android's thread
 * and these tests, so the asserts read Game.turn, Game.score and Game.depth directly.
 * Positions.set swaps in a new board partway through a game to reach pass and game-over cases.
 */
package com.welleno.omello;

import static com.welleno.omello.Play.shown;
import static com.welleno.omello.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TextView;

import com.welleno.omello.game.Board;
import com.welleno.omello.game.CpuTurn;
import com.welleno.omello.game.Game;
import com.welleno.omello.game.Positions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
	private static String text(GameActivity game, int id)
	{
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/**
	 * Requires the latest AlertDialog to be showing, then reads its message from the
	 * R.id.message_main text view of the dialog's inflated layout.
	 */
	private static String dialogMessage()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.message_main)).getText().toString();
	}

	@Test
	public void opensWithTheStartPositionAndBlackToMove()
	{
		GameActivity game = Play.start().get();
		assertEquals("WHITE", shown(3, 3));
		assertEquals("BLACK", shown(3, 4));
		assertEquals("BLACK", shown(4, 3));
		assertEquals("WHITE", shown(4, 4));
		assertEquals("GREEN", shown(2, 3));
		assertEquals("Black 2 - 2 White", text(game, R.id.score));
		assertEquals("Black to move", text(game, R.id.status));
		GridView board = (GridView) game.findViewById(R.id.board);
		// Child 27 is cell 3,3 (3 * 8 + 3), which holds a disc, and child 0 is the empty cell 0,0,
		// so the two heights must match.
		assertEquals("an empty cell is drawn as tall as a disc", board.getChildAt(27).getHeight(), board.getChildAt(0).getHeight());
	}

	@Test
	public void androidPlayingBlackMovesFirstAtTheChosenLevel() throws Exception
	{
		GameActivity game = Play.start(R.id.radioLevel3, R.id.blackAndroidRadioButton, R.id.whitePlayerRadioButton).get();
		// Choosing the third level is expected to give a search depth of 4.
		assertEquals(4, Game.depth);
		Play.waitForAndroid();
		assertEquals(Board.WHITE, Game.turn);
		// Android's opening move as black adds one disc and flips one white, so 2 - 2 becomes 4 -
		// 1 and white moves next.
		assertEquals("Black 4 - 1 White", text(game, R.id.score));
	}

	@Test
	public void aLegalTapCapturesAndAndroidAnswers() throws Exception
	{
		GameActivity game = Play.start().get();
		// Black at 2,3 flanks the white disc at 3,3 against black's 4,3, so the score goes from 2
		// - 2 to 4 - 1.
		tap(game, 2, 3);
		assertEquals("BLACK", shown(2, 3));
		assertEquals("BLACK", shown(3, 3));
		assertEquals("Black 4 - 1 White", text(game, R.id.score));
		assertEquals(Board.WHITE, Game.turn);

		Play.waitForAndroid();
		assertEquals(Board.BLACK, Game.turn);
		// Each move adds exactly one disc, so the four starting discs plus two moves make 6,
		// however many discs Android flips.
		assertEquals(6, Game.score[0] + Game.score[1]);
		assertEquals("Black " + Game.score[0] + " - " + Game.score[1] + " White", text(game, R.id.score));
		// Counting the cells painted WHITE checks that the drawn board agrees with Game.score[1].
		int shownWhite = 0;
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				if (shown(x, y).equals("WHITE"))
					shownWhite++;
		assertEquals(Game.score[1], shownWhite);
	}

	@Test
	public void anIllegalTapIsRefusedAndShowsTheLegalCells()
	{
		// The preference is written before the game starts, so the game opens with legal cells
		// shown in gray.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(SettingsActivity.KEY_AUTO_SHOW_MOVES, true).commit();
		GameActivity game = Play.start().get();
		tap(game, 0, 0);
		assertEquals("not allowed 0,0", ShadowToast.getTextOfLatestToast());
		assertEquals(Board.BLACK, Game.turn);
		assertEquals("GREEN", shown(0, 0));
		// 2,3 and 5,4 are two of black's four opening moves; the refused tap leaves the turn with
		// black and 0,0 green.
		assertEquals("GRAY", shown(2, 3));
		assertEquals("GRAY", shown(5, 4));
	}

	@Test
	public void twoPersonsTakeTurns()
	{
		// Only white is switched to a person; black stays with the person, as on the main screen's
		// defaults, so nobody is Android.
		GameActivity game = Play.start(R.id.whitePlayerRadioButton).get();
		tap(game, 2, 3);
		// White at 2,2 flanks 3,3, now black, against white's 4,4, which gives 3 - 3.
		tap(game, 2, 2);
		assertEquals("WHITE", shown(2, 2));
		assertEquals("WHITE", shown(3, 3));
		assertEquals(Board.BLACK, Game.turn);
		assertEquals("Black 3 - 3 White", text(game, R.id.score));
	}

	@Test
	public void androidAgainstAndroidPlaysAWholeGame() throws Exception
	{
		// Black is switched to Android and white stays with Android, so Android plays both sides
		// until neither can move.
		GameActivity game = Play.start(R.id.blackAndroidRadioButton).get();
		Play.waitForAndroid();
		assertEquals(0, Board.numPossibleMoves(Board.BLACK) + Board.numPossibleMoves(Board.WHITE));
		// The expected dialog text comes from the final score: more black discs, more white discs,
		// or equal.
		String result = Game.score[0] > Game.score[1] ? "BLACK Wins" : Game.score[0] < Game.score[1] ? "WHITE Wins" : "TIE";
		assertEquals(result, dialogMessage());
		assertEquals("Black " + Game.score[0] + " - " + Game.score[1] + " White", text(game, R.id.score));
	}

	@Test
	public void leavingTheGameStopsAndroid() throws Exception
	{
		// The game screen is torn down straight after it starts, before Android's thread is left
		// to finish.
		ActivityController<GameActivity> game = Play.start(R.id.blackAndroidRadioButton);
		game.pause().stop().destroy();
		assertFalse(CpuTurn.isRunning);
		Play.waitForAndroid();
		// The four starting discs plus at most one move that finished before the stop give at most
		// 5 discs.
		assertTrue(Game.score[0] + Game.score[1] <= 5);
	}

	@Test
	public void aSideWithNoMovePassesAndTheOtherPlaysOn()
	{
		GameActivity game = Play.start(R.id.whitePlayerRadioButton).get();
		// Black at 0,0 takes 0,1; then white's only disc, 7,6, can flank nothing, so white must
		// pass.
		Positions.set(Board.BLACK,
				".WB.....", "........", "........", "........",
				"........", "........", "........", "......WB");
		tap(game, 0, 0);
		assertEquals("No legal move: pass", ShadowToast.getTextOfLatestToast());
		assertEquals("White passed", text(game, R.id.status));
		assertEquals(Board.BLACK, Game.turn);
		// Black at 7,5 flanks 7,6 against 7,7, leaving no white disc and ending the game with
		// black ahead.
		tap(game, 7, 5);
		assertEquals("BLACK", shown(7, 6));
		assertEquals("BLACK Wins", dialogMessage());
	}

	@Test
	public void gameOverShowsTheResult()
	{
		// The defaults put the person on black against Android on white, so black's capture at
		// 0,0, which leaves no white disc, should bring the player's winning message.
		GameActivity game = Play.start().get();
		Positions.set(Board.BLACK,
				".WB.....", "........", "........", "........",
				"........", "........", "........", "........");
		tap(game, 0, 0);
		assertEquals("Well Done!  You Beat Android !!!", dialogMessage());

		// With the true flag the text is expected as the dialog's title and the message is left
		// empty.
		MainActivity.showAlertDialog("BLACK Wins", true);
		assertEquals("BLACK Wins", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("", dialogMessage());
	}

	@Test
	public void androidAtLevelThreeCountsMobilityForTheRightSide() throws Exception
	{
		// After black at 2,3, white can answer at 2,2, 2,4 or 4,2; the test expects 4,2, which
		// flips 4,3.
		GameActivity game = Play.start(R.id.radioLevel3).get();
		tap(game, 2, 3);
		Play.waitForAndroid();
		assertEquals("WHITE", shown(4, 2));
		assertEquals("WHITE", shown(4, 3));
	}

	@Test
	public void lastMoveShowsTheBoardBeforeAndroidsMoveUntilTheNextTap() throws Exception
	{
		GameActivity game = Play.start().get();
		tap(game, 2, 3);
		Play.waitForAndroid();
		// Score and painted board are kept so the next tap can be checked to change neither.
		int[] score = Game.score.clone();
		String before = Play.shownBoard();

		// The menu item paints the board saved before Android's move, that is just after black's
		// tap: four black discs and one white.
		shadowOf(game).clickMenuItem(R.id.lastMove);
		Play.idle();
		assertEquals("BLACK", shown(3, 3));
		assertEquals("WHITE", shown(4, 4));
		assertEquals(4, Play.shownBoard().replaceAll("[^B]", "").length());
		assertEquals(1, Play.shownBoard().replaceAll("[^W]", "").length());

		// Tapping the illegal 0,0 paints the current board again, with the same turn and score as
		// before.
		tap(game, 0, 0);
		assertEquals(before, Play.shownBoard());
		assertEquals(Board.BLACK, Game.turn);
		assertEquals(score[0], Game.score[0]);
		assertEquals(score[1], Game.score[1]);
	}

	@Test
	public void settingsTurnAutoShowMovesOnAndOff()
	{
		GameActivity game = Play.start().get();
		shadowOf(game).clickMenuItem(R.id.settings);
		Intent intent = shadowOf(game).getNextStartedActivity();
		// The settings screen is built from the intent the menu item started, while the game
		// screen stays alive.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		Play.idle();
		PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
		CheckBoxPreference autoShow = (CheckBoxPreference) fragment.findPreference(SettingsActivity.KEY_AUTO_SHOW_MOVES);
		assertFalse(autoShow.isChecked());

		// Checking the box is expected to set GameActivity.AUTO_SHOW_MOVES and gray black's
		// opening moves 3,2 and 4,5 on the game screen; unchecking it turns them green again.
		autoShow.setChecked(true);
		Play.idle();
		assertTrue(GameActivity.AUTO_SHOW_MOVES);
		assertEquals("GRAY", shown(3, 2));
		assertEquals("GRAY", shown(4, 5));
		autoShow.setChecked(false);
		Play.idle();
		assertEquals("GREEN", shown(3, 2));
		assertEquals("GREEN", shown(4, 5));
	}
}
