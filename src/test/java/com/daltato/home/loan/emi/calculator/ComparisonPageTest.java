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
        activity.thirdTab.performClick();
        page = (EmiCalculatorFragment) StartApp.page(activity, 2);
    }

    private void enter(String amount1, String term1, String rate1, String amount2, String term2, String rate2) {
        page.inputFour.setText(amount1);
        page.inputTwo.setText(term1);
        page.inputFive.setText(rate1);
        page.inputThree.setText(amount2);
        page.inputOne.setText(term2);
        page.inputSix.setText(rate2);
    }

    private List<String> results() {
        List<String> texts = new ArrayList<>();
        for (TextView label : Arrays.asList(page.resultLabelOne, page.resultLabelTwo, page.resultLabelThree,
                page.resultLabelFour, page.resultLabelFive, page.resultLabelSix,
                page.resultLabelSeven, page.resultLabelEight, page.resultLabelNine,
                page.resultLabelTen, page.resultLabelEleven, page.resultLabelTwelve)) {
            texts.add(label.getText().toString());
        }
        return texts;
    }

    @Test
    public void compareFillsTheTwelveResultsAndShowsTheCard() {
        enter("100000", "1", "12", "200000", "2", "10");
        assertEquals("100,000", page.inputFour.getText().toString());
        assertEquals("200,000", page.inputThree.getText().toString());

        page.getResetButton().performClick();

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
        page.getResetButton().performClick();

        enter("150000", "3", "9", "150000", "3", "9");
        page.getResetButton().performClick();

        assertEquals("4,769.96", page.resultLabelOne.getText().toString());
        assertEquals("0", page.resultLabelThree.getText().toString());
        assertEquals("150,000", page.resultLabelSeven.getText().toString());
    }

    @Test
    public void aZeroRateLoanPaysItsPrincipalOverTheMonths() {
        enter("120000", "1", "0", "120000", "1", "12");

        page.getResetButton().performClick();

        assertEquals(Arrays.asList("10,000", "10,661.85", "661.85", "0"), results().subList(0, 4));
        assertEquals("120,000", page.resultLabelTen.getText().toString());
    }

    @Test
    public void theFirstEmptyFieldShowsItsToastInTheOrderChecked() {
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
            enter(c[0], c[1], c[2], c[3], c[4], c[5]);
            page.getResetButton().performClick();
            assertEquals(c[6], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.GONE, page.resultCard.getVisibility());
    }

    @Test
    public void monthsCountTheTermsInMonthsAndSetBothFooters() {
        page.getModeOneButton().setChecked(true);
        assertEquals(1, page.selectedMode);
        assertEquals("Month(s)", page.getFooterTextA().getText().toString());
        assertEquals("Month(s)", page.getFooterTextB().getText().toString());
        enter("100000", "12", "12", "200000", "24", "10");

        page.getResetButton().performClick();

        assertEquals("8,884.88", page.resultLabelOne.getText().toString());
        assertTrue(page.separator.contains("Loan Term : 12 Months"));

        page.modeTwoButton.setChecked(true);
        assertEquals(0, page.selectedMode);
        assertEquals("Year(s)", page.getFooterTextA().getText().toString());
    }

    @Test
    public void resetEmptiesTheFieldsChecksYearsAndHidesTheCard() {
        page.getModeOneButton().setChecked(true);
        enter("100000", "1", "12", "200000", "2", "10");
        page.getResetButton().performClick();

        page.getShareButton().performClick();

        for (TextView field : Arrays.asList(page.inputOne, page.inputTwo, page.inputThree, page.inputFour,
                page.inputFive, page.inputSix)) {
            assertEquals("", field.getText().toString());
        }
        assertTrue(page.modeTwoButton.isChecked());
        assertEquals(0, page.selectedMode);
        assertEquals(View.GONE, page.resultCard.getVisibility());
    }

    @Test
    public void shareSendsTheComparisonThroughAChooser() {
        enter("100000", "1", "12", "200000", "2", "10");
        page.getResetButton().performClick();

        page.getCalculateButton().performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(page.separator, text);
        assertTrue(text.contains("Loan 1-->\nLoan Amount : 100,000\nInterest Rate : 12%\nLoan Term : 1 Years"));
        assertTrue(text.contains("Loan Difference-->\nEMI : 344.11"));
    }
}
