/*
 * Presses each entry of the menu page, the pager's page at index 0, and checks what it starts. The
 * entries cover the two in-app screens, the store pages for rating and the developer, a share
 * chooser, the about dialog and the ad-free purchase. withoutStoreApp, also used by the exit
 * prompt tests, makes intent resolution strict so the store links can be seen falling back to web
 * addresses.
 */
package com.daltato.home.loan.emi.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;

import app.emi.MenuFragment;

import com.android.billingclient.api.BillingClient;
import com.daltato.home.loan.emi.calculator.activities.DocumentsRequiredActivity;
import com.daltato.home.loan.emi.calculator.activities.GSTCalcActivity;
import com.daltato.home.loan.emi.calculator.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuPageTest {
    private MainActivity activity;
    private MenuFragment page;

    @Before
    public void start() throws Exception {
        activity = (MainActivity) StartApp.launch();
        // The first tab is clicked so the menu page is the one shown before its views are used.
        activity.firstTab.performClick();
        page = (MenuFragment) StartApp.page(activity, 0);
    }

    /** No store app is installed: only a browser answers web links. */
    static void withoutStoreApp() {
        Application application = RuntimeEnvironment.getApplication();
        // With activity checking on, starting an intent that no registered activity resolves
        // fails, as it would on a device, so the market scheme has no handler.
        shadowOf(application).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "Browser");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
        // One placeholder browser activity is registered for view intents on http and https, with
        // the default category that implicit starts need.
        for (String scheme : new String[] {"http", "https"}) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addDataScheme(scheme);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, filter);
        }
    }

    /**
     * Each call takes, and thereby consumes, the next intent the host activity started.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void gstAndDocumentsOpenTheirScreens() {
        page.gstMenu.performClick();
        assertEquals(GSTCalcActivity.class.getName(), next().getComponent().getClassName());

        page.documentsMenu.performClick();
        assertEquals(DocumentsRequiredActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void rateAndDeveloperOpenTheStorePages() {
        page.rateMenu.performClick();
        Intent store = next();
        assertEquals(Uri.parse("market://details?id=com.example.calculator"), store.getData());
        // Only these three flags are compared; the mask ignores any others the app adds.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        assertEquals(flags, store.getFlags() & flags);

        page.developerMenu.performClick();
        assertEquals(Uri.parse("market://developer?id=Sample+Studio"), next().getData());
    }

    @Test
    public void withoutAStoreAppRateAndDeveloperOpenTheWebPages() {
        withoutStoreApp();

        page.rateMenu.performClick();
        // The rate fallback uses an http address and the developer fallback uses https; both
        // resolve to the registered browser.
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.example.calculator"), next().getData());

        page.developerMenu.performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"), next().getData());
    }

    @Test
    public void shareAppSendsTheLinkThroughAChooser() {
        page.shareMenu.performClick();

        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share the app via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Check out the Home Loan EMI Calculator app:\n"
                + "https://play.google.com/store/apps/details?id=com.example.emicalculator",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsTheDialogAndItsCloseLabelDismissesIt() {
        page.aboutMenu.performClick();

        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        about.findViewById(R.id.closeLabel).performClick();
        assertFalse(about.isShowing());
    }

    @Test
    public void adFreeMakesOnlyAPaidUserPremium() throws Exception {
        SharedPreferences prefs =
                RuntimeEnvironment.getApplication().getSharedPreferences("pref_main", Context.MODE_PRIVATE);

        // Without a recorded purchase, the ad-free entry leaves the user not premium. After an
        // ad_free purchase is recorded, the same press sets the flag, and a new launch then starts
        // no ads.
        page.adMenu.performClick();
        assertFalse(prefs.getBoolean("isPremiumUser", false));

        BillingClient.recordPurchaseForTest("ad_free");
        page.adMenu.performClick();
        assertTrue(prefs.getBoolean("isPremiumUser", false));

        MainActivity next = (MainActivity) StartApp.launch();
        assertFalse(next.getAdsStarted().get());
    }
}
