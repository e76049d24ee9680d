/*
 * A no-argument function reference named exitCarePeople. Invoking it forwards the saveable state
 * holder, the page int state and two more states to AccountPanelLambda.exitCarePeople. The
 * FunctionReferenceImpl super call supplies the name and JVM signature that this reference reports
 * about itself.
 */
package com.galtator.www.account

import d1.MutableIntState
import d1.MutableState
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import m1.SaveableStateHolder

public class ExitCareRef(
    private val stateHolder: SaveableStateHolder,
    private val pageState: MutableIntState,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
) : FunctionReferenceImpl(
        0,
        Intrinsics.Kotlin::class.java,
        "exitCarePeople",
        "invoke\$exitCarePeople(Landroidx/compose/runtime/saveable/SaveableStateHolder;Landroidx/compose/runtime/MutableIntState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V",
        0,
    ),
    () -> Unit {

    override operator fun invoke() {
        AccountPanelLambda.exitCarePeople(
            stateHolder,
            pageState,
            firstState,
            secondState,
        )
    }
}
