/*
 * Wraps a move-search tree rooted at a board snapshot at level 1; CpuTurn builds it to MAXDEPTH
 * with buildTree or buildABTree, then reads the root's choosenChild board. Depths of 1 or less
 * leave root null.
 */
package com.welleno.omello.game;

public class DTree 
{
	private TreeNode root;
	private int MAXDEPTH;
	
	public DTree(int maxdepth)
	{
		if(maxdepth> 1)	//user error checking
			this.MAXDEPTH = maxdepth;
	}
	
	public DTree(byte [][]gb, int maxdepth) 
	{
		if(maxdepth> 1)	//user error checking
		{
			this.root = new TreeNode(gb, 1);
			this.MAXDEPTH = maxdepth; 
		}
	}
	
	public void buildTree()
	{
		this.root.compDepth(MAXDEPTH);
	}
	public void buildABTree()
	{
		this.root.compDepthAB(MAXDEPTH, 0);
	}
	
	
	public byte [][]returnChosenMove()
	{
		return this.root.choosenChild.returnGB();
	}
}
