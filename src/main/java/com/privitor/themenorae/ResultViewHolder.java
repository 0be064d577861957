/*
 * Holds the views of one SongResultAdapter row so a recycled row can be filled without looking
 * them up again.
 */
package com.privitor.themenorae;

import android.widget.ImageButton;
import android.widget.TextView;

class ResultViewHolder {

		protected TextView titleView;
		protected TextView numKView;
		protected TextView numTView;
		protected ImageButton playButton;
	}
