/*
 * Gates tag creation on a tap: counts the rows in the fragment's tag table and opens an
 * AddTagDialog only while fewer than maxTags exist.
 */
package com.privitor.themenorae;

import android.view.View;
import android.widget.Toast;

class AddTagClickListener implements View.OnClickListener {

    final private MyFavoriteFragment fragment;

    AddTagClickListener(MyFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        SongDatabase db = new SongDatabase(fragment.context);
        // An empty where-clause counts every row, and the database is closed before any UI is
        // shown.
        int cnt = db.countRows(fragment.tagTableName, "");
        db.close();

        if (cnt >= fragment.maxTags) {
            String msg = fragment.context.getResources().getString(R.string.msg3);
            Toast.makeText(fragment.context, msg, Toast.LENGTH_SHORT).show();
        } else {
            AddTagDialog dlg = new AddTagDialog(fragment.context, fragment);
            dlg.show();
        }
    }
}
