/*
 * Holds the views of one SongListAdapter row, kept in the row's tag so a recycled row skips the
 * view lookups.
 */
package com.privitor.themenorae;

import android.widget.CheckBox;
import android.widget.TextView;

class SongViewHolder {

        protected TextView singerView;
        protected TextView titleView;
        protected TextView numKView;
        protected TextView numTView;
        protected CheckBox checkBox;
    }
