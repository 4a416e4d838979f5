/*
 * Click listener carrying a kind value; onClick switches on it, but every branch, including the
 * default, returns without doing anything, and handleClick has an empty body.
 */
package app.emi.ui;

import android.view.View;

public final class EmiDetailsClickListener implements View.OnClickListener {
    public final int kind;

    public EmiDetailsClickListener(int kind) {
        this.kind = kind;
    }

    private final void handleClick(View view) {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
