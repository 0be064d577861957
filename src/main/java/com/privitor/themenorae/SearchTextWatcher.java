/*
 * Turns the search field's text into an SQL condition stored in the fragment's searchFilter. Text
 * that is not blank only builds the condition; the search itself runs from SearchEditorListener.
 * Blank text, or empty text in a focused field, empties the filter and reloads at once.
 */
package com.privitor.themenorae;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

class SearchTextWatcher implements TextWatcher {

    MyFavoriteFragment fragment;

    SearchTextWatcher(MyFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // NO-OP
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // NO-OP
    }

    @Override
    public void afterTextChanged(Editable e) {

        if (e.length() > 0) {

            String s = e.toString().trim();

            if (s.length() > 0) {
                try {
                    byte[] encbytes = s.getBytes("UTF-8");
                    // singer and title are stored as Base64 of UTF-8, so they are matched against
                    // the encoded query; the index columns are matched against the plain text.
                    String encstr = Base64.encodeToString(encbytes, Base64.NO_WRAP);

                    // escape quotes so the text cannot break out of the SQL literal
                    String escaped = s.replace("'", "''");

                    fragment.searchFilter = " AND (" +
                            "singer LIKE '%" + encstr + "%'" +
                            " OR title LIKE '%" + encstr + "%'" +
                            " OR singer_idx LIKE '%" + escaped + "%'" +
                            " OR title_idx LIKE '%" + escaped + "%')";

                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            } else {
                fragment.searchFilter = "";
                fragment.loadSongs(fragment.baseFilter + fragment.searchFilter);
            }
        } else {
            // Empty text reloads only while the field has focus, so clearing it from code does not
            // start a load by itself.
            if (fragment.searchField.isFocused()) {
                fragment.searchFilter = "";
                fragment.loadSongs(fragment.baseFilter + fragment.searchFilter);
            }
        }
    }
}
