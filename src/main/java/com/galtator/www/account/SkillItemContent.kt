/*
 * Lays out the skill panel body inside an outer box whose layout callback is tied to onDismiss.
 * While loadingState is true, it shows a column spaced 14 with a question panel for the current
 * input, without a change handler, and an optional wait hint. Otherwise it shows either just the
 * hint, or a column spaced 8 with a question panel that has the hint and a change handler, plus an
 * optional footer hint. Each node repeats the same setup: measure policy, local map, key hash when
 * needed, then modifier.
 */
package com.galtator.www.account

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

class SkillItemContent(
    @JvmField val onDismiss: () -> Unit,
    @JvmField val hint: String?,
    @JvmField val loadingState: d1.f1_2<Boolean>,
    @JvmField val showWait: Boolean,
    @JvmField val waitHint: String,
    @JvmField val inputState: d1.f1_2<String>,
    @JvmField val showHint: Boolean,
    @JvmField val footerHint: String,
    @JvmField val emailState: d1.f1_2<String>,
    @JvmField val passwordState: d1.f1_2<String>,
    @JvmField val codeState: d1.f1_2<String>,
) : Function3<f0.c_2, d1.t_2, Int, Unit> {
    override fun invoke(scope: f0.c_2, composer: d1.t_2, changed: Int) {
        // When changed masked with 0x11 is 0x10 and F returns true, the whole body is skipped
        // through Z.
        if ((changed and 0x11) == 0x10 && composer.F()) {
            composer.Z()
        } else {
            val modifier = q1.p.a
            val boxModifier = ChatSkillPanels.onLayoutChanged(
                androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                onDismiss,
                composer,
                54,
            )

            // Outer box node
            val boxPolicy = d0.p.d(q1.d_2.a, false)
            val keyHash = composer.T.hashCode()
            val localMap = composer.m()
            val materializedModifier = q1.a_2.c(composer, boxModifier)
            // nodeFactory and the four setter values are read once here and reused by the inner
            // column nodes below.
            val nodeFactory = q2.k_2.b
            composer.i0()
            if (composer.S) {
                composer.l(nodeFactory)
            } else {
                composer.s0()
            }
            val setMeasurePolicy = q2.k_2.f
            d1.b_2.s(composer, boxPolicy, setMeasurePolicy)
            val setLocalMap = q2.k_2.e
            d1.b_2.s(composer, localMap, setLocalMap)
            val setKeyHash = q2.k_2.g
            // The key hash is written only when S is true or the stored value differs from it; an
            // unchanged hash on a later pass writes nothing.
            if (composer.S || composer.R() != keyHash) {
                j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = q2.k_2.d
            d1.b_2.s(composer, materializedModifier, setModifier)

            val loading = loadingState.value
            val alignment = q1.d_2.m
            if (loading) {
                composer.f0(73890062)
                // Column node spaced by 14
                val columnPolicy = d0.u_2.a(d0.l_2.g(14), alignment, composer, 6)
                val columnKeyHash = composer.T.hashCode()
                val columnLocalMap = composer.m()
                val columnModifier = q1.a_2.c(composer, modifier)
                composer.i0()
                if (composer.S) {
                    composer.l(nodeFactory)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, columnPolicy, setMeasurePolicy)
                d1.b_2.s(composer, columnLocalMap, setLocalMap)
                if (composer.S || composer.R() != columnKeyHash) {
                    j6.x_2.q(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                d1.b_2.s(composer, columnModifier, setModifier)
                composer.f0(-1703007232)
                // The question panel appears only when a1 is false for the input text; the same a1
                // test picks the branch in the non-loading path.
                if (!mc.j.a1(inputState.value)) {
                    ChatSkillPanels.QuestionPanel(
                        NativeMessage(false, inputState.value, null, null, null, null, null, 956),
                        true,
                        null,
                        null,
                        null,
                        composer,
                        48,
                        28,
                    )
                }
                composer.r(false)
                composer.f0(-1702999794)
                if (showWait) {
                    // The wait hint is tagged chat.skill.waitHint so it can be found by that tag.
                    AccountActions.showSkillWait(waitHint, null, null, "chat.skill.waitHint", true, composer, 27648, 6)
                }
                // Both column branches end with this same u.w0_2.h call, which the hint-only
                // branch skips because it builds no column.
                u.w0_2.h(composer, false, true, false)
            } else {
                // With the a1 check true and hint null, nothing is drawn inside the outer box.
                val blank = mc.j.a1(inputState.value)
                if (blank) {
                    composer.f0(74667170)
                    if (hint != null) {
                        AccountActions.showHintText(hint, composer, 48)
                    }
                    composer.r(false)
                } else {
                    composer.f0(74803725)
                    // Column node spaced by 8
                    val columnPolicy = d0.u_2.a(d0.l_2.g(8), alignment, composer, 6)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocalMap = composer.m()
                    val columnModifier = q1.a_2.c(composer, modifier)
                    composer.i0()
                    if (composer.S) {
                        composer.l(nodeFactory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, columnPolicy, setMeasurePolicy)
                    d1.b_2.s(composer, columnLocalMap, setLocalMap)
                    if (composer.S || composer.R() != columnKeyHash) {
                        j6.x_2.q(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, columnModifier, setModifier)
                    val message = NativeMessage(false, inputState.value, null, null, null, null, null, 956)
                    composer.f0(-1224400529)
                    var inputHandler = composer.R()
                    // Only the marker is tested, so the QuestionInputHandler built on the first
                    // pass is kept afterwards. It keeps the four states it captured then, even if
                    // different states are passed later.
                    if (inputHandler === d1.o_2.a) {
                        val handler = QuestionInputHandler(emailState, passwordState, inputState, codeState, 1)
                        composer.p0(handler)
                        inputHandler = handler
                    }
                    val onValueChange = inputHandler as Function1<*, *>
                    composer.r(false)
                    // Unlike the loading column, this panel gets the hint and the change handler.
                    ChatSkillPanels.QuestionPanel(message, true, null, hint, onValueChange, composer, 24624, 4)
                    composer.f0(1990684539)
                    if (showHint) {
                        AccountActions.showHintText(footerHint, composer, 48)
                    }
                    u.w0_2.h(composer, false, true, false)
                }
            }
            composer.r(true)
        }
    }
}
