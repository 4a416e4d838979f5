/*
 * Shows a loan summary passed in through intent extras, then a month-by-month repayment schedule
 * computed from it. onCreate reads the principal, interest rate, period in months, monthly EMI and
 * totals, and shows them as given. It then parses the principal, EMI and rate with commas removed
 * and walks the schedule once, adding one EmiRow per month to rows before handing the list to
 * EmiDetailsAdapter. principal, principalPaid and interestPaid are working state for that loop,
 * and principal ends holding the remaining balance.
 */
package com.daltato.home.loan.emi.calculator.activities

import app.emi.ui.EmiDetailsAdapter
import app.emi.ui.EmiDetailsClickListener
import model.EmiRow

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.widget.ListView
import android.widget.TextView

import com.daltato.home.loan.emi.calculator.R

import androidx.appcompat.app.AppCompatActivity

import app.util.CompatUtils

class EMIFullDetailsActivity : AppCompatActivity() {

    lateinit var self: EMIFullDetailsActivity
    lateinit var principalView: TextView
    lateinit var interestView: TextView
    lateinit var periodView: TextView
    lateinit var monthlyEmiView: TextView
    lateinit var totalInterestView: TextView
    lateinit var totalPaymentView: TextView
    lateinit var firstButton: TextView
    lateinit var secondButton: TextView

    var principalAmount: String? = null
    var interestAmount: String? = null
    var monthlyEmiText: String? = null
    var totalInterestText: String? = null
    var totalPaymentText: String? = null
    var period = 0

    var principal = 0.0
    var monthlyEmi = 0.0
    var monthlyRate = 0.0
    var principalPaid = 0.0
    var interestPaid = 0.0

    lateinit var listView: ListView
    val rows = ArrayList<EmiRow>()
    lateinit var adapter: EmiDetailsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.emi_full_details_layout)

        self = this
        principalView = findViewById(R.id.full_emi_principal_amount)
        interestView = findViewById(R.id.full_emi_int_amount)
        periodView = findViewById(R.id.full_emi_period)
        monthlyEmiView = findViewById(R.id.full_emi_monthly_amount)
        totalInterestView = findViewById(R.id.full_emi_total_int)
        totalPaymentView = findViewById(R.id.full_emi_payment)
        firstButton = findViewById(R.id.full_emi_first_button)
        secondButton = findViewById(R.id.full_emi_second_button)
        listView = findViewById(R.id.full_emi_details_list)

        // Beyond being shown, the principal, EMI and rate extras are dereferenced with !! below,
        // so a missing one throws during creation; a missing period gives 0 and an empty schedule.
        principalAmount = intent.getStringExtra("principal_amount")
        interestAmount = intent.getStringExtra("interest_amount")
        period = intent.getIntExtra("period", DEFAULT_INDEX)
        monthlyEmiText = intent.getStringExtra("monthly_emi")
        totalInterestText = intent.getStringExtra("total_interest")
        totalPaymentText = intent.getStringExtra("total_payment")

        principalView.text = principalAmount
        interestView.text = interestAmount
        periodView.text = period.toString()
        monthlyEmiView.text = monthlyEmiText
        totalInterestView.text = totalInterestText
        totalPaymentView.text = totalPaymentText

        principal = CompatUtils.removeCommas(self, principalAmount!!).toDouble()
        monthlyEmi = CompatUtils.removeCommas(self, monthlyEmiText!!).toDouble()
        // The rate is treated as an annual percentage: dividing by 12 gives a monthly percentage,
        // and the loop divides by 100 again.
        monthlyRate = CompatUtils.removeCommas(self, interestAmount!!).toDouble() / 12

        val progressDialog = ProgressDialog(this)
        progressDialog.setMessage("Calculating EMI per Months...")
        progressDialog.show()

        // Worked month: principal 100000 and rate 12 give monthlyRate 1, so interest is 1000; with
        // an EMI of 2000 the principal part is 1000 and the balance becomes 99000. Only the
        // displayed values are rounded, and the running balance keeps its fraction.
        for (index in DEFAULT_INDEX..<period) {
            val emiRow = EmiRow()

            emiRow.month = (index + 1).toString()

            interestPaid = principal * monthlyRate / 100
            emiRow.interest = Math.round(interestPaid).toString()

            principalPaid = monthlyEmi - interestPaid
            emiRow.principal = Math.round(principalPaid).toString()

            principal -= principalPaid
            emiRow.balance = Math.round(principal).toString()

            rows.add(emiRow)
        }

        adapter = EmiDetailsAdapter(this, rows)
        listView.adapter = adapter

        // The schedule is built synchronously above, so the dialog closes after a fixed 2.5 second
        // delay, not when the work ends.
        Handler().postDelayed({ progressDialog.dismiss() }, 2500)

        secondButton.setOnClickListener(EmiDetailsClickListener(0))
        firstButton.setOnClickListener(EmiDetailsClickListener(0))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
