/*
 * Plays one computer move on a background thread and, when the next mover is also the computer,
 * starts a new CpuTurn for it. run checks isRunning and game over, pauses, searches a DTree of
 * Game.depth levels over a board snapshot, paints the chosen board with outside set so views
 * change through GameActivity.messageHandler, and flips Game.turn. It then either hands over to
 * the next CPU thread or prepares the human's turn. threadCounter counts CpuTurn objects created
 * but not finished: the constructor increments it and each normally returning path through run
 * decrements it once.
 */
package com.welleno.omello.game;

import com.welleno.omello.GameActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class CpuTurn extends Thread {
	
	public static boolean isRunning = false;
	private static AtomicInteger threadCounter;
	
	static {
		threadCounter = new AtomicInteger();
	}
	
	public CpuTurn() {
		increment();
	}
	  
	@Override
	public void run()	{
		if(!isRunning) {
			decrement();
		}
		else {
			GameActivity.messageHandler.sendEmptyMessage(8);
			
			if(Board.gameOver()) {
				decrement();
			}
			else {	
				try {
					Thread.sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				if (Game.turn == Board.BLACK && Game.blackPlayer.equalsIgnoreCase("android"))
			    {
		 		    GameActivity.messageHandler.sendEmptyMessage(12);     		
			    }
			    else if (Game.turn == Board.WHITE && Game.whitePlayer.equalsIgnoreCase("android"))
			    {
			    	GameActivity.messageHandler.sendEmptyMessage(11); 		
			    }
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				LastMove.saveLast(); 
		        byte [][]gb = Board.returnBoard();
		        // The search works on a byte copy, so the live Cells change only in the paint loop
		        // below.
		        DTree tree = new DTree(gb, Game.depth);
		        if(Game.alphaBetaAlgo)
		        	tree.buildABTree();
		        else
		        	tree.buildTree();

		        gb = tree.returnChosenMove();		        
		        for(int i = 0; i <= 7; i++)
					for(int j = 0; j <= 7; j++)
					{
						// Every square is repainted; paintByTurn changes the scores only for
						// squares whose colour differs from before.
						Board.arr[i][j].paintByTurn(gb[i][j], true);
					}
		        
				if (Game.turn == Board.BLACK && Game.blackPlayer.equalsIgnoreCase("android"))
			    {
		 		    GameActivity.messageHandler.sendEmptyMessage(10);     		
			    }
			    else if (Game.turn == Board.WHITE && Game.whitePlayer.equalsIgnoreCase("android"))
			    {
			    	GameActivity.messageHandler.sendEmptyMessage(9); 		
			    }
			    
			    Game.turn *= -1; // Switch turns
			    GameActivity.messageHandler.sendEmptyMessage(1);
				
				if(Board.gameOver()) {
					decrement();
				}
				else
				{
					if((Game.turn == Board.BLACK && Game.blackPlayer.equalsIgnoreCase("android"))
			    	   || (Game.turn == Board.WHITE && Game.whitePlayer.equalsIgnoreCase("android")))
					{
						GameActivity.messageHandler.sendEmptyMessage(3);
						// The successor is constructed, and so counted, before this thread
						// decrements, so the counter never falls to zero between chained CPU
						// moves.
						Game.cpu = new CpuTurn();
						Game.cpu.start();
						decrement();
					}
					else
					{
						// Zero moves for the human sends message 6; otherwise, with auto-show on,
						// message 7 follows a one-second pause.
						int numPosMoves = Board.numPossibleMoves(Game.turn);
						if (numPosMoves == 0)
							GameActivity.messageHandler.sendEmptyMessage(6);
						else if (GameActivity.AUTO_SHOW_MOVES)
						{
							try {Thread.sleep(1000);} catch (Exception e) {}
							GameActivity.messageHandler.sendEmptyMessage(7);
						}	
						
						GameActivity.messageHandler.sendEmptyMessage(4);
						decrement();
					}
				}
			}
		}
	}
	
	private static int increment() {
		return threadCounter.incrementAndGet();
	}
	
	private static int decrement() {
		return threadCounter.decrementAndGet();
	}
	
	public static int getThreadCounter() {
		return threadCounter.get();
	}
}
