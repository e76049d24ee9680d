/*
 * Clears a state after oc.j0_2.b(2000L) if it still holds target, compared by identity (===), so
 * an equal but distinct replacement survives; a null target does nothing.
 */
package app.discover.ui

class ResetAfterDelayLambda(
    val target: Any?,
    val state: d1.f1_2<Any?>,
    val kind: Int,
) : suspend (oc.y_2) -> Unit {

    override suspend fun invoke(scope: oc.y_2) {
        if (target == null) {
            return
        }
        oc.j0_2.b(2000L)
        // Clears the state only if the value was not replaced in the meantime
        if (state.value === target) {
            state.value = null
        }
    }
}
