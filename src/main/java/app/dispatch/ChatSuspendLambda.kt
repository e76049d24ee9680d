/*
 * Calls owner.c with x.b1_2.Default for kind 0 and x.b1_2.UserInput otherwise.
 */
package app.dispatch

class ChatSuspendLambda(
    private val owner: z0.m3_2,
    private val kind: Int,
) {
    suspend operator fun invoke() {
        when (kind) {
            0 -> owner.c(x.b1_2.Default)
            else -> owner.c(x.b1_2.UserInput)
        }
    }
}
