/*
 * Runs a loan EMI screen. onViewCreated reads the premium flag from the "pref_main" preferences,
 * binds the layout's inputs, labels and buttons, and hands clicks, amount edits and period toggles
 * to listener objects built with this fragment. formatAmount reformats a numeric string with comma
 * grouping and keeps its decimal part as it is. When a result arrives with request code 1 for a
 * non-premium user, onActivityResult shows a full-screen dialog for two seconds and then the
 * interstitial ad, if one is set and a network is reported. The banner ad view is destroyed before
 * the fragment's view goes away.
 */
package app.emi

import base.BaseFragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd

import host.HostActivity
import host.ActionClickListener

import java.text.DecimalFormat


import app.emi.ui.InputTextWatcher
import app.emi.ui.ResultDispatcher

class EmiCalculatorFragment2 : BaseFragment() {
    @JvmField
    val formatMode: Int = FORMAT_MODE_INDIAN_LOCALISED

    var adView: AdView? = null

    var shareText: String = ""

    var adRequest: AdRequest? = null

    var interstitialAd: InterstitialAd? = null

    /**
     * Loaded from preferences in onViewCreated; while it is false, ads are initialised and
     * onActivityResult may show the interstitial.
     */
    var premiumUser: Boolean = false

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_emi_calculator2, null)
    }

    var periodUnit: Int = 0
    @JvmField
    var groupedAmount: String? = null
    /**
     * Checked in onActivityResult, which shows the ad dialog only while this is false.
     */
    var dialogShown = false

    /**
     * These lateinit views are bound in onViewCreated, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var amountInput: EditText
    lateinit var periodInput: EditText
    lateinit var rateInput: EditText
    lateinit var periodGroup: RadioGroup
    lateinit var monthlyRadio: RadioButton
    lateinit var yearlyRadio: RadioButton
    lateinit var totalPayableLabel: TextView
    lateinit var principalLabel: TextView
    lateinit var emiLabel: TextView
    lateinit var totalInterestLabel: TextView
    lateinit var periodUnitLabel: TextView
    lateinit var shareButton: TextView
    lateinit var calculateButton: TextView
    lateinit var scheduleButton: TextView
    lateinit var resetButton: TextView
    lateinit var adCard: CardView
    lateinit var resultCard: CardView
    var activity: HostActivity? = null

    override fun onViewCreated(view: View) {
        activity = requireHost() as HostActivity
        // ResultDispatcher(1) is passed as the listener that MobileAds calls when initialisation
        // completes.
        MobileAds.initialize(activity!!, ResultDispatcher(1))

        val prefs: SharedPreferences? =
            requireContext().getSharedPreferences("pref_main", Context.MODE_PRIVATE)
        // A missing key reads as false, so a fresh install is treated as non-premium.
        premiumUser = prefs!!.getBoolean("isPremiumUser", false)

        // Layout ids don't follow the field names (calculateButton comes from gstLabel,
        // periodInput from rateInput, rateInput from tenureInput), so match a field to its view by
        // the id on its own line.
        adView = view.findViewById<AdView?>(R.id.adView)
        calculateButton = view.findViewById<TextView>(R.id.gstLabel)
        scheduleButton = view.findViewById<TextView>(R.id.rateAppLabel)
        adCard = view.findViewById<CardView>(R.id.cardFirst)
        resultCard = view.findViewById<CardView>(R.id.cardSecond)
        periodUnitLabel = view.findViewById<TextView>(R.id.resultLabel)
        amountInput = view.findViewById<EditText>(R.id.amountInput)
        periodInput = view.findViewById<EditText>(R.id.rateInput)
        rateInput = view.findViewById<EditText>(R.id.tenureInput)
        periodGroup = view.findViewById<RadioGroup>(R.id.typeGroup)
        monthlyRadio = view.findViewById<RadioButton>(R.id.monthlyRadio)
        yearlyRadio = view.findViewById<RadioButton>(R.id.yearlyRadio)
        totalPayableLabel = view.findViewById<TextView>(R.id.amountLabel)
        principalLabel = view.findViewById<TextView>(R.id.rateLabel)
        emiLabel = view.findViewById<TextView>(R.id.tenureLabel)
        totalInterestLabel = view.findViewById<TextView>(R.id.emiLabel)
        shareButton = view.findViewById<TextView>(R.id.shareAppLabel)
        resetButton = view.findViewById<TextView>(R.id.documentsLabel)

        if (!premiumUser) {
            MobileAds.initialize(requireContext(), ResultDispatcher(1))
        }

        // The three buttons share one listener class and are told apart by index: 0 for calculate,
        // 1 for reset, 2 for schedule, each holding this fragment.
        calculateButton.setOnClickListener(EmiActionListener(this, 0))
        resetButton.setOnClickListener(EmiActionListener(this, 1))
        scheduleButton.setOnClickListener(EmiActionListener(this, 2))

        // Only the amount field gets a text watcher here; the period and rate inputs get none.
        amountInput.addTextChangedListener(InputTextWatcher(this, 1))

        periodGroup.setOnCheckedChangeListener(PeriodToggleListener(this))

        // Share uses the host package's ActionClickListener with index 2 rather than
        // EmiActionListener.
        shareButton.setOnClickListener(ActionClickListener(this, 2))
    }

    // Groups the integer digits with commas; the decimal part is appended unchanged.
    fun formatAmount(input: String): String {
        var input = input
        // Commas are stripped first, so already formatted text such as "1,23,456" is grouped
        // afresh from "123456".
        input = input.replace(",".toRegex(), "")
        var decimalPart: String = ""

        var negative = ""
        // The first character is read before any length check, so input must be non-empty; every
        // '-' or '+' anywhere in the string is then removed, not only the leading one.
        if (input.get(0) == '-' || input.get(0) == '+') {
            negative += input.get(0)
            input = input.replace("[-\\+]".toRegex(), "")
        }

        // dropLastWhile removes trailing empty pieces, so "12.5" gives ["12", "5"] but "12." gives
        // ["12"], and only an exact two-part split moves text into decimalPart.
        val decimalArray: Array<String> = input.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()

        if (decimalArray.size == 2) {
            input = decimalArray[0]
            decimalPart = "." + decimalArray[1]
        }

        var formattedAmount = negative

        if (formatMode == FORMAT_MODE_CLASSIC) {
            val inputLength = input.length
            var counter = 0
            while (counter < inputLength) {
                if ((inputLength - counter) % 3 == 0 && counter != 0) {
                    formattedAmount += ","
                }
                formattedAmount += input.get(counter)
                counter++
            }
        } else if (formatMode == FORMAT_MODE_INDIAN_LOCALISED) {
            val indianFormat = DecimalFormat("#,##,###")
            // The integer part is parsed as a Double, so after the sign and dot handling it must
            // hold only digits; an empty one, as in ".5" or "-", counts as 0.
            val formattedValue = indianFormat.format(input.ifEmpty { "0" }.toDouble())
            formattedAmount = formattedValue
        }

        // decimalPart is added after grouping, so "12345.678" keeps ".678" unrounded; with no dot
        // it is empty and nothing is appended.
        return formattedAmount + decimalPart
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the only one handled here; premium users and a true dialogShown skip
        // the ad path entirely.
        if (requestCode == 1 && !premiumUser && !dialogShown) {
            val cm: ConnectivityManager =
                activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = cm.getActiveNetworkInfo()
            val isConnected: Boolean = activeNetwork != null

            // Both a reported network and a non-null interstitialAd are needed; otherwise nothing
            // is shown.
            if (isConnected && interstitialAd != null) {
                val hostActivity = activity!!
                val dialog = Dialog(hostActivity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
                // Back and outside taps can't close it, so only the delayed dismiss below removes
                // the dialog.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.setContentView(R.layout.full_screen_dialog)

                val image = dialog.findViewById<ImageView>(R.id.dialog_image)

                // Glide ties the image load to the host activity's lifecycle and fills the
                // dialog's image view.
                Glide.with(hostActivity).load(R.drawable.ic_free).into(image)
                dialog.show()

                // interstitialAd is read again when the delay ends, so if it was cleared meanwhile
                // the dialog is still dismissed but show() is skipped.
                Handler().postDelayed({
                    dialog.dismiss()
                    interstitialAd?.show(hostActivity)
                }, 2000)
            }
        }
    }

    override fun onDestroyView() {
        // Destroyed before super.onDestroyView() so the banner is released together with the view
        // hierarchy.
        if (adView != null) {
            adView!!.destroy()
        }
        super.onDestroyView()
    }

    /**
     * Only formatMode uses these values, to choose formatAmount's grouping branch.
     */
    companion object {
        private const val FORMAT_MODE_CLASSIC: Int = 0
        private const val FORMAT_MODE_INDIAN_LOCALISED: Int = 1
    }
}
