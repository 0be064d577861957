/*
 * Scrolls the song list to the row where a tapped index section begins, by parsing that entry's
 * "pos" string; an entry with index B and pos 2 selects row 2.
 */
package com.privitor.themenorae;

import java.util.HashMap;
import java.util.List;

class ScrollToIndexRunnable implements Runnable {

    final private IndexItemClickListener listener;
    private final List indexItems;
    private final int position;

    ScrollToIndexRunnable(IndexItemClickListener listener, List indexItems, int position) {
        this.listener = listener;
        this.indexItems = indexItems;
        this.position = position;
    }

    @Override
    public void run() {
        listener.fragment.songList.setSelection(
                Integer.parseInt((String) ((HashMap) indexItems
                        .get(position)).get("pos")));
    }
}
