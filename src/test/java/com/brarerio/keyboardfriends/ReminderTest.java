/*
 * Tests the reminder services ShowNotification and KeyboardSetService against Robolectric's input
 * method, notification and alarm shadows; both services poll in the background on their own timer.
 * keyboard() fakes whether this app's keyboard is enabled and which input method is default, and
 * waitFor polls a condition for about 3 s. The first test follows the reminder from posting to the
 * photo screen it opens, then to the daily alarm left after going back. The second checks that
 * KeyboardSetService arms the daily alarm and cancels it as the default keyboard changes. Both set
 * static Utils flags first.
 */
package com.brarerio.keyboardfriends;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.inputmethod.*;

import java.util.*;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	Context app = RuntimeEnvironment.getApplication();
	AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	/**
	 * The short package/.SimpleIME form written into DEFAULT_INPUT_METHOD makes this keyboard the
	 * default; "com.other/.Ime" is used for any other one.
	 */
	String mine = new ComponentName(app, SimpleIME.class).flattenToShortString();

	void keyboard(boolean enabled, String defaultIme) {
		List<InputMethodInfo> list = new ArrayList<InputMethodInfo>();
		// Enabled means the list holds one InputMethodInfo for SimpleIME; disabled gives an empty
		// list.
		if (enabled)
			list.add(new InputMethodInfo(app.getPackageName(), SimpleIME.class.getName(), "Keyboard", null));
		shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(list);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, defaultIme);
	}

	// The services poll on their own timer every 2 s.
	static void waitFor(Callable<Boolean> done) throws Exception {
		// 150 tries of 20 ms give about 3 s, longer than one 2 s poll. The final check fails the
		// test if the condition never became true.
		for (int i = 0; i < 150 && !done.call(); i++)
			Thread.sleep(20);
		assertTrue(done.call());
	}

	@Test
	public void reminderPostsOnlyWhileKeyboardIsEnabledAndDefaultAndOpensThePhotoScreen() throws Exception {
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		keyboard(true, "com.other/.Ime");
		Utils.fiveminNofication = false;
		Robolectric.buildService(ShowNotification.class, new Intent(app, ShowNotification.class)).create();
		// 2.5 s covers one poll while the keyboard is enabled but not default, and no notification
		// may appear.
		Thread.sleep(2500);
		assertEquals(0, shadowOf(nm).size());
		// Default but not enabled must also post nothing over another 2 s.
		keyboard(false, mine);
		Thread.sleep(2000);
		assertEquals(0, shadowOf(nm).size());
		keyboard(true, mine);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(nm).size() == 1 && Utils.fiveminNofication;
			}
		});
		Notification noti = shadowOf(nm).getNotification(Utils.Noti_ID);
		assertEquals(app.getString(R.string.photosetNotificationText), noti.extras.getCharSequence(Notification.EXTRA_TEXT));
		ScheduledAlarm tomorrow = shadowOf(am).getNextScheduledAlarm();
		// The first alarm is one day (onDayMilisecond) from now, allowing 5 s for polling delay.
		// getNextScheduledAlarm also takes it off Robolectric's list.
		assertEquals(System.currentTimeMillis() + Utils.onDayMilisecond, tomorrow.triggerAtTime, 5000);

		// The notification's PendingIntent is followed by hand, by building ChooseImageActivity
		// from its saved intent.
		Intent open = shadowOf(noti.contentIntent).getSavedIntent();
		ChooseImageActivity choose = Robolectric.buildActivity(ChooseImageActivity.class, open).setup().get();
		choose.findViewById(R.id.BackButton).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
		// With the one-day alarm already taken off the list, the single alarm here is the one set
		// after Back: seven days ahead at HourNotification sharp, repeating daily.
		List<ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
		assertEquals(1, alarms.size());
		assertEquals(StartBootActivityTest.calendar(System.currentTimeMillis() + Utils.sevendayMillisecond,
				Utils.HourNotification), alarms.get(0).triggerAtTime, 1000);
		assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).interval);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("fiveMinNoti", true));
	}

	@Test
	public void keyboardSetServiceSetsTheReminderWhileKeyboardIsDefaultAndCancelsItOtherwise() throws Exception {
		keyboard(true, mine);
		// A photo flag, the boot flag and a fixed photo date let the alarm time be predicted; the
		// test then checks the boot flag gets cleared.
		Utils.isPhotoSet = Utils.isComeFromBootingActivity = true;
		Utils.fiveminNofication = false;
		Utils.afterthisdayShowNotificationForPotrait = 1700000000000L;
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity starts KeyboardSetService, and its recorded intent is used to create the
		// service.
		ServiceController<KeyboardSetService> service = Robolectric.buildService(KeyboardSetService.class,
				shadowOf(main).getNextStartedService()).create();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(am).getScheduledAlarms().size() == 1;
			}
		});
		// peek leaves the alarm scheduled, unlike getNextScheduledAlarm, so the later wait can see
		// it cancelled.
		ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
		assertEquals(StartBootActivityTest.calendar(1700000000000L + Utils.sevendayMillisecond, Utils.HourNotification),
				alarm.triggerAtTime);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		assertFalse(Utils.isComeFromBootingActivity);

		// Switching the default to another input method must empty the alarm list at a later poll;
		// destroy then stops the service's work.
		keyboard(true, "com.other/.Ime");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(am).getScheduledAlarms().isEmpty();
			}
		});
		service.destroy();
	}
}
