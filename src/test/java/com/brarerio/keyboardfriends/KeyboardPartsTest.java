/*
 * Tests two input helpers under Robolectric: the accelerometer manager's shake detection, fed
 * made-up readings through the shadow sensor manager, and RepeatListener's press-and-hold repeat
 * timing, driven by advancing the paused main looper. Anonymous listeners bump the instance
 * counters shakes, readings and clicks, and JUnit builds a fresh instance for each test, so each
 * count starts at zero.
 */
package com.brarerio.keyboardfriends;

import static org.junit.Assert.assertEquals;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brarerio.keyboardfriends.colorPicker.RepeatListener;

@RunWith(RobolectricTestRunner.class)
public class KeyboardPartsTest {
	int shakes, readings, clicks;

	/**
	 * Sends one accelerometer event with only z set, to g times Earth gravity, so g=1 is a device
	 * at rest and g=3 a jolt. The event timestamp is in nanoseconds, so 100 ms becomes
	 * 100,000,000.
	 */
	void reading(ShadowSensorManager sensors, float g, long ms) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 0, 0, g * SensorManager.GRAVITY_EARTH })
				.setTimestamp(ms * 1000000).build());
	}

	@Test
	public void twoJoltsCloseTogetherAreOneShake() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowSensorManager sensors = shadowOf((SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE));
		// The accelerometer is registered with the shadow manager before isSupported and
		// startListening are called, and the test keeps that order.
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		AccelerometerManager.isSupported(context);
		AccelerometerManager.startListening(new AccelerometerListener() {
			public void onAccelerationChanged(float x, float y, float z) {
				readings++;
			}

			public void onShake(float force) {
				shakes++;
			}
		});
		// one long jolt is a single jolt, however many readings it lasts
		reading(sensors, 1, 0);
		// The readings at 100 and 120 ms are both 3 g with no rest between them, so they count as
		// one jolt.
		reading(sensors, 3, 100);
		reading(sensors, 3, 120);
		reading(sensors, 1, 200);
		assertEquals(0, shakes);
		// a second jolt after more than a second starts over
		reading(sensors, 3, 1300);
		reading(sensors, 1, 1400);
		assertEquals(0, shakes);
		// a third jolt soon after the second is a shake
		reading(sensors, 3, 1800);
		assertEquals(1, shakes);
		// Every one of the seven readings reaches onAccelerationChanged, including those inside a
		// jolt.
		assertEquals(7, readings);
		AccelerometerManager.stopListening();
		assertEquals(false, AccelerometerManager.isListening());
	}

	@Test
	public void heldViewClicksAfterInitialThenEveryNormalInterval() {
		View view = new View(RuntimeEnvironment.getApplication());
		// The listener is built with 400 and 100, which the test name calls the initial and normal
		// repeat intervals, in milliseconds.
		RepeatListener listener = new RepeatListener(400, 100, new View.OnClickListener() {
			public void onClick(View v) {
				clicks++;
			}
		});
		long now = SystemClock.uptimeMillis();
		// ACTION_DOWN clicks once at once, before any time passes.
		listener.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(1, clicks);
		ShadowLooper.idleMainLooper(399, MILLISECONDS);
		assertEquals(1, clicks);
		// The second click comes at exactly 400 ms, not at 399.
		ShadowLooper.idleMainLooper(1, MILLISECONDS);
		assertEquals(2, clicks);
		// 200 ms at a 100 ms interval adds two clicks: 2 + 2 = 4.
		ShadowLooper.idleMainLooper(200, MILLISECONDS);
		assertEquals(4, clicks);
		// After ACTION_UP no more clicks come, even 500 ms later.
		listener.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		ShadowLooper.idleMainLooper(500, MILLISECONDS);
		assertEquals(4, clicks);
	}
}
