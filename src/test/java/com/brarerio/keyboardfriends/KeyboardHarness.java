package com.brarerio.keyboardfriends;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Opens SimpleIME on a real EditText as Android does and presses the keyboard view's keys.
 */
public class KeyboardHarness {
	public SimpleIME ims;
	public EditText field;
	public EditorInfo info;
	public Activity activity;

	public KeyboardHarness(int inputType, int imeOptions) {
		// The window gets focus before the field asks for it.
		activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
		field = new EditText(activity);
		field.setInputType(inputType);
		field.setImeOptions(imeOptions);
		activity.setContentView(field);
		field.requestFocus();
		ims = Robolectric.buildService(SimpleIME.class).create().get();
		info = new EditorInfo();
		// Same order as Android: startInput with the field's connection first, then
		// onStartInputView.
		ims.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(info), info);
		ims.onStartInputView(info, false);
		layout();
	}

	/** Shows the input area as the service's window does once Android shows it (no window token here). */
	public void show() {
		// The service window is never attached, so the input area stays hidden until this makes it
		// visible.
		view(android.R.id.inputArea).setVisibility(View.VISIBLE);
		layout();
	}

	/** Measures and lays out the keyboard window at 480 x 800. */
	public void layout() {
		View root = ims.getWindow().getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		root.layout(0, 0, 480, root.getMeasuredHeight());
		ShadowLooper.idleMainLooper();
	}

	/** The key of the shown layout whose first code is the given one. */
	public Keyboard.Key key(int code) {
		for (Keyboard.Key key : keyboardView().getKeyboard().getKeys())
			if (key.codes[0] == code)
				return key;
		throw new AssertionError("no key " + code + " on the shown layout");
	}

	/** Presses and releases the key as the keyboard view reports it. */
	public void press(int code) {
		Keyboard.Key key = key(code);
		// Same sequence the keyboard view reports: onPress, onKey with the key's codes, onRelease,
		// then idle so posted work runs.
		ims.onPress(code);
		ims.onKey(code, key.codes);
		ims.onRelease(code);
		ShadowLooper.idleMainLooper();
	}

	/** Types each character by its key on the shown layout. */
	public void type(String text) {
		for (char c : text.toCharArray())
			press(c);
	}

	/** Whether the shown layout has the keys, in order, of the given res/xml layout. */
	public boolean shows(int xml) {
		java.util.List<Keyboard.Key> shown = keyboardView().getKeyboard().getKeys();
		java.util.List<Keyboard.Key> keys = new Keyboard(ims, xml).getKeys();
		// Only the key count and each key's first code are compared, not labels or sizes.
		if (shown.size() != keys.size())
			return false;
		for (int i = 0; i < keys.size(); i++)
			if (shown.get(i).codes[0] != keys.get(i).codes[0])
				return false;
		return true;
	}

	public String text() {
		return field.getText().toString();
	}

	public MyKeyboardView keyboardView() {
		return (MyKeyboardView) view(R.id.keyboard);
	}

	public View view(int id) {
		return ims.getWindow().getWindow().getDecorView().findViewById(id);
	}
}
