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

import com.google.android.voiceime.VoiceRecognitionTrigger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarerio.keyboardfriends.adapter.EmojiAdapter;
import com.brarerio.keyboardfriends.adapter.TemplateAdapter;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener,AccelerometerListener
{
	private static final String TAG = "InputMethodServiceSimpleIME";
	/**
	 * Static reference to the running service, shared with other classes; it is only valid while
	 * the service instance exists.
	 */
	public static InputMethodService ims;
	private RelativeLayout optionMenus,templateLayout;
	private RelativeLayout r2,rl;
	  private MyKeyBoard keyboard;
	  private MyKeyboardView kv;
	private boolean caps = false;
	
	 ListView SelectedLanglist;
	 public boolean tmpShowSuggestion=true;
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
	 String suggestedWord;
	 int keybpardHeight=0,tmpHieght;
	 ImageButton delete;
	 ListView lvTemplate;
	 HorizontalListView hlist;
	 TemplateAdapter templateAdapter;
	 boolean shiftonoffbtn=false;
	 int selectedTheme=0;
	GridView emojigrid = null;
	ArrayList<String> wordarray = new ArrayList<String>();
	ArrayList<String> unicodearray = new ArrayList<String>();
	EmojiAdapter adapter = null;
	boolean capsonoffflg=false,capital = false, newcapital = false,checkflg=false,wordscomesfromdelete = false,emojiclick=false, emailbox=false,isvoicebutshow=false;
	
     int shiftonoff=0,small=0;
     ArrayList<String> icons= new ArrayList<String>();
     LinearLayout langClick;  
     ArrayList<ImageButton> btnArray=new ArrayList<ImageButton>();
    
     /**
      * Static template state is shared by every instance of the service and outlives a single
      * input session.
      */
     static FrameLayout flTemplate;
     
     static boolean templateAdded=false;
     static boolean tempPreviceDontShow=true;
     static String templateString="";
     static ArrayList<String> tempTemplateList;
     
     EditText searchData;
     SharedPreferences.Editor edit;
     View v;
     View view_addText;
     
     SharedPreferences prefs;
     
     /**
      * The keyboard arrays below are parallel: each index refers to the same layout across the
      * plain, caps and caps-on variants, so an entry added to one needs an entry at the same
      * position in every other.
      */
     int[] capsquerty = { R.xml.caps_eng_default_querty0, R.xml.caps_eng_default_querty1,R.xml.caps_eng_default_querty2,R.xml.caps_arabic_default_querty7,R.xml.caps_bulgarian_default_querty4,R.xml.caps_catalan_default_querty12,R.xml.caps_croatian_default_querty17,R.xml.caps_czech_default_querty41,R.xml.caps_danish_default_querty13,R.xml.caps_dutch_default_querty23,R.xml.caps_dutch1_default_querty43,R.xml.caps_french_default_querty16,R.xml.caps_finnish_default_querty29,R.xml.caps_georgian_default_querty10,R.xml.caps_german_default_querty14,R.xml.caps_greek_default_querty3,R.xml.caps_hebrew_default_querty9,R.xml.caps_hindi_default_querty8,R.xml.caps_hun_default_querty21,R.xml.caps_indonesian_default_querty18,R.xml.caps_italian_default_querty19,R.xml.caps_japanese_default_querty39,R.xml.caps_korean_default_querty11,R.xml.caps_korean1_default_querty45,R.xml.caps_lithu_default_querty20,R.xml.caps_malay_default_querty22,R.xml.caps_norwe_default_querty24,R.xml.caps_persian_default_querty34,R.xml.caps_polish_default_querty25,R.xml.caps_portug_default_querty26,R.xml.caps_roman_default_querty27,R.xml.caps_russian_default_querty5,R.xml.caps_serbian_default_querty33,R.xml.caps_spanish_default_querty15,R.xml.caps_slovak_default_querty28,R.xml.caps_swedish_default_querty30,R.xml.caps_tagalog_default_querty31,R.xml.caps_thai_default_querty35,R.xml.caps_turkish_default_querty37,R.xml.caps_turkishfkey_default_querty42,R.xml.caps_ukrai_default_querty32,R.xml.caps_urdu_default_querty6,R.xml.caps_viet_default_querty40,R.xml.caps_chai1_default_querty36,R.xml.caps_chai2_default_querty38,R.xml.caps_chai3_default_querty44};
     int[] capsOnquerty = { R.xml.capson_eng_default_querty0, R.xml.capson_eng_default_querty1,R.xml.capson_eng_default_querty2,R.xml.capson_arabic_default_querty7,R.xml.capson_bulgarian_default_querty4,R.xml.capson_catalan_default_querty12,R.xml.capson_croatian_default_querty17,R.xml.capson_czech_default_querty41,R.xml.capson_danish_default_querty13,R.xml.capson_dutch_default_querty23,R.xml.capson_dutch1_default_querty43,R.xml.capson_french_default_querty16,R.xml.capson_finnish_default_querty29,R.xml.capson_georgian_default_querty10,R.xml.capson_german_default_querty14,R.xml.capson_greek_default_querty3,R.xml.capson_hebrew_default_querty9,R.xml.capson_hindi_default_querty8,R.xml.capson_hun_default_querty21,R.xml.capson_indonesian_default_querty18,R.xml.capson_italian_default_querty19,R.xml.capson_japanese_default_querty39,R.xml.capson_korean_default_querty11,R.xml.capson_korean1_default_querty45,R.xml.capson_lithu_default_querty20,R.xml.capson_malay_default_querty22,R.xml.capson_norwe_default_querty24,R.xml.capson_persian_default_querty34,R.xml.capson_polish_default_querty25,R.xml.capson_portug_default_querty26,R.xml.capson_roman_default_querty27,R.xml.capson_russian_default_querty5,R.xml.capson_serbian_default_querty33,R.xml.capson_spanish_default_querty15,R.xml.capson_slovak_default_querty28,R.xml.capson_swedish_default_querty30,R.xml.capson_tagalog_default_querty31,R.xml.capson_thai_default_querty35,R.xml.capson_turkish_default_querty37,R.xml.capson_turkishfkey_default_querty42,R.xml.capson_ukrai_default_querty32,R.xml.capson_urdu_default_querty6,R.xml.capson_viet_default_querty40,R.xml.capson_chai1_default_querty36,R.xml.capson_chai2_default_querty38,R.xml.capson_chai3_default_querty44};
     
     
     /**
      * Three-key-row variants of the caps layouts, in the same index order as capsquerty.
      */
     int[] caps3key = { R.xml.caps_eng_default_querty3key0, R.xml.caps_eng_default_querty3key1,R.xml.caps_eng_default_querty3key2,R.xml.caps_arabic_default_querty3key7,R.xml.caps_bulgarian_default_querty3key4,R.xml.caps_catalan_default_querty3key12,R.xml.caps_croatian_default_querty3key17,R.xml.caps_czech_default_querty3key41,R.xml.caps_danish_default_querty3key13,R.xml.caps_dutch_default_querty3key23,R.xml.caps_dutch1_default_querty3key43,R.xml.caps_french_default_querty3key16,R.xml.caps_finnish_default_querty3key29,R.xml.caps_german_default_querty3key14,R.xml.caps_german_default_querty3key14,R.xml.caps_greek_default_querty3key3,R.xml.caps_hebrew_default_querty3key9,R.xml.caps_hindi_default_querty3key8,R.xml.caps_hun_default_querty3key21,R.xml.caps_indonesian_default_querty3key18,R.xml.caps_italian_default_querty3key19,R.xml.caps_japanese_default_querty3key39,R.xml.caps_korean_default_querty3key11,R.xml.caps_korean1_default_querty3key45,R.xml.caps_lithu_default_querty3key20,R.xml.caps_malay_default_querty3key22,R.xml.caps_norwe_default_querty3key24,R.xml.caps_persian_default_querty3key34,R.xml.caps_polish_default_querty3key25,R.xml.caps_portug_default_querty3key26,R.xml.caps_roman_default_querty3key27,R.xml.caps_russian_default_querty3key5,R.xml.caps_serbian_default_querty3key33,R.xml.caps_spanish_default_querty3key15,R.xml.caps_slovak_default_querty3key28,R.xml.caps_swedish_default_querty3key30,R.xml.caps_tagalog_default_querty3key31,R.xml.caps_thai_default_querty3key35,R.xml.caps_turkish_default_querty3key37,R.xml.caps_turkishfkey_default_querty3key42,R.xml.caps_ukrai_default_querty3key32,R.xml.caps_urdu_default_querty3key6,R.xml.caps_viet_default_querty3key40,R.xml.caps_chai1_default_querty3key36,R.xml.caps_chai2_default_querty3key38,R.xml.caps_chai3_default_querty3key44};
    
     /**
      * Caps-on counterpart of caps3key; its length and order must match caps3key.
      */
     int[] capsOn3key = { R.xml.capson_eng_default_querty3key0, R.xml.capson_eng_default_querty3key1,R.xml.capson_eng_default_querty3key2,R.xml.capson_arabic_default_querty3key7,R.xml.capson_bulgarian_default_querty3key4,R.xml.capson_catalan_default_querty3key12,R.xml.capson_croatian_default_querty3key17,R.xml.capson_czech_default_querty3key41,R.xml.capson_danish_default_querty3key13,R.xml.capson_dutch_default_querty3key23,R.xml.capson_dutch1_default_querty3key43,R.xml.capson_french_default_querty3key16,R.xml.capson_finnish_default_querty3key29,R.xml.capson_german_default_querty3key14,R.xml.capson_german_default_querty3key14,R.xml.capson_greek_default_querty3key3,R.xml.capson_hebrew_default_querty3key9,R.xml.capson_hindi_default_querty3key8,R.xml.capson_hun_default_querty3key21,R.xml.capson_indonesian_default_querty3key18,R.xml.capson_italian_default_querty3key19,R.xml.capson_japanese_default_querty3key39,R.xml.capson_korean_default_querty3key11,R.xml.capson_korean1_default_querty3key45,R.xml.capson_lithu_default_querty3key20,R.xml.capson_malay_default_querty3key22,R.xml.capson_norwe_default_querty3key24,R.xml.capson_persian_default_querty3key34,R.xml.capson_polish_default_querty3key25,R.xml.capson_portug_default_querty3key26,R.xml.capson_roman_default_querty3key27,R.xml.capson_russian_default_querty3key5,R.xml.capson_serbian_default_querty3key33,R.xml.capson_spanish_default_querty3key15,R.xml.capson_slovak_default_querty3key28,R.xml.capson_swedish_default_querty3key30,R.xml.capson_tagalog_default_querty3key31,R.xml.capson_thai_default_querty3key35,R.xml.capson_turkish_default_querty3key37,R.xml.capson_turkishfkey_default_querty3key42,R.xml.capson_ukrai_default_querty3key32,R.xml.capson_urdu_default_querty3key6,R.xml.capson_viet_default_querty3key40,R.xml.capson_chai1_default_querty3key36,R.xml.capson_chai2_default_querty3key38,R.xml.capson_chai3_default_querty3key44};
    
    
     /**
      * Lowercase layouts, index-aligned with capsquerty and capsOnquerty.
      */
     int[] defaultquerty = { R.xml.eng_default_querty0, R.xml.eng_default_querty1,R.xml.eng_default_querty2,R.xml.arabic_default_querty7,R.xml.bulgarian_default_querty4,R.xml.catalan_default_querty12,R.xml.croatian_default_querty17,R.xml.czech_default_querty41,R.xml.danish_default_querty13,R.xml.dutch_default_querty23,R.xml.dutch1_default_querty43,R.xml.french_default_querty16,R.xml.finnish_default_querty29,R.xml.georgian_default_querty10,R.xml.german_default_querty14,R.xml.greek_default_querty3,R.xml.hebrew_default_querty9,R.xml.hindi_default_querty8,R.xml.hun_default_querty21,R.xml.indonesian_default_querty18,R.xml.italian_default_querty19,R.xml.japanese_default_querty39,R.xml.korean_default_querty11,R.xml.korean1_default_querty45,R.xml.lithu_default_querty20,R.xml.malay_default_querty22,R.xml.norwe_default_querty24,R.xml.persian_default_querty34,R.xml.polish_default_querty25,R.xml.portug_default_querty26,R.xml.roman_default_querty27,R.xml.russian_default_querty5,R.xml.serbian_default_querty33,R.xml.spanish_default_querty15,R.xml.slovak_default_querty28,R.xml.swedish_default_querty30,R.xml.tagalog_default_querty31,R.xml.thai_default_querty35,R.xml.turkish_default_querty37,R.xml.turkishfkey_default_querty42,R.xml.ukrai_default_querty32,R.xml.urdu_default_querty6,R.xml.viet_default_querty40,R.xml.chai1_default_querty36,R.xml.chai2_default_querty38,R.xml.chai3_default_querty44};
      	
   	 /**
   	  * Pressed-state drawables; entry i pairs with selector[i], so both arrays keep the same
   	  * length and order.
   	  */
   	 private int[] resid={
   			 
   		 R.drawable.emoji_presedtheme0,
  		 R.drawable.flower_presed0,
  		 R.drawable.bell_presed0,
  		 R.drawable.car_presed0,
  		R.drawable.sign_presed0,
  		
  
   		 };
   		 /**
   		  * Unpressed-state drawables, index-aligned with resid.
   		  */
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
      private int[] deleteKeys = { R.drawable.btn_back,R.drawable.btn_back1, R.drawable.btn_back, R.drawable.btn_back,R.drawable.btn_back,R.drawable.btn_back,R.drawable.btn_back };
      private int[] spaceKeys = { R.drawable.btn_space,R.drawable.btn_space1, R.drawable.btn_space,R.drawable.btn_space,R.drawable.btn_space,R.drawable.btn_space,R.drawable.btn_space };
      private int[] enterKeys = { R.drawable.btn_enter,R.drawable.btn_enter1, R.drawable.btn_enter,R.drawable.btn_enter,R.drawable.btn_enter,R.drawable.btn_enter,R.drawable.btn_enter };
      private int[] shiftOffKeys = { R.drawable.btn_shift_off, R.drawable.btn_shift_off1,R.drawable.btn_shift_off,R.drawable.btn_shift_off,R.drawable.btn_shift_off,R.drawable.btn_shift_off,R.drawable.btn_shift_off };
      private int[] shiftOnKeys = { R.drawable.btn_shift_on, R.drawable.btn_shift_on1,R.drawable.btn_shift_on,R.drawable.btn_shift_on,R.drawable.btn_shift_on,R.drawable.btn_shift_on,R.drawable.btn_shift_on };
  	private AudioManager mAudioManager;
  	private VoiceRecognitionTrigger mVoiceRecognitionTrigger;
  	
  	
  	private boolean isEmailAddress=false;
  	 private Map<Keyboard.Key, View> mMiniKeyboardCache;
  	
		private VibratorCompatWrapper mVibrator;
  	
  	ArrayList<Integer> listinputs=new ArrayList<Integer>();
  	private boolean mCompletionOn;
  	 private CompletionInfo[] mCompletions;
  	 
  	boolean shakeventflg=false;
  	String word="";
  	ArrayList<String> result=null;
  	/**
  	 * -1 here means no keypress vibration duration has been set.
  	 */
  	private long mKeypressVibrationDuration=-1L;
  	boolean setClick=false;
  	
  	// Toggles between the option layout and the keyboard
  	View.OnClickListener OnClickTheme=new View.OnClickListener()
  	{
  		@Override
  		public void onClick(View view)
  		{
  			// Template and emoji state are cleared on every tap, before either branch runs.
  			SimpleIME.templateAdded=false;
  			SimpleIME.this.emojiclick=false;
  			Utils.wordExist=true;
  			if(SimpleIME.this.Text_options_pad.getVisibility()==View.VISIBLE)
  			{
  				SimpleIME.this.Text_options_pad.setVisibility(View.GONE);
  			}
  			// The text options pad is emptied on every tap, whichever way the toggle goes.
  			SimpleIME.this.Text_options_pad.removeAllViews();
  			// setClick records which half of the toggle the next tap runs: false opens the option
  			// layout, true returns to the keyboard.
  			if(!SimpleIME.this.setClick)
  			{
  				SimpleIME.this.addoptionLayout();
  				SimpleIME.this.setClick=true;
  				SimpleIME.this.isPopupOpen=true;
  			}
  			else
  			{
  				// Icons and shift state are restored only while an editor is open; the layout
  				// reset after this block runs either way.
  				if(Utils.editorisOpen)
  				{
  					SimpleIME.this.SelectQuery();
  					for(Keyboard.Key k : SimpleIME.this.keyboard.getKeys())
  					{
  						// Only codes[0] decides which themed icon a key gets; keys with other
  						// codes keep their current icon.
  						switch(Integer.parseInt(""+k.codes[0]))
  						{
  							case -978903:
  								k.icon=SimpleIME.this.shiftOffDrawable;
  								continue;
  							case -2264:
  								k.icon=SimpleIME.this.deleteDrawable;
  								continue;
  							// -5 is the framework delete key code and shares the delete icon with
  							// -2264.
  							case -5:
  								k.icon=SimpleIME.this.deleteDrawable;
  								continue;
  							// -4 is the framework done/enter key code.
  							case -4:
  								k.icon=SimpleIME.this.enterDrawable;
  								continue;
  							// -1 is the framework shift key code; like -978903 it is reset to the
  							// shift-off icon, since caps state is rebuilt below.
  							case -1:
  								k.icon=SimpleIME.this.shiftOffDrawable;
  								continue;
  							case 32:
  								k.icon=SimpleIME.this.spaceDrawable;
  								continue;
  							default:
  								continue;
  						}
  					}
  					// The mask keeps the action bits plus the no-enter-action flag, so a field
  					// that sets that flag never matches cases 2 to 6 and falls to the default
  					// branch even when its action is go, search, send, next or done.
  					switch(SimpleIME.this.getCurrentInputEditorInfo().imeOptions & 0x400000ff)
  					{
  						// For the standard editor actions 2 to 6 (go, search, send, next, done)
  						// the shift state is left as it is.
  						case 2:
  						case 3:
  						case 4:
  						case 5:
  						case 6:
  							break;
  						default:
  							try
  							{
  								// Only the side effect matters: charAt(0) throws when nothing
  								// precedes the cursor (empty string), and a null result throws as
  								// well, so both land in the catch below.
  								SimpleIME.this.getCurrentInputConnection().getTextBeforeCursor(1,0).charAt(0);
  								break;
  							}
  							catch(Exception e)
  							{
  								// Nothing before the cursor: press shift through onKey
  								if(Utils.isCapsOn && SimpleIME.this.tmpShowSuggestion)
  								{
  									// Both flags are cleared before the synthetic press so that
  									// onKey sees shift as off and toggles it on for the start of
  									// the field.
  									SimpleIME.this.capsonoffflg=false;
  									SimpleIME.this.caps=false;
  									// The code array is padded with -1 so that any handler reading
  									// codes past index 0 sees the shift code rather than going out
  									// of bounds.
  									SimpleIME.this.onKey(-1,new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1});
  								}
  								break;
  							}
  					}
  					// setKeyboard is called again so that the view redraws with the icons swapped
  					// above.
  					SimpleIME.this.kv.setKeyboard(SimpleIME.this.keyboard);
  					SimpleIME.this.kv.setAnimation(AnimationUtils.loadAnimation(SimpleIME.this.getApplicationContext(),R.anim.fadein));
  				}
  				SimpleIME.this.setClick=false;
  				SimpleIME.this.optionMenus.setVisibility(View.GONE);
  				SimpleIME.this.optionMenus.removeAllViews();
  				SimpleIME.this.keyboardly.setVisibility(View.GONE);
  				SimpleIME.this.kv.setAnimation(AnimationUtils.loadAnimation(SimpleIME.this.getApplicationContext(),R.anim.fadein));
  				SimpleIME.this.kv.setVisibility(View.VISIBLE);
  				// The emoji grid is detached from r2 so that it does not remain stacked over the
  				// keyboard view.
  				SimpleIME.this.r2.removeView(SimpleIME.this.emojigrid);
  				SimpleIME.this.headertext.setVisibility(View.GONE);
  			}
  		}
  	};
	   	
}
