/*
 * Lays out a horizontally scrolling luck table inside a BoxWithConstraints. It first sizes equal
 * columns from the available width. It then emits an outer column holding a rounded header block,
 * optional top rows, two fixed rows, a box that overlays the luck row with the extra toggle,
 * optional bottom and extra rows, and a closing divider. Every row goes through LuckTableRow with
 * the same values, spacing and column width, so all cells line up. A remembered
 * ArchiveLuckLayoutHandler, keyed on scroll state, selection and top-row pixel width, is launched
 * as an effect. Each layout node opened here must be closed by endNode in nested order.
 */
package app.archive

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.common.ExtraRowLabel
import com.galtator.www.R
import com.galtator.www.account.LuckHintCells
import kotlinx.coroutines.CoroutineScope

/**
 * Holds every input the table needs and is invoked as the content lambda of a BoxWithConstraints;
 * labels, copy, onOpen and the colours are handed on to the cell lambdas rather than read
 * directly.
 */
class ArchiveLuckLayout(
    val maxItemWidth: Float,
    val itemSpacing: Float,
    val values: List<String>,
    val density: Density,
    val selected: Boolean,
    val scrollState: ScrollState,
    val columnCount: Int,
    val topRows: List<*>,
    val copy: ArchiveLuckCopy,
    val textColor: Long,
    val bottomRows: List<*>,
    val hasExtra: Boolean,
    val labels: Map<*, *>,
    val readingColor: Long,
    val onOpen: (Any?) -> Unit,
    val luckColor: Long,
    val onExtraClick: () -> Unit,
    val showHint: Boolean
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(p1: BoxWithConstraintsScope, p2: Composer, p3: Int) {
        val resolvedComposer = p2
        // When the caller has not already filled the bits masked by 6, records 4 if the
        // constraints scope changed since the last composition and 2 if it did not.
        val handledFlags = if (p3 and 6 == 0) {
            p3 or if (resolvedComposer.changed(p1)) 4 else 2
        } else {
            p3
        }
        // Runs the body unless the flags masked with 19 equal 18 while the composer is skipping;
        // in that case the else branch keeps the previous output.
        if (handledFlags and 19 != 18 || !resolvedComposer.skipping) {
            // Example: maxWidth 360, itemSpacing 60, six values and maxItemWidth 40 give
            // remainingWidth 300, fairWidth 50, columnWidth 50 and a strip 360 wide that just
            // fills the space; with ten values fairWidth is 30, the 40 floor wins, and the strip
            // is 460 wide, so it scrolls.
            val maxWidth = p1.maxWidth.value
            val remainingWidth = maxWidth - itemSpacing
            val fairWidth = remainingWidth / values.size
            // maxItemWidth works as a lower bound here: a column is never narrower than it, but it
            // widens to share out any leftover width.
            val columnWidth = maxOf(Dp(maxItemWidth), Dp(fairWidth)).value
            val stripContentWidth = values.size * columnWidth + itemSpacing
            // Covers only the first columnCount columns plus spacing, rounded to whole pixels so
            // it can serve as a stable remember and effect key.
            val topRowContentWidth = columnCount * columnWidth + itemSpacing
            val topRowContentWidthPx = with(density) { Dp(topRowContentWidth).roundToPx() }
            val expandedSelected = selected
            resolvedComposer.startReplaceGroup(-1746271574)
            // The handler is rebuilt only when one of these three inputs differs, or on first
            // composition while the slot still holds Empty.
            val changedState = resolvedComposer.changed(scrollState) or resolvedComposer.changed(expandedSelected) or resolvedComposer.changed(topRowContentWidthPx)
            var rememberedValue = resolvedComposer.rememberedValue()
            if (changedState || rememberedValue === Composer.Empty) {
                rememberedValue = ArchiveLuckLayoutHandler(scrollState, expandedSelected, topRowContentWidthPx, null, 0)
                resolvedComposer.updateRememberedValue(rememberedValue)
            }
            resolvedComposer.endReplaceGroup()
            // The effect restarts only when selection or the pixel width changes; a new
            // scrollState replaces the remembered handler but does not relaunch a running effect.
            @Suppress("UNCHECKED_CAST")
            LaunchedEffect(expandedSelected, topRowContentWidthPx, rememberedValue as suspend CoroutineScope.() -> Unit, resolvedComposer)

            // Outer column: the whole strip, scrolled horizontally
            val stripModifier = Modifier.horizontalScroll(scrollState).width(Dp(stripContentWidth))
            // Outer column node. On first insertion a node is created, and on recomposition the
            // existing one is reused. Measure policy, composition locals, key hash and modifier
            // are all set before any child is emitted.
            val stripPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, resolvedComposer, 0)
            val stripHash = resolvedComposer.currentCompositeKeyHashCode.hashCode()
            val stripLocals = resolvedComposer.currentCompositionLocalMap
            val stripMaterialized = resolvedComposer.materializeModifier(stripModifier)
            resolvedComposer.startReusableNode()
            if (resolvedComposer.inserting) {
                resolvedComposer.createNode(ComposeUiNode.Constructor)
            } else {
                resolvedComposer.useNode()
            }
            Updater<ComposeUiNode>(resolvedComposer).set(stripPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(resolvedComposer).set(stripLocals, ComposeUiNode.SetResolvedCompositionLocals)
            // The key hash is reapplied only when inserting or when it differs from the value
            // remembered last time, so an unchanged node gets no extra update.
            if (resolvedComposer.inserting || resolvedComposer.rememberedValue() != stripHash) {
                resolvedComposer.updateRememberedValue(stripHash)
                resolvedComposer.apply(stripHash, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(resolvedComposer).set(stripMaterialized, ComposeUiNode.SetModifier)

            // Header column with rounded top corners
            val headerModifier = Modifier.fillMaxWidth(1.0f).clip(RoundedCornerShape(16.dp, 16.dp))
            // This header node stays open until the endNode after the two header rows, so both
            // rows are its children and share the clipped rounded corners.
            val headerPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, resolvedComposer, 0)
            val headerHash = resolvedComposer.currentCompositeKeyHashCode.hashCode()
            val headerLocals = resolvedComposer.currentCompositionLocalMap
            val headerMaterialized = resolvedComposer.materializeModifier(headerModifier)
            resolvedComposer.startReusableNode()
            if (resolvedComposer.inserting) {
                resolvedComposer.createNode(ComposeUiNode.Constructor)
            } else {
                resolvedComposer.useNode()
            }
            Updater<ComposeUiNode>(resolvedComposer).set(headerPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(resolvedComposer).set(headerLocals, ComposeUiNode.SetResolvedCompositionLocals)
            if (resolvedComposer.inserting || resolvedComposer.rememberedValue() != headerHash) {
                resolvedComposer.updateRememberedValue(headerHash)
                resolvedComposer.apply(headerHash, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(resolvedComposer).set(headerMaterialized, ComposeUiNode.SetModifier)
            // Only the first header row gets this fill; the second header row passes 0L in the
            // same position.
            val subtleFill = colorResource(R.color.subtle_fill, resolvedComposer)
            val headerLabel = ArchiveLuckLabels.headerRow
            // These header cells read labels, copy and readingColor, while the second row's cells
            // take copy, onOpen and luckColor through the other LuckHeaderCells constructor.
            val headerCells = rememberComposableLambda(-199132318, true, LuckHeaderCells(labels, copy, readingColor), resolvedComposer)
            LuckTableRow(values, itemSpacing, columnWidth, subtleFill, null, headerLabel, headerCells, resolvedComposer, 1769472, 16)
            LuckTableRow(
                values, itemSpacing, columnWidth, 0L, null, ArchiveLuckLabels.secondRow,
                rememberComposableLambda(213552217, true, LuckHeaderCells(copy, onOpen, luckColor), resolvedComposer),
                resolvedComposer, 1769472, 24
            )
            // Closes the header node; every row from here on is a direct child of the outer strip
            // column.
            resolvedComposer.endNode()

            // The replace group keeps the slot table aligned whether or not the top rows are
            // emitted; an empty list emits nothing. The true flag marks these as the top rows, and
            // the bottom call passes false.
            resolvedComposer.startReplaceGroup(-746765450)
            if (!topRows.isEmpty()) {
                ArchiveLuckRows(topRows, itemSpacing, columnWidth, true, copy, textColor, resolvedComposer, 3072)
            }
            resolvedComposer.endReplaceGroup()
            // Two fixed rows follow. The trailing integer given to LuckRowLabel and LuckRowCells
            // tells the rows apart: 0 here, 1 next and 2 in the box below.
            LuckTableRow(
                values, itemSpacing, columnWidth, 0L, null,
                rememberComposableLambda(-1055389038, true, LuckRowLabel(copy, onOpen, 0), resolvedComposer),
                rememberComposableLambda(1809538156, true, LuckRowCells(copy, onOpen, 0), resolvedComposer),
                resolvedComposer, 1769472, 24
            )
            LuckTableRow(
                values, itemSpacing, columnWidth, 0L, null,
                rememberComposableLambda(-1342134391, true, LuckRowLabel(copy, onOpen, 1), resolvedComposer),
                rememberComposableLambda(-1221137693, true, LuckRowCells(copy, onOpen, 1), resolvedComposer),
                resolvedComposer, 1769472, 24
            )
            resolvedComposer.startReplaceGroup(-746722437)
            if (!bottomRows.isEmpty()) {
                ArchiveLuckRows(bottomRows, itemSpacing, columnWidth, false, copy, textColor, resolvedComposer, 3072)
            }
            resolvedComposer.endReplaceGroup()

            // Box holding the luck row and the extra toggle
            val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            // Box node with TopStart alignment and a plain Modifier, so the toggle can be layered
            // over the luck row instead of stacking beneath it.
            val boxHash = resolvedComposer.currentCompositeKeyHashCode.hashCode()
            val boxLocals = resolvedComposer.currentCompositionLocalMap
            val boxMaterialized = resolvedComposer.materializeModifier(Modifier)
            resolvedComposer.startReusableNode()
            if (resolvedComposer.inserting) {
                resolvedComposer.createNode(ComposeUiNode.Constructor)
            } else {
                resolvedComposer.useNode()
            }
            Updater<ComposeUiNode>(resolvedComposer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(resolvedComposer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
            if (resolvedComposer.inserting || resolvedComposer.rememberedValue() != boxHash) {
                resolvedComposer.updateRememberedValue(boxHash)
                resolvedComposer.apply(boxHash, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(resolvedComposer).set(boxMaterialized, ComposeUiNode.SetModifier)
            val stripeColor = colorResource(R.color.archive_luck_stripe, resolvedComposer)
            val luckLabel = rememberComposableLambda(597055832, true, LuckRowLabel(copy, onOpen, 2), resolvedComposer)
            val luckCells = rememberComposableLambda(557350322, true, LuckHintCells(showHint, copy, onOpen, luckColor), resolvedComposer)
            // The luck row aligns its cells to the top, while the toggle below is pinned to
            // BottomStart of the same box.
            LuckTableRow(values, itemSpacing, columnWidth, stripeColor, Alignment.Top, luckLabel, luckCells, resolvedComposer, 1794048, 0)
            // align exists only in a BoxScope, so BoxScopeInstance supplies one for this child.
            val toggleModifier = with(BoxScopeInstance) { Modifier.align(Alignment.BottomStart) }
            // The toggle receives hasExtra and onExtraClick; the same hasExtra flag decides below
            // whether the extra rows are emitted.
            ArchiveLuckExtraToggle(hasExtra, itemSpacing, "archiveLuck.extra", onExtraClick, toggleModifier, resolvedComposer, 384)
            resolvedComposer.endNode()

            resolvedComposer.startReplaceGroup(-746659832)
            // Extra rows are emitted only when hasExtra is true, inside their own column carrying
            // a test tag.
            if (hasExtra) {
                val extraModifier = Modifier.testTag("archiveLuck.extraRows")
                val extraPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, resolvedComposer, 0)
                val extraHash = resolvedComposer.currentCompositeKeyHashCode.hashCode()
                val extraLocals = resolvedComposer.currentCompositionLocalMap
                val extraMaterialized = resolvedComposer.materializeModifier(extraModifier)
                resolvedComposer.startReusableNode()
                if (resolvedComposer.inserting) {
                    resolvedComposer.createNode(ComposeUiNode.Constructor)
                } else {
                    resolvedComposer.useNode()
                }
                Updater<ComposeUiNode>(resolvedComposer).set(extraPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(resolvedComposer).set(extraLocals, ComposeUiNode.SetResolvedCompositionLocals)
                if (resolvedComposer.inserting || resolvedComposer.rememberedValue() != extraHash) {
                    resolvedComposer.updateRememberedValue(extraHash)
                    resolvedComposer.apply(extraHash, ComposeUiNode.SetCompositeKeyHash)
                }
                Updater<ComposeUiNode>(resolvedComposer).set(extraMaterialized, ComposeUiNode.SetModifier)
                val readingRowColor = colorResource(R.color.archive_luck_reading, resolvedComposer)
                resolvedComposer.startReplaceGroup(1091845632)
                // Emits one row per key in luckExtraRowKeys, all on the reading colour. The
                // shensha row aligns to the top and all others centre vertically, and index hands
                // each row's position to ExtraRowCells.
                luckExtraRowKeys.forEachIndexed { index, key ->
                    LuckTableRow(
                        values, itemSpacing, columnWidth, readingRowColor,
                        if (key == "shensha") Alignment.Top else Alignment.CenterVertically,
                        rememberComposableLambda(-563450559, true, ExtraRowLabel(copy, key, onOpen), resolvedComposer),
                        rememberComposableLambda(-1150350693, true, ExtraRowCells(index, copy, key, onOpen), resolvedComposer),
                        resolvedComposer, 1769472, 0
                    )
                }
                resolvedComposer.endReplaceGroup()
                // Closes the extra column before its replace group ends, keeping node and group
                // nesting matched.
                resolvedComposer.endNode()
            }
            resolvedComposer.endReplaceGroup()
            // A 1dp divider in the list divider colour ends the strip; the endNode after it closes
            // the outer column opened first.
            HorizontalDivider(null, 1.dp, colorResource(R.color.list_divider, resolvedComposer), resolvedComposer, 48, 1)
            resolvedComposer.endNode()
        } else {
            // Nothing relevant changed and the composer can skip, so the existing output is reused
            // and the function returns.
            resolvedComposer.skipToGroupEnd()
            return
        }
    }
}
