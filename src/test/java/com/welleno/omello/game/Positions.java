package com.welleno.omello.game;

import com.welleno.omello.Play;

/**
 * Test helper: puts a position on the game screen's board, as Game.initGame does with the start position.
 */
public final class Positions
{
	/** Black at 3,3 captures a white line in each of the eight directions; 7,7 stays white. */
	static final String[] ALL_DIRECTIONS = {
			"........",
			".B.B.B..",
			"..WWW...",
			"BWW.WB..",
			"..WWW...",
			".B.B.B..",
			"........",
			".......W"};

	/** Lines of white that run to the edge: with a black disc at the end (rows 4 and 7) and without (rows 0 and 3). */
	static final String[] EDGE_LINES = {
			"WWWWWWW.",
			"........",
			"........",
			".WWWWWWW",
			".WWWWWWB",
			"........",
			"........",
			"BWWWWWW."};

	/**
	 * This builds a new Board over the game screen's cell views, so a game screen must already be
	 * open. The turn is set after the discs are placed.
	 */
	public static void set(int turn, String... rows)
	{
		Board board = new Board(Game.imageViewWhite, Game.imageViewBlack);
		Play.idle();
		board.init(Play.board(rows));
		Game.turn = turn;
	}

	public static int value(int x, int y)
	{
		// The result is compared with Board.BLACK and Board.WHITE, as Play.board fills the cells.
		return Board.arr[x][y].GetValue();
	}
}
