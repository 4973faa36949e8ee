package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.brarerio.keyboardfriends.adapter.TemplateAdapter;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("NewApi")
public class CopyOfSimpleIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, AccelerometerListener {

	static FrameLayout flTemplate;
	static boolean templateAdded = false, tempPreviceDontShow = true;
	static String templateString = "";
	TemplateAdapter templateAdapter;
	ListView lvTemplate;
	LinearLayout hindLayout;
	public boolean tmpShowSuggestion = true;

	int keybpardHeight = 0;

	boolean shiftonoffbtn = false;
	int selectedTheme = 0;
	boolean isPopupOpen;
	boolean isSwiped;
	LinearLayout headertext;
	private RelativeLayout templateLayout;
	private RelativeLayout optionMenus;
	LinearLayout keyboardly;
	private RelativeLayout r2;
	GridView emojigrid = null;
	boolean capsonoffflg = false;
	boolean newcapital = false;
	LinearLayout mainMenu;
	boolean checkflg = false;
	boolean wordscomesfromdelete = false;
	boolean emojiclick = false;
	private MyKeyboardView kv;
	RelativeLayout Text_options_pad;
	private boolean caps = false;
	private MyKeyBoard keyboard;
	boolean shakeventflg = false;
	String word = "";
	Drawable shiftOffDrawable;
	Drawable spaceDrawable;
	Drawable enterDrawable;
	Drawable deleteDrawable;
	String suggestedWord;
	ArrayList<String> result = null;
	private Map<Keyboard.Key, View> mMiniKeyboardCache;
	HorizontalListView hlist;
	boolean setClick = false;
	String shakeWord = "";
	boolean Toggle_selection = false;

	@Override
	@SuppressLint("NewApi")
	public void onKey(int primaryCode, int[] keyCodes) {

		// This is recorded before the deleteFlg check, so even a swallowed key updates it.
		Utils.fisrtCharCode = primaryCode;
		InputConnection ic = getCurrentInputConnection();
		setClick = false;
		// The emoji grid is detached on every key, so case -5000 can add it again without it
		// already having a parent. Any key also shows the keyboard view again.
		r2.removeView(emojigrid);
		kv.setVisibility(View.VISIBLE);
		if (headertext.getVisibility() == View.VISIBLE) {
			headertext.setVisibility(View.GONE);
		}
		// While Utils.deleteFlg is set the key is swallowed: only the keys are redrawn and the
		// flag is cleared, so exactly one key press is ignored.
		if (!Utils.deleteFlg) {
			switch (primaryCode) {
			case -5242:
				if (caps) {
					// A pending one-shot shift is used up here. With auto caps on, a simulated
					// shift press turns it off before the uppercase text is committed.
					if (!capsonoffflg) {
						capsonoffflg = true;
						/**
						 * Handle caps off when press shift btn after
						 * double click on shift
						 */
						if (Utils.isCapsOn) {
							// The recursive call acts as a shift press. onKey never reads the
							// keyCodes array, so its contents do not matter.
							onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1,
									-1, -1, -1, -1, -1 });

						}
					}

					ic.commitText(".COM", 1);

				} else {
					ic.commitText(".com", 1);
				}
				break;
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
			case -978903:
				Utils.wordExist = true;
				CapsOn();
				caps = true;
				capsonoffflg = true;
				newcapital = true;
				break;
			case -6003: // Numbers
				checkflg = true;
				Utils.wordExist = true;

				// flg_lang_change picks the layout family. Value 1, or any value not listed,
				// matches no branch, and the current keyboard is set again unchanged.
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
			case -2831: // Back to the letter layout of the current language
				Utils.wordExist = true;
				checkflg = false;
				// Each of the values 0 to 4 picks an array indexed by Utils.CurrentLang, which
				// must be a valid index in all five arrays. Any other value keeps the current
				// keyboard.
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
					// On an empty field charAt throws; the catch below treats that as the start of
					// the text and turns shift on for the first letter unless caps are locked.
					char c = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
					if (Character.isLetter(c) && Character.isUpperCase(c) && newcapital == false
							&& Utils.isCapsOn) {
						capsonoffflg = false;
						caps = false;
						onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
					}

				} catch (Exception exc) {
					if (!newcapital) {
						caps = true;
						capsonoffflg = false;
						SelectQuertyShiftOn();
					}
				}
				break;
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
						onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
					}

				} catch (Exception exc) {
					if (!newcapital) {
						caps = true;
						capsonoffflg = false;
						SelectQuertyShiftOn();
					}
				}
				break;

			case Keyboard.KEYCODE_DELETE:
				Utils.wordExist = true;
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
						CharSequence text11 = ic.getExtractedText(
								new ExtractedTextRequest(), 0).text;
						// On an empty field nothing is deleted. A null extracted text throws and
						// is only logged.
						int i1 = text11.toString().length();
						if (i1 >= 1) {
							char ch_deleted = ic.getTextBeforeCursor(1, 0)
									.charAt(0);
							// shakeWord holds all text before the cursor, taken only on the first
							// delete after typing. shakeventflg is cleared again when default
							// commits a character.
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
								String temp = "" + ch_deleted;
								// replace removes every occurrence of the deleted char, not just
								// the last one, e.g. "abca" after deleting 'a' becomes "bc".
								templateString = templateString.replace(temp, "");
								templateAdapter.getFilter().filter(templateString);
							}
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
								char i2 = ic.getTextBeforeCursor(2, 0)
										.charAt(0);
								// An emoji stored as a surrogate pair leaves a low surrogate
								// before the cursor, which reaches this isDefined branch. When the
								// char before it is a high surrogate both chars are deleted, and
								// break leaves the outer switch, skipping the caps check below.
								if (Character.isHighSurrogate(i2)) {
									// surrogate pair (emoji): delete both chars
									Log.d("main", "isEmoji");
									ic.deleteSurroundingText(2, 0);
									break;
								}
							}

							ic.deleteSurroundingText(1, 0);

							// The mask keeps IME_FLAG_NO_ENTER_ACTION, so a field with that flag
							// never equals an action constant and always reaches default; the
							// other switches on imeOptions here work the same way.
							switch (getCurrentInputEditorInfo().imeOptions
									& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
							case EditorInfo.IME_ACTION_GO:
							case EditorInfo.IME_ACTION_NEXT:
							case EditorInfo.IME_ACTION_SEARCH:
							case EditorInfo.IME_ACTION_SEND:
							case EditorInfo.IME_ACTION_DONE:
								break;
							default:
								// Auto capitalisation is recomputed only in letter layouts
								// (checkflg false) and only when caps are not locked.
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
			// When Utils.isCapsOn is false, shiftonoffbtn alternates between locked caps
			// (newcapital true) and off. Otherwise caps alternates between a one-shot shift
			// (capsonoffflg false) and off.
			case -1:
				Utils.wordExist = true;
				if (!Utils.isCapsOn) {
					if (!shiftonoffbtn) {
						shiftonoffbtn = true;
						CapsOn();
						if (Utils.isEnglishCharacter()) {
							Utils.tmpdeletefalg = true;
							kv.setShifted(true);
						}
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
					// While the search screen is open, GO closes it and opens a web search for the
					// whole field text instead of sending the editor action.
					if (Utils.isSearchOpen) {
						if(SearchActivity.SearchAct != null)
							SearchActivity.SearchAct.finish();
						
						urlname = "http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q="
								+ getCurrentInputConnection()
										.getExtractedText(
												new ExtractedTextRequest(), 0).text
										.toString();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// startActivity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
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
				default:

					ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
							KeyEvent.KEYCODE_ENTER));

					// After a new line in a plain field, shift turns on for the next line unless
					// caps are locked.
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
			case -5000:
				// Emoji buttons EMOJI pressed

				tempPreviceDontShow =true;
				flTemplate.setVisibility(View.GONE);
				templateAdded = false;
				
				// emojiclick toggles. The first press swaps the keyboard for the emoji grid, the
				// second brings the keyboard back.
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
					Utils.tmp_flg = 0;
					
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
						// This restores the standard icons by key code: -5 and -2264 get delete,
						// 32 space, -1 and -978903 shift off, -4 enter.
						for (Keyboard.Key k : keyboard.getKeys()) {
							switch (Integer.parseInt("" + k.codes[0])) {
							case -2264:
								k.icon = deleteDrawable;
								break;
							case 32:
								k.icon = spaceDrawable;
								break;
							case -1:
								k.icon = shiftOffDrawable;
								break;
							case -978903:
								k.icon = shiftOffDrawable;
								break;
							case -4:
								k.icon = enterDrawable;
								break;
							case -5:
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

			case -2264: // Selection Delete Button

				// Each editing key swallows its exceptions, so a null connection or missing
				// extracted text makes the key do nothing.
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

			case -2263: // Selection Forward Button
				try {

					Toggle_selection = false;

					getCurrentInputConnection().clearMetaKeyStates(
							KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);

					InputConnection tabs = getCurrentInputConnection();
					final ExtractedText tabet = tabs.getExtractedText(
							new ExtractedTextRequest(), 0);
					int tabselectionStart = tabet.selectionStart;
					int selectionEnd = tabet.selectionEnd;

					tabs.setSelection(tabselectionStart + 5, 0);
					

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
					if (!Toggle_selection) {
						if (getCurrentInputConnection() == null)
							break;
						// move the cursor to the end of the current line

						CharSequence after = getCurrentInputConnection()
								.getTextAfterCursor(1024, 0);
						if (TextUtils.isEmpty(after))
							break;

						// Scanning starts at index 1, so a line break right after the cursor is
						// passed over. Only the first 1024 chars after the cursor are searched.
						// Example: before "ab", after "cd\nef" gives i = 2, then 4 once the length
						// before the cursor is added.
						int i = 1;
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
						// In selection mode this selects from the selection start to the end of
						// the text.
						Toggle_selection = true;
						InputConnection ic_end = getCurrentInputConnection();
						ExtractedText txt_end = ic_end.getExtractedText(
								new ExtractedTextRequest(), 1);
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
					SelectQuery();

					for (Keyboard.Key k : keyboard.getKeys()) {
						switch (Integer.parseInt("" + k.codes[0])) {
						case -2264:
							k.icon = deleteDrawable;
							break;
						case 32:
							k.icon = spaceDrawable;
							break;
						case -1:
							k.icon = shiftOffDrawable;
							break;
						case -978903:
							k.icon = shiftOffDrawable;
							break;
						case -4:
							k.icon = enterDrawable;
							break;
						case -5:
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
							// With no text before the cursor this throws. With auto caps and
							// suggestions on, a simulated shift press then starts the field
							// capitalised.
							getCurrentInputConnection().getTextBeforeCursor(1, 0)
									.charAt(0);
						} catch (Exception exc) {
							// no text before the cursor: start with a capital
							if (Utils.isCapsOn && tmpShowSuggestion) {
								capsonoffflg = false;
								caps = false;
								onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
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

			case -2255:
				try {
					InputConnection ics = ic;

					CharSequence text111 = ics.getTextBeforeCursor(
							Integer.MAX_VALUE, 1);
					int i1 = text111.toString().length();

					ExtractedText textdata1 = ics.getExtractedText(
							new ExtractedTextRequest(), 0);

					CharSequence tt_length = textdata1.text;
					int i_tt = tt_length.toString().length();
					// The right arrow is sent only when the text before the cursor is shorter than
					// the whole field, i.e. the cursor is not at the end.
					if (i1 != i_tt)
						sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
				} catch (Exception e) {
				}

				break;
			case -2254: // Selection Box
				try {

					if (!Toggle_selection) {
						Toggle_selection = true;

						// Only a shift down event is sent, so shift stays held while
						// Toggle_selection is true. The other editing keys release it with
						// clearMetaKeyStates.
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
			case -2253:
				try {
					InputConnection icleft = ic;

					CharSequence textleft = icleft.getTextBeforeCursor(
							Integer.MAX_VALUE, 1);
					int i = textleft.toString().length();
					// The left arrow is sent only when there is text before the cursor.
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
					// Select all followed by an empty commit replaces the whole field with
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
							new ExtractedTextRequest(), 1);
					ics.setSelection(0, textalldown.text.length());

				} catch (Exception e) {
				}
				break;

			default:
				/* Your Other keyboard Action will be happened here... */
				if (templateAdded) {
					templateString = "";
					templateAdded = false;
				}
				
				// The cast keeps only the low 16 bits, so a code above 0xFFFF is committed as a
				// different char, e.g. 0x1F600 becomes 0xF600.
				char code = (char) primaryCode;
				shakeventflg = false;
				
				// An uppercase letter is committed here, and the break skips the swipe check, the
				// period rule and the second suggestion call below.
				if (Character.isLetter(code) && caps) {
					code = Character.toUpperCase(code);

					ic.commitText(String.valueOf(code), 1);
					int i = 0;
					// capsonoffflg false marks a one-shot shift, so the first letter typed after
					// it queues the shift release. Setting it true before posting keeps later
					// letters from queueing more releases.
					if (!capsonoffflg) {
						if (Utils.flg_lang_change == 1 && !newcapital) {
							// The delay is in milliseconds: 800 on the flg_lang_change 1 layout
							// when caps are not locked, else 0, which still runs only after this
							// key has been handled.
							i = 800;
						}
						capsonoffflg = true;
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								// Utils.isCapsOn is read when the runnable runs, not when it is
								// posted. On non-English layouts the release goes through the
								// shift case by a recursive onKey(-1).
								if (Utils.isCapsOn) {
									if (Utils.isEnglishCharacter()) {
										SelectQuertyShiftOff();
										caps = false;
										Utils.tmpdeletefalg = false;
										kv.setShifted(false);
										kv.invalidate();
									} else {
										onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
									}
								}
							}
						}, i);
					}
					if (Utils.SuggestionView && tmpShowSuggestion) {
						showhintnewkeyboard(primaryCode, ic);
					}
					if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE) {
						templateString = templateString + code;
						templateAdapter.getFilter().filter(templateString + "");
					} else {
						templateString = "";
					}
					
					break;
				}
				// While swiping the character is not committed here, but the period rule and the
				// suggestions still run.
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
					// 46 is '.'. After a period in a plain field, shift turns on for the next
					// sentence when auto caps and suggestions are on.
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
				// 97..122 are 'a'..'z', so a lowercase ASCII letter leaves no one-shot shift
				// pending.
				if (primaryCode >= 97 && primaryCode <= 122) {
					capsonoffflg = true;
				}
				break;

			}
		} else {
			kv.invalidateAllKeys();
			Utils.deleteFlg = false;
		}
	}

}
