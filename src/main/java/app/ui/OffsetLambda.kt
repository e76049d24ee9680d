/*
 * Packs the gesture scope's current offset, rounded to the nearest int, into the upper 32 bits of
 * a PackedOffset, with zero in the lower 32; density is not read.
 */
package app.ui

import app.density.Density
import app.density.PackedOffset
import app.gestures.GestureScope
import kotlin.math.roundToInt

class OffsetLambda(val source: GestureScope, val kind: Int) : Function1<Density, PackedOffset> {
    override fun invoke(density: Density): PackedOffset {
        when (kind) {
            // Example: an offset of 12.6 rounds to 13 and becomes 13 shl 32.
            0 -> return PackedOffset((source.currentOffset().roundToInt().toLong() shl 32) or (0L and 0xffffffffL))
            else -> return PackedOffset((source.currentOffset().roundToInt().toLong() shl 32) or (0L and 0xffffffffL))
        }
    }
}
