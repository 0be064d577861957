package com.privitor.themenorae;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

//노래정보 클릭이벤트 리스너
class SongInfoClickListener implements AdapterView.OnItemClickListener {
	final TagSearchFragment fragment;
	private final List l;
	
	SongInfoClickListener(TagSearchFragment fragment, List l) {
		this.fragment = fragment;
		this.l = l;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes l directly, so l must be the same list, in the same order, as the
		// adapter's data. Every element must be a SongItem.
		SongDetailDialog songDetail = new SongDetailDialog(fragment.context, ((SongItem)l.get(position)).getSid(), ((SongItem)l.get(position)).getNumK(), ((SongItem)l.get(position)).getNumT(), ((SongItem)l.get(position)).getSinger(), ((SongItem)l.get(position)).getTitle());
		songDetail.show();
	}
}
