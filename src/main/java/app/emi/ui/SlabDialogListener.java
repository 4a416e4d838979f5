/*
 * Handles the positive button of the slab edit dialog and, in other modes, a share action. In mode
 * 0 it checks the typed text, writes it with a '%' suffix to the label of the slab named by
 * selectedSlab and to a preference keyed by that slab number. It then reads the label back as
 * percentageText, highlights and toasts it, calls calculateGst and dismisses the dialog. Both
 * fields are plain Objects, so each mode casts them to the types its caller must supply.
 */
package app.emi.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.daltato.home.loan.emi.calculator.R;
import com.daltato.home.loan.emi.calculator.activities.GSTCalcActivity;

import kotlin.text.StringsKt;


/**
 * Dialog button listener with two modes.
 * Mode 0 applies the percentage typed into the slab edit dialog to the selected GST slab,
 * stores it and recalculates. Any other mode shares the given text through a chooser.
 */
public final class SlabDialogListener implements DialogInterface.OnClickListener {

    /**
     * Zero selects the slab edit path, and every other value, negative ones included, selects
     * sharing.
     */
    public final int mode;
    public final Object target;
    public final Object extra;

    /**
     * Mode 0: target is the dialog's input field and extra the GST activity.
     * Other modes: target is the share source and extra the text to share.
     */
    public SlabDialogListener(Object target, int mode, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        switch (this.mode) {
            case 0: {
                // In mode 0 target must be an EditText and extra a GSTCalcActivity, or these casts
                // throw.
                EditText input = (EditText) this.target;
                // Blank input leaves the dialog open and changes nothing.
                if (StringsKt.isBlank(input.getText().toString().trim())) {
                    return;
                }
                // For input "12", both the slab label and the stored preference become "12%".
                String percentText = input.getText() + "%";
                GSTCalcActivity gstActivity = (GSTCalcActivity) this.extra;
                // Only slabs 1 to 5 are written; any other selectedSlab skips both chains below,
                // yet the dialog is still dismissed.
                if (gstActivity.selectedSlab == 5) {
                    gstActivity.slab5Text.setText(new StringBuilder().append(input.getText()).append('%').toString());
                    // Each slab has its own key ending in its number, so editing slab 3 writes
                    // set_gst_percentage_slab_3 and leaves the other slabs' values untouched.
                    gstActivity.prefsEditor.putString("set_gst_percentage_slab_5", percentText).apply();
                } else if (gstActivity.selectedSlab == 4) {
                    gstActivity.slab4Text.setText(new StringBuilder().append(input.getText()).append('%').toString());
                    gstActivity.prefsEditor.putString("set_gst_percentage_slab_4", percentText).apply();
                } else if (gstActivity.selectedSlab == 3) {
                    gstActivity.slab3Text.setText(new StringBuilder().append(input.getText()).append('%').toString());
                    gstActivity.prefsEditor.putString("set_gst_percentage_slab_3", percentText).apply();
                } else if (gstActivity.selectedSlab == 2) {
                    gstActivity.slab2Text.setText(new StringBuilder().append(input.getText()).append('%').toString());
                    gstActivity.prefsEditor.putString("set_gst_percentage_slab_2", percentText).apply();
                } else if (gstActivity.selectedSlab == 1) {
                    gstActivity.slab1Text.setText(new StringBuilder().append(input.getText()).append('%').toString());
                    gstActivity.prefsEditor.putString("set_gst_percentage_slab_1", input.getText() + "%").apply();
                }
                // This chain runs after the label update so that percentageText is read from the
                // new label text rather than the old one.
                if (gstActivity.selectedSlab == 5) {
                    gstActivity.percentageText = gstActivity.slab5Text.getText().toString();
                    // Only the selected text colour is reapplied here; the slab's background is
                    // not touched.
                    gstActivity.slab5Text.setTextColor(gstActivity.getResources().getColor(R.color.selected_button_text_color));
                    Toast.makeText(gstActivity.context, gstActivity.percentageText, Toast.LENGTH_SHORT).show();
                    // Called last so the new percentageText is already in place when calculateGst
                    // runs.
                    gstActivity.calculateGst();
                } else if (gstActivity.selectedSlab == 4) {
                    gstActivity.percentageText = gstActivity.slab4Text.getText().toString();
                    gstActivity.slab4Text.setTextColor(gstActivity.getResources().getColor(R.color.selected_button_text_color));
                    Toast.makeText(gstActivity.context, gstActivity.percentageText, Toast.LENGTH_SHORT).show();
                    gstActivity.calculateGst();
                } else if (gstActivity.selectedSlab == 3) {
                    gstActivity.percentageText = gstActivity.slab3Text.getText().toString();
                    gstActivity.slab3Text.setTextColor(gstActivity.getResources().getColor(R.color.selected_button_text_color));
                    Toast.makeText(gstActivity.context, gstActivity.percentageText, Toast.LENGTH_SHORT).show();
                    gstActivity.calculateGst();
                } else if (gstActivity.selectedSlab == 2) {
                    gstActivity.percentageText = gstActivity.slab2Text.getText().toString();
                    gstActivity.slab2Text.setTextColor(gstActivity.getResources().getColor(R.color.selected_button_text_color));
                    Toast.makeText(gstActivity.context, gstActivity.percentageText, Toast.LENGTH_SHORT).show();
                    gstActivity.calculateGst();
                } else if (gstActivity.selectedSlab == 1) {
                    gstActivity.percentageText = gstActivity.slab1Text.getText().toString();
                    gstActivity.slab1Text.setTextColor(gstActivity.getResources().getColor(R.color.selected_button_text_color));
                    Toast.makeText(gstActivity.context, gstActivity.percentageText, Toast.LENGTH_SHORT).show();
                    gstActivity.calculateGst();
                }
                dialog.dismiss();
                return;
            }
            default: {
                // Other modes require target to be a Context and extra a String; otherwise these
                // casts throw.
                Context source = (Context) this.target;
                // The chooser offers any app that accepts plain text, with "Share via" as its
                // title and extra as the shared body.
                Intent intent = Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain")
                        .putExtra("android.intent.extra.TEXT", (String) this.extra), "Share via");
                source.startActivity(intent);
                return;
            }
        }
    }
}
