/*
 * Runs a two-step suspend body. Unless rewardCount is 0 or either flag is set, it builds an
 * InstructionFieldAction, passes it through d1.b_2.t and the rc calls, and hands an AutoSyncTask
 * collector to the result's a method. label records whether that call suspended. create copies
 * every captured value into a new instance, so each run keeps its own label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtator.www.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

internal class AccountFlowSuspendLambda(
    @JvmField val rewardCount: Int,
    @JvmField val isPrimary: Boolean,
    @JvmField val isSecondary: Boolean,
    @JvmField val rewardState: d1.m1_2,
    @JvmField val skillState: f0.z_2,
    @JvmField val stateA: d1.f1_2,
    @JvmField val stateB: d1.f1_2,
    @JvmField val stateC: d1.f1_2,
    @JvmField val stateD: d1.f1_2,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField var label = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each invocation runs a fresh copy made by create, starting at label 0.
        return (create(p1 as oc.y_2, p2 as Continuation<*>) as AccountFlowSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.throwOnFailure()
                if (rewardCount == 0 || isPrimary || isSecondary) {
                    return Unit
                }
                val snapshot = d1.b_2.t(InstructionFieldAction(rewardState, skillState, rewardCount, stateA, stateB))
                val flow = rc.j0_2.f(rc.c0_2(snapshot))
                val collector = AutoSyncTask(skillState, rewardCount, stateA, stateB, stateC, stateD)
                // label is set to 1 before the call, so a resumed run goes straight to the result
                // check.
                label = 1
                if (flow.a(collector, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return AccountFlowSuspendLambda(rewardCount, isPrimary, isSecondary, rewardState, skillState, stateA, stateB, stateC,
                stateD, completion as Continuation<Any?>)
    }
}
