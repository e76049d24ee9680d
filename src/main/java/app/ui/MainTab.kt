/* The home screen's bottom tabs, in the order the navigation bar shows them. */
package app.ui

import com.galtator.www.R

enum class MainTab(val testTag: String, val labelRes: Int, val iconRes: Int) {
    Today("tab.today", R.string.tab_today, R.drawable.tab_today),
    Discover("tab.discover", R.string.tab_discover, R.drawable.tab_discover),
    Archives("tab.archives", R.string.tab_archives, R.drawable.tab_archives),
}
