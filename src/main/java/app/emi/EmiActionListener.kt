/*
 * Handles the buttons of a loan EMI calculator screen. One listener class takes an integer action
 * that picks one of three jobs: reset the inputs, calculate and show the results, or open a
 * details screen. Calculation reads the host fragment's text inputs, checks them and parses them,
 * then writes formatted labels and a share string back onto the host. The details action reads
 * those labels, so it relies on a calculation having filled them first. The host's periodUnit
 * decides whether the entered period counts as years (0) or months (any other value).
 */
package app.emi

import app.util.CompatUtils
import com.daltato.home.loan.emi.calculator.R
import com.daltato.home.loan.emi.calculator.activities.EMIFullDetailsActivity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.pow

/**
 * Action 1 resets, action 0 calculates, and any other value opens the details screen, so a
 * mistyped action falls through to details rather than failing.
 */
class EmiActionListener(
    val host: EmiCalculatorFragment2,
    val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored, and behaviour depends only on the action fixed at construction.
     */
    override fun onClick(view: View) {

        when (action) {

            1 -> {
                // RESET
                host.apply {
                    // Years is restored together with the yearly radio, so the unit and the
                    // checked button agree after a reset.
                    periodUnit = 0
                    yearlyRadio.isChecked = true
                    rateInput.setText("")
                    amountInput.setText("")
                    periodInput.setText("")

                    // Hiding the card keeps old results from sitting beside cleared inputs, and
                    // the next calculation makes it visible again.
                    if (resultCard.visibility == View.VISIBLE)
                        resultCard.visibility = View.GONE
                }
            }

            // Each check returns on its own, so only the first empty field shows a toast and
            // nothing gets parsed. A rate of only a dot, or a period of 0, counts as empty.
            0 -> {
                // CALCULATE

                if (TextUtils.isEmpty(
                        host.amountInput.text.toString().trim()
                    )
                ) {
                    Toast.makeText(
                        host.activity,
                        host.requireContext().getText(R.string.please_enter_loan_amount),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }

                if (TextUtils.isEmpty(
                        host.rateInput.text.toString().trim().replace(".", "")
                    )
                ) {
                    Toast.makeText(
                        host.activity,
                        host.requireContext().getText(R.string.please_enter_interest_amount),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }

                // Leading zeros are stripped only for this emptiness check, so "007" passes and is
                // parsed later as 7.
                if (TextUtils.isEmpty(
                        host.periodInput.text.toString().trim().trimStart('0')
                    )
                ) {
                    Toast.makeText(
                        host.activity,
                        host.requireContext().getText(R.string.please_enter_number_of_period),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }

                // ---------- CALCULATION ----------
                val amount =
                    CompatUtils.removeCommas(
                        host.activity!!,
                        host.amountInput.text.toString().trim()
                    ).toDouble()

                // The annual interest rate in percent.
                val interest =
                    CompatUtils.removeCommas(
                        host.activity!!,
                        host.rateInput.text.toString().trim()
                    ).toDouble()

                // The period is parsed straight from the text without comma removal, unlike amount
                // and rate.
                var months =
                    host.periodInput.text.toString().trim().toInt()

                // In years mode the count becomes months, so 5 years gives 60 payments.
                if (host.periodUnit == 0) months *= 12

                // This is the monthly rate still in percent: 12% a year gives 1.0, and the formula
                // divides by 100 to get r = 0.01.
                val rate = interest / 12

                // fixed symbols so the rounded text can be parsed back as a double
                val dec = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US))

                // Amortised EMI with r = rate / 100. For example, 100000 at 12% over 12 months
                // gives about 8884.88. A zero rate would make this 0/0, so it pays the principal
                // over the months instead.
                val emi = if (rate == 0.0) amount / months else
                    rate * amount / 100 *
                            (1 + rate / 100).pow(months.toDouble()) /
                            ((1 + rate / 100).pow(months.toDouble()) - 1)

                // Each result is rounded to two decimals, then grouped for the device locale.
                host.principalLabel.text = host.formatAmount(
                    NumberFormat.getNumberInstance(Locale.getDefault())
                        .format(dec.format(amount).toDouble()) + ""
                )

                // Interest is everything paid minus the principal. In the 100000 at 12% over 12
                // months example: 8884.88 × 12 − 100000 ≈ 6618.55.
                host.totalInterestLabel.text = host.formatAmount(
                    NumberFormat.getNumberInstance(Locale.getDefault())
                        .format(dec.format(emi * months - amount).toDouble()) + ""
                )

                host.emiLabel.text = host.formatAmount(
                    NumberFormat.getNumberInstance(Locale.getDefault())
                        .format(dec.format(emi).toDouble()) + ""
                )

                // Multiplies months by the unrounded emi, so in the same example this is about
                // 106618.55 and not a sum of rounded instalments.
                host.totalPayableLabel.text = host.formatAmount(
                    NumberFormat.getNumberInstance(Locale.getDefault())
                        .format(dec.format(months * emi).toDouble()) + ""
                )


                // Takes the already formatted label text rather than raw numbers. In years mode
                // months is divided back by 12, so 60 months prints as "5 Years".
                host.shareText =
                    "Home Loan EMI Calculation\n\n" +
                            "Loan Amount : ${host.principalLabel.text}\n" +
                            "Interest Rate : ${host.rateInput.text.toString().trim()}%\n" +
                            "Loan Term : " +
                            if (host.periodUnit == 0)
                                "${months / 12} Years"
                            else "$months Months"

                // Appends the four result lines in the share text's own order, which differs from
                // the order the labels are set above.
                host.shareText += "\n\n\n" +
                        "EMI(Monthly Payable) : ${host.emiLabel.text}\n" +
                        "Total Interest : ${host.totalInterestLabel.text}\n" +
                        "Principal Amount : ${host.principalLabel.text}\n" +
                        "Total Payable : ${host.totalPayableLabel.text}"

                // The fixed footer goes last, so shareText is fully rebuilt on every calculation
                // instead of growing.
                host.shareText += "\n\n\n" +
                        "Calculated from Home Loan EMI Calculator. " +
                        "Download App https://play.google.com/store/apps/details?id=com.example.loancalculator"

                // Only the change from hidden to visible can reveal the ad card. Later
                // calculations while the card shows just update the labels.
                if (host.resultCard.visibility != View.VISIBLE) {
                    host.resultCard.visibility = View.VISIBLE

                    // Premium users never see the ad card, and the banner is requested at most
                    // once per time the card goes from hidden to shown.
                    if (host.adCard.visibility != View.VISIBLE && !host.premiumUser) {

                        host.adCard.visibility = View.VISIBLE
                        // adView is asserted non-null here, so the host must have set it up before
                        // a first calculation by a non-premium user.
                        host.adView!!.loadAd(
                            AdRequest.Builder().build()
                        )
                    }
                }
            }

            else -> {
                // SHOW FULL DETAILS
                val intent =
                    Intent(
                        host.activity,
                        EMIFullDetailsActivity::class.java
                    ).apply {

                        // Results are passed as the display strings, grouped and with two decimals
                        // in the device locale, so the receiver gets text and not doubles.
                        putExtra(
                            "principal_amount",
                            host.principalLabel.text.toString().trim()
                        )
                        putExtra(
                            "interest_amount",
                            host.rateInput.text.toString().trim()
                        )
                        // The period is parsed again from the input and turned into months the
                        // same way as in the calculation, then sent as an Int.
                        putExtra(
                            "period",
                            if (host.periodUnit == 0)
                                host.periodInput.text.toString().trim().toInt() * 12
                            else
                                host.periodInput.text.toString().trim().toInt()
                        )
                        putExtra(
                            "monthly_emi",
                            host.emiLabel.text.toString().trim()
                        )
                        putExtra(
                            "total_interest",
                            host.totalInterestLabel.text.toString().trim()
                        )
                        putExtra(
                            "total_payment",
                            host.totalPayableLabel.text.toString().trim()
                        )
                    }

                // The details screen is opened with request code 1 before any interstitial is
                // requested.
                host.startActivityForResult(intent, 1)

                // AD LOAD
                if (!host.premiumUser &&
                    !host.dialogShown
                ) {

                    // An interstitial is considered only when the user isn't premium and the host
                    // hasn't recorded a dialog as shown.
                    val cm =
                        host.activity!!
                            .getSystemService(
                                Context.CONNECTIVITY_SERVICE
                            ) as ConnectivityManager

                    // Loads only when some network is active. adRequest is replaced on every load.
                    if (cm.activeNetworkInfo != null) {

                        host.adRequest =
                            AdRequest.Builder().build()

                        // The load runs asynchronously, and its outcome goes to AdLoadCallback
                        // built with the host.
                        InterstitialAd.load(
                            host.activity!!,
                            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                            host.adRequest!!,
                            AdLoadCallback(host)
                        )
                    }
                }
            }
        }
    }
}
