package app.emi

import com.daltato.home.loan.emi.calculator.R

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

class PeriodToggleListener(
    val fragment: EmiCalculatorFragment2
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {

        val button =
            group.findViewById<View>(checkedId) as RadioButton

        // periodUnit 1 keeps the period as months. 0 makes the calculation multiply it by 12.
        // The label names the unit the checked button makes the period count in. Any other
        // checked button leaves periodUnit unchanged.
        when (button) {

            fragment.yearlyRadio -> {
                fragment.apply {
                    periodUnitLabel.text =
                        requireContext().getText(R.string.year_s)
                    periodUnit = 0
                }
            }

            fragment.monthlyRadio -> {
                fragment.apply {
                    periodUnitLabel.text =
                        requireContext().getText(R.string.month_s)
                    periodUnit = 1
                }
            }
        }
    }
}
