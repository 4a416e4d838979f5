/*
 * Checks the main activity at startup and while moving between its three pages. It covers the
 * first screen, the launch count and first-launch time kept in shared preferences, whether ads
 * start, and how the pager, bottom bar, tabs and title follow one another.
 */
package com.daltato.home.loan.emi.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.viewpager.widget.ViewPager;

import com.daltato.home.loan.emi.calculator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref_main", Context.MODE_PRIVATE);
    }

    @Test
    public void launcherStartShowsTitleTabsAndTheEmiPage() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch();

        // The first page shown is index 1, the EMI page, not the menu at index 0. Empty fields
        // appear as their bracketed hints.
        assertEquals(Arrays.asList(
                "Title: Home Loan EMI Calculator",
                "Tabs: Menu | EMI | Compare",
                "Page 1: [Loan Amount] | [Interest Rate (% a year)] | [Loan Period] | Year(s) | Year(s) | Month(s)"
                        + " | Calculate | Reset"), StartApp.screen(activity));
        // The first launch stores a count of 1 and a first-launch time.
        assertEquals(1, prefs().getInt("launch_count", 0));
        assertTrue(prefs().getLong("first_launch_time", 0) > 0);
        // Not premium: consent is requested and the ads start.
        assertTrue(activity.getAdsStarted().get());
    }

    @Test
    public void laterLaunchesCountButKeepTheFirstLaunchTime() throws Exception {
        // A stored first-launch time is kept; only the count moves, from 4 to 5.
        prefs().edit().putInt("launch_count", 4).putLong("first_launch_time", 1234L).commit();

        StartApp.launch();

        assertEquals(5, prefs().getInt("launch_count", 0));
        assertEquals(1234L, prefs().getLong("first_launch_time", 0));
    }

    @Test
    public void premiumUserStartsWithoutConsentOrAds() throws Exception {
        // The flag is stored before launch, so startup sees it and starts no ads.
        prefs().edit().putBoolean("isPremiumUser", true).commit();

        MainActivity activity = (MainActivity) StartApp.launch();

        assertFalse(activity.getAdsStarted().get());
    }

    @Test
    public void swipingThePagerMovesTheBar() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch();
        ViewPager pager = activity.viewPager;

        // Dragging left by half the page width settles on the next page, from 1 to 2. The bar
        // position and tab selection follow the pager.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() / 2f);
        pager.endFakeDrag();

        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, activity.bottomBar.getCurrentTabPosition());
        assertTrue(activity.thirdTab.isSelected());
        assertFalse(activity.secondTab.isSelected());
    }

    @Test
    public void tappingATabMovesThePagerAndSetsTheTitle() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch();

        // A tab click moves the pager and sets the title. Only the chosen tab stays selected.
        activity.firstTab.performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals("Menu", activity.titleText.getText().toString());
        assertEquals(0, activity.bottomBar.getCurrentTabPosition());
        assertTrue(activity.firstTab.isSelected());
        assertFalse(activity.secondTab.isSelected());

        activity.thirdTab.performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals("Compare Loans", activity.titleText.getText().toString());
        assertTrue(activity.thirdTab.isSelected());
        assertFalse(activity.firstTab.isSelected());
    }
}
