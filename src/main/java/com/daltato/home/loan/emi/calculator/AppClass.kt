/*
 * Owns one AppOpenAdManager for the application's lifetime; each show call loads a new app-open ad
 * and shows it over the given activity as soon as it arrives, keeping nothing between calls.
 */
package com.daltato.home.loan.emi.calculator

import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * The application; it holds the app-open ad that MainActivity shows once ads start.
 */
class AppClass : Application() {
    val appOpenAdManager = AppOpenAdManager()

    /**
     * Loads an app-open ad and shows it over the activity that asks for it.
     */
    class AppOpenAdManager {
        fun show(activity: Activity) {
            // Only a successful load shows an ad; a failed one shows nothing.
            AppOpenAd.load(activity, AD_UNIT_ID, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    ad.show(activity)
                }
            })
        }

        companion object {
            const val AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        }
    }
}
