/*
 * Acts as a one-argument function whose behavior kind selects. Kinds 0 and 1 pass target and a
 * Drawable to view-manager helpers; any other kind tests identity against target.
 */
package app.tabs

import android.graphics.drawable.Drawable
import com.swmansion.rnscreens.gamma.tabs.screen.TabsScreenViewManager

class TabsPredicate(
    val target: TabBarItem,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? =
        when (kind) {
            0 -> TabsScreenViewManager.a(target, obj as Drawable)
            1 -> TabsScreenViewManager.b(target, obj as Drawable)
            2 -> (obj as TabBarEntry).barItem === target
            else -> (obj as TabBarItem) === target
        }
}
