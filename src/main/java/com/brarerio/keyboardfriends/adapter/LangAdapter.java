/*
 * Supplies one check box per language name to a list. Each tap toggles an entry in the shared
 * Utils.langueges collection, saves it and has Utils rebuild its language adapter. The entry is
 * built from the name and its row position, so it depends on the row order of langs.
 */
package com.brarerio.keyboardfriends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.brarerio.keyboardfriends.Utils;

import java.util.ArrayList;

/**
 * LangActivity's rows: each language with a check box that adds it to or removes it from the
 * keyboard's languages ("Name.index" in Utils.langueges).
 */
public class LangAdapter extends BaseAdapter {

	Context context;
	ArrayList<String> langs;

	public LangAdapter(Context context, ArrayList<String> langs) {
		this.context = context;
		this.langs = langs;
	}

	@Override
	public int getCount() {
		return langs.size();
	}

	@Override
	public Object getItem(int position) {
		return langs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The key joins name and row position: "Hindi" at row 3 gives "Hindi.3". The same name at
		// another row therefore counts as a different entry.
		final String item = langs.get(position) + "." + position;
		CheckBox cb = new CheckBox(context);
		cb.setText(langs.get(position));
		cb.setChecked(Utils.langueges.contains(item));
		cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.langueges.contains(item)) {
					Utils.langueges.remove(item);
				} else {
					Utils.langueges.add(item);
				}
				Utils.saveLangueges(context);
				Utils.setLangAdapter(context);
			}
		});
		return cb;
	}
}
