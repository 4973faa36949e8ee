/*
 * Drives KeypadSettingActivity and checks that its checkboxes, sliders and colour picker write
 * both default SharedPreferences and the static fields in Utils, and that Utils.setStaticVariables
 * reads them back. Before each test, load points prefs at the default preferences and seeds Utils
 * from them. open goes through MainActivity's Settings button, so the screen gets the same intent
 * a user's tap gives. swatch renders a view into a bitmap, which needs the native graphics mode
 * set on the class. Other tests cover the alpha channel being dropped, Back with backflg, and the
 * menu's share entry.
 */
package com.brarerio.keyboardfriends;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeypadSettingTest {

	SharedPreferences prefs;

	@Before
	public void load() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		Utils.setStaticVariables(RuntimeEnvironment.getApplication());
	}

	// Opened from the home screen's Settings button, as the user opens it.
	KeypadSettingActivity open() {
		// MainActivity starts activities while it is set up, so these are cleared first. That way
		// getNextStartedActivity returns the Settings click's intent.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.settingBtn).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The default of true means an intent without the extra also fails this check.
		assertFalse(intent.getBooleanExtra("backflg", true));
		return Robolectric.buildActivity(KeypadSettingActivity.class, intent).setup().get();
	}

	// The colour a swatch shows in its middle.
	static int swatch(View v) {
		// createBitmap rejects a zero width or height, so the view must already be laid out.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// The middle pixel is read so that any edge or border drawing does not affect the result.
		return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
	}

	/**
	 * setProgress does not simulate the finger lifting. The listener the shadow recorded is called
	 * with onStopTrackingTouch by hand, and the saves checked after slide follow that call.
	 */
	void slide(KeypadSettingActivity a, int id, int progress) {
		SeekBar bar = (SeekBar) a.findViewById(id);
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	@Test
	public void controlsSaveAndAreReadBack() {
		KeypadSettingActivity a = open();
		// Defaults: white key text, black preview text.
		assertEquals(Color.WHITE, swatch(a.textColorview));
		assertEquals(Color.BLACK, swatch(a.previewTextColorview));
		// keys and ids pair up by index. Each box starts checked, and one click must store false.
		// The default of true makes a missing key fail.
		String[] keys = { "capsEnable", "prevEnable", "vibEnable", "soundEnable", "suggestionEnable" };
		int[] ids = { R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4, R.id.checkBox5 };
		for (int i = 0; i < 5; i++) {
			assertTrue(((CheckBox) a.findViewById(ids[i])).isChecked());
			a.findViewById(ids[i]).performClick();
			assertFalse(keys[i], prefs.getBoolean(keys[i], true));
		}
		assertFalse(Utils.isCapsOn || Utils.isPreviewEnabled || Utils.isVibrateOn || Utils.isSoundOn
				|| Utils.SuggestionView);
		// Progress 75 ends up as 0.75 in both Utils.mFxVolume and soundLevel.
		slide(a, R.id.seekBar1, 75);
		assertEquals(0.75f, Utils.mFxVolume, 0);
		assertEquals(0.75f, prefs.getFloat("soundLevel", 0), 0);
		slide(a, R.id.seekBarHeight, 2);
		// Progress 2 gives the default height plus 60 dp, converted to pixels by Utils.pxFromDp.
		// The same pixel value is expected in Utils and in keyboardHeight.
		int height = a.defaultKeyboardHeight + Utils.pxFromDp(a, 60f);
		assertEquals(height, Utils.DynamicKeyboardHeight);
		assertEquals(height, prefs.getInt("keyboardHeight", 0));

		// The key text colour: the picker opens, saturation to full turns white into red, OK.
		a.findViewById(R.id.textColorBtn).performClick();
		// The picker is an AlertDialog. Its view's child at index 4 is the bar set to 100, which
		// turns the white text colour into pure red.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(4)).setProgress(100);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work posted by the OK button before the results are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("#ff0000", Utils.tmpthemeTextColor[0]);
		// The stored value is a comma-separated list of hex colours. The first entry is the new
		// key text colour and the second is still white.
		assertTrue(prefs.getString("textcolor", "").startsWith("#ff0000,#ffffff,"));
		assertEquals(Color.RED, swatch(a.textColorview));
		assertEquals(Color.BLACK, swatch(a.previewTextColorview));

		// Utils reads every value back, and the screen shows them again.
		Utils.isCapsOn = Utils.isSoundOn = Utils.SuggestionView = true;
		Utils.mFxVolume = Utils.progress = Utils.progressDefault = 0;
		// A clone is used so that writing into tmpthemeTextColor cannot also change
		// themeTextColor.
		Utils.tmpthemeTextColor = Utils.themeTextColor.clone();
		Utils.setStaticVariables(a);
		assertFalse(Utils.isCapsOn || Utils.isSoundOn || Utils.SuggestionView);
		assertEquals(0.75f, Utils.mFxVolume, 0);
		assertEquals(height, Utils.DynamicKeyboardHeight);
		assertEquals("#ff0000", Utils.tmpthemeTextColor[0]);
		// A second screen, built from scratch, must show the stored checkbox, slider and colour
		// state.
		KeypadSettingActivity b = open();
		assertFalse(((CheckBox) b.findViewById(R.id.checkBox4)).isChecked());
		assertEquals(75, ((SeekBar) b.findViewById(R.id.seekBar1)).getProgress());
		assertEquals(2, ((SeekBar) b.findViewById(R.id.seekBarHeight)).getProgress());
		assertEquals(Color.RED, swatch(b.textColorview));
	}

	@Test
	public void colourKeepsRgbAndDropsAlpha() {
		KeypadSettingActivity a = open();
		// The colour has alpha 0x80. displayColor(false) targets the preview text colour, stores
		// it as six hex digits without alpha, and the swatch draws it fully opaque, as 0xff3366cc.
		a.color = 0x803366cc;
		a.displayColor(false);
		assertEquals("#3366cc", Utils.tmppreviewTextColor[0]);
		assertEquals(0xff3366cc, swatch(a.previewTextColorview));
		// After clearing the array, setStaticVariables rebuilds it from preferences with seven
		// entries.
		Utils.tmppreviewTextColor = null;
		Utils.setStaticVariables(a);
		assertEquals("#3366cc", Utils.tmppreviewTextColor[0]);
		assertEquals(7, Utils.tmppreviewTextColor.length);
	}

	@Test
	public void backWithBackflgOpensHome() {
		// With backflg true, Back starts MainActivity and finishes the screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeypadSettingActivity.class).putExtra("backflg", true);
		KeypadSettingActivity a = Robolectric.buildActivity(KeypadSettingActivity.class, intent).setup().get();
		a.findViewById(R.id.BackButton).performClick();
		Intent home = shadowOf(a.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void menuTellsAFriend() {
		KeypadSettingActivity a = open();
		// The menu button shows a PopupWindow. Its first list entry opens a share chooser and
		// closes the popup.
		a.findViewById(R.id.btnkeyboardSetting).performClick();
		PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.listView1);
		assertEquals("Tell Your Friend", list.getItemAtPosition(0));
		list.performItemClick(null, 0, 0);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
		assertFalse(popup.isShowing());
	}
}
