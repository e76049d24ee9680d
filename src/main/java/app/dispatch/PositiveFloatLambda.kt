/*
 * Suspending predicate that is true only for values strictly above zero.
 */
package app.dispatch

class PositiveFloatLambda : suspend (Float) -> Boolean {

    override suspend fun invoke(value: Float): Boolean {
        return value > 0.0f
    }
}
