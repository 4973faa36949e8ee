package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.brarerio.keyboardfriends.adapter.TemplateAdapter;
import com.brarerio.keyboardfriends.colorPicker.RepeatListener;

import java.util.ArrayList;

/**
 * An input method service that also receives key events from its KeyboardView and accelerometer
 * callbacks. The template fields and ims are static and are shared through the class.
 */
@SuppressLint("NewApi")
public class CopyOfSimpleIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener,AccelerometerListener {
	static boolean templateAdded = false;
	static boolean tempPreviceDontShow = true;
	static String templateString = "";
	int keybpardHeight = 0;

	private RelativeLayout templateLayout, r2;
	private RelativeLayout optionMenus;
	private MyKeyBoard keyboard;
	private MyKeyboardView kv;

	Drawable shiftOnDrawable, deleteDrawable, enterDrawable, spaceDrawable;
	public static InputMethodService ims;
	LinearLayout hindLayout,headertext;
	LinearLayout keyboardly;
	HorizontalListView hlist;

	TemplateAdapter templateAdapter;
	ListView lvTemplate;
	static FrameLayout flTemplate;

	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	View v;
	int selectedTheme=0;
	GridView emojigrid = null;

	public void templateAddFunction() {
		// Does nothing until the template adapter exists. When the template frame is showing, it
		// swaps the list for the template layout.
		if (templateAdapter != null) {
			if (flTemplate.getVisibility() == View.VISIBLE
					&& templateLayout.getVisibility() == View.GONE) {
				templateLayout.setVisibility(View.VISIBLE);
				lvTemplate.setVisibility(View.GONE);
			}

		}
	}

	boolean capsonoffflg = false;
	boolean newcapital = false;
	boolean checkflg = false;
	boolean emailbox = false;
	private boolean caps = false;
	private boolean isEmailAddress = false;
	boolean setClick = false;

	ListView SelectedLanglist;
	ArrayList<String> result = null;

	public void onTemplateItemClick(String txtString) {
		// When the main menu is hidden, the hint row is closed and the suggestions are reset to an
		// empty list before the menu is shown again.
		if(mainMenu.getVisibility() == View.GONE){
			hindLayout.setVisibility(View.GONE);
			result = null;
			result = new ArrayList<String>();
			hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result,selectedTheme, hlist.getWidth()));
			mainMenu.setVisibility(View.VISIBLE);
		}

		tempPreviceDontShow = true;

		// Removes the partly typed template text before inserting the chosen item, so the order
		// matters. Committing first would leave that text in front of the insertion.
		ims.getCurrentInputConnection().deleteSurroundingText(
				Utils.tempTemplateItem.length(), 0);

		// A trailing space is added after the inserted template text.
		ims.getCurrentInputConnection().commitText(txtString + " ", 0);

		// Cleared after the deletion so that a later click does not delete the same length of text
		// again.
		Utils.tempTemplateItem = "";
		templateString = "";
		flTemplate.setVisibility(View.GONE);
		templateAdded = false;

	}

	ArrayList<String> icons = new ArrayList<String>();

	public int getResId(String variableName, Class<?> c) {
		// getIdentifier returns 0 when no drawable has this name.
		int resId = getResources().getIdentifier(variableName, "drawable",
				getPackageName());
		return resId;
	}

	public void SetKeyBoardLayout1() {
		setClick = false;
		newcapital = false;
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit=prefs.edit();
		// The layout index is kept in Utils and also saved under "layout". SelectQuery and the
		// shift variants read it to pick a table, from 0 for the default table to 4 for layout5.
		Utils.flg_lang_change=0;
		edit.putInt("layout", Utils.flg_lang_change);
		// commit() writes synchronously, so the choice is stored before the caps toggle and the
		// animation run.
		edit.commit();
		// newcapital was cleared a few lines above, so only Utils.isCapsOn decides whether caps is
		// turned off here.
		if (newcapital == false){
			if(Utils.isCapsOn){
				capsonoffflg = false;
				caps=false;
				// Sends a synthetic shift key (code -1) through onKey so that the keyboard's own
				// shift handling turns caps off.
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
			}
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}
	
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
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
			}
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}
	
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
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
			}
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}
	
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
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
			}
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}
	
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
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
			}
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}
	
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
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
			}
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}

	public boolean hasSwitchLayout(){
		// The same language list appears in setButtonVisibity. Both must change together, or the
		// layout button and this check will disagree.
		if((Utils.CurrentLang != 3)&&(Utils.CurrentLang != 13)&&(Utils.CurrentLang != 17)&&(Utils.CurrentLang != 21)&&
				(Utils.CurrentLang != 22)&&(Utils.CurrentLang != 23)&&(Utils.CurrentLang != 27)&&(Utils.CurrentLang != 32)&&
				(Utils.CurrentLang != 37)&&(Utils.CurrentLang != 41)&&(Utils.CurrentLang != 42)&&(Utils.CurrentLang != 43)&&
				(Utils.CurrentLang != 44)&&(Utils.CurrentLang != 45)){
			return true;
		}else{
			return false;
		}
	}
	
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
				// Throws when nothing precedes the cursor, because charAt(0) fails on an empty
				// result. The catch below turns that into shift-on. Any other exception in this
				// block lands there as well.
				char char1 = getCurrentInputConnection().getTextBeforeCursor(1,0).charAt(0);
				// An uppercase letter just before the cursor while caps is on makes the caps state
				// be toggled off by a synthetic shift press.
				if (Character.isLetter(char1) && (Character.isUpperCase(char1))) {
					if(Utils.isCapsOn){
						capsonoffflg = false;
						caps=false;
						onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1,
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
	
	private void SelectQuery() {
		// Only indexes 0 to 4 build a keyboard. Any other value leaves the previous keyboard in
		// place.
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
	
	private void SelectQuertyShiftOn() {
		if (isEmailAddress) {
			// The email variants are indexed by Utils.flg_lang_change, not by Utils.CurrentLang,
			// so they need one entry per layout index (0 to 4).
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
		// Refreshes the special-key icons on the new keyboard. -1, -5 and -4 are the
		// KEYCODE_SHIFT, KEYCODE_DELETE and KEYCODE_DONE values of
		// android.inputmethodservice.Keyboard, and 32 is space. The two custom codes get the shift
		// and delete icons too.
		for (Keyboard.Key ki : keyboard.getKeys()) {
			int a = Integer.parseInt("" + ki.codes[0]);
			switch (a) {
			case -1:
				ki.icon = shiftOnDrawable;
				break;
			case -5:
				ki.icon = deleteDrawable;
				break;
			case -4:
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
		// Forces a redraw, because the key icons were changed on a keyboard that is already
		// attached.
		kv.invalidateAllKeys();
	}
	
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
	
	public void CapsOn() {
		// caps is cleared before the caps-on keyboard loads, so the next shift press starts from
		// the off state.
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
			int a = Integer.parseInt("" + ki.codes[0]);
			switch (a) {
			case -1:
				ki.icon = shiftOnDrawable;
				break;
			case -5:
				ki.icon = deleteDrawable;
				break;
			case -4:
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
	
	private void deleteText(String s, char a) {
		// Non-empty text needs no action. Only an emptied field turns shift back on.
		if (s.length() > 0) {

		} else {
			// Shift is restored for English-character input only. The flag in Utils records that
			// the shift came from a delete.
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

	LinearLayout mainMenu;
	private void setHintString() {
		
		hindLayout = (LinearLayout) v.findViewById(R.id.hintword);
		hlist=(HorizontalListView)v.findViewById(R.id.horizontalListView1);
		hlist.setVisibility(View.VISIBLE);
		hlist.setOnItemClickListener(SuggectionItemClickEvent);
	}

	public void setButtonVisibity(){
		if((Utils.CurrentLang != 3)&&(Utils.CurrentLang != 13)&&(Utils.CurrentLang != 17)&&(Utils.CurrentLang != 21)&&
				(Utils.CurrentLang != 22)&&(Utils.CurrentLang != 23)&&(Utils.CurrentLang != 27)&&(Utils.CurrentLang != 32)&&
				(Utils.CurrentLang != 37)&&(Utils.CurrentLang != 41)&&(Utils.CurrentLang != 42)&&(Utils.CurrentLang != 43)&&
				(Utils.CurrentLang != 44)&&(Utils.CurrentLang != 45)){
			// The button is shown only for languages that have alternative layouts, and hidden for
			// the listed ones.
			if(v.findViewById(R.id.setKeyboardLay2Btn).getVisibility()==View.GONE){
				v.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.VISIBLE);
			}
		}else{
			v.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.GONE);
		}
	}
	

	private void setkeyboardLayoutData() {
		
		setButtonVisibity();
		langlist(v);
		if (optionMenus.getVisibility() == View.VISIBLE) {
			optionMenus.setVisibility(View.GONE);
		}
		// The layout picker replaces the keys only when Utils.tmp_flg is 0.
		if (Utils.tmp_flg != 0) {} else {
			keyboardly.setVisibility(View.VISIBLE);
			keyboardly.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
			kv.setVisibility(View.GONE);
			r2.removeView(emojigrid);
			headertext.setVisibility(View.GONE);
			caps=false;
		}
	}

	private void allkeyboardclickEvent(final int selectThemeNumber) {

		v.findViewById(R.id.btn_emoji).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setTabBg(0, selectThemeNumber);
				onKey(-5000,
						new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });

				// Set after onKey so that whatever the emoji key handling did, caps ends up off.
				caps = false;
			}
		});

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
				// Each tab's tag must be a numeric String. Any other tag makes the cast or the
				// parse throw inside the click.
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

		v.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				icons = null;
				icons = new ArrayList<String>();
				// A View can have only one parent, so the grid is detached before being rebuilt
				// and added again. Without this, addView would throw.
				r2.removeView(emojigrid);
				int tag = Integer.parseInt((String) arg0.getTag());
				setTabBg(tag, selectThemeNumber);
				initEmojiAdapter();
				r2.addView(emojigrid);
			}
		});

	}
}
