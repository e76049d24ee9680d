/*
 * Builds one three-argument callable whose body is picked by kind: 0 to 5 each have their own
 * body, and every other value falls to a final drawing case. Every body casts p2 to d1.t_2 and
 * reads captured and flag. Kinds 0, 1, 2, 3 and 5 read p3 as a changed bit mask and return Unit.
 * Kind 4 and the final case return a built value instead, and the final case also reads p1 as a
 * q1.s_2. Cached values live in slots read with R() and written with p0. Each f0 call is paired
 * with a later r(false), and each i0 with a later r(true). b1.o_2.b selects kind 0 for its default
 * indicator.
 */
package app.chatui

import androidx.compose.foundation.layout.d_2
import app.chatui.i_2
import app.chatui.w_2
import com.galtator.www.R
import com.galtator.www.account.AccountSectionLambda
import com.galtator.www.account.ChatReplacement
import com.galtator.www.account.InviteComposables
import com.galtator.www.account.InviteStep
import kotlin.enums.EnumEntries

/**
 * Composable lambda bodies selected by [kind]; [captured] and [flag] are the values each body closes over.
 */
class SectionRenderer(
    @JvmField
    val captured: Any?,

    @JvmField
    val flag: Boolean,

    @JvmField
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Takes flag before captured and forwards both to the primary constructor in swapped order;
     * kind stays last in both.
     */
    constructor(flag: Boolean, captured: Any?, kind: Int) : this(captured, flag, kind)

    /**
     * A kind paired with the wrong argument types fails with ClassCastException at the first cast
     * of its branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Slots read through R() are compared by identity with this value; a match means nothing
        // was stored yet, so a fresh value is built and written with p0.
        val empty = d1.o_2.a
        val modifier = q1.p.a
        val flag = this.flag
        val captured = this.captured
        return when (this.kind) {
            0 -> {
                val scope = p1 as d0.s_2
                val composer = p2 as d1.t_2
                var changed = (p3 as Number).toInt()
                // When bits 1 and 2 of changed are clear, scope is checked here: 4 is OR-ed in if
                // g(scope) is true, else 2. For example, changed 0 becomes 4 or 2, while changed 6
                // is left as is.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.g(scope)) 4 else 2)
                }
                // The second argument is false only when bits 0, 1 and 4 read 0x12. Changed 18 or
                // 50 gives false, and changed 20 gives true. A true result from W draws the
                // indicator; a false one calls Z().
                if (composer.W(changed and 1, (changed and 0x13) != 18)) {
                    val indicatorModifier = scope.a(modifier, q1.d_2.b)
                    // captured must be a w_2, which b1.o_2.b supplies as its state, with flag
                    // carrying isRefreshing.
                    i_2.a.a(captured as w_2, flag, indicatorModifier, 0L, 0L, 0.0f, composer, 1572864)
                } else {
                    composer.Z()
                }
                Unit
            }
            1 -> {
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                val steps = captured as EnumEntries<*>
                // Rendering is skipped only when bit 4 is set, bit 0 is clear and F() returns
                // true, as with changed 16 or 48. Changed 0 or 17 always renders.
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.Z()
                } else {
                    InviteComposables.InviteTitle(0, composer)
                    // With flag set, every entry of steps gets its own full-width InviteStepCard.
                    // Otherwise the output is an InviteStepRow, then a row carrying one arrow,
                    // then a second InviteStepRow.
                    if (flag) {
                        composer.f0(-1331147342)
                        for (step in steps as Iterable<InviteStep>) {
                            InviteComposables.InviteStepCard(step, true, d_2.e(modifier, 1.0f), composer, 432)
                        }
                        composer.r(false)
                    } else {
                        composer.f0(-1331036114)
                        // This row receives ub.f_2.P0(steps, 3) with 0f. The later row receives
                        // ub.e_2.l0 of ub.f_2.q0(steps, 3) with 180f.
                        InviteComposables.InviteStepRow(ub.f_2.P0(steps, 3), 0.0f, composer, 48)
                        val rowModifier = d_2.e(modifier, 1.0f)
                        val rowPolicy = d0.l1_2.a(d0.l_2.g(InviteComposables.stepSpacing), q1.d_2.j, composer, 6)
                        val rowHash = composer.T.hashCode()
                        val rowLocals = composer.m()
                        val rowMaterialized = q1.a_2.c(composer, rowModifier)
                        val nodeFactory = q2.k_2.b
                        // Node setup runs in a fixed order. First i0, then l(nodeFactory) when S
                        // is true or s0 when it is false. Then policy, locals, key hash and
                        // materialized modifier are applied with their q2.k_2 setters. The box
                        // below repeats the same order.
                        composer.i0()
                        if (composer.S) {
                            composer.l(nodeFactory)
                        } else {
                            composer.s0()
                        }
                        val setMeasurePolicy = q2.k_2.f
                        d1.b_2.s(composer, rowPolicy, setMeasurePolicy)
                        val setLocals = q2.k_2.e
                        d1.b_2.s(composer, rowLocals, setLocals)
                        val setKeyHash = q2.k_2.g
                        // The key hash is written only when S is true or when R() returns a value
                        // other than rowHash.
                        if (composer.S || composer.R() != rowHash) {
                            j6.x_2.q(rowHash, composer, rowHash, setKeyHash)
                        }
                        val setModifier = q2.k_2.d
                        d1.b_2.s(composer, rowMaterialized, setModifier)
                        val rowScope = d0.p1_2.a
                        // Children in order: a rowScope.a(1.0f, true) slot, an arrowSize spacer, a
                        // second such slot, another arrowSize spacer, and finally a box on a third
                        // slot that holds the arrow.
                        d0.f_2.b(composer, rowScope.a(1.0f, true))
                        val arrowSize = InviteComposables.arrowSize
                        d0.f_2.b(composer, d_2.r(modifier, arrowSize))
                        d0.f_2.b(composer, rowScope.a(1.0f, true))
                        d0.f_2.b(composer, d_2.r(modifier, arrowSize))
                        val boxModifier = rowScope.a(1.0f, true)
                        val boxPolicy = d0.p.d(q1.d_2.e, false)
                        val boxHash = composer.T.hashCode()
                        val boxLocals = composer.m()
                        val boxMaterialized = q1.a_2.c(composer, boxModifier)
                        composer.i0()
                        if (composer.S) {
                            composer.l(nodeFactory)
                        } else {
                            composer.s0()
                        }
                        d1.b_2.s(composer, boxPolicy, setMeasurePolicy)
                        d1.b_2.s(composer, boxLocals, setLocals)
                        if (composer.S || composer.R() != boxHash) {
                            j6.x_2.q(boxHash, composer, boxHash, setKeyHash)
                        }
                        d1.b_2.s(composer, boxMaterialized, setModifier)
                        InviteComposables.InviteArrow(90.0f, arrowSize, composer, 54)
                        // The first r(true) closes the box and the second closes the row, in
                        // reverse of the two i0 calls.
                        composer.r(true)
                        composer.r(true)
                        InviteComposables.InviteStepRow(ub.e_2.l0(ub.f_2.q0(steps, 3)), 180.0f, composer, 48)
                        composer.r(false)
                    }
                }
                Unit
            }
            2 -> {
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.Z()
                } else {
                    val labelRes: Int
                    // flag true always gives chat_skill_check_status. flag false reads captured as
                    // a d1.f1_2 and gives auth_retry when its value is null,
                    // chat_skill_check_status otherwise.
                    if (!flag) {
                        val replacement = captured as d1.f1_2<*>
                        labelRes = if ((replacement.value as ChatReplacement?) == null) {
                            R.string.auth_retry
                        } else {
                            R.string.chat_skill_check_status
                        }
                    } else {
                        labelRes = R.string.chat_skill_check_status
                    }
                    z0.b3_2.b(
                        a.a_2.r0(labelRes, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        b6.n_2.h, composer, 0, 12582912, 131070
                    )
                }
                Unit
            }
            3 -> {
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.Z()
                } else if (flag) {
                    composer.f0(-1205872357)
                    z0.a2_2.a(d_2.n(modifier, 20f), 0L, 2f, 0L, 0, 0.0f, composer, 390, 58)
                    composer.r(false)
                } else {
                    composer.f0(1272744904)
                    val labelStyle = b3.o0_2.a(b6.n_2.k, 0L, 0L, f3.t_2.h, null, 0L, 0L, null, 16777211)
                    z0.b3_2.b(
                        captured as String, null, 0L, 0L, null, 0L, m3.k_2(3), 0L, 0, false, 0, 0, null,
                        labelStyle, composer, 0, 0, 130046
                    )
                    composer.r(false)
                }
                Unit
            }
            4 -> {
                val composer = p2 as d1.t_2
                val scrollState = captured as m0.m1_2
                val orientation = scrollState.f
                composer.f0(805428266)
                val isRtl = composer.k(r2.t1_2.n) == n3.m_2.Rtl
                // This is true for any vertical orientation and for horizontal when isRtl is
                // false. Horizontal with isRtl true gives false.
                val reverseDirection = (orientation.value as z.v1_2) == z.v1_2.Vertical || !isRtl
                val stateChanged = composer.g(scrollState)
                var onDelta = composer.R()
                // The delta callback is rebuilt whenever g(scrollState) reports a change or the
                // slot is empty.
                if (stateChanged || onDelta === empty) {
                    onDelta = e5.n_2(scrollState, 22)
                    composer.p0(onDelta)
                }
                val latestOnDelta = d1.b_2.r(onDelta as Function1<*, *>, composer)
                var scrollable = composer.R()
                // The scrollable object is created only when its slot is empty and is not rebuilt
                // on later passes; it is built from latestOnDelta, not from onDelta directly.
                if (scrollable === empty) {
                    val deltaHandler = g6.q_2(24, latestOnDelta)
                    val created = z.d0_2(deltaHandler)
                    composer.p0(created)
                    scrollable = created
                }
                val scrollableState = scrollable as z.q2_2
                val draggableChanged = composer.g(scrollableState) or composer.g(scrollState)
                var draggable = composer.R()
                // The draggable wrapper is rebuilt when either scrollableState or scrollState
                // changes, or on the first pass.
                if (draggableChanged || draggable === empty) {
                    draggable = m0.l1_2(scrollableState, scrollState)
                    composer.p0(draggable)
                }
                // The third argument is true only when flag is set and scrollState.b.g() is not
                // 0f. The built value is returned instead of Unit.
                val result = androidx.compose.foundation.gestures.b_2.b(
                    draggable as m0.l1_2,
                    orientation.value as z.v1_2,
                    flag && scrollState.b.g() != 0.0f,
                    reverseDirection
                )
                composer.r(false)
                result
            }
            5 -> {
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.Z()
                } else {
                    val knowledgeTitle = a.a_2.r0(R.string.relation_result_knowledge, composer)
                    // captured must be an ArrayList of Pair entries, each holding a String heading
                    // and a kotlinx.serialization.json.c_2 value.
                    val sections = captured as java.util.ArrayList<*>
                    val sectionCount = sections.size
                    var index = 0
                    var position = 0
                    while (position < sectionCount) {
                        val entry = sections[position]
                        position++
                        val nextIndex = index + 1
                        if (index < 0) {
                            ub.b_2.e0()
                        }
                        val pair = entry as Pair<*, *>
                        val heading = pair.first as String
                        val data = pair.second as kotlinx.serialization.json.c_2
                        composer.f0(1465005588)
                        // Every section after the first is preceded by d_2.g(modifier, 4f), so two
                        // sections yield one gap and a single section yields none.
                        if (index != 0) {
                            d0.f_2.b(composer, d_2.g(modifier, 4f))
                        }
                        composer.r(false)
                        val columnModifier = d_2.e(modifier, 1.0f)
                        // Each section is a column with 6f between children, built with the same
                        // i0, setter and r(true) sequence as the rows in kind 1.
                        val columnPolicy = d0.u_2.a(d0.l_2.g(6f), q1.d_2.m, composer, 6)
                        val columnHash = composer.T.hashCode()
                        val columnLocals = composer.m()
                        val columnMaterialized = q1.a_2.c(composer, columnModifier)
                        val nodeFactory = q2.k_2.b
                        composer.i0()
                        if (composer.S) {
                            composer.l(nodeFactory)
                        } else {
                            composer.s0()
                        }
                        d1.b_2.s(composer, columnPolicy, q2.k_2.f)
                        d1.b_2.s(composer, columnLocals, q2.k_2.e)
                        val setKeyHash = q2.k_2.g
                        if (composer.S || composer.R() != columnHash) {
                            j6.x_2.q(columnHash, composer, columnHash, setKeyHash)
                        }
                        d1.b_2.s(composer, columnMaterialized, q2.k_2.d)
                        val headingStyle = m6.a1_2.O(composer)
                        z0.b3_2.b(
                            heading, null, u7.f_2.B(R.color.relation_report_heading, composer), 0L, null,
                            0L, null, 0L, 0, false, 0, 0, null, headingStyle, composer, 0, 0, 131066
                        )
                        // Lines come from u7.f_2.b0 under a fixed key. Each entry is cast to
                        // String, passed through mc.j.p1 and turned into a String. Entries for
                        // which mc.j.a1 is true are dropped. ub.f_2.p0 of the rest is shown only
                        // if it is not empty.
                        val detailEntries = u7.f_2.b0("\u5173\u7cfb\u8be6\u60c5", data)
                        val trimmedDetails = java.util.ArrayList<Any?>(ub.c_2.f0(detailEntries, 10))
                        for (i in 0 until detailEntries.size) {
                            trimmedDetails.add(mc.j.p1(detailEntries[i] as String).toString())
                        }
                        val keptDetails = java.util.ArrayList<Any?>()
                        for (i in 0 until trimmedDetails.size) {
                            val line = trimmedDetails[i]
                            if (!mc.j.a1(line as String)) {
                                keptDetails.add(line)
                            }
                        }
                        val detailLines = ub.f_2.p0(keptDetails)
                        composer.f0(634618113)
                        if (!detailLines.isEmpty()) {
                            m6.a1_2.e(detailLines, composer, 0)
                        }
                        composer.r(false)
                        // The knowledge lines follow the same steps under a second fixed key.
                        val knowledgeEntries = u7.f_2.b0("\u77e5\u8bc6", data)
                        val trimmedKnowledge = java.util.ArrayList<Any?>(ub.c_2.f0(knowledgeEntries, 10))
                        for (i in 0 until knowledgeEntries.size) {
                            trimmedKnowledge.add(mc.j.p1(knowledgeEntries[i] as String).toString())
                        }
                        val keptKnowledge = java.util.ArrayList<Any?>()
                        for (i in 0 until trimmedKnowledge.size) {
                            val line = trimmedKnowledge[i]
                            if (!mc.j.a1(line as String)) {
                                keptKnowledge.add(line)
                            }
                        }
                        val knowledgeLines = ub.f_2.p0(keptKnowledge)
                        composer.f0(634623996)
                        if (!knowledgeLines.isEmpty()) {
                            // knowledgeTitle is read once before the loop and shared by every
                            // section; flag is passed on as the second argument.
                            val knowledgeContent = l1.h_2.d(1831241344, AccountSectionLambda(3, knowledgeLines), composer)
                            m6.g0_2.g(knowledgeTitle, flag, false, knowledgeContent, composer, 24576, 10)
                        }
                        composer.r(false)
                        composer.r(true)
                        index = nextIndex
                    }
                }
                Unit
            }
            else -> {
                // Any kind outside 0 to 5 lands here, negatives included.
                val composer = p2 as d1.t_2
                composer.f0(-196777734)
                val color = (composer.k(x0.t1_2.a) as x0.s1_2).a
                val colorChanged = composer.f(color)
                val onClick = captured as Function0<Unit>
                // drawEffect is rebuilt when any of color, onClick or flag changes. A new flag
                // alone forces a rebuild even with the same color and onClick.
                val inputsChanged = colorChanged or composer.g(onClick) or composer.h(flag)
                var drawEffect = composer.R()
                if (inputsChanged || drawEffect === empty) {
                    drawEffect = x0.e_2(color, onClick, flag)
                    composer.p0(drawEffect)
                }
                // p1 must be a q1.s_2; the value built from it and drawEffect is returned, not
                // Unit.
                val result = androidx.compose.ui.draw.a_2.b(p1 as q1.s_2, drawEffect as Function1<Any?, Unit>)
                composer.r(false)
                result
            }
        }
    }
}
