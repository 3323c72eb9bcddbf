package com.welleno.omello.game;

import com.welleno.omello.GameActivity;

import java.util.Vector;

/**
 * TreeNode class represent one node in the search tree of an artificial player.
 */
public class TreeNode
{
    private byte[][] gameboard;
    int staticscore;
    int dynamicscore;
    int nodeTurn;
    private int myDepth;
    TreeNode father;
    Vector<TreeNode> children;
    private boolean leaf;
    TreeNode choosenChild;
    private int ab;
    /**
     * Built once and shared by all nodes.
     */
    private static int[][] CELL_FACTOR = initCellFactor();

    /* constructors */
    public TreeNode(byte[][] gb, int myDepth)
    {
        // The board is copied, so the caller may reuse its array, for example a GridBoard reloaded
        // by the next init. The score uses Game.turn as it is at construction.
        gameboard = new byte[8][8];
        ab = 0;
        this.myDepth = myDepth;
        children = new Vector<TreeNode>();
        // copy the data from the given gameboard
        for(int i = 0; i <= 7; i++)
            for(int j = 0; j <= 7; j++)
                gameboard[i][j] = gb[i][j];
        staticscore = boardScore2();
        leaf = false;
    }

    /**
     * The son is one level deeper and is marked leaf when its depth equals the given maxDepth.
     */
    public TreeNode addSon(byte[][] sgb, int maxDepth)
    {
        TreeNode son = new TreeNode(sgb, myDepth+1);
        son.father = this;
        if(son.myDepth == maxDepth)
            son.leaf = true;
        children.addElement(son);
        return children.lastElement();
    }

    public void compDepth(int maxDepth)
    {
        // Precondition: Game.turn is the side to move at this node. Every recursive call flips it
        // and flips it back.
        nodeTurn = Game.turn; // save the color for comparison, turns are alternate
        GridBoard board = new GridBoard();
        // Rescored because the mobility term reads Game.turn, which may differ from construction
        // time. Only a wipe-out in favour of the side to move, INF times nodeTurn, ends the search
        // here.
        staticscore = boardScore2();
        // first check if player is at win position
        if((staticscore*nodeTurn)==Game.INF)
        {
            dynamicscore = staticscore;
            return;
        }
        if(maxDepth==1) // leaf of the tree
        {
            // check if this board is in end of game situation
            board.init(gameboard);
            // At the last level, a board leaning to the opponent where neither side can move
            // counts as the opponent's win, INF times -nodeTurn.
            if((staticscore*-1*nodeTurn) > 0 &&
                    (board.possibleMoves((byte)nodeTurn)==0) &&
                    (board.possibleMoves((byte)(nodeTurn*-1))==0))
            {
                // end of the game status reached:
                staticscore = Game.INF*nodeTurn*-1; // set win

                if((nodeTurn*staticscore)==Game.INF);
                    // think I won this turn
            }
            leaf = true;
            dynamicscore = staticscore;
            return;
        }

        // if program arrived here - this is not the leafs of the tree

        for(int i = 0; i <= 7; i++)
            for(int j = 0; j <= 7; j++)
            {
                // Reloaded for every cell because PlayMove changes the board. The son copied
                // returnBoard in its constructor, so reloading leaves it intact.
                board.init(gameboard);
                if(board.PlayMove((byte)Game.turn, i, j))
                {
                    byte[][] temp_gb = board.returnBoard();
                    TreeNode temp_node = addSon(temp_gb, maxDepth-1);
                    // After the call Game.turn equals nodeTurn again, which the comparison below
                    // relies on.
                    Game.turn = Game.turn*-1; // computer play next turn
                    temp_node.compDepth(maxDepth-1);
                    Game.turn = Game.turn*-1; // return turn to my turn
                    // max or min of kids will be assigned to dynamicscore
                    // for further choosing by parent
                    if(choosenChild == null)
                        choosenChild = temp_node;
                    // this if will choose the max or min son according to the turn
                    else if(temp_node.dynamicscore*Game.turn >=
                            choosenChild.dynamicscore*Game.turn)
                    {
                        // Picks the highest dynamicscore times turn: white maximises, black
                        // minimises. With >=, a tie goes to the later cell in row-major order.
                        choosenChild = temp_node;
                    }
                }
            }
        if (choosenChild == null && maxDepth != 1)
        {
            // need to pass:
            System.out.println("need to pass");
            // No legal move: the son keeps the same board with the other side to move.
            board.init(gameboard);
            byte[][] temp_gb = board.returnBoard();
            TreeNode temp_node = addSon(temp_gb,maxDepth);
            Game.turn = Game.turn*-1; // computer play next turn
            temp_node.compDepth(maxDepth-1);
            Game.turn = Game.turn*-1; // return turn to my turn
            choosenChild = temp_node;
        }
        if(father == null)
            dynamicscore = 0;
        // choosenChild is set here, either by a move or by the pass branch, because the last level
        // returned earlier.
        dynamicscore = choosenChild.dynamicscore;
    }

    public boolean isLeaf()
    {
        return leaf;
    }

    public byte[][] returnGB()
    {
        return gameboard;
    }

    /**
     * Cell values are +1 white and -1 black, summed by region. Corners and walls are weighted, and
     * the interior counts once.
     */
    public int boardScore()
    {
        int val = 0;
        int valWall = 0;
        int valCorner = 0;
        int numVal = 0;
        int numWall =0;
        int numCorner= 0;
        int multCorner = 5;
        int multWall = 3; 

        for(int i = 0; i <= 7; i++)
        {
            for(int j = 0; j <= 7; j++)
            {
                if((gameboard[i][j] < -1) || (gameboard[i][j] > 1))
                    System.out.println("*** ERROR *** cell value is ireasonable for scoring");
                if( ((i == 0) && (j == 0)) ||
                		((i == 0) && (j == 7)) ||
                		((i == 7) && (j == 0)) ||
                		((i == 7) && (j == 7)) )
                {
                    valCorner += gameboard[i][j];
                    numCorner += Math.abs(gameboard[i][j]);
                }
                else if((i == 0) ||
                        (i == 7) ||
                        (j == 0) ||
                        (j == 7))
                {
                	valWall += gameboard[i][j];
                	numWall += Math.abs(gameboard[i][j]);
                }
                else
                {
                	val += gameboard[i][j];
                	numVal += Math.abs(gameboard[i][j]);
                }
            }
        }
            
        // Weights by number of filled cells: under 30, corners x5 and walls x3; 30 to 49, x30 and
        // x20; 50 to 57, x15 and x10; 58 or more, all x1, which is the plain disc difference.
        // Example: 40 discs, white has one corner and two wall cells more, interior equal, so the
        // score is 30+40=70.
        int occupiedCells = numVal +numWall+numCorner;
        //level 
        if(occupiedCells >= 58)
        {
        	multCorner = 1;
        	multWall = 1;
        }
        else if (occupiedCells >= 50)
        {
        	multCorner = 15;
        	multWall = 10; 
        }
        else if (occupiedCells >= 30)
        {
        	multCorner = 30;
        	multWall = 20; 
        }
        
        return (valWall*multWall + val + valCorner*multCorner);
    }
    
    /**
     * ab is the best score found so far among earlier siblings, or 0 when there is none. A bound
     * of 0 turns pruning off, including when a sibling really scored 0.
     */
    public void compDepthAB(int maxDepth, int ab)
    {
        nodeTurn = Game.turn; // save the color for comparison, turns are alternate
        GridBoard board = new GridBoard();
        this.ab = ab;
        // Unlike compDepth, this uses boardScore, which has no wipe-out INF and no mobility term.
        staticscore = boardScore();
        if(maxDepth==1) // leaf of the tree
        {
            // check if this board is in end of game situation
            board.init(gameboard);
            if((staticscore*-1*nodeTurn) > 0 &&
                    (board.possibleMoves((byte)nodeTurn)==0) &&
                    (board.possibleMoves((byte)(nodeTurn*-1))==0))
            {
                // end of the game status reached:
                staticscore = Game.INF*nodeTurn*-1; // set win
                if((nodeTurn*staticscore)==Game.INF)
                	System.out.println("WIN WIN :"+staticscore);
                System.out.println("infinity !!!!!!!!:"+staticscore+" ,turn:"+nodeTurn*-1);
            }
            leaf = true;
            dynamicscore = staticscore;
            this.ab = dynamicscore;
            return;
        }
        for(int i = 0; i <= 7; i++)
        {
            for(int j = 0; j <= 7; j++)
            {
                board.init(gameboard);
                if(board.PlayMove((byte)Game.turn, i, j))
                {
                    byte[][] temp_gb = board.returnBoard();
                    TreeNode temp_node = addSon(temp_gb, maxDepth - 1);
                    Game.turn = Game.turn * -1; // computer play next turn
                    // Passes the current best so the son can stop early.
                    temp_node.compDepthAB(maxDepth - 1, choosenChild == null ? 0 : choosenChild.dynamicscore);
                    Game.turn = Game.turn * -1; // return turn to my turn
                    // max or min of kids will be assigned to dynamicscore
                    // for further choosing by parent
                    // this if will choose the max or min son according to the turn
                    // it also checks with the given ab value
                    if (choosenChild == null ||
                            temp_node.dynamicscore * Game.turn >=
                            choosenChild.dynamicscore * Game.turn)
                    {
                        // alfa beta pruning implementation:
                        choosenChild = temp_node;
                        // This node's turn is the opposite of the parent's. Once a son beats ab in
                        // this node's direction, the parent prefers its earlier sibling, so the
                        // remaining moves are skipped. Game.turn was already restored, so the
                        // early return keeps the turn invariant.
                        if (this.ab != 0 &&
                                (choosenChild.dynamicscore * Game.turn
                                        > this.ab * Game.turn))
                        {
                            dynamicscore = choosenChild.dynamicscore;
                            return;
                        }
                    }
                }
            }
        }
        if (choosenChild == null && maxDepth != 1)
        {
            // need to pass:
            System.out.println("need to pass");
            board.init(gameboard);
            byte[][] temp_gb = board.returnBoard();
            TreeNode temp_node = addSon(temp_gb,maxDepth);
            Game.turn = Game.turn*-1; // computer play next turn
            // The pass son is searched with compDepth, without a bound.
            temp_node.compDepth(maxDepth-1);
            Game.turn = Game.turn*-1; // return turn to my turn
            choosenChild = temp_node;
        }
        if (father == null)
            dynamicscore = 0;
        dynamicscore = choosenChild.dynamicscore;
        this.ab = dynamicscore;
    }

    /**
     * Positive favours white. Example, start position: 50+50-50-50 = 0.
     */
    public int boardScore2()
    {
        int score = 0;
        int blackCnt = 0;
        int whiteCnt = 0;

        for(int i = 0; i <= 7; i++)
        {
            for (int j = 0; j <= 7; j++)
            {
                if ((gameboard[i][j] < -1) || (gameboard[i][j] > 1))
                {
                    // error
                }
                score += gameboard[i][j] * CELL_FACTOR[i][j];

                if (gameboard[i][j] == Board.WHITE)
                {
                    whiteCnt++;
                }
                else if(gameboard[i][j] == Board.BLACK)
                {
                    blackCnt++;
                }
            }
        }

        // White is checked first, so a board with no discs at all scores -INF.
        if(whiteCnt == 0)
        {
            score = -Game.INF;
        }
        else if(blackCnt == 0)
        {
            score = Game.INF;
        }
        else
        {
            // Mobility is added only when both colors are present and the option is on.
            if(GameActivity.checkMobility())
                score += getMobility();
        }

        return score;
    }

    private int getMobility()
    {
        GridBoard tmpBoard = new GridBoard();
        tmpBoard.init(gameboard);
        int numMoves = tmpBoard.possibleMoves((byte)Game.turn);
        int numOppMoves = tmpBoard.possibleMoves((byte)(Game.turn * -1));
        // Equals (white moves - black moves)*70 whichever side moves. Example: turn black, black 5
        // moves, white 8, gives (5-8)*70*-1 = 210.
        int res = (numMoves-numOppMoves) * 70 * Game.turn;

        return res;
    }

    private static int[][] initCellFactor()
    {
        // All 64 cells are assigned, and the table is symmetric under rotations and reflections of
        // the board.
        int[][] factArr = new int[8][8];

        // center factor
        factArr[2][3] = 10;
        factArr[2][4] = 10;
        factArr[3][2] = 10;
        factArr[3][5] = 10;
        factArr[4][2] = 10;
        factArr[4][5] = 10;
        factArr[5][3] = 10;
        factArr[5][4] = 10;

        factArr[2][2] = 30;
        factArr[2][5] = 30;
        factArr[5][2] = 30;
        factArr[5][5] = 30;

        factArr[3][3] = 50;
        factArr[3][4] = 50;
        factArr[4][3] = 50;
        factArr[4][4] = 50;

        // negative factors on the second ring
        factArr[1][3] = -500;
        factArr[1][4] = -500;
        factArr[3][1] = -500;
        factArr[3][6] = -500;
        factArr[4][1] = -500;
        factArr[4][6] = -500;
        factArr[6][3] = -500;
        factArr[6][4] = -500;

        factArr[1][2] = -450;
        factArr[1][5] = -450;
        factArr[2][1] = -450;
        factArr[2][6] = -450;
        factArr[5][1] = -450;
        factArr[5][6] = -450;
        factArr[6][2] = -450;
        factArr[6][5] = -450;

        // edges factor
        factArr[0][3] = 800;
        factArr[0][4] = 800;
        factArr[3][0] = 800;
        factArr[3][7] = 800;
        factArr[4][0] = 800;
        factArr[4][7] = 800;
        factArr[7][3] = 800;
        factArr[7][4] = 800;

        factArr[0][2] = 1000;
        factArr[0][5] = 1000;
        factArr[2][0] = 1000;
        factArr[2][7] = 1000;
        factArr[5][0] = 1000;
        factArr[5][7] = 1000;
        factArr[7][2] = 1000;
        factArr[7][5] = 1000;

        // corners factor
        factArr[0][0] = 10000;
        factArr[7][7] = 10000;
        factArr[0][7] = 10000;
        factArr[7][0] = 10000;

        // very negative factors next to corners
        factArr[0][1] = -3000;
        factArr[0][6] = -3000;
        factArr[1][0] = -3000;
        factArr[1][7] = -3000;
        factArr[6][0] = -3000;
        factArr[6][7] = -3000;
        factArr[7][1] = -3000;
        factArr[7][6] = -3000;

        factArr[1][1] = -5000;
        factArr[1][6] = -5000;
        factArr[6][1] = -5000;
        factArr[6][6] = -5000;

        return factArr;
    }
}
