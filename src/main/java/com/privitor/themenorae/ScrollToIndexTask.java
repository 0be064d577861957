package com.privitor.themenorae;

import java.util.HashMap;
import java.util.List;

class ScrollToIndexTask implements Runnable {
	final TagIndexClickListener parent;
	private final List l;
	private final int position;
	
	ScrollToIndexTask(TagIndexClickListener parent, List l, int position) {
		this.parent = parent;
		this.l = l;
		this.position = position;
	}
	
	@Override
	public void run() {
		// "pos" holds the song row as a string, e.g. "12" selects row 12.
		parent.fragment.mainList.setSelection(Integer.parseInt((String) ((HashMap) l.get(position)).get("pos")));
	}
}
