/*
 * Computes per-component velocities from a decay spec and writes them into one reused output
 * vector.
 */
package app.dispatch

class VelocityCalculator(@JvmField val animationSpec: DecaySpec) {
    lateinit var velocityVector: UpdateCallback
    lateinit var lastVelocity: UpdateCallback
    lateinit var previousVelocity: UpdateCallback

    @JvmField
    val velocityThreshold: Float = animationSpec.absVelocityThreshold()

    fun calculateVelocity(
        playTimeNanos: Long,
        value: UpdateCallback,
        velocity: UpdateCallback
    ): UpdateCallback {
        // The vector is created once, shaped from the first value. Every later call overwrites and
        // returns that same object, so callers must copy it to keep a result.
        if (!::velocityVector.isInitialized) {
            velocityVector = value.newVector()
        }
        for (i in 0 until velocityVector.size()) {
            velocityVector.set(
                animationSpec.velocityFromNanos(
                    playTimeNanos,
                    velocity.get(i)
                ), i
            )
        }
        return velocityVector
    }
}
