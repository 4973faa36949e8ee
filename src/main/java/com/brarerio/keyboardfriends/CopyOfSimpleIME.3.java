package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.voiceime.VoiceRecognitionTrigger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class CopyOfSimpleIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, AccelerometerListener {

	/**
	 * Holds whichever instance was constructed last.
	 */
	public static InputMethodService ims;

	static boolean templateAdded = false;
	static boolean tempPreviceDontShow = true;
	static String templateString = "";

	String suggestedWord;

	public boolean tmpShowSuggestion = true;
	int keybpardHeight = 0;

	int selectedTheme = 0;

	boolean capsonoffflg = false;

	boolean checkflg = false;

	boolean wordscomesfromdelete = false;

	boolean emojiclick = false;
	boolean emailbox = false;
	boolean isvoicebutshow = false;
	private boolean caps = false;

	SharedPreferences prefs;

	/**
	 * These theme tables, and Utils.tmpthemeTextColor, are indexed by the saved theme_no. It must
	 * be 0 to 6, or the lookups below throw. Only theme 1 has its own icons.
	 */
	private int[] deleteKeys = { R.drawable.btn_back, R.drawable.btn_back1,
			R.drawable.btn_back, R.drawable.btn_back, R.drawable.btn_back,
			R.drawable.btn_back, R.drawable.btn_back };
	private int[] spaceKeys = { R.drawable.btn_space, R.drawable.btn_space1,
			R.drawable.btn_space, R.drawable.btn_space, R.drawable.btn_space,
			R.drawable.btn_space, R.drawable.btn_space };
	private int[] enterKeys = { R.drawable.btn_enter, R.drawable.btn_enter1,
			R.drawable.btn_enter, R.drawable.btn_enter, R.drawable.btn_enter,
			R.drawable.btn_enter, R.drawable.btn_enter };
	private int[] shiftOffKeys = { R.drawable.btn_shift_off,
			R.drawable.btn_shift_off1, R.drawable.btn_shift_off,
			R.drawable.btn_shift_off, R.drawable.btn_shift_off,
			R.drawable.btn_shift_off, R.drawable.btn_shift_off };
	private int[] shiftOnKeys = { R.drawable.btn_shift_on,
			R.drawable.btn_shift_on1, R.drawable.btn_shift_on,
			R.drawable.btn_shift_on, R.drawable.btn_shift_on,
			R.drawable.btn_shift_on, R.drawable.btn_shift_on };

	private boolean isEmailAddress = false;

	Drawable deleteDrawable;
	Drawable enterDrawable;
	Drawable spaceDrawable;
	Drawable shiftOnDrawable;
	Drawable shiftOffDrawable;
	private Map<Keyboard.Key, View> mMiniKeyboardCache;
	private boolean mCompletionOn;

	private VoiceRecognitionTrigger mVoiceRecognitionTrigger;

	static ArrayList<String> tempTemplateList;

	LinearLayout hindLayout;
	HorizontalListView hlist;
	LinearLayout mainMenu;
	boolean isPopupOpen;
	boolean shakeventflg = false;
	ArrayList<String> result = null;
	boolean setClick = false;
	String shakeWord = "";
	boolean Toggle_selection = false;

	/**
	 * Publishes this instance through the static ims as soon as it is constructed.
	 */
	public CopyOfSimpleIME() {

		super();
		ims = CopyOfSimpleIME.this;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Log.i("InputMethodServiceSimpleIME", "#onCreate");

		mVoiceRecognitionTrigger = new VoiceRecognitionTrigger(this);
		mVoiceRecognitionTrigger
				.register(new VoiceRecognitionTrigger.Listener() {
					@Override
					public void onVoiceImeEnabledStatusChange() {
						updateVoiceImeStatus();
					}
				});

	}

	/**
	 * Runs on every input start, so the download toast can appear each time a field is focused
	 * while voice typing is absent.
	 */
	private void updateVoiceImeStatus() {
		if (!mVoiceRecognitionTrigger.isInstalled()) {
			Toast.makeText(getApplicationContext(),
					"Please download google voice typing", Toast.LENGTH_LONG)
					.show();
			isvoicebutshow = false;
		} else {
			isvoicebutshow = true;
			mVoiceRecognitionTrigger.isEnabled();
		}
	}

	/**
	 * Always returns "en-US".
	 */
	private String getImeLanguage() {

		return "en-US";
	}

	private RelativeLayout rl;
	private RelativeLayout r2;
	View v;

	LinearLayout keyboardly, headertext;

	private MyKeyboardView kv;
	private MyKeyBoard keyboard;

	/**
	 * Also called from onStartInputView, so every field focus resets the template, email, shake
	 * and popup state below.
	 */
	@Override
	public View onCreateInputView() {
		
		tempTemplateList=null;
		tempTemplateList=new ArrayList<String>();
		tempPreviceDontShow = true;
		templateAdded = false;
		isEmailAddress = false;
		emailbox = false;
		initilizeHeight();
		isPopupOpen = false;
		Utils.editorisOpen = false;
		emojiclick = false;
		wordscomesfromdelete = false;
		shakeventflg = false;
		shakeWord = "";
		Utils.wordExist = true;
		setClick = false;
		templateString = "";

		// Preferences are fetched once and then reused across later rebuilds.
		if (prefs == null) {

			prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
		}
		SelectQuery();
		int themeNo = prefs.getInt("theme_no", 0);

		Utils.setStaticVariables(getApplicationContext());
		selectedTheme = themeNo;
		Utils.selectedThemeNo = themeNo;
		// Must run before the key loop below, which installs these drawables as key icons.
		shiftOffDrawable = getResources().getDrawable(shiftOffKeys[themeNo]);
		shiftOnDrawable = getResources().getDrawable(shiftOnKeys[themeNo]);
		spaceDrawable = getResources().getDrawable(spaceKeys[themeNo]);
		enterDrawable = getResources().getDrawable(enterKeys[themeNo]);
		deleteDrawable = getResources().getDrawable(deleteKeys[themeNo]);

		// MULTIPLY tints each icon with the theme's text colour. The colour string must parse with
		// Color.parseColor.
		shiftOnDrawable.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(Utils.tmpthemeTextColor[themeNo]),
				PorterDuff.Mode.MULTIPLY));
		shiftOffDrawable.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(Utils.tmpthemeTextColor[themeNo]),
				PorterDuff.Mode.MULTIPLY));
		spaceDrawable.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(Utils.tmpthemeTextColor[themeNo]),
				PorterDuff.Mode.MULTIPLY));
		enterDrawable.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(Utils.tmpthemeTextColor[themeNo]),
				PorterDuff.Mode.MULTIPLY));
		deleteDrawable.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(Utils.tmpthemeTextColor[themeNo]),
				PorterDuff.Mode.MULTIPLY));

		mMiniKeyboardCache = new HashMap<Keyboard.Key, View>();

		Toggle_selection = false;
		Utils.setLangAdapter(this);
		checkflg = false;

		// Every branch sets v, rl, r2, kv, keyboardly and headertext before they are used below. A
		// theme outside 0 to 6 would leave them as they were.
		switch (themeNo) {
		case 0:
			caps = false;
			v = getLayoutInflater().inflate(R.layout.mykeyboard, null);

			headertext = (LinearLayout) v.findViewById(R.id.rl_headertext);
			rl = (RelativeLayout) v.findViewById(R.id.contents);
			r2 = (RelativeLayout) v.findViewById(R.id.contents1);
			kv = (MyKeyboardView) v.findViewById(R.id.keyboard);
			keyboardly = (LinearLayout) v.findViewById(R.id.keyboardly);

			initArrayList(v);

			allkeyboardclickEvent(0);
			break;

		case 1:
			caps = false;
			v = getLayoutInflater().inflate(R.layout.mykeyboard1, null);

			headertext = (LinearLayout) v.findViewById(R.id.rl_headertext);
			rl = (RelativeLayout) v.findViewById(R.id.contents);
			r2 = (RelativeLayout) v.findViewById(R.id.contents1);
			kv = (MyKeyboardView) v.findViewById(R.id.keyboard);
			keyboardly = (LinearLayout) v.findViewById(R.id.keyboardly);

			initArrayList(v);

			allkeyboardclickEvent(1);
			break;

		case 2:
			caps = false;
			v = getLayoutInflater().inflate(R.layout.mykeyboard2, null);

			headertext = (LinearLayout) v.findViewById(R.id.rl_headertext);
			rl = (RelativeLayout) v.findViewById(R.id.contents);
			r2 = (RelativeLayout) v.findViewById(R.id.contents1);
			keyboardly = (LinearLayout) v.findViewById(R.id.keyboardly);
			kv = (MyKeyboardView) v.findViewById(R.id.keyboard);

			initArrayList(v);

			allkeyboardclickEvent(2);
			break;

		case 3:
			caps = false;
			v = getLayoutInflater().inflate(R.layout.mykeyboard3, null);

			headertext = (LinearLayout) v.findViewById(R.id.rl_headertext);
			rl = (RelativeLayout) v.findViewById(R.id.contents);
			r2 = (RelativeLayout) v.findViewById(R.id.contents1);
			keyboardly = (LinearLayout) v.findViewById(R.id.keyboardly);
			kv = (MyKeyboardView) v.findViewById(R.id.keyboard);

			initArrayList(v);

			allkeyboardclickEvent(3);
			break;
		case 4:
			caps = false;
			v = getLayoutInflater().inflate(R.layout.mykeyboard4, null);

			headertext = (LinearLayout) v.findViewById(R.id.rl_headertext);
			rl = (RelativeLayout) v.findViewById(R.id.contents);
			r2 = (RelativeLayout) v.findViewById(R.id.contents1);
			keyboardly = (LinearLayout) v.findViewById(R.id.keyboardly);
			kv = (MyKeyboardView) v.findViewById(R.id.keyboard);

			initArrayList(v);

			allkeyboardclickEvent(4);
			break;

		case 5:
			caps = false;
			v = getLayoutInflater().inflate(R.layout.mykeyboard5, null);

			headertext = (LinearLayout) v.findViewById(R.id.rl_headertext);
			rl = (RelativeLayout) v.findViewById(R.id.contents);
			r2 = (RelativeLayout) v.findViewById(R.id.contents1);
			keyboardly = (LinearLayout) v.findViewById(R.id.keyboardly);
			kv = (MyKeyboardView) v.findViewById(R.id.keyboard);

			initArrayList(v);

			allkeyboardclickEvent(5);
			break;
		case 6:
			caps = false;
			v = getLayoutInflater().inflate(R.layout.mykeyboard6, null);

			headertext = (LinearLayout) v.findViewById(R.id.rl_headertext);
			rl = (RelativeLayout) v.findViewById(R.id.contents);
			r2 = (RelativeLayout) v.findViewById(R.id.contents1);
			keyboardly = (LinearLayout) v.findViewById(R.id.keyboardly);
			kv = (MyKeyboardView) v.findViewById(R.id.keyboard);

			initArrayList(v);

			allkeyboardclickEvent(6);
			break;
		}
		// The orientation picks which saved background image is used. If the file is missing or
		// cannot be decoded, decodeFile returns null and the current background is kept.
		if (this.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {

			String path = getFilesDir().getAbsolutePath()
					+ "/keyboard_image.png";
			Bitmap bmp = BitmapFactory.decodeFile(path);
			if (bmp != null) {
				Drawable dd = new BitmapDrawable(bmp);
				rl.setBackgroundDrawable(dd);
			}

		} else {
			String path = getFilesDir().getAbsolutePath()
					+ "/keyboard_image_land.png";
			Bitmap bmp = BitmapFactory.decodeFile(path);
			if (bmp != null) {
				Drawable dd = new BitmapDrawable(bmp);
				rl.setBackgroundDrawable(dd);
			}

		}

		// Only the first code of each key decides its icon. -1, -4 and -5 match
		// Keyboard.KEYCODE_SHIFT, KEYCODE_DONE and KEYCODE_DELETE. 32 is the space character. The
		// keyboard field must be non-null by this point.
		for (Keyboard.Key k : keyboard.getKeys()) {
			switch (Integer.parseInt("" + k.codes[0])) {

			case -1:
				k.icon = shiftOffDrawable;
				break;

			case -4:
				k.icon = enterDrawable;
				break;
			case 32:
				k.icon = spaceDrawable;
				break;
			case -5:
				k.icon = deleteDrawable;
				break;

			case -978903:
				k.icon = shiftOffDrawable;
				break;

			case -2264:
				k.icon = deleteDrawable;
				break;
			}
		}

		// An empty BitmapDrawable draws nothing, so the background set on rl shows behind the
		// keys.
		kv.setBackgroundDrawable(new BitmapDrawable());
		kv.setKeyboard(keyboard);
		kv.setOnKeyboardActionListener(this);
		kv.invalidate();
		// Utils.commonView always points at the most recently built view.
		Utils.commonView = v;
		return v;

	}

	String word = "";

	/**
	 * Acts only while word is non-empty. A quoted suggestion, "Touch to add", or a result list
	 * holding "Touch to add" stores word in lower case in Utils.SuggestionWords, skipping
	 * duplicates, and commits a space. Any other item replaces the current word.
	 */
	AdapterView.OnItemClickListener SuggectionItemClickEvent = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			isSwiped = false;
			wordscomesfromdelete = false;
			String item = (String) parent.getItemAtPosition(position);

			if (!word.equals("")) {
				shakeWord = word;
				if (!item.equals("Touch to add")
						&& (!item.startsWith("\"") || !item.endsWith("\""))) {
					if (result.contains("Touch to add")) {
						if (!Utils.SuggestionWords.contains(word.toLowerCase())) {
							Utils.SuggestionWords.add(word.toLowerCase());
						}
						Toast.makeText(getApplicationContext(),
								"Word Added Successfully", Toast.LENGTH_LONG)
								.show();
						getCurrentInputConnection().commitText(" ", 0);
						word = "";
					} else {
						CharSequence alltextdata = getCurrentInputConnection()
								.getExtractedText(new ExtractedTextRequest(), 0).text;
						CharSequence beforecusordata = "";
						if (alltextdata.toString().contains(" ")) {
							beforecusordata = getCurrentInputConnection()
									.getTextBeforeCursor(Integer.MAX_VALUE, 0);
							suggestedWord = "" + beforecusordata;
						}
						// Deletes as many characters before the cursor as the whole field holds.
						// The text is then recommitted up to its last space, followed by the
						// chosen item. Example: "hello wor" with item "world" has its last space
						// at index 5, so it becomes "hello world ".
						getCurrentInputConnection().deleteSurroundingText(
								alltextdata.toString().length(), 0);
						String finaldata;
						if (beforecusordata.toString().contains(" ")) {
							int len = beforecusordata.toString().lastIndexOf(" ");
							finaldata = beforecusordata.toString().substring(0,
									len)
									+ " " + item + " ";
						} else {
							// With no space anywhere in the field, beforecusordata stays empty, so
							// "wor" with item "world" becomes just "world ".
							finaldata = item + " ";
						}
						getCurrentInputConnection().commitText(finaldata, 0);
						word = "";
					}
				} else {
					if (!Utils.SuggestionWords.contains(word.toLowerCase())) {
						Utils.SuggestionWords.add(word.toLowerCase());
					}
					Toast.makeText(getApplicationContext(),
							"Word Added Successfully", Toast.LENGTH_LONG).show();
					getCurrentInputConnection().commitText(" ", 0);
					word = "";
				}

				// After a pick, the suggestion bar is hidden and emptied, and the main menu comes
				// back.
				hindLayout.setVisibility(View.GONE);
				result = null;
				result = new ArrayList<String>();
				hlist.setAdapter(Utils.setSuggestionAdapter(
						getApplicationContext(), result, selectedTheme,
						hlist.getWidth()));
				mainMenu.setVisibility(View.VISIBLE);
			}
		}
	};

	boolean isPopup ;
	boolean isSwiped;
	@SuppressLint("NewApi")
	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting) {
		
		super.onStartInputView(attribute, restarting);
		if (mVoiceRecognitionTrigger != null) {
			mVoiceRecognitionTrigger.onStartInputView();
		}
		// Accelerometer listening is started again on each input start when the device supports
		// it.
		if (AccelerometerManager.isSupported(this)) {
			AccelerometerManager.startListening(CopyOfSimpleIME.this);
		}

		Log.d("main", "start inpitview");
		// The view is rebuilt on every start unless isPopup is set. This resets all per-session
		// state and reapplies the saved theme.
		if (!isPopup) {
			setInputView(onCreateInputView());
			isPopup = false;
		}

		emailbox = false;
		isEmailAddress = false;
		updateVoiceImeStatus();

		// The class and variation are separate bit fields of inputType, so each is masked out
		// before comparing.
		int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
		switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
		case InputType.TYPE_CLASS_TEXT:

			// Password fields get no suggestions and no voice key.
			if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
					|| variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {

				tmpShowSuggestion = false;
				isvoicebutshow = false;
				isEmailAddress = false;
			}

			if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
				tmpShowSuggestion = false;
				isvoicebutshow = false;
				// The email layout replaces the theme keyboard only when Utils.CurrentLang is 0.
				// The layout is chosen by Utils.flg_lang_change.
				if (Utils.CurrentLang == 0) {
					isEmailAddress = true;
					emailbox = true;
					keyboard = new MyKeyBoard(
							getApplicationContext(),
							EmojiUtils.emaildefaultQueerty[Utils.flg_lang_change],
							keybpardHeight, 1);

					kv.setKeyboard(keyboard);
				}

			} else if (variation == InputType.TYPE_TEXT_VARIATION_URI) {
				tmpShowSuggestion = false;
				isEmailAddress = false;
			} else if (variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
				tmpShowSuggestion = false;
				isEmailAddress = false;
			}

			if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {
				tmpShowSuggestion = false;
				isEmailAddress = false;
			}

			if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
				tmpShowSuggestion = false;
				isEmailAddress = false;
				// Completions are used only when the editor runs fullscreen.
				mCompletionOn = isFullscreenMode();
			}

			// The mic key can be turned off through private IME options, either with the
			// package-qualified "noMicrophoneKey" or the unqualified "nm".
			boolean noMicKey = Utils.inPrivateImeOptions(
					getApplicationContext().getPackageName(), "noMicrophoneKey",
					attribute)
					|| Utils.inPrivateImeOptions(null, "nm", attribute);

			if (noMicKey) {
				isvoicebutshow = false;
			}
			break;

		// Number, phone and date/time fields all switch to the numpass_querty layout and drop
		// suggestions and the voice key.
		case InputType.TYPE_CLASS_NUMBER:
			keyboard = new MyKeyBoard(getApplicationContext(),
					R.xml.numpass_querty, keybpardHeight, 0);
			kv.setKeyboard(keyboard);
			tmpShowSuggestion = false;
			isvoicebutshow = false;
			break;

		case InputType.TYPE_CLASS_PHONE:
			keyboard = new MyKeyBoard(getApplicationContext(),
					R.xml.numpass_querty, keybpardHeight, 0);
			kv.setKeyboard(keyboard);

			isEmailAddress = false;
			tmpShowSuggestion = false;
			isvoicebutshow = false;
			break;

		case InputType.TYPE_CLASS_DATETIME:
			keyboard = new MyKeyBoard(getApplicationContext(),
					R.xml.numpass_querty, keybpardHeight, 1);
			kv.setKeyboard(keyboard);
			tmpShowSuggestion = false;
			isEmailAddress = false;
			isvoicebutshow = false;
			break;

		default:
			break;
		}

		if (Utils.isEnglishCharacter()) {
			Utils.tmpdeletefalg = false;
		}

		// IME_FLAG_NO_ENTER_ACTION is part of the mask, so a field with that flag never matches
		// the action cases and takes the default branch.
		switch (getCurrentInputEditorInfo().imeOptions
				& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
		case EditorInfo.IME_ACTION_DONE:
		case EditorInfo.IME_ACTION_GO:
		case EditorInfo.IME_ACTION_NEXT:
		case EditorInfo.IME_ACTION_SEARCH:
		case EditorInfo.IME_ACTION_SEND:
			break;

		default:
			CharSequence datafrom;
			// getTextBeforeCursor may return an empty or null sequence at the start of a field.
			// charAt(0) then throws, and the catch treats that as "nothing typed yet".
			try {
				// Throws when there is no text before the cursor
				datafrom = getCurrentInputConnection().getTextBeforeCursor(1, 0);
				datafrom.charAt(0);
			} catch (Exception e) {
				// With caps on and suggestions shown, an empty field gets a synthetic shift press.
				// Both caps flags are cleared before it is sent.
				if (Utils.isCapsOn && tmpShowSuggestion) {
					capsonoffflg = false;
					caps = false;
					onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1,
							-1, -1, -1 });

				}

			}

			break;
		}

		// Runs last, once the keyboard and the flags for this field are settled.
		commonkeyTask();
	}

	/**
	 * Reapplies the saved background image each time the view may be shown. This happens only once
	 * a view exists, since rl is set together with v.
	 */
	@Override
	public boolean onEvaluateInputViewShown() {

		if (this.v != null) {
			if (this.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {

				String path = getFilesDir().getAbsolutePath()
						+ "/keyboard_image.png";
				Bitmap bmp = BitmapFactory.decodeFile(path);
				if (bmp != null) {
					Drawable dd = new BitmapDrawable(bmp);
					rl.setBackgroundDrawable(dd);
				}

			} else {
				String path = getFilesDir().getAbsolutePath()
						+ "/keyboard_image_land.png";
				Bitmap bmp = BitmapFactory.decodeFile(path);
				if (bmp != null) {
					Drawable dd = new BitmapDrawable(bmp);
					rl.setBackgroundDrawable(dd);
				}

			}
		}
		return super.onEvaluateInputViewShown();

	}

}
