package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.AdapterView;
import android.widget.Toast;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;
import android.widget.ArrayAdapter;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.ViewGroup.LayoutParams;
import android.content.Context;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.voiceime.VoiceRecognitionTrigger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarerio.keyboardfriends.adapter.EmojiAdapter;
import com.brarerio.keyboardfriends.adapter.TemplateAdapter;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.brarerio.keyboardfriends.banner.AppStatusBanner;
import com.brarerio.keyboardfriends.colorPicker.RepeatListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.brarerio.keyboardfriends.adapter.HorizontalAdapter;
import com.brarerio.keyboardfriends.banner.ConstantsBanner;
import com.brarerio.keyboardfriends.banner.URLsearchBanner;

import java.util.ArrayList;
import java.util.Map;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Collections;
import java.util.Comparator;

/*
 * Layout resource tables used by the keyboard service: arrays of XML keyboard
 * layouts for each language, in plain, caps and caps-on variants, plus the
 * shake word string.
 */
@SuppressLint("NewApi")
public class CopyOfSimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, AccelerometerListener{
	private static final String TAG = "InputMethodServiceSimpleIME";
	
    /**
     * View that draws the key layout; it is looked up again each time onCreateInputView inflates a
     * themed layout, so references held from an older view go stale.
     */
    private MyKeyboardView kv;
	/**
	 * Current key layout object. Many paths replace it with a new MyKeyBoard; each must then
	 * reassign the themed icons by key code and pass it to kv.setKeyboard, because SelectQuery
	 * builds it without touching the view.
	 */
	private MyKeyBoard keyboard;
	/**
	 * Static handle to the running service, set in the constructor; onTemplateItemClick reaches
	 * the input connection through it.
	 */
	public static InputMethodService ims;
	/**
	 * Themed icons for the shift, delete, space and enter keys, loaded per theme in
	 * onCreateInputView and tinted with the theme text color; every freshly built layout gets them
	 * again by key code.
	 */
	Drawable shiftOnDrawable;
	Drawable shiftOffDrawable;
	Drawable deleteDrawable;
	Drawable spaceDrawable;
	Drawable enterDrawable;
	
	/**
	 * Container reused by the options popup (addoptionLayout) and by the layout picker grid
	 * (addLayout); callers empty it with removeAllViews before filling it again.
	 */
	private RelativeLayout optionMenus;
	private RelativeLayout rl;
	/**
	 * Host for the emoji grid; the grid is removed from it on most key presses and panel switches
	 * and added back only by the emoji paths.
	 */
	private RelativeLayout r2;
	private RelativeLayout  templateLayout;
	
	/**
	 * Static so that template code in other classes sees the same panel; onTemplateItemClick and
	 * the emoji, search and add-template buttons hide it.
	 */
	static FrameLayout flTemplate;
	
	View v;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
    // main keyboard layout
	LinearLayout keyboardly;
	/**
	 * Set back to true by initilizeHeight on every view creation, then cleared in onStartInputView
	 * for password, email, URI, filter, no-suggestion, auto-complete, number, phone and date
	 * fields. It gates both suggestion lookups and the automatic shift-on for an empty field.
	 */
	public boolean tmpShowSuggestion=true;

	
	Button b1;
	/**
	 * Height in pixels of 40 dp, subtracted from the keyboard view's height to size the emoji
	 * grids so the tab header fits above them.
	 */
	int tmpHieght;
	public ArrayList<String> errmsg1=null;
	/**
	 * Keyboard height in pixels computed by initilizeHeight and passed to every MyKeyBoard built
	 * here.
	 */
	int keybpardHeight=0;
	
	/**
	 * Shift toggle used only while Utils.isCapsOn is false: odd presses load the caps-lock layout
	 * through CapsOn, even presses the plain one.
	 */
	boolean shiftonoffbtn=false;
	/**
	 * Theme index 0..6 read from the "theme_no" preference; passed to the suggestion adapter so
	 * the suggestion bar matches the theme.
	 */
	int selectedTheme=0;
	
	
	GridView emojigrid = null;
    // template adapter
	TemplateAdapter templateAdapter;

	
	ArrayList<String> wordarray = new ArrayList<String>();
	ArrayList<String> unicodearray = new ArrayList<String>();
	EmojiAdapter adapter = null;
	
	/**
	 * False means the shift state is one-shot: the next uppercase letter sets it true and posts a
	 * task that drops back to lowercase. True means nothing is pending, either because letters are
	 * lowercase or because caps lock holds them upper.
	 */
	boolean capsonoffflg = false;
	boolean capital = false;
	/**
	 * True while caps lock is on, set by the -978903 key or by SHIFT while Utils.isCapsOn is
	 * false. While set, the automatic capitalisation paths leave the layout alone, and the
	 * letter-layout keys restore caps lock when leaving a pad.
	 */
	boolean newcapital = false;
	/**
	 * True while a symbol or number pad is showing; it stops a delete from turning shift on when
	 * the field becomes empty.
	 */
	boolean checkflg = false;
	/**
	 * Set when shakeWord was captured by a delete; onShake then restores that whole text instead
	 * of replacing only the last word.
	 */
	boolean wordscomesfromdelete = false;
	/**
	 * Toggle shared by the emoji key and the layout-switch button: false means the next press
	 * opens the panel, true means it closes the panel and shows the keys again.
	 */
	boolean emojiclick = false;
	/**
	 * Remembers that the current field is an email field in language 0, so SetSelectKeyBoard can
	 * turn isEmailAddress back on after a language change.
	 */
	boolean emailbox = false;
	/**
	 * Whether the options popup gets a voice button; refreshed by updateVoiceImeStatus and cleared
	 * for passwords, email, number, phone and date fields and for fields that ask for no
	 * microphone key.
	 */
	boolean isvoicebutshow = false;

	int shiftonoff=0;
	int small=0;
	
	/**
	 * Asset names for the current emoji grid, such as "p1" to "p189" for the people tab, handed to
	 * EmojiAdapter.
	 */
	ArrayList<String> icons= new ArrayList<String>();
	/**
	 * The five emoji tab buttons. Each button's string tag is parsed as an int and indexes resid
	 * and selector in setTabBg, so the tags must be "0" to "4".
	 */
	ArrayList<ImageButton> btnArray = new ArrayList<ImageButton>();
	
	private VoiceRecognitionTrigger mVoiceRecognitionTrigger;
	ImageLoader imageLoader;


    // Horizontal List View Object
	HorizontalListView hlist;
	boolean isSwiped;
	boolean isTemplateOpen;

	/**
	 * Chooses the email variants of the layout tables, indexed by layout mode, in
	 * SelectQuertyShiftOn, SelectQuertyShiftOff and CapsOn.
	 */
	private boolean isEmailAddress = false;
    /**
     * True when letter keys commit uppercase. CapsOn clears it, so callers that want caps lock set
     * it after calling CapsOn.
     */
    private boolean caps = false;	
    ArrayList<Integer> listinputs = new ArrayList<Integer>();
    
    /**
     * Guards the shakeWord capture so only the first delete in a run stores the text before the
     * cursor; typing a character or a shake clears it.
     */
    boolean shakeventflg = false;
    /**
     * Word being typed, rebuilt by showhintnewkeyboard from the text before the cursor.
     * myAsyncTask reads it on a background thread, and the suggestion click listener replaces it
     * with the chosen item.
     */
    String word = "";
	
	View view_addText;

	/**
	 * Suggestion list written by myAsyncTask.doInBackground and read by onPostExecute and by the
	 * suggestion click listener, which checks it for the "Touch to add" marker.
	 */
	ArrayList<String> result =null;
	
	/**
	 * Banner image views created by addoptionLayout when online; GetImagebennerIcon later gives
	 * them images and click handlers.
	 */
	ImageView add1;
	ImageView add2;
	ImageView add3;
	
	ListView listview;
	ListView lvTemplate;
	
	/**
	 * Pad for text option views; emptied and hidden whenever the keys, emoji grid or options popup
	 * take over.
	 */
	RelativeLayout Text_options_pad;
	/**
	 * Tracks whether the options popup is open; set by OnClickTheme and addoptionLayout, cleared
	 * by most popup buttons and when the editing pad closes.
	 */
	boolean isPopupOpen;
	/**
	 * onStartInputView rebuilds the whole input view only while this is false.
	 */
	boolean isPopup;
	
    // Suggestion Header
	LinearLayout headertext;
	
	/**
	 * Set from isFullscreenMode when the editor asks for auto-complete.
	 */
	private boolean mCompletionOn;
	private CompletionInfo[] mCompletions;
	/**
	 * New map for each input view; several selection-pad keys clear it.
	 */
	private Map<Keyboard.Key, View> mMiniKeyboardCache;
	ListView SelectedLanglist;
	
	LinearLayout mainMenu;
	LinearLayout hindLayout;
	EditText searchData;
	/**
	 * Text before the cursor saved when a suggestion replaces a word in a field that contains a
	 * space.
	 */
	String suggestedWord;
	
	
	LinearLayout langClick;
	
	
	ImageButton delete;
	
	/**
	 * Vibrator wrapper fetched in initArrayList; vibrate uses it only when
	 * mKeypressVibrationDuration is not negative.
	 */
	private VibratorCompatWrapper mVibrator;
	/**
	 * Starts at -1; while it is negative, vibrate uses the keyboard view's haptic feedback instead
	 * of the vibrator.
	 */
	private long mKeypressVibrationDuration = -1;
	private AudioManager mAudioManager;
	
	/**
	 * Reset to a new empty list by onCreateInputView and by the template button.
	 */
	static ArrayList<String> tempTemplateList;
	/**
	 * True right after a template was saved; the next typed character clears templateString and
	 * this flag.
	 */
	static boolean templateAdded = false;
	/**
	 * False while the template list is open; playKeyClick then skips the themed key preview. The
	 * other panels set it back to true.
	 */
	static boolean tempPreviceDontShow = true;
	/**
	 * Characters typed while the template panel is visible, used as the filter text for the
	 * template list and as the text the add-template button saves. Delete trims its last
	 * character.
	 */
	static String templateString = "";
	
	/**
	 * Pressed tab backgrounds indexed by tab tag 0..4; selector holds the unpressed ones in the
	 * same order.
	 */
	private int[] resid = { R.drawable.emoji_presedtheme0, R.drawable.flower_presed0, R.drawable.bell_presed0,
			R.drawable.car_presed0, R.drawable.sign_presed0 };
	private int[] selector = { R.drawable.emoji_unpresedtheme0, R.drawable.flower_unpresed0, R.drawable.bell_unpresed0,
			R.drawable.car_unpresed0, R.drawable.sign_unpresed0 };
	/**
	 * Icon tables indexed by theme number 0..6; only theme 1 has its own art, the others share the
	 * default drawables. A stored theme number outside 0..6 throws ArrayIndexOutOfBoundsException
	 * in onCreateInputView.
	 */
	private int[] deleteKeys = { R.drawable.btn_back, R.drawable.btn_back1, R.drawable.btn_back, R.drawable.btn_back,
			R.drawable.btn_back, R.drawable.btn_back, R.drawable.btn_back };
	private int[] spaceKeys = { R.drawable.btn_space, R.drawable.btn_space1, R.drawable.btn_space, R.drawable.btn_space,
			R.drawable.btn_space, R.drawable.btn_space, R.drawable.btn_space };
	private int[] enterKeys = { R.drawable.btn_enter, R.drawable.btn_enter1, R.drawable.btn_enter, R.drawable.btn_enter,
			R.drawable.btn_enter, R.drawable.btn_enter, R.drawable.btn_enter };
	private int[] shiftOffKeys = { R.drawable.btn_shift_off, R.drawable.btn_shift_off1, R.drawable.btn_shift_off,
			R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off };
	private int[] shiftOnKeys = { R.drawable.btn_shift_on, R.drawable.btn_shift_on1, R.drawable.btn_shift_on,
			R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on };
	
	/**
	 * Toggle for the options popup: false means the next theme-button press opens it, true means
	 * the press closes it. Most key presses reset it to false.
	 */
	boolean setClick=false;
	
	
	/**
	 * Listener for the theme button. The first press builds and shows the options popup; the
	 * second closes it, hides the language panel and emoji grid, and shows the keys again.
	 */
	View.OnClickListener OnClickTheme = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Opening or closing the popup cancels pending template state and the emoji toggle, so
			// those panels start closed next time.
			templateAdded = false;
			emojiclick=false;
			Utils.wordExist = true;
			
			if(Text_options_pad.getVisibility() == View.VISIBLE ){				
				Text_options_pad.setVisibility(View.GONE);
			}
			
			Text_options_pad.removeAllViews();
			if(!setClick){
			addoptionLayout();
			setClick=true;
			isPopupOpen = true;
		} else{

			// The editing pad had replaced the letter layout, so it is rebuilt for the current
			// language and mode and the themed icons are put back by key code; the custom codes
			// -978903 and -2264 get the shift and delete icons.
			if (Utils.editorisOpen) {
				SelectQuery();
				for (final Keyboard.Key k : keyboard.getKeys()) {
				  
					switch (k.codes[0]) {
					case Keyboard.KEYCODE_SHIFT:
						k.icon = shiftOffDrawable;
						break;
					case Keyboard.KEYCODE_DELETE:
						k.icon = deleteDrawable;
						break;
					case Keyboard.KEYCODE_DONE:
						k.icon = enterDrawable;
						break;
					case -978903:
						k.icon = shiftOffDrawable;
						break;
					case -2264:
						k.icon = deleteDrawable;
						break;
					case 32:
						k.icon = spaceDrawable;
						break;
					}
				}
				// Only fields whose editor action is plain enter get the automatic shift-on for an
				// empty field; go, next, search, send and done fields skip it.
				switch (getCurrentInputEditorInfo().imeOptions
						& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
				case EditorInfo.IME_ACTION_GO:
				case EditorInfo.IME_ACTION_NEXT:
				case EditorInfo.IME_ACTION_SEARCH:
				case EditorInfo.IME_ACTION_SEND:
				case EditorInfo.IME_ACTION_DONE:
					break;
				default:
					// An empty field before the cursor turns caps back on
					try {
						// For an empty field the call returns an empty string, so charAt(0) throws
						// and the catch runs; a null connection also throws and lands there.
						getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
					} catch (Exception e) {
						if (Utils.isCapsOn && tmpShowSuggestion) {
							capsonoffflg = false;
							caps = false;
							// caps is cleared first, so this SHIFT call, with Utils.isCapsOn true,
							// flips caps to true, loads the one-shot shifted layout and leaves
							// capsonoffflg false. The array of twelve -1 values only fills the
							// keyCodes parameter.
							onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1 });
						}
					}
				}
				// The rebuilt layout appears only once it is set on the view here, since
				// SelectQuery never touches kv.
				kv.setKeyboard(keyboard);
				kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));

			}
			// Closing path for the second press: popup and language panel are emptied and hidden
			// and the keys shown, whether or not the editing pad was open.
			setClick=false;
			optionMenus.setVisibility(View.GONE);
			optionMenus.removeAllViews();
			keyboardly.setVisibility(View.GONE);
			kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
			kv.setVisibility(View.VISIBLE);
			r2.removeView(emojigrid);
			headertext.setVisibility(View.GONE);
		}
	}
	};
	
	/**
	 * Shifted layouts for one-shot shift in mode 0, used by SelectQuertyShiftOn. All layout tables
	 * below share one language order indexed by Utils.CurrentLang; this one has 46 entries, so the
	 * index must stay in 0..45.
	 */
	int[] capsquerty = { R.xml.caps_eng_default_querty0,
			R.xml.caps_eng_default_querty1, R.xml.caps_eng_default_querty2,
			R.xml.caps_arabic_default_querty7,
			R.xml.caps_bulgarian_default_querty4,
			R.xml.caps_catalan_default_querty12,
			R.xml.caps_croatian_default_querty17,
			R.xml.caps_czech_default_querty41,
			R.xml.caps_danish_default_querty13,
			R.xml.caps_dutch_default_querty23,
			R.xml.caps_dutch1_default_querty43,
			R.xml.caps_french_default_querty16,
			R.xml.caps_finnish_default_querty29,
			R.xml.caps_georgian_default_querty10,
			R.xml.caps_german_default_querty14,
			R.xml.caps_greek_default_querty3,
			R.xml.caps_hebrew_default_querty9,
			R.xml.caps_hindi_default_querty8, R.xml.caps_hun_default_querty21,
			R.xml.caps_indonesian_default_querty18,
			R.xml.caps_italian_default_querty19,
			R.xml.caps_japanese_default_querty39,
			R.xml.caps_korean_default_querty11,
			R.xml.caps_korean1_default_querty45,
			R.xml.caps_lithu_default_querty20,
			R.xml.caps_malay_default_querty22,
			R.xml.caps_norwe_default_querty24,
			R.xml.caps_persian_default_querty34,
			R.xml.caps_polish_default_querty25,
			R.xml.caps_portug_default_querty26,
			R.xml.caps_roman_default_querty27,
			R.xml.caps_russian_default_querty5,
			R.xml.caps_serbian_default_querty33,
			R.xml.caps_spanish_default_querty15,
			R.xml.caps_slovak_default_querty28,
			R.xml.caps_swedish_default_querty30,
			R.xml.caps_tagalog_default_querty31,
			R.xml.caps_thai_default_querty35,
			R.xml.caps_turkish_default_querty37,
			R.xml.caps_turkishfkey_default_querty42,
			R.xml.caps_ukrai_default_querty32, R.xml.caps_urdu_default_querty6,
			R.xml.caps_viet_default_querty40,
			R.xml.caps_chai1_default_querty36,
			R.xml.caps_chai2_default_querty38,
			R.xml.caps_chai3_default_querty44 };
	
	/**
	 * Caps-lock layouts for mode 0, used by CapsOn; capsquerty holds the one-shot shift variants
	 * in the same order.
	 */
	int[] capsOnquerty = { R.xml.capson_eng_default_querty0,
			R.xml.capson_eng_default_querty1, R.xml.capson_eng_default_querty2,
			R.xml.capson_arabic_default_querty7,
			R.xml.capson_bulgarian_default_querty4,
			R.xml.capson_catalan_default_querty12,
			R.xml.capson_croatian_default_querty17,
			R.xml.capson_czech_default_querty41,
			R.xml.capson_danish_default_querty13,
			R.xml.capson_dutch_default_querty23,
			R.xml.capson_dutch1_default_querty43,
			R.xml.capson_french_default_querty16,
			R.xml.capson_finnish_default_querty29,
			R.xml.capson_georgian_default_querty10,
			R.xml.capson_german_default_querty14,
			R.xml.capson_greek_default_querty3,
			R.xml.capson_hebrew_default_querty9,
			R.xml.capson_hindi_default_querty8, R.xml.capson_hun_default_querty21,
			R.xml.capson_indonesian_default_querty18,
			R.xml.capson_italian_default_querty19,
			R.xml.capson_japanese_default_querty39,
			R.xml.capson_korean_default_querty11,
			R.xml.capson_korean1_default_querty45,
			R.xml.capson_lithu_default_querty20,
			R.xml.capson_malay_default_querty22,
			R.xml.capson_norwe_default_querty24,
			R.xml.capson_persian_default_querty34,
			R.xml.capson_polish_default_querty25,
			R.xml.capson_portug_default_querty26,
			R.xml.capson_roman_default_querty27,
			R.xml.capson_russian_default_querty5,
			R.xml.capson_serbian_default_querty33,
			R.xml.capson_spanish_default_querty15,
			R.xml.capson_slovak_default_querty28,
			R.xml.capson_swedish_default_querty30,
			R.xml.capson_tagalog_default_querty31,
			R.xml.capson_thai_default_querty35,
			R.xml.capson_turkish_default_querty37,
			R.xml.capson_turkishfkey_default_querty42,
			R.xml.capson_ukrai_default_querty32,
			R.xml.capson_urdu_default_querty6,
			R.xml.capson_viet_default_querty40,
			R.xml.capson_chai1_default_querty36,
			R.xml.capson_chai2_default_querty38,
			R.xml.capson_chai3_default_querty44 };

	/**
	 * Shifted layouts for mode 1, where Utils.flg_lang_change is 1, used by SelectQuertyShiftOn.
	 */
	int[] caps3key = { R.xml.caps_eng_default_querty3key0,
			R.xml.caps_eng_default_querty3key1,
			R.xml.caps_eng_default_querty3key2,
			R.xml.caps_arabic_default_querty3key7,
			R.xml.caps_bulgarian_default_querty3key4,
			R.xml.caps_catalan_default_querty3key12,
			R.xml.caps_croatian_default_querty3key17,
			R.xml.caps_czech_default_querty3key41,
			R.xml.caps_danish_default_querty3key13,
			R.xml.caps_dutch_default_querty3key23,
			R.xml.caps_dutch1_default_querty3key43,
			R.xml.caps_french_default_querty3key16,
			R.xml.caps_finnish_default_querty3key29,
			R.xml.caps_georgian_default_querty10,
			R.xml.caps_german_default_querty3key14,
			R.xml.caps_greek_default_querty3key3,
			R.xml.caps_hebrew_default_querty3key9,
			R.xml.caps_hindi_default_querty3key8,
			R.xml.caps_hun_default_querty3key21,
			R.xml.caps_indonesian_default_querty3key18,
			R.xml.caps_italian_default_querty3key19,
			R.xml.caps_japanese_default_querty3key39,
			R.xml.caps_korean_default_querty3key11,
			R.xml.caps_korean1_default_querty3key45,
			R.xml.caps_lithu_default_querty3key20,
			R.xml.caps_malay_default_querty3key22,
			R.xml.caps_norwe_default_querty3key24,
			R.xml.caps_persian_default_querty3key34,
			R.xml.caps_polish_default_querty3key25,
			R.xml.caps_portug_default_querty3key26,
			R.xml.caps_roman_default_querty3key27,
			R.xml.caps_russian_default_querty3key5,
			R.xml.caps_serbian_default_querty3key33,
			R.xml.caps_spanish_default_querty3key15,
			R.xml.caps_slovak_default_querty3key28,
			R.xml.caps_swedish_default_querty3key30,
			R.xml.caps_tagalog_default_querty3key31,
			R.xml.caps_thai_default_querty3key35,
			R.xml.caps_turkish_default_querty3key37,
			R.xml.caps_turkishfkey_default_querty3key42,
			R.xml.caps_ukrai_default_querty3key32,
			R.xml.caps_urdu_default_querty3key6,
			R.xml.caps_viet_default_querty3key40,
			R.xml.caps_chai1_default_querty3key36,
			R.xml.caps_chai2_default_querty3key38,
			R.xml.caps_chai3_default_querty3key44 };

	/**
	 * Caps-lock layouts for mode 1, used by CapsOn.
	 */
	int[] capsOn3key = { R.xml.capson_eng_default_querty3key0,
			R.xml.capson_eng_default_querty3key1,
			R.xml.capson_eng_default_querty3key2,
			R.xml.capson_arabic_default_querty3key7,
			R.xml.capson_bulgarian_default_querty3key4,
			R.xml.capson_catalan_default_querty3key12,
			R.xml.capson_croatian_default_querty3key17,
			R.xml.capson_czech_default_querty3key41,
			R.xml.capson_danish_default_querty3key13,
			R.xml.capson_dutch_default_querty3key23,
			R.xml.capson_dutch1_default_querty3key43,
			R.xml.capson_french_default_querty3key16,
			R.xml.capson_finnish_default_querty3key29,
			R.xml.capson_georgian_default_querty10,
			R.xml.capson_german_default_querty3key14,
			R.xml.capson_greek_default_querty3key3,
			R.xml.capson_hebrew_default_querty3key9,
			R.xml.capson_hindi_default_querty3key8,
			R.xml.capson_hun_default_querty3key21,
			R.xml.capson_indonesian_default_querty3key18,
			R.xml.capson_italian_default_querty3key19,
			R.xml.capson_japanese_default_querty3key39,
			R.xml.capson_korean_default_querty3key11,
			R.xml.capson_korean1_default_querty3key45,
			R.xml.capson_lithu_default_querty3key20,
			R.xml.capson_malay_default_querty3key22,
			R.xml.capson_norwe_default_querty3key24,
			R.xml.capson_persian_default_querty3key34,
			R.xml.capson_polish_default_querty3key25,
			R.xml.capson_portug_default_querty3key26,
			R.xml.capson_roman_default_querty3key27,
			R.xml.capson_russian_default_querty3key5,
			R.xml.capson_serbian_default_querty3key33,
			R.xml.capson_spanish_default_querty3key15,
			R.xml.capson_slovak_default_querty3key28,
			R.xml.capson_swedish_default_querty3key30,
			R.xml.capson_tagalog_default_querty3key31,
			R.xml.capson_thai_default_querty3key35,
			R.xml.capson_turkish_default_querty3key37,
			R.xml.capson_turkishfkey_default_querty3key42,
			R.xml.capson_ukrai_default_querty3key32,
			R.xml.capson_urdu_default_querty3key6,
			R.xml.capson_viet_default_querty3key40,
			R.xml.capson_chai1_default_querty3key36,
			R.xml.capson_chai2_default_querty3key38,
			R.xml.capson_chai3_default_querty3key44 };

	/**
	 * Plain layouts for mode 0, used by SelectQuery, SelectQuertyShiftOff and the letter-layout
	 * keys -2830 and -2831.
	 */
	int[] defaultquerty = {
			R.xml.eng_default_querty0,
			R.xml.eng_default_querty1,
			R.xml.eng_default_querty2,
			R.xml.arabic_default_querty7,
			R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12,
			R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41,
			R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23,
			R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16,
			R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10,
			R.xml.german_default_querty14,
			R.xml.greek_default_querty3,
			R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8,
			R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18,
			R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39,
			R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45,
			R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22,
			R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34,
			R.xml.polish_default_querty25,
			R.xml.portug_default_querty26,
			R.xml.roman_default_querty27,
			R.xml.russian_default_querty5,
			R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15,
			R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30,
			R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35,
			R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42,
			R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6,
			R.xml.viet_default_querty40,
			R.xml.chai1_default_querty36,
			R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44 };

	/**
	 * Plain layouts for mode 1, read the same way as defaultquerty.
	 */
	int default3keyquerty[] = { R.xml.eng_default_querty3key0,
			R.xml.eng_default_querty3key1, R.xml.eng_default_querty3key2,
			R.xml.arabic_default_querty3key7, R.xml.bulgarian_default_querty3key4,
			R.xml.catalan_default_querty3key12, R.xml.croatian_default_querty3key17,
			R.xml.czech_default_querty3key41, R.xml.danish_default_querty3key13,
			R.xml.dutch_default_querty3key23, R.xml.dutch1_default_querty3key43,
			R.xml.french_default_querty3key16, R.xml.finnish_default_querty3key29,
			R.xml.georgian_default_querty10, R.xml.german_default_querty3key14,
			R.xml.greek_default_querty3key3, R.xml.hebrew_default_querty3key9,
			R.xml.hindi_default_querty3key8, R.xml.hun_default_querty3key21,
			R.xml.indonesian_default_querty3key18, R.xml.italian_default_querty3key19,
			R.xml.japanese_default_querty3key39, R.xml.korean_default_querty3key11,
			R.xml.korean1_default_querty3key45, R.xml.lithu_default_querty3key20,
			R.xml.malay_default_querty3key22, R.xml.norwe_default_querty3key24,
			R.xml.persian_default_querty3key34, R.xml.polish_default_querty3key25,
			R.xml.portug_default_querty3key26, R.xml.roman_default_querty3key27,
			R.xml.russian_default_querty3key5, R.xml.serbian_default_querty3key33,
			R.xml.spanish_default_querty3key15, R.xml.slovak_default_querty3key28,
			R.xml.swedish_default_querty3key30, R.xml.tagalog_default_querty3key31,
			R.xml.thai_default_querty3key35, R.xml.turkish_default_querty3key37,
			R.xml.turkishfkey_default_querty3key42, R.xml.ukrai_default_querty3key32,
			R.xml.urdu_default_querty3key6, R.xml.viet_default_querty3key40,
			R.xml.chai1_default_querty3key36, R.xml.chai2_default_querty3key38,
			R.xml.chai3_default_querty3key44 };

	/**
	 * Plain layouts for mode 2. Only the first entry differs from defaultquerty; every other
	 * language index gets its mode 0 layout, so modes 2 to 4 change the keys only for language 0.
	 */
	int layout3simple[] = {

			R.xml.eng_gap_default_querty, R.xml.eng_default_querty1,
			R.xml.eng_default_querty2, R.xml.arabic_default_querty7,
			R.xml.bulgarian_default_querty4, R.xml.catalan_default_querty12,
			R.xml.croatian_default_querty17, R.xml.czech_default_querty41,
			R.xml.danish_default_querty13, R.xml.dutch_default_querty23,
			R.xml.dutch1_default_querty43, R.xml.french_default_querty16,
			R.xml.finnish_default_querty29, R.xml.georgian_default_querty10,
			R.xml.german_default_querty14, R.xml.greek_default_querty3,
			R.xml.hebrew_default_querty9, R.xml.hindi_default_querty8,
			R.xml.hun_default_querty21, R.xml.indonesian_default_querty18,
			R.xml.italian_default_querty19, R.xml.japanese_default_querty39,
			R.xml.korean_default_querty11, R.xml.korean1_default_querty45,
			R.xml.lithu_default_querty20, R.xml.malay_default_querty22,
			R.xml.norwe_default_querty24, R.xml.persian_default_querty34,
			R.xml.polish_default_querty25, R.xml.portug_default_querty26,
			R.xml.roman_default_querty27, R.xml.russian_default_querty5,
			R.xml.serbian_default_querty33, R.xml.spanish_default_querty15,
			R.xml.slovak_default_querty28, R.xml.swedish_default_querty30,
			R.xml.tagalog_default_querty31, R.xml.thai_default_querty35,
			R.xml.turkish_default_querty37, R.xml.turkishfkey_default_querty42,
			R.xml.ukrai_default_querty32, R.xml.urdu_default_querty6,
			R.xml.viet_default_querty40, R.xml.chai1_default_querty36,
			R.xml.chai2_default_querty38, R.xml.chai3_default_querty44 };

	/**
	 * Shifted layouts for mode 2, differing from capsquerty only in the first entry.
	 */
	int capslayout3[] = {

			R.xml.caps_eng_gap_default_querty, R.xml.caps_eng_default_querty1,
			R.xml.caps_eng_default_querty2, R.xml.caps_arabic_default_querty7,
			R.xml.caps_bulgarian_default_querty4, R.xml.caps_catalan_default_querty12,
			R.xml.caps_croatian_default_querty17, R.xml.caps_czech_default_querty41,
			R.xml.caps_danish_default_querty13, R.xml.caps_dutch_default_querty23,
			R.xml.caps_dutch1_default_querty43, R.xml.caps_french_default_querty16,
			R.xml.caps_finnish_default_querty29, R.xml.caps_georgian_default_querty10,
			R.xml.caps_german_default_querty14, R.xml.caps_greek_default_querty3,
			R.xml.caps_hebrew_default_querty9, R.xml.caps_hindi_default_querty8,
			R.xml.caps_hun_default_querty21, R.xml.caps_indonesian_default_querty18,
			R.xml.caps_italian_default_querty19, R.xml.caps_japanese_default_querty39,
			R.xml.caps_korean_default_querty11, R.xml.caps_korean1_default_querty45,
			R.xml.caps_lithu_default_querty20, R.xml.caps_malay_default_querty22,
			R.xml.caps_norwe_default_querty24, R.xml.caps_persian_default_querty34,
			R.xml.caps_polish_default_querty25, R.xml.caps_portug_default_querty26,
			R.xml.caps_roman_default_querty27, R.xml.caps_russian_default_querty5,
			R.xml.caps_serbian_default_querty33, R.xml.caps_spanish_default_querty15,
			R.xml.caps_slovak_default_querty28, R.xml.caps_swedish_default_querty30,
			R.xml.caps_tagalog_default_querty31, R.xml.caps_thai_default_querty35,
			R.xml.caps_turkish_default_querty37, R.xml.caps_turkishfkey_default_querty42,
			R.xml.caps_ukrai_default_querty32, R.xml.caps_urdu_default_querty6,
			R.xml.caps_viet_default_querty40, R.xml.caps_chai1_default_querty36,
			R.xml.caps_chai2_default_querty38, R.xml.caps_chai3_default_querty44

	};

	/**
	 * Caps-lock layouts for mode 2, differing from capsOnquerty only in the first entry.
	 */
	int capsonlayout3[] = {

			R.xml.capson_eng_gap_default_querty, R.xml.capson_eng_default_querty1,
			R.xml.capson_eng_default_querty2, R.xml.capson_arabic_default_querty7,
			R.xml.capson_bulgarian_default_querty4, R.xml.capson_catalan_default_querty12,
			R.xml.capson_croatian_default_querty17, R.xml.capson_czech_default_querty41,
			R.xml.capson_danish_default_querty13, R.xml.capson_dutch_default_querty23,
			R.xml.capson_dutch1_default_querty43, R.xml.capson_french_default_querty16,
			R.xml.capson_finnish_default_querty29, R.xml.capson_georgian_default_querty10,
			R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3,
			R.xml.capson_hebrew_default_querty9, R.xml.capson_hindi_default_querty8,
			R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,
			R.xml.capson_italian_default_querty19, R.xml.capson_japanese_default_querty39,
			R.xml.capson_korean_default_querty11, R.xml.capson_korean1_default_querty45,
			R.xml.capson_lithu_default_querty20, R.xml.capson_malay_default_querty22,
			R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34,
			R.xml.capson_polish_default_querty25, R.xml.capson_portug_default_querty26,
			R.xml.capson_roman_default_querty27, R.xml.capson_russian_default_querty5,
			R.xml.capson_serbian_default_querty33, R.xml.capson_spanish_default_querty15,
			R.xml.capson_slovak_default_querty28, R.xml.capson_swedish_default_querty30,
			R.xml.capson_tagalog_default_querty31, R.xml.capson_thai_default_querty35,
			R.xml.capson_turkish_default_querty37, R.xml.capson_turkishfkey_default_querty42,
			R.xml.capson_ukrai_default_querty32, R.xml.capson_urdu_default_querty6,
			R.xml.capson_viet_default_querty40, R.xml.capson_chai1_default_querty36,
			R.xml.capson_chai2_default_querty38, R.xml.capson_chai3_default_querty44 };

	/**
	 * Plain layouts for mode 3; as in layout3simple, only the first entry has its own resource.
	 */
	int layout4simple[] = {

			R.xml.eng_right_default_querty, R.xml.eng_default_querty1,
			R.xml.eng_default_querty2, R.xml.arabic_default_querty7,
			R.xml.bulgarian_default_querty4, R.xml.catalan_default_querty12,
			R.xml.croatian_default_querty17, R.xml.czech_default_querty41,
			R.xml.danish_default_querty13, R.xml.dutch_default_querty23,
			R.xml.dutch1_default_querty43, R.xml.french_default_querty16,
			R.xml.finnish_default_querty29, R.xml.georgian_default_querty10,
			R.xml.german_default_querty14, R.xml.greek_default_querty3,
			R.xml.hebrew_default_querty9, R.xml.hindi_default_querty8,
			R.xml.hun_default_querty21, R.xml.indonesian_default_querty18,
			R.xml.italian_default_querty19, R.xml.japanese_default_querty39,
			R.xml.korean_default_querty11, R.xml.korean1_default_querty45,
			R.xml.lithu_default_querty20, R.xml.malay_default_querty22,
			R.xml.norwe_default_querty24, R.xml.persian_default_querty34,
			R.xml.polish_default_querty25, R.xml.portug_default_querty26,
			R.xml.roman_default_querty27, R.xml.russian_default_querty5,
			R.xml.serbian_default_querty33, R.xml.spanish_default_querty15,
			R.xml.slovak_default_querty28, R.xml.swedish_default_querty30,
			R.xml.tagalog_default_querty31, R.xml.thai_default_querty35,
			R.xml.turkish_default_querty37, R.xml.turkishfkey_default_querty42,
			R.xml.ukrai_default_querty32, R.xml.urdu_default_querty6,
			R.xml.viet_default_querty40, R.xml.chai1_default_querty36,
			R.xml.chai2_default_querty38, R.xml.chai3_default_querty44 };

	/**
	 * Shifted layouts for mode 3, used by SelectQuertyShiftOn.
	 */
	int capslayout4[] = {
			R.xml.caps_eng_right_default_querty,
			R.xml.caps_eng_default_querty1,
			R.xml.caps_eng_default_querty2,
			R.xml.caps_arabic_default_querty7,
			R.xml.caps_bulgarian_default_querty4,
			R.xml.caps_catalan_default_querty12,
			R.xml.caps_croatian_default_querty17,
			R.xml.caps_czech_default_querty41,
			R.xml.caps_danish_default_querty13,
			R.xml.caps_dutch_default_querty23,
			R.xml.caps_dutch1_default_querty43,
			R.xml.caps_french_default_querty16,
			R.xml.caps_finnish_default_querty29,
			R.xml.caps_georgian_default_querty10,
			R.xml.caps_german_default_querty14,
			R.xml.caps_greek_default_querty3,
			R.xml.caps_hebrew_default_querty9,
			R.xml.caps_hindi_default_querty8,
			R.xml.caps_hun_default_querty21,
			R.xml.caps_indonesian_default_querty18,
			R.xml.caps_italian_default_querty19,
			R.xml.caps_japanese_default_querty39,
			R.xml.caps_korean_default_querty11,
			R.xml.caps_korean1_default_querty45,
			R.xml.caps_lithu_default_querty20,
			R.xml.caps_malay_default_querty22,
			R.xml.caps_norwe_default_querty24,
			R.xml.caps_persian_default_querty34,
			R.xml.caps_polish_default_querty25,
			R.xml.caps_portug_default_querty26,
			R.xml.caps_roman_default_querty27,
			R.xml.caps_russian_default_querty5,
			R.xml.caps_serbian_default_querty33,
			R.xml.caps_spanish_default_querty15,
			R.xml.caps_slovak_default_querty28,
			R.xml.caps_swedish_default_querty30,
			R.xml.caps_tagalog_default_querty31,
			R.xml.caps_thai_default_querty35,
			R.xml.caps_turkish_default_querty37,
			R.xml.caps_turkishfkey_default_querty42,
			R.xml.caps_ukrai_default_querty32,
			R.xml.caps_urdu_default_querty6,
			R.xml.caps_viet_default_querty40,
			R.xml.caps_chai1_default_querty36,
			R.xml.caps_chai2_default_querty38,
			R.xml.caps_chai3_default_querty44

	};

	/**
	 * Caps-lock layouts for mode 3, used by CapsOn.
	 */
	int capsonlayout4[] = {

			R.xml.capson_eng_right_default_querty,R.xml.capson_eng_default_querty1,
			R.xml.capson_eng_default_querty2, R.xml.capson_arabic_default_querty7,
			R.xml.capson_bulgarian_default_querty4, R.xml.capson_catalan_default_querty12,
			R.xml.capson_croatian_default_querty17, R.xml.capson_czech_default_querty41,
			R.xml.capson_danish_default_querty13, R.xml.capson_dutch_default_querty23,
			R.xml.capson_dutch1_default_querty43, R.xml.capson_french_default_querty16,
			R.xml.capson_finnish_default_querty29, R.xml.capson_georgian_default_querty10,
			R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3,
			R.xml.capson_hebrew_default_querty9, R.xml.capson_hindi_default_querty8,
			R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,
			R.xml.capson_italian_default_querty19, R.xml.capson_japanese_default_querty39,
			R.xml.capson_korean_default_querty11, R.xml.capson_korean1_default_querty45,
			R.xml.capson_lithu_default_querty20, R.xml.capson_malay_default_querty22,
			R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34,
			R.xml.capson_polish_default_querty25, R.xml.capson_portug_default_querty26,
			R.xml.capson_roman_default_querty27, R.xml.capson_russian_default_querty5,
			R.xml.capson_serbian_default_querty33, R.xml.capson_spanish_default_querty15,
			R.xml.capson_slovak_default_querty28, R.xml.capson_swedish_default_querty30,
			R.xml.capson_tagalog_default_querty31, R.xml.capson_thai_default_querty35,
			R.xml.capson_turkish_default_querty37, R.xml.capson_turkishfkey_default_querty42,
			R.xml.capson_ukrai_default_querty32, R.xml.capson_urdu_default_querty6,
			R.xml.capson_viet_default_querty40, R.xml.capson_chai1_default_querty36,
			R.xml.capson_chai2_default_querty38, R.xml.capson_chai3_default_querty44 };

	/**
	 * Plain layouts for mode 4, again with only the first entry of its own.
	 */
	int layout5simple[] = {
			R.xml.eng_left_default_querty,			R.xml.eng_default_querty1,
			R.xml.eng_default_querty2, R.xml.arabic_default_querty7,
			R.xml.bulgarian_default_querty4, R.xml.catalan_default_querty12,
			R.xml.croatian_default_querty17, R.xml.czech_default_querty41,
			R.xml.danish_default_querty13, R.xml.dutch_default_querty23,
			R.xml.dutch1_default_querty43, R.xml.french_default_querty16,
			R.xml.finnish_default_querty29, R.xml.georgian_default_querty10,
			R.xml.german_default_querty14, R.xml.greek_default_querty3,
			R.xml.hebrew_default_querty9, R.xml.hindi_default_querty8,
			R.xml.hun_default_querty21, R.xml.indonesian_default_querty18,
			R.xml.italian_default_querty19, R.xml.japanese_default_querty39,
			R.xml.korean_default_querty11, R.xml.korean1_default_querty45,
			R.xml.lithu_default_querty20, R.xml.malay_default_querty22,
			R.xml.norwe_default_querty24, R.xml.persian_default_querty34,
			R.xml.polish_default_querty25, R.xml.portug_default_querty26,
			R.xml.roman_default_querty27, R.xml.russian_default_querty5,
			R.xml.serbian_default_querty33, R.xml.spanish_default_querty15,
			R.xml.slovak_default_querty28, R.xml.swedish_default_querty30,
			R.xml.tagalog_default_querty31, R.xml.thai_default_querty35,
			R.xml.turkish_default_querty37, R.xml.turkishfkey_default_querty42,
			R.xml.ukrai_default_querty32, R.xml.urdu_default_querty6,
			R.xml.viet_default_querty40, R.xml.chai1_default_querty36,
			R.xml.chai2_default_querty38, R.xml.chai3_default_querty44 };

	/**
	 * Shifted layouts for mode 4, used by SelectQuertyShiftOn.
	 */
	int capslayout5[] = {

			R.xml.caps_eng_left_default_querty,
			R.xml.caps_eng_default_querty1,
			R.xml.caps_eng_default_querty2,
			R.xml.caps_arabic_default_querty7,
			R.xml.caps_bulgarian_default_querty4,
			R.xml.caps_catalan_default_querty12,
			R.xml.caps_croatian_default_querty17,
			R.xml.caps_czech_default_querty41,
			R.xml.caps_danish_default_querty13,
			R.xml.caps_dutch_default_querty23,
			R.xml.caps_dutch1_default_querty43,
			R.xml.caps_french_default_querty16,
			R.xml.caps_finnish_default_querty29,
			R.xml.caps_georgian_default_querty10,
			R.xml.caps_german_default_querty14,
			R.xml.caps_greek_default_querty3,
			R.xml.caps_hebrew_default_querty9,
			R.xml.caps_hindi_default_querty8,
			R.xml.caps_hun_default_querty21,
			R.xml.caps_indonesian_default_querty18,
			R.xml.caps_italian_default_querty19,
			R.xml.caps_japanese_default_querty39,
			R.xml.caps_korean_default_querty11,
			R.xml.caps_korean1_default_querty45,
			R.xml.caps_lithu_default_querty20,
			R.xml.caps_malay_default_querty22,
			R.xml.caps_norwe_default_querty24,
			R.xml.caps_persian_default_querty34,
			R.xml.caps_polish_default_querty25,
			R.xml.caps_portug_default_querty26,
			R.xml.caps_roman_default_querty27,
			R.xml.caps_russian_default_querty5,
			R.xml.caps_serbian_default_querty33,
			R.xml.caps_spanish_default_querty15,
			R.xml.caps_slovak_default_querty28,
			R.xml.caps_swedish_default_querty30,
			R.xml.caps_tagalog_default_querty31,
			R.xml.caps_thai_default_querty35,
			R.xml.caps_turkish_default_querty37,
			R.xml.caps_turkishfkey_default_querty42,
			R.xml.caps_ukrai_default_querty32,
			R.xml.caps_urdu_default_querty6,
			R.xml.caps_viet_default_querty40,
			R.xml.caps_chai1_default_querty36,
			R.xml.caps_chai2_default_querty38,
			R.xml.caps_chai3_default_querty44

	};

	/**
	 * Caps-lock layouts for mode 4, used by CapsOn.
	 */
	int capsonlayout5[] = {

			R.xml.capson_eng_left_default_querty, R.xml.capson_eng_default_querty1,
			R.xml.capson_eng_default_querty2, R.xml.capson_arabic_default_querty7,
			R.xml.capson_bulgarian_default_querty4, R.xml.capson_catalan_default_querty12,
			R.xml.capson_croatian_default_querty17, R.xml.capson_czech_default_querty41,
			R.xml.capson_danish_default_querty13, R.xml.capson_dutch_default_querty23,
			R.xml.capson_dutch1_default_querty43, R.xml.capson_french_default_querty16,
			R.xml.capson_finnish_default_querty29, R.xml.capson_georgian_default_querty10,
			R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3,
			R.xml.capson_hebrew_default_querty9, R.xml.capson_hindi_default_querty8,
			R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,
			R.xml.capson_italian_default_querty19, R.xml.capson_japanese_default_querty39,
			R.xml.capson_korean_default_querty11, R.xml.capson_korean1_default_querty45,
			R.xml.capson_lithu_default_querty20, R.xml.capson_malay_default_querty22,
			R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34,
			R.xml.capson_polish_default_querty25, R.xml.capson_portug_default_querty26,
			R.xml.capson_roman_default_querty27, R.xml.capson_russian_default_querty5,
			R.xml.capson_serbian_default_querty33, R.xml.capson_spanish_default_querty15,
			R.xml.capson_slovak_default_querty28, R.xml.capson_swedish_default_querty30,
			R.xml.capson_tagalog_default_querty31, R.xml.capson_thai_default_querty35,
			R.xml.capson_turkish_default_querty37, R.xml.capson_turkishfkey_default_querty42,
			R.xml.capson_ukrai_default_querty32, R.xml.capson_urdu_default_querty6,
			R.xml.capson_viet_default_querty40, R.xml.capson_chai1_default_querty36,
			R.xml.capson_chai2_default_querty38, R.xml.capson_chai3_default_querty44 };

	/**
	 * on shake i am replacing old word with new word here
	 */
	String shakeWord = "";
	/**
	 * True while the selection box key (-2254) holds shift down; the end and home keys then extend
	 * a selection instead of moving the cursor. Most selection-pad keys clear it.
	 */
	boolean Toggle_selection = false;

	/**
	 * Publishes this instance into the static ims field before onCreate runs, so code holding ims
	 * can reach the service as soon as it exists.
	 */
	public CopyOfSimpleIME() {

		super();
		ims = CopyOfSimpleIME.this;
	}

	/**
	 * Registers a listener with VoiceRecognitionTrigger so a change in the voice input's enabled
	 * state refreshes isvoicebutshow.
	 */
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
	 * Sets isvoicebutshow from whether voice recognition is installed and shows a toast when it is
	 * not. onStartInputView calls it on every start, so the toast repeats each time the keyboard
	 * opens while it is missing.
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
	 * Language tag passed to startVoiceRecognition; always "en-US", whatever language layout is
	 * active.
	 */
	private String getImeLanguage() {

		return "en-US";
	}

	/**
	 * Builds a fresh input view: resets per-view flags, computes the keyboard height, loads theme
	 * icons, inflates one of seven themed layouts, binds panel buttons, applies the optional
	 * background image and shows the letter layout for the current language and mode.
	 * onStartInputView calls this on every start, so state kept in view fields does not survive
	 * between fields.
	 */
	@Override
	public View onCreateInputView() {
		
		tempTemplateList=null;
		tempTemplateList=new ArrayList<String>();
		tempPreviceDontShow = true;
		templateAdded = false;
		isEmailAddress = false;
		emailbox = false;
		// Must run before SelectQuery, because every MyKeyBoard takes keybpardHeight.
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

		if (prefs == null) {

			prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
		}
		// Builds the letter layout for Utils.CurrentLang and Utils.flg_lang_change; it is set on
		// kv only at the end of this method, once the themed views exist.
		SelectQuery();
		// The theme number indexes the icon tables and picks the layout to inflate; values outside
		// 0..6 fail at the first table lookup below.
		int themeNo = prefs.getInt("theme_no", 0);

		// Utils.tmpthemeTextColor is read right after this call to tint the icons.
		Utils.setStaticVariables(getApplicationContext());
		selectedTheme = themeNo;
		Utils.selectedThemeNo = themeNo;
		shiftOffDrawable = getResources().getDrawable(shiftOffKeys[themeNo]);
		shiftOnDrawable = getResources().getDrawable(shiftOnKeys[themeNo]);
		spaceDrawable = getResources().getDrawable(spaceKeys[themeNo]);
		enterDrawable = getResources().getDrawable(enterKeys[themeNo]);
		deleteDrawable = getResources().getDrawable(deleteKeys[themeNo]);

		// MULTIPLY multiplies each icon pixel by the theme text color, so white art takes that
		// color and transparent areas stay transparent; for example white times #FF8800 gives
		// #FF8800.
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

		// The seven cases differ only in the layout resource inflated and the theme number passed
		// on; each looks up the same view ids, and v must be assigned before the helpers below
		// read it.
		switch (themeNo) {
		case 0:
			caps = false;
			v = getLayoutInflater().inflate(R.layout.mykeyboard, null);

			headertext = (LinearLayout) v.findViewById(R.id.rl_headertext);
			rl = (RelativeLayout) v.findViewById(R.id.contents);
			r2 = (RelativeLayout) v.findViewById(R.id.contents1);
			kv = (MyKeyboardView) v.findViewById(R.id.keyboard);
			keyboardly = (LinearLayout) v.findViewById(R.id.keyboardly);

			// initArrayList binds panel views and buttons from v and must follow the inflation;
			// allkeyboardclickEvent then wires the emoji tabs with the theme number.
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
		// A user background image saved in the app's files directory replaces the theme
		// background; portrait and landscape use separate files, and a missing or unreadable file
		// decodes to null and leaves the theme background.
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

		// Only the first code of each key is matched; the custom codes -978903 and -2264 get the
		// shift and delete icons too.
		for (Keyboard.Key k : keyboard.getKeys()) {
			switch (k.codes[0]) {

			case Keyboard.KEYCODE_SHIFT:
				k.icon = shiftOffDrawable;
				break;

			case Keyboard.KEYCODE_DONE:
				k.icon = enterDrawable;
				break;
			case 32:
				k.icon = spaceDrawable;
				break;
			case Keyboard.KEYCODE_DELETE:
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

		// A BitmapDrawable with no bitmap draws nothing, so the background of rl shows behind the
		// keys.
		kv.setBackgroundDrawable(new BitmapDrawable());
		kv.setKeyboard(keyboard);
		kv.setOnKeyboardActionListener(this);
		kv.invalidate();
		// Published through Utils.commonView for code outside this class.
		Utils.commonView = v;
		return v;

	}

	/**
	 * Handles taps on the suggestion bar. A normal suggestion replaces the word before the cursor
	 * and adds a space; the quoted typed word or the "Touch to add" entry saves the typed word to
	 * Utils.SuggestionWords in lowercase and commits a space.
	 */
	AdapterView.OnItemClickListener SuggectionItemClickEvent = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			isSwiped = false;
			wordscomesfromdelete = false;
			String item = (String) parent.getItemAtPosition(position);

			// Taps do nothing while no word is being typed.
			if (!word.equals("")) {
				// Keeps the typed word so a later shake can put it back in place of the chosen
				// suggestion.
				shakeWord = word;
				// Any item other than "Touch to add" or a fully quoted string counts as a real
				// suggestion. myAsyncTask adds a quoted copy of the typed word, such as
				// "\"helo\"", when the dictionary has no exact match.
				if (!item.equals("Touch to add")
						&& (!item.startsWith("\"") || !item.endsWith("\""))) {
					// A result holding "Touch to add" is the two-item list of the word and that
					// marker, so tapping the bare word also saves it.
					if (result.contains("Touch to add")) {
						if (!Utils.SuggestionWords.contains(word.toLowerCase())) {
							Utils.SuggestionWords.add(word.toLowerCase());
						}
						Toast.makeText(getApplicationContext(),
								"Word Added Successfully", Toast.LENGTH_LONG)
								.show();
						getCurrentInputConnection().commitText(" ", 1);
						word = "";
					} else {
						// An editor without extracted text gives null; the text before the cursor
						// stands in for it.
						ExtractedText extracted = getCurrentInputConnection()
								.getExtractedText(new ExtractedTextRequest(), 0);
						CharSequence alltextdata = extracted != null ? extracted.text
								: getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
						CharSequence beforecusordata = "";
						// Example: the field holds "hello wor" with the cursor at the end and
						// "world" is tapped. beforecusordata is "hello wor", all 9 characters are
						// deleted, the last space is at index 5, and "hello world " is committed.
						// With no space, "wor" becomes "world ".
						if (alltextdata.toString().contains(" ")) {
							beforecusordata = getCurrentInputConnection()
									.getTextBeforeCursor(Integer.MAX_VALUE, 0);
							suggestedWord = "" + beforecusordata;
						}
						// The deletion counts back from the cursor by the length of the whole
						// field, so text after the cursor stays in place.
						getCurrentInputConnection().deleteSurroundingText(
								alltextdata.toString().length(), 0);
						String finaldata;
						if (beforecusordata.toString().contains(" ")) {
							int len = beforecusordata.toString().lastIndexOf(" ");
							finaldata = beforecusordata.toString().substring(0,
									len)
									+ " " + item + " ";
						} else {
							finaldata = item + " ";
						}
						getCurrentInputConnection().commitText(finaldata, 1);
						word = "";
					}
				} else {
					if (!Utils.SuggestionWords.contains(word.toLowerCase())) {
						Utils.SuggestionWords.add(word.toLowerCase());
					}
					Toast.makeText(getApplicationContext(),
							"Word Added Successfully", Toast.LENGTH_LONG).show();
					getCurrentInputConnection().commitText(" ", 1);
					word = "";
				}

				// After any tap the suggestion bar is emptied and the main menu bar shown again.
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
	/**
	 * Runs each time an editor starts with the keyboard shown: restarts shake listening, rebuilds
	 * the view, then adapts layout, suggestions, voice button and caps state to the editor's input
	 * type and action.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting) {
		
		super.onStartInputView(attribute, restarting);
		if (mVoiceRecognitionTrigger != null) {
			mVoiceRecognitionTrigger.onStartInputView();
		}
		// Shake detection is started for each input; onKeyUp, the close button and onDestroy stop
		// it.
		if (AccelerometerManager.isSupported(this)) {
			AccelerometerManager.startListening(CopyOfSimpleIME.this);
		}

		Log.d("main", "start inpitview");
		// The view is rebuilt on every start while isPopup is false, which resets theme, icons and
		// panels from the stored preferences.
		if (!isPopup) {
			setInputView(onCreateInputView());
			isPopup = false;
		}

		emailbox = false;
		isEmailAddress = false;
		updateVoiceImeStatus();

		// The class bits pick the pad type and the variation bits refine text fields; a text
		// password input, for example, has class TEXT and variation PASSWORD.
		int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
		switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
		case InputType.TYPE_CLASS_TEXT:

			// Password fields get no suggestions and no voice button.
			if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
					|| variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {

				tmpShowSuggestion = false;
				isvoicebutshow = false;
				isEmailAddress = false;
			}

			if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
				tmpShowSuggestion = false;
				isvoicebutshow = false;
				// The email layout is used only for language 0, and its table is indexed by layout
				// mode, not by language. emailbox keeps the fact for later language switches.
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
				// URI and filter fields only lose suggestions and the email flag; they keep the
				// letter layout.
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

			// Auto-complete fields turn off the local suggestions; mCompletionOn records whether
			// the IME runs fullscreen.
			if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
				tmpShowSuggestion = false;
				isEmailAddress = false;
				mCompletionOn = isFullscreenMode();
			}

			// The editor can hide the voice button through private IME options, either
			// "noMicrophoneKey" prefixed with this package name or the unprefixed "nm".
			boolean noMicKey = Utils.inPrivateImeOptions(
					getApplicationContext().getPackageName(), "noMicrophoneKey",
					attribute)
					|| Utils.inPrivateImeOptions(null, "nm", attribute);

			if (noMicKey) {
				isvoicebutshow = false;
			}
			break;

		// Number, phone and date fields all get the same numeric pad and no suggestions or voice
		// button.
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

		// Same empty-field shift-on rule as in OnClickTheme: only fields with a plain enter
		// action, and only while automatic capitalisation and suggestions are on.
		switch (getCurrentInputEditorInfo().imeOptions
				& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
		case EditorInfo.IME_ACTION_DONE:
		case EditorInfo.IME_ACTION_GO:
		case EditorInfo.IME_ACTION_NEXT:
		case EditorInfo.IME_ACTION_SEARCH:
		case EditorInfo.IME_ACTION_SEND:
			break;

		default:
			try {
				// Throws when there is no text before the cursor
				getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
			} catch (Exception e) {
				if (Utils.isCapsOn && tmpShowSuggestion) {
					capsonoffflg = false;
					caps = false;
					onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1,
							-1, -1, -1 });

				}

			}

			break;
		}

		// Puts the themed icons on whichever layout the input-type switch left in keyboard.
		commonkeyTask();
	}

	/**
	 * Reapplies the saved background image each time the framework asks whether to show the view,
	 * so a newly saved image appears without rebuilding it; the default decision is returned
	 * unchanged.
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

	/**
	 * Dispatches every key press. Custom negative codes switch pads, toggle panels or drive the
	 * selection pad; framework codes handle delete, shift and enter; any other code is committed
	 * as a character. While Utils.deleteFlg is set, the press is swallowed and the flag cleared.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onKey(int primaryCode, int[] keyCodes) {

		// Records the pressed code in Utils before any handling.
		Utils.fisrtCharCode = primaryCode;
		InputConnection ic = getCurrentInputConnection();
		setClick = false;
		// Any key press removes the emoji grid and its header and shows the keys.
		r2.removeView(emojigrid);
		kv.setVisibility(View.VISIBLE);
		if (headertext.getVisibility() == View.VISIBLE) {
			headertext.setVisibility(View.GONE);
		}
		if (!Utils.deleteFlg) {
			switch (primaryCode) {
			// Commits ".com", uppercase while caps is on. A pending one-shot shift is consumed
			// first: capsonoffflg becomes true and, with automatic capitalisation on, a SHIFT call
			// flips caps to false and loads the plain layout, while ".COM" is still committed
			// because caps was tested before.
			case -5242:
				if (caps) {
					if (!capsonoffflg) {
						capsonoffflg = true;
						/**
						 * Handle caps off when press shift btn after
						 * double click on shift
						 */
						if (Utils.isCapsOn) {
							onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1,
									-1, -1, -1, -1, -1 });

						}
					}

					ic.commitText(".COM", 1);

				} else {
					ic.commitText(".com", 1);
				}
				break;
			// Each pair of custom codes loads the same symbol layout; checkflg marks that a
			// non-letter pad is showing.
			case -99255:
				Utils.wordExist = true;
				checkflg = true;
				keyboard = new MyKeyBoard(this, R.xml.sym_querty, keybpardHeight, 1);
				kv.setKeyboard(keyboard);

				commonkeyTask();
				kv.invalidateAllKeys();
				break;
			case -978901:
				Utils.wordExist = true;
				checkflg = true;
				keyboard = new MyKeyBoard(this, R.xml.sym_querty, keybpardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;
			case -97890:
				Utils.wordExist = true;
				checkflg = true;
				keyboard = new MyKeyBoard(this, R.xml.sym_querty1, keybpardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;
			case -978902:
				Utils.wordExist = true;
				checkflg = true;
				keyboard = new MyKeyBoard(this, R.xml.sym_querty1, keybpardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;
			case -97255:
				Utils.wordExist = true;
				checkflg = true;
				keyboard = new MyKeyBoard(this, R.xml.sym_querty3, keybpardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;
			case -972550:
				Utils.wordExist = true;
				checkflg = true;
				keyboard = new MyKeyBoard(this, R.xml.sym_querty3, keybpardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;
			case -9789020:
				Utils.wordExist = true;
				checkflg = true;
				keyboard = new MyKeyBoard(this, R.xml.sym_querty2, keybpardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;
			case -9789001:
				Utils.wordExist = true;
				checkflg = true;
				keyboard = new MyKeyBoard(this, R.xml.sym_querty2, keybpardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;
			// Turns caps lock on. CapsOn clears caps, so caps is set true only after it;
			// newcapital then keeps automatic capitalisation from undoing the lock.
			case -978903:
				Utils.wordExist = true;
				CapsOn();
				caps = true;
				capsonoffflg = true;
				newcapital = true;
				break;
			// The number pad depends on the layout mode. Mode 1 has no branch, so the current
			// layout object is set on the view again unchanged.
			case -6003: // Numbers
				checkflg = true;
				Utils.wordExist = true;

				if (Utils.flg_lang_change == 0) {
					keyboard = new MyKeyBoard(this, R.xml.numeric_querty,
							keybpardHeight, 1);
				} else if (Utils.flg_lang_change == 2) {
					keyboard = new MyKeyBoard(this, R.xml.layout3_numeric_querty,
							keybpardHeight, 1);
				} else if (Utils.flg_lang_change == 3) {
					keyboard = new MyKeyBoard(this, R.xml.right_numeric_querty,
							keybpardHeight, 1);
				} else if (Utils.flg_lang_change == 4) {
					keyboard = new MyKeyBoard(this, R.xml.left_numeric_querty,
							keybpardHeight, 1);
				}
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				caps = false;

				break;
			case -6002:
				Utils.wordExist = true;
				checkflg = true;
				keyboard = new MyKeyBoard(this, R.xml.num_querty, keybpardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				caps = false;
				break;
			// Same mode rules as the -6003 number key, for the shifted number pad.
			case -1763: // Numeric keyboard, shifted
				checkflg = true;
				Utils.wordExist = true;
				if (Utils.flg_lang_change == 0) {
					keyboard = new MyKeyBoard(this,
							R.xml.numeric_shift_querty, keybpardHeight, 1);
				} else if (Utils.flg_lang_change == 2) {
					keyboard = new MyKeyBoard(this,
							R.xml.layout3_numeric_shift_querty, keybpardHeight, 1);
				} else if (Utils.flg_lang_change == 3) {
					keyboard = new MyKeyBoard(this,
							R.xml.right_numeric_shift_querty, keybpardHeight, 1);
				} else if (Utils.flg_lang_change == 4) {
					keyboard = new MyKeyBoard(this,
							R.xml.left_numeric_shift_querty, keybpardHeight, 1);
				}
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				caps = false;
				break;
			// Returns from a pad to the letter layout for the current language and mode, then
			// restores caps. With caps lock on, CapsOn reloads the locked layout. Otherwise an
			// uppercase letter just before the cursor, with automatic capitalisation on, leads to
			// a SHIFT call that flips caps to true and loads the one-shot shifted layout.
			case -2831: // Back to the letter layout of the current language
				Utils.wordExist = true;
				checkflg = false;
				if (Utils.flg_lang_change == 0) {
					keyboard = new MyKeyBoard(this, defaultquerty[Utils.CurrentLang],
							keybpardHeight, 0);
				} else if (Utils.flg_lang_change == 1) {
					keyboard = new MyKeyBoard(this,
							default3keyquerty[Utils.CurrentLang], keybpardHeight, 0);
				} else if (Utils.flg_lang_change == 2) {
					keyboard = new MyKeyBoard(this, layout3simple[Utils.CurrentLang],
							keybpardHeight, 0);
				} else if (Utils.flg_lang_change == 3) {
					keyboard = new MyKeyBoard(this, layout4simple[Utils.CurrentLang],
							keybpardHeight, 0);
				} else if (Utils.flg_lang_change == 4) {
					keyboard = new MyKeyBoard(this, layout5simple[Utils.CurrentLang],
							keybpardHeight, 0);
				}
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				try {
					if (newcapital) {
						CapsOn();
						capsonoffflg = true;
						caps = true;
					}
					// In an empty field this throws, and the catch below turns one-shot shift on
					// unless caps lock is on.
					char c = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
					if (Character.isLetter(c) && Character.isUpperCase(c) && newcapital == false
							&& Utils.isCapsOn) {
						capsonoffflg = false;
						caps = false;
						onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
					}

				} catch (Exception exc) {
					if (!newcapital) {
						caps = true;
						capsonoffflg = false;
						SelectQuertyShiftOn();
					}
				}
				break;
			// Same steps as -2831; SetKeyBoardLayout2 to 5 send this code to rebuild the letter
			// layout.
			case -2830: // Back to the letter layout of the current language
				Utils.wordExist = true;
				checkflg = false;
				if (Utils.flg_lang_change == 0) {
					keyboard = new MyKeyBoard(this, defaultquerty[Utils.CurrentLang],
							keybpardHeight, 0);
				} else if (Utils.flg_lang_change == 1) {
					keyboard = new MyKeyBoard(this,
							default3keyquerty[Utils.CurrentLang], keybpardHeight, 0);
				} else if (Utils.flg_lang_change == 2) {
					keyboard = new MyKeyBoard(this, layout3simple[Utils.CurrentLang],
							keybpardHeight, 0);
				} else if (Utils.flg_lang_change == 3) {
					keyboard = new MyKeyBoard(this, layout4simple[Utils.CurrentLang],
							keybpardHeight, 0);
				} else if (Utils.flg_lang_change == 4) {
					keyboard = new MyKeyBoard(this, layout5simple[Utils.CurrentLang],
							keybpardHeight, 0);
				}
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				try {
					if (newcapital) {
						CapsOn();
						capsonoffflg = true;
						caps = true;
					}
					char c = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
					if (Character.isLetter(c) && Character.isUpperCase(c) && newcapital == false
							&& Utils.isCapsOn) {
						capsonoffflg = false;
						caps = false;
						onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
					}

				} catch (Exception exc) {
					if (!newcapital) {
						caps = true;
						capsonoffflg = false;
						SelectQuertyShiftOn();
					}
				}
				break;

			// Deletes one character, or two for a surrogate pair, and keeps the suggestion bar,
			// shake capture, template filter and empty-field shift state in step.
			case Keyboard.KEYCODE_DELETE:
				Utils.wordExist = true;
				// A visible suggestion bar is cleared and swapped back for the main menu.
				if (mainMenu.getVisibility() == View.GONE) {
					hindLayout.setVisibility(View.GONE);
					result = null;
					result = new ArrayList<String>();
					hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, selectedTheme, hlist.getWidth()));
					mainMenu.setVisibility(View.VISIBLE);
				}
				isSwiped = false;
				if (!isSwiped) {
					try {
						// An editor that returns no extracted text makes this throw; the catch
						// below logs it and nothing is deleted.
						CharSequence text11 = ic.getExtractedText(
								new ExtractedTextRequest(), 0).text;
						// Nothing is deleted in an empty field.
						if (text11.toString().length() >= 1) {
							char ch_deleted = ic.getTextBeforeCursor(1, 0)
									.charAt(0);
							// The first delete in a run stores the whole text before the cursor in
							// shakeWord so a shake can restore it; typing a character ends the
							// run.
							if (shakeventflg == false) {
								wordscomesfromdelete = true;
								shakeWord = getCurrentInputConnection()
										.getTextBeforeCursor(
												Integer.MAX_VALUE, 0)
										.toString();
								shakeventflg = true;
							}
							if (templateAdapter != null
									&& flTemplate.getVisibility() == View.VISIBLE
									&& templateString.length() > 0) {
								lvTemplate.setVisibility(View.VISIBLE);
								templateLayout.setVisibility(View.GONE);
								// Only the deleted char, the last one typed, is removed, e.g.
								// "abca" after deleting 'a' becomes "abc".
								templateString = templateString.substring(0, templateString.length() - 1);
								templateAdapter.getFilter().filter(templateString);
							}
							// Letters, control characters, digits and high surrogates fall through
							// to a one-character delete. A low surrogate is still a defined char,
							// so the char two back is checked: an emoji such as U+1F600 is stored
							// as a high and a low surrogate, and both go in one call.
							if (Character.isLetter(ch_deleted)) {
								Log.d("main", "isLetter");
							} else if (Character.isISOControl(ch_deleted)) {
								Log.d("main", "isIsoCHar");
							} else if (Character.isDigit(ch_deleted)) {
								Log.d("main", "isDigit");
							} else if (Character.isHighSurrogate(ch_deleted)) {
								Log.d("main", "isHigh Surrigate");
							} else if (Character.isDefined(ch_deleted)) {
								Log.d("main", "isDefined");
								char emojiHigh = ic.getTextBeforeCursor(2, 0)
										.charAt(0);
								if (Character.isHighSurrogate(emojiHigh)) {
									// surrogate pair (emoji): delete both chars
									Log.d("main", "isEmoji");
									ic.deleteSurroundingText(2, 0);
									// This break leaves the whole key switch, so a surrogate-pair
									// delete skips the empty-field shift check below.
									break;
								}
							}

							ic.deleteSurroundingText(1, 0);

							// After the delete, fields with a plain enter action pass the
							// remaining text to deleteText, which turns shift on when it is empty,
							// unless caps lock or a symbol pad is active.
							switch (getCurrentInputEditorInfo().imeOptions
									& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
							case EditorInfo.IME_ACTION_GO:
							case EditorInfo.IME_ACTION_NEXT:
							case EditorInfo.IME_ACTION_SEARCH:
							case EditorInfo.IME_ACTION_SEND:
							case EditorInfo.IME_ACTION_DONE:
								break;
							default:
								if (!newcapital && !checkflg && Utils.isCapsOn) {
									CharSequence textdata = ic
											.getExtractedText(
													new ExtractedTextRequest(),
													0).text;

									deleteText(textdata.toString(), ch_deleted);
								}
							}

						}
					} catch (Exception exc) {
						Log.d("main", "Exception deleting no char " + exc);

					}
					break;
				}

				getCurrentInputConnection().deleteSurroundingText(
						suggestedWord.length() + 1, 0);
				isSwiped = false;
				hlist.setAdapter(new ArrayAdapter<String>(
						getApplicationContext(),
						android.R.layout.simple_list_item_1));
				break;
			// Shift works in two ways. With automatic capitalisation off, it toggles caps lock
			// through shiftonoffbtn. With it on, it toggles a one-shot shift: caps flips, the
			// shifted or plain layout loads, and capsonoffflg false marks the shift as one-shot.
			case Keyboard.KEYCODE_SHIFT:
				Utils.wordExist = true;
				if (!Utils.isCapsOn) {
					if (!shiftonoffbtn) {
						shiftonoffbtn = true;
						CapsOn();
						if (Utils.isEnglishCharacter()) {
							Utils.tmpdeletefalg = true;
							kv.setShifted(true);
						}
						// Set after CapsOn, which clears caps.
						caps = true;
						capsonoffflg = true;
						newcapital = true;
						kv.invalidate();
					} else {

						shiftonoffbtn = false;
						SelectQuertyShiftOff();
						if (Utils.isEnglishCharacter()) {
							Utils.tmpdeletefalg = false;
							kv.setShifted(false);
						}
						caps = false;
						capsonoffflg = true;
						newcapital = false;
						kv.invalidate();
						kv.invalidateAllKeys();
					}
				} else {
					newcapital = false;
					caps = !caps;
					if (caps) {
						SelectQuertyShiftOn();
						capsonoffflg = false;
						kv.invalidateAllKeys();
					} else {
						SelectQuertyShiftOff();
						capsonoffflg = true;
						kv.invalidateAllKeys();
					}
					// On English layouts the view's own shift state follows caps as well.
					if (Utils.isEnglishCharacter()) {
						if (caps) {
							capsonoffflg = false;
							Utils.tmpdeletefalg = true;
						} else {
							Utils.tmpdeletefalg = false;
							capsonoffflg = true;
						}
						kv.setShifted(caps);
						kv.invalidate();
					}
				}
				break;
			// Enter performs the editor's action, opens a web search in a go field while
			// SearchActivity is open, or sends an enter key event.
			case Keyboard.KEYCODE_DONE:

				Utils.wordExist = true;

				if (mainMenu.getVisibility() == View.GONE) {
					hindLayout.setVisibility(View.GONE);
					result = null;
					result = new ArrayList<String>();
					hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, selectedTheme, hlist.getWidth()));
					mainMenu.setVisibility(View.VISIBLE);
				}
				String urlname;
				switch (getCurrentInputEditorInfo().imeOptions
						& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
				case EditorInfo.IME_ACTION_GO:
					// With SearchActivity open, the field text is URL-encoded into a web search
					// query and opened in a viewer activity in a new task, in place of the editor
					// action.
					if (Utils.isSearchOpen) {
						if(SearchActivity.SearchAct != null)
							SearchActivity.SearchAct.finish();
						
						urlname = "http://www.google.co.in/search?hl=en&ie=UTF-8&q="
								+ Uri.encode(getCurrentInputConnection()
										.getExtractedText(
												new ExtractedTextRequest(), 0).text
										.toString());
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse(urlname));
						startActivity(intent);
						break;
					}
					ic.performEditorAction(EditorInfo.IME_ACTION_GO);
					break;
				case EditorInfo.IME_ACTION_NEXT:
					ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
					break;
				case EditorInfo.IME_ACTION_SEARCH:
					ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
					break;
				case EditorInfo.IME_ACTION_SEND:
					ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
					break;
				case EditorInfo.IME_ACTION_DONE:
					ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
					break;
				// Plain enter: with automatic capitalisation on and no caps lock, the new line
				// starts with one-shot shift and an empty word.
				default:

					ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
							KeyEvent.KEYCODE_ENTER));

					if (!newcapital) {
						if (Utils.isCapsOn) {
							capsonoffflg = false;
							caps = true;
							Utils.tmpdeletefalg = true;
							word = "";
							SelectQuertyShiftOn();
						}
					}

				}
				break;

			case KeyEvent.KEYCODE_ENTER:
				break;
			// Emoji key: the first press hides the other panels and shows the people emoji grid in
			// place of the keys; the second shows the keys again, rebuilding the letter layout if
			// the editing pad was open.
			case -5000:
				// Emoji buttons EMOJI pressed

				tempPreviceDontShow =true;
				flTemplate.setVisibility(View.GONE);
				templateAdded = false;
				
				if (!emojiclick) {
					emojiclick = true;
					setClick=true;

					Utils.wordExist = true;
					if (mainMenu.getVisibility() == View.GONE) {
						hindLayout.setVisibility(View.GONE);
						result = null;
						result = new ArrayList<String>();
						hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, selectedTheme, hlist.getWidth()));
						mainMenu.setVisibility(View.VISIBLE);
					}

					
					if (keyboardly.getVisibility() == View.VISIBLE) {
						keyboardly.setVisibility(View.GONE);
					}
					if (optionMenus.getVisibility() == View.VISIBLE) {
						optionMenus.setVisibility(View.GONE);
					}
					if (Text_options_pad.getVisibility() == View.VISIBLE) {
						Text_options_pad.removeAllViews();
						Text_options_pad.setVisibility(View.GONE);
					}

					headertext.setVisibility(View.VISIBLE);
					// setkeyboardLayoutData shows the language panel only while Utils.tmp_flg is
					// 0.
					Utils.tmp_flg = 0;
					
					// initEmojiAdapter sizes the grid from kv.getHeight and runs before kv is
					// hidden.
					initEmojiAdapter();

					kv.setVisibility(View.GONE);
					r2.setAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), android.R.anim.fade_in));
					r2.addView(emojigrid);

				} else {

					if (Text_options_pad.getVisibility() == View.VISIBLE) {
						Text_options_pad.removeAllViews();
						Text_options_pad.setVisibility(View.GONE);
					}
					emojiclick = false;
					setClick = false;
					kv.setAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadein));
					if (Utils.editorisOpen) {
						SelectQuery();
						for (Keyboard.Key k : keyboard.getKeys()) {
							switch (k.codes[0]) {
							case -2264:
								k.icon = deleteDrawable;
								break;
							case 32:
								k.icon = spaceDrawable;
								break;
							case Keyboard.KEYCODE_SHIFT:
								k.icon = shiftOffDrawable;
								break;
							case -978903:
								k.icon = shiftOffDrawable;
								break;
							case Keyboard.KEYCODE_DONE:
								k.icon = enterDrawable;
								break;
							case Keyboard.KEYCODE_DELETE:
								k.icon = deleteDrawable;
								break;
							default:
								break;
							}
						}
						kv.setKeyboard(keyboard);
					}
				}
				break;

			// Sends a delete key event, which removes the selection or the character before the
			// cursor, and brings back the main menu bar.
			case -2264: // Selection Delete Button

				try {
					
					if (mainMenu.getVisibility() == View.GONE) {
						hindLayout.setVisibility(View.GONE);
						mainMenu.setVisibility(View.VISIBLE);
					}
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(
							KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
					sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
					
				} catch (Exception e) {
				}
				break;

			// Moves the cursor five characters past the selection start, e.g. from 3 to 8,
			// collapsing any selection; a null extracted text throws and the press is ignored.
			case -2263: // Selection Forward Button
				try {

					Toggle_selection = false;

					getCurrentInputConnection().clearMetaKeyStates(
							KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);

					InputConnection tabs = getCurrentInputConnection();
					final ExtractedText tabet = tabs.getExtractedText(
							new ExtractedTextRequest(), 0);
					int tabselectionStart = tabet.selectionStart;

					tabs.setSelection(tabselectionStart + 5, tabselectionStart + 5);
					

					mMiniKeyboardCache.clear();

				} catch (Exception e) {
				}
				break;

			case -2262: // Selection Paste Button
				try {
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(
							KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
					getCurrentInputConnection().performContextMenuAction(
							android.R.id.paste);
					
				} catch (Exception e) {
				}
				break;
			case -2261: // Selection Cut Button
				try {
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(
							KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
					getCurrentInputConnection().performContextMenuAction(
							android.R.id.cut);
					
				} catch (Exception e) {
				}
				break;
			case -2260: // Selection Copy Button
				try {
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(
							KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
					getCurrentInputConnection().performContextMenuAction(
							android.R.id.copy);
					
				} catch (Exception e) {
				}
				break;
			case -2259: // Selection End Button
				try {
					mMiniKeyboardCache.clear();
					// Without an active selection box the cursor goes to the end of the current
					// line; with one, the selection runs from its start to the end of the field.
					if (!Toggle_selection) {
						if (getCurrentInputConnection() == null)
							break;
						// move the cursor to the end of the current line

						CharSequence after = getCurrentInputConnection()
								.getTextAfterCursor(1024, 0);
						if (TextUtils.isEmpty(after))
							break;

						// Scanning starts at the cursor, so a line break right after it keeps the
						// cursor where it is. Only the first 1024 chars after the cursor are searched.
						// Example: before "ab", after "cd\nef" gives i = 2, then 4 once the length
						// before the cursor is added.
						int i = 0;
						while (i < after.length()) {
							char ch = after.charAt(i);
							if (ch == '\n' || ch == '\r') {
								break;
							}
							i++;
						}

						if (i > after.length()) {
							i = after.length();
						}
						try {
							CharSequence before = getCurrentInputConnection()
									.getTextBeforeCursor(Integer.MAX_VALUE, 0);
							if (!TextUtils.isEmpty(before)) {
								i = i + before.length();
							}
							getCurrentInputConnection().setSelection(i, i);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Toggle_selection = true;
						InputConnection ic_end = getCurrentInputConnection();
						ExtractedText txt_end = ic_end.getExtractedText(
								new ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR);
						int start = txt_end.selectionStart;
						ic_end.setSelection(start, txt_end.text.length());
					}
					
				} catch (Exception e) {
				}
				break;
			case -2258:
				try {
					sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);
				
				} catch (Exception e) {
				}
				break;
			// Without an active selection box the cursor goes to the start of the field; with one,
			// the text from the start of the field to the cursor is selected, anchored at the
			// cursor.
			case -2257:
				try {

					if (!Toggle_selection)
						getCurrentInputConnection().setSelection(0, 0);
					else {
						Toggle_selection = true;
						InputConnection ic_left = getCurrentInputConnection();
						String strbeforeCursor = ic_left
								.getTextBeforeCursor(Integer.MAX_VALUE, 0)
								.toString();
						if (strbeforeCursor.length() > 0) {
							getCurrentInputConnection().setSelection(
									strbeforeCursor.length(), 0);
						}

					}
					mMiniKeyboardCache.clear();
					
				} catch (Exception e) {
				}
				break;

			case -2256: // Close the text editing pad and restore the keyboard
				try {
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(
							KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);

					optionMenus.setVisibility(View.GONE);
					optionMenus.removeAllViews();

					Text_options_pad.setVisibility(View.GONE);
					try {
						if (Text_options_pad != null) {
							Text_options_pad.removeAllViews();
						}
					} catch (Exception exce) {
					}

					keyboardly.setVisibility(View.GONE);
					kv.setVisibility(View.VISIBLE);
					// The letter layout is rebuilt and re-iconed, and the empty-field shift rule
					// is applied before it is shown.
					SelectQuery();

					for (Keyboard.Key k : keyboard.getKeys()) {
						switch (k.codes[0]) {
						case -2264:
							k.icon = deleteDrawable;
							break;
						case 32:
							k.icon = spaceDrawable;
							break;
						case Keyboard.KEYCODE_SHIFT:
							k.icon = shiftOffDrawable;
							break;
						case -978903:
							k.icon = shiftOffDrawable;
							break;
						case Keyboard.KEYCODE_DONE:
							k.icon = enterDrawable;
							break;
						case Keyboard.KEYCODE_DELETE:
							k.icon = deleteDrawable;
							break;
						default:
							break;
						}
					}
					if (Utils.isEnglishCharacter()) {
						Utils.tmpdeletefalg = false;
					}
					switch (getCurrentInputEditorInfo().imeOptions
							& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
					case EditorInfo.IME_ACTION_GO:
					case EditorInfo.IME_ACTION_NEXT:
					case EditorInfo.IME_ACTION_SEARCH:
					case EditorInfo.IME_ACTION_SEND:
					case EditorInfo.IME_ACTION_DONE:
						break;
					default:
						try {
							getCurrentInputConnection().getTextBeforeCursor(1, 0)
									.charAt(0);
						} catch (Exception exc) {
							// no text before the cursor: start with a capital
							if (Utils.isCapsOn && tmpShowSuggestion) {
								capsonoffflg = false;
								caps = false;
								onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
							}
						}
					}
					kv.setKeyboard(keyboard);

					kv.setAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadein));

					Utils.editorisOpen = false;
					isPopupOpen = false;
				} catch (Exception e) {
				}

				break;

			// Moves right only when the cursor is not already at the end: for "abc" with the
			// cursor after "c", both lengths are 3 and nothing is sent.
			case -2255:
				try {
					InputConnection ics = ic;

					CharSequence text111 = ics.getTextBeforeCursor(
							Integer.MAX_VALUE, InputConnection.GET_TEXT_WITH_STYLES);
					int beforeLength = text111.toString().length();

					ExtractedText textdata1 = ics.getExtractedText(
							new ExtractedTextRequest(), 0);

					int textLength = textdata1.text.toString().length();
					if (beforeLength != textLength)
						sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
				} catch (Exception e) {
				}

				break;
			// The first press holds shift down so later cursor moves extend a selection; the
			// second clears the shift and sym meta states.
			case -2254: // Selection Box
				try {

					if (!Toggle_selection) {
						Toggle_selection = true;

						getCurrentInputConnection().sendKeyEvent(
								new KeyEvent(KeyEvent.ACTION_DOWN,
										KeyEvent.KEYCODE_SHIFT_LEFT));
						
					} else if (Toggle_selection) {

						Toggle_selection = false;
						mMiniKeyboardCache.clear();
						getCurrentInputConnection().clearMetaKeyStates(
								KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
						
					}
				} catch (Exception e) {
				}
				break;
			// Moves left only when there is text before the cursor.
			case -2253:
				try {
					InputConnection icleft = ic;

					CharSequence textleft = icleft.getTextBeforeCursor(
							Integer.MAX_VALUE, InputConnection.GET_TEXT_WITH_STYLES);
					int i = textleft.toString().length();
					if (i > 0)
						sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);

				
				} catch (Exception e) {
				}
				break;
			case -2252:
				// Delete all text
				try {

					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(
							KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);

					InputConnection ics = ic;
					// Selecting all and committing an empty string replaces the whole field with
					// nothing.
					ics.performContextMenuAction(android.R.id.selectAll);
					ics.commitText("", 1);

				} catch (Exception e) {
				}
				break;

			case -2251:
				try {

					sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);

				} catch (Exception e) {
				}
				break;

			case -2250:
				// Select all text
				try {
					InputConnection ics = ic;

					ExtractedText textalldown = ics.getExtractedText(
							new ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR);
					// A null extracted text throws and the press is ignored.
					ics.setSelection(0, textalldown.text.length());

				} catch (Exception e) {
				}
				break;

			// Character keys: the code is committed, uppercased while caps is on, and the template
			// filter and suggestion lookup follow.
			default:
				/* Your Other keyboard Action will be happened here... */
				if (templateAdded) {
					templateString = "";
					templateAdded = false;
				}
				
				// The key code is narrowed to a single char, so only codes up to 0xFFFF map to one
				// character.
				char code = (char) primaryCode;
				shakeventflg = false;
				
				if (Character.isLetter(code) && caps) {
					code = Character.toUpperCase(code);

					ic.commitText(String.valueOf(code), 1);
					// Delay before a one-shot shift is released: 800 ms in mode 1 without caps
					// lock, otherwise 0, so the release runs on a later pass of the message loop
					// after the letter is committed.
					int i = 0;
					if (!capsonoffflg) {
						if (Utils.flg_lang_change == 1 && !newcapital) {
							i = 800;
						}
						capsonoffflg = true;
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								// English layouts switch straight to the plain layout; the others
								// send SHIFT, which with caps true flips it back to false.
								if (Utils.isCapsOn) {
									if (Utils.isEnglishCharacter()) {
										SelectQuertyShiftOff();
										caps = false;
										Utils.tmpdeletefalg = false;
										kv.setShifted(false);
										kv.invalidate();
									} else {
										onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
									}
								}
							}
						}, i);
					}
					// The word lookup runs after the letter is committed, so it sees the new
					// letter.
					if (Utils.SuggestionView && tmpShowSuggestion) {
						showhintnewkeyboard(primaryCode, ic);
					}
					if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE) {
						templateString = templateString + code;
						templateAdapter.getFilter().filter(templateString + "");
					} else {
						templateString = "";
					}
					
					// The uppercase path ends here and skips the period and lowercase checks
					// below.
					break;
				}
				// While Utils.isSwipe is set nothing is committed; onRelease clears it.
				if (!Utils.isSwipe) {
					
					ic.commitText(String.valueOf(code), 1);
					if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE) {
						templateString = templateString + code;
						templateAdapter.getFilter().filter(templateString + "");
					} else {
						templateString = "";
					}					
				}
				switch (getCurrentInputEditorInfo().imeOptions
						& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
				case EditorInfo.IME_ACTION_GO:
				case EditorInfo.IME_ACTION_NEXT:
				case EditorInfo.IME_ACTION_SEARCH:
				case EditorInfo.IME_ACTION_SEND:
				case EditorInfo.IME_ACTION_DONE:
					break;
				default:
					// A period (code 46) turns on one-shot shift for the next sentence in fields
					// with a plain enter action.
					if (primaryCode == 46 && Utils.isCapsOn && tmpShowSuggestion) {
						caps = true;
						capsonoffflg = false;
						Utils.tmpdeletefalg = true;
						SelectQuertyShiftOn();
					}
				}
				if (Utils.SuggestionView && tmpShowSuggestion) {
					showhintnewkeyboard(primaryCode, ic);
				}
				// A lowercase ASCII letter, codes 97 to 122 ('a' to 'z'), clears any pending
				// one-shot state.
				if (primaryCode >= 97 && primaryCode <= 122) {
					capsonoffflg = true;
				}
				break;

			}
		} else {
			// The swallowed press only redraws the keys; clearing the flag means exactly one press
			// is dropped.
			kv.invalidateAllKeys();
			Utils.deleteFlg = false;
		}
	}

	// Assigns the themed icons to the special keys of the current keyboard.
	private void commonkeyTask() {
		for (Keyboard.Key ki : keyboard.getKeys()) {
			// Only the first key code is matched. The two negative
			// literals get the shift and delete icons like the framework codes below.
			switch (ki.codes[0]) {
			case -978903:
				ki.icon = shiftOffDrawable;
				break;
			case -2264:
				ki.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DELETE:
				ki.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DONE:
				ki.icon = enterDrawable;
				break;
			case Keyboard.KEYCODE_SHIFT:
				ki.icon = shiftOffDrawable;
				break;
			case 32:
				ki.icon = spaceDrawable;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Rebuilds word from the text before the cursor and starts a suggestion lookup. It scans
	 * backwards until a newline, comma, period or space; if the cursor sits right after one of
	 * these, the bar is reset and word stays empty.
	 */
	private void showhintnewkeyboard(int primaryCode, InputConnection ic) {

		word = "";
		boolean viewflg = false;
		CharSequence textdatas = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);

		int len = textdatas.toString().length();
		if (len >= 1) {
			while (len != 0) {
				int charcode = textdatas.toString().charAt(len - 1);
				if (charcode == 10 || charcode == ',' || charcode == '.') {
					Utils.wordExist = true;
					// viewflg false means no letter has been collected yet, so the separator sits
					// directly before the cursor.
					if (Utils.SuggestionView && viewflg == false) {
						hindLayout.setVisibility(View.GONE);
						result = null;
						result = new ArrayList<String>();

						hlist.setAdapter(Utils.setSuggestionAdapter(
								getApplicationContext(), result, selectedTheme,
								hlist.getWidth()));
						mainMenu.setVisibility(View.VISIBLE);
					}

					break;
				}
				if (charcode == 32) {
					Utils.wordExist = true;
					if (Utils.SuggestionView && viewflg == false) {
						hindLayout.setVisibility(View.GONE);
						result = null;
						result = new ArrayList<String>();

						hlist.setAdapter(Utils.setSuggestionAdapter(
								getApplicationContext(), result, selectedTheme,
								hlist.getWidth()));
						mainMenu.setVisibility(View.VISIBLE);
					}

					break;
				}

				// The append goes to the field itself, so
				// letters pile up in reverse order.
				this.word = this.word
						+ textdatas.toString().charAt(len - 1);
				if (Utils.SuggestionView) {
					hindLayout.setVisibility(View.VISIBLE);
					mainMenu.setVisibility(View.GONE);
					viewflg = true;
				}
				--len;

			}

			// For "hi wor" the backward scan collects "row", which reverses to "wor".
			word = new StringBuilder(word).reverse().toString();

			// A new task starts on every call, even with an empty word, in which case it shows a
			// blank entry; earlier tasks are not cancelled.
			myAsyncTask datas = new myAsyncTask();
			datas.execute();

		}

	}

	/**
	 * Shows the themed preview for the pressed key when previews are on and the template list is
	 * closed, and plays a click sound chosen by key code. The view's own preview is always turned
	 * off.
	 */
	private void playKeyClick(int primaryCode) {

		if (Utils.isPreviewEnabled && tempPreviceDontShow) {
			kv.setPreviewEnabled(false);
			kv.pressEvent(primaryCode);
		} else {
			kv.setPreviewEnabled(false);
		}
		// Delete, enter and space get their own click effects; every other key gets the standard
		// one. A volume of exactly 0 plays nothing.
		if (Utils.isSoundOn) {
			int sound = AudioManager.FX_KEYPRESS_STANDARD;
			switch (primaryCode) {
			case Keyboard.KEYCODE_DELETE:
				sound = AudioManager.FX_KEYPRESS_DELETE;
				break;
			case Keyboard.KEYCODE_DONE:
				sound = AudioManager.FX_KEYPRESS_RETURN;
				break;
			case 32:
				sound = AudioManager.FX_KEYPRESS_SPACEBAR;
				break;
			default:
				sound = AudioManager.FX_KEYPRESS_STANDARD;
				break;
			}
			if (Utils.mFxVolume == 0.0f)
				return;
			mAudioManager.playSoundEffect(sound, Utils.mFxVolume);

		}

	}

	/**
	 * A released back key while SearchActivity is open is passed to its onBackPressed when the
	 * search flag is set. Any key release stops shake listening and forgets shakeWord, so a shake
	 * can no longer undo.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (SearchActivity.SearchAct != null
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {

			} else {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (Utils.isSearchOpen)
						SearchActivity.SearchAct.onBackPressed();
				}
			}
		}
		if (AccelerometerManager.isListening()) {
			AccelerometerManager.stopListening();
		}
		shakeWord = "";

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Uses the view's haptic feedback, ignoring the global haptic setting, while the duration is
	 * negative; otherwise the vibrator runs for that many milliseconds.
	 */
	public void vibrate() {
		if (mKeypressVibrationDuration < 0) {
			if (kv != null)
				kv.performHapticFeedback(
						HapticFeedbackConstants.KEYBOARD_TAP,
						HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
			return;
		}
		if (mVibrator != null)
			mVibrator.vibrate(mKeypressVibrationDuration);
	}

	@Override
	public void onFinishInput() {
		Log.d("main", "finish input");
		super.onFinishInput();

	}

	/**
	 * Records the pressed code in Utils, then plays the sound and preview and vibrates as the
	 * settings ask.
	 */
	@Override
	public void onPress(int primaryCode) {

		Utils.lastCharCode = primaryCode;
		// playKeyClick shows the key preview as well as playing the click.
		if (Utils.isSoundOn || Utils.isPreviewEnabled)
			playKeyClick(primaryCode);
		if (Utils.isVibrateOn) 
			vibrate();

	}

	/**
	 * Clears the swipe flag and dismisses the preview popup 22 ms later on the main thread.
	 */
	@Override
	public void onRelease(int primaryCode) {
		Utils.isSwipe = false;
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				kv.dismissPreviewPopUp();
				kv.invalidate();

			}
		}, 22);

	}

	@Override
	public void onText(CharSequence text) {

	}

	@Override
	public void swipeDown() {

	}

	@Override
	public void swipeLeft() {

	}

	@Override
	public void swipeRight() {

	}

	@Override
	public void swipeUp() {

	}

	/**
	 * Each of these five methods commits the string at position from one EmojiUtils table; a
	 * position past the table's end throws ArrayIndexOutOfBoundsException.
	 */
	public void clickeventfg(int position) {

		getCurrentInputConnection().commitText(EmojiUtils.bellEmoji[position],
				1);

	}

	public void clickeventcar(int position) {

		getCurrentInputConnection().commitText(EmojiUtils.carEmoji[position], 1);
		
	}

	public void clickeventsymbol(int position) {

		getCurrentInputConnection().commitText(
				EmojiUtils.symbolEmoji[position], 1);

	}

	public void clickevent(int position) {

		getCurrentInputConnection().commitText(EmojiUtils.peopleEmoji[position], 1);

		
	}

	public void clickeventfl(int position) {

		getCurrentInputConnection().commitText(
				EmojiUtils.flowerEmoji[position], 1);

	}

	/**
	 * Builds a new people grid of 189 entries named "p1" to "p189", eight columns wide and
	 * kv.getHeight() minus tmpHieght tall; e.g. a 700 px keyboard with an 80 px tmpHieght gives
	 * 620 px. Callers add it to r2.
	 */
	private void initEmojiAdapter() {
		icons = null;
		icons = new ArrayList<String>();
		for (int i = 1; i <= 189; i++) {
			icons.add("p" + i);
		}

		r2.removeView(emojigrid);

		emojigrid = null;
		emojigrid = new GridView(this);
		emojigrid.setNumColumns(8);
		emojigrid.setGravity(Gravity.CENTER);
		emojigrid.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, kv.getHeight() - tmpHieght));
		adapter = new EmojiAdapter(getApplicationContext(), icons, 0 );
		emojigrid.setAdapter(adapter);

	}

	/**
	 * Same grid build for the flower tab, with 116 entries "f1" to "f116" and adapter type 1, but
	 * this method adds the grid to r2 itself. getBell, getcar and getSymbols follow the same steps
	 * with their own counts and types.
	 */
	private void getFlower() {
		icons = null;
		icons = new ArrayList<String>();
		r2.removeView(emojigrid);
		for (int i = 1; i <= 116; i++) {
			icons.add("f" + i);
		}
		emojigrid = null;
		emojigrid = new GridView(this);
		emojigrid.setNumColumns(8);
		emojigrid.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, kv.getHeight() - tmpHieght));
		adapter = new EmojiAdapter(getApplicationContext(), icons, 1 );
		emojigrid.setAdapter(adapter);
		r2.addView(emojigrid);

	}

	private void getBell() {
		icons = null;
		icons = new ArrayList<String>();
		r2.removeView(emojigrid);
		for (int i = 1; i <= 229; i++) {
			icons.add("b" + i);
		}
		emojigrid = null;
		emojigrid = new GridView(this);
		emojigrid.setNumColumns(8);
		emojigrid.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, kv.getHeight() - tmpHieght));
		adapter = new EmojiAdapter(getApplicationContext(), icons, 2 );
		emojigrid.setAdapter(adapter);
		r2.addView(emojigrid);

	}

	private void getcar() {
		icons = null;
		icons = new ArrayList<String>();
		r2.removeView(emojigrid);
		for (int i = 1; i <= 98; i++) {
			icons.add("c" + i);
		}
		emojigrid = null;
		emojigrid = new GridView(this);
		emojigrid.setNumColumns(8);
		emojigrid.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, kv.getHeight() - tmpHieght));
		adapter = new EmojiAdapter(getApplicationContext(), icons, 3 );
		emojigrid.setAdapter(adapter);
		r2.addView(emojigrid);

	}

	private void getSymbols() {
		icons = null;
		icons = new ArrayList<String>();
		r2.removeView(emojigrid);
		for (int i = 1; i <= 206; i++) {
			icons.add("s" + i);
		}
		emojigrid = null;
		emojigrid = new GridView(this);
		emojigrid.setNumColumns(8);
		emojigrid.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, kv.getHeight() - tmpHieght));
		adapter = new EmojiAdapter(getApplicationContext(), icons, 4 );
		emojigrid.setAdapter(adapter);
		r2.addView(emojigrid);

	}

	/**
	 * Delete button of the emoji panel, using the same surrogate rule as KEYCODE_DELETE in onKey:
	 * a low surrogate preceded by a high one removes both chars. An empty field throws and is only
	 * logged.
	 */
	private void deleteemoji() {

		try {
			InputConnection ic = getCurrentInputConnection();
			char emojiChar = ic
					.getTextBeforeCursor(1, 0).charAt(0);
			if (Character.isLetter(emojiChar)) {
				Log.d("main", "isLetter");
			} else if (Character.isISOControl(emojiChar)) {
				Log.d("main", "isIsoCHar");
			}

			else if (Character.isDigit(emojiChar)) {
				Log.d("main", "isDigit");
			} else if (Character.isHighSurrogate(emojiChar)) {
				Log.d("main", "isHigh Surrigate");
			} else if (Character.isDefined(emojiChar)) {
				Log.d("main", "isDefined");
				char emojiHigh = ic.getTextBeforeCursor(2, 0).charAt(0);
				if (Character.isHighSurrogate(emojiHigh)) {
					Log.d("main", "isEmojiHigh");
					ic.deleteSurroundingText(2, 0);
					return;
				}

			}
			ic.deleteSurroundingText(1, 0);

		} catch (Exception e) {
			Log.d("main", "Exception deleting no char " + e);
		}
	}

	/**
	 * Gives the tab whose tag equals tag its pressed background and every other tab its unpressed
	 * one.
	 */
	private void setTabBg(int tag, int i) {

		for (ImageButton b : btnArray) {
			int tg = Integer.parseInt((String) b.getTag());
			if (tg == tag) {
				b.setBackgroundResource(resid[tag]);
			} else {
				b.setBackgroundResource(selector[tg]);
			}
		}

	}

	/**
	 * Binds the panel views and buttons of the inflated view and fetches the vibrator and audio
	 * manager. Callers pass v, so vv and v are the same view.
	 */
	private void initArrayList(View vv) {
		
		// Binds hlist and hindLayout first; the suggestion paths need them.
		setHintString();
		
		
		flTemplate = (FrameLayout) v.findViewById(R.id.fl_template);

		templateLayout = (RelativeLayout) v.findViewById(R.id.templateLayout);
		optionMenus = (RelativeLayout) v.findViewById(R.id.customMenulay);

		Text_options_pad = (RelativeLayout) v
				.findViewById(R.id.customText_option_pad);

		// Close button: hides the keyboard, closes SearchActivity if open and stops shake
		// listening.
		Button closeime = (Button) v.findViewById(R.id.closeImeButton);
		closeime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				requestHideSelf(0);
				templateAdded = false;
				kv.closing();
				if (SearchActivity.SearchAct != null)
					SearchActivity.SearchAct.finish();
				if (AccelerometerManager.isListening()) {
					AccelerometerManager.stopListening();
				}
				shakeWord = "";
			}
		});

		Button lay1 = (Button) v.findViewById(R.id.setKeyboardLay1Btn);

		lay1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SetKeyBoardLayout1();

			}
		});

		Button lay2 = (Button) v.findViewById(R.id.setKeyboardLay2Btn);
		lay2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SetKeyBoardLayout2();
			}
		});

		// The theme button toggles the options popup through OnClickTheme.
		Button btnTheme = (Button) v.findViewById(R.id.btnTheme);
		btnTheme.setOnClickListener(OnClickTheme);

		btnArray = null;
		btnArray = new ArrayList<ImageButton>();
		btnArray.add((ImageButton) vv.findViewById(R.id.emojis_tab_1_people));
		btnArray.add((ImageButton) vv.findViewById(R.id.emojis_tab_1_flower));
		btnArray.add((ImageButton) vv.findViewById(R.id.emojis_tab_1_bell));
		btnArray.add((ImageButton) vv.findViewById(R.id.emojis_tab_1_car));
		btnArray.add((ImageButton) vv.findViewById(R.id.emojis_tab_1_symbol));
		// vibrate and playKeyClick rely on these being set here.
		mVibrator = VibratorCompatWrapper.getInstance(this);
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		mainMenu = (LinearLayout) v.findViewById(R.id.mainMenuLay);

		// Opens SearchActivity in a new, cleared task unless it is already open.
		Button searchButton = (Button) v.findViewById(R.id.btn_Search);

		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tempPreviceDontShow = true;
				flTemplate.setVisibility(View.GONE);
				isPopupOpen = false;
				if (!Utils.isSearchOpen) {
					Intent fontIntent = new Intent(getApplicationContext(),
							SearchActivity.class);

					fontIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					fontIntent.putExtra("fontflg", true);
					startActivity(fontIntent);
				}

			}
		});

		// Saves the typed template text, dropping one leading space, so " hello" becomes "hello".
		// It is stored under "templates" as a string set, so order and duplicates are lost in the
		// preference, while Utils.TemplatsArray keeps them.
		Button addTemplate = (Button) v.findViewById(R.id.addTemplate);

		addTemplate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mainMenu.getVisibility() == View.GONE) {
					hindLayout.setVisibility(View.GONE);
					result = null;
					result = new ArrayList<String>();

					hlist.setAdapter(Utils
							.setSuggestionAdapter(getApplicationContext(),
									result, selectedTheme, hlist.getWidth()));
					mainMenu.setVisibility(View.VISIBLE);
				}

				if (templateString.startsWith(" "))
					templateString = templateString.substring(1,
							templateString.length());
				edit = prefs.edit();
				Set<String> set = new HashSet<String>();
				Utils.TemplatsArray.add(templateString);
				templateString = "";
				templateAdded = true;

				tempPreviceDontShow = true;
				templateLayout.setVisibility(View.GONE);
				flTemplate.setVisibility(View.GONE);
				lvTemplate.setVisibility(View.VISIBLE);
				set.addAll(Utils.TemplatsArray);
				edit.putStringSet("templates", set);
				edit.commit();

				// The list adapter is rebuilt so the new template shows at once.
				templateAdapter = new TemplateAdapter(getApplicationContext(),
						Utils.TemplatsArray);
				lvTemplate.setAdapter(templateAdapter);
				lvTemplate.setTextFilterEnabled(true);
				getCurrentInputConnection().commitText(" ", 1);
				Toast.makeText(getApplicationContext(),
						"Successfully Template Added", Toast.LENGTH_LONG).show();

			}
		});

		// Template button: hides the other panels, shows the template panel above the letter
		// layout, and turns off key previews while it is open.
		Button btnTemplate = (Button) v.findViewById(R.id.btn_template);
		btnTemplate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tempTemplateList = null;
				tempTemplateList = new ArrayList<String>();
				tempPreviceDontShow = false;
				setClick = false;
				isPopupOpen = false;
				templateAdded = false;
				if (keyboardly.getVisibility() == View.VISIBLE)
					keyboardly.setVisibility(View.GONE);
				r2.removeView(emojigrid);
				r2.removeView(view_addText);
				r2.removeView(listview);
				headertext.setVisibility(View.GONE);
				optionMenus.setVisibility(View.GONE);

				search_templates();
			}
		});

	}

    // listener on option buttons
    private void addoptionLayout() {

        // Builds the options popup in code over the keyboard area: a top row of theme, settings,
        // font and language buttons, a one-pixel divider, and a bottom row of the edit button,
        // voice or banner slots and the layout switch. It ends by marking the popup open.
        kv.setVisibility(View.GONE);
        if (Text_options_pad.getVisibility() == View.VISIBLE) {
            Text_options_pad.setVisibility(View.GONE);
        }
        Text_options_pad.removeAllViews();

        // Remove KeyboardLayout if its visible
        if (keyboardly.getVisibility() == View.VISIBLE) {
            keyboardly.setVisibility(View.GONE);
        }
        r2.removeView(emojigrid);
        headertext.setVisibility(View.GONE);

        optionMenus.setVisibility(View.VISIBLE);
        optionMenus.removeAllViews();

        // The height comes from kv, hidden at the start of this method but still holding its last
        // measured height.
        RelativeLayout.LayoutParams paramass = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, kv.getHeight());

        optionMenus.setLayoutParams(paramass);
        keyboardly.setLayoutParams(paramass);

        // set BackGround on Complete Poppup.
        optionMenus.setBackgroundResource(R.drawable.popup_bg);

        // change gravity
        optionMenus.setGravity(Gravity.CENTER);


        LinearLayout newLayout = new LinearLayout(getApplicationContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        newLayout.setGravity(Gravity.CENTER);// Set Gravity Center
        // Top and bottom rows each weigh 1 of the sum 2; the divider has a fixed 1 px height and
        // no weight.
        newLayout.setWeightSum(2);
        newLayout.setOrientation(LinearLayout.VERTICAL);// Set Layout Orientation
        newLayout.setLayoutParams(params);


        /* Create top LinearLayout */
        LinearLayout topLayout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams topparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);

        topLayout.setGravity(Gravity.CENTER);
        topLayout.setWeightSum(4);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topparams.weight = 1;
        topLayout.setLayoutParams(topparams);
        // ============Theme Button
        RelativeLayout themeLayout = new RelativeLayout(getApplicationContext());
        LinearLayout.LayoutParams themeparams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);

        themeLayout.setGravity(Gravity.CENTER);
        themeparams.weight = 1;
        themeLayout.setLayoutParams(themeparams);

        Button themebtn = new Button(getApplicationContext());
		    /* Set Button Backgroud with pressed and default mode. */
        themebtn.setBackgroundResource(R.drawable.themebtnxmlpress);

        // Opens ThemeActivity in a new task and empties the popup.
        themebtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                isPopupOpen = false;
                // Intent To Start Themes Activity
                Intent flgIntent = new Intent(getApplicationContext(), ThemeActivity.class);
                flgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                flgIntent.putExtra("flgbool", true);
                startActivity(flgIntent);
                optionMenus.removeAllViews(); // Remove
            }
        });

        themeLayout.addView(themebtn);

        // ============Setting Button
        RelativeLayout settingLayout = new RelativeLayout(getApplicationContext());
        LinearLayout.LayoutParams settingparams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
        settingLayout.setGravity(Gravity.CENTER);// Set gravity
        settingparams.weight = 1;
        settingLayout.setLayoutParams(settingparams);

        Button settingbtn = new Button(getApplicationContext());
		    /* Set Button Backgroud with pressed and default mode. */
        settingbtn.setBackgroundResource(R.drawable.settindpressxml);

        // Opens KeypadSettingActivity in a new task and empties the popup.
        settingbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // intent to start SETTINGS Activity 
                isPopupOpen = false;
                Intent settingIntent = new Intent(getApplicationContext(), KeypadSettingActivity.class);
                settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingIntent.putExtra("backflg", true);
                startActivity(settingIntent);
                optionMenus.removeAllViews(); // remove all the views
            }
        });

        settingLayout.addView(settingbtn);

        // ============Font Button
        RelativeLayout fontLayout = new RelativeLayout(getApplicationContext());
        LinearLayout.LayoutParams fontparams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
        fontLayout.setGravity(Gravity.CENTER);
        fontparams.weight = 1;
        fontLayout.setLayoutParams(fontparams);

        Button fontbtn = new Button(getApplicationContext());
        fontbtn.setBackgroundResource(R.drawable.fontpressxml);

        // Opens FontActivity; unlike the theme and settings buttons, the popup is left filled.
        fontbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                isPopupOpen = false;
                // Intent to start font Activity
                Intent fontIntent = new Intent(getApplicationContext(), FontActivity.class);
                fontIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fontIntent.putExtra("fontflg", true);
                startActivity(fontIntent);


            }
        });
        fontLayout.addView(fontbtn);

        // ============ Language Button
        RelativeLayout langLayout = new RelativeLayout(getApplicationContext());
        LinearLayout.LayoutParams langparams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
        langLayout.setGravity(Gravity.CENTER);// set gravity
        langparams.weight = 1;
        langLayout.setLayoutParams(langparams);

        Button langbtn = new Button(getApplicationContext());
        langbtn.setBackgroundResource(R.drawable.langpressxml);

        // Shows the language list panel in place of the popup.
        langbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                isPopupOpen = false;
                setkeyboardLayoutData();
            }
        });
        langLayout.addView(langbtn);

        // Top layout Adding To top LinerLayout
        topLayout.addView(themeLayout);//Adding Theme Layout.
        topLayout.addView(settingLayout);//Adding SettingLayout.
        topLayout.addView(fontLayout);//Adding FontLayout.
        topLayout.addView(langLayout);// Adding Language Layout


        /* Create Center LinearLayout */
        LinearLayout centerLayout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams centerparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);

        centerLayout.setWeightSum(3);
        centerLayout.setGravity(Gravity.CENTER);
        centerLayout.setOrientation(LinearLayout.HORIZONTAL);
        centerLayout.setBackgroundColor(Color.parseColor("#AA9C97"));//Set Background
        centerLayout.setLayoutParams(centerparams);

        /* Bottom LinearLayout */
        LinearLayout bottomLayout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams bottmparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);

        bottomLayout.setWeightSum(4);
        bottomLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottmparams.weight = 1;
        bottomLayout.setLayoutParams(bottmparams);

    	 /* Edit Layout */
        RelativeLayout editLayout = new RelativeLayout(getApplicationContext());
        LinearLayout.LayoutParams editparams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
        editLayout.setGravity(Gravity.CENTER);// set gravity
        editparams.weight = 1;
        editLayout.setLayoutParams(editparams);

        Button editbtn = new Button(getApplicationContext());
		    /* Set Button Backgroud with pressed and default mode. */
        editbtn.setBackgroundResource(R.drawable.editpressxml);

        // Edit button: replaces the letter layout with the editing pad and sets
        // Utils.editorisOpen, so closing the popup, the emoji key, the layout toggle or the -2256
        // key rebuild the letter layout.
        editbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isPopupOpen = false;//closing the pop menu.
                //Check Suggestion Layout Visibility.
                if (mainMenu.getVisibility() == View.GONE) {
                    hindLayout.setVisibility(View.GONE);//set Visibility.
                    result = null;//Removing & Setting To Null.
                    result = new ArrayList<String>();
                    // Reset the suggestion list with the empty result.
                    hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, selectedTheme, hlist.getWidth()));

                    mainMenu.setVisibility(View.VISIBLE);// set Visibility.
                }
                // Check the keyboard Main Layout is visible or not.
                if (keyboardly.getVisibility() == View.VISIBLE) {
                    keyboardly.setVisibility(View.GONE);// set Visibility.
                }

                //Removing all Other Views.
                r2.removeView(emojigrid);
                r2.removeView(view_addText);
                r2.removeView(listview);
                headertext.setVisibility(View.GONE);
                optionMenus.setVisibility(View.GONE);
                Text_options_pad.setVisibility(View.GONE);
                // Add Editor Key Board layout.
                kv.setVisibility(View.VISIBLE);

                keyboard = new MyKeyBoard(getApplicationContext(), R.xml.editor,
                        keybpardHeight, 1);
                // set icons in keyboard.
                for (Keyboard.Key k : keyboard.getKeys()) {
                    switch (k.codes[0]) {
                        case Keyboard.KEYCODE_DELETE:
                            k.icon = deleteDrawable;
                            break;
                        case 32:
                            k.icon = spaceDrawable;
                            break;
                        case Keyboard.KEYCODE_DONE:
                            k.icon = enterDrawable;
                            break;

                        case -978903:
                            k.icon = shiftOffDrawable;
                            break;
                        case Keyboard.KEYCODE_SHIFT:
                            k.icon = shiftOffDrawable;
                            break;
                        case -2264:
                            k.icon = deleteDrawable;
                            break;
                    }
                }
                // Set the keyboard to keybaordView.
                kv.setKeyboard(keyboard);
                Utils.editorisOpen = true;
            }

        });

        editLayout.addView(editbtn);
        // Adding View To Bottom.
        bottomLayout.addView(editLayout);

    	 /* Voice  Layout */
        RelativeLayout voiceLayout = new RelativeLayout(getApplicationContext());
        LinearLayout.LayoutParams voiceparams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
        voiceLayout.setGravity(Gravity.CENTER);// SetGravity
        voiceparams.weight = 1;
        voiceLayout.setLayoutParams(voiceparams);

        Button voicebtn = new Button(getApplicationContext());
		    /* Set Button Backgroud with pressed and default mode. */
        voicebtn.setBackgroundResource(R.drawable.voicepressxml);

        voicebtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    mVoiceRecognitionTrigger.startVoiceRecognition(getImeLanguage());
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Error" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        voiceLayout.addView(voicebtn);

        // When online the bottom row keeps four slots: edit, add1, either the voice button or
        // add2, and either the layout switch (language 0) or add3. Language 0 with voice, for
        // example, gives edit, voice, layout, add1.
        if (isvoicebutshow) {
            /* Add Voice Button If  The Flag is true*/
            bottomLayout.addView(voiceLayout);
        }
    	 /* Layout switch */
        RelativeLayout layLayout = new RelativeLayout(getApplicationContext());
        LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
        layLayout.setGravity(Gravity.CENTER);//Set Gravity
        layparams.weight = 1;
        layLayout.setLayoutParams(layparams);

        Button layoutbtn = new Button(getApplicationContext());
		    /* Set Button Backgroud with pressed and default mode. */
        layoutbtn.setBackgroundResource(R.drawable.layoutpressxml);

        // Toggles the layout picker grid, sharing emojiclick with the emoji key; closing it
        // rebuilds the letter layout if the editing pad was open.
        layoutbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!emojiclick) {// Check Emoji Layout Click Is Nor
                    emojiclick = true;//set Flag true
                    setClick = true;//set flage true
                    Utils.wordExist = true;
                    kv.setVisibility(View.GONE);//Set the Kayboard Visibility Gone.
                    // Check the keyboard Main Layout Is Visible or Not.
                    if (keyboardly.getVisibility() == View.VISIBLE) {
                        keyboardly.setVisibility(View.GONE);
                    }
                    //Remove Gridview, etc
                    r2.removeView(emojigrid);
                    r2.removeView(view_addText);
                    r2.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);

                    Text_options_pad.setVisibility(View.GONE);
                    Text_options_pad.removeAllViews();
                    addLayout();
                } else {
                    //Set Falgs
                    emojiclick = false;
                    setClick = false;
                    // Check the keyboard Main Layout Is Visible or Not.
                    if (keyboardly.getVisibility() == View.VISIBLE) {
                        keyboardly.setVisibility(View.GONE);// not visible the main layout.
                    }
                    //Removing All The views.
                    r2.removeView(emojigrid);
                    r2.removeView(view_addText);
                    r2.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    kv.setVisibility(View.VISIBLE);// Set kayboard visibility to Visible
                    Text_options_pad.setVisibility(View.GONE);

                    kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));//Set Animation To Keyboard View.
                    //Check the Editor Open or Not
                    if (Utils.editorisOpen) {
                        SelectQuery();
                        for (Keyboard.Key k : keyboard.getKeys()) {
                            switch (k.codes[0]) {
                                case Keyboard.KEYCODE_DELETE:
                                    k.icon = deleteDrawable;
                                    break;
                                case 32:
                                    k.icon = spaceDrawable;
                                    break;
                                case Keyboard.KEYCODE_DONE:
                                    k.icon = enterDrawable;
                                    break;
                                case -978903:
                                    k.icon = shiftOffDrawable;
                                    break;
                                case Keyboard.KEYCODE_SHIFT:
                                    k.icon = shiftOffDrawable;
                                    break;
                                case -2264:
                                    k.icon = deleteDrawable;
                                    break;
                            }
                        }
                        kv.setKeyboard(keyboard);
                    }
                }
            }
        });
        layLayout.addView(layoutbtn);

        // Add the layout button only when the current language is 0.
        if (Utils.CurrentLang == 0) {
            bottomLayout.addView(layLayout);
        }

        //Check the internet connection.
        if (AppStatusBanner.getInstance(getApplicationContext()).isOnline(
                getApplicationContext())) {
            // Banner slots are added only when AppStatusBanner reports a connection; any failure
            // while building them leaves the row without the remaining banners.
            try {
                AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.jellyanim);
                try {
                    // Banner package names are fetched in the background; images and click
                    // handlers are attached when the task finishes.
                    initImageLoader(getApplicationContext());
                    new GetImagebennerIcon().execute();
                } catch (Exception e) {

                }
                /*ADD1 Layout*/
                RelativeLayout add1Layout = new RelativeLayout(getApplicationContext());
                LinearLayout.LayoutParams addparams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);

                add1Layout.setGravity(Gravity.CENTER);//Set Gravity
                addparams.weight = 1;
                add1Layout.setLayoutParams(addparams);

                // All three banner images share the square keypad_banner dimension.
                RelativeLayout.LayoutParams addImage2Param = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.keypad_banner),
                        (int) getResources().getDimension(R.dimen.keypad_banner));//Get Demension.

                /*find Add View*/
                add1 = new ImageView(getApplicationContext());
                add1.setLayoutParams(addImage2Param);//set LayoutParmas
                add1.setScaleType(ScaleType.FIT_XY);
                initImageLoader(getApplicationContext());

                // Adding Add View To Layout.
                add1Layout.addView(add1);
                bottomLayout.addView(add1Layout);// Adding into bottom Layout.


                /*ADD2 Layout*/
                RelativeLayout add2Layout = new RelativeLayout(getApplicationContext());
                LinearLayout.LayoutParams add2params = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);

                add2Layout.setGravity(Gravity.CENTER);//Set Gravity
                add2params.weight = 1;
                add2Layout.setLayoutParams(addparams);


                /*find Add2 View*/
                add2 = new ImageView(getApplicationContext());

                //AddView2
                add2.setLayoutParams(addImage2Param);//set add2 parames
                add2.setScaleType(ScaleType.FIT_XY);

                // Adding Add View To Layout
                add2Layout.addView(add2);//add Image to LAyout.
                // check the mike visible or not.
                if (!isvoicebutshow) {
                    bottomLayout.addView(add2Layout);
                }

    	 	    /*ADD3 Layout */
                RelativeLayout add3Layout = new RelativeLayout(getApplicationContext());
                LinearLayout.LayoutParams add3params = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);

                add3Layout.setGravity(Gravity.CENTER);//set gravity
                add3params.weight = 1;
                add3Layout.setLayoutParams(add3params);
                /*find Add3 View*/
                add3 = new ImageView(getApplicationContext());

                //AddView3
                add3.setLayoutParams(addImage2Param);//set Add image
                add3.setScaleType(ScaleType.FIT_XY);

                // Adding Add View To Layout
                add3Layout.addView(add3);
                // Add only when the current language is not 0.
                if (Utils.CurrentLang != 0) {
                    bottomLayout.addView(add3Layout);
                }
            } catch (Exception e) {

            }
        }


        // Menu Animation
        optionMenus.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

        newLayout.addView(topLayout); //=>Top Layout
        newLayout.addView(centerLayout);//=>Center Layout
        newLayout.addView(bottomLayout);//=>bottom Layout

        optionMenus.addView(newLayout);// Option Menu To New Add View

        // Set Flag True
        isPopupOpen = true;

    }// end of addoptionLayout

    // Initializing Image Loader
    public void initImageLoader(Context context) {
        // Configures the shared ImageLoader singleton: lowered thread priority, one cached size
        // per image in memory, MD5-named disc cache files, and newest requests first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    /* Search Template */
    private void search_templates() {

        // Shows the template panel over the letter layout, rebuilt for the current language and
        // mode, and lists Utils.TemplatsArray with text filtering so typed characters narrow it.
        flTemplate.setVisibility(View.VISIBLE);
        isTemplateOpen = true;
        SelectQuery();
        for (Keyboard.Key k : keyboard.getKeys()) {
            switch (k.codes[0]) {
                case Keyboard.KEYCODE_DELETE:
                    k.icon = deleteDrawable;
                    break;
                case 32:
                    k.icon = spaceDrawable;
                    break;
                case Keyboard.KEYCODE_DONE:
                    k.icon = enterDrawable;
                    break;
                case -978903:
                    k.icon = shiftOffDrawable;
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    k.icon = shiftOffDrawable;
                    break;
                case -2264:
                    k.icon = deleteDrawable;
                    break;
            }
        }
        kv.setKeyboard(keyboard);
        kv.setVisibility(View.VISIBLE);
        lvTemplate = (ListView) v.findViewById(R.id.list_view);
        templateAdapter = new TemplateAdapter(getApplicationContext(),Utils.TemplatsArray);
        lvTemplate.setAdapter(templateAdapter);
        lvTemplate.setTextFilterEnabled(true);

    }// end of search_templates

	/**
	 * Switches a visible template panel from its list to the add view.
	 */
	public void templateAddFunction() {
		if (templateAdapter != null) {
			if (flTemplate.getVisibility() == View.VISIBLE
					&& templateLayout.getVisibility() == View.GONE) {
				templateLayout.setVisibility(View.VISIBLE);
				lvTemplate.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Replaces the partly typed template text with the chosen template. Example:
	 * Utils.tempTemplateItem is "hel" and "hello there" is chosen, so 3 chars are deleted and
	 * "hello there " is committed.
	 */
	public void onTemplateItemClick(String txtString) {
		if(mainMenu.getVisibility() == View.GONE){
			hindLayout.setVisibility(View.GONE);
			result = null;
			result = new ArrayList<String>();
			hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result,selectedTheme, hlist.getWidth()));
			mainMenu.setVisibility(View.VISIBLE);
		}

		tempPreviceDontShow = true;

		ims.getCurrentInputConnection().deleteSurroundingText(
				Utils.tempTemplateItem.length(), 0);

		ims.getCurrentInputConnection().commitText(txtString + " ", 1);

		Utils.tempTemplateItem = "";
		templateString = "";
		flTemplate.setVisibility(View.GONE);
		templateAdded = false;

	}

	/**
	 * Looks up a drawable by name in this package; Resources.getIdentifier returns 0 when none
	 * exists.
	 */
	public int getResId(String variableName, Class<?> c) {
		return getResources().getIdentifier(variableName, "drawable",
				getPackageName());
	}

	/**
	 * Selects layout mode 0 and saves it under "layout". The letter layout is rebuilt here only by
	 * the SHIFT call, which runs when automatic capitalisation is on and leaves the new layout
	 * one-shot shifted.
	 */
	public void SetKeyBoardLayout1() {
		setClick = false;
		newcapital = false;
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit=prefs.edit();
		Utils.flg_lang_change=0;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		if (newcapital == false){
			if(Utils.isCapsOn){
				capsonoffflg = false;
				caps=false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
			}
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}
	
	/**
	 * Same steps as SetKeyBoardLayout1 after a language change, also re-initialising the view and
	 * restoring the email flag for an email field in language 0.
	 */
	public void SetSelectKeyBoard() {
		setClick = false; 
		kv.init();
		if (Utils.CurrentLang != 0) {
			isEmailAddress = false;
		} else if (Utils.CurrentLang == 0 && emailbox == true) {
			isEmailAddress = true;
		}
		newcapital = false;
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit=prefs.edit();
		Utils.flg_lang_change=0;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		if (newcapital == false) {
			if(Utils.isCapsOn){
				capsonoffflg = false;
				caps=false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
			}
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}
	
	/**
	 * Switches to layout mode 1. The -2830 key runs while Utils.flg_lang_change still holds the
	 * previous mode; the new mode is saved afterwards and read by the next rebuild, such as the
	 * SHIFT call below.
	 */
	public void SetKeyBoardLayout2() {
		setClick = false; 
		newcapital=false;
		 onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1,-1, -1, -1, -1, -1, -1 }); 
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit=prefs.edit();
		Utils.flg_lang_change=1;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		if (newcapital == false) {
			if(Utils.isCapsOn){
				capsonoffflg = false;
				caps=false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
			}
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}
	
	/**
	 * Same steps as SetKeyBoardLayout2 for mode 2.
	 */
	public void SetKeyBoardLayout3() {
		newcapital=false;
		 onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1,-1, -1, -1, -1, -1, -1 }); 
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit=prefs.edit();
		Utils.flg_lang_change=2;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		if (newcapital == false) {
			if(Utils.isCapsOn){
				capsonoffflg = false;
				caps=false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
			}
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}
	
	/**
	 * Same steps as SetKeyBoardLayout2 for mode 3.
	 */
	public void SetKeyBoardLayout4() {
		newcapital=false;
		 onKey(-2830, new int[] { -1, -1,-1, -1, -1, -1,-1, -1, -1, -1, -1, -1 }); 
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit=prefs.edit();
		Utils.flg_lang_change=3;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		if (newcapital == false) {
			if(Utils.isCapsOn){
				capsonoffflg = false;
				caps=false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
			}
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}
	
	/**
	 * Same steps as SetKeyBoardLayout2 for mode 4.
	 */
	public void SetKeyBoardLayout5() {
		newcapital=false;
		 onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1,-1, -1, -1, -1, -1, -1 }); 
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit=prefs.edit();
		Utils.flg_lang_change=4;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		if (newcapital == false) {
			if(Utils.isCapsOn){
				capsonoffflg = false;
				caps=false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
			}
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}

	/**
	 * False for the fourteen language indexes that addLayout offers only one layout choice for;
	 * setButtonVisibity tests the same list.
	 */
	public boolean hasSwitchLayout(){
		if((Utils.CurrentLang != 3)&&(Utils.CurrentLang != 13)&&(Utils.CurrentLang != 17)&&(Utils.CurrentLang != 21)&&
				(Utils.CurrentLang != 22)&&(Utils.CurrentLang != 23)&&(Utils.CurrentLang != 27)&&(Utils.CurrentLang != 32)&&
				(Utils.CurrentLang != 37)&&(Utils.CurrentLang != 41)&&(Utils.CurrentLang != 42)&&(Utils.CurrentLang != 43)&&
				(Utils.CurrentLang != 44)&&(Utils.CurrentLang != 45)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Fills the language list and sets caps for the text before the cursor: caps lock keeps caps
	 * on, an uppercase letter with automatic capitalisation leads to a SHIFT call, and an empty
	 * field turns one-shot shift on.
	 */
	private void langlist(View vi) {
		checkflg = false;
		SelectedLanglist = (ListView) vi.findViewById(R.id.keyboardlang);
		if(Utils.mainAdapter!=null){
			SelectedLanglist.setAdapter(Utils.mainAdapter);
		}

		try {
			if (newcapital == true) {
				caps = true;
				capsonoffflg = true;
			} else {
				char char1 = getCurrentInputConnection().getTextBeforeCursor(1,0).charAt(0);
				if (Character.isLetter(char1) && (Character.isUpperCase(char1))) {
					if(Utils.isCapsOn){
						capsonoffflg = false;
						caps=false;
						onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1,
								 -1, -1, -1, -1 });
					}
				}
			}
		} catch (Exception e) {
			// no text before the cursor: start with shift on
			if (newcapital == false) {
				caps = true;
				capsonoffflg = false;
				SelectQuertyShiftOn();
			}
		}
	}
	
	/**
	 * Builds the plain letter layout for the current language and mode without showing it; callers
	 * set icons and call kv.setKeyboard. A mode outside 0..4 leaves keyboard unchanged.
	 */
	private void SelectQuery() {
		if (Utils.flg_lang_change == 0) {
			keyboard = new MyKeyBoard(this,defaultquerty[Utils.CurrentLang], keybpardHeight, 0);
		} else if (Utils.flg_lang_change == 1) {
			keyboard = new MyKeyBoard(this,default3keyquerty[Utils.CurrentLang],keybpardHeight, 0);
		} else if (Utils.flg_lang_change == 2) {
			keyboard = new MyKeyBoard(this,layout3simple[Utils.CurrentLang], keybpardHeight, 0);
		} else if (Utils.flg_lang_change == 3) {
			keyboard = new MyKeyBoard(this,layout4simple[Utils.CurrentLang], keybpardHeight, 0);
		} else if (Utils.flg_lang_change == 4) {
			keyboard = new MyKeyBoard(this,layout5simple[Utils.CurrentLang], keybpardHeight, 0);
		}
	}
	
	/**
	 * Loads the one-shot shifted layout, or its email variant, shows it and gives the shift keys
	 * the shift-on icon.
	 */
	private void SelectQuertyShiftOn() {
		if (isEmailAddress) {
			keyboard = new MyKeyBoard(this, EmojiUtils.capsemaildefaultQueerty[Utils.flg_lang_change],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		} else {

			if (Utils.flg_lang_change == 0){
			keyboard = new MyKeyBoard(this,capsquerty[Utils.CurrentLang], keybpardHeight, 0);
			kv.setKeyboard(keyboard);
			}else if (Utils.flg_lang_change == 1){
			keyboard = new MyKeyBoard(this, caps3key[Utils.CurrentLang], keybpardHeight, 0);
				kv.setKeyboard(keyboard);
			}
			else if (Utils.flg_lang_change == 2){
				keyboard = new MyKeyBoard(this, capslayout3[Utils.CurrentLang], keybpardHeight, 0);
					kv.setKeyboard(keyboard);
				}
			else if (Utils.flg_lang_change == 3){
				keyboard = new MyKeyBoard(this, capslayout4[Utils.CurrentLang], keybpardHeight, 0);
					kv.setKeyboard(keyboard);
				}
			else if (Utils.flg_lang_change == 4){
				keyboard = new MyKeyBoard(this, capslayout5[Utils.CurrentLang], keybpardHeight, 0);
					kv.setKeyboard(keyboard);
				}
		}
		for (Keyboard.Key ki : keyboard.getKeys()) {
			switch (ki.codes[0]) {
			case Keyboard.KEYCODE_SHIFT:
				ki.icon = shiftOnDrawable;
				break;
			case Keyboard.KEYCODE_DELETE:
				ki.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DONE:
				ki.icon = enterDrawable;
				break;
			case 32:
				ki.icon = spaceDrawable;
				break;
			case -978903:
				ki.icon = shiftOnDrawable;
				break;
			case -2264:
				ki.icon = deleteDrawable;
				break;
			}
		}
		kv.invalidateAllKeys();
	}
	
	/**
	 * Loads the plain layout, or its email variant, shows it and restores the normal icons.
	 */
	private void SelectQuertyShiftOff() {
		if (isEmailAddress) {
			keyboard = new MyKeyBoard(this, EmojiUtils.emaildefaultQueerty[Utils.flg_lang_change], keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		} else {

			if (Utils.flg_lang_change == 0){
			keyboard = new MyKeyBoard(this, defaultquerty[Utils.CurrentLang],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
			}else if (Utils.flg_lang_change == 1){
			keyboard = new MyKeyBoard(this, default3keyquerty[Utils.CurrentLang],keybpardHeight, 0);
				kv.setKeyboard(keyboard);
			}else if (Utils.flg_lang_change == 2){
				keyboard = new MyKeyBoard(this, layout3simple[Utils.CurrentLang],keybpardHeight, 0);
					kv.setKeyboard(keyboard);
				}else if (Utils.flg_lang_change == 3){
					keyboard = new MyKeyBoard(this, layout4simple[Utils.CurrentLang],keybpardHeight, 0);
					kv.setKeyboard(keyboard);
				}else if (Utils.flg_lang_change == 4){
					keyboard = new MyKeyBoard(this, layout5simple[Utils.CurrentLang],keybpardHeight, 0);
					kv.setKeyboard(keyboard);
				}
		}
		commonkeyTask();
		kv.invalidateAllKeys();
	}
	
	/**
	 * Loads the caps-lock layout or its email variant and shows it with shift-on icons. It sets
	 * caps false, so callers wanting caps lock set caps true afterwards.
	 */
	public void CapsOn() {
		caps = false;
		if (isEmailAddress) {
			keyboard = new MyKeyBoard(this,EmojiUtils.capsOnemaildefaultQueerty[Utils.flg_lang_change],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		} else {
			if (Utils.flg_lang_change == 0) {
			keyboard = new MyKeyBoard(this,capsOnquerty[Utils.CurrentLang], keybpardHeight, 0);
			kv.setKeyboard(keyboard);
			}else if (Utils.flg_lang_change == 1){
			keyboard = new MyKeyBoard(this,capsOn3key[Utils.CurrentLang],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
			}else if (Utils.flg_lang_change == 2){
				keyboard = new MyKeyBoard(this,capsonlayout3[Utils.CurrentLang],keybpardHeight, 0);
				kv.setKeyboard(keyboard);
				}else if (Utils.flg_lang_change == 3){
					keyboard = new MyKeyBoard(this,capsonlayout4[Utils.CurrentLang],keybpardHeight, 0);
					kv.setKeyboard(keyboard);
					}else if (Utils.flg_lang_change == 4){
						keyboard = new MyKeyBoard(this,capsonlayout5[Utils.CurrentLang],keybpardHeight, 0);
						kv.setKeyboard(keyboard);
						}
		}
		for (Keyboard.Key ki : keyboard.getKeys()) {
			switch (ki.codes[0]) {
			case Keyboard.KEYCODE_SHIFT:
				ki.icon = shiftOnDrawable;
				break;
			case Keyboard.KEYCODE_DELETE:
				ki.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DONE:
				ki.icon = enterDrawable;
				break;
			case 32:
				ki.icon = spaceDrawable;
				break;
			case -978903:
				ki.icon = shiftOnDrawable;
				break;
			case -2264:
				ki.icon = deleteDrawable;
				break;
			}
		}
		kv.invalidateAllKeys();
	}
	
	/**
	 * Called after a delete with the remaining text; an empty string means the field is now empty,
	 * and English layouts then turn one-shot shift on. Only the view's shift state changes; no
	 * layout is loaded.
	 */
	private void deleteText(String s, char a) {
		if (s.length() > 0) {

		} else {
			if (Utils.isEnglishCharacter()) {
				caps = true;
				capsonoffflg = false;
				Utils.tmpdeletefalg = true;
				kv.setShifted(caps);
				Log.d("main", "Exception deleting no char ");
				kv.invalidate();
				kv.invalidateAllKeys();
			}

		}
	}
	/**
	 * Binds the suggestion views and routes suggestion taps to SuggectionItemClickEvent.
	 */
	private void setHintString() {
		
		hindLayout = (LinearLayout) v.findViewById(R.id.hintword);
		hlist=(HorizontalListView)v.findViewById(R.id.horizontalListView1);
		hlist.setVisibility(View.VISIBLE);
		hlist.setOnItemClickListener(SuggectionItemClickEvent);
	}

	/**
	 * Shows the second-layout button for every language except the fourteen listed in
	 * hasSwitchLayout, which hide it.
	 */
	public void setButtonVisibity(){
		if((Utils.CurrentLang != 3)&&(Utils.CurrentLang != 13)&&(Utils.CurrentLang != 17)&&(Utils.CurrentLang != 21)&&
				(Utils.CurrentLang != 22)&&(Utils.CurrentLang != 23)&&(Utils.CurrentLang != 27)&&(Utils.CurrentLang != 32)&&
				(Utils.CurrentLang != 37)&&(Utils.CurrentLang != 41)&&(Utils.CurrentLang != 42)&&(Utils.CurrentLang != 43)&&
				(Utils.CurrentLang != 44)&&(Utils.CurrentLang != 45)){
			if(v.findViewById(R.id.setKeyboardLay2Btn).getVisibility()==View.GONE){
				v.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.VISIBLE);
			}
		}else{
			v.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.GONE);
		}
	}
	

	/**
	 * Shows the language list in place of the keys when Utils.tmp_flg is 0, after setting the
	 * layout button visibility and the caps state.
	 */
	private void setkeyboardLayoutData() {
		
		setButtonVisibity();
		langlist(v);
		if (optionMenus.getVisibility() == View.VISIBLE) {
			optionMenus.setVisibility(View.GONE);
		}
		if (Utils.tmp_flg != 0) {} else {
			keyboardly.setVisibility(View.VISIBLE);
			keyboardly.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
			kv.setVisibility(View.GONE);
			r2.removeView(emojigrid);
			headertext.setVisibility(View.GONE);
			caps=false;
		}
	}

	/**
	 * Wires the emoji panel: the emoji key, a repeating delete button, and five tabs that rebuild
	 * the grid and highlight their tab.
	 */
	private void allkeyboardclickEvent(final int selectThemeNumber) {

		v.findViewById(R.id.btn_emoji).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setTabBg(0, selectThemeNumber);
				onKey(-5000,
						new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });

				caps = false;
			}
		});

		// Holding the delete button repeats deleteemoji through RepeatListener.
		v.findViewById(R.id.emojis_tab_1_delete).setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {
				@Override
				public void onClick(View v1) {
					deleteemoji();
				}
			})
		);

		
		v.findViewById(R.id.emojis_tab_1_flower).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getFlower();
				int tag = Integer.parseInt((String) arg0.getTag());
				
				setTabBg(tag, selectThemeNumber);
			}
		});

		v.findViewById(R.id.emojis_tab_1_car).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getcar();
				int tag = Integer.parseInt((String) arg0.getTag());
				
				setTabBg(tag, selectThemeNumber);
			}
		});
		v.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getSymbols();
				int tag = Integer.parseInt((String) arg0.getTag());
				
				setTabBg(tag, selectThemeNumber);
			}
		});
		v.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getBell();
				int tag = Integer.parseInt((String) arg0.getTag());
				setTabBg(tag, selectThemeNumber);
			}
		});

		// The people tab rebuilds through initEmojiAdapter, which leaves adding the grid to this
		// listener.
		v.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				icons = null;
				icons = new ArrayList<String>();
				r2.removeView(emojigrid);
				int tag = Integer.parseInt((String) arg0.getTag());
				setTabBg(tag, selectThemeNumber);
				initEmojiAdapter();
				r2.addView(emojigrid);
			}
		});

	}

	/**
	 * Fetches banner package names off the main thread, keeps those not installed in
	 * Utils.packArr, then gives the three banner views images and store links for the first three.
	 */
	public class GetImagebennerIcon extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the background fetch so the banner code can read the
			// package name.
			ConstantsBanner.PACKAGE_NAME = getApplicationContext()
					.getPackageName();
		}

		@Override
		public Boolean doInBackground(Void... params) {
			URLsearchBanner ourlsearch = new URLsearchBanner();
			ConstantsBanner.apppackagtenamelistbenner = ourlsearch
					.get_app_packagename_listbanner_icon();
			Utils.packArr = new ArrayList<String>();
			if (ConstantsBanner.apppackagtenamelistbenner != null) {
				for (int i = 0; i < ConstantsBanner.apppackagtenamelistbenner.length; i++) {

					// A package is listed only when the device does not have it.
					if (checkPackageExist(ConstantsBanner.apppackagtenamelistbenner[i]) == false) {
						Utils.packArr
								.add(ConstantsBanner.apppackagtenamelistbenner[i]);
					}
				}
				// True when at least one package remains; a null fetch result also gives false.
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
					// Each banner opens a market details URI for its package in a new task and
					// sends a click-counter request. With fewer than three packages the image
					// loading below throws at the missing index, the catch ends it, and later
					// slots get no image; taps on them throw inside their own try and do nothing.
					add1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								Intent intent = new Intent(
										Intent.ACTION_VIEW);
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

					// The image URL is the addUrl1 string resource followed by the package name
					// and ".png".
					String url = "";
					url = getResources().getString(R.string.addUrl1)
							+ Utils.packArr.get(0)+".png";
					// Images show transparent while loading, are cached in memory and on disc, and
					// decode as RGB_565.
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
	 * Orders suggestions by length, then alphabetically; "cat", "at" and "car" sort to "at",
	 * "car", "cat".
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
	 * Fetches suggestions for word off the main thread and fills the suggestion bar.
	 */
	class myAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// this method is excuted on UI thread
			ArrayList<String> result = new ArrayList<String>();
			// Shows a single blank entry while the lookup runs.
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
					// If Utils.getSuggestion throws, result keeps its previous list.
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
					// A null result throws here, and the outer catch clears word, hides the
					// suggestion bar and shows the main menu.
					if (result.size() >= 1) {
						try {
							// Duplicates are removed through a HashSet and the rest sorted by
							// MyComparator. When the typed word in lowercase is not among them, it
							// is put first in quotes, e.g. "\"helo\"", which the click listener
							// treats as a word to save.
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
							result = null;
						}
						if (result != null) {
							hlist.setAdapter(Utils.setSuggestionAdapter(
									getApplicationContext(), result,
									selectedTheme, hlist.getWidth()));
						}
					} else if (result.size() <= 0) {
						// No suggestions: the bar offers the typed word and "Touch to add".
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
							getApplicationContext(), result,
							selectedTheme, hlist.getWidth()));
				}

			} catch (Exception ex) {
				word = "";
				hindLayout.setVisibility(View.GONE);
				mainMenu.setVisibility(View.VISIBLE);
			}

			super.onPostExecute(result1);
		}
	}
	/**
	 * Sets keybpardHeight and tmpHieght for the current orientation and turns suggestions back on.
	 * Portrait uses a third of the screen height, e.g. 1920 px gives 640, unless
	 * Utils.DynamicKeyboardHeight holds a stored value; landscape uses half, recording it in
	 * Utils.checkheight, unless a landscape value is stored. -1 means no stored value.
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

		tmpHieght = Utils.DpToPx(
				getApplicationContext(), 40);
		tmpShowSuggestion = true;

	}

	@Override
	public void onAccelerationChanged(float x, float y, float z) {
	}
	/**
	 * Shake undo. When shakeWord came from a delete, the text before the cursor is replaced with
	 * it, so "hello" shortened to "he" comes back as "hello". Otherwise the last space-separated
	 * part of the text before the cursor is replaced with shakeWord. Any failure is ignored and
	 * the state kept.
	 */
	@Override
	public void onShake(float force) {
		if(shakeWord.equals("")==false)
		{
			try{
				InputConnection ic = getCurrentInputConnection();
				CharSequence alltextdata = ic.getExtractedText(new ExtractedTextRequest(), 0).text;
				CharSequence beforecusordata="";
				if(alltextdata.toString().contains(" "))
				{
					beforecusordata = ic.getTextBeforeCursor(Integer.MAX_VALUE,0);
				}
				// The deletion counts back from the cursor by the whole field's length.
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
				ic.commitText(beforecusordata, 1);
				wordscomesfromdelete=false;
				shakeWord="";
				shakeventflg=false;
				
			}
			catch(Exception ee)
			{
				
			}
		}
	}
	/**
	 * Commits entry tempType2 of Utils.resulttemp with no trailing space; an index outside the
	 * list throws.
	 */
	public void SetNewTemplats(int tempType2) {
		getCurrentInputConnection().commitText(Utils.resulttemp.get(tempType2),1);
	}
	
	/**
	 * Builds the layout picker grid in optionMenus with three columns: five choices for language
	 * 0, one for the fourteen single-layout languages, two for the rest. The labels are position
	 * numbers starting at "1".
	 */
	@SuppressWarnings("deprecation")
	private void addLayout() {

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
		RelativeLayout.LayoutParams paramass1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,kv.getHeight());
		optionMenus.setLayoutParams(paramass1);
		optionMenus.setBackgroundDrawable(null);
		optionMenus.setVisibility(View.VISIBLE);
		optionMenus.addView(newLayout);
	}
	
	/**
	 * Maps a picker position 0..4 to SetKeyBoardLayout1 to 5 and clears the picker; other
	 * positions do nothing.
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
	
	/**
	 * Unregisters the voice listener and stops shake listening when the service is destroyed.
	 */
	@Override	
	public void onDestroy() {
		super.onDestroy();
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
		// Any exception from getPackageInfo, such as NameNotFoundException for a missing package,
		// counts as not installed.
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
