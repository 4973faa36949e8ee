/*
 * Exercises the options menu behind the keyboard bar's theme button, through a KeyboardHarness.
 * openMenu opens it even if a screen was chosen before, and menuButton finds a cell in the menu's
 * rows. The first row starts the theme, settings and font screens and opens the language list. The
 * third row holds the edit keys and a cell that switches to a voice input method when one is
 * enabled, and otherwise shows a grid of five English layouts. Activities are read from the
 * application's shadow because the service starts them.
 */
package com.brarerio.keyboardfriends;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.inputmethodservice.Keyboard;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;

/** The options menu behind the bar's theme button, through the keyboard's own buttons. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

	static void openMenu(KeyboardHarness k) {
		k.view(R.id.btnTheme).performClick();
		// A tap after a screen was chosen returns to the keys first.
		if (((ViewGroup) k.view(R.id.customMenulay)).getChildCount() == 0)
			k.view(R.id.btnTheme).performClick();
	}

	static View menuButton(KeyboardHarness k, int row, int cell) {
		// The menu's first child holds the rows. Each cell's first child is the clickable button.
		ViewGroup rows = (ViewGroup) ((ViewGroup) k.view(R.id.customMenulay)).getChildAt(0);
		return ((ViewGroup) ((ViewGroup) rows.getChildAt(row)).getChildAt(cell)).getChildAt(0);
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void themeSettingsFontStartTheirScreensAndLanguageOpensTheList() {
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		// Cells 0, 1 and 2 of row 0 map to these screens in order. The menu is opened again before
		// each click.
		Class<?>[] screens = { ThemeActivity.class, KeypadSettingActivity.class, FontActivity.class };
		for (int i = 0; i < screens.length; i++) {
			openMenu(k);
			menuButton(k, 0, i).performClick();
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
		openMenu(k);
		// Cell 3 shows the language panel, hides the keys, and fills the list from
		// Utils.mainAdapter.
		menuButton(k, 0, 3).performClick();
		assertEquals(View.VISIBLE, k.view(R.id.keyboardly).getVisibility());
		assertEquals(View.GONE, k.keyboardView().getVisibility());
		assertSame(Utils.mainAdapter, ((ListView) k.view(R.id.keyboardlang)).getAdapter());
	}

	@Test
	public void editKeysActOnTheField() {
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		k.type("Hello");
		openMenu(k);
		menuButton(k, 2, 0).performClick();
		k.key(-2262); // the editor keys are shown
		k.press(-2250); // select all
		// Select all over "Hello" spans 0 to 5. Home collapses it to 0, End to 5, and paste adds
		// the copied word at the end.
		assertEquals(0, k.field.getSelectionStart());
		assertEquals(5, k.field.getSelectionEnd());
		k.press(-2260); // copy
		k.press(-2257); // home
		assertEquals(0, k.field.getSelectionEnd());
		k.press(-2259); // end
		assertEquals(5, k.field.getSelectionStart());
		k.press(-2262); // paste
		assertEquals("HelloHello", k.text());
		// Arrows reach the field as key presses, each only where the cursor can move that way.
		Shadow.<ShadowViewRootImpl> extract(k.field.getViewRootImpl()).callWindowFocusChanged(true);
		// Only key-down codes are recorded. Returning false leaves normal handling in place.
		final List<Integer> keys = new ArrayList<Integer>();
		k.field.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN)
					keys.add(keyCode);
				return false;
			}
		});
		// Trace: the cursor is at the end, so Right sends nothing. Home moves to 0, so Left sends
		// nothing. Then Right and Up are both sent, giving RIGHT, UP.
		k.press(-2255); // right, at the end
		k.press(-2257);
		k.press(-2253); // left, at the start
		k.press(-2255);
		k.press(-2251); // up
		assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP), keys);
		// End before a line break stays; tab moves the cursor five on
		k.field.setText("ab\ncdefg");
		// The cursor at 2 sits just before the line break, so End leaves it at 2. Tab then gives 2
		// + 5 = 7 with nothing selected.
		k.field.setSelection(2);
		k.press(-2259);
		assertEquals(2, k.field.getSelectionStart());
		k.press(-2263);
		assertEquals(7, k.field.getSelectionStart());
		assertEquals(7, k.field.getSelectionEnd());
	}

	/** Android's answers the voice trigger asks for, and the switch it makes. */
	@Implements(InputMethodManager.class)
	public static class VoiceImm extends ShadowInputMethodManager {
		static String switchedTo;

		@Implementation
		protected List<InputMethodSubtype> getEnabledInputMethodSubtypeList(InputMethodInfo imi, boolean implicit) {
			List<InputMethodSubtype> subtypes = new ArrayList<InputMethodSubtype>();
			for (int i = 0; i < imi.getSubtypeCount(); i++)
				subtypes.add(imi.getSubtypeAt(i));
			return subtypes;
		}

		@Implementation
		protected void setInputMethodAndSubtype(IBinder token, String id, InputMethodSubtype subtype) {
			// Records the switch as id:mode for the assertion.
			switchedTo = id + ":" + subtype.getMode();
		}
	}

	@Test
	@Config(shadows = VoiceImm.class)
	public void voiceSwitchesToTheVoiceInputMethod() {
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		// The id of the built InputMethodInfo is package/.ShortName, which is the form the
		// assertion expects.
		ResolveInfo ri = new ResolveInfo();
		ri.serviceInfo = new ServiceInfo();
		ri.serviceInfo.packageName = "com.example.voice";
		ri.serviceInfo.name = "com.example.voice.VoiceIme";
		ri.serviceInfo.applicationInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
		InputMethodSubtype voice = new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeMode("voice").build();
		InputMethodInfo imi = new InputMethodInfo(ri, false, null, Arrays.asList(voice), 0, false);
		InputMethodManager imm = (InputMethodManager) k.ims.getSystemService(Application.INPUT_METHOD_SERVICE);
		shadowOf(imm).setInputMethodInfoList(Arrays.asList(imi));
		shadowOf(imm).setEnabledInputMethodInfoList(Arrays.asList(imi));
		// onStartInputView runs again once both lists are set, before the menu is used.
		k.ims.onStartInputView(k.info, true);
		openMenu(k);
		menuButton(k, 2, 1).performClick();
		assertEquals("com.example.voice/.VoiceIme:voice", VoiceImm.switchedTo);
	}

	@Test
	public void theFiveEnglishLayoutsShowTheirKeys() {
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		// layouts and cells pair up by index: grid cell 1 gives querty3key0, and so on, with cell
		// 0 last.
		int[] layouts = { R.xml.caps_eng_default_querty3key0, R.xml.caps_eng_gap_default_querty,
				R.xml.caps_eng_right_default_querty, R.xml.caps_eng_left_default_querty, R.xml.caps_eng_default_querty0 };
		int[] cells = { 1, 2, 3, 4, 0 };
		for (int i = 0; i < cells.length; i++) {
			openMenu(k);
			menuButton(k, 2, 1).performClick();
			GridView grid = (GridView) ((ViewGroup) ((ViewGroup) k.view(R.id.customMenulay)).getChildAt(0)).getChildAt(0);
			assertEquals(5, grid.getAdapter().getCount());
			grid.getAdapter().getView(cells[i], null, grid).performClick();
			// The shown keyboard must match one freshly built from the same XML, key by key.
			assertEquals(labels(new Keyboard(k.ims, layouts[i])), labels(k.keyboardView().getKeyboard()));
		}
	}

	@Test
	public void aLayoutShowsWithAutoCapitalsOff() {
		// Saved before the harness is built, so the service starts with capitals off.
		android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("capsEnable", false).commit();
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		openMenu(k);
		menuButton(k, 2, 1).performClick();
		GridView grid = (GridView) ((ViewGroup) ((ViewGroup) k.view(R.id.customMenulay)).getChildAt(0)).getChildAt(0);
		grid.getAdapter().getView(1, null, grid).performClick();
		// the multi-tap keys, whatever the case
		assertEquals("abc", k.keyboardView().getKeyboard().getKeys().get(0).label.toString().toLowerCase());
	}

	@Test
	public void multiTapKeyCyclesItsLetters() {
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		openMenu(k);
		menuButton(k, 2, 1).performClick();
		GridView grid = (GridView) ((ViewGroup) ((ViewGroup) k.view(R.id.customMenulay)).getChildAt(0)).getChildAt(0);
		grid.getAdapter().getView(1, null, grid).performClick();
		// The view reads touches once its window is attached.
		k.activity.getWindowManager().addView(k.ims.getWindow().getWindow().getDecorView(), new WindowManager.LayoutParams());
		k.layout();
		// Taps within 800 ms: the view sends a delete, then the key's next code, here on an empty field.
		tap(k, k.key(71), 1000);
		tap(k, k.key(71), 1100);
		assertEquals("H", k.text());
		// Waiting a second ends the multi-tap, so the next three taps on key 103 start a new
		// letter, adding "i".
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		for (long t = 3000; t <= 3200; t += 100)
			tap(k, k.key(103), t);
		assertEquals("Hi", k.text());
		// with shift on, the ABC key's B
		k.press(Keyboard.KEYCODE_SHIFT);
		// After shift, two taps on key 65 add the upper-case second letter, B.
		tap(k, k.key(65), 5000);
		tap(k, k.key(65), 5100);
		assertEquals("HiB", k.text());
	}

	static void tap(KeyboardHarness k, Keyboard.Key key, long time) {
		MyKeyboardView kv = k.keyboardView();
		// Touches the key's centre, offset by the view's padding.
		float x = kv.getPaddingLeft() + key.x + key.width / 2, y = kv.getPaddingTop() + key.y + key.height / 2;
		kv.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event shares the down time and comes 20 ms later. The looper is then idled to run
		// the posted messages.
		kv.onTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	static String labels(Keyboard keyboard) {
		// Joins each key's label and codes, so two keyboards match only if they have the same keys
		// in the same order.
		StringBuilder s = new StringBuilder();
		for (Keyboard.Key key : keyboard.getKeys())
			s.append(key.label).append(Arrays.toString(key.codes));
		return s.toString();
	}
}
