/*
 * Plain JUnit tests of GridBoard's move rules on byte boards, using the same positions as
 * BoardTest but without the game screen. Game.turn is set to black before each board is made, and
 * each test checks CheckMove, possibleMoves or PlayMove against the board it gets back.
 */
package com.welleno.omello.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welleno.omello.Play;

import org.junit.Test;

public class GridBoardTest
{
	private static GridBoard grid(String... rows)
	{
		// Black is set as the side to move before each GridBoard is built.
		Game.turn = Board.BLACK;
		return new GridBoard(Play.bytes(rows));
	}

	@Test
	public void theStartPositionHasFourMoves()
	{
		GridBoard board = grid("........", "........", "........", "...WB...", "...BW...", "........", "........", "........");
		// The start position gives each side four moves; 2,4 flanks nothing and 3,3 is occupied.
		assertEquals(4, board.possibleMoves((byte) Board.BLACK));
		assertEquals(4, board.possibleMoves((byte) Board.WHITE));
		assertTrue(board.CheckMove((byte) Board.BLACK, 2, 3));
		assertFalse(board.CheckMove((byte) Board.BLACK, 2, 4));
		assertFalse(board.CheckMove((byte) Board.BLACK, 3, 3));
	}

	@Test
	public void aMoveCapturesInAllEightDirections()
	{
		GridBoard board = grid(Positions.ALL_DIRECTIONS);
		// PlayMove reports the legal move and flips all nine whites, leaving only 7,7 white.
		assertTrue(board.PlayMove((byte) Board.BLACK, 3, 3));
		assertArrayEquals(Play.bytes(
				"........",
				".B.B.B..",
				"..BBB...",
				"BBBBBB..",
				"..BBB...",
				".B.B.B..",
				"........",
				".......W"), board.returnBoard());
	}

	@Test
	public void aLineToTheEdgeNeedsADiscOfTheMoverAtItsEnd()
	{
		GridBoard board = grid(Positions.EDGE_LINES);
		assertFalse(board.CheckMove((byte) Board.BLACK, 0, 7));
		assertFalse(board.CheckMove((byte) Board.BLACK, 3, 0));
		assertTrue(board.CheckMove((byte) Board.BLACK, 4, 0));
		// Black at 7,7 closes row 7 against 7,0, so the whole row turns black while 0,0 stays
		// white.
		assertTrue(board.PlayMove((byte) Board.BLACK, 7, 7));
		for (int y = 0; y < 8; y++)
			assertEquals(Board.BLACK, board.returnBoard()[7][y]);
		assertEquals(Board.WHITE, board.returnBoard()[0][0]);
	}
}
