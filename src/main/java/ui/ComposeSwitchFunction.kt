/*
 * Dispatches on the fixed kind to one of several unrelated three-argument operations. Kinds 0 and
 * 3 emit content through a composer given as p2. Kinds 1, 2, 4 and 5 measure a U_2 against F1.a_2
 * constraints and report a size with a placement block through an X_2 scope. Every other kind
 * passes three path strings to BSPatch.applyPatch.
 */
package ui

import C.r_2
import H0.p_2
import L.I0_2
import L.t_2
import O0.C_2
import Xe.q_2
import expo.modules.updates.BSPatch
import g1.U_2
import g1.X_2
import app.providers.z0_2
import r0.M_2
import r0.n_2

/**
 * Three-argument callback whose behaviour is selected by [kind].
 */
class ComposeSwitchFunction(val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Kinds 1, 2, 4 and 5 return whatever scope.x or scope.w0 returns, kinds 0 and 3 return Unit,
     * and the last branch returns the applyPatch result.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = p1 as ItemRowScope
                val composer = p2 as n_2
                var changed = p3 as Int
                // As elsewhere, f(scope) is recorded in bits 1 and 2 as 4 or 2 only when both bits
                // are clear, and the row draws only if O then returns true.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as M_2).f(scope)) 4 else 2
                }
                val shouldCompose = (changed and 0x13) != 18
                val composerImpl = composer as M_2
                if (composerImpl.O(changed and 1, shouldCompose)) {
                    // Full-width box filled with the row's divider color
                    t_2.a(
                        r_2.e(
                            I0_2.f(
                                I0_2.e(L.b_2.u(p_2.a, 0.0f, ItemRowDefaults.dividerSpacing, 1), 1.0f),
                                ItemRowDefaults.dividerThickness
                            ),
                            scope.dividerColor,
                            C_2.b
                        ),
                        composer,
                        0
                    )
                } else {
                    composerImpl.R()
                }
                Unit
            }
            1 -> {
                val scope = p1 as X_2
                val measurable = p2 as U_2
                val constraints = p3 as F1.a_2
                // The width is the larger of the measured width and the measured height minus the
                // B0 value. A 40 by 100 placeable with B0 giving 24 reports width 76 and height
                // 100.
                val placeable = measurable.B(constraints.a)
                val reducedHeight = placeable.b - scope.B0(Xe.r_2.a)
                val width = Math.max(placeable.a, reducedHeight)
                val height = placeable.b
                val placement = q_2(width, 0, placeable)
                scope.x(width, height, Lf.h_2.a, placement)
            }
            2 -> {
                val scope = p1 as X_2
                val placeable = (p2 as U_2).B((p3 as F1.a_2).a)
                val width = placeable.a
                val height = placeable.b
                // Passes the placeable's size unchanged and, unlike the other measuring kinds,
                // calls w0 with an extra bd.d_2(23) argument.
                val rulers = bd.d_2(23)
                val placement = L.n_2(placeable, 13)
                scope.w0(width, height, Lf.h_2.a, rulers, placement)
            }
            3 -> {
                // Ignores p1 and p3 and calls z0_2.g with the composer and 0.
                val content = z0_2.g
                val composer = p2 as n_2
                content.invoke(composer, 0)
                Unit
            }
            4 -> {
                val scope = p1 as X_2
                val measurable = p2 as U_2
                val constraints = p3 as F1.a_2
                val inset = scope.B0(n0.a_2.a)
                val totalInset = inset * 2
                // Twice the inset goes as the first F1.b_2.i argument and is taken off the
                // reported width. An inset of 8 on a 120-wide placeable gives width 104, with q_2
                // given 8.
                val placeable = measurable.B(F1.b_2.i(totalInset, 0, constraints.a))
                val height = placeable.b
                val width = placeable.a - totalInset
                val placement = q_2(inset, 1, placeable)
                scope.x(width, height, Lf.h_2.a, placement)
            }
            5 -> {
                val scope = p1 as X_2
                val measurable = p2 as U_2
                val constraints = p3 as F1.a_2
                // This is the vertical counterpart of kind 4: the doubled inset goes in the second
                // F1.b_2.i argument, is taken off the height, and q_2 gets mode 2.
                val inset = scope.B0(n0.a_2.b)
                val totalInset = inset * 2
                val placeable = measurable.B(F1.b_2.i(0, totalInset, constraints.a))
                val height = placeable.b - totalInset
                val width = placeable.a
                val placement = q_2(inset, 2, placeable)
                scope.x(width, height, Lf.h_2.a, placement)
            }
            else -> {
                // Any kind above 5 or below 0 lands here and passes the three arguments, cast to
                // String, to applyPatch in base, new, patch order; a non-String argument throws
                // ClassCastException.
                val baseFilePath = p1 as String
                val newFilePath = p2 as String
                val patchFilePath = p3 as String
                BSPatch.applyPatch(baseFilePath, newFilePath, patchFilePath)
            }
        }
    }
}
