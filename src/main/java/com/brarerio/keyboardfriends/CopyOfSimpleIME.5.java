package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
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

/**
 * Input method service that draws a themed keyboard with an emoji pad, word hints, saved templates
 * and a search shortcut, and also listens for accelerometer events.
 */
@SuppressLint("NewApi")
public class CopyOfSimpleIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, AccelerometerListener {

	/**
	 * These static fields are shared by every instance of the service and by the click handlers
	 * that reset them.
	 */
	static boolean templateAdded = false;

	static ArrayList<String> tempTemplateList;

	static String templateString = "";

	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	private RelativeLayout templateLayout;
	private RelativeLayout optionMenus;
	RelativeLayout Text_options_pad;
	private RelativeLayout r2;

	View view_addText;

	Drawable enterDrawable;
	Drawable shiftOffDrawable;
	Drawable spaceDrawable;
	Drawable deleteDrawable;

	LinearLayout headertext;
	LinearLayout hindLayout;
	LinearLayout keyboardly;
	LinearLayout mainMenu;
	HorizontalListView hlist;

	private MyKeyBoard keyboard;
	private MyKeyboardView kv;

	private AudioManager mAudioManager;
	private VibratorCompatWrapper mVibrator;

	ListView listview;
	ListView lvTemplate;
	TemplateAdapter templateAdapter;

	boolean isPopupOpen;
	int tmpHieght;
	int selectedTheme = 0;

	static boolean tempPreviceDontShow = true;

	GridView emojigrid = null;

	EmojiAdapter adapter = null;

	ArrayList<String> icons = new ArrayList<String>();
	ArrayList<ImageButton> btnArray = new ArrayList<ImageButton>();
	/**
	 * Pressed and unpressed tab backgrounds, indexed by the emoji tab number 0 to 4 in the order
	 * people, flower, bell, car, symbol.
	 */
	private int[] resid = { R.drawable.emoji_presedtheme0,
			R.drawable.flower_presed0, R.drawable.bell_presed0,
			R.drawable.car_presed0, R.drawable.sign_presed0 };

	private int[] selector = { R.drawable.emoji_unpresedtheme0,
			R.drawable.flower_unpresed0, R.drawable.bell_unpresed0,
			R.drawable.car_unpresed0, R.drawable.sign_unpresed0 };

	String word = "";
	ArrayList<String> result = null;

	static FrameLayout flTemplate;

	/**
	 * A negative duration means a haptic tap is used instead of the vibrator.
	 */
	private long mKeypressVibrationDuration = -1L;

	boolean setClick = false;

	String shakeWord = "";

	View v;

	// Assigns the themed icons to the special keys of the current keyboard.
	private void commonkeyTask() {
		for (Keyboard.Key ki : keyboard.getKeys()) {
			// The string round trip gives back the first key code unchanged. The two negative
			// literals get the shift and delete icons like the framework codes below.
			switch (Integer.parseInt("" + ki.codes[0])) {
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
	 * Collects the word that ends at the cursor by walking backwards until a newline, comma,
	 * period or space. For "hi there" it gathers "ereht", which is reversed to "there". With no
	 * text before the cursor, nothing happens and no task starts.
	 */
	private void showhintnewkeyboard(int primaryCode, InputConnection ic) {

		word = "";
		boolean viewflg = false;
		CharSequence textdatas = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);

		int len = textdatas.toString().length();
		if (len >= 1) {
			while (len != 0) {
				int charcode = textdatas.toString().charAt(len - 1);
				// Reaching a separator ends the scan. The suggestion row is cleared only when no
				// letter was collected first, because viewflg is set as soon as one is.
				if (charcode == 10 || charcode == ',' || charcode == '.') {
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

				// This local copy hides the field, and the append goes to the field itself, so
				// letters pile up in reverse order.
				String word = this.word;
				this.word = word
						+ textdatas.toString().charAt(len - 1);
				if (Utils.SuggestionView) {
					hindLayout.setVisibility(View.VISIBLE);
					mainMenu.setVisibility(View.GONE);
					viewflg = true;
				}
				--len;

			}

			// Restores reading order, because the letters were taken from the end of the text.
			word = new StringBuilder(word).reverse().toString();

			myAsyncTask datas = new myAsyncTask();
			datas.execute();

		}

	}

	/**
	 * The built-in key preview is always turned off. pressEvent is called only while previews are
	 * enabled and the template screen has not cleared tempPreviceDontShow.
	 */
	private void playKeyClick(int primaryCode) {

		if (Utils.isPreviewEnabled && tempPreviceDontShow) {
			kv.setPreviewEnabled(false);
			kv.pressEvent(primaryCode);
		} else {
			kv.setPreviewEnabled(false);
		}
		if (Utils.isSoundOn) {
			int sound = 5;
			// These values are the AudioManager key press effects: 5 is standard, 6 is spacebar, 7
			// is delete and 8 is return.
			switch (primaryCode) {
			case Keyboard.KEYCODE_DELETE:
				sound = 7;
				break;
			case Keyboard.KEYCODE_DONE:
				sound = 8;
				break;
			case 32:
				sound = 6;
				break;
			default:
				sound = 5;
				break;
			}
			// At zero volume no effect is requested at all.
			if (Utils.mFxVolume == 0.0f)
				return;
			mAudioManager.playSoundEffect(sound, Utils.mFxVolume);

		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// While the search activity exists and is marked open, a back key release is passed on to
		// it.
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
		// Any key release stops shake detection and drops the word gathered for it.
		if (AccelerometerManager.isListening()) {
			AccelerometerManager.stopListening();
		}
		shakeWord = "";

		return super.onKeyUp(keyCode, event);
	}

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

	@Override
	public void onPress(int primaryCode) {

		Utils.lastCharCode = primaryCode;
		if (Utils.isSoundOn)
			playKeyClick(primaryCode);
		if (Utils.isVibrateOn) 
			vibrate();

	}

	@Override
	public void onRelease(int primaryCode) {
		Utils.isSwipe = false;
		// The preview is dismissed 22 ms after release so that the pressed state can still be
		// drawn first.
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
	 * Each clickevent method commits the emoji at position from its category array, so position
	 * must be below that array's length.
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

	private void initEmojiAdapter() {
		icons = null;
		icons = new ArrayList<String>();
		// Icon names run p1 to p189. The last adapter argument is the tab index that matches resid
		// and selector.
		for (int i = 1; i <= 189; i++) {
			icons.add("p" + i);
		}

		r2.removeView(emojigrid);

		emojigrid = null;
		emojigrid = new GridView(this);
		emojigrid.setNumColumns(8);
		emojigrid.setGravity(Gravity.CENTER);
		// The grid fills the keyboard height minus tmpHieght and uses eight columns.
		emojigrid.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, kv.getHeight() - tmpHieght));
		adapter = new EmojiAdapter(getApplicationContext(), icons, 0 );
		emojigrid.setAdapter(adapter);

	}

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
	 * Removes one visible character before the cursor. An emoji stored as a surrogate pair is two
	 * chars, so a defined char preceded by a high surrogate deletes both.
	 */
	private void deleteemoji() {

		// With no text before the cursor, charAt throws and is only logged, so nothing is deleted.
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

	private void setTabBg(int tag, int i) {

		for (ImageButton b : btnArray) {
			// Tags are expected to be the strings "0" to "4". Any other tag throws here or indexes
			// past the drawable arrays.
			int tg = Integer.parseInt((String) b.getTag());
			if (tg == tag) {
				b.setBackgroundResource(resid[tag]);
			} else {
				b.setBackgroundResource(selector[tg]);
			}
		}

	}

	private void initArrayList(View vv) {
		
		setHintString();
		
		
		flTemplate = (FrameLayout) v.findViewById(R.id.fl_template);

		templateLayout = (RelativeLayout) v.findViewById(R.id.templateLayout);
		optionMenus = (RelativeLayout) v.findViewById(R.id.customMenulay);

		Text_options_pad = (RelativeLayout) v
				.findViewById(R.id.customText_option_pad);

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

		Button btnTheme = (Button) v.findViewById(R.id.btnTheme);
		btnTheme.setOnClickListener(OnClickTheme);

		btnArray = null;
		btnArray = new ArrayList<ImageButton>();
		// The order here follows the tab order of resid and selector.
		btnArray.add((ImageButton) vv.findViewById(R.id.emojis_tab_1_people));
		btnArray.add((ImageButton) vv.findViewById(R.id.emojis_tab_1_flower));
		btnArray.add((ImageButton) vv.findViewById(R.id.emojis_tab_1_bell));
		btnArray.add((ImageButton) vv.findViewById(R.id.emojis_tab_1_car));
		btnArray.add((ImageButton) vv.findViewById(R.id.emojis_tab_1_symbol));
		mVibrator = VibratorCompatWrapper.getInstance(this);
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		mainMenu = (LinearLayout) v.findViewById(R.id.mainMenuLay);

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

					// An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK.
					// CLEAR_TASK starts it in a fresh task.
					fontIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					fontIntent.putExtra("fontflg", true);
					startActivity(fontIntent);
				}

			}
		});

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

				// Only one leading space is stripped.
				if (templateString.startsWith(" "))
					templateString = templateString.substring(1,
							templateString.length());
				edit = prefs.edit();
				// Templates are stored as a string set, so duplicates collapse and list order is
				// not kept in preferences.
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
				// commit writes synchronously on the UI thread before the list is rebuilt.
				edit.commit();

				templateAdapter = new TemplateAdapter(getApplicationContext(),
						Utils.TemplatsArray);
				lvTemplate.setAdapter(templateAdapter);
				lvTemplate.setTextFilterEnabled(true);
				// Types a space into the field after the template is saved.
				getCurrentInputConnection().commitText(" ", 1);
				Toast.makeText(getApplicationContext(),
						"Successfully Template Added", Toast.LENGTH_LONG).show();

			}
		});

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
				// Hides the keyboard and removes any emoji grid, add-text view or list before the
				// templates are shown.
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
	
}
