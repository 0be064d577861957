/*
 * Restores the unfiltered favorites view when the first tag button is tapped: it resets the
 * fragment's base filter, highlights that button and reloads the song list.
 */
package com.privitor.themenorae;

import android.view.View;
import android.widget.Button;

class AllSongsClickListener implements View.OnClickListener {

    private final Button button;
    final private MyFavoriteFragment fragment;

    AllSongsClickListener(MyFavoriteFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        fragment.baseFilter = "tm_fav=1";
        fragment.selectTagButton(fragment.tagButtons, button, "");
        fragment.loadSongs(fragment.baseFilter);
    }
}
