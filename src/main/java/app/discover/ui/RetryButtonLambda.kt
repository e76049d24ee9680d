/*
 * Renders a single text label through z0.b3_2.b, choosing the string resource and style by kind
 * and reading the text with a.a_2.r0. The companion holds one shared instance for each kind from 0
 * to 7, so callers reuse those objects rather than building new ones.
 */
package app.discover.ui

import com.galtator.www.R
import app.ui.FontStyles

class RetryButtonLambda(
    val kind: Int,
) : (d0.o1_2, d1.t_2, Int) -> Unit {
    override fun invoke(
        scope: d0.o1_2,
        composer: d1.t_2,
        changed: Int,
    ) {
        // Drawing is replaced by Z only when bits 0 and 4 of changed read exactly 16 and
        // composer.F() is true; changed = 16 qualifies, 17 does not.
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.Z()
        } else {
            when (kind) {
                // Kind 0 passes the result of b3.o0_2.a applied to FontStyles.actionLabelStyle,
                // not that style itself.
                0 -> z0.b3_2.b(
                    a.a_2.r0(R.string.discover_retry, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    b3.o0_2.a(FontStyles.actionLabelStyle, 0L, 0L, f3.t_2.h, null, 0L, 0L, null, 16777211),
                    composer, 0, 0, 131070,
                )
                1, 7 -> z0.b3_2.b(
                    a.a_2.r0(R.string.sidebar_retry, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    FontStyles.labelStyle12,
                    composer, 0, 12582912, 131070,
                )
                // Kinds 2, 3 and 5 pass a null style; kind 6, like any value above 7, reaches the
                // final content_load_more branch.
                2, 3, 5 -> z0.b3_2.b(
                    a.a_2.r0(R.string.discover_retry, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    null,
                    composer, 0, 0, 262142,
                )
                4 -> z0.b3_2.b(
                    a.a_2.r0(R.string.content_delete, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    FontStyles.actionLabelStyle,
                    composer, 0, 12582912, 131070,
                )
                else -> z0.b3_2.b(
                    a.a_2.r0(R.string.content_load_more, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    null,
                    composer, 0, 0, 262142,
                )
            }
        }
    }

    companion object {
        @JvmField
        val discoverRetryBold = RetryButtonLambda(0)

        @JvmField
        val sidebarRetry = RetryButtonLambda(1)

        @JvmField
        val discoverRetry = RetryButtonLambda(2)

        @JvmField
        val discoverRetry2 = RetryButtonLambda(3)

        @JvmField
        val contentDelete = RetryButtonLambda(4)

        @JvmField
        val discoverRetry3 = RetryButtonLambda(5)

        @JvmField
        val contentLoadMore = RetryButtonLambda(6)

        @JvmField
        val sidebarRetry2 = RetryButtonLambda(7)
    }
}
