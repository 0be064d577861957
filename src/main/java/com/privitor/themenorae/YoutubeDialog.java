/*
 * Offers a YouTube search for a query string. Play opens the site's results page through an
 * ACTION_VIEW intent, Cancel just closes, and a checkbox stores a preference through
 * YoutubeCheckListener. The dialog has no title, and touches outside it do not dismiss it.
 */
package com.privitor.themenorae;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

public class YoutubeDialog extends Dialog implements
        View.OnClickListener {

    private Button cancelButton, playButton;
    private CheckBox youtubeCheckBox;
    private String query;
    /**
     * Package-visible so YoutubeCheckListener can reach the preferences.
     */
    Context context;

    public YoutubeDialog(Context context, String query) {
        super(context);
        this.context = context;
        this.query = query;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {
        case R.id.ui_btn_play:
            // query is URL-encoded, so &, # and + stay part of the search.
            String url = "https://www.youtube.com/results?search_query=" + Uri.encode(query);
            Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Needs an app that handles web URLs; if none is installed, startActivity throws
            // ActivityNotFoundException.
            context.startActivity(youtubeIntent);
            break;
        }

        // Runs for both buttons, so the dialog closes after starting the browser and on Cancel.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.youtube_dialog);

        playButton = (Button) this.findViewById(R.id.ui_btn_play);
        playButton.setOnClickListener(this);

        cancelButton = (Button) this.findViewById(R.id.ui_btn_cancel);
        cancelButton.setOnClickListener(this);

        youtubeCheckBox = (CheckBox) this.findViewById(R.id.ui_chk_youtube);
        youtubeCheckBox.setOnCheckedChangeListener(new YoutubeCheckListener(this));
    }
}
