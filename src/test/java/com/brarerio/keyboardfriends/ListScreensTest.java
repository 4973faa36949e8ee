/*
 * Opens LangActivity, FontActivity and ThemeActivity through MainActivity's buttons. It checks
 * that a choice in each list is saved to default SharedPreferences and Utils, survives
 * setStaticVariables, and for themes copies the chosen background asset into the app's files
 * directory. setUp reloads Utils from preferences before each test. fromMain builds MainActivity,
 * clears what it started during setup, clicks a button and returns the intent sent. open also
 * asserts the target class and builds that activity from the intent.
 */
package com.brarerio.keyboardfriends;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.nostra13.universalimageloader.core.ImageLoader;

/** LangActivity, FontActivity and ThemeActivity opened from MainActivity's buttons. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	Context app;
	SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		Utils.setStaticVariables(app);
	}

	// Clicks a MainActivity button and returns the intent it sends.
	Intent fromMain(int buttonId) {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(buttonId).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	<T extends Activity> T open(Class<T> cls, int buttonId) {
		Intent intent = fromMain(buttonId);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void languageToggledOnJoinsKeyboardListAndOffLeavesIt() {
		LangActivity lang = open(LangActivity.class, R.id.langBtn);
		ListView list = (ListView) lang.findViewById(R.id.listlang);
		// 46 languages. Row 3 is Arabic and starts unchecked. Checking it adds "Arabic.3" to
		// Utils.langueges, to preferences, and to mainAdapter as its fourth entry after the three
		// English ones (count 3 → 4). Unchecking it removes all three.
		assertEquals(46, list.getCount());
		CheckBox arabic = (CheckBox) list.getChildAt(3);
		assertEquals("Arabic", arabic.getText().toString());
		assertFalse(arabic.isChecked());
		arabic.performClick();
		assertTrue(arabic.isChecked());
		assertTrue(Utils.langueges.contains("Arabic.3"));
		assertTrue(prefs.getString("langueges", "").contains("Arabic.3"));
		assertEquals(4, Utils.mainAdapter.getCount());
		assertEquals("Arabic.3", Utils.mainAdapter.getItem(3));
		arabic.performClick();
		assertFalse(Utils.langueges.contains("Arabic.3"));
		assertFalse(prefs.getString("langueges", "").contains("Arabic"));
		assertEquals(3, Utils.mainAdapter.getCount());
	}

	@Test
	public void fontChoiceSurvivesRestart() {
		FontActivity font = open(FontActivity.class, R.id.fontBtn);
		ListView list = (ListView) font.findViewById(R.id.fontlist);
		// 33 fonts. setSelection scrolls row 5 into view, and the list must be laid out again
		// before that row exists as a child. Its child index is the position minus the first
		// visible position.
		assertEquals(33, list.getCount());
		list.setSelection(5);
		list.layout(0, 0, list.getWidth(), list.getHeight());
		list.getChildAt(5 - list.getFirstVisiblePosition()).performClick();
		assertEquals("Pinyon Font", Utils.keyboardFont);
		// Resetting and then reloading proves the font name was saved, not just held in memory.
		Utils.keyboardFont = "Default";
		Utils.setStaticVariables(app);
		assertEquals("Pinyon Font", Utils.keyboardFont);
		// fontflg false: back just closes the screen.
		font.findViewById(R.id.BackButton).performClick();
		assertTrue(font.isFinishing());
		assertNull(shadowOf(font).getNextStartedActivity());
	}

	@Test
	public void backWithFlagTrueStartsMain() {
		// The extras fontflg and flgbool, both true, make Back start MainActivity instead of only
		// closing.
		Activity font = Robolectric.buildActivity(FontActivity.class,
				new Intent(app, FontActivity.class).putExtra("fontflg", true)).setup().get();
		font.findViewById(R.id.BackButton).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(font).getNextStartedActivity().getComponent()
				.getClassName());
		Activity theme = Robolectric.buildActivity(ThemeActivity.class,
				new Intent(app, ThemeActivity.class).putExtra("flgbool", true)).setup().get();
		theme.findViewById(R.id.BackButton).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(theme).getNextStartedActivity().getComponent()
				.getClassName());
	}

	void clickTheme(ThemeActivity theme, int position) {
		ListView list = (ListView) theme.findViewById(R.id.listView1);
		// The row is clicked with its view and with its position as the id.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	byte[] file(String name) throws Exception {
		return Files.readAllBytes(new File(app.getFilesDir(), name).toPath());
	}

	/**
	 * Reads the asset for a theme number, for example theme 1 gives background/bg1.png. This is
	 * the file a theme choice is compared against.
	 */
	byte[] background(int theme) throws Exception {
		InputStream in = app.getAssets().open("background/bg" + theme + ".png");
		byte[] b = new byte[in.available()];
		in.read(b);
		in.close();
		return b;
	}

	@Test
	public void themeChoiceStoresNumberAndWritesBackgrounds() throws Exception {
		ThemeActivity theme = open(ThemeActivity.class, R.id.themeBtn);
		// Seven themes. Row 1 stores theme_no 1 and writes bg1 as both the portrait and landscape
		// keyboard images.
		assertEquals(7, ((ListView) theme.findViewById(R.id.listView1)).getCount());
		clickTheme(theme, 1);
		assertEquals(1, prefs.getInt("theme_no", 0));
		assertEquals(1, Utils.selectedThemeNo);
		assertArrayEquals(background(1), file("keyboard_image.png"));
		assertArrayEquals(background(1), file("keyboard_image_land.png"));
		// an image without an address shows the screen's plain colour
		ImageView image = new ImageView(theme);
		// theme.options must supply a drawable for an empty address, otherwise the image would
		// stay without one.
		ImageLoader.getInstance().displayImage("", image, theme.options);
		assertTrue(image.getDrawable() != null);
	}

	@Test
	public void withPhotoNoKeepsPhotoAndYesAppliesTheme() throws Exception {
		// A made-up portrait photo plus isPhotoSet true, reloaded into Utils, puts the theme
		// screen into its photo case.
		byte[] photo = "photo".getBytes();
		FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "keyboard_image.png"));
		out.write(photo);
		out.close();
		prefs.edit().putBoolean("isPhotoSet", true).commit();
		Utils.setStaticVariables(app);
		ThemeActivity theme = open(ThemeActivity.class, R.id.themeBtn);

		clickTheme(theme, 1);
		// With a photo set, choosing a theme asks first. No keeps the portrait photo and its flag,
		// but theme_no still becomes 1 and the landscape image is still replaced. Idling the
		// looper runs the work the button posts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, prefs.getInt("theme_no", 0));
		assertTrue(Utils.isPhotoSet);
		assertTrue(prefs.getBoolean("isPhotoSet", false));
		assertArrayEquals(photo, file("keyboard_image.png"));
		assertArrayEquals(background(1), file("keyboard_image_land.png"));

		clickTheme(theme, 0);
		// Yes clears both photo flags and writes theme 0's background over both images.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(Utils.isPhotoSet);
		assertFalse(prefs.getBoolean("isPhotoSet", true));
		assertFalse(prefs.getBoolean("isPhotoSetLand", true));
		assertEquals(0, prefs.getInt("theme_no", 1));
		assertArrayEquals(background(0), file("keyboard_image.png"));
		assertArrayEquals(background(0), file("keyboard_image_land.png"));
	}
}
