/*
 * Holds the 8x8 board as static Cell arrays and implements move legality and piece capture on it.
 * CheckMove scans the row, column and both diagonals from an empty square for a run of opponent
 * pieces closed by the mover's piece. PlayMove paints the square, then capture repaints each
 * enclosed run, using Game.turn as the mover. possibleMoves fills the shared moves vector, which
 * numPossibleMoves can highlight and paintPossibleToDefault resets. gameOver ends the game when
 * neither side has a move; because WHITE is 1, BLACK -1 and EMPTY 0, negating a colour gives its
 * opponent.
 */
package com.welleno.omello.game;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.welleno.omello.GameActivity;
import com.welleno.omello.R;

import java.util.Vector;

public class Board {
	
	public static final int WHITE = 1;
	public static final int BLACK = -1;
	public static final int EMPTY = 0;
	
	/**
	 * Indexed [row][col], each 0..7; static, so every Board instance and every thread share one
	 * grid.
	 */
	public static Cell[][] arr;
	public static Cell[][] captureArr;
	/**
	 * Shared result of possibleMoves; numPossibleMoves, removePossibleCell and
	 * paintPossibleToDefault all read or clear this same vector.
	 */
	public static Vector<Cell> moves = new Vector<Cell>();
	
	public static LastMove saveLastMove = new LastMove();
	
	static ImageView [] imageViewWhite;
	static ImageView [] imageViewBlack;
	
	/**
	 * Both arrays hold 64 views indexed row * 8 + col, so row 2, col 3 uses index 19. The white
	 * view starts visible and empty, the black view hidden, and the content descriptions set here
	 * are the state Cell.flip reads back later.
	 */
	public Board(ImageView [] imageViewWhite, ImageView [] imageViewBlack) {
		Board.imageViewWhite = imageViewWhite;
		Board.imageViewBlack = imageViewBlack;
		
		arr = new Cell[8][8];
		captureArr = new Cell[8][8];
		int imageIndex = 0;
		for(int row=0; row < 8; row++)
		{
			for(int col=0; col < 8; col++)
			{   
				imageIndex = (row * 8 + col);
				imageViewWhite[imageIndex].setImageResource(android.R.color.transparent);
				imageViewWhite[imageIndex].setVisibility(View.VISIBLE);
				imageViewWhite[imageIndex].setContentDescription("GREEN");
				
				imageViewBlack[imageIndex].setVisibility(View.GONE);
				imageViewBlack[imageIndex].setImageResource(R.drawable.black);
				imageViewBlack[imageIndex].setContentDescription("BLACK");
				
				// Passing true makes each Cell set a green background through
				// GameActivity.messageHandler, so the handler must exist before a Board is built.
				arr[row][col] = new Cell(row, col, imageViewWhite[imageIndex], imageViewBlack[imageIndex], true);
			}
		}	
	}
	
	public static void paintCell(int x, int y)
	{
		arr[x][y].paintByTurn(Game.turn, false);
	}
	
	void init(int[][] gb)
	{
		// Scores are zeroed first because paintByTurn adjusts score[0] (black) and score[1]
		// (white) from each cell's current colour as it repaints.
		Game.score[0] = 0;
		Game.score[1] = 0;
		
		for(int i = 0; i <= 7; i++)
		{
			for(int j = 0; j <= 7; j++)
			{
				arr[i][j].paintByTurn(gb[i][j], false);
			}
		}
	
		moves = new Vector<Cell>();
		LastMove.init();
	}
	
	public static byte [][]returnBoard()
	{
		// Fresh byte copy of the cell values (1, -1 or 0), so the move search cannot change the
		// live Cells.
		byte [][]ret_array = new byte[8][8];
		for(int i = 0; i <= 7; i++)
			for(int j = 0; j <= 7; j++)
				ret_array[i][j] = (byte) arr[i][j].GetValue();
		return ret_array; 
	}
		
	public boolean PlayMove(int color, int x, int y)
	{
		if(CheckMove(Game.turn, x, y))
		{
			paintCell(x, y);
			capture(x, y);	
			return true;
		}
		else
			return false;
	}
	
	public static boolean CheckMove(int color, int x, int y)
	{
		// An occupied square is never legal; the three scans stop at the first direction that
		// encloses opponent pieces.
		if(!arr[x][y].isEmpty())
			return false;
		
		if(checkLine(color, x, y) || checkColumn(color, x, y) || checkDiagonal(color, x, y))
			return true;
		else
			return false;
	}
	
	public static boolean checkLine(int color, int x, int y)
	{
		int i = y - 1;
		int oppColor = color * -1;
		
		//CHECK LINE LEFT
		while((i - 1 > -1) && (arr[x][i].GetValue() == oppColor) )
			i--;
		// i - 1 >= -1 means i >= 0, which stops the read when the scan ran off the edge (y = 0
		// leaves i = -1), and i != y - 1 demands at least one skipped opponent piece. Example: y =
		// 2 with column 1 opponent and column 0 own stops the loop at i = 0 and returns true.
		if((i - 1 >= -1) && !(i == y - 1) && arr[x][i].GetValue() == color)
			return true;
		
		//CHECK LINE RIGHT
		i = y + 1;
		while((i + 1 < 8) && (arr[x][i].GetValue() == oppColor) )
			i++;
		if((i + 1 <= 8) && !(i == y + 1) && arr[x][i].GetValue() == color)
			return true;
		
		return false;
	}
	
	public static boolean checkColumn(int color, int x, int y)
	{
		int i = x - 1;
		int oppColor = color * -1;
		
		//CHECK COLUMN: UPPER DIRECTION
		while((i - 1 > -1) && (arr[i][y].GetValue() == oppColor) )
			i--;
		if((i - 1 >= -1) && !(i == x - 1) && arr[i][y].GetValue() == color)
			return true;
		
		//CHECK COLUMN: LOWER DIRECTION
		i = x + 1;
		while((i + 1 < 8) && (arr[i][y].GetValue() == oppColor) )
			i++;
		if((i + 1 <= 8) && !(i == x + 1) && arr[i][y].GetValue() == color)
			return true;
		
		return false;
	}

	public static boolean checkDiagonal(int color, int x, int y)
	{
		int i = x - 1;
		int j = y - 1;
		int oppColor = color * -1;
		
		//CHECK UP LEFT NW
		while((i - 1 > -1) && (j - 1 > -1) && (arr[i][j].GetValue() == oppColor))
		{
			i--;
			j--;
		}
		// i and j move together, so either start-index test alone shows whether no opponent piece
		// was skipped; both bound tests keep the final square on the board.
		if((i - 1 >= -1) && (j - 1 >= -1) && !((i == x - 1) || (j == y - 1)) && (arr[i][j].GetValue() == color))
			return true;
		
		//CHECK UP RIGHT NE
		i = x - 1;
		j = y + 1;
		
		while(i - 1 > -1 && j + 1 < 8 && arr[i][j].GetValue() == oppColor)
		{
			i--;
			j++;
		}
		if((i - 1 >= -1) && (j + 1 <= 8) && !((i == x - 1) || (j == y + 1)) && arr[i][j].GetValue() == color)
		{		
			return true;		
		}
		
		//CHECK DOWN LEFT SW
		i = x + 1; 
		j = y - 1;
		
		while(i + 1 < 8 && j - 1 > -1 && arr[i][j].GetValue() == oppColor)
		{
			i++;
			j--;
		}
		if((i + 1 <= 8) && (j - 1 >= -1) && !((i == x + 1) || (j == y - 1)) && arr[i][j].GetValue() == color)
		{			
			return true;		
		}
		
		//CHECK DOWN RIGHT SE
		i = x + 1;
		j = y + 1;
		
		while(i + 1 < 8 && j + 1 < 8 && arr[i][j].GetValue() == oppColor)
		{
			i++;
			j++;
		}
		if((i + 1 <= 8) && (j + 1 <= 8) && !((i == x + 1) || (j == y + 1)) && arr[i][j].GetValue() == color)
		{			
			return true;		
		}
		
		return false;
	}
	
	public static boolean capture(int x, int y)
	{
		boolean ret_val = captureLine(x,y);
		// captureColumn sits left of the && so it runs even when ret_val is false, and
		// captureDiagonal likewise, so every direction is flipped. The result is true only when
		// each of the three flipped something.
		if (captureColumn(x,y) && ret_val == true)
			ret_val = true;
		else
			ret_val = false;
		if (captureDiagonal(x,y) && ret_val == true)
			ret_val = true;
		else
			ret_val = false;
		return ret_val;
	}
	
	public static boolean captureLine(int x, int y)
	{
		int i = y - 1;
		int color = Game.turn;
		int oppColor = color * -1;
		boolean ret_val = false;
		
		//CHECK LINE LEFT
		while((i - 1 > -1) && (arr[x][i].GetValue() == oppColor) )
			i--;
		// No skipped-piece test is needed here: if the neighbour already has the mover's colour, i
		// + 1 equals y and the paint loop runs zero times.
		if((i - 1 >= -1) && (arr[x][i].GetValue() == color) )
		{
			for(int j = i + 1; j < y; j++) 
			{
				arr[x][j].paintByTurn(color, false);
				ret_val = true;
			}
		}
		
		//CHECK LINE RIGHT
		i = y + 1;
		while((i + 1 < 8) && (arr[x][i].GetValue() == oppColor) )
			i++;
		
		if((i + 1 <= 8) && (arr[x][i].GetValue() == color) )
		{
			for(int j = i - 1; j > y; j--) 
			{
				arr[x][j].paintByTurn(color, false);
				ret_val = true;
			}
		}
		return ret_val;
	}
	
	public static boolean captureColumn(int x, int y)
	{
		int i = x - 1;
		boolean ret_val = false;
		int color = Game.turn;
		int oppColor = color * -1;
		
		
		//CHECK COLUMN: UPPER DIRECTION
		while((i - 1 > -1) && (arr[i][y].GetValue() == oppColor) )
			i--;
		if((i - 1 >= -1) && (arr[i][y].GetValue() == color) )
		{
			for(int j = i + 1; j < x; j++) 
			{
				arr[j][y].paintByTurn(color, false);
				ret_val = true;
			}
		}
		

		i = x + 1;
		while((i + 1 < 8) && (arr[i][y].GetValue() == oppColor) )
			i++;
		
		if((i + 1 <= 8) && (arr[i][y].GetValue() == color) )
		{
			for(int j = i - 1; j > x; j--) 
			{
				arr[j][y].paintByTurn(color, false);
				ret_val = true;
			}
		}
		return ret_val;
	}

	public static boolean captureDiagonal(int x, int y)
	{
		int i = x - 1;
		int j = y - 1;
		int color = Game.turn;
		int oppColor = color * -1;
		boolean ret_val = false;
		
		//CHECK UP LEFT NW
		while((i - 1 > -1) && (j - 1 > -1) && (arr[i][j].GetValue() == oppColor))
		{
			i--;
			j--;
		}
		if((i - 1 >= -1) && (j - 1 >= -1) && !((i == x - 1) || (j == y - 1)) && (arr[i][j].GetValue() == color))
		{
			// The walk starts on the anchor square, which already has the mover's colour;
			// paintByTurn and flip change neither score nor image on a same-colour repaint, and
			// the walk stops before the placed square.
			while((i < x) && (j < y) && (i + 1 < 8) && (j+1 < 8))
			{
				arr[i][j].paintByTurn(color, false);
				ret_val = true;
				i++;
				j++;
			}
		}
		
		//CHECK UP RIGHT NE
		i = x - 1;
		j = y + 1;
		
		while(i - 1 > -1 && j + 1 < 8 && arr[i][j].GetValue() == oppColor)
		{
			i--;
			j++;
		}
		if((i - 1 >= -1) && (j + 1 <= 8) && !((i == x - 1) || (j == y + 1)) && arr[i][j].GetValue() == color)
		{		
			while((i < x) && (j > y) && (i + 1 < 8) && (j - 1 > -1))
			{
				arr[i][j].paintByTurn(color, false);
				ret_val = true;
				i++;
				j--;
			}			
		}
		
		//CHECK DOWN LEFT SW
		i = x + 1; 
		j = y - 1;

		while(i + 1 < 8 && j - 1 > -1 && arr[i][j].GetValue() == oppColor)
		{
			i++;
			j--;
		}
		if((i + 1 <= 8) && (j - 1 >= -1) && !((i == x + 1) || (j == y - 1)) && arr[i][j].GetValue() == color)
		{		
			while((i > x) && (j < y) && (i - 1 > -1) && (j + 1 < 8))
			{
				arr[i][j].paintByTurn(color, false);
				ret_val = true;
				i--;
				j++;
			}			
		}
		
		//CHECK DOWN RIGHT SE
		i = x + 1;
		j = y + 1;

		while(i + 1 < 8 && j + 1 < 8 && arr[i][j].GetValue() == oppColor)
		{
			i++;
			j++;
		}
		if((i + 1 <= 8) && (j + 1 <= 8) && !((i == x + 1) || (j == y + 1)) && arr[i][j].GetValue() == color)
		{		
			while((i > x) && (j > y) && (i - 1 > -1) && (j - 1 > -1))
			{
				arr[i][j].paintByTurn(color, false);
				ret_val = true;
				i--;
				j--;
			}			
		}
		return ret_val;
	}
	
	public static Vector<Cell> possibleMoves(int color)
	{
		moves.clear();
		for(int row = 0; row < 8; row++)
		{
			for(int col = 0; col < 8; col++)
			{
				if(CheckMove(color, row, col))
				{
					int imageIndex = row*8 + col;
					// These copies carry only row and col for lookups; false skips any view setup,
					// and their value is EMPTY whatever the board holds.
					Cell tempCell = new Cell(row, col, imageViewWhite[imageIndex], imageViewBlack[imageIndex], false);
					moves.addElement(tempCell);
				}
			}
		}
		return moves;
	}
	
	public static int numPossibleMoves(int color)
	{
		return numPossibleMoves(color, -1);
	}
	
	public static int numPossibleMoves(int color, int colorForBackground)
	{
		moves = possibleMoves(color);

		// -1 means no highlighting; since Color.WHITE is also the int -1, white cannot serve as a
		// highlight colour.
		if (colorForBackground != -1 && moves.size() > 0)
		{
			GameActivity.currentlyShowingPosMoves = true;
		
			for (Cell tmpCell : moves)
			{
				arr[tmpCell.row][tmpCell.col].setBackground(colorForBackground, false);
			}
		}
		return moves.size();		
	}
	
	public static void removePossibleCell(int r, int c)
	{
		Cell tmpCell;
		int numMoves = moves.size();
		for(int i = 0; i < numMoves; i++)
		{
			tmpCell = moves.elementAt(i);
			if (tmpCell.row == r && tmpCell.col == c)
			{
				// Breaking right after the removal avoids reading indices that shifted down, and
				// removes only the first matching entry.
				moves.remove(i);
				break;
			}
		}
	}
	
	public static void paintPossibleToDefault()
	{
		GameActivity.currentlyShowingPosMoves = false;
		
		if (moves != null)
		{
			for (int i = 0; i < moves.size(); i++)
			{
				Cell tmpCell = moves.elementAt(i);
				// Only cells still light grey are reset, so a highlighted square that has since
				// been played keeps its piece.
				if (arr[tmpCell.row][tmpCell.col].getBackground() == Color.LTGRAY)
					arr[tmpCell.row][tmpCell.col].setBackground(Color.GREEN, false);
			}
			moves.clear();
		}
	}
	
	public static boolean gameOver() 
	{
		boolean result = false;
		// When the mover has moves, the second count is skipped; when both are counted, moves ends
		// up holding the opponent's list.
		if (numPossibleMoves(Game.turn) == 0 && numPossibleMoves(Game.turn*-1) == 0)
		{
			Game.gameOver = true;
			result = true;
			
			// score[0] counts black and score[1] white, as Cell.paintByTurn updates them; equal
			// counts give TIE.
			GameActivity.gameOverMessage = 
					Game.score[0] == Game.score[1] ? "TIE" : 
					Game.score[0] > Game.score[1] ? getWinnerStr("BLACK") : getWinnerStr("WHITE");
			
			GameActivity.messageHandler.sendEmptyMessage(2);		
		}	
		return result;
	}

	private static String getWinnerStr(final String winColor) {
		// A personal message is chosen only when one side is "android" and the other "player"; any
		// other pairing falls through to the colour name plus " Wins".
		if ("BLACK".equalsIgnoreCase(winColor))
		{
			if (Game.blackPlayer.equalsIgnoreCase("android") && Game.whitePlayer.equalsIgnoreCase("player"))
				return "Android Wins";
			else if (Game.blackPlayer.equalsIgnoreCase("player") && Game.whitePlayer.equalsIgnoreCase("android"))
				return "Well Done!  You Beat Android !!!";
		}
		else if (Game.whitePlayer.equalsIgnoreCase("android") && Game.blackPlayer.equalsIgnoreCase("player"))
			return "Android Wins";
		else if (Game.whitePlayer.equalsIgnoreCase("player") && Game.blackPlayer.equalsIgnoreCase("android"))
			return "Well Done!  You Beat Android !!!";
		
		return winColor + " Wins";
	}

	public static void disableBtnGameOver()
	{
	}

	public static void enableBtnGameStart()
	{
	}
	
	public static void captureBoard() 
	{
		// Copies the reference only, so captureArr and arr are the same array afterwards and later
		// moves show through both.
		captureArr = arr;		
	}
}
