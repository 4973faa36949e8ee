package com.brarerio.keyboardfriends;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * A keyboard layout whose rows are stretched or shrunk so that the whole keyboard is the
 * height the user chose.
 */
public class MyKeyBoard extends Keyboard {
	private int mHeight;

	public MyKeyBoard(Context context, int xmlLayoutResId, int height, int mode) {
		super(context, xmlLayoutResId, mode);
		int total = super.getHeight();
		// Without scaling, the layout's own height is reported.
		mHeight = total;
		// A height of 0 or less keeps the layout's own key heights.
		if (height > 0 && total > 0) {
			for (Key key : getKeys()) {
				// The top and bottom edges are scaled and the height is their difference, so rows
				// still meet without gaps. Example: with total 300 and height 200, a key at y 100
				// that is 100 high becomes y 66, height 67.
				int top = key.y * height / total;
				key.height = (key.y + key.height) * height / total - top;
				key.y = top;
			}
			mHeight = height;
		}
	}

	@Override
	public int getHeight() {
		return mHeight;
	}
}
