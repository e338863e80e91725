/*
 * Turns a list of SingleItem into rows of the given layout, which must contain views with the ids
 * icon and title. getView fills these from the item's icon resource and title, and never reads its
 * imageUrl.
 */
package com.meltetra.menshoes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each SingleItem in the given row layout, with its icon and title.
 */
public class ImagesTitleListAdapter extends ArrayAdapter<SingleItem> {
	private final int layout;

	public ImagesTitleListAdapter(Context context, int layout, List<SingleItem> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when the list passes one, so only new rows are inflated;
		// attachToRoot is false because the list adds the row itself.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layout, parent, false);
		SingleItem item = getItem(position);
		((ImageView) row.findViewById(R.id.icon)).setImageResource(item.icon);
		((TextView) row.findViewById(R.id.title)).setText(item.title);
		return row;
	}
}
