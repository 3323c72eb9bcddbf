package com.welleno.omello;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welleno.omello.game.Board;
import com.welleno.omello.game.CpuTurn;
import com.welleno.omello.game.Game;

public class BoardClickListener implements AdapterView.OnItemClickListener 
{
    Context context;

	public BoardClickListener(Context context)
	{
		this.context = context;
	}
	@Override
	/**
	 * Called when a cell is clicked.
	 * Listener is registered to every cell in the board.
	 * 
	 * @param parent - Unused parameter
	 * @param v - The view of the cell that was clicked
	 * @param position - The cell index in the set of cells
	 * @param id - Unused parameter
	 */
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{
		// Initializes the game lazily, in case the adapter has not already done so.
		if (!GameActivity.initialized())
		{
			GameActivity.initGame("BoardOnClick");
		}
		// Clicks are ignored while currentlyShowingLastMove(true) returns true.
		if (!GameActivity.currentlyShowingLastMove(true))
		{
			int index = -1;
			int x, y;
			try {
				// The label at this position holds the cell: the tens digit is x and the units
				// digit is y. For example, "47" gives x=4, y=7, and a single-digit label gives
				// x=0.
				index = Integer.valueOf(GameActivity.NUMBERS[position]);
			}
			catch (Exception e){
			}
			if (index < 10)
			{
				x = 0;
				y = index;
			}
			else 
			{
				y = index % 10;
				x = index / 10;
			}
			// Only react when it is a human player's turn (-1 is black, 1 is white).
			if ( (Game.turn == Board.BLACK && Game.blackPlayer.equalsIgnoreCase("player")) ||
				 (Game.turn == Board.WHITE && Game.whitePlayer.equalsIgnoreCase("player")) 
			   )
			{
				if(Board.CheckMove(Game.turn, x, y))
				{
					Board.paintCell(x, y);
					Board.capture(x, y);
					Board.paintPossibleToDefault();
					// Negating the turn switches sides only because BLACK and WHITE are -1 and 1.
					Game.turn *= -1; // now it will be Android's turn (or consecutive player turn)
					
					GameActivity.messageHandler.sendEmptyMessage(1);
					
					if (!Board.gameOver())
					{
						// If second turn, first Android turn or maybe even Android has no valid moves (consecutive Android turn).
						if( (Game.turn == Board.BLACK && Game.blackPlayer.equalsIgnoreCase("android")) ||
							(Game.turn == Board.WHITE && Game.whitePlayer.equalsIgnoreCase("android"))
							)
						{
							GameActivity.messageHandler.sendEmptyMessage(3);
							// A new CpuTurn is built for every computer turn instead of reusing
							// Game.cpu.
							Game.cpu = new CpuTurn(); //Wait for Android to move
							Game.cpu.start();
						}
						else if (Board.numPossibleMoves(Game.turn) == 0)
						{
							GameActivity.messageHandler.sendEmptyMessage(6);
						}
						else if (GameActivity.AUTO_SHOW_MOVES)
						{
							// Consecutive player turn or player turn after Android.
							GameActivity.messageHandler.sendEmptyMessage(7);
						}
					}
				}
				else
				{
					Toast.makeText(context, "not allowed "+x+","+y, Toast.LENGTH_SHORT).show();
					// An illegal click still checks whether the human has any move at all, so a
					// turn with no moves is reported.
					if (Board.numPossibleMoves(Game.turn) == 0)
					{
						// It's a consecutive player turn and the player she has no valid moves.
						GameActivity.messageHandler.sendEmptyMessage(6);
					}
					else if (GameActivity.AUTO_SHOW_MOVES)
					{
						Board.numPossibleMoves(Game.turn, Color.LTGRAY);
					}
				}
			} //else, CPU move in progress, can't interrupt.
		}
	}
}
