/*
 * Draw callback with three modes chosen by kind, each drawing with sweptState through z1.d_2.T
 * onto the scope passed as p1. The two-argument constructor always sets kind 2; the three-argument
 * one takes kind from the caller.
 */
package com.galtator.www.account

class DrawBehindModifier : Function1<Any?, Any?> {
    val kind: Int
    val sweptState: Long
    val showsAuthContent: Any?

    constructor(sweptState: Long, showsAuthContent: d1.d3_2) {
        kind = 2
        this.sweptState = sweptState
        this.showsAuthContent = showsAuthContent
    }

    constructor(showsAuthContent: Any?, sweptState: Long, kind: Int) {
        this.kind = kind
        this.showsAuthContent = showsAuthContent
        this.sweptState = sweptState
    }

    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            // Draws only when the OffsetState value is above 0, passing that value as the fourth
            // argument; 0 or a negative value skips drawing.
            0 -> {
                val drawScope = p1 as z1.d_2
                val dragOffset = ((showsAuthContent as OffsetState).offset.d() as Number).toFloat()
                if (dragOffset > 0f) {
                    z1.d_2.T(drawScope, sweptState, 0L, dragOffset, 118)
                }
                return Unit
            }
            1 -> {
                val transition = showsAuthContent as m0.p0_2
                val drawScope = p1 as z1.d_2
                // Draws when either s or t of the transition is true.
                if ((transition.s.value as Boolean) || (transition.t.value as Boolean)) {
                    z1.d_2.T(drawScope, sweptState, 0L, 0.0f, 126)
                }
                return Unit
            }
            else -> {
                val progress = showsAuthContent as d1.d3_2
                val drawScope = p1 as z1.d_2
                // The value is clamped to 0..1 before drawing, so 1.4 becomes 1.0 and -0.2 becomes
                // 0.0.
                val targetAlpha = (progress.value as Number).toFloat().coerceIn(0.0f, 1.0f)
                z1.d_2.T(drawScope, sweptState, 0L, targetAlpha, 118)
                return Unit
            }
        }
    }
}
