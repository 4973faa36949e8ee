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

import com.google.android.voiceime.VoiceRecognitionTrigger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarerio.keyboardfriends.adapter.EmojiAdapter;
import com.brarerio.keyboardfriends.adapter.TemplateAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Input method service that handles key actions from the keyboard view and accelerometer events.
 */
@SuppressLint("NewApi")
public class CopyOfSimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, AccelerometerListener{
	private static final String TAG = "InputMethodServiceSimpleIME";
	
    private MyKeyboardView kv;
	private MyKeyBoard keyboard;
	/**
	 * Static, so this reference is shared by the whole process rather than held per instance.
	 */
	public static InputMethodService ims;
	Drawable shiftOnDrawable;
	Drawable shiftOffDrawable;
	Drawable deleteDrawable;
	Drawable spaceDrawable;
	Drawable enterDrawable;
	
	private RelativeLayout optionMenus;
	private RelativeLayout rl;
	private RelativeLayout r2;
	private RelativeLayout  templateLayout;
	
	static FrameLayout flTemplate;
	
	View v;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	LinearLayout keyboardly;
	public boolean tmpShowSuggestion=true;

	
	Button b1;
	/**
	 * Spelling of this name is kept as declared.
	 */
	int tmpHieght;
	public ArrayList<String> errmsg1=null;
	int keybpardHeight=0;
	
	boolean shiftonoffbtn=false;
	int selectedTheme=0;
	
	
	GridView emojigrid = null;
	TemplateAdapter templateAdapter;

	
	ArrayList<String> wordarray = new ArrayList<String>();
	ArrayList<String> unicodearray = new ArrayList<String>();
	EmojiAdapter adapter = null;
	
	boolean capsonoffflg = false;
	boolean capital = false;
	boolean newcapital = false;
	boolean checkflg = false;
	boolean wordscomesfromdelete = false;
	boolean emojiclick = false;
	boolean emailbox = false;
	boolean isvoicebutshow = false;

	int shiftonoff=0;
	int small=0;
	
	ArrayList<String> icons= new ArrayList<String>();
	ArrayList<ImageButton> btnArray = new ArrayList<ImageButton>();
	
	private VoiceRecognitionTrigger mVoiceRecognitionTrigger;
	ImageLoader imageLoader;


	HorizontalListView hlist;
	boolean isSwiped;
	boolean isTemplateOpen;

	private boolean isEmailAddress = false;
    private boolean caps = false;	
    ArrayList<Integer> listinputs = new ArrayList<Integer>();
    
    boolean shakeventflg = false;
    String word = "";
	
	View view_addText;

	ArrayList<String> result =null;
	
	ImageView add1;
	ImageView add2;
	ImageView add3;
	
	ListView listview;
	ListView lvTemplate;
	
	RelativeLayout Text_options_pad;
	boolean isPopupOpen;
	boolean isPopup;
	
	LinearLayout headertext;
	
	private boolean mCompletionOn;
	private CompletionInfo[] mCompletions;
	private Map<Keyboard.Key, View> mMiniKeyboardCache;
	ListView SelectedLanglist;
	
	LinearLayout mainMenu;
	LinearLayout hindLayout;
	EditText searchData;
	String suggestedWord;
	
	
	LinearLayout langClick;
	
	
	ImageButton delete;
	
	private VibratorCompatWrapper mVibrator;
	/**
	 * Starts at -1 rather than a real duration.
	 */
	private long mKeypressVibrationDuration = -1;
	private AudioManager mAudioManager;
	
	/**
	 * Static template state is shared by every instance in the process and survives a new service
	 * instance.
	 */
	static ArrayList<String> tempTemplateList;
	static boolean templateAdded = false;
	static boolean tempPreviceDontShow = true;
	static String templateString = "";
	
	/**
	 * resid and selector pair up by position, with five entries each. Keep both arrays the same
	 * length when adding an item.
	 */
	private int[] resid = { R.drawable.emoji_presedtheme0, R.drawable.flower_presed0, R.drawable.bell_presed0,
			R.drawable.car_presed0, R.drawable.sign_presed0 };
	private int[] selector = { R.drawable.emoji_unpresedtheme0, R.drawable.flower_unpresed0, R.drawable.bell_unpresed0,
			R.drawable.car_unpresed0, R.drawable.sign_unpresed0 };
	/**
	 * This and the four arrays below hold seven entries each. Only position 1 points at its own
	 * drawable; the other positions share the default art.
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
	
	boolean setClick=false;
	
	
	/**
	 * Toggles the option pad. The first click builds it and sets setClick. The next click tears it
	 * down and brings the keyboard back.
	 */
	View.OnClickListener OnClickTheme = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// These three flags are reset on every click, in both branches.
			templateAdded = false;
			emojiclick=false;
			Utils.wordExist = true;
			
			if(Text_options_pad.getVisibility() == View.VISIBLE ){				
				Text_options_pad.setVisibility(View.GONE);
			}
			
			// Old children are removed every time, so addoptionLayout starts from an empty pad and
			// never stacks a second copy.
			Text_options_pad.removeAllViews();
			if(!setClick){
			addoptionLayout();
			setClick=true;
			isPopupOpen = true;
		} else{

			// Icons and caps are refreshed only while an editor is open. The view restore below
			// runs either way.
			if (Utils.editorisOpen) {
				SelectQuery();
				for (final Keyboard.Key k : keyboard.getKeys()) {
				  
					// Each key's primary code picks its themed icon. Codes that match no case keep
					// the icon they already have.
					switch (Integer.parseInt("" + k.codes[0])) {
					case Keyboard.KEYCODE_SHIFT:
						k.icon = shiftOffDrawable;
						break;
					case Keyboard.KEYCODE_DELETE:
						k.icon = deleteDrawable;
						break;
					case Keyboard.KEYCODE_DONE:
						k.icon = enterDrawable;
						break;
					// These two custom codes get the same icons as shift and delete, so keys using
					// them match the standard ones after a theme change.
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
				// The flag is part of the mask, so a field with IME_FLAG_NO_ENTER_ACTION set never
				// equals a bare action value and always falls through to default.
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
						// charAt(0) throws when nothing is before the cursor, and a null result
						// throws as well. Either one lands in the catch, which serves as the
						// empty-field test. The character itself is not read.
						char ch = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
					} catch (Exception e) {
						if (Utils.isCapsOn && tmpShowSuggestion) {
							capsonoffflg = false;
							caps = false;
							// -1 equals Keyboard.KEYCODE_SHIFT, so this replays a shift press.
							// Both flags are cleared first so the replayed press starts from caps
							// off.
							onKey(-1, new int[] { -1, -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1 });
						}
					}
				}
				// Setting the keyboard again makes the view redraw every key with the icons
				// assigned in the loop above.
				kv.setKeyboard(keyboard);
				kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));

			}
			// Clearing setClick here makes the next click open the pad again.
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
	 * Caps layout resources, 46 entries. The number at the end of a resource name is not its
	 * position. For example, arabic_default_querty7 sits at index 3.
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
	 * Caps-on counterparts of capsquerty, also 46 entries.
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
	 * Three-key variants, 46 entries.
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
			R.xml.caps_german_default_querty3key14,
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
	 * Caps-on three-key variants, 46 entries.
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
			R.xml.capson_german_default_querty3key14,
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
	 * Plain layouts, 46 entries. Adding a language means adding an entry to each of the five
	 * layout tables.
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
}
