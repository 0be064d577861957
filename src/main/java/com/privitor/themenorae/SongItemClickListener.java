/*
 * Opens a SongDetailDialog for the tapped row of the song list, copying the sid, both numbers, the
 * singer and the title from the SongItem at that position.
 */
package com.privitor.themenorae;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class SongItemClickListener implements AdapterView.OnItemClickListener {

    private final List songs;
    final private MyFavoriteFragment fragment;

    SongItemClickListener(MyFavoriteFragment fragment, List songs) {
        this.fragment = fragment;
        this.songs = songs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // onSongsLoaded replaces this listener on each load, so the list held here matches the
        // rows shown and position indexes the same row.
        SongDetailDialog dlg = new SongDetailDialog(fragment.context,
                ((SongItem) songs.get(position)).getSid(),
                ((SongItem) songs.get(position)).getNumK(),
                ((SongItem) songs.get(position)).getNumT(),
                ((SongItem) songs.get(position)).getSinger(),
                ((SongItem) songs.get(position)).getTitle()
                );
        dlg.show();
    }
}
