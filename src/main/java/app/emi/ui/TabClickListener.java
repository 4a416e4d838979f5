/*
 * Handles two unrelated kinds of click. In mode 0 it records that the user chose to rate, opens
 * the store page through a market link or its web fallback, schedules a delayed ActivityRunnable
 * on the main activity and closes the rating dialog. In other modes it switches bottom bar tabs:
 * it ignores the click if no listener is set or the tab is already current, updates the title,
 * selects and optionally scales the new tab, moves the pager, and deselects the old tab before
 * recording the new position.
 */
package app.emi.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.daltato.home.loan.emi.calculator.R;
import com.daltato.home.loan.emi.calculator.activities.MainActivity;
import com.daltato.home.loan.emi.calculator.others.BottomBarLayout;

import common.ActivityRunnable;

import app.emi.views.TabItem;

import navigation.AdConfig;

/**
 * Click listener with two modes.
 * Mode 0 opens the app's store page from the rating dialog and dismisses the dialog;
 * any other mode handles a click on a bottom bar tab.
 */
public final class TabClickListener implements View.OnClickListener {

    public final int mode;
    public final KeyEvent.Callback host;
    public final KeyEvent.Callback owner;

    /**
     * Mode 0: host is the main activity and owner the rating dialog.
     * Other modes: host is the bottom bar and owner the clicked tab.
     */
    public TabClickListener(KeyEvent.Callback host, KeyEvent.Callback owner, int mode) {
        this.mode = mode;
        this.host = host;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.host;
                // Set before any launch attempt, so it stays true even if both launches fail.
                mainActivity.ratingChosen = true;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.daltato.home.loan.emi.calculator"));
                // The web fallback below starts without these flags.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    mainActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No store app installed: fall back to the store web page.
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.daltato.home.loan.emi.calculator")));
                }
                // Handler() binds to the calling thread's looper, so the runnable, built with mode
                // 20, runs on the UI thread about 1.5 seconds later; if the web fallback also
                // throws, neither this post nor the dismiss happens.
                new Handler().postDelayed(new ActivityRunnable(mainActivity, 20), 1500L);
                ((Dialog) this.owner).dismiss();
                break;
            default:
                BottomBarLayout bottomBarLayout = (BottomBarLayout) this.host;
                // Without a tab listener the click is ignored entirely, including the selection
                // change.
                if (bottomBarLayout.tabSelectedListener != null) {
                    TabItem clickedTab = (TabItem) this.owner;
                    int tabPosition = clickedTab.getTabPosition();
                    if (tabPosition == bottomBarLayout.getCurrentTabPosition()) {
                        return;
                    }
                    AdConfig listener = bottomBarLayout.tabSelectedListener;
                    // The listener's activity must be a MainActivity, or this cast throws.
                    MainActivity tabActivity = (MainActivity) listener.activity;
                    // Tabs are compared by identity, so a tab that is none of the three leaves the
                    // title unchanged.
                    if (clickedTab == tabActivity.secondTab) {
                        tabActivity.titleText.setText(tabActivity.getResources().getText(R.string.home_loans));
                    } else if (clickedTab == tabActivity.firstTab) {
                        tabActivity.titleText.setText(tabActivity.getResources().getText(R.string.personal_loans));
                    } else if (clickedTab == tabActivity.thirdTab) {
                        tabActivity.titleText.setText(tabActivity.getResources().getText(R.string.auto_loans));
                    }
                    clickedTab.setSelected(true);
                    if (bottomBarLayout.tabScaleEnabled) {
                        // Enlarge the new tab and shrink the previously selected one back.
                        View tabContainer = clickedTab.getTabContainer();
                        tabContainer.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                        // This is read before currentTabPosition changes, so it is the old tab:
                        // moving from tab 0 to tab 2 scales tab 2 up and returns tab 0 to 1.0.
                        View previousContainer = bottomBarLayout.tabs.get(bottomBarLayout.getCurrentTabPosition()).getTabContainer();
                        previousContainer.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                    }
                    ViewPager viewPager = bottomBarLayout.viewPager;
                    if (viewPager != null) {
                        // Without a pager only the page change is skipped; the selection still
                        // moves.
                        viewPager.setCurrentItem(tabPosition);
                    }
                    // This still uses the old position, so the update on the next line must come
                    // after it, or the new tab would be deselected instead.
                    bottomBarLayout.tabs.get(bottomBarLayout.getCurrentTabPosition()).setSelected(false);
                    bottomBarLayout.currentTabPosition = tabPosition;
                    return;
                }
                return;
        }
    }
}
