package app.ui.props

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import views.ComposableScope

/**
 * Layout scopes and nested scroll connection handed to a composable child.
 */
data class UIComposableScope(
    val rowScope: RowScope? = null,
    val columnScope: ColumnScope? = null,
    val boxScope: BoxScope? = null,
    val nestedScrollConnection: NestedScrollConnection? = null,
) : ComposableScope
