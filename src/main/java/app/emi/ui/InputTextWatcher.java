/*
 * Text watcher whose kind picks both its behaviour and the type of target. With kind 0 the target
 * is a GSTCalcActivity, whose calculateGst runs on every text change. Any other kind treats the
 * target as an EmiCalculatorFragment2 and, after each edit, rewrites that fragment's amountInput
 * with grouping commas, storing the grouped text in the fragment's groupedAmount. The cast happens
 * at the point of use, so a target of the wrong type fails with ClassCastException on the first
 * event.
 */
package app.emi.ui;


import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.emi.EmiCalculatorFragment2;
import kotlin.jvm.internal.Intrinsics;
import com.daltato.home.loan.emi.calculator.activities.GSTCalcActivity;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public final class InputTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public InputTextWatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            default:
                Intrinsics.checkNotNullParameter(s, "s");
                EmiCalculatorFragment2 fragment = (EmiCalculatorFragment2) this.target;
                TextView textView = fragment.amountInput;
                Intrinsics.checkNotNull(textView);
                // The watcher is detached before setText so that writing the grouped text does not
                // call afterTextChanged again in a loop. It is re-attached below whether parsing
                // succeeded or not.
                textView.removeTextChangedListener(this);
                try {
                    String text = s.toString();
                    if (text.contains(",")) {
                        String plain = Pattern.compile(",").matcher(text).replaceAll("");
                        Intrinsics.checkNotNullExpressionValue(plain, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                        text = plain;
                    }
                    // Throws NumberFormatException for empty text, a decimal point or a value
                    // beyond the long range, and the catch then leaves the field as typed.
                    // Example: "1234567" and "1,234,567" both become "1,234,567".
                    long amount = Long.parseLong(text);
                    int mode = fragment.formatMode;
                    // Modes 0 and 1 both group by three, since DecimalFormat uses only the last
                    // interval. Any other mode leaves groupedAmount unchanged, and that earlier value
                    // is written back.
                    if (mode == 0) {
                        fragment.groupedAmount = new DecimalFormat("#,###,###,###").format(amount);
                    } else if (mode == 1) {
                        fragment.groupedAmount = new DecimalFormat("#,##,###").format(amount);
                    }
                    TextView textView2 = fragment.amountInput;
                    Intrinsics.checkNotNull(textView2);
                    textView2.setText(fragment.groupedAmount);
                    EditText editText = fragment.amountInput;
                    Intrinsics.checkNotNull(editText);
                    EditText editText2 = fragment.amountInput;
                    Intrinsics.checkNotNull(editText2);
                    // Puts the cursor after the last character so that typing continues at the end
                    // of the reformatted text.
                    editText.setSelection(editText2.getText().length());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                TextView textView3 = fragment.amountInput;
                Intrinsics.checkNotNull(textView3);
                textView3.addTextChangedListener(this);
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            default:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
        switch (this.kind) {
            // Runs on every keystroke, before afterTextChanged, with no check of the new text
            // here.
            case 0:
                ((GSTCalcActivity) this.target).calculateGst();
                return;
            default:
                return;
        }
    }
}
