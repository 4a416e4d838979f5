/*
 * Sets dont_show_again in pref_main when run; the activity serves only to reach those preferences.
 */
package common

import android.app.Activity

/**
 * Runs after the user chose to rate the app: the exit prompt is not shown again.
 */
class ActivityRunnable(val activity: Activity, val action: Int) : Runnable {

    override fun run() {
        activity.getSharedPreferences("pref_main", Activity.MODE_PRIVATE).edit()
            .putBoolean("dont_show_again", true).apply()
    }
}
