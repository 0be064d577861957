/*
 * Runs on the UI thread to show the alphabet index: it wraps the loaded index maps in a
 * SimpleAdapter that puts each map's "index" value into txt1, and installs it on the fragment's
 * index list.
 */
package com.privitor.themenorae;

import android.widget.SimpleAdapter;

import java.util.List;

class IndexAdapterUpdater implements Runnable {

    final private MyFavoriteFragment fragment;

    private final List indexItems;

    IndexAdapterUpdater(MyFavoriteFragment fragment, List indexItems) {
        this.fragment = fragment;
        this.indexItems = indexItems;
    }

    @Override
    public void run() {
        fragment.indexAdapter = new SimpleAdapter(fragment.context,
                indexItems, R.layout.index_item,
                new String[] {"index"},
                new int[] {R.id.txt1});

        fragment.indexList.setAdapter(fragment.indexAdapter);
        fragment.indexAdapter.notifyDataSetChanged();
    }
}
