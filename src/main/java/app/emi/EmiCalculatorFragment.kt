/*
 * Builds and wires the views of a two-loan comparison screen, and formats amount strings with
 * digit grouping. onCreateView inflates the layout. onViewCreated then looks up every input,
 * button and result view into public fields and attaches listener objects that receive this
 * fragment. Those listeners read and write the fields directly, including periodUnit. formatAmount
 * is a standalone helper whose branch is chosen by formatMode.
 */
package app.emi

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.emi.ui.GstRadioListener
import base.BaseFragment
import com.daltato.home.loan.emi.calculator.R
import common.ClickListener
import host.HostActivity
import java.text.DecimalFormat
import java.util.regex.Pattern

/**
 * Holds the calculator's views. Every view field stays null until onViewCreated has run.
 */
class EmiCalculatorFragment : BaseFragment() {
    @JvmField
    var termTwoInput: EditText? = null
    @JvmField
    var termOneInput: EditText? = null
    @JvmField
    var amountTwoInput: EditText? = null
    @JvmField
    var amountOneInput: EditText? = null
    @JvmField
    var rateOneInput: EditText? = null
    @JvmField
    var rateTwoInput: EditText? = null
    var shareButton: TextView? = null
    var compareButton: TextView? = null
    var resetButton: TextView? = null
    @JvmField
    var resultCard: CardView? = null

    @JvmField
    var emiOneLabel: TextView? = null
    @JvmField
    var emiTwoLabel: TextView? = null
    @JvmField
    var emiDifferenceLabel: TextView? = null
    @JvmField
    var interestOneLabel: TextView? = null
    @JvmField
    var interestTwoLabel: TextView? = null
    @JvmField
    var interestDifferenceLabel: TextView? = null
    @JvmField
    var principalOneLabel: TextView? = null
    @JvmField
    var principalTwoLabel: TextView? = null
    @JvmField
    var principalDifferenceLabel: TextView? = null
    @JvmField
    var payableOneLabel: TextView? = null
    @JvmField
    var payableTwoLabel: TextView? = null
    @JvmField
    var payableDifferenceLabel: TextView? = null
    var periodUnitOneLabel: TextView? = null
    var periodUnitTwoLabel: TextView? = null

    var periodGroup: RadioGroup? = null
    var monthsButton: RadioButton? = null
    @JvmField
    var yearsButton: RadioButton? = null
    var amountText: String? = null
    var rateText: String? = null

    /**
     * Picks the formatAmount branch: 0 groups digits by hand and 1 uses DecimalFormat. As a val it
     * stays 1.
     */
    val formatMode = 1
    /**
     * Written by GstRadioListener: 0 after the years button is checked and 1 after the months
     * button. It starts at 0.
     */
    @JvmField
    var periodUnit = 0
    @JvmField
    var shareText = ""

    @JvmField
    var hostActivity: HostActivity? = null
    /**
     * With a null root, the layout's own root view is returned and is not attached to a parent
     * here.
     */
    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_emi_calculator, null)
    }

    /**
     * Listeners are attached only after all views are found.
     */
    override fun onViewCreated(view: View) {
        // The host must be a HostActivity, since any other host makes this cast throw.
        hostActivity = requireHost() as HostActivity
        termTwoInput = view.findViewById(R.id.compare_term_two)
        termOneInput = view.findViewById(R.id.compare_term_one)
        rateTwoInput = view.findViewById(R.id.compare_rate_two)
        rateOneInput = view.findViewById(R.id.compare_rate_one)
        amountTwoInput = view.findViewById(R.id.compare_amount_two)
        amountOneInput = view.findViewById(R.id.compare_amount_one)
        yearsButton = view.findViewById(R.id.compare_years_radio)
        monthsButton = view.findViewById(R.id.compare_months_radio)
        periodGroup = view.findViewById(R.id.compare_period_group)
        compareButton = view.findViewById(R.id.compare_button)
        resetButton = view.findViewById(R.id.compare_reset_button)
        shareButton = view.findViewById(R.id.compare_share_button)
        periodUnitOneLabel = view.findViewById(R.id.compare_period_unit_one)
        periodUnitTwoLabel = view.findViewById(R.id.compare_period_unit_two)
        interestOneLabel = view.findViewById(R.id.compare_interest_one)
        interestTwoLabel = view.findViewById(R.id.compare_interest_two)
        interestDifferenceLabel = view.findViewById(R.id.compare_interest_difference)
        emiOneLabel = view.findViewById(R.id.compare_emi_one)
        emiTwoLabel = view.findViewById(R.id.compare_emi_two)
        emiDifferenceLabel = view.findViewById(R.id.compare_emi_difference)
        payableOneLabel = view.findViewById(R.id.compare_payable_one)
        payableTwoLabel = view.findViewById(R.id.compare_payable_two)
        payableDifferenceLabel = view.findViewById(R.id.compare_payable_difference)
        principalOneLabel = view.findViewById(R.id.compare_principal_one)
        principalTwoLabel = view.findViewById(R.id.compare_principal_two)
        principalDifferenceLabel = view.findViewById(R.id.compare_principal_difference)
        resultCard = view.findViewById(R.id.compare_result_card)
        // Reads the private pref_main file, where isPremiumUser falls back to false when it was
        // never stored.
        val settingsPreferences = requireActivity().getSharedPreferences("pref_main", Context.MODE_PRIVATE)
        val isPremium = settingsPreferences!!.getBoolean("isPremiumUser", false)
        // Each listener gets this fragment and an int that picks its behaviour, so one class can
        // serve several views: reset gets 0, compare gets 1, and each amount field gets its own
        // watcher index.
        resetButton!!.setOnClickListener(EmiClickListener(this, 0))
        amountTwoInput!!.addTextChangedListener(EmiTextWatcher(this, 0))
        amountOneInput!!.addTextChangedListener(EmiTextWatcher(this, 1))
        compareButton!!.setOnClickListener(EmiClickListener(this, 1))
        shareButton!!.setOnClickListener(ClickListener(this, 1))
        // Strategy 1 sends GstRadioListener into its fragment branch, which updates periodUnit and
        // both unit labels.
        periodGroup!!.setOnCheckedChangeListener(GstRadioListener(this, 1))
    }

    /**
     * Groups the digits of a number string. text must be non-empty, since its first character is
     * read. Any commas already in it are removed first, so "1,23,456.75" becomes "123456.75"
     * before regrouping.
     */
    fun formatAmount(text: String): String {
        var input = text
        val clearNumber = Pattern.compile(",")
        val matcher = clearNumber.matcher(input)
        input = matcher.replaceAll("")
        var number = ""
        val first = input[0]
        // A leading sign is copied into number, and every + or - is then removed from input.
        if (first == '+' || first == '-') {
            number += first
            input = Pattern.compile("[-\\+]").matcher(input).replaceAll("")
        }
        // Split off the decimal part, ignoring trailing empty pieces
        val split = input.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
        var decimalPart = ""
        // Only a single point gives two pieces. "123." leaves one piece and no decimal part, so it
        // formats as 123.
        if (split.size == 2) {
            input = split[0]
            decimalPart = "." + split[1]
        }
        if (formatMode == 0) {
            for (i in input.indices) {
                // Puts a comma before each digit whose distance from the end is a multiple of
                // three, except the first digit: "1234567" becomes "1,234,567".
                if ((input.length - i) % 3 == 0 && i != 0) {
                    number += ","
                }
                number += input[i]
            }
        } else if (formatMode == 1) {
            // DecimalFormat uses only the last grouping interval, so this also groups by threes:
            // 1234567.0 becomes "1,234,567". No fraction digits are printed, which is why
            // decimalPart is added back afterwards.
            val formatter = DecimalFormat("#,##,###")
            number = formatter.format(input.toDouble())
        }
        return number + decimalPart
    }
}
