/*
 * Saves a favorite checkbox click in the tag song list by writing the box's new state for the
 * row's song through TagSongAdapter.setFavorite, then has the fragment reload.
 */
package com.privitor.themenorae;

import android.view.View;

class FavoriteCheckListener implements View.OnClickListener {

        final TagSongAdapter adapter;
        private final int position;
        private final TagViewHolder holder;

        FavoriteCheckListener(TagSongAdapter adapter, TagViewHolder holder, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            adapter.setFavorite(holder.checkBox.isChecked(), ((SongItem) adapter.songs.get(position)).getSid(),
                    ((SongItem) adapter.songs.get(position)).getSinger(), ((SongItem) adapter.songs.get(position)).getTitle());
            // The reload comes after the write, so the refreshed list shows the new favorite
            // state.
            adapter.callback.reload();
        }
    }
