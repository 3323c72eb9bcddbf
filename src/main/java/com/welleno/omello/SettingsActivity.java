/*
 * Shows the app's preferences from one XML resource, through a fragment on Honeycomb and later or
 * directly on older versions. It then listens for changes to the default shared preferences. When
 * the auto-show-moves key changes, it copies the value into GameActivity.AUTO_SHOW_MOVES and
 * messages the game handler: 7 when the setting is on during a player's turn, otherwise 8.
 */
package com.welleno.omello;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * The fragment and the older direct path both load this one resource.
	 */
	private static int prefs = R.xml.preferences;
	public static final String KEY_AUTO_SHOW_MOVES = "autoShowMovesCB";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
           addResourceApi11AndGreater();
        }
        else
        {
           addResourceApiLessThan11();
        }
        
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Registering this activity routes changes made on either display path to
        // onSharedPreferenceChanged.
        prefs.registerOnSharedPreferenceChangeListener(this);
        
    }
	
    protected void addResourceApiLessThan11()
    {
       addPreferencesFromResource(prefs);
    }
 
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void addResourceApi11AndGreater()
    {
       PrefFragment pref = new PrefFragment();
       // Replaces the activity's whole content view with the fragment, which loads the preferences
       // itself.
       getFragmentManager().beginTransaction().replace(android.R.id.content, pref).commit();
    }
 
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class PrefFragment extends PreferenceFragment
    {
       @Override
       public void onCreate(Bundle savedInstanceState)
       {
          super.onCreate(savedInstanceState);
          addPreferencesFromResource(prefs);

       }
    }

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) 
	{
		// Only the auto-show-moves key is handled; changes to any other key are ignored.
		if (key.equals(KEY_AUTO_SHOW_MOVES))
		{
			// Falls back to false when no value is stored under the key.
			GameActivity.AUTO_SHOW_MOVES = sharedPreferences.getBoolean(key, false);
			Log.i("SharedPreferenceChanged", GameActivity.AUTO_SHOW_MOVES ? "enabling autoShowMoves" : "disabling ShowMovesCB");
			if (GameActivity.AUTO_SHOW_MOVES && GameActivity.isPlayerTurn())
			{
				GameActivity.messageHandler.sendEmptyMessage(7);
			}
			else
			{
				// Message 8 is sent both when the setting is turned off and when it is turned on
				// outside a player's turn.
				GameActivity.messageHandler.sendEmptyMessage(8);
			}
		}
		
	}
	
	
	
}
