/*
 * Types through KeyboardHarness, set up for a field of a given input type and IME action. Each
 * test checks the text that reaches the field and which R.xml layout is shown after each step. The
 * cases cover automatic capitals, shift and caps lock, delete, enter and editor actions, number,
 * email and password fields, and the keys that move between letter, number and symbol pages.
 */
package com.brarerio.keyboardfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.Keyboard;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypingTest {
	static final int TEXT = InputType.TYPE_CLASS_TEXT;
	static final int NONE = EditorInfo.IME_ACTION_NONE;

	@Test
	public void capitalAtStartAndAfterFullStop() {
		KeyboardHarness k = new KeyboardHarness(TEXT, NONE);
		// An empty field starts on the caps layout, and one typed letter drops back to lower case.
		assertTrue(k.shows(R.xml.caps_eng_default_querty0));
		k.type("Hi");
		assertTrue(k.shows(R.xml.eng_default_querty0));
		k.type(". ");
		assertTrue(k.shows(R.xml.caps_eng_default_querty0));
		k.type("Yo");
		assertEquals("Hi. Yo", k.text());
	}

	@Test
	public void shiftOnceThenCapsLock() {
		KeyboardHarness k = new KeyboardHarness(TEXT, NONE);
		k.type("A");
		k.press(Keyboard.KEYCODE_SHIFT);
		assertTrue(k.shows(R.xml.caps_eng_default_querty0));
		// the caps B key sends 98, as onKey drops 66 (enter's key code); caps makes it "B"
		k.type("bc");
		k.press(Keyboard.KEYCODE_SHIFT);
		// Shift followed by key -978903 turns on the capson layout, which keeps capitals until
		// Shift is pressed again; one Shift alone capitalised only "B".
		k.press(-978903);
		assertTrue(k.shows(R.xml.capson_eng_default_querty0));
		k.type("DE");
		k.press(Keyboard.KEYCODE_SHIFT);
		assertTrue(k.shows(R.xml.eng_default_querty0));
		k.type("f");
		assertEquals("ABcDEf", k.text());
	}

	@Test
	public void keyPreviewShowsWithSoundOff() throws Exception {
		android.preference.PreferenceManager.getDefaultSharedPreferences(
				org.robolectric.RuntimeEnvironment.getApplication()).edit().putBoolean("soundEnable", false).commit();
		KeyboardHarness k = new KeyboardHarness(TEXT, NONE);
		k.ims.onPress('Q');
		java.lang.reflect.Field preview = MyKeyboardView.class.getDeclaredField("mPreviewKey");
		preview.setAccessible(true);
		// With sound off, pressing Q must still set the view's private mPreviewKey to the Q key,
		// read here through reflection.
		assertEquals(k.key('Q'), preview.get(k.keyboardView()));
	}

	@Test
	public void keyAfterDeleteThatEmptiesTheFieldTypes() {
		KeyboardHarness k = new KeyboardHarness(TEXT, NONE);
		k.type("K");
		k.press(Keyboard.KEYCODE_DELETE);
		// Deleting K empties the field, so the next letter is capital again: "mn" arrives as "Mn".
		k.type("mn");
		assertEquals("Mn", k.text());
	}

	@Test
	public void deleteTakesCharOrWholeEmoji() {
		KeyboardHarness k = new KeyboardHarness(TEXT, NONE);
		// The emoji is one surrogate pair (two chars). With the cursor at 4, one delete removes
		// both, and the next removes only b.
		k.field.setText("ab\uD83D\uDE00");
		k.field.setSelection(4);
		k.press(Keyboard.KEYCODE_DELETE);
		assertEquals("ab", k.text());
		k.press(Keyboard.KEYCODE_DELETE);
		assertEquals("a", k.text());
	}

	@Test
	public void enterRunsTheFieldsAction() {
		for (int action : new int[] { EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_NEXT,
				EditorInfo.IME_ACTION_DONE }) {
			// For each action, the Done key must reach the field's listener once with that action
			// id and add no newline.
			KeyboardHarness k = new KeyboardHarness(TEXT, action);
			final List<Integer> got = new ArrayList<Integer>();
			k.field.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
				public boolean onEditorAction(android.widget.TextView v, int id, android.view.KeyEvent e) {
					got.add(id);
					return true;
				}
			});
			k.type("hi");
			k.press(Keyboard.KEYCODE_DONE);
			assertEquals("[" + action + "]", got.toString());
			assertEquals("hi", k.text());
		}
	}

	@Test
	public void enterWithoutActionStartsNewLineWithCapital() {
		// In a multi-line field with no action, Done types \n and the new line starts with a
		// capital.
		KeyboardHarness k = new KeyboardHarness(TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, NONE);
		k.type("Hi");
		k.press(Keyboard.KEYCODE_DONE);
		assertTrue(k.shows(R.xml.caps_eng_default_querty0));
		k.type("Yo");
		assertEquals("Hi\nYo", k.text());
	}

	@Test
	public void numberPhoneAndDateFieldsShowDigits() {
		for (int type : new int[] { InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE,
				InputType.TYPE_CLASS_DATETIME }) {
			KeyboardHarness k = new KeyboardHarness(type, NONE);
			// Number, phone and datetime fields all get numpass_querty, and delete there removes
			// only the 2.
			assertTrue(k.shows(R.xml.numpass_querty));
			k.type("12");
			k.press(Keyboard.KEYCODE_DELETE);
			k.type("3");
			assertEquals("13", k.text());
		}
	}

	@Test
	public void emailFieldTypesDotCom() {
		KeyboardHarness k = new KeyboardHarness(TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, NONE);
		assertTrue(k.shows(R.xml.email_querty));
		k.type("me@x");
		// -5242 types ".com". On the caps email layout it types ".COM" and the layout returns to
		// lower case afterwards.
		k.press(-5242);
		assertEquals("me@x.com", k.text());
		k.press(Keyboard.KEYCODE_SHIFT);
		assertTrue(k.shows(R.xml.caps_email_querty));
		k.press(-5242);
		assertEquals("me@x.com.COM", k.text());
		assertTrue(k.shows(R.xml.email_querty));
	}

	@Test
	public void passwordFieldStartsLowerCase() {
		// Password fields start lower case and get no capital after a full stop.
		KeyboardHarness k = new KeyboardHarness(TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, NONE);
		assertTrue(k.shows(R.xml.eng_default_querty0));
		k.type("pw. x");
		assertEquals("pw. x", k.text());
	}

	@Test
	public void pagesByTheirKeys() {
		KeyboardHarness k = new KeyboardHarness(TEXT, NONE);
		k.type("Hi");
		// Pairs of key code and the layout expected after it. For example, -6003 from letters
		// gives numeric_querty, -1763 its shifted page, -1762 symbols, and -2831 or -2830 letters
		// again; the sym pages are walked forward and back.
		Object[] walk = { -6003, R.xml.numeric_querty, -1763, R.xml.numeric_shift_querty,
				-6003, R.xml.numeric_querty, -1763, R.xml.numeric_shift_querty, -1762, R.xml.sym_querty,
				-97890, R.xml.sym_querty1, -9789020, R.xml.sym_querty2, -97255, R.xml.sym_querty3,
				-9789001, R.xml.sym_querty2, -978902, R.xml.sym_querty1, -978901, R.xml.sym_querty,
				-972550, R.xml.sym_querty3, -99255, R.xml.sym_querty, -2831, R.xml.eng_default_querty0,
				-6003, R.xml.numeric_querty, -2830, R.xml.eng_default_querty0,
				-6003, R.xml.numeric_querty, -1763, R.xml.numeric_shift_querty, -1762, R.xml.sym_querty,
				-6002, R.xml.num_querty };
		for (int i = 0; i < walk.length; i += 2) {
			k.press((Integer) walk[i]);
			assertTrue("after " + walk[i], k.shows((Integer) walk[i + 1]));
		}
		k.type("7 ");
		// After "7 " on the num page, -2830 returns to letters, and the page keys themselves add
		// no text: the field reads "Hi7 ".
		k.press(-2830);
		assertTrue(k.shows(R.xml.eng_default_querty0));
		assertEquals("Hi7 ", k.text());
	}
}
