/*
 * Shows SongSearchItem entries as rows with a title, two numbers and a play button. getView reuses
 * a ResultViewHolder kept in the row's tag and gives each play button a PlayButtonListener bound
 * to that row's position. The rows themselves cannot be selected.
 */
package com.privitor.themenorae;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class SongResultAdapter extends ArrayAdapter {

	/**
	 * Package-visible so PlayButtonListener can read them.
	 */
	Context context;
	List results;

	public SongResultAdapter(Context context, List results) {
		super(context, R.layout.list_item2, results);
		this.context = context;
		this.results = results;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResultViewHolder viewHolder = null;

		// Views are inflated and looked up only when there is no recycled row.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item2, parent, false);

			viewHolder = new ResultViewHolder();
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.ui_txt_title);
			viewHolder.numKView = (TextView) convertView
					.findViewById(R.id.ui_txt_num_k);
			viewHolder.numTView = (TextView) convertView
					.findViewById(R.id.ui_txt_num_t);
			viewHolder.playButton = (ImageButton) convertView
					.findViewById(R.id.ui_ibtn_play);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ResultViewHolder) convertView.getTag();
		}

		String title = ((SongSearchItem) results.get(position)).getTitle();
		viewHolder.titleView.setText(title);
		viewHolder.numKView
				.setText(((SongSearchItem) results.get(position)).getNumK());
		viewHolder.numTView
				.setText(((SongSearchItem) results.get(position)).getNumT());
		// A fresh listener on each bind makes a recycled button act for the row now shown.
		viewHolder.playButton
				.setOnClickListener(new PlayButtonListener(this, position));

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row reports disabled, so tapping a row does nothing, while the play button handles
		// its own clicks.
		return false;
	}
}
