/*
 * Fills the emoji grid. names sets only the cell count; the text comes from the EmojiUtils array
 * that tab selects. A tap sends the cell's position to the SimpleIME method for the same tab.
 * SimpleIME.ims must hold the running service when a cell is tapped.
 */
package com.brarerio.keyboardfriends.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarerio.keyboardfriends.EmojiUtils;
import com.brarerio.keyboardfriends.SimpleIME;

/**
 * Cells of the emoji grid. tab 0 to 4 picks the set: people, flower, bell, car, symbol. A tap
 * types the emoji through the running service.
 */
public class EmojiAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> names;
	int tab;

	public EmojiAdapter(Context context, ArrayList<String> names, int tab) {
		this.context = context;
		this.names = names;
		this.tab = tab;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses the recycled cell and builds a new TextView only when there is none.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(24);
			tv.setPadding(0, 8, 0, 8);
		}
		String[] emoji;
		switch (tab) {
		case 1:
			emoji = EmojiUtils.flowerEmoji;
			break;
		case 2:
			emoji = EmojiUtils.bellEmoji;
			break;
		case 3:
			emoji = EmojiUtils.carEmoji;
			break;
		case 4:
			emoji = EmojiUtils.symbolEmoji;
			break;
		default:
			emoji = EmojiUtils.peopleEmoji;
			break;
		}
		// position indexes the emoji array, so names must not be longer than that array.
		tv.setText(emoji[position]);
		// A new listener is set on each bind, so a recycled cell types the emoji of its current
		// position.
		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SimpleIME ime = (SimpleIME) SimpleIME.ims;
				switch (tab) {
				case 1:
					ime.clickeventfl(position);
					break;
				case 2:
					ime.clickeventfg(position);
					break;
				case 3:
					ime.clickeventcar(position);
					break;
				case 4:
					ime.clickeventsymbol(position);
					break;
				default:
					ime.clickevent(position);
					break;
				}
			}
		});
		return tv;
	}
}
