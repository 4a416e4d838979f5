/*
 * Reads the EMI page's shareText when clicked and offers it as plain text through a Share via
 * chooser, carrying whatever that field holds at that moment.
 */
package host

import android.content.Intent
import android.view.View
import app.emi.EmiCalculatorFragment2

/**
 * The EMI page's share button: sends the text of the last calculation (shareText) through a
 * chooser.
 */
class ActionClickListener(val fragment: EmiCalculatorFragment2, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, fragment.shareText)
        fragment.startActivity(Intent.createChooser(share, "Share via"))
    }
}
