/*
 * Runnable that builds a SimpleAdapter mapping each index entry's "index" value onto the txt1 view
 * of the index_item layout. It installs that adapter on the fragment's index list and keeps it in
 * the fragment's indexAdapter field.
 */
package com.privitor.themenorae;

import android.widget.SimpleAdapter;

import java.util.List;

class IndexAdapterUpdateTask implements Runnable {
	final TagSearchFragment fragment;
	private final List indexItems;
	
	IndexAdapterUpdateTask(TagSearchFragment fragment, List list) {
		this.fragment = fragment;
		indexItems = list;
	}
	
	@Override
	public void run() {
		fragment.indexAdapter = new SimpleAdapter(fragment.context, indexItems, R.layout.index_item, new String[] {"index"}, new int[] {R.id.txt1});
		fragment.indexList.setAdapter(fragment.indexAdapter);
		fragment.indexAdapter.notifyDataSetChanged();
	}
}
