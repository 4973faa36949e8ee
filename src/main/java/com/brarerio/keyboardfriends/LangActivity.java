/*
 * Shows the keyboard-language list screen, with a banner ad, and loads an interstitial ad that is
 * shown after the screen is left via back. On creation it seeds the shared Utils.langueges list if
 * it is empty, fills the local langs list in a fixed order and binds it to the list through
 * LangAdapter. The settings button opens a popup menu whose item positions follow arr and lead to
 * settings, a share chooser or the store page.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brarerio.keyboardfriends.adapter.LangAdapter;

import java.util.ArrayList;

public class LangActivity extends Activity {

	ImageButton back, setting;
	ListView langlist;
	ArrayList<String> langs = new ArrayList<String>();
	AdRequest adRequest;
	private InterstitialAd iad;
	String[] arr = { "Setting", "Tell Your Friend", "Rate Us" };

	@Override
	public void onBackPressed() {
		// The activity is finished first, and the interstitial is then shown only if its load has
		// finished; otherwise leaving shows no ad.
		super.onBackPressed();
		if (iad.isLoaded()) {
			iad.show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lang);

		// Loading starts here so the ad has the whole visit to become ready before back is
		// pressed.
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.winterkeyfull));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		iad.loadAd(adRequest1);

		AdRequest adRequest = new AdRequest.Builder().build();
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(adRequest);
		back = (ImageButton) findViewById(R.id.BackButton);
		setting = (ImageButton) findViewById(R.id.btnkeyboardSetting);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Routes the on-screen back button through the same path as the hardware key, so
				// both can show the interstitial.
				onBackPressed();

			}
		});

		setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				openPopupMenu(getApplicationContext(), setting);
			}
		});
		// Seed the default keyboard languages on first use
		if (Utils.langueges.size() <= 0) {
			Utils.langueges.add("English.0");
			
			Utils.langueges.add("English(AZERTY).1");
			Utils.langueges.add("English(QWERTZ).2");
			Utils.setLangAdapter(LangActivity.this);
		}
		langlist = (ListView) findViewById(R.id.listlang);
		// langs starts empty for each new activity instance, and addLanguages runs once per
		// onCreate, so the adapter gets the list exactly once; calling addLanguages again would
		// duplicate every entry.
		addLanguages();
		LangAdapter adapter = new LangAdapter(this, langs);
		langlist.setAdapter(adapter);
	}

	@SuppressLint("NewApi")
	public void openPopupMenu(Context context, ImageButton btn) {

		LayoutInflater l = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = l.inflate(R.layout.popup, null);

		ListView ls = (ListView) layout.findViewById(R.id.listView1);

		ls.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
				R.layout.menu_list_items, R.id.textdata, arr));

		// Passing true makes the popup focusable, so it takes touches and the back key while
		// shown.
		final PopupWindow mDropdown = new PopupWindow(layout,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that touching outside the popup dismisses it.
		mDropdown.setBackgroundDrawable(new BitmapDrawable());
		mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
		// The x and y offsets are float dimensions cast to int, which truncates any fractional
		// pixels.
		mDropdown
				.showAsDropDown(
						btn,
						(int) getResources().getDimension(R.dimen.popup_x),
						(int) getResources().getDimension(R.dimen.popup_y));

		ls.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {

				// Cases follow arr by index: 0 is "Setting", 1 is "Tell Your Friend" and 2 is
				// "Rate Us". Reordering arr needs the cases reordered to match.
				switch (pos) {
				case 0:
					Intent settingIntent = new Intent(getApplicationContext(),
							KeypadSettingActivity.class);
					// The settings screen receives backflg as false.
					settingIntent.putExtra("backflg", false);
					startActivity(settingIntent);
					mDropdown.dismiss();
					break;
				case 1:
					try {
						Intent i = new Intent(android.content.Intent.ACTION_SEND);
						i.setType("text/plain");
						i.putExtra(Intent.EXTRA_SUBJECT, getResources()
								.getString(R.string.app_name));
						String sAux = "\nLet me recommend you this application\n\n";
						sAux = sAux
								+ "https://play.google.com/store/apps/details?id=";
						sAux = sAux + context.getPackageName() + " \n\n";
						i.putExtra(Intent.EXTRA_TEXT, sAux);
						startActivity(Intent.createChooser(i, "Choose one"));

					} catch (Exception e) {
					}
					mDropdown.dismiss();
					break;
				case 2:
					Uri uri = Uri.parse("market://details?id="
							+ context.getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ context.getPackageName())));
					}
					mDropdown.dismiss();
					break;
				}
			}
		});
	}

	public void addLanguages() {

		langs.add("English");
		langs.add("English(AZERTY)");
		langs.add("English(QWERTZ)");
		langs.add("Arabic");
		langs.add("Bulgarian");
		langs.add("Catalan");
		langs.add("Croatian");
		langs.add("Czech");
		langs.add("Danish");
		langs.add("Dutch");
		langs.add("Dutch(België)");
		langs.add("French");
		langs.add("Finnish");
		langs.add("Georgian");
		langs.add("German");
		langs.add("Greek");
		langs.add("Hebrew");
		langs.add("Hindi");
		langs.add("Hungarian");
		langs.add("Indonesian");
		langs.add("Italian");
		langs.add("Japanese");
		langs.add("Korean");
		langs.add("Korean(한국어)");
		langs.add("Lithuanian");
		langs.add("Malay");
		langs.add("Norwegian");
		langs.add("Persian");
		langs.add("Polish");
		langs.add("Portuguese");
		langs.add("Romanian");
		langs.add("Russian");
		langs.add("Serbian");
		langs.add("Spanish");
		langs.add("Slovak");
		langs.add("Swedish");
		langs.add("Tagalog");
		langs.add("Thai");
		langs.add("Turkish");
		langs.add("Turkish(F key)");
		langs.add("Ukrainian");
		langs.add("Urdu");
		langs.add("Vietnamese");
		langs.add("倉頡");
		langs.add("注音");
		langs.add("速頡");
	}

}
