package com.welleno.omello.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.welleno.omello.Play;

import org.junit.Test;

public class DTreeTest
{
	@Test
	public void bothSearchesTakeTheCorner()
	{
		byte[][] offer = Play.bytes(".WB.....", "........", "........", "...WB...", "...BW...", "........", "........", "........");
		for (boolean alphaBeta : new boolean[] {false, true})
		{
			Game.turn = Board.BLACK;
			DTree tree = new DTree(offer, 2);
			if (alphaBeta)
				tree.buildABTree();
			else
				tree.buildTree();
			byte[][] chosen = tree.returnChosenMove();
			assertEquals(Board.BLACK, chosen[0][0]);
			assertEquals(Board.BLACK, chosen[0][1]);
			assertEquals(Board.BLACK, Game.turn);
		}
	}

	@Test
	public void withNoMoveTheSearchPasses()
	{
		byte[][] noMove = Play.bytes("BW......", "........", "........", "........", "........", "........", "........", "........");
		Game.turn = Board.WHITE;
		DTree tree = new DTree(noMove, 3);
		tree.buildTree();
		assertArrayEquals(noMove, tree.returnChosenMove());
	}
}
