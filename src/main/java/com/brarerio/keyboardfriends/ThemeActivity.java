/*
 * Shows a scrolling list of keyboard theme previews, each row stacking an image from the assets
 * "themes" folder over the image at the same index in the "background" folder, or over a saved
 * custom photo when Utils.isPhotoSet is true. onCreate loads ads, picks sizing values, lists both
 * asset folders into parallel URL lists and wires the adapter and click handler. Tapping a row
 * saves its position as "theme_no" in default shared preferences, mirrors it in
 * Utils.selectedThemeNo and redraws so that row gets the highlighted border. The settings button
 * opens a popup menu for keypad settings, sharing the app, or rating it on the store.
 */
package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ThemeActivity extends Activity{

	CustomAdapter adapter;
	ListView lv;

	/**
	 * Row URLs for the foreground previews; this list's size sets the row count, and getView reads
	 * themeArray at the same position for each row.
	 */
	ArrayList<String> gridArray = new ArrayList<String>();
	ArrayList<String> themeArray = new ArrayList<String>();

	SharedPreferences prefs;
	SharedPreferences.Editor edit;

	DisplayImageOptions options;
	AdRequest adRequest;

	String[] names, themenames;
	/**
	 * padding is the outer gap around each row; pad is the inner border padding, which grows by 5
	 * on the selected row.
	 */
	int padding,pad;
	ImageButton back,setting;

	/**
	 * Read from the "flgbool" extra; when true, pressing back opens MainActivity before this
	 * activity closes.
	 */
	boolean tmpflg;
	String path=null;
	/**
	 * Decoded once in onCreate from the saved keyboard image and shared by every row; stays null
	 * if that file does not exist.
	 */
	Bitmap bm = null;
	private InterstitialAd iad;
	/**
	 * Menu labels whose order matches cases 0, 1 and 2 of the popup's click switch.
	 */
	String[] arr=new String[]{"Setting","Tell Your Friend","Rate Us"};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_theme);
		
		
	 	// Create the interstitial.
        iad = new InterstitialAd(this);
        // Loaded up front so it may be ready by the time back is pressed; onBackPressed shows it
        // only if loading has finished.
        iad.setAdUnitId(getString(R.string.winterkeyfull));
        // Create the adRequest.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        iad.loadAd(adRequest);
        
		AdRequest adRequest1 = new AdRequest.Builder().build();
		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(adRequest1);


		// Requires the launching intent to carry extras; a missing "flgbool" key reads as false.
		tmpflg=getIntent().getExtras().getBoolean("flgbool");
		
		// Picks sizes from Utils.w by tier; for example 600 fails the first test and passes the
		// second, giving padding 10, pad 2 and row image height 290.
		if(Utils.w < 480){
			padding = 5;pad = 1;h = 197;
		}else if(Utils.w < 700){
			padding = 10;pad = 2;h = 290;
		}else if(Utils.w <= 720){
			padding = 10;pad = 2;h = 430;
		}else{
			padding = 20;pad = 1;h = 600;
		}

		back = (ImageButton)findViewById(R.id.BackButton);
		setting = (ImageButton)findViewById(R.id.btnkeyboardSetting);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ThemeActivity.this.onBackPressed();
			}

		});
		
		setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openPopupMenu(getApplicationContext(),setting);
			}
		});

		// The editor is shared with the click handler, and its changes persist only when commit is
		// called.
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		edit = prefs.edit();

		// The loader must be initialized here, before getView first calls displayImage.
		initImageLoader(getApplicationContext());

		// No placeholder while loading, a green color for an empty URI and black on failure;
		// images are cached in memory and on disk, and RGB_565 uses half the bytes per pixel of
		// ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(0)
		.showImageForEmptyUri(android.R.color.holo_green_light)
		.showImageOnFail(android.R.color.black)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		try {
			names = getImage("themes");
		} catch (IOException e) {
			e.printStackTrace();
		}

		for(int i=0;i<names.length;i++){
			gridArray.add("assets://themes/" + names[i]);
		}

		try {
			themenames = getImage("background");
		} catch (IOException e) {
			e.printStackTrace();

		}

		for(int i=0;i<themenames.length;i++){
			themeArray.add("assets://background/" + themenames[i]);
		}


		lv = (ListView)findViewById(R.id.listView1);

		adapter = new CustomAdapter();
		lv.setAdapter(adapter);
		itemClickEvent click = new itemClickEvent();
		lv.setOnItemClickListener(click);

		// This image lives in the app's private files directory and is decoded with full ARGB_8888
		// quality, unlike the RGB_565 list images.
		File file = new File(getFilesDir().getAbsolutePath()+"/"+"keyboard_image.png");

		if(file.exists()){
			path=getFilesDir().getAbsolutePath()+"/"+"keyboard_image.png";
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bm=BitmapFactory.decodeFile(path,opts);
		}
	}

	@Override
	public void onBackPressed() {
		// MainActivity is started before super finishes this activity, and the interstitial is
		// shown afterwards.
		if(tmpflg){
			Intent main = new Intent(getApplicationContext(),MainActivity.class);
			startActivity(main);
		}
		super.onBackPressed();
		// Show the ad if it's ready
        if (iad.isLoaded()) {
            	iad.show();
        }
	}

	/**
	 * Returns bare file names inside the folder with no path prefix, so callers add the folder
	 * themselves.
	 */
	private String[] getImage(String folderName) throws IOException
	{
		AssetManager assetManager = getAssets();
		String[] files = assetManager.list(folderName);
		return files;
	}

	/**
	 * LIFO order loads the most recently requested rows first, a lowered thread priority keeps
	 * decoding below the UI thread, memory holds one size per URI, and disk cache files are named
	 * by MD5 hash.
	 */
	public static void initImageLoader(Context context) 
	{
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.build();
		ImageLoader.getInstance().init(config);
	}

	class CustomAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return gridArray.size();
		}

		@Override
		public Object getItem(int position) {
			return gridArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Builds a fresh view tree on every call instead of reusing convertView, so a row's
			// look depends only on its position and Utils.selectedThemeNo.
			LinearLayout llout=new LinearLayout(getApplicationContext());
			llout.setPadding(padding, padding, padding, padding);

			RelativeLayout rl = new RelativeLayout(getApplicationContext());
			rl.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			final ImageView iv = new ImageView(getApplicationContext());
			final ImageView ivtheme=new ImageView(getApplicationContext());

			iv.setScaleType(ScaleType.FIT_XY);
			ivtheme.setScaleType(ScaleType.FIT_XY);

			// Both image views share height h, so the theme image exactly covers the background
			// image.
			iv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h));
			ivtheme.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h));

			ImageLoader.getInstance().displayImage(gridArray.get(position), iv, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The fade-in runs only after a successful load; failures and cancels leave
					// the fail or loading image without animation.
					Animation anim = AnimationUtils.loadAnimation(ThemeActivity.this, android.R.anim.fade_in);
					view.setAnimation(anim);
					anim.start();
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});

			// With a custom photo set, every row uses the same decoded bitmap as its background
			// instead of its own asset.
			if(Utils.isPhotoSet){
				ivtheme.setImageBitmap(bm);
			}else{

			ImageLoader.getInstance().displayImage(themeArray.get(position),ivtheme, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					Animation anim = AnimationUtils.loadAnimation(ThemeActivity.this, android.R.anim.fade_in);
					view.setAnimation(anim);
					anim.start();
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			}
			// Order sets stacking: background first, theme image over it, and the selected badge
			// added last on top.
			rl.addView(ivtheme);
			rl.addView(iv);

			ImageView selectedImage = new ImageView(getApplicationContext());
			selectedImage.setBackgroundResource(R.drawable.selectedthemeimage);
			RelativeLayout.LayoutParams selectedParam = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			selectedParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			selectedParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			// The selected row gets a top-right badge, a different border and 5 extra padding, so
			// pad 2 becomes 7.
			if (position == Utils.selectedThemeNo) {
				selectedImage.setLayoutParams(selectedParam);
				rl.addView(selectedImage);
				rl.setBackgroundResource(R.drawable.white_border1);
				rl.setPadding(pad + 5, pad + 5, pad + 5, pad + 5);
				
			} else {
				rl.setBackgroundResource(R.drawable.white_border);
				rl.setPadding(pad, pad, pad, pad);
			}
			llout.addView(rl);
			return llout;
		}
	}

	/**
	 * Row image height, set by the size tiers in onCreate and read by getView.
	 */
	int h;

	class itemClickEvent implements OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {
			// Reloads the saved theme number first, so the check below compares the tap against
			// the persisted choice.
			Utils.selectedThemeNo = prefs.getInt("theme_no", 0);

			// If a custom photo is set in either orientation, a dialog asks whether to drop it
			// before applying the theme.
			if (Utils.isPhotoSet || Utils.isPhotoSetLand) {
				AlertDialog.Builder builder1 = new AlertDialog.Builder(ThemeActivity.this);
				builder1.setMessage(getResources().getString(R.string.backgroundMsg));
				builder1.setCancelable(true);

				builder1.setPositiveButton(
						"Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								// Choosing yes clears both photo flags in memory and in
								// preferences, saves the theme number, then applies the theme
								// through Utils.setPhoto.
								Utils.isPhotoSet = false;
								Utils.isPhotoSetLand = false;

								edit.putBoolean("isPhotoSet", false);
								edit.putBoolean("isPhotoSetLand", false);
								edit.putInt("theme_no", position);
								edit.commit();

								Utils.setPhoto(getApplicationContext(),position);

								Utils.selectedThemeNo = position;
								adapter.notifyDataSetChanged();

							}
						});

				builder1.setNegativeButton(
						"No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Choosing no leaves both photo flags unchanged and applies the
								// theme only to orientations that have no custom photo.
								edit.putInt("theme_no", position);
								if(!Utils.isPhotoSet){
								Utils.setPhotoPotrait(getApplicationContext(),position);
								}
								if(!Utils.isPhotoSetLand){
								Utils.setPhotoLandScape(getApplicationContext(),position);
								}
								edit.commit();
								Utils.selectedThemeNo = position;
								adapter.notifyDataSetChanged();
							}
						});

				AlertDialog alert11 = builder1.create();
				alert11.show();

			} else {

				edit.putInt("theme_no", position);
				edit.commit();

				// Tapping the already saved theme skips Utils.setPhoto; any other position applies
				// the new theme.
				if (Utils.selectedThemeNo == position) {

				} else {
					Utils.setPhoto(getApplicationContext(),position);
				}

				Utils.selectedThemeNo = position;
				adapter.notifyDataSetChanged();
			}
		}
	}
	

	
	//*************************** popup menu **************************
		@SuppressLint("NewApi")
		public void openPopupMenu(final Context context, final ImageButton btn) {
			// The popup view and its adapter are rebuilt on each press of the settings button.
			LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.popup, null);
			ListView ls = (ListView)layout.findViewById(R.id.listView1);

			ArrayAdapter<String> data = new ArrayAdapter<String>(getApplicationContext(), R.layout.menu_list_items,R.id.textdata, arr);
			ls.setAdapter(data);

			// Focusable so it takes input, with a non-null background drawable, which older
			// platform versions need before an outside touch dismisses the popup.
			final PopupWindow mDropdown = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			mDropdown.setBackgroundDrawable(new BitmapDrawable());
			mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
			mDropdown.showAsDropDown(btn, (int)getResources().getDimension(R.dimen.popup_x), (int)getResources().getDimension(R.dimen.popup_y));

			ls.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos,	long id) {

					switch (pos) {
					case 0:
						Intent settingIntent = new Intent(getApplicationContext(),KeypadSettingActivity.class);
						settingIntent.putExtra("backflg", false);
						startActivity(settingIntent);
						mDropdown.dismiss();
						break;
					case 1:
						// Any exception from starting the share chooser is swallowed, and the
						// popup is still dismissed.
						try {
							Intent i = new Intent(Intent.ACTION_SEND);
							i.setType("text/plain");
							i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
							String sAux = "\nLet me recommend you this application\n\n";
							sAux = sAux + "https://play.google.com/store/apps/details?id="+context.getPackageName()+" \n\n";
							i.putExtra(Intent.EXTRA_TEXT, sAux);
							startActivity(Intent.createChooser(i, "Choose one"));
						} catch(Exception e) {

						}
						mDropdown.dismiss();
						break;
					case 2:
						// Tries the store app's market URI first; if no app handles it,
						// ActivityNotFoundException falls back to the web page for the same
						// package name.
						Uri uri = Uri.parse("market://details?id=" +context.getPackageName());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" 	+ context.getPackageName())));
						}
						mDropdown.dismiss();
						break;
					default:
						break;
					}
				}
			});

		}
}
