/*
 * Starts the app under Robolectric with native graphics, the way the launcher does. It builds the
 * splash activity from a launcher intent and advances the main looper so the splash can start its
 * next screen. It checks that the next screen is MainActivity and builds it from the intent the
 * splash started. Each screen is laid out at 480 by 800, its visible texts are printed and a PNG
 * is written under target. Finally it opens the keyboard on a text field through KeyboardHarness,
 * types a phrase and draws the keyboard's visible window into another picture.
 */
package com.brarerio.keyboardfriends;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android's launcher does and shows what each screen holds:
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		show("SplashScreen", splash);
		// Advances the main looper by five seconds so delayed work posted by the splash runs
		// before the started intent is read.
		ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		show("MainActivity", main);

		// The keyboard opens on a text field as Android starts it, and types through its keys.
		KeyboardHarness k = new KeyboardHarness(android.text.InputType.TYPE_CLASS_TEXT, 0);
		k.type("hello world");
		assertEquals("hello world", k.text());
		System.out.println("== Keyboard on a text field\n   field: " + k.text());
		View keyboard = k.keyboardView();
		// Climbs from the keyboard view to its highest visible ancestor, so the picture covers the
		// whole visible input area and not just the key grid.
		while (keyboard.getParent() instanceof View && ((View) keyboard.getParent()).getVisibility() == View.VISIBLE)
			keyboard = (View) keyboard.getParent();
		keyboard.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		keyboard.layout(0, 0, 480, keyboard.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(480, keyboard.getHeight(), Bitmap.Config.ARGB_8888);
		keyboard.draw(new android.graphics.Canvas(bitmap));
		save(bitmap, "Keyboard");
	}

	static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		System.out.println("== " + name);
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		save(bitmap, name);
	}

	static void save(Bitmap bitmap, String name) throws Exception {
		File file = new File("target/" + name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   picture: " + file.getPath());
	}

	static void printTexts(View view) {
		// Prints only visible, non-empty TextViews, depth first. Buttons and EditTexts are
		// TextViews too, so their texts appear as well.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE
				&& ((TextView) view).getText().length() > 0)
			System.out.println("   " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
