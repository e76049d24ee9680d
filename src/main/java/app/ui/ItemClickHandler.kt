/*
 * Routes a clicked recommendation. When onItem is given it takes every click; otherwise the item's
 * route picks a Screen for onNavigate. The helper both merges two callbacks into one that calls
 * them in order with the same value.
 */
package app.ui

import app.image.ChatRoute
import app.image.DefaultRoute
import app.image.ProfileWrapper
import app.image.ProfilesRoute
import app.image.Recommendation
import app.image.RelationshipRoute

class ItemClickHandler(
    private val onItem: ((Recommendation) -> Unit)?,
    private val onNavigate: (Screen) -> Unit,
) : (Recommendation) -> Unit {
    override operator fun invoke(item: Recommendation) {
        // A non-null onItem overrides all route mapping, even for routes that would navigate.
        if (onItem != null) onItem.invoke(item)
        else when (item.route) {
            DefaultRoute -> onNavigate(Screen.Chart)
            is ProfileWrapper -> onNavigate(Screen.ChartDetails)
            ProfilesRoute -> onNavigate(Screen.ManageProfiles)
            is ChatRoute -> onNavigate(Screen.Liuyao)
            // With no onItem, a RelationshipRoute click does nothing.
            RelationshipRoute -> {}
        }
    }
}

/** 依次调用两个回调。 */
internal fun <T> both(first: (T) -> Unit, second: (T) -> Unit): (T) -> Unit = { value ->
    first(value)
    second(value)
}
