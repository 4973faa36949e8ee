package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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

/**
 * Input method service that builds a themed keyboard view, shows word suggestions, and reacts to
 * key presses and accelerometer events.
 */
@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener,AccelerometerListener{

	/**
	 * Set in the constructor so other classes can reach the running service statically. It holds
	 * the last instance created.
	 */
	public static InputMethodService ims;
	private MyKeyboardView kv;
	private MyKeyBoard keyboard;
	Drawable deleteDrawable;
	Drawable shiftOnDrawable;
	Drawable shiftOffDrawable;
	Drawable spaceDrawable;
	Drawable enterDrawable;

	LinearLayout keyboardly;
	private RelativeLayout r2;
	private RelativeLayout rl;

	View v;

	SharedPreferences prefs;

	boolean isPopup;
	boolean isPopupOpen;
	boolean isSwiped;
	private VoiceRecognitionTrigger mVoiceRecognitionTrigger;
	
	LinearLayout headertext;

	HorizontalListView hlist;
	LinearLayout hindLayout;
	LinearLayout mainMenu;
	private Map<Keyboard.Key,View> mMiniKeyboardCache;
	private boolean mCompletionOn;
	String suggestedWord;
	static ArrayList<String> tempTemplateList = null;
	static boolean templateAdded = false;
	static boolean tempPreviceDontShow = true;
	static String templateString = "";

	int keybpardHeight = 0;
	int selectedTheme = 0;
	boolean capsonoffflg = false;
	boolean checkflg = false;
	boolean wordscomesfromdelete = false;
	boolean emojiclick = false;
	boolean emailbox = false;
	boolean isvoicebutshow = false;
	private boolean caps = false;

	// Special key icons, one per theme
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

	boolean shakeventflg = false;
	String word = "";
	ArrayList<String> result = null;
	boolean setClick = false;
	String shakeWord = "";

	// Replaces the word being typed with the tapped suggestion, or adds the typed word to the dictionary
	AdapterView.OnItemClickListener SuggectionItemClickEvent = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			isSwiped = false;
			wordscomesfromdelete = false;
			String item = (String) parent.getItemAtPosition(position);
			// With no word in progress, a tap on a suggestion does nothing at all, and the strip
			// is not reset.
			if (!word.equals("")) {
				shakeWord = word;
				// The "Touch to add" entry, or an entry wrapped in double quotes, adds the typed
				// word to the dictionary instead of replacing it.
				if (!item.equals("Touch to add")
						&& (!item.startsWith("\"") || !item.endsWith("\""))) {
					// While the list still offers "Touch to add", any other tap also adds the
					// typed word. The word is stored lowercased and only once.
					if (result.contains("Touch to add")) {
						if (!Utils.SuggestionWords.contains(word.toLowerCase())) {
							Utils.SuggestionWords.add(word.toLowerCase());
						}
						Toast.makeText(getApplicationContext(), "Word Added Successfully", 1).show();
						getCurrentInputConnection().commitText(" ", 0);
						word = "";
					} else {
						// Rebuilds the field from the text before the cursor, with the last word
						// swapped for the suggestion. For example, "hello wor" plus "world" gives
						// "hello world ".
						CharSequence alltextdata = getCurrentInputConnection()
								.getExtractedText(new ExtractedTextRequest(), 0).text;
						CharSequence beforecusordata;
						// If the field has no space, the prefix is treated as empty, so the result
						// is just the suggestion plus a space.
						if (alltextdata.toString().contains(" ")) {
							beforecusordata = getCurrentInputConnection()
									.getTextBeforeCursor(Integer.MAX_VALUE, 0);
							suggestedWord = "" + beforecusordata;
						} else {
							beforecusordata = "";
						}
						String s = "" + beforecusordata;
						// Deletes as many characters before the cursor as the whole extracted text
						// has, then commits the rebuilt text in its place.
						getCurrentInputConnection().deleteSurroundingText(
								alltextdata.toString().length(), 0);
						String finaldata;
						if (beforecusordata.toString().contains(" ")) {
							// Everything after the last space is taken as the word being replaced.
							// In "hello wor", the index is 5, so "hello" is kept.
							int len = beforecusordata.toString().lastIndexOf(" ");
							finaldata = beforecusordata.toString().substring(0, len)
									+ " " + item + " ";
						} else {
							finaldata = item + " ";
						}
						getCurrentInputConnection().commitText(finaldata, 0);
						word = "";
					}
				} else {
					if (!Utils.SuggestionWords.contains(word.toLowerCase())) {
						Utils.SuggestionWords.add(word.toLowerCase());
					}
					Toast.makeText(getApplicationContext(), "Word Added Successfully", 1).show();
					getCurrentInputConnection().commitText(" ", 0);
					word = "";
				}
				// After any accepted tap, the suggestion strip is hidden and emptied, and the main
				// menu is shown again.
				hindLayout.setVisibility(View.GONE);
				result = null;
				result = new ArrayList<String>();
				hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(),
						result, selectedTheme, hlist.getWidth()));
				mainMenu.setVisibility(View.VISIBLE);
			}
		}
	};
	boolean Toggle_selection = false;

	public SimpleIME() {
		ims = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("InputMethodServiceSimpleIME", "#onCreate");
		// The listener keeps the voice button flag in step when voice typing is enabled or
		// disabled elsewhere.
		mVoiceRecognitionTrigger = new  VoiceRecognitionTrigger(this);
	    mVoiceRecognitionTrigger.register(new VoiceRecognitionTrigger.Listener() {
	      @Override
	      public void onVoiceImeEnabledStatusChange() {
	        updateVoiceImeStatus();
	      }
	    });
	}

	/**
	 * Shows the voice button only when voice typing is installed. Otherwise it prompts the user
	 * with a toast on every call.
	 */
	private void updateVoiceImeStatus() {
	    if (mVoiceRecognitionTrigger.isInstalled()) {
	    	isvoicebutshow = true;
	    	mVoiceRecognitionTrigger.isEnabled();
	    } else {
	    	Toast.makeText(getApplicationContext(), "Please download google voice typing", 1).show();
	    	isvoicebutshow = false;
	    }
	  }

	  /**
	   * Gets the language used for voice input.
	   *
	   * @return Language of the current IME service.
	   */
	  private String getImeLanguage() {
	    // Fixed language, whatever keyboard language is selected.
	    return "en-US";
	  }

	public boolean tmpShowSuggestion = true;

	@Override
	public View onCreateInputView() {
		// The input view is rebuilt on each start, so all per-session flags and the template state
		// are reset here first.
		tempTemplateList = null;
		tempTemplateList = new ArrayList<String>();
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
		// Preferences are fetched once and kept for later rebuilds.
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
		}
		SelectQuery();
		// The theme number indexes the seven-entry icon arrays and the theme colour table, so it
		// must stay within 0 to 6.
		int themeNo = prefs.getInt("theme_no", 0);//Default Theme
		Utils.setStaticVariables(getApplicationContext());
		selectedTheme = themeNo;
		Utils.selectedThemeNo = themeNo;

		shiftOffDrawable = getResources().getDrawable(shiftOffKeys[themeNo]);
		shiftOnDrawable = getResources().getDrawable(shiftOnKeys[themeNo]);
		spaceDrawable = getResources().getDrawable(spaceKeys[themeNo]);
		enterDrawable = getResources().getDrawable(enterKeys[themeNo]);
		deleteDrawable = getResources().getDrawable(deleteKeys[themeNo]);

		// MULTIPLY tints each special-key icon with the theme text colour. The colour string must
		// be one that Color.parseColor accepts, or it throws.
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
		// Each theme inflates its own layout, but every layout must supply the same view ids,
		// since later code uses rl, kv and keyboardly without checks.
		switch (themeNo) {
		case 0:
			caps = false;
			v = (View) getLayoutInflater().inflate(
					R.layout.mykeyboard, null);
			
			
			 headertext = (LinearLayout) v.findViewById(R.id.rl_headertext);
			 
			 
			rl = (RelativeLayout) v.findViewById(R.id.contents);
			r2 = (RelativeLayout) v
					.findViewById(R.id.contents1);
			kv = (MyKeyboardView) v
					.findViewById(R.id.keyboard);
			keyboardly = (LinearLayout) v
					.findViewById(R.id.keyboardly);
			
			initArrayList(v);

			allkeyboardclickEvent(0);
			break;
		case 1:
			caps = false;
			v = (View) getLayoutInflater().inflate(
					R.layout.mykeyboard1, null);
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
			v = (View) getLayoutInflater().inflate(
					R.layout.mykeyboard2, null);
			
			headertext = (LinearLayout) v.findViewById(R.id.rl_headertext);
			rl = (RelativeLayout) v
					.findViewById(R.id.contents);
			r2 = (RelativeLayout) v
					.findViewById(R.id.contents1);
			
			keyboardly = (LinearLayout) v.findViewById(R.id.keyboardly);
			kv = (MyKeyboardView) v
					.findViewById(R.id.keyboard);
			initArrayList(v);

			allkeyboardclickEvent(2);
			
			break;
		case 3:
			caps = false;
			v = (View) getLayoutInflater().inflate(
					R.layout.mykeyboard3, null);
			
			headertext = (LinearLayout) v.findViewById(R.id.rl_headertext);
			rl = (RelativeLayout) v
					.findViewById(R.id.contents);
			r2 = (RelativeLayout) v
					.findViewById(R.id.contents1);
			keyboardly = (LinearLayout) v.findViewById(R.id.keyboardly);
			kv = (MyKeyboardView) v
					.findViewById(R.id.keyboard);
			initArrayList(v);

			allkeyboardclickEvent(3);
			
			break;
		case 4:
			caps = false;
			v = (View) getLayoutInflater().inflate(
					R.layout.mykeyboard4, null);
			
			headertext = (LinearLayout) v.findViewById(R.id.rl_headertext);
			rl = (RelativeLayout) v
					.findViewById(R.id.contents);
			r2 = (RelativeLayout) v
					.findViewById(R.id.contents1);
			keyboardly = (LinearLayout) v.findViewById(R.id.keyboardly);
			kv = (MyKeyboardView) v
					.findViewById(R.id.keyboard);
			initArrayList(v);

			allkeyboardclickEvent(4);
			
			
			break;
		case 5:
			caps = false;
			v = (View) getLayoutInflater().inflate(
					R.layout.mykeyboard5, null);
			headertext = (LinearLayout) v.findViewById(R.id.rl_headertext);
			
			rl = (RelativeLayout) v
					.findViewById(R.id.contents);
			r2 = (RelativeLayout) v
					.findViewById(R.id.contents1);
			keyboardly = (LinearLayout) v.findViewById(R.id.keyboardly);
			kv = (MyKeyboardView) v
					.findViewById(R.id.keyboard);
			
			initArrayList(v);

			allkeyboardclickEvent(5);
			
			break;
		case 6:
			caps = false;
			v = (View) getLayoutInflater().inflate(
					R.layout.mykeyboard6, null);
			headertext = (LinearLayout) v.findViewById(R.id.rl_headertext);
			
			rl = (RelativeLayout) v
					.findViewById(R.id.contents);
			r2 = (RelativeLayout) v
					.findViewById(R.id.contents1);
			keyboardly = (LinearLayout) v.findViewById(R.id.keyboardly);
			kv = (MyKeyboardView) v
					.findViewById(R.id.keyboard);
			
			initArrayList(v);

			allkeyboardclickEvent(6);
			
			break;
		}

		// A user background image is stored separately per orientation. decodeFile returns null
		// when the file is missing, so the layout's own background stays.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			String fname = getFilesDir().getAbsolutePath()
					+ "/keyboard_image.png";
			Bitmap bmp = BitmapFactory.decodeFile(fname);

			if (bmp != null) {
				rl
						.setBackgroundDrawable(new BitmapDrawable(bmp));
			}
		} else {
			String fname = getFilesDir().getAbsolutePath()
					+ "/keyboard_image_land.png";
			Bitmap bmp = BitmapFactory.decodeFile(fname);
			if (bmp != null) {
				rl
						.setBackgroundDrawable(new BitmapDrawable(bmp));
			}
		}

		// Special keys get the themed icons by their first key code. Both delete codes share one
		// icon, and both shift codes share the "off" icon, because caps starts off.
		for (Keyboard.Key k : keyboard.getKeys()) {
			switch (Integer.parseInt(k.codes[0] + "")) {
			case -1:
				k.icon = shiftOffDrawable;
				break;
			case -4:
				k.icon = enterDrawable;
				break;
			case 32:
				k.icon = spaceDrawable;
				break;
			case -2264:
				k.icon = deleteDrawable;
				break;
			case -5:
				k.icon = deleteDrawable;
				break;
			case -978903:
				k.icon = shiftOffDrawable;
				break;
			}
		}
		// set background and keyboard click listener
		kv.setBackgroundDrawable(new BitmapDrawable());
		kv.setKeyboard(keyboard);
		kv.setOnKeyboardActionListener(this);
		kv.invalidate();
		Utils.commonView = v;

		return v;
	}

	private boolean isEmailAddress = false;

	@Override
	@SuppressLint("NewApi")
	public void onStartInputView(EditorInfo attribute, boolean restarting) { 
	    super.onStartInputView(attribute, restarting);
	    if (mVoiceRecognitionTrigger != null) {
		      mVoiceRecognitionTrigger.onStartInputView();
		    }
	    
	    if (AccelerometerManager.isSupported(this)) {
			AccelerometerManager.startListening(this);
		}
		
		
		Log.d("main", "start inpitview");
		// The whole view is rebuilt on every start unless a popup is open. The popup flag is
		// always false after this block.
		if (!isPopup) {
			setInputView(onCreateInputView());
			isPopup = false;
		}

		emailbox = false;
		isEmailAddress = false;
		
		updateVoiceImeStatus();
		 
		// The variation bits refine the class bits, for example a password or an email address
		// within TYPE_CLASS_TEXT.
		int variation = attribute.inputType & EditorInfo.TYPE_MASK_VARIATION;
		switch(attribute.inputType & EditorInfo.TYPE_MASK_CLASS) {
        case EditorInfo.TYPE_CLASS_NUMBER:
        	// Number, date and phone fields all use the numeric layout, with no suggestions and no
        	// voice button. The last argument is 1 only for date fields.
        	keyboard = new MyKeyBoard(getApplicationContext(),
					R.xml.numpass_querty,
					keybpardHeight,0);
			kv.setKeyboard(keyboard);
			tmpShowSuggestion = false;
			isvoicebutshow = false;
            break;
        case EditorInfo.TYPE_CLASS_DATETIME:
        	keyboard = new MyKeyBoard(getApplicationContext(),
					R.xml.numpass_querty,
					keybpardHeight,1);
			kv.setKeyboard(keyboard);
			tmpShowSuggestion = false;
			isEmailAddress = false;
			isvoicebutshow = false;
            break;
        case EditorInfo.TYPE_CLASS_PHONE: // Numbers, and punctuation.
        	keyboard = new MyKeyBoard(getApplicationContext(),
					R.xml.numpass_querty,
					keybpardHeight,0);
			kv.setKeyboard(keyboard);
			isEmailAddress = false;
			tmpShowSuggestion = false;
			isvoicebutshow = false;
            break;
        case EditorInfo.TYPE_CLASS_TEXT:
        {
			if (variation == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
					|| variation == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				tmpShowSuggestion = false;
				isvoicebutshow = false;
				isEmailAddress = false;
			}
			if (variation == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
				tmpShowSuggestion = false;
				isvoicebutshow = false;
				if (Utils.CurrentLang == 0) {
					isEmailAddress = true;
					emailbox = true;
					// The email layout is used only when the current language is 0. For other
					// languages, the keyboard from onCreateInputView is kept.
					keyboard = new MyKeyBoard(getApplicationContext(),
							EmojiUtils.emaildefaultQueerty[Utils.flg_lang_change],
							keybpardHeight, 1);
					kv.setKeyboard(keyboard);

				}
			} else if (variation == EditorInfo.TYPE_TEXT_VARIATION_URI) {
				tmpShowSuggestion = false;
				isEmailAddress = false;
			} else if (variation != EditorInfo.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
				if (variation == EditorInfo.TYPE_TEXT_VARIATION_FILTER) {
					tmpShowSuggestion = false;
					isEmailAddress = false;
				} else if (variation == EditorInfo.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT) {
					int o = attribute.inputType;
				}
			}
			
			// A field that asks for no suggestions turns them off, even when the variation allowed
			// them.
			if ((attribute.inputType & EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {
				tmpShowSuggestion = false;
				isEmailAddress = false;
			}
			if ((attribute.inputType & EditorInfo.TYPE_TEXT_FLAG_AUTO_CORRECT) == 0) {
				int o = attribute.inputType;
			}
			
			if ((attribute.inputType & EditorInfo.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
				tmpShowSuggestion = false;
				isEmailAddress = false;
				
				// Editor completions are shown only in fullscreen mode, where the editor cannot
				// show its own.
				mCompletionOn = isFullscreenMode();
			}
			// The voice button is hidden when the editor sets either this package's
			// "noMicrophoneKey" option or the short "nm" option.
			boolean noMicrophone = Utils.inPrivateImeOptions(
			        getApplicationContext().getPackageName(), "noMicrophoneKey",
			        attribute)
			        || Utils.inPrivateImeOptions(null, "nm", attribute);
			if (noMicrophone) {
				isvoicebutshow = false;
			}
			break;
        }
        }

		if (Utils.isEnglishCharacter()) { 
			Utils.tmpdeletefalg = false;
		}


		
		
		int options = getCurrentInputEditorInfo().imeOptions;
	    // The mask keeps the action bits together with the no-enter-action flag, so a field with
	    // that flag always falls to the default branch.
	    switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
	    case EditorInfo.IME_ACTION_GO:
	    break;
	    case EditorInfo.IME_ACTION_NEXT:
	    break;
	    case EditorInfo.IME_ACTION_DONE:
	    break;
	    case EditorInfo.IME_ACTION_SEARCH:
	    break;
	    case EditorInfo.IME_ACTION_SEND:
	    break;
	    default:
	    	try {
				// With the cursor at the very start, the returned text is empty and charAt(0)
				// throws. The catch block treats that as "nothing typed yet".
				char tmp = getCurrentInputConnection().getTextBeforeCursor(1,
						0).charAt(0);
			} catch (Exception e) {
				// No text before the cursor: switch caps off
				if (Utils.isCapsOn && tmpShowSuggestion) {
					capsonoffflg = false;
					caps = false;
					// Sends a shift press (code -1) to switch caps off, but only if caps is on and
					// suggestions are shown.
					int arr[] = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,-1 };
					onKey(-1, arr);

				}
			}
	    break;
	    }

		
		
		
		
		commonkeyTask();
	}

	@Override
	public boolean onEvaluateInputViewShown() {

		// v is null until the first input view has been built. After that, the background image is
		// reapplied each time, so an orientation change or a new image takes effect.
		if (v != null) {
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				String fname = getFilesDir().getAbsolutePath()
						+ "/keyboard_image.png";
				Bitmap bmp = BitmapFactory.decodeFile(fname);

				if (bmp != null) {
					rl
							.setBackgroundDrawable(new BitmapDrawable(bmp));
				}
			} else {
				String fname = getFilesDir().getAbsolutePath()
						+ "/keyboard_image_land.png";
				Bitmap bmp = BitmapFactory.decodeFile(fname);
				if (bmp != null) {
					rl
							.setBackgroundDrawable(new BitmapDrawable(bmp));
				}
			}
		}

		return super.onEvaluateInputViewShown();
	}
}
