/*
 * Holds the views of one TagSongAdapter row, including the move and delete buttons, so a recycled
 * row can be filled without looking its views up again.
 */
package com.privitor.themenorae;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

class TagViewHolder {

        protected TextView singerView;
        protected TextView titleView;
        protected TextView numKView;
        protected TextView numTView;
        protected CheckBox checkBox;
        protected ImageButton moveFavButton;
        protected ImageButton deleteButton;
    }
