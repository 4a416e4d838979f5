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

        // pendingCount 1 keeps the period as months. 0 makes the calculation multiply it by 12.
        // The label names the unit the checked button makes the period count in. Any other
        // checked button leaves pendingCount unchanged.
        when (button) {

            fragment.yearlyRadio -> {
                fragment.apply {
                    resultLabel!!.text =
                        requireContext().getText(R.string.year_s)
                    pendingCount = 0
                }
            }

            fragment.monthlyRadio -> {
                fragment.apply {
                    resultLabel!!.text =
                        requireContext().getText(R.string.month_s)
                    pendingCount = 1
                }
            }
        }
    }
}
