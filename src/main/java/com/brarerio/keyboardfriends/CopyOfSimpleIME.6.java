package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

/**
 * Input method service that also takes accelerometer callbacks. This part builds the option popup
 * over the keyboard area and opens template search. The popup and template state live in the
 * isPopupOpen and isTemplateOpen flags.
 */
@SuppressLint("NewApi")
public class CopyOfSimpleIME extends InputMethodService implements
        KeyboardView.OnKeyboardActionListener, AccelerometerListener {

    int keybpardHeight = 0;
    private MyKeyboardView kv;
    private MyKeyBoard keyboard;
    View view_addText;

    boolean isvoicebutshow = false;

    Drawable shiftOffDrawable, enterDrawable, deleteDrawable, spaceDrawable;

    boolean isPopupOpen, isTemplateOpen;

    int selectedTheme = 0;

    ListView listview;

    private RelativeLayout optionMenus, r2;
    RelativeLayout Text_options_pad;
    LinearLayout keyboardly;// main keyboard layout

    View v;
    static FrameLayout flTemplate;
    LinearLayout headertext;// Suggestion Header

    ListView lvTemplate;
    TemplateAdapter templateAdapter;// template adapter

    ImageView add1, add2, add3;

    ImageLoader imageLoader;

    boolean emojiclick = false;

    ArrayList<String> result = null;

    GridView emojigrid = null;

    LinearLayout mainMenu, hindLayout;
    boolean setClick = false;
    HorizontalListView hlist;// Horizontal List View Object

    private VoiceRecognitionTrigger mVoiceRecognitionTrigger;

    // listener on option buttons
    private void addoptionLayout() {

        // Swaps the keyboard view for a rebuilt option popup. The popup has four top buttons, a
        // one-pixel divider and a bottom row whose content depends on voice, language and network
        // state.
        kv.setVisibility(View.GONE);
        if (Text_options_pad.getVisibility() == View.VISIBLE) {
            Text_options_pad.setVisibility(View.GONE);
        }
        // The pad is emptied each time so reopening the popup does not stack old views.
        Text_options_pad.removeAllViews();

        // Remove KeyboardLayout if its visible
        if (keyboardly.getVisibility() == View.VISIBLE) {
            keyboardly.setVisibility(View.GONE);
        }
        r2.removeView(emojigrid);
        headertext.setVisibility(View.GONE);

        optionMenus.setVisibility(View.VISIBLE);
        // Cleared before rebuilding, so calling this again leaves only one copy of newLayout.
        optionMenus.removeAllViews();

        // kv was hidden above, but getHeight still returns its last laid-out height until the next
        // layout pass. So the popup and keyboardly take exactly the keyboard's size. If kv was
        // never laid out, this is 0.
        RelativeLayout.LayoutParams paramass = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, kv.getHeight());

        optionMenus.setLayoutParams(paramass);
        keyboardly.setLayoutParams(paramass);

        // set BackGround on Complete Poppup.
        optionMenus.setBackgroundResource(R.drawable.popup_bg);

        // change gravity
        optionMenus.setGravity(Gravity.CENTER);


        LinearLayout newLayout = new LinearLayout(getApplicationContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        newLayout.setGravity(Gravity.CENTER);// Set Gravity Center
        // Top and bottom rows each have weight 1 against this sum of 2. The 1px divider has no
        // weight. So on a 200px popup the two rows get 199 / 2 = 99.5px each.
        newLayout.setWeightSum(2);
        newLayout.setOrientation(LinearLayout.VERTICAL);// Set Layout Orientation
        newLayout.setLayoutParams(params);


        /* Create top LinearLayout */
        LinearLayout topLayout = new LinearLayout(getApplicationContext());
        // Height 0 lets the weight alone decide the row height.
        LinearLayout.LayoutParams topparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);

        topLayout.setGravity(Gravity.CENTER);
        // Four buttons of weight 1 each take a quarter of the width.
        topLayout.setWeightSum(4);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topparams.weight = 1;
        topLayout.setLayoutParams(topparams);
        // ============Theme Button
        RelativeLayout themeLayout = new RelativeLayout(getApplicationContext());
        LinearLayout.LayoutParams themeparams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);

        themeLayout.setGravity(Gravity.CENTER);
        themeparams.weight = 1;
        themeLayout.setLayoutParams(themeparams);

        Button themebtn = new Button(getApplicationContext());
		    /* Set Button Backgroud with pressed and default mode. */
        themebtn.setBackgroundResource(R.drawable.themebtnxmlpress);

        themebtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                isPopupOpen = false;
                // Intent To Start Themes Activity
                Intent flgIntent = new Intent(getApplicationContext(), ThemeActivity.class);
                // Needed because the activity is started from a service, not from an activity.
                flgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                flgIntent.putExtra("flgbool", true);
                startActivity(flgIntent);
                // The popup content is cleared once the theme screen is launched.
                optionMenus.removeAllViews(); // Remove
            }
        });

        themeLayout.addView(themebtn);

        // ============Setting Button
        RelativeLayout settingLayout = new RelativeLayout(getApplicationContext());
        LinearLayout.LayoutParams settingparams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
        settingLayout.setGravity(Gravity.CENTER);// Set gravity
        settingparams.weight = 1;
        settingLayout.setLayoutParams(settingparams);

        Button settingbtn = new Button(getApplicationContext());
		    /* Set Button Backgroud with pressed and default mode. */
        settingbtn.setBackgroundResource(R.drawable.settindpressxml);

        settingbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // intent to start SETTINGS Activity 
                isPopupOpen = false;
                Intent settingIntent = new Intent(getApplicationContext(), KeypadSettingActivity.class);
                settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingIntent.putExtra("backflg", true);
                startActivity(settingIntent);
                optionMenus.removeAllViews(); // remove all the views
            }
        });

        settingLayout.addView(settingbtn);

        // ============Font Button
        RelativeLayout fontLayout = new RelativeLayout(getApplicationContext());
        LinearLayout.LayoutParams fontparams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
        fontLayout.setGravity(Gravity.CENTER);
        fontparams.weight = 1;
        fontLayout.setLayoutParams(fontparams);

        Button fontbtn = new Button(getApplicationContext());
        fontbtn.setBackgroundResource(R.drawable.fontpressxml);

        fontbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                isPopupOpen = false;
                // Intent to start font Activity
                Intent fontIntent = new Intent(getApplicationContext(), FontActivity.class);
                fontIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fontIntent.putExtra("fontflg", true);
                startActivity(fontIntent);


            }
        });
        fontLayout.addView(fontbtn);

        // ============ Language Button
        RelativeLayout langLayout = new RelativeLayout(getApplicationContext());
        LinearLayout.LayoutParams langparams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
        langLayout.setGravity(Gravity.CENTER);// set gravity
        langparams.weight = 1;
        langLayout.setLayoutParams(langparams);

        Button langbtn = new Button(getApplicationContext());
        langbtn.setBackgroundResource(R.drawable.langpressxml);

        langbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                isPopupOpen = false;
                setkeyboardLayoutData();
            }
        });
        langLayout.addView(langbtn);

        // Top layout Adding To top LinerLayout
        topLayout.addView(themeLayout);//Adding Theme Layout.
        topLayout.addView(settingLayout);//Adding SettingLayout.
        topLayout.addView(fontLayout);//Adding FontLayout.
        topLayout.addView(langLayout);// Adding Language Layout


        /* Create Center LinearLayout */
        LinearLayout centerLayout = new LinearLayout(getApplicationContext());
        // A fixed 1px divider with no weight, so it keeps its height whatever the rows get.
        LinearLayout.LayoutParams centerparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);

        centerLayout.setWeightSum(3);
        centerLayout.setGravity(Gravity.CENTER);
        centerLayout.setOrientation(LinearLayout.HORIZONTAL);
        centerLayout.setBackgroundColor(Color.parseColor("#AA9C97"));//Set Background
        centerLayout.setLayoutParams(centerparams);

        /* Bottom LinearLayout */
        LinearLayout bottomLayout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams bottmparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);

        // Every bottom child has weight 1, so each is a quarter of the width. Online, there are
        // always four: edit, add1, then voice or add2, then the layout button or add3. Offline,
        // only edit, voice and the layout button can appear, so 1 to 3 quarters are filled.
        bottomLayout.setWeightSum(4);
        // Left gravity packs a short offline row to the left, leaving the unused quarters empty on
        // the right.
        bottomLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottmparams.weight = 1;
        bottomLayout.setLayoutParams(bottmparams);

    	 /* Edit Layout */
        RelativeLayout editLayout = new RelativeLayout(getApplicationContext());
        LinearLayout.LayoutParams editparams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
        editLayout.setGravity(Gravity.CENTER);// set gravity
        editparams.weight = 1;
        editLayout.setLayoutParams(editparams);

        Button editbtn = new Button(getApplicationContext());
		    /* Set Button Backgroud with pressed and default mode. */
        editbtn.setBackgroundResource(R.drawable.editpressxml);

        editbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isPopupOpen = false;//closing the pop menu.
                //Check Suggestion Layout Visibility.
                if (mainMenu.getVisibility() == View.GONE) {
                    hindLayout.setVisibility(View.GONE);//set Visibility.
                    result = null;//Removing & Setting To Null.
                    result = new ArrayList<String>();
                    // Reset the suggestion list with the empty result.
                    hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, selectedTheme, hlist.getWidth()));

                    mainMenu.setVisibility(View.VISIBLE);// set Visibility.
                }
                // Check the keyboard Main Layout is visible or not.
                if (keyboardly.getVisibility() == View.VISIBLE) {
                    keyboardly.setVisibility(View.GONE);// set Visibility.
                }

                //Removing all Other Views.
                r2.removeView(emojigrid);
                r2.removeView(view_addText);
                r2.removeView(listview);
                headertext.setVisibility(View.GONE);
                optionMenus.setVisibility(View.GONE);
                Text_options_pad.setVisibility(View.GONE);
                // Add Editor Key Board layout.
                kv.setVisibility(View.VISIBLE);

                // A new editor keyboard is built from R.xml.editor at the stored keyboard height.
                // Icons must then be applied to its keys before it is set on kv.
                keyboard = new MyKeyBoard(getApplicationContext(), R.xml.editor,
                        keybpardHeight, 1);
                // set icons in keyboard.
                for (Keyboard.Key k : keyboard.getKeys()) {
                    // Only the key's first code is matched. -5, 32, -4 and -1 are the platform
                    // delete, space, done and shift codes. The custom codes -978903 and -2264
                    // reuse the shift and delete icons. Other keys keep their own icons.
                    switch (Integer.parseInt("" + k.codes[0])) {
                        case -5:
                            k.icon = deleteDrawable;
                            break;
                        case 32:
                            k.icon = spaceDrawable;
                            break;
                        case -4:
                            k.icon = enterDrawable;
                            break;

                        case -978903:
                            k.icon = shiftOffDrawable;
                            break;
                        case -1:
                            k.icon = shiftOffDrawable;
                            break;
                        case -2264:
                            k.icon = deleteDrawable;
                            break;
                    }
                }
                // Set the keyboard to keybaordView.
                kv.setKeyboard(keyboard);
                // Read by the layout button, which reloads the editor keyboard only while this is
                // true.
                Utils.editorisOpen = true;
            }

        });

        editLayout.addView(editbtn);
        // Adding View To Bottom.
        bottomLayout.addView(editLayout);

    	 /* Voice  Layout */
        RelativeLayout voiceLayout = new RelativeLayout(getApplicationContext());
        LinearLayout.LayoutParams voiceparams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
        voiceLayout.setGravity(Gravity.CENTER);// SetGravity
        voiceparams.weight = 1;
        voiceLayout.setLayoutParams(voiceparams);

        Button voicebtn = new Button(getApplicationContext());
		    /* Set Button Backgroud with pressed and default mode. */
        voicebtn.setBackgroundResource(R.drawable.voicepressxml);

        voicebtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Any failure starting recognition is shown as a toast with the exception
                    // message, so the service keeps running.
                    mVoiceRecognitionTrigger.startVoiceRecognition(getImeLanguage());
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Error" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        voiceLayout.addView(voicebtn);

        // The voice slot and add2 are mutually exclusive, so the bottom row keeps four slots
        // online.
        if (isvoicebutshow) {
            /* Add Voice Button If  The Flag is true*/
            bottomLayout.addView(voiceLayout);
        }
    	 /* Layout switch */
        RelativeLayout layLayout = new RelativeLayout(getApplicationContext());
        LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
        layLayout.setGravity(Gravity.CENTER);//Set Gravity
        layparams.weight = 1;
        layLayout.setLayoutParams(layparams);

        Button layoutbtn = new Button(getApplicationContext());
		    /* Set Button Backgroud with pressed and default mode. */
        layoutbtn.setBackgroundResource(R.drawable.layoutpressxml);

        layoutbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The layout button toggles. The first press hides kv and shows addLayout in the
                // options pad. The next press hides that and shows kv again.
                if (!emojiclick) {// Check Emoji Layout Click Is Nor
                    emojiclick = true;//set Flag true
                    setClick = true;//set flage true
                    Utils.wordExist = true;
                    kv.setVisibility(View.GONE);//Set the Kayboard Visibility Gone.
                    // Check the keyboard Main Layout Is Visible or Not.
                    if (keyboardly.getVisibility() == View.VISIBLE) {
                        keyboardly.setVisibility(View.GONE);
                    }
                    //Remove Gridview, etc
                    r2.removeView(emojigrid);
                    r2.removeView(view_addText);
                    r2.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);

                    Text_options_pad.setVisibility(View.GONE);
                    Text_options_pad.removeAllViews();
                    // Called after the pad has been emptied and hidden, so addLayout starts from
                    // an empty pad.
                    addLayout();
                } else {
                    //Set Falgs
                    emojiclick = false;
                    setClick = false;
                    // Check the keyboard Main Layout Is Visible or Not.
                    if (keyboardly.getVisibility() == View.VISIBLE) {
                        keyboardly.setVisibility(View.GONE);// not visible the main layout.
                    }
                    //Removing All The views.
                    r2.removeView(emojigrid);
                    r2.removeView(view_addText);
                    r2.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    kv.setVisibility(View.VISIBLE);// Set kayboard visibility to Visible
                    Text_options_pad.setVisibility(View.GONE);

                    kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));//Set Animation To Keyboard View.
                    //Check the Editor Open or Not
                    if (Utils.editorisOpen) {
                        SelectQuery();
                        for (Keyboard.Key k : keyboard.getKeys()) {
                            switch (Integer.parseInt("" + k.codes[0])) {
                                case -5:
                                    k.icon = deleteDrawable;
                                    break;
                                case 32:
                                    k.icon = spaceDrawable;
                                    break;
                                case -4:
                                    k.icon = enterDrawable;
                                    break;
                                case -978903:
                                    k.icon = shiftOffDrawable;
                                    break;
                                case -1:
                                    k.icon = shiftOffDrawable;
                                    break;
                                case -2264:
                                    k.icon = deleteDrawable;
                                    break;
                            }
                        }
                        kv.setKeyboard(keyboard);
                    }
                }
            }
        });
        layLayout.addView(layoutbtn);

        // Add the layout button only when the current language is 0.
        if (Utils.CurrentLang == 0) {
            bottomLayout.addView(layLayout);
        }

        //Check the internet connection.
        if (AppStatusBanner.getInstance(getApplicationContext()).isOnline(
                getApplicationContext())) {
            try {
                AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.jellyanim);
                // Failures in image loader setup or the banner task are ignored here, so the
                // banner slots below are still added.
                try {
                    initImageLoader(getApplicationContext());
                    new GetImagebennerIcon().execute();
                } catch (Exception e) {

                }
                /*ADD1 Layout*/
                RelativeLayout add1Layout = new RelativeLayout(getApplicationContext());
                LinearLayout.LayoutParams addparams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);

                add1Layout.setGravity(Gravity.CENTER);//Set Gravity
                addparams.weight = 1;
                add1Layout.setLayoutParams(addparams);

                // One square size from R.dimen.keypad_banner is shared by all three banner images.
                RelativeLayout.LayoutParams addImage2Param = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.keypad_banner),
                        (int) getResources().getDimension(R.dimen.keypad_banner));//Get Demension.

                /*find Add View*/
                add1 = new ImageView(getApplicationContext());
                add1.setLayoutParams(addImage2Param);//set LayoutParmas
                add1.setScaleType(ScaleType.FIT_XY);
                initImageLoader(getApplicationContext());

                // Adding Add View To Layout.
                add1Layout.addView(add1);
                bottomLayout.addView(add1Layout);// Adding into bottom Layout.


                /*ADD2 Layout*/
                RelativeLayout add2Layout = new RelativeLayout(getApplicationContext());
                LinearLayout.LayoutParams add2params = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);

                add2Layout.setGravity(Gravity.CENTER);//Set Gravity
                add2params.weight = 1;
                add2Layout.setLayoutParams(addparams);


                /*find Add2 View*/
                add2 = new ImageView(getApplicationContext());

                //AddView2
                add2.setLayoutParams(addImage2Param);//set add2 parames
                add2.setScaleType(ScaleType.FIT_XY);

                // Adding Add View To Layout
                add2Layout.addView(add2);//add Image to LAyout.
                // check the mike visible or not.
                if (!isvoicebutshow) {
                    bottomLayout.addView(add2Layout);
                }

    	 	    /*ADD3 Layout */
                RelativeLayout add3Layout = new RelativeLayout(getApplicationContext());
                LinearLayout.LayoutParams add3params = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);

                add3Layout.setGravity(Gravity.CENTER);//set gravity
                add3params.weight = 1;
                add3Layout.setLayoutParams(add3params);
                /*find Add3 View*/
                add3 = new ImageView(getApplicationContext());

                //AddView3
                add3.setLayoutParams(addImage2Param);//set Add image
                add3.setScaleType(ScaleType.FIT_XY);

                // Adding Add View To Layout
                add3Layout.addView(add3);
                // Add only when the current language is not 0.
                if (Utils.CurrentLang != 0) {
                    bottomLayout.addView(add3Layout);
                }
            } catch (Exception e) {

            }
        }


        // Menu Animation
        optionMenus.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

        newLayout.addView(topLayout); //=>Top Layout
        newLayout.addView(centerLayout);//=>Center Layout
        newLayout.addView(bottomLayout);//=>bottom Layout

        // Added after all three rows are built, so the popup is attached complete.
        optionMenus.addView(newLayout);// Option Menu To New Add View

        // Set Flag True
        isPopupOpen = true;

    }// end of addoptionLayout

    // Initializing Image Loader
    public void initImageLoader(Context context) {
        // Banner images load at priority 3 (NORM_PRIORITY 5 minus 2). The newest request is served
        // first, and only one size per image is kept in memory. Disc cache file names are MD5
        // hashes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        // ImageLoader is a process-wide singleton, so this config applies to every user of
        // getInstance.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    /* Search Template */
    private void search_templates() {

        // Shows the template panel over a keyboard reloaded by SelectQuery. Requires kv, keyboard
        // and v to be set already. flTemplate is static, so it is shared by every instance of this
        // service.
        flTemplate.setVisibility(View.VISIBLE);
        isTemplateOpen = true;
        SelectQuery();
        // Same icon mapping as in the edit button, applied to the keyboard SelectQuery leaves in
        // the keyboard field.
        for (Keyboard.Key k : keyboard.getKeys()) {
            switch (Integer.parseInt("" + k.codes[0])) {
                case -5:
                    k.icon = deleteDrawable;
                    break;
                case 32:
                    k.icon = spaceDrawable;
                    break;
                case -4:
                    k.icon = enterDrawable;
                    break;
                case -978903:
                    k.icon = shiftOffDrawable;
                    break;
                case -1:
                    k.icon = shiftOffDrawable;
                    break;
                case -2264:
                    k.icon = deleteDrawable;
                    break;
            }
        }
        kv.setKeyboard(keyboard);
        kv.setVisibility(View.VISIBLE);
        // v must already hold a view containing R.id.list_view.
        lvTemplate = (ListView) v.findViewById(R.id.list_view);
        // A new adapter is built over Utils.TemplatsArray on each call, so the list reflects the
        // array's current contents.
        templateAdapter = new TemplateAdapter(getApplicationContext(),Utils.TemplatsArray);
        lvTemplate.setAdapter(templateAdapter);
        lvTemplate.setTextFilterEnabled(true);

    }// end of search_templates

}
