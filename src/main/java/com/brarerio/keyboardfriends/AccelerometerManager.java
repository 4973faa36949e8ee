/*
 * Reads the accelerometer through static state, so there is one listener per process at a time.
 * isSupported must run first, because it stores the SensorManager that startListening uses.
 * startListening registers the first accelerometer at game rate and clears the shake state. Each
 * reading then goes to the listener, and a call to onShake comes before it when it completes a
 * shake. stopListening unregisters the sensor callback.
 */
package com.brarerio.keyboardfriends;

import java.util.List;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Passes the accelerometer's readings to one listener and tells it of shakes: two jolts of
 * more than SHAKE_FORCE times gravity within SHAKE_TIME milliseconds.
 */
public class AccelerometerManager {
	/**
	 * Measured in units of gravity. A reading of (0, 0, 9.81) gives a force of about 1.0, so a
	 * jolt needs well over twice resting gravity.
	 */
	private static final float SHAKE_FORCE = 2.5f;
	/**
	 * The largest gap, in milliseconds, between two jolts that still counts as one shake.
	 */
	private static final long SHAKE_TIME = 1000;

	private static Context aContext = null;
	private static Sensor sensor;
	private static SensorManager sensorManager;
	private static AccelerometerListener listener;
	private static boolean running = false;

	/**
	 * Set when the previous reading was above SHAKE_FORCE. A jolt is counted only on the rise, so
	 * one long hard push counts once.
	 */
	private static boolean overForce = false;
	/**
	 * The time in milliseconds of a jolt still waiting for a second one, or -1 when there is none.
	 */
	private static long lastJolt = -1;

	public static boolean isListening() {
		return running;
	}

	public static void stopListening() {
		running = false;
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorEventListener);
		}
	}

	public static boolean isSupported(Context context) {
		aContext = context;
		sensorManager = (SensorManager) aContext
				.getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> sensors = sensorManager
				.getSensorList(Sensor.TYPE_ACCELEROMETER);
		return sensors.size() > 0;
	}

	public static void startListening(AccelerometerListener accelerometerListener) {
		List<Sensor> sensors = sensorManager
				.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if (sensors.size() > 0) {
			sensor = sensors.get(0);
			// running holds whether registration succeeded.
			running = sensorManager.registerListener(sensorEventListener,
					sensor, SensorManager.SENSOR_DELAY_GAME);
			listener = accelerometerListener;
			// Clears the shake state, so a jolt from an earlier session cannot pair with a new
			// one.
			overForce = false;
			lastJolt = -1;
		}
	}

	private static SensorEventListener sensorEventListener = new SensorEventListener() {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			float force = (float) Math.sqrt(x * x + y * y + z * z)
					/ SensorManager.GRAVITY_EARTH;
			// Event timestamps are in nanoseconds; dividing by 1,000,000 gives the milliseconds
			// that SHAKE_TIME is in.
			long now = event.timestamp / 1000000;
			// A jolt is counted when the force rises past SHAKE_FORCE; a second jolt soon
			// after the first is a shake.
			if (force > SHAKE_FORCE && !overForce) {
				// Take jolts at 1000 and 1800 ms: the gap of 800 is at most 1000, so this is a
				// shake, and lastJolt is cleared so a third jolt starts a new pair. A jolt at 2500
				// after one at 1000 instead becomes the new first jolt.
				if (lastJolt >= 0 && now - lastJolt <= SHAKE_TIME) {
					lastJolt = -1;
					listener.onShake(force);
				} else {
					lastJolt = now;
				}
			}
			overForce = force > SHAKE_FORCE;
			// Every reading is passed on, whether or not it was part of a shake.
			listener.onAccelerationChanged(x, y, z);
		}
	};
}
