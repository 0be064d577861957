/*
 * Narrows the favorites view to one tag: it sets the base filter to songs whose sid appears under
 * that tag name in tbl_tags_data, highlights the tag's button and reloads.
 */
package com.privitor.themenorae;

import android.view.View;
import android.widget.Button;

class TagClickListener implements View.OnClickListener {

    private final String tagName;
    private final Button button;
    final private MyFavoriteFragment fragment;

    TagClickListener(MyFavoriteFragment fragment, String tagName, Button button) {
        this.fragment = fragment;
        this.tagName = tagName;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        fragment.baseFilter = "sid IN (SELECT tsid FROM tbl_tags_data WHERE tname='" + tagName + "')";
        fragment.selectTagButton(fragment.tagButtons, button, tagName);
        fragment.loadSongs(fragment.baseFilter);
    }
}
