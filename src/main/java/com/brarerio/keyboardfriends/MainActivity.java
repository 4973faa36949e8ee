/*
 * The home screen sends each button through one onClick switch, to system input settings, the
 * keyboard picker or one of the app's screens. On every creation it also starts KeyboardSetService
 * and opens StartBootActivity on top of itself.
 */
package com.brarerio.keyboardfriends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

/**
 * The home screen: enables and picks the keyboard and opens the app's screens.
 */
public class MainActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.enableBtn).setOnClickListener(this);
		findViewById(R.id.chooseBtn).setOnClickListener(this);
		findViewById(R.id.settingBtn).setOnClickListener(this);
		findViewById(R.id.langBtn).setOnClickListener(this);
		findViewById(R.id.themeBtn).setOnClickListener(this);
		findViewById(R.id.fontBtn).setOnClickListener(this);
		findViewById(R.id.photoBtn).setOnClickListener(this);
		// Both run each time this activity is created, not only on the first launch.
		startService(new Intent(this, KeyboardSetService.class));
		startActivity(new Intent(this, StartBootActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enableBtn:
			// The system screen where input methods are turned on.
			startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
			break;
		// The system picker switches the active keyboard.
		case R.id.chooseBtn:
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
			break;
		// Each screen opened from here gets its flag extra as false; the screens read these extras
		// themselves.
		case R.id.settingBtn:
			startActivity(new Intent(this, KeypadSettingActivity.class).putExtra("backflg", false));
			break;
		case R.id.langBtn:
			startActivity(new Intent(this, LangActivity.class));
			break;
		case R.id.themeBtn:
			startActivity(new Intent(this, ThemeActivity.class).putExtra("flgbool", false));
			break;
		case R.id.fontBtn:
			startActivity(new Intent(this, FontActivity.class).putExtra("fontflg", false));
			break;
		case R.id.photoBtn:
			startActivity(new Intent(this, ChooseImageActivity.class).putExtra("NotificationFlg", false));
			break;
		}
	}
}
