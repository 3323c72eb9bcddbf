/*
 * Keeps the game state in static fields that every caller shares, and starts or advances a game.
 * The constructor stores the two ImageView arrays before calling initGame, which passes them to a
 * new Board. initGame clears an 8x8 grid, places the four starting discs, hands the grid to the
 * board and gives black the first turn. handlePassIsGameOver flips the turn and, if the game goes
 * on and the side to move is named android, starts a new CpuTurn.
 */
package com.welleno.omello.game;

import android.widget.ImageView;

import com.welleno.omello.GameActivity;

/**
 * This class defines the state of a game.
 */
public class Game
{
    /**
     * Flipped by multiplying by -1, so it must hold only -1 or 1; for example, -1 becomes 1.
     */
    public static int turn; // (black==-1, white==1)
    public static String blackPlayer = "PLAYER";
    public static String whitePlayer = "ANDROID";
    public static final int NULL = 0;
    public static ImageView[] imageViewWhite;
    public static ImageView[] imageViewBlack;
    public static int[] score = new int[2];
    public static boolean gameStart = true;
    public static boolean gameOver = false;
    public static int depth = 3;
    public static final int INF = 999999;
    public static boolean alphaBetaAlgo = false;

    public static CpuTurn cpu;

    public Game(ImageView[] imageViewWhite_fromFacade, ImageView[] imageViewBlack_fromFacade)
    {
        imageViewWhite = imageViewWhite_fromFacade;
        imageViewBlack = imageViewBlack_fromFacade;
        initGame();
    }

    /**
     * a pass was made, need to update turn
     */
    public static boolean handlePassIsGameOver()
    {
        turn = turn*-1;
        GameActivity.messageHandler.sendEmptyMessage(5);
        boolean gameOver = Board.gameOver();
        if( !gameOver )
        {
            // The names are compared ignoring case, so the default "ANDROID" for white matches.
            if(((turn == Board.BLACK) && blackPlayer.equalsIgnoreCase("android"))
                    || ((turn == Board.WHITE) && whitePlayer.equalsIgnoreCase("android")))
            {
                cpu = new CpuTurn();
                cpu.start();
            }
        }
        return gameOver;
    }

    /**
     * New game initzialize.
     */
    public static void initGame()
    {
        Board board = new Board(imageViewWhite, imageViewBlack);
        Board.enableBtnGameStart();
        GameActivity.messageHandler.sendEmptyMessage(4);

        // reset game board
        int[][] gb = new int[8][8];
        for(int i = 0; i <= 7; i++)
            for(int j = 0; j <= 7; j++)
                gb[i][j] = Game.NULL;

        gb[3][3] = Board.WHITE;  // intial configuration
        gb[3][4] = Board.BLACK;
        gb[4][3] = Board.BLACK;
        gb[4][4] = Board.WHITE;
        board.init(gb);

        turn = Board.BLACK;  // initiating the first turn
        GameActivity.messageHandler.sendEmptyMessage(1);
        Board.numPossibleMoves(Game.turn);
    }
}
