package com.welleno.omello.game;

import android.graphics.Color;

/**
 * Keeps the board as it stood before Android's last move, and shows it on the board's cells.
 */
public class LastMove 
{
	private static byte[][] lastBoard;

	public static void saveLast()
	{
		lastBoard = Board.returnBoard();
	}

	public static void init()
	{
		lastBoard = null;
	}

	/**
	 * Shows the saved board, without changing the game.
	 * @return false when no board was saved
	 */
	public static boolean show()
	{
		if (lastBoard == null)
			return false;
		paint(lastBoard);
		return true;
	}

	/**
	 * Shows the current board again.
	 */
	public static void restore()
	{
		paint(Board.returnBoard());
	}

	private static void paint(byte[][] gb)
	{
		for(int i = 0; i <= 7; i++)
			for(int j = 0; j <= 7; j++)
				Board.arr[i][j].setBackground(gb[i][j] == Board.WHITE ? Color.WHITE : gb[i][j] == Board.BLACK ? Color.BLACK : Color.GREEN, false);
	}
}
