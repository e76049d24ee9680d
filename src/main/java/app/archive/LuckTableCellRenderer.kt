/*
 * Draws one luck-table cell through the composer. A column flagged unknown gets plain "*" text in
 * the tableCell font. Otherwise the column's pillar stem (kind 0) or branch (any other kind)
 * becomes a table-cell chip. The chip's wiki modifier uses the same resolver with the group
 * tiangan or dizhi, so a tap hands that value to onWikiTap. resolver.isEnglish is passed through
 * to luckChip.
 */
package app.archive

import app.ui.FontStyles
import d0.w_2
import d1.t_2
import z0.b3_2

/**
 * Renders one cell of a luck table row. Kind 0 shows the column's
 * heavenly stem, any other kind its earthly branch; the chip is
 * wiki-tappable via [onWikiTap].
 *
 * Unknown columns render a "*" placeholder.
 */
internal class LuckTableCellRenderer(
    val resolver: BaziTextResolver,
    val onWikiTap: (String) -> Unit,
    val kind: Int,
) : (w_2, LuckColumn, t_2, Int) -> Unit {
    override fun invoke(scope: w_2, col: LuckColumn, composer: t_2, changed: Int) {
        when (kind) {
            0 -> {
                if (col.unknown) {
                    // Each of the four branches calls f0 with its own constant and closes with
                    // r(false) before returning.
                    composer.f0(-495585585); b3_2.b(
                        "*", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, FontStyles.tableCell, composer,
                        6, 12582912, 131070,
                    ); composer.r(false)
                } else {
                    composer.f0(1816779849)
                    // A missing pillar yields an empty string rather than skipping the chip, so a
                    // known column always draws one.
                    val stem = col.pillar?.stem ?: ""
                    luckChip(
                        stem,
                        resolver,
                        ChipStyle.TABLE_CELL,
                        false,
                        wikiModifier(resolver, "tiangan", stem, onWikiTap),
                        resolver.isEnglish,
                        false,
                        composer,
                        384,
                        72,
                    )
                    composer.r(false)
                }
            }

            else -> {
                if (col.unknown) {
                    composer.f0(-987249786); b3_2.b(
                        "*", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, FontStyles.tableCell, composer,
                        6, 12582912, 131070,
                    ); composer.r(false)
                } else {
                    composer.f0(-539908494)
                    // Mirrors the stem branch but uses the branch value and the dizhi group.
                    val branch = col.pillar?.branch ?: ""
                    luckChip(
                        branch,
                        resolver,
                        ChipStyle.TABLE_CELL,
                        false,
                        wikiModifier(resolver, "dizhi", branch, onWikiTap),
                        resolver.isEnglish,
                        false,
                        composer,
                        384,
                        72,
                    )
                    composer.r(false)
                }
            }
        }
    }
}
