/*
 * Provides a composition local for a NavigationDispatcher and a lookup that prefers the provided
 * value. When nothing is provided, the lookup walks up from the current view and returns the first
 * dispatcher stored under the navigation tag, or null. Both branches open and close a group with
 * distinct keys, so the composer's groups stay balanced whichever path runs.
 */
package app.compose

import android.view.View

import com.galtator.www.R

import navigation.NavigationDispatcher

import platform.ContextKeys

import runtime.Composer
import runtime.ExportApi

import views.ViewHelpers

/**
 * Object holder for the local navigation dispatcher owner
 */
object NavigationDispatcherLocal {
    @JvmField
    val LocalNavigationDispatcherOwner: ExportApi = ExportApi(DefaultValueSupplier(4))

    /**
     * Returns the provided owner, or else the first one tagged on the current view or its parents.
     */
    @JvmStatic
    fun rememberNavigationDispatcher(composer: Composer): NavigationDispatcher? {
        val owner = composer.consume(LocalNavigationDispatcherOwner) as NavigationDispatcher?
        return if (owner == null) {
            composer.startGroup(950836184)
            var view: View? = composer.consume(ContextKeys.localView) as View
            var dispatcher: NavigationDispatcher? = null
            while (view != null) {
                dispatcher = (view.getTag(R.id.view_tree_navigation_event_dispatcher_owner) as? NavigationDispatcher)
                if (dispatcher != null) break
                // The walk ends once the parent found is not a View.
                view = ViewHelpers.findDisjointParent(view) as? View
            }
            composer.endGroup(false)
            dispatcher
        } else {
            composer.startGroup(950834231)
            composer.endGroup(false)
            owner
        }
    }
}
