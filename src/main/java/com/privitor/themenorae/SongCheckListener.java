/*
 * Saves a checkbox click in the SongListAdapter list by passing the box's state and the row's sid,
 * singer and title to setFavorite, and reloads nothing afterwards.
 */
package com.privitor.themenorae;

import android.view.View;

class SongCheckListener implements View.OnClickListener {

        final SongListAdapter adapter;
        private final int position;
        private final SongViewHolder holder;

        SongCheckListener(SongListAdapter adapter, SongViewHolder holder, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            adapter.setFavorite(holder.checkBox.isChecked(), ((SongItem) adapter.songs.get(position)).getSid(),
                    ((SongItem) adapter.songs.get(position)).getSinger(), ((SongItem) adapter.songs.get(position)).getTitle());
        }
    }
