package app.emi.ui;

import com.daltato.home.loan.emi.calculator.activities.MainActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Listener for the end of the ads SDK's initialisation, with a mode switch; mode 0 only reads
 * {@link MainActivity#DEFAULT_VALUE}, every other mode does nothing.
 */
public final class ResultDispatcher implements OnInitializationCompleteListener {

    public final int mode;

    public ResultDispatcher(int mode) {
        this.mode = mode;
    }

    private void onUpdate(InitializationStatus result) {
    }

    /**
     * The result argument is ignored in every mode; no mode has an observable effect.
     */
    @Override
    public void onInitializationComplete(InitializationStatus result) {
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
