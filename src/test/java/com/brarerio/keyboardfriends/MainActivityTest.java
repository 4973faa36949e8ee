/*
 * Checks MainActivity's start-up and two of its buttons. Building it starts KeyboardSetService and
 * StartBootActivity, Enable opens the system input method settings, and Choose calls
 * showInputMethodPicker. That call is counted by the PickerImm shadow, which @Config installs only
 * for that test. click clears whatever was started during setup, so it returns only the clicked
 * button's intent.
 */
package com.brarerio.keyboardfriends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static Intent click(int id) {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void startsTheReminderServiceAndTheDictionaryLoader() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Only the first service and first activity started during setup are compared.
		assertEquals(KeyboardSetService.class.getName(), shadowOf(main).getNextStartedService().getComponent()
				.getClassName());
		assertEquals(StartBootActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent()
				.getClassName());
	}

	@Test
	public void enableOpensTheKeyboardSettings() {
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, click(R.id.enableBtn).getAction());
	}

	/** Records the picker call, which Robolectric's input method manager does not. */
	@Implements(InputMethodManager.class)
	public static class PickerImm extends ShadowInputMethodManager {
		/**
		 * A static count the test reads directly. Exactly one picker call is expected from one
		 * click.
		 */
		static int pickers;

		@Implementation
		protected void showInputMethodPicker() {
			pickers++;
		}
	}

	@Test
	@Config(shadows = PickerImm.class)
	public void chooseShowsTheKeyboardPicker() {
		click(R.id.chooseBtn);
		assertEquals(1, PickerImm.pickers);
	}
}
