/*
 * Packs two suspend jobs into one class: the constructor used fixes kind, and invoke casts the
 * four slots back to the types that constructor stored, so a slot must never be filled with
 * another type.
 */
package com.galtator.www.account

// Serves two jobs: kind 0 resets focus and finishes, kind 1 starts the animations
class AuthSubmitCoroutine : suspend (oc.y_2) -> Unit {
    val kind: Int
    val shouldRun: Boolean
    val focusTarget: Any?
    val firstValue: Any?
    val secondValue: Any?
    val thirdValue: Any?

    constructor(
        shouldRun: Boolean,
        firstAnimation: d6.k2_2,
        secondAnimation: d6.k2_2,
        thirdAnimation: d6.k2_2
    ) {
        kind = 1
        this.shouldRun = shouldRun
        focusTarget = null
        firstValue = firstAnimation
        secondValue = secondAnimation
        thirdValue = thirdAnimation
    }

    constructor(
        shouldRun: Boolean,
        focusManager: v1.i_2,
        keyboardController: r2.q2_2?,
        onDone: ChatRepository,
        flagState: d1.f1_2
    ) {
        kind = 0
        this.shouldRun = shouldRun
        focusTarget = focusManager
        firstValue = keyboardController
        secondValue = onDone
        thirdValue = flagState
    }

    override suspend fun invoke(scope: oc.y_2) {
        when (kind) {
            0 -> {
                // With shouldRun false, kind 0 leaves every holder and the repository untouched.
                if (shouldRun) {
                    ChatActions.setFlag2(thirdValue as d1.f1_2, false)
                    ((focusTarget as v1.i_2) as v1.k_2).b(true)
                    // A null keyboard controller is skipped; the flag, focus and finish steps run
                    // either way.
                    val keyboard = firstValue as r2.q2_2?
                    if (keyboard != null) {
                        (keyboard as r2.u1_2).a()
                    }
                    (secondValue as ChatRepository).finish()
                }
            }
            else -> {
                // The first AnimateValueTask, tag 5, is handed to oc.c0_2.j whatever shouldRun is;
                // tags 6 and 7 follow only when it is true.
                oc.c0_2.j(scope, null, null, AnimateValueTask(firstValue as d6.k2_2, null, 5), 3)
                if (shouldRun) {
                    oc.c0_2.j(scope, null, null, AnimateValueTask(secondValue as d6.k2_2, null, 6), 3)
                    oc.c0_2.j(scope, null, null, AnimateValueTask(thirdValue as d6.k2_2, null, 7), 3)
                }
            }
        }
    }
}
