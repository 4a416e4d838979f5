/*
 * Runs a GST calculator screen in which a custom keypad builds an amount in amountInput and a
 * chosen rate either adds GST to that amount or takes it out. onClick sends every key press
 * through handleDigitInput or backspace handling, and both call formatOutput to re-group the
 * digits with commas. calculateGst reads the amount without commas and uses percentageText and
 * gstMode to fill the GST, total, CGST and SGST views. onCreate loads the preferences, finds every
 * view, sets the first rate from the third slab, reads the checked mode and attaches the
 * listeners. It must run before any other method here, because the lateinit fields and
 * percentageText are set there.
 */
package com.daltato.home.loan.emi.calculator.activities

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.daltato.home.loan.emi.calculator.R
import androidx.appcompat.app.AppCompatActivity
import app.emi.ui.GstRadioListener
import app.emi.ui.InputTextWatcher
import app.emi.ui.SlabClickListener
import app.util.CompatUtils
import java.text.DecimalFormat

class GSTCalcActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Keypad buttons. onCreate gives each one this activity as its click listener, and onClick
     * tells them apart by object identity.
     */
    lateinit var clearButton: Button
    lateinit var dotButton: Button
    lateinit var backButton: Button
    lateinit var nineButton: Button
    lateinit var eightButton: Button
    lateinit var sevenButton: Button
    lateinit var sixButton: Button
    lateinit var fiveButton: Button
    lateinit var fourButton: Button
    lateinit var threeButton: Button
    lateinit var twoButton: Button
    lateinit var oneButton: Button
    lateinit var doubleZeroButton: Button
    lateinit var zeroButton: Button

    lateinit var gstLabel: TextView
    lateinit var titleLabel: TextView
    lateinit var gstModeGroup: RadioGroup
    /**
     * slab1Text to slab5Text show rates read from preferences in onCreate. slab0Text keeps its
     * layout text, because onCreate never sets it.
     */
    lateinit var slab1Text: TextView
    lateinit var slab2Text: TextView
    lateinit var slab3Text: TextView
    lateinit var slab4Text: TextView
    lateinit var slab5Text: TextView
    lateinit var slab0Text: TextView
    /**
     * Output views that calculateGst fills. The clear, zero and backspace keys empty them.
     */
    lateinit var cgstValue: TextView
    lateinit var sgstValue: TextView
    lateinit var gstValue: TextView
    lateinit var totalValue: TextView
    lateinit var amountInput: EditText

    /**
     * A scratch holder that onCreate reuses while it reads each slab's rate from preferences.
     */
    @JvmField
    var slabText: String? = null
    @JvmField
    var selectedSlab = 3
    /**
     * The visible text of the checked radio button, compared against literal labels in
     * calculateGst.
     */
    var gstMode: String? = null
    /**
     * The current rate text, for example "18%". calculateGst writes it back without the "%", so
     * from then on it holds only the number.
     */
    @JvmField
    var percentageText: String? = null
    lateinit var clickSound: MediaPlayer
    /**
     * Tap feedback flags read from preferences in onCreate. Both default to true.
     */
    var vibrateOnTap = false
    var soundOnTap = false
    lateinit var vibrator: Vibrator
    lateinit var context: Context
    /**
     * Results of the last calculateGst run. cgstAmount and sgstAmount are each half of gstAmount.
     */
    var gstAmount = 0.0
    var totalAmount = 0.0
    var cgstAmount = 0.0
    var sgstAmount = 0.0
    var baseAmount = 0.0
    var rawInput = ""
    lateinit var prefsEditor: SharedPreferences.Editor
    lateinit var prefs: SharedPreferences
    /**
     * Chooses how formatOutput groups digits. Mode 0 uses the manual loop, mode 1 uses
     * DecimalFormat, and the preference defaults to 1.
     */
    var groupingMode = 0

    companion object {
        @JvmStatic
        fun resetSlabHighlights(activity: GSTCalcActivity) {
            // Restores slabs 1 to 5 to the unselected background and white text, and leaves
            // slab0Text as it is.
            activity.slab5Text.background = activity.resources.getDrawable(R.drawable.text_background_rounded)
            activity.slab4Text.background = activity.resources.getDrawable(R.drawable.text_background_rounded)
            activity.slab3Text.background = activity.resources.getDrawable(R.drawable.text_background_rounded)
            activity.slab2Text.background = activity.resources.getDrawable(R.drawable.text_background_rounded)
            activity.slab1Text.background = activity.resources.getDrawable(R.drawable.text_background_rounded)
            activity.slab5Text.setTextColor(activity.resources.getColor(R.color.colorWhite))
            activity.slab4Text.setTextColor(activity.resources.getColor(R.color.colorWhite))
            activity.slab3Text.setTextColor(activity.resources.getColor(R.color.colorWhite))
            activity.slab2Text.setTextColor(activity.resources.getColor(R.color.colorWhite))
            activity.slab1Text.setTextColor(activity.resources.getColor(R.color.colorWhite))
        }
    }

    /**
     * Re-groups an amount string that may hold commas. It strips the commas, sets aside a leading
     * sign and any fraction, groups the integer part by groupingMode, and appends the fraction
     * unchanged.
     */
    fun formatOutput(amountValue: String): String {
        val stripped = amountValue.replace(",", "")
        var amountStr = ""
        var signPrefix = ""
        var value = stripped

        // A leading sign is kept apart and removed from the digits
        if (stripped[0] == '+' || stripped[0] == '-') {
            amountStr = "$amountStr${stripped[0]}"
            signPrefix = amountStr
            value = stripped.replace("[-\\+]".toRegex(), "")
        }

        var fraction = ""

        // Only a text with digits after the dot splits into two parts. For "12.", the empty
        // trailing part is dropped, so the dot stays inside value.
        val fractionParts = value.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (fractionParts.size == 2) {
            value = fractionParts[0]
            fraction = "." + fractionParts[1]
        }

        // A comma goes before index i whenever the number of characters left is a multiple of
        // three. "1234567" becomes "1,234,567", and "-1234" keeps its sign in front to give
        // "-1,234".
        amountStr = if (groupingMode == 0) {
            val length = value.length
            for (i in 0 until length) {
                if ((length - i) % 3 == 0 && i != 0) {
                    signPrefix += ","
                }
                signPrefix += value[i]
            }
            signPrefix
        } else if (groupingMode == 1) {
            // The digits are parsed as a number, so leading zeros collapse: "00" formats as "0".
            // "1234567" formats as "1,234,567".
            DecimalFormat("#,##,###").format(value.toDouble())
        } else {
            signPrefix
        }

        return amountStr + fraction
    }

    fun calculateGst() {
        // With an empty field only a toast appears, and results shown earlier stay in their views.
        if (amountInput.text.toString() == "") {
            Toast.makeText(context, resources.getString(R.string.enter_vale), Toast.LENGTH_SHORT).show()

        } else if (gstMode == "Remove GST") {
            val amountText = amountInput.text.toString()
            val base = amountText.replace(",", "")
            baseAmount = base.toDouble()

            // Removing the "%" here changes the shared field, so later runs find no suffix to
            // strip.
            if (percentageText!!.endsWith("%")) {
                percentageText = percentageText!!.substring(0, percentageText!!.length - 1)
            }

            // This takes out GST that is already part of the amount. With 118 at 18%, 100/118*118
            // is 100, so gstAmount is 18 and totalAmount, the amount before tax, is 100.
            gstAmount = baseAmount - 100 / (percentageText!!.toDouble() + 100) * baseAmount
            totalAmount = baseAmount - gstAmount

            gstLabel.text = resources.getString(R.string.remove_gst_amount)
            gstValue.text = CompatUtils.formatWithSeparator(context, CompatUtils.formatDecimal(context, gstAmount))
            totalValue.text = CompatUtils.formatWithSeparator(context, CompatUtils.formatDecimal(context, totalAmount))

            // The GST is split evenly between CGST and SGST. An 18 GST gives 9 for each.
            cgstAmount = gstAmount / 2
            sgstAmount = cgstAmount

            cgstValue.text = CompatUtils.formatWithSeparator(context, CompatUtils.formatDecimal(context, cgstAmount))
            sgstValue.text = CompatUtils.formatWithSeparator(context, CompatUtils.formatDecimal(context, sgstAmount))

        } else if (gstMode == "Add GST") {
            val amountText = amountInput.text.toString()
            baseAmount = amountText.replace(",", "").toDouble()

            if (percentageText!!.endsWith("%")) {
                percentageText = percentageText!!.substring(0, percentageText!!.length - 1)
            }

            // This adds GST on top of the amount. With 1000 at 18%, gstAmount is 180, totalAmount
            // is 1180, and CGST and SGST are 90 each.
            gstAmount = (percentageText!!.toDouble() * baseAmount) / 100
            totalAmount = baseAmount + gstAmount

            gstLabel.text = resources.getString(R.string.add_gst_amount)
            gstValue.text = CompatUtils.formatWithSeparator(context, CompatUtils.formatDecimal(context, gstAmount))
            totalValue.text = CompatUtils.formatWithSeparator(context, CompatUtils.formatDecimal(context, totalAmount))

            cgstAmount = gstAmount / 2
            sgstAmount = cgstAmount

            cgstValue.text = CompatUtils.formatWithSeparator(context, CompatUtils.formatDecimal(context, cgstAmount))
            sgstValue.text = CompatUtils.formatWithSeparator(context, CompatUtils.formatDecimal(context, sgstAmount))
        }
    }

    /**
     * Returns the new field text for one keypad press, with lengths taken from the field's text.
     * Without a dot the text may grow while it is 14 characters or fewer. With a dot, at most two
     * digits follow it, and "00" is accepted only right after the dot.
     */
    fun handleDigitInput(digit: String): String {

        var outputValue = ""
        val currentText = amountInput.text.toString()
        // The digits after the first dot, used to cap the fraction at two places. For "1,234.5"
        // this is "5".
        val decimalText = if (currentText.contains(".")) {
            currentText.substring(currentText.indexOf('.', 0) + 1)
        } else {
            ""
        }

        when {
            // The first key on an empty field becomes the text as it is, so "00" gives "00" in
            // mode 0.
            currentText == "" -> {
                outputValue = formatOutput(digit)
            }
            (!currentText.contains(".") && currentText.length <= 14) -> {

                // Lengths here count commas. For example, "1,234,567,890" is 13 characters, so
                // "00" is still accepted and regrouped to "123,456,789,000".
                if (currentText.length <= 13 && digit == "00") {
                    outputValue = formatOutput("$currentText$digit")
                } else if (digit == "00" && currentText.length >= 14) {
                    outputValue = formatOutput(currentText)
                } else {
                    outputValue = formatOutput("$currentText$digit")
                }
            }
            (!currentText.contains(".") && currentText.length == 15) || (!currentText.contains(".") && currentText.length == 17) -> {
                outputValue = formatOutput(currentText)
            }
            (currentText.contains(".") && decimalText.length <= 1) -> {
                when {
                    (digit == "00" && decimalText.isEmpty()) -> {
                        outputValue = formatOutput("$currentText$digit")
                    }
                    (digit == "00" && decimalText.isNotEmpty()) -> {
                        outputValue = formatOutput(currentText)
                    }
                    else -> {
                        outputValue = formatOutput("$currentText$digit")
                    }
                }
            }
            (currentText.contains(".") && decimalText.length == 2) -> {
                outputValue = formatOutput(currentText)
            }
        }
        return outputValue
    }

    override fun onClick(v: View) {

        // A 30 ms vibration on every tap when enabled.
        if (vibrateOnTap) {
            vibrator.vibrate(30)
        }

        if (soundOnTap) {
            // A tap while the click is still playing stops it instead of playing it again, and
            // prepares it for the next tap.
            if (clickSound.isPlaying) {
                clickSound.stop()
                clickSound.prepare()
            } else {
                clickSound.start()
            }
        }

        // Each digit key acts only when the cursor is at the end of the text, so a press with the
        // cursor inside the number is ignored.
        when (v) {
            clearButton -> {
                doOnClearButtonClicked()
            }

            zeroButton -> {
                // Only the zero key also empties the four result views before it appends.
                if (sgstValue.text.toString() != "") {
                    sgstValue.text = ""
                }
                if (cgstValue.text.toString() != "") {
                    cgstValue.text = ""
                }
                if (gstValue.text.toString() != "") {
                    gstValue.text = ""
                }
                if (totalValue.text.toString() != "") {
                    totalValue.text = ""
                }

                if (amountInput.selectionStart == amountInput.text.length) {
                    amountInput.setText(handleDigitInput("0"))
                    // Moving the cursor back to the end after setText keeps the end-of-text check
                    // true for the next key.
                    amountInput.setSelection(amountInput.text.length)
                }
            }
            nineButton -> {

                if (amountInput.selectionStart == amountInput.text.length) {
                    val currentText = handleDigitInput("9")
                    amountInput.setText(currentText)
                    amountInput.setSelection(amountInput.text.length)
                }
            }
            eightButton -> {

                if (amountInput.selectionStart == amountInput.text.length) {
                    val currentText = handleDigitInput("8")
                    amountInput.setText(currentText)
                    amountInput.setSelection(amountInput.text.length)
                }
            }
            sevenButton -> {
                if (amountInput.selectionStart == amountInput.text.length) {
                    val currentText = handleDigitInput("7")
                    amountInput.setText(currentText)
                    amountInput.setSelection(amountInput.text.length)
                }
            }
            sixButton -> {
                if (amountInput.selectionStart == amountInput.text.length) {
                    val currentText = handleDigitInput("6")
                    amountInput.setText(currentText)
                    amountInput.setSelection(amountInput.text.length)
                }
            }
            fiveButton -> {
                if (amountInput.selectionStart == amountInput.text.length) {
                    val currentText = handleDigitInput("5")
                    amountInput.setText(currentText)
                    amountInput.setSelection(amountInput.text.length)
                }
            }

            fourButton -> {
                if (amountInput.selectionStart == amountInput.text.length) {
                    val currentText = handleDigitInput("4")
                    amountInput.setText(currentText)
                    amountInput.setSelection(amountInput.text.length)
                }
            }
            threeButton -> {
                if (amountInput.selectionStart == amountInput.text.length) {
                    val currentText = handleDigitInput("3")
                    amountInput.setText(currentText)
                    amountInput.setSelection(amountInput.text.length)
                }
            }
            twoButton -> {
                if (amountInput.selectionStart == amountInput.text.length) {
                    val currentText = handleDigitInput("2")
                    amountInput.setText(currentText)
                    amountInput.setSelection(amountInput.text.length)
                }
            }

            oneButton -> {
                if (amountInput.selectionStart == amountInput.text.length) {
                    val currentText = handleDigitInput("1")
                    amountInput.setText(currentText)
                    amountInput.setSelection(amountInput.text.length)
                }
            }
            dotButton -> {
                // The dot path writes the text directly and skips formatOutput, so "1,234" becomes
                // "1,234." as it stands.
                if (amountInput.selectionStart == amountInput.text.length) {
                    val textValue = amountInput.text.toString()
                    var decimalValue = textValue

                    // A dot is added only once and only while the text is 13 characters or fewer,
                    // after a 0 on an empty field. Otherwise the text is written back unchanged.
                    if (!textValue.contains(".") && textValue.length <= 13) {
                        decimalValue = "${decimalValue.ifEmpty { "0" }}."
                    }
                    amountInput.setText(decimalValue)
                    amountInput.setSelection(amountInput.text.length)
                }
            }
            doubleZeroButton -> {
                if (amountInput.selectionStart == amountInput.text.length) {
                    val currentText = handleDigitInput("00")
                    amountInput.setText(currentText)
                    amountInput.setSelection(amountInput.text.length)
                }
            }
            backButton -> {
                // Backspace drops the last character and regroups what is left. For "1,234",
                // "1,23" is reformatted to "123".
                if (amountInput.text.toString() != "") {
                    val value = amountInput.text.toString().substring(0, amountInput.text.toString().length - 1)
                    if (value.isNotEmpty()) {
                        amountInput.setText(formatOutput(value))
                    } else if (value.isEmpty()) {
                        sgstValue.text = ""
                        amountInput.setText(value)
                        cgstValue.text = ""
                        totalValue.text = ""
                        gstValue.text = ""
                    }
                    amountInput.setSelection(amountInput.text.length)
                }
                // This runs even when the field was already empty, in which case calculateGst
                // shows the enter-value toast.
                calculateGst()
            }
        }
    }

    /**
     * Unlike backspace, clearing does not run calculateGst, so no toast appears.
     */
    private fun doOnClearButtonClicked() {
        // Empties the input and all four result views.
        gstValue.text = ""
        totalValue.text = ""
        cgstValue.text = ""
        amountInput.setText("")
        sgstValue.text = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gst)

        // The application context is kept for preferences, toasts, formatting and the media
        // player.
        context = applicationContext

        // All settings come from the "pref_main" file. The editor is created here but not used in
        // this class.
        prefs = context.getSharedPreferences("pref_main", MODE_PRIVATE)
        prefsEditor = prefs.edit()

        clearButton = findViewById(R.id.button_clear)
        dotButton = findViewById(R.id.button_dot)
        backButton = findViewById(R.id.keypad_back)
        nineButton = findViewById(R.id.keypad_9)
        eightButton = findViewById(R.id.keypad_8)
        sevenButton = findViewById(R.id.keypad_7)
        sixButton = findViewById(R.id.keypad_6)
        fiveButton = findViewById(R.id.keypad_5)
        fourButton = findViewById(R.id.keypad_4)
        threeButton = findViewById(R.id.keypad_3)
        twoButton = findViewById(R.id.keypad_2)
        oneButton = findViewById(R.id.keypad_1)
        doubleZeroButton = findViewById(R.id.keypad_00)
        zeroButton = findViewById(R.id.keypad_0)

        gstLabel = findViewById(R.id.saved_value)
        titleLabel = findViewById(R.id.titleText)
        gstModeGroup = findViewById(R.id.gst_group)
        amountInput = findViewById(R.id.principalValue)
        slab5Text = findViewById(R.id.gst_32)
        slab4Text = findViewById(R.id.gst_28)
        slab3Text = findViewById(R.id.gst_18)
        slab2Text = findViewById(R.id.gst_12)
        slab1Text = findViewById(R.id.gst_5)
        slab0Text = findViewById(R.id.gst_0)

        sgstValue = findViewById(R.id.gst_sgst_value)
        cgstValue = findViewById(R.id.gst_cgst_value)
        totalValue = findViewById(R.id.gst_total_value)
        gstValue = findViewById(R.id.gst_output_value)

        // Vibration and sound default to on, and grouping defaults to mode 1.
        vibrateOnTap = prefs.getBoolean("vibrate_value", true)
        soundOnTap = prefs.getBoolean("sound_value", true)
        groupingMode = prefs.getInt("set_comma_separator", 1)

        // Each slab shows its stored rate, or a default such as "32%" when none is stored.
        slabText = prefs.getString("set_gst_percentage_slab_5", "32%")
        slab5Text.text = slabText

        slabText = prefs.getString("set_gst_percentage_slab_4", "28%")
        slab4Text.text = slabText

        slabText = prefs.getString("set_gst_percentage_slab_3", "18%")
        slab3Text.text = slabText

        slabText = prefs.getString("set_gst_percentage_slab_2", "12%")
        slab2Text.text = slabText

        slabText = prefs.getString("set_gst_percentage_slab_1", "5%")
        slab1Text.text = slabText

        // The third slab is the initial rate; trim surrounding whitespace from its text
        val rateText = slab3Text.text.toString()
        // Trims whitespace from both ends of the third slab's text. startIndex moves forward to
        // the first non-whitespace character, then endIndex moves back to the last one.
        var startIndex = 0
        var endIndex = rateText.length - 1
        var startFound = false

        while (startIndex <= endIndex) {
            // Any character at or below a space counts as whitespace, which includes control
            // characters.
            val isWhitespace = rateText[if (!startFound) startIndex else endIndex] <= ' '
            if (!startFound) {
                if (!isWhitespace) {
                    startFound = true
                } else {
                    startIndex++
                }
            } else {
                if (!isWhitespace) {
                    break
                } else {
                    endIndex--
                }
            }
        }

        // " 18% " gives "18%". Empty or all-whitespace text gives "", because the indices cross
        // and the loop ends.
        percentageText = rateText.subSequence(startIndex, endIndex + 1).toString()

        vibrator = context.getSystemService(VIBRATOR_SERVICE) as Vibrator
        // One click sound is created per activity, restarted in onClick and released in onDestroy.
        clickSound = MediaPlayer
            .create(context, R.raw.erase_click)
        clickSound.setVolume(0f, 0.4f)

        nineButton.setOnClickListener(this)
        eightButton.setOnClickListener(this)
        sevenButton.setOnClickListener(this)
        sixButton.setOnClickListener(this)
        fiveButton.setOnClickListener(this)
        fourButton.setOnClickListener(this)
        threeButton.setOnClickListener(this)
        twoButton.setOnClickListener(this)
        oneButton.setOnClickListener(this)
        zeroButton.setOnClickListener(this)
        doubleZeroButton.setOnClickListener(this)
        clearButton.setOnClickListener(this)
        dotButton.setOnClickListener(this)
        backButton.setOnClickListener(this)
        // The system keyboard stays closed on focus, so input arrives only through the keypad and
        // onClick.
        amountInput.showSoftInputOnFocus = false

        if (amountInput.isFocused) {
            amountInput.setBackgroundColor(resources.getColor(R.color.colorWhite))
        }

        // gstMode keeps the checked button's visible text, and calculateGst compares it with
        // the literals "Remove GST" and "Add GST", so any other label text matches neither branch
        // and no result is shown. The layout must check a button at start, because with none
        // checkedRadioButtonId is -1 and findViewById returns null.
        gstMode = findViewById<RadioButton>(gstModeGroup.checkedRadioButtonId).text.toString()

        // The radio listener, text watcher and slab listeners each receive this activity and a
        // number.
        gstModeGroup.setOnCheckedChangeListener(GstRadioListener(this, 0))

        amountInput.addTextChangedListener(InputTextWatcher(this, 0))

        // The number passed is not the slab number: slab5Text gets 1 and slab1Text gets 5. Only
        // slab0Text and slab3Text carry their own number.
        slab0Text.setOnClickListener(SlabClickListener(this, 0))

        slab5Text.setOnClickListener(SlabClickListener(this, 1))

        slab4Text.setOnClickListener(SlabClickListener(this, 2))

        slab3Text.setOnClickListener(SlabClickListener(this, 3))

        slab2Text.setOnClickListener(SlabClickListener(this, 4))

        slab1Text.setOnClickListener(SlabClickListener(this, 5))
    }

    override fun onDestroy() {
        // Frees the media player's native resources before the activity is torn down.
        clickSound.release()
        super.onDestroy()
    }
}
