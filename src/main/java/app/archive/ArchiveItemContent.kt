/*
 * Emits one of two Compose layouts, chosen by mode, which only the constructor sets. Mode 0 builds
 * a column holding a header box (a row with an optional icon and a weighted title, plus a button
 * calling onClick), a divider, and a scrollable padded body into which content is emitted with its
 * column scope. Mode 1 looks up the host window from the current view's parent and passes a
 * WindowAction for it to d1.m0_2.h. It then fills the screen with a box holding a clickable
 * overlay colored R.color.modal_overlay and a sheet whose body is an ArchiveSheetBody built from
 * the same fields. All test tags except testTag derive from titlePrefix.
 */
package app.archive

import android.view.View
import android.view.ViewParent
import android.view.Window
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import com.galtator.www.R
import com.galtator.www.account.WindowAction

class ArchiveItemContent : (d1.t_2, Int) -> Unit {
    /**
     * Fixed at 0 by the first constructor and 1 by the second; invoke branches on it, and any
     * value other than 0 takes the mode-1 path.
     */
    val mode: Int
    /**
     * The .title, .scroll and .window tags are built by appending those suffixes to this value.
     */
    val titlePrefix: String
    /**
     * In mode 0 it goes to the header button; in mode 1 to both the clickable overlay and
     * ArchiveSheetBody.
     */
    val onClick: () -> Unit
    /**
     * Shared by the header and row modifiers, the row arrangement, the button offset and the sheet
     * modifier, and added to gap for the title row.
     */
    val spacing: Float
    /**
     * In mode 0 fills three of the body's four padding slots; in mode 1 it is ArchiveSheetBody's
     * first argument.
     */
    val verticalPadding: Float
    /**
     * Called with the body's d0.w_2 scope in mode 0; in mode 1 handed on to ArchiveSheetBody.
     */
    val content: l1.c_2
    val gap: Float
    val testTag: String
    /**
     * When null no painter is loaded and the title row holds only the text.
     */
    val iconRes: Int?
    val text: String
    /**
     * A value equal to x1.s_2.g means no tint: the icon then gets null instead of
     * x1.m_2(iconColor, 5).
     */
    val iconColor: Long

    /**
     * Both constructors take the same values; only the order of the leading parameters (spacing
     * first here, titlePrefix first in the other) selects mode 0 or 1.
     */
    constructor(
        spacing: Float,
        verticalPadding: Float,
        titlePrefix: String,
        content: l1.c_2,
        gap: Float,
        onClick: () -> Unit,
        testTag: String,
        iconRes: Int?,
        text: String,
        iconColor: Long
    ) {
        this.mode = 0
        this.spacing = spacing
        this.verticalPadding = verticalPadding
        this.titlePrefix = titlePrefix
        this.content = content
        this.gap = gap
        this.onClick = onClick
        this.testTag = testTag
        this.iconRes = iconRes
        this.text = text
        this.iconColor = iconColor
    }

    constructor(
        titlePrefix: String,
        onClick: () -> Unit,
        spacing: Float,
        verticalPadding: Float,
        content: l1.c_2,
        gap: Float,
        testTag: String,
        iconRes: Int?,
        text: String,
        iconColor: Long
    ) {
        this.mode = 1
        this.titlePrefix = titlePrefix
        this.onClick = onClick
        this.spacing = spacing
        this.verticalPadding = verticalPadding
        this.content = content
        this.gap = gap
        this.testTag = testTag
        this.iconRes = iconRes
        this.text = text
        this.iconColor = iconColor
    }

    /**
     * Every layout node follows one sequence: i0(), then composer.l(constructor) if composer.S is
     * true or composer.s0() if not, then measure policy, locals, key hash and modifier, and later
     * a matching composer.r(true); each f0(key) is likewise matched by composer.r(false). Dropping
     * or reordering one call unbalances the pairing for everything after it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: d1.t_2, changed: Int) {
        val mode = this.mode
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val topStart = q1.d_2.a
        val empty = d1.o_2.a
        when (mode) {
            0 -> {
                // Only a changed value whose low two bits are 2 (for example 6) together with
                // composer.F() returning true leads to composer.Z(); changed 1 or 3 always emits
                // the layout.
                if ((changed and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // Outer column: header, divider and scrollable body.
                    val vertical = d0.l_2.c
                    val start = q1.d_2.m
                    val columnPolicy = d0.u_2.a(vertical, start, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.m()
                    val modifierCompanion = q1.p.a
                    val materialized = q1.a_2.c(composer, modifierCompanion)
                    val constructor = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.s0()
                    }
                    val setMeasurePolicy = q2.k_2.f
                    d1.b_2.s(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = q2.k_2.e
                    d1.b_2.s(composer, locals, setLocals)
                    val setKeyHash = q2.k_2.g
                    // The key hash is written through setKeyHash only when composer.S is true or
                    // composer.R() holds a different value, so an unchanged hash is not rewritten.
                    if (composer.S || composer.R() != keyHash) {
                        j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = q2.k_2.d
                    d1.b_2.s(composer, materialized, setModifier)

                    // Header box.
                    val headerWidth = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                    val spacing = this.spacing
                    val headerModifier = androidx.compose.foundation.layout.a_2.p(headerWidth, 0.0f, spacing, 1)
                    val boxPolicy = d0.p.d(topStart, false)
                    val boxKeyHash = composer.T.hashCode()
                    val boxLocals = composer.m()
                    val boxMaterialized = q1.a_2.c(composer, headerModifier)
                    composer.i0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, boxPolicy, setMeasurePolicy)
                    d1.b_2.s(composer, boxLocals, setLocals)
                    if (composer.S || composer.R() != boxKeyHash) {
                        j6.x_2.q(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, boxMaterialized, setModifier)

                    // Title row with the optional icon.
                    val rowWidth = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                    val gap = this.gap
                    // The first value is gap + spacing, e.g. gap 40 and spacing 12 give 52; gap is
                    // then passed again to d_2.i.
                    val rowModifier = androidx.compose.foundation.layout.d_2.i(
                        androidx.compose.foundation.layout.a_2.p(rowWidth, gap + spacing, 0.0f, 2), gap, 0.0f, 2)
                    val rowPolicy = d0.l1_2.a(d0.l_2.i(spacing, q1.d_2.n), q1.d_2.k, composer, 54)
                    val rowKeyHash = composer.T.hashCode()
                    val rowLocals = composer.m()
                    val rowMaterialized = q1.a_2.c(composer, rowModifier)
                    composer.i0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, rowPolicy, setMeasurePolicy)
                    d1.b_2.s(composer, rowLocals, setLocals)
                    if (composer.S || composer.R() != rowKeyHash) {
                        j6.x_2.q(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, rowMaterialized, setModifier)
                    // f0(1406081325) and the r(false) after the if bracket the optional icon, and
                    // both run whether or not iconRes is null.
                    composer.f0(1406081325)
                    val iconRes = this.iconRes
                    if (iconRes != null) {
                        val painter = yd.b_2.C0(iconRes, 0, composer)
                        val iconModifier = androidx.compose.foundation.layout.d_2.n(modifierCompanion, 14f)
                        val unspecified = x1.s_2.g
                        val iconColor = this.iconColor
                        w3.c_2.l(painter, null, iconModifier, null, null, 0.0f,
                            if (x1.s_2.c(iconColor, unspecified)) null else x1.m_2(iconColor, 5), composer,
                            432, 56)
                    }
                    composer.r(false)
                    if (!(1.0f > 0.0)) {
                        e0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Weight 1.0 with fill false lets the title take the row width left after the
                    // icon without being forced to fill it.
                    val weight = LayoutWeightElement(1.0f, false)
                    composer.f0(1849434622)
                    // SemanticsBlock(4) is built only when composer.R() yields d1.o_2.a and is
                    // then stored with composer.p0; any other stored value is reused as it is.
                    var titleSemantics = composer.R()
                    if (titleSemantics === empty) {
                        titleSemantics = SemanticsBlock(4)
                        composer.p0(titleSemantics)
                    }
                    val titleSemanticsBlock = titleSemantics as Function1<Any?, Unit>
                    composer.r(false)
                    val titleModifier = y2.o_2.b(weight, false, titleSemanticsBlock)
                    val tagPrefix = this.titlePrefix
                    // With titlePrefix "archive" this tag is "archive.title"; the body and window
                    // tags follow the same pattern.
                    val titleTagged = androidx.compose.ui.platform.a_2.a(titleModifier, tagPrefix + ".title")
                    val titleStyle = b6.n_2.j(composer)
                    val textAlign = m3.k_2(3)
                    z0.b3_2.b(text, titleTagged, 0L, 0L, null, 0L, textAlign, 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 0, 0, 130044)
                    // This r(true) pairs with the title row and the one after the button with the
                    // header box, so the button sits in the box but outside the row.
                    composer.r(true)

                    // Button at the header's end.
                    val buttonModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.d_2.n(
                            androidx.compose.foundation.layout.a_2.r(boxScope.a(modifierCompanion, q1.d_2.c), 0.0f,
                                0.0f, spacing, 0.0f, 11), gap), testTag)
                    val buttonContent = ArchiveComposables.iconButtonContent
                    z0.c2_2.e(onClick, buttonModifier, false, null, null, buttonContent, composer, 1572864, 60)
                    composer.r(true)
                    // Emitted after both header nodes are paired off, which places it at the outer
                    // column's level rather than inside the header box.
                    z0.c2_2.d(null, 0.5f, u7.f_2.B(R.color.list_divider, composer), composer, 48, 1)

                    // Scrollable body holding the content.
                    val bodyWidth = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                    val columnScope = d0.w_2.a
                    val scrollModifier = yd.b_2.N0(columnScope.b(bodyWidth, false), yd.b_2.H0(composer), false, 14)
                    val verticalPadding = this.verticalPadding
                    // With verticalPadding 8 the four padding values are 8, 16, 8 and 8; the
                    // second slot is always 16.
                    val bodyModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.a_2.q(scrollModifier, verticalPadding, 16f,
                            verticalPadding, verticalPadding), tagPrefix + ".scroll")
                    val bodyPolicy = d0.u_2.a(d0.l_2.g(14f), start, composer, 6)
                    val bodyKeyHash = composer.T.hashCode()
                    val bodyLocals = composer.m()
                    val bodyMaterialized = q1.a_2.c(composer, bodyModifier)
                    composer.i0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, bodyPolicy, setMeasurePolicy)
                    d1.b_2.s(composer, bodyLocals, setLocals)
                    if (composer.S || composer.R() != bodyKeyHash) {
                        j6.x_2.q(bodyKeyHash, composer, bodyKeyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, bodyMaterialized, setModifier)
                    // Runs inside the body node, so whatever content emits becomes that node's
                    // children.
                    this.content.b(columnScope, composer, 6)
                    // Pairs with the body's i0(), and the next call with the outer column's.
                    composer.r(true)
                    composer.r(true)
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    val parent: ViewParent? = (composer.k(r2.r0_2.f) as View).parent
                    // Only a parent of type r3.s_2 yields a window; any other parent, or none,
                    // leaves window null, and the effect is then built with null.
                    val host: r3.s_2? = if (parent is r3.s_2) parent else null
                    val window: Window? = host?.getWindow_2()
                    composer.f0(5004770)
                    val windowChanged = composer.i(window)
                    var windowEffect = composer.R()
                    // A new WindowAction(window, 1) replaces the stored one whenever
                    // composer.i(window) returns true or nothing is stored yet.
                    if (windowChanged || windowEffect === empty) {
                        windowEffect = WindowAction(window, 1)
                        composer.p0(windowEffect)
                    }
                    val effect = windowEffect as () -> Unit
                    composer.r(false)
                    d1.m0_2.h(effect, composer)

                    // Full-size window box with the dimmed overlay and the sheet.
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
                    val tagPrefix = this.titlePrefix
                    val windowModifier = androidx.compose.ui.platform.a_2.a(fillMaxSize, tagPrefix + ".window")
                    val boxPolicy = d0.p.d(topStart, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.m()
                    val materialized = q1.a_2.c(composer, windowModifier)
                    val constructor = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, boxPolicy, q2.k_2.f)
                    d1.b_2.s(composer, locals, q2.k_2.e)
                    val setKeyHash = q2.k_2.g
                    if (composer.S || composer.R() != keyHash) {
                        j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    // The overlay starts from boxScope.b() with R.color.modal_overlay and gets a
                    // b0.i_2 interaction source that is created only when composer.R() yields the
                    // empty marker.
                    val overlay = androidx.compose.foundation.a_2.b(boxScope.b(),
                        u7.f_2.B(R.color.modal_overlay, composer), x1.o_2.a)
                    composer.f0(1849434622)
                    var interaction = composer.R()
                    if (interaction === empty) {
                        interaction = b0.i_2()
                        composer.p0(interaction)
                    }
                    val interactionSource = interaction as b0.i_2
                    composer.r(false)
                    val onClick = this.onClick
                    val clickableOverlay = androidx.compose.foundation.c_2.b(overlay, interactionSource, null, false,
                        null, onClick, 28)
                    composer.f0(1849434622)
                    var overlaySemantics = composer.R()
                    if (overlaySemantics === empty) {
                        // Uses SemanticsBlock variant 3, while the mode-0 title uses 4.
                        overlaySemantics = SemanticsBlock(3)
                        composer.p0(overlaySemantics)
                    }
                    val overlaySemanticsBlock = overlaySemantics as Function1<Any?, Unit>
                    composer.r(false)
                    // The overlay node is emitted before the sheet, so inside the window box the
                    // sheet follows it.
                    d0.p.a(y2.o_2.a(clickableOverlay, overlaySemanticsBlock), composer, 0)
                    val sheetBase = d0.f_2.i(fillMaxSize)
                    val spacing = this.spacing
                    val sheetModifier = androidx.compose.foundation.layout.a_2.p(sheetBase, spacing, 0.0f, 2)
                    // ArchiveSheetBody takes verticalPadding first and spacing second, unlike this
                    // class's constructors.
                    val body = l1.h_2.d(-690810048,
                        ArchiveSheetBody(this.verticalPadding, spacing, tagPrefix, this.content, gap, onClick,
                            testTag, iconRes, text, iconColor), composer)
                    d0.f_2.a(sheetModifier, q1.d_2.e, body, composer, 3120, 4)
                    // Pairs with the window box's i0().
                    composer.r(true)
                }
            }
        }
    }
}
