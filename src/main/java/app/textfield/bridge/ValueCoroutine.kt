/*
 * Suspending wrapper that calls z_2.a on value; mode 0 returns that result and any other mode
 * returns Unit.
 */
package app.textfield.bridge

import M0.z_2

class ValueCoroutine(@JvmField val value: z_2, @JvmField val mode: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(p1: Any?): Any? {
        return when (this.mode) {
            0 -> z_2.a(value)
            else -> {
                z_2.a(value)
                Unit
            }
        }
    }
}
