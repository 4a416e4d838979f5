package app.emi.ui;

import callback.CallbackResult;

import com.daltato.home.loan.emi.calculator.activities.MainActivity;

/**
 * Callback with a mode switch; mode 0 only reads {@link MainActivity#DEFAULT_VALUE},
 * every other mode does nothing.
 */
public final class ResultDispatcher {

    public final int mode;

    public ResultDispatcher(int mode) {
        this.mode = mode;
    }

    private void onUpdate(CallbackResult result) {
    }

    /**
     * The result argument is ignored in every mode; no mode has an observable effect.
     */
    public void dispatch(CallbackResult result) {
        switch (mode) {
            case 0: {
                int value = MainActivity.DEFAULT_VALUE;
                return;
            }
            default:
                return;
        }
    }
}
