/*
 * Handles the play button on one row of a SongResultAdapter list. It builds a search text from
 * that row's singer and title. Depending on the saved "youtube" preference, it either opens a
 * YouTube search results page through an ACTION_VIEW intent or shows a YoutubeDialog.
 */
package com.privitor.themenorae;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

class PlayButtonListener implements View.OnClickListener {

        final SongResultAdapter adapter;
        /**
         * Row index captured when getView bound the button, used to read adapter.results at click
         * time.
         */
        private final int position;

    PlayButtonListener(SongResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Singer and title are joined by one space. The same text, URL-encoded, is the search in
        // the URL, and YoutubeDialog gets it as it is.
        String query = ((SongSearchItem) adapter.results.get(position)).getSinger() + " " + ((SongSearchItem) adapter.results.get(position)).getTitle();

        SharedPreferences prf = adapter.context.getSharedPreferences(adapter.context.getResources().getString(R.string.prf_name), Context.MODE_PRIVATE);
        // Reads false when never saved, so without a stored choice the dialog is shown.
        boolean used = prf.getBoolean("youtube", false);

        if(used) {
            String url = "https://www.youtube.com/results?search_query=" + Uri.encode(query);
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            adapter.context.startActivity(i);
        } else {
            YoutubeDialog dialog = new YoutubeDialog(adapter.context, query);
            dialog.show();
        }
    }
}
