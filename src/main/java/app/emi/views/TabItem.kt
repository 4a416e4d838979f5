/*
 * Builds a vertical tab of an icon over a title and colours only the title; every change to either
 * colour or to the selection goes through showState, so the title shows the right colour whatever
 * order those calls arrive in.
 */
package app.emi.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One tab of the bottom bar: an icon over a title, whose colour shows whether it is selected.
 */
class TabItem(context: Context) : LinearLayout(context) {
    /**
     * Set by BottomBarLayout.addItem to the tab's index in the bar.
     */
    var tabPosition = 0
    val tabContainer: View
        get() = this
    val iconView = ImageView(context)
    val titleView = TextView(context)
    private var selectedColor = 0
    private var unselectedColor = 0

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // 24 dp in pixels: at a density of 2.0 the icon is 48 by 48.
        val iconSize = (24 * resources.displayMetrics.density).toInt()
        addView(iconView, LayoutParams(iconSize, iconSize))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setSelectedColor(color: Int) {
        selectedColor = color
        showState()
    }

    fun setUnselectedColor(color: Int) {
        unselectedColor = color
        showState()
    }

    fun setTabIcon(resId: Int) = iconView.setImageResource(resId)

    fun setTabTitle(title: String) {
        titleView.text = title
    }

    override fun setSelected(selected: Boolean) {
        // The superclass runs first so isSelected already holds the new state when showState reads
        // it.
        super.setSelected(selected)
        showState()
    }

    private fun showState() {
        titleView.setTextColor(if (isSelected) selectedColor else unselectedColor)
    }
}
