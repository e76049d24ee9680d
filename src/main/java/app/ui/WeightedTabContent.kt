/*
 * Draws a row of equal-width tabs, one per ProfileUpdate destination, with an animated pill behind
 * the selected one. The pill's target x is selected.ordinal times tabWidth, and its offset is
 * supplied as a remembered StateOffsetLambda over the animated state. The box and the row each
 * emit a layout node by hand: start a reusable node, create or reuse it, then push the measure
 * policy, locals, key hash and modifier, and end it. Tapping a tab calls onSelect with that
 * destination through a remembered BoundCallLambda.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.c_2
import app.animation.AnimateAsState
import app.animation.AnimationSpecs
import app.border.BorderModifiers
import app.callbacks.BoundCallLambda
import app.checks.Preconditions
import app.layout.Arrangements
import app.layout.Boxes
import app.layout.Rows
import app.modifier.Alignments
import app.modifier.ModifierFactory
import app.modifier.ModifierRoot
import app.node.NodeSetters
import app.onboarding.CompositionHelpers
import app.runtime.Composer
import app.runtime.ComposerConstants
import app.runtime.StateFactory
import app.runtime.StateHolder
import app.shape.ShapeDefaults

/**
 * startColor is passed with the shape to the pill's modifier, and endColor goes to its 0.75
 * border.
 */
class WeightedTabContent(
    val selected: ProfileUpdate,
    val startColor: Long,
    val endColor: Long,
    val onSelect: (ProfileUpdate) -> Unit
) : Function3<c_2, Composer, Int, Unit> {
    override operator fun invoke(scope: c_2, composer: Composer, flags: Int) {
        val dirty = if ((flags and 6) == 0) flags or (if (composer.changed(scope)) 4 else 2) else flags
        // If the bits in 6 are clear in flags, composer.changed(scope) sets 4 when the scope
        // changed or 2 when it did not. Example: flags 16 with an unchanged scope give dirty 18,
        // and 18 and 0x13 is 18, so the body is skipped while the composer is skipping. A changed
        // scope gives 20, which masks to 16, and the body runs.
        if ((dirty and 0x13) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val maxWidth: Float = scope.c()
            val destinations = ProfileUpdate.destinations
            // Example: a maxWidth of 360 with 4 destinations gives 90, so ordinal 2 targets 180.
            // With no destinations this is a float division by zero, which gives infinity rather
            // than throwing.
            val tabWidth: Float = maxWidth / destinations.entryCount()
            val current = selected
            // The target changes whenever selected changes, and the returned state holds the
            // animating value that the pill's offset lambda reads.
            val indicatorOffset: StateHolder = AnimateAsState.animateDp(
                current.ordinal * tabWidth,
                AnimationSpecs.spring(0.5f, 1500.0f, 4, null),
                "Selected destination",
                composer,
                432,
                8
            )

            // Floating sliding pill
            val boxModifier = androidx.compose.foundation.layout.b_2.a.b()
            val boxPolicy = Boxes.boxMeasurePolicy(Alignments.topStart, false)
            val boxKeyHash = composer.compoundKeyHash.hashCode()
            val boxLocals = composer.currentCompositionLocalMap()
            val boxMaterialized = ModifierFactory.materialize(composer, boxModifier)
            val nodeFactory = NodeSetters.nodeFactory
            // Opens the box node, which end(true) closes after the pill is emitted; the node is
            // created on insert and reused otherwise.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            StateFactory.updateNode(composer, boxPolicy, setMeasurePolicy)
            val setLocalMap = NodeSetters.setLocalMap
            StateFactory.updateNode(composer, boxLocals, setLocalMap)
            val setKeyHash = NodeSetters.setKeyHash
            // The key hash is written only on insert or when the remembered value differs from it.
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                CompositionHelpers.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            val setModifier = NodeSetters.setModifier
            StateFactory.updateNode(composer, boxMaterialized, setModifier)
            composer.startReplaceGroup(5004770)
            val offsetChanged = composer.changed(indicatorOffset)
            var offsetBlock = composer.rememberedValue()
            val empty = ComposerConstants.empty
            // The offset lambda is rebuilt only when the indicatorOffset state object changes or
            // nothing is remembered yet. The surrounding replace group keeps its slot fixed across
            // recompositions.
            if (offsetChanged || offsetBlock === empty) {
                offsetBlock = StateOffsetLambda(indicatorOffset, 0)
                composer.updateRememberedValue(offsetBlock)
            }
            val offsetFunction = offsetBlock as Function1<*, *>
            composer.end(false)
            val indicatorModifier = androidx.compose.foundation.layout.d_2.c(
                androidx.compose.foundation.layout.d_2.r(androidx.compose.foundation.layout.a_2.j(offsetFunction), tabWidth),
                1.0f
            )
            val shape = ShapeDefaults.rounded
            Boxes.box(
                BorderModifiers.border(androidx.compose.foundation.a_2.b(indicatorModifier, startColor, shape), 0.75f, endColor, shape),
                composer,
                0
            )
            composer.end(true)

            val rowModifier = androidx.compose.foundation.layout.d_2.e(ModifierRoot.instance, 1.0f)
            val rowPolicy = Rows.rowMeasurePolicy(Arrangements.start, Alignments.centerVertically, composer, 48)
            val rowKeyHash = composer.compoundKeyHash.hashCode()
            val rowLocals = composer.currentCompositionLocalMap()
            val rowMaterialized = ModifierFactory.materialize(composer, rowModifier)
            // Opens the row node with the same steps as the box, reusing nodeFactory and the
            // setters fetched for it; the final end(true) closes it after the tab loop's group.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            StateFactory.updateNode(composer, rowPolicy, setMeasurePolicy)
            StateFactory.updateNode(composer, rowLocals, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                CompositionHelpers.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            StateFactory.updateNode(composer, rowMaterialized, setModifier)
            composer.startReplaceGroup(585377243)
            @Suppress("UNCHECKED_CAST")
            for (asset in destinations as Iterable<ProfileUpdate>) {
                val selectedFlag: Boolean = asset == current
                composer.startReplaceGroup(-1633490746)
                val callback = this.onSelect
                // Uses a non-short-circuit or, so both changed checks run on every pass; the click
                // lambda is rebuilt when onSelect or the destination's ordinal changes.
                val callbackChanged = composer.changed(callback) or composer.changed(asset.ordinal)
                var clickBlock = composer.rememberedValue()
                if (callbackChanged || clickBlock === empty) {
                    clickBlock = BoundCallLambda(1, callback, asset)
                    composer.updateRememberedValue(clickBlock)
                }
                val onClick = clickBlock as Function0<*>
                composer.end(false)
                if (!(1.0f > 0.0)) {
                    Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                }
                // Each tab gets weight 1 with fill, so all destinations share the row's width
                // equally.
                TabItem(asset, selectedFlag, onClick, LayoutWeightElement(1.0f, true), composer, 0)
            }
            composer.end(false)
            composer.end(true)
        }
    }
}
