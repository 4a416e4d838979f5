/*
 * Drives the GST calculator, opened from the menu page, through its on-screen keypad, slab
 * buttons, add/remove switch and slab edit dialog. Each check reads the amount field and the four
 * result labels. Every test builds the activity from the intent the menu click started, so it
 * opens the way the app opens it. The media info provider lets the shadowed media player accept
 * any source.
 */
package com.daltato.home.loan.emi.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.emi.MenuFragment;

import com.daltato.home.loan.emi.calculator.activities.GSTCalcActivity;
import com.daltato.home.loan.emi.calculator.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GstCalcActivityTest {
    private Intent gstIntent;
    private GSTCalcActivity gst;

    @Before
    public void openFromTheMenu() throws Exception {
        // The host plays the click sound as a device would.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity main = (MainActivity) StartApp.launch();
        ((MenuFragment) StartApp.page(main, 0)).gstMenu.performClick();
        gstIntent = shadowOf(main).getNextStartedActivity();
        gst = Robolectric.buildActivity(GSTCalcActivity.class, gstIntent).setup().get();
    }

    /** Presses the keypad keys, one character (or "00") at a time. */
    private void press(String... keys) {
        for (String key : keys) {
            Button button;
            // Keys that have their own fields are mapped directly. Digits are found by resource
            // name, so pressing 5 looks up the id keypad_5.
            switch (key) {
                case ".": button = gst.dotButton; break;
                case "00": button = gst.doubleZeroButton; break;
                case "<": button = gst.backButton; break;
                case "C": button = gst.clearButton; break;
                default: button = gst.findViewById(gst.getResources().getIdentifier(
                        "keypad_" + key, "id", gst.getPackageName()));
            }
            button.performClick();
        }
    }

    private String amount() {
        return gst.amountInput.getText().toString();
    }

    private void assertResults(String gstAmount, String cgst, String sgst, String total) {
        assertEquals(gstAmount, gst.gstValue.getText().toString());
        assertEquals(cgst, gst.cgstValue.getText().toString());
        assertEquals(sgst, gst.sgstValue.getText().toString());
        assertEquals(total, gst.totalValue.getText().toString());
    }

    @Test
    public void keypadAmountGivesGstAtTheSelectedSlab() {
        press("1", "0", "0", "0");

        assertEquals("1,000", amount());
        // The slab selected at start is 18%, shown on slab 3. So 1000 × 0.18 = 180, split evenly
        // into 90 CGST and 90 SGST, for a total of 1,180.
        assertResults("180", "90", "90", "1,180");
        assertEquals("GST Amount Added", gst.gstLabel.getText().toString());

        // Slab 1 gives 5%, so 50 on 1000. Its text takes the selected colour while slab 3 returns
        // to white. The next key press recalculates at 5%: 10000 gives 500.
        gst.slab1Text.performClick();
        assertResults("50", "25", "25", "1,050");
        assertEquals(gst.getResources().getColor(R.color.selected_button_text_color), gst.slab1Text.getCurrentTextColor());
        assertEquals(gst.getResources().getColor(R.color.colorWhite), gst.slab3Text.getCurrentTextColor());

        press("0");
        assertResults("500", "250", "250", "10,500");
    }

    @Test
    public void removeGstTreatsTheAmountAsTaxInclusive() {
        press("1", "1", "8", "0");

        gst.findViewById(R.id.gst_remove).performClick();

        // Removing treats 1180 as already including 18%. The tax is 1180 × 18 / 118 = 180, leaving
        // a base of 1,000. Switching back to add applies 18% to 1180 itself, giving 212.4 and a
        // total of 1,392.4.
        assertResults("180", "90", "90", "1,000");
        assertEquals("GST Amount Removed", gst.gstLabel.getText().toString());
        assertEquals("Remove GST", gst.titleLabel.getText().toString());

        gst.findViewById(R.id.gst_add).performClick();
        assertResults("212.4", "106.2", "106.2", "1,392.4");

        // With the amount cleared, switching to remove leaves the last results in place.
        gst.amountInput.setText("");
        gst.findViewById(R.id.gst_remove).performClick();
        assertResults("212.4", "106.2", "106.2", "1,392.4");
    }

    @Test
    public void theAmountKeepsItsLengthAndDecimalLimits() {
        // Twenty presses stop at twelve digits, shown grouped. After a dot at most two decimals
        // are kept and a second dot is ignored, so 1.555. gives 1.55 and 1.005 gives 1.00. A
        // leading dot gets a zero before it.
        for (int i = 0; i < 20; i++) {
            press("1");
        }
        assertEquals("111,111,111,111", amount());

        press("C", "1", ".", "5", "5", "5", ".");
        assertEquals("1.55", amount());

        press("C", "1", ".", "00", "5");
        assertEquals("1.00", amount());

        press("C", ".", "5");
        assertEquals("0.5", amount());
    }

    @Test
    public void backspaceRegroupsAndAnEmptyAmountShowsTheToast() {
        press("1", "2", "3", "4");
        assertEquals("1,234", amount());

        // Each backspace removes one digit and the grouping is redone, so 1,234 becomes 123.
        // Emptying the field clears all four results and shows the toast.
        press("<");
        assertEquals("123", amount());

        press("<", "<", "<");
        assertEquals("", amount());
        assertResults("", "", "", "");
        assertEquals("Please enter a value", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A depth-first search that returns the first EditText under the view, or null if there is
     * none. The dialog's layout is searched because the test has no direct reference to its input.
     */
    private static EditText findInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findInput(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the edit dialog for the selected slab, types text and presses OK; gives the prefilled text. */
    private String editSlab(String text) {
        gst.slab0Text.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findInput(dialog.getWindow().getDecorView());
        assertNotNull(input);
        String prefilled = input.getText().toString();
        input.setText(text);
        // Pressing OK and then idling the looper lets work the dialog posts finish before the
        // results are read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return prefilled;
    }

    @Test
    public void editingTheSelectedSlabStoresShowsAndRecalculates() {
        press("1", "0", "0", "0");

        // The dialog opens prefilled with the selected slab's 18. Entering 20 relabels slab 3,
        // stores 20% under that slab's preference key, and recalculates 1000 to 200.
        assertEquals("18", editSlab("20"));

        assertEquals("20%", gst.slab3Text.getText().toString());
        assertEquals("20%", RuntimeEnvironment.getApplication().getSharedPreferences("pref_main", Context.MODE_PRIVATE)
                .getString("set_gst_percentage_slab_3", null));
        assertResults("200", "100", "100", "1,200");

        // A second activity built from the same intent shows the stored 20%, so the edit outlives
        // the first activity.
        GSTCalcActivity again = Robolectric.buildActivity(GSTCalcActivity.class, gstIntent).setup().get();
        assertEquals("20%", again.slab3Text.getText().toString());
    }

    @Test
    public void blankSlabInputChangesNothing() {
        press("1", "0", "0", "0");

        // Whitespace-only input counts as blank: the slab keeps 18% and the results are unchanged.
        editSlab("  ");

        assertEquals("18%", gst.slab3Text.getText().toString());
        assertResults("180", "90", "90", "1,180");
    }
}
