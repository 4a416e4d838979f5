package app.emi.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Listener for the end of the ads SDK's initialisation, with a mode switch; no mode acts on it.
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
                return;
            }
            default:
                return;
        }
    }
}
