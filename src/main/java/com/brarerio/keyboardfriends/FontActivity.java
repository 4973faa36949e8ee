/*
 * Shows a list of font names through FontsAdapter, with a banner ad and an interstitial ad loaded
 * when the screen opens. onCreate loads both ads, reads the boolean "fontflg" extra into flg,
 * builds the name list and wires the back and settings buttons. Going back shows the interstitial
 * if it has loaded and, when flg is true, first relaunches MainActivity. The settings button opens
 * a popup whose three rows lead to keypad settings, a share chooser or the app's store page.
 */
package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brarerio.keyboardfriends.adapter.FontsAdapter;

import java.util.ArrayList;

public class FontActivity extends Activity {
	ListView fontlist;
	ArrayList<String> fontitems = null;
	ImageButton back, setting;
	boolean flg = false;
	/**
	 * Row order matters: the popup's click handler maps positions 0, 1 and 2 to these labels in
	 * this order.
	 */
	String[] arr = {"Setting","Tell Your Friend","Rate Us"};
	AdRequest adRequest;
	/**
	 * Reached from both the hardware back key and the on-screen back button. iad is created in
	 * onCreate, so this needs onCreate to have run. MainActivity is started before super finishes
	 * this screen.
	 */
	@Override
	public void onBackPressed() {
		if (flg) {
			Intent intent = new Intent(getApplicationContext(),	MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		if (iad.isLoaded()) {
			iad.show();
		}
		super.onBackPressed();
	}
	private InterstitialAd iad;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_font);
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.winterkeyfull));
		AdRequest adfullRequest = new AdRequest.Builder().build();
		iad.loadAd(adfullRequest);
		AdRequest adRequest = new AdRequest.Builder().build();
		AdView adview = (AdView)findViewById(R.id.adView);
		adview.loadAd(adRequest);

		// getBoolean yields false when the key is missing, but getExtras() must return a bundle,
		// so each launch needs some extras.
		flg = getIntent().getExtras().getBoolean("fontflg");

		fontlist = (ListView) findViewById(R.id.fontlist);
		// Must run before the adapter below is built, since fontitems stays null until then.
		addFontItems();

		back = (ImageButton) findViewById(R.id.BackButton);
		setting=(ImageButton)findViewById(R.id.btnkeyboardSetting);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				openPopupMenu(getApplicationContext(), setting);
			}
		});	
		
		FontsAdapter fontadp = new FontsAdapter(getApplicationContext(),
				fontitems);
		fontlist.setAdapter(fontadp);
	}

	/**
	 * Replaces fontitems with a fresh list on each call, and the order of the adds is the row
	 * order the list shows.
	 */
	private void addFontItems() {
		fontitems = new ArrayList<String>();
		fontitems.add("Default");
		fontitems.add("Serif-Regular");
		fontitems.add("Serif-Bold");
		fontitems.add("Serif-Italic");
		fontitems.add("Serif-Bolditalic");
		
		fontitems.add("Pinyon Font");
		fontitems.add("Riesling Font");
		fontitems.add("Charming Font");
		fontitems.add("Gentle Touch Font");
		fontitems.add("Typewritter Font");
		
		fontitems.add("AYearWithoutRain Font");
		fontitems.add("AA TypeWritter Font");
		fontitems.add("Abricos Font");
		
		fontitems.add("Caesar Font");
		fontitems.add("King Richard Font");
		fontitems.add("Alienoid Flux Font");
		fontitems.add("Concrete Shoes Font");
		fontitems.add("Maiden Orange Font");
		fontitems.add("Marketing Script Font");
		fontitems.add("Rechtman Script Font");
		fontitems.add("Podkova Font");
		fontitems.add("Play Font");
		fontitems.add("KG Only Font");
		
		fontitems.add("Monitorica-Rg Font");
		fontitems.add("Johanna Italic Font");
		fontitems.add("London Font");
		fontitems.add("Calligraphia Font");
		fontitems.add("SloppyJoes Font");
		fontitems.add("MyHandwriting Font");
		fontitems.add("rousseau Font");
		fontitems.add("Twilight Font");
		fontitems.add("Kenny Font");
		fontitems.add("Redressed Font");
		
		
	}
	
	/**
	 * Open popup menu
	 */
	@SuppressLint("NewApi")
	public void openPopupMenu(Context context, ImageButton btn) {
		// The context argument is used only for its package name in the share and rate rows.
		// Inflation and the menu adapter use the application context.
		LayoutInflater layoutInflater = (LayoutInflater) 
				getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		View popupView = layoutInflater.inflate(R.layout.popup, null);
		
		ListView ls = (ListView) popupView.findViewById(R.id.listView1);
		ls.setAdapter(new ArrayAdapter(getApplicationContext(),R.layout.menu_list_items, R.id.textdata,arr));
		// The last argument makes the popup focusable. The empty background set next lets touches
		// outside the window close it.
		final PopupWindow mDropdown= new PopupWindow( popupView, LayoutParams.WRAP_CONTENT,
		        LayoutParams.WRAP_CONTENT, true);
		mDropdown.setBackgroundDrawable(new BitmapDrawable());
		mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
		// The offsets come from dimension resources and are truncated to whole pixels.
		mDropdown.showAsDropDown(btn, (int)getResources().getDimension(R.dimen.popup_x),
				(int)getResources().getDimension(R.dimen.popup_y));
		ls.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				switch (pos) {
				case 0:
					Intent intent = new Intent(getApplicationContext(), KeypadSettingActivity.class);
					intent.putExtra("backflg", false);
					startActivity(intent);
					mDropdown.dismiss();
					break;
				case 1:
				// Builds a plain-text share with the app name as subject and a store link built
				// from the package name. Any exception while building or starting the chooser is
				// swallowed, and the popup still closes.
				try
		        {
		            String sAux = "";
		            Intent i = new Intent(Intent.ACTION_SEND);
		            i.setType("text/plain");
		            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		            sAux = "\nLet me recommend you this application\n\n";
		            sAux = sAux + "https://play.google.com/store/apps/details?id=" + context.getPackageName() +" \n\n";
		            i.putExtra(Intent.EXTRA_TEXT, sAux);
		            startActivity(Intent.createChooser(i, "Choose one"));
		        }
		        catch (Exception e)
		        {
		        	 
		        }
					mDropdown.dismiss();
					break;
				case 2:
					// Tries the store app's market scheme first. If no activity handles it, the
					// same details page is opened through an http link instead.
					Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
					}
					mDropdown.dismiss();
					break;
				
				default:
					break;
				}
			}
		});
	}
}
