/*
 * Drives the EMI page, the pager's page at index 1, through its inputs and buttons. Each test
 * types amount, rate and period, presses calculate, then reads the labels, the share text, the ad
 * state or the started intents. Each test starts from a freshly launched app. The schedule test
 * follows the page to the full-details activity and back, checking the dialogs each side opens and
 * closes on the main looper's clock.
 */
package com.daltato.home.loan.emi.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.emi.EmiCalculatorFragment2;

import com.daltato.home.loan.emi.calculator.activities.EMIFullDetailsActivity;
import com.daltato.home.loan.emi.calculator.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import model.EmiRow;

@RunWith(RobolectricTestRunner.class)
public class EmiPageTest {
    private MainActivity activity;
    private EmiCalculatorFragment2 page;

    @Before
    public void start() throws Exception {
        activity = (MainActivity) StartApp.launch();
        page = (EmiCalculatorFragment2) StartApp.page(activity, 1);
    }

    /**
     * Sets the three fields in order. The amount field regroups its digits as they are typed,
     * which the first test checks before calculating.
     */
    private void enter(String amount, String rate, String period) {
        page.amountInput.setText(amount);
        page.rateInput.setText(rate);
        page.periodInput.setText(period);
    }

    @Test
    public void calculateShowsEmiInterestPrincipalAndTotal() {
        enter("100000", "12", "1");
        assertEquals("100,000", page.amountInput.getText().toString());

        // At 12% a year the monthly rate is 0.01 over 12 months, so EMI = 100000 × 0.01 × 1.01^12
        // / (1.01^12 − 1) ≈ 8,884.88. The total is twelve unrounded EMIs, 106,618.55, and interest
        // is that total less the 100,000 principal.
        page.calculateButton.performClick();

        assertEquals("8,884.88", page.emiLabel.getText().toString());
        assertEquals("6,618.55", page.totalInterestLabel.getText().toString());
        assertEquals("100,000", page.principalLabel.getText().toString());
        assertEquals("106,618.55", page.totalPayableLabel.getText().toString());
        assertEquals(View.VISIBLE, page.resultCard.getVisibility());
        assertTrue(page.getShareText().contains("Loan Term : 1 Years"));
        assertTrue(page.getShareText().contains("EMI(Monthly Payable) : 8,884.88"));
    }

    @Test
    public void aZeroRatePaysThePrincipalOverTheMonths() {
        enter("120000", "0", "1");

        // A zero rate cannot go through the EMI formula, whose divisor 1^n − 1 would be 0. The
        // principal is split evenly instead, 120000 / 12 = 10,000, with no interest.
        page.calculateButton.performClick();

        assertEquals("10,000", page.emiLabel.getText().toString());
        assertEquals("0", page.totalInterestLabel.getText().toString());
        assertEquals("120,000", page.totalPayableLabel.getText().toString());
    }

    @Test
    public void theBannerIsAskedForOnce() {
        enter("100000", "12", "1");
        page.calculateButton.performClick();
        assertNotNull(page.getAdView().request);
        assertEquals(View.VISIBLE, page.adCard.getVisibility());

        // Clearing the recorded request lets the next assertion tell whether a second calculate
        // loads the banner again; it must not.
        page.getAdView().request = null;
        page.calculateButton.performClick();
        assertNull(page.getAdView().request);
    }

    @Test
    public void aPremiumUserGetsNoBanner() throws Exception {
        // The flag is stored first and the app launched again, so the new page is built with the
        // premium flag already set.
        activity.getSharedPreferences("pref_main", 0).edit().putBoolean("isPremiumUser", true).commit();
        page = (EmiCalculatorFragment2) StartApp.page(StartApp.launch(), 1);
        enter("100000", "12", "1");

        page.calculateButton.performClick();

        assertEquals(View.VISIBLE, page.resultCard.getVisibility());
        assertNull(page.getAdView().request);
        assertEquals(View.GONE, page.adCard.getVisibility());
    }

    @Test
    public void eachEmptyFieldShowsItsOwnToastAndChangesNothing() {
        // Each case leaves one field unusable: empty, a lone space, a lone dot, or a zero period.
        // The toast names that field. Since every case fails, the result card stays hidden and the
        // EMI label stays empty.
        String[][] cases = {
                {"", "12", "1", "Please enter the loan amount"},
                {"100000", "", "1", "Please enter the interest rate"},
                {"100000", "12", " ", "Please enter the loan period"},
                {"100000", ".", "1", "Please enter the interest rate"},
                {"100000", "12", "0", "Please enter the loan period"},
        };
        for (String[] c : cases) {
            enter(c[0], c[1], c[2]);
            page.calculateButton.performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.GONE, page.resultCard.getVisibility());
        assertEquals("", page.emiLabel.getText().toString());
    }

    @Test
    public void theMonthsButtonCountsThePeriodInMonthsEverywhere() {
        // Checking months relabels the period unit before any input. A period of 12 months gives
        // the same EMI as one year. Switching back to years makes the same 12 read as years in the
        // share text.
        page.monthlyRadio.setChecked(true);
        assertEquals("Month(s)", page.periodUnitLabel.getText().toString());
        enter("100000", "12", "12");

        page.calculateButton.performClick();

        assertEquals("8,884.88", page.emiLabel.getText().toString());
        assertTrue(page.getShareText().contains("Loan Term : 12 Months"));

        page.yearlyRadio.setChecked(true);
        assertEquals("Year(s)", page.periodUnitLabel.getText().toString());
        page.calculateButton.performClick();
        assertTrue(page.getShareText().contains("Loan Term : 12 Years"));
    }

    @Test
    public void resetEmptiesTheFieldsChecksYearsAndHidesTheResult() {
        // Months is checked first so the reset can be seen to restore years. The final calculation
        // shows the page still works after a reset.
        page.monthlyRadio.setChecked(true);
        enter("100000", "12", "1");
        page.calculateButton.performClick();

        page.resetButton.performClick();

        assertEquals("", page.amountInput.getText().toString());
        assertEquals("", page.rateInput.getText().toString());
        assertEquals("", page.periodInput.getText().toString());
        assertTrue(page.yearlyRadio.isChecked());
        assertEquals("Year(s)", page.periodUnitLabel.getText().toString());
        assertEquals(View.GONE, page.resultCard.getVisibility());

        enter("100000", "12", "1");
        page.calculateButton.performClick();
        assertEquals("8,884.88", page.emiLabel.getText().toString());
    }

    @Test
    public void shareSendsTheCalculationThroughAChooser() {
        enter("100000", "12", "1");
        page.calculateButton.performClick();

        page.shareButton.performClick();

        // The page starts the chooser through its host activity, so the started intent is read
        // from the activity's shadow.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(page.getShareText(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void detailsListsAMonthlyScheduleThenTheDialogAndInterstitialFollow() {
        enter("100000", "12", "1");
        page.calculateButton.performClick();

        page.scheduleButton.performClick();

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(EMIFullDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The schedule button passes the term in months, 12 for one year, as the period extra.
        assertEquals(12, details.getIntExtra("period", 0));
        EMIFullDetailsActivity schedule = Robolectric.buildActivity(EMIFullDetailsActivity.class, details).setup().get();
        // Building the details activity shows a progress dialog. It is captured here before later
        // dialogs replace it as the latest.
        Dialog progress = ShadowDialog.getLatestDialog();
        ListView list = schedule.listView;
        assertEquals(12, list.getAdapter().getCount());
        EmiRow first = schedule.getRows().get(0);
        assertEquals("1", first.month);
        // In the first month, interest is 1% of 100000, which is 1000. Principal is the rounded
        // EMI of 8885 less that, which is 7885. The twelfth row brings the balance to 0.
        assertEquals("1000", first.interest);
        assertEquals("7885", first.principal);
        assertEquals("0", schedule.getRows().get(11).balance);
        // Advancing the main looper 2.5 seconds runs the delayed dismissal of the progress dialog.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertFalse(progress.isShowing());

        // Back on the EMI page: the full-screen dialog, then the interstitial kept by AdLoadCallback.
        assertNotNull(page.getInterstitialAd());
        // Delivering the details result back to the main activity makes the page show a
        // full-screen image dialog, which is gone after two more seconds.
        shadowOf(activity).receiveResult(details, Activity.RESULT_OK, null);
        Dialog fullScreen = ShadowDialog.getLatestDialog();
        assertTrue(fullScreen.isShowing());
        assertNotNull(fullScreen.findViewById(R.id.dialog_image));
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertFalse(fullScreen.isShowing());
    }

    @Test
    public void formatAmountGroupsTheIntegerPartAndKeepsTheFraction() {
        // Only the digits before the dot are grouped, and text that is already grouped comes back
        // unchanged. A trailing dot is dropped, and a leading dot gains a zero, as .5 becomes 0.5.
        assertEquals("1,234,567.5", page.formatAmount("1234567.5"));
        assertEquals("1,234", page.formatAmount("1,234"));
        assertEquals("12", page.formatAmount("12."));
        assertEquals("0.5", page.formatAmount(".5"));
    }
}
