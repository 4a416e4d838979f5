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

/**
 * kind picks the behaviour. 0 recalculates GST on each text change and needs a GSTCalcActivity as
 * target. Any other kind regroups the amount field of target, which must be an
 * EmiCalculatorFragment2 or the cast throws.
 */
public final class InputTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public InputTextWatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(editable, "s");
                return;
            default:
                Intrinsics.checkNotNullParameter(editable, "s");
                EmiCalculatorFragment2 emiCalculatorFragment2 = (EmiCalculatorFragment2) this.target;
                TextView textView = emiCalculatorFragment2.amountInput;
                Intrinsics.checkNotNull(textView);
                // Detached while the text is rewritten, because setText would call this watcher
                // again and loop. It is reattached below even when parsing fails.
                textView.removeTextChangedListener(this);
                try {
                    String obj = editable.toString();
                    if (obj.contains(",")) {
                        String replaceAll = Pattern.compile(",").matcher(obj).replaceAll("");
                        Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                        obj = replaceAll;
                    }
                    // Empty input, a decimal point or a value beyond long range throws
                    // NumberFormatException; the text is then left as typed.
                    long parseLong = Long.parseLong(obj);
                    int i = emiCalculatorFragment2.formatMode;
                    // Modes 0 and 1 both group by three, since DecimalFormat uses only the last
                    // interval. Any other mode leaves groupedAmount unchanged, and that earlier value
                    // is written back.
                    if (i == 0) {
                        emiCalculatorFragment2.groupedAmount = new DecimalFormat("#,###,###,###").format(parseLong);
                    } else if (i == 1) {
                        emiCalculatorFragment2.groupedAmount = new DecimalFormat("#,##,###").format(parseLong);
                    }
                    TextView textView2 = emiCalculatorFragment2.amountInput;
                    Intrinsics.checkNotNull(textView2);
                    textView2.setText(emiCalculatorFragment2.groupedAmount);
                    EditText editText = emiCalculatorFragment2.amountInput;
                    Intrinsics.checkNotNull(editText);
                    EditText editText2 = emiCalculatorFragment2.amountInput;
                    Intrinsics.checkNotNull(editText2);
                    // Moves the cursor to the end so typing continues after the regrouped text.
                    editText.setSelection(editText2.getText().length());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                TextView textView3 = emiCalculatorFragment2.amountInput;
                Intrinsics.checkNotNull(textView3);
                textView3.addTextChangedListener(this);
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                return;
            default:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.kind;
        Intrinsics.checkNotNullParameter(charSequence, "s");
        switch (i4) {
            // Runs on every change, before afterTextChanged.
            case 0:
                int i5 = GSTCalcActivity.unusedFlag;
                ((GSTCalcActivity) this.target).calculateGst();
                return;
            default:
                return;
        }
    }
}
