/*
 * Checks the prompt that back press can show on the main screen. It appears only after enough
 * launches and days have passed, and only while the user has not asked to stop it. Each test seeds
 * the launch count and first-launch time in shared preferences, then launches the app, which adds
 * one more launch, and presses back.
 */
package com.daltato.home.loan.emi.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.daltato.home.loan.emi.calculator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExitPromptTest {
    /**
     * One day in milliseconds, used to put the first launch a given number of days in the past.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref_main", Context.MODE_PRIVATE);
    }

    /** Starts the app with launches stored before this one, the first of them days ago. */
    private static MainActivity startAfter(int earlierLaunches, long daysAgo) throws Exception {
        // The stored count is the launches before this one. The launch itself adds one, so 4 here
        // becomes 5.
        prefs().edit().putInt("launch_count", earlierLaunches)
                .putLong("first_launch_time", System.currentTimeMillis() - daysAgo * DAY).commit();
        return (MainActivity) StartApp.launch();
    }

    @Test
    public void belowFiveLaunchesOrThreeDaysBackLeaves() throws Exception {
        // Three earlier launches give four in all, too few even after ten days. Nine earlier
        // launches give ten, but only two days have passed. Either way back finishes at once with
        // no dialog.
        MainActivity fewLaunches = startAfter(3, 10);
        fewLaunches.onBackPressed();
        assertTrue(fewLaunches.isFinishing());

        MainActivity tooSoon = startAfter(9, 2);
        tooSoon.onBackPressed();
        assertTrue(tooSoon.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateOpensTheStoreAndThePromptIsNotShownAgain() throws Exception {
        // Four earlier launches and three days meet both limits, so back shows the prompt instead
        // of finishing.
        MainActivity activity = startAfter(4, 3);

        activity.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(activity.isFinishing());

        prompt.findViewById(R.id.dialog_rate_button).performClick();
        assertEquals(Uri.parse("market://details?id=com.daltato.home.loan.emi.calculator"),
                shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(prompt.isShowing());
        assertFalse(activity.isFinishing());

        // The flag is read after advancing the looper 1.5 seconds. With the flag set, the next
        // back finishes.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(prefs().getBoolean("dont_show_again", false));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAStoreAppRateOpensTheWebPage() throws Exception {
        MainActivity activity = startAfter(4, 3);
        // With no app for the market scheme, rate falls back to the web address.
        MenuPageTest.withoutStoreApp();
        activity.onBackPressed();

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rate_button).performClick();

        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.daltato.home.loan.emi.calculator"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void closingThePromptWithoutRatingLeaves() throws Exception {
        MainActivity activity = startAfter(4, 3);
        activity.onBackPressed();

        // Cancelling instead of rating leaves the flag unset. Idling the looper runs the cancel
        // handling that finishes the activity.
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertFalse(prefs().getBoolean("dont_show_again", false));
    }
}
