/*
 * Stand-in for the ad SDK's AdView (an ad service, not rebuilt here). It fetches nothing: loading a
 * request only shows a plain placeholder banner.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setGravity(Gravity.CENTER);
        setText("AD");
    }
}
