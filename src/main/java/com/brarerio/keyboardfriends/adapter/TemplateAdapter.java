/*
 * Lists saved template phrases and narrows them by prefix as the user types. The Filter computes
 * matches in performFiltering on its worker thread. publishResults then swaps the shown list,
 * stores the typed text and the matches in Utils, and asks the running SimpleIME to show its add
 * form when nothing matches. shown starts as the full templates list. After the first filter it is
 * the same list object as Utils.resulttemp, so later changes to that list change what the rows
 * show.
 */
package com.brarerio.keyboardfriends.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.brarerio.keyboardfriends.SimpleIME;
import com.brarerio.keyboardfriends.Utils;

/**
 * Rows of the saved templates. The filter keeps the templates that begin with the typed text; the
 * typed text goes to Utils.tempTemplateItem and the matches to Utils.resulttemp. When nothing
 * matches, the service shows its add form. A tap puts the template in place of the typed text.
 */
public class TemplateAdapter extends BaseAdapter implements Filterable {
	Context context;
	ArrayList<String> templates;
	ArrayList<String> shown;

	public TemplateAdapter(Context context, ArrayList<String> templates) {
		this.context = context;
		this.templates = templates;
		this.shown = templates;
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. Size and padding are set only on a newly made
		// TextView, and a recycled one already carries them.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setTextSize(18);
			tv.setPadding(20, 15, 20, 15);
		}
		final String text = shown.get(position);
		tv.setText(text);
		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((SimpleIME) SimpleIME.ims).onTemplateItemClick(text);
			}
		});
		return tv;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Matching ignores case: "how a" keeps "How are you" but not "See you". An empty
				// constraint keeps every template, since every string starts with "".
				String typed = constraint.toString().toLowerCase();
				ArrayList<String> matches = new ArrayList<String>();
				for (String t : templates) {
					if (t.toLowerCase().startsWith(typed)) {
						matches.add(t);
					}
				}
				FilterResults results = new FilterResults();
				results.values = matches;
				results.count = matches.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				Utils.tempTemplateItem = constraint.toString();
				Utils.resulttemp = (ArrayList<String>) results.values;
				shown = Utils.resulttemp;
				notifyDataSetChanged();
				if (results.count == 0) {
					((SimpleIME) SimpleIME.ims).templateAddFunction();
				}
			}
		};
	}
}
