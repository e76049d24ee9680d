/*
 * Emits one of eight Compose content blocks chosen by caseIndex, and each block reads its inputs
 * from p0, p1 and p2 by cast. The case number and the types stored in those fields must therefore
 * agree, or invoke throws ClassCastException. Cases 0, 2 and 3 build a callback, store it through
 * the composer's R() and p0() calls between f0(key) and r(false), and pass it to a button or a
 * list. Cases 4, 5, 6 and the fallback open a layout node with i0(), set its measure policy,
 * locals, key hash and modifier, run the nested content, and close the node with r(true). Case 1
 * supplies three provided values and wraps p2 in AccountComposeLambda branch 1.
 */
package com.galtator.www.account

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.layout.LayoutWeightElement
import com.galtator.www.R

/**
 * Composable content lambda used by several account screens; [caseIndex] selects which
 * content is emitted and [p0], [p1], [p2] hold the captured values of that content.
 */
@Suppress("UNCHECKED_CAST")
class AccountSwitchLambda(
    @JvmField val p0: Any?,
    @JvmField val p1: Any?,
    @JvmField val p2: Any?,
    @JvmField val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Fixes caseIndex to 3 and reorders the arguments: the first two states become p1 and p2, and
     * the m1_2 value becomes p0, which matches the casts that case 3 performs.
     */
    constructor(p1: d1.f1_2, p2: d1.f1_2, p0: d1.m1_2) : this(p0, p1, p2, 3)

    /**
     * The changed argument is read as an Int bit set, and every path, including the ones that only
     * call Z(), returns Unit.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val modifier = q1.p.a
        val weight = 1.0f
        val topStart = q1.d_2.a
        // Compared by identity with what R() returns; a match makes the case build a new callback
        // and hand it to p0().
        val empty = d1.o_2.a
        when (caseIndex) {
            0 -> {
                val composerImpl = composer as d1.t_2
                // With changed = 6, 6 and 3 = 2, so only Z() runs if F() also returns true;
                // changed = 0 or 1 always takes the else branch.
                if (((changed as Number).toInt() and 3) == 2 && composerImpl.F()) {
                    composerImpl.Z()
                } else {
                    // Opens a keyed bracket that r(false) closes below, and the R()/p0() pair must
                    // stay between the two calls.
                    composerImpl.f0(-1633490746)
                    val firstState = p1 as d1.f1_2
                    val secondState = p2 as d1.f1_2
                    var remembered = composerImpl.R()
                    if (remembered === empty) {
                        // Built only when the slot holds the empty marker; firstState and
                        // secondState are not compared, so a new AuthBackAction is made only in
                        // that case.
                        remembered = AuthBackAction(firstState, secondState)
                        composerImpl.p0(remembered)
                    }
                    val onBack = remembered as Function0<Any?>
                    composerImpl.r(false)
                    // The button is enabled only while the ThreadRepository in p0 returns false
                    // from isWorking(), and it carries the test tag auth.back and the
                    // relation_cancel label.
                    AuthButtons.SecondaryActionButton(
                        R.string.relation_cancel, 432, composerImpl, "auth.back", onBack,
                        null, !(p0 as ThreadRepository).isWorking(),
                    )
                }
            }
            1 -> {
                val composerImpl = composer as d1.t_2
                val changedFlags = (changed as Number).toInt()
                // Case 1 expects p0 to be a Configuration, p1 a Context and p2 a nullable
                // two-argument content function.
                val configuration = p0 as Configuration
                if ((changedFlags and 3) == 2 && composerImpl.F()) {
                    composerImpl.Z()
                } else {
                    // Exactly three provided values, in fixed order: the configuration, the
                    // context, and the density slot built from the context's display density and
                    // the configuration's fontScale.
                    val providedValues = arrayOfNulls<d1.b2_2>(3)
                    providedValues[0] = r2.r0_2.a.a(configuration)
                    providedValues[1] = r2.r0_2.b.a(p1 as Context)
                    val densityLocal = r2.t1_2.h
                    val fontScale = configuration.fontScale
                    providedValues[2] = densityLocal.a(n3.d_2((p1 as Context).resources.displayMetrics.density, fontScale))
                    // The nested content is AccountComposeLambda branch 1, which applies resource
                    // colors before it invokes p2; 56 is passed unchanged.
                    d1.b_2.b(
                        providedValues,
                        l1.h_2.d(1579119571, AccountComposeLambda(1, p2 as Function2<Any?, Any?, Any?>?), composerImpl),
                        composerImpl,
                        56,
                    )
                }
            }
            2 -> {
                val composerImpl = composer as d1.t_2
                val changedFlags = (changed as Number).toInt()
                val onConfirm = p2 as Function0<Any?>
                val state = p1 as z0.n2_2
                val scope = p0 as oc.y_2
                if ((changedFlags and 3) == 2 && composerImpl.F()) {
                    composerImpl.Z()
                } else {
                    val label = a.a_2.r0(R.string.chart_confirm, composerImpl)
                    composerImpl.f0(-1746271574)
                    // Uses a non-short-circuit or, so i(scope), g(state) and g(onConfirm) all run
                    // each time; any true result rebuilds g6.s_2, unlike cases 0 and 3.
                    val invalid = composerImpl.i(scope) or composerImpl.g(state) or composerImpl.g(onConfirm)
                    var remembered = composerImpl.R()
                    if (invalid || remembered === empty) {
                        remembered = g6.s_2(scope, state, onConfirm)
                        composerImpl.p0(remembered)
                    }
                    val onClick = remembered as Function0<Any?>
                    composerImpl.r(false)
                    // The button modifier comes from d_2.e applied to the base modifier with 1.0f.
                    val buttonModifier = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                    val horizontal = 20f
                    val vertical = 14f
                    // The padding values go to d0.f1_2 as 20, 14, 20, 14, the test tag is
                    // chart.advanced.confirm, and the trailing integers pass through unchanged.
                    ActionButtons.PrimaryActionButton(
                        label, "chart.advanced.confirm", onClick, buttonModifier, null, false, false, false, true,
                        d0.f1_2(horizontal, vertical, horizontal, vertical), 0, composerImpl, 905972784, 1264,
                    )
                }
            }
            3 -> {
                val composerImpl = composer as d1.t_2
                if (((changed as Number).toInt() and 3) == 2 && composerImpl.F()) {
                    composerImpl.Z()
                } else {
                    // Tags the d_2.c modifier with payment.orders.list.
                    val listModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.d_2.c,
                        "payment.orders.list",
                    )
                    val spacing = 20f
                    // All four padding values are 20.
                    val contentPadding = d0.f1_2(spacing, spacing, spacing, spacing)
                    val topArrangement = d0.l_2.a
                    val arrangement = d0.l_2.g(k6.f_2.b)
                    composerImpl.f0(-1746271574)
                    val firstState = p1 as d1.f1_2
                    val secondState = p2 as d1.f1_2
                    val thirdState = p0 as d1.m1_2
                    var remembered = composerImpl.R()
                    if (remembered === empty) {
                        // Item content is built from the three states with 20 as the fourth
                        // argument, under the same empty-marker check as case 0.
                        remembered = a1.c0_2(firstState, secondState, thirdState, 20)
                        composerImpl.p0(remembered)
                    }
                    val content = remembered as Function1<Any?, Any?>
                    composerImpl.r(false)
                    // The remembered content is the ninth argument, and the two trailing integers
                    // are passed unchanged.
                    a.a_2.u(
                        listModifier, null, contentPadding, arrangement, null, null, false, null, content,
                        composerImpl, 805331334, 490,
                    )
                }
            }
            4 -> {
                val composerImpl = composer as d1.t_2
                val changedFlags = (changed as Number).toInt()
                // W receives the lowest bit of changed and whether the low two bits differ from 2:
                // changed = 3 gives W(1, true) and changed = 2 gives W(0, false); a false result
                // sends control to Z().
                if (composerImpl.W(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val baseModifier = p0 as q1.s_2
                    val sizeState = p1 as d1.f1_2
                    var remembered = composerImpl.R()
                    if (remembered === empty) {
                        // The callback from g6.q_2 with 20 and sizeState is attached to p0's
                        // modifier through androidx.compose.ui.layout.a_2.d.
                        remembered = g6.q_2(20, sizeState)
                        composerImpl.p0(remembered)
                    }
                    val boxModifier = androidx.compose.ui.layout.a_2.d(baseModifier, remembered as Function1<Any?, Any?>)
                    val content = p2 as l1.c_2
                    // Measure policy uses topStart with true as its flag, whereas case 6 and the
                    // fallback pass false.
                    val measurePolicy = d0.p.d(topStart, true)
                    // The hash is read before the node opens, so that it can be compared with R()
                    // after the locals are written.
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.m()
                    val materialized = q1.a_2.c(composerImpl, boxModifier)
                    val nodeFactory = q2.k_2.b
                    // i0() opens the node; l(nodeFactory) runs when S is true and s0() otherwise,
                    // and r(true) closes the node after content.
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    // Measure policy, locals and modifier are each written with d1.b_2.s against
                    // the matching q2.k_2 setter.
                    d1.b_2.s(composerImpl, measurePolicy, q2.k_2.f)
                    d1.b_2.s(composerImpl, localMap, q2.k_2.e)
                    val setCompositeKeyHash = q2.k_2.g
                    // The key hash is written only when S is true or when R() returns a value
                    // different from the hash.
                    if (composerImpl.S || composerImpl.R() != compositeKeyHash) {
                        j6.x_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    d1.b_2.s(composerImpl, materialized, q2.k_2.d)
                    // Content runs with changed 0, between the node's opening and r(true).
                    content.invoke(composerImpl, 0)
                    composerImpl.r(true)
                } else {
                    composerImpl.Z()
                }
            }
            5 -> {
                val composerImpl = composer as d1.t_2
                val changedFlags = (changed as Number).toInt()
                if (composerImpl.W(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // Pads p0 with z0.e1_2.d as the second argument and 0 as the first, passing
                    // mask 1 to a_2.p.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.p(p0 as q1.s_2, 0.0f, z0.e1_2.d, 1)
                    val intrinsicSize = d0.v0_2.Min
                    // Applies a_2.s to the padded modifier, then yd.b_2.N0 with p1 cast to x.t1_2,
                    // false and 14.
                    val columnModifier = yd.b_2.N0(
                        androidx.compose.foundation.layout.a_2.s(paddedModifier),
                        p1 as x.t1_2,
                        false,
                        14,
                    )
                    val content = p2 as l1.c_2
                    // Measure policy is built from d0.l_2.c and q1.d_2.m.
                    val measurePolicy = d0.u_2.a(d0.l_2.c, q1.d_2.m, composerImpl, 0)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.m()
                    val materialized = q1.a_2.c(composerImpl, columnModifier)
                    val nodeFactory = q2.k_2.b
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d1.b_2.s(composerImpl, measurePolicy, q2.k_2.f)
                    d1.b_2.s(composerImpl, localMap, q2.k_2.e)
                    val setCompositeKeyHash = q2.k_2.g
                    if (composerImpl.S || composerImpl.R() != compositeKeyHash) {
                        j6.x_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    d1.b_2.s(composerImpl, materialized, q2.k_2.d)
                    // Unlike case 4, content is an l1.c_2 called through b, with d0.w_2.a as its
                    // receiver and flags 6.
                    content.b(d0.w_2.a, composerImpl, 6)
                    composerImpl.r(true)
                } else {
                    composerImpl.Z()
                }
            }
            6 -> {
                val composerImpl = composer as d1.t_2
                val changedFlags = (changed as Number).toInt()
                if (composerImpl.W(changedFlags and 1, (changedFlags and 3) != 2)) {
                    if (!(1.0f > 0.0)) {
                        e0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill true; padding slot one is z0.e1_2.c only when p0 is
                    // non-null, and slot three only when p1 is non-null, so p0 set and p1 null
                    // gives c, 0, 0, 0 with mask 10.
                    val boxModifier = androidx.compose.foundation.layout.a_2.r(
                        LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true),
                        if (p0 != null) z0.e1_2.c else 0f,
                        0.0f,
                        if (p1 != null) z0.e1_2.c else 0f,
                        0.0f,
                        10,
                    )
                    // Here p2 is a plain Function2, called with changed 0.
                    val content = p2 as Function2<Any?, Any?, Any?>
                    val measurePolicy = d0.p.d(topStart, false)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.m()
                    val materialized = q1.a_2.c(composerImpl, boxModifier)
                    val nodeFactory = q2.k_2.b
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d1.b_2.s(composerImpl, measurePolicy, q2.k_2.f)
                    d1.b_2.s(composerImpl, localMap, q2.k_2.e)
                    val setCompositeKeyHash = q2.k_2.g
                    if (composerImpl.S || composerImpl.R() != compositeKeyHash) {
                        j6.x_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    d1.b_2.s(composerImpl, materialized, q2.k_2.d)
                    content.invoke(composerImpl, 0)
                    composerImpl.r(true)
                } else {
                    composerImpl.Z()
                }
            }
            else -> {
                val composerImpl = composer as d1.t_2
                val changedFlags = (changed as Number).toInt()
                if (composerImpl.W(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // Handles every caseIndex not matched above, including negative ones; p0 must
                    // be a v.q1_2, p1 an l1.c_2 and p2 the z0.l3_2 receiver.
                    val stateValue = p0 as v.q1_2
                    // p0 is wrapped in AccountModifierLambda with 15 and applied to the base
                    // modifier.
                    val boxModifier = q1.a_2.a(modifier, AccountModifierLambda(stateValue, 15))
                    val content = p1 as l1.c_2
                    val receiver = p2 as z0.l3_2
                    val measurePolicy = d0.p.d(topStart, false)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.m()
                    val materialized = q1.a_2.c(composerImpl, boxModifier)
                    val nodeFactory = q2.k_2.b
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d1.b_2.s(composerImpl, measurePolicy, q2.k_2.f)
                    d1.b_2.s(composerImpl, localMap, q2.k_2.e)
                    val setCompositeKeyHash = q2.k_2.g
                    if (composerImpl.S || composerImpl.R() != compositeKeyHash) {
                        j6.x_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    d1.b_2.s(composerImpl, materialized, q2.k_2.d)
                    // Content gets p2 as its receiver and flags 6.
                    content.b(receiver, composerImpl, 6)
                    composerImpl.r(true)
                } else {
                    composerImpl.Z()
                }
            }
        }
        return Unit
    }
}
