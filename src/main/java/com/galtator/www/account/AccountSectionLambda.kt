/*
 * Provides three composable blocks chosen by variant: a rename field bound to a captured state, a
 * 38-unit box tagged chat.attachments holding an icon, and a 36-unit reward icon box followed by
 * the reward title. Each block does nothing but call composer.Z() when the low two bits of the
 * change flags equal 2 and composer.F() is true. The two blocks that create callbacks keep them in
 * the composer, building one only when composer.R() returns the d1.o_2.a marker. renameEnabled has
 * a different effect in each variant.
 */
package com.galtator.www.account

import com.galtator.www.R
import ui.AppTextStyles
import ui.ClickGuards
import ui.StateLambda

class AccountSectionLambda private constructor(
    @JvmField val variant: Int,
    @JvmField val renameEnabled: Boolean,
    @JvmField val captured: Any?
) : Function2<Any?, Any?, Any?> {
    /**
     * This reward-row form fixes variant 2 and stores the RewardType in captured.
     */
    constructor(type: RewardType, enabled: Boolean) : this(2, enabled, type)

    /**
     * variant must be 0 or 1 here, since any other value reaches the branch that casts captured to
     * RewardType.
     */
    constructor(enabled: Boolean, state: d1.f1_2, variant: Int) : this(variant, enabled, state)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = p1 as d1.t_2
                val changed = (p2 as Number).toInt()
                val state = captured as d1.f1_2
                if ((changed and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    val value = state.value as g3.z_2
                    composer.f0(5004770)
                    // The StateLambda is built once and stored through composer.p0, and later
                    // passes reuse whatever composer.R() returns.
                    var remembered = composer.R()
                    if (remembered === d1.o_2.a) {
                        remembered = StateLambda(13, state)
                        composer.p0(remembered)
                    }
                    val onValueChange = remembered as Function1<*, *>
                    composer.r(false)
                    // renameEnabled is passed inverted, so a true flag sends false to renameField.
                    HistoryViews.renameField(value, onValueChange, R.string.history_rename_placeholder, "chat.list.renameTitle", !renameEnabled, null, composer, 3120, 32)
                }
                return Unit
            }
            1 -> {
                val composer = p1 as d1.t_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    val size = 38f
                    val modifier = q1.p.a
                    val clipped = i2.c_2.t(androidx.compose.foundation.layout.d_2.n(modifier, size), l0.f_2.a)
                    val role = y2.i_2(0)
                    composer.f0(5004770)
                    val state = captured as d1.f1_2
                    var remembered = composer.R()
                    if (remembered === d1.o_2.a) {
                        remembered = AccountStateLambda(4, state)
                        composer.p0(remembered)
                    }
                    val onClick = remembered as Function0<*>
                    composer.r(false)
                    // onClick is wrapped by ClickGuards.rememberGuardedClick. The wrapped
                    // callback, not onClick itself, goes to the modifier call together with
                    // renameEnabled.
                    val guardedClick = ClickGuards.rememberGuardedClick(null, onClick, composer, 48, 1)
                    val tagged = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.c_2.c(clipped, renameEnabled,
                            null, role, guardedClick, 10), "chat.attachments")
                    val measurePolicy = d0.p.d(q1.d_2.e, false)
                    val hash = composer.T.hashCode()
                    val locals = composer.m()
                    val materialized = q1.a_2.c(composer, tagged)
                    val factory = q2.k_2.b
                    composer.i0()
                    // composer.S chooses between composer.l(factory) and composer.s0(). The hash
                    // is written only when S is true or composer.R() differs from it, so an
                    // unchanged hash is not written again.
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, measurePolicy, q2.k_2.f)
                    d1.b_2.s(composer, locals, q2.k_2.e)
                    val setHash = q2.k_2.g
                    if (composer.S || composer.R() != hash) {
                        j6.x_2.q(hash, composer, hash, setHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    // The drawable, the attachment title string, a 20-unit size and the brand
                    // colour all go to z0.w0_2.a inside the 38-unit box.
                    z0.w0_2.a(yd.b_2.C0(R.drawable.chat_attachment_plus, 0, composer),
                            a.a_2.r0(R.string.chat_attachment_profile_title, composer),
                            androidx.compose.foundation.layout.d_2.n(modifier, 20f),
                            u7.f_2.B(R.color.brand, composer), composer, 384, 0)
                    composer.r(true)
                }
                return Unit
            }
            else -> {
                val composer = p1 as d1.t_2
                val changed = (p2 as Number).toInt()
                val type = captured as RewardType
                val defaultAlign = 3
                if ((changed and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // Only SignupReward and PurchaseReward get accent_gold for the 36-unit
                    // background, and every other type gets subtle_fill.
                    val highlighted = type == RewardType.SignupReward || type == RewardType.PurchaseReward
                    val size = 36f
                    val background = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.n(q1.p.a, size),
                            u7.f_2.B(if (highlighted) R.color.accent_gold else R.color.subtle_fill, composer), l0.f_2.a)
                    val measurePolicy = d0.p.d(q1.d_2.e, false)
                    val hash = composer.T.hashCode()
                    val locals = composer.m()
                    val materialized = q1.a_2.c(composer, background)
                    val factory = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, measurePolicy, q2.k_2.f)
                    d1.b_2.s(composer, locals, q2.k_2.e)
                    val setHash = q2.k_2.g
                    if (composer.S || composer.R() != hash) {
                        j6.x_2.q(hash, composer, hash, setHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    RewardViews.rewardIcon(type.icon, null, 0.0f, 0L, composer, 0, 14)
                    composer.r(true)
                    val title = a.a_2.r0(type.titleRes, composer)
                    val style = AppTextStyles.body
                    val color = u7.f_2.B(R.color.text_primary, composer)
                    // Here renameEnabled chooses the value passed to m3.k_2: 5 when true, 3
                    // otherwise.
                    val align = if (renameEnabled) 5 else defaultAlign
                    z0.b3_2.b(title, null, color, 0L, null, 0L, m3.k_2(align), 0L, 0, false, 0, 0, null, style, composer, 0,
                            12582912, 130042)
                }
                return Unit
            }
        }
    }
}
