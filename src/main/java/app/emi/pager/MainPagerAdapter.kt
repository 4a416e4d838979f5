/*
 * Serves pages straight from the given list, so position n is fragments[n] and a position outside
 * the list throws; only the current page is resumed.
 */
package app.emi.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The main pager's pages, in the order of the bottom bar's tabs.
 */
class MainPagerAdapter(val fragments: List<Fragment>, manager: FragmentManager) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
