/*
 * Passes a successfully loaded interstitial ad to the EMI page; only onAdLoaded is overridden, so
 * a failed load changes nothing there.
 */
package app.emi

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Keeps the loaded interstitial in the EMI page's interstitialAd, which shows it when the user
 * comes back from the schedule.
 */
class AdLoadCallback(val host: EmiCalculatorFragment2) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        // A later load overwrites whatever ad the page still held.
        host.interstitialAd = ad
    }
}
