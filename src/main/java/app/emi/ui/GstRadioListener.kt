/*
 * Handles radio-group changes for two different screens, chosen by strategy. With strategy 0 the
 * host is a GST calculator activity. The checked button's text becomes its gstMode and the heading
 * labels follow it. If a result is already shown, the GST, total, SGST and CGST amounts are
 * recomputed and written back both to the activity's number fields and to its text views. Any
 * other strategy treats the host as the EMI comparison fragment and sets its periodUnit and unit
 * labels. host is untyped, so a host that does not match the strategy fails at the cast.
 */
package app.emi.ui

import android.widget.RadioButton
import android.widget.RadioGroup
import app.emi.EmiCalculatorFragment
import app.util.CompatUtils
import com.daltato.home.loan.emi.calculator.R
import com.daltato.home.loan.emi.calculator.activities.GSTCalcActivity
import java.util.regex.Pattern

class GstRadioListener(
    val host: Any,
    val strategy: Int
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (strategy) {
            0 -> {
                val activity = host as GSTCalcActivity
                val checked = group.findViewById<RadioButton>(checkedId)
                // The mode is the button's visible text. Only the exact strings Add GST and Remove
                // GST change labels or trigger a recalculation, so any other text leaves the
                // screen as it was.
                activity.gstMode = checked.text.toString()
                if (activity.gstMode == "Add GST") {
                    activity.gstLabel.text =
                        activity.resources.getString(R.string.add_gst_amount)
                    activity.titleLabel.text = activity.resources.getString(R.string.add_gst_title)
                } else if (activity.gstMode == "Remove GST") {
                    activity.gstLabel.text =
                        activity.resources.getString(R.string.remove_gst_amount)
                    activity.titleLabel.text = activity.resources.getString(R.string.remove_gst_title)
                }
                // Recalculates only when a result is already on screen, meaning either the GST or
                // the total field is non-empty, and the amount field still holds a value.
                if (activity.amountInput.text.toString() != "" && (activity.gstValue.text.toString() != "" || activity.totalValue.text.toString() != "")) {
                    // Each branch re-reads and re-parses the amount text, so a mode switch
                    // recomputes from the current field rather than from the previously stored
                    // baseAmount.
                    if (activity.gstMode == "Remove GST") {
                        val amountText = activity.amountInput.text.toString()
                        val pattern = Pattern.compile(",")
                        val matcher = pattern.matcher(amountText)
                        val plainAmount = matcher.replaceAll("")
                        activity.baseAmount = plainAmount.toDouble()
                        // When percentageText ends in '%', that sign is dropped and the result is
                        // written back before parsing. A value like "18%" then parses as 18.
                        if (activity.percentageText!!.endsWith("%")) {
                            activity.percentageText = activity.percentageText!!.substring(
                                0,
                                activity.percentageText!!.length - 1
                            )
                        }
                        // Treats the entered amount as already including GST and takes out the tax
                        // part. With base 118 and 18, 100 / 118 * 118 is 100, so gstAmount is 18.
                        activity.gstAmount =
                            activity.baseAmount - 100.0 / (activity.percentageText!!.toDouble() + 100.0) * activity.baseAmount
                        // In this mode totalAmount is the amount net of GST: 118 - 18 gives 100.
                        activity.totalAmount = activity.baseAmount - activity.gstAmount
                        // Every shown amount passes through formatDecimal first and then
                        // formatWithSeparator on that result, in the same order for all four
                        // values in both branches.
                        activity.gstValue.text = CompatUtils.formatWithSeparator(
                            activity.context,
                            CompatUtils.formatDecimal(activity.context, activity.gstAmount)
                        )
                        activity.gstLabel.text =
                            activity.resources.getString(R.string.remove_gst_amount)
                        activity.totalValue.text = CompatUtils.formatWithSeparator(
                            activity.context,
                            CompatUtils.formatDecimal(activity.context, activity.totalAmount)
                        )
                        // The GST is split evenly, and cgstAmount copies sgstAmount, so the two
                        // are always equal: 18 gives 9 and 9.
                        activity.sgstAmount = activity.gstAmount / 2
                        activity.cgstAmount = activity.sgstAmount
                        activity.sgstValue.text = CompatUtils.formatWithSeparator(
                            activity.context,
                            CompatUtils.formatDecimal(activity.context, activity.sgstAmount)
                        )
                        activity.cgstValue.text = CompatUtils.formatWithSeparator(
                            activity.context,
                            CompatUtils.formatDecimal(activity.context, activity.cgstAmount)
                        )
                    } else if (activity.gstMode == "Add GST") {
                        val amountText = activity.amountInput.text.toString()
                        val pattern = Pattern.compile(",")
                        val matcher = pattern.matcher(amountText)
                        val plainAmount = matcher.replaceAll("")
                        activity.baseAmount = plainAmount.toDouble()
                        // This is the same % stripping as in the Remove GST branch. Because the
                        // trimmed text is stored back, a later change sees the bare number and
                        // skips this step.
                        if (activity.percentageText!!.endsWith("%")) {
                            activity.percentageText = activity.percentageText!!.substring(
                                0,
                                activity.percentageText!!.length - 1
                            )
                        }
                        // Adds tax on top of the entered amount: base 100 at 18 gives a gstAmount
                        // of 18 and a totalAmount of 118.
                        activity.gstAmount =
                            activity.percentageText!!.toDouble() * activity.baseAmount / 100
                        activity.totalAmount = activity.baseAmount + activity.gstAmount
                        activity.gstLabel.text =
                            activity.resources.getString(R.string.add_gst_amount)
                        activity.gstValue.text = CompatUtils.formatWithSeparator(
                            activity.context,
                            CompatUtils.formatDecimal(activity.context, activity.gstAmount)
                        )
                        activity.totalValue.text = CompatUtils.formatWithSeparator(
                            activity.context,
                            CompatUtils.formatDecimal(activity.context, activity.totalAmount)
                        )
                        activity.sgstAmount = activity.gstAmount / 2
                        activity.cgstAmount = activity.sgstAmount
                        activity.sgstValue.text = CompatUtils.formatWithSeparator(
                            activity.context,
                            CompatUtils.formatDecimal(activity.context, activity.sgstAmount)
                        )
                        activity.cgstValue.text = CompatUtils.formatWithSeparator(
                            activity.context,
                            CompatUtils.formatDecimal(activity.context, activity.cgstAmount)
                        )
                    }
                }
            }
            else -> {
                // The checked button is matched by identity against the fragment's two buttons.
                // Any other button leaves the period unit and its labels unchanged.
                val fragment = host as EmiCalculatorFragment
                val checked = group.findViewById<RadioButton>(checkedId)
                if (checked === fragment.yearsButton) {
                    // yearsButton selects unit 0 and monthsButton unit 1. Both unit labels
                    // always show the same text.
                    fragment.periodUnit = 0
                    // Both labels use !!, so onViewCreated must have run first. requireContext
                    // also throws if the fragment is no longer attached.
                    fragment.periodUnitTwoLabel!!.text =
                        fragment.requireContext().getText(R.string.year_s)
                    fragment.periodUnitOneLabel!!.text =
                        fragment.requireContext().getText(R.string.year_s)
                } else if (checked === fragment.monthsButton) {
                    fragment.periodUnit = 1
                    fragment.periodUnitTwoLabel!!.text =
                        fragment.requireContext().getText(R.string.month_s)
                    fragment.periodUnitOneLabel!!.text =
                        fragment.requireContext().getText(R.string.month_s)
                }
            }
        }
    }
}
