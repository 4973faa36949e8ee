package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.voiceime.VoiceRecognitionTrigger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarerio.keyboardfriends.adapter.HorizontalAdapter;
import com.brarerio.keyboardfriends.banner.ConstantsBanner;
import com.brarerio.keyboardfriends.banner.URLsearchBanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

@SuppressLint("NewApi")
public class CopyOfSimpleIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, AccelerometerListener {

	/**
	 * Fetches the banner package list and keeps in Utils.packArr only the packages not installed
	 * here. Returns true when at least one is left.
	 */
	public class GetImagebennerIcon extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			// This runs on the UI thread before doInBackground, so PACKAGE_NAME is set before
			// URLsearchBanner is used.
			ConstantsBanner.PACKAGE_NAME = getApplicationContext()
					.getPackageName();
		}

		@Override
		public Boolean doInBackground(Void... params) {
			URLsearchBanner ourlsearch = new URLsearchBanner();
			ConstantsBanner.apppackagtenamelistbenner = ourlsearch
					.get_app_packagename_listbanner_icon();
			// The list is rebuilt on every run. A null fetch result gives false.
			Utils.packArr = new ArrayList<String>();
			if (ConstantsBanner.apppackagtenamelistbenner != null) {
				for (int i = 0; i < ConstantsBanner.apppackagtenamelistbenner.length; i++) {

					if (checkPackageExist(ConstantsBanner.apppackagtenamelistbenner[i]) == false) {
						Utils.packArr
								.add(ConstantsBanner.apppackagtenamelistbenner[i]);
					}
				}
				if (Utils.packArr.size() > 0) {
					return true;
				} else {
					return false;
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Utils.packageisLoad = result;
			if (result == true) {

				try {
					add1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								Intent intent = new Intent(
										Intent.ACTION_VIEW);
								// NEW_TASK is needed because the activity is started from a
								// service context, not an Activity.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setData(Uri.parse("market://details?id="
										+ Utils.packArr.get(0)));
								new Request_clickcounter(
										Utils.packArr.get(0), getApplicationContext()
												.getPackageName(),"icon").execute();
								startActivity(intent);
							} catch (Exception e) {
							}
						}
					});
					add2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							try {
								Intent intent = new Intent(
										Intent.ACTION_VIEW);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setData(Uri.parse("market://details?id="
										+ Utils.packArr.get(1)));
								
								new Request_clickcounter(
										Utils.packArr.get(1), getApplicationContext()
												.getPackageName(),"icon").execute();
								
								startActivity(intent);
							} catch (Exception e) {
							}
						}
					});

					add3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								Intent intent = new Intent(
										Intent.ACTION_VIEW);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setData(Uri.parse("market://details?id="
										+ Utils.packArr.get(2)));
								new Request_clickcounter(
										Utils.packArr.get(2), getApplicationContext()
												.getPackageName(),"icon").execute();
								startActivity(intent);
							} catch (Exception e) {
							}
						}
					});

					String url = "";
					// This reads indices 0 to 2. With fewer than three packages, get throws and
					// the outer catch skips the icons that remain.
					url = getResources().getString(R.string.addUrl1)
							+ Utils.packArr.get(0)+".png";
					// One options object serves all three icons. It uses a transparent placeholder
					// and caches in memory and on disc. RGB_565 uses 2 bytes per pixel instead of
					// 4.
					DisplayImageOptions imgoptions = new DisplayImageOptions.Builder()
							.showImageOnLoading(android.R.color.transparent)
							.cacheInMemory().cacheOnDisc()
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					imageLoader.displayImage(url, add1, imgoptions);

					url = getResources().getString(R.string.addUrl1)
							+ Utils.packArr.get(1)+".png";
					imageLoader.displayImage(url, add2, imgoptions);
					url = getResources().getString(R.string.addUrl1)
							+ Utils.packArr.get(2)+".png";
					imageLoader.displayImage(url, add3, imgoptions);
					
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Orders shorter strings first and breaks ties by natural String order. Example: "bb","a","ab"
	 * sorts to "a","ab","bb".
	 */
	public class MyComparator implements Comparator<String> {
		@Override
		public int compare(String o1, String o2) {
			return o1.length() > o2.length() ? 1
					: (o1.length() < o2.length() ? -1 : o1
							.compareTo(o2));
		}
	}

	/**
	 * Looks up suggestions for word off the UI thread. The strip is first reset to one empty
	 * entry.
	 */
	class myAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// this method is excuted on UI thread
			ArrayList<String> result = new ArrayList<String>();
			result.add("");
			hlist.setAdapter(Utils.setSuggestionAdapter(
					getApplicationContext(), result,
					selectedTheme, hlist.getWidth()));
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// this method is excuted on Background thread
			try {
				if (word.equals("") == false) {
					result = Utils.getSuggestion(word);
				}
			} catch (Exception e) {

			}
			return null;
		}

		// after finishing the code in the background thread the control will
		// comes here on UI thread
		@Override
		protected void onPostExecute(Void result1) {
			try {
				if (word.equals("") == false) {
					// If no lookup has run yet, result is still null here. size() then throws, and
					// the outer catch resets the strip.
					if (result.size() >= 1) {
						try {
							// The HashSet removes duplicates but loses order, so the sort restores
							// a fixed order. When the lowercased word is not among the
							// suggestions, it is put first in quotes. Example: word "helo" with
							// ["help","hello","help"] gives ["\"helo\"","help","hello"].
							if (result.contains(word
									.toLowerCase())) {

								HashSet<String> set = new HashSet<String>();
								set.addAll(result);
								result.clear();
								result.addAll(set);
								Collections.sort(result,
										new MyComparator());
							} else {
								HashSet<String> set = new HashSet<String>();
								set.addAll(result);
								result.clear();
								result.addAll(set);
								Collections.sort(result,
										new MyComparator());
								result.add(0, "\"" + word
												+ "\"");
								hlist.setAdapter(Utils
										.setSuggestionAdapter(
												getApplicationContext(),
												result,
												selectedTheme,
												hlist.getWidth()));

							}
						} catch (Exception e) {
							// Setting null skips the adapter update below.
							result = null;
						}
						if (result != null) {
							hlist.setAdapter(Utils.setSuggestionAdapter(
									getApplicationContext(), result,
									selectedTheme, hlist.getWidth()));
						}
					} else if (result.size() <= 0) {
						result = null;
						result = new ArrayList<String>();

						// With no suggestions, the strip shows the word itself followed by "Touch
						// to add".
						result.add(word);
						result.add("Touch to add");
						hlist.setAdapter(Utils.setSuggestionAdapter(
								getApplicationContext(), result,
								selectedTheme, hlist.getWidth()));
					}
				} else {
					ArrayList<String> result = new ArrayList<String>();
					result.add("");
					hlist.setAdapter(Utils.setSuggestionAdapter(
							getApplicationContext(), result,
							selectedTheme, hlist.getWidth()));
				}

			} catch (Exception ex) {
				// Any failure clears the word and goes back from the suggestion strip to the main
				// menu.
				word = "";
				hindLayout.setVisibility(View.GONE);
				mainMenu.setVisibility(View.VISIBLE);
			}

			super.onPostExecute(result1);
		}
	}
	
	ImageLoader imageLoader;
	
	ImageView add1, add2, add3;
	private MyKeyboardView kv;
	private VoiceRecognitionTrigger mVoiceRecognitionTrigger;
	
	private RelativeLayout optionMenus;
	
	public boolean tmpShowSuggestion = true;
	int keybpardHeight = 0;
	int tmpHieght;
	

	LinearLayout mainMenu;
	/**
	 * A value of -1 means no stored height, so a share of the screen is used. Portrait takes a
	 * third: 1920 px gives 640. Landscape takes half: 1080 gives 540, which is also kept in
	 * Utils.checkheight.
	 */
	private void initilizeHeight() {
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (Utils.DynamicKeyboardHeight == -1) {
				keybpardHeight = metrics.heightPixels / 3;
			} else {
				keybpardHeight = Utils.DynamicKeyboardHeight;
			}
		} else {
			if (Utils.DynamicKeyboardHeightLandScape == -1) {
				keybpardHeight = metrics.heightPixels / 2;
				Utils.checkheight=keybpardHeight;
			} else {
				keybpardHeight = Utils.DynamicKeyboardHeightLandScape;
			}
		}

		// This is 40 dp converted to pixels for the current density.
		tmpHieght = Utils.DpToPx(
				getApplicationContext(), 40);
		tmpShowSuggestion = true;

	}
	
int selectedTheme=0;
	 
	boolean wordscomesfromdelete=false;

	@Override
	public void onAccelerationChanged(float x, float y, float z) {
	}

	boolean shakeventflg=false;
	String word="";


	/**
	 * on shake i am replacing old word with new word here
	 */
	String shakeWord="";
	@Override
	public void onShake(float force) {
		if(shakeWord.equals("")==false)
		{
			try{
				InputConnection ic = getCurrentInputConnection();
				ExtractedTextRequest r = new ExtractedTextRequest();
				CharSequence alltextdata = ic.getExtractedText(r, 0).text;
				CharSequence beforecusordata="";
				if(alltextdata.toString().contains(" "))
				{
					// Text before the cursor is read only when the field holds a space. Otherwise
					// it stays empty and the whole text is replaced by shakeWord.
					beforecusordata = ic.getTextBeforeCursor(Integer.MAX_VALUE,0);
				}
				// This deletes up to the full field length before the cursor, so everything before
				// the cursor goes. The kept prefix is then put back by commitText.
				ic.deleteSurroundingText(alltextdata.toString().length(), 0);
				if(wordscomesfromdelete)
				{
					beforecusordata=shakeWord;
				}
				else
				{
					if(beforecusordata.toString().contains(" "))
					{
						int len=beforecusordata.toString().lastIndexOf(" ");
						beforecusordata=beforecusordata.toString().substring(0, len) + " "+shakeWord;
					}
					else{
						beforecusordata=shakeWord;
					}
				}
				ic.commitText(beforecusordata, 0);
				// The flags are cleared so a second shake does nothing until a new shakeWord is
				// set.
				wordscomesfromdelete=false;
				shakeWord="";
				shakeventflg=false;
				
			}
			catch(Exception ee)
			{
				
			}
		}
	}
	public void SetNewTemplats(int tempType2) {
		// Cursor position 1 places the cursor after the inserted template.
		getCurrentInputConnection().commitText(Utils.resulttemp.get(tempType2),1);
	}

	ArrayList<String> result=null;	
	
	@SuppressWarnings("deprecation")
	private void addLayout() {

		// Old children are removed first so repeated calls don't stack panels.
		optionMenus.removeAllViews();
		LinearLayout newLayout = new LinearLayout(getApplicationContext());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.setMargins(10, 0, 10, 15);
		newLayout.setGravity(Gravity.CENTER);
		newLayout.setBackgroundResource(R.drawable.popup_box_bg);
		
		
		newLayout.setLayoutParams(params);
		GridView hori = new GridView(getApplicationContext());
		hori.setNumColumns(3);
		
		 LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		 hori.setLayoutParams(params1);
		hori.setVerticalSpacing(15);
		 ArrayList<String> list=new ArrayList<String>();
		 // The language decides how many layout choices appear: language 0 gets five, the listed
		 // languages get one, all others get two.
		 if(Utils.CurrentLang==0){
			 list.add("1");
			 list.add("2");
			 list.add("3");
			 list.add("4");
			 list.add("5");
		 }
		 else if(Utils.CurrentLang==3 || Utils.CurrentLang==13 || Utils.CurrentLang==17 || Utils.CurrentLang==21 || Utils.CurrentLang==22
				 || Utils.CurrentLang==23 || Utils.CurrentLang==27 || Utils.CurrentLang==32 || Utils.CurrentLang==37 || Utils.CurrentLang==41
				 || Utils.CurrentLang==42 || Utils.CurrentLang==43 || Utils.CurrentLang==44 || Utils.CurrentLang==45){
			 list.add("1");
		 }
		 else{
			 list.add("1");
			 list.add("2");
		 }
			 
			 HorizontalAdapter adp=new HorizontalAdapter(getApplicationContext(), list);
			hori.setAdapter(adp);
		newLayout.addView(hori);
		newLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
		// The panel takes the keyboard view's current height so it covers the keys.
		RelativeLayout.LayoutParams paramass1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,kv.getHeight());
		optionMenus.setLayoutParams(paramass1);
		optionMenus.setBackgroundDrawable(null);
		optionMenus.setVisibility(View.VISIBLE);
		optionMenus.addView(newLayout);
	}
	
	/**
	 * Positions 0 to 4 select layouts 1 to 5. Any other position does nothing.
	 */
	public void gridLayoutClick(int pos){
		switch(pos){
		
		case 0:
			optionMenus.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
			SetKeyBoardLayout1();
			optionMenus.removeAllViews();
			break;
	
		case 1:
				optionMenus.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
				SetKeyBoardLayout2();
				optionMenus.removeAllViews();
				break;
		
		case 2:
				optionMenus.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
				SetKeyBoardLayout3();
				optionMenus.removeAllViews();
				break;
				
		case 3:
					optionMenus.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
					SetKeyBoardLayout4();
					optionMenus.removeAllViews();
					break;
					
		case 4:
					optionMenus.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
					SetKeyBoardLayout5();
					optionMenus.removeAllViews();
				break;
		
		}
		
	}

	LinearLayout hindLayout;
	
	HorizontalListView hlist;
	
	@Override	
	public void onDestroy() {
		super.onDestroy();
		// The voice trigger is unregistered and shake listening stopped so no callbacks reach a
		// destroyed service.
		if (mVoiceRecognitionTrigger != null)
			mVoiceRecognitionTrigger.unregister(this);

		if (AccelerometerManager.isListening()) {
			AccelerometerManager.stopListening();
		}
		shakeWord="";

	 
	}

	/*
	 * this method will be used to check weather app installed or not
	 */
	private boolean checkPackageExist(String packagename) {
		PackageManager packageManager = getPackageManager();
		boolean installed = true;
		try {
			packageManager.getPackageInfo(packagename,
					PackageManager.GET_META_DATA);
		} catch (Exception e) {
			installed = false;
		}
		return installed;
	}


	
	
}
