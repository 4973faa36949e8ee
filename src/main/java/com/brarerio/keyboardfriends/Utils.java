/*
 * Holds the app's settings and runtime state in static fields shared by the keyboard service, the
 * activities and the adapters. setStaticVariables fills them from the default SharedPreferences,
 * and until it runs the field defaults apply. The screens that change a setting write both the
 * field and its preference. The helpers build the language and suggestion adapters, search
 * suggestions by prefix, convert dp, pick bitmap sample sizes and load typefaces. They also copy a
 * theme's background from assets into the keyboard's private image files.
 */
package com.brarerio.keyboardfriends;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Settings and state shared by the keyboard service and the app's screens.
 */
public class Utils {

	/**
	 * selectedThemeNo indexes the theme colour arrays. A CurrentLang of 0 to 2 is one of the
	 * English layouts, as isEnglishCharacter tests.
	 */
	public static int selectedThemeNo = 0, flg_lang_change = 0, CurrentLang = 0;
	public static boolean isPhotoSet, isPhotoSetLand, SuggestionView = true, isSoundOn = true, isVibrateOn = true,
			isPreviewEnabled = true, isCapsOn = true;
	public static int progress = 50, DynamicKeyboardHeight = -1, progressDefault = 1,
			DynamicKeyboardHeightLandScape = -1, progressDefaultLand = 1;
	public static float mFxVolume = 0.5f;
	public static String keyboardFont = "Default";

	// Key text and preview colours of the seven themes, in theme order.
	public static String[] themeTextColor = { "#ffffff", "#ffffff", "#000000", "#ffffff", "#000000", "#ffffff",
			"#000000" };
	public static String[] previewTextColor = { "#000000", "#0d47a1", "#000000", "#1b5e20", "#000000", "#b71c1c",
			"#000000" };
	/**
	 * The drawing code reads these working copies. Cloning keeps the theme defaults untouched when
	 * the copies are replaced from preferences.
	 */
	public static String[] tmpthemeTextColor = themeTextColor.clone(), tmppreviewTextColor = previewTextColor.clone();
	public static ArrayList<String> TemplatsArray = new ArrayList<String>();

	public static boolean fiveminNofication;
	public static long iferaseNoficationThenCallMilliSecond, afterthisdayShowNotificationForPotrait;
	public static ArrayList<String> langueges = new ArrayList<String>();
	public static int w, h;

	public static final int HourNotification = 10, MinuteNotification = 0, SecondNotification = 0;
	/**
	 * 86,400,000 ms in one day and 604,800,000 ms in seven.
	 */
	public static final long onDayMilisecond = 24 * 60 * 60 * 1000L, sevendayMillisecond = 7 * onDayMilisecond;
	public static final int Noti_ID = 1001;

	public static boolean isSearchOpen, editorisOpen, isComeFromBootingActivity, dictionaryisLoad, deleteFlg,
			tmpdeletefalg, wordExist, isSwipe, packageisLoad;
	public static int tmp_flg, checkheight, fisrtCharCode, lastCharCode;
	public static View commonView;
	public static ArrayList<String> SuggestionWords = new ArrayList<String>(), resulttemp = new ArrayList<String>(),
			packArr = new ArrayList<String>();
	public static String tempTemplateItem = "";
	public static ListAdapter mainAdapter;

	/**
	 * Loads the saved settings from the default preferences.
	 */
	public static void setStaticVariables(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		selectedThemeNo = prefs.getInt("theme_no", 0);
		flg_lang_change = prefs.getInt("layout", 0);
		CurrentLang = prefs.getInt("CurrentLang", 0);
		isPhotoSet = prefs.getBoolean("isPhotoSet", false);
		isPhotoSetLand = prefs.getBoolean("isPhotoSetLand", false);
		SuggestionView = prefs.getBoolean("suggestionEnable", true);
		isSoundOn = prefs.getBoolean("soundEnable", true);
		isVibrateOn = prefs.getBoolean("vibEnable", true);
		isPreviewEnabled = prefs.getBoolean("prevEnable", true);
		isCapsOn = prefs.getBoolean("capsEnable", true);
		progress = prefs.getInt("progress", 50);
		mFxVolume = prefs.getFloat("soundLevel", 0.5f);
		DynamicKeyboardHeight = prefs.getInt("keyboardHeight", -1);
		progressDefault = prefs.getInt("progressDefault", 1);
		DynamicKeyboardHeightLandScape = prefs.getInt("keyboardHeightLand", -1);
		progressDefaultLand = prefs.getInt("progressDefaultLand", 1);
		keyboardFont = prefs.getString("keyboardFont", "Default");
		// Each colour list is stored as one comma-joined string, one entry per theme. When the key
		// is absent, a fresh copy of the defaults is used.
		tmpthemeTextColor = prefs.contains("textcolor") ? prefs.getString("textcolor", "").split(",")
				: themeTextColor.clone();
		tmppreviewTextColor = prefs.contains("previewtextcolor") ? prefs.getString("previewtextcolor", "").split(",")
				: previewTextColor.clone();
		// A string set keeps no order, so the templates may come back in a different order.
		TemplatsArray = new ArrayList<String>(prefs.getStringSet("templates", new HashSet<String>()));
		fiveminNofication = prefs.getBoolean("fiveMinNoti", false);
		iferaseNoficationThenCallMilliSecond = prefs.getLong("tomorrowMili", 0);
		afterthisdayShowNotificationForPotrait = prefs.getLong("CurrentMiliSeconds", 0);
		// until the user picks, the three English layouts that LangActivity shows ticked
		String langs = prefs.getString("langueges", "English.0,English(AZERTY).1,English(QWERTZ).2");
		langueges = new ArrayList<String>();
		// The guard makes an empty saved string give an empty list; splitting "" would give one
		// empty entry.
		if (langs.length() > 0)
			langueges.addAll(Arrays.asList(langs.split(",")));
		// w and h are in the orientation current at load time.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		w = metrics.widthPixels;
		h = metrics.heightPixels;
	}

	/**
	 * Saves the keyboard's language list.
	 */
	public static void saveLangueges(Context context) {
		// Writes "Name.index" entries joined by commas with no leading comma, the form that
		// setStaticVariables splits.
		StringBuilder sb = new StringBuilder();
		for (String lang : langueges)
			sb.append(sb.length() > 0 ? "," : "").append(lang);
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("langueges", sb.toString()).commit();
	}

	/**
	 * Builds the keyboard's language list from langueges ("Name.index"); a tap makes that language
	 * the current one and switches the running keyboard to it.
	 */
	public static void setLangAdapter(final Context context) {
		// The adapter is built over the langueges list itself, so later changes to that list show
		// once the adapter is notified.
		mainAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, langueges) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				final String item = getItem(position);
				// "English(AZERTY).1" shows as "English(AZERTY)". lastIndexOf keeps any earlier
				// dots in the name.
				tv.setText(item.substring(0, item.lastIndexOf('.')));
				// dark on the list's light background (keyboardly in mykeyboard.xml) in every theme
				tv.setTextColor(Color.BLACK);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The index after the last dot, 1 in the example above, is saved. The
						// running service, if there is one, then loads that layout.
						CurrentLang = Integer.parseInt(item.substring(item.lastIndexOf('.') + 1));
						PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("CurrentLang", CurrentLang)
								.commit();
						if (SimpleIME.ims != null) {
							((SimpleIME) SimpleIME.ims).SetSelectKeyBoard();
						}
					}
				});
				return tv;
			}
		};
	}

	/**
	 * The suggestion strip's cells, three to the strip's width, in the theme's text colour.
	 */
	public static ListAdapter setSuggestionAdapter(Context context, ArrayList<String> words, final int theme,
			final int stripWidth) {
		return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, words) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				// A 720 px strip gives cells 240 px wide, so three show at once.
				tv.setLayoutParams(new AbsListView.LayoutParams(stripWidth / 3, ViewGroup.LayoutParams.MATCH_PARENT));
				tv.setGravity(Gravity.CENTER);
				// theme must be a valid index into tmpthemeTextColor.
				tv.setTextColor(Color.parseColor(tmpthemeTextColor[theme]));
				return tv;
			}
		};
	}

	/**
	 * The dictionary words that begin with the typed word, case ignored.
	 */
	public static ArrayList<String> getSuggestion(String word) {
		ArrayList<String> result = new ArrayList<String>();
		// Both sides are lowercased. An empty word matches every dictionary word.
		String lower = word.toLowerCase();
		for (String s : SuggestionWords) {
			if (s.toLowerCase().startsWith(lower))
				result.add(s);
		}
		return result;
	}

	/**
	 * True while the keyboard shows one of the English layouts.
	 */
	public static boolean isEnglishCharacter() {
		// Indices 0 to 2 are the three English layouts in the default language list.
		return CurrentLang >= 0 && CurrentLang <= 2;
	}

	/**
	 * True when the editor's private IME options name the option.
	 */
	public static boolean inPrivateImeOptions(String packageName, String key, EditorInfo editorInfo) {
		// Options are comma-separated and trimmed. With packageName "p" and key "k", an entry "
		// p.k " matches; with a null packageName, only "k" matches.
		if (editorInfo == null || editorInfo.privateImeOptions == null)
			return false;
		String option = packageName == null ? key : packageName + "." + key;
		for (String s : editorInfo.privateImeOptions.split(",")) {
			if (s.trim().equals(option))
				return true;
		}
		return false;
	}

	/**
	 * Both converters truncate. At density 2.0, 24 dp gives 48 px either way.
	 */
	public static int DpToPx(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
				.getDisplayMetrics());
	}

	public static int pxFromDp(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * The largest power of two that keeps the decoded image at least as large as requested.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// For a 4000x3000 image and a 1000x1000 request, 2 passes (2000 and 1500) and 4 fails
		// (750), so the result is 2. Math.max keeps a request of 0 from passing at every size.
		int inSampleSize = 1;
		while (options.outHeight / (inSampleSize * 2) >= Math.max(reqHeight, 1)
				&& options.outWidth / (inSampleSize * 2) >= Math.max(reqWidth, 1))
			inSampleSize *= 2;
		return inSampleSize;
	}

	/**
	 * The typeface of a font named in FontActivity's list.
	 */
	public static Typeface getFontTypeface(Context context, String name) {
		// "Default" is the platform's default typeface.
		if (name.equals("Default"))
			return Typeface.DEFAULT;
		if (name.startsWith("Serif-")) {
			// The array's order matches the Typeface style constants NORMAL, BOLD, ITALIC and
			// BOLD_ITALIC, 0 to 3.
			String[] styles = { "Serif-Regular", "Serif-Bold", "Serif-Italic", "Serif-Bolditalic" };
			return Typeface.create(Typeface.SERIF, Arrays.asList(styles).indexOf(name));
		}
		// Any other name is an asset with spaces removed: "My Font" loads fontstyle/MyFont.ttf.
		return Typeface.createFromAsset(context.getAssets(), "fontstyle/" + name.replace(" ", "") + ".ttf");
	}

	/**
	 * Writes the same theme image as both the portrait and the landscape background.
	 */
	public static void setPhoto(Context context, int theme) {
		setPhotoPotrait(context, theme);
		setPhotoLandScape(context, theme);
	}

	public static void setPhotoPotrait(Context context, int theme) {
		copyBackground(context, theme, "keyboard_image.png");
	}

	public static void setPhotoLandScape(Context context, int theme) {
		copyBackground(context, theme, "keyboard_image_land.png");
	}

	// Writes the theme's background image as the keyboard's background file.
	private static void copyBackground(Context context, int theme, String fileName) {
		try {
			// theme picks the entry at that index in the order that AssetManager.list returns for
			// assets/background.
			InputStream in = context.getAssets().open("background/" + context.getAssets().list("background")[theme]);
			FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			byte[] buffer = new byte[8192];
			int n;
			// Copies in 8 KB chunks until read stops returning data.
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			in.close();
			out.close();
		} catch (Exception e) {
			// Failures are only printed; the caller gets no signal.
			e.printStackTrace();
		}
	}
}
