/*
 * Supplies the column measure policy during composition. The shared Default instance is returned
 * when the arrangement is top and the alignment is start. Any other pair gets a
 * ColumnMeasurePolicy that is cached in the composer's remembered slot.
 */
package ui.layout

import runtime.Composer
import runtime.ComposerImpl
import runtime.ComposerValues
import ui.core.AlignmentDefaults
import ui.core.HorizontalAlignment

object DefaultStyles {
    val Default = ColumnMeasurePolicy(Arrangements.top, AlignmentDefaults.start)

    fun rememberStyle(fontFamily: VerticalArrangement, b: HorizontalAlignment, n: Composer, int: Int): ColumnMeasurePolicy {
        if (fontFamily == Arrangements.top && b == AlignmentDefaults.start) {
            val composer = n as ComposerImpl
            // Each branch opens and closes its own replace group under a different key, so the two
            // paths keep separate group structure in the composer.
            composer.startReplaceGroup(-1446604504)
            composer.endGroup(false)
            return Default
        }
        val composer = n as ComposerImpl
        composer.startReplaceGroup(-1446550657)
        // The changed bits tell whether the cached policy can be reused.
        val arrangementChanged = ((int and 0xe) xor 6) > 4 && composer.changed(fontFamily) || (int and 6) == 4
        val alignmentChanged = ((int and 0x70) xor 0x30) > 32 && composer.changed(b) || (int and 0x30) == 32
        var result = composer.rememberedValue()
        // A new policy is built and stored when either argument changed or nothing has been
        // remembered yet; otherwise the remembered policy is returned as is.
        if ((arrangementChanged or alignmentChanged) || result === ComposerValues.Empty) {
            result = ColumnMeasurePolicy(fontFamily, b)
            composer.updateRememberedValue(result)
        }
        val policy = result as ColumnMeasurePolicy
        composer.endGroup(false)
        return policy
    }
}
