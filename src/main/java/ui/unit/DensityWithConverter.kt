/*
 * A density scope with a font-scale converter: sp values are packed with the SpType tag, and toPx
 * accepts only sp-tagged units. Equality covers density, font scale and converter.
 */
package ui.unit

import fontscaling.FontScaleConverter
import textunit.packTextUnit

class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: FontScaleConverter,
) : DensityScope {
    companion object {
        /**
         * Unit-type tag packed into each TextUnit to mark it as sp.
         */
        private const val SpType = 0x100000000L
    }

    override fun Float.toSp(): TextUnit {
        // The float is run through convertDpToSp before it is packed with the sp tag.
        return packTextUnit(SpType, converter.convertDpToSp(this))
    }

    override fun TextUnit.toPx(): Float {
        // Any unit not tagged as sp fails the check and throws IllegalStateException. An sp unit
        // returns the converter's convertSpToDp result for its value.
        check(typeOf(this) == SpType) { "Only Sp can convert to Px" }
        return converter.convertSpToDp(valueOf(this))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityWithConverter) return false

        if (density.compareTo(other.density) != 0) return false
        if (fontScale.compareTo(other.fontScale) != 0) return false
        if (converter != other.converter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + fontScale.hashCode()
        result = 31 * result + converter.hashCode()
        return result
    }

    override fun toString(): String {
        return "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
    }
}
