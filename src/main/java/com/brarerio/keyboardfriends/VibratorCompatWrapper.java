/*
 * Lazily makes one process-wide wrapper around the system Vibrator. It is built from the
 * application context, and vibrate does nothing when the service returns no vibrator.
 */
package com.brarerio.keyboardfriends;

import android.content.Context;
import android.os.Vibrator;

public class VibratorCompatWrapper {
	private static VibratorCompatWrapper sInstance;
	private Vibrator mVibrator;

	private VibratorCompatWrapper(Context context) {
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public static VibratorCompatWrapper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new VibratorCompatWrapper(context.getApplicationContext());
		}
		return sInstance;
	}

	public void vibrate(long milliseconds) {
		if (mVibrator != null) {
			mVibrator.vibrate(milliseconds);
		}
	}
}
