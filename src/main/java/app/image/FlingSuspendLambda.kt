package app.image

import kotlinx.coroutines.CoroutineScope

class FlingSuspendLambda(
    val owner: ScrollNode,
    val velocityX: Float,
    val velocityY: Float,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val scrollLogic = owner.scrollLogic
        // Both floats packed into one Long: x in the high bits, y in the low bits
        val packed = java.lang.Float.floatToRawIntBits(velocityX).toLong() shl 32 or (java.lang.Float.floatToRawIntBits(velocityY).toLong() and 0xffffffffL)
        // The mask stops a negative y's sign extension from overwriting x; x = 1f, y = -1f packs
        // to 0x3F800000BF800000.
        performScroll(scrollLogic, packed)
    }
}
