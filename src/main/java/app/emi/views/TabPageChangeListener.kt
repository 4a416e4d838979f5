/*
 * Records the pager's last two scroll states so that, when a page is selected, it can tell whether
 * the bar already moved and follows the pager only otherwise.
 */
package app.emi.views

import androidx.viewpager.widget.ViewPager
import com.daltato.home.loan.emi.calculator.others.BottomBarLayout

/**
 * Moves the bottom bar to the page the user swiped to.
 */
class TabPageChangeListener(val layout: BottomBarLayout) : ViewPager.OnPageChangeListener {
    var scrollState = 0
    var previousScrollState = 0

    override fun onPageScrollStateChanged(state: Int) {
        previousScrollState = scrollState
        scrollState = state
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // A tab click moves the pager itself, settling from idle, and TabClickListener updates the
        // bar; a swipe (or a jump without scrolling) moves the bar here.
        val movedByTab = scrollState == ViewPager.SCROLL_STATE_SETTLING &&
            previousScrollState == ViewPager.SCROLL_STATE_IDLE
        // A swipe passes idle, dragging, settling, leaving previousScrollState at dragging, so it
        // never counts as a tab move; both fields start at 0, the idle state.
        if (!movedByTab) {
            layout.setCurrentTab(position)
        }
    }
}
