/*
 * Follows app start-up from MainActivity into StartBootActivity, which finishes at once while the
 * suggestion dictionary loads. Phone, a provider answering every query with the same two rows, is
 * registered under the contacts and user dictionary authorities so both sources give known words.
 * The test waits for Utils.dictionaryisLoad and checks the word list. It then checks the reminder
 * alarm that start-up sets from a stored photo date, using calendar() for the expected time.
 */
package com.brarerio.keyboardfriends;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.*;
import android.provider.*;

import java.io.File;
import java.util.Calendar;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class StartBootActivityTest {

	/** The phone's contacts ("display_name"), user dictionary ("word") and media scanner. */
	public static class Phone extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// The query arguments are ignored, and both columns are in every row, so a contacts
			// read of display_name and a dictionary read of word come from the same cursor.
			MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Contacts.DISPLAY_NAME, "word" });
			cursor.addRow(new Object[] { "Ann Lee", "qwzx" });
			cursor.addRow(new Object[] { "Zed", "Lee" });
			return cursor;
		}

		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// call ignores the method and extras and wraps arg as a file Uri under EXTRA_STREAM;
			// PhotoBackgroundTest registers this class as the media provider.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public String getType(Uri uri) { return null; }

		public Uri insert(Uri uri, ContentValues v) { return null; }

		public int delete(Uri uri, String s, String[] a) { return 0; }

		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Moves start to hour:00:00 on the same local day. Milliseconds are kept from start, so
	 * results are exact only when start has none, as with 1700000000000.
	 */
	static long calendar(long start, int hour) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(start);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		return calendar.getTimeInMillis();
	}

	@Test
	public void homeLoadsContactsUserDictionaryAndWordListAndArmsTheReminder() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(Phone.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(Phone.class, UserDictionary.AUTHORITY);
		// The photo is set and the five-minute reminder already done, with a fixed photo date the
		// alarm is reckoned from.
		long photoDay = 1700000000000L;
		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isPhotoSet", true)
				.putBoolean("fiveMinNoti", false).putLong("CurrentMiliSeconds", photoDay).commit();
		// SuggestionWords is static, so it is cleared for the counts below to reflect this load
		// only.
		Utils.SuggestionWords.clear();

		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent boot = shadowOf(main).getNextStartedActivity();
		Activity starter = Robolectric.buildActivity(StartBootActivity.class, boot).setup().get();
		assertTrue(starter.isFinishing());
		// Polls up to 250 times 20 ms (about 5 s), idling the main looper so posted loading steps
		// run.
		for (int i = 0; i < 250 && !Utils.dictionaryisLoad; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(Utils.dictionaryisLoad);
		// Contact "Ann Lee" is split into Ann and Lee. The word column's "Lee" repeats a word, and
		// the next check shows no word is stored twice.
		assertTrue(Utils.SuggestionWords.containsAll(java.util.Arrays.asList("Ann", "Lee", "Zed", "qwzx", "the")));
		assertFalse(Utils.SuggestionWords.contains("Ann Lee"));
		assertEquals(new HashSet<String>(Utils.SuggestionWords).size(), Utils.SuggestionWords.size());
		// More than 3000 words means the list also holds a built-in word list ("the" among them)
		// beyond the provider words.
		assertTrue(Utils.SuggestionWords.size() > 3000);
		// "QW" matches "qwzx" regardless of case, and nothing else matches.
		assertEquals(java.util.Arrays.asList("qwzx"), Utils.getSuggestion("QW"));

		// A photo is set: the reminder comes seven days after it, at the set hour, then daily.
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertEquals(calendar(photoDay + Utils.sevendayMillisecond, Utils.HourNotification), alarm.triggerAtTime);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		// The alarm's PendingIntent starts ShowNotification.
		assertEquals(ShowNotification.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertFalse(Utils.isComeFromBootingActivity);
	}
}
