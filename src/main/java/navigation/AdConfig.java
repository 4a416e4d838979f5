/*
 * Immutable holder of a single activity, fixed at construction and never replaced.
 */
package navigation;

import android.app.Activity;

/**
 * The bottom bar's tab-selected listener: it names the activity whose title and pager a tab
 * click changes (TabClickListener).
 */
public final class AdConfig {
    public final Activity activity;

    public AdConfig(Activity activity) {
        this.activity = activity;
    }
}
