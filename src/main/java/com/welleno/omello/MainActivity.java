/*
 * Start screen for the game. Three radio groups write the level and the two player names into
 * static fields. The start button copies those fields into intent extras and opens GameActivity.
 * onCreate also builds the about and how-to dialogs. It leaves a builder in a static field for
 * showAlertDialog, which shows extra dialogs only while the game screen is active.
 */
package com.welleno.omello;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ToggleButton;

public class MainActivity extends Activity 
{
	  Button startBtn;
	  RadioGroup levelRadioGroup, blackRadioGroup, whiteRadioGroup;
	  /**
	   * Static so the radio listeners, the start button and other classes read the same values;
	   * onCreate resets them on every creation.
	   */
	  public static int chosenLevel;
	  public static String currBlackPlayer;
	  public static String currWhitePlayer;
	  private View.OnClickListener startBtnOnClickListener; 
	  public static final boolean DEBUG = false;
	  
	  /**
	   * After onCreate this holds the second builder; showAlertDialog reuses it, so a title or
	   * message set by one call carries over to the next.
	   */
	  private static CustomAlertDialogBuilder builder;
	  /**
	   * Built once when the class loads, before any activity instance exists.
	   */
	  public static final String ABOUT_MSG = getAboutText();
	  public static final String HOW_TO_PLAY = getHowToPlayText();
	  private static AlertDialog aboutDialog, howToDialog;
	  
	  @Override
	 public void onCreate(Bundle savedInstanceState) 
	 {
	  super.onCreate(savedInstanceState);
	  // The radio listeners fire only on a change, so these defaults stand until the user picks
	  // another option.
	  chosenLevel = 1;
	  currBlackPlayer = "You";
	  currWhitePlayer = "Android";
	  
	  setContentView(R.layout.activity_main);
	  
	  startBtn = (Button) findViewById(R.id.startButton);
	  startBtnOnClickListener = new View.OnClickListener()
	  {

		@Override
		public void onClick(View v) 
		{
			 // The extras take the static values as they are at the moment of the click, under the
			 // keys chosenLevel, BlackPlayer and WhitePlayer.
			 Intent myIntent = new Intent(getBaseContext(), GameActivity.class);
			 myIntent.putExtra("chosenLevel", chosenLevel); 
			 myIntent.putExtra("BlackPlayer", currBlackPlayer);
			 myIntent.putExtra("WhitePlayer", currWhitePlayer);
			 startActivity(myIntent);
		}
		  
	  };
	  startBtn.setOnClickListener(startBtnOnClickListener);
	  
	  levelRadioGroup = (RadioGroup) findViewById(R.id.levelRadioGroup);
	  blackRadioGroup = (RadioGroup) findViewById(R.id.blackRadioGroup);
	  whiteRadioGroup = (RadioGroup) findViewById(R.id.whiteRadioGroup);
	  levelRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
	  {	
			@Override
		    public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				 // An id outside these three cases leaves the level as it was.
				 switch(checkedId){
				    case R.id.radioLevel1:
				        chosenLevel = 1;				      
				        break;
				    case R.id.radioLevel2:
				    	chosenLevel = 2;				      
				        break;
				    case R.id.radioLevel3:
				    	chosenLevel = 3;				      
				        break;
				    }			
			}
		});
	  blackRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
	  {	
			@Override
		    public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				 switch(checkedId){
				    case R.id.blackPlayerRadioButton:
				        // Unlike the literal defaults in onCreate, names chosen here come from
				        // string resources.
				        currBlackPlayer = getString(R.string.you);				      
				        break;
				    case R.id.blackAndroidRadioButton:
				    	currBlackPlayer = getString(R.string.android);				      
				        break;
				    }			
			}
		});
	  
	  whiteRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
	  {	
			@Override
		    public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				 switch(checkedId){
				    case R.id.whitePlayerRadioButton:
				        currWhitePlayer = getString(R.string.you);				      
				        break;
				    case R.id.whiteAndroidRadioButton:
				    	currWhitePlayer = getString(R.string.android);				      
				        break;
				    }			
			}
		});
	  
	  // Each dialog's message is set on its own builder before create, so a fresh builder is made
	  // for the how-to dialog.
	  builder = new CustomAlertDialogBuilder(this, R.layout.alert_dialog_message_main, R.id.message_main);
	  builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
	    {
          public void onClick(DialogInterface dialog, int which) 
          {
             dialog.dismiss(); 
          };
    });
	  builder.setMessage(ABOUT_MSG)
	  			.setTitle("Omello");
	  aboutDialog = builder.create();
	  builder = null;
	  // This second builder stays in the static field and is the one showAlertDialog uses later.
	  builder = new CustomAlertDialogBuilder(this, R.layout.alert_dialog_message_main, R.id.message_main);
	  builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
	    {
       public void onClick(DialogInterface dialog, int which) 
       {
          dialog.dismiss(); 
       };
    });
	  builder.setMessage(HOW_TO_PLAY)
	             	.setTitle("Omello");
	  howToDialog = builder.create();
	 }

	 /**
	  * Only shows a toast naming who plays black; it changes no player setting.
	  */
	 public void onToggleClicked(View view) 
	 {
	  boolean on = ((ToggleButton) view).isChecked();
	  
	  if (on) 
	  {
	   Toast.makeText(getApplicationContext(), "Android Black", Toast.LENGTH_SHORT).show();
	  } 
	  else
	  {
	   Toast.makeText(getApplicationContext(), "You Black", Toast.LENGTH_SHORT).show();
	  }
	 }
	 
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) 
	 {
	        MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.options_menu_main, menu);
	        return true;
	 }
	 
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) 
	 {
	        boolean result = true;
	        
	        // Items other than about and how-to go to the superclass, and its result is returned.
	        switch (item.getItemId())
	        {
	            case R.id.about:
	            	aboutDialog.show();
	            	break;
	            case R.id.howTo:
	            	howToDialog.show();
	            	break;
	            default:
	            	result = super.onOptionsItemSelected(item);
	        }
	        
	        return result;
	    }
	 
	 /**
	  * Does nothing unless GameActivity.active is set, and relies on onCreate having run, since
	  * builder is null until then. A title call clears the message, while a message call keeps the
	  * last title set, for example Omello or an earlier title.
	  */
	 public static void showAlertDialog(String msg, boolean showAsTitle)
	 {
	 if (GameActivity.active)
	 {
		  if (showAsTitle)
		  {
		  	builder.setTitle(msg);
		  	builder.setMessage(null);
		  }
		  else
		  {
		  	builder.setMessage(msg);
		  }
	 	  Dialog d = builder.create();
	 	  d.show();
	 }
	}
	 
	 /**
	  * Joins four rule sentences, each ending in a newline except the last, into the how-to text.
	  */
	 private static String getHowToPlayText()
	 {
		 StringBuilder sb = new StringBuilder();
		 sb.append("A legal move is such that it reverses one or more stones of the opponent's color.\n")
		 	.append("To reverse a stone, a player places one of his/her stones in such a way so that it surrounds a sequence of one or more of the opponent's stones.\n")
		 	.append("The game is finished when neither player has any legal moves left.\n")
		 	.append("Whoever has the most stones placed on the board at that point wins the game.");
		 return sb.toString();
	 }
	 
	 /**
	  * Builds the about text as four labelled lines, one value per line.
	  */
	 private static String getAboutText()
	 {
		 String version = "2.1";
		 String date = "13/12/2013";
		 StringBuilder sb = new StringBuilder();
		 sb.append("Created By: Sample Author\n")
		 	.append("Version: " + version + "\n")
		 	.append("Date: " + date + "\n")
		 	.append("MailTo: author@mail.example");
		 return sb.toString();
	 }
}
