/*
 * Shows a splash screen in a custom font for five seconds while an interstitial ad loads. It then
 * starts MainActivity, finishes, and shows the ad only if it has loaded by then. Back exits the
 * whole process.
 */
package com.brarerio.keyboardfriends;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends Activity {

	/**
	 * Assigned in onCreate and never cleared in this class.
	 */
	public static Activity act;
	
	
	private InterstitialAd iad;
	 AdRequest adRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);

		// Create and load the interstitial ad.
		  iad = new InterstitialAd(this);
		    iad.setAdUnitId(getString(R.string.winterkeyfull));
		    adRequest = new AdRequest.Builder().build();
		    iad.loadAd(adRequest);

		
		
		act=this;
		TextView t=(TextView) findViewById(R.id.textView1);
				 Typeface tf = Typeface.createFromAsset(getAssets(),"fontstyle/rob.ttf");
		                t.setTypeface(tf);
		                
		// The Handler is created on the main thread, so run executes there after 5000 ms.
		new Handler().postDelayed(new Runnable() {
	        	
	            @Override
	            public void run()
	            {
	                startActivity(new Intent(getApplicationContext(),MainActivity.class));	
	              
	                finish();
	                
	                // An ad still loading after five seconds is skipped, with no later attempt.
	                if (iad.isLoaded()) {
	                    iad.show();
	                    }
	            }
	        }, 5000);
		
		
	
	}

	@Override
	public void onBackPressed() {
		finish();
		// System.exit ends the whole process, not only this activity.
		System.exit(0);
	}

}
