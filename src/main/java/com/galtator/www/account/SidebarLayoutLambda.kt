/*
 * Supplies composable content through one three-argument function whose branch is picked by
 * caseId. All inputs sit in six untyped slots, and each branch casts them back to its own types.
 * The two secondary constructors fill those slots for case 2, two parts shown side by side or
 * stacked, and for case 1, a tab row. Case 0 and the final branch are reached only through the
 * primary constructor. Each layout branch first measures its content and compares the sum with a
 * bound taken from the scope, then emits one of two node trees. The slot types must match the
 * caseId exactly, or the casts throw.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.galtator.www.account

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import com.galtator.www.R

/**
 * Composable content lambdas for the account sidebar and the relation report; [caseId] selects which one runs.
 */
class SidebarLayoutLambda(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val style: Any?,
    @JvmField val label: Any?,
    @JvmField val body: Any?,
    @JvmField val extra: Any?,
    @JvmField val caseId: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fills the slots for case 2: measurer, firstText, textStyle and secondText go to primary,
     * secondary, style and label, while trailing is stored in body and leading in extra, so these
     * two are swapped relative to the parameter order.
     */
    constructor(
        measurer: b3.m0_2,
        firstText: String,
        textStyle: b3.o0_2,
        secondText: String,
        leading: l1.c_2,
        trailing: l1.c_2,
    ) : this(measurer, firstText, textStyle, secondText, trailing, leading, 2)

    /**
     * Fills the slots for case 1: tabs in primary, density in secondary, onSelect in style,
     * measurer in label, textStyle in body and selected in extra; the invoke branch reads them
     * back from exactly these slots.
     */
    constructor(
        tabs: List<*>,
        density: n3.c_2,
        measurer: b3.m0_2,
        textStyle: b3.o0_2,
        selected: h6.u0_2,
        onSelect: Function1<*, *>,
    ) : this(tabs, density, onSelect, measurer, textStyle, selected, 1)

    /**
     * p1 is the layout scope, p2 the composer and p3 the changed-flags integer; a slot holding the
     * wrong type for the current caseId fails with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val startAlignment = q1.d_2.m
        val baseModifier = q1.p.a
        when (caseId) {
            0 -> {
                val scope = p1 as androidx.compose.foundation.layout.c_2
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                val headerHeight = body as d1.m1_2
                val expandedContent = primary as Function2<*, *, *>?
                val sectionHeaderHeight = label as d1.m1_2
                val sectionHeader = secondary as Function2<*, *, *>?
                val dirty = if ((changed and 6) == 0) changed or (if (composer.g(scope)) 4 else 2) else changed
                // Mask 0x13 keeps bits 0, 1 and 4, so the body is skipped only when exactly 2 and
                // 16 are set among them and composer.F() is true; dirty = 18 matches, dirty = 20
                // gives 16 and does not.
                if ((dirty and 0x13) == 18 && composer.F()) {
                    composer.Z()
                } else {
                    val density = composer.k(r2.t1_2.h) as n3.c_2
                    // Without a section header no extra height is reserved; otherwise it is the
                    // measured value plus the converted sum of sectionGap and bottomPadding, e.g.
                    // 40 plus a converted 24 gives 64, and with a header height of 120 the stacked
                    // test needs 184 to be no more than the bound from scope.b.
                    val sectionHeaderSpace = if (sectionHeader == null) {
                        0
                    } else {
                        val measured = sectionHeaderHeight.g()
                        density.U(SidebarDimens.sectionGap + SidebarDimens.bottomPadding) + measured
                    }
                    // Header, section header and list are stacked only when their measured heights fit.
                    val stacked = expandedContent == null && headerHeight.g() > 0 &&
                        (sectionHeader == null || sectionHeaderHeight.g() > 0) &&
                        headerHeight.g() + sectionHeaderSpace <= n3.a_2.g(scope.b)
                    // Both slots are built before the branch, so either layout invokes the same
                    // headerSlot and sectionHeaderSlot objects.
                    val headerSlot = l1.h_2.d(712621552, a1.h0_2(extra as l1.c_2, headerHeight, false, 6), composer)
                    val sectionHeaderSlot = l1.h_2.d(1065407704, a1.h0_2(5, sectionHeader, sectionHeaderHeight), composer)
                    // Stacked layout: a single node with the fillMaxSize modifier and the column
                    // policy at startAlignment holds the header slot, the section-header slot and,
                    // when a section header exists, the list.
                    if (stacked) {
                        composer.f0(-85093347)
                        val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
                        val listContent = style as Function1<*, *>
                        val measurePolicy = d0.u_2.a(d0.l_2.c, startAlignment, composer, 0)
                        // keyHash comes from composer.T and is written through setKeyHash only
                        // when composer.S is true or composer.R() returns a different value, so an
                        // unchanged hash is not written again.
                        val keyHash = composer.T.hashCode()
                        val localMap = composer.m()
                        val nodeModifier = q1.a_2.c(composer, fillMaxSize)
                        val nodeFactory = q2.k_2.b
                        composer.i0()
                        // composer.S selects between composer.l with nodeFactory and composer.s0;
                        // the measure policy, local map and modifier are set afterwards in both
                        // cases.
                        if (composer.S) {
                            composer.l(nodeFactory)
                        } else {
                            composer.s0()
                        }
                        d1.b_2.s(composer, measurePolicy, q2.k_2.f)
                        d1.b_2.s(composer, localMap, q2.k_2.e)
                        val setKeyHash = q2.k_2.g
                        if (composer.S || composer.R() != keyHash) {
                            j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                        }
                        d1.b_2.s(composer, nodeModifier, q2.k_2.d)
                        headerSlot.invoke(composer, 6)
                        sectionHeaderSlot.invoke(composer, 6)
                        composer.f0(-351931706)
                        // When sectionHeader is null the stacked branch emits no list at all;
                        // otherwise the list gets a LayoutWeightElement of 1 with fill true, the
                        // tag string sidebar.conversations and bottomPadding as the fourth padding
                        // value.
                        if (sectionHeader != null) {
                            if (!(1.0f > 0.0)) {
                                e0.a_2.a("invalid weight; must be greater than zero")
                            }
                            a.a_2.u(
                                androidx.compose.ui.platform.a_2.a(
                                    androidx.compose.foundation.layout.a_2.r(
                                        androidx.compose.foundation.layout.d_2.e(LayoutWeightElement(1.0f, true), 1.0f),
                                        0.0f,
                                        0.0f,
                                        0.0f,
                                        SidebarDimens.bottomPadding,
                                        7,
                                    ),
                                    "sidebar.conversations",
                                ),
                                null,
                                null,
                                null,
                                null,
                                null,
                                false,
                                null,
                                listContent,
                                composer,
                                0,
                                510,
                            )
                        }
                        u.w0_2.h(composer, false, true, false)
                    } else {
                        // List layout, used when the heights do not fit or expandedContent is
                        // present; here the header slots are handed to SidebarListContentLambda
                        // instead of being emitted as separate children.
                        composer.f0(-84688022)
                        val listModifier = androidx.compose.ui.platform.a_2.a(
                            androidx.compose.foundation.layout.d_2.c,
                            "sidebar.upperScroll",
                        )
                        // The second padding argument is bottomPadding only when expandedContent
                        // is null and 0 otherwise.
                        val contentPadding = androidx.compose.foundation.layout.a_2.d(
                            0.0f,
                            if (expandedContent == null) SidebarDimens.bottomPadding else 0.0f,
                            7,
                        )
                        composer.f0(-1224400529)
                        // The content object is read back with composer.R() and rebuilt only when
                        // composer.g returns true for sectionHeader, style or expandedContent, or
                        // when the stored value is the d1.o_2.a sentinel; a new object is stored
                        // with composer.p0.
                        val invalid = composer.g(sectionHeader) or composer.g(style as Function1<*, *>) or composer.g(expandedContent)
                        val listContent = style as Function1<*, *>
                        var content = composer.R()
                        if (invalid || content === d1.o_2.a) {
                            // Built with case 4 from the section header, list content, expanded
                            // content and both header slots.
                            content = SidebarListContentLambda(
                                sectionHeader,
                                listContent,
                                expandedContent,
                                headerSlot,
                                sectionHeaderSlot,
                                4,
                            )
                            composer.p0(content)
                        }
                        composer.r(false)
                        // Same call as in the stacked branch, but with contentPadding in the third
                        // position and the stored content object in place of listContent.
                        a.a_2.u(
                            listModifier,
                            null,
                            contentPadding,
                            null,
                            null,
                            null,
                            false,
                            null,
                            content as Function1<*, *>,
                            composer,
                            6,
                            506,
                        )
                        composer.r(false)
                    }
                }
            }
            // Tab row: each pair holds the tab value first and its label string second, and the
            // layout depends on whether all labels, gaps and padding together fit within
            // U(scope.c()).
            1 -> {
                val textStyle = body as b3.o0_2
                val scope = p1 as androidx.compose.foundation.layout.c_2
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                val density = secondary as n3.c_2
                val tabs = primary as List<Pair<*, *>>
                val dirty = if ((changed and 6) == 0) changed or (if (composer.g(scope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.F()) {
                    composer.Z()
                } else {
                    // horizontalPadding counts twice and tabSpacing once per gap: three tabs with
                    // labelsWidth 300 add U(32) and U(40) before the comparison.
                    val horizontalPadding = 20f
                    val tabSpacing = 16f
                    val measurer = label as b3.m0_2
                    var labelsWidth = 0
                    for (pair in tabs) {
                        // Adds the high 32 bits of each measured result's c value; labels giving
                        // 90 and 110 make a total of 200.
                        labelsWidth += (b3.m0_2.a(measurer, pair.second as String, textStyle, 1020).c shr 32).toInt()
                    }
                    // An empty tabs list gives gaps = -1, which the guard below turns into 0 so no
                    // negative spacing is added.
                    val gaps = tabs.size - 1
                    // Tabs are spread over the row when all labels fit; otherwise the row scrolls.
                    val fits = labelsWidth + density.U(tabSpacing * (if (gaps < 0) 0 else gaps)) +
                        density.U(2 * horizontalPadding) <= density.U(scope.c())
                    val boxModifier = androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f)
                    val selected = extra as h6.u0_2
                    val onSelect = style as Function1<*, *>
                    // The outer node uses this box policy and holds the z0.c2_2.d element as well
                    // as whichever row is chosen; composer.r(true) is called once after either row
                    // branch.
                    val boxPolicy = d0.p.d(q1.d_2.a, false)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.m()
                    val nodeModifier = q1.a_2.c(composer, boxModifier)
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
                    if (composer.S || composer.R() != keyHash) {
                        j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = q2.k_2.d
                    d1.b_2.s(composer, nodeModifier, setModifier)
                    // Drawn before the row with 1f and the subtle_fill colour resolved through
                    // u7.f_2.B, aligned with q1.d_2.h inside the box.
                    z0.c2_2.d(
                        androidx.compose.foundation.layout.b_2.a.a(baseModifier, q1.d_2.h),
                        1f,
                        u7.f_2.B(R.color.subtle_fill, composer),
                        composer,
                        48,
                        0,
                    )
                    val empty = d1.o_2.a
                    val verticalAlignment = q1.d_2.l
                    if (fits) {
                        // Fitting row: layout.a_2.p applies horizontalPadding, arrangement
                        // d0.l_2.f spreads the tabs, and click handlers are built with third
                        // argument 0.
                        composer.f0(671148980)
                        val rowModifier = androidx.compose.foundation.layout.a_2.p(
                            androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f),
                            horizontalPadding,
                            0.0f,
                            2,
                        )
                        val rowPolicy = d0.l1_2.a(d0.l_2.f, verticalAlignment, composer, 54)
                        val rowKeyHash = composer.T.hashCode()
                        val rowLocalMap = composer.m()
                        val rowNodeModifier = q1.a_2.c(composer, rowModifier)
                        composer.i0()
                        if (composer.S) {
                            composer.l(nodeFactory)
                        } else {
                            composer.s0()
                        }
                        d1.b_2.s(composer, rowPolicy, setMeasurePolicy)
                        d1.b_2.s(composer, rowLocalMap, setLocalMap)
                        if (composer.S || composer.R() != rowKeyHash) {
                            j6.x_2.q(rowKeyHash, composer, rowKeyHash, setKeyHash)
                        }
                        d1.b_2.s(composer, rowNodeModifier, setModifier)
                        composer.f0(-645959685)
                        for (pair in tabs) {
                            val tab = pair.first as h6.u0_2
                            val text = pair.second as String
                            // isSelected compares with ==, so every tab equal to selected is shown
                            // as selected.
                            val isSelected = tab == selected
                            composer.f0(-1633490746)
                            // Each tab's handler is taken from composer.R() and rebuilt with
                            // h6.z_2 only when composer.g(onSelect) or composer.i(tab) is true or
                            // the stored value is the empty sentinel.
                            val invalid = composer.g(onSelect) or composer.i(tab)
                            var onClick = composer.R()
                            if (invalid || onClick === empty) {
                                onClick = h6.z_2(onSelect, tab, 0)
                                composer.p0(onClick)
                            }
                            composer.r(false)
                            p8.b_2.x(text, isSelected, textStyle, onClick as Function0<*>, composer, 0)
                        }
                        u.w0_2.h(composer, false, true, false)
                    } else {
                        // Non-fitting row: the modifier comes from yd.b_2.t0 with
                        // yd.b_2.H0(composer), tabs are spaced by 28f, and handlers are built with
                        // third argument 1.
                        composer.f0(671609578)
                        val rowModifier = yd.b_2.t0(
                            androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f),
                            yd.b_2.H0(composer),
                            14,
                        )
                        val rowPolicy = d0.l1_2.a(d0.l_2.g(28f), verticalAlignment, composer, 54)
                        val rowKeyHash = composer.T.hashCode()
                        val rowLocalMap = composer.m()
                        val rowNodeModifier = q1.a_2.c(composer, rowModifier)
                        composer.i0()
                        if (composer.S) {
                            composer.l(nodeFactory)
                        } else {
                            composer.s0()
                        }
                        d1.b_2.s(composer, rowPolicy, setMeasurePolicy)
                        d1.b_2.s(composer, rowLocalMap, setLocalMap)
                        if (composer.S || composer.R() != rowKeyHash) {
                            j6.x_2.q(rowKeyHash, composer, rowKeyHash, setKeyHash)
                        }
                        d1.b_2.s(composer, rowNodeModifier, setModifier)
                        composer.f0(934027972)
                        for (pair in tabs) {
                            val tab = pair.first as h6.u0_2
                            val text = pair.second as String
                            val isSelected = tab == selected
                            composer.f0(-1633490746)
                            val invalid = composer.g(onSelect) or composer.i(tab)
                            var onClick = composer.R()
                            if (invalid || onClick === empty) {
                                // The only difference from the fitting branch's handler is this
                                // third argument, 1 instead of 0.
                                onClick = h6.z_2(onSelect, tab, 1)
                                composer.p0(onClick)
                            }
                            composer.r(false)
                            p8.b_2.x(text, isSelected, textStyle, onClick as Function0<*>, composer, 0)
                        }
                        u.w0_2.h(composer, false, true, false)
                    }
                    composer.r(true)
                }
            }
            // Two-part layout: firstText and secondText are measured with the same style, and
            // leading and trailing go into a row when they fit, else into a column.
            2 -> {
                val scope = p1 as androidx.compose.foundation.layout.c_2
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                val trailing = body as l1.c_2
                val leading = extra as l1.c_2
                val dirty = if ((changed and 6) == 0) changed or (if (composer.g(scope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.F()) {
                    composer.Z()
                } else {
                    val densityValue = composer.k(r2.t1_2.h)
                    val measurer = primary as b3.m0_2
                    val firstText = secondary as String
                    val textStyle = style as b3.o0_2
                    val secondText = label as String
                    val density = densityValue as n3.c_2
                    // Sums the high 32 bits of both measurements, then U(j6.z0_2.i),
                    // U(j6.z0_2.j_2) and U(rowGap) are added; texts of 120 and 80 with converted
                    // extras 16, 24 and 8 give 248, which must not exceed n3.a_2.h(scope.b).
                    val measuredWidth = (b3.m0_2.a(measurer, firstText, textStyle, 1012).c shr 32).toInt() +
                        (b3.m0_2.a(measurer, secondText, textStyle, 1012).c shr 32).toInt()
                    val widthWithInset = density.U(j6.z0_2.i) + measuredWidth
                    val widthWithPadding = density.U(j6.z0_2.j_2) + widthWithInset
                    val rowGap = j6.z0_2.c
                    // Side by side when both texts and the spacing fit in the available width.
                    if (density.U(rowGap) + widthWithPadding <= n3.a_2.h(scope.b)) {
                        // Row spaced by rowGap at q1.d_2.k: leading is emitted first without a
                        // modifier, and trailing receives a LayoutWeightElement of 1 with fill
                        // true.
                        composer.f0(-144324908)
                        val rowPolicy = d0.l1_2.a(d0.l_2.g(rowGap), q1.d_2.k, composer, 54)
                        val keyHash = composer.T.hashCode()
                        val localMap = composer.m()
                        val nodeModifier = q1.a_2.c(composer, baseModifier)
                        val nodeFactory = q2.k_2.b
                        composer.i0()
                        if (composer.S) {
                            composer.l(nodeFactory)
                        } else {
                            composer.s0()
                        }
                        d1.b_2.s(composer, rowPolicy, q2.k_2.f)
                        d1.b_2.s(composer, localMap, q2.k_2.e)
                        val setKeyHash = q2.k_2.g
                        if (composer.S || composer.R() != keyHash) {
                            j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                        }
                        d1.b_2.s(composer, nodeModifier, q2.k_2.d)
                        leading.invoke(composer, 6)
                        if (!(1.0f > 0.0)) {
                            e0.a_2.a("invalid weight; must be greater than zero")
                        }
                        trailing.invoke(LayoutWeightElement(1.0f, true), composer, 48)
                        composer.r(true)
                        composer.r(false)
                    } else {
                        // Column fallback spaced by j6.z0_2.b: leading first, then trailing with
                        // layout.d_2.e(baseModifier, 1.0f) instead of a weight.
                        composer.f0(-144047799)
                        val columnPolicy = d0.u_2.a(d0.l_2.g(j6.z0_2.b), startAlignment, composer, 6)
                        val keyHash = composer.T.hashCode()
                        val localMap = composer.m()
                        val nodeModifier = q1.a_2.c(composer, baseModifier)
                        val nodeFactory = q2.k_2.b
                        composer.i0()
                        if (composer.S) {
                            composer.l(nodeFactory)
                        } else {
                            composer.s0()
                        }
                        d1.b_2.s(composer, columnPolicy, q2.k_2.f)
                        d1.b_2.s(composer, localMap, q2.k_2.e)
                        val setKeyHash = q2.k_2.g
                        if (composer.S || composer.R() != keyHash) {
                            j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                        }
                        d1.b_2.s(composer, nodeModifier, q2.k_2.d)
                        leading.invoke(composer, 6)
                        trailing.invoke(androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f), composer, 54)
                        composer.r(true)
                        composer.r(false)
                    }
                }
            }
            else -> {
                // Reached for caseId 3 and any other unmatched value; p1 is ignored, and the body
                // is skipped only when (changed and 0x11) == 16 and composer.F() is true, so
                // changed = 16 can skip but 17 cannot.
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                val notes = style as List<*>
                val profiles = primary as ArrayList<*>
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.Z()
                } else {
                    composer.f0(-262143986)
                    // Profiles render only when non-empty; each entry must be a Pair of a
                    // kotlinx.serialization.json.c_2 value and a list, and m6.a1_2.d receives that
                    // value's profileName string with the list.
                    if (profiles.isNotEmpty()) {
                        val columnModifier = androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f)
                        val columnPolicy = d0.u_2.a(d0.l_2.g(12f), startAlignment, composer, 6)
                        val keyHash = composer.T.hashCode()
                        val localMap = composer.m()
                        val nodeModifier = q1.a_2.c(composer, columnModifier)
                        val nodeFactory = q2.k_2.b
                        composer.i0()
                        if (composer.S) {
                            composer.l(nodeFactory)
                        } else {
                            composer.s0()
                        }
                        d1.b_2.s(composer, columnPolicy, q2.k_2.f)
                        d1.b_2.s(composer, localMap, q2.k_2.e)
                        val setKeyHash = q2.k_2.g
                        if (composer.S || composer.R() != keyHash) {
                            j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                        }
                        d1.b_2.s(composer, nodeModifier, q2.k_2.d)
                        composer.f0(1588646612)
                        val size = profiles.size
                        var index = 0
                        // The loop reads by position up to the size captured before it starts.
                        while (index < size) {
                            val entry = profiles[index]
                            index++
                            val pair = entry as Pair<*, *>
                            val profile = pair.first as kotlinx.serialization.json.c_2
                            val lines = pair.second as List<*>
                            m6.a1_2.d(0, composer, JsonFields.getString("profileName", profile), lines)
                        }
                        composer.r(false)
                        composer.r(true)
                    }
                    composer.r(false)
                    // rowTitles and keyPairs are parallel: index 0 pairs the favorable title with
                    // the first key pair, and index 1 pairs the unfavorable title with the second.
                    val rowTitles = listOf(
                        R.string.relation_result_preference_parameters_favorable,
                        R.string.relation_result_preference_parameters_unfavorable,
                    )
                    val separator = a.a_2.r0(R.string.relation_result_preference_element_separator, composer)
                    composer.f0(-262121811)
                    // In each pair the first key is looked up in the situation object and the
                    // second in the fallback object.
                    val keyPairs = listOf(
                        Pair("\u672c\u547d\u559c\u7528", "\u559c\u7528"),
                        Pair("\u672c\u547d\u5fcc\u795e", "\u5fcc\u795e"),
                    )
                    val profileList = label as List<*>
                    val situations = body as ArrayList<*>
                    // Keyed by each profile's profileId string.
                    val fallbackByProfileId = extra as LinkedHashMap<*, *>
                    val rows = keyPairs.mapIndexed { rowIndex, pair ->
                        val primaryKey = pair.first
                        val fallbackKey = pair.second
                        val title = listOf(a.a_2.r0(rowTitles[rowIndex], composer))
                        composer.f0(-262117597)
                        // One cell per profile; situations is indexed by the same position, so it
                        // needs at least as many entries as profileList or the cast lookup throws
                        // IndexOutOfBoundsException.
                        val cells = profileList.mapIndexed { profileIndex, item ->
                            val profile = item as kotlinx.serialization.json.c_2
                            // A null situation gives an empty element list at once, which then
                            // moves on to the fallback.
                            val situation = JsonFields.getObject(
                                "\u60c5\u51b5",
                                situations[profileIndex] as kotlinx.serialization.json.c_2,
                            )
                            var elements: Collection<*> =
                                (if (situation != null) u7.f_2.b0(primaryKey, situation) else null) ?: emptyList<Any?>()
                            // Falls back to the stored values of the profile when the situation has none.
                            if (elements.isEmpty()) {
                                // A missing profileId entry or a missing fallbackKey also leaves
                                // the cell with no elements.
                                val fallback = fallbackByProfileId[JsonFields.getString("profileId", profile)]
                                    as kotlinx.serialization.json.c_2?
                                elements = (if (fallback != null) u7.f_2.b0(fallbackKey, fallback) else null)
                                    ?: emptyList<Any?>()
                            }
                            composer.f0(-262109599)
                            // Elements must be strings; each becomes a display name through
                            // m6.a1_2.G, and the names are joined with the separator resource.
                            val names = (elements as List<String>).map { m6.a1_2.G(it, composer) }
                            composer.r(false)
                            var text = names.joinToString(separator)
                            // A cell with no names or only whitespace gets a fixed placeholder
                            // text, so no cell is blank.
                            if (text.isBlank()) {
                                text = "\u2014"
                            }
                            text
                        }
                        composer.r(false)
                        // Each row is the title followed by one cell per profile, giving
                        // profileList.size + 1 entries.
                        m6.u1_2(title + cells, null)
                    }
                    composer.r(false)
                    // The header list gets one extra first entry ahead of secondary to line up
                    // with the title column; notes are rendered afterwards, and only when
                    // non-empty.
                    m6.a1_2.v(listOf("") + (secondary as ArrayList<String>), rows, composer, 0)
                    if (notes.isNotEmpty()) {
                        m6.a1_2.e(notes, composer, 0)
                    }
                }
            }
        }
        // Unit is returned for every caseId, unmatched ones included.
        return Unit
    }
}
