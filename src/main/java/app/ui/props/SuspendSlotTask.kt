/*
 * Suspending call that passes source and index to Q.F_2.g when mode is 0 and to Q.F_2.r otherwise.
 */
package app.ui.props

class SuspendSlotTask(
    val source: Q.c_2,
    val index: Int,
    val mode: Int,
) {
    suspend operator fun invoke(coroutineScopeHolder: Ug.C_2): Unit {
        when (this.mode) {
            0 -> {
                Q.F_2.g(this.source, this.index)
            }

            else -> {
                Q.F_2.r(this.source, this.index)
            }
        }
    }
}
