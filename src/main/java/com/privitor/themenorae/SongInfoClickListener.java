package com.privitor.themenorae;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

//노래정보 클릭이벤트 리스너
class SongInfoClickListener implements AdapterView.OnItemClickListener {
	final TagSearchFragment fragment;
	private final List songs;
	
	SongInfoClickListener(TagSearchFragment fragment, List songs) {
		this.fragment = fragment;
		this.songs = songs;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes songs directly, so songs must be the same list, in the same order, as
		// the adapter's data. Every element must be a SongItem.
		SongDetailDialog songDetail = new SongDetailDialog(fragment.context, ((SongItem)songs.get(position)).getSid(), ((SongItem)songs.get(position)).getNumK(), ((SongItem)songs.get(position)).getNumT(), ((SongItem)songs.get(position)).getSinger(), ((SongItem)songs.get(position)).getTitle());
		songDetail.show();
	}
}
