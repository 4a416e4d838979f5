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
 * Handles the EMI form buttons: action 0 calculates, 1 resets, and any other value opens the
 * full-details screen.
 */
class EmiActionListener(
    val host: EmiCalculatorFragment2,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (action) {

            1 -> {
                // RESET
                host.apply {
                    // 0 makes the next calculation read the period input as years.
                    pendingCount = 0
                    yearlyRadio!!.isChecked = true
                    tenureInput!!.setText("")
                    amountInput!!.setText("")
                    rateInput!!.setText("")

                    // Only the result card is hidden. The top card stays as it is, so the ad check
                    // below does not request again after a reset.
                    if (cardSecond!!.visibility == View.VISIBLE)
                        cardSecond!!.visibility = View.GONE
                }
            }

            // Each check returns on its own, so only the first empty field shows a toast and
            // nothing gets parsed. A rate of only a dot, or a period of 0, counts as empty.
            0 -> {
                // CALCULATE

                if (TextUtils.isEmpty(
                        host.amountInput!!.text.toString().trim()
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
                        host.tenureInput!!.text.toString().trim().replace(".", "")
                    )
                ) {
                    Toast.makeText(
                        host.activity,
                        host.requireContext().getText(R.string.please_enter_interest_amount),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }

                if (TextUtils.isEmpty(
                        host.rateInput!!.text.toString().trim().trimStart('0')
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
                        host.amountInput!!.text.toString().trim()
                    ).toDouble()

                // tenureInput holds the annual interest rate in percent.
                val interest =
                    CompatUtils.removeCommas(
                        host.activity!!,
                        host.tenureInput!!.text.toString().trim()
                    ).toDouble()

                // The period is parsed as a plain Int without normalizeNumber, so it must be a
                // whole number.
                var months =
                    host.rateInput!!.text.toString().trim().toInt()

                // Years become months, so 5 years gives 60 payments.
                if (host.pendingCount == 0) months *= 12

                // Monthly rate in percent, so 12% a year gives 1.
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

                // rateLabel gets the principal, emiLabel the total interest, tenureLabel the EMI
                // and amountLabel the total payable. Each is rounded to two decimals, then grouped
                // for the device locale.
                host.rateLabel!!.text = host.formatAmount(
                    NumberFormat.getNumberInstance(Locale.getDefault())
                        .format(dec.format(amount).toDouble()) + ""
                )

                // Uses the unrounded EMI, so 8884.879 × 12 − 100000 gives about 6618.55.
                host.emiLabel!!.text = host.formatAmount(
                    NumberFormat.getNumberInstance(Locale.getDefault())
                        .format(dec.format(emi * months - amount).toDouble()) + ""
                )

                host.tenureLabel!!.text = host.formatAmount(
                    NumberFormat.getNumberInstance(Locale.getDefault())
                        .format(dec.format(emi).toDouble()) + ""
                )

                host.amountLabel!!.text = host.formatAmount(
                    NumberFormat.getNumberInstance(Locale.getDefault())
                        .format(dec.format(months * emi).toDouble()) + ""
                )


                // Built from the label text, so it must follow the label updates above. months /
                // 12 is exact because the years were multiplied by 12.
                host.pendingText =
                    "Home Loan EMI Calculation\n\n" +
                            "Loan Amount : ${host.rateLabel!!.text}\n" +
                            "Interest Rate : ${host.tenureInput!!.text.toString().trim()}%\n" +
                            "Loan Term : " +
                            if (host.pendingCount == 0)
                                "${months / 12} Years"
                            else "$months Months"

                host.pendingText += "\n\n\n" +
                        "EMI(Monthly Payable) : ${host.tenureLabel!!.text}\n" +
                        "Total Interest : ${host.emiLabel!!.text}\n" +
                        "Principal Amount : ${host.rateLabel!!.text}\n" +
                        "Total Payable : ${host.amountLabel!!.text}"

                host.pendingText += "\n\n\n" +
                        "Calculated from Home Loan EMI Calculator. " +
                        "Download App https://play.google.com/store/apps/details?id=com.example.loancalculator"

                // Runs only when the result card was hidden. The top card and its ad request
                // happen at most once while that card stays visible.
                if (host.cardSecond!!.visibility != View.VISIBLE) {
                    host.cardSecond!!.visibility = View.VISIBLE

                    if (host.cardFirst!!.visibility != View.VISIBLE && !host.premiumUser) {

                        host.cardFirst!!.visibility = View.VISIBLE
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

                        // Apart from the rate and period, the extras are read from the result
                        // labels, so they show the last calculation even if the inputs changed
                        // since.
                        putExtra(
                            "principal_amount",
                            host.rateLabel!!.text.toString().trim()
                        )
                        putExtra(
                            "interest_amount",
                            host.tenureInput!!.text.toString().trim()
                        )
                        // Same rule as the calculation: 0 means the input counts in years.
                        putExtra(
                            "period",
                            if (host.pendingCount == 0)
                                host.rateInput!!.text.toString().trim().toInt() * 12
                            else
                                host.rateInput!!.text.toString().trim().toInt()
                        )
                        putExtra(
                            "monthly_emi",
                            host.tenureLabel!!.text.toString().trim()
                        )
                        putExtra(
                            "total_interest",
                            host.emiLabel!!.text.toString().trim()
                        )
                        putExtra(
                            "total_payment",
                            host.amountLabel!!.text.toString().trim()
                        )
                    }

                host.startActivityForResult(intent, 1)

                // AD LOAD
                if (!host.premiumUser &&
                    !host.dialogShown
                ) {

                    val cm =
                        host.activity!!
                            .getSystemService(
                                Context.CONNECTIVITY_SERVICE
                            ) as ConnectivityManager

                    // Loads only when some network is active. adHelper is replaced on every load.
                    if (cm.activeNetworkInfo != null) {

                        host.adHelper =
                            AdRequest.Builder().build()

                        InterstitialAd.load(
                            host.activity!!,
                            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                            host.adHelper!!,
                            AdLoadCallback(host)
                        )
                    }
                }
            }
        }
    }
}
