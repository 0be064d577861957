/*
 * Handles the small delete button beside a tag: it selects that tag's button first, then opens a
 * DeleteTagDialog with the tag's number, its encoded name and the fragment.
 */
package com.privitor.themenorae;

import android.view.View;
import android.widget.Button;

class TagDeleteClickListener implements View.OnClickListener {

    final private MyFavoriteFragment fragment;
    private final Button button;
    private final String tagName;
    private final String tagNo;

    TagDeleteClickListener(MyFavoriteFragment fragment, Button button, String tagName, String tagNo) {
        this.fragment = fragment;
        this.button = button;
        this.tagName = tagName;
        this.tagNo = tagNo;
    }

    @Override
    public void onClick(View v) {
        fragment.selectTagButton(fragment.tagButtons, button, tagName);
        DeleteTagDialog dlg = new DeleteTagDialog(
                    fragment.context, tagNo, tagName, fragment);
        dlg.show();
    }
}
