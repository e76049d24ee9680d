/*
 * Renders one of nine small composable pieces, chosen by caseId, for the account, archive, invite
 * and content screens, and each piece reads or changes the shared state. Every call gets the
 * composer as p1 and an integer flag as p2. In cases 0–7, when the low two bits of the flag equal
 * 2 and the composer's F() is true, Z() is called instead of drawing anything. Cases that need a
 * click action build it from state (StateSetter, MenuSpec, ResetStateAction) and otherwise use the
 * object R() returns. Any other caseId wraps the composable stored in state.
 */
package com.galtator.www.account

import app.almanac.StateSetter
import app.onboarding.ComposeNodeHelper
import com.galtator.www.R
import app.discover.ui.DiscoverIconLambdas
import app.discover.ui.MyContentScreens
import app.discover.ui.ResetStateAction
import com.galtator.www.account.ResetValueLambda

/**
 * Composable content used by the account, archive and content screens; [caseId] selects the variant
 * and [state] is the state it reads or updates.
 */
class AccountUiLambda(
    val caseId: Int,
    val state: d1.f1_2
) : Function2<Any?, Any?, Any?> {

    /**
     * p1 must be a d1.t_2 and p2 a Number in every case, or the casts throw ClassCastException.
     * Example: p2 = 6 gives 6 and 3 = 2, so cases 0–7 may skip; p2 = 7 gives 3, so they always
     * draw.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseId) {
            // Case 0 draws ConfirmButton with the invite_confirm text and the marker key
            // "account.benefits.done"; its click action is a StateSetter over state.
            0 -> (p1 as d1.t_2)
                .takeIf { ((p2 as Number).toInt() and 3) == 2 && it.F() }
                ?.Z()
                ?: run {
                    val text = a.a_2.r0(R.string.invite_confirm, p1)
                    val markerKey = "account.benefits.done"

                    val s = state
                    // f0(5004770) and the r(false) below bracket the lookup of the click action,
                    // and the cases that build an action keep this same pairing.
                    p1.f0(5004770)
                    val cid = p1.g(s)
                    var obj = p1.R()
                    // A new StateSetter(12, s) is created and passed to p0 when g(s) is true or
                    // R() returns d1.o_2.a; otherwise the object R() returned is used as is.
                    if (cid || obj == d1.o_2.a) {
                        obj = StateSetter(12, s)
                        p1.p0(obj)
                    }
                    p1.r(false)
                    ChipGroupKt.ConfirmButton(
                        text,
                        markerKey,
                        (obj as Function0<Unit>),
                        androidx.compose.foundation.layout.d_2.e(q1.p.a, 1.0f),
                        null,
                        false,
                        false,
                        false,
                        false,
                        null,
                        0,
                        p1,
                        3120,
                        2032
                    )
                    Unit
                }
            // Case 1 shows an IconLabel that follows the Boolean in state: true gives archive_eye
            // with center_hide_account, false gives archive_eye_off with center_show_account.
            1 -> (p1 as d1.t_2)
                .takeIf { ((p2 as Number).toInt() and 3) == 2 && it.F() }
                ?.Z()
                ?: run {
                    // resId holds the Boolean read from state, not a resource id; a non-Boolean
                    // value makes the cast throw.
                    val resId = state.value as Boolean
                    ChipGroupKt.IconLabel(
                        if (resId) {
                            R.drawable.archive_eye
                        } else {
                            R.drawable.archive_eye_off
                        },
                        a.a_2.r0(
                            if (state.value as Boolean) {
                                R.string.center_hide_account
                            } else {
                                R.string.center_show_account
                            },
                            p1
                        ),
                        20,
                        0L,
                        p1,
                        384,
                        8
                    )
                }
            // Case 2 labels the password visibility control: the text is auth_password_hide when
            // state is true and auth_password_show otherwise, and the icon branch below follows
            // the same Boolean.
            2 -> (p1 as d1.t_2)
                .takeIf { ((p2 as Number).toInt() and 3) == 2 && it.F() }
                ?.Z()
                ?: run {
                    val text = a.a_2.r0(
                        if (state.value as Boolean) {
                            R.string.auth_password_hide
                        } else {
                            R.string.auth_password_show
                        },
                        p1
                    )
                    // Each branch has its own f0 key (-411275867 or -411272595) closed by
                    // r(false). True draws auth_eye through w3.c_2.l; false draws archive_eye_off
                    // tinted text_secondary through z0.w0_2.a.
                    if (state.value as Boolean) {
                        p1.f0(-411275867)
                        w3.c_2.l(
                            yd.b_2.C0(R.drawable.auth_eye, 0, p1),
                            text,
                            androidx.compose.foundation.layout.d_2.n(q1.p.a, 22),
                            null,
                            null,
                            0.0f,
                            null,
                            p1,
                            384,
                            120
                        )
                        p1.r(false)
                    } else {
                        p1.f0(-411272595)
                        z0.w0_2.a(
                            yd.b_2.C0(R.drawable.archive_eye_off, 0, p1),
                            text,
                            androidx.compose.foundation.layout.d_2.n(q1.p.a, 22),
                            u7.f_2.B(R.color.text_secondary, p1),
                            p1,
                            384,
                            0
                        )
                        p1.r(false)
                    }
                }
            // Case 3 emits z0.c2_2.e with InviteIconLambdas.bindIcon as content and "invite.bind"
            // combined with d_2.n(q1.p.a, 44) through a_2.a; its action is MenuSpec(14, state),
            // built under the same rule as case 0.
            3 -> (p1 as d1.t_2)
                .takeIf { ((p2 as Number).toInt() and 3) == 2 && it.F() }
                ?.Z()
                ?: run {
                    val s = state
                    p1.f0(5004770)
                    val cid = p1.g(s)
                    var obj = p1.R()
                    if (cid || obj == d1.o_2.a) {
                        obj = MenuSpec(14, s)
                        p1.p0(obj)
                    }
                    p1.r(false)
                    z0.c2_2.e(
                        obj as Function0<Unit>,
                        androidx.compose.ui.platform.a_2.a(
                            androidx.compose.foundation.layout.d_2.n(q1.p.a, 44),
                            "invite.bind"
                        ),
                        false,
                        null,
                        null,
                        InviteIconLambdas.bindIcon,
                        p1,
                        1572912,
                        60
                    )
                    Unit
                }
            // Case 4 reverses case 1's icon pairing: true gives archive_eye_off with
            // archive_actions_show_name, false gives archive_eye with archive_actions_hide_name,
            // both tinted text_primary.
            4 -> (p1 as d1.t_2)
                .takeIf { ((p2 as Number).toInt() and 3) == 2 && it.F() }
                ?.Z()
                ?: run {
                    val resId = state.value as Boolean
                    z0.w0_2.a(
                        yd.b_2.C0(
                            if (resId) {
                                R.drawable.archive_eye_off
                            } else {
                                R.drawable.archive_eye
                            },
                            0,
                            p1
                        ),
                        a.a_2.r0(
                            if (state.value as Boolean) {
                                R.string.archive_actions_show_name
                            } else {
                                R.string.archive_actions_hide_name
                            },
                            p1
                        ),
                        null,
                        u7.f_2.B(R.color.text_primary, p1),
                        p1,
                        0,
                        4
                    )
                }
            // Case 5 draws z0.a2_2.a when state is true and the chart_image_source icon tinted
            // text_primary when it is false, each branch under its own f0 key.
            5 -> (p1 as d1.t_2)
                .takeIf { ((p2 as Number).toInt() and 3) == 2 && it.F() }
                ?.Z()
                ?: run {
                    if (state.value as Boolean) {
                        p1.f0(-81511861)
                        z0.a2_2.a(
                            androidx.compose.foundation.layout.d_2.n(q1.p.a, 18),
                            0L,
                            2,
                            0L,
                            0,
                            0.0f,
                            p1,
                            390,
                            58
                        )
                        p1.r(false)
                    } else {
                        p1.f0(-81508276)
                        z0.w0_2.a(
                            yd.b_2.C0(R.drawable.chart_image_source, 0, p1),
                            null,
                            androidx.compose.foundation.layout.d_2.n(q1.p.a, 18),
                            u7.f_2.B(R.color.text_primary, p1),
                            p1,
                            432,
                            0
                        )
                        p1.r(false)
                    }
                }
            // Unlike cases 0 and 3, g is not called here, so ResetStateAction(1, state) is built
            // only when R() returns d1.o_2.a; the button carries "discover.search.clear" and
            // DiscoverIconLambdas.clearIcon.
            6 -> (p1 as d1.t_2)
                .takeIf { ((p2 as Number).toInt() and 3) == 2 && it.F() }
                ?.Z()
                ?: run {
                    p1.f0(5004770)
                    var obj = p1.R()
                    if (obj == d1.o_2.a) {
                        obj = ResetStateAction(1, state)
                        p1.p0(obj)
                    }
                    p1.r(false)
                    z0.c2_2.e(
                        obj as Function0<Unit>,
                        androidx.compose.ui.platform.a_2.a(
                            androidx.compose.foundation.layout.d_2.n(q1.p.a, 36),
                            "discover.search.clear"
                        ),
                        false,
                        null,
                        null,
                        DiscoverIconLambdas.clearIcon,
                        p1,
                        1572918,
                        60
                    )
                    Unit
                }
            7 -> (p1 as d1.t_2)
                .takeIf { ((p2 as Number).toInt() and 3) == 2 && it.F() }
                ?.Z()
                ?: run {
                    // The icon comes from MyContentScreens.isSelecting(state), but the text comes
                    // from state.value as a Boolean: selecting gives almanac_close, otherwise
                    // archive_delete; true gives content_cancel_selection, otherwise
                    // content_batch_delete. Both are tinted brand.
                    val resId = if (MyContentScreens.isSelecting(state)) {
                        R.drawable.almanac_close
                    } else {
                        R.drawable.archive_delete
                    }
                    val text = if (state.value as Boolean) {
                        R.string.content_cancel_selection
                    } else {
                        R.string.content_batch_delete
                    }
                    z0.w0_2.a(
                        yd.b_2.C0(resId, 0, p1),
                        a.a_2.r0(text, p1),
                        androidx.compose.foundation.layout.d_2.n(q1.p.a, 18),
                        u7.f_2.B(R.color.brand, p1),
                        p1,
                        384,
                        0
                    )
                }
            else -> {
                // Emits a box layout node whose content is the composable held in [state].
                val composer = p1 as d1.t_2
                val flags = (p2 as Number).toInt()
                // W receives bit 0 of the flags and whether their low two bits differ from 2; when
                // it returns false, Z() is called instead. Example: flags = 2 passes (0, false).
                if (composer.W(flags and 1, (flags and 3) != 2)) {
                    var obj = composer.R()
                    // ResetValueLambda(22) is created only when R() returns d1.o_2.a, and is
                    // passed with q1.p.a and false to y2.o_2.b to build the modifier.
                    if (obj == d1.o_2.a) {
                        obj = ResetValueLambda(22)
                        composer.p0(obj)
                    }
                    val modifier = y2.o_2.b(
                        q1.p.a,
                        false,
                        obj as Function1<Any?, Any?>
                    )
                    val measurePolicy = d0.p.d(
                        q1.d_2.a,
                        false
                    )
                    val keyHash = composer.T.hashCode()
                    val locals = composer.m()
                    val materialized = q1.a_2.c(composer, modifier)
                    val factory = q2.k_2.b
                    composer.i0()
                    // i0() always runs first; then the composer's S flag picks l(factory) with
                    // q2.k_2.b, or s0().
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, measurePolicy, q2.k_2.f)
                    d1.b_2.s(composer, locals, q2.k_2.e)
                    val setKeyHash = q2.k_2.g
                    // The hash of T is passed to ComposeNodeHelper.updateKeyHash only when S is
                    // set or R() returns a value other than that hash.
                    if (composer.S || composer.R() != keyHash) {
                        ComposeNodeHelper.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    // After the materialized modifier is set, state.value is invoked with
                    // (composer, 0), so in this case state must hold a Function2; r(true) then
                    // closes the node.
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    (state.value as Function2<Any?, Any?, Any?>).invoke(composer, 0)
                    composer.r(true)
                } else {
                    composer.Z()
                }
            }
        }
        return Unit
    }
}
