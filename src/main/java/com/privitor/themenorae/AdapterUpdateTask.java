/*
 * Runnable that builds a fresh SongListAdapter from the given songs and installs it on the
 * fragment's main list. It also stores the adapter in the fragment's songAdapter field, so the
 * fragment's other code sees the current adapter.
 */
package com.privitor.themenorae;

import java.util.List;

class AdapterUpdateTask implements Runnable {
	final TagSearchFragment fragment;
	private final List songs;
	
	AdapterUpdateTask(TagSearchFragment fragment, List list) {
		this.fragment = fragment;
		songs = list;
	}
	
	@Override
	public void run() {
		fragment.songAdapter = new SongListAdapter(fragment.context, songs);
		fragment.mainList.setAdapter(fragment.songAdapter);
		fragment.songAdapter.notifyDataSetChanged();
	}
}
