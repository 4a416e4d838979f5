/*
 * Helpers shared by the other tests: they launch the app the way the device launcher does and turn
 * its screen into lines of text, and the class's own test prints those lines. launch resolves the
 * launcher activity from the manifest, and page reads a fragment from the main pager's adapter.
 * screen combines the title, the bottom bar's texts and the current page's texts, all collected by
 * shownTexts.
 */
package com.daltato.home.loan.emi.calculator;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): starts the manifest's launcher activity under Robolectric, as the
 * launcher would, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts the launcher activity of the app's manifest with the launcher's intent. */
    public static Activity launch() throws ClassNotFoundException {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The intent is limited to this package, so only the app's own launcher entry can resolve.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        // The resolved class name is loaded by reflection, so a change of launcher activity in the
        // manifest changes what every test starts. setup then drives it to a resumed, visible
        // state.
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** The texts a user sees in view, in screen order: each shown text, or an empty field's hint. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not shown contributes nothing, and neither do its children.
        if (!view.isShown()) {
            return texts;
        }
        // An empty field gives its hint in brackets, as in [Loan Amount]. A field with text falls
        // to the TextView branch, which comes second because EditText extends TextView. An empty
        // plain label adds nothing.
        if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
            texts.add("[" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order after the view itself, giving a depth-first,
        // top-down reading order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The pager's page at index, as the app joined it. */
    public static Fragment page(Activity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.main_view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The title, the tab titles and the texts of the page the pager shows. */
    public static List<String> screen(Activity activity) {
        List<String> screen = new ArrayList<>();
        screen.add("Title: " + ((TextView) activity.findViewById(R.id.app_title)).getText());
        screen.add("Tabs: " + String.join(" | ", shownTexts(activity.findViewById(R.id.bottom_bar))));
        ViewPager pager = activity.findViewById(R.id.main_view_pager);
        // requireView throws if the page fragment has no view yet.
        View page = page(activity, pager.getCurrentItem()).requireView();
        // The line is prefixed with the pager's current index, as in Page 1 for the EMI page.
        screen.add("Page " + pager.getCurrentItem() + ": " + String.join(" | ", shownTexts(page)));
        return screen;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println(activity.getClass().getSimpleName() + " shows:");
        for (String line : screen(activity)) {
            System.out.println("  " + line);
        }
    }
}
