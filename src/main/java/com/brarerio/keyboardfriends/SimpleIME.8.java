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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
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
public class SimpleIME extends InputMethodService
		implements KeyboardView.OnKeyboardActionListener, AccelerometerListener {

	private RelativeLayout optionMenus;
	int tmpHieght;
	public boolean tmpShowSuggestion = true;
	int keybpardHeight = 0;
	int selectedTheme = 0;
	HorizontalListView hlist;
	LinearLayout hindLayout;
	LinearLayout mainMenu;
	private MyKeyboardView kv;
	boolean wordscomesfromdelete = false;
	private VoiceRecognitionTrigger mVoiceRecognitionTrigger;
	
	boolean shakeventflg = false;
	String word = "";
	ArrayList<String> result = null;
	
	String shakeWord = "";
	
	ImageView add1, add2, add3;
	ImageLoader imageLoader;

	
	
	private void initilizeHeight() {
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// -1 means no saved height; portrait then takes a third of the screen height, e.g.
			// 1920 px gives 640 px.
			if (Utils.DynamicKeyboardHeight == -1) {
				keybpardHeight = (int) metrics.heightPixels / 3;
			} else {
				keybpardHeight = Utils.DynamicKeyboardHeight;
			}

		} else {

			if (Utils.DynamicKeyboardHeightLandScape == -1) {
				// Landscape falls back to half the screen height, e.g. 1080 px gives 540 px, and
				// records it in Utils.checkheight.
				keybpardHeight = (int) metrics.heightPixels / 2;
				Utils.checkheight = keybpardHeight;
			} else {
				keybpardHeight = Utils.DynamicKeyboardHeightLandScape;
			}

		}

		// Height of the suggestion strip, 40 dp converted to pixels for this screen's density.
		tmpHieght = Utils.DpToPx(getApplicationContext(), 40);
		tmpShowSuggestion = true;

	}
	

	
	@Override
	public void onAccelerationChanged(float x, float y, float z) {
		

	}

	// Replaces the current word with the pending shake word.
	@Override
	public void onShake(float shakeForce) {
		
		// Does nothing until a suggestion has been stored in shakeWord.
		if (!shakeWord.equals("")) {
			try {
				
					
					// Reads the whole field, not just the current word; every call below throws
					// NullPointerException when no text can be extracted or no input connection
					// exists, and the empty catch then leaves the shake word pending.
					ExtractedText tmp = ((ExtractedText) getCurrentInputConnection()
							.getExtractedText(new ExtractedTextRequest(), 0));
					CharSequence alltextdata = tmp.text;
					CharSequence beforecusordata = "";
					// Text before the cursor is fetched only when the field has a space; otherwise
					// it stays empty and the shake word replaces everything.
					if (alltextdata.toString().contains(" ")) {
						beforecusordata = ((CharSequence) getCurrentInputConnection()
								.getTextBeforeCursor(Integer.MAX_VALUE, 0));
					}

					// Deletes as many characters before the cursor as the whole field holds, so
					// with the cursor at the end the field is emptied and then rebuilt from the
					// saved prefix.
					getCurrentInputConnection().deleteSurroundingText(
							alltextdata.toString().length(), 0);
					if (wordscomesfromdelete) {
						getCurrentInputConnection().commitText(shakeWord, 0);
					} else {

						// Keeps everything up to the last space and swaps only the final word,
						// e.g. "see you tomorow" becomes "see you" + " " + shakeWord.
						if (beforecusordata.toString().contains(" ")) {
							int len = beforecusordata.toString().lastIndexOf(" ");
							String datatoCommit = beforecusordata.toString()
									.substring(0, len);
							datatoCommit = datatoCommit + " " + shakeWord;
							getCurrentInputConnection().commitText(datatoCommit, 0);

						} else {

							getCurrentInputConnection().commitText(shakeWord, 0);

						}

					}

					// Clearing the word and flags only after a successful commit means one shake
					// applies a suggestion at most once.
					wordscomesfromdelete = false;
					shakeWord = "";
					shakeventflg = false;

			} catch (Exception e) {
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The voice trigger and accelerometer are released only when they were set up or are
		// listening.
		if (mVoiceRecognitionTrigger != null) {
			mVoiceRecognitionTrigger.unregister(this);
		}
		if (AccelerometerManager.isListening()) {
			AccelerometerManager.stopListening();
		}
		shakeWord = "";
	}

	


	public void SetNewTemplats(int tempType) {
		// tempType indexes Utils.resulttemp; an index outside the list throws
		// IndexOutOfBoundsException.
		getCurrentInputConnection().commitText(Utils.resulttemp.get(tempType),
				1);
	}

	

	
	private void addLayout() {
		optionMenus.removeAllViews();

		LinearLayout newLayout = new LinearLayout(getApplicationContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.setMargins(10, 0, 10, 15);
		newLayout.setGravity(Gravity.CENTER);
		newLayout.setBackgroundResource(R.drawable.popup_box_bg);
		newLayout.setLayoutParams(params);

		GridView hori = new GridView(getApplicationContext());
		hori.setNumColumns(3);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		hori.setLayoutParams(params1);
		hori.setVerticalSpacing(15);
		ArrayList<String> list = new ArrayList<String>();
		// Language 0 offers five layout choices, the listed languages one, and all others two;
		// each entry's position becomes the pos passed to gridLayoutClick.
		if (Utils.CurrentLang == 0) {
			list.add("1");
			list.add("2");
			list.add("3");
			list.add("4");
			list.add("5");
		} else {
			if (Utils.CurrentLang == 3
					|| Utils.CurrentLang == 13
					|| Utils.CurrentLang == 17
					|| Utils.CurrentLang == 21
					|| Utils.CurrentLang == 22
					|| Utils.CurrentLang == 23
					|| Utils.CurrentLang == 27
					|| Utils.CurrentLang == 32
					|| Utils.CurrentLang == 37
					|| Utils.CurrentLang == 41
					|| Utils.CurrentLang == 42
					|| Utils.CurrentLang == 43
					|| Utils.CurrentLang == 44
					|| Utils.CurrentLang == 45) {
				list.add("1");
			} else {
				list.add("1");
				list.add("2");
			}
		}
		HorizontalAdapter adp = new HorizontalAdapter(getApplicationContext(),
				list);
		hori.setAdapter(adp);
		newLayout.addView(hori);

		newLayout.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));
		// Sizes the overlay to the keyboard view's current height so the menu covers the keys
		// exactly; a view not yet laid out gives 0.
		RelativeLayout.LayoutParams paramass1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, kv.getHeight());
		optionMenus.setLayoutParams(paramass1);
		optionMenus.setBackgroundDrawable(null);

		optionMenus.setVisibility(View.VISIBLE);
		optionMenus.addView(newLayout);

	}

	public void gridLayoutClick(int pos) {
		// Each position switches layout before clearing the overlay; positions above 4 are ignored
		// and leave the menu shown.
		switch (pos) {

		case 0:
			optionMenus.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadeout));
			SetKeyBoardLayout1();
			optionMenus.removeAllViews();
			break;
		case 1:
			optionMenus.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadeout));
			SetKeyBoardLayout2();
			optionMenus.removeAllViews();
			break;
		case 2:
			optionMenus.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadeout));
			SetKeyBoardLayout3();
			optionMenus.removeAllViews();
			break;
		case 3:
			optionMenus.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadeout));
			SetKeyBoardLayout4();
			optionMenus.removeAllViews();
			break;

		case 4:
			optionMenus.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadeout));
			SetKeyBoardLayout5();
			optionMenus.removeAllViews();
			break;
		}
	}

	private boolean checkPackageExist(String pname) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			// Any exception, including NameNotFoundException, counts as not installed.
			pm.getPackageInfo(pname, PackageManager.GET_META_DATA);
			app_installed = true;
		} catch (Exception e) {

		}
		return app_installed;
	}


	public class GetImagebennerIcon extends AsyncTask<Void, Void, Boolean> {

		protected void onPreExecute() {

			ConstantsBanner.PACKAGE_NAME = getApplicationContext()
					.getPackageName();
		}

		public Boolean doInBackground(Void... arg) {
			URLsearchBanner ourlsearch = new URLsearchBanner();
			ConstantsBanner.apppackagtenamelistbenner = ourlsearch
					.get_app_packagename_listbanner_icon();
			Utils.packArr = new ArrayList<String>();
			// Keeps only promoted packages that are not already installed; true only when at least
			// one remains.
			if (ConstantsBanner.apppackagtenamelistbenner != null) {
				for (int i = 0; i < ConstantsBanner.apppackagtenamelistbenner.length; i++) {
					if (!checkPackageExist(ConstantsBanner.apppackagtenamelistbenner[i]))
						Utils.packArr
								.add(ConstantsBanner.apppackagtenamelistbenner[i]);
				}
				if (Utils.packArr.size() > 0) {

					return true;
				}
				return false;
			}

			return false;

		}

		protected void onPostExecute(Boolean result) {
			Utils.packageisLoad = result;
			if (result) {
				try {
					// The three icons read entries 0, 1 and 2 of Utils.packArr; with fewer entries
					// the get throws, and the empty catch skips the remaining listeners and image
					// loads.
					add1.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								Intent intent = new Intent(
										Intent.ACTION_VIEW);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setData(Uri.parse("market://details?id="
										+ Utils.packArr.get(0)));
								new Request_clickcounter(Utils.packArr.get(0), getApplicationContext().getPackageName(), "icon").execute();
								startActivity(intent);
							} catch (Exception e) {
								
							}
						}
					});

					add2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								
								Intent intent = new Intent(
										Intent.ACTION_VIEW);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setData(Uri.parse("market://details?id="
										+ Utils.packArr.get(1)));
								new Request_clickcounter(Utils.packArr.get(1), getApplicationContext().getPackageName(), "icon").execute();
								startActivity(intent);
							} catch (Exception e) {
							}
						}
					});

					add3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							try {
								
								Intent intent = new Intent(
										Intent.ACTION_VIEW);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setData(Uri.parse("market://details?id="
										+ Utils.packArr.get(2)));
								new Request_clickcounter(Utils.packArr.get(2), getApplicationContext().getPackageName(), "icon").execute();
								startActivity(intent);
							} catch (Exception e) {

							}

						}
					});

					// Each icon URL is the configured base plus the package name plus ".png".
					String url1 = getResources().getString(R.string.addUrl1)
							+ Utils.packArr.get(0) + ".png";
					DisplayImageOptions imgoptions = new DisplayImageOptions.Builder()
							.showImageOnLoading(android.R.color.transparent)
							.cacheInMemory().cacheOnDisc()
							.bitmapConfig(Bitmap.Config.RGB_565).build();

					imageLoader.displayImage(url1, add1, imgoptions);

					String url2 = getResources().getString(R.string.addUrl1)
							+ Utils.packArr.get(1) + ".png";
					imageLoader.displayImage(url2, add2, imgoptions);

					String url3 = getResources().getString(R.string.addUrl1)
							+ Utils.packArr.get(2) + ".png";
					imageLoader.displayImage(url3, add3, imgoptions);
				} catch (Exception e) {
					
				}
			}

		}

	}

	class myAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			// Shows a single blank suggestion while the lookup runs, clearing the previous list.
			ArrayList<String> result = new ArrayList<String>();
			result.add("");
			hlist.setAdapter(Utils.setSuggestionAdapter(
					getApplicationContext(), result, selectedTheme,
					hlist.getWidth()));

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				// An empty word skips the lookup, so result keeps whatever the previous run left.
				if (!word.equals(""))
					result = Utils.getSuggestion(word);
			} catch (Exception e) {
				
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			try {
				if (!word.equals("")) {
					if (result.size() >= 1) {

						try {
							// Duplicates are removed through a HashSet, which drops order, so the
							// list is sorted again afterwards.
							if (result.contains(word.toLowerCase())) {

								HashSet<String> hs = new HashSet<String>();
								hs.addAll(result);
								result.clear();
								result.addAll(hs);

								Collections.sort(result, new MyComparator());

							} else {

								HashSet<String> hs = new HashSet<String>();
								hs.addAll(result);
								result.clear();
								result.addAll(hs);

								Collections.sort(result, new MyComparator());

								// When the typed word is not among the suggestions it is put first
								// in quotes so the user can keep it as typed.
								result.add(0, "\"" + word + "\"");

								hlist.setAdapter(Utils.setSuggestionAdapter(
										getApplicationContext(), result,
										selectedTheme, hlist.getWidth()));

							}

						} catch (Exception e) {
							// A failure while ranking drops the list so the adapter below is not
							// set with partial data.
							result = null;
						}
						if (result != null) {

							hlist.setAdapter(Utils.setSuggestionAdapter(
									getApplicationContext(), result,
									selectedTheme, hlist.getWidth()));

						}

					} else if (result.size() <= 0) {

						// No suggestions: the strip shows the word itself followed by an entry to
						// add it.
						result = null;
						result = new ArrayList<String>();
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
							getApplicationContext(), result, selectedTheme,
							hlist.getWidth()));
				}

			} catch (Exception e) {
				// Any failure, such as a null result from a failed lookup, clears the word and
				// hides the suggestion strip in favour of the main menu.
				word = "";
				hindLayout.setVisibility(View.GONE);
				mainMenu.setVisibility(View.VISIBLE);
				
			}

			super.onPostExecute(result1);

		}

	}

	// Orders words by length, then alphabetically.
	public class MyComparator implements Comparator<String> {

		@Override
		public int compare(String lhs, String rhs) {

			// Shorter words come first and equal lengths are ordered by String.compareTo, e.g.
			// "go" < "at" is false but "go" < "cat" is true.
			return (lhs.length() > rhs.length()) ? 1 : (lhs.length() < rhs
					.length()) ? -1 : lhs.compareTo(rhs);
		}

	}



}
