/*
 * Shows a search window pinned to the top of the screen with the soft keyboard forced visible.
 * Utils.isSearchOpen is true while the window is up and is set back to false on every way out: the
 * Done button, back, pause and destroy. The static SearchAct points at the running instance.
 */
package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

public class SearchActivity extends Activity
{
	/**
	 * Assigned in onCreate and cleared only in onBackPressed.
	 */
	public static Activity SearchAct;
	EditText text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
	
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); // show keyboard
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.TOP; // show top of screen
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // fill the screen width
		// Set here and cleared in onPause, onDestroy, the Done handler and onBackPressed.
		Utils.isSearchOpen=true;
		SearchAct=this;
		
		text =(EditText) findViewById(R.id.editText1);
		
		Button Done=(Button) findViewById(R.id.DoneBtn);
		
		Done.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.isSearchOpen=false;
				// finish only schedules the close, so the EditText's window token is still usable
				// for hiding the keyboard on the next lines.
				SearchActivity.this.finish();
			
		        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard, whether or not it is showing at the moment of the click.
				imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
			}
		});
	
	}

	@Override
	protected void onDestroy() {
		Utils.isSearchOpen=false;
		super.onDestroy();
	}
	@Override
	public void onBackPressed()
	{
		Utils.isSearchOpen=false;
		SearchAct=null;
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
		finish();
		// After finishing, this also sends the whole task to the background instead of revealing
		// the previous activity.
		moveTaskToBack(true);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);

	    Log.d("FINISH", "FOCUS = " + hasFocus);
	    // Any loss of window focus closes the search screen, for example when another window takes
	    // focus.
	    if (!hasFocus) {
	        finish();
	    }
	}
	

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		// Clearing the flag here makes it false as soon as the activity leaves the foreground,
		// before onDestroy runs.
		Utils.isSearchOpen=false;
		super.onPause();
	}

}
