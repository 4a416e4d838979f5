package app.emi

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.emi.ui.GstRadioListener
import base.BaseFragment
import common.ClickListener
import host.HostActivity
import java.text.DecimalFormat
import java.util.regex.Pattern

/**
 * Holds the calculator's views. Every view field stays null until bindViews has run.
 */
class EmiCalculatorFragment : BaseFragment() {
    @JvmField
    var inputOne: EditText? = null
    @JvmField
    var inputTwo: EditText? = null
    @JvmField
    var inputThree: EditText? = null
    @JvmField
    var inputFour: EditText? = null
    @JvmField
    var inputFive: EditText? = null
    @JvmField
    var inputSix: EditText? = null
    var calculateButton: TextView? = null
    var resetButton: TextView? = null
    var shareButton: TextView? = null
    @JvmField
    var resultCard: CardView? = null

    @JvmField
    var resultLabelOne: TextView? = null
    @JvmField
    var resultLabelTwo: TextView? = null
    @JvmField
    var resultLabelThree: TextView? = null
    @JvmField
    var resultLabelFour: TextView? = null
    @JvmField
    var resultLabelFive: TextView? = null
    @JvmField
    var resultLabelSix: TextView? = null
    @JvmField
    var resultLabelSeven: TextView? = null
    @JvmField
    var resultLabelEight: TextView? = null
    @JvmField
    var resultLabelNine: TextView? = null
    @JvmField
    var resultLabelTen: TextView? = null
    @JvmField
    var resultLabelEleven: TextView? = null
    @JvmField
    var resultLabelTwelve: TextView? = null
    var footerTextA: TextView? = null
    var footerTextB: TextView? = null

    var modeGroup: RadioGroup? = null
    var modeOneButton: RadioButton? = null
    @JvmField
    var modeTwoButton: RadioButton? = null
    var amountText: String? = null
    var rateText: String? = null

    val formatMode = 1
    @JvmField
    var selectedMode = 0
    @JvmField
    var separator = ""

    @JvmField
    var presenter: HostActivity? = null
    override fun inflateLayout(inflater: LayoutInflater): View {
        return inflater.inflate(2131492906, null)
    }

    /**
     * Each cast throws ClassCastException if a layout id resolves to a different view type.
     * Listeners are attached only after all views are found.
     */
    override fun bindViews(view: View) {
        presenter = createPresenter()
        inputOne = view.findViewById<View>(2131296525) as EditText
        inputTwo = view.findViewById<View>(2131296522) as EditText
        inputSix = view.findViewById<View>(2131296524) as EditText
        inputFive = view.findViewById<View>(2131296521) as EditText
        inputThree = view.findViewById<View>(2131296523) as EditText
        inputFour = view.findViewById<View>(2131296520) as EditText
        modeTwoButton = view.findViewById<View>(2131296531) as RadioButton
        modeOneButton = view.findViewById<View>(2131296530) as RadioButton
        modeGroup = view.findViewById<View>(2131296532) as RadioGroup
        resetButton = view.findViewById<View>(2131296526) as TextView
        shareButton = view.findViewById<View>(2131296527) as TextView
        calculateButton = view.findViewById<View>(2131296528) as TextView
        footerTextA = view.findViewById<View>(2131296545) as TextView
        footerTextB = view.findViewById<View>(2131296546) as TextView
        resultLabelFour = view.findViewById<View>(2131296536) as TextView
        resultLabelFive = view.findViewById<View>(2131296540) as TextView
        resultLabelSix = view.findViewById<View>(2131296534) as TextView
        resultLabelOne = view.findViewById<View>(2131296535) as TextView
        resultLabelTwo = view.findViewById<View>(2131296539) as TextView
        resultLabelThree = view.findViewById<View>(2131296533) as TextView
        resultLabelTen = view.findViewById<View>(2131296538) as TextView
        resultLabelEleven = view.findViewById<View>(2131296542) as TextView
        resultLabelTwelve = view.findViewById<View>(2131296544) as TextView
        resultLabelSeven = view.findViewById<View>(2131296537) as TextView
        resultLabelEight = view.findViewById<View>(2131296541) as TextView
        resultLabelNine = view.findViewById<View>(2131296543) as TextView
        resultCard = view.findViewById<View>(2131296529) as CardView
        val settingsPreferences = requireActivity().getSharedPreferences("pref_main", 0)
        val isPremium = settingsPreferences!!.getBoolean("isPremiumUser", false)
        shareButton!!.setOnClickListener(EmiClickListener(this, 0))
        inputThree!!.addTextChangedListener(EmiTextWatcher(this, 0))
        inputFour!!.addTextChangedListener(EmiTextWatcher(this, 1))
        resetButton!!.setOnClickListener(EmiClickListener(this, 1))
        calculateButton!!.setOnClickListener(ClickListener(this, 1))
        // Strategy 1 sends GstRadioListener down its fragment branch.
        modeGroup!!.setOnCheckedChangeListener(GstRadioListener(this, 1))
    }

    /**
     * Input must be non-empty, because reading the first character of an empty string throws.
     */
    fun formatAmount(text: String): String {
        var input = text
        val clearNumber = Pattern.compile(",")
        val matcher = clearNumber.matcher(input)
        input = matcher.replaceAll("")
        var number = ""
        val first = input[0]
        // A leading sign is kept, then every '+' and '-' is removed from the rest of the text.
        if (first == '+' || first == '-') {
            number += first
            input = Pattern.compile("[-\\+]").matcher(input).replaceAll("")
        }
        // Split off the decimal part, ignoring trailing empty pieces
        val split = input.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
        var decimalPart = ""
        // Splits only when exactly two pieces remain. With several dots nothing is split off, and
        // "12." loses its dot.
        if (split.size == 2) {
            input = split[0]
            decimalPart = "." + split[1]
        }
        // formatMode is fixed at 1, so only the DecimalFormat branch runs. Mode 0 groups digits in
        // threes from the right, turning "1234567" into "1,234,567".
        if (formatMode == 0) {
            for (i in input.indices) {
                if ((input.length - i) % 3 == 0 && i != 0) {
                    number += ","
                }
                number += input[i]
            }
        } else if (formatMode == 1) {
            // DecimalFormat uses only the last grouping interval, so this pattern groups by three:
            // 1234567 gives "1,234,567".
            val formatter = DecimalFormat("#,##,###")
            number = formatter.format(input.toDouble())
        }
        // The decimal part is appended unchanged and is never grouped or rounded.
        return number + decimalPart
    }
}
