/*
 * Plain JUnit tests of DTree searching byte boards without the game screen, comparing the plain
 * search with the alpha-beta search. Each tree is built after Game.turn is set to the side to
 * move, and returnChosenMove gives the board after the chosen move.
 */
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
		// Black at 0,0 flanks 0,1 against 0,2 and takes the corner; both searches at depth 2 must
		// choose it.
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
			// Building the tree must leave Game.turn as it was set before the search.
			assertEquals(Board.BLACK, Game.turn);
		}
	}

	@Test
	public void alphaBetaCutsOffOnlyMovesThatWouldNotBeChosen()
	{
		String w = "WWWWWWWW";
		// white's first move already scores well, the corner later scores better
		Game.turn = Board.WHITE;
		// Rows 0 to 3 are all white, so white's early move at 4,4 already sets a good bound and
		// the corner 7,7 must not be cut off.
		DTree tree = new DTree(Play.bytes(w, w, w, w, "..WB....", "........", "........", ".....WB."), 2);
		tree.buildABTree();
		assertEquals(Board.WHITE, tree.returnChosenMove()[7][7]);

		// black's move next to a corner flips three but gives white the corner,
		// whether it is searched before the safe move or after it
		byte[][][][] offerAndChoice = {
				{Play.bytes("........", "..WWWB..", "..W.....", "...WB...", w, w, w, w),
						Play.bytes("........", "..WWWB..", "..W.....", "..BBB...", w, w, w, w)},
				{Play.bytes(w, w, w, w, "...WB...", "..W.....", "..WWWB..", "........"),
						Play.bytes(w, w, w, w, "..BBB...", "..W.....", "..WWWB..", "........")}};
		for (byte[][][] position : offerAndChoice)
		{
			Game.turn = Board.BLACK;
			// In both boards, which mirror each other top to bottom, the expected choice is black
			// flipping one disc in row 3 or 4 rather than taking three next to the corner.
			tree = new DTree(position[0], 3);
			tree.buildABTree();
			assertArrayEquals(position[1], tree.returnChosenMove());
		}
	}

	@Test
	public void withNoMoveTheSearchPasses()
	{
		// White has no move, so the chosen board must equal the board searched.
		byte[][] noMove = Play.bytes("BW......", "........", "........", "........", "........", "........", "........", "........");
		Game.turn = Board.WHITE;
		DTree tree = new DTree(noMove, 3);
		tree.buildTree();
		assertArrayEquals(noMove, tree.returnChosenMove());
	}
}
