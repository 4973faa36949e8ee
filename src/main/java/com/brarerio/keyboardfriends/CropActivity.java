package com.brarerio.keyboardfriends;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows ChooseImageActivity.mFileTemp under a frame of the keyboard's shape that the user drags up
 * and down; Save writes the framed part as the keyboard's portrait background (landscape when the
 * extra "flg" is true), Cancel leaves everything as it was.
 */
public class CropActivity extends Activity {

	boolean flg;
	Bitmap photo;
	ImageView image;
	View frame;
	float lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		flg = getIntent().getBooleanExtra("flg", false);
		photo = BitmapFactory.decodeFile(ChooseImageActivity.mFileTemp.getAbsolutePath());
		image = (ImageView) findViewById(R.id.cropImage);
		image.setImageBitmap(photo);
		frame = findViewById(R.id.cropFrame);
		if (flg) {
			// The landscape keyboard is as wide as the long side of the screen.
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// The height is scaled by the short side over the long side. For example, 200 px on a
			// 1080x1920 screen gives 200*1080/1920 = 112.
			frame.getLayoutParams().height = (int) (getResources().getDimension(R.dimen.land_keyboard_height)
					* Math.min(dm.widthPixels, dm.heightPixels) / Math.max(dm.widthPixels, dm.heightPixels));
		}
		frame.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// Raw screen coordinates are used because the frame moves under the finger and
					// would shift its own local coordinates.
					float y = frame.getY() + event.getRawY() - lastY;
					// The frame is clamped so it never leaves the image: its top is at least 0 and
					// its bottom is at most the image's height.
					frame.setY(Math.max(0, Math.min(y, image.getHeight() - frame.getHeight())));
				}
				// lastY is updated on every action, including the touch-down, so the first move is
				// measured from where the finger landed.
				lastY = event.getRawY();
				return true;
			}
		});
		findViewById(R.id.cropSave).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				save();
			}
		});
		findViewById(R.id.cropCancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	void save() {
		// The image view stretches the photo over its whole size, so view rows map to photo rows by
		// one scale.
		float scale = (float) photo.getHeight() / image.getHeight();
		// Example: a photo 2000 rows tall in a 1000 px view gives scale 2, so a frame at y 300
		// that is 250 high crops rows 600 to 1100.
		int top = (int) (frame.getY() * scale);
		// The min keeps the crop inside the photo when rounding pushes it past the bottom row.
		int height = Math.min((int) (frame.getHeight() * scale), photo.getHeight() - top);
		Bitmap cropped = Bitmap.createBitmap(photo, 0, top, photo.getWidth(), height);
		try {
			FileOutputStream out = openFileOutput(flg ? "keyboard_image_land.png" : "keyboard_image.png", MODE_PRIVATE);
			cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A failed write returns before any flag is set, so the old background stays in use
			// and the screen stays open.
			return;
		}
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
		if (flg) {
			// Both the static flag and the preference are set, so the running keyboard and a later
			// restart agree.
			Utils.isPhotoSetLand = true;
			edit.putBoolean("isPhotoSetLand", true);
		} else {
			Utils.isPhotoSet = true;
			edit.putBoolean("isPhotoSet", true);
		}
		edit.commit();
		setResult(RESULT_OK);
		finish();
	}
}
