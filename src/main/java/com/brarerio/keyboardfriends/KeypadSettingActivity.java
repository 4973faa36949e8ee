/*
 * Shows the keyboard settings screen and writes each choice both to default SharedPreferences and
 * to the matching static field in Utils, so the keyboard can read either. onCreate measures the
 * screen, loads the ads, opens one shared preference editor and binds the views through
 * findViewByID and FindViewByIDs. It then attaches listeners that persist every change with a
 * synchronous commit. Two sliders turn a step from 0 to 4 into portrait and landscape keyboard
 * heights in pixels. Two colour buttons open AmbilWarnaDialog, and displayColor stores the chosen
 * colour for the selected theme. A menu button opens a popup with share and rate actions.
 */
package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brarerio.keyboardfriends.colorPicker.AmbilWarnaDialog;

public class KeypadSettingActivity extends Activity {

	/**
	 * The five feature toggles. Each one mirrors a boolean in Utils and a preference key of the
	 * same meaning.
	 */
	CheckBox capsOnOffchk,previewOnOffchk,vibrateOnOffchk,soundOnOffchk,suggestionOnOffchk;
	ImageButton back,setting;
	/**
	 * Read from the "backflg" extra in onCreate. When true, onBackPressed opens MainActivity
	 * before this screen closes.
	 */
	boolean flg=false;
	int screenHieght=0;
	/**
	 * Pixel bases for the height sliders, all set once in onCreate from the display metrics.
	 */
	int defaultKeyboardHeight=0,defaultKeyboardHeightland=0,landscapeKeyboardHeight=0;
	
	/**
	 * Views must be bound by findViewByID and FindViewByIDs before any listener is attached below,
	 * because the listeners are set on the fields those two methods fill.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keypad_setting);
		iad = new InterstitialAd(this);
	    iad.setAdUnitId(getString(R.string.winterkeyfull));
	    AdRequest adRequest1 = new AdRequest.Builder().build();
	    iad.loadAd(adRequest1);
		
		AdRequest adRequest = new AdRequest.Builder()
    	.build();
    	AdView adView = (AdView) findViewById(R.id.adView);
    	adView.loadAd(adRequest);
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// On a 1080x1920 display this gives a portrait base of 640, a landscape base of 540, and
		// 1080 for landscapeKeyboardHeight.
		defaultKeyboardHeight = (metrics.heightPixels/3);
		defaultKeyboardHeightland = (metrics.widthPixels/2);
		landscapeKeyboardHeight = (metrics.widthPixels);
		screenHieght = metrics.heightPixels;
		// One editor is kept for the whole activity and shared by every listener. Each listener
		// calls commit itself.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    edit=prefs.edit();
		// Assumes the launching intent carries extras.
		flg=getIntent().getExtras().getBoolean("backflg");
		// findViewByID sets the checkboxes from Utils before their listeners exist. The initial
		// setChecked calls therefore write nothing back to the preferences.
		findViewByID();
		FindViewByIDs();
		ImageButton fb = (ImageButton)findViewById(R.id.FaceBookFollowerButton);
		fb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/pages/sample-keyboard-page"));
				startActivity(intent);
			}
		});
		// Each checkbox listener follows one pattern: store the new state under its key, commit
		// it, then copy it into Utils so the running keyboard sees it without rereading
		// preferences.
		suggestionOnOffchk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				edit.putBoolean("suggestionEnable", isChecked);
				edit.commit();
		
				Utils.SuggestionView=isChecked;
				
			}
		});
		soundOnOffchk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				edit.putBoolean("soundEnable", isChecked);
				edit.commit();
				Utils.isSoundOn=isChecked;
			}
		});
		vibrateOnOffchk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				edit.putBoolean("vibEnable", isChecked);
				edit.commit();
				Utils.isVibrateOn=isChecked;
			}
		});
		previewOnOffchk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				edit.putBoolean("prevEnable", isChecked);
				edit.commit();
				Utils.isPreviewEnabled=isChecked;
				
			}
		});
		capsOnOffchk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				edit.putBoolean("capsEnable", isChecked);
				edit.commit();
				Utils.isCapsOn=isChecked;
			}
		});
		
		// Volume is only stored when the user lifts their finger. Intermediate progress changes
		// are ignored.
		soundVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The bar's maximum is set to 100 in findViewByID, so a progress of 75 gives an
				// mFxVolume of 0.75. Both the raw step and the fraction are saved.
				Utils.progress=soundVolume.getProgress();
				float divideval=100;
				float pro=(Utils.progress / divideval);
				Utils.mFxVolume=pro;
				edit.putInt("progress", Utils.progress);
				edit.putFloat("soundLevel", pro);
				edit.commit();
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openPopupMenu(getApplicationContext(), setting);
			}
		});
		heightSeeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				// Steps map onto the portrait base as follows: 0 subtracts 20dp, 1 keeps the base,
				// and 2, 3 and 4 add 60, 110 and 160dp. For a 640 px base, step 2 yields 640 plus
				// whatever Utils.pxFromDp returns for 60.
				int progress = heightSeeker.getProgress();
				 int defaultKeyboardHeight1 =defaultKeyboardHeight;
		            switch (progress) {
		                case 0:
		                	Utils.DynamicKeyboardHeight = defaultKeyboardHeight1 - Utils.pxFromDp(getApplicationContext(), 20f);
	                        break;
		                case 1:
		                	Utils.DynamicKeyboardHeight = defaultKeyboardHeight1;
		                    break;
		                case 2:
		                	Utils.DynamicKeyboardHeight = defaultKeyboardHeight1 + Utils.pxFromDp(getApplicationContext(), 60f);
		                    break;
		                case 3:
		                	Utils.DynamicKeyboardHeight = defaultKeyboardHeight1 + Utils.pxFromDp(getApplicationContext(), 110f);
		                    break;
		                case 4:
		                	Utils.DynamicKeyboardHeight = defaultKeyboardHeight1 + Utils.pxFromDp(getApplicationContext(), 160f);
		                   break;
		                default:
		                	Utils.DynamicKeyboardHeight = defaultKeyboardHeight1;
		            }
		            // Both the pixel height and the step index are stored. The step restores the
		            // slider position next time, and the height is what the keyboard uses.
		            Utils.progressDefault=progress;
		            edit.putInt("keyboardHeight", Utils.DynamicKeyboardHeight);
		            edit.putInt("progressDefault", progress);
		            edit.commit();
		            
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
			}
		});
		
		landheightSeeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				// The landscape slider has the base at step 2. Steps 0 and 1 subtract 20dp and
				// 10dp, and steps 3 and 4 add 20dp and 40dp. With a 540 px base, step 2 stores
				// exactly 540.
				int progress = landheightSeeker.getProgress();
				 int defaultKeyboardHeight1 =defaultKeyboardHeightland;
		            switch (progress) {
		                case 0:
		                	int padding = Utils.DpToPx(getApplicationContext(), 20);
                  	Utils.DynamicKeyboardHeightLandScape = defaultKeyboardHeight1 - Utils.pxFromDp(getApplicationContext(), 20f);
	                        break;
		                case 1:
		                	Utils.DynamicKeyboardHeightLandScape = defaultKeyboardHeight1 - Utils.pxFromDp(getApplicationContext(), 10f);
		                    break;
		                case 2:
		                	Utils.DynamicKeyboardHeightLandScape = defaultKeyboardHeight1;
		                    break;
		                case 3:
		                	Utils.DynamicKeyboardHeightLandScape = defaultKeyboardHeight1 + Utils.pxFromDp(getApplicationContext(), 20f);
		                    break;
		                case 4:
		                	Utils.DynamicKeyboardHeightLandScape = defaultKeyboardHeight1 + Utils.pxFromDp(getApplicationContext(), 40f);
		                   break;
		                default:
		                	Utils.DynamicKeyboardHeightLandScape = defaultKeyboardHeight1;
		            }
		            // Saved under separate keys from the portrait values, so the two orientations
		            // are independent.
		            Utils.progressDefaultLand=progress;
		            edit.putInt("keyboardHeightLand", Utils.DynamicKeyboardHeightLandScape);
		            edit.putInt("progressDefaultLand", progress);
		            edit.commit();
		            
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
			}
		});

	}
	
	/**
	 * Inflates the popup list, shows it as a dropdown anchored under the given button, and handles
	 * taps by list position.
	 */
	@SuppressLint("NewApi")
	public void openPopupMenu(final Context context,ImageButton btn)
 	{
 	 
 	
 		LayoutInflater inflater=(LayoutInflater)this.getApplicationContext().getSystemService(
       
                Context.LAYOUT_INFLATER_SERVICE);

        View layout =inflater.inflate(R.layout.popup, null);
 		final ListView ls= (ListView) layout.findViewById(R.id.listView1);
 		// The entries come from arr, so list positions 0 and 1 are the share and rate items.
 		ls.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.menu_list_items, R.id.textdata,arr));
 	    
 	    // Passing true makes the popup focusable, so it takes touch and key focus while shown.
 	    final PopupWindow mDropdown = new PopupWindow(layout,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
 	   mDropdown.setBackgroundDrawable(new BitmapDrawable());

 	   mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
 	    // The x and y offsets come from dimension resources and are converted from float to whole
 	    // pixels.
 	    mDropdown.showAsDropDown(btn,  (int)getResources().getDimension(R.dimen.popup_x),  (int)getResources().getDimension(R.dimen.popup_y));
 		ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

 			@Override
 			public void onItemClick(AdapterView<?> parent, View view,	int pos, long id) {

 				
 				// The cases follow the order of arr: 1 is "Rate Us" and 0 is "Tell Your Friend".
 				// Any other position leaves the popup open.
 				switch (pos) {
 				
 				case 1:
 					Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
 					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
 					// If no app handles the market: scheme, the same store page is opened as a web
 					// URL instead.
 					try {
 					    startActivity(goToMarket);
 					} catch (ActivityNotFoundException e) {
 					    startActivity(new Intent(Intent.ACTION_VIEW,
 					           Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
 					}
 					
 					mDropdown.dismiss();
 					break;
 				case 0:
 					// Builds a plain-text share intent with the app name as subject and a store
 					// link for this package, shown through a chooser. Any exception is swallowed,
 					// and the popup is dismissed either way.
 					try {
								Intent i = new Intent(Intent.ACTION_SEND);
					                i.setType("text/plain");
					                i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
					                String sAux = "\nLet me recommend you this application\n\n";
					                sAux = sAux + "https://play.google.com/store/apps/details?id=" +  context.getPackageName()+" \n\n";
					                i.putExtra(Intent.EXTRA_TEXT, sAux);
					                startActivity(Intent.createChooser(i, "Choose one"));
							}
					 catch(Exception e) { 
							}
					mDropdown.dismiss();
 					break;
 					
 				default:
 					break;
 				}

 			}

 		

 	});
 	}
/**
 * The order here defines the positions handled in openPopupMenu's switch.
 */
String [] arr={"Tell Your Friend","Rate Us"};
/**
 * Binds the header buttons, toggles and volume bar, and copies the current Utils state into them.
 */
private void findViewByID()
{
	back=(ImageButton)findViewById(R.id.BackButton);
	setting=(ImageButton)findViewById(R.id.btnkeyboardSetting);
	capsOnOffchk=(CheckBox)findViewById(R.id.checkBox1);
	previewOnOffchk=(CheckBox)findViewById(R.id.checkBox2);
	vibrateOnOffchk=(CheckBox)findViewById(R.id.checkBox3);
	soundOnOffchk=(CheckBox)findViewById(R.id.checkBox4);
	suggestionOnOffchk=(CheckBox)findViewById(R.id.checkBox5);
	soundVolume=(SeekBar)findViewById(R.id.seekBar1);
	if(Utils.SuggestionView)
	{
		suggestionOnOffchk.setChecked(true);
		
	}else
	{
		suggestionOnOffchk.setChecked(false);
	}
	if(Utils.isSoundOn){
		soundOnOffchk.setChecked(true);
		
	}else
	{
		soundOnOffchk.setChecked(false);	
	}
	if(Utils.isVibrateOn)
	{
		vibrateOnOffchk.setChecked(true);
		
	}else
	{
		vibrateOnOffchk.setChecked(false);
	}
	if(Utils.isPreviewEnabled)
	{
		previewOnOffchk.setChecked(true);
		
	}else
	{
		previewOnOffchk.setChecked(false);
	}
	if(Utils.isCapsOn)
	{
		capsOnOffchk.setChecked(true);
		
	}else
	{
		capsOnOffchk.setChecked(false);
	}
	
	// The 0 to 100 range is what lets the volume listener divide by 100 to get a 0.0 to 1.0 level.
	soundVolume.setMax(100);
	soundVolume.setProgress(Utils.progress);
}

/**
 * When flg is set, MainActivity is started in a new task first. The activity then finishes through
 * super, and the interstitial is shown afterwards only if it has finished loading.
 */
@Override
public void onBackPressed() {
	if(flg)
	{
		Intent flgIntent = new Intent(getApplicationContext(), MainActivity.class);
		flgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(flgIntent);
		
	}
	super.onBackPressed();
	if(iad.isLoaded()){
		iad.show();}
	
}
	/**
	 * Loaded in onCreate and only shown from onBackPressed, so it may not be ready yet.
	 */
	private InterstitialAd iad;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	SeekBar heightSeeker; 
	SeekBar soundVolume,landheightSeeker;
	AdRequest adRequest;
	/**
	 * Working colour for the picker. Each colour button overwrites it from the current theme
	 * before opening the dialog, and onOk replaces it with the chosen value.
	 */
	int color=0xffffff00;
	View textColorview,previewTextColorview;
	/**
	 * Sets up both height sliders and the two colour swatches, then wires up the colour picker
	 * buttons.
	 */
	private void FindViewByIDs()
	{	  
		 heightSeeker=(SeekBar)findViewById(R.id.seekBarHeight);
		 heightSeeker.setMax(4);
		 int padding = Utils.DpToPx(getApplicationContext(), 20);
		 // A portrait height of -1 means none has been stored yet. It is then set to the base plus
		 // 20dp, and the slider is placed on step 1.
		 if(Utils.DynamicKeyboardHeight==-1)
			{
			 	int padding1 = Utils.DpToPx(getApplicationContext(), 20);
			 	Utils.DynamicKeyboardHeight=defaultKeyboardHeight + padding1;
			 	heightSeeker.setProgress(1);
			 	
			}else
			 heightSeeker.setProgress(Utils.progressDefault);
		 // Unlike the portrait slider, the landscape slider's middle step is 2, matching the step
		 // that yields the unchanged base.
		 landheightSeeker=(SeekBar)findViewById(R.id.seekBarLandHeight);
		 landheightSeeker.setMax(4);
		 
		 int padding2 = Utils.DpToPx(getApplicationContext(), 20);
		 // A landscape height of -1 means nothing has been chosen yet. A height equal to the
		 // default plus 20dp is also treated as unchosen, so the slider goes to the middle step,
		 // unless it was chosen as step 3.
		 if(Utils.DynamicKeyboardHeightLandScape==-1||(Utils.DynamicKeyboardHeightLandScape==defaultKeyboardHeightland + padding2 && Utils.progressDefaultLand!=3))
			{
			 int padding1 = Utils.DpToPx(getApplicationContext(), 20);
			 	Utils.DynamicKeyboardHeightLandScape=defaultKeyboardHeightland + padding1;
			 	landheightSeeker.setProgress(2);
			 	
			}else
				landheightSeeker.setProgress(Utils.progressDefaultLand);
		 textColorview = findViewById(R.id.textColorview);
		 previewTextColorview = findViewById(R.id.previewColorview);
		 
		 // Each swatch gets the roundrect background and is then recoloured through its
		 // GradientDrawable. The Utils entry for the selected theme must be a colour string that
		 // Color.parseColor accepts, or it throws.
		 textColorview.setBackgroundResource(R.drawable.roundrect);
		 GradientDrawable bgShape = (GradientDrawable)textColorview.getBackground();
		 bgShape.setColor(Color.parseColor(Utils.tmpthemeTextColor[Utils.selectedThemeNo]));
		 
		 previewTextColorview.setBackgroundResource(R.drawable.roundrect);
		 GradientDrawable bgShape1 = (GradientDrawable)previewTextColorview.getBackground();
		 bgShape1.setColor(Color.parseColor(Utils.tmppreviewTextColor[Utils.selectedThemeNo]));
		 
		 ImageButton openTextColorPicker = (ImageButton) findViewById(R.id.textColorBtn);
		 openTextColorPicker.setOnClickListener((new View.OnClickListener() {
			 
			 	
			 	@Override
		 		public void onClick(View v) {
					
		 			// The dialog starts from themeTextColor for the current theme, while the
		 			// swatch shows tmpthemeTextColor.
		 			color=Color.parseColor(Utils.themeTextColor[Utils.selectedThemeNo]);
		 			openDialog(false,true);
		 		}
				
			}));
		 ImageButton openPreviewTextColorPicker = (ImageButton) findViewById(R.id.ChngePreviewColorBtn);
		 openPreviewTextColorPicker.setOnClickListener((new View.OnClickListener() {
			 
			 	
			 	@Override
		 		public void onClick(View v) {
					color=Color.parseColor(Utils.previewTextColor[Utils.selectedThemeNo]);
		 			openDialog(false,false);
		 		}
				
			}));
		 
	}
	
	/**
	 * The textmate flag chooses the target: true updates the key text colour and false updates the
	 * preview text colour. Cancelling leaves everything unchanged.
	 */
	void openDialog(boolean supportsAlpha,final boolean textmate) {
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, supportsAlpha,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int c) {
						Toast.makeText(getApplicationContext(), "Color Successfully Set", Toast.LENGTH_SHORT).show();
						// color must be updated before displayColor runs, because displayColor
						// formats this field and does not take the dialog's value directly.
						color = c;
						displayColor(textmate);
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
						
					}
				});
		dialog.show();
	}

	/**
	 * Stores the chosen colour, as #RRGGBB, in the selected theme's slot of the matching Utils
	 * array. It then saves the whole array as one comma-joined preference string and recolours the
	 * swatch.
	 */
	void displayColor(boolean textmate) {
		if(textmate)
		{
			// keep only the last six hex digits (RGB) of the chosen color
			String tmpString = String.format("Current color: %08x", color);
			// For example, the colour 0xff336699 formats as "Current color: ff336699", the last
			// six characters are 336699, and the stored value becomes "#336699". Alpha is dropped.
			Utils.tmpthemeTextColor[Utils.selectedThemeNo] ="#"+tmpString.substring(tmpString.length()-6,tmpString.length());
			
			// Each entry is followed by a comma, including the last. Two themes would give
			// "#336699,#ffffff,".
			StringBuilder sb=new StringBuilder();
			for (int i = 0; i < Utils.tmpthemeTextColor.length; i++) {
				sb.append(Utils.tmpthemeTextColor[i]).append(",");
			}
			
			edit.putString("textcolor", sb.toString());
			edit.commit();
			GradientDrawable bgShape = (GradientDrawable)textColorview.getBackground();
			bgShape.setColor(Color.parseColor(Utils.tmpthemeTextColor[Utils.selectedThemeNo]));
			
		}else
		{
			// Same steps as the text branch, but applied to tmppreviewTextColor, the
			// "previewtextcolor" key and the preview swatch.
			String tmpString = String.format("Current color: %08x", color);
			Utils.tmppreviewTextColor[Utils.selectedThemeNo] ="#"+tmpString.substring(tmpString.length()-6,tmpString.length());
			
			StringBuilder sb1=new StringBuilder();
			for (int i = 0; i < Utils.tmppreviewTextColor.length; i++) {
				sb1.append(Utils.tmppreviewTextColor[i]).append(",");
			}
			
			edit.putString("previewtextcolor", sb1.toString());
			edit.commit();	
			GradientDrawable bgShape1 = (GradientDrawable)previewTextColorview.getBackground();
			bgShape1.setColor(Color.parseColor(Utils.tmppreviewTextColor[Utils.selectedThemeNo]));
		}
		
	}
}
