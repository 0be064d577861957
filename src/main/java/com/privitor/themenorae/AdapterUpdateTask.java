package com.privitor.themenorae;

import java.util.List;

/**
 * Replaces the song list adapter. It touches views, so it must run on the UI thread.
 */
class AdapterUpdateTask implements Runnable {
	final TagSearchFragment fragment;
	private final List songs_data;
	
	AdapterUpdateTask(TagSearchFragment fragment, List list) {
		this.fragment = fragment;
		songs_data = list;
	}
	
	@Override
	public void run() {
		fragment.results = new SongListAdapter(fragment.context, songs_data);
		fragment.mainList.setAdapter(fragment.results);
		fragment.results.notifyDataSetChanged();
	}
}
