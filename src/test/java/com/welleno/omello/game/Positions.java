package com.welleno.omello.game;

import com.welleno.omello.Play;

/**
 * Test helper: puts a position on the game screen's board, as Game.initGame does with the start position.
 */
public final class Positions
{
	public static void set(int turn, String... rows)
	{
		Board board = new Board(Game.imageViewWhite, Game.imageViewBlack);
		Play.idle();
		board.init(Play.board(rows));
		Game.turn = turn;
	}

	public static int value(int x, int y)
	{
		return Board.arr[x][y].GetValue();
	}
}
