/*
 * Drives the photo-background flow under Robolectric with native graphics. pickAndCrop clicks the
 * main screen's photo button and feeds ChooseImageActivity either a camera file or a gallery Uri.
 * It then drags CropActivity's frame, presses Save, and returns the chooser once its preview and
 * clear button show. The tests check the saved PNG in the files directory, the Utils flags and the
 * matching shared preference for portrait or landscape, clearing back to a theme image, and
 * cancelling the crop. The Utils flags are static and shared, so most tests reset them first.
 */
package com.brarerio.keyboardfriends;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * NATIVE graphics makes Robolectric draw and decode real pixels, so bitmap sizes and the colour
 * sampled in the camera test are real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoBackgroundTest {

	// Photo button → camera (or gallery) → keyboard frame dragged down over the photo → Save.
	static ChooseImageActivity pickAndCrop(boolean landscape, boolean camera) throws Exception {
		// Phone is registered under the "media" authority, where it answers every query with its
		// two fixed rows and every call with an EXTRA_STREAM file Uri made from the argument.
		Robolectric.setupContentProvider(StartBootActivityTest.Phone.class, "media");
		Intent photo = MainActivityTest.click(R.id.photoBtn);
		// The default of true makes this fail when the extra is missing, so the photo intent must
		// carry NotificationFlg set to false.
		assertFalse(photo.getBooleanExtra("NotificationFlg", true));
		ChooseImageActivity choose = Robolectric.buildActivity(ChooseImageActivity.class, photo).setup().get();
		Utils.setStaticVariables(choose);
		if (landscape)
			choose.findViewById(R.id.landscapeButton).performClick();
		// button2 takes the camera path and button1 the gallery path, whose intent is checked
		// below to be ACTION_PICK.
		choose.findViewById(camera ? R.id.button2 : R.id.button1).performClick();
		// Robolectric records the started activity instead of launching it, so the test plays the
		// other app's part and replies with receiveResult.
		IntentForResult pick = shadowOf(choose).getNextStartedActivityForResult();
		Intent data = null;
		if (camera) {
			// The camera app writes a photo red above, blue below where it was asked to.
			Bitmap bitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.RED);
			Paint blue = new Paint();
			blue.setColor(Color.BLUE);
			canvas.drawRect(0, 100, 100, 200, blue);
			// The camera is told where to write through EXTRA_OUTPUT. Its path is opened as a
			// plain file, so this only works for a file Uri.
			Uri out = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			FileOutputStream stream = new FileOutputStream(out.getPath());
			// JPEG at quality 100 still shifts colours slightly, which is why the landscape test
			// checks ranges (blue above 200, red below 50) rather than exact values.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			stream.close();
		} else {
			assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
			// A content Uri in the media authority, which resolves to the Phone provider
			// registered above.
			data = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
		}
		// Data is null on the camera path, because the photo is already at the EXTRA_OUTPUT
		// location.
		shadowOf(choose).receiveResult(pick.intent, Activity.RESULT_OK, data);

		IntentForResult crop = shadowOf(choose).getNextStartedActivityForResult();
		// Request code 7 marks the crop request started after the pick.
		assertEquals(7, crop.requestCode);
		CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
		View frame = cropper.findViewById(R.id.cropFrame);
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The drag is 5000 px downward, far more than the 200 px photo, so it moves the frame as
		// low as it goes. The camera test then expects blue, the photo's lower half, in the middle
		// of the saved strip.
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 5000, 0));
		cropper.findViewById(R.id.cropSave).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		// Robolectric does not pass one activity's result to another, so the crop result is handed
		// to the chooser by hand, keyed by the crop intent.
		shadowOf(choose).receiveResult(crop.intent, Activity.RESULT_OK, null);
		assertNotNull(((ImageView) choose.findViewById(R.id.iv_image)).getDrawable());
		assertEquals(View.VISIBLE, choose.findViewById(R.id.button3).getVisibility());
		return choose;
	}

	@Test
	public void galleryPhotoCroppedBehindPortraitKeyboard() throws Exception {
		// Both flags are cleared so the test can see that a portrait save sets only isPhotoSet.
		Utils.isPhotoSet = Utils.isPhotoSetLand = false;
		ChooseImageActivity choose = pickAndCrop(false, false);
		Bitmap saved = BitmapFactory.decodeFile(choose.getFilesDir() + "/keyboard_image.png");
		// Robolectric's gallery hands over a blank 100 x 100 picture; the frame cut a keyboard-wide strip.
		assertEquals(100, saved.getWidth());
		assertTrue(saved.getHeight() < 100);
		// A portrait save sets only isPhotoSet; the landscape test below checks the reverse.
		assertTrue(Utils.isPhotoSet && !Utils.isPhotoSetLand);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(choose).getBoolean("isPhotoSet", false));
	}

	@Test
	public void cameraPhotoCroppedBehindLandscapeKeyboard() throws Exception {
		Utils.isPhotoSet = Utils.isPhotoSetLand = false;
		ChooseImageActivity choose = pickAndCrop(true, true);
		Bitmap saved = BitmapFactory.decodeFile(choose.getFilesDir() + "/keyboard_image_land.png");
		// Samples the strip's centre: x=50 of the 100 px width, at half its height.
		int pixel = saved.getPixel(50, saved.getHeight() / 2);
		assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);
		assertTrue(Utils.isPhotoSetLand && !Utils.isPhotoSet);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(choose).getBoolean("isPhotoSetLand", false));
	}

	@Test
	public void clearRestoresTheThemeBackground() throws Exception {
		// There is no flag reset here, since this portrait camera pick sets isPhotoSet itself and
		// the clear must undo it.
		ChooseImageActivity choose = pickAndCrop(false, true);
		View clear = choose.findViewById(R.id.button3);
		clear.performClick();
		// Clearing completes later, so this polls up to 250 times 20 ms (about 5 s). Each round
		// idles the main looper so posted work runs, stopping once button3 is no longer visible.
		for (int i = 0; i < 250 && clear.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, clear.getVisibility());
		assertFalse(Utils.isPhotoSet);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(choose).getBoolean("isPhotoSet", true));
		String[] backgrounds = choose.getAssets().list("background");
		// With no background assets the byte check is skipped. Otherwise the first asset's
		// available() count must equal the length of keyboard_image.png.
		if (backgrounds.length > 0) {
			InputStream theme = choose.getAssets().open("background/" + backgrounds[0]);
			assertEquals(theme.available(), new File(choose.getFilesDir(), "keyboard_image.png").length());
		}
	}

	@Test
	public void cancelLeavesTheBackground() throws Exception {
		Utils.isPhotoSet = false;
		// mFileTemp is static; it is pointed at a cache file none.jpeg, which this test never
		// writes, before the crop screen is built.
		ChooseImageActivity.mFileTemp = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.jpeg");
		CropActivity cropper = Robolectric.buildActivity(CropActivity.class, new Intent()).setup().get();
		cropper.findViewById(R.id.cropCancel).performClick();
		assertTrue(cropper.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
		assertFalse(Utils.isPhotoSet);
	}
}
