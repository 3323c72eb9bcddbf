/*
 * Tests Board's move rules and game-over messages on a live game screen with a person on each
 * side, so Android never moves. Positions.set loads each board and value reads cells back from
 * Board.arr; moves go through taps or through Board.CheckMove directly.
 */
package com.welleno.omello.game;

import static com.welleno.omello.Play.tap;
import static com.welleno.omello.game.Positions.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welleno.omello.GameActivity;
import com.welleno.omello.Play;
import com.welleno.omello.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardTest
{
	private final GameActivity game = Play.start(R.id.whitePlayerRadioButton).get();

	@Test
	public void aMoveCapturesInAllEightDirections()
	{
		Positions.set(Board.BLACK, Positions.ALL_DIRECTIONS);
		tap(game, 3, 3);
		// The nine whites that black at 3,3 flanks: three in its row, two in its column and four
		// on its diagonals.
		int[][] captured = {{3, 1}, {3, 2}, {3, 4}, {2, 3}, {4, 3}, {2, 2}, {2, 4}, {4, 2}, {4, 4}};
		for (int[] c : captured)
			assertEquals(c[0] + "," + c[1], Board.BLACK, value(c[0], c[1]));
		assertEquals(Board.WHITE, value(7, 7));
		assertEquals(Board.BLACK, value(3, 3));
		// The eight black discs already placed, plus the new one, plus nine flipped make 18; only
		// 7,7 stays white.
		assertEquals(18, Game.score[0]);
		assertEquals(1, Game.score[1]);
	}

	@Test
	public void aLineToTheEdgeNeedsADiscOfTheMoverAtItsEnd()
	{
		Positions.set(Board.BLACK, Positions.EDGE_LINES);
		// 0,7 and 3,0 face white lines that run to the edge with no black disc at the end, 4,0
		// faces one closed by black at 4,7, and 3,3 is already occupied.
		assertFalse(Board.CheckMove(Board.BLACK, 0, 7));
		assertFalse(Board.CheckMove(Board.BLACK, 3, 0));
		assertTrue(Board.CheckMove(Board.BLACK, 4, 0));
		assertFalse(Board.CheckMove(Board.BLACK, 3, 3));
		// Black at 7,7 flanks 7,1 to 7,6 against 7,0, so the whole row turns black while 0,0 stays
		// white.
		tap(game, 7, 7);
		for (int y = 0; y < 8; y++)
			assertEquals(Board.BLACK, value(7, y));
		assertEquals(Board.WHITE, value(0, 0));
	}

	@Test
	public void theWinnerMessageNamesWhoWon()
	{
		String[] blackWins = {"BB......", "........", "........", "........", "........", "........", "........", "......W."};
		String[] whiteWins = {"WW......", "........", "........", "........", "........", "........", "........", "......B."};
		String[] tie = {"B.......", "........", "........", "........", "........", "........", "........", "......W."};
		// Two discs beat one: Android wins as the winning colour, the person beating Android gets
		// the praise, two persons get the colour, and one disc each is a tie.
		assertWinner("ANDROID", "PLAYER", blackWins, "Android Wins");
		assertWinner("PLAYER", "ANDROID", whiteWins, "Android Wins");
		assertWinner("ANDROID", "PLAYER", whiteWins, "Well Done!  You Beat Android !!!");
		assertWinner("PLAYER", "PLAYER", whiteWins, "WHITE Wins");
		assertWinner("PLAYER", "ANDROID", tie, "TIE");
	}

	/**
	 * Sets who plays each side, loads a board where neither side can move, and expects gameOver to
	 * report true and leave the message in GameActivity.gameOverMessage.
	 */
	private static void assertWinner(String black, String white, String[] rows, String message)
	{
		Game.blackPlayer = black;
		Game.whitePlayer = white;
		Positions.set(Board.BLACK, rows);
		assertTrue(Board.gameOver());
		assertEquals(message, GameActivity.gameOverMessage);
	}
}
