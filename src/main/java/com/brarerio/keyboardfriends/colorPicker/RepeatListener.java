/*
 * Turns a held press into repeated clicks. Touch down clicks once and schedules handlerRunnable
 * after initialInterval. Each run reschedules itself after normalInterval and then clicks the view
 * saved at touch down. Up or cancel removes the pending run and clears the pressed state.
 */
package com.brarerio.keyboardfriends.colorPicker;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;

/**
 * Clicks once when the view is pressed, again after initialInterval and then every
 * normalInterval milliseconds while it is held.
 */
public class RepeatListener implements OnTouchListener {
	private Handler handler = new Handler();
	private int initialInterval;
	private int normalInterval;
	private OnClickListener clickListener;
	private View downView;

	private Runnable handlerRunnable = new Runnable() {
		@Override
		public void run() {
			// Rescheduling comes before the click, so the chain keeps going until up or cancel
			// removes it. With 400 and 100, a 550 ms hold clicks at 0, 400 and 500 ms.
			handler.postDelayed(this, normalInterval);
			clickListener.onClick(downView);
		}
	};

	public RepeatListener(int initialInterval, int normalInterval,
			OnClickListener clickListener) {
		this.initialInterval = initialInterval;
		this.normalInterval = normalInterval;
		this.clickListener = clickListener;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Removing any pending run first keeps a second down event from leaving two repeat
			// chains running.
			handler.removeCallbacks(handlerRunnable);
			handler.postDelayed(handlerRunnable, initialInterval);
			downView = view;
			downView.setPressed(true);
			clickListener.onClick(view);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(handlerRunnable);
			if (downView != null) {
				downView.setPressed(false);
			}
			downView = null;
			return true;
		}
		return false;
	}
}
