/*
 * Runs one of twenty UI bodies chosen by caseId, each taking the composer (a d1.t_2) as its first
 * argument and an Int whose low two bits decide whether the work is skipped. The constructors set
 * caseId, firstArg and secondArg once. invoke then casts those two captured values to whatever its
 * case needs, so pairing a case with the wrong argument types fails with a ClassCastException at
 * call time. Most cases follow one of two shapes: a guard that only calls Z, or a body that opens
 * a layout node with i0, fills it, runs nested content and closes it with r(true). Objects built
 * during a pass are cached through R and p0 and compared by identity against the shared sentinel
 * empty.
 */
package app.dispatch

import android.content.Context

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import com.galtator.www.R
import com.galtator.www.account.AccountComposables2
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ArchiveScreens2
import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.account.Dimens2
import com.galtator.www.account.InviteComposables

import d0.l1_2
import d0.p1_2

import d1.d3_2
import d1.m1_2

import app.archive.ArchiveScreens
import app.archive.ArchiveTagsContent
import app.archive.BaziTextResolver
import app.archive.PosterRequest
import app.archive.ToggleStateAction

import app.chip.IntSetter
import app.report.ReportMetrics
import app.skill.SkillComposables
import app.ui.Chart
import app.ui.ReportRetryRequest

import x0.j1_2

import z0.a2_2
import z0.b3_2
import z0.c2_2
import z0.r2_2
import z0.r3_2

/**
 * Composable lambda bodies; [caseId] selects which body runs, [firstArg] and
 * [secondArg] carry its captured values.
 */
class RecognizeRequest(
    @JvmField val caseId: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Takes its arguments in a different order from the primary constructor: the first parameter
     * becomes secondArg, the second becomes firstArg, and caseIndex becomes caseId.
     */
    constructor(second: Any?, first: Any?, flag: Boolean, caseIndex: Int) : this(caseIndex, first, second)

    /**
     * Both parameters are untyped. p1 is cast to d1.t_2 in every case, and p2 is cast to Number,
     * whose Int value carries the change bits. A caseId outside 0 to 19 falls through to the else
     * branch rather than failing.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val caseId = this.caseId
        // These shared values are read once before dispatch so each case can reuse them; every
        // case that builds a modifier chains it from baseModifier.
        val verticalAlignment = q1.d_2.k
        val boxAlignment = q1.d_2.a
        // Results of R are compared to this sentinel with ===; a new object is built and passed to
        // p0 only when R returns this same object, or when a key check reports a change.
        val empty = d1.o_2.a
        val baseModifier = q1.p.a
        val secondArg = this.secondArg
        // Case 17 uses flag as the fallback second argument to W.
        val flag = false
        val firstArg = firstArg
        when (caseId) {
            0 -> {
                val composer = p1 as d1.t_2
                val changed = (p2 as Number).toInt()
                val text = firstArg as String
                // W receives bit 0 of changed and whether the low two bits differ from 2. For
                // changed = 2 the second argument is false; for changed = 3 it is true. When W
                // returns false, the whole body is replaced by Z.
                if (composer.W(changed and 1, (changed and 3) != 2)) {
                    // The semantics lambda is rebuilt when g reports that text differs from the
                    // last pass or when nothing is cached yet, so an unchanged string reuses the
                    // cached lambda.
                    val textChanged = composer.g(text)
                    var remembered = composer.R()
                    if (textChanged || remembered === empty) {
                        remembered = TextSemanticsLambda(text, 0)
                        composer.p0(remembered)
                    }
                    val modifier = y2.o_2.b(baseModifier, false, remembered as Function1<*, *>)
                    val content = secondArg as l1.c_2
                    // d0.p.d receives the shared boxAlignment and false; its result is the first
                    // of the values handed to the node below.
                    val measurePolicy = d0.p.d(boxAlignment, false)
                    // The hash of T is taken before the node opens because the hash step after s0
                    // compares it with what R returns.
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.m()
                    val materialized = q1.a_2.c(composer, modifier)
                    val nodeFactory = q2.k_2.b
                    // i0 opens the node. When S is true, l receives nodeFactory; otherwise s0
                    // runs. In both paths the d1.b_2.s calls below then pass the measure policy,
                    // local map and modifier, each with its own q2.k_2 field, before content runs.
                    composer.i0()
                    if (composer.S) {
                        composer.l(nodeFactory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, measurePolicy, q2.k_2.f)
                    d1.b_2.s(composer, localMap, q2.k_2.e)
                    val setHash = q2.k_2.g
                    // The hash step runs when S is true or when R returns something other than the
                    // hash computed above; j6.x_2.q then gets hashCode twice, the composer and
                    // setHash.
                    if (composer.S || composer.R() != hashCode) {
                        j6.x_2.q(hashCode, composer, hashCode, setHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    // content runs with 0 as its change bits after the node's values are set and
                    // before r(true), so its calls fall between i0 and the closing r(true).
                    content.invoke(composer, 0)
                    composer.r(true)
                } else {
                    composer.Z()
                }
            }
            1 -> {
                val composer = p1 as d1.t_2
                // Here the guard is written the other way round: Z is called only when the low two
                // bits equal 2 and F returns true. Every other combination, for example p2 = 2
                // with F false, reaches MessageText with firstArg and secondArg as its two
                // strings.
                if ((3 and (p2 as Number).toInt()) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    AccountComposables2.MessageText(0, 4, composer, firstArg as String, secondArg as String, null)
                }
            }
            2 -> {
                val composer = p1 as d1.t_2
                val changed = (p2 as Number).toInt()
                val asset = firstArg as ChatSkillAsset
                val session = secondArg as AccountSession
                if ((changed and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    composer.d0(1514131633, composer.I(composer.I(asset.id, session), session.revision.get()))
                    AccountComposables2.drawAssetShareMenu(asset, session, composer, 0)
                    composer.r(false)
                }
            }
            3 -> {
                val composer = p1 as d1.t_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // The sixth argument is the negation of mc.j.a1 applied to firstArg, so it
                    // flips with the string passed in; secondArg is forwarded as the Function0
                    // argument.
                    InviteComposables.ActionButton(
                        a.a_2.r0(R.string.invite_copy, composer),
                        "invite.copy",
                        secondArg as Function0<*>,
                        null,
                        R.drawable.chat_copy,
                        !mc.j.a1(firstArg as String),
                        false,
                        true,
                        false,
                        null,
                        0,
                        composer,
                        12582960,
                        1864,
                    )
                }
            }
            4 -> {
                val composer = p1 as d1.t_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    val startArrangement = d0.l_2.a
                    // The spacing comes from Dimens2.rowSpacing through d0.l_2.g, and l1_2.a
                    // combines it with the shared verticalAlignment into the row policy, with 54
                    // as its change bits.
                    val spacing = d0.l_2.g(Dimens2.rowSpacing)
                    val title = firstArg as String
                    val titleStyle = secondArg as b3.o0_2
                    val rowPolicy = l1_2.a(spacing, verticalAlignment, composer, 54)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.m()
                    val materialized = q1.a_2.c(composer, baseModifier)
                    val nodeFactory = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(nodeFactory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, rowPolicy, q2.k_2.f)
                    d1.b_2.s(composer, localMap, q2.k_2.e)
                    val setHash = q2.k_2.g
                    if (composer.S || composer.R() != hashCode) {
                        j6.x_2.q(hashCode, composer, hashCode, setHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    // The sidebar_sparkle drawable is emitted first, at Dimens2.iconSize with
                    // Dimens2.iconPadding, so in call order it comes before the title.
                    w3.c_2.l(
                        yd.b_2.C0(R.drawable.sidebar_sparkle, 0, composer),
                        null,
                        androidx.compose.foundation.layout.a_2.l(
                            androidx.compose.foundation.layout.d_2.n(baseModifier, Dimens2.iconSize),
                            0.0f,
                            Dimens2.iconPadding,
                            1,
                        ),
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        432,
                        120,
                    )
                    // The title uses the brand color, resolved from resources on every pass that
                    // is not skipped, and the style passed in as secondArg.
                    b3_2.b(
                        title,
                        null,
                        u7.f_2.B(R.color.brand, composer),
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
                        titleStyle,
                        composer,
                        0,
                        0,
                        131066,
                    )
                    composer.r(true)
                }
            }
            5 -> {
                val composer = p1 as d1.t_2
                val changed = (p2 as Number).toInt()
                // firstArg may be null. In that case the else-if below is false, so this case
                // emits nothing and does not call Z either.
                val content = firstArg as Function2<Any?, Any?, Any?>?
                if ((changed and 3) == 2 && composer.F()) {
                    composer.Z()
                } else if (content != null) {
                    // The f0 here and the r(false) after the cache block form a pair. Every f0
                    // call in this class is matched by exactly one r(false) on each path, and the
                    // pairs must stay balanced.
                    composer.f0(5004770)
                    val widthState = secondArg as m1_2
                    var remembered = composer.R()
                    // The IntSetter is built only on the first pass, because only the empty
                    // sentinel is checked. A different widthState in secondArg on a later pass
                    // does not replace it.
                    if (remembered === empty) {
                        remembered = IntSetter(widthState, 4)
                        composer.p0(remembered)
                    }
                    val onPositioned = remembered as Function1<*, *>
                    composer.r(false)
                    // The cached setter is chained onto baseModifier through
                    // androidx.compose.ui.layout.a_2.f before the node sequence uses that
                    // modifier.
                    val modifier = androidx.compose.ui.layout.a_2.f(baseModifier, onPositioned)
                    val measurePolicy = d0.p.d(boxAlignment, false)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.m()
                    val materialized = q1.a_2.c(composer, modifier)
                    val nodeFactory = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(nodeFactory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, measurePolicy, q2.k_2.f)
                    d1.b_2.s(composer, localMap, q2.k_2.e)
                    val setHash = q2.k_2.g
                    if (composer.S || composer.R() != hashCode) {
                        j6.x_2.q(hashCode, composer, hashCode, setHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    content.invoke(composer, 0)
                    composer.r(true)
                }
            }
            6 -> {
                val composer = p1 as d1.t_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // 1.0f is passed to d_2.e first; the cached IntSetter and then the top padding
                    // from Dimens2.topPadding are chained on in that order.
                    val fillWidth = androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f)
                    composer.f0(5004770)
                    val widthState = firstArg as m1_2
                    var remembered = composer.R()
                    if (remembered === empty) {
                        remembered = IntSetter(widthState, 5)
                        composer.p0(remembered)
                    }
                    val onPositioned = remembered as Function1<*, *>
                    composer.r(false)
                    val modifier = androidx.compose.foundation.layout.a_2.r(
                        androidx.compose.ui.layout.a_2.f(fillWidth, onPositioned),
                        0.0f,
                        Dimens2.topPadding,
                        0.0f,
                        0.0f,
                        13,
                    )
                    val content = secondArg as l1.c_2
                    // The column policy combines d0.l_2.c with q1.d_2.m and passes 0 as its change
                    // bits.
                    val columnPolicy = d0.u_2.a(d0.l_2.c, q1.d_2.m, composer, 0)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.m()
                    val materialized = q1.a_2.c(composer, modifier)
                    val nodeFactory = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(nodeFactory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, columnPolicy, q2.k_2.f)
                    d1.b_2.s(composer, localMap, q2.k_2.e)
                    val setHash = q2.k_2.g
                    if (composer.S || composer.R() != hashCode) {
                        j6.x_2.q(hashCode, composer, hashCode, setHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    // Unlike the other node bodies, content here gets d0.w_2.a as its scope and 6
                    // as its change bits rather than 0.
                    content.b(d0.w_2.a, composer, 6)
                    composer.r(true)
                }
            }
            7 -> {
                val composer = p1 as d1.t_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // The same 8f value is converted twice, once for the second argument of
                    // d0.i0_2.a and once for the third. The tag content pairs firstArg's list with
                    // the resolver under a fixed key through l1.h_2.d.
                    val spacing = 8f
                    d0.i0_2.a(
                        null,
                        d0.l_2.g(spacing),
                        d0.l_2.g(spacing),
                        null,
                        0,
                        0,
                        l1.h_2.d(
                            -443924392,
                            ArchiveTagsContent(firstArg as List<*>, secondArg as BaziTextResolver, 0),
                            composer,
                        ),
                        composer,
                        1573296,
                        57,
                    )
                }
            }
            8 -> {
                val composer = p1 as d1.t_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    composer.f0(5004770)
                    // The ToggleStateAction wraps the d1.f1_2 from firstArg. Like the other caches
                    // keyed only on the sentinel, it keeps the first state object it was given.
                    val showHelp = firstArg as d1.f1_2
                    var remembered = composer.R()
                    if (remembered === empty) {
                        remembered = ToggleStateAction(5, showHelp)
                        composer.p0(remembered)
                    }
                    val onClick = remembered as Function0<*>
                    composer.r(false)
                    // The 44f size and the tag string archiveLuck.scoreHelp are applied to
                    // baseModifier, and c2_2.e receives the result together with the cached action
                    // and the resolver-based content from secondArg.
                    c2_2.e(
                        onClick,
                        androidx.compose.ui.platform.a_2.a(
                            androidx.compose.foundation.layout.d_2.n(baseModifier, 44f),
                            "archiveLuck.scoreHelp",
                        ),
                        false,
                        null,
                        null,
                        l1.h_2.d(-2117908456, ArchiveScreens2(secondArg as BaziTextResolver, 3), composer),
                        composer,
                        1572918,
                        60,
                    )
                }
            }
            9 -> {
                val composer = p1 as d1.t_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // The PosterRequest is unpacked into detail, variantId and source, which go to
                    // ArchiveVariantContent along with the resolver from secondArg.
                    val content = firstArg as PosterRequest
                    ArchiveScreens.ArchiveVariantContent(
                        content.detail,
                        content.variantId,
                        content.source,
                        secondArg as BaziTextResolver,
                        composer,
                        0,
                    )
                }
            }
            10 -> {
                val composer = p1 as d1.t_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // Only the status of the ChatSkillAsset in secondArg is used, together with
                    // the string in firstArg.
                    SkillComposables.showSkillForm(firstArg as String, (secondArg as ChatSkillAsset).status, composer, 0)
                }
            }
            11 -> {
                val composer = p1 as d1.t_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // The 34f size is passed through i2.c_2.t with l0.f_2.a(b6.k_2.e) before it
                    // becomes the node's modifier; the node sequence then matches case 0.
                    val modifier = i2.c_2.t(
                        androidx.compose.foundation.layout.d_2.n(baseModifier, 34f),
                        l0.f_2.a(b6.k_2.e),
                    )
                    val context = secondArg as Context
                    val name = firstArg as String
                    val measurePolicy = d0.p.d(boxAlignment, false)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.m()
                    val materialized = q1.a_2.c(composer, modifier)
                    val nodeFactory = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(nodeFactory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, measurePolicy, q2.k_2.f)
                    d1.b_2.s(composer, localMap, q2.k_2.e)
                    val setHash = q2.k_2.g
                    if (composer.S || composer.R() != hashCode) {
                        j6.x_2.q(hashCode, composer, hashCode, setHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    // The chart path is derived from context and name on every pass that is not
                    // skipped. The call sits between i0 and r(true), so the chart's calls land
                    // inside this node.
                    val path: String = Chart.chartInputFile(context, name).path
                    Chart.writeChartImage(path, androidx.compose.foundation.layout.d_2.c, o2.k_2.a, composer, 432)
                    composer.r(true)
                }
            }
            12 -> {
                val composer = p1 as d1.t_2
                val changed = (p2 as Number).toInt()
                // factory.b supplies the provider, and factory.a is forwarded to h0.c0_2.d.
                // secondArg is the item whose cached index c and key a are checked.
                val factory = firstArg as h0.w_2
                val item = secondArg as h0.v_2
                if (composer.W(changed and 1, (changed and 3) != 2)) {
                    val provider = factory.b.invoke() as h0.y_2
                    // Example: with item.c = 5 and a() returning 5, the index is out of range, so
                    // d(key) is called. If d returns 2, item.c becomes 2 and index 2 is emitted.
                    // If d returns -1, item.c stays 5 and nothing is emitted.
                    var index = item.c
                    val key = item.a
                    // The cached index is re-resolved by key when the item moved.
                    if (index >= provider.a() || !provider.b(index).equals(key)) {
                        index = provider.d(key)
                        if (index != -1) {
                            item.c = index
                        }
                    }
                    // The two branches open f0 under different keys, so a resolved item and a
                    // missing one never share a key; each branch is closed at once by r(false).
                    if (index != -1) {
                        composer.f0(-1664741271)
                        h0.c0_2.d(provider, factory.a, index, item.a, composer, 0)
                        composer.r(false)
                    } else {
                        composer.f0(-1664505826)
                        composer.r(false)
                    }
                    // The e5.n_2 built from item is rebuilt whenever i reports that item changed.
                    // d1.m0_2.b receives it with the item's key, not with the resolved index.
                    val itemChanged = composer.i(item)
                    var remembered = composer.R()
                    if (itemChanged || remembered === empty) {
                        remembered = e5.n_2(item, 11)
                        composer.p0(remembered)
                    }
                    d1.m0_2.b(key, remembered as Function1<*, *>, composer)
                } else {
                    composer.Z()
                }
            }
            13 -> {
                val composer = p1 as d1.t_2
                val changed = (p2 as Number).toInt()
                // firstArg is cast to h0.u0_2 and passed as the scope to secondArg's b; a null
                // firstArg fails that cast.
                if (composer.W(changed and 1, (changed and 3) != 2)) {
                    (secondArg as l1.c_2).b(firstArg as h0.u0_2, composer, 0)
                } else {
                    composer.Z()
                }
            }
            14 -> {
                val composer = p1 as d1.t_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // value is read as a Boolean on each pass: true shows the 16f preparing
                    // indicator tagged relationship.report.preparing, and false shows the share
                    // icon.
                    val preparing: d3_2 = secondArg as d1.f1_2
                    val spacing = ReportMetrics.spacing
                    if (preparing.value as Boolean) {
                        composer.f0(-1440582067)
                        a2_2.a(
                            androidx.compose.ui.platform.a_2.a(
                                androidx.compose.foundation.layout.d_2.n(baseModifier, 16f),
                                "relationship.report.preparing",
                            ),
                            0L,
                            2,
                            0L,
                            0,
                            0.0f,
                            composer,
                            390,
                            58,
                        )
                        composer.r(false)
                    } else {
                        composer.f0(-1440578025)
                        // firstArg is passed as the second argument of z0.w0_2.a, next to the
                        // archive_share drawable, a 20f size and the brand color.
                        z0.w0_2.a(
                            yd.b_2.C0(R.drawable.archive_share, 0, composer),
                            firstArg as String,
                            androidx.compose.foundation.layout.d_2.n(baseModifier, 20f),
                            u7.f_2.B(R.color.brand, composer),
                            composer,
                            384,
                            0,
                        )
                        composer.r(false)
                    }
                }
            }
            15 -> {
                val composer = p1 as d1.t_2
                val changed = (p2 as Number).toInt()
                if (composer.W(changed and 1, (changed and 3) != 2)) {
                    // The state is rebuilt when g reports that menuData changed. d1.b_2.h wraps a
                    // b9.c_2 reference to the data method of t0.d_2, bound to menuData, and
                    // r0.l_2.a reads its value on each pass.
                    val menuData = firstArg as t0.d_2
                    val dataChanged = composer.g(menuData)
                    var remembered = composer.R()
                    if (dataChanged || remembered === empty) {
                        remembered = d1.b_2.h(
                            b9.c_2(
                                0,
                                menuData,
                                t0.d_2::class.java,
                                "data",
                                "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;",
                                0,
                                4,
                            )
                        )
                        composer.p0(remembered)
                    }
                    val dataState = remembered as d3_2
                    r0.l_2.a(secondArg as t0.b_2, dataState.value as p0.c_2, composer, 0)
                } else {
                    composer.Z()
                }
            }
            16 -> {
                val composer = p1 as d1.t_2
                val changed = (p2 as Number).toInt()
                // The manager's h, i, g and d decide whether and where handles are drawn.
                // secondArg's content always runs first once W passes.
                val manager = firstArg as x0.t0_2
                if (composer.W(changed and 1, (changed and 3) != 2)) {
                    (secondArg as l1.c_2).invoke(composer, 0)
                    // Handles are considered only when h() returns true, i.value is true, and g()
                    // gives a value whose a and b differ. Any other case reaches an else branch
                    // that opens and closes one f0 pair with nothing inside.
                    if (manager.h() && (manager.i.value as Boolean)) {
                        val selection = manager.g()
                        if (selection != null && selection.a != selection.b) {
                            // On the full path, f0 is called three times and r(false) three times.
                            // If g() returns null on this second call, only two f0 calls are made,
                            // and the two trailing r(false) calls close them.
                            composer.f0(-1736225307)
                            val current = manager.g()
                            if (current == null) {
                                composer.f0(2011629175)
                            } else {
                                composer.f0(2011629176)
                                composer.f0(-1736222526)
                                // One handle for the selection start, one for its end.
                                val handles = listOf(true, false)
                                val size = handles.size
                                for (index in 0 until size) {
                                    val isStartHandle = handles[index]
                                    // Observer and position provider are cached per handle and
                                    // keyed by isStartHandle, so the start handle always gets
                                    // x0.a0_2 with 0 and the end handle gets it with 1.
                                    val observerKeyChanged = composer.h(isStartHandle)
                                    var rememberedObserver = composer.R()
                                    if (observerKeyChanged || rememberedObserver === empty) {
                                        rememberedObserver = j1_2(isStartHandle, manager)
                                        composer.p0(rememberedObserver)
                                    }
                                    val dragObserver = rememberedObserver as m0.a1_2
                                    val positionKeyChanged = composer.h(isStartHandle)
                                    var rememberedPosition = composer.R()
                                    if (positionKeyChanged || rememberedPosition === empty) {
                                        rememberedPosition = if (isStartHandle) x0.a0_2(manager, 0) else x0.a0_2(manager, 1)
                                        composer.p0(rememberedPosition)
                                    }
                                    val positionProvider = rememberedPosition as Function0<*>
                                    // The direction is read from current's a for the start handle
                                    // and from current's b for the end handle, while lineHeight
                                    // below re-reads g() instead of using current.
                                    val direction = if (isStartHandle) current.a.a else current.b.a
                                    val lineHeight: Float
                                    // lineHeight falls back to 0.0f at whichever step yields null:
                                    // no value from g(), no selectable from d(anchor), or no
                                    // layout from the selectable's c. Only when all three are
                                    // present does m0.k0_2.u receive the layout and the anchor's
                                    // offset b.
                                    if (isStartHandle) {
                                        val latest = manager.g()
                                        if (latest != null) {
                                            val anchor = latest.a
                                            val selectable = manager.d(anchor)
                                            if (selectable != null) {
                                                val offset = anchor.b
                                                val layout = selectable.c.invoke() as b3.k0_2?
                                                if (layout != null) {
                                                    lineHeight = m0.k0_2.u(layout, offset)
                                                } else {
                                                    lineHeight = 0.0f
                                                }
                                            } else {
                                                lineHeight = 0.0f
                                            }
                                        } else {
                                            lineHeight = 0.0f
                                        }
                                    } else {
                                        val latest = manager.g()
                                        if (latest != null) {
                                            val anchor = latest.b
                                            val selectable = manager.d(anchor)
                                            if (selectable != null) {
                                                val offset = anchor.b
                                                val layout = selectable.c.invoke() as b3.k0_2?
                                                if (layout != null) {
                                                    lineHeight = m0.k0_2.u(layout, offset)
                                                } else {
                                                    lineHeight = 0.0f
                                                }
                                            } else {
                                                lineHeight = 0.0f
                                            }
                                        } else {
                                            lineHeight = 0.0f
                                        }
                                    }
                                    // current.c is passed along as handlesCrossed. The pointer
                                    // handler is rebuilt only when i reports that the drag
                                    // observer changed, so it stays tied to the observer cached
                                    // for this handle.
                                    val handlePosition = x0.d0_2(positionProvider)
                                    val handlesCrossed = current.c
                                    val observerChanged = composer.i(dragObserver)
                                    var rememberedHandler = composer.R()
                                    if (observerChanged || rememberedHandler === empty) {
                                        rememberedHandler = x0.b0_2(dragObserver, 0)
                                        composer.p0(rememberedHandler)
                                    }
                                    // Each handle call joins baseModifier with its own observer
                                    // and handler through k2.h0_2.a, so the start and end handles
                                    // never share a handler.
                                    a.a_2.w(
                                        handlePosition,
                                        isStartHandle,
                                        direction,
                                        handlesCrossed,
                                        0L,
                                        lineHeight,
                                        k2.h0_2.a(baseModifier, dragObserver, rememberedHandler as PointerInputEventHandler),
                                        composer,
                                        0,
                                    )
                                }
                                composer.r(false)
                            }
                            composer.r(false)
                            composer.r(false)
                        } else {
                            composer.f0(2013602667)
                            composer.r(false)
                        }
                    } else {
                        composer.f0(2013602667)
                        composer.r(false)
                    }
                } else {
                    composer.Z()
                }
            }
            17 -> {
                val composer = p1 as d1.t_2
                val changed = (p2 as Number).toInt()
                // Because flag is false, this test gives the same result as in the other cases:
                // the second argument is true only when the low two bits of changed are not 2.
                if (composer.W(changed and 1, if ((changed and 3) != 2) true else flag)) {
                    // baseModifier is sized with z0.u_2.c and z0.u_2.d first; then firstArg, a
                    // d0.f1_2, is applied through a_2.m.
                    val modifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.d_2.a(baseModifier, z0.u_2.c, z0.u_2.d),
                        firstArg as d0.f1_2,
                    )
                    val arrangement = d0.l_2.e
                    val content = secondArg as Function3<Any?, Any?, Any?, Any?>
                    // The row policy pairs d0.l_2.e with the shared verticalAlignment, with 54 as
                    // its change bits.
                    val rowPolicy = l1_2.a(arrangement, verticalAlignment, composer, 54)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.m()
                    val materialized = q1.a_2.c(composer, modifier)
                    val nodeFactory = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(nodeFactory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, rowPolicy, q2.k_2.f)
                    d1.b_2.s(composer, localMap, q2.k_2.e)
                    val setHash = q2.k_2.g
                    if (composer.S || composer.R() != hashCode) {
                        j6.x_2.q(hashCode, composer, hashCode, setHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    // secondArg is a three-argument content lambda, invoked with p1_2.a as its
                    // scope, the composer and 6.
                    content.invoke(p1_2.a, composer, 6)
                    composer.r(true)
                } else {
                    composer.Z()
                }
            }
            18 -> {
                val composer = p1 as d1.t_2
                val changed = (p2 as Number).toInt()
                if (composer.W(changed and 1, (changed and 3) != 2)) {
                    // Only the j field of the r3_2 in firstArg is forwarded, together with
                    // secondArg's content lambda.
                    b3_2.a((firstArg as r3_2).j, secondArg as Function2<*, *, *>, composer, 0)
                } else {
                    composer.Z()
                }
            }
            19 -> {
                val composer = p1 as d1.t_2
                val changed = (p2 as Number).toInt()
                if (composer.W(changed and 1, (changed and 3) != 2)) {
                    val content = secondArg as l1.c_2
                    // The type is nullable, but the !! below throws NullPointerException when
                    // firstArg is null, so case 19 needs a non-null scope.
                    val scope = firstArg as r2_2?
                    content.b(scope!!, composer, 0)
                } else {
                    composer.Z()
                }
            }
            else -> {
                val composer = p1 as d1.t_2
                val changed = (p2 as Number).toInt()
                if (composer.W(changed and 1, (changed and 3) != 2)) {
                    // ReportRetryRequest is built once with 25 and the state from firstArg; since
                    // there is no key check, a different firstArg on a later pass is not picked
                    // up.
                    val state = firstArg as d1.f1_2
                    var remembered = composer.R()
                    if (remembered === empty) {
                        remembered = ReportRetryRequest(25, state)
                        composer.p0(remembered)
                    }
                    // androidx.compose.ui.layout.a_2.d receives the cached object as a Function1.
                    // The node sequence that follows matches cases 0 and 5, with the same
                    // boxAlignment policy.
                    val modifier = androidx.compose.ui.layout.a_2.d(baseModifier, remembered as Function1<*, *>)
                    val content = secondArg as l1.c_2
                    val measurePolicy = d0.p.d(boxAlignment, false)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.m()
                    val materialized = q1.a_2.c(composer, modifier)
                    val nodeFactory = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(nodeFactory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, measurePolicy, q2.k_2.f)
                    d1.b_2.s(composer, localMap, q2.k_2.e)
                    val setHash = q2.k_2.g
                    if (composer.S || composer.R() != hashCode) {
                        j6.x_2.q(hashCode, composer, hashCode, setHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    // content runs with 0 as its change bits after the node's values are set and
                    // before r(true) closes the node.
                    content.invoke(composer, 0)
                    composer.r(true)
                } else {
                    composer.Z()
                }
            }
        }
        // Every branch, including the skipped ones, returns Unit.
        return Unit
    }
}
