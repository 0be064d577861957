/*
 * Installs a new TagSongAdapter for the loaded songs on the song list, passing the fragment's tag
 * selection and labels as they are when it runs.
 */
package com.privitor.themenorae;

import java.util.List;

class SetAdapterRunnable implements Runnable {

    final private MyFavoriteFragment fragment;
    private final List songs;

    SetAdapterRunnable(MyFavoriteFragment fragment, List songs) {
        this.fragment = fragment;
        this.songs = songs;
    }

    @Override
    public void run() {
        fragment.songAdapter = new TagSongAdapter(fragment.context, songs,
                fragment, fragment.selectedTagIndex, fragment.tagLabels);
        fragment.songAdapter.notifyDataSetChanged();
        fragment.songList.setAdapter(fragment.songAdapter);
    }
}
