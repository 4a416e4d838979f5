/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad is fetched or
 * drawn; each call answers at once so that the app's own ad code runs.
 */
package com.google.android.gms.ads.internal;

import android.util.Log;

/**
 * The SDK's log, written to the platform log under the tag "Ads".
 */
public final class AdsLog {

    private AdsLog() {
    }

    public static void w(String message) {
        Log.w("Ads", message);
    }

    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
