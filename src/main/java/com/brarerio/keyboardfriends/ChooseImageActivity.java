/*
 * Lets the user pick a keyboard background photo from the camera or the gallery, previews it over
 * the current theme in portrait or landscape, and can clear it back to the theme default. A camera
 * shot or gallery pick is re-encoded as JPEG into the shared temp file mFileTemp, then
 * CropActivity is started with the orientation flag. Any other request that returns OK reloads
 * keyboard_image.png or keyboard_image_land.png from app storage. The tmpflg field picks the
 * orientation for each of these steps. When started with NotificationFlg, leaving the screen
 * reschedules a repeating daily ShowNotification alarm.
 */
package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class ChooseImageActivity extends Activity {

	/**
	 * Request code for the gallery pick; onActivityResult routes on it.
	 */
	public static final int RESULT_FROM_GALLERY = 98;

	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpeg";

	/**
	 * Request code for the camera capture; any other request code that returns OK, such as the
	 * crop screen's 7, falls to the default reload branch.
	 */
	public static final int RESULT_FROM_CAMERA = 99;
	ImageView ivImage, ivKB, ivTheme;
	ImageButton back, setting, clearbg;
	/**
	 * Temp file that the camera writes into and that both pick paths overwrite with a JPEG before
	 * cropping; it is static, so all instances share one file.
	 */
	public static File mFileTemp;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;

	RelativeLayout keyboardPreview;

	LinearLayout.LayoutParams param;
	/**
	 * Read from the launching intent; when true, leaving this screen reschedules the notification
	 * alarm.
	 */
	boolean NotificationFlg;
	AdRequest adRequest;
	private InterstitialAd iad;
	String[] names;
	ArrayList<String> gridArray = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.image_choose_activity);
		
		iad = new InterstitialAd(this);// interestial add

		iad.setAdUnitId(getString(R.string.winterkeyfull));

		AdRequest adRequest1 = new AdRequest.Builder().build();
		iad.loadAd(adRequest1);
		// getExtras() is dereferenced directly, so the starting intent must carry extras.
		NotificationFlg = getIntent().getExtras().getBoolean("NotificationFlg");
		String state = Environment.getExternalStorageState();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		edit = prefs.edit();
		// Uses external storage only when it is mounted; otherwise falls back to the app's private
		// files directory.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}
		clearbg = (ImageButton) findViewById(R.id.button3);
		// The clear button is shown only when a portrait photo is set, matching the portrait
		// preview loaded below.
		if (Utils.isPhotoSet) {
			clearbg.setVisibility(View.VISIBLE);
		} else {
			clearbg.setVisibility(View.GONE);
		}
		clearbg.setOnClickListener(onclickbtnClear);
		ImageButton btnCamera, btnGallery;

		// Define buttons from layout
		btnCamera = (ImageButton) findViewById(R.id.button2);
		btnGallery = (ImageButton) findViewById(R.id.button1);
		keyboardPreview = (RelativeLayout) findViewById(R.id.keyboardPreview);
		// Starts at the portrait height; setOrientationPreview swaps it to land_keyboard_height.
		param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(
				R.dimen.keyboard_height));
		keyboardPreview.setLayoutParams(param);
		back = (ImageButton) findViewById(R.id.BackButton);
		setting = (ImageButton) findViewById(R.id.btnkeyboardSetting);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
					onBackPressed();
			}
		});

		setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				openPopupMenu(getApplicationContext(), setting);
			}
		});

		btnCamera.setOnClickListener(onclickbtnCamera);
		btnGallery.setOnClickListener(onclickbtnGallery);

		ivImage = (ImageView) findViewById(R.id.iv_image);
		// tmpflg is still false from its initializer on every creation, so this always loads the
		// portrait image.
		if (!tmpflg)
			ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
		else
			ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));

		ivKB = (ImageView) findViewById(R.id.iv_keyboard);
		// theme_no indexes res, so it must stay between 0 and 6; the default 0 picks kbd_trans.
		ivKB.setBackgroundResource(res[prefs.getInt("theme_no", 0)]);

		final ImageButton potrait = (ImageButton) findViewById(R.id.potraitButton);
		final ImageButton landscape = (ImageButton) findViewById(R.id.landscapeButton);

		// Each toggle sets tmpflg, reloads the preview and disables its own button, so the
		// selected orientation cannot be clicked again until the other one is chosen.
		potrait.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tmpflg = false;
				setOrientationPreview(tmpflg);
				potrait.setBackgroundResource(R.drawable.port_presed);
				landscape.setBackgroundResource(R.drawable.landscape_unpresed);
				potrait.setClickable(false);
				landscape.setClickable(true);
			}
		});
		landscape.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tmpflg = true;
				setOrientationPreview(tmpflg);
				potrait.setBackgroundResource(R.drawable.port_unpresed);
				landscape.setBackgroundResource(R.drawable.landscape_presed);
				potrait.setClickable(true);
				landscape.setClickable(false);
			}
		});

	}

	/**
	 * flg false means portrait: it sizes the preview to keyboard_height, loads keyboard_image.png
	 * and ties the clear button to Utils.isPhotoSet; true uses land_keyboard_height,
	 * keyboard_image_land.png and Utils.isPhotoSetLand.
	 */
	private void setOrientationPreview(boolean flg) {

		if (!flg) {
			param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(
					R.dimen.keyboard_height));
			keyboardPreview.setLayoutParams(param);
			ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png"));
			if (Utils.isPhotoSet) {
				clearbg.setVisibility(View.VISIBLE);
			} else {
				clearbg.setVisibility(View.GONE);
			}
		} else {
			param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(
					R.dimen.land_keyboard_height));
			keyboardPreview.setLayoutParams(param);
			ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()
					+ "/keyboard_image_land.png"));
			if (Utils.isPhotoSetLand) {
				clearbg.setVisibility(View.VISIBLE);
			} else {
				clearbg.setVisibility(View.GONE);
			}
		}
	}

	OnClickListener onclickbtnCamera = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// With EXTRA_OUTPUT set, the camera writes the photo into mFileTemp, which is why the
			// camera result is read from that file rather than from the returned intent.
			Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
			startActivityForResult(mIntent, RESULT_FROM_CAMERA);
		}
	};
	OnClickListener onclickbtnGallery = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Picks from the external image store; the chosen URI comes back in the result
			// intent's data.
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			photoPickerIntent.setType("image/*");
			startActivityForResult(photoPickerIntent, RESULT_FROM_GALLERY);

		}
	};
	String[] arr = { "Setting", "Tell Your Friend", "Rate Us" };
	/**
	 * Orientation selector shared by the preview, the crop launch and the clear task: false is
	 * portrait, true is landscape.
	 */
	boolean tmpflg = false;
	/**
	 * Keyboard overlays indexed by the theme_no preference; seven entries.
	 */
	int res[] = { R.drawable.kbd_trans, R.drawable.kbd_trans1, R.drawable.kbd_trans2, R.drawable.kbd_trans3,
			R.drawable.kbd_trans4, R.drawable.kbd_trans5, R.drawable.kbd_trans6, };

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Cancelled or failed results do nothing, so the preview keeps its current image.
		if (resultCode == Activity.RESULT_OK) {
			Bitmap selectedImage;
			switch (requestCode) {
			// These case labels repeat RESULT_FROM_CAMERA and RESULT_FROM_GALLERY, so changing
			// either constant changes its label as well.
			case RESULT_FROM_CAMERA:
				try {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// The first pass reads only the dimensions, so inSampleSize can be chosen
					// before the full decode allocates the bitmap.
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(mFileTemp.getAbsolutePath(), opts);

					opts.inSampleSize = Utils.calculateInSampleSize(opts, Utils.w, Utils.h-100);
					opts.inJustDecodeBounds = false;
					selectedImage = BitmapFactory.decodeFile(mFileTemp.getAbsolutePath(), opts);
					// The rotated copy is written back over the same temp file, so the EXIF
					// rotation ends up in the pixels; if adjustImageOrientation returns null,
					// compress throws and the catch skips the crop screen.
					selectedImage = adjustImageOrientation(mFileTemp, selectedImage);
					FileOutputStream fos = new FileOutputStream(mFileTemp);
					selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();

				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
				// The crop screen opens only when the decode and save succeeded.
				Intent newIntent = new Intent(this, CropActivity.class);
				newIntent.putExtra("flg", tmpflg);
				startActivityForResult(newIntent, 7);
				break;

			case RESULT_FROM_GALLERY:
				Uri selectedImageUri = data.getData();
				try {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					// The bitmap is loaded at full size through the content resolver and
					// re-encoded as JPEG into mFileTemp, so both pick paths leave the image in the
					// same file before the crop screen opens.
					selectedImage=MediaStore.Images.Media.getBitmap(
					            this.getContentResolver(), selectedImageUri);
					opts.inSampleSize = Utils.calculateInSampleSize(opts, Utils.w, Utils.h-100);
					opts.inJustDecodeBounds = false;
					
					selectedImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
					FileOutputStream fos = new FileOutputStream(mFileTemp);
					selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
				Intent newIntent1 = new Intent(this, CropActivity.class);
				newIntent1.putExtra("flg", tmpflg);
				startActivityForResult(newIntent1, 7);
				break;
			// Reached for any other request code that returns OK, including the crop screen's 7:
			// reloads the saved image for the current orientation and syncs the clear button with
			// its flag.
			default:
				if (!tmpflg) {
					ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
					if (Utils.isPhotoSet) {
						clearbg.setVisibility(View.VISIBLE);
					} else {
						clearbg.setVisibility(View.GONE);
					}
				} else {
					ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
					if (Utils.isPhotoSetLand) {
						clearbg.setVisibility(View.VISIBLE);
					} else {
						clearbg.setVisibility(View.GONE);
					}
				}
				break;
			}
		}
	}

	/**
	 * Reads the EXIF orientation tag and rotates to match: ROTATE_90 turns a 4000 by 3000 bitmap
	 * into 3000 by 4000, while normal, flipped or missing tags leave it unrotated. On success it
	 * returns a mutable ARGB_8888 copy; a file whose EXIF cannot be read makes it return null.
	 */
	public static Bitmap adjustImageOrientation(File file, Bitmap image) {
		Bitmap bm = null;

		try {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			int rotate = 0;
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			}
			if (rotate != 0) {
				int w = image.getWidth();
				int h = image.getHeight();
				// Setting pre rotate
				Matrix mtx = new Matrix();
				mtx.preRotate(rotate);
				// Rotating Bitmap
				image = Bitmap.createBitmap(image, 0, 0, w, h, mtx, false);
			}
			bm = image.copy(Bitmap.Config.ARGB_8888, true);
		} catch (IOException e) {
			return null;
		}

		return bm;

	}

	@SuppressLint("NewApi")
	public void openPopupMenu(final Context context, ImageButton btn) {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(R.layout.popup, null);
		ListView ls = (ListView) layout.findViewById(R.id.listView1);
		ls.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.menu_list_items, R.id.textdata,
				arr));
		final PopupWindow mDropdown = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		mDropdown.setBackgroundDrawable(new BitmapDrawable());
		mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
		mDropdown.showAsDropDown(btn, (int) getResources().getDimension(R.dimen.popup_x),
				(int) getResources().getDimension(R.dimen.popup_y));
		ls.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// 0 opens settings, 1 shares a Play Store link through a chooser, 2 opens the
				// store listing.
				switch (pos) {
				case 0:
					Intent settingIntent = new Intent(getApplicationContext(), KeypadSettingActivity.class);
					settingIntent.putExtra("backflg", false);
					startActivity(settingIntent);
					mDropdown.dismiss();
					break;
				case 1:
					try {
						Intent i = new Intent(android.content.Intent.ACTION_SEND);
						i.setType("text/plain");
						i.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources()
								.getString(R.string.app_name));
						String sAux = "\nLet me recommend you this application\n\n";
						sAux = sAux + "https://play.google.com/store/apps/details?id=" + context.getPackageName()
								+ " \n\n";
						i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
						startActivity(Intent.createChooser(i, "Choose one"));
					} catch (Exception e) {
					}
					mDropdown.dismiss();
					break;
				case 2:
					Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					// A device with no handler for the market: scheme throws
					// ActivityNotFoundException, so the web URL is opened instead.
					try {
						startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
								+ context.getPackageName())));
					}
					mDropdown.dismiss();
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (NotificationFlg) {
			edit.putBoolean("fiveMinNoti", false);
			Intent notificationIntent = new Intent(getApplicationContext(), ShowNotification.class);
			PendingIntent contentIntent = PendingIntent.getService(getApplicationContext(), 0, notificationIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// Cancelling first drops any alarm already scheduled with this service intent and
			// request code 0.
			am.cancel(contentIntent);
			Calendar calendar = Calendar.getInstance();
			// The start date is now plus Utils.sevendayMillisecond, then the time of day is
			// overwritten, so the first alarm fires at
			// HourNotification:MinuteNotification:SecondNotification on that date, up to a day
			// before or after the exact offset; it then repeats every INTERVAL_DAY.
			calendar.setTimeInMillis(System.currentTimeMillis() + Utils.sevendayMillisecond);
			edit.putLong("CurrentMiliSeconds", System.currentTimeMillis());
			edit.commit();
			calendar.set(Calendar.HOUR_OF_DAY, Utils.HourNotification); // set the alarm time
			calendar.set(Calendar.MINUTE, Utils.MinuteNotification);

			calendar.set(Calendar.SECOND, Utils.SecondNotification);

			am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, contentIntent);
			Intent it = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(it);

		}
		setResult(Activity.RESULT_OK);
		finish();
		if (iad.isLoaded()) {
			iad.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Repeats the scheduling from onBackPressed, so a back press followed by this onDestroy
		// schedules twice; each pass cancels the earlier alarm first, which leaves one alarm.
		if (NotificationFlg) {
			edit.putBoolean("fiveMinNoti", false);
			Intent notificationIntent = new Intent(getApplicationContext(), ShowNotification.class);
			PendingIntent contentIntent = PendingIntent.getService(getApplicationContext(), 0, notificationIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			am.cancel(contentIntent);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis() + Utils.sevendayMillisecond);
			edit.putLong("CurrentMiliSeconds", System.currentTimeMillis());
			edit.commit();
			calendar.set(Calendar.HOUR_OF_DAY, Utils.HourNotification); // set the alarm time
			calendar.set(Calendar.MINUTE, Utils.MinuteNotification);

			calendar.set(Calendar.SECOND, Utils.SecondNotification);

			am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, contentIntent);

		}

		super.onDestroy();
	}

	/**
	 * Although built with flags 0, this PendingIntent matches the scheduled one because its intent
	 * targets the same service with request code 0.
	 */
	public void unsetAlarm() {
		Intent myIntent = new Intent(getApplicationContext(), ShowNotification.class);
		PendingIntent notifyIntent = PendingIntent.getService(getApplicationContext(), 0, myIntent, 0);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(notifyIntent);
		Log.v("StopAlaram", "cancelling notification");
	}

	OnClickListener onclickbtnClear = new OnClickListener() {//to set themes background

		@Override
		public void onClick(View v) {
			// Clears the photo for the current orientation off the UI thread while a progress
			// dialog is shown.
			class imagechoosetask extends AsyncTask<Void, Void, Void> {
				ProgressDialog pd;
				int tmpPos = 0;

				@Override
				protected void onPreExecute() {
					pd = new ProgressDialog(ChooseImageActivity.this);// dialog shows untill setting up theme
					tmpPos = prefs.getInt("theme_no", 0);
					pd.setTitle("Please Wait..");
					pd.setMessage("Setting Theme Background");
					pd.show();
					super.onPreExecute();
				}

				@Override
				protected Void doInBackground(Void... params) {
					if (!tmpflg) {//to set the potrait default background
						// Hands the current theme index to Utils for this orientation;
						// onPostExecute then reloads the image file into the preview.
						Utils.setPhotoPotrait(getApplicationContext(), tmpPos);
					} else {//to set the landscape default background
						Utils.setPhotoLandScape(getApplicationContext(), tmpPos);

					}
					if (!tmpflg) {
						Utils.isPhotoSet = false;
						edit.putBoolean("isPhotoSet", false);
					} else {
						Utils.isPhotoSetLand = false;
						edit.putBoolean("isPhotoSetLand", false);
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						edit.apply();
					} else {
						edit.commit();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					if (!tmpflg)
						ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
					else
						ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
					clearbg.setVisibility(View.GONE);
					pd.dismiss();
					super.onPostExecute(result);
				}
			}
			// From Honeycomb on, execute() runs tasks one at a time on a shared serial executor,
			// so the thread pool is used to start this task without waiting behind others.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new imagechoosetask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				new imagechoosetask().execute();
			}
			// This may run before doInBackground clears the flags, so the flag of the orientation
			// being cleared counts as already off.
			if ((!tmpflg || !Utils.isPhotoSet) && (tmpflg || !Utils.isPhotoSetLand)) {//to unset the alarm notification
				unsetAlarm();
			}

		}
	};

}
