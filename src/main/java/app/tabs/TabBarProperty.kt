/*
 * Property delegate that reacts to changes of one tab bar item value, with kind choosing the
 * reaction: a selection change can schedule an update of the tab view, icon ids are resolved into
 * drawables, and the rest go to TabBarItem.onValueChanged.
 */
package app.tabs

import android.graphics.drawable.Drawable
import appearance.Selection
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import screens.util.ScreenHelpers
import tabhost.TabView
import tabhost.TabViewRunnable

/** Observable tab bar item property; [kind] selects how a change is applied to [owner]. */
class TabBarProperty(
    @JvmField val owner: TabBarItem,
    @JvmField val kind: Int,
) : ObservableProperty<Any?>(null) {

    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        when (kind) {
            1 -> {
                val newV = newValue as Selection?
                if (oldValue as Selection? == newV) return
                // Nothing happens unless the tab view is still referenced, attached and showing
                // this item as selected; the update is then flagged and posted to run later on the
                // view's queue.
                val holder = owner.tabView.get() ?: return
                val tabLayout = holder as TabView
                if (!tabLayout.isAttachedToWindow) return
                if (tabLayout.selectedTab.item !== owner) return
                tabLayout.tabBarState.pendingUpdate = true
                tabLayout.post(TabViewRunnable(tabLayout, 0))
            }
            5 -> {
                // Kinds 5 and 6 resolve a drawable only when the id changed; a null id is still
                // passed to resolveDrawable.
                val id = newValue as String?
                if (id != oldValue as String?)
                    owner.setIcon(ScreenHelpers.resolveDrawable(owner.reactContext, id))
            }
            6 -> {
                val id = newValue as String?
                if (id != oldValue as String?)
                    owner.setSelectedIcon(ScreenHelpers.resolveDrawable(owner.reactContext, id))
            }
            // Kinds 0, 2, 3 and 4 cast values to String and the rest to Drawable, so a value of
            // another type throws ClassCastException.
            0 -> TabBarItem.onValueChanged(owner, oldValue as String?, newValue as String?)
            2 -> TabBarItem.onValueChanged(owner, oldValue as String?, newValue as String?)
            3 -> TabBarItem.onValueChanged(owner, oldValue as String?, newValue as String?)
            4 -> TabBarItem.onValueChanged(owner, oldValue as String?, newValue as String?)
            7 -> TabBarItem.onValueChanged(owner, oldValue as Drawable?, newValue as Drawable?)
            else -> TabBarItem.onValueChanged(owner, oldValue as Drawable?, newValue as Drawable?)
        }
    }
}
