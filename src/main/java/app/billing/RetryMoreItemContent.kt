/*
 * Builds two pieces of content that act on a shared controller: kind 0 stacks an error message
 * above a retry button in a column spaced by ArchiveColors.sectionSpacing, and any other kind
 * passes a click handler and RelationshipKeyGroup.moreIcon to c2_2.j. Both handlers are
 * RetryAction objects made from the controller, with 16 for retry and 18 for the more action, and
 * are kept in the composer slot read by composer.R(), so later runs reuse the stored instance.
 */
package app.billing

import app.archive2.ArchiveDetailUi
import app.nodes.NodeUpdates
import app.relationship.RelationshipKeyGroup
import app.resources.StringResources
import app.ui.FontStyles
import com.galtator.www.R
import com.galtator.www.account.InviteComposables
import com.galtator.www.account.RetryAction
import d1.m1_2
import z0.b3_2
import z0.c2_2

class RetryMoreItemContent(
    val controller: m1_2,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) = when (kind) {
        0 -> run {
            val scope = p1 as f0.c_2
            val composer = p2 as d1.t_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.F()) {
                composer.Z()
            } else {
                val modifier = androidx.compose.foundation.layout.d_2.e(q1.p.a, 1.0f)
                val measurePolicy = d0.u_2.a(d0.l_2.g(ArchiveColors.sectionSpacing), q1.d_2.m, composer, 6)
                val keyHash = composer.T.hashCode()
                val locals = composer.m()
                val materialized = q1.a_2.c(composer, modifier)
                val factory = q2.k_2.b
                // Emit the column node holding the error text and the retry button
                composer.i0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, measurePolicy, q2.k_2.f)
                d1.b_2.s(composer, locals, q2.k_2.e)
                val setKeyHash = q2.k_2.g
                if (composer.S || composer.R() != keyHash) {
                    NodeUpdates.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                d1.b_2.s(composer, materialized, q2.k_2.d)
                val message = StringResources.stringResource(R.string.auth_error_request, composer)
                val messageStyle = FontStyles.body
                b3_2.b(message, null, ArchiveDetailUi.colorResource(R.color.text_secondary, composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, messageStyle, composer, 0, 12582912, 131066)
                val retryLabel = StringResources.stringResource(R.string.auth_retry, composer)
                // The handler lookup sits between composer.f0(5004770) and composer.r(false); the
                // else branch uses the same key around its own lookup.
                composer.f0(5004770)
                var onRetry = composer.R()
                // A RetryAction is built only when the slot holds d1.o_2.a; this branch does not
                // consult composer.g(controller), so on later runs whatever instance is stored is
                // used.
                if (onRetry === d1.o_2.a) {
                    onRetry = RetryAction(controller, 16)
                    composer.p0(onRetry)
                }
                // The slot value must implement () -> Unit, or this cast throws.
                val function = onRetry as () -> Unit
                composer.r(false)
                // The button is tagged "payment.orders.retry" and gets the same d_2.e(q1.p.a,
                // 1.0f) modifier as the column; the handler passed is the cached RetryAction, not
                // a new object per run.
                InviteComposables.ActionButton(retryLabel, "payment.orders.retry", function, androidx.compose.foundation.layout.d_2.e(q1.p.a, 1.0f), null, false, false, true, false, null, 0, composer, 12586416, 1904)
                composer.r(true)
            }
            Unit
        }
        else -> run {
            val scope = p1 as f0.c_2
            val composer = p2 as d1.t_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.F()) {
                composer.Z()
            } else {
                composer.f0(5004770)
                // Here the handler is rebuilt when composer.g(controller) returns true or the slot
                // is still d1.o_2.a, so a different controller yields a new RetryAction with code
                // 18.
                val controllerChanged = composer.g(controller)
                var onMore = composer.R()
                if (controllerChanged || onMore === d1.o_2.a) {
                    onMore = RetryAction(controller, 18)
                    composer.p0(onMore)
                }
                val function = onMore as () -> Unit
                composer.r(false)
                c2_2.j(function, androidx.compose.ui.platform.a_2.a(q1.p.a, "relationship.more"), false, null, null, null, RelationshipKeyGroup.moreIcon, composer, 805306416, 508)
            }
            Unit
        }
    }
}
