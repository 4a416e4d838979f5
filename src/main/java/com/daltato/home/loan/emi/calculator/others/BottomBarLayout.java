/*
 * Lays tabs out in a horizontal row: addItem gives each TabItem its index, equal width and a click
 * listener, and setCurrentTab moves the selected state to the requested tab. currentTabPosition is
 * the only record of the selection, so selecting through setCurrentTab keeps it and the tabs'
 * flags in step.
 */
package com.daltato.home.loan.emi.calculator.others;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.emi.ui.TabClickListener;
import app.emi.views.TabItem;
import app.emi.views.TabPageChangeListener;
import navigation.AdConfig;

/**
 * The bottom bar of tabs. A tab click goes through TabClickListener, which moves the pager and
 * sets the title; the pager's TabPageChangeListener moves the bar back when the user swipes.
 */
public class BottomBarLayout extends LinearLayout {
    public final ArrayList<TabItem> tabs = new ArrayList<>();
    public int currentTabPosition = 0;
    public boolean tabScaleEnabled = true;
    public AdConfig tabSelectedListener;
    public ViewPager viewPager;
    public ViewPager viewPagerHolder;
    public TabPageChangeListener pageChangeListener;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(TabItem tab) {
        // Taken before the add, so tabs get 0, 1, 2 in order, matching their list index and the
        // page positions onPageSelected passes in.
        tab.setTabPosition(tabs.size());
        tabs.add(tab);
        // Zero width with weight 1 splits the bar's width equally among the tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tab.setOnClickListener(new TabClickListener(this, tab, 1));
    }

    public int getCurrentTabPosition() {
        return currentTabPosition;
    }

    /**
     * Selects the tab at index without touching the pager; an index outside the tabs is ignored.
     */
    public void setCurrentTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        // Deselecting first means reselecting the current index leaves it selected; with tab 0
        // current, setCurrentTab(2) leaves only tab 2 selected and currentTabPosition at 2.
        tabs.get(currentTabPosition).setSelected(false);
        tabs.get(index).setSelected(true);
        currentTabPosition = index;
    }
}
