package com.brarerio.keyboardfriends;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * Draws the keys itself: labels in the theme's text colour and the chosen font, icons where the
 * service set them, and its own key preview (the stock one stays off).
 */
public class MyKeyboardView extends KeyboardView {
	private Drawable mKeyBackground;
	private Paint mPaint = new Paint();
	private Key mPreviewKey;
	private String mFontName;
	private Typeface mFont;

	public MyKeyboardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.keyBackground });
		mKeyBackground = a.getDrawable(0);
		a.recycle();
		mPaint.setAntiAlias(true);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// The stock preview stays off because onDraw paints its own preview of mPreviewKey.
		setPreviewEnabled(false);
	}

	/** Shows the preview of the key whose first code is code. */
	public void pressEvent(int code) {
		mPreviewKey = null;
		if (getKeyboard() != null) {
			for (Key key : getKeyboard().getKeys()) {
				// Only labelled keys without icons get a preview, and the first key with the code
				// wins.
				if (key.codes[0] == code && key.icon == null && key.label != null) {
					mPreviewKey = key;
					break;
				}
			}
		}
		invalidate();
	}

	public void dismissPreviewPopUp() {
		mPreviewKey = null;
		invalidate();
	}

	/** Drops the preview and any held key before a new layout is set. */
	public void init() {
		mPreviewKey = null;
		closing();
		invalidateAllKeys();
	}

	private String getLabel(Key key) {
		String label = key.label.toString();
		// When shifted, labels under three characters that start in lower case are upper-cased;
		// longer labels keep their case.
		if (getKeyboard().isShifted() && label.length() < 3
				&& Character.isLowerCase(label.charAt(0))) {
			label = label.toUpperCase();
		}
		return label;
	}

	@Override
	public void onDraw(Canvas canvas) {
		Keyboard keyboard = getKeyboard();
		if (keyboard == null) {
			return;
		}
		int theme = Utils.selectedThemeNo;
		// The font chosen in FontActivity, loaded again only when the choice changes.
		if (!Utils.keyboardFont.equals(mFontName)) {
			mFontName = Utils.keyboardFont;
			mFont = Utils.getFontTypeface(getContext(), mFontName);
		}
		mPaint.setTypeface(mFont);
		for (Key key : keyboard.getKeys()) {
			canvas.save();
			canvas.translate(getPaddingLeft() + key.x, getPaddingTop() + key.y);
			// The shared background takes each key's own state, so pressed keys look pressed.
			mKeyBackground.setState(key.getCurrentDrawableState());
			mKeyBackground.setBounds(0, 0, key.width, key.height);
			mKeyBackground.draw(canvas);
			if (key.icon != null) {
				// An icon is capped at the key's size and centred.
				int w = Math.min(key.icon.getIntrinsicWidth(), key.width);
				int h = Math.min(key.icon.getIntrinsicHeight(), key.height);
				int left = (key.width - w) / 2;
				int top = (key.height - h) / 2;
				key.icon.setBounds(left, top, left + w, top + h);
				key.icon.draw(canvas);
			} else if (key.label != null) {
				String label = getLabel(key);
				// theme indexes the colour array, so the saved colour list needs an entry for
				// every theme number.
				mPaint.setColor(Color.parseColor(Utils.tmpthemeTextColor[theme]));
				// Labels of more than one character use a third of the key height; single
				// characters use half.
				mPaint.setTextSize(label.length() > 1 ? key.height / 3 : key.height / 2);
				// Shrunk to fit a narrow key.
				float textWidth = mPaint.measureText(label);
				// Example: a key 100 wide allows 80 px of text, so a 120 px label is shrunk by
				// 80/120.
				if (textWidth > key.width * 0.8f) {
					mPaint.setTextSize(mPaint.getTextSize() * key.width * 0.8f / textWidth);
				}
				// ascent is negative, so (height - ascent - descent) / 2 centres the text.
				// Example: height 90, ascent -30, descent 8 gives a baseline at 56.
				canvas.drawText(label, key.width / 2,
						(key.height - mPaint.ascent() - mPaint.descent()) / 2, mPaint);
			}
			canvas.restore();
		}
		if (mPreviewKey != null) {
			// The label enlarged in a box one key high above the key (over the key in the top row).
			Key key = mPreviewKey;
			String label = getLabel(key);
			mPaint.setTextSize(key.height * 2 / 3);
			// The box is at least one key wide, or the label width plus half a key.
			float width = Math.max(key.width, mPaint.measureText(label) + key.width / 2);
			float center = getPaddingLeft() + key.x + key.width / 2;
			// Clamping to 0 makes a top-row preview cover its own key.
			int top = Math.max(0, getPaddingTop() + key.y - key.height);
			mPaint.setColor(Color.WHITE);
			canvas.drawRect(center - width / 2, top, center + width / 2, top + key.height, mPaint);
			mPaint.setColor(Color.parseColor(Utils.tmppreviewTextColor[theme]));
			canvas.drawText(label, center,
					top + (key.height - mPaint.ascent() - mPaint.descent()) / 2, mPaint);
		}
	}
}
