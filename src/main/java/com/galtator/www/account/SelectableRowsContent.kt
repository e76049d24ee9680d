/*
 * Lays out a table inside the scope it receives: a scrollable column, one row per entry, and one
 * box per jd.c_2 child of that entry's node, each box showing the text itemMapper produces for its
 * cell. Every cell gets the same width, taken from the scope's c() divided by widthDivisor and
 * capped at 96. Each level repeats the same sequence: open with i0, create through l or reuse
 * through s0, apply the policy, locals and modifier, then open an f0 block for its children. The
 * r(false) and r(true) calls after each loop close those blocks in reverse order.
 */
package com.galtator.www.account

import ui.AppTextStyles

/**
 * Content of a BoxWithConstraints: a scrollable column with one row per entry and one bordered,
 * fixed-width cell per table cell of that entry's node. Entries flagged `true` get a bold style
 * and a filled background.
 */
class SelectableRowsContent(
    @JvmField val widthDivisor: Int,
    @JvmField val entries: List<Pair<Boolean, pd.t_2>>,
    @JvmField val borderColor: Long,
    @JvmField val selectedColor: Long,
    @JvmField val itemMapper: MessageBubble,
    @JvmField val textColor: Long
) : Function3<androidx.compose.foundation.layout.c_2, d1.t_2, Int, Unit> {

    override fun invoke(boxScope: androidx.compose.foundation.layout.c_2, composer: d1.t_2, changed: Int) {
        // composer.g(boxScope) is consulted only when changed has neither of the bits in 6 set; it
        // then adds 4 if g returns true and 2 otherwise. For example, changed 16 with g false
        // gives dirty 18, while changed 4 stays 4.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.g(boxScope)) 4 else 2) else changed
        // The body is skipped only when dirty masked with 0x13 is exactly 18 (bits 16 and 2 set,
        // bit 1 clear) and composer.F() is true. Dirty 18 qualifies; dirty 2 or 19 runs the full
        // layout.
        if ((dirty and 0x13) == 18 && composer.F()) {
            composer.Z()
        } else {
            // c() of 400 with divisor 3 gives about 133.3, which the minOf below lowers to 96. c()
            // of 240 with divisor 4 stays at 60.
            val cellWidth = boxScope.c() / widthDivisor
            val rowWidth = minOf(n3.f_2(cellWidth), n3.f_2(96f)).a
            val scrollState = yd.b_2.H0(composer)
            val modifier = q1.p.a
            val columnModifier = yd.b_2.t0(modifier, scrollState, 14)
            val columnPolicy = d0.u_2.a(d0.l_2.c, q1.d_2.m, composer, 0)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.m()
            val columnMaterialized = q1.a_2.c(composer, columnModifier)
            val columnFactory = q2.k_2.b
            composer.i0()
            // composer.S chooses between creating the node through the factory with l and calling
            // s0; the same branch repeats for each row and each cell box.
            if (composer.S) {
                composer.l(columnFactory)
            } else {
                composer.s0()
            }
            d1.b_2.s(composer, columnPolicy, q2.k_2.f)
            d1.b_2.s(composer, columnLocals, q2.k_2.e)
            val columnSetKeyHash = q2.k_2.g
            // The key hash goes to j6.x_2.q when composer.S is true or when R() returns something
            // other than the hash taken before the node was opened.
            if (composer.S || composer.R() != columnKeyHash) {
                j6.x_2.q(columnKeyHash, composer, columnKeyHash, columnSetKeyHash)
            }
            d1.b_2.s(composer, columnMaterialized, q2.k_2.d)
            // This f0 is closed by the r(false) after the entry loop, and the i0 above by the
            // final r(true). Rows and boxes nest the same pairs inside it.
            composer.f0(-635233707)
            for (pair in entries) {
                val isSelected = pair.first
                val node = pair.second
                val intrinsicSize = d0.v0_2.Min
                val rowModifier = androidx.compose.foundation.layout.a_2.h(modifier)
                val rowPolicy = d0.l1_2.a(d0.l_2.a, q1.d_2.j, composer, 0)
                val rowKeyHash = composer.T.hashCode()
                val rowLocals = composer.m()
                val rowMaterialized = q1.a_2.c(composer, rowModifier)
                val rowFactory = q2.k_2.b
                composer.i0()
                if (composer.S) {
                    composer.l(rowFactory)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, rowPolicy, q2.k_2.f)
                d1.b_2.s(composer, rowLocals, q2.k_2.e)
                val rowSetKeyHash = q2.k_2.g
                if (composer.S || composer.R() != rowKeyHash) {
                    j6.x_2.q(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                }
                d1.b_2.s(composer, rowMaterialized, q2.k_2.d)
                composer.f0(1095629586)
                // Only children of type jd.c_2 become cells and all others are dropped. A node
                // with no such child still opens and closes its row, which is then empty.
                val cells = node.children().filterIsInstance<jd.c_2>()
                for (cell in cells) {
                    // The style is rebuilt for every cell from AppTextStyles.cellText, and only
                    // one argument changes: f3.t_2.h for selected entries, f3.t_2.f otherwise.
                    val cellStyle = b3.o0_2.a(
                        AppTextStyles.cellText, 0L, 0L, if (isSelected) f3.t_2.h else f3.t_2.f, null, 0L, 0L, null,
                        16777211
                    )
                    // Every cell gets the same capped width, so columns line up across rows
                    // whatever their text.
                    val sizedModifier = androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.d_2.r(modifier, rowWidth), 1.0f
                    )
                    val shape = x1.o_2.a
                    // The 0.5f border in borderColor is on every cell. Selected entries chain an
                    // a_2.b background in selectedColor with the same x1.o_2.a shape; unselected
                    // ones chain the bare base modifier instead.
                    val cellModifier = androidx.compose.foundation.layout.a_2.n(
                        i2.c_2.q(sizedModifier, 0.5f, borderColor, shape)
                            .g(if (isSelected) androidx.compose.foundation.a_2.b(modifier, selectedColor, shape) else modifier),
                        8
                    )
                    val boxPolicy = d0.p.d(q1.d_2.a, false)
                    val boxKeyHash = composer.T.hashCode()
                    val boxLocals = composer.m()
                    val boxMaterialized = q1.a_2.c(composer, cellModifier)
                    val boxFactory = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(boxFactory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, boxPolicy, q2.k_2.f)
                    d1.b_2.s(composer, boxLocals, q2.k_2.e)
                    val boxSetKeyHash = q2.k_2.g
                    if (composer.S || composer.R() != boxKeyHash) {
                        j6.x_2.q(boxKeyHash, composer, boxKeyHash, boxSetKeyHash)
                    }
                    d1.b_2.s(composer, boxMaterialized, q2.k_2.d)
                    // Cell text is remembered per cell and mapper.
                    composer.f0(-1633490746)
                    // mapper.map(cell) is rerun and stored with p0 only when either g check
                    // returns true or R() yields the d1.o_2.a sentinel. Otherwise the stored value
                    // is reused, and it must be a b3.h_2 or the cast below throws.
                    val cellChanged = composer.g(cell)
                    val mapper = itemMapper
                    val anyChanged = cellChanged or composer.g(mapper)
                    var remembered = composer.R()
                    if (anyChanged || remembered === d1.o_2.a) {
                        remembered = mapper.map(cell)
                        composer.p0(remembered)
                    }
                    val text = remembered as b3.h_2
                    composer.r(false)
                    // textColor is shared by all cells; selection changes only the style and the
                    // background.
                    z0.b3_2.c(text, null, textColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, cellStyle, composer, 0, 0, 262138)
                    composer.r(true)
                }
                // Closes this row's f0 and then its i0, once all of its cells are done.
                composer.r(false)
                composer.r(true)
            }
            // Closes the column's f0 and i0 after the last row, matching the order they were
            // opened in.
            composer.r(false)
            composer.r(true)
        }
    }
}
