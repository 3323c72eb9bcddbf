package com.welleno.omello;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.welleno.omello.game.Game;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Test helper: plays Omello as a user would, from MainActivity's Start to taps on the board.
 */
public final class Play
{
	/** Opens the main screen, clicks the given radio buttons and Start; returns the game screen. */
	public static ActivityController<GameActivity> start(int... radioButtons)
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int id : radioButtons)
			main.findViewById(id).performClick();
		main.findViewById(R.id.startButton).performClick();
		// Robolectric does not launch the started activity, so the game screen is built from the
		// recorded intent and keeps its extras.
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, intent).setup();
		// Pending messages run before returning, so the board is drawn before the first check.
		idle();
		return game;
	}

	public static void tap(GameActivity game, int x, int y)
	{
		GridView board = (GridView) game.findViewById(R.id.board);
		// Cells are numbered row by row with x as the row: 2,3 is 19.
		int position = x * 8 + y;
		board.performItemClick(board.getChildAt(position), position, 0);
		idle();
	}

	/** Waits for Android's threads, one after another, running the messages they send. */
	public static void waitForAndroid() throws InterruptedException
	{
		idle();
		// Each Android turn runs on its own thread. Its messages, run by idle, may start the next
		// one, so the loop goes on until no live thread is left.
		while (Game.cpu != null && Game.cpu.isAlive())
		{
			Game.cpu.join();
			idle();
		}
	}

	/** Runs the main looper's messages, and the discs' flip animations to their end. */
	public static void idle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** What a cell shows: BLACK, WHITE, GREEN or GRAY. */
	public static String shown(int x, int y)
	{
		int i = x * 8 + y;
		// A cell shows black when the black image is visible. Otherwise the white image's content
		// description names what is shown.
		if (Game.imageViewBlack[i].getVisibility() == View.VISIBLE)
			return "BLACK";
		return Game.imageViewWhite[i].getContentDescription().toString();
	}

	/** What the whole board shows, a letter a cell: B, W, or G for green and for gray. */
	public static String shownBoard()
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 64; i++)
			sb.append(shown(i / 8, i % 8).charAt(0));
		return sb.toString();
	}

	/** A board from rows of '.', 'B' (black, -1) and 'W' (white, 1). */
	public static int[][] board(String... rows)
	{
		int[][] gb = new int[8][8];
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				gb[i][j] = rows[i].charAt(j) == 'B' ? -1 : rows[i].charAt(j) == 'W' ? 1 : 0;
		return gb;
	}

	public static byte[][] bytes(String... rows)
	{
		int[][] board = board(rows);
		byte[][] gb = new byte[8][8];
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				gb[i][j] = (byte) board[i][j];
		return gb;
	}
}
