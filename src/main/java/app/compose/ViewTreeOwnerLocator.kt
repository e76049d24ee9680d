/*
 * Finds a view tree owner from inside a composition by trying three sources in order. First the
 * composition local, then a tag on the current view or one of its ancestors, and last the chain of
 * wrapped contexts.
 */
package app.compose

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import app.util.interop.DropdownRenderer
import owners.ViewTreeOwner

object ViewTreeOwnerLocator {
    /**
     * This defaults to null, so when no provider supplies a value the lookup falls through to the
     * view and context searches.
     */
    @JvmField
    val VIEW_TREE_OWNER_KEY: ProvidableCompositionLocal<ViewTreeOwner?> = compositionLocalOf { null }

    @Composable
    @JvmStatic
    fun findViewTreeOwner(): ViewTreeOwner? {
        var owner = VIEW_TREE_OWNER_KEY.current
        if (owner == null) {
            // Walk up the view hierarchy looking for an owner stored as a view tag.
            var view: View? = LocalView.current
            while (view != null) {
                owner = view.getTag(2131296881) as? ViewTreeOwner
                if (owner == null) {
                    // Ancestors come from DropdownRenderer.parentOf, and a parent that is not a
                    // View ends the walk with owner still null.
                    val parent = DropdownRenderer.parentOf(view)
                    view = parent as? View
                } else break
            }
        }
        if (owner == null) {
            var context: Context? = LocalContext.current
            var ctxOwner: ViewTreeOwner? = null
            // Unwraps ContextWrapper layers until one implements ViewTreeOwner. A context that is
            // not a wrapper ends the search and leaves the result null.
            while (context is ContextWrapper) {
                if (context is ViewTreeOwner) {
                    ctxOwner = context
                    break
                }
                context = context.getBaseContext()
            }
            owner = ctxOwner
        }
        return owner
    }
}
