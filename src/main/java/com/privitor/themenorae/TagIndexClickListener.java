/*
 * Handles taps on the tag-search index list by asking the main list to scroll to the first song of
 * the tapped index letter.
 */
package com.privitor.themenorae;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

//색인 클릭이벤트 리스너
class TagIndexClickListener implements AdapterView.OnItemClickListener {
	final TagSearchFragment fragment;
	private final List indexItems;
	
	TagIndexClickListener(TagSearchFragment fragment, List indexItems) {
		this.fragment = fragment;
		this.indexItems = indexItems;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The scroll is posted to the main list's queue instead of running inside the click
		// callback. position indexes indexItems, so this list must be in the same order as the
		// index adapter's data.
		fragment.mainList.post(new ScrollToIndexTask(this, indexItems, position));
	}
}
