/*
 * Wraps one d1_2 and a kind fixed at construction. When invoked with a c1_2 scope, it places the
 * d1_2 at zero offsets through c1_2.p or c1_2.j, or for kind 4 through c1_2.a and n0 with a
 * direction-dependent position. DispatchFunction3 builds it with kinds 0 and 1.
 */
package app.ui

import kotlin.jvm.functions.Function1
import app.density.j
import app.density.m_2
import o2.c1_2
import o2.d1_2

class PlacementBlock(
    val placeable: d1_2,
    val kind: Int
) : Function1<c1_2, Unit> {

    override fun invoke(scope: c1_2) {
        if (kind == 0) {
            c1_2.p(scope, placeable, 0, 0)
        } else if (kind == 1) {
            c1_2.p(scope, placeable, 0, 0)
        } else if (kind == 2) {
            c1_2.p(scope, placeable, 0, 0)
        } else if (kind == 3) {
            c1_2.p(scope, placeable, 0, 0)
        } else if (kind == 4) {
            // Mirror the x position for right-to-left layouts.
            if (scope.e() != m_2.Ltr && scope.g() != 0) {
                // Example: g() of 300 and a_4 of 100 give 200, packed into the high 32 bits with 0
                // in the low bits; a g() of 0 takes the else branch.
                val offsetX = scope.g() - placeable.a_4
                val relativeX = 0L.toInt()
                c1_2.a(scope, placeable)
                placeable.n0(
                    j.c((offsetX - relativeX).toLong() shl 32 or (relativeX.toLong() and 0xFFFFFFFFL), placeable.e),
                    0.0f,
                    null
                )
            } else {
                c1_2.a(scope, placeable)
                placeable.n0(j.c(0L, placeable.e), 0.0f, null)
            }
        } else if (kind == 5) {
            c1_2.p(scope, placeable, 0, 0)
        } else if (kind == 6) {
            c1_2.p(scope, placeable, 0, 0)
        } else if (kind == 7) {
            c1_2.j(scope, placeable, 0, 0)
        } else if (kind == 8) {
            c1_2.p(scope, placeable, 0, 0)
        } else if (kind == 9) {
            c1_2.j(scope, placeable, 0, 0)
        } else {
            c1_2.j(scope, placeable, 0, 0)
        }
    }
}
