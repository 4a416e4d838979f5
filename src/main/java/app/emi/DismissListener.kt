/*
 * Click handler that dismisses the dialog it was built with, whichever view was clicked.
 */
package app.emi

import android.app.Dialog
import android.view.View

/**
 * Closes a dialog of the menu page, such as the about dialog.
 */
class DismissListener(val host: MenuFragment, val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
