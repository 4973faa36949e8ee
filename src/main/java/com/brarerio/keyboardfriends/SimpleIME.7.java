package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.brarerio.keyboardfriends.colorPicker.RepeatListener;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, AccelerometerListener {
	private MyKeyboardView kv;
	public static InputMethodService ims;
	private MyKeyBoard keyboard;
	private RelativeLayout optionMenus; 
	LinearLayout keyboardly;
	int  keybpardHeight = 0;
	int selectedTheme = 0;
	Drawable deleteDrawable,enterDrawable,shiftOnDrawable;
	ListView SelectedLanglist;
	SharedPreferences.Editor edit;
	SharedPreferences prefs;
	GridView emojigrid = null;
	private RelativeLayout r2;
	LinearLayout headertext;
	boolean capsonoffflg = false;
	boolean newcapital = false;
	boolean checkflg = false;
	boolean emailbox = false;
	HorizontalListView hlist ;
	LinearLayout hindLayout; 
	ArrayList<String> icons = new ArrayList<String>();
	private boolean caps = false;
	private boolean isEmailAddress=false;
	LinearLayout mainMenu;
	ArrayList<String> result = null;
	View v ;
	boolean setClick = false;
	Drawable spaceDrawable;
	static FrameLayout flTemplate;
	static boolean templateAdded = false;	
	static boolean tempPreviceDontShow = true;
	static String templateString ="";

	
	// replaces the typed template prefix with the chosen template text
	public void onTemplateItemClick(String sendText) {
		// If the suggestion strip took the main menu's place, the strip is emptied and the main
		// menu is shown again before the template text goes in.
		if(mainMenu.getVisibility() == View.GONE){
			hindLayout.setVisibility(View.GONE);
			result = null;
			result = new ArrayList<String>();
			hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, selectedTheme,hlist.getWidth()));
			mainMenu.setVisibility(View.VISIBLE);
		}
		// Set before the text edits so the template preview stays hidden while the prefix is
		// replaced.
		tempPreviceDontShow = true;
		// Deletes exactly as many characters before the cursor as the stored template prefix
		// holds, so this must run before that prefix is cleared below; with "he" stored, two
		// characters are removed.
		ims.getCurrentInputConnection().deleteSurroundingText(Utils.tempTemplateItem.length(), 0);

		
		// The chosen text is committed with one trailing space, so "hello" is inserted as "hello
		// ".
		ims.getCurrentInputConnection().commitText(new StringBuilder(String.valueOf(sendText)).append(" ").toString(), 0);
		Utils.tempTemplateItem = "";
		templateString = "";
		flTemplate.setVisibility(View.GONE);
		templateAdded  = false;
	}

	
	/**
	 * The class argument is not used; the lookup is by drawable name in this package only, and
	 * Resources.getIdentifier gives 0 when no drawable of that name exists.
	 */
	public int getResId(String resName, Class<?> c) {
		return getResources().getIdentifier(resName , "drawable", getPackageName());
	}

	public void SetKeyBoardLayout1(){
		setClick = false;
		newcapital = false;
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 0;
		// The layout index is saved under "layout" so the same layout can be chosen next time;
		// commit writes synchronously.
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		
		// Always true here, since newcapital was just set to false above.
		if (newcapital == false) {
			if(Utils.isCapsOn){
				capsonoffflg = false;
				caps = false;
				// Sends a synthetic shift press through the normal key path so the keyboard leaves
				// caps-on state; the local flags are cleared first so that press is read as
				// starting from off.
				onKey(Keyboard.KEYCODE_SHIFT, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
			}
		}
		
		Animation myFadeInAnimation;	
		myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
		kv.setAnimation(myFadeInAnimation);
		
	}
	
	public void SetSelectKeyBoard(){
		setClick = false;
		// The keyboard view is reset before the selected layout is shown.
		kv.init();
		
		// Email layouts are used only when language 0 is active and the field is an email box; any
		// other language turns them off.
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
	
	public void SetKeyBoardLayout2(){
		setClick = false;
		newcapital = false;
		// Layouts 1 to 4 first send key code -2830 through onKey before switching; layout 0 and
		// SetSelectKeyBoard do not.
		onKey(-2830, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 1;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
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
	
	public void SetKeyBoardLayout3(){
		newcapital = false;
		onKey(-2830, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 2;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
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
		onKey(-2830, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 3;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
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
		onKey(-2830, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 4;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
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
	 * The listed language indexes have no alternate layouts; this list must match the one in
	 * setButtonVisibity.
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
				// Reads the one character before the cursor; an empty field or a missing
				// connection throws here and falls into the catch below.
				char letter = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
				if (Character.isLetter(letter) && Character.isUpperCase(letter)) {
					// When the previous character is an uppercase letter and caps lock is on, caps
					// lock is released so the next letter comes out lowercase.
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
	
	private void SelectQuery(){
		if (Utils.flg_lang_change == 0) {
			// Each layout index 0 to 4 picks its own table, indexed by the current language; any
			// other value leaves keyboard unchanged.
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
	private void SelectQuertyShiftOn(){
		// In email mode the table is indexed by the layout index, not the language.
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

		// Layouts are rebuilt from XML, so themed icons for enter, delete, shift and space are put
		// back on every key after each switch.
		for (Keyboard.Key ki : keyboard.getKeys()) {
			// The first code is turned to text and parsed back, which gives the same int value.
			switch (Integer.parseInt(ki.codes[0] + "")) {

			case -4:
				ki.icon = enterDrawable;
				break;
			case -5:
				ki.icon = deleteDrawable;
				break;
			case -1:
				ki.icon = shiftOnDrawable;
				break;
			case -2264:
				ki.icon = deleteDrawable;
				break;
			case -978903:
				ki.icon = shiftOnDrawable;
				break;
			// The space key is matched by its character code, 32.
			case ' ':
				ki.icon = spaceDrawable;
				break;	
			default:
				break;
			}
		}
		// Needed so the view redraws the new icons on every key.
		kv.invalidateAllKeys();
	}
	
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
		// The shift-off path restores key icons through commonkeyTask instead of the inline switch
		// used in the shift-on paths.
		commonkeyTask();
		kv.invalidateAllKeys();
	}
	
	/**
	 * Loads the caps-lock variant of the current layout; caps is cleared because lock replaces
	 * one-shot shift.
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
		// Same icon mapping as the shift-on layout, so both caps states show the shift-on icon.
		for (Keyboard.Key ki : keyboard.getKeys()) {
			switch (Integer.parseInt(ki.codes[0] + "")) {

			case -4:
				ki.icon = enterDrawable;
				break;
			case -5:
				ki.icon = deleteDrawable;
				break;
			case -1:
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
	 * When the field becomes empty after a delete and the current language uses English
	 * characters, shift is turned on so the next letter is capitalised.
	 */
	private void deleteText(String text, char code){
		if (text.length() <= 0) {
			if (Utils.isEnglishCharacter()) {
				caps = true;
				capsonoffflg = false;
				Utils.tmpdeletefalg = true;
				kv.setShifted(true);
				Utils.deleteFlg = true;
				kv.invalidate();
			}
		}
	}
	
	/**
	 * Must run after v is inflated, since both views are found in it.
	 */
	private void setHintString(){
		hindLayout = (LinearLayout) v.findViewById(R.id.hintword);
		hlist = (HorizontalListView) v.findViewById(R.id.horizontalListView1);
		hlist.setVisibility(View.VISIBLE);
		hlist.setOnItemClickListener(SuggectionItemClickEvent);
	 }
	
	private void setkeyboardLayoutData(){
	    // Button visibility is set before the language list is filled so it matches the current
	    // language.
	    setButtonVisibity();
		langlist(v);
		if (optionMenus.getVisibility() == View.VISIBLE) {
			optionMenus.setVisibility(View.GONE);
		}
		// The layout picker is shown only when tmp_flg is 0; the keyboard view is hidden and the
		// emoji grid is removed while it is up.
		if (Utils.tmp_flg == 0) {
			keyboardly.setVisibility(View.VISIBLE);
			
			Animation myFadeInAnimation;	
			myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
			keyboardly.setAnimation(myFadeInAnimation);
			
			kv.setVisibility(View.GONE);
			r2.removeView(emojigrid);
			headertext.setVisibility(View.GONE);
			caps = false;
		}
	}
	
	private void allkeyboardclickEvent(final int selectThemeNumber){
		v.findViewById(R.id.btn_emoji).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						setTabBg(0, selectThemeNumber);
						// Key code -5000 goes through onKey to open the emoji keyboard; caps is
						// cleared afterward because emoji have no case.
						onKey(-5000, new int[] { -1, -1, -1, -1, -1, -1, -1,
								-1, -1, -1, -1, -1 });
						caps = false;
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
						// Each tab's tag must hold an integer string, or parsing throws when the
						// tab is tapped.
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
						icons = null;
						icons = new ArrayList<String>();

						// The grid is removed and then added back after the adapter is rebuilt, so
						// r2 never holds it twice.
						r2.removeView(emojigrid);

						int tag = Integer.parseInt((String) view.getTag());
						setTabBg(tag, selectThemeNumber);
						initEmojiAdapter();

						r2.addView(emojigrid);
					}
				});

	}

	public void setButtonVisibity() {
		if (Utils.CurrentLang == 3 || Utils.CurrentLang == 13 || Utils.CurrentLang == 17 || 
				Utils.CurrentLang == 21 || Utils.CurrentLang == 22 || Utils.CurrentLang == 23 || 
				Utils.CurrentLang == 27 || Utils.CurrentLang == 32 || Utils.CurrentLang == 37 || 
				Utils.CurrentLang == 41 || Utils.CurrentLang == 42 || Utils.CurrentLang == 43 || 
				Utils.CurrentLang == 44 || Utils.CurrentLang == 45) {
			(v.findViewById(R.id.setKeyboardLay2Btn)).setVisibility(View.GONE);
		}else{
			// The button is made visible only when it is currently gone, so its state is left
			// alone otherwise.
			if ((v.findViewById(R.id.setKeyboardLay2Btn)).getVisibility()==View.GONE) {
				(v.findViewById(R.id.setKeyboardLay2Btn)).setVisibility(View.VISIBLE);
			}
		}
	}	
}
