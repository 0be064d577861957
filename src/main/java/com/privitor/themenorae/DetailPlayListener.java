/*
 * Handles the play button in SongDetailDialog by searching for the dialog's singer and title. The
 * saved boolean preference "youtube" decides the path. When it is true, a YouTube search results
 * page opens through an ACTION_VIEW intent, and otherwise a YoutubeDialog is shown with the same
 * text.
 */
package com.privitor.themenorae;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

class DetailPlayListener implements View.OnClickListener {

    final SongDetailDialog dialog;

    DetailPlayListener(SongDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prf = dialog.context.getSharedPreferences(dialog.context.getResources().getString(R.string.prf_name), Context.MODE_PRIVATE);
        // The preference reads false when it was never saved, so the dialog is the default path.
        boolean used = prf.getBoolean("youtube", false);

        if(used) {
            // The search text is singer and title joined by one space, URL-encoded.
            String url = "https://www.youtube.com/results?search_query=" + Uri.encode(dialog.singer + " " + dialog.title);
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            dialog.context.startActivity(i);
        } else {
            YoutubeDialog ytDialog = new YoutubeDialog(dialog.context, dialog.singer + " " + dialog.title);
            ytDialog.show();
        }
    }
}
