/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad is fetched or
 * drawn; each call answers at once so that the app's own ad code runs.
 */
package com.google.android.gms.ads;

/**
 * No onAdFailedToLoad, unlike the SDK.
 */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }
}
