/*
 * Represents one board square, pairing its game value with two stacked ImageViews: one shows
 * green, grey or a white piece, the other a black piece. paintByTurn turns a move colour into a
 * score change, a value and a display colour. setBackground maps that colour to a drawable and
 * either posts it to GameActivity.messageHandler or calls flip. flip treats each view's visibility
 * and content description as the current display state and animates white-to-black or
 * black-to-white as a two-stage rotation.
 */
package com.welleno.omello.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.welleno.omello.GameActivity;
import com.welleno.omello.R;

@SuppressLint("NewApi")
public class Cell 
{
	private static final String TAG = "Cell";
	
	/**
	 * Game value, one of Board.WHITE, Board.BLACK or Board.EMPTY; Board's scans read it through
	 * GetValue.
	 */
	private int value;
	
	boolean empty;
	boolean player;
	boolean computer;
	int row;
	int col;
	int position;
	String actionCommand;
	/**
	 * Display colour as an android Color int; paintByTurn reads it to decide score changes, so it
	 * has to track what the cell shows.
	 */
	int myColor;
	ImageView imageWhite;
	ImageView imageBlack;
    private Interpolator accelerator = new AccelerateInterpolator();
    private Interpolator decelerator = new DecelerateInterpolator();
		
	/**
	 * With setDefaultBackGround false no view is touched here, which lets Board.possibleMoves
	 * build plain coordinate copies.
	 */
	public Cell(int r, int c, ImageView imageWhite, ImageView imageBlack, boolean setDefaultBackGround)
	{	
		this.imageWhite = imageWhite;
		this.imageBlack = imageBlack;
		
		if(setDefaultBackGround)
		{
			if(imageWhite != null)
				setBackground(Color.GREEN, true); 
		}
		
		String s = Integer.toString(r);
		s += Integer.toString(c);
		// Row digit followed by column digit, so row 3, col 5 gives "35".
		actionCommand = s;
		value = 0;
		empty = true;
		row = r;
		col = c;
		position = row * 8 + col;
		myColor = Color.GREEN;
	}
		
	public void paintByTurn(int turn, boolean outside)
	{
		// Cells lacking either view are never painted and never change the scores.
		if (imageWhite != null && imageBlack != null)
		{
			if(turn == Board.WHITE)
			{
				// score[1] counts white and score[0] black: placing on a green or grey square adds
				// one to white, and flipping a black piece moves one point from black to white.
				// Repainting white over white changes nothing.
				if (myColor == Color.GREEN || myColor == Color.LTGRAY)
				{
					Game.score[1]++;
				}
				else if (myColor == Color.BLACK)
				{
					Game.score[1]++;
					Game.score[0]--;
				}
				
				setBackground(Color.WHITE, outside);
				SetValue(turn);
				setEmpty(false);			
			}
			else if (turn == Board.BLACK)
			{
				if (myColor == Color.GREEN || myColor == Color.LTGRAY)
				{
					Game.score[0]++;
				}
				else if (myColor == Color.WHITE)
				{
					Game.score[1]--;
					Game.score[0]++;
				}
				
				setBackground(Color.BLACK, outside);
				SetValue(turn);
				setEmpty(false);
			}
			else //empty
			{
				// Clearing a square leaves both scores unchanged.
				setBackground(Color.GREEN, outside);
				SetValue(Board.EMPTY);
				setEmpty(true);
				setPlayer(false);
				setComputer(false);
			}
		}
	}
	
	int GetValue()
	{
		return this.value;
	}
	
	void SetValue(int val)
	{
		this.value = val;
	}
	
	boolean isEmpty()
	{
		return this.empty;
	}
	
	void setEmpty(boolean b)
	{
		this.empty = b;
	}

	boolean isPlayer()
	{
		return this.player;
	}
	
	void setPlayer(boolean b)
	{
		this.player = b;
	}
	
	boolean isComputer()
	{
		return this.computer;
	}
	
	void setComputer(boolean b)
	{
		this.computer = b;
	}

	public String getActionCommand() 
	{
		return actionCommand;
	}
	
	public int getBackground()
	{
		return myColor;
	}
	
	public void setBackground(int color, boolean outside)
	{
		if (imageWhite != null && imageBlack != null)
		{
			// -1 marks an unrecognised colour; then nothing is drawn and myColor keeps its old
			// value.
			int colorResource = -1;
			String colorStr = "GREEN";
			switch (color)
			{
				case Color.WHITE:
					colorResource = R.drawable.white;
					colorStr = "WHITE";
					myColor = Color.WHITE;
					break;
				case Color.BLACK:
					colorResource = R.drawable.black;
					colorStr = "BLACK";
					myColor = Color.BLACK;
					break;
				case Color.GREEN:
					colorResource = R.drawable.green;
					colorStr = "GREEN";
					myColor = Color.GREEN;
					break;
				case Color.LTGRAY:
					colorResource = R.drawable.gray;
					colorStr = "GRAY";
					myColor = Color.LTGRAY;
					break;
			}
			
			if (colorResource != -1)
			{
				// CpuTurn, which runs on its own thread, passes true, so the change is posted as
				// message 0 carrying position and colour instead of touching the views here.
				if (outside)
					GameActivity.messageHandler.sendMessage(GameActivity.messageHandler.obtainMessage(0, this.position, myColor));
				else
					flip(colorResource, colorStr);
			}
		}
	}
	
	private void flip(int colorResource, String colorStr){
		// From grey, green only swaps the white view's image; white or black shows the matching
		// view and hides the other, with no animation.
		if (imageWhite.getVisibility() == View.VISIBLE && "GRAY".equals(imageWhite.getContentDescription())){
			if (colorResource == R.drawable.green){
				imageWhite.setImageResource(R.drawable.green);
				imageWhite.setContentDescription("GREEN");
				return;
			}
			if (colorResource == R.drawable.white){
				imageWhite.setImageResource(R.drawable.white);
				imageWhite.setContentDescription("WHITE");
				imageWhite.setVisibility(View.VISIBLE);
				
				imageBlack.setImageResource(R.drawable.black);
				imageBlack.setVisibility(View.GONE);
				imageBlack.setContentDescription("BLACK");
				return;
			}
			
			if (colorResource == R.drawable.black){
				imageBlack.setImageResource(R.drawable.black);
				imageBlack.setContentDescription("BLACK");
				imageBlack.setVisibility(View.VISIBLE);
				
				imageWhite.setImageResource(R.drawable.white);
				imageWhite.setVisibility(View.GONE);
				imageWhite.setContentDescription("WHITE");
				return;
			}
		} else if (imageWhite.getVisibility() == View.VISIBLE && "GREEN".equals(imageWhite.getContentDescription())){
			if (colorResource == R.drawable.white){
				imageWhite.setImageResource(R.drawable.white);
				imageWhite.setContentDescription("WHITE");
				imageWhite.setVisibility(View.VISIBLE);
				
				imageBlack.setImageResource(R.drawable.black);
				imageBlack.setVisibility(View.GONE);
				imageBlack.setContentDescription("BLACK");
				return;
			}
			
			if (colorResource == R.drawable.black){
				imageBlack.setImageResource(R.drawable.black);
				imageBlack.setContentDescription("BLACK");
				imageBlack.setVisibility(View.VISIBLE);
				
				imageWhite.setImageResource(R.drawable.white);
				imageWhite.setVisibility(View.GONE);
				imageWhite.setContentDescription("WHITE");
				return;
			}
			
			if (colorResource == R.drawable.gray){
				imageWhite.setImageResource(R.drawable.gray);
				imageWhite.setContentDescription("GRAY");
				imageWhite.setVisibility(View.VISIBLE);
				
				imageBlack.setImageResource(R.drawable.black);
				imageBlack.setVisibility(View.GONE);
				imageBlack.setContentDescription("BLACK");
				return;
			}
		} else if (imageWhite.getVisibility() == View.VISIBLE && "WHITE".equals(imageWhite.getContentDescription())){
			// Any remaining colour runs a flip: the white view rotates from 0 to 90 degrees, and
			// when that ends it is hidden while the black view appears and rotates from -90 to 0,
			// so the halves read as one turn.
			if (colorResource == R.drawable.white)
				return;
			
			if (colorResource == R.drawable.green){
				imageWhite.setImageResource(colorResource);
				imageWhite.setContentDescription(colorStr);
				return;
			}
			
			imageBlack.setImageResource(R.drawable.black);
			imageBlack.setContentDescription("BLACK");
			
				ObjectAnimator animWhiteToBlack = ObjectAnimator.ofFloat(imageWhite, "rotationX", 0f, 90f);
				animWhiteToBlack.setInterpolator(accelerator);
				ObjectAnimator animBlackToWhite = ObjectAnimator.ofFloat(imageBlack, "rotationX", -90f, 0f);
				animBlackToWhite.setInterpolator(decelerator);
				
				final ImageView view = imageWhite;
				final ImageView view1 = imageBlack;
				final ObjectAnimator invisToVis = animBlackToWhite;
				
				animWhiteToBlack.addListener(new AnimatorListenerAdapter() {
					
					@Override
					public void onAnimationEnd(Animator anim) {
						view.setVisibility(View.GONE);
						invisToVis.start();
						view1.setVisibility(View.VISIBLE);	
					}
				});
				
				animWhiteToBlack.start();
			
		} else if (imageWhite.getVisibility() == View.GONE && imageBlack.getVisibility() == View.VISIBLE){
			// The hidden white view is reset to the white image and description first, so it is in
			// a known state whenever it is shown again.
			imageWhite.setImageResource(R.drawable.white);
			imageWhite.setContentDescription("WHITE");

			if (colorResource == R.drawable.black)
				return;
			
			if (colorResource == R.drawable.green){
				imageWhite.setImageResource(colorResource);
				imageWhite.setContentDescription(colorStr);
				
				imageWhite.setVisibility(View.VISIBLE);
				imageBlack.setVisibility(View.GONE);
				return;
			}
			
			// Same two-stage rotation in reverse: the black view turns away, then the white view
			// turns in.
			ObjectAnimator animWhiteToBlack = ObjectAnimator.ofFloat(imageBlack, "rotationX", 0f, 90f);
			animWhiteToBlack.setInterpolator(accelerator);
			ObjectAnimator animBlackToWhite = ObjectAnimator.ofFloat(imageWhite, "rotationX", -90f, 0f);
			animBlackToWhite.setInterpolator(decelerator);
			
			final ImageView view = imageBlack;
			final ImageView view1 = imageWhite;
			final ObjectAnimator invisToVis = animBlackToWhite;
			
			animWhiteToBlack.addListener(new AnimatorListenerAdapter() {
				
				@Override
				public void onAnimationEnd(Animator anim) {
					view.setVisibility(View.GONE);
					invisToVis.start();
					view1.setVisibility(View.VISIBLE);	
				}
			});
			
			animWhiteToBlack.start();
		}
	}
}
