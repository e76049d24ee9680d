/*
 * Implements Density by handing sp/px conversion to a ScaleConverter, unpacking or packing values
 * tagged with the Sp unit.
 */
package app.density

import scaling.ScaleConverter
import utils.ArrayUtils

data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: ScaleConverter
) : Density {
    override fun toPx(sp: Long): Float {
        // 4294967296L is the packed Sp unit type.
        check(UnitType.same(PackedUnit.type(sp), 4294967296L)) { "Only Sp can convert to Px" }
        return converter.convertFromSp(PackedUnit.value(sp))
    }
    override fun toSp(px: Float) = ArrayUtils.pack(converter.convertToSp(px), 4294967296L)
}
