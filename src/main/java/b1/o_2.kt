/*
 * Provides size constants and three functions for a pull-to-refresh area. b wraps content in a box
 * whose modifier carries a PullToRefreshElement. When it takes the default path, b builds its own
 * w_2 state and uses SectionRenderer kind 0 as the indicator. a draws an arrow-headed progress
 * indicator on a canvas sized by c, caching its path, target, semantics and draw lambda in slots
 * keyed on progress and color. c builds the arrow head from e and f and offsets it by a.
 */
@file:JvmName("o_2")
@file:Suppress("UNCHECKED_CAST")

package b1

import androidx.compose.material3.pulltorefresh.PullToRefreshElement
import app.chatui.SectionRenderer

@JvmField
val a: Float = 2.5f

@JvmField
val b: Float = 5.5f

@JvmField
val c: Float = 16f

@JvmField
val d: Float = 40f

@JvmField
val e: Float = 10f

@JvmField
val f: Float = 5f

/** Arrow-headed progress indicator drawn on a canvas. */
fun a(progress: g_2, color: Long, composer: d1.t_2, changed: Int) {
    composer.g0(-1353562852)
    // Unlike b, both inputs are tested on every call: 4 or 2 for progress, 32 or 16 for color,
    // OR-ed with changed.
    val dirty = (if (composer.g(progress)) 4 else 2) or changed or (if (composer.f(color)) 32 else 16)
    if (composer.W(dirty and 1, (dirty and 0x13) != 18)) {
        var pathSlot = composer.R()
        val empty = d1.o_2.a
        // The path is created once per slot, with i(1) applied before it is stored.
        if (pathSlot === empty) {
            val path = x1.k_2.a()
            pathSlot = path
            path.i(1)
            composer.p0(pathSlot)
        }
        val arrowPath = pathSlot as x1.h_2
        var targetSlot = composer.R()
        if (targetSlot === empty) {
            // The target is built from progress only when the slot is empty and is not rebuilt
            // when progress changes.
            targetSlot = d1.b_2.h(ad.g_2(progress, 2))
            composer.p0(targetSlot)
        }
        val animatedValue = v.e_2.b(
            ((targetSlot as d1.d3_2<*>).value as Number).toFloat(),
            z0.c2_2.l(c1.s_2.DefaultEffects, composer),
            composer,
            0,
            28
        )
        val progressBits = dirty and 0xe
        // progressBits of 4 marks progress as changed; 2 or 0 keeps the cached semantics lambda.
        val progressChanged = progressBits == 4
        var semanticsSlot = composer.R()
        if (progressChanged || semanticsSlot === empty) {
            semanticsSlot = a1.w_2(progress, 3)
            composer.p0(semanticsSlot)
        }
        val semantics = semanticsSlot as Function1<Any?, Unit>
        val canvasModifier = androidx.compose.foundation.layout.d_2.n(y2.o_2.a(q1.p.a, semantics), c)
        // The draw lambda is rebuilt when progress changed, when animatedValue or arrowPath
        // reports a change, or when the color bits equal 32.
        val redraw = (progressBits == 4) or composer.g(animatedValue) or ((dirty and 0x70) == 32) or
            composer.i(arrowPath)
        var drawSlot = composer.R()
        if (redraw || drawSlot === empty) {
            val draw = j(progress, animatedValue, color, arrowPath, 0)
            composer.p0(draw)
            drawSlot = draw
        }
        p8.b_2.a(canvasModifier, drawSlot as Function1<Any?, Unit>, composer, 0)
    } else {
        composer.Z()
    }
    val scope = composer.v()
    if (scope != null) {
        // The stored value receives the original changed, not dirty.
        scope.d = k_2(progress, color, changed)
    }
}

/** Box that hosts pull-to-refresh content and its indicator. */
fun b(
    isRefreshing: Boolean,
    onRefresh: Function0<Unit>,
    modifier: q1.s_2,
    state: w_2,
    contentAlignment: q1.f_2,
    indicator: Function3<Any?, Any?, Any?, Any?>,
    content: l1.c_2,
    composer: d1.t_2,
    changed: Int,
) {
    composer.g0(-532332839)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.h(isRefreshing)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.i(onRefresh)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.g(modifier)) 256 else 128)
    }
    // 0x400 is OR-ed in when changed carries no bits under 0xc00, and 0x36000 is always OR-ed in.
    var allDirty = (if ((changed and 0xc00) == 0) dirty or 0x400 else dirty) or 0x36000
    if ((0x180000 and changed) == 0) {
        allDirty = allDirty or (if (composer.i(content)) 1048576 else 524288)
    }
    val usedIndicator: Function3<Any?, Any?, Any?, Any?>
    val usedState: w_2
    val usedAlignment: q1.f_2
    // The second argument is false only when the bits under 0x92493 equal 0x92492 (599186); one
    // differing bit in those positions makes it true.
    if (composer.W(allDirty and 1, (0x92493 and allDirty) != 599186)) {
        composer.b0()
        val finalDirty: Int
        // With bit 0 of changed set and C() false, the passed state, alignment and indicator are
        // kept; otherwise defaults replace them. Both paths clear 0x1c00 from the mask.
        if ((changed and 1) != 0 && !composer.C()) {
            composer.Z()
            finalDirty = allDirty and 0x1c00.inv()
            usedState = state
            usedAlignment = contentAlignment
            usedIndicator = indicator
        } else {
            // State, alignment and indicator always take their defaults here.
            val noInputs = arrayOf<Any?>()
            var factory = composer.R()
            if (factory === d1.o_2.a) {
                factory = m_2(0)
                composer.p0(factory)
            }
            val stateFactory = factory as Function0<Any?>
            // The factory is cached in a slot, so m1.j.f receives the same function object on
            // every pass; noInputs is empty.
            usedState = m1.j.f(noInputs, w_2.b, stateFactory, composer, 384) as w_2
            finalDirty = allDirty and 0x1c00.inv()
            // The default indicator is SectionRenderer kind 0, with the new state as captured and
            // isRefreshing as flag.
            usedIndicator = l1.h_2.d(1028036671, SectionRenderer(usedState, isRefreshing, 0), composer)
                as Function3<Any?, Any?, Any?, Any?>
            usedAlignment = q1.d_2.a
        }
        composer.s()
        val threshold = i_2.c
        val refreshModifier = modifier.g(PullToRefreshElement(isRefreshing, onRefresh, usedState, threshold))
        val boxPolicy = d0.p.d(usedAlignment, false)
        val boxHash = composer.T.hashCode()
        val boxLocals = composer.m()
        val boxMaterialized = q1.a_2.c(composer, refreshModifier)
        val nodeFactory = q2.k_2.b
        composer.i0()
        if (composer.S) {
            composer.l(nodeFactory)
        } else {
            composer.s0()
        }
        d1.b_2.s(composer, boxPolicy, q2.k_2.f)
        d1.b_2.s(composer, boxLocals, q2.k_2.e)
        val setKeyHash = q2.k_2.g
        if (composer.S || composer.R() != boxHash) {
            j6.x_2.q(boxHash, composer, boxHash, setKeyHash)
        }
        d1.b_2.s(composer, boxMaterialized, q2.k_2.d)
        // Shifting by 15 moves the content bits into 0x70: 1048576 becomes 32 and 524288 becomes
        // 16, giving 38 or 22 after OR with 6.
        val contentChanged: Int = ((finalDirty shr 15) and 0x70) or 6
        val boxScope = androidx.compose.foundation.layout.b_2.a
        content.invoke(boxScope, composer, contentChanged)
        // Content is invoked before the indicator in the same box. The 0x36000 bits alone give the
        // indicator 0x30 or 6, which is 54.
        usedIndicator.invoke(boxScope, composer, ((finalDirty shr 12) and 0x70) or 6)
        composer.r(true)
    } else {
        composer.Z()
        usedState = state
        usedAlignment = contentAlignment
        usedIndicator = indicator
    }
    val scope = composer.v()
    if (scope != null) {
        // The resolved state, alignment and indicator are stored together with the original
        // changed.
        scope.d = l_2(isRefreshing, onRefresh, modifier, usedState, usedAlignment, usedIndicator, content, changed)
    }
}

/** Draws the arrow head at the end of the progress arc. */
fun c(drawScope: z1.d_2, arrow: x1.h_2, bounds: w1.b_2, color: Long, strokeWidth: Float, values: a_2) {
    arrow.h()
    arrow.f(0.0f, 0.0f)
    val arrowWidth = e
    val scaledWidth = drawScope.y(arrowWidth)
    val scale = values.b
    // Every length goes through drawScope.y and is multiplied by values.b. The tip sits at half
    // the width and f deep, and the far corner sits at full width on y 0.
    arrow.e(scaledWidth * scale / 2, drawScope.y(f) * scale)
    arrow.e(drawScope.y(arrowWidth) * scale, 0.0f)
    // radius is half the smaller side of bounds; for bounds from 0,0 to 32,40 it is 16.
    val radius = Math.min(bounds.c - bounds.a, bounds.d - bounds.b) / 2.0f
    val halfArrow = drawScope.y(arrowWidth) * scale / 2.0f
    // bounds.b() holds x in its high 32 bits and y in its low 32 bits. Both are read back as
    // floats and repacked in the same layout below.
    val arrowX = Float.fromBits((bounds.b() shr 32).toInt()) + radius - halfArrow
    val centerY = Float.fromBits((bounds.b() and 0xffffffffL).toInt())
    val strokeInset = a
    val arrowY = centerY - drawScope.y(strokeInset)
    arrow.j((arrowX.toRawBits().toLong() shl 32) or (arrowY.toRawBits().toLong() and 0xffffffffL))
    // rotation is values.a minus the inset a after it passes through drawScope.y.
    val rotation = values.a - drawScope.y(strokeInset)
    val pivot = drawScope.Z()
    val drawContext = drawScope.D()
    val previousSize = drawContext.e()
    drawContext.b().k()
    // finally restores previousSize even when drawing throws, after k() was called on the canvas.
    try {
        (drawContext.b as y8.c_2).h(rotation, pivot)
        z1.d_2.s0(drawScope, arrow, color, strokeWidth, z1.g_2(drawScope.y(strokeInset), 0.0f, 0, 0, null, 30), 48)
    } finally {
        u.w0_2.i(drawContext, previousSize)
    }
}
