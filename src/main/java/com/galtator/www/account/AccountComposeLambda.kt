/*
 * Wraps an optional content function in one of seven containers chosen by branch, and content runs
 * inside that container. Branch 0 calls content directly and tolerates null. Branch 1 passes it to
 * z0.a1_2.b together with a color set read from the page_background, brand and text_primary
 * resources. The remaining branches open a layout node with i0(), write its measure policy,
 * locals, key hash and modifier, run content, and close the node with r(true). Those branches
 * dereference content with !!, so a null content there throws NullPointerException.
 * AccountSwitchLambda case 1 uses branch 1 to put these colors around its own content.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import com.galtator.www.R

/**
 * Composable wrapper lambda; [branch] selects the container that [content] is emitted into.
 */
class AccountComposeLambda(
    @JvmField val branch: Int,
    @JvmField val content: Function2<Any?, Any?, Any?>?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Branches 0 to 2 call only Z() when the low two bits of changed equal 2 and F() returns true;
     * the other branches call only Z() when W(changed and 1, low bits != 2) returns false, so
     * changed = 2 gives W(0, false). Every path returns Unit.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (branch) {
            0 -> {
                val composerImpl = composer as d1.t_2
                if (((changed as Number).toInt() and 3) == 2 && composerImpl.F()) {
                    composerImpl.Z()
                } else {
                    val content = this.content
                    // With a null content, this branch emits nothing.
                    content?.invoke(composerImpl, 0)
                }
            }
            1 -> {
                val composerImpl = composer as d1.t_2
                if (((changed as Number).toInt() and 3) == 2 && composerImpl.F()) {
                    composerImpl.Z()
                } else {
                    // The three resource colors are read here, and text_primary is read a second
                    // time inline for the fifth argument.
                    val background = u7.f_2.B(R.color.page_background, composerImpl)
                    val brand = u7.f_2.B(R.color.brand, composerImpl)
                    val textPrimary = u7.f_2.B(R.color.text_primary, composerImpl)
                    // brand fills the first slot, background the fourth and sixth, and
                    // text_primary the fifth and seventh; the zero slots and the two trailing
                    // integers are passed unchanged.
                    z0.a1_2.b(
                        z0.d0_2.d(
                            brand, 0L, 0L, background, u7.f_2.B(R.color.text_primary, composerImpl), background,
                            textPrimary, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -122882, 65535,
                        ),
                        null,
                        null,
                        content,
                        composerImpl,
                        0,
                    )
                }
            }
            2 -> {
                val composerImpl = composer as d1.t_2
                if (((changed as Number).toInt() and 3) == 2 && composerImpl.F()) {
                    composerImpl.Z()
                } else {
                    // Measure policy is built from d0.l_2.a and q1.d_2.j, over the plain q1.p.a
                    // modifier.
                    val measurePolicy = d0.l1_2.a(d0.l_2.a, q1.d_2.j, composerImpl, 0)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.m()
                    val materialized = q1.a_2.c(composerImpl, q1.p.a)
                    val nodeFactory = q2.k_2.b
                    // The node opens with i0(); l(nodeFactory) runs when S is true and s0()
                    // otherwise, and r(true) closes the node after content.
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d1.b_2.s(composerImpl, measurePolicy, q2.k_2.f)
                    d1.b_2.s(composerImpl, localMap, q2.k_2.e)
                    val setCompositeKeyHash = q2.k_2.g
                    // The key hash is written only when S is true or when R() returns a value
                    // different from the hash.
                    if (composerImpl.S || composerImpl.R() != compositeKeyHash) {
                        j6.x_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    d1.b_2.s(composerImpl, materialized, q2.k_2.d)
                    // Throws NullPointerException here if this lambda was built with a null
                    // content.
                    content!!.invoke(composerImpl, 0)
                    composerImpl.r(true)
                }
            }
            3 -> {
                val composerImpl = composer as d1.t_2
                val changedFlags = (changed as Number).toInt()
                if (composerImpl.W(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // Applies z0.h_2.f to q1.p.a, then horizontal alignment q1.d_2.m.
                    val boxModifier = androidx.compose.foundation.layout.a_2.m(q1.p.a, z0.h_2.f)
                        .g(HorizontalAlignElement(q1.d_2.m))
                    val measurePolicy = d0.p.d(q1.d_2.a, false)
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
                    content!!.invoke(composerImpl, 0)
                    composerImpl.r(true)
                } else {
                    composerImpl.Z()
                }
            }
            4 -> {
                val composerImpl = composer as d1.t_2
                val changedFlags = (changed as Number).toInt()
                if (composerImpl.W(changedFlags and 1, (changedFlags and 3) != 2)) {
                    if (!(1.0f > 0.0)) {
                        e0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Same container as branch 3, but it starts from a weight of 1 without fill
                    // and uses z0.h_2.g.
                    val boxModifier = androidx.compose.foundation.layout.a_2.m(LayoutWeightElement(1.0f, false), z0.h_2.g)
                        .g(HorizontalAlignElement(q1.d_2.m))
                    val measurePolicy = d0.p.d(q1.d_2.a, false)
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
                    // As in the other node branches, content must be non-null, and it runs before
                    // r(true).
                    content!!.invoke(composerImpl, 0)
                    composerImpl.r(true)
                } else {
                    composerImpl.Z()
                }
            }
            5 -> {
                val composerImpl = composer as d1.t_2
                val changedFlags = (changed as Number).toInt()
                if (composerImpl.W(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val minSize = c1.q_2.i
                    // Passes c1.q_2.i as minSize to d_2.b, with 0 and mask 2.
                    val boxModifier = androidx.compose.foundation.layout.d_2.b(q1.p.a, minSize, 0.0f, 2)
                    val measurePolicy = d0.p.d(q1.d_2.a, false)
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
                    content!!.invoke(composerImpl, 0)
                    composerImpl.r(true)
                } else {
                    composerImpl.Z()
                }
            }
            else -> {
                val composerImpl = composer as d1.t_2
                val changedFlags = (changed as Number).toInt()
                if (composerImpl.W(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // Covers every other branch value, including negative ones, and differs from
                    // branch 5 only in using c1.q_2.k.
                    val minSize = c1.q_2.k
                    val boxModifier = androidx.compose.foundation.layout.d_2.b(q1.p.a, minSize, 0.0f, 2)
                    val measurePolicy = d0.p.d(q1.d_2.a, false)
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
                    content!!.invoke(composerImpl, 0)
                    composerImpl.r(true)
                } else {
                    composerImpl.Z()
                }
            }
        }
        // Returns Unit on every path.
        return Unit
    }
}
