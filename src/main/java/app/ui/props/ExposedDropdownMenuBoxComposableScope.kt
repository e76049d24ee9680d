/*
 * Holds an ExposedDropdownMenuBoxScope as a ComposeViewHolder, with data-class equality over it.
 */
package app.ui.props

import app.compose.ComposeViewHolder
import app.providers.ExposedDropdownMenuBoxScope

data class ExposedDropdownMenuBoxComposableScope(
    val exposedDropdownMenuBoxScope: ExposedDropdownMenuBoxScope,
) : ComposeViewHolder
