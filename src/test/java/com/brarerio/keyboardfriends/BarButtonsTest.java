/*
 * Checks three actions of the keyboard bar through KeyboardHarness. The promoted-app icons in the
 * options menu open a store page and report the click to the banner server. The search button
 * starts SearchActivity, whose Done key opens a web search. The close button asks the service to
 * hide. Helpers from OptionsMenuTest open the menu and read the next started intent.
 */
package com.brarerio.keyboardfriends;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import android.app.Application;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import com.brarerio.keyboardfriends.banner.ConstantsBanner;
import com.brarerio.keyboardfriends.banner.StandInBannerServer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/** The bar's search and close buttons, and the promoted icons of the options menu. */
@RunWith(RobolectricTestRunner.class)
public class BarButtonsTest {

	@Test
	public void promotedIconsOpenTheStoreAndCountTheClick() throws Exception {
		StandInBannerServer server = new StandInBannerServer("com.example.one", "com.example.two", "com.example.three");
		// Points both the promotion call and the click report at the test server, which answers
		// with the three package names given above.
		ConstantsBanner.URL = server.getUrl();
		Application app = RuntimeEnvironment.getApplication();
		// Icons are not fetched in tests: the loader is set up first with a downloader that reads no network.
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app).imageDownloader(new BaseImageDownloader(app) {
			protected InputStream getStreamFromNetwork(String uri, Object extra) throws IOException {
				throw new IOException(uri);
			}
		}).build());
		// A language other than English leaves room for the third icon.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("CurrentLang", 3).commit();
		try {
			KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
			OptionsMenuTest.openMenu(k);
			// Inside the menu's first child, the third row is expected to hold four children, the
			// last three being the promoted icons.
			ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) k.view(R.id.customMenulay)).getChildAt(0)).getChildAt(2);
			assertEquals(4, row.getChildCount());
			View third = ((ViewGroup) row.getChildAt(3)).getChildAt(0);
			// The icons get their listeners only after the promotion call returns on another
			// thread. The loop therefore waits up to 200 × 50 ms (10 seconds), running the main
			// looper each time so posted results land.
			for (int i = 0; i < 200 && !third.hasOnClickListeners(); i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
			for (int i = 1; i <= 3; i++)
				assertTrue(((ViewGroup) row.getChildAt(i)).getChildAt(0).hasOnClickListeners());
			third.performClick();
			assertEquals("market://details?id=com.example.three", OptionsMenuTest.nextStarted().getDataString());
			// The click report reaches the server from another thread, so its recorded clicks are
			// polled for up to 10 seconds before the first is read.
			for (int i = 0; i < 200 && server.clicks.isEmpty(); i++)
				Thread.sleep(50);
			assertEquals("com.example.three", server.clicks.get(0).get("packageto"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void searchButtonOpensSearchAndGoOpensWebSearch() {
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		k.view(R.id.btn_Search).performClick();
		Intent started = OptionsMenuTest.nextStarted();
		assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
		EditText field = (EditText) search.findViewById(R.id.editText1);
		field.requestFocus();
		EditorInfo info = new EditorInfo();
		// Binds the running service to the search screen's field the way Android would, so the
		// typed keys and Done go into that field.
		k.ims.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(info), info);
		k.ims.onStartInputView(info, false);
		k.type("cats");
		k.press(Keyboard.KEYCODE_DONE);
		assertEquals("http://www.google.co.in/search?hl=en&ie=UTF-8&q=cats",
				OptionsMenuTest.nextStarted().getDataString());
		assertTrue(search.isFinishing());
	}

	@Implements(InputMethodService.class)
	public static class HideRecorder {
		/**
		 * The shadow replaces requestHideSelf with a counter, so the hide request can be observed
		 * without a real window.
		 */
		static int hides;

		@Implementation
		protected void requestHideSelf(int flags) {
			hides++;
		}
	}

	@Test
	@Config(shadows = HideRecorder.class)
	public void closeButtonHidesTheKeyboard() {
		KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		k.view(R.id.closeImeButton).performClick();
		assertEquals(1, HideRecorder.hides);
	}
}
