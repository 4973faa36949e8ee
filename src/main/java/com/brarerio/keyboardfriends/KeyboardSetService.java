/*
 * Runs as an unbound background service that checks every two seconds, on a Timer thread, whether
 * this app's input method is both enabled and chosen as the default. When both hold it may
 * schedule a repeating alarm that starts ShowNotification, using static flags and times held in
 * Utils; otherwise it cancels that alarm. On destruction it stops its timer and starts itself
 * again.
 */
package com.brarerio.keyboardfriends;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class KeyboardSetService extends Service {

	SharedPreferences prefs;

	SharedPreferences.Editor edit;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		edit = prefs.edit();
		mTimer = new Timer();
		// timerTask is a field initializer, so it already exists here. It first runs after 2000 ms
		// and then every 2000 ms.
		mTimer.schedule(timerTask , 2000 , 2000);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		try {
			mTimer.cancel();
			timerTask.cancel();
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Starting again from onDestroy yields a new instance whose onCreate builds a new Timer.
		Intent intent = new Intent(getApplicationContext(), KeyboardSetService.class);
		startService(intent);
	}
	
	private Timer mTimer ;
	TimerTask timerTask=new TimerTask() {
		
		@Override
		public void run() {
			// Runs on the Timer's thread, not the main thread; whenever either check fails, the
			// alarm is cancelled again on that tick.
			if (KeyboardIsEnabled() && KeyboardIsSet()){
				NotificationSet();
			}else{
				unsetAlarm();
			}
			Log.e("Log", "Running");
		}
	};

	private boolean KeyboardIsEnabled(){
		final InputMethodManager im =
				(InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
		final String id = getApplicationContext().getPackageName();
		// Matches by substring: the package name is searched for in the string form of the enabled
		// input method list.
		final String list = im.getEnabledInputMethodList().toString();

		if(list.contains(id))
			return true;
		else
			return false;
	}

	private boolean KeyboardIsSet(){
		//Gets currently set input method
		final String id = Settings.Secure.getString( getApplicationContext().getContentResolver(), 
				Settings.Secure.DEFAULT_INPUT_METHOD);

		// If no default input method is stored, id and defaultInputMethod are null;
		// equals(null) then yields false.
		final ComponentName defaultInputMethod = id == null ? null : ComponentName.unflattenFromString(id);
		// Equal only when both the package and the class of the stored default match SimpleIME.
		final ComponentName myInputMethod =
				new ComponentName(getApplicationContext(), SimpleIME.class);

		if (myInputMethod.equals(defaultInputMethod)){
			return true;
		}else{
			return false;
		}
	}

	// This method cancels the notification alarm
	public void unsetAlarm() {
		// The same intent and request code 0 match the PendingIntent built in NotificationSet, so
		// cancel removes that alarm.
		Intent myIntent = new Intent(getApplicationContext(),ShowNotification.class);
		PendingIntent notifyIntent = PendingIntent.getService(getApplicationContext(),
				0, myIntent, 0);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.cancel(notifyIntent);
		Log.v("StopAlaram", "cancelling notification");
		
	}

	private  void NotificationSet() {
		Log.v("SetAlaram", "Set notification");
		
		if (Utils.isPhotoSet) {
			if (Utils.fiveminNofication) {
				// The flag is cleared once the alarm is set, so later ticks skip scheduling until
				// something sets it again.
				if (Utils.isComeFromBootingActivity) {
					Utils.isComeFromBootingActivity = false;
					Log.v("FiveMin", "Set notification");
					Intent intent = new Intent(getApplicationContext(),ShowNotification.class);
					PendingIntent pending_intent = PendingIntent.getService(getApplicationContext(),
							0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
					AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
					// to cancel the previous alaram set
					alarm.cancel(pending_intent);
					// The same Utils value serves as both the absolute first trigger time and the
					// repeat interval.
					alarm.setRepeating(AlarmManager.RTC_WAKEUP,
							Utils.iferaseNoficationThenCallMilliSecond,
							Utils.iferaseNoficationThenCallMilliSecond,
							pending_intent);
				}
			} else {
				Log.v("SevenDay", "Set notification");
				if (Utils.isComeFromBootingActivity) {
					Utils.isComeFromBootingActivity = false;
					Intent intent = new Intent(getApplicationContext(),ShowNotification.class);
					PendingIntent pending_intent = PendingIntent.getService(getApplicationContext(),
							0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
					AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
					// to cancel the previous alaram set
					alarm.cancel(pending_intent);
					// The date is afterthisdayShowNotificationForPotrait plus sevendayMillisecond,
					// then its hour, minute and second are overwritten. For example, a sum landing
					// at 15:40 with HourNotification 10 and minute and second 0 gives 10:00:00
					// that day, after which the alarm repeats daily.
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(Utils.afterthisdayShowNotificationForPotrait
							+ Utils.sevendayMillisecond);
					calendar.set(Calendar.HOUR_OF_DAY, Utils.HourNotification);
					calendar.set(Calendar.MINUTE, Utils.MinuteNotification);
					calendar.set(Calendar.SECOND, Utils.SecondNotification);
					alarm.setRepeating(AlarmManager.RTC_WAKEUP,	calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending_intent);
				}
			}
		}

	}

}
