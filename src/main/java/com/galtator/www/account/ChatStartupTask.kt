/*
 * Packs three coroutine bodies into one class: each public constructor puts its arguments into
 * shared slots and sets mode, and invoke casts them back. Mode 0 authenticates, passes the result
 * to a callback and reports an AccountException as text in outputState. Mode 1 runs a
 * ResumedStateCollector each time the lifecycle reaches RESUMED. Mode 2 updates the session,
 * removes the FirstChat saved state and may restart the conversation. In modes 0 and 2 a finally
 * block clears the progress or busy flag, whether the work succeeds or throws.
 */
@file:Suppress("UNCHECKED_CAST")

package com.galtator.www.account

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * What holder, handler, provider, argument, firstValue, secondValue and lastValue hold depends
 * wholly on mode, so a cast in invoke only matches the constructor that set that mode.
 */
class ChatStartupTask private constructor(
    val mode: Int,

    val flag: Boolean,

    val outputState: MutableState<String?>,

    val progressState: MutableState<Boolean>,

    val holder: Any?,

    val handler: Any?,

    val provider: Any?,

    val argument: Any?,

    val firstValue: Any?,

    val secondValue: Any?,

    val lastValue: Any?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Mode 2 puts stateHolder in holder, thirdState in handler, session in provider, extraState in
     * argument, fourthState in firstValue, errorState in secondValue and busyState in lastValue.
     */
    constructor(
        session: AccountSession,
        stateHolder: SaveableStateHolder,
        flag: Boolean,
        outputState: MutableState<String?>,
        progressState: MutableState<Boolean>,
        thirdState: MutableState<*>,
        extraState: d1.m1_2,
        fourthState: MutableState<*>,
        errorState: MutableState<Int>,
        busyState: MutableState<Boolean>
    ) : this(
        2, flag, outputState, progressState, stateHolder, thirdState, session,
        extraState, fourthState, errorState, busyState
    )

    /**
     * Mode 0 leaves holder null and fills handler, provider, argument, firstValue, secondValue and
     * lastValue with onResult, session, target, the two inputs and context.
     */
    constructor(
        onResult: suspend (Any?) -> Unit,
        session: AccountSession,
        target: AuthTarget,
        firstInput: String,
        secondInput: String,
        flag: Boolean,
        context: Context,
        outputState: MutableState<String?>,
        progressState: MutableState<Boolean>
    ) : this(
        0, flag, outputState, progressState, null, onResult, session,
        target, firstInput, secondInput, context
    )

    /**
     * Mode 1 puts lifecycle in holder and controller in handler, and flag decides whether invoke
     * does any work at all.
     */
    constructor(
        flag: Boolean,
        lifecycle: Lifecycle,
        controller: AccountController,
        firstExtra: d1.m1_2,
        outputState: MutableState<String?>,
        progressState: MutableState<Boolean>,
        thirdState: MutableState<*>,
        tracker: SessionTracker,
        fourthState: MutableState<*>,
        secondExtra: d1.m1_2
    ) : this(
        1, flag, outputState, progressState, lifecycle, controller, firstExtra,
        thirdState, tracker, fourthState, secondExtra
    )

    override suspend fun invoke(p1: CoroutineScope) {
        when (mode) {
            0 -> {
                val target = argument as AuthTarget
                try {
                    val onResult = handler as suspend (Any?) -> Unit
                    val service = (provider as AccountSession).authService
                    // flag is negated before it is passed to authenticate, but authErrorMessage
                    // receives it unchanged.
                    val result = service.authenticate(target, firstValue as String, secondValue as String, !flag)
                    // onResult runs inside the try, so an AccountException it throws is also
                    // turned into a message in outputState.
                    onResult(result)
                } catch (error: AccountException) {
                    outputState.value = authErrorMessage(error, lastValue as Context, target, flag)
                } finally {
                    progressState.value = false
                }
            }
            1 -> {
                // When flag is false, invoke returns at once and never observes the lifecycle.
                if (!flag) {
                    return
                }
                val collector = ResumedStateCollector(
                    handler as AccountController,
                    provider as d1.m1_2,
                    outputState,
                    progressState,
                    argument as MutableState<*>,
                    firstValue as SessionTracker,
                    secondValue as MutableState<*>,
                    lastValue as d1.m1_2,
                    null
                )
                (holder as Lifecycle).repeatOnLifecycle(Lifecycle.State.RESUMED, collector)
            }
            else -> {
                val busyState = lastValue as MutableState<Boolean>
                try {
                    val session = provider as AccountSession
                    session.updateState(session.state.get(), b3.d0_2(19))
                    (holder as SaveableStateHolder).removeState("FirstChat")
                    // outputState is set to null before the restart, whether or not flag is true.
                    outputState.value = null
                    if (flag) {
                        restartConversation(
                            progressState,
                            handler as MutableState<*>,
                            firstValue as MutableState<*>,
                            outputState,
                            argument as d1.m1_2,
                            holder
                        )
                    }
                } catch (error: AccountException) {
                    (secondValue as MutableState<Int>).value = errorMessageRes(error)
                } finally {
                    // This branch resets busyState, not progressState, which only
                    // restartConversation receives.
                    busyState.value = false
                }
            }
        }
    }
}
