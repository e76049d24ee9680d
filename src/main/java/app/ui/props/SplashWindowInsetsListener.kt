/*
 * Reacts to child changes in a view group in one of two ways, chosen by mode. Mode 0 writes the
 * ComposeScope view's current child count into the target state through h on every addition and
 * removal. Any other mode waits for a SplashScreenView child and records in the target's g whether
 * its root view computes system window insets. It then unregisters itself from the activity's
 * decor view.
 */
package app.ui.props

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.window.SplashScreenView
import com.galtator.www.MainActivity
import views.ComposeScope

class SplashWindowInsetsListener(
    val mode: Int,
    val target: Any?,
    val host: Any?,
) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View?, child: View?) {
        when (this.mode) {
            0 -> {
                val state = this.target as r0.h0_2
                val childCount = (this.host as ComposeScope).view.getChildCount()
                (state as r0.p0_2).h(childCount)
                return
            }
            else -> {
                // Other children are ignored, and the listener stays attached until a
                // SplashScreenView arrives.
                if (child !is SplashScreenView) {
                    return
                }
                // Checks whether the splash view's root consumes system window insets,
                // then stops listening for further children.
                val insets = androidx.core.view.g0_2.h().build()
                // The frame starts non-empty, since left is below right. It therefore counts
                // toward true unless computeSystemWindowInsets overwrites it with an empty rect.
                val frame = Rect(
                    Int.MIN_VALUE,
                    Int.MIN_VALUE,
                    Int.MAX_VALUE,
                    Int.MAX_VALUE,
                )
                (this.target as f2.e_2).g = insets !== child.rootView.computeSystemWindowInsets(insets, frame) || !frame.isEmpty()
                ((this.host as MainActivity).window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
                return
            }
        }
    }

    /**
     * Removals matter only in mode 0; all other modes ignore them.
     */
    override fun onChildViewRemoved(parent: View?, child: View?) {
        when (this.mode) {
            0 -> {
                val state = this.target as r0.h0_2
                val childCount = (this.host as ComposeScope).view.getChildCount()
                (state as r0.p0_2).h(childCount)
                return
            }
            else -> return
        }
    }

    private fun ignoreChildChange(parent: View?, child: View?) {
    }
}
