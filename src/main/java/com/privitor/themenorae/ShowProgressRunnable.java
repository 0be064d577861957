/*
 * Makes the fragment's progress bar visible when run on the UI thread; loadSongs posts it before
 * starting each load.
 */
package com.privitor.themenorae;

import android.view.View;

class ShowProgressRunnable implements Runnable {

    final private MyFavoriteFragment fragment;

    ShowProgressRunnable(MyFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.progressBar.isShown()) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
