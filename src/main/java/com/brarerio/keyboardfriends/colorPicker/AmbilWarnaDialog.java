/*
 * Builds an alert dialog in code: a colour swatch above three labelled sliders that all edit one
 * shared HSV array and repaint the swatch on each change. OK passes the array's current colour to
 * the listener. Both Cancel and dismissing the dialog report onCancel. The colour comes from
 * Color.HSVToColor, so it is always fully opaque. Nothing appears until show is called.
 */
package com.brarerio.keyboardfriends.colorPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A colour picker dialog: hue, saturation and brightness sliders over a swatch of the colour.
 */
public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onOk(AmbilWarnaDialog dialog, int color);

		void onCancel(AmbilWarnaDialog dialog);
	}

	final AlertDialog dialog;
	/**
	 * Holds hue in degrees (0 to 360) and saturation and brightness as 0 to 1. It is written by
	 * every slider listener and read again when OK is pressed.
	 */
	final float[] hsv = new float[3];
	final View swatch;

	public AmbilWarnaDialog(Context context, int color, boolean supportsAlpha, final OnAmbilWarnaListener listener) {
		Color.colorToHSV(color, hsv);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(context);
		swatch.setBackgroundColor(color);
		layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
		String[] names = { "Hue", "Saturation", "Brightness" };
		for (int i = 0; i < 3; i++) {
			// Copied to a final local so that each listener writes its own slot of hsv, not the
			// loop's last index.
			final int part = i;
			TextView label = new TextView(context);
			label.setText(names[i]);
			layout.addView(label);
			SeekBar bar = new SeekBar(context);
			// The hue bar spans 0 to 360 degrees and the other two bars span 0 to 100 percent. For
			// example, saturation 0.45 sets progress 45, and progress 45 writes 0.45 back.
			bar.setMax(i == 0 ? 360 : 100);
			bar.setProgress((int) (i == 0 ? hsv[0] : hsv[i] * 100));
			bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					hsv[part] = part == 0 ? progress : progress / 100f;
					swatch.setBackgroundColor(Color.HSVToColor(hsv));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			layout.addView(bar);
		}
		dialog = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onOk(AmbilWarnaDialog.this, Color.HSVToColor(hsv));
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				}).create();
	}

	public void show() {
		dialog.show();
	}
}
