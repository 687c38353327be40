// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView): a banner that is a plain,
// empty view layouts can hold (no custom attributes). loadAd reaches no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty body, so nothing loads, unlike the SDK.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
