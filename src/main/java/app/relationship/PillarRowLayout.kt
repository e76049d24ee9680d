/*
 * Lays out a relationship's participant cells in one of four forms chosen from the participant
 * count and scope.c(). One participant goes straight to ParticipantCards.singlePillarCell. Two
 * participants share a weighted row when scope.c() is at least 292 and stack in a column
 * otherwise. Any other count, including an empty list, goes into a horizontally scrolling row of
 * fixed-width cells. The three multi-cell branches build their container node the same way, and
 * each gives every cell a modifier clipped to shape and combined with backgroundColor and a
 * rectangle, along with onItemClick.
 */
package app.relationship

import androidx.compose.foundation.layout.LayoutWeightElement
import checks.Preconditions
import draw.ClipModifiers
import graphics.Shapes
import kotlinx.serialization.json.c_2
import layout.Arrangements
import layout.ColumnPolicies
import layout.IntrinsicSizing
import layout.RowPolicies
import listutils.ListExtensions
import nodesupport.NodeHelpers
import outlined.OutlinedCalls
import runtime.GroupComposer
import runtime.NodeUpdater
import shapes.CornerShape
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import uikit.UiKit
import uinode.UiNodeOps
import unit.DpValue
import java.util.ArrayList

class PillarRowLayout(
    private val participants: ArrayList<c_2>,
    private val onItemClick: (Any?) -> Unit,
    private val shape: CornerShape,
    private val backgroundColor: Long,
) : (androidx.compose.foundation.layout.c_2, GroupComposer, Int) -> Unit {
    override fun invoke(scope: androidx.compose.foundation.layout.c_2, composer: GroupComposer, changed: Int) {
        // This rectangle is passed with backgroundColor after the clip in every branch, while the
        // clip itself uses the shape supplied to the constructor.
        val backgroundShape = Shapes.rectangle
        // Fills in the scope bits when the caller did not: 4 if the scope changed, 2 if not. The
        // whole layout is skipped only when dirty and 0x13 is 18 and the composer is skipping.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val participants = this.participants
            // A single participant skips the container node and is drawn through singlePillarCell
            // with the list's first element.
            if (participants.size == 1) {
                composer.startReplaceGroup(-1757732247)
                ParticipantCards.singlePillarCell(ListExtensions.first(participants), onItemClick, composer, 0)
                composer.endGroup(false)
            } else {
                val size = participants.size
                val color = backgroundColor
                val base = EmptyModifier.instance
                val rowAlignment = Alignments.rowVertical
                val clipShape = shape
                // Width test example: scope.c() 300 gives the side-by-side row and 291 gives the
                // stacked column. Three or more participants never take either branch because both
                // require a size of exactly 2.
                if (size == 2 && scope.c().compareTo(292f) >= 0) {
                    // Two participants side by side when there is enough width.
                    composer.startReplaceGroup(1344991877)
                    val fullWidth = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                    val minSize = IntrinsicSizing.Min
                    val rowModifier = androidx.compose.foundation.layout.a_2.h(fullWidth)
                    // The cells are spaced 8 apart and aligned by Alignments.rowVertical.
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(8f), rowAlignment, composer, 6)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, rowModifier)
                    val factory = UiNodeOps.factory
                    // Node setup order is to start a reusable node, create it on first insertion
                    // or reuse the existing one, then apply the measure policy, local map, key
                    // hash and modifier. The setters come after createNode or useNode so they act
                    // on the node just started, and the other two branches repeat this sequence.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, rowPolicy, UiNodeOps.setMeasurePolicy)
                    NodeUpdater.set(composer, localMap, UiNodeOps.setLocalMap)
                    val setKeyHash = UiNodeOps.setKeyHash
                    // The key hash is written only on insertion or when the remembered value
                    // differs, which avoids an update on every pass.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, materialized, UiNodeOps.setModifier)
                    composer.startReplaceGroup(-1980152797)
                    val count = participants.size
                    var index = 0
                    // Each cell gets LayoutWeightElement with weight 1.0 and fill true, so the two
                    // cells split whatever row width is left after the 8 gap into equal shares.
                    while (index < count) {
                        val participant = participants[index]
                        index++
                        if (!(1.0f > 0.0)) {
                            Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                        }
                        ParticipantCards.pillarCell(
                            participant,
                            androidx.compose.foundation.a_2.b(
                                ClipModifiers.clip(
                                    androidx.compose.foundation.layout.d_2.c(LayoutWeightElement(1.0f, true), 1.0f),
                                    clipShape,
                                ),
                                color,
                                backgroundShape,
                            ),
                            onItemClick,
                            12,
                            composer,
                            3072,
                        )
                    }
                    // Closes this branch with the same OutlinedCalls.endGroups call as the other
                    // two container branches, pairing it with the replace group and node started
                    // above.
                    OutlinedCalls.endGroups(composer, false, true, false)
                } else if (participants.size == 2) {
                    // Two participants stacked when the row would be too narrow.
                    composer.startReplaceGroup(-1757709120)
                    // The column is spaced 8 apart and aligned by Alignments.columnHorizontal, and
                    // it uses base unchanged as its own modifier. Each stacked cell gets base
                    // passed through d_2.e with 1.0f before clipping, so both cells receive
                    // identical modifiers.
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(
                        Arrangements.spacedBy(8f),
                        Alignments.columnHorizontal,
                        composer,
                        6,
                    )
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, base)
                    val factory = UiNodeOps.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, columnPolicy, UiNodeOps.setMeasurePolicy)
                    NodeUpdater.set(composer, localMap, UiNodeOps.setLocalMap)
                    val setKeyHash = UiNodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, materialized, UiNodeOps.setModifier)
                    composer.startReplaceGroup(-740803862)
                    val count = participants.size
                    for (index in 0 until count) {
                        ParticipantCards.pillarCell(
                            participants[index],
                            androidx.compose.foundation.a_2.b(
                                ClipModifiers.clip(androidx.compose.foundation.layout.d_2.e(base, 1.0f), clipShape),
                                color,
                                backgroundShape,
                            ),
                            onItemClick,
                            12,
                            composer,
                            3072,
                        )
                    }
                    OutlinedCalls.endGroups(composer, false, true, false)
                } else {
                    // Three or more participants scroll horizontally; each card is half the width
                    // minus the gap, kept between 160 and 196 and never wider than the available width.
                    composer.startReplaceGroup(1346009111)
                    // Worked widths: scope.c() 400 gives (400 - 16) / 2 = 192, minus 8 is 184,
                    // which lies inside 160..196, so the cards are 184 wide. A scope.c() of 300
                    // gives 142, which is raised to 160. A scope.c() of 150 gives 59, which is
                    // raised to 160 and then capped at the available 150.
                    val halfWidth = (scope.c() - 16) / 2
                    val gap = 8f
                    var pageWidth = DpValue(halfWidth - gap)
                    val minPageWidth = DpValue(160f)
                    val maxPageWidth = DpValue(196f)
                    if (minPageWidth.compareTo(maxPageWidth) > 0) {
                        throw IllegalArgumentException(
                            "Cannot coerce value to an empty range: maximum " + maxPageWidth +
                                " is less than minimum " + minPageWidth + "."
                        )
                    }
                    // Coerces the value into 160..196 step by step, and a value exactly at either
                    // bound is kept as it is.
                    if (pageWidth.compareTo(minPageWidth) < 0) {
                        pageWidth = minPageWidth
                    } else if (pageWidth.compareTo(maxPageWidth) > 0) {
                        pageWidth = maxPageWidth
                    }
                    val maxWidth = scope.c()
                    val available = DpValue(maxWidth)
                    // The available-width cap is applied after the 160 minimum, so on a scope
                    // narrower than 160 the cards end up narrower than 160.
                    val cardWidth = if (pageWidth.compareTo(available) > 0) available else pageWidth
                    // The scrolling row takes its scroll state from UiKit.rememberScroll and
                    // carries the test tag relationship.participantPages.
                    val pagesModifier = androidx.compose.ui.platform.a_2.a(
                        UiKit.horizontalScroll(base, UiKit.rememberScroll(composer), 14),
                        "relationship.participantPages",
                    )
                    // The spacing between cards is the same 8 that was subtracted when sizing
                    // them.
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(gap), rowAlignment, composer, 6)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, pagesModifier)
                    val factory = UiNodeOps.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, rowPolicy, UiNodeOps.setMeasurePolicy)
                    NodeUpdater.set(composer, localMap, UiNodeOps.setLocalMap)
                    val setKeyHash = UiNodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, materialized, UiNodeOps.setModifier)
                    composer.startReplaceGroup(-1375171847)
                    val count = participants.size
                    // Every cell gets the same fixed width cardWidth.value through d_2.r and is
                    // passed 14 where the other branches pass 12. Cells beyond the visible width
                    // are reached by scrolling, and an empty participants list gives an empty row.
                    for (index in 0 until count) {
                        ParticipantCards.pillarCell(
                            participants[index],
                            androidx.compose.foundation.a_2.b(
                                ClipModifiers.clip(
                                    androidx.compose.foundation.layout.d_2.r(base, cardWidth.value),
                                    clipShape,
                                ),
                                color,
                                backgroundShape,
                            ),
                            onItemClick,
                            14,
                            composer,
                            3072,
                        )
                    }
                    // Ends the scrolling branch the same way as the weighted row and the column.
                    OutlinedCalls.endGroups(composer, false, true, false)
                }
            }
        }
    }
}
