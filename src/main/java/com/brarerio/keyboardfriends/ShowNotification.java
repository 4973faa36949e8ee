/*
 * Polls every two seconds until this app's keyboard is both enabled and the default input method.
 * It then posts one notification that opens ChooseImageActivity with NotificationFlg set,
 * vibrates, and schedules a daily RTC_WAKEUP alarm that restarts this service. It also stores
 * tomorrowMili and fiveMinNoti, then stops both the service and the timer. unsetAlarm cancels that
 * alarm by building a matching PendingIntent.
 */
package com.brarerio.keyboardfriends;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

public class ShowNotification extends Service
{
	private static final String TAG = "ShowNotification";

	/**
	 * Runs until PhotoNotification succeeds and cancels it.
	 */
	private Timer mTimer;
	@Override
	public void onCreate() {
		super.onCreate();
		mTimer = new Timer();
		// The first check comes 2000 ms after creation and then every 2000 ms, on the Timer's own
		// background thread.
		mTimer.schedule(timerTask, 2000, 2000);
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	TimerTask timerTask = new TimerTask() {
		
		@Override
		public void run() {
			// If the keyboard is not ready, PhotoNotification does nothing and the next tick tries
			// again.
			PhotoNotification();
			Log.e("Log", "Running");
		}
	};
	
	public void PhotoNotification()
	{
		if(KeyboardIsEnabled() && KeyboardIsSet())
		{
			Intent mainIntent = new Intent(ShowNotification.this, ChooseImageActivity.class);
			mainIntent.putExtra("NotificationFlg", true);
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			// FLAG_UPDATE_CURRENT with request code 0 replaces the extras of any existing matching
			// PendingIntent.
			Notification noti = new NotificationCompat.Builder(ShowNotification.this)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(ShowNotification.this,0,mainIntent, PendingIntent.FLAG_UPDATE_CURRENT))
				.setContentTitle(getResources().getString(R.string.app_name))
				.setContentText(getResources().getString(R.string.photosetNotificationText))
				.setDefaults(Notification.DEFAULT_ALL)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker(getResources().getString(R.string.app_name))
				.setWhen(System.currentTimeMillis())
				.build();

			// Utils.Noti_ID is always the same, so a new notification replaces an earlier one.
			notificationManager.notify(Utils.Noti_ID, noti);

			Vibrator vibrator = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
	        vibrator.vibrate(400);

			Intent notificationIntent = new Intent(getApplicationContext(), ShowNotification.class);
			// The same intent and request code 0 are used in StartBootActivity and unsetAlarm, so
			// the cancel below removes the alarm set there. FLAG_CANCEL_CURRENT then makes a fresh
			// PendingIntent.
			PendingIntent contentIntent = PendingIntent.getService(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor edit = prefs.edit();

			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			am.cancel(contentIntent);
			Utils.iferaseNoficationThenCallMilliSecond=System.currentTimeMillis()+Utils.onDayMilisecond;
			// The first fire is Utils.onDayMilisecond after now, then repeats every INTERVAL_DAY,
			// and RTC_WAKEUP wakes the device.
			am.setRepeating(AlarmManager.RTC_WAKEUP, Utils.iferaseNoficationThenCallMilliSecond, (AlarmManager.INTERVAL_DAY), contentIntent);

			edit.putLong("tomorrowMili", System.currentTimeMillis()+Utils.onDayMilisecond);
			// commit writes synchronously, so the values are stored before setStaticVariables
			// runs.
			edit.putBoolean("fiveMinNoti", true);edit.commit();
			Utils.setStaticVariables(getApplicationContext());
			stopService(new Intent(getApplicationContext(), ShowNotification.class));
			// This is called from inside the timer task, so the current run finishes and no
			// further runs are scheduled.
			mTimer.cancel();
			Log.i(TAG, "Notification created");
		}
	}
    public void unsetAlarm()
    {
		Intent myIntent = new Intent(getApplicationContext(), ShowNotification.class);

		// The intent and request code match the alarm's, so the cancel finds that same
		// PendingIntent.
		PendingIntent notifyIntent = PendingIntent.getService(getApplicationContext(), 0, myIntent,0);

		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.cancel(notifyIntent);

		Log.v("StopAlaram", "cancelling notification");
    }
	
	private boolean KeyboardIsEnabled()
	{
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The result is true if the package name appears anywhere in the text form of the whole
		// enabled list.
		String list = im.getEnabledInputMethodList().toString();

		return list.contains(getApplicationContext().getPackageName());
	}

	private boolean KeyboardIsSet()
	{
		// The setting holds a flattened package/class name; when it is unset it is null, and the
		// equals below then returns false.
		String id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
		ComponentName defaultInputMethod = id == null ? null : ComponentName.unflattenFromString(id);
		ComponentName myInputMethod = new ComponentName(getApplicationContext(), SimpleIME.class);

		return myInputMethod.equals(defaultInputMethod);
	}

}
