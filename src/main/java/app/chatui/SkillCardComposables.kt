/*
 * Provides two composables for a refresh-style card, along with their size, shape and elevation
 * defaults. SkillCard resolves palette colours and a default threshold, then delegates to
 * SkillCardContent with a remembered indicator lambda. SkillCardContent computes per-parameter
 * change bits and remembers a draw modifier and a measure lambda. It then emits one box node and
 * invokes content inside it. Each function registers a restart lambda that replays it with the
 * values it resolved.
 */
package app.chatui

import app.composable.ComposableBlock
import app.composable.ComposableLambdas
import app.composehelpers.ComposeHelpers
import app.drawing.ModifierLambda
import app.graphics.OutlineShape
import app.indicator.IndicatorContentLambda
import app.layout.BoxPolicies
import app.material.Palette
import app.material.PaletteLocals
import app.modifier.Alignments
import app.modifier.ModifierMaterializer
import app.modifier.UiModifier
import app.node.NodeOps
import app.runtime.ComposerSlots
import app.runtime.GroupComposer
import app.runtime.NodeUpdater
import app.shapes.CornerShape
import app.shapes.CornerShapes
import app.tokens.ElevationScale

object SkillCardComposables {
    @JvmField
    val shape: CornerShape = CornerShapes.circle

    @JvmField
    val minWidth: Float = 80f

    /**
     * Equal to minWidth (80f). It is used as the default threshold.
     */
    @JvmField
    val maxWidth: Float = minWidth

    /**
     * Default elevation for SkillCardContent when its defaults are resolved.
     */
    @JvmField
    val spacing: Float = ElevationScale.raised

    fun SkillCard(
        state: RefreshState,
        refreshing: Boolean,
        modifier: UiModifier,
        containerColor: Long,
        indicatorColor: Long,
        threshold: Float,
        composer: GroupComposer,
        changed: Int
    ) {
        var container = containerColor
        var indicator = indicatorColor
        var distance = threshold
        composer.startRestartGroup(-1076870256)
        // Unlike SkillCardContent, the composer is always queried for the first three parameters,
        // and a fixed 0x12400 is ORed in. For example, a changed state with the rest unchanged
        // gives 4 | 16 | 128 | 0x12400.
        val dirty = changed or (if (composer.changed(state)) 4 else 2) or
            (if (composer.changed(refreshing)) 32 else 16) or
            (if (composer.changed(modifier)) 256 else 128) or 0x12400
        // The second argument is false only when dirty & 0x92493 equals 599186.
        if (composer.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
            composer.startDefaults()
            val flags: Int
            // Palette defaults are only resolved when the caller's defaults are not reused.
            if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd()
                // Both branches clear bits 10 to 18 with the same mask.
                flags = dirty and 0x7fc00.inv()
            } else {
                val paletteLocal = PaletteLocals.localPalette
                container = (composer.consume(paletteLocal) as Palette).containerHigh
                indicator = (composer.consume(paletteLocal) as Palette).contentMuted
                // On this path the caller's threshold is replaced by maxWidth, and both colours
                // come from the palette.
                distance = maxWidth
                flags = dirty and 0x7fc00.inv()
            }
            composer.endDefaults()
            // Passes a null shape and 0 elevation, so SkillCardContent applies its own defaults.
            // Setting 0xc00000 and 0x6000000 makes SkillCardContent skip its composer checks for
            // content and this. The threshold bits are left clear, so the threshold is still
            // compared.
            SkillCardContent(
                state, refreshing, modifier, distance, null, container, 0.0f,
                ComposableLambdas.remember(298232649, IndicatorContentLambda(refreshing, indicator, state, 2), composer),
                composer,
                (flags and 0xe) or 0xc00000 or (flags and 0x70) or (flags and 0x380) or 0x6000000
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // Captures the resolved colours and threshold, so a restart reuses them along with the
            // original changed value.
            scope.updateBlock = SkillCardRestart(this, state, refreshing, modifier, container, indicator, distance, changed)
        }
    }

    fun SkillCardContent(
        state: RefreshState,
        refreshing: Boolean,
        modifier: UiModifier,
        threshold: Float,
        containerShape: OutlineShape?,
        containerColor: Long,
        elevation: Float,
        content: ComposableBlock,
        composer: GroupComposer,
        changed: Int
    ) {
        var elevationValue = elevation
        composer.startRestartGroup(-1341144489)
        // Change flags for each parameter, used to decide whether the body can be skipped.
        var dirty: Int
        // Each parameter owns a bit group. The composer is consulted only when the caller left
        // that group zero, so changed 0 with a changed state gives 4.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(state)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(refreshing)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changed(threshold)) 2048 else 1024)
        }
        // containerShape and elevation receive fixed bits without any composer comparison.
        if ((changed and 0x6000) == 0) {
            dirty = dirty or 0x2000
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.changed(containerColor)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or 0x80000
        }
        if ((0xc00000 and changed) == 0) {
            dirty = dirty or (if (composer.changedInstance(content)) 8388608 else 4194304)
        }
        if ((0x6000000 and changed) == 0) {
            dirty = dirty or (if (composer.changed(this)) 67108864 else 33554432)
        }
        val usedShape: OutlineShape?
        if (composer.shouldExecute(dirty and 1, (0x2492493 and dirty) != 38347922)) {
            // The second argument is false only when dirty & 0x2492493 equals 38347922.
            composer.startDefaults()
            val defaultShape: OutlineShape?
            val flags: Int
            if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd()
                // The mask clears the containerShape and elevation groups, 0xe000 and 0x380000.
                flags = dirty and 0x38e000.inv()
                defaultShape = containerShape
            } else {
                flags = dirty and 0x38e000.inv()
                // Resolved defaults replace the caller's shape with the circle and the elevation
                // with spacing. The reuse branch keeps both as passed.
                defaultShape = shape
                elevationValue = spacing
            }
            composer.endDefaults()
            val sized = androidx.compose.foundation.layout.d_2.n(modifier, RefreshIndicators.containerSize)
            var drawBlock = composer.rememberedValue()
            val empty = ComposerSlots.EMPTY
            // The draw lambda is created once, on first composition, and reused on every later
            // one.
            if (drawBlock === empty) {
                drawBlock = ModifierLambda(3)
                composer.updateRememberedValue(drawBlock)
            }
            val drawn = androidx.compose.ui.draw.a_2.c(sized, drawBlock as ModifierLambda)
            // Infix or does not short-circuit, so the composer.changed calls for elevation and
            // shape run on every pass. For the threshold, flags & 0x1c00 of 0 XOR 0xc00 gives 3072
            // > 2048, so the composer is queried. A value of 1024 gives 2048, so there is no
            // query, and the result is false unless the group equals 2048.
            val changedAny = ((flags and 0x70) == 32) or ((flags and 0xe) == 4) or
                ((((flags and 0x1c00) xor 0xc00) > 2048 && composer.changed(threshold)) || (flags and 0xc00) == 2048) or
                composer.changed(elevationValue) or composer.changed(defaultShape)
            var measureBlock = composer.rememberedValue()
            // The measure lambda is rebuilt when any input changed or the slot is still EMPTY;
            // otherwise the remembered one is reused.
            if (!changedAny && measureBlock !== empty) {
                usedShape = defaultShape
            } else {
                usedShape = defaultShape
                val layoutBlock = IndicatorMeasureLambda(state, refreshing, threshold, elevationValue, usedShape)
                composer.updateRememberedValue(layoutBlock)
                measureBlock = layoutBlock
            }
            // The background with containerColor and usedShape wraps the layout and draw
            // modifiers.
            val styled = androidx.compose.foundation.a_2.b(
                androidx.compose.ui.layout.a_2.b(drawn, measureBlock as IndicatorMeasureLambda),
                containerColor,
                usedShape
            )
            // Moves the content bits down. For example, flags holding 0x800000 give 0x800 | 0x30 =
            // 0x830.
            val boxFlags = ((flags shr 12) and 0x1c00) or 0x30
            val measurePolicy = BoxPolicies.measurePolicy(Alignments.topStart, false)
            // Read before the node is emitted. Below, it is applied only when inserting or when
            // the remembered value differs.
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, styled)
            val factory = NodeOps.create
            // Emit the container node, creating it only while inserting.
            composer.startReusableNode()
            // A new node is created only while inserting; otherwise the existing node is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, measurePolicy, NodeOps.setMeasurePolicy)
            NodeUpdater.set(composer, localMap, NodeOps.setLocalMap)
            val setKeyHash = NodeOps.setKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            NodeUpdater.set(composer, materialized, NodeOps.setModifier)
            // Continuing the example, 0x830 shr 6 is 0x20, so contentFlags is 0x26.
            val contentFlags: Int = ((boxFlags shr 6) and 0x70) or 6
            content.invoke(androidx.compose.foundation.layout.b_2.a, composer, contentFlags)
            composer.endGroup(true)
        } else {
            composer.skipToGroupEnd()
            // When skipped, the caller's shape and the incoming elevation are kept, so a restart
            // replays its inputs unchanged.
            usedShape = containerShape
        }
        // The restart captures usedShape and the resolved elevation, so a replay passes them
        // explicitly instead of re-resolving defaults.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = SkillCardContentRestart(
                this, state, refreshing, modifier, threshold, usedShape, containerColor, elevationValue, content, changed
            )
        }
    }
}
