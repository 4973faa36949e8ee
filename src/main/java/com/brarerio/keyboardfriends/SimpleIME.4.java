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
public class SimpleIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, AccelerometerListener {
    static FrameLayout flTemplate;
    static boolean templateAdded = false;
    static boolean tempPreviceDontShow = true;
    static String templateString = "";
    RelativeLayout Text_options_pad;
    Drawable deleteDrawable;
    Drawable enterDrawable;
    LinearLayout headertext;
    LinearLayout hindLayout;
    HorizontalListView hlist;
    boolean isPopupOpen;
    boolean isSwiped;
    private MyKeyBoard keyboard;
    LinearLayout keyboardly;
    private MyKeyboardView kv;
    ListView lvTemplate;
    private Map<Keyboard.Key, View> mMiniKeyboardCache;
    LinearLayout mainMenu;
    private RelativeLayout optionMenus;
    private RelativeLayout r2;
    Drawable shiftOffDrawable;
    Drawable spaceDrawable;
    String suggestedWord;
    TemplateAdapter templateAdapter;
    private RelativeLayout templateLayout;
    public boolean tmpShowSuggestion = true;
    int keybpardHeight = 0;
    boolean shiftonoffbtn = false;
    int selectedTheme = 0;
    GridView emojigrid = null;
    boolean capsonoffflg = false;
    boolean newcapital = false;
    boolean checkflg = false;
    boolean wordscomesfromdelete = false;
    boolean emojiclick = false;
    private boolean caps = false;
    boolean shakeventflg = false;
    String word = "";
    ArrayList<String> result = null;
    boolean setClick = false;
    String shakeWord = "";
    boolean Toggle_selection = false;

    @Override
    @SuppressLint("NewApi")
    public void onKey(int primaryCode, int[] keyCodes) {
        // The raw code is saved before any early return, so Utils always holds the last key
        // pressed, including a press that the delete flag swallowed.
        Utils.fisrtCharCode = primaryCode;
        InputConnection ic = getCurrentInputConnection();
        setClick = false;
        // Any emoji grid left in place is taken out and the key view is shown again before each
        // key is handled. This keeps a key press from leaving both panels on screen.
        r2.removeView(emojigrid);
        kv.setVisibility(View.VISIBLE);
        if (headertext.getVisibility() == View.VISIBLE) {
            headertext.setVisibility(View.GONE);
        }
        // a pending delete flag swallows this key press
        if (Utils.deleteFlg) {
            kv.invalidateAllKeys();
            Utils.deleteFlg = false;
            return;
        }
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                Utils.wordExist = true;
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
                        CharSequence textdata11 = ic.getExtractedText(new ExtractedTextRequest(), 0).text;
                        // Deleting only goes ahead when the field holds at least one character; an
                        // empty field does nothing. A null extracted text throws and is caught
                        // below.
                        if (textdata11.toString().length() >= 1) {
                            char deletedChar1 = ic.getTextBeforeCursor(1, 0).charAt(0);
                            if (!shakeventflg) {
                                wordscomesfromdelete = true;
                                // The whole text before the cursor is captured only on the first
                                // delete of a run. The flag is cleared again whenever a normal
                                // character is typed, so the snapshot always holds the text as it
                                // was before the run started.
                                shakeWord = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0)
                                        .toString();
                                shakeventflg = true;
                            }
                            char deletedChar = deletedChar1;
                            if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE && templateString.length() > 0) {
                                lvTemplate.setVisibility(View.VISIBLE);
                                templateLayout.setVisibility(View.GONE);
                                // Every occurrence of the deleted character is removed from the
                                // template filter string, not just the last one, and the list is
                                // filtered again with the result.
                                templateString = templateString.replace(deletedChar + "", "");
                                templateAdapter.getFilter().filter(templateString);
                            }

                            if (Character.isLetter(deletedChar1)) {
                                Log.d("main", "isLetter");
                            } else if (Character.isISOControl(deletedChar1)) {
                                Log.d("main", "isIsoCHar");
                            } else if (Character.isDigit(deletedChar1)) {
                                Log.d("main", "isDigit");
                            } else if (Character.isHighSurrogate(deletedChar1)) {
                                Log.d("main", "isHigh Surrigate");
                            } else if (Character.isDefined(deletedChar1)) {
                                Log.d("main", "isDefined");
                                // A visible character whose previous character is a high surrogate
                                // is the second half of a surrogate pair, such as many emoji. Both
                                // UTF-16 units are removed together, so half a pair is never left
                                // in the field.
                                if (Character.isHighSurrogate(ic.getTextBeforeCursor(2, 0).charAt(0))) {
                                    Log.d("main", "isEmoji");
                                    ic.deleteSurroundingText(2, 0);
                                    // This break leaves the KEYCODE_DELETE case, so the
                                    // single-character delete and the caps-restore step below are
                                    // skipped for surrogate pairs.
                                    break;
                                }
                            }
                            ic.deleteSurroundingText(1, 0);
                            // Masking with the action bits plus IME_FLAG_NO_ENTER_ACTION means any
                            // field that sets the no-enter flag lands in the default branch.
                            // Auto-capitalization after a delete therefore only applies to plain
                            // multi-line or action-less fields.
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
                                    if (!newcapital) {
                                        if (!checkflg && Utils.isCapsOn) {
                                            CharSequence textdata = ic.getExtractedText(new ExtractedTextRequest(), 0).text;
                                            // The text is read again after the deletion, so
                                            // deleteText sees the field as it is now.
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
            case Keyboard.KEYCODE_SHIFT:
                Utils.wordExist = true;
                // With auto-caps on, Shift simply flips caps. Without it, shiftonoffbtn records
                // the toggle, and turning it on also sets newcapital, which stops automatic caps
                // changes from undoing a caps lock chosen by the user.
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
                    // setShifted is applied only to English layouts. Other layouts rely on the
                    // shifted keyboard chosen by SelectQuertyShiftOn or SelectQuertyShiftOff
                    // alone.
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
                        // A GO action with the search flag set opens a browser with the field
                        // contents as the query, and any open SearchActivity is closed first.
                        // Otherwise the editor's own GO action is run.
                        if (Utils.isSearchOpen) {
                            if (SearchActivity.SearchAct != null)
                                SearchActivity.SearchAct.finish();
                            String url = "http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q=" + getCurrentInputConnection()
                                    .getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                            Intent intent = new Intent("android.intent.action.VIEW");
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
                        // Only the key-down event is sent here, with no matching key-up.
                        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                        // After a new line, auto-caps turns the shift state back on for the first
                        // letter, unless the user has locked caps with newcapital.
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
            case -9789020 :
                Utils.wordExist = true;
                checkflg = true;
                // Each layout-switch code below builds a new MyKeyBoard from its XML with the
                // current height and mode 1, then calls setKeyboard, commonkeyTask and a redraw.
                // checkflg marks a non-letter layout, and while it is set, deleting does not
                // restore caps.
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

            case -6003 :
                checkflg = true;
                Utils.wordExist = true;
                // flg_lang_change picks the layout family. Value 1 has no numeric layout here, so
                // the keyboard that is already loaded is set again.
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
                if (caps) {
                    if (!capsonoffflg) {
                        capsonoffflg = true;
                        if (Utils.isCapsOn) {
                            // Shift is replayed through onKey so the one-shot uppercase goes back
                            // to lowercase in the same way as a real Shift press. The keyCodes
                            // array is passed but never read by the Shift case.
                            onKey(Keyboard.KEYCODE_SHIFT, new int[]{Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                    Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                    Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT,
                                    Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT});
                        }
                    }
                    // The text follows the shift state when the key is pressed: ".COM" while caps
                    // is on and ".com" otherwise.
                    ic.commitText(".COM", 1);
                } else {
                    ic.commitText(".com", 1);
                }
                break;
            case -2250 : // select all
                try {
                    InputConnection mInputConnection = ic;
                    ExtractedText extracted = mInputConnection.getExtractedText(new ExtractedTextRequest(), InputConnection.GET_TEXT_WITH_STYLES);
                    // Selects the whole field. A null extracted text throws and is ignored by the
                    // catch.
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
            case -2252 : // clear all
                try {
                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    // Clear all is done by selecting everything and then committing an empty
                    // string over the selection.
                    ic.performContextMenuAction(android.R.id.selectAll);
                    ic.commitText("", 1);
                } catch (Exception ex) {

                }
                break;
            case -2253 : // left pressed
                try {
                    // Left is sent only when some text lies before the cursor, so at position 0 it
                    // does nothing.
                    CharSequence datalen = ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString();
                    if (datalen.length() > 0) {
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
                    }

                } catch (Exception ex) {

                }
                break;
            case -2254 : // toggle_selection

                try {
                    if (!Toggle_selection) {
                        Toggle_selection = true;
                        // Selection mode holds a left-shift key-down, so arrow keys extend the
                        // selection until the toggle clears the meta states.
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
            case -2255 : // right pressed
                try {
                    CharSequence text_char = ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString();
                    CharSequence text_datahb = ic.getExtractedText(new ExtractedTextRequest(), 0).text;
                    // Right is sent only when the cursor is not at the end. This works by
                    // comparing the length of the text before the cursor with the length of the
                    // whole field.
                    if (text_char.length() != text_datahb.toString().length()) {
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
                    }
                } catch (Exception ex) {

                }
                break;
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
                    // Going back to letters resets the special key icons to their unshifted forms.
                    for (Keyboard.Key k : keyboard.getKeys()) {
                        switch (Integer.parseInt("" + k.codes[0])) {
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
                                // Reading a character before the cursor throws on an empty field.
                                // The catch is where the empty case is handled: shift is sent so
                                // the first letter comes out capitalized.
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
            case -2259 : // end pressed
                try {
                    mMiniKeyboardCache.clear();
                    if (!Toggle_selection) {
                        if (getCurrentInputConnection() != null) {
                            // Only the next 1024 characters are examined, so on a longer line End
                            // stops at that limit rather than at the true end of the line.
                            CharSequence after = getCurrentInputConnection().getTextAfterCursor(1024, 0);
                            if (!TextUtils.isEmpty(after)) {
                                int N = after.length();
                                int i = 1;
                                // The scan starts at index 1, so a line break right after the
                                // cursor is skipped and End moves to the end of the following line
                                // instead of staying put.
                                while (i < N) {
                                    char atPlusi = after.charAt(i);
                                    // Characters 10 and 13 are line feed and carriage return; End
                                    // stops just before the first one found, which keeps the
                                    // cursor on the current line.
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
                                        // The offset within the text after the cursor is turned
                                        // into an absolute position by adding the length of the
                                        // text before the cursor. For example, 12 characters
                                        // before the cursor and a break 5 characters after it
                                        // gives a cursor position of 17.
                                        i += before.length();
                                    }
                                    getCurrentInputConnection().setSelection(i, i);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }


                    } else {
                        Toggle_selection = true;

                        InputConnection ic_end = getCurrentInputConnection();
                        ExtractedText txt_end = ic_end.getExtractedText(new ExtractedTextRequest(), InputConnection.GET_TEXT_WITH_STYLES);
                        int st_sel = txt_end.selectionStart;
                        ic_end.setSelection(st_sel, txt_end.text.length());

                    }
                } catch (Exception ex) {

                }
                break;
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
            case -2263 :
                try {
                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    InputConnection ci = getCurrentInputConnection();
                    ExtractedText tabet = ci.getExtractedText(new ExtractedTextRequest(), 0);
                    int tabselectionStart = tabet.selectionStart;
                    int available_text = tabet.selectionEnd;
                    // Moves the cursor to 5 characters past the selection start.
                    int setindexs = tabselectionStart + 5;
                    ci.setSelection(setindexs, 0);
                    mMiniKeyboardCache.clear();
                } catch (Exception ex) {

                }
                break;
            case -2264 : // delete
                try {
                    if (mainMenu.getVisibility() == View.GONE) {
                        hindLayout.setVisibility(View.GONE);
                        mainMenu.setVisibility(View.VISIBLE);
                    }
                    Toggle_selection = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    // Unlike KEYCODE_DELETE, this sends a plain DEL key event and leaves the
                    // surrogate and template handling out.
                    sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
                } catch (Exception ex) {

                }
                break;
            case -5000 :
                tempPreviceDontShow = true;
                flTemplate.setVisibility(View.GONE);
                templateAdded = false;
                // The emoji key toggles the emoji grid. When it opens, every other panel is hidden
                // and the template overlay is closed; when it closes, the letter layout is
                // restored if the editor panel was open.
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
                    headertext.setVisibility(View.VISIBLE);
                    Utils.tmp_flg = 0;
                    initEmojiAdapter();
                    kv.setVisibility(View.GONE);
                    r2.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            android.R.anim.fade_in));
                    // The grid is added here and removed at the top of onKey, so any later key
                    // press closes it.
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
                            switch (Integer.parseInt("" + k.codes[0])) {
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
            // Code 66 is ignored here so it never reaches the default branch, which would commit
            // it as a character.
            case 66 :
                break;
            case -2831 :
                Utils.wordExist = true;
                checkflg = false;
                if (Utils.flg_lang_change == 0) {
                    // Letter layouts are indexed by Utils.CurrentLang inside the array for the
                    // chosen family, and mode 0 is used instead of 1. An index outside the array
                    // throws here, and that exception is not caught.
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

                    // This throws when there is no character before the cursor. The catch then
                    // turns shift on, so an empty field starts with a capital.
                    char exb = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);

                    // When returning to letters after an uppercase character, shift is sent once
                    // to undo the one-shot capital, unless the user locked caps.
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
            default :
                // The first key after a template has been inserted starts a new filter string, so
                // the inserted text does not take part in filtering.
                if (templateAdded) {
                    templateString = "";//reset entered string
                    templateAdded = false;
                }

                char code = (char) primaryCode;
                shakeventflg = false;
                // The uppercase letter is committed first. When the shift was one-shot
                // (capsonoffflg false), shift is released afterwards.
                if (Character.isLetter(code) && caps) {
                    code = Character.toUpperCase(code);
                    ic.commitText(String.valueOf(code), 1);
                    int delaytime = 0;
                    if (!capsonoffflg) {
                        if (Utils.flg_lang_change == 1) {
                            if (!newcapital) {
                                // On layout family 1 the release waits 800 ms, presumably so that
                                // several taps on one key can finish uppercase. Everywhere else it
                                // is posted with no delay but still runs after this key press
                                // finishes.
                                delaytime = 800;
                            }
                        }
                        capsonoffflg = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The posted task checks Utils.isCapsOn again when it runs,
                                // because the setting may have changed since it was posted.
                                if (Utils.isCapsOn) {
                                    if (Utils.isEnglishCharacter()) {
                                        SelectQuertyShiftOff();
                                        caps = false;
                                        Utils.tmpdeletefalg = false;
                                        kv.setShifted(false);
                                        kv.invalidate();
                                    } else {
                                        // On layouts other than English the release goes through
                                        // the full Shift handler, so the layout switch and the
                                        // flags stay consistent.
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
                    // During swipe typing the character is not committed here, though the
                    // suggestion hint still runs below.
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
                            // Code 46 is '.', so with auto-caps on, a full stop arms shift for the
                            // next sentence.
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
                // Codes 97 to 122 are the ASCII letters 'a' to 'z'. Typing one clears any pending
                // one-shot shift state.
                if (primaryCode >= 97 && primaryCode <= 122) {
                    {
                        capsonoffflg = true;
                    }
                }
                break;
        }
    }

}
