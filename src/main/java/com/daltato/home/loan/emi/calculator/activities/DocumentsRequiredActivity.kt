/*
 * Shows the document checklists for three kinds of loan applicants and lets the user share any one
 * of them as plain text. onCreate loads each checklist from an HTML string resource into its
 * detail view and makes the activity the click listener of the three buttons. onClick then works
 * out which button was pressed and builds a send intent from that button's detail view. The detail
 * views must be filled before any click, because onClick reads their current text.
 */
package com.daltato.home.loan.emi.calculator.activities

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import com.daltato.home.loan.emi.calculator.R

import androidx.appcompat.app.AppCompatActivity

class DocumentsRequiredActivity: AppCompatActivity(), View.OnClickListener {

    lateinit var nonProfessionalButton: TextView
    lateinit var professionalButton: TextView
    lateinit var salariedButton: TextView
    lateinit var nonProfessionalDocs: TextView
    lateinit var professionalDocs: TextView
    lateinit var salariedDocs: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.document_required_layout)

        nonProfessionalButton = findViewById(R.id.self_employed_non_professional_button)
        professionalButton = findViewById(R.id.self_employed_professional_button)
        salariedButton = findViewById(R.id.salaried_button)

        nonProfessionalDocs = findViewById(R.id.self_employed_non_professional_details)
        professionalDocs = findViewById(R.id.self_employed_professional_details)
        salariedDocs = findViewById(R.id.salaried_details)

        // Html.fromHtml turns the markup in the string resources into styled text; when that text
        // is placed in the share template only its characters are used, so no tags appear in what
        // is shared.
        professionalDocs.text = Html.fromHtml(getString(R.string.self_employed_professional_details))
        salariedDocs.text = Html.fromHtml(getString(R.string.salaried_details))
        nonProfessionalDocs.text = Html.fromHtml(getString(R.string.self_employed_non_professional_details))

        professionalButton.setOnClickListener(this)
        salariedButton.setOnClickListener(this)
        nonProfessionalButton.setOnClickListener(this)
    }

    /**
     * Views are compared by identity with the three button fields, so a click from any other view
     * does nothing; the three branches differ only in heading and in which detail view is copied.
     */
    override fun onClick(view: View) {
        if (view == nonProfessionalButton) {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            // trimIndent removes the lines' common leading indentation and drops the blank first
            // and last lines, so the message starts with the heading.
            val shareText = """
     Required Documents for Self Employed Non Professional
     
     ${nonProfessionalDocs.text}
     
     Get more Home Loan EMI Calculation from https://play.google.com/store/apps/details?id=com.example.emicalculator
     """.trimIndent()
            share.putExtra(Intent.EXTRA_TEXT, shareText)
            // createChooser makes the system show an app picker titled with the share string on
            // every share.
            startActivity(Intent.createChooser(share, resources.getString(R.string.share)))
        } else if (view == professionalButton) {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            val shareText = """
     Required Documents for Self Employed Professional
     
     ${professionalDocs.text}
     
     Get more Home Loan EMI Calculation from https://play.google.com/store/apps/details?id=com.example.emicalculator
     """.trimIndent()
            share.putExtra(Intent.EXTRA_TEXT, shareText)
            startActivity(Intent.createChooser(share, resources.getString(R.string.share)))
        } else if (view == salariedButton) {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            val shareText = """
     Required Documents for Salaried Person 
     
     ${salariedDocs.text}
     
     Get more Home Loan EMI Calculation from https://play.google.com/store/apps/details?id=com.example.emicalculator
     """.trimIndent()
            share.putExtra(Intent.EXTRA_TEXT, shareText)
            startActivity(Intent.createChooser(share, resources.getString(R.string.share)))
        }
    }
}
