/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad is fetched or
 * drawn; each call answers at once so that the app's own ad code runs.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Every load answers with an ad at once; showing it shows nothing.
 */
public class AppOpenAd {

    /**
     * Ignores the ad unit and request, unlike the SDK.
     */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        callback.onAdLoaded(new AppOpenAd());
    }

    public void show(Activity activity) {
    }

    public abstract static class AppOpenAdLoadCallback extends com.google.android.gms.ads.AdLoadCallback<AppOpenAd> {
    }
}
