/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad is fetched or
 * drawn; each call answers at once so that the app's own ad code runs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The banner: it keeps the request it was asked to load and shows nothing.
 */
public class AdView extends FrameLayout {
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No size or unit check; the SDK throws without them.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public void destroy() {
        request = null;
    }
}
