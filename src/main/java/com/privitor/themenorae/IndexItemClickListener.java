/*
 * Jumps the song list to the section of a tapped index entry by posting a ScrollToIndexRunnable,
 * which reads the starting row stored in that entry.
 */
package com.privitor.themenorae;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class IndexItemClickListener implements AdapterView.OnItemClickListener {

    final MyFavoriteFragment fragment;

    private final List indexItems;

    IndexItemClickListener(MyFavoriteFragment fragment, List indexItems) {
        this.fragment = fragment;
        this.indexItems = indexItems;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.songList.post(new ScrollToIndexRunnable(this, indexItems, position));
    }
}
