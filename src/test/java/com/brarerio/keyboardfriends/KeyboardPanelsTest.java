/*
 * Exercises the keyboard's side panels end to end through KeyboardHarness. It covers the
 * suggestion strip, shake-to-undo, the emoji panel and its repeating delete, capitals after
 * leaving panels, and the template list with its add form. AsyncTasks are made to run inline
 * before each test, and each touch idles the main looper. idleFilter also drains the worker
 * loopers Filter uses, so each assertion sees the effects of the action before it.
 */
package com.brarerio.keyboardfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class KeyboardPanelsTest {

	@Before
	public void runTasksInPlace() {
		// Running AsyncTask bodies on the calling thread makes background work finish before the
		// next line, so the tests need no waiting for it.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable r) {
				r.run();
			}
		});
	}

	/** Touches the view at x, y (down, then up) as a finger does. */
	static void touch(View v, float x, float y, long holdMillis) {
		// Both events share one down time, and the up event is stamped holdMillis later. The
		// looper advances by that much in between, so repeat handlers fire as if a finger were
		// held.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowLooper.idleMainLooper(holdMillis, TimeUnit.MILLISECONDS);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMillis, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Taps the strip's cell that shows the text. */
	static void tapSuggestion(KeyboardHarness k, String text) {
		// Shows the input area first so the strip has laid-out children to hit.
		k.show();
		ViewGroup strip = (ViewGroup) k.view(R.id.horizontalListView1);
		for (int i = 0; i < strip.getChildCount(); i++) {
			View cell = strip.getChildAt(i);
			if (((TextView) cell).getText().toString().equals(text)) {
				// Touches the cell's centre in strip coordinates, so the strip's own touch
				// handling picks the item.
				touch(strip, cell.getLeft() + cell.getWidth() / 2, cell.getHeight() / 2, 0);
				return;
			}
		}
		throw new AssertionError("no suggestion " + text + " in " + strip(k));
	}

	static String strip(KeyboardHarness k) {
		// Reads the adapter rather than the children, so items scrolled out of view are listed
		// too. Each item ends with '|', as in "zqxv|Touch to add|".
		ListAdapter a = ((HorizontalListView) k.view(R.id.horizontalListView1)).getAdapter();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++)
			s.append(a.getItem(i)).append('|');
		return s.toString();
	}

	@Test
	public void suggestionsReplaceTheWordOrAddIt() throws Exception {
		// the words StartBootActivity loads from the word list
		BufferedReader r = new BufferedReader(new InputStreamReader(
				RuntimeEnvironment.getApplication().getAssets().open("wordlist.txt")));
		for (String line; (line = r.readLine()) != null;)
			Utils.SuggestionWords.add(line);
		assertTrue(Utils.SuggestionWords.contains("world"));
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		k.type("Hi worl");
		assertEquals(View.VISIBLE, k.view(R.id.hintword).getVisibility());
		// The strip's contents are the failure message, so a failed check prints them.
		assertTrue(strip(k), strip(k).contains("|world|"));
		tapSuggestion(k, "world");
		assertEquals("Hi world ", k.text());
		assertEquals(View.GONE, k.view(R.id.hintword).getVisibility());

		k.type("zqxv");
		// A word with no match shows itself plus an add cell. Tapping the add cell adds the word
		// to SuggestionWords and commits it with a space, leaving the cursor at the end.
		assertEquals("zqxv|Touch to add|", strip(k));
		tapSuggestion(k, "Touch to add");
		assertEquals("Hi world zqxv ", k.text());
		assertEquals(k.text().length(), k.field.getSelectionStart());
		assertTrue(Utils.SuggestionWords.contains("zqxv"));
	}

	@Test
	public void shakeAfterDeletesPutsTheTextBack() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sm);
		shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		k.type("Hi you");
		k.press(Keyboard.KEYCODE_DELETE);
		k.press(Keyboard.KEYCODE_DELETE);
		assertEquals("Hi y", k.text());
		Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Two strong x jolts around a resting reading arrive 100 ms apart (timestamps are in
		// nanoseconds). Together they count as a shake and bring back what the two deletes
		// removed.
		float[][] jolts = { { 30, 0, 0 }, { 0, 0, 9.8f }, { 30, 0, 0 } };
		for (int i = 0; i < jolts.length; i++)
			shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, jolts[i])
					.setTimestamp(i * 100000000L).build());
		assertEquals("Hi you", k.text());
		// The cursor returns to the end of the restored "Hi you", at offset 6.
		assertEquals(6, k.field.getSelectionStart());
	}

	@Test
	public void emojiTabsTypeTheirEmojiAndHeldDeleteRepeats() {
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		k.show();
		k.view(R.id.btn_emoji).performClick();
		assertEquals(View.GONE, k.keyboardView().getVisibility());
		int[] tabs = { R.id.emojis_tab_1_people, R.id.emojis_tab_1_flower, R.id.emojis_tab_1_bell,
				R.id.emojis_tab_1_car, R.id.emojis_tab_1_symbol };
		String[][] sets = { EmojiUtils.peopleEmoji, EmojiUtils.flowerEmoji, EmojiUtils.bellEmoji,
				EmojiUtils.carEmoji, EmojiUtils.symbolEmoji };
		String typed = "";
		for (int i = 0; i < tabs.length; i++) {
			k.view(tabs[i]).performClick();
			k.show();
			// Clicks the first cell of each tab's grid, so the expected text is the first emoji of
			// each set in tab order.
			k.ims.emojigrid.getChildAt(0).performClick();
			typed += sets[i][0];
		}
		assertEquals(typed, k.text());
		// held 550 ms: a delete at once, after 400 ms and after 500 ms
		touch(k.view(R.id.emojis_tab_1_delete), 1, 1, 550);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Five emoji were typed and the 550 ms hold deleted three, leaving the first two.
		assertEquals(sets[0][0] + sets[1][0], k.text());
	}

	@Test
	public void oneDeleteTakesAnEmojiWithItsVariationSelector() {
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		k.show();
		k.view(R.id.btn_emoji).performClick();
		// Gets cells straight from the adapter, so the chosen positions need not be on screen.
		k.ims.emojigrid.getAdapter().getView(18, null, k.ims.emojigrid).performClick();
		k.view(R.id.emojis_tab_1_flower).performClick();
		k.show();
		k.ims.emojigrid.getAdapter().getView(3, null, k.ims.emojigrid).performClick();
		assertEquals("\u263A\uFE0F\uD83C\uDFF5\uFE0F", k.text());
		// the panel's delete, then the keyboard's
		touch(k.view(R.id.emojis_tab_1_delete), 1, 1, 0);
		// One delete removes the last emoji together with the selector that follows it, not a
		// single char.
		assertEquals(EmojiUtils.peopleEmoji[18], k.text());
		k.press(Keyboard.KEYCODE_DELETE);
		assertEquals("", k.text());
	}

	@Test
	public void capitalShownAfterTheEmojiPanelOrLanguageListTypesOnce() {
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		k.show();
		k.view(R.id.btn_emoji).performClick();
		k.ims.emojigrid.getAdapter().getView(6, null, k.ims.emojigrid).performClick();
		k.view(R.id.btn_emoji).performClick();
		k.type("Hi there. ");
		// Menu, Language, then Menu again without a choice
		LanguageKeyboardTest.openLanguages(k);
		k.view(R.id.btnTheme).performClick();
		k.type("Ok");
		// Each capital shown on returning to the keys types only once: "Hi" and "Ok" keep a single
		// capital and the letters after them stay lower case.
		assertEquals(EmojiUtils.peopleEmoji[6] + "Hi there. Ok", k.text());
	}

	@Test
	public void suggestionTapInAnEditorWithoutExtractedText() {
		Utils.SuggestionWords.add("world");
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		// A plain BaseInputConnection on the field replaces the EditText's own connection, so the
		// suggestion tap has to work through this connection's editable.
		BaseInputConnection ic = new BaseInputConnection(k.field, true);
		k.ims.onCreateInputMethodInterface().startInput(ic, k.info);
		k.ims.onStartInputView(k.info, false);
		k.type("Hi worl");
		tapSuggestion(k, "world");
		assertEquals("Hi world ", ic.getEditable().toString());
	}

	static void idleFilter() {
		// Filter results are computed on a separate looper thread. Idling every non-main looper
		// runs them, and then the main looper runs publishResults.
		for (Looper l : ShadowLooper.getAllLoopers())
			if (l != Looper.getMainLooper())
				shadowOf(l).idle();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void templatesFilterInsertAndAddThePhrase() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Written before the harness is built, so the keyboard finds these two templates when it
		// starts.
		prefs.edit().putStringSet("templates", new HashSet<String>(Arrays.asList("How are you", "See you"))).commit();
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		k.show();
		k.view(R.id.btn_template).performClick();
		// a delete takes only the last letter off the filter
		k.type("how aw");
		idleFilter();
		// "how aw" matches nothing. After the delete, "how a" matches only "How are you", so one
		// row is shown.
		k.press(Keyboard.KEYCODE_DELETE);
		idleFilter();
		k.show();
		ListView list = (ListView) k.view(R.id.list_view);
		assertEquals(1, list.getChildCount());
		list.getChildAt(0).performClick();
		assertEquals("How are you ", k.text());

		k.view(R.id.btn_template).performClick();
		k.type("ok then");
		idleFilter();
		// "ok then" matches no template, so publishResults calls templateAddFunction and the add
		// form appears.
		assertEquals(View.VISIBLE, k.view(R.id.templateLayout).getVisibility());
		k.view(R.id.addTemplate).performClick();
		assertEquals("How are you ok then ", k.text());
		assertTrue(Utils.TemplatsArray.contains("ok then"));
		assertTrue(prefs.getStringSet("templates", null).contains("ok then"));
	}
}
