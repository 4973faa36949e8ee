/*
 * Runs a soft keyboard as an Android input method service. onCreateInputView inflates one of seven
 * themed views, and each key layout is picked from parallel resource arrays by layout mode
 * (Utils.flg_lang_change) and language (Utils.CurrentLang). Key presses reach onKey, which writes
 * text through the input connection, runs editor actions, moves the cursor or swaps layouts. Shift
 * state lives in caps, capsonoffflg and newcapital and is shown by rebuilding the keyboard, after
 * which the themed special-key icons are set again. Typed letters feed showhintnewkeyboard, whose
 * background task fills the suggestion strip; taps on the strip come back to
 * SuggectionItemClickEvent.
 */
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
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
import android.content.Context;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView.ScaleType;
import android.view.animation.Animation;
import android.content.pm.PackageManager;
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

/**
 * Side panels (options popup, emoji grid, layout picker, language list, templates) share the
 * containers r2, optionMenus, keyboardly and Text_options_pad, and each handler hides or removes
 * the others before showing its own, so a new panel should do the same. Much state is static in
 * Utils and shared with other classes. Views are looked up again on every inflate, so fields that
 * hold views refer only to the current view tree.
 */
@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener,AccelerometerListener
{
	private static final String TAG = "InputMethodServiceSimpleIME";
	/**
	 * Static, so it holds the most recently constructed service; onTemplateItemClick reaches the
	 * input connection through it.
	 */
	public static InputMethodService ims;
	/**
	 * optionMenus hosts the options popup and the layout picker grid, both built in code and
	 * emptied with removeAllViews; templateLayout is the add-template row that templateAddFunction
	 * swaps in for the template list.
	 */
	private RelativeLayout optionMenus,templateLayout;
	/**
	 * rl receives the custom background image; r2 is the parent that the emoji GridView is added
	 * to and removed from.
	 */
	private RelativeLayout r2,rl;
	  /**
	   * The layout now in use. It is replaced by a new MyKeyBoard on every layout, shift or mode
	   * change, and kv shows the new one only after kv.setKeyboard; SelectQuery alone does not
	   * take that step.
	   */
	  private MyKeyBoard keyboard;
	  private MyKeyboardView kv;
	/**
	 * True while a shifted layout is shown, so the default branch of onKey uppercases letters.
	 * CapsOn sets it false, so callers set it true again after calling CapsOn.
	 */
	private boolean caps = false;
	
	 ListView SelectedLanglist;
	 /**
	  * Set back to true by initilizeHeight on every inflate, and cleared by onStartInputView for
	  * number, date, phone, password, email, URI, filter, no-suggestion and auto-complete fields.
	  * It gates both the suggestion strip and the automatic shift at the start of an empty field.
	  */
	 public boolean tmpShowSuggestion=true;
	 /**
	  * isPopup, when true, keeps onStartInputView from inflating a new view; isPopupOpen marks the
	  * options popup as shown; isTemplateOpen is set when the template panel opens.
	  */
	 boolean isPopup= false,isPopupOpen=false,isSwiped=false,isTemplateOpen=false;
	 ImageView add1,add2,add3;
	 public  ArrayList<String> errmsg1=null;
	 LinearLayout keyboardly;
	 ListView listview;
	ImageLoader imageLoader;
	 Button b1;
	 Drawable shiftOffDrawable, shiftOnDrawable,deleteDrawable,spaceDrawable,enterDrawable;
	 LinearLayout hindLayout;
	 RelativeLayout Text_options_pad;
	 LinearLayout mainMenu,headertext;
	 /**
	  * Set by the suggestion tap handler to all of the text before the cursor; the delete branch
	  * for swiped words removes its length plus one.
	  */
	 String suggestedWord;
	 /**
	  * keybpardHeight is the keyboard height in pixels from initilizeHeight and is passed to every
	  * MyKeyBoard built here. tmpHieght is 40 dp in pixels and is taken off kv's height when the
	  * emoji grids are sized.
	  */
	 int keybpardHeight=0,tmpHieght;
	 ImageButton delete;
	 ListView lvTemplate;
	 HorizontalListView hlist;
	 /**
	  * Built by search_templates and by the add-template button over Utils.TemplatsArray. While it
	  * is non-null and the template frame is visible, typed letters and deletes filter it again.
	  */
	 TemplateAdapter templateAdapter;
	 /**
	  * Read only when Utils.isCapsOn is false: each shift press flips it, switching between the
	  * caps-lock layout and the plain one.
	  */
	 boolean shiftonoffbtn=false;
	 /**
	  * Theme number from the theme_no preference; every suggestion adapter is built with it.
	  */
	 int selectedTheme=0;
	/**
	 * Rebuilt by each emoji tab. Every view switch removes it from r2 first, and removeView does
	 * nothing for a view that is not a child, so at most one grid hangs in r2.
	 */
	GridView emojigrid = null;
	ArrayList<String> wordarray = new ArrayList<String>();
	ArrayList<String> unicodearray = new ArrayList<String>();
	EmojiAdapter adapter = null;
	/**
	 * capsonoffflg false means a shift waits to be released after the next capital; true means no
	 * release is pending. newcapital marks caps lock set through CapsOn and blocks automatic shift
	 * changes. checkflg is true while a symbol or number layout is up, which keeps the delete key
	 * from shifting again. emojiclick is true while the emoji grid or layout picker is open.
	 * wordscomesfromdelete makes onShake put deleted text back as it was. emailbox remembers an
	 * email field for SetSelectKeyBoard; isvoicebutshow decides whether the options popup gets a
	 * voice button.
	 */
	boolean capsonoffflg=false,capital = false, newcapital = false,checkflg=false,wordscomesfromdelete = false,emojiclick=false, emailbox=false,isvoicebutshow=false;
	
     int shiftonoff=0,small=0;
     /**
      * Drawable names for the current emoji tab, such as p1 to p189 for the first tab, handed to
      * EmojiAdapter together with a tab type number.
      */
     ArrayList<String> icons= new ArrayList<String>();
     LinearLayout langClick;  
     /**
      * The five emoji tab buttons. setTabBg parses each button's string tag as an index into resid
      * and selector, so the tags must be the numbers 0 to 4.
      */
     ArrayList<ImageButton> btnArray=new ArrayList<ImageButton>();
    
     /**
      * Static and assigned again on each inflate by initArrayList.
      */
     static FrameLayout flTemplate;
     
     /**
      * Set after a template is saved or inserted; the next typed character then empties
      * templateString before it is appended.
      */
     static boolean templateAdded=false;
     /**
      * False only while the template panel is open after its button is pressed; playKeyClick shows
      * key previews only while it is true.
      */
     static boolean tempPreviceDontShow=true;
     /**
      * Characters typed while the template frame is visible, used as the filter text for
      * templateAdapter; a delete cuts its last character.
      */
     static String templateString="";
     static ArrayList<String> tempTemplateList;
     
     EditText searchData;
     SharedPreferences.Editor edit;
     View v;
     View view_addText;
     
     /**
      * Loaded on the first onCreateInputView and kept for later inflates.
      */
     SharedPreferences prefs;
     
     /**
      * capsquerty and the layout arrays after it are parallel tables indexed by Utils.CurrentLang,
      * so one position means the same language in each. defaultquerty has 46 entries, so
      * CurrentLang must be 0 to 45. capsquerty holds the one-shot shift layouts for layout mode 0.
      */
     int[] capsquerty = { R.xml.caps_eng_default_querty0, R.xml.caps_eng_default_querty1,R.xml.caps_eng_default_querty2,R.xml.caps_arabic_default_querty7,R.xml.caps_bulgarian_default_querty4,R.xml.caps_catalan_default_querty12,R.xml.caps_croatian_default_querty17,R.xml.caps_czech_default_querty41,R.xml.caps_danish_default_querty13,R.xml.caps_dutch_default_querty23,R.xml.caps_dutch1_default_querty43,R.xml.caps_french_default_querty16,R.xml.caps_finnish_default_querty29,R.xml.caps_georgian_default_querty10,R.xml.caps_german_default_querty14,R.xml.caps_greek_default_querty3,R.xml.caps_hebrew_default_querty9,R.xml.caps_hindi_default_querty8,R.xml.caps_hun_default_querty21,R.xml.caps_indonesian_default_querty18,R.xml.caps_italian_default_querty19,R.xml.caps_japanese_default_querty39,R.xml.caps_korean_default_querty11,R.xml.caps_korean1_default_querty45,R.xml.caps_lithu_default_querty20,R.xml.caps_malay_default_querty22,R.xml.caps_norwe_default_querty24,R.xml.caps_persian_default_querty34,R.xml.caps_polish_default_querty25,R.xml.caps_portug_default_querty26,R.xml.caps_roman_default_querty27,R.xml.caps_russian_default_querty5,R.xml.caps_serbian_default_querty33,R.xml.caps_spanish_default_querty15,R.xml.caps_slovak_default_querty28,R.xml.caps_swedish_default_querty30,R.xml.caps_tagalog_default_querty31,R.xml.caps_thai_default_querty35,R.xml.caps_turkish_default_querty37,R.xml.caps_turkishfkey_default_querty42,R.xml.caps_ukrai_default_querty32,R.xml.caps_urdu_default_querty6,R.xml.caps_viet_default_querty40,R.xml.caps_chai1_default_querty36,R.xml.caps_chai2_default_querty38,R.xml.caps_chai3_default_querty44};
     /**
      * Caps-lock layouts for mode 0, loaded by CapsOn.
      */
     int[] capsOnquerty = { R.xml.capson_eng_default_querty0, R.xml.capson_eng_default_querty1,R.xml.capson_eng_default_querty2,R.xml.capson_arabic_default_querty7,R.xml.capson_bulgarian_default_querty4,R.xml.capson_catalan_default_querty12,R.xml.capson_croatian_default_querty17,R.xml.capson_czech_default_querty41,R.xml.capson_danish_default_querty13,R.xml.capson_dutch_default_querty23,R.xml.capson_dutch1_default_querty43,R.xml.capson_french_default_querty16,R.xml.capson_finnish_default_querty29,R.xml.capson_georgian_default_querty10,R.xml.capson_german_default_querty14,R.xml.capson_greek_default_querty3,R.xml.capson_hebrew_default_querty9,R.xml.capson_hindi_default_querty8,R.xml.capson_hun_default_querty21,R.xml.capson_indonesian_default_querty18,R.xml.capson_italian_default_querty19,R.xml.capson_japanese_default_querty39,R.xml.capson_korean_default_querty11,R.xml.capson_korean1_default_querty45,R.xml.capson_lithu_default_querty20,R.xml.capson_malay_default_querty22,R.xml.capson_norwe_default_querty24,R.xml.capson_persian_default_querty34,R.xml.capson_polish_default_querty25,R.xml.capson_portug_default_querty26,R.xml.capson_roman_default_querty27,R.xml.capson_russian_default_querty5,R.xml.capson_serbian_default_querty33,R.xml.capson_spanish_default_querty15,R.xml.capson_slovak_default_querty28,R.xml.capson_swedish_default_querty30,R.xml.capson_tagalog_default_querty31,R.xml.capson_thai_default_querty35,R.xml.capson_turkish_default_querty37,R.xml.capson_turkishfkey_default_querty42,R.xml.capson_ukrai_default_querty32,R.xml.capson_urdu_default_querty6,R.xml.capson_viet_default_querty40,R.xml.capson_chai1_default_querty36,R.xml.capson_chai2_default_querty38,R.xml.capson_chai3_default_querty44};
     
     
     /**
      * One-shot shift layouts for mode 1, loaded by SelectQuertyShiftOn.
      */
     int[] caps3key = { R.xml.caps_eng_default_querty3key0, R.xml.caps_eng_default_querty3key1,R.xml.caps_eng_default_querty3key2,R.xml.caps_arabic_default_querty3key7,R.xml.caps_bulgarian_default_querty3key4,R.xml.caps_catalan_default_querty3key12,R.xml.caps_croatian_default_querty3key17,R.xml.caps_czech_default_querty3key41,R.xml.caps_danish_default_querty3key13,R.xml.caps_dutch_default_querty3key23,R.xml.caps_dutch1_default_querty3key43,R.xml.caps_french_default_querty3key16,R.xml.caps_finnish_default_querty3key29,R.xml.caps_georgian_default_querty10,R.xml.caps_german_default_querty3key14,R.xml.caps_greek_default_querty3key3,R.xml.caps_hebrew_default_querty3key9,R.xml.caps_hindi_default_querty3key8,R.xml.caps_hun_default_querty3key21,R.xml.caps_indonesian_default_querty3key18,R.xml.caps_italian_default_querty3key19,R.xml.caps_japanese_default_querty3key39,R.xml.caps_korean_default_querty3key11,R.xml.caps_korean1_default_querty3key45,R.xml.caps_lithu_default_querty3key20,R.xml.caps_malay_default_querty3key22,R.xml.caps_norwe_default_querty3key24,R.xml.caps_persian_default_querty3key34,R.xml.caps_polish_default_querty3key25,R.xml.caps_portug_default_querty3key26,R.xml.caps_roman_default_querty3key27,R.xml.caps_russian_default_querty3key5,R.xml.caps_serbian_default_querty3key33,R.xml.caps_spanish_default_querty3key15,R.xml.caps_slovak_default_querty3key28,R.xml.caps_swedish_default_querty3key30,R.xml.caps_tagalog_default_querty3key31,R.xml.caps_thai_default_querty3key35,R.xml.caps_turkish_default_querty3key37,R.xml.caps_turkishfkey_default_querty3key42,R.xml.caps_ukrai_default_querty3key32,R.xml.caps_urdu_default_querty3key6,R.xml.caps_viet_default_querty3key40,R.xml.caps_chai1_default_querty3key36,R.xml.caps_chai2_default_querty3key38,R.xml.caps_chai3_default_querty3key44};
    
     /**
      * Caps-lock layouts for mode 1, loaded by CapsOn.
      */
     int[] capsOn3key = { R.xml.capson_eng_default_querty3key0, R.xml.capson_eng_default_querty3key1,R.xml.capson_eng_default_querty3key2,R.xml.capson_arabic_default_querty3key7,R.xml.capson_bulgarian_default_querty3key4,R.xml.capson_catalan_default_querty3key12,R.xml.capson_croatian_default_querty3key17,R.xml.capson_czech_default_querty3key41,R.xml.capson_danish_default_querty3key13,R.xml.capson_dutch_default_querty3key23,R.xml.capson_dutch1_default_querty3key43,R.xml.capson_french_default_querty3key16,R.xml.capson_finnish_default_querty3key29,R.xml.capson_georgian_default_querty10,R.xml.capson_german_default_querty3key14,R.xml.capson_greek_default_querty3key3,R.xml.capson_hebrew_default_querty3key9,R.xml.capson_hindi_default_querty3key8,R.xml.capson_hun_default_querty3key21,R.xml.capson_indonesian_default_querty3key18,R.xml.capson_italian_default_querty3key19,R.xml.capson_japanese_default_querty3key39,R.xml.capson_korean_default_querty3key11,R.xml.capson_korean1_default_querty3key45,R.xml.capson_lithu_default_querty3key20,R.xml.capson_malay_default_querty3key22,R.xml.capson_norwe_default_querty3key24,R.xml.capson_persian_default_querty3key34,R.xml.capson_polish_default_querty3key25,R.xml.capson_portug_default_querty3key26,R.xml.capson_roman_default_querty3key27,R.xml.capson_russian_default_querty3key5,R.xml.capson_serbian_default_querty3key33,R.xml.capson_spanish_default_querty3key15,R.xml.capson_slovak_default_querty3key28,R.xml.capson_swedish_default_querty3key30,R.xml.capson_tagalog_default_querty3key31,R.xml.capson_thai_default_querty3key35,R.xml.capson_turkish_default_querty3key37,R.xml.capson_turkishfkey_default_querty3key42,R.xml.capson_ukrai_default_querty3key32,R.xml.capson_urdu_default_querty3key6,R.xml.capson_viet_default_querty3key40,R.xml.capson_chai1_default_querty3key36,R.xml.capson_chai2_default_querty3key38,R.xml.capson_chai3_default_querty3key44};
    
    
     /**
      * Unshifted layouts for mode 0, used by SelectQuery, SelectQuertyShiftOff and the -2830 and
      * -2831 keys.
      */
     int[] defaultquerty = { R.xml.eng_default_querty0, R.xml.eng_default_querty1,R.xml.eng_default_querty2,R.xml.arabic_default_querty7,R.xml.bulgarian_default_querty4,R.xml.catalan_default_querty12,R.xml.croatian_default_querty17,R.xml.czech_default_querty41,R.xml.danish_default_querty13,R.xml.dutch_default_querty23,R.xml.dutch1_default_querty43,R.xml.french_default_querty16,R.xml.finnish_default_querty29,R.xml.georgian_default_querty10,R.xml.german_default_querty14,R.xml.greek_default_querty3,R.xml.hebrew_default_querty9,R.xml.hindi_default_querty8,R.xml.hun_default_querty21,R.xml.indonesian_default_querty18,R.xml.italian_default_querty19,R.xml.japanese_default_querty39,R.xml.korean_default_querty11,R.xml.korean1_default_querty45,R.xml.lithu_default_querty20,R.xml.malay_default_querty22,R.xml.norwe_default_querty24,R.xml.persian_default_querty34,R.xml.polish_default_querty25,R.xml.portug_default_querty26,R.xml.roman_default_querty27,R.xml.russian_default_querty5,R.xml.serbian_default_querty33,R.xml.spanish_default_querty15,R.xml.slovak_default_querty28,R.xml.swedish_default_querty30,R.xml.tagalog_default_querty31,R.xml.thai_default_querty35,R.xml.turkish_default_querty37,R.xml.turkishfkey_default_querty42,R.xml.ukrai_default_querty32,R.xml.urdu_default_querty6,R.xml.viet_default_querty40,R.xml.chai1_default_querty36,R.xml.chai2_default_querty38,R.xml.chai3_default_querty44};
      	
   	 /**
   	  * Pressed backgrounds of the five emoji tabs, indexed by tab tag; selector holds the matching
   	  * unpressed ones.
   	  */
   	 private int[] resid={
   			 
   		 R.drawable.emoji_presedtheme0,
  		 R.drawable.flower_presed0,
  		 R.drawable.bell_presed0,
  		 R.drawable.car_presed0,
  		R.drawable.sign_presed0,
  		
  
   		 };
   		 private int[] selector={
   		R.drawable.emoji_unpresedtheme0,
  		 R.drawable.flower_unpresed0,
  		 R.drawable.bell_unpresed0,
  		 R.drawable.car_unpresed0,
  		R.drawable.sign_unpresed0
 
   		 };
   		 
      /**
       * The themed key drawables in this group are indexed alike, seven entries each; index 1
       * holds the alternate set and the rest reuse the default images.
       */
	// Special key icons, one per theme
      private int[] deleteKeys = { R.drawable.btn_back,R.drawable.btn_back1, R.drawable.btn_back, R.drawable.btn_back,R.drawable.btn_back,R.drawable.btn_back,R.drawable.btn_back };
      private int[] spaceKeys = { R.drawable.btn_space,R.drawable.btn_space1, R.drawable.btn_space,R.drawable.btn_space,R.drawable.btn_space,R.drawable.btn_space,R.drawable.btn_space };
      private int[] enterKeys = { R.drawable.btn_enter,R.drawable.btn_enter1, R.drawable.btn_enter,R.drawable.btn_enter,R.drawable.btn_enter,R.drawable.btn_enter,R.drawable.btn_enter };
      private int[] shiftOffKeys = { R.drawable.btn_shift_off, R.drawable.btn_shift_off1,R.drawable.btn_shift_off,R.drawable.btn_shift_off,R.drawable.btn_shift_off,R.drawable.btn_shift_off,R.drawable.btn_shift_off };
      private int[] shiftOnKeys = { R.drawable.btn_shift_on, R.drawable.btn_shift_on1,R.drawable.btn_shift_on,R.drawable.btn_shift_on,R.drawable.btn_shift_on,R.drawable.btn_shift_on,R.drawable.btn_shift_on };
  	/**
  	 * Set in initArrayList; playKeyClick plays the click sounds through it.
  	 */
  	private AudioManager mAudioManager;
  	private VoiceRecognitionTrigger mVoiceRecognitionTrigger;
  	
  	
  	private boolean isEmailAddress=false;
  	 private Map<Keyboard.Key, View> mMiniKeyboardCache;
  	
		/**
		 * Obtained in initArrayList; vibrate uses it only when mKeypressVibrationDuration is zero
		 * or more.
		 */
		private VibratorCompatWrapper mVibrator;
  	
  	ArrayList<Integer> listinputs=new ArrayList<Integer>();
  	/**
  	 * Set to whether the editor is fullscreen when a field asks for auto-complete.
  	 */
  	private boolean mCompletionOn;
  	 private CompletionInfo[] mCompletions;
  	 
  	/**
  	 * Set by the first delete after typing, which saves shakeWord; later deletes then leave
  	 * shakeWord alone until a typed character clears this flag.
  	 */
  	boolean shakeventflg=false;
  	/**
  	 * The word before the cursor as built by showhintnewkeyboard. myAsyncTask reads it on its
  	 * worker thread, and the suggestion tap handler reads it and then empties it.
  	 */
  	String word="";
  	/**
  	 * Current suggestion list; the worker thread of myAsyncTask replaces it, and the UI thread
  	 * reads it afterwards.
  	 */
  	ArrayList<String> result=null;
  	/**
  	 * A negative value makes vibrate use the keyboard view's haptic feedback instead of the
  	 * vibrator.
  	 */
  	private long mKeypressVibrationDuration=-1L;
  	/**
  	 * True while the options popup, or the emoji grid or layout picker opened from their toggles,
  	 * is shown; OnClickTheme reads it to choose between opening and closing.
  	 */
  	boolean setClick=false;
  	
  	// Toggles between the option layout and the keyboard
  	View.OnClickListener OnClickTheme=new View.OnClickListener()
  	{
  		// A first press, with setClick false, opens the options popup; a second press closes it.
  		// Either way, template insertion, the emoji toggle and Utils.wordExist are reset first.
  		@Override
  		public void onClick(View view)
  		{
  			SimpleIME.templateAdded=false;
  			SimpleIME.this.emojiclick=false;
  			Utils.wordExist=true;
  			if(SimpleIME.this.Text_options_pad.getVisibility()==View.VISIBLE)
  			{
  				SimpleIME.this.Text_options_pad.setVisibility(View.GONE);
  			}
  			SimpleIME.this.Text_options_pad.removeAllViews();
  			if(!SimpleIME.this.setClick)
  			{
  				SimpleIME.this.addoptionLayout();
  				SimpleIME.this.setClick=true;
  				SimpleIME.this.isPopupOpen=true;
  			}
  			else
  			{
  				// The editor layout from the popup's edit button takes the place of the letter
  				// layout, so closing from there rebuilds the letter layout for the current mode
  				// and language and gives its special keys the themed icons again.
  				if(Utils.editorisOpen)
  				{
  					SimpleIME.this.SelectQuery();
  					for(Keyboard.Key k : SimpleIME.this.keyboard.getKeys())
  					{
  						switch(k.codes[0])
  						{
  							case -978903:
  								k.icon=SimpleIME.this.shiftOffDrawable;
  								continue;
  							case -2264:
  								k.icon=SimpleIME.this.deleteDrawable;
  								continue;
  							case Keyboard.KEYCODE_DELETE:
  								k.icon=SimpleIME.this.deleteDrawable;
  								continue;
  							case Keyboard.KEYCODE_DONE:
  								k.icon=SimpleIME.this.enterDrawable;
  								continue;
  							case Keyboard.KEYCODE_SHIFT:
  								k.icon=SimpleIME.this.shiftOffDrawable;
  								continue;
  							case 32:
  								k.icon=SimpleIME.this.spaceDrawable;
  								continue;
  							default:
  								continue;
  						}
  					}
  					// Only fields whose enter key is not an editor action get the automatic shift
  					// at the start of empty text.
  					switch(SimpleIME.this.getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION))
  					{
  						case EditorInfo.IME_ACTION_GO:
  						case EditorInfo.IME_ACTION_SEARCH:
  						case EditorInfo.IME_ACTION_SEND:
  						case EditorInfo.IME_ACTION_NEXT:
  						case EditorInfo.IME_ACTION_DONE:
  							break;
  						default:
  							try
  							{
  								// charAt throws when nothing precedes the cursor, and the catch
  								// serves as the empty-field test; a null return from the
  								// connection lands there too.
  								SimpleIME.this.getCurrentInputConnection().getTextBeforeCursor(1,0).charAt(0);
  								break;
  							}
  							catch(Exception e)
  							{
  								// Nothing before the cursor: press shift through onKey
  								if(Utils.isCapsOn && SimpleIME.this.tmpShowSuggestion)
  								{
  									SimpleIME.this.capsonoffflg=false;
  									SimpleIME.this.caps=false;
  									// caps was just set false, so the shift toggle in onKey lands
  									// on true: the shifted layout loads and capsonoffflg becomes
  									// false, meaning the next capital releases shift.
  									SimpleIME.this.onKey(Keyboard.KEYCODE_SHIFT,new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1});
  								}
  								break;
  							}
  					}
  					// The keyboard is set here as well, because with no shift step the letter
  					// layout built by SelectQuery is not yet on the view.
  					SimpleIME.this.kv.setKeyboard(SimpleIME.this.keyboard);
  					SimpleIME.this.kv.setAnimation(AnimationUtils.loadAnimation(SimpleIME.this.getApplicationContext(),R.anim.fadein));
  				}
  				// Closing also hides the language panel and the emoji grid, since any of them may
  				// be up when the theme button is pressed again.
  				SimpleIME.this.setClick=false;
  				SimpleIME.this.optionMenus.setVisibility(View.GONE);
  				SimpleIME.this.optionMenus.removeAllViews();
  				SimpleIME.this.keyboardly.setVisibility(View.GONE);
  				SimpleIME.this.kv.setAnimation(AnimationUtils.loadAnimation(SimpleIME.this.getApplicationContext(),R.anim.fadein));
  				SimpleIME.this.kv.setVisibility(View.VISIBLE);
  				SimpleIME.this.r2.removeView(SimpleIME.this.emojigrid);
  				SimpleIME.this.headertext.setVisibility(View.GONE);
  			}
  		}
  	};

	

	/**
	 * Unshifted layouts for mode 1, indexed like defaultquerty.
	 */
	int[] default3keyquerty = new int[] { R.xml.eng_default_querty3key0,
			R.xml.eng_default_querty3key1, R.xml.eng_default_querty3key2,
			R.xml.arabic_default_querty3key7, R.xml.bulgarian_default_querty3key4,
			R.xml.catalan_default_querty3key12, R.xml.croatian_default_querty3key17,
			R.xml.czech_default_querty3key41, R.xml.danish_default_querty3key13,
			R.xml.dutch_default_querty3key23, R.xml.dutch1_default_querty3key43,
			R.xml.french_default_querty3key16, R.xml.finnish_default_querty3key29,
			R.xml.georgian_default_querty10,
			R.xml.german_default_querty3key14, R.xml.greek_default_querty3key3,
			R.xml.hebrew_default_querty3key9, R.xml.hindi_default_querty3key8,
			R.xml.hun_default_querty3key21, R.xml.indonesian_default_querty3key18,
			R.xml.italian_default_querty3key19, R.xml.japanese_default_querty3key39,
			R.xml.korean_default_querty3key11, R.xml.korean1_default_querty3key45,
			R.xml.lithu_default_querty3key20, R.xml.malay_default_querty3key22,
			R.xml.norwe_default_querty3key24, R.xml.persian_default_querty3key34,
			R.xml.polish_default_querty3key25, R.xml.portug_default_querty3key26,
			R.xml.roman_default_querty3key27, R.xml.russian_default_querty3key5,
			R.xml.serbian_default_querty3key33, R.xml.spanish_default_querty3key15,
			R.xml.slovak_default_querty3key28, R.xml.swedish_default_querty3key30,
			R.xml.tagalog_default_querty3key31, R.xml.thai_default_querty3key35,
			R.xml.turkish_default_querty3key37, R.xml.turkishfkey_default_querty3key42,
			R.xml.ukrai_default_querty3key32, R.xml.urdu_default_querty3key6,
			R.xml.viet_default_querty3key40, R.xml.chai1_default_querty3key36,
			R.xml.chai2_default_querty3key38, R.xml.chai3_default_querty3key44 };

	/**
	 * Unshifted layouts for mode 2; only the first entry differs from defaultquerty.
	 */
	int[] layout3simple = new int[] { R.xml.eng_gap_default_querty,
			R.xml.eng_default_querty1, R.xml.eng_default_querty2,
			R.xml.arabic_default_querty7, R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12, R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41, R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23, R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16, R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10, R.xml.german_default_querty14,
			R.xml.greek_default_querty3, R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8, R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18, R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39, R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45, R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22, R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34, R.xml.polish_default_querty25,
			R.xml.portug_default_querty26, R.xml.roman_default_querty27,
			R.xml.russian_default_querty5, R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15, R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30, R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35, R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42, R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6, R.xml.viet_default_querty40,
			R.xml.chai1_default_querty36, R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44 };

	/**
	 * One-shot shift layouts for mode 2.
	 */
	int[] capslayout3 = new int[] { R.xml.caps_eng_gap_default_querty,
			R.xml.caps_eng_default_querty1, R.xml.caps_eng_default_querty2,
			R.xml.caps_arabic_default_querty7, R.xml.caps_bulgarian_default_querty4,
			R.xml.caps_catalan_default_querty12, R.xml.caps_croatian_default_querty17,
			R.xml.caps_czech_default_querty41, R.xml.caps_danish_default_querty13,
			R.xml.caps_dutch_default_querty23, R.xml.caps_dutch1_default_querty43,
			R.xml.caps_french_default_querty16, R.xml.caps_finnish_default_querty29,
			R.xml.caps_georgian_default_querty10, R.xml.caps_german_default_querty14,
			R.xml.caps_greek_default_querty3, R.xml.caps_hebrew_default_querty9,
			R.xml.caps_hindi_default_querty8, R.xml.caps_hun_default_querty21,
			R.xml.caps_indonesian_default_querty18, R.xml.caps_italian_default_querty19,
			R.xml.caps_japanese_default_querty39, R.xml.caps_korean_default_querty11,
			R.xml.caps_korean1_default_querty45, R.xml.caps_lithu_default_querty20,
			R.xml.caps_malay_default_querty22, R.xml.caps_norwe_default_querty24,
			R.xml.caps_persian_default_querty34, R.xml.caps_polish_default_querty25,
			R.xml.caps_portug_default_querty26, R.xml.caps_roman_default_querty27,
			R.xml.caps_russian_default_querty5, R.xml.caps_serbian_default_querty33,
			R.xml.caps_spanish_default_querty15, R.xml.caps_slovak_default_querty28,
			R.xml.caps_swedish_default_querty30, R.xml.caps_tagalog_default_querty31,
			R.xml.caps_thai_default_querty35, R.xml.caps_turkish_default_querty37,
			R.xml.caps_turkishfkey_default_querty42, R.xml.caps_ukrai_default_querty32,
			R.xml.caps_urdu_default_querty6, R.xml.caps_viet_default_querty40,
			R.xml.caps_chai1_default_querty36, R.xml.caps_chai2_default_querty38,
			R.xml.caps_chai3_default_querty44 };

	/**
	 * Caps-lock layouts for mode 2.
	 */
	int[] capsonlayout3 = new int[] {
			R.xml.capson_eng_gap_default_querty,
			R.xml.capson_eng_default_querty1, R.xml.capson_eng_default_querty2,
			R.xml.capson_arabic_default_querty7, R.xml.capson_bulgarian_default_querty4,
			R.xml.capson_catalan_default_querty12, R.xml.capson_croatian_default_querty17,
			R.xml.capson_czech_default_querty41, R.xml.capson_danish_default_querty13,
			R.xml.capson_dutch_default_querty23, R.xml.capson_dutch1_default_querty43,
			R.xml.capson_french_default_querty16, R.xml.capson_finnish_default_querty29,
			R.xml.capson_georgian_default_querty10, R.xml.capson_german_default_querty14,
			R.xml.capson_greek_default_querty3, R.xml.capson_hebrew_default_querty9,
			R.xml.capson_hindi_default_querty8, R.xml.capson_hun_default_querty21,
			R.xml.capson_indonesian_default_querty18, R.xml.capson_italian_default_querty19,
			R.xml.capson_japanese_default_querty39, R.xml.capson_korean_default_querty11,
			R.xml.capson_korean1_default_querty45, R.xml.capson_lithu_default_querty20,
			R.xml.capson_malay_default_querty22, R.xml.capson_norwe_default_querty24,
			R.xml.capson_persian_default_querty34, R.xml.capson_polish_default_querty25,
			R.xml.capson_portug_default_querty26, R.xml.capson_roman_default_querty27,
			R.xml.capson_russian_default_querty5, R.xml.capson_serbian_default_querty33,
			R.xml.capson_spanish_default_querty15, R.xml.capson_slovak_default_querty28,
			R.xml.capson_swedish_default_querty30, R.xml.capson_tagalog_default_querty31,
			R.xml.capson_thai_default_querty35, R.xml.capson_turkish_default_querty37,
			R.xml.capson_turkishfkey_default_querty42, R.xml.capson_ukrai_default_querty32,
			R.xml.capson_urdu_default_querty6, R.xml.capson_viet_default_querty40,
			R.xml.capson_chai1_default_querty36, R.xml.capson_chai2_default_querty38,
			R.xml.capson_chai3_default_querty44 };

	/**
	 * Unshifted layouts for mode 3; only the first entry differs from defaultquerty.
	 */
	int[] layout4simple = new int[] { R.xml.eng_right_default_querty,
			R.xml.eng_default_querty1, R.xml.eng_default_querty2,
			R.xml.arabic_default_querty7, R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12, R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41, R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23, R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16, R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10, R.xml.german_default_querty14,
			R.xml.greek_default_querty3, R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8, R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18, R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39, R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45, R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22, R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34, R.xml.polish_default_querty25,
			R.xml.portug_default_querty26, R.xml.roman_default_querty27,
			R.xml.russian_default_querty5, R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15, R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30, R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35, R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42, R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6, R.xml.viet_default_querty40,
			R.xml.chai1_default_querty36, R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44 };

	/**
	 * One-shot shift layouts for mode 3.
	 */
	int[] capslayout4 = new int[] { R.xml.caps_eng_right_default_querty,
			R.xml.caps_eng_default_querty1, R.xml.caps_eng_default_querty2,
			R.xml.caps_arabic_default_querty7, R.xml.caps_bulgarian_default_querty4,
			R.xml.caps_catalan_default_querty12,R.xml.caps_croatian_default_querty17,R.xml.caps_czech_default_querty41,
			R.xml.caps_danish_default_querty13, R.xml.caps_dutch_default_querty23,R.xml.caps_dutch1_default_querty43,
			R.xml.caps_french_default_querty16,R.xml.caps_finnish_default_querty29, R.xml.caps_georgian_default_querty10, 
			R.xml.caps_german_default_querty14,R.xml.caps_greek_default_querty3, R.xml.caps_hebrew_default_querty9, 
			R.xml.caps_hindi_default_querty8,R.xml.caps_hun_default_querty21,R.xml.caps_indonesian_default_querty18,
			R.xml.caps_italian_default_querty19,R.xml.caps_japanese_default_querty39,R.xml.caps_korean_default_querty11,
			R.xml.caps_korean1_default_querty45,R.xml.caps_lithu_default_querty20,R.xml.caps_malay_default_querty22, 
			R.xml.caps_norwe_default_querty24,R.xml.caps_persian_default_querty34,R.xml.caps_polish_default_querty25, 
			R.xml.caps_portug_default_querty26,R.xml.caps_roman_default_querty27,R.xml.caps_russian_default_querty5,
			R.xml.caps_serbian_default_querty33,R.xml.caps_spanish_default_querty15,R.xml.caps_slovak_default_querty28,
			R.xml.caps_swedish_default_querty30,R.xml.caps_tagalog_default_querty31,R.xml.caps_thai_default_querty35,
			R.xml.caps_turkish_default_querty37,R.xml.caps_turkishfkey_default_querty42,R.xml.caps_ukrai_default_querty32, 
			R.xml.caps_urdu_default_querty6,R.xml.caps_viet_default_querty40,R.xml.caps_chai1_default_querty36,
			R.xml.caps_chai2_default_querty38,R.xml.caps_chai3_default_querty44 };

	/**
	 * Caps-lock layouts for mode 3.
	 */
	int[] capsonlayout4 = new int[] {
			R.xml.capson_eng_right_default_querty,R.xml.capson_eng_default_querty1,
			R.xml.capson_eng_default_querty2,R.xml.capson_arabic_default_querty7,
			R.xml.capson_bulgarian_default_querty4,R.xml.capson_catalan_default_querty12,
			R.xml.capson_croatian_default_querty17,R.xml.capson_czech_default_querty41,
			R.xml.capson_danish_default_querty13, R.xml.capson_dutch_default_querty23,
			R.xml.capson_dutch1_default_querty43,R.xml.capson_french_default_querty16,
			R.xml.capson_finnish_default_querty29,R.xml.capson_georgian_default_querty10,
			R.xml.capson_german_default_querty14,R.xml.capson_greek_default_querty3,
			R.xml.capson_hebrew_default_querty9,R.xml.capson_hindi_default_querty8,
			R.xml.capson_hun_default_querty21,R.xml.capson_indonesian_default_querty18,
			R.xml.capson_italian_default_querty19,R.xml.capson_japanese_default_querty39,
			R.xml.capson_korean_default_querty11,R.xml.capson_korean1_default_querty45,
			R.xml.capson_lithu_default_querty20,R.xml.capson_malay_default_querty22, 
			R.xml.capson_norwe_default_querty24,R.xml.capson_persian_default_querty34,
			R.xml.capson_polish_default_querty25,R.xml.capson_portug_default_querty26,
			R.xml.capson_roman_default_querty27,R.xml.capson_russian_default_querty5,
			R.xml.capson_serbian_default_querty33,R.xml.capson_spanish_default_querty15,
			R.xml.capson_slovak_default_querty28,R.xml.capson_swedish_default_querty30,
			R.xml.capson_tagalog_default_querty31,R.xml.capson_thai_default_querty35,
			R.xml.capson_turkish_default_querty37,R.xml.capson_turkishfkey_default_querty42,
			R.xml.capson_ukrai_default_querty32,R.xml.capson_urdu_default_querty6,
			R.xml.capson_viet_default_querty40,R.xml.capson_chai1_default_querty36,
			R.xml.capson_chai2_default_querty38,R.xml.capson_chai3_default_querty44 };

	/**
	 * Unshifted layouts for mode 4; only the first entry differs from defaultquerty.
	 */
	int[] layout5simple = new int[] { R.xml.eng_left_default_querty,
			R.xml.eng_default_querty1, R.xml.eng_default_querty2,
			R.xml.arabic_default_querty7, R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12, R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41, R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23, R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16, R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10, R.xml.german_default_querty14,
			R.xml.greek_default_querty3, R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8, R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18, R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39, R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45, R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22, R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34, R.xml.polish_default_querty25,
			R.xml.portug_default_querty26, R.xml.roman_default_querty27,
			R.xml.russian_default_querty5, R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15, R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30, R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35, R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42, R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6, R.xml.viet_default_querty40,
			R.xml.chai1_default_querty36, R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44 };

	/**
	 * One-shot shift layouts for mode 4.
	 */
	int[] capslayout5 = new int[] { R.xml.caps_eng_left_default_querty,
			R.xml.caps_eng_default_querty1, R.xml.caps_eng_default_querty2,
			R.xml.caps_arabic_default_querty7, R.xml.caps_bulgarian_default_querty4,
			R.xml.caps_catalan_default_querty12, R.xml.caps_croatian_default_querty17,
			R.xml.caps_czech_default_querty41, R.xml.caps_danish_default_querty13,
			R.xml.caps_dutch_default_querty23, R.xml.caps_dutch1_default_querty43,
			R.xml.caps_french_default_querty16, R.xml.caps_finnish_default_querty29,
			R.xml.caps_georgian_default_querty10, R.xml.caps_german_default_querty14,
			R.xml.caps_greek_default_querty3, R.xml.caps_hebrew_default_querty9,
			R.xml.caps_hindi_default_querty8, R.xml.caps_hun_default_querty21,
			R.xml.caps_indonesian_default_querty18, R.xml.caps_italian_default_querty19,
			R.xml.caps_japanese_default_querty39, R.xml.caps_korean_default_querty11,
			R.xml.caps_korean1_default_querty45, R.xml.caps_lithu_default_querty20,
			R.xml.caps_malay_default_querty22, R.xml.caps_norwe_default_querty24,
			R.xml.caps_persian_default_querty34, R.xml.caps_polish_default_querty25,
			R.xml.caps_portug_default_querty26, R.xml.caps_roman_default_querty27,
			R.xml.caps_russian_default_querty5, R.xml.caps_serbian_default_querty33,
			R.xml.caps_spanish_default_querty15, R.xml.caps_slovak_default_querty28,
			R.xml.caps_swedish_default_querty30, R.xml.caps_tagalog_default_querty31,
			R.xml.caps_thai_default_querty35, R.xml.caps_turkish_default_querty37,
			R.xml.caps_turkishfkey_default_querty42, R.xml.caps_ukrai_default_querty32,
			R.xml.caps_urdu_default_querty6, R.xml.caps_viet_default_querty40,
			R.xml.caps_chai1_default_querty36, R.xml.caps_chai2_default_querty38,
			R.xml.caps_chai3_default_querty44 };

	/**
	 * Caps-lock layouts for mode 4.
	 */
	int[] capsonlayout5 = new int[] { R.xml.capson_eng_left_default_querty,
			R.xml.capson_eng_default_querty1, R.xml.capson_eng_default_querty2,
			R.xml.capson_arabic_default_querty7, R.xml.capson_bulgarian_default_querty4,
			R.xml.capson_catalan_default_querty12, R.xml.capson_croatian_default_querty17,
			R.xml.capson_czech_default_querty41, R.xml.capson_danish_default_querty13,
			R.xml.capson_dutch_default_querty23, R.xml.capson_dutch1_default_querty43,
			R.xml.capson_french_default_querty16, R.xml.capson_finnish_default_querty29,
			R.xml.capson_georgian_default_querty10, R.xml.capson_german_default_querty14,
			R.xml.capson_greek_default_querty3, R.xml.capson_hebrew_default_querty9,
			R.xml.capson_hindi_default_querty8, R.xml.capson_hun_default_querty21,
			R.xml.capson_indonesian_default_querty18, R.xml.capson_italian_default_querty19,
			R.xml.capson_japanese_default_querty39, R.xml.capson_korean_default_querty11,
			R.xml.capson_korean1_default_querty45, R.xml.capson_lithu_default_querty20,
			R.xml.capson_malay_default_querty22, R.xml.capson_norwe_default_querty24,
			R.xml.capson_persian_default_querty34, R.xml.capson_polish_default_querty25,
			R.xml.capson_portug_default_querty26, R.xml.capson_roman_default_querty27,
			R.xml.capson_russian_default_querty5, R.xml.capson_serbian_default_querty33,
			R.xml.capson_spanish_default_querty15, R.xml.capson_slovak_default_querty28,
			R.xml.capson_swedish_default_querty30, R.xml.capson_tagalog_default_querty31,
			R.xml.capson_thai_default_querty35, R.xml.capson_turkish_default_querty37,
			R.xml.capson_turkishfkey_default_querty42, R.xml.capson_ukrai_default_querty32,
			R.xml.capson_urdu_default_querty6, R.xml.capson_viet_default_querty40,
			R.xml.capson_chai1_default_querty36, R.xml.capson_chai2_default_querty38,
			R.xml.capson_chai3_default_querty44 };
	
	/**
	 * The text a shake puts back: the typed word after a suggestion is taken, or all the text
	 * before the cursor saved by the first delete. It is emptied when a hardware key is released,
	 * when the keyboard is closed, or when a shake uses it.
	 */
	String  shakeWord ="";

	// Replaces the word being typed with the tapped suggestion, or adds the typed word to the dictionary
	AdapterView.OnItemClickListener SuggectionItemClickEvent = new AdapterView.OnItemClickListener() {
		// Taps on the strip act only while a word is being typed. A plain suggestion replaces that
		// word. Tapping the quoted echo of the word, tapping Touch to add, or tapping the word
		// itself when the list holds Touch to add saves the word in lower case to
		// Utils.SuggestionWords and types a space.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			isSwiped = false;
			wordscomesfromdelete = false;
			String item = (String) parent.getItemAtPosition(position);
			if (!word.equals("")) {
				// The typed word is kept so that a shake can put it back.
				shakeWord = word;
				// The test is false only for Touch to add and for items that both start and end
				// with a double quote, such as the quoted echo myAsyncTask puts first.
				if (!item.equals("Touch to add")
						&& (!item.startsWith("\"") || !item.endsWith("\""))) {
					if (result.contains("Touch to add")) {
						if (!Utils.SuggestionWords.contains(word.toLowerCase())) {
							Utils.SuggestionWords.add(word.toLowerCase());
						}
						Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
						getCurrentInputConnection().commitText(" ", 1);
						word = "";
					} else {
						// Rebuilds the field from the text before the cursor, with the last word
						// swapped for the suggestion. For example, "hello wor" plus "world" gives
						// "hello world ".
						// An editor without extracted text gives null; the text before the cursor
						// stands in for it.
						ExtractedText extracted = getCurrentInputConnection()
								.getExtractedText(new ExtractedTextRequest(), 0);
						CharSequence alltextdata = extracted != null ? extracted.text
								: getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
						CharSequence beforecusordata;
						// A field with no space holds one word, so only the suggestion and a space
						// are written.
						if (alltextdata.toString().contains(" ")) {
							beforecusordata = getCurrentInputConnection()
									.getTextBeforeCursor(Integer.MAX_VALUE, 0);
							suggestedWord = "" + beforecusordata;
						} else {
							beforecusordata = "";
						}
						String s = "" + beforecusordata;
						// Deletes as many characters before the cursor as the field text holds,
						// which clears the field when the cursor is at its end.
						getCurrentInputConnection().deleteSurroundingText(
								alltextdata.toString().length(), 0);
						String finaldata;
						if (beforecusordata.toString().contains(" ")) {
							int len = beforecusordata.toString().lastIndexOf(" ");
							finaldata = beforecusordata.toString().substring(0, len)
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
					Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
					getCurrentInputConnection().commitText(" ", 1);
					word = "";
				}
				// After any tap the strip is emptied and the main menu row is shown again.
				hindLayout.setVisibility(View.GONE);
				result = null;
				result = new ArrayList<String>();
				hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(),
						result, selectedTheme, hlist.getWidth()));
				mainMenu.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * True while the selection toggle holds shift down; home and end then extend the selection
	 * instead of moving the cursor.
	 */
	boolean Toggle_selection = false;

	/**
	 * Each construction overwrites the static ims with this instance.
	 */
	public SimpleIME() {
		ims = this;
	}

	/**
	 * Registers a listener so that isvoicebutshow is recomputed whenever the voice input service
	 * changes its enabled state.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("InputMethodServiceSimpleIME", "#onCreate");
		mVoiceRecognitionTrigger = new  VoiceRecognitionTrigger(this);
	    mVoiceRecognitionTrigger.register(new VoiceRecognitionTrigger.Listener() {
	      @Override
	      public void onVoiceImeEnabledStatusChange() {
	        updateVoiceImeStatus();
	      }
	    });
	}

	/**
	 * Sets isvoicebutshow from whether voice recognition is installed and shows a toast when it is
	 * not; onStartInputView calls it at every start, so the toast can appear again and again.
	 */
	private void updateVoiceImeStatus() {
	    if (mVoiceRecognitionTrigger.isInstalled()) {
	    	isvoicebutshow = true;
	    	mVoiceRecognitionTrigger.isEnabled();
	    } else {
	    	Toast.makeText(getApplicationContext(), "Please download google voice typing", Toast.LENGTH_LONG).show();
	    	isvoicebutshow = false;
	    }
	  }

	  /**
	   * Gets the language used for voice input.
	   *
	   * @return Language of the current IME service.
	   */
	  private String getImeLanguage() {
	    // Fixed language tag handed to voice recognition, whatever Utils.CurrentLang is.
	    return "en-US";
	  }

	/**
	 * Builds the whole keyboard view from scratch: it resets panel and template state, sizes the
	 * keyboard, builds the letter layout for the saved mode and language, tints the special-key
	 * drawables for the saved theme, inflates that theme's layout and wires its buttons.
	 * onStartInputView calls it at each start, so each session begins with fresh views and no
	 * panel open.
	 */
	@Override
	public View onCreateInputView() {
		tempTemplateList = null;
		tempTemplateList = new ArrayList<String>();
		tempPreviceDontShow = true;
		templateAdded = false;
		isEmailAddress = false;
		emailbox = false;
		// The height must be known before any MyKeyBoard is built; this call also sets
		// tmpShowSuggestion back to true.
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
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
		}
		// The keyboard is built before the theme views exist; it is attached to kv after the
		// inflate below.
		SelectQuery();
		// The theme number indexes the seven-entry key icon arrays, so it must stay within 0 to 6
		// for these lookups.
		int themeNo = prefs.getInt("theme_no", 0);//Default Theme
		Utils.setStaticVariables(getApplicationContext());
		selectedTheme = themeNo;
		Utils.selectedThemeNo = themeNo;

		// The five icons are loaded once per inflate and assigned by reference to keys in every
		// icon loop below.
		shiftOffDrawable = getResources().getDrawable(shiftOffKeys[themeNo]);
		shiftOnDrawable = getResources().getDrawable(shiftOnKeys[themeNo]);
		spaceDrawable = getResources().getDrawable(spaceKeys[themeNo]);
		enterDrawable = getResources().getDrawable(enterKeys[themeNo]);
		deleteDrawable = getResources().getDrawable(deleteKeys[themeNo]);

		// MULTIPLY keeps each icon's shape and alpha and scales its color channels by the theme
		// text color, so white parts take on that color.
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
		// A fresh map on each inflate; the editor keys clear it.
		mMiniKeyboardCache = new HashMap<Keyboard.Key, View>();

		Toggle_selection = false;
		
		Utils.setLangAdapter(this);
		checkflg = false;
		// The seven cases differ only in the layout resource. Each looks up the same view ids and
		// passes its theme number on to allkeyboardclickEvent.
		switch (themeNo) {
		case 0:
			caps = false;
			v = getLayoutInflater().inflate(
					R.layout.mykeyboard, null);
			
			
			 headertext = (LinearLayout) v.findViewById(R.id.rl_headertext);
			 
			 
			rl = (RelativeLayout) v.findViewById(R.id.contents);
			r2 = (RelativeLayout) v
					.findViewById(R.id.contents1);
			kv = (MyKeyboardView) v
					.findViewById(R.id.keyboard);
			keyboardly = (LinearLayout) v
					.findViewById(R.id.keyboardly);
			
			// initArrayList reads the field v, so v must be assigned first.
			initArrayList(v);

			allkeyboardclickEvent(0);
			break;
		case 1:
			caps = false;
			v = getLayoutInflater().inflate(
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
			v = getLayoutInflater().inflate(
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
			v = getLayoutInflater().inflate(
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
			v = getLayoutInflater().inflate(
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
			v = getLayoutInflater().inflate(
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
			v = getLayoutInflater().inflate(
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

		// A custom background image, stored separately for each orientation in the app's files
		// folder, is applied when present; decodeFile returns null for a missing file, and the
		// layout then keeps its own background.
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

		// This loop works on the keyboard built by SelectQuery above.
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
			case -2264:
				k.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DELETE:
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
		// Makes the inflated view reachable through Utils.
		Utils.commonView = v;

		return v;
	}

	/**
	 * Starts each input session. It starts shake listening, inflates a fresh view, fits the layout
	 * and flags to the field's input type, and finally turns shift on when the field is empty. The
	 * view must be rebuilt before the type switch, because the rebuild sets tmpShowSuggestion and
	 * the email flags back to their defaults, which the switch then changes.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onStartInputView(EditorInfo attribute, boolean restarting) { 
	    super.onStartInputView(attribute, restarting);
	    if (mVoiceRecognitionTrigger != null) {
		      mVoiceRecognitionTrigger.onStartInputView();
		    }
	    
	    // Shake detection feeds onShake; a hardware key release, the close button or onDestroy
	    // stops it.
	    if (AccelerometerManager.isSupported(this)) {
			AccelerometerManager.startListening(this);
		}
		
		
		Log.d("main", "start inpitview");
		// Unless isPopup is set, the whole view is rebuilt, which closes any open panel.
		if (!isPopup) {
			setInputView(onCreateInputView());
			isPopup = false;
		}

		emailbox = false;
		isEmailAddress = false;
		
		updateVoiceImeStatus();
		 
		// Variation and class are separate bit fields of inputType, and each mask pulls one of
		// them out.
		int variation = attribute.inputType & EditorInfo.TYPE_MASK_VARIATION;
		switch(attribute.inputType & EditorInfo.TYPE_MASK_CLASS) {
        // Number, date and phone fields all get the numpass layout with suggestions and voice off;
        // only the last constructor argument differs for dates.
        case EditorInfo.TYPE_CLASS_NUMBER:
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
			// The email layout is used only for language 0 and is indexed by layout mode, not by
			// language; other languages keep the letter layout with suggestions off.
			if (variation == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
				tmpShowSuggestion = false;
				isvoicebutshow = false;
				if (Utils.CurrentLang == 0) {
					isEmailAddress = true;
					emailbox = true;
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
			
			// Clearing isEmailAddress here means later shift presses load the normal layouts
			// instead of the email ones.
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
				
				// Completions are on only when the editor is fullscreen.
				mCompletionOn = isFullscreenMode();
			}
			// A private IME option, either the package-scoped noMicrophoneKey or the short nm,
			// hides the voice button.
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

		// For English layouts the flag that follows the shifted state starts cleared.
		if (Utils.isEnglishCharacter()) { 
			Utils.tmpdeletefalg = false;
		}


		
		
		// The same empty-field shift as in OnClickTheme, applied to each new session.
		int options = getCurrentInputEditorInfo().imeOptions;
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
				char tmp = getCurrentInputConnection().getTextBeforeCursor(1,
						0).charAt(0);
			} catch (Exception e) {
				// No text before the cursor: switch caps off
				if (Utils.isCapsOn && tmpShowSuggestion) {
					capsonoffflg = false;
					caps = false;
					int arr[] = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,-1 };
					onKey(Keyboard.KEYCODE_SHIFT, arr);

				}
			}
	    break;
	    }

		
		
		
		
		// The type switch may have swapped the keyboard, so the themed icons are applied again.
		commonkeyTask();
	}

	/**
	 * Applies the background image again each time the system asks whether to show the view, so an
	 * image saved, or an orientation change, since the inflate takes effect without a new view.
	 */
	@Override
	public boolean onEvaluateInputViewShown() {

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

    /**
     * Handles each key from the view and also presses made by this class itself, which call it
     * with KEYCODE_SHIFT, -2830, -5000 and similar codes. Negative codes are commands; any other
     * code is typed as one char. Shift cases go through onKey again, so each sets caps and
     * capsonoffflg before that call, since the toggle there depends on them.
     */
    @Override
    @SuppressLint("NewApi")
    public void onKey(int primaryCode, int[] keyCodes) {
        // The raw code is saved before any early return, so Utils always holds the last key
        // pressed.
        Utils.fisrtCharCode = primaryCode;
        InputConnection ic = getCurrentInputConnection();
        // Any key closes the emoji grid and its header and shows the keys again.
        setClick = false;
        r2.removeView(emojigrid);
        kv.setVisibility(View.VISIBLE);
        if (headertext.getVisibility() == View.VISIBLE) {
            headertext.setVisibility(View.GONE);
        }
        // a pending delete flag swallows this key press; a delete that empties the field does
        // not set it, so the next key types its letter
        if (Utils.deleteFlg) {
            kv.invalidateAllKeys();
            Utils.deleteFlg = false;
            return;
        }
        switch (primaryCode) {
            // Deletes one char, or a whole emoji, before the cursor through the connection; on an
            // empty field nothing is removed.
            case Keyboard.KEYCODE_DELETE:
                Utils.wordExist = true;
                // A hidden main menu means the suggestion strip is showing, so a delete closes the
                // strip.
                if (mainMenu.getVisibility() == View.GONE) {
                    hindLayout.setVisibility(View.GONE);
                    result = null;
                    result = new ArrayList<String>();
                    hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, selectedTheme,
                            hlist.getWidth()));
                    mainMenu.setVisibility(View.VISIBLE);
                }
                isSwiped = false;
                if (!isSwiped) {
                    try {
                        // A null extracted text ends in the catch below, which only logs; an empty
                        // field skips the block.
                        CharSequence textdata11 = ic.getExtractedText(new ExtractedTextRequest(), 0).text;
                        if (textdata11.toString().length() >= 1) {
                            char deletedChar = ic.getTextBeforeCursor(1, 0).charAt(0);
                            // The whole text before the cursor is saved once per run of deletes,
                            // for a shake to put back.
                            if (!shakeventflg) {
                                wordscomesfromdelete = true;
                                shakeWord = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0)
                                        .toString();
                                shakeventflg = true;
                            }
                            if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE && templateString.length() > 0) {
                                lvTemplate.setVisibility(View.VISIBLE);
                                templateLayout.setVisibility(View.GONE);
                                // The deleted character, the last one typed, is removed from the
                                // template filter string, and the list is filtered again with the
                                // result.
                                templateString = templateString.substring(0, templateString.length() - 1);
                                templateAdapter.getFilter().filter(templateString);
                            }

                            // Letters, control chars, digits and a lone high surrogate fall
                            // through to a one-char delete. A low surrogate counts as defined, so
                            // for an emoji such as U+1F600, stored as D83D DE00, the check below
                            // finds D83D two chars back and deletes both.
                            if (Character.isLetter(deletedChar)) {
                                Log.d("main", "isLetter");
                            } else if (Character.isISOControl(deletedChar)) {
                                Log.d("main", "isIsoCHar");
                            } else if (Character.isDigit(deletedChar)) {
                                Log.d("main", "isDigit");
                            } else if (Character.isHighSurrogate(deletedChar)) {
                                Log.d("main", "isHigh Surrigate");
                            } else if (Character.isDefined(deletedChar)) {
                                Log.d("main", "isDefined");
                                // U+FE0F asks for the emoji form of the character or pair before
                                // it, and goes with it.
                                if (deletedChar == '\uFE0F') {
                                    // Example: with a, U+2764, U+FE0F before the cursor, the third
                                    // char back is no high surrogate, so two chars go; a surrogate
                                    // pair followed by U+FE0F takes three.
                                    CharSequence before = ic.getTextBeforeCursor(3, 0);
                                    ic.deleteSurroundingText(before.length() == 3 && Character.isHighSurrogate(before.charAt(0)) ? 3 : 2, 0);
                                    // break leaves the delete case, so the shift check below runs
                                    // only after a one-char delete.
                                    break;
                                }
                                if (Character.isHighSurrogate(ic.getTextBeforeCursor(2, 0).charAt(0))) {
                                    Log.d("main", "isEmoji");
                                    ic.deleteSurroundingText(2, 0);
                                    break;
                                }
                            }
                            ic.deleteSurroundingText(1, 0);
                            // For fields without an editor action, a delete can bring back the
                            // start-of-field shift.
                            switch (getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION
                                    | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                                case EditorInfo.IME_ACTION_GO :
                                    break;
                                case EditorInfo.IME_ACTION_NEXT :
                                    break;
                                case EditorInfo.IME_ACTION_SEARCH :
                                    break;
                                case EditorInfo.IME_ACTION_SEND :
                                    break;
                                case EditorInfo.IME_ACTION_DONE :
                                    break;
                                case EditorInfo.IME_ACTION_NONE :
                                default :
                                    // Skipped under caps lock and on symbol or number layouts;
                                    // deleteText shifts only when the field is now empty.
                                    if (!newcapital) {
                                        if (!checkflg && Utils.isCapsOn) {
                                            CharSequence textdata = ic.getExtractedText(new ExtractedTextRequest(), 0).text;
                                            deleteText(textdata.toString(),deletedChar);
                                        }
                                    }

                                    break;
                            }
                        }
                    } catch (Exception ex) {
                        Log.d("main", "Exception deleting no char " + ex);
                    }
                } else {
                    getCurrentInputConnection().deleteSurroundingText(suggestedWord.length() + 1, 0);
                    isSwiped = false;
                    hlist.setAdapter(new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1));
                }
                break;
            // With automatic capitals on, each press toggles a one-shot shift: caps going from
            // false to true loads the shifted layout with capsonoffflg false, so the next capital
            // releases it; true to false loads the plain layout. With automatic capitals off,
            // shiftonoffbtn toggles caps lock through CapsOn instead.
            case Keyboard.KEYCODE_SHIFT:
                Utils.wordExist = true;
                if (Utils.isCapsOn) {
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
                    // English layouts also mark the view itself shifted, and tmpdeletefalg follows
                    // caps.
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
                } else {
                    if (shiftonoffbtn) {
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
                    } else {
                        shiftonoffbtn = true;
                        // CapsOn clears caps, so caps is set true after it.
                        CapsOn();
                        if (Utils.isEnglishCharacter()) {
                            Utils.tmpdeletefalg = true;
                            kv.setShifted(true);
                        }
                        caps = true;
                        capsonoffflg = true;
                        newcapital = true;
                        kv.invalidate();
                    }
                }
                break;
            // Runs the field's editor action; fields without one get an enter key instead.
            case Keyboard.KEYCODE_DONE:
                Utils.wordExist = true;
                if (mainMenu.getVisibility() == View.GONE) {
                    hindLayout.setVisibility(View.GONE);
                    result = null;
                    result = new ArrayList<String>();
                    hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, selectedTheme,
                            hlist.getWidth()));
                    mainMenu.setVisibility(View.VISIBLE);
                }
                switch (getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                    case EditorInfo.IME_ACTION_GO :
                        // While the search screen is open, Go closes it and opens a browser view
                        // of a web search for the field text, encoded with Uri.encode.
                        if (Utils.isSearchOpen) {
                            if (SearchActivity.SearchAct != null)
                                SearchActivity.SearchAct.finish();
                            String url = "http://www.google.co.in/search?hl=en&ie=UTF-8&q=" + Uri.encode(getCurrentInputConnection()
                                    .getExtractedText(new ExtractedTextRequest(), 0).text.toString());
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } else {
                            ic.performEditorAction(EditorInfo.IME_ACTION_GO);
                        }
                        break;
                    case EditorInfo.IME_ACTION_NEXT :
                        ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                        break;
                    case EditorInfo.IME_ACTION_SEARCH :
                        ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                        break;
                    case EditorInfo.IME_ACTION_SEND :
                        ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
                        break;
                    case EditorInfo.IME_ACTION_DONE :
                        ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
                        break;
                    case EditorInfo.IME_ACTION_NONE :
                    default :
                        // Only the ACTION_DOWN event of the enter key is sent.
                        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                        // After a new line, automatic capitals turn shift on for the next letter
                        // unless caps lock is set.
                        if (!newcapital) {
                            if (Utils.isCapsOn) {
                                capsonoffflg = false;
                                caps = true;
                                Utils.tmpdeletefalg = true;
                                word = "";
                                SelectQuertyShiftOn();
                            }
                        }
                        break;
                }
                break;
            // These codes switch to a symbol or number layout. checkflg marks a non-letter layout
            // so that deletes do not shift again, and commonkeyTask puts the themed icons on the
            // new keys.
            case -9789020 :
                Utils.wordExist = true;
                checkflg = true;
                keyboard = new MyKeyBoard(this, R.xml.sym_querty2, keybpardHeight, 1);
                kv.setKeyboard(keyboard);
                commonkeyTask();
                kv.invalidateAllKeys();
                break;

            case -9789001 :
                Utils.wordExist = true;
                checkflg = true;
                keyboard = new MyKeyBoard(this, R.xml.sym_querty2, keybpardHeight, 1);
                kv.setKeyboard(keyboard);
                commonkeyTask();
                kv.invalidateAllKeys();
                break;

            case -99255 :
                Utils.wordExist = true;
                checkflg = true;
                keyboard = new MyKeyBoard(this, R.xml.sym_querty, keybpardHeight, 1);
                kv.setKeyboard(keyboard);
                commonkeyTask();
                kv.invalidateAllKeys();
                break;

            case -97255 :
                Utils.wordExist = true;
                checkflg = true;
                keyboard = new MyKeyBoard(this, R.xml.sym_querty3, keybpardHeight, 1);
                kv.setKeyboard(keyboard);
                commonkeyTask();
                kv.invalidateAllKeys();
                break;

            case -97890 :
                Utils.wordExist = true;
                checkflg = true;
                keyboard = new MyKeyBoard(this, R.xml.sym_querty1, keybpardHeight, 1);
                kv.setKeyboard(keyboard);
                commonkeyTask();
                kv.invalidateAllKeys();
                break;

            case -978901 :
                Utils.wordExist = true;
                checkflg = true;
                keyboard = new MyKeyBoard(this, R.xml.sym_querty, keybpardHeight, 1);
                kv.setKeyboard(keyboard);
                commonkeyTask();
                kv.invalidateAllKeys();
                break;

            case -978902 :
                Utils.wordExist = true;
                checkflg = true;
                keyboard = new MyKeyBoard(this, R.xml.sym_querty1, keybpardHeight, 1);
                kv.setKeyboard(keyboard);
                commonkeyTask();
                kv.invalidateAllKeys();
                break;

            // Caps-lock key: CapsOn clears caps, so caps is set true after it, and newcapital
            // keeps the lock from being released automatically.
            case -978903 :
                Utils.wordExist = true;
                CapsOn();
                caps = true;
                capsonoffflg = true;
                newcapital = true;
                break;

            case -972550 :
                Utils.wordExist = true;
                checkflg = true;
                keyboard = new MyKeyBoard(this, R.xml.sym_querty3, keybpardHeight, 1);
                kv.setKeyboard(keyboard);
                commonkeyTask();
                kv.invalidateAllKeys();
                break;

            // Numeric layout for the current mode; mode 1 has no branch here, so the current
            // keyboard is simply set again.
            case -6003 :
                checkflg = true;
                Utils.wordExist = true;
                if (Utils.flg_lang_change == 0) {
                    keyboard = new MyKeyBoard(this, R.xml.numeric_querty, keybpardHeight, 1);

                } else if (Utils.flg_lang_change == 2) {
                    keyboard = new MyKeyBoard(this, R.xml.layout3_numeric_querty, keybpardHeight, 1);

                } else if (Utils.flg_lang_change == 3) {

                    keyboard = new MyKeyBoard(this, R.xml.right_numeric_querty, keybpardHeight, 1);
                } else if (Utils.flg_lang_change == 4) {

                    keyboard = new MyKeyBoard(this, R.xml.left_numeric_querty, keybpardHeight, 1);
                }
                kv.setKeyboard(keyboard);
                commonkeyTask();
                kv.invalidateAllKeys();
                caps = false;
                break;

            case -6002 :
                Utils.wordExist = true;
                checkflg = true;
                keyboard = new MyKeyBoard(this, R.xml.num_querty, keybpardHeight, 1);
                kv.setKeyboard(keyboard);
                commonkeyTask();
                kv.invalidateAllKeys();
                caps = false;
                break;

            // Shifted numeric layout, with the same mode rule as -6003.
            case -1763 :
                checkflg = true;
                Utils.wordExist = true;

                if (Utils.flg_lang_change == 0) {
                    keyboard = new MyKeyBoard(this, R.xml.numeric_shift_querty, keybpardHeight, 1);

                } else if (Utils.flg_lang_change == 2) {

                    keyboard = new MyKeyBoard(this, R.xml.layout3_numeric_shift_querty, keybpardHeight, 1);
                } else if (Utils.flg_lang_change == 3) {

                    keyboard = new MyKeyBoard(this, R.xml.right_numeric_shift_querty, keybpardHeight, 1);
                } else if (Utils.flg_lang_change == 4) {

                    keyboard = new MyKeyBoard(this, R.xml.left_numeric_shift_querty, keybpardHeight, 1);
                }
                kv.setKeyboard(keyboard);
                commonkeyTask();
                kv.invalidateAllKeys();
                caps = false;
                break;

            case -1762 :
                Utils.wordExist = true;
                checkflg = true;
                keyboard = new MyKeyBoard(this, R.xml.sym_querty, keybpardHeight, 1);
                kv.setKeyboard(keyboard);
                commonkeyTask();
                kv.invalidateAllKeys();
                caps = false;
                break;

            case -5242 : // .com key
                // A pending one-shot shift is released through the shift key first, but this
                // branch is already chosen, so .COM is still typed: caps true and capsonoffflg
                // false give capsonoffflg true, the shift toggle turns caps false, and then .COM
                // is committed.
                if (caps) {
                    if (!capsonoffflg) {
                        capsonoffflg = true;
                        if (Utils.isCapsOn) {
                            onKey(Keyboard.KEYCODE_SHIFT, new int[]{Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                    Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                    Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                    Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT});
                        }
                    }
                    ic.commitText(".COM", 1);
                } else {
                    ic.commitText(".com", 1);
                }
                break;
            case -2250 : // select all
                try {
                    InputConnection mInputConnection = ic;
                    // Selects from 0 to the field length; a null extracted text ends in the empty
                    // catch.
                    ExtractedText extracted = mInputConnection.getExtractedText(new ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR);
                    mInputConnection.setSelection(0, extracted.text.length());
                } catch (Exception ex) {

                }
                break;
            case -2251 : // up pressed

                try {
                    sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);
                } catch (Exception ex) {

                }
                break;
            // Drops the shift and sym meta states left by the selection toggle, selects all
            // through the context menu, then replaces the selection with an empty string.
            case -2252 : // clear all
                try {
                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    ic.performContextMenuAction(android.R.id.selectAll);
                    ic.commitText("", 1);
                } catch (Exception ex) {

                }
                break;
            // Moves left only when text precedes the cursor.
            case -2253 : // left pressed
                try {
                    CharSequence datalen = ic.getTextBeforeCursor(Integer.MAX_VALUE, InputConnection.GET_TEXT_WITH_STYLES).toString();
                    if (datalen.length() > 0) {
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
                    }

                } catch (Exception ex) {

                }
                break;
            // The first press sends only a shift key-down, leaving shift held so that later arrow
            // keys extend a selection; the second press clears the meta state instead of sending a
            // key-up.
            case -2254 : // toggle_selection

                try {
                    if (!Toggle_selection) {
                        Toggle_selection = true;
                        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
                    } else {
                        if (Toggle_selection) {
                            Toggle_selection = false;
                            mMiniKeyboardCache.clear();
                            getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                        }
                    }

                } catch (Exception ex) {

                }
                break;
            // The cursor is at the end when the text before it is as long as the whole field, so
            // right moves only when the two lengths differ.
            case -2255 : // right pressed
                try {
                    CharSequence text_char = ic.getTextBeforeCursor(Integer.MAX_VALUE, InputConnection.GET_TEXT_WITH_STYLES).toString();
                    CharSequence text_datahb = ic.getExtractedText(new ExtractedTextRequest(), 0).text;
                    if (text_char.length() != text_datahb.toString().length()) {
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
                    }
                } catch (Exception ex) {

                }
                break;
            // Leaves the editor keys: hides every panel, rebuilds the letter layout with themed
            // icons, applies the empty-field shift and marks the editor closed.
            case -2256 : // back
                try {
                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    optionMenus.setVisibility(View.GONE);
                    optionMenus.removeAllViews();
                    Text_options_pad.setVisibility(View.GONE);

                    try {
                        if (Text_options_pad != null) {
                            Text_options_pad.removeAllViews();
                        }
                    } catch (Exception ex) {

                    }

                    keyboardly.setVisibility(View.GONE);
                    kv.setVisibility(View.VISIBLE);

                    SelectQuery();
                    for (Keyboard.Key k : keyboard.getKeys()) {
                        switch (k.codes[0]) {
                            case -978903 :
                                k.icon = shiftOffDrawable;
                                break;
                            case Keyboard.KEYCODE_SHIFT :
                                k.icon = shiftOffDrawable;
                                break;
                            case Keyboard.KEYCODE_DONE :
                                k.icon = enterDrawable;
                                break;
                            case Keyboard.KEYCODE_DELETE :
                                k.icon = deleteDrawable;
                                break;
                            case -2264 :
                                k.icon = deleteDrawable;
                                break;
                            case 32 :
                                k.icon = spaceDrawable;
                                break;
                            default :
                                break;
                        }

                    }

                    if (Utils.isEnglishCharacter()) {
                        Utils.tmpdeletefalg = false;
                    }
                    switch (getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                        case EditorInfo.IME_ACTION_GO :
                            break;
                        case EditorInfo.IME_ACTION_NEXT :
                            break;
                        case EditorInfo.IME_ACTION_SEARCH :
                            break;
                        case EditorInfo.IME_ACTION_SEND :
                            break;
                        case EditorInfo.IME_ACTION_DONE :
                            break;
                        case EditorInfo.IME_ACTION_NONE :
                        default :
                            try {
                                char exb = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                            } catch (Exception ex) {
                                if (Utils.isCapsOn && tmpShowSuggestion) {
                                    capsonoffflg = false;
                                    caps = false;
                                    onKey(Keyboard.KEYCODE_SHIFT, new int[]{Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                            Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                            Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                            Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT});
                                }
                            }
                            break;
                    }
                    kv.setKeyboard(keyboard);
                    kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                    Utils.editorisOpen = false;
                    isPopupOpen = false;

                } catch (Exception ex) {

                }
                break;
            // Without a selection in progress the cursor goes to 0; in selection mode the range
            // from the start of the text to the cursor is selected, given as cursor then 0.
            case -2257 : // home
                try {

                    if (!Toggle_selection) {
                        getCurrentInputConnection().setSelection(0, 0);
                    } else {
                        Toggle_selection = true;

                        InputConnection ic_left = getCurrentInputConnection();
                        CharSequence text_dataleft = ic_left.getTextBeforeCursor(Integer.MAX_VALUE, 0);
                        String aftertermlft = text_dataleft.toString();
                        if (aftertermlft.length() > 0) {
                            int cu = aftertermlft.length();
                            getCurrentInputConnection().setSelection(cu, 0);
                        }

                    }
                    mMiniKeyboardCache.clear();
                } catch (Exception ex) {

                }
                break;
            case -2258 : // down pressed
                try {
                    sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);
                } catch (Exception ex) {

                }
                break;
            // Moves the cursor to the end of its line. The text after the cursor, at most 1024
            // chars, is scanned to the first line feed or carriage return, and i plus the length
            // before the cursor is the new offset. Example: ab before and cd, a line feed, ef
            // after give i 2 and offset 4.
            case -2259 : // end pressed
                try {
                    mMiniKeyboardCache.clear();
                    if (!Toggle_selection) {
                        if (getCurrentInputConnection() != null) {
                            CharSequence after = getCurrentInputConnection().getTextAfterCursor(1024, 0);
                            if (!TextUtils.isEmpty(after)) {
                                int N = after.length();
                                int i = 0;
                                // The scan starts at the cursor, so a line break right after it
                                // keeps the cursor where it is.
                                while (i < N) {
                                    char atPlusi = after.charAt(i);
                                    if (atPlusi == 10 || atPlusi == 13) {
                                        break;
                                    }
                                    i++;
                                }
                                if (i > after.length()) {
                                    i = after.length();
                                }
                                try {
                                    CharSequence before = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                                    if (!TextUtils.isEmpty(before)) {
                                        i += before.length();
                                    }
                                    getCurrentInputConnection().setSelection(i, i);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }


                    } else {
                        // In selection mode the selection runs from its current start to the end
                        // of the field.
                        Toggle_selection = true;

                        InputConnection ic_end = getCurrentInputConnection();
                        ExtractedText txt_end = ic_end.getExtractedText(new ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR);
                        int st_sel = txt_end.selectionStart;
                        ic_end.setSelection(st_sel, txt_end.text.length());

                    }
                } catch (Exception ex) {

                }
                break;
            // Copy, cut and paste go through the editor's context menu actions after any held
            // selection shift is dropped.
            case -2260 :// copy

                try {
                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
                } catch (Exception ex) {

                }
                break;
            case -2261 : // cut
                try {
                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
                } catch (Exception ex) {

                }
                break;
            case -2262 : // paste
                try {
                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
                } catch (Exception ex) {

                }
                break;
            // Moves the cursor five chars past the selection start and clears the selection; for
            // example a start of 10 puts the cursor at 15.
            case -2263 :
                try {
                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    InputConnection ci = getCurrentInputConnection();
                    ExtractedText tabet = ci.getExtractedText(new ExtractedTextRequest(), 0);
                    int tabselectionStart = tabet.selectionStart;
                    int available_text = tabet.selectionEnd;
                    int setindexs = tabselectionStart + 5;
                    ci.setSelection(setindexs, setindexs);
                    mMiniKeyboardCache.clear();
                } catch (Exception ex) {

                }
                break;
            // Unlike KEYCODE_DELETE, this delete reaches the editor as a DEL key event, and the
            // editor decides what to remove.
            case -2264 : // delete
                try {
                    if (mainMenu.getVisibility() == View.GONE) {
                        hindLayout.setVisibility(View.GONE);
                        mainMenu.setVisibility(View.VISIBLE);
                    }
                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
                } catch (Exception ex) {

                }
                break;
            // Toggles the emoji grid. Opening closes the template frame and any other panel and
            // shows the header with the tabs and the first tab's grid in place of the keys;
            // closing shows the keys again and, when the editor keys were up, swaps them for the
            // letter layout.
            case -5000 :
                tempPreviceDontShow = true;
                flTemplate.setVisibility(View.GONE);
                templateAdded = false;
                if (!emojiclick) {
                    emojiclick = true;
                    setClick = true;
                    Utils.wordExist = true;
                    if (mainMenu.getVisibility() == View.GONE) {
                        hindLayout.setVisibility(View.GONE);
                        result = null;
                        result = new ArrayList<String>();
                        hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, selectedTheme,
                                hlist.getWidth()));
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
                    // Utils.tmp_flg 0 lets setkeyboardLayoutData show the language panel later.
                    headertext.setVisibility(View.VISIBLE);
                    Utils.tmp_flg = 0;
                    initEmojiAdapter();
                    kv.setVisibility(View.GONE);
                    r2.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            android.R.anim.fade_in));
                    // initEmojiAdapter does not attach the grid, so it is added here.
                    r2.addView(emojigrid);

                } else {
                    if (Text_options_pad.getVisibility() == View.VISIBLE) {
                        Text_options_pad.removeAllViews();
                        Text_options_pad.setVisibility(View.GONE);
                    }
                    emojiclick = false;
                    setClick = false;
                    kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                    if (Utils.editorisOpen) {
                        SelectQuery();
                        for (Keyboard.Key k : keyboard.getKeys()) {
                            switch (k.codes[0]) {
                                case -978903 :
                                    k.icon = shiftOffDrawable;
                                    break;
                                case Keyboard.KEYCODE_SHIFT :
                                    k.icon = shiftOffDrawable;
                                    break;
                                case Keyboard.KEYCODE_DONE :
                                    k.icon = enterDrawable;
                                    break;
                                case Keyboard.KEYCODE_DELETE :
                                    k.icon = deleteDrawable;
                                    break;
                                case -2264 :
                                    k.icon = deleteDrawable;
                                    break;
                                case 32 :
                                    k.icon = spaceDrawable;
                                    break;
                                default :
                                    break;
                            }

                        }
                        kv.setKeyboard(keyboard);
                    }

                }
                break;
            // Code 66 is ignored.
            case 66 :
                break;
            // -2831 and -2830 return to the letter layout of the current mode and language, then
            // restore shift. Caps lock comes back through CapsOn. Otherwise, when the char before
            // the cursor is an upper-case letter and automatic capitals are on, shift is pressed
            // with caps false, so it turns on. With nothing before the cursor, the catch turns
            // shift on unless caps lock is set.
            case -2831 :
                Utils.wordExist = true;
                checkflg = false;
                if (Utils.flg_lang_change == 0) {
                    keyboard = new MyKeyBoard(this, defaultquerty[Utils.CurrentLang], keybpardHeight, 0);

                } else if (Utils.flg_lang_change == 1) {

                    keyboard = new MyKeyBoard(this, default3keyquerty[Utils.CurrentLang], keybpardHeight, 0);
                } else if (Utils.flg_lang_change == 2) {
                    keyboard = new MyKeyBoard(this, layout3simple[Utils.CurrentLang], keybpardHeight, 0);

                } else if (Utils.flg_lang_change == 3) {
                    keyboard = new MyKeyBoard(this, layout4simple[Utils.CurrentLang], keybpardHeight, 0);
                } else if (Utils.flg_lang_change == 4) {
                    keyboard = new MyKeyBoard(this, layout5simple[Utils.CurrentLang], keybpardHeight, 0);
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

                    char exb = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);

                    if (Character.isLetter(exb) && Character.isUpperCase(exb) && !newcapital && Utils.isCapsOn) {
                        capsonoffflg = false;
                        caps = false;
                        onKey(Keyboard.KEYCODE_SHIFT, new int[]{Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT});
                    }
                } catch (Exception ex) {
                    if (!newcapital) {
                        caps = true;
                        capsonoffflg = false;
                        SelectQuertyShiftOn();
                    }
                }
                break;
            // -2830 is also the code the SetKeyBoardLayout methods send after saving a new mode.
            case -2830 :
                Utils.wordExist = true;
                checkflg = false;
                if (Utils.flg_lang_change == 0) {
                    keyboard = new MyKeyBoard(this, defaultquerty[Utils.CurrentLang], keybpardHeight, 0);

                } else if (Utils.flg_lang_change == 1) {

                    keyboard = new MyKeyBoard(this, default3keyquerty[Utils.CurrentLang], keybpardHeight, 0);
                } else if (Utils.flg_lang_change == 2) {
                    keyboard = new MyKeyBoard(this, layout3simple[Utils.CurrentLang], keybpardHeight, 0);

                } else if (Utils.flg_lang_change == 3) {
                    keyboard = new MyKeyBoard(this, layout4simple[Utils.CurrentLang], keybpardHeight, 0);
                } else if (Utils.flg_lang_change == 4) {
                    keyboard = new MyKeyBoard(this, layout5simple[Utils.CurrentLang], keybpardHeight, 0);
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

                    char exb = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                    if (Character.isLetter(exb) && Character.isUpperCase(exb) && !newcapital && Utils.isCapsOn) {
                        capsonoffflg = false;
                        caps = false;
                        onKey(Keyboard.KEYCODE_SHIFT, new int[]{Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT});
                    }
                } catch (Exception ex) {
                    if (!newcapital) {
                        caps = true;
                        capsonoffflg = false;
                        SelectQuertyShiftOn();
                    }
                }
                break;
            // Types the key's code as one char.
            default :
                // A template was just inserted or saved, so its filter text starts over.
                if (templateAdded) {
                    templateString = "";//reset entered string
                    templateAdded = false;
                }

                // The cast keeps the low 16 bits, so codes above 0xFFFF cannot be typed through
                // this path.
                char code = (char) primaryCode;
                shakeventflg = false;
                // Shifted letter: it is typed in upper case, and a pending one-shot shift is then
                // released by a posted task.
                if (Character.isLetter(code) && caps) {
                    code = Character.toUpperCase(code);
                    ic.commitText(String.valueOf(code), 1);
                    int delaytime = 0;
                    // The release runs after onKey returns, even with a delay of 0; mode 1 waits
                    // 800 ms unless caps lock is set.
                    if (!capsonoffflg) {
                        if (Utils.flg_lang_change == 1) {
                            if (!newcapital) {
                                delaytime = 800;
                            }
                        }
                        capsonoffflg = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // English layouts drop shift directly; others press shift through
                                // onKey, which, with caps still true, toggles it to false and
                                // loads the plain layout.
                                if (Utils.isCapsOn) {
                                    if (Utils.isEnglishCharacter()) {
                                        SelectQuertyShiftOff();
                                        caps = false;
                                        Utils.tmpdeletefalg = false;
                                        kv.setShifted(false);
                                        kv.invalidate();
                                    } else {
                                        SimpleIME.this.onKey(Keyboard.KEYCODE_SHIFT,
                                                new int[]{Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                                        Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                                        Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                                        Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                                        Keyboard.KEYCODE_SHIFT});
                                    }
                                }
                            }
                        }, delaytime);
                    }

                    // Runs after commitText, since it reads the text before the cursor.
                    if (Utils.SuggestionView) {
                        if (tmpShowSuggestion) {
                            showhintnewkeyboard(primaryCode, ic);
                        }
                    }
                    if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE) {
                        templateString += code;
                        templateAdapter.getFilter().filter(templateString + "");
                    } else {
                        templateString = "";
                    }
                } else {
                    // While Utils.isSwipe is set the char is not typed here; onRelease clears the
                    // flag.
                    if (!Utils.isSwipe) {
                        ic.commitText(String.valueOf(code), 1);
                        if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE) {
                            templateString += code;
                            templateAdapter.getFilter().filter(templateString + "");
                        } else {
                            templateString = "";
                        }
                    }

                    switch (getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                        case EditorInfo.IME_ACTION_GO :
                            break;
                        case EditorInfo.IME_ACTION_NEXT :
                            break;
                        case EditorInfo.IME_ACTION_SEARCH :
                            break;
                        case EditorInfo.IME_ACTION_SEND :
                            break;
                        case EditorInfo.IME_ACTION_DONE :
                            break;
                        case EditorInfo.IME_ACTION_NONE :
                        default :
                            // A period in a field without an editor action turns shift on for the
                            // next sentence when automatic capitals and suggestions are on.
                            if (primaryCode == 46) {
                                if (Utils.isCapsOn && tmpShowSuggestion) {
                                    caps = true;
                                    capsonoffflg = false;
                                    Utils.tmpdeletefalg = true;
                                    SelectQuertyShiftOn();
                                }
                            }
                            break;
                    }

                    if (Utils.SuggestionView) {
                        if (tmpShowSuggestion) {
                            showhintnewkeyboard(primaryCode, ic);
                        }
                    }
                }
                // ASCII a to z mark that no shift release is pending.
                if (primaryCode >= 97 && primaryCode <= 122) {
                    {
                        capsonoffflg = true;
                    }
                }
                break;
        }
    }

	/**
	 * Puts the themed icons on the special keys of the current keyboard, using the shift-off icon;
	 * the shifted layouts use their own loops with the shift-on icon. Keys are matched on their
	 * first code only.
	 */
	private void commonkeyTask() {

		for (Key ki : keyboard.getKeys()) {

			switch (ki.codes[0]) {
			case Keyboard.KEYCODE_DELETE:
				ki.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DONE:
				ki.icon = enterDrawable;
				break;

			case Keyboard.KEYCODE_SHIFT:
				ki.icon = shiftOffDrawable;
				break;
			case -978903:
				ki.icon = shiftOffDrawable;
				break;
			case -2264:
				ki.icon = deleteDrawable;
				break;
			case 32:
				ki.icon = spaceDrawable;
				break;

			}

		}
	}

	/**
	 * Collects the word before the cursor by walking back to the first space, line feed, comma or
	 * period, then starts myAsyncTask to look up suggestions. Example: see you to yields ot from
	 * the walk, reversed to to. If a separator sits right before the cursor, word stays empty and
	 * the strip is reset. Nothing happens when no text precedes the cursor.
	 */
	private void showhintnewkeyboard(int primaryCode, InputConnection ic) {
		word = "";
		boolean viewflg = false;
		CharSequence textdatas = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);

		int len = textdatas.toString().length();
		if (len >= 1) {
			int charcode;
			// walk back from the cursor to the start of the current word
			for (int i = len; i != 0; i--) {
				charcode = textdatas.toString().charAt(i - 1);

				// 10, 44 and 46 are line feed, comma and period; 32 below is space.
				if (charcode == 10 || charcode == 44 || charcode == 46) {

					Utils.wordExist = true;
					if (Utils.SuggestionView && !viewflg) {
						hindLayout.setVisibility(View.GONE);
						result = null;
						result = new ArrayList<String>();
						hlist.setAdapter(Utils.setSuggestionAdapter(
								getApplicationContext(), result, selectedTheme,
								hlist.getWidth()));
						mainMenu.setVisibility(View.VISIBLE);
					}
					break;
				} else if (charcode == 32) {
					Utils.wordExist = true;
					if (Utils.SuggestionView && !viewflg) {
						hindLayout.setVisibility(View.GONE);
						result = null;
						result = new ArrayList<String>();
						hlist.setAdapter(Utils.setSuggestionAdapter(
								getApplicationContext(), result, selectedTheme,
								hlist.getWidth()));
						mainMenu.setVisibility(View.VISIBLE);
					}
					break;

				} else {
					word += textdatas.toString().charAt(i - 1);

					// Each char of the word shows the suggestion row and hides the main menu;
					// viewflg then keeps a later separator from undoing that.
					if (Utils.SuggestionView) {
						hindLayout.setVisibility(View.VISIBLE);
						mainMenu.setVisibility(View.GONE);
						viewflg = true;
					}
				}

			}
			// The walk gathered chars from the cursor backwards, so they are reversed into reading
			// order.
			word = new StringBuilder(word).reverse().toString();

			myAsyncTask datas = new myAsyncTask();
			datas.execute();

		}
	}

	/**
	 * Shows the key preview through kv.pressEvent while previews are on and the template panel is
	 * closed; the view's own preview stays off either way. Then it plays a click chosen by key
	 * code at volume Utils.mFxVolume, and a volume of 0 plays nothing.
	 */
	private void playKeyClick(int primaryCode) {

		if (Utils.isPreviewEnabled && tempPreviceDontShow) {
			kv.setPreviewEnabled(false);
			kv.pressEvent(primaryCode);
		} else {
			kv.setPreviewEnabled(false);
		}

		if ((Utils.isSoundOn)) {
			int sound = AudioManager.FX_KEYPRESS_STANDARD;

			// Space, enter and delete have their own effects; every other key plays the standard
			// one.
			switch (primaryCode) {
			case 32:
				sound = AudioManager.FX_KEYPRESS_SPACEBAR;
				break;
			case Keyboard.KEYCODE_DONE:
				sound = AudioManager.FX_KEYPRESS_RETURN;
				break;
			case Keyboard.KEYCODE_DELETE:
				sound = AudioManager.FX_KEYPRESS_DELETE;
				break;
			}
			if (Utils.mFxVolume != 0) {
				mAudioManager.playSoundEffect(sound, Utils.mFxVolume);
			}
		}
	}

	/**
	 * On a hardware key release, a back key with the search screen open is passed to that screen.
	 * Any release stops shake detection and forgets the shake word.
	 */
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {

		if (SearchActivity.SearchAct != null) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (event.getAction() == KeyEvent.ACTION_UP
						&& Utils.isSearchOpen) {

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
	 * Vibrates for mKeypressVibrationDuration ms when it is zero or more; otherwise uses haptic
	 * feedback that ignores the system setting.
	 */
	public void vibrate() {
		if (mKeypressVibrationDuration < 0) {
			if (kv != null) {
				kv.performHapticFeedback(
						HapticFeedbackConstants.KEYBOARD_TAP,
						HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
			}
		} else {
			if (mVibrator != null) {
				mVibrator.vibrate(mKeypressVibrationDuration);
			}
		}
	}

	@Override
	public void onFinishInput() {
		Log.d("main", "finish input");
		super.onFinishInput();

	}

	/**
	 * Records the pressed code and gives sound, preview and vibration feedback as the settings in
	 * Utils allow.
	 */
	@Override
	public void onPress(int primaryCode) {
		Utils.lastCharCode = primaryCode;
		// playKeyClick shows the key preview as well as playing the click.
		if ((Utils.isSoundOn || Utils.isPreviewEnabled)) {
			playKeyClick(primaryCode);
		}
		if (Utils.isVibrateOn) {
			vibrate();
		}

	}

	/**
	 * Clears the swipe flag and, 22 ms later, dismisses the preview popup.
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
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}

	/**
	 * Emoji tap callbacks: each commits the string at position in one EmojiUtils table, so
	 * position must fall inside that table.
	 */
	public void clickeventfg(int position) {
		getCurrentInputConnection()
				.commitText(EmojiUtils.bellEmoji[position], 1);
	}

	public void clickevent(int position) {// for people emoji position
		getCurrentInputConnection().commitText(
				EmojiUtils.peopleEmoji[position], 1);
	}

	public void clickeventfl(int position) {
		getCurrentInputConnection().commitText(
				EmojiUtils.flowerEmoji[position], 1);
	}

	/**
	 * Builds the first emoji tab's grid: 189 names p1 to p189, eight columns, and the height of kv
	 * minus 40 dp. Unlike the other tab builders it does not add the grid to r2; its callers do.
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
		// Example: a 640 px tall kv with tmpHieght of 80 px gives a 560 px grid.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, kv.getHeight() - tmpHieght);
		emojigrid.setLayoutParams(lp);
		adapter = new EmojiAdapter(getApplicationContext(), icons, 0);
		emojigrid.setAdapter(adapter);

	}

	/**
	 * Same as initEmojiAdapter for the flower tab, with 116 entries and adapter type 1, and it
	 * adds the grid to r2 itself.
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
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, kv.getHeight() - tmpHieght);
		emojigrid.setLayoutParams(lp);
		adapter = new EmojiAdapter(getApplicationContext(), icons, 1);
		emojigrid.setAdapter(adapter);
		r2.addView(emojigrid);
	}

	/**
	 * Bell tab: 229 entries, adapter type 2, added to r2 here.
	 */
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
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, kv.getHeight() - tmpHieght);
		emojigrid.setLayoutParams(lp);
		adapter = new EmojiAdapter(getApplicationContext(), icons, 2);
		emojigrid.setAdapter(adapter);
		r2.addView(emojigrid);

	}

	/**
	 * Car tab: 98 entries, adapter type 3, added to r2 here.
	 */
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
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, kv.getHeight() - tmpHieght);
		emojigrid.setLayoutParams(lp);
		adapter = new EmojiAdapter(getApplicationContext(), icons, 3);
		emojigrid.setAdapter(adapter);
		r2.addView(emojigrid);

	}

	/**
	 * Symbol tab: 206 entries, adapter type 4, added to r2 here.
	 */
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
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, kv.getHeight() - tmpHieght);
		emojigrid.setLayoutParams(lp);
		adapter = new EmojiAdapter(getApplicationContext(), icons, 4);
		emojigrid.setAdapter(adapter);
		r2.addView(emojigrid);

	}

	/**
	 * The delete used by the emoji panel's repeating delete button. It removes an emoji or one
	 * char before the cursor by the same rules as the delete key, without the shift or template
	 * handling.
	 */
	private void deleteemoji() {
		try {
			char etB;

			etB = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(
					0);
			if (Character.isLetter(etB)) {
				Log.d("main", "isLetter");
			} else if (Character.isISOControl(etB)) {
				Log.d("main", "isIsoCHar");

			} else if (Character.isDigit(etB)) {
				Log.d("main", "isDigit");
			} else if (Character.isHighSurrogate(etB)) {
				Log.d("main", "isHigh Surrigate");
			} else if (Character.isDefined(etB)) {
				Log.d("main", "isDefined");
				// U+FE0F goes with the character or pair before it.
				if (etB == '\uFE0F') {
					CharSequence before = getCurrentInputConnection().getTextBeforeCursor(3, 0);
					getCurrentInputConnection().deleteSurroundingText(before.length() == 3 && Character.isHighSurrogate(before.charAt(0)) ? 3 : 2, 0);
					return;
				}
				char cf = getCurrentInputConnection().getTextBeforeCursor(2, 0)
						.charAt(0);
				if (Character.isHighSurrogate(cf)) {
					Log.d("main", "isEmojiHigh");
					getCurrentInputConnection().deleteSurroundingText(2, 0);
					return;
				}

			}
			getCurrentInputConnection().deleteSurroundingText(1, 0);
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
			// A tag that is not a number string throws NumberFormatException.
			int tg = Integer.parseInt((String) b.getTag());
			if (tg == tag) {
				b.setBackgroundResource(resid[tag]);
			} else {
				b.setBackgroundResource(selector[tg]);
			}
		}
	}

	/**
	 * Looks up the shared panels in the new view and wires the close, layout, theme, search and
	 * template buttons. It reads the field v, which callers set to the same view they pass in.
	 */
	private void initArrayList(View view) {
		setHintString();
		flTemplate = (FrameLayout) v.findViewById(R.id.fl_template);
		templateLayout = (RelativeLayout) v.findViewById(R.id.templateLayout);
		optionMenus = (RelativeLayout) v.findViewById(R.id.customMenulay);
		Text_options_pad = (RelativeLayout) v.findViewById(R.id.customText_option_pad);
		Button closeime = (Button) v.findViewById(R.id.closeImeButton);
		// Close hides the keyboard, clears template state, stops shake detection and finishes the
		// search screen when it is open.
		closeime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				requestHideSelf(0);
				templateAdded = false;
				kv.closing();
				if (SearchActivity.SearchAct != null) {
					SearchActivity.SearchAct.finish();
				}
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

		Button btnTheme = (Button) v.findViewById(R.id.btnTheme);
		btnTheme.setOnClickListener(OnClickTheme);

		btnArray = null;
		btnArray = new ArrayList<ImageButton>();
		btnArray.add((ImageButton) view.findViewById(R.id.emojis_tab_1_people));
		btnArray.add((ImageButton) view.findViewById(R.id.emojis_tab_1_flower));
		btnArray.add((ImageButton) view.findViewById(R.id.emojis_tab_1_bell));
		btnArray.add((ImageButton) view.findViewById(R.id.emojis_tab_1_car));
		btnArray.add((ImageButton) view.findViewById(R.id.emojis_tab_1_symbol));

		mVibrator = VibratorCompatWrapper.getInstance(this);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		mainMenu = (LinearLayout) v.findViewById(R.id.mainMenuLay);
		Button searchButton = (Button) v.findViewById(R.id.btn_Search);
		// Opens the search screen as a new task unless it is already open, and closes the template
		// frame.
		searchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tempPreviceDontShow = true;
				flTemplate.setVisibility(View.GONE);
				isPopupOpen = false;
				if ((!Utils.isSearchOpen)) {
					Intent fontIntent = new Intent(getApplicationContext(),
							SearchActivity.class);
					fontIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					fontIntent.putExtra("fontflg", true);
					startActivity(fontIntent);
				}

			}
		});

		Button addTemplate = (Button) v.findViewById(R.id.addTemplate);
		// Saves templateString as a new template. A leading space is cut, the list is written to
		// the templates preference as a string set, which drops duplicates and order, and the list
		// adapter is rebuilt.
		addTemplate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mainMenu.getVisibility() == View.GONE) {
					hindLayout.setVisibility(View.GONE);
					result = null;
					result = new ArrayList<String>();
					hlist.setAdapter(Utils.setSuggestionAdapter(
							getApplicationContext(), result, selectedTheme,
							hlist.getWidth()));
					mainMenu.setVisibility(View.VISIBLE);
				}

				// Example: a leading space before hi there is cut, saving hi there; only one
				// leading space is removed.
				if (templateString.startsWith(" ")) {
					templateString = templateString.substring(1,
							templateString.length());
				}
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
				templateAdapter = new TemplateAdapter(getApplicationContext(),
						Utils.TemplatsArray);
				lvTemplate.setAdapter(templateAdapter);
				lvTemplate.setTextFilterEnabled(true);
				// A space is typed after saving.
				getCurrentInputConnection().commitText(" ", 1);
				Toast.makeText(getApplicationContext(),
						"Successfully Template Added", Toast.LENGTH_LONG)
						.show();
			}
		});

		Button btnTemplate = (Button) v.findViewById(R.id.btn_template);
		// Opens the template panel: closes the emoji, text and language panels and turns key
		// previews off while the panel is open.
		btnTemplate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tempTemplateList = null;
				tempTemplateList = new ArrayList<String>();
				tempPreviceDontShow = false;
				setClick = false;
				isPopupOpen = false;
				templateAdded = false;
				if (keyboardly.getVisibility() == View.VISIBLE) {
					keyboardly.setVisibility(View.GONE);
				}
				r2.removeView(emojigrid);
				r2.removeView(view_addText);
				r2.removeView(listview);
				headertext.setVisibility(View.GONE);
				optionMenus.setVisibility(View.GONE);
				search_templates();
			}
		});
	}

	/**
	 * Same as clickevent, for the car and symbol tables.
	 */
	public void clickeventcar(int position) {
		getCurrentInputConnection()
				.commitText(EmojiUtils.carEmoji[position], 1);
	}

	public void clickeventsymbol(int position) {
		getCurrentInputConnection().commitText(
				EmojiUtils.symbolEmoji[position], 1);
	}

	/**
	 * Replaces the keys with the options popup, sized to kv's height: a top row with theme,
	 * settings, font and language buttons, a one-pixel divider, and a bottom row with the edit
	 * button, then voice or a banner, layout or a banner, and one more banner.
	 */
	private void addoptionLayout() {
		kv.setVisibility(View.GONE);

		if (Text_options_pad.getVisibility() == View.VISIBLE) {
			Text_options_pad.setVisibility(View.GONE);
		}
		Text_options_pad.removeAllViews();

		if (keyboardly.getVisibility() == View.VISIBLE) {
			keyboardly.setVisibility(View.GONE);
		}

		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		optionMenus.setVisibility(View.VISIBLE);
		optionMenus.removeAllViews();

		RelativeLayout.LayoutParams paramass = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight());
		optionMenus.setLayoutParams(paramass);
		keyboardly.setLayoutParams(paramass);
		optionMenus.setBackgroundResource(R.drawable.popup_bg);
		optionMenus.setGravity(Gravity.CENTER);

		// Each row has weight sum 4 with children of weight 1, so four children fill a row.
		LinearLayout newLayout = new LinearLayout(getApplicationContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		newLayout.setGravity(Gravity.CENTER);
		newLayout.setWeightSum(2);
		newLayout.setOrientation(LinearLayout.VERTICAL);
		newLayout.setLayoutParams(params);

		LinearLayout topLayout = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams topparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		topLayout.setGravity(Gravity.CENTER);
		topLayout.setWeightSum(4);
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		topparams.weight = 1.0f;
		topLayout.setLayoutParams(topparams);

		RelativeLayout themeLayout = new RelativeLayout(getApplicationContext());
		LinearLayout.LayoutParams themeparams = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT);
		themeLayout.setGravity(Gravity.CENTER);
		themeparams.weight = 1.0f;
		themeLayout.setLayoutParams(themeparams);

		Button themebtn = new Button(getApplicationContext());
		themebtn.setBackgroundResource(R.drawable.themebtnxmlpress);
		themebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isPopupOpen = false;
				Intent flgIntent = new Intent(getApplicationContext(),
						ThemeActivity.class);
				flgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				flgIntent.putExtra("flgbool", true);
				startActivity(flgIntent);
				optionMenus.removeAllViews();
			}
		});
		themeLayout.addView(themebtn);

		RelativeLayout settingLayout = new RelativeLayout(
				getApplicationContext());
		LinearLayout.LayoutParams settingparams = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT);
		settingLayout.setGravity(Gravity.CENTER);
		settingparams.weight = 1.0f;
		settingLayout.setLayoutParams(settingparams);

		Button settingbtn = new Button(getApplicationContext());
		settingbtn.setBackgroundResource(R.drawable.settindpressxml);
		settingbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isPopupOpen = false;
				Intent settingIntent = new Intent(getApplicationContext(),
						KeypadSettingActivity.class);
				settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				settingIntent.putExtra("backflg", true);
				startActivity(settingIntent);
				optionMenus.removeAllViews();

			}
		});
		settingLayout.addView(settingbtn);

		RelativeLayout fontLayout = new RelativeLayout(getApplicationContext());
		LinearLayout.LayoutParams fontparams = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT);
		fontLayout.setGravity(Gravity.CENTER);
		fontparams.weight = 1.0f;
		fontLayout.setLayoutParams(fontparams);

		Button fontbtn = new Button(getApplicationContext());
		fontbtn.setBackgroundResource(R.drawable.fontpressxml);
		fontbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isPopupOpen = false;

				Intent fontIntent = new Intent(getApplicationContext(),
						FontActivity.class);
				fontIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				fontIntent.putExtra("fontflg", true);
				startActivity(fontIntent);

			}
		});
		fontLayout.addView(fontbtn);

		RelativeLayout langLayout = new RelativeLayout(getApplicationContext());
		LinearLayout.LayoutParams langparams = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT);
		langLayout.setGravity(Gravity.CENTER);
		langparams.weight = 1.0f;
		langLayout.setLayoutParams(langparams);

		Button langbtn = new Button(getApplicationContext());
		langbtn.setBackgroundResource(R.drawable.langpressxml);
		langbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isPopupOpen = false;
				setkeyboardLayoutData();

			}
		});
		langLayout.addView(langbtn);

		topLayout.addView(themeLayout);
		topLayout.addView(settingLayout);
		topLayout.addView(fontLayout);
		topLayout.addView(langLayout);

		// A one-pixel divider line between the two rows.
		LinearLayout centerLayout = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams centerparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		centerLayout.setWeightSum(3);
		centerLayout.setGravity(Gravity.CENTER);
		centerLayout.setOrientation(LinearLayout.HORIZONTAL);
		centerLayout.setBackgroundColor(Color.parseColor("#AA9C97"));
		centerLayout.setLayoutParams(centerparams);

		LinearLayout bottomLayout = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams bottmparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		bottomLayout.setWeightSum(4);
		bottomLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottmparams.weight = 1.0f;
		bottomLayout.setLayoutParams(bottmparams);

		RelativeLayout editLayout = new RelativeLayout(getApplicationContext());
		LinearLayout.LayoutParams editparams = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		editLayout.setGravity(Gravity.CENTER);
		editparams.weight = 1.0f;
		editLayout.setLayoutParams(editparams);

		Button editbtn = new Button(getApplicationContext());
		editbtn.setBackgroundResource(R.drawable.editpressxml);
		// Shows the editor layout in place of the letters and sets Utils.editorisOpen, so that
		// closing the popup or the emoji toggle later swaps it back for the letter layout.
		editbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isPopupOpen = false;
				if (mainMenu.getVisibility() == View.GONE) {
					hindLayout.setVisibility(View.GONE);
					result = null;
					result = new ArrayList<String>();
					hlist.setAdapter(Utils.setSuggestionAdapter(
							getApplicationContext(), result, selectedTheme,
							hlist.getWidth()));
					mainMenu.setVisibility(View.VISIBLE);
				}

				if (keyboardly.getVisibility() == View.VISIBLE) {
					keyboardly.setVisibility(View.GONE);
				}

				r2.removeView(emojigrid);
				r2.removeView(view_addText);
				r2.removeView(listview);

				headertext.setVisibility(View.GONE);
				optionMenus.setVisibility(View.GONE);
				Text_options_pad.setVisibility(View.GONE);
				kv.setVisibility(View.VISIBLE);

				keyboard = new MyKeyBoard(getApplicationContext(),
						R.xml.editor, keybpardHeight, 1);

				// Give the special keys their themed icons
				for (Key k : keyboard.getKeys()) {
					// The key code is an int and the switch takes it as it is, so the case
					// labels compare with k.codes[0] itself. Only the first code of each
					// key picks its icon.
					switch (k.codes[0]) {
					case -978903:
						k.icon = shiftOffDrawable;
						break;
					case Keyboard.KEYCODE_SHIFT:
						k.icon = shiftOffDrawable;
						break;
					case Keyboard.KEYCODE_DELETE:
						k.icon = deleteDrawable;
						break;
					case -2264:
						k.icon = deleteDrawable;
						break;
					case 32:
						k.icon = spaceDrawable;
						break;
					case Keyboard.KEYCODE_DONE:
						k.icon = enterDrawable;
						break;
					default:
						break;
					}
				}
				kv.setKeyboard(keyboard);
				Utils.editorisOpen = true;
			}
		});
		editLayout.addView(editbtn);

		bottomLayout.addView(editLayout);
		RelativeLayout voiceLayout = new RelativeLayout(getApplicationContext());
		LinearLayout.LayoutParams voiceparams = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT);
		voiceLayout.setGravity(Gravity.CENTER);
		voiceparams.weight = 1.0f;
		voiceLayout.setLayoutParams(voiceparams);

		Button voicebtn = new Button(getApplicationContext());
		voicebtn.setBackgroundResource(R.drawable.voicepressxml);
		// Starts voice input in the fixed language; any failure is shown as a toast.
		voicebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					mVoiceRecognitionTrigger
							.startVoiceRecognition(getImeLanguage());
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							"Error" + e.getMessage(), Toast.LENGTH_LONG).show();
				}

			}
		});
		voiceLayout.addView(voicebtn);
		// Voice and the second banner share a slot: one or the other is added.
		if (isvoicebutshow) {
			bottomLayout.addView(voiceLayout);
		}

		RelativeLayout layLayout = new RelativeLayout(getApplicationContext());
		LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		layLayout.setGravity(Gravity.CENTER);
		layparams.weight = 1.0f;
		layLayout.setLayoutParams(layparams);

		Button layoutbtn = new Button(getApplicationContext());
		layoutbtn.setBackgroundResource(R.drawable.layoutpressxml);
		// Toggles the layout picker: opening shows addLayout's grid in place of the keys; closing
		// brings the keys back and, after the editor keys, the letter layout.
		layoutbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!emojiclick) {
					emojiclick = true;
					setClick = true;
					Utils.wordExist = true;
					kv.setVisibility(View.GONE);
					if (keyboardly.getVisibility() == View.VISIBLE) {
						keyboardly.setVisibility(View.GONE);
					}
					r2.removeView(emojigrid);
					r2.removeView(view_addText);
					r2.removeView(listview);

					headertext.setVisibility(View.GONE);
					optionMenus.setVisibility(View.GONE);
					Text_options_pad.setVisibility(View.GONE);
					Text_options_pad.removeAllViews();
					addLayout();

				} else {
					emojiclick = false;
					setClick = false;
					if (keyboardly.getVisibility() == View.VISIBLE) {
						keyboardly.setVisibility(View.GONE);
					}
					r2.removeView(emojigrid);
					r2.removeView(view_addText);
					r2.removeView(listview);
					headertext.setVisibility(View.GONE);
					optionMenus.setVisibility(View.GONE);
					kv.setVisibility(View.VISIBLE);
					Text_options_pad.setVisibility(View.GONE);

					kv.setAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadein));
					if (Utils.editorisOpen) {
						SelectQuery();
						for (Key k : keyboard.getKeys()) {
							switch (k.codes[0]) {
							case -978903:
								k.icon = shiftOffDrawable;
								break;
							case Keyboard.KEYCODE_SHIFT:
								k.icon = shiftOffDrawable;
								break;
							case Keyboard.KEYCODE_DELETE:
								k.icon = deleteDrawable;
								break;
							case -2264:
								k.icon = deleteDrawable;
								break;
							case 32:
								k.icon = spaceDrawable;
								break;
							case Keyboard.KEYCODE_DONE:
								k.icon = enterDrawable;
								break;
							default:
								break;
							}
						}
						kv.setKeyboard(keyboard);
					}
				}
			}
		});
		layLayout.addView(layoutbtn);

		// Only language 0 gets the layout button; other languages get the third banner in its
		// slot. Example: language 0 with voice gives edit, voice, layout and the first banner,
		// four slots in all.
		if (Utils.CurrentLang == 0) {
			bottomLayout.addView(layLayout);
		}

		// Banners are added only when online; a background task then fills them.
		if (AppStatusBanner.getInstance(getApplicationContext()).isOnline(
				getApplicationContext())) {
			try {

				AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.jellyanim);

				try {
					initImageLoader(getApplicationContext());
					new GetImagebennerIcon().execute();
				} catch (Exception e) {
				}

				RelativeLayout add1Layout = new RelativeLayout(
						getApplicationContext());
				LinearLayout.LayoutParams addparams = new LinearLayout.LayoutParams(
						0, LayoutParams.MATCH_PARENT);
				add1Layout.setGravity(Gravity.CENTER);
				addparams.weight = 1.0f;
				add1Layout.setLayoutParams(addparams);

				RelativeLayout.LayoutParams addImage2Param = new RelativeLayout.LayoutParams(
						(int) getResources().getDimension(R.dimen.keypad_banner),
						(int) getResources().getDimension(R.dimen.keypad_banner));
				add1 = new ImageView(getApplicationContext());

				add1.setLayoutParams(addImage2Param);
				add1.setScaleType(ScaleType.FIT_XY);
				initImageLoader(getApplicationContext());
				add1Layout.addView(add1);
				bottomLayout.addView(add1Layout);

				RelativeLayout add2Layout = new RelativeLayout(
						getApplicationContext());
				LinearLayout.LayoutParams add2params = new LinearLayout.LayoutParams(
						0, LayoutParams.MATCH_PARENT);
				add2Layout.setGravity(Gravity.CENTER);
				add2params.weight = 1.0f;
				add2Layout.setLayoutParams(addparams);

				add2 = new ImageView(getApplicationContext());
				add2.setLayoutParams(addImage2Param);
				add2.setScaleType(ScaleType.FIT_XY);
				add2Layout.addView(add2);
				if (!isvoicebutshow) {
					bottomLayout.addView(add2Layout);
				}

				RelativeLayout add3Layout = new RelativeLayout(
						getApplicationContext());
				LinearLayout.LayoutParams add3params = new LinearLayout.LayoutParams(
						0, LayoutParams.MATCH_PARENT);
				add3Layout.setGravity(Gravity.CENTER);
				add3params.weight = 1.0f;
				add3Layout.setLayoutParams(add3params);

				add3 = new ImageView(getApplicationContext());
				add3.setLayoutParams(addImage2Param);
				add3.setScaleType(ScaleType.FIT_XY);

				add3Layout.addView(add3);

				if (Utils.CurrentLang != 0) {
					bottomLayout.addView(add3Layout);
				}

			} catch (Exception e) {

			}
		}

		optionMenus.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));
		newLayout.addView(topLayout);
		newLayout.addView(centerLayout);
		newLayout.addView(bottomLayout);
		optionMenus.addView(newLayout);
		isPopupOpen = true;
	}

	/**
	 * Sets up the shared image loader with lowered thread priority, one cached size per image in
	 * memory, hashed disk cache file names and newest-first loading.
	 */
	public void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		// Initialize ImageLoader with configuration.
		imageLoader = ImageLoader.getInstance();

		imageLoader.init(config);

	}

	/**
	 * Opens the template panel over a fresh letter layout with themed icons, and binds the list to
	 * Utils.TemplatsArray with text filtering on.
	 */
	private void search_templates() {
		flTemplate.setVisibility(View.VISIBLE);
		isTemplateOpen = true;
		SelectQuery();
		for (Key k : keyboard.getKeys()) {
			switch (k.codes[0]) {
			case -978903:
				k.icon = shiftOffDrawable;
				break;
			case Keyboard.KEYCODE_SHIFT:
				k.icon = shiftOffDrawable;
				break;
			case Keyboard.KEYCODE_DELETE:
				k.icon = deleteDrawable;
				break;
			case -2264:
				k.icon = deleteDrawable;
				break;
			case 32:
				k.icon = spaceDrawable;
				break;
			case Keyboard.KEYCODE_DONE:
				k.icon = enterDrawable;
				break;
			default:
				break;
			}
		}
		kv.setKeyboard(keyboard);
		kv.setVisibility(View.VISIBLE);

		lvTemplate = (ListView) v.findViewById(R.id.list_view);
		templateAdapter = new TemplateAdapter(getApplicationContext(),
				Utils.TemplatsArray);
		lvTemplate.setAdapter(templateAdapter);

		lvTemplate.setTextFilterEnabled(true);

	}

	/**
	 * Swaps the template list for the add-template row when the panel is open and the row is
	 * hidden.
	 */
	public void templateAddFunction() {

		if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE
				&& templateLayout.getVisibility() == View.GONE) {
			templateLayout.setVisibility(View.VISIBLE);
			lvTemplate.setVisibility(View.GONE);
		}

	}

	
	// replaces the typed template prefix with the chosen template text
	public void onTemplateItemClick(String sendText) {
		if(mainMenu.getVisibility() == View.GONE){
			hindLayout.setVisibility(View.GONE);
			result = null;
			result = new ArrayList<String>();
			hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, selectedTheme,hlist.getWidth()));
			mainMenu.setVisibility(View.VISIBLE);
		}
		tempPreviceDontShow = true;
		// The prefix typed for the filter is kept in Utils.tempTemplateItem; that many chars
		// before the cursor are deleted, so the cursor must still sit right after it.
		ims.getCurrentInputConnection().deleteSurroundingText(Utils.tempTemplateItem.length(), 0);

		
		ims.getCurrentInputConnection().commitText(sendText + " ", 1);
		Utils.tempTemplateItem = "";
		templateString = "";
		flTemplate.setVisibility(View.GONE);
		templateAdded  = false;
	}

	
	/**
	 * Looks up a drawable id by name in this package; getIdentifier returns 0 for an unknown name.
	 */
	public int getResId(String resName, Class<?> c) {
		return getResources().getIdentifier(resName , "drawable", getPackageName());
	}

	/**
	 * Switches to layout mode 0 and saves it in the layout preference. -2830 then rebuilds the
	 * letter layout and restores shift; after that, with automatic capitals on, caps is set false
	 * and shift pressed, so the new mode opens shifted.
	 */
	public void SetKeyBoardLayout1(){
		setClick = false;
		newcapital = false;
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 0;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		onKey(-2830, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		
		if (newcapital == false) {
			if(Utils.isCapsOn){
				capsonoffflg = false;
				caps = false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
			}
		}
		
		Animation myFadeInAnimation;	
		myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
		kv.setAnimation(myFadeInAnimation);
		
	}
	
	/**
	 * Same as SetKeyBoardLayout1, after kv is initialised again and isEmailAddress is set for the
	 * current language: only language 0 in an email field keeps the email layouts.
	 */
	public void SetSelectKeyBoard(){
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
		edit = prefs.edit();
		Utils.flg_lang_change = 0;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		onKey(-2830, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		
		if (newcapital == false) {
			if(Utils.isCapsOn){
				capsonoffflg = false;
				caps = false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
			}
		}
		
		Animation myFadeInAnimation;	
		myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
		kv.setAnimation(myFadeInAnimation);
		
	}
	
	/**
	 * Same steps as SetKeyBoardLayout1 for mode 1.
	 */
	public void SetKeyBoardLayout2(){
		setClick = false;
		newcapital = false;
		// Each layout sends key code -2830 through onKey once the new layout is set, so it shows
		// even with auto-capitals off.
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 1;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		onKey(-2830, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		if (newcapital == false) {
			if(Utils.isCapsOn){
				capsonoffflg = false;
				caps = false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
			}
		}
		
		Animation myFadeInAnimation;	
		myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
		kv.setAnimation(myFadeInAnimation);
		
	}
	
	/**
	 * Modes 2 to 4 take the same steps; only the saved number differs.
	 */
	public void SetKeyBoardLayout3(){
		newcapital = false;
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 2;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		onKey(-2830, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		if (newcapital == false) {
			if(Utils.isCapsOn){
				capsonoffflg = false;
				caps = false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
			}
		}
		
		Animation myFadeInAnimation;	
		myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
		kv.setAnimation(myFadeInAnimation);
		
	}
	
	public void SetKeyBoardLayout4(){
		newcapital = false;
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 3;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		onKey(-2830, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		if (newcapital == false) {
			if(Utils.isCapsOn){
				capsonoffflg = false;
				caps = false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
			}
		}
		
		Animation myFadeInAnimation;	
		myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
		kv.setAnimation(myFadeInAnimation);
		
	}
	
	public void SetKeyBoardLayout5(){
		newcapital = false;
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 4;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		onKey(-2830, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		if (newcapital == false) {
			if(Utils.isCapsOn){
				capsonoffflg = false;
				caps = false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
			}
		}
		
		Animation myFadeInAnimation;	
		myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
		kv.setAnimation(myFadeInAnimation);
		
	}
	
	/**
	 * False for the listed language indexes, which addLayout offers a single layout choice; true
	 * otherwise.
	 */
	public boolean hasSwitchLayout(){
		if (Utils.CurrentLang == 3 || Utils.CurrentLang == 13 || Utils.CurrentLang == 17 || 
				Utils.CurrentLang == 21 || Utils.CurrentLang == 22 || Utils.CurrentLang == 23 || 
				Utils.CurrentLang == 27 || Utils.CurrentLang == 32 || Utils.CurrentLang == 37 || 
				Utils.CurrentLang == 41 || Utils.CurrentLang == 42 || Utils.CurrentLang == 43 || 
				Utils.CurrentLang == 44 || Utils.CurrentLang == 45) {
			return false;	
		}else{
			return true;
		}
	}
	
	/**
	 * Binds the language list and restores shift as the -2830 key does: caps lock keeps caps on,
	 * an upper-case letter before the cursor turns shift on under automatic capitals, and an empty
	 * field turns it on unless caps lock is set.
	 */
	private void langlist(View v){
		checkflg = false;
		SelectedLanglist = (ListView) v.findViewById(R.id.keyboardlang);
		if (Utils.mainAdapter != null) {
			SelectedLanglist.setAdapter(Utils.mainAdapter);
		}
		try {
			if (newcapital == true) {
				caps = true;
				capsonoffflg = true;
			}
			else{
				char letter = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
				if (Character.isLetter(letter) && Character.isUpperCase(letter)) {
					if(Utils.isCapsOn){
						capsonoffflg = false;
						caps = false;
						onKey(Keyboard.KEYCODE_SHIFT, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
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
	 * Builds the unshifted letter layout for the current mode and language without attaching it;
	 * callers set it on kv. A mode outside 0 to 4 keeps the old keyboard.
	 */
	private void SelectQuery(){
		if (Utils.flg_lang_change == 0) {
			keyboard = new MyKeyBoard(this, defaultquerty[Utils.CurrentLang],keybpardHeight, 0);
		} else if (Utils.flg_lang_change == 1) {
			keyboard = new MyKeyBoard(this, default3keyquerty[Utils.CurrentLang],keybpardHeight, 0);
		} else if (Utils.flg_lang_change == 2) {
			keyboard = new MyKeyBoard(this, layout3simple[Utils.CurrentLang],keybpardHeight, 0);
		} else if (Utils.flg_lang_change == 3) {
			keyboard = new MyKeyBoard(this, layout4simple[Utils.CurrentLang],keybpardHeight, 0);
		} else if (Utils.flg_lang_change == 4) {
			keyboard = new MyKeyBoard(this, layout5simple[Utils.CurrentLang],keybpardHeight, 0);
		}
	}
	/**
	 * Loads the one-shot shift layout and gives its special keys the shift-on icon. Email fields
	 * use the email tables, indexed by mode rather than by language.
	 */
	private void SelectQuertyShiftOn(){
		if (isEmailAddress == true) {
			keyboard = new MyKeyBoard(this,
					EmojiUtils.capsemaildefaultQueerty[Utils.flg_lang_change],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		} else if (Utils.flg_lang_change == 0) {
			keyboard = new MyKeyBoard(this, capsquerty[Utils.CurrentLang],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		} else if (Utils.flg_lang_change == 1) {
			keyboard = new MyKeyBoard(this, caps3key[Utils.CurrentLang],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		} else if (Utils.flg_lang_change == 2) {
			keyboard = new MyKeyBoard(this, capslayout3[Utils.CurrentLang],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		}else if (Utils.flg_lang_change == 3) {
			keyboard = new MyKeyBoard(this, capslayout4[Utils.CurrentLang],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		}else if (Utils.flg_lang_change == 4) {
			keyboard = new MyKeyBoard(this, capslayout5[Utils.CurrentLang],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		}

		for (Keyboard.Key ki : keyboard.getKeys()) {
			// The first code alone is switched on, as the int it already is.
			switch (ki.codes[0]) {

			case Keyboard.KEYCODE_DONE:
				ki.icon = enterDrawable;
				break;
			case Keyboard.KEYCODE_DELETE:
				ki.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_SHIFT:
				ki.icon = shiftOnDrawable;
				break;
			case -2264:
				ki.icon = deleteDrawable;
				break;
			case -978903:
				ki.icon = shiftOnDrawable;
				break;
			case ' ':
				ki.icon = spaceDrawable;
				break;	
			default:
				break;
			}
		}
		kv.invalidateAllKeys();
	}
	
	/**
	 * Loads the unshifted layout onto kv, the email one when isEmailAddress is set, then puts on
	 * the themed icons.
	 */
	private void SelectQuertyShiftOff(){
		if (isEmailAddress == true) {
			keyboard = new MyKeyBoard(this,
					EmojiUtils.emaildefaultQueerty[Utils.flg_lang_change],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		} else if (Utils.flg_lang_change == 0) {
			keyboard = new MyKeyBoard(this, defaultquerty[Utils.CurrentLang],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		} else if (Utils.flg_lang_change == 1) {
			keyboard = new MyKeyBoard(this, default3keyquerty[Utils.CurrentLang],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		} else if (Utils.flg_lang_change == 2) {
			keyboard = new MyKeyBoard(this, layout3simple[Utils.CurrentLang],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		}else if (Utils.flg_lang_change == 3) {
			keyboard = new MyKeyBoard(this, layout4simple[Utils.CurrentLang],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		}else if (Utils.flg_lang_change == 4) {
			keyboard = new MyKeyBoard(this, layout5simple[Utils.CurrentLang],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		}
		commonkeyTask();
		kv.invalidateAllKeys();
	}
	
	/**
	 * Loads the caps-lock layout with shift-on icons. It sets caps false, and every caller in this
	 * class sets caps true after it.
	 */
	public void CapsOn(){
		
		caps = false;
		
		if(isEmailAddress==true) {
			keyboard = new MyKeyBoard(this, 
					EmojiUtils.capsOnemaildefaultQueerty[Utils.flg_lang_change],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		}else if(Utils.flg_lang_change == 0){
			keyboard = new MyKeyBoard(this, capsOnquerty[Utils.CurrentLang],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		}else if(Utils.flg_lang_change == 1){
			keyboard = new MyKeyBoard(this, capsOn3key[Utils.CurrentLang],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		}else if (Utils.flg_lang_change == 2) {
			keyboard = new MyKeyBoard(this, capsonlayout3[Utils.CurrentLang],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		}else if (Utils.flg_lang_change == 3) {
			keyboard = new MyKeyBoard(this, capsonlayout4[Utils.CurrentLang],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		}else if (Utils.flg_lang_change == 4) {
			keyboard = new MyKeyBoard(this, capsonlayout5[Utils.CurrentLang],keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		}
		for (Keyboard.Key ki : keyboard.getKeys()) {
			switch (ki.codes[0]) {

			case Keyboard.KEYCODE_DONE:
				ki.icon = enterDrawable;
				break;
			case Keyboard.KEYCODE_DELETE:
				ki.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_SHIFT:
				ki.icon = shiftOnDrawable;
				break;
			case -2264:
				ki.icon = deleteDrawable;
				break;
			case -978903:
				ki.icon = shiftOnDrawable;
				break;
			case ' ':
				ki.icon = spaceDrawable;
				break;	
			default:
				break;
			}
		}
		kv.invalidateAllKeys();
	}
	
	/**
	 * When a delete leaves the field empty, English layouts get shift on the view itself, without
	 * a shifted layout being loaded; other text is left as it is.
	 */
	private void deleteText(String text, char code){
		if (text.length() <= 0) {
			if (Utils.isEnglishCharacter()) {
				caps = true;
				capsonoffflg = false;
				Utils.tmpdeletefalg = true;
				kv.setShifted(true);
				kv.invalidate();
			}
		}
	}
	
	/**
	 * Binds the suggestion row and its tap handler.
	 */
	private void setHintString(){
		hindLayout = (LinearLayout) v.findViewById(R.id.hintword);
		hlist = (HorizontalListView) v.findViewById(R.id.horizontalListView1);
		hlist.setVisibility(View.VISIBLE);
		hlist.setOnItemClickListener(SuggectionItemClickEvent);
	 }
	
	/**
	 * Shows the language panel in place of the keys when Utils.tmp_flg is 0, after setting the
	 * second layout button's visibility and binding the language list.
	 */
	private void setkeyboardLayoutData(){
	    setButtonVisibity();
		langlist(v);
		if (optionMenus.getVisibility() == View.VISIBLE) {
			optionMenus.setVisibility(View.GONE);
		}
		if (Utils.tmp_flg == 0) {
			keyboardly.setVisibility(View.VISIBLE);
			
			Animation myFadeInAnimation;	
			myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
			keyboardly.setAnimation(myFadeInAnimation);
			
			kv.setVisibility(View.GONE);
			r2.removeView(emojigrid);
			headertext.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Wires the emoji toggle, the repeating emoji delete and the five tab buttons; the theme
	 * number is passed on to setTabBg.
	 */
	private void allkeyboardclickEvent(final int selectThemeNumber){
		v.findViewById(R.id.btn_emoji).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						setTabBg(0, selectThemeNumber);
						// Key code -5000 goes through onKey to open or close the emoji keyboard;
						// caps is kept, so the shown layout's capital is still released after use.
						onKey(-5000, new int[] { -1, -1, -1, -1, -1, -1, -1,
								-1, -1, -1, -1, -1 });
					}
				});

		// repeats deletion while the button is held
		v.findViewById(R.id.emojis_tab_1_delete).setOnTouchListener(
				new RepeatListener(400, 100, new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						deleteemoji();
					}
				}));

		v.findViewById(R.id.emojis_tab_1_flower).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						getFlower();
						int tag = Integer.parseInt((String) view.getTag());
						setTabBg(tag, selectThemeNumber);
					}
				});

		v.findViewById(R.id.emojis_tab_1_car).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						getcar();
						int tag = Integer.parseInt((String) view.getTag());
						setTabBg(tag, selectThemeNumber);
					}
				});

		v.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						getSymbols();
						int tag = Integer.parseInt((String) view.getTag());
						setTabBg(tag, selectThemeNumber);
					}
				});

		v.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						getBell();
						int tag = Integer.parseInt((String) view.getTag());
						setTabBg(tag, selectThemeNumber);
					}
				});

		v.findViewById(R.id.emojis_tab_1_people).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The people tab rebuilds its grid with initEmojiAdapter and then adds it,
						// a step that method leaves to its callers.
						icons = null;
						icons = new ArrayList<String>();

						r2.removeView(emojigrid);

						int tag = Integer.parseInt((String) view.getTag());
						setTabBg(tag, selectThemeNumber);
						initEmojiAdapter();

						r2.addView(emojigrid);
					}
				});

	}

	/**
	 * Hides the second layout button for the single-layout languages and shows it again for the
	 * rest.
	 */
	public void setButtonVisibity() {
		if (Utils.CurrentLang == 3 || Utils.CurrentLang == 13 || Utils.CurrentLang == 17 || 
				Utils.CurrentLang == 21 || Utils.CurrentLang == 22 || Utils.CurrentLang == 23 || 
				Utils.CurrentLang == 27 || Utils.CurrentLang == 32 || Utils.CurrentLang == 37 || 
				Utils.CurrentLang == 41 || Utils.CurrentLang == 42 || Utils.CurrentLang == 43 || 
				Utils.CurrentLang == 44 || Utils.CurrentLang == 45) {
			(v.findViewById(R.id.setKeyboardLay2Btn)).setVisibility(View.GONE);
		}else{
			if ((v.findViewById(R.id.setKeyboardLay2Btn)).getVisibility()==View.GONE) {
				(v.findViewById(R.id.setKeyboardLay2Btn)).setVisibility(View.VISIBLE);
			}
		}
	}	

	
	
	/**
	 * Without a saved height, the keyboard takes a third of the screen height in portrait and half
	 * of it in landscape; for example 1920 px gives 640 and 1080 px gives 540. The landscape
	 * default is also kept in Utils.checkheight.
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
				Utils.checkheight = keybpardHeight;
			} else {
				keybpardHeight = Utils.DynamicKeyboardHeightLandScape;
			}

		}

		// 40 dp in pixels, the height taken off the emoji grid.
		tmpHieght = Utils.DpToPx(getApplicationContext(), 40);
		tmpShowSuggestion = true;

	}
	

	
	@Override
	public void onAccelerationChanged(float x, float y, float z) {
		

	}

	// Replaces the current word with the pending shake word.
	@Override
	public void onShake(float shakeForce) {
		
		// Runs only while a shake word is waiting. Text saved by a delete replaces everything
		// before the cursor; after a picked suggestion, the last word is swapped back for the
		// typed one. Example: hello world with shake word wrld becomes hello wrld.
		if (!shakeWord.equals("")) {
			try {
				
					
					CharSequence alltextdata = getCurrentInputConnection()
							.getExtractedText(new ExtractedTextRequest(), 0).text;
					CharSequence beforecusordata = "";
					if (alltextdata.toString().contains(" ")) {
						beforecusordata = getCurrentInputConnection()
								.getTextBeforeCursor(Integer.MAX_VALUE, 0);
					}

					getCurrentInputConnection().deleteSurroundingText(
							alltextdata.toString().length(), 0);
					if (wordscomesfromdelete) {
						getCurrentInputConnection().commitText(shakeWord, 1);
					} else {

						if (beforecusordata.toString().contains(" ")) {
							int len = beforecusordata.toString().lastIndexOf(" ");
							String datatoCommit = beforecusordata.toString()
									.substring(0, len);
							datatoCommit = datatoCommit + " " + shakeWord;
							getCurrentInputConnection().commitText(datatoCommit, 1);

						} else {

							getCurrentInputConnection().commitText(shakeWord, 1);

						}

					}

					// All shake state is cleared, so one shake undoes one change.
					wordscomesfromdelete = false;
					shakeWord = "";
					shakeventflg = false;

			} catch (Exception e) {
			}
		}

	}

	/**
	 * Unregisters the voice trigger and stops shake detection.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mVoiceRecognitionTrigger != null) {
			mVoiceRecognitionTrigger.unregister(this);
		}
		if (AccelerometerManager.isListening()) {
			AccelerometerManager.stopListening();
		}
		shakeWord = "";
	}

	


	/**
	 * Types the template stored at tempType in Utils.resulttemp.
	 */
	public void SetNewTemplats(int tempType) {
		getCurrentInputConnection().commitText(Utils.resulttemp.get(tempType),
				1);
	}

	

	
	/**
	 * Builds the layout picker grid: five choices for language 0, one for the single-layout
	 * languages and two for the rest; gridLayoutClick maps the tapped position to a layout mode.
	 */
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
		RelativeLayout.LayoutParams paramass1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, kv.getHeight());
		optionMenus.setLayoutParams(paramass1);
		optionMenus.setBackgroundDrawable(null);

		optionMenus.setVisibility(View.VISIBLE);
		optionMenus.addView(newLayout);

	}

	/**
	 * Positions 0 to 4 select layout modes 0 to 4; other positions do nothing.
	 */
	public void gridLayoutClick(int pos) {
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

	/**
	 * getPackageInfo throws when the package is not installed, so reaching the next line means it
	 * is installed.
	 */
	private boolean checkPackageExist(String pname) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(pname, PackageManager.GET_META_DATA);
			app_installed = true;
		} catch (Exception e) {

		}
		return app_installed;
	}


	/**
	 * Fetches a list of package names in the background, keeps those not installed in
	 * Utils.packArr, and on success wires the three banner images to open those packages' store
	 * pages and loads their icons.
	 */
	public class GetImagebennerIcon extends AsyncTask<Void, Void, Boolean> {

		protected void onPreExecute() {

			ConstantsBanner.PACKAGE_NAME = getApplicationContext()
					.getPackageName();
		}

		/**
		 * Returns false when the fetch gives null or when every listed package is already
		 * installed.
		 */
		public Boolean doInBackground(Void... arg) {
			URLsearchBanner ourlsearch = new URLsearchBanner();
			ConstantsBanner.apppackagtenamelistbenner = ourlsearch
					.get_app_packagename_listbanner_icon();
			Utils.packArr = new ArrayList<String>();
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

		/**
		 * The click handlers read Utils.packArr only when tapped, so all three get set. The icon
		 * loads read entries 1 and 2 at once, and with fewer than three entries the first failing
		 * get ends the try, leaving the later banners empty.
		 */
		protected void onPostExecute(Boolean result) {
			Utils.packageisLoad = result;
			if (result) {
				try {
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

	/**
	 * Looks up suggestions for word off the UI thread and shows them in the strip.
	 */
	class myAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			// Shows one empty entry while the lookup runs.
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
				// Reads the shared word field on the worker thread; a failed lookup leaves result
				// as it was.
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
							// Duplicates are removed through a HashSet, and the list is sorted
							// with MyComparator. If the typed word is not among the results, it is
							// put first in double quotes. Example: word helo with results hello,
							// help, hello gives the quoted helo, then help, then hello.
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

								result.add(0, "\"" + word + "\"");

								hlist.setAdapter(Utils.setSuggestionAdapter(
										getApplicationContext(), result,
										selectedTheme, hlist.getWidth()));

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

						// With no results, the strip shows the word and Touch to add, which the
						// tap handler turns into a dictionary add.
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
				// Any failure, such as a null result, hides the strip and shows the main menu
				// again.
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

			// Example: cat, an and bat sort to an, bat, cat.
			return (lhs.length() > rhs.length()) ? 1 : (lhs.length() < rhs
					.length()) ? -1 : lhs.compareTo(rhs);
		}

	}
	   	
}
