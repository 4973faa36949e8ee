/*
 * Fills the layout menu, one text cell per entry of list. A tap passes the cell's position to the
 * running SimpleIME's gridLayoutClick. Recycled cells are reused and get a fresh listener on each
 * bind.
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

import com.brarerio.keyboardfriends.SimpleIME;

/**
 * Cells of the layout menu, one number per keyboard layout. A tap switches to that layout through
 * the running service.
 */
public class HorizontalAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> list;

	public HorizontalAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Builds a new TextView only when there is no recycled one.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(24);
			tv.setPadding(0, 20, 0, 20);
		}
		tv.setText(list.get(position));
		// position is final so the listener sends the position of this bind, including on a reused
		// cell.
		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((SimpleIME) SimpleIME.ims).gridLayoutClick(position);
			}
		});
		return tv;
	}
}
