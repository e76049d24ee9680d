/*
 * Value holder that pairs a vector value with an easing and compares them by both fields.
 */
package app.dispatch

class VectorKeyframeElementInfo(
    @JvmField val vectorValue: UpdateCallback,
    @JvmField val easing: EasingFunction
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VectorKeyframeElementInfo) return false

        return vectorValue == other.vectorValue &&
                easing == other.easing
    }

    override fun hashCode(): Int {
        var result = vectorValue.hashCode()
        result = 31 * result + easing.hashCode()
        // Adds a constant zero to the hash to match the arc mode that toString always reports as
        // 0. Equal objects still hash equally.
        result = 31 * result + 0.hashCode()
        return result
    }

    override fun toString(): String {
        return "VectorizedKeyframeSpecElementInfo(vectorValue=$vectorValue, easing=$easing, arcMode=ArcMode(value=0))"
    }

}
