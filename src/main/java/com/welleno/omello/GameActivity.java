/*
 * The game screen reads the level and both players from its starting intent into static game
 * settings, then lays out the board grid. The game starts only when a layout pass finds all 64
 * cells, through initGame, which runs once per screen. Game code, including the CpuTurn thread
 * started here, reports back through the static messageHandler, whose integer codes onGameMessage
 * turns into cell colours, score and status text, dialogs and pass handling. Because this state is
 * static and outlives one screen, each onCreate resets it before the grid is built.
 */
package com.welleno.omello;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welleno.omello.game.Board;
import com.welleno.omello.game.CpuTurn;
import com.welleno.omello.game.Game;
import com.welleno.omello.game.LastMove;

/**
 * The game screen: the board, the score and whose turn it is.
 */
public class GameActivity extends Activity 
{
	private static final String TAG = "GameActivity";

	public static final String[] NUMBERS = new String[64];
	public static Handler messageHandler;
	public static boolean AUTO_SHOW_MOVES = false;
	public static boolean active = false;
	public static boolean currentlyShowingPosMoves = false;
	public static String gameOverMessage = "";

	private static int level = 1;
	private static boolean showingLastMove = false;
	private static Game game;
	private static ImageView[] whitesIV;
	private static ImageView[] blacksIV;

	private TextView scoreText, statusText;

	static
	{
		// Each label is the row digit then the column digit; index 19 gives "23", since 19 / 8 = 2
		// and 19 % 8 = 3.
		for (int i = 0; i < 64; i++)
			NUMBERS[i] = "" + (i / 8) + (i % 8);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		scoreText = (TextView) findViewById(R.id.score);
		statusText = (TextView) findViewById(R.id.status);

		Intent intent = getIntent();
		level = intent.getIntExtra("chosenLevel", 1);
		// The search depth is one more than the level, so level 1 searches to depth 2.
		Game.depth = level + 1;
		// Any choice other than the android string, including a missing extra, becomes "PLAYER".
		Game.blackPlayer = toPlayer(intent.getStringExtra("BlackPlayer"));
		Game.whitePlayer = toPlayer(intent.getStringExtra("WhitePlayer"));
		AUTO_SHOW_MOVES = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean(SettingsActivity.KEY_AUTO_SHOW_MOVES, false);

		// Bound to the main looper, so messages sent from other threads still change views on the
		// UI thread.
		messageHandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				onGameMessage(msg);
			}
		};
		// Clearing game lets initGame start a new game, since the static game from an earlier
		// screen would otherwise block it.
		game = null;
		showingLastMove = false;
		whitesIV = new ImageView[64];
		blacksIV = new ImageView[64];
		// Set here and cleared in onDestroy.
		CpuTurn.isRunning = true;

		final ImageAdapter adapter = new ImageAdapter(this, NUMBERS, whitesIV, blacksIV);
		GridView board = (GridView) findViewById(R.id.board);
		board.setAdapter(adapter);
		board.setOnItemClickListener(new BoardClickListener(this));
		// This listener stays registered and runs on every layout pass; the initialized() check in
		// initGame makes only the first pass with all 64 cells start the game.
		board.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				if (adapter.getCellCount() == 64)
					initGame("GameActivity");
			}
		});
	}

	private String toPlayer(String chosen)
	{
		return getString(R.string.android).equals(chosen) ? "ANDROID" : "PLAYER";
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		active = true;
	}

	@Override
	protected void onPause()
	{
		active = false;
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		CpuTurn.isRunning = false;
		super.onDestroy();
	}

	private void onGameMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				// arg1 is a cell index from 0 to 63, split into row arg1 / 8 and column arg1 % 8;
				// arg2 is the colour passed on to the cell.
				Board.arr[msg.arg1 / 8][msg.arg1 % 8].setBackground(msg.arg2, false);
				break;
			case 1:
				scoreText.setText("Black " + Game.score[0] + " - " + Game.score[1] + " White");
				statusText.setText((Game.turn == Board.BLACK ? "Black" : "White") + " to move");
				break;
			case 2:
				MainActivity.showAlertDialog(gameOverMessage, false);
				break;
			case 3:
				statusText.setText("Android's turn");
				break;
			case 4:
				statusText.setText("Your turn");
				break;
			case 5:
				// The side that passed is named as the colour opposite Game.turn.
				statusText.setText((Game.turn == Board.BLACK ? "White" : "Black") + " passed");
				break;
			case 6:
				Toast.makeText(this, "No legal move: pass", Toast.LENGTH_SHORT).show();
				Game.handlePassIsGameOver();
				break;
			case 7:
				Board.numPossibleMoves(Game.turn, Color.LTGRAY);
				break;
			case 8:
				Board.paintPossibleToDefault();
				break;
			case 9:
			case 10:
				// Codes 9 and 11 name White, codes 10 and 12 name Black.
				statusText.setText((msg.what == 9 ? "White" : "Black") + " Android moved");
				break;
			case 11:
			case 12:
				statusText.setText((msg.what == 11 ? "White" : "Black") + " Android is thinking...");
				break;
		}
	}

	public static boolean initialized()
	{
		return game != null;
	}

	/**
	 * Starts the game once, when all the cells exist.
	 */
	public static void initGame(String caller)
	{
		if (initialized())
			return;
		Log.i(TAG, "initGame from " + caller);
		game = new Game(whitesIV, blacksIV);
		// When Android plays black it has the first move, so its thread is started at once.
		if (Game.blackPlayer.equalsIgnoreCase("android"))
		{
			messageHandler.sendEmptyMessage(3);
			Game.cpu = new CpuTurn();
			Game.cpu.start();
		}
	}

	/**
	 * @param restore - go back to the current board when the last move is shown
	 * @return whether the board was showing the last move
	 */
	public static boolean currentlyShowingLastMove(boolean restore)
	{
		boolean wasShowing = showingLastMove;
		// Nothing happens unless the last move is on screen; then the current board is repainted
		// and, with auto-show on during a human turn, code 7 paints the legal moves light grey
		// again.
		if (showingLastMove && restore)
		{
			LastMove.restore();
			showingLastMove = false;
			if (AUTO_SHOW_MOVES && isPlayerTurn())
				messageHandler.sendEmptyMessage(7);
		}
		return wasShowing;
	}

	public static boolean isPlayerTurn()
	{
		return (Game.turn == Board.BLACK && Game.blackPlayer.equalsIgnoreCase("player")) ||
				(Game.turn == Board.WHITE && Game.whitePlayer.equalsIgnoreCase("player"));
	}

	/**
	 * Android's evaluation adds mobility from level 2 on.
	 */
	public static boolean checkMobility()
	{
		// Only level 1 leaves mobility out.
		return level > 1;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.options_menu_game, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId())
		{
			case R.id.lastMove:
				// show returns false when no board was saved, so the flag stays false and later
				// restore calls do nothing.
				showingLastMove = LastMove.show();
				return true;
			case R.id.settings:
				startActivity(new Intent(this, SettingsActivity.class));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
