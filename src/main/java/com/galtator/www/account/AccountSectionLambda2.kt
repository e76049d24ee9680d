/*
 * Serves as one of nine lambda bodies, chosen by kind and all built around the captured text.
 * Kinds 0–3 and the last branch emit composable content, while kinds 4–7 return a string and fall
 * back to text for marker values. Each composable branch reads p2 as the composer and p3 as change
 * flags. It then either calls its content function or calls Z() in its place, so one class can
 * stand in for many small lambdas.
 */
package com.galtator.www.account

import com.galtator.www.R
import ui.AppTextStyles

class AccountSectionLambda2(
    val text: String,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // kind is fixed at construction; any value outside 0–7, including negatives, falls into
        // the last branch, which casts p1 to z0.l3_2.
        return when (kind) {
            0 -> {
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                // For example, changed = 16 gives 16 and 17 = 16, so F() is asked and a true
                // result calls Z(); changed = 17 gives 17, so renderMarkdown runs without asking
                // F().
                if ((changed and 17) == 16 && composer.F()) {
                    composer.Z()
                } else {
                    renderMarkdown(text, null, null, false, false, null, null, composer, 0, 126)
                }
                Unit
            }
            1 -> {
                val modifier = p1 as q1.s_2
                val composer = p2 as d1.t_2
                var changed = (p3 as Number).toInt()
                // When the bits in mask 6 are clear, they are filled from g(modifier): 4 if it
                // returns true, 2 otherwise. For example, changed = 16 with g false becomes 18,
                // which then matches the 0x13 test.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.g(modifier)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.F()) {
                    composer.Z()
                } else {
                    // Only the modifier's bits (mask 0xe) are passed on, with 0x30 added; the
                    // content is TextContentLambda kind 6 under a fixed key.
                    s7.a_2.p(
                        modifier,
                        l1.h_2.d(-736262064, TextContentLambda(text, 6), composer),
                        composer,
                        changed and 0xe or 0x30,
                        0,
                    )
                }
                Unit
            }
            2 -> {
                val scope = p1 as d0.w_2
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                // Uses the same fill-in as kind 1 but writes into a separate dirty value; for
                // example, changed 0 with g(scope) true gives 4, and 4 and 0x13 is 0, so content
                // is always drawn.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.g(scope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.F()) {
                    composer.Z()
                } else {
                    val modifier = androidx.compose.foundation.layout.d_2.e(d0.w_2.c(scope, q1.p.a), 1.0f)
                    ChatSkillContent(text, modifier, 26214400, null, null, composer, 384, 24)
                }
                Unit
            }
            3 -> {
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.Z()
                } else {
                    val modifier = androidx.compose.foundation.layout.d_2.e(q1.p.a, 1.0f)
                    val style = AppTextStyles.readingStyle
                    val align = m3.k_2(3)
                    z0.b3_2.b(
                        text, modifier, 0L, 0L, null, 0L, align, 0L, 0, false, 0, 0, null, style,
                        composer, 48, 12582912, 130044,
                    )
                }
                Unit
            }
            4 -> {
                val value = (p1 as Number).toInt()
                val composer = p2 as d1.t_2
                // Every string-returning branch opens with f0 and closes with r(false) on every
                // path, so an early return added between them would leave the pair unbalanced.
                composer.f0(875211013)
                // Any negative value returns text unchanged; zero and above go through mc.j.b1
                // with 2 and the decimal string, so 7 becomes mc.j.b1(2, "7").
                val formatted = if (value < 0) text else mc.j.b1(2, value.toString())
                composer.r(false)
                formatted
            }
            5 -> {
                val value = (p1 as Number).toInt()
                val composer = p2 as d1.t_2
                composer.f0(1180845542)
                val formatted = if (value < 0) text else mc.j.b1(2, value.toString())
                composer.r(false)
                formatted
            }
            6 -> {
                val value = (p1 as Number).toInt()
                val composer = p2 as d1.t_2
                composer.f0(636977365)
                // Unlike kinds 4 and 5, only exactly -1 yields text; any other value, even -5, is
                // formatted with the ob_hour_value resource, using the number as its single
                // argument.
                val formatted = if (value == -1) {
                    text
                } else {
                    a.a_2.s0(R.string.ob_hour_value, arrayOf<Any>(value), composer)
                }
                composer.r(false)
                formatted
            }
            7 -> {
                val value = (p1 as Number).toInt()
                val composer = p2 as d1.t_2
                composer.f0(-1020130892)
                // Follows the same -1 rule as kind 6, but formats with ob_minute_value.
                val formatted = if (value == -1) {
                    text
                } else {
                    a.a_2.s0(R.string.ob_minute_value, arrayOf<Any>(value), composer)
                }
                composer.r(false)
                formatted
            }
            else -> {
                val scope = p1 as z0.l3_2
                val composer = p2 as d1.t_2
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    // Bit 8 picks how scope is compared: when it is clear, g(scope) is used, and
                    // when it is set, i(scope) is used; the result fills the low bits as 4 or 2.
                    val scopeChanged = if ((changed and 8) == 0) composer.g(scope) else composer.i(scope)
                    changed = changed or (if (scopeChanged) 4 else 2)
                }
                // W receives bit 1 and whether the 0x13 bits differ from 18; a true result draws
                // z0.j3_2.a around TextContentLambda kind 12, and a false result calls Z().
                if (composer.W(changed and 1, (changed and 0x13) != 18)) {
                    z0.j3_2.a(
                        scope, null, 0.0f, null, 0L, 0L, 0.0f, 0.0f,
                        l1.h_2.d(-999924215, TextContentLambda(text, 12), composer),
                        composer,
                        changed and 0xe or 0x30000000,
                    )
                } else {
                    composer.Z()
                }
                Unit
            }
        }
    }
}
