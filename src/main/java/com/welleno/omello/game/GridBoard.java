package com.welleno.omello.game;

/**
 * This class represents a game board and implements game rules
 */
public class GridBoard
{
    // variable gridArr represents current board
    // 0 = empty,   1 = white,  -1 = black
    private byte[][] gridArr;

    /* constructors */

    // default constructor, initialize empty board
    public GridBoard()
    {
        gridArr = new byte[8][8];
        for(int i = 0; i < 8; i++)
            for(int j = 0; j <8; j++)
                gridArr[i][j] = 0;
    }

    // constructor that use 8X8 byte array for initiation
    public GridBoard(byte[][] prevArr)
    {
        gridArr = new byte[8][8];
        for(int i = 0; i < 8; i++)
            for(int j = 0; j <8; j++)
                gridArr[i][j] = prevArr[i][j];
    }

    /**
     * Copies into the existing array, so any array returned earlier by returnBoard shows the new
     * contents.
     */
    public void init(byte[][] prevArr)
    {
        for(int i = 0; i < 8; i++)
            for(int j = 0; j <8; j++)
                gridArr[i][j] = prevArr[i][j];
    }

    /**
     * Returns the live array. A later init or PlayMove changes what the caller holds.
     */
    public byte[][] returnBoard()
    {
        return gridArr;
    }

    /**
     * Legality is checked for Game.turn, and capture also flips for Game.turn, so color must equal
     * Game.turn for the placed disc and the flipped discs to match.
     */
    public boolean PlayMove(byte color, int x, int y)
    {
        if(CheckMove((byte)Game.turn,x,y))
        {
            gridArr[x][y]=color;
            this.capture(x, y);
            return true;
        }
        else
            return false;
    }

    /**
     * x and y must be 0..7. A move is legal on an empty cell that closes at least one opponent run
     * in some direction. This uses color, not Game.turn, so possibleMoves can count for either
     * side.
     */
    public boolean CheckMove(byte color, int x, int y)
    {

        if (gridArr[x][y] != 0)
        {
            return false;
        }
        // if one if the checks is valid , move is possible => return true
        // if all are false, move is illegal => return false
        else if(this.checkLine(color, x, y)||
                this.checkColumn(color, x, y)||
                this.checkDiagonal(color, x, y))
        {
            return true;
        }
        else return false;
    }

    // check in a line (x,y), if "y" inner "for" loop is the number of the line,
    // the color of the disc and make sure that the first encountered disc
    // is in an opposite color.
    // if first colored disc is the same color and more than one disc away =>
    // return true.
    public boolean checkLine(byte color, int x, int y)
    {
        // Example: y=5, cells 4 and 3 opponent, cell 2 own. The left scan stops at i=2, which is
        // neither the neighbour nor foreign, so the result is true.
        int opponent = color*-1;
        int i;
        boolean result;
        // go left
        for (i = y-1; i-1 > -1; i--)
        {
            if (gridArr[x][i] != opponent)
            {
                break;
            }
        }
        // i-1 < -1 holds only when y is 0 and i starts at -1. Short-circuiting keeps
        // gridArr[x][-1] from being read. i == y-1 means the neighbour is not an opponent, so
        // nothing is enclosed. The scan stops at index 0 at the latest, so the edge cell is tested
        // as the closing disc.
        if((i-1 < -1) || (i == y-1) || (gridArr[x][i] != color))
        {
            // go right
            for (i = y+1;i+1 < 8;i++)
            {
                if (gridArr[x][i] != opponent)
                {
                    break;
                }
            }
            // Mirror of the left test: i+1 > 8 only when y is 7 and i starts at 8.
            if((i+1 > 8) || (i == y+1) || (gridArr[x][i] != color))
            {
                result = false;
            }
            else
                result = true;
        }
        else
            result = true;
        return result;
    }

    public boolean checkColumn(int color, int x, int y)
    {
        int opponent = color*-1;
        int i;
        boolean result;
        //go up
        for (i = x-1; i-1 > -1; i--)
        {
            if (gridArr[i][y] != opponent)
            {
                break;
            }
        }
        if((i-1 < -1) || (i == x-1) || (gridArr[i][y] != color))
        {
            //go down
            for (i = x+1;i+1 < 8;i++)
            {
                if (gridArr[i][y] != opponent)
                {
                    break;
                }
            }
            if((i+1 > 8) || (i == x+1) || (gridArr[i][y] != color))
            {
                result= false;
            }
            else
                result = true;
        }
        else
            result = true;
        return result;
    }

    public boolean checkDiagonal(int color, int x, int y)
    {
        int opponent = color*-1;
        int i,j;
        boolean result;

        //go up-left
        for (i = x-1, j = y-1; i-1 > -1 && j-1 > -1;i--,j--)
        {
            if (gridArr[i][j] != opponent)
            {
                break;
            }
        }
        // On diagonals, either coordinate starting off the board rejects the direction before any
        // cell is read. Either coordinate equal to the neighbour means the scan stopped on its
        // first step.
        if((i-1 < -1) || (j-1 < -1) || (i == x-1) || (j == y-1) ||
                (gridArr[i][j] != color))
        {

            //go up-right
            for (i = x-1, j = y+1; i-1 > -1 && j+1 < 8;i--,j++)
            {
                if (gridArr[i][j] != opponent)
                {
                    break;
                }
            }
            if((i-1 < -1) || (j+1 > 8) || (i == x-1) || (j == y+1) ||
                    (gridArr[i][j] != color))
            {

                //go down-left
                for (i = x+1, j = y-1; i+1 < 8 && j-1 > -1 ;i++,j--)
                {
                    if (gridArr[i][j] != opponent)
                    {
                        break;
                    }
                }
                if((i+1 > 8) || (j-1 < -1) || (i == x+1) || (j == y-1) ||
                        (gridArr[i][j] != color))
                {

                    //go down-right
                    for (i = x+1,j = y+1; i+1 < 8 && j+1 < 8 ;i++,j++)
                    {
                        if (gridArr[i][j] != opponent)
                        {
                            break;
                        }
                    }
                    if((i+1 > 8) || (j+1 > 8) || (i == x+1) || (j == y+1) ||
                            (gridArr[i][j] != color))
                    {
                        result = false;
                    }
                    else
                        result = true;
                }
                else
                    result =  true;
            }
            else
                result = true;
        }
        else
            result = true;
        return result;
    }

    public boolean capture(int x, int y)
    {
        // every direction is captured, the results are combined afterwards
        boolean result = this.captureLine(x, y);
        // Each capture call stands before && so it still runs when result is already false.
        // Swapping the operands would skip those flips. The method returns true only when all
        // three directions flipped something.
        if(this.captureColumn(x, y) && result)
            result = true;
        else
            result = false;
        if(this.captureDiagonal(x, y) && result)
            result = true;
        else
            result = false;
        return result;
    }

    /**
     * Example: turn white, x row holds own at 1, black at 2 and 3, new disc at 4. Cells 2 and 3
     * become white and the result is true.
     */
    public boolean captureLine(int x, int y)
    {
        byte color = (byte)Game.turn;
        boolean result = false;
        int opponent = color*-1;
        int i, j;
        // go left
        for(i = y-1 ; i-1 > -1 ; i--)
        {
            if(gridArr[x][i] != opponent)
            {
                break;
            }
        }
        // Equivalent to i >= 0. It fails only when y is 0 and the scan never started.
        if( i-1 >= -1)
        {
            // Flips the run strictly between the closing disc and (x,y). When the closing disc is
            // adjacent, the loop is empty and nothing changes.
            if(gridArr[x][i]==color)
            {
                // i is the index of the discs of the diode of the played disc
                for(j = i+1; j < y; j++ )
                {
                    gridArr[x][j] = color;
                    result =true;
                }
            }
        }
        for(i = y+1 ; i+1 < 8 ; i++)
        {
            if(gridArr[x][i] !=opponent)
            {
                break;
            }
        }
        if( i+1 <= 8)
        {
            if(gridArr[x][i]==color)
            {
                // i is the index of the discs of the diode of the played disc
                for(j = i-1; j > y; j-- )
                {
                    gridArr[x][j] = color;
                    result =true;
                }
            }
        }
        return result;
    }

    public boolean captureColumn(int x, int y)
    {
        byte color = (byte)Game.turn;
        boolean result = false;
        int opponent = color*-1;
        int i,j;
        // go up
        for(i = x-1 ; i-1 > -1 ; i--)
        {
            if(gridArr[i][y] != opponent)
            {
                break;
            }
        }
        if( i-1 >= -1)
        {
            if(gridArr[i][y] == color)
            {
                // i is the index of the discs of the diode of the played disc
                for(j = i+1; j < x; j++ )
                {
                    gridArr[j][y] = color;
                    result =true;
                }
            }
        }
        // go down
        for(i = x+1 ; i+1 < 8 ; i++)
        {
            if(gridArr[i][y] != opponent)
            {
                break;
            }
        }
        if( i+1 <= 8)
        {
            if(gridArr[i][y] == color)
            {
                // i is the index of the discs of the diode of the played disc
                for(j = i-1; j > x; j-- )
                {
                    gridArr[j][y] = color;
                    result =true;
                }
            }
        }
        return result;
    }

    public boolean captureDiagonal(int x, int y)
    {
        byte color = (byte)Game.turn;
        boolean result = false;
        int opponent = color*-1;
        int i, j;

        //go up-left
        for(i=x-1, j=y-1; i-1 > -1 && j-1 > -1; i--, j--)
        {
            if(gridArr[i][j] != opponent)
            {
                break;
            }
        }
        // The i and j tests against x-1 and y-1 exclude an adjacent own disc. The range tests
        // catch starts where a coordinate is already -1 or 8.
        if((i-1 >= -1) && (j-1 >= -1) && (i != x-1) && (j != y-1))
        {
            // The flip loop begins on the closing own disc, rewriting it with the same color, and
            // stops before (x,y).
            if(gridArr[i][j] == color)
            {
                // i is the index of the discs of the diode of the played disc
                for( ; i < x && j < y && i+1 < 8 && j+1 < 8; i++, j++ )
                {
                    gridArr[i][j] = color;
                    result =true;
                }
            }
        }

        //go up-right
        for( i=x-1, j=y+1; i-1 > -1 && j+1 < 8; i--, j++ )
        {
            if(gridArr[i][j] != opponent)
            {
                break;
            }
        }
        if((i-1 >= -1) && (j+1 <= 8) && (i != x-1) && (j != y+1))
        {
            if(gridArr[i][j]==color)
            {
                // i is the index of the discs of the diode of the played disc
                for( ; i < x && j > y && i+1 < 8 && j-1 > -1; i++, j-- )
                {
                    gridArr[i][j] = color;
                    result =true;
                }
            }
        }

        //go down-left
        for(i=x+1, j=y-1; i+1 < 8 && j-1 > -1; i++, j--)
        {
            if(gridArr[i][j] != opponent)
            {
                break;
            }
        }
        if((i+1 <= 8) && (j-1 >= -1) && (i != x+1) && (j != y-1))
        {
            if(gridArr[i][j]==color)
            {
                // i is the index of the discs of the diode of the played disc
                for( ; i > x && j < y && i-1 > -1 && j+1 < 8; i--, j++ )
                {
                    gridArr[i][j] = color;
                    result =true;
                }
            }
        }

        //go down-right
        for(i=x+1, j=y+1; i+1 < 8 && j+1 < 8; i++, j++)
        {
            if(gridArr[i][j] != opponent)
            {
                break;
            }
        }
        if((i+1 <= 8) && (j+1 <= 8) && (i != x+1) && (j != y+1))
        {
            if(gridArr[i][j]==color)
            {
                // i is the index of the discs of the diode of the played disc
                for( ; i > x && j > y && i-1 > -1 && j-1 > -1;i--, j-- )
                {
                    gridArr[i][j] = color;
                    result =true;
                }
            }
        }
        return result;
    }

    /**
     * Independent of Game.turn. Zero for both colors means neither side can continue.
     */
    public int possibleMoves(byte color)
    {
        int ctr = 0;
        for( int x = 0; x < 8; x++ )
            for( int y = 0; y < 8; y++ )
            {
                if( CheckMove(color,x,y))
                    ctr++;
            }
        return ctr;
    }

}
