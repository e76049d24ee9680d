/*
 * A single composable lambda class with two modes, fixed by which constructor is used: mode 0
 * draws a table header and mode 1 draws one luck column's hidden stems. The generic data and
 * content fields hold each mode's own values: a header and a content composable, or a
 * BaziTextResolver and a click handler. invoke casts them back according to mode.
 */
package com.galtator.www.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.archive.BaziTextResolver
import app.archive.LuckColumn
import app.archive.ShishenLabelSlot
import theme.displayStyle16

/** Renders sticky table headers and the hidden stems of one luck table column. */
class TableCellRenderer private constructor(
    val mode: Int,
    val selected: Boolean,
    val color: Color,
    val data: Any,
    val content: Function<*>,
) : @Composable (Any?, Any?) -> Unit {
    // Header mode: builds a sticky header cell.
    constructor(
        selected: Boolean,
        color: Color,
        header: @Composable () -> Unit,
        content: @Composable () -> Unit,
    ) : this(0, selected, color, header, content)

    // Hidden-stem mode: renders the stems of one pillar column.
    constructor(
        selected: Boolean,
        bazi: BaziTextResolver,
        onClick: (ShishenLabelSlot) -> Unit,
        color: Color,
    ) : this(1, selected, color, bazi, onClick)

    @Composable
    override fun invoke(p1: Any?, p2: Any?) {
        // The primary constructor is private, so mode 0 always comes with composable lambdas in
        // data and content, and mode 1 with a resolver and a click handler.
        if (mode == 0) {
            val header = data as @Composable () -> Unit
            // When selected, the header and content share a StickyHeaderContainer in the given
            // color. Otherwise only the header is drawn, in a full-width box with that background.
            if (selected) {
                StickyHeaderContainer(color) {
                    header()
                    (content as @Composable () -> Unit)()
                }
            } else {
                Box(modifier = Modifier.fillMaxWidth().background(color), contentAlignment = Alignment.TopCenter) {
                    header()
                }
            }
        } else {
            // The column comes from the second argument; a value of any other type throws
            // ClassCastException.
            val col = p2 as LuckColumn
            // An unknown column shows a single asterisk instead of any stems.
            if (col.unknown) {
                Text(
                    "*",
                    style = displayStyle16,
                )
            } else {
                val pillar = col.pillar
                val bz = data as BaziTextResolver

                val onClick = content as (ShishenLabelSlot) -> Unit
                // A null pillar gives an empty list, so no slots are drawn.
                val hidden = pillar?.hidden ?: emptyList()
                // Each stem is paired with the hidden-god label at the same index. If hiddenGods
                // is null or shorter, the label falls back to empty; for example, three stems with
                // two gods leave the third label empty.
                hidden.forEachIndexed { idx, stem ->
                    val slot = ShishenLabelSlot(stem, bz, onClick, pillar?.hiddenGods?.getOrNull(idx) ?: "", col, color)
                    // Selected columns place each slot's content in a row and others in a column,
                    // both with 4.dp spacing.
                    if (selected) {
                        Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) { slot.Render() }
                    } else {
                        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.CenterHorizontally) { slot.Render() }
                    }
                }
            }
        }
    }
}
