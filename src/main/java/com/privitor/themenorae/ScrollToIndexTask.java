/*
 * Runnable that selects, in the fragment's main list, the row stored under "pos" in the chosen
 * index entry. For example, an entry {index=B, pos=2} selects row 2.
 */
package com.privitor.themenorae;

import java.util.HashMap;
import java.util.List;

class ScrollToIndexTask implements Runnable {
	final TagIndexClickListener listener;
	private final List indexItems;
	private final int position;
	
	ScrollToIndexTask(TagIndexClickListener listener, List indexItems, int position) {
		this.listener = listener;
		this.indexItems = indexItems;
		this.position = position;
	}
	
	@Override
	public void run() {
		listener.fragment.mainList.setSelection(Integer.parseInt((String) ((HashMap) indexItems.get(position)).get("pos")));
	}
}
