/*
 * Draws one line of styled text, picked by messageKind. Kind 0 shows the skill credit message in
 * the primary text color, and any other kind shows the quota limit message in the secondary color,
 * both with the same text style. The two shared instances in the companion cover both kinds, so
 * callers reuse one object per message.
 */
package com.galtator.www.account

import com.galtator.www.R
import kotlin.jvm.functions.Function4

class AccountMessageText(
    @JvmField val messageKind: Int,
) : Function4<d0.w_2, Boolean, d1.t_2, Int, Unit> {
    companion object {
        @JvmField
        val creditMessage: AccountMessageText = AccountMessageText(0)

        @JvmField
        val quotaMessage: AccountMessageText = AccountMessageText(1)
    }

    override fun invoke(scope: d0.w_2, expanded: Boolean, composer: d1.t_2, changed: Int) {
        // Any value other than 0, not just 1, takes the quota branch.
        if (messageKind == 0) {
            // When changed masked with 0x81 is exactly 0x80, as for changed 0x80, and F returns
            // true, Z is called and no text is drawn.
            if ((changed and 0x81) == 0x80 && composer.F()) {
                composer.Z()
            } else {
                val message = a.a_2.r0(R.string.chat_skill_credit_message, composer)
                val textStyle = b6.n_2.j_2
                z0.b3_2.b(
                    message,
                    null,
                    u7.f_2.B(R.color.text_primary, composer),
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    textStyle,
                    composer,
                    0,
                    12582912,
                    131066,
                )
            }
        } else {
            if ((changed and 0x81) == 0x80 && composer.F()) {
                composer.Z()
            } else {
                val message = a.a_2.r0(R.string.chat_quota_limit_message, composer)
                val textStyle = b6.n_2.j_2
                z0.b3_2.b(
                    message,
                    null,
                    u7.f_2.B(R.color.text_secondary, composer),
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    textStyle,
                    composer,
                    0,
                    12582912,
                    131066,
                )
            }
        }
    }
}
