/*
 * Drives the loan comparison page as a user would: the app is launched, the third tab opened and
 * the page taken from the pager, then the six inputs are filled, buttons clicked, and result
 * labels, toasts, footers and the share intent checked. Every expected figure follows from monthly
 * compounding, the yearly rate divided by 12 and the term counted in months.
 */
package com.daltato.home.loan.emi.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.emi.EmiCalculatorFragment;

import com.daltato.home.loan.emi.calculator.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComparisonPageTest {
    private MainActivity activity;
    private EmiCalculatorFragment page;

    @Before
    public void start() throws Exception {
        activity = (MainActivity) StartApp.launch();
        // The tab is clicked first so the pager shows the comparison page, fetched next at
        // position 2.
        activity.thirdTab.performClick();
        page = (EmiCalculatorFragment) StartApp.page(activity, 2);
    }

    private void enter(String amount1, String term1, String rate1, String amount2, String term2, String rate2) {
        // Setting an amount runs the page's comma watcher, so 100000 reads back as 100,000.
        page.amountOneInput.setText(amount1);
        page.termOneInput.setText(term1);
        page.rateOneInput.setText(rate1);
        page.amountTwoInput.setText(amount2);
        page.termTwoInput.setText(term2);
        page.rateTwoInput.setText(rate2);
    }

    private List<String> results() {
        // Order is EMI, interest, principal and payable, each for loan 1, loan 2 and their
        // difference.
        List<String> texts = new ArrayList<>();
        for (TextView label : Arrays.asList(page.emiOneLabel, page.emiTwoLabel, page.emiDifferenceLabel,
                page.interestOneLabel, page.interestTwoLabel, page.interestDifferenceLabel,
                page.principalOneLabel, page.principalTwoLabel, page.principalDifferenceLabel,
                page.payableOneLabel, page.payableTwoLabel, page.payableDifferenceLabel)) {
            texts.add(label.getText().toString());
        }
        return texts;
    }

    @Test
    public void compareFillsTheTwelveResultsAndShowsTheCard() {
        enter("100000", "1", "12", "200000", "2", "10");
        assertEquals("100,000", page.amountOneInput.getText().toString());
        assertEquals("200,000", page.amountTwoInput.getText().toString());

        page.getCompareButton().performClick();

        // Loan 1 at 1% a month over 12 months gives P·r·(1+r)^n/((1+r)^n−1) = 8,884.88 and a
        // payable of 12 × 8,884.879 = 106,618.55, so interest is 6,618.55; loan 2 over 24 months
        // at 10%/12 gives 9,228.99. Differences are loan 2 minus loan 1, and 14,877.10 shows as
        // 14,877.1 with its trailing zero dropped.
        assertEquals(Arrays.asList(
                "8,884.88", "9,228.99", "344.11",
                "6,618.55", "21,495.65", "14,877.1",
                "100,000", "200,000", "100,000",
                "106,618.55", "221,495.65", "114,877.1"), results());
        assertEquals(View.VISIBLE, page.resultCard.getVisibility());
    }

    @Test
    public void aSecondCompareShowsOnlyTheNewFigures() {
        enter("100000", "1", "12", "200000", "2", "10");
        page.getCompareButton().performClick();

        // Both loans are now 150,000 over 36 months at 0.75% a month, so EMI is 4,769.96 and the
        // difference 0; nothing of the first run remains.
        enter("150000", "3", "9", "150000", "3", "9");
        page.getCompareButton().performClick();

        assertEquals("4,769.96", page.emiOneLabel.getText().toString());
        assertEquals("0", page.emiDifferenceLabel.getText().toString());
        assertEquals("150,000", page.principalOneLabel.getText().toString());
    }

    @Test
    public void aZeroRateLoanPaysItsPrincipalOverTheMonths() {
        enter("120000", "1", "0", "120000", "1", "12");

        page.getCompareButton().performClick();

        // At 0% the formula's denominator (1+r)^n−1 would be zero, yet the expected EMI is simply
        // 120,000 / 12 = 10,000 with interest 0; loan 2 at 12% pays 661.85 more a month.
        assertEquals(Arrays.asList("10,000", "10,661.85", "661.85", "0"), results().subList(0, 4));
        assertEquals("120,000", page.payableOneLabel.getText().toString());
    }

    @Test
    public void theFirstEmptyFieldShowsItsToastInTheOrderChecked() {
        // Case 3 leaves term 1 and rate 1 empty and case 4 rate 1, term 2 and rate 2, which shows
        // the checks run amount 1, amount 2, term 1, term 2, rate 1, rate 2; a space, a zero term
        // and a lone point count as missing too.
        String[][] cases = {
                {"", "1", "12", "200000", "2", "10", "Please enter the amount of loan 1"},
                {"100000", "1", "12", "", "2", "10", "Please enter the amount of loan 2"},
                {"100000", "", "", "200000", "2", "10", "Please enter the period of loan 1"},
                {"100000", "1", "", "200000", "", "", "Please enter the period of loan 2"},
                {"100000", "1", "", "200000", "2", "", "Please enter the interest rate of loan 1"},
                {"100000", "1", "12", "200000", "2", " ", "Please enter the interest rate of loan 2"},
                {"100000", "0", "12", "200000", "2", "10", "Please enter the period of loan 1"},
                {"100000", "1", "12", "200000", "2", ".", "Please enter the interest rate of loan 2"},
        };
        for (String[] c : cases) {
            // Each call overwrites all six fields, so no case carries over into the next.
            enter(c[0], c[1], c[2], c[3], c[4], c[5]);
            page.getCompareButton().performClick();
            assertEquals(c[6], ShadowToast.getTextOfLatestToast());
        }
        // No case passes validation, so the result card never appears.
        assertEquals(View.GONE, page.resultCard.getVisibility());
    }

    @Test
    public void monthsCountTheTermsInMonthsAndSetBothFooters() {
        // Checking months sets periodUnit to 1 and relabels both footers; 12 and 24 months then
        // give the same 8,884.88 as 1 and 2 years did.
        page.getMonthsButton().setChecked(true);
        assertEquals(1, page.periodUnit);
        assertEquals("Month(s)", page.getPeriodUnitOneLabel().getText().toString());
        assertEquals("Month(s)", page.getPeriodUnitTwoLabel().getText().toString());
        enter("100000", "12", "12", "200000", "24", "10");

        page.getCompareButton().performClick();

        assertEquals("8,884.88", page.emiOneLabel.getText().toString());
        assertTrue(page.shareText.contains("Loan Term : 12 Months"));

        page.yearsButton.setChecked(true);
        assertEquals(0, page.periodUnit);
        assertEquals("Year(s)", page.getPeriodUnitOneLabel().getText().toString());
    }

    @Test
    public void resetEmptiesTheFieldsChecksYearsAndHidesTheCard() {
        // Months is checked first so the reset visibly returns the unit to years (0).
        page.getMonthsButton().setChecked(true);
        enter("100000", "1", "12", "200000", "2", "10");
        page.getCompareButton().performClick();

        page.getResetButton().performClick();

        for (TextView field : Arrays.asList(page.termTwoInput, page.termOneInput, page.amountTwoInput, page.amountOneInput,
                page.rateOneInput, page.rateTwoInput)) {
            assertEquals("", field.getText().toString());
        }
        assertTrue(page.yearsButton.isChecked());
        assertEquals(0, page.periodUnit);
        assertEquals(View.GONE, page.resultCard.getVisibility());
    }

    @Test
    public void shareSendsTheComparisonThroughAChooser() {
        enter("100000", "1", "12", "200000", "2", "10");
        page.getCompareButton().performClick();

        page.getShareButton().performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(page.shareText, text);
        // The chooser wraps the send intent under EXTRA_INTENT; its text shows the amount grouped,
        // the rate with %, the term with its unit, and the 344.11 EMI difference.
        assertTrue(text.contains("Loan 1-->\nLoan Amount : 100,000\nInterest Rate : 12%\nLoan Term : 1 Years"));
        assertTrue(text.contains("Loan Difference-->\nEMI : 344.11"));
    }
}
