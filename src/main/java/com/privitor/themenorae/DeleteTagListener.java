/*
 * Removes one song from the currently selected tag in a TagSongAdapter list. It Base64-encodes the
 * tag name and deletes the tag-data rows that pair that name with the song's sid. It then counts
 * the rows left for the tag, shows a message in English or Korean and passes the remaining count
 * to the fragment.
 */
package com.privitor.themenorae;

import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

class DeleteTagListener implements View.OnClickListener {

        final TagSongAdapter adapter;
        /**
         * Index into adapter.songs, fixed when getView bound this row's button.
         */
        private final int position;

        DeleteTagListener(TagSongAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

    @Override
    public void onClick(View view) {
        try {
            // Tag names are stored Base64-encoded
            byte[] tagName = ((String)adapter.tagNames.get(adapter.tagIndex)).getBytes("UTF-8");
            // NO_WRAP keeps the encoded name on one line with no trailing newline, so it can match
            // the stored value as one string.
            tagName = Base64.encode(tagName, Base64.NO_WRAP);
            String encTagName = new String(tagName);

            SongDatabase db = new SongDatabase(adapter.context);
            // With sid 12 the filter reads tsid=12 AND tname='…', with the encoded name inside the
            // quotes.
            String expr = "tsid=" + ((SongItem)adapter.songs.get(position)).getSid() + " AND tname='" + encTagName + "'";
            db.deleteRows(adapter.tagsDataTable, expr, null);
            // countRows takes its condition with the leading WHERE, and the count is taken after
            // the delete, so it is what remains in the tag.
            int dbCnt = db.countRows(adapter.tagsDataTable, " WHERE tname='" + encTagName + "'");
            db.close();

            String lang = Locale.getDefault().getLanguage();
            String msg = "";

            // Only an English default locale gets the English text, and every other language gets
            // the Korean one.
            if(lang.equals("en") || lang.equals("EN")) {
                msg = "[" + ((String)adapter.tagNames.get(adapter.tagIndex)) + "]" +
                        ((SongItem)adapter.songs.get(position)).getSinger() + " - " + ((SongItem)adapter.songs.get(position)).getTitle() + " is deleted.";
            } else {
                msg = "[" + ((String)adapter.tagNames.get(adapter.tagIndex)) + "]에서 " +
                        ((SongItem)adapter.songs.get(position)).getSinger() + " - " + ((SongItem)adapter.songs.get(position)).getTitle() + "가(이) 제거되었습니다.";
            }

            Toast.makeText(adapter.context, msg, Toast.LENGTH_SHORT).show();
            adapter.callback.updateSelectedCount(dbCnt);

        } catch (UnsupportedEncodingException e) {
            // The encoding step comes before any database work, so on this failure nothing is
            // deleted and no message is shown.
            e.printStackTrace();
        }
    }
}
