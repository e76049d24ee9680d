/*
 * Dispatches one Function4 on kind to render different item content: 0 is a poster chart cell, 1
 * an archive row card, 2 and 3 forwarded lazy list and lazy grid content, and any other kind a
 * relationship record card. payload carries the per-kind data and is cast to the type that branch
 * needs, so a mismatched kind and payload throws ClassCastException. Kind 1 and the default read a
 * Modifier and a click callback from a and b, and skip recomposition when neither changed.
 */
package app.archive

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.relationship.RelationshipRecordCard
import app.theme.ChartTypography
import com.galtator.www.archives.ArchiveRow
import com.galtator.www.relationship.RelationshipRecord

class ArchiveComposable(
    val payload: Any,
    val kind: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(a: Any?, b: Any?, c: Any?, d: Any?): Any? {
        when (kind) {
            0 -> {
                // Poster chart cell: label plus the translated shishen below it
                val item = b as PosterChartItem
                val composer = c as Composer
                val label = item.label
                ChartCellText(label, composer, 0)
                // A "*" label forces the shishen to "*" whatever the item holds; a blank shishen
                // shows only the label.
                val shishen = if (label == "*") "*" else item.shishen
                if (!shishen.isBlank()) {
                    // "*" is shown as it is; any other value is translated through copy.label
                    // under the shishen category.
                    val text = if (shishen != "*") (payload as ArchiveLuckCopy).label("shishen", shishen) else shishen
                    val style = ChartTypography.cell
                    Text(text, null, 0L, 0L, null, 0L, TextAlign.Center, 0L, 0, false, 0, 0, null, style, composer, 0, 12582912, 130046)
                }
            }
            1 -> {
                val modifier = a as Modifier
                val open = b as () -> Unit
                val composer = c as Composer
                val changed = (d as Number).toInt()
                // Unless the caller already filled these bits, records 4 or 2 under mask 6 for
                // whether the modifier changed, then 32 or 16 under mask 48 for whether the open
                // callback instance changed.
                var localChanged = if (changed and 6 == 0) {
                    (if (composer.changed(modifier)) 4 else 2) or changed
                } else {
                    changed
                }
                if (changed and 48 == 0) {
                    localChanged = localChanged or if (composer.changedInstance(open)) 32 else 16
                }
                // With both inputs known to be unchanged (masked flags equal 146) and the composer
                // skipping, the card is not recomposed.
                if (localChanged and 147 == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Shifting left by 3 moves the modifier and callback flags one parameter slot
                    // along, since the card takes the row first; 1008 keeps only those two slots.
                    ArchiveRowCard(payload as ArchiveRow, modifier, open, composer, localChanged shl 3 and 1008)
                }
            }
            2 -> {
                val scope = a as LazyItemScope
                val composer = c as Composer
                var changed = (d as Number).toInt()
                if (changed and 6 == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                // Only the scope is tracked here. The content runs unless shouldExecute declines,
                // and just the scope's bits, masked by 14, are passed on.
                if (composer.shouldExecute(changed and 131 != 130, changed and 1)) {
                    (payload as Function3<LazyItemScope, Composer, Int, Unit>).invoke(scope, composer, changed and 14)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val scope = a as LazyGridItemScope
                val composer = c as Composer
                var changed = (d as Number).toInt()
                if (changed and 6 == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute(changed and 131 != 130, changed and 1)) {
                    (payload as ComposableLambda).invoke(scope, composer, changed and 14)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Uses the same change tracking as kind 1, and applies to every kind outside 0 to
                // 3.
                val modifier = a as Modifier
                val open = b as () -> Unit
                val composer = c as Composer
                val changed = (d as Number).toInt()
                var localChanged = if (changed and 6 == 0) {
                    (if (composer.changed(modifier)) 4 else 2) or changed
                } else {
                    changed
                }
                if (changed and 48 == 0) {
                    localChanged = localChanged or if (composer.changedInstance(open)) 32 else 16
                }
                if (localChanged and 147 == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The card takes false as its third argument, so the callback's flags shift by
                    // 6 rather than 3 to step past that extra slot.
                    RelationshipRecordCard(
                        payload as RelationshipRecord, modifier, false, open, composer,
                        (localChanged shl 3 and 112) or (localChanged shl 6 and 7168), 4
                    )
                }
            }
        }
        return Unit
    }
}
