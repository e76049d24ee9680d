/*
 * Finds an f0_2 owner for a composition by trying three sources in turn: a value provided under
 * defaultDispatcherKey, a tag on the current view or its ancestors, and then the Context chain.
 * The first non-null hit wins, and null means that none was found.
 */
package app.backpress

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import app.chatui.DefaultValueFactory
import app.window.f0_2
import com.galtator.www.R
import d1.d0_2
import d1.t_2
import r2.r0_2

object BackPressedOwnerFinder {
    @JvmField
    val defaultDispatcherKey: d0_2 = d0_2(DefaultValueFactory(7))

    /**
     * Looks up the owner in the composition, then in the view tree tags, then in the
     * context chain.
     */
    @JvmStatic
    fun findOnBackPressedDispatcherOwner(composer: t_2): f0_2? {
        var owner = composer.k(defaultDispatcherKey) as f0_2?
        if (owner == null) {
            composer.f0(1208426157)
            var current = composer.k(r0_2.f) as View?
            while (current != null) {
                // Stops at the first view whose tag under this id is an f0_2; s7.a_2.N gives the
                // next view to try.
                owner = current.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? f0_2
                if (owner != null) break
                current = s7.a_2.N(current) as? View
            }
            composer.r(false)
        } else {
            composer.f0(1208423708)
            composer.r(false)
        }

        if (owner == null) {
            composer.f0(1208428160)
            var found: Context? = null
            var ctx = composer.k(r0_2.b) as Context?
            while (ctx is ContextWrapper) {
                if (ctx is f0_2) {
                    found = ctx
                    break
                }
                ctx = ctx.baseContext
            }
            val contextOwner = found as f0_2?
            composer.r(false)
            return contextOwner
        }
        composer.f0(1208423789)
        composer.r(false)
        return owner
    }
}
