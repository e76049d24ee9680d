/*
 * Draws a floating panel of location suggestions above or below an anchor field, inside a host
 * that creates shared dropdown state once. LocationSuggestionDropdown moves the anchor's bounds
 * into container coordinates, picks the side with room, and sizes the panel to fit its rows plus a
 * cancel row. It draws nothing when only padding and the cancel row would fit. Before the panel it
 * emits DropdownDismissLayer, which covers the container outside the anchor row and calls
 * state.onDismiss on a click there. Suggestion rows and the cancel button get callbacks built from
 * haptics and state, stored and reused until either reports a change.
 */
package app.onboarding

import androidx.compose.foundation.layout.LayoutWeightElement
import com.galtator.www.R
import com.galtator.www.account.ComposableLambdas
import d0.l1_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import r2.t1_2
import z0.b3_2

val LocalLocationDropdownHost = d1.e3_2(j5.a_2(8))

/**
 * state supplies anchorBounds, suggestions and onDismiss; containerBounds both positions the
 * anchor and limits the room left below it.
 */
fun LocationSuggestionDropdown(
    state: LocationDropdownState,
    containerBounds: w1.b_2,
    composer: d1.t_2,
    changed: Int
) {
    composer.g0(-1438755624)
    // Unlike the host, the flags for state (4 or 2) and containerBounds (32 or 16) are always
    // computed and ORed into changed, without first testing changed.
    val dirty = (if (composer.i(state)) 4 else 2) or changed or (if (composer.g(containerBounds)) 32 else 16)
    // The body runs unless bits 1, 2 and 16 of dirty read exactly 18 while composer.F() is true;
    // the else branch at the end handles that case.
    if ((dirty and 0x13) != 18 || !composer.F()) {
        val anchor = state.anchorBounds
        val suggestions = state.suggestions
        val items = suggestions.items
        // Anchor bounds relative to the container's top-left corner
        val bounds = anchor.e(containerBounds).i(containerBounds.d() xor -0x7FFFFFFF80000000L)
        val left = bounds.a
        val bottom = bounds.d
        val top = bounds.b
        val haptics = b6.e_2.a(composer)
        // Values taken from bounds pass through density.B0 before they are mixed with
        // LocationDropdownDimens values.
        val density = composer.k(t1_2.h) as n3.c_2
        val topDp = density.B0(top)
        val gap = LocationDropdownDimens.anchorGap
        val margin = LocationDropdownDimens.screenMargin
        // Room on each side excludes the anchor gap and the screen margin; with topDp 300, gap 4
        // and margin 16, spaceAbove is 280.
        val spaceAbove = topDp - gap - margin
        // Room below runs from the anchor's bottom to containerBounds.d - containerBounds.b, less
        // the same gap and margin.
        val spaceBelow = density.B0(containerBounds.d - containerBounds.b - bottom) - gap - margin
        // Open upwards only when the room below is short and there is more room above
        val showAbove = spaceBelow.compareTo(LocationDropdownDimens.minSpaceBelow) < 0 &&
            spaceAbove.compareTo(spaceBelow) > 0
        val maxHeight = n3.f_2(LocationDropdownDimens.maxHeight)
        val available = n3.f_2(if (showAbove) spaceAbove else spaceBelow)
        val itemsHeight = LocationDropdownDimens.itemHeight * items.size
        val cancelSize = LocationDropdownDimens.cancelButtonSize
        val verticalPadding = LocationDropdownDimens.verticalPadding
        val paddingTotal = 2 * verticalPadding
        // Height is the least of the cap, the chosen side's room and the content size 2 ×
        // verticalPadding + items × itemHeight + cancelSize; for example, padding 8, three rows of
        // 48 and cancel 40 give 200, which room of 150 cuts to 150.
        val height = minOf(maxHeight, minOf(available, n3.f_2(paddingTotal + (itemsHeight + cancelSize)))).a
        // If only padding and the cancel row fit (with the numbers above, any height of 56 or
        // less), the function returns before the dismiss layer and the panel, storing the restart
        // entry with 0.
        if (height.compareTo(paddingTotal + cancelSize) <= 0) {
            composer.v()?.d = LocationDropdownRestart(state, containerBounds, changed, 0)
            return
        }
        val shape = l0.f_2.a(b6.k_2.b)
        // Above the anchor, the panel ends gap above its top edge; below it, the panel starts gap
        // under its bottom edge.
        val offsetY = if (showAbove) density.B0(top) - height - gap else density.B0(bottom) + gap
        // The dismiss layer is emitted before the panel; dirty and 0x70 passes the containerBounds
        // flags (16 or 32), which line up because containerBounds is also the second parameter
        // there.
        DropdownDismissLayer(bounds, containerBounds, state.onDismiss, composer, dirty and 0x70)
        // Panel geometry comes from left and offsetY, the anchor's span bounds.c - left, and
        // height; the rest adds the shared shape, a shadow from shadowRadius and shadowOffsetY,
        // the page background, a 1f ob_divider outline, the tag "location.dropdown" and
        // verticalPadding.
        val dropdownModifier = androidx.compose.foundation.layout.a_2.n(
            androidx.compose.ui.platform.a_2.a(
                i2.c_2.q(
                    androidx.compose.foundation.a_2.b(
                        i2.c_2.t(
                            s7.a_2.F(
                                androidx.compose.foundation.layout.d_2.g(
                                    androidx.compose.foundation.layout.d_2.r(
                                        androidx.compose.foundation.layout.a_2.f(density.B0(left), offsetY),
                                        density.B0(bounds.c - left)
                                    ),
                                    height
                                ),
                                shape,
                                d2.d_2(
                                    LocationDropdownDimens.shadowRadius,
                                    u7.f_2.B(R.color.sidebar_shadow, composer),
                                    0.0f,
                                    LocationDropdownDimens.shadowOffsetY,
                                    52
                                )
                            ),
                            shape
                        ),
                        u7.f_2.B(R.color.page_background, composer),
                        x1.o_2.a
                    ),
                    1f,
                    u7.f_2.B(R.color.ob_divider, composer),
                    shape
                ),
                "location.dropdown"
            ),
            verticalPadding
        )
        val topArrangement = d0.l_2.c
        val start = q1.d_2.m
        val columnPolicy = d0.u_2.a(topArrangement, start, composer, 0)
        val columnHash = composer.T.hashCode()
        val columnLocals = composer.m()
        val columnMaterialized = q1.a_2.c(composer, dropdownModifier)
        val nodeFactory = q2.k_2.b
        composer.i0()
        if (composer.S) {
            composer.l(nodeFactory)
        } else {
            composer.s0()
        }
        val setMeasurePolicy = q2.k_2.f
        d1.b_2.s(composer, columnPolicy, setMeasurePolicy)
        val setLocals = q2.k_2.e
        d1.b_2.s(composer, columnLocals, setLocals)
        val setHash = q2.k_2.g
        if (composer.S || composer.R() != columnHash) {
            ComposeNodeHelper.updateCompositeKeyHash(columnHash, composer, columnHash, setHash)
        }
        val setModifier = q2.k_2.d
        d1.b_2.s(composer, columnMaterialized, setModifier)

        val modifier = q1.p.a
        val listWidth = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
        if (!(1.0f > 0.0)) {
            e0.a_2.a("invalid weight; must be greater than zero")
        }
        // The suggestion column takes the panel's remaining height (weight 1.0f) above the cancel
        // row, with yd.b_2.H0(composer) applied through yd.b_2.N0.
        val listModifier = yd.b_2.N0(
            listWidth.g(LayoutWeightElement(1.0f, true)),
            yd.b_2.H0(composer),
            false,
            14
        )
        val listPolicy = d0.u_2.a(topArrangement, start, composer, 0)
        val listHash = composer.T.hashCode()
        val listLocals = composer.m()
        val listMaterialized = q1.a_2.c(composer, listModifier)
        composer.i0()
        if (composer.S) {
            composer.l(nodeFactory)
        } else {
            composer.s0()
        }
        d1.b_2.s(composer, listPolicy, setMeasurePolicy)
        d1.b_2.s(composer, listLocals, setLocals)
        if (composer.S || composer.R() != listHash) {
            ComposeNodeHelper.updateCompositeKeyHash(listHash, composer, listHash, setHash)
        }
        d1.b_2.s(composer, listMaterialized, setModifier)

        composer.f0(-882251121)
        val empty = d1.o_2.a
        val size = items.size
        // Indexed loop over items; each entry is cast to LocationSuggestion, so any other element
        // type throws ClassCastException.
        for (index in 0 until size) {
            val item = items[index] as LocationSuggestion
            // item.id is passed with each row and also forms its tag "location.suggestion.<id>",
            // so duplicate ids produce duplicate tags.
            composer.d0(-1595107573, item.id)
            val itemModifier = androidx.compose.foundation.layout.d_2.i(
                androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                LocationDropdownDimens.itemHeight,
                0.0f,
                2
            )
            val indication = l5.a_2.y(0, -1746271574, composer)
            // The stored select callback is rebuilt when haptics, state or this item report a
            // change, or when nothing is stored yet (the empty marker); otherwise the stored one
            // is reused.
            val invalid = composer.i(haptics) or composer.i(state) or composer.g(item)
            var onSelect = composer.R()
            if (invalid || onSelect === empty) {
                onSelect = a1.y_2(haptics, state, item, 23)
                composer.p0(onSelect)
            }
            composer.r(false)
            val clickableItem = androidx.compose.foundation.layout.a_2.o(
                androidx.compose.ui.platform.a_2.a(
                    androidx.compose.foundation.c_2.c(
                        itemModifier,
                        false,
                        null,
                        indication,
                        onSelect as Function0<Unit>,
                        11
                    ),
                    "location.suggestion." + item.id
                ),
                LocationDropdownDimens.horizontalPadding,
                LocationDropdownDimens.verticalPadding
            )
            // Title and optional subtitle are stacked with textSpacing between them, inside the
            // fixed itemHeight and the padding.
            val itemPolicy = d0.u_2.a(d0.l_2.h(LocationDropdownDimens.textSpacing), start, composer, 6)
            val itemHash = composer.T.hashCode()
            val itemLocals = composer.m()
            val itemMaterialized = q1.a_2.c(composer, clickableItem)
            composer.i0()
            if (composer.S) {
                composer.l(nodeFactory)
            } else {
                composer.s0()
            }
            d1.b_2.s(composer, itemPolicy, setMeasurePolicy)
            d1.b_2.s(composer, itemLocals, setLocals)
            if (composer.S || composer.R() != itemHash) {
                ComposeNodeHelper.updateCompositeKeyHash(itemHash, composer, itemHash, setHash)
            }
            d1.b_2.s(composer, itemMaterialized, setModifier)
            b3_2.b(
                item.title, null, u7.f_2.B(R.color.text_primary, composer), 0L, null, 0L, null, 0L, 0, false, 0, 0,
                null, b6.n_2.i, composer, 0, 12582912, 131066
            )
            val subtitle = item.subtitle
            composer.f0(877841288)
            // A null subtitle leaves a title-only row of the same itemHeight, so the earlier
            // height calculation still holds.
            if (subtitle != null) {
                b3_2.b(
                    subtitle, null, u7.f_2.B(R.color.text_secondary, composer), 0L, null, 0L, null, 0L, 0, false, 0,
                    0, null, b6.n_2.b, composer, 0, 12582912, 131066
                )
            }
            composer.r(false)
            composer.r(true)
            // Every row, the last included, is followed by an ob_divider line.
            z0.c2_2.d(null, 0.0f, u7.f_2.B(R.color.ob_divider, composer), composer, 0, 3)
            composer.r(false)
        }
        composer.r(false)
        composer.r(true)

        val cancelRowModifier = androidx.compose.foundation.layout.a_2.p(
            androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
            LocationDropdownDimens.horizontalPadding,
            0.0f,
            2
        )
        val rowPolicy = l1_2.a(d0.l_2.f, q1.d_2.k, composer, 54)
        val rowHash = composer.T.hashCode()
        val rowLocals = composer.m()
        val rowMaterialized = q1.a_2.c(composer, cancelRowModifier)
        composer.i0()
        if (composer.S) {
            composer.l(nodeFactory)
        } else {
            composer.s0()
        }
        d1.b_2.s(composer, rowPolicy, setMeasurePolicy)
        d1.b_2.s(composer, rowLocals, setLocals)
        if (composer.S || composer.R() != rowHash) {
            ComposeNodeHelper.updateCompositeKeyHash(rowHash, composer, rowHash, setHash)
        }
        d1.b_2.s(composer, rowMaterialized, setModifier)
        // The cancel target is cancelSize on both axes, the same amount reserved in the height
        // calculation.
        val cancelModifier = androidx.compose.foundation.layout.d_2.i(
            androidx.compose.foundation.layout.d_2.t(modifier, cancelSize, 0.0f, 2),
            cancelSize,
            0.0f,
            2
        )
        val cancelIndication = l5.a_2.y(0, -1633490746, composer)
        // The cancel callback is rebuilt only when haptics or state report a change, since it
        // depends on no item.
        val cancelInvalid = composer.i(haptics) or composer.i(state)
        var onCancel = composer.R()
        if (cancelInvalid || onCancel === empty) {
            onCancel = d6.m0_2(20, haptics, state)
            composer.p0(onCancel)
        }
        composer.r(false)
        val cancelButton = androidx.compose.ui.platform.a_2.a(
            androidx.compose.foundation.c_2.c(
                cancelModifier,
                false,
                null,
                cancelIndication,
                onCancel as Function0<Unit>,
                11
            ),
            "location.dropdown.cancel"
        )
        val cancelPolicy = d0.p.d(q1.d_2.e, false)
        val cancelHash = composer.T.hashCode()
        val cancelLocals = composer.m()
        val cancelMaterialized = q1.a_2.c(composer, cancelButton)
        composer.i0()
        if (composer.S) {
            composer.l(nodeFactory)
        } else {
            composer.s0()
        }
        d1.b_2.s(composer, cancelPolicy, setMeasurePolicy)
        d1.b_2.s(composer, cancelLocals, setLocals)
        if (composer.S || composer.R() != cancelHash) {
            ComposeNodeHelper.updateCompositeKeyHash(cancelHash, composer, cancelHash, setHash)
        }
        d1.b_2.s(composer, cancelMaterialized, setModifier)
        val cancelLabel = a.a_2.r0(R.string.ob_location_cancel, composer)
        b3_2.b(
            cancelLabel, null, u7.f_2.B(R.color.text_secondary, composer), 0L, null, 0L, null, 0L, 0, false, 0, 0,
            null, b6.n_2.b, composer, 0, 12582912, 131066
        )
        composer.r(true)
        composer.f0(-2104230288)
        // The attribution image, described as "Google", appears after the cancel button only when
        // the suggestion result sets showGoogleAttribution.
        if (suggestions.showGoogleAttribution) {
            w3.c_2.l(
                yd.b_2.C0(R.drawable.google_places_attribution, 0, composer), "Google", null, null, null, 0.0f,
                null, composer, 48, 124
            )
        }
        u.w0_2.h(composer, false, true, true)
    } else {
        composer.Z()
    }
    // On the normal path the restart entry carries 1; the early return above stores 0 instead.
    composer.v()?.d = LocationDropdownRestart(state, containerBounds, changed, 1)
}

fun LocationDropdownHost(modifier: q1.s_2, content: l1.c_2, composer: d1.t_2, changed: Int) {
    composer.g0(-1309477590)
    // Only modifier adds a flag (4 or 2), and only when changed and 6 is 0.
    val dirty = if ((changed and 6) == 0) {
        (if (composer.g(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((dirty and 0x13) == 18 && composer.F()) {
        composer.Z()
    } else {
        composer.f0(1849434622)
        // One LocationDropdownHostState is created on the first run and stored; later runs reuse
        // it while the stored value is not the empty marker.
        var hostState = composer.R()
        if (hostState === d1.o_2.a) {
            hostState = LocationDropdownHostState()
            composer.p0(hostState)
        }
        composer.r(false)
        // content is wrapped with hostState in ComposableLambdas(16, ...), so everything inside
        // reaches the same state; the modifier bits of dirty pass through together with 0xc00.
        d0.f_2.a(
            modifier,
            null,
            l1.h_2.d(-1527864428, ComposableLambdas(16, hostState as LocationDropdownHostState, content), composer),
            composer,
            (dirty and 0xe) or 0xc00,
            6
        )
    }
    composer.v()?.d = LocationDropdownHostRestart(modifier, content, changed, 0)
}

/**
 * Full-size layer that dismisses the dropdown on a click outside the anchor row.
 */
fun DropdownDismissLayer(
    anchor: w1.b_2,
    containerBounds: w1.b_2,
    onDismiss: Function0<Unit>,
    composer: d1.t_2,
    changed: Int
) {
    composer.g0(-29169116)
    // Flags are anchor 4/2, containerBounds 32/16 and onDismiss 256/128, always ORed into changed;
    // 0x93 selects bits 1, 2, 16 and 128, and the body is skipped only when they read 146
    // (2+16+128) and composer.F() is true.
    val dirty = changed or (if (composer.g(anchor)) 4 else 2) or
        (if (composer.g(containerBounds)) 32 else 16) or (if (composer.i(onDismiss)) 256 else 128)
    if ((dirty and 0x93) == 146 && composer.F()) {
        composer.Z()
    } else {
        composer.f0(1849434622)
        var interactionSource = composer.R()
        val empty = d1.o_2.a
        if (interactionSource === empty) {
            // The interaction source is created once and reused across runs.
            interactionSource = b0.i_2()
            composer.p0(interactionSource)
        }
        composer.r(false)
        val modifier = q1.p.a
        // onDismiss is the click action, with null and false for the other options; the result is
        // shared by every slice below.
        val clickable = androidx.compose.foundation.c_2.b(
            modifier,
            interactionSource as b0.i_2,
            null,
            false,
            null,
            onDismiss,
            28
        )
        composer.f0(1849434622)
        var semantics = composer.R()
        if (semantics === empty) {
            // The semantics lambda is also stored once and joined with clickable to form blocker.
            semantics = h6.s_2(15)
            composer.p0(semantics)
        }
        composer.r(false)
        val blocker = y2.o_2.a(clickable, semantics as Function1<Any?, Unit>)
        val density = composer.k(t1_2.h) as n3.c_2
        val fillMax = androidx.compose.foundation.layout.d_2.c
        val columnPolicy = d0.u_2.a(d0.l_2.c, q1.d_2.m, composer, 0)
        val columnHash = composer.T.hashCode()
        val columnLocals = composer.m()
        val columnMaterialized = q1.a_2.c(composer, fillMax)
        val nodeFactory = q2.k_2.b
        composer.i0()
        if (composer.S) {
            composer.l(nodeFactory)
        } else {
            composer.s0()
        }
        d1.b_2.s(composer, columnPolicy, q2.k_2.f)
        d1.b_2.s(composer, columnLocals, q2.k_2.e)
        val setHash = q2.k_2.g
        if (composer.S || composer.R() != columnHash) {
            ComposeNodeHelper.updateCompositeKeyHash(columnHash, composer, columnHash, setHash)
        }
        d1.b_2.s(composer, columnMaterialized, q2.k_2.d)
        // Top slice: full width, from the container top down to anchor.b converted with density,
        // carrying blocker.
        d0.p.a(
            androidx.compose.foundation.layout.d_2.g(
                androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                density.B0(anchor.b)
            ).g(blocker),
            composer,
            0
        )
        // The row beside the anchor is laid out left-to-right
        d1.b_2.a(
            t1_2.n.a(n3.m_2.Ltr),
            l1.h_2.d(1624447008, c6.g0_2(density, anchor, blocker, containerBounds, 7), composer),
            composer,
            56
        )
        if (!(1.0f > 0.0)) {
            e0.a_2.a("invalid weight; must be greater than zero")
        }
        // Bottom slice takes whatever height remains below the anchor row (weight 1.0f) and also
        // carries blocker.
        d0.p.a(
            androidx.compose.foundation.layout.d_2.e(LayoutWeightElement(1.0f, true), 1.0f).g(blocker),
            composer,
            0
        )
        composer.r(true)
    }
    // The restart entry is built by b6.s_2 from the same three arguments and changed.
    composer.v()?.d = b6.s_2(anchor as Any, containerBounds as Any, onDismiss as Any, changed, 23)
}
