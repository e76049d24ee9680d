/*
 * Holds one two-argument composable body per case index. The first argument is cast to the d1.t_2
 * composer and the second to an Int of change flags, and caseIndex picks which UI piece is built
 * from the captured argument. Most cases emit text, a column, a row or a box into the composer and
 * return Unit, while cases 8 to 10 return a label string read from the captured object. Cases that
 * build nodes follow one fixed call order on the composer and reuse lambdas cached through R() and
 * p0. Each case casts capturedArg to its own expected type, so caseIndex and capturedArg must be
 * built as a matching pair.
 */
package com.galtator.www.account

import android.app.RemoteAction
import android.view.textclassifier.TextClassification
import androidx.compose.foundation.layout.LayoutWeightElement
import com.galtator.www.R

/**
 * The captured argument's type must match what the chosen case casts it to. A mismatch throws
 * ClassCastException when the lambda is invoked, not when it is constructed.
 */
class AccountContentLambda2(
    @JvmField val capturedArg: Any?,
    @JvmField val caseIndex: Int
) : (Any?, Any?) -> Any? {

    /**
     * This secondary constructor always selects case 1, so capturedArg must suit g5.a_2.a.b. The
     * scope argument is not kept in any field.
     */
    constructor(scope: d1.c1_2, capturedArg: Any?) : this(capturedArg, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, changed: Any?): Any? {
        val caseIndex = this.caseIndex
        val horizontalAlignment = q1.d_2.m
        val boxAlignment = q1.d_2.a
        val verticalAlignment = q1.d_2.k
        val empty = d1.o_2.a
        val modifier = q1.p.a
        val falseValue = false
        val capturedArg = this.capturedArg
        // Both casts throw if the caller passes something other than a d1.t_2 and a Number. Only
        // the Int value of the flags is used afterwards.
        val composer = arg1 as d1.t_2
        val value = (changed as Number).toInt()
        return when (caseIndex) {
            0 -> {
                // Only the low two bits of the flags are tested. For value 6, 6 and 3 is 2, so
                // composer.F() decides whether only composer.Z() runs. For value 1 the body is
                // always emitted.
                if ((value and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // Phone selects the phone string, and every other VerifyMethod falls through
                    // to the email string.
                    val method = capturedArg as VerifyMethod
                    val verifyMethods = SecurityDeleteContent.verifyMethods
                    z0.b3_2.b(
                        a.a_2.r0(
                            if (method == VerifyMethod.Phone) R.string.security_delete_verify_phone
                            else R.string.security_delete_verify_email,
                            composer
                        ),
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                }
                Unit
            }
            1 -> {
                // Here the decision goes through composer.W, passing bit 0 of the flags and
                // whether the low two bits differ from 2. The body runs only when W returns true.
                if (composer.W(value and 1, (value and 3) != 2)) {
                    g5.a_2.a.b(capturedArg, composer, 0)
                } else {
                    composer.Z()
                }
                Unit
            }
            2 -> {
                if ((value and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    val spacing = d0.l_2.g(14)
                    val analysis = capturedArg as d6.b_2
                    // Column node holding the explanation lines and the impact rows
                    val columnPolicy = d0.u_2.a(spacing, horizontalAlignment, composer, 6)
                    // This key hash is compared with composer.R() below, and j6.x_2.q runs only
                    // when they differ or when composer.S is true.
                    val keyHash = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.m()
                    val columnModifier = q1.a_2.c(composer, modifier)
                    val createNode = q2.k_2.b
                    // This i0 is matched by the r(true) at the end of the branch. The setters
                    // between them run in a fixed order: measure policy f, local map e, key hash
                    // g, then modifier d.
                    composer.i0()
                    // composer.S chooses between l(createNode) and s0(), and the setters below run
                    // after either branch.
                    if (composer.S) {
                        composer.l(createNode)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, columnPolicy, q2.k_2.f)
                    d1.b_2.s(composer, localMap, q2.k_2.e)
                    val setKeyHash = q2.k_2.g
                    if (composer.S || composer.R() != keyHash) {
                        j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, columnModifier, q2.k_2.d)
                    // Each element of the converted analysis.b is cast to String, so a non-string
                    // element throws. Elements for which mc.j.a1 returns false are kept in their
                    // original order.
                    val lines = i2.c_2.I(analysis.b) as Iterable<*>
                    val nonBlankLines = ArrayList<Any?>()
                    for (line in lines) {
                        if (!mc.j.a1(line as String)) {
                            nonBlankLines.add(line)
                        }
                    }
                    // The filtered list is passed on even when it is empty, and the factor rows
                    // below do not depend on it.
                    d6.r0_2.f(nonBlankLines, false, true, false, 0L, null, composer, 432, 56)
                    // This f0 group is closed by the r(false) after the loop, so every factor row
                    // sits inside it.
                    composer.f0(-1981701543)
                    // One full-width row is built per factor. An empty analysis.c leaves only the
                    // text lines in the column.
                    for (factor in analysis.c as List<d6.e_2>) {
                        val rowModifier = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                        // Each row repeats the column's node sequence with its own key hash, a
                        // spacing of 20 and the vertical alignment.
                        val rowPolicy = d0.l1_2.a(d0.l_2.g(20), verticalAlignment, composer, 54)
                        val rowKeyHash = java.lang.Long.hashCode(composer.T)
                        val rowLocalMap = composer.m()
                        val rowMaterialized = q1.a_2.c(composer, rowModifier)
                        val rowCreateNode = q2.k_2.b
                        composer.i0()
                        if (composer.S) {
                            composer.l(rowCreateNode)
                        } else {
                            composer.s0()
                        }
                        val setMeasurePolicy = q2.k_2.f
                        d1.b_2.s(composer, rowPolicy, setMeasurePolicy)
                        val setLocalMap = q2.k_2.e
                        d1.b_2.s(composer, rowLocalMap, setLocalMap)
                        val setCompositeKeyHash = q2.k_2.g
                        if (composer.S || composer.R() != rowKeyHash) {
                            j6.x_2.q(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                        }
                        val setModifier = q2.k_2.d
                        d1.b_2.s(composer, rowMaterialized, setModifier)
                        if (!(1.0f > 0.0)) {
                            e0.a_2.a("invalid weight; must be greater than zero")
                        }
                        // Weighted box with the factor's text
                        val element = LayoutWeightElement(1.0f, true)
                        // The box reuses the row's create-node and setter values, and its modifier
                        // is the weight element, so the factor text is weighted within the row.
                        val boxPolicy = d0.p.d(boxAlignment, false)
                        val boxKeyHash = java.lang.Long.hashCode(composer.T)
                        val boxLocalMap = composer.m()
                        val boxMaterialized = q1.a_2.c(composer, element)
                        composer.i0()
                        if (composer.S) {
                            composer.l(rowCreateNode)
                        } else {
                            composer.s0()
                        }
                        d1.b_2.s(composer, boxPolicy, setMeasurePolicy)
                        d1.b_2.s(composer, boxLocalMap, setLocalMap)
                        if (composer.S || composer.R() != boxKeyHash) {
                            j6.x_2.q(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash)
                        }
                        d1.b_2.s(composer, boxMaterialized, setModifier)
                        // factor.a goes through the same i2.c_2.I conversion and display call as
                        // the explanation lines.
                        d6.r0_2.f(i2.c_2.I(factor.a), false, true, false, 0L, null, composer, 432, 56)
                        // This r(true) closes the box node opened by the i0 above.
                        composer.r(true)
                        val impact: Number? = factor.b
                        // The group is opened even when impact is null and is closed by the
                        // r(false) after the if. Every factor therefore opens and closes the same
                        // groups.
                        composer.f0(1055226034)
                        if (impact != null) {
                            val impactValue = impact.toDouble()
                            // Strength shown as 1 to 3 arrows, direction from the sign
                            val level = Math.abs(impactValue).coerceIn(1.0, 3.0).toInt()
                            val sign: Int
                            if (impactValue < 0.0) {
                                sign = -1
                            } else {
                                sign = 1
                            }
                            // The format argument carries the signed level, so an impact of -2.7
                            // formats -2 and an impact of 1.5 formats 1.
                            val description = a.a_2.s0(R.string.analysis_impact, arrayOf<Any>(level * sign), composer)
                            // mc.i_2.N0 builds the arrow text from the level and the character
                            // chosen by the sign.
                            val arrows = mc.i_2.N0(level, if (sign < 0) "\u2193" else "\u2191")
                            composer.f0(5004770)
                            val changedDescription = composer.g(description)
                            // The lambda from R() is reused unless g(description) returns true or
                            // R() yields d1.o_2.a. In that case a new one is built from the
                            // description and stored with p0.
                            var semantics = composer.R()
                            if (changedDescription || semantics === empty) {
                                semantics = a1.g0_2(description, 25)
                                composer.p0(semantics)
                            }
                            val semanticsBlock = semantics as (Any?) -> Unit
                            composer.r(false)
                            val arrowModifier = y2.o_2.b(modifier, false, semanticsBlock)
                            val arrowStyle = b6.n_2.k
                            val palette = d6.f_2.a
                            // The colour comes from d6.f_2.e, and the key passed to it depends on
                            // the sign of the impact.
                            z0.b3_2.b(
                                arrows, arrowModifier, d6.f_2.e(if (sign < 0) "\u706b" else "\u6728"), 0L, null, 0L,
                                null, 0L, 0, false, 0, 0, null, arrowStyle, composer, 0, 12582912, 131064
                            )
                        }
                        // These calls close the impact group first and then the row node.
                        composer.r(false)
                        composer.r(true)
                    }
                    // These calls close the factor-loop group and then the column node, in the
                    // reverse of their opening order.
                    composer.r(false)
                    composer.r(true)
                }
                Unit
            }
            3 -> {
                // The cast runs before the flag test, so a wrong captured type throws even when
                // the body would be skipped.
                val state = capturedArg as d6.z2_2
                if ((value and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    val brandColor = u7.f_2.B(R.color.brand, composer)
                    val sizeModifier = androidx.compose.foundation.layout.d_2.n(modifier, 18)
                    composer.f0(5004770)
                    // The semantics lambda d6.s_2 is rebuilt only when i(state) returns true or
                    // R() yields d1.o_2.a.
                    val changedState = composer.i(state)
                    var semantics = composer.R()
                    if (changedState || semantics === empty) {
                        semantics = d6.s_2(state, 3)
                        composer.p0(semantics)
                    }
                    val semanticsBlock = semantics as (Any?) -> Unit
                    composer.r(false)
                    val iconModifier = y2.o_2.b(sizeModifier, false, semanticsBlock)
                    composer.f0(5004770)
                    // The draw lambda is keyed on the colour through f and captures brandColor, so
                    // a new colour yields a new ColorDrawLambda.
                    val changedColor = composer.f(brandColor)
                    var drawBlock = composer.R()
                    if (changedColor || drawBlock === empty) {
                        drawBlock = ColorDrawLambda(brandColor, 4)
                        composer.p0(drawBlock)
                    }
                    val onDraw = drawBlock as (Any?) -> Unit
                    composer.r(false)
                    // p8.b_2.a receives the size-18 modifier carrying the semantics block,
                    // together with the colour drawing block.
                    p8.b_2.a(iconModifier, onDraw, composer, 0)
                }
                Unit
            }
            4 -> {
                // The cast runs before the flag test, as in case 3.
                val dialogState = capturedArg as f6.o1_2
                if ((value and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    composer.f0(5004770)
                    val changedState = composer.i(dialogState)
                    var onClick = composer.R()
                    // The click lambda wraps dialogState and is rebuilt only when i(dialogState)
                    // returns true or R() yields d1.o_2.a.
                    if (changedState || onClick === empty) {
                        onClick = f6.n1(dialogState, 1)
                        composer.p0(onClick)
                    }
                    val onClickBlock = onClick as () -> Unit
                    composer.r(false)
                    // The content is the fixed f6.i1_2.a, so only the click handler depends on the
                    // captured state.
                    z0.c2_2.j(onClickBlock, null, false, null, null, null, f6.i1_2.a, composer, 805306368, 510)
                }
                Unit
            }
            5 -> {
                val asset = capturedArg as ChatSkillAsset
                if ((value and 3) == 2 && composer.F()) {
                    composer.Z()
                } else if (!mc.j.a1(asset.title)) {
                    val title = asset.title
                    val overlayModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                            u7.f_2.B(R.color.modal_overlay, composer),
                            x1.o_2.a
                        ),
                        h6.f_2.d
                    )
                    // The tag is built from the prefix and asset.id through l5.a_2.t.
                    val taggedModifier = l5.a_2.t("myContent.cover.title.", asset.id, overlayModifier)
                    composer.f0(1849434622)
                    // There is no change check here. The h6.s_2 lambda takes no asset data, so it
                    // is built only when R() yields d1.o_2.a.
                    var semantics = composer.R()
                    if (semantics === empty) {
                        semantics = h6.s_2(6)
                        composer.p0(semantics)
                    }
                    val semanticsBlock = semantics as (Any?) -> Unit
                    composer.r(false)
                    val titleModifier = y2.o_2.a(taggedModifier, semanticsBlock)
                    val titleColor = u7.f_2.B(R.color.provider_white, composer)
                    val titleStyle = b3.o0_2.a(b6.n_2.b, 0L, 0L, f3.t_2.g, null, 0L, 0L, null, 16777211)
                    z0.b3_2.b(
                        title, titleModifier, titleColor, 0L, null, 0L, m3.k_2(3), 0L, 2, false, 0, 0, null,
                        titleStyle, composer, 0, 384, 125944
                    )
                }
                Unit
            }
            6 -> {
                if ((value and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    val dividerColor = u7.f_2.B(R.color.list_divider, composer)
                    // The thickness is 1 passed to w0 on the value composer.k returns for
                    // r2.t1_2.h.
                    val dividerThickness = (composer.k(r2.t1_2.h) as n3.c_2).w0(1)
                    val listModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.a_2.r(
                            androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 0.0f, 24, 0.0f, 0.0f, 13
                        ),
                        "onboarding.settings.list"
                    )
                    // One onNavigate callback backs both rows, and the rows differ only by the 18
                    // or 19 given to b6.q1_2.
                    val onNavigate = capturedArg as (Any?) -> Unit
                    val columnPolicy = d0.u_2.a(d0.l_2.c, horizontalAlignment, composer, 0)
                    val keyHash = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.m()
                    val columnModifier = q1.a_2.c(composer, listModifier)
                    val createNode = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(createNode)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, columnPolicy, q2.k_2.f)
                    d1.b_2.s(composer, localMap, q2.k_2.e)
                    val setKeyHash = q2.k_2.g
                    if (composer.S || composer.R() != keyHash) {
                        j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, columnModifier, q2.k_2.d)
                    // Dividers are emitted before, between and after the two rows, three in all.
                    z0.c2_2.d(null, dividerThickness, dividerColor, composer, 0, 1)
                    val languageTitle = a.a_2.r0(R.string.ob_language, composer)
                    val languageValue = b6.b1_2.m(composer).b
                    composer.f0(5004770)
                    // Each click lambda is rebuilt only when g(onNavigate) returns true or R()
                    // yields d1.o_2.a.
                    val changedLanguage = composer.g(onNavigate)
                    var onLanguageClick = composer.R()
                    if (changedLanguage || onLanguageClick === empty) {
                        onLanguageClick = b6.q1_2(onNavigate, 18)
                        composer.p0(onLanguageClick)
                    }
                    val languageClick = onLanguageClick as () -> Unit
                    composer.r(false)
                    j6.z0_2.r(languageTitle, languageValue, "onboarding.settings.language", languageClick, composer, 384)
                    z0.c2_2.d(null, dividerThickness, dividerColor, composer, 0, 1)
                    val aboutTitle = a.a_2.r0(R.string.ob_about, composer)
                    // The version text is the letter V followed by AppInfo.versionName.
                    val versionText = "V" + AppInfo.versionName
                    composer.f0(5004770)
                    val changedAbout = composer.g(onNavigate)
                    var onAboutClick = composer.R()
                    if (changedAbout || onAboutClick === empty) {
                        onAboutClick = b6.q1_2(onNavigate, 19)
                        composer.p0(onAboutClick)
                    }
                    val aboutClick = onAboutClick as () -> Unit
                    composer.r(false)
                    j6.z0_2.r(aboutTitle, versionText, "onboarding.settings.about", aboutClick, composer, 384)
                    z0.c2_2.d(null, dividerThickness, dividerColor, composer, 0, 1)
                    // This r(true) closes the column node opened by the i0 above.
                    composer.r(true)
                }
                Unit
            }
            7 -> {
                if ((value and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // The text is the resource id held in m6.b1_2.b, resolved through a.a_2.r0.
                    z0.b3_2.b(
                        a.a_2.r0((capturedArg as m6.b1_2).b, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 262142
                    )
                }
                Unit
            }
            8 -> {
                // Cases 8 to 10 ignore the flags and return a string instead of Unit. Each wraps
                // the read in an f0 group closed by r(false).
                composer.f0(666084174)
                val label = (capturedArg as p0.d_2).b
                composer.r(false)
                label
            }
            9 -> {
                composer.f0(950061013)
                val classificationLabel: CharSequence? = (capturedArg as TextClassification).label
                // A null classification label becomes the string "null" through Kotlin's nullable
                // toString.
                val label = classificationLabel.toString()
                composer.r(false)
                label
            }
            10 -> {
                composer.f0(-1376593684)
                val title = (capturedArg as RemoteAction).title.toString()
                composer.r(false)
                title
            }
            11 -> {
                // The cast runs before W is consulted, so a wrong type throws even when
                // composer.Z() would run.
                val dialogContent = capturedArg as a6.d0_2
                if (composer.W(value and 1, (value and 3) != 2)) {
                    val paneTitle = a1.s0_2.e(R.string.m3c_dialog, composer)
                    // dialogContent.b is cast to q1.s_2 and sized with the z0.h_2 bounds before
                    // the semantics modifier is chained on.
                    val sizedModifier = androidx.compose.foundation.layout.d_2.q(
                        dialogContent.b as q1.s_2, z0.h_2.a, 0.0f, z0.h_2.b, 10
                    )
                    // The semantics lambda carrying the pane title is rebuilt when g(paneTitle)
                    // returns true or R() yields d1.o_2.a.
                    val changedTitle = composer.g(paneTitle)
                    var semantics = composer.R()
                    if (changedTitle || semantics === empty) {
                        semantics = d6.x4_2(paneTitle, 19)
                        composer.p0(semantics)
                    }
                    val dialogModifier = sizedModifier.g(y2.o_2.b(modifier, false, semantics as (Any?) -> Unit))
                    // This box policy passes true, whereas the weighted box in case 2 passes
                    // false.
                    val boxPolicy = d0.p.d(boxAlignment, true)
                    val keyHash = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.m()
                    val boxModifier = q1.a_2.c(composer, dialogModifier)
                    val createNode = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(createNode)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, boxPolicy, q2.k_2.f)
                    d1.b_2.s(composer, localMap, q2.k_2.e)
                    val setKeyHash = q2.k_2.g
                    if (composer.S || composer.R() != keyHash) {
                        j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, boxModifier, q2.k_2.d)
                    (dialogContent.d as l1.c_2).invoke(composer, 0)
                    // dialogContent.d is invoked inside the box before this r(true) closes it.
                    composer.r(true)
                } else {
                    composer.Z()
                }
                Unit
            }
            else -> {
                // Any caseIndex outside 0 to 11, negatives included, lands here and needs a
                // z0.p2_2. falseValue only feeds W's second argument.
                if (composer.W(value and 1, if ((value and 3) != 2) true else falseValue)) {
                    val arrangement = d0.l_2.b
                    val content = (capturedArg as z0.p2_2).e
                    val rowPolicy = d0.l1_2.a(arrangement, verticalAlignment, composer, 54)
                    val keyHash = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.m()
                    val rowModifier = q1.a_2.c(composer, modifier)
                    val createNode = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(createNode)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, rowPolicy, q2.k_2.f)
                    d1.b_2.s(composer, localMap, q2.k_2.e)
                    val setKeyHash = q2.k_2.g
                    if (composer.S || composer.R() != keyHash) {
                        j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, rowModifier, q2.k_2.d)
                    // content.b receives d0.p1_2.a and the composer inside the row node, before
                    // r(true) closes it.
                    content.b(d0.p1_2.a, composer, 6)
                    composer.r(true)
                } else {
                    composer.Z()
                }
                Unit
            }
        }
    }
}
