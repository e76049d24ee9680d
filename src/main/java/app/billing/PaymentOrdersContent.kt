/*
 * Provides four fixed pieces of payment-orders content, selected by an integer kind: a retry
 * label, a progress element centered in a padded box, an orders label in the label font, and an
 * empty-orders message in the secondary text color. Each invoke casts its three arguments to a
 * scope, the composer and an int change mask, emits its content unless the mask check bails out,
 * and returns Unit. The companion keeps one shared instance per kind, so callers reuse these
 * objects instead of building new ones.
 */
package app.billing

import app.archive2.ArchiveDetailUi
import app.nodes.NodeUpdates
import app.resources.StringResources
import app.ui.FontStyles
import com.galtator.www.R
import d0.o1_2
import z0.a2_2
import z0.b3_2

/**
 * kind picks the branch in invoke: 0, 1 and 2 have their own cases, and every other value,
 * including the 3 used by EMPTY_ORDERS_ITEM, falls to the else case.
 */
class PaymentOrdersContent(
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Kinds 0 and 2 cast p1 to o1_2 while kind 1 and the else case cast it to f0.c_2, so the
     * caller must pass the scope type that matches kind or a ClassCastException is thrown.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) = when (kind) {
        0 -> {
            val scope = p1 as o1_2
            val composer = p2 as d1.t_2
            // The mask 0x11 tests two bits: only composer.Z() runs when bit 0x10 is set, bit 0x01
            // is clear and composer.F() returns true; for example changed = 16 can take that path,
            // while 17 or 0 always emit the text.
            val changed = (p3 as Number).toInt()
            // Skip when the inputs are unchanged
            if ((changed and 0x11) == 16 && composer.F()) {
                composer.Z()
            } else {
                b3_2.b(StringResources.stringResource(R.string.auth_retry, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
            }
            Unit
        }

        1 -> {
            val scope = p1 as f0.c_2
            val composer = p2 as d1.t_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.F()) {
                composer.Z()
            } else {
                val modifierBase = q1.p.a
                // The else case builds this same modifier chain from q1.p.a with
                // ArchiveColors.verticalPadding, so the loading and empty states get identical
                // outer modifiers.
                val modifier = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.d_2.e(modifierBase, 1.0f), 0.0f, ArchiveColors.verticalPadding, 1)
                val measurePolicy = d0.p.d(q1.d_2.e, false)
                val keyHash = composer.T.hashCode()
                val locals = composer.m()
                val materialized = q1.a_2.c(composer, modifier)
                val factory = q2.k_2.b
                // Emit the box node that centers the progress indicator
                composer.i0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, measurePolicy, q2.k_2.f)
                d1.b_2.s(composer, locals, q2.k_2.e)
                val setKeyHash = q2.k_2.g
                // The key hash is written when composer.S is true or when the value returned by
                // composer.R() differs from keyHash; otherwise the write is skipped.
                if (composer.S || composer.R() != keyHash) {
                    NodeUpdates.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                d1.b_2.s(composer, materialized, q2.k_2.d)
                a2_2.a(androidx.compose.foundation.layout.d_2.n(modifierBase, 24), 0L, 2, 0L, 0, 0.0f, composer, 390, 58)
                composer.r(true)
            }
            Unit
        }

        2 -> {
            val scope = p1 as o1_2
            val composer = p2 as d1.t_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.F()) {
                composer.Z()
            } else {
                b3_2.b(StringResources.stringResource(R.string.pay_orders, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, FontStyles.label, composer, 0, 12582912, 131070)
            }
            Unit
        }

        else -> {
            val scope = p1 as f0.c_2
            val composer = p2 as d1.t_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.F()) {
                composer.Z()
            } else {
                val text = StringResources.stringResource(R.string.pay_orders_empty, composer)
                val modifier = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.d_2.e(q1.p.a, 1.0f), 0.0f, ArchiveColors.verticalPadding, 1)
                val style = FontStyles.body
                b3_2.b(text, modifier, ArchiveDetailUi.colorResource(R.color.text_secondary, composer), 0L, null, 0L, m3.k_2(3), 0L, 0, false, 0, 0, null, style, composer, 48, 12582912, 130040)
            }
            Unit
        }
    }

    companion object {
        @JvmField
        val RETRY_BUTTON = PaymentOrdersContent(0)

        @JvmField
        val ORDER_LIST_ITEM = PaymentOrdersContent(1)

        @JvmField
        val ORDERS_BUTTON = PaymentOrdersContent(2)

        @JvmField
        val EMPTY_ORDERS_ITEM = PaymentOrdersContent(3)
    }
}
