/*
 * Moves the fragment's song list to a given row when run; MyFavoriteFragment.scrollTo posts it
 * onto the UI thread.
 */
package com.privitor.themenorae;

class SetSelectionRunnable implements Runnable {

    private final int position;
    final private MyFavoriteFragment fragment;


    SetSelectionRunnable(MyFavoriteFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.songList.setSelection(position);
    }
}
