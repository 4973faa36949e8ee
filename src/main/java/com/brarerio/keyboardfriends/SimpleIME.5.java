package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brarerio.keyboardfriends.adapter.EmojiAdapter;
import com.brarerio.keyboardfriends.adapter.TemplateAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements
		OnKeyboardActionListener, AccelerometerListener {

	static FrameLayout flTemplate;

	static ArrayList<String> tempTemplateList;
	static boolean templateAdded = false;
	static boolean tempPreviceDontShow = true;
	static String templateString = "";
	RelativeLayout Text_options_pad;

	private VibratorCompatWrapper mVibrator;
	int selectedTheme = 0;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	private MyKeyBoard keyboard;
	private MyKeyboardView kv;
	private RelativeLayout r2;
	private RelativeLayout templateLayout;
	private AudioManager mAudioManager;

	Drawable deleteDrawable;
	Drawable enterDrawable;
	Drawable spaceDrawable;
	Drawable shiftOffDrawable;
	GridView emojigrid = null;
	EmojiAdapter adapter = null;

	ArrayList<String> icons = new ArrayList<String>();
	ArrayList<ImageButton> btnArray = new ArrayList<ImageButton>();
	private int[] resid = { R.drawable.emoji_presedtheme0,
			R.drawable.flower_presed0, R.drawable.bell_presed0,
			R.drawable.car_presed0, R.drawable.sign_presed0, };
	private int[] selector = { R.drawable.emoji_unpresedtheme0,
			R.drawable.flower_unpresed0, R.drawable.bell_unpresed0,
			R.drawable.car_unpresed0, R.drawable.sign_unpresed0 };

	String word = "";
	ArrayList<String> result = null;
	private long mKeypressVibrationDuration = -1;
	int tmpHieght;
	LinearLayout headertext;
	ListView lvTemplate;
	TemplateAdapter templateAdapter;
	private RelativeLayout optionMenus;
	View v;
	HorizontalListView hlist;
	LinearLayout mainMenu;
	LinearLayout hindLayout;
	View view_addText;
	boolean isPopupOpen;
	ListView listview;
	boolean setClick = false;
	LinearLayout keyboardly;
	String shakeWord = "";

	private void commonkeyTask() {

		for (Key ki : keyboard.getKeys()) {

			// codes[0] is the key's primary code; -5, -4 and -1 are Keyboard.KEYCODE_DELETE,
			// KEYCODE_DONE and KEYCODE_SHIFT. Keys with codes not listed here keep the icon they
			// already have.
			switch (Integer.parseInt(ki.codes[0] + "")) {
			case -5:
				ki.icon = deleteDrawable;
				break;
			case -4:
				ki.icon = enterDrawable;
				break;

			case -1:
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
	 * Rebuilds the word under the cursor from the text before it, then starts a background lookup
	 * with it. If there is no text before the cursor, word stays empty and no lookup runs.
	 */
	private void showhintnewkeyboard(int primaryCode, InputConnection ic) {
		word = "";
		boolean viewflg = false;
		// The whole text before the cursor is read, so the walk back below is never cut short by a
		// length limit.
		CharSequence textdatas = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);

		int len = textdatas.toString().length();
		if (len >= 1) {
			int charcode;
			// walk back from the cursor to the start of the current word
			for (int i = len; i != 0; i--) {
				charcode = textdatas.toString().charAt(i - 1);

				// Newline (10), comma (44) and full stop (46) end the word the same way a space
				// does in the next branch.
				if (charcode == 10 || charcode == 44 || charcode == 46) {

					Utils.wordExist = true;
					// viewflg is set once a word character has been seen in this walk. A delimiter
					// reached after that leaves the hint layout showing; only a delimiter right at
					// the cursor clears the suggestions and brings back the main menu.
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

					if (Utils.SuggestionView) {
						hindLayout.setVisibility(View.VISIBLE);
						mainMenu.setVisibility(View.GONE);
						viewflg = true;
					}
				}

			}
			// The reverse must stay after the loop, because the characters were appended in
			// reverse order.
			word = new StringBuilder(word).reverse().toString();

			myAsyncTask datas = new myAsyncTask();
			datas.execute();

		}
	}

	private void playKeyClick(int primaryCode) {

		// Preview stays off in both branches. When previews are on, pressEvent draws the key
		// feedback itself instead of the stock preview.
		if (Utils.isPreviewEnabled && tempPreviceDontShow) {
			kv.setPreviewEnabled(false);
			kv.pressEvent(primaryCode);
		} else {
			kv.setPreviewEnabled(false);
		}

		if ((Utils.isSoundOn)) {
			int sound = AudioManager.FX_KEYPRESS_STANDARD;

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
			// A volume of zero skips playSoundEffect entirely, so no click sound is played.
			if (Utils.mFxVolume != 0) {
				mAudioManager.playSoundEffect(sound, Utils.mFxVolume);
			}
		}
	}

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
		// Any key-up ends shake listening and drops the word collected for it, so a shake only
		// acts on input from before the next key release.
		if (AccelerometerManager.isListening()) {
			AccelerometerManager.stopListening();
		}
		shakeWord = "";
		return super.onKeyUp(keyCode, event);

	}

	public void vibrate() {
		// A negative duration means no fixed length is set, so the view's haptic feedback is used
		// and the global haptic setting is ignored. Zero or more uses the vibrator for that many
		// milliseconds.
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

	@Override
	public void onPress(int primaryCode) {
		Utils.lastCharCode = primaryCode;
		if ((Utils.isSoundOn)) {
			playKeyClick(primaryCode);
		}
		if (Utils.isVibrateOn) {
			vibrate();
		}

	}

	@Override
	public void onRelease(int primaryCode) {
		Utils.isSwipe = false;
		// Dismissing the preview is delayed by 22 ms so the release is handled before the popup is
		// removed and the view redrawn.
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

	public void clickeventfg(int position) {
		// position indexes the emoji array directly, so it must lie inside that array's bounds.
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
	 * Builds the people grid with names p1 to p189. Unlike the other tab builders, it does not add
	 * the grid to r2.
	 */
	private void initEmojiAdapter() {
		icons = null;
		icons = new ArrayList<String>();
		// The upper bound is the number of items shown in this grid.
		for (int i = 1; i <= 189; i++) {
			icons.add("p" + i);
		}
		r2.removeView(emojigrid);
		emojigrid = null;
		emojigrid = new GridView(this);
		// Every emoji grid uses 8 columns. Its height is the keyboard height minus tmpHieght, so
		// tmpHieght must be set before any tab is built.
		emojigrid.setNumColumns(8);
		emojigrid.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, kv.getHeight() - tmpHieght);
		emojigrid.setLayoutParams(lp);
		// The last argument (0 to 4) selects the emoji set and matches this tab's index in resid
		// and selector.
		adapter = new EmojiAdapter(getApplicationContext(), icons, 0);
		emojigrid.setAdapter(adapter);

	}

	private void getFlower() {
		icons = null;
		icons = new ArrayList<String>();
		// The old grid is removed before a new one is made, so r2 holds only one grid at a time.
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
	 * Deletes one character before the cursor. If the two characters before it form a surrogate
	 * pair, both are deleted so that no half of an emoji is left behind.
	 */
	private void deleteemoji() {
		try {
			char etB;

			// Throws when there is no text before the cursor; the catch below turns that into a
			// no-op.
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
				// charAt(0) of the last two characters is the one just before etB. If that
				// character is a high surrogate, etB is the low half of the same pair.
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
	 * Each tab's tag must be a numeric string from 0 to 4, because it indexes resid and selector,
	 * which hold five entries each. The matching tab gets its pressed drawable and the others get
	 * their unpressed drawable.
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
	 * Views are looked up on v, while the tab buttons are looked up on view, so both must belong
	 * to the inflated input layout.
	 */
	private void initArrayList(View view) {
		setHintString();
		flTemplate = (FrameLayout) v.findViewById(R.id.fl_template);
		templateLayout = (RelativeLayout) v.findViewById(R.id.templateLayout);
		optionMenus = (RelativeLayout) v.findViewById(R.id.customMenulay);
		Text_options_pad = (RelativeLayout) v.findViewById(R.id.customText_option_pad);
		Button closeime = (Button) v.findViewById(R.id.closeImeButton);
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
		searchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tempPreviceDontShow = true;
				flTemplate.setVisibility(View.GONE);
				isPopupOpen = false;
				if ((!Utils.isSearchOpen)) {
					Intent fontIntent = new Intent(getApplicationContext(),
							SearchActivity.class);
					// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
					// service rather than from an activity.
					fontIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					fontIntent.putExtra("fontflg", true);
					startActivity(fontIntent);
				}

			}
		});

		Button addTemplate = (Button) v.findViewById(R.id.addTemplate);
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

				// Only one leading space is removed; any further leading spaces stay in the saved
				// template.
				if (templateString.startsWith(" ")) {
					templateString = templateString.substring(1,
							templateString.length());
				}
				edit = prefs.edit();
				// Templates are saved as a string set, so duplicate entries collapse in
				// preferences even though TemplatsArray keeps every copy.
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
				// A space is committed after saving the template.
				getCurrentInputConnection().commitText(" ", 1);
				Toast.makeText(getApplicationContext(),
						"Successfully Template Added", Toast.LENGTH_LONG)
						.show();
			}
		});

		Button btnTemplate = (Button) v.findViewById(R.id.btn_template);
		btnTemplate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening templates resets the list and the popup flags, hides the keyboard and
				// removes every panel from r2 before search_templates fills the area.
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

	public void clickeventcar(int position) {
		getCurrentInputConnection()
				.commitText(EmojiUtils.carEmoji[position], 1);
	}

	public void clickeventsymbol(int position) {
		getCurrentInputConnection().commitText(
				EmojiUtils.symbolEmoji[position], 1);
	}
}
