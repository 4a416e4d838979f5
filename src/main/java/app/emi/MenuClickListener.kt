/*
 * Handles taps on the menu rows, where the index given at construction picks one action. It opens
 * the GST or documents activity, sends the user to the store listing, shares a text with a store
 * link through a chooser, or shows the about dialog, and any other index opens the developer page.
 * Store links try the market: scheme first and fall back to a web URL when no app can handle it.
 */
package app.emi

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.TextView

import com.daltato.home.loan.emi.calculator.activities.DocumentsRequiredActivity
import com.daltato.home.loan.emi.calculator.activities.GSTCalcActivity

class MenuClickListener (
    val host: MenuFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Indexes 0 and 1 build their intents from host.activity, the HostActivity that
        // MenuFragment sets in onViewCreated.
        when (index) {
            0->{
                host.startActivity(Intent(host.activity, GSTCalcActivity::class.java))
            }
            1->{
                host.startActivity(Intent(host.activity, DocumentsRequiredActivity::class.java))
            }
            2->{
                val uri: Uri =
                    Uri.parse("market://details?id=com.example.calculator")
                val goToMarket = Intent("android.intent.action.VIEW", uri)
                // NO_HISTORY keeps the store screen out of the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task; the web
                // fallback carries none of these flags.
                val flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                goToMarket.addFlags(flags)
                try {
                    host.startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    host.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=com.example.calculator")
                        )
                    )
                }
            }
            3->{
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                // trimIndent strips the common indent and the blank first and last lines, leaving
                // the checkout label and the link on two lines.
                sharingIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    """
     ${host.resources.getString(app.emi.R.string.labelCheckout)}
     https://play.google.com/store/apps/details?id=com.example.emicalculator
     """.trimIndent()
                )
                host.startActivity(
                    Intent.createChooser(
                        sharingIntent,
                        host.resources.getString(app.emi.R.string.labelShare)
                    )
                )
            }
            4->{
                val dialog = Dialog(host.requireContext())
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                // Unlike the ad dialog, this one closes on back or an outside tap as well as
                // through closeLabel.
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                dialog.setContentView(R.layout.about)
                val closeLabel = dialog.findViewById<TextView>(R.id.closeLabel)
                closeLabel.setOnClickListener(DismissListener(host, dialog))
                dialog.show()
            }
            else->{
                // Every index other than 0 to 4, which MenuFragment passes as 5, lands here and
                // uses the same market-then-web fallback.
                try {
                    host.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://developer?id=Sample+Studio")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    host.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")
                        )
                    )
                }
            }
        }
    }
}
