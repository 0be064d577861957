/*
 * Decides whether a song in the tag list can be added to any tag. It reads every tag name and
 * counts the tags that hold no row for this song. It opens MoveFavDialog when at least one tag is
 * free, and otherwise shows one of two messages: one when no tags exist and one when the song is
 * already in every tag.
 */
package com.privitor.themenorae;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

class MoveToFavListener implements View.OnClickListener {

        final TagSongAdapter adapter;
        private final int position;

        MoveToFavListener(TagSongAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            SongDatabase db = new SongDatabase(adapter.context);
            // Null selection and order, so every tag row is read in table order.
            Cursor c = db.queryRows(adapter.tagsTable, new String[]{"tname"}, null, null, null, null);
            int cnt = 0;

            if(c != null && c.getCount() > 0) {
                String tagName = "";

                // Count the tags that do not contain this song yet
                while (c.moveToNext()) {
                    tagName = c.getString(0);
                    // Example: tag name Rock and sid 7 give WHERE tname='Rock' AND tsid=7.
                    String expr = " WHERE tname='" + tagName + "' AND tsid=" + ((SongItem) adapter.songs.get(position)).getSid();
                    int dbCnt = db.countRows(adapter.tagsDataTable, expr);

                    // Example: with three tags and the song already in one, cnt ends at 2 and the
                    // dialog opens.
                    if (dbCnt == 0) cnt++;
                }

                if(cnt > 0) {
                    MoveFavDialog dialog = new MoveFavDialog(adapter.context,
                            ((SongItem) adapter.songs.get(position)).getSid(), ((SongItem) adapter.songs.get(position)).getSinger(),
                            ((SongItem) adapter.songs.get(position)).getTitle(), adapter.callback, position);
                    dialog.show();
                } else {
                    Toast.makeText(adapter.context,
                            adapter.context.getResources().getString(R.string.msg16), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached when the query gave null or no tag rows at all.
                Toast.makeText(adapter.context,
                        adapter.context.getResources().getString(R.string.msg15), Toast.LENGTH_SHORT).show();
            }

            // The cursor and database are closed on every path, after the dialog or toast.
            if(c != null) c.close();
            db.close();
        }
    }
