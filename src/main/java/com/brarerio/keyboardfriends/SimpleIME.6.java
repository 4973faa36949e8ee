package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.voiceime.VoiceRecognitionTrigger;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.brarerio.keyboardfriends.adapter.TemplateAdapter;
import com.brarerio.keyboardfriends.banner.AppStatusBanner;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, AccelerometerListener {

	private MyKeyBoard keyboard;

	private MyKeyboardView kv;
	private RelativeLayout r2;
	private RelativeLayout templateLayout;
	private RelativeLayout optionMenus;
	private VoiceRecognitionTrigger mVoiceRecognitionTrigger;

	int keybpardHeight = 0;
	int selectedTheme = 0;
	LinearLayout mainMenu;
	LinearLayout keyboardly;
	LinearLayout headertext;
	RelativeLayout Text_options_pad;
	GridView emojigrid = null;
	boolean emojiclick = false;

	boolean isvoicebutshow = false;
	boolean isPopupOpen;
	boolean isTemplateOpen;

	Drawable deleteDrawable;
	Drawable enterDrawable;
	Drawable shiftOffDrawable;
	Drawable spaceDrawable;

	View view_addText;
	View v;

	static FrameLayout flTemplate;

	ListView listview;
	ListView lvTemplate;

	TemplateAdapter templateAdapter;

	ArrayList<String> result = null;
	LinearLayout hindLayout;

	ImageView add1, add2, add3;

	ImageLoader imageLoader;

	boolean setClick = false;

	HorizontalListView hlist;

	private void addoptionLayout() {
		kv.setVisibility(View.GONE);

		if (Text_options_pad.getVisibility() == View.VISIBLE) {
			Text_options_pad.setVisibility(View.GONE);
		}
		Text_options_pad.removeAllViews();

		if (keyboardly.getVisibility() == View.VISIBLE) {
			keyboardly.setVisibility(View.GONE);
		}

		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		optionMenus.setVisibility(View.VISIBLE);
		optionMenus.removeAllViews();

		// The option panel takes the current keyboard view height so it covers the same area; kv
		// is set to GONE above, so this relies on getHeight still holding the last laid-out value.
		RelativeLayout.LayoutParams paramass = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight());
		optionMenus.setLayoutParams(paramass);
		keyboardly.setLayoutParams(paramass);
		optionMenus.setBackgroundResource(R.drawable.popup_bg);
		optionMenus.setGravity(Gravity.CENTER);

		LinearLayout newLayout = new LinearLayout(getApplicationContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		newLayout.setGravity(Gravity.CENTER);
		// Weight sum 2 with the top and bottom rows at weight 1 each splits the panel in half; the
		// 1-pixel divider row between them has no weight and takes only its fixed height.
		newLayout.setWeightSum(2);
		newLayout.setOrientation(LinearLayout.VERTICAL);
		newLayout.setLayoutParams(params);

		LinearLayout topLayout = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams topparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		topLayout.setGravity(Gravity.CENTER);
		// Four slots of weight 1 each, so every button cell in this row gets a quarter of the
		// width.
		topLayout.setWeightSum(4);
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		topparams.weight = 1.0f;
		topLayout.setLayoutParams(topparams);

		RelativeLayout themeLayout = new RelativeLayout(getApplicationContext());
		LinearLayout.LayoutParams themeparams = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT);
		themeLayout.setGravity(Gravity.CENTER);
		themeparams.weight = 1.0f;
		themeLayout.setLayoutParams(themeparams);

		Button themebtn = new Button(getApplicationContext());
		themebtn.setBackgroundResource(R.drawable.themebtnxmlpress);
		themebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isPopupOpen = false;
				Intent flgIntent = new Intent(getApplicationContext(),
						ThemeActivity.class);
				flgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				flgIntent.putExtra("flgbool", true);
				startActivity(flgIntent);
				optionMenus.removeAllViews();
			}
		});
		themeLayout.addView(themebtn);

		RelativeLayout settingLayout = new RelativeLayout(
				getApplicationContext());
		LinearLayout.LayoutParams settingparams = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT);
		settingLayout.setGravity(Gravity.CENTER);
		settingparams.weight = 1.0f;
		settingLayout.setLayoutParams(settingparams);

		Button settingbtn = new Button(getApplicationContext());
		settingbtn.setBackgroundResource(R.drawable.settindpressxml);
		settingbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isPopupOpen = false;
				Intent settingIntent = new Intent(getApplicationContext(),
						KeypadSettingActivity.class);
				settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				settingIntent.putExtra("backflg", true);
				startActivity(settingIntent);
				optionMenus.removeAllViews();

			}
		});
		settingLayout.addView(settingbtn);

		RelativeLayout fontLayout = new RelativeLayout(getApplicationContext());
		LinearLayout.LayoutParams fontparams = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT);
		fontLayout.setGravity(Gravity.CENTER);
		fontparams.weight = 1.0f;
		fontLayout.setLayoutParams(fontparams);

		Button fontbtn = new Button(getApplicationContext());
		fontbtn.setBackgroundResource(R.drawable.fontpressxml);
		fontbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isPopupOpen = false;

				Intent fontIntent = new Intent(getApplicationContext(),
						FontActivity.class);
				fontIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				fontIntent.putExtra("fontflg", true);
				startActivity(fontIntent);

			}
		});
		fontLayout.addView(fontbtn);

		RelativeLayout langLayout = new RelativeLayout(getApplicationContext());
		LinearLayout.LayoutParams langparams = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT);
		langLayout.setGravity(Gravity.CENTER);
		langparams.weight = 1.0f;
		langLayout.setLayoutParams(langparams);

		Button langbtn = new Button(getApplicationContext());
		langbtn.setBackgroundResource(R.drawable.langpressxml);
		langbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isPopupOpen = false;
				setkeyboardLayoutData();

			}
		});
		langLayout.addView(langbtn);

		topLayout.addView(themeLayout);
		topLayout.addView(settingLayout);
		topLayout.addView(fontLayout);
		topLayout.addView(langLayout);

		LinearLayout centerLayout = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams centerparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		centerLayout.setWeightSum(3);
		centerLayout.setGravity(Gravity.CENTER);
		centerLayout.setOrientation(LinearLayout.HORIZONTAL);
		centerLayout.setBackgroundColor(Color.parseColor("#AA9C97"));
		centerLayout.setLayoutParams(centerparams);

		LinearLayout bottomLayout = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams bottmparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		// Four slots as in the top row, but how many cells are added depends on isvoicebutshow,
		// Utils.CurrentLang and whether the device is online, so the row can be left partly empty;
		// left gravity keeps the cells that are added at the start.
		bottomLayout.setWeightSum(4);
		bottomLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottmparams.weight = 1.0f;
		bottomLayout.setLayoutParams(bottmparams);

		RelativeLayout editLayout = new RelativeLayout(getApplicationContext());
		LinearLayout.LayoutParams editparams = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		editLayout.setGravity(Gravity.CENTER);
		editparams.weight = 1.0f;
		editLayout.setLayoutParams(editparams);

		Button editbtn = new Button(getApplicationContext());
		editbtn.setBackgroundResource(R.drawable.editpressxml);
		editbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isPopupOpen = false;
				if (mainMenu.getVisibility() == View.GONE) {
					hindLayout.setVisibility(View.GONE);
					result = null;
					result = new ArrayList<String>();
					hlist.setAdapter(Utils.setSuggestionAdapter(
							getApplicationContext(), result, selectedTheme,
							hlist.getWidth()));
					mainMenu.setVisibility(View.VISIBLE);
				}

				if (keyboardly.getVisibility() == View.VISIBLE) {
					keyboardly.setVisibility(View.GONE);
				}

				r2.removeView(emojigrid);
				r2.removeView(view_addText);
				r2.removeView(listview);

				headertext.setVisibility(View.GONE);
				optionMenus.setVisibility(View.GONE);
				Text_options_pad.setVisibility(View.GONE);
				kv.setVisibility(View.VISIBLE);

				// Builds the editor keyboard at the stored keybpardHeight; the icons must be
				// assigned before kv.setKeyboard below, or the keys show without themed icons.
				keyboard = new MyKeyBoard(getApplicationContext(),
						R.xml.editor, keybpardHeight, 1);

				// Give the special keys their themed icons
				for (Key k : keyboard.getKeys()) {
					// The key code is an int; concatenating it to "" and parsing it back yields
					// the same value, so iResult equals k.codes[0]. Only the first code of each
					// key picks its icon.
					int iResult = Integer.parseInt("" + k.codes[0]);
					switch (iResult) {
					// Two codes share each icon: -978903 and -1 both get the shift icon, -5 and
					// -2264 both get delete, so a layout may use either code for these keys.
					case -978903:
						k.icon = shiftOffDrawable;
						break;
					case -1:
						k.icon = shiftOffDrawable;
						break;
					case -5:
						k.icon = deleteDrawable;
						break;
					case -2264:
						k.icon = deleteDrawable;
						break;
					case 32:
						k.icon = spaceDrawable;
						break;
					case -4:
						k.icon = enterDrawable;
						break;
					default:
						break;
					}
				}
				kv.setKeyboard(keyboard);
				// Read back by the layout button: while this flag is set, leaving the emoji layout
				// rebuilds the keyboard through SelectQuery instead of keeping the editor keys.
				Utils.editorisOpen = true;
			}
		});
		editLayout.addView(editbtn);

		bottomLayout.addView(editLayout);
		RelativeLayout voiceLayout = new RelativeLayout(getApplicationContext());
		LinearLayout.LayoutParams voiceparams = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT);
		voiceLayout.setGravity(Gravity.CENTER);
		voiceparams.weight = 1.0f;
		voiceLayout.setLayoutParams(voiceparams);

		Button voicebtn = new Button(getApplicationContext());
		voicebtn.setBackgroundResource(R.drawable.voicepressxml);
		voicebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					mVoiceRecognitionTrigger
							.startVoiceRecognition(getImeLanguage());
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							"Error" + e.getMessage(), Toast.LENGTH_LONG).show();
				}

			}
		});
		voiceLayout.addView(voicebtn);
		if (isvoicebutshow) {
			bottomLayout.addView(voiceLayout);
		}

		RelativeLayout layLayout = new RelativeLayout(getApplicationContext());
		LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		layLayout.setGravity(Gravity.CENTER);
		layparams.weight = 1.0f;
		layLayout.setLayoutParams(layparams);

		Button layoutbtn = new Button(getApplicationContext());
		layoutbtn.setBackgroundResource(R.drawable.layoutpressxml);
		layoutbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// emojiclick toggles on each press: the first press hides the keyboard and shows
				// the extra layout, the second restores the keyboard view.
				if (!emojiclick) {
					emojiclick = true;
					setClick = true;
					Utils.wordExist = true;
					kv.setVisibility(View.GONE);
					if (keyboardly.getVisibility() == View.VISIBLE) {
						keyboardly.setVisibility(View.GONE);
					}
					r2.removeView(emojigrid);
					r2.removeView(view_addText);
					r2.removeView(listview);

					headertext.setVisibility(View.GONE);
					optionMenus.setVisibility(View.GONE);
					Text_options_pad.setVisibility(View.GONE);
					Text_options_pad.removeAllViews();
					addLayout();

				} else {
					emojiclick = false;
					setClick = false;
					if (keyboardly.getVisibility() == View.VISIBLE) {
						keyboardly.setVisibility(View.GONE);
					}
					r2.removeView(emojigrid);
					r2.removeView(view_addText);
					r2.removeView(listview);
					headertext.setVisibility(View.GONE);
					optionMenus.setVisibility(View.GONE);
					kv.setVisibility(View.VISIBLE);
					Text_options_pad.setVisibility(View.GONE);

					kv.setAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadein));
					if (Utils.editorisOpen) {
						SelectQuery();
						// This repeats the icon pass from the edit button because SelectQuery runs
						// first and the icons are set on whatever keyboard is current afterwards;
						// a new code added to one switch must be added to all three copies.
						for (Key k : keyboard.getKeys()) {
							int iResult = Integer.parseInt("" + k.codes[0]);
							switch (iResult) {
							case -978903:
								k.icon = shiftOffDrawable;
								break;
							case -1:
								k.icon = shiftOffDrawable;
								break;
							case -5:
								k.icon = deleteDrawable;
								break;
							case -2264:
								k.icon = deleteDrawable;
								break;
							case 32:
								k.icon = spaceDrawable;
								break;
							case -4:
								k.icon = enterDrawable;
								break;
							default:
								break;
							}
						}
						kv.setKeyboard(keyboard);
					}
				}
			}
		});
		layLayout.addView(layoutbtn);

		// The layout button is added only when CurrentLang is 0; the third banner cell further
		// down is added only when it is not 0, so exactly one of the two fills this slot.
		if (Utils.CurrentLang == 0) {
			bottomLayout.addView(layLayout);
		}

		// Banner cells are built only while online; any exception while building them is
		// swallowed, leaving the bottom row with fewer cells.
		if (AppStatusBanner.getInstance(getApplicationContext()).isOnline(
				getApplicationContext())) {
			try {

				AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.jellyanim);

				try {
					initImageLoader(getApplicationContext());
					new GetImagebennerIcon().execute();
				} catch (Exception e) {
				}

				RelativeLayout add1Layout = new RelativeLayout(
						getApplicationContext());
				LinearLayout.LayoutParams addparams = new LinearLayout.LayoutParams(
						0, LayoutParams.MATCH_PARENT);
				add1Layout.setGravity(Gravity.CENTER);
				addparams.weight = 1.0f;
				add1Layout.setLayoutParams(addparams);

				RelativeLayout.LayoutParams addImage2Param = new RelativeLayout.LayoutParams(
						(int) getResources().getDimension(R.dimen.keypad_banner),
						(int) getResources().getDimension(R.dimen.keypad_banner));
				add1 = new ImageView(getApplicationContext());

				add1.setLayoutParams(addImage2Param);
				add1.setScaleType(ScaleType.FIT_XY);
				// initImageLoader may already have run just above; it runs again here even if that
				// earlier call failed.
				initImageLoader(getApplicationContext());
				add1Layout.addView(add1);
				bottomLayout.addView(add1Layout);

				RelativeLayout add2Layout = new RelativeLayout(
						getApplicationContext());
				LinearLayout.LayoutParams add2params = new LinearLayout.LayoutParams(
						0, LayoutParams.MATCH_PARENT);
				add2Layout.setGravity(Gravity.CENTER);
				add2params.weight = 1.0f;
				// add2Layout is given addparams, the same params object add1Layout uses;
				// add2params is prepared but never attached.
				add2Layout.setLayoutParams(addparams);

				add2 = new ImageView(getApplicationContext());
				add2.setLayoutParams(addImage2Param);
				add2.setScaleType(ScaleType.FIT_XY);
				add2Layout.addView(add2);
				// The second banner appears only when the voice button is hidden, so the voice
				// button takes its slot.
				if (!isvoicebutshow) {
					bottomLayout.addView(add2Layout);
				}

				RelativeLayout add3Layout = new RelativeLayout(
						getApplicationContext());
				LinearLayout.LayoutParams add3params = new LinearLayout.LayoutParams(
						0, LayoutParams.MATCH_PARENT);
				add3Layout.setGravity(Gravity.CENTER);
				add3params.weight = 1.0f;
				add3Layout.setLayoutParams(add3params);

				add3 = new ImageView(getApplicationContext());
				add3.setLayoutParams(addImage2Param);
				add3.setScaleType(ScaleType.FIT_XY);

				add3Layout.addView(add3);

				if (Utils.CurrentLang != 0) {
					bottomLayout.addView(add3Layout);
				}

			} catch (Exception e) {

			}
		}

		optionMenus.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));
		newLayout.addView(topLayout);
		newLayout.addView(centerLayout);
		newLayout.addView(bottomLayout);
		optionMenus.addView(newLayout);
		// Set last, only once the panel is fully built; each button handler clears it when an
		// action is chosen.
		isPopupOpen = true;
	}

	public void initImageLoader(Context context) {
		// Lower thread priority and LIFO order mean the most recently requested image loads first
		// without competing with input handling.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		// Initialize ImageLoader with configuration.
		imageLoader = ImageLoader.getInstance();

		// ImageLoader is a process-wide singleton; init is called on each build of the option
		// menu.
		imageLoader.init(config);

	}

	private void search_templates() {
		flTemplate.setVisibility(View.VISIBLE);
		isTemplateOpen = true;
		SelectQuery();
		// Same icon pass as in the edit and layout handlers; the keys are themed before
		// kv.setKeyboard so the view draws them with the themed drawables.
		for (Key k : keyboard.getKeys()) {
			int iResult = Integer.parseInt("" + k.codes[0]);
			switch (iResult) {
			case -978903:
				k.icon = shiftOffDrawable;
				break;
			case -1:
				k.icon = shiftOffDrawable;
				break;
			case -5:
				k.icon = deleteDrawable;
				break;
			case -2264:
				k.icon = deleteDrawable;
				break;
			case 32:
				k.icon = spaceDrawable;
				break;
			case -4:
				k.icon = enterDrawable;
				break;
			default:
				break;
			}
		}
		kv.setKeyboard(keyboard);
		kv.setVisibility(View.VISIBLE);

		// Relies on v already holding the inflated template view that contains R.id.list_view.
		lvTemplate = (ListView) v.findViewById(R.id.list_view);
		templateAdapter = new TemplateAdapter(getApplicationContext(),
				Utils.TemplatsArray);
		lvTemplate.setAdapter(templateAdapter);

		// Enables filtering of the template list from typed text.
		lvTemplate.setTextFilterEnabled(true);

	}

	public void templateAddFunction() {

		// Opens the template add form only while the template panel is showing, the form is hidden
		// and search_templates has already created the adapter.
		if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE
				&& templateLayout.getVisibility() == View.GONE) {
			templateLayout.setVisibility(View.VISIBLE);
			// The list is hidden so the add form replaces it in the same space.
			lvTemplate.setVisibility(View.GONE);
		}

	}

}
