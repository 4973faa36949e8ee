/*
 * Lists FontActivity's fonts, each name drawn in its own typeface by Utils.getFontTypeface.
 * getView builds a new row on every call. A tap stores the font in Utils.keyboardFont and in
 * preferences, then rebinds so the marked row moves.
 */
package com.brarerio.keyboardfriends.adapter;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarerio.keyboardfriends.Utils;

import java.util.ArrayList;

/**
 * FontActivity's rows: each font's name in its own typeface, the keyboard's font marked; a tap
 * makes that font the keyboard's font.
 */
public class FontsAdapter extends BaseAdapter {

	Context context;
	ArrayList<String> fonts;

	public FontsAdapter(Context context, ArrayList<String> fonts) {
		this.context = context;
		this.fonts = fonts;
	}

	@Override
	public int getCount() {
		return fonts.size();
	}

	@Override
	public Object getItem(int position) {
		return fonts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String name = fonts.get(position);
		TextView tv = new TextView(context);
		tv.setText(name);
		tv.setTextSize(22);
		tv.setPadding(20, 20, 20, 20);
		tv.setTextColor(Color.BLACK);
		// Names other than "Default" and "Serif-" styles must match a file under assets/fontstyle.
		tv.setTypeface(Utils.getFontTypeface(context, name));
		// The keyboard's font is marked with a green row.
		tv.setBackgroundColor(name.equals(Utils.keyboardFont) ? Color.parseColor("#a5d6a7") : Color.TRANSPARENT);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.keyboardFont = name;
				PreferenceManager.getDefaultSharedPreferences(context).edit().putString("keyboardFont", name).commit();
				// Rebinding redraws every row, so the marking moves to the new choice.
				notifyDataSetChanged();
			}
		});
		return tv;
	}
}
