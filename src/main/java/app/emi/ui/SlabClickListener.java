/*
 * Reacts to taps on the five GST slab views by reading and writing the GST activity's public
 * fields directly, keeping no state of its own beyond the mode. Mode 0 seeds an edit dialog from
 * the currently selected slab's label and hands the typed value to a SlabDialogListener in its
 * mode 0, which writes it back to that slab. The other modes record the chosen slab in
 * selectedSlab, restyle it, copy its label into percentageText and then call calculateGst, so both
 * fields already hold the new slab when the calculation runs.
 */
package app.emi.ui;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.daltato.home.loan.emi.calculator.R;
import com.daltato.home.loan.emi.calculator.activities.GSTCalcActivity;


/**
 * Click listener for the GST slab views.
 * Mode 0 opens a dialog to edit the selected slab's percentage; modes 1 to 4 and the
 * default select slabs 5 down to 1 and recalculate.
 */
public final class SlabClickListener implements View.OnClickListener {

    /**
     * Modes 1, 2, 3 and 4 map to slabs 5, 4, 3 and 2, and any value other than 0 to 4 maps to slab
     * 1.
     */
    public final int mode;
    /**
     * Every branch changes fields of this activity rather than anything in the listener.
     */
    public final GSTCalcActivity activity;

    public SlabClickListener(GSTCalcActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                // The dialog is built on the activity itself, while the input field below uses the
                // activity's context field.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                EditText input = new EditText(this.activity.context);
                // A phone-style keypad is shown.
                input.setInputType(InputType.TYPE_CLASS_PHONE);
                builder.setTitle(this.activity.getResources().getString(R.string.edit_slab_title));
                // If selectedSlab is outside 1 to 5, slabText keeps whatever value it held
                // before.
                if (this.activity.selectedSlab == 5) {
                    this.activity.slabText = this.activity.slab5Text.getText().toString();
                } else if (this.activity.selectedSlab == 4) {
                    this.activity.slabText = this.activity.slab4Text.getText().toString();
                } else if (this.activity.selectedSlab == 3) {
                    this.activity.slabText = this.activity.slab3Text.getText().toString();
                } else if (this.activity.selectedSlab == 2) {
                    this.activity.slabText = this.activity.slab2Text.getText().toString();
                } else if (this.activity.selectedSlab == 1) {
                    this.activity.slabText = this.activity.slab1Text.getText().toString();
                }
                // Drop the trailing '%' so only the number is edited.
                String strSubstring = this.activity.slabText.substring(0, this.activity.slabText.length() - 1);
                input.setText(strSubstring);
                builder.setView(input);
                // Puts the cursor after the last character so the user can append or backspace at
                // once; for "18" it sits at index 2.
                input.setSelection(input.getText().length());
                // The dialog listener reads selectedSlab again when OK is pressed, so the slab it
                // writes is whichever one is selected at that moment.
                builder.setPositiveButton(this.activity.getResources().getString(R.string.ok), new SlabDialogListener(input, 0, this.activity));
                builder.create().show();
                return;
            // For example, if slab5Text shows "28%", mode 1 sets selectedSlab to 5, leaves
            // percentageText as "28%" and toasts "28%" before recalculating.
            case 1:
                this.activity.selectedSlab = 5;
                // The slab's background and text colour are set after this call, so they override
                // anything the reset leaves on this view.
                GSTCalcActivity.resetSlabHighlights(this.activity);
                this.activity.slab5Text.setBackground(this.activity.getResources().getDrawable(R.drawable.gst_slab_button));
                // percentageText keeps the '%' sign exactly as displayed, unlike the number placed
                // in the dialog field in mode 0.
                this.activity.percentageText = this.activity.slab5Text.getText().toString();
                this.activity.slab5Text.setTextColor(this.activity.getResources().getColor(R.color.selected_button_text_color));
                Toast.makeText(this.activity.context, this.activity.percentageText, Toast.LENGTH_SHORT).show();
                this.activity.calculateGst();
                return;
            case 2:
                this.activity.selectedSlab = 4;
                GSTCalcActivity.resetSlabHighlights(this.activity);
                this.activity.slab4Text.setBackground(this.activity.getResources().getDrawable(R.drawable.gst_slab_button));
                this.activity.percentageText = this.activity.slab4Text.getText().toString();
                this.activity.slab4Text.setTextColor(this.activity.getResources().getColor(R.color.selected_button_text_color));
                Toast.makeText(this.activity.context, this.activity.percentageText, Toast.LENGTH_SHORT).show();
                this.activity.calculateGst();
                return;
            case 3:
                this.activity.selectedSlab = 3;
                GSTCalcActivity.resetSlabHighlights(this.activity);
                this.activity.slab3Text.setBackground(this.activity.getResources().getDrawable(R.drawable.gst_slab_button));
                this.activity.percentageText = this.activity.slab3Text.getText().toString();
                this.activity.slab3Text.setTextColor(this.activity.getResources().getColor(R.color.selected_button_text_color));
                Toast.makeText(this.activity.context, this.activity.percentageText, Toast.LENGTH_SHORT).show();
                this.activity.calculateGst();
                return;
            // The slab number runs opposite to the mode, so mode 4 selects slab 2.
            case 4:
                this.activity.selectedSlab = 2;
                GSTCalcActivity.resetSlabHighlights(this.activity);
                this.activity.slab2Text.setBackground(this.activity.getResources().getDrawable(R.drawable.gst_slab_button));
                this.activity.percentageText = this.activity.slab2Text.getText().toString();
                this.activity.slab2Text.setTextColor(this.activity.getResources().getColor(R.color.selected_button_text_color));
                Toast.makeText(this.activity.context, this.activity.percentageText, Toast.LENGTH_SHORT).show();
                this.activity.calculateGst();
                return;
            // Any mode outside 0 to 4, including negative values, lands here and selects slab 1.
            default:
                this.activity.selectedSlab = 1;
                GSTCalcActivity.resetSlabHighlights(this.activity);
                this.activity.slab1Text.setBackground(this.activity.getResources().getDrawable(R.drawable.gst_slab_button));
                this.activity.percentageText = this.activity.slab1Text.getText().toString();
                this.activity.slab1Text.setTextColor(this.activity.getResources().getColor(R.color.selected_button_text_color));
                Toast.makeText(this.activity.context, this.activity.percentageText, Toast.LENGTH_SHORT).show();
                this.activity.calculateGst();
                return;
        }
    }
}
