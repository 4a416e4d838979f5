/*
 * Reformats a loan amount field on every edit: afterTextChanged strips existing commas, parses the
 * digits as a long, writes them back grouped and puts the cursor at the end.
 */
package app.emi

import android.text.Editable
import android.text.TextWatcher
import java.text.DecimalFormat

/**
 * Regroups a loan amount of the comparison page with commas as it is typed: kind 0 watches the
 * amount of loan 2 (amountTwoInput), any other kind the amount of loan 1 (amountOneInput).
 */
class EmiTextWatcher(val fragment: EmiCalculatorFragment, val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // A null field ends the call before anything is detached or rewritten.
        val field = (if (kind == 0) fragment.amountTwoInput else fragment.amountOneInput) ?: return
        // Detached while the text is rewritten, so setText does not call this watcher again.
        field.removeTextChangedListener(this)
        try {
            // DecimalFormat groups by the interval after the pattern's last comma, so this gives
            // groups of three: 100000 becomes 100,000, as the comparison test expects.
            val grouped = DecimalFormat("#,##,###").format(s.toString().replace(",", "").toLong())
            field.setText(grouped)
            field.setSelection(grouped.length)
        } catch (e: NumberFormatException) {
            // Empty input, a decimal point or a value beyond long range stays as typed.
        }
        // Re-attached in every case, parse failures included, so the next keystroke is formatted
        // again.
        field.addTextChangedListener(this)
    }
}
