/*
 * Sizes shared by the archive picker's rows and pill buttons.
 */
package com.galtator.www.account

import androidx.compose.ui.unit.dp

internal object ArchiveDimens {
    /** Minimum height of a touch target. */
    val TouchHeight = 44.dp

    /** Gap between rows' parts, between the two pills and above and below them. */
    val VerticalSpacing = 12.dp

    /** Side padding of the rows and of the button area. */
    val HorizontalPadding = 16.dp
}
