/*
 * Shares the comparison page's shareText as plain text through a chooser titled Share via; the
 * text is read at click time, so it carries the latest comparison.
 */
package common

import android.content.Intent
import android.view.View
import app.emi.EmiCalculatorFragment

/**
 * The comparison page's share button: sends the comparison text that EmiClickListener built
 * (shareText) through a chooser.
 */
class ClickListener(val fragment: EmiCalculatorFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, fragment.shareText)
        fragment.startActivity(Intent.createChooser(share, "Share via"))
    }
}
