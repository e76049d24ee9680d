/*
 * Applies a label and click handler to a z_2 receiver, choosing by kind: 0 adds one labelled
 * custom action, and any other value sets several properties plus a click action directly.
 */
package app.ui

import i2.c_2
import y2.a_2
import y2.d_2
import y2.k_2
import y2.l_2
import y2.v_2
import y2.x_2
import y2.z_2

class SemanticsLambda(
    private val label: String,
    private val onClick: () -> Unit,
    private val kind: Int
) : (z_2) -> Unit {
    override fun invoke(semantics: z_2) {
        when (kind) {
            0 -> {
                val actions = c_2.I(d_2(label, ActionLambda(0, onClick)))
                k_2.w.a(semantics, actions)
            }
            else -> {
                v_2.s.a(semantics, 1.0f)
                x_2.d(semantics, label)
                val action = ActionLambda(4, onClick)
                (semantics as l_2).m(k_2.b, a_2(null, action))
            }
        }
    }
}
