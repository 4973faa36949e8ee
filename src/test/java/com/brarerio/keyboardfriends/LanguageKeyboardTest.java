/*
 * Tests the keyboard's language list, reached through the options menu. It covers choosing a
 * language, switching between its two layouts, and typing the first key of all 46 languages.
 * Languages are stored under "langueges" as comma-separated "Name.number" entries, and the number
 * after the dot becomes Utils.CurrentLang and is saved as CurrentLang. openLanguages walks the
 * menu to its fourth button and returns the list view. KeyboardHarness supplies the service, the
 * edited field and key presses.
 */
package com.brarerio.keyboardfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarerio.keyboardfriends.banner.ConstantsBanner;
import com.brarerio.keyboardfriends.banner.StandInBannerServer;

/** The keyboard's language list and the layout buttons, and every language's letters. */
@RunWith(RobolectricTestRunner.class)
public class LanguageKeyboardTest {

	// The first key of each language's own letters with shift on, in LangActivity's order (= Utils.CurrentLang).
	static final String FIRST_KEYS = "QAQضУQQĚQQÉÉQქQςק\u094AÖQQぬㅂㅂĄQQضĄQQЙЉQĽQQๅQFЙقĂ手ㄅ手";

	@Test
	public void languageListSwitchesKeyboardAndLayouts() throws Exception {
		// ConstantsBanner.URL is pointed at the server created here, so the keyboard's banner
		// requests go to it. The server is stopped at the end of the test.
		StandInBannerServer server = new StandInBannerServer();
		ConstantsBanner.URL = server.getUrl();
		// The languages are saved before the harness is built, so the list shows Thai at row 0 and
		// Russian at row 1.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("langueges", "Thai.37,Russian.31").commit();
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		k.show();
		ListView list = openLanguages(k);
		// Choosing row 1 selects language 31, saves it, and hides the list (keyboardly).
		list.getChildAt(1).performClick();
		assertEquals(31, Utils.CurrentLang);
		assertEquals(31, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getInt("CurrentLang", 0));
		assertEquals(View.GONE, k.view(R.id.keyboardly).getVisibility());
		k.press('Й');
		assertEquals("Й", k.text());

		openLanguages(k);
		// The second layout button sets flg_lang_change to 1 and the first sets it back to 0.
		// Letters typed in each layout add up to "ЙАЦ".
		k.view(R.id.setKeyboardLay2Btn).performClick();
		assertEquals(1, Utils.flg_lang_change);
		k.press('А');
		openLanguages(k);
		k.view(R.id.setKeyboardLay1Btn).performClick();
		assertEquals(0, Utils.flg_lang_change);
		k.press('Ц');
		assertEquals("ЙАЦ", k.text());

		openLanguages(k).getChildAt(0).performClick();
		assertEquals(37, Utils.CurrentLang);
		openLanguages(k);
		// For Thai, the second layout button is hidden.
		assertEquals(View.GONE, k.view(R.id.setKeyboardLay2Btn).getVisibility());
		server.stop();
	}

	@Test
	public void everyLanguageTypesItsFirstKey() {
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		// 46 entries "L.0" to "L.45" make list row i select language number i.
		Utils.langueges = new ArrayList<String>();
		for (int i = 0; i < 46; i++)
			Utils.langueges.add("L." + i);
		Utils.setLangAdapter(k.ims);
		ViewGroup parent = (ViewGroup) k.view(R.id.keyboardlang);
		for (int i = 0; i < 46; i++) {
			// Each round resets the field to a single space with the cursor after it, so the
			// expected text is always a space plus the shifted letter.
			k.field.setText(" ");
			k.field.setSelection(1);
			Utils.mainAdapter.getView(i, null, parent).performClick();
			assertEquals(i, Utils.CurrentLang);
			// The first key's code in the shown keyboard must match the character at i in
			// FIRST_KEYS.
			int code = k.keyboardView().getKeyboard().getKeys().get(0).codes[0];
			assertEquals("language " + i, FIRST_KEYS.charAt(i), code);
			k.press(code);
			// With shift on the service upper-cases letters (Georgian ქ gives Mtavruli Ქ).
			assertEquals("language " + i, " " + Character.toUpperCase(FIRST_KEYS.charAt(i)), k.text());
		}
	}

	@Test
	public void firstUseListsTheEnglishLayouts() {
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		k.show();
		ListView list = openLanguages(k);
		// With no saved languages, the list holds three English layouts: row 2 is QWERTZ, and row
		// 1 selects language 1.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("English(QWERTZ)", ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());
		list.getChildAt(1).performClick();
		assertEquals(1, Utils.CurrentLang);
	}

	@Test
	public void caselessScriptOpensOnItsLettersAndShiftReachesItsSigns() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("langueges", "Thai.37").commit();
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		k.show();
		openLanguages(k).getChildAt(0).performClick();
		// Thai opens on its caps_thai layout. After ". " is typed, the key code pressed here
		// brings up the capson_thai layout, where ฿ is typed.
		assertTrue(k.shows(R.xml.caps_thai_default_querty35));
		k.type("ๅ");
		k.type(". ");
		k.press(-978903);
		assertTrue(k.shows(R.xml.capson_thai_default_querty35));
		k.type("฿");
		assertEquals("ๅ. ฿", k.text());
	}

	// Opens the options menu and taps its Language button (the fourth button of the menu).
	static ListView openLanguages(KeyboardHarness k) {
		// The harness is laid out again after each click, so the views just shown can be found and
		// clicked.
		k.view(R.id.btnTheme).performClick();
		k.layout();
		ArrayList<View> buttons = new ArrayList<View>();
		// Buttons are collected depth first in child order, so index 3 is the menu's fourth
		// button.
		collectButtons(k.view(R.id.customMenulay), buttons);
		buttons.get(3).performClick();
		k.layout();
		return (ListView) k.view(R.id.keyboardlang);
	}

	static void collectButtons(View v, ArrayList<View> out) {
		// A Button is added without searching inside it. Other view groups are searched child by
		// child, and any other view is skipped.
		if (v instanceof Button)
			out.add(v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectButtons(((ViewGroup) v).getChildAt(i), out);
	}
}
