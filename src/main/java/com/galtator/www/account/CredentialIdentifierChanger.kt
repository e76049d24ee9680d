/*
 * Turns changeIdentifier into a two-argument function value. The four d1.f1_2 states are fixed at
 * construction, and each call passes them first, followed by the two String arguments in order.
 * The FunctionReferenceImpl arguments give arity 2 along with the function's name and signature.
 */
package com.galtator.www.account

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class CredentialIdentifierChanger(
    val stateOne: d1.f1_2,
    val stateTwo: d1.f1_2,
    val stateThree: d1.f1_2,
    val stateFour: d1.f1_2,
) : FunctionReferenceImpl(
    2,
    Intrinsics.Kotlin::class.java,
    "changeIdentifier",
    "CredentialPage\$changeIdentifier(Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Ljava/lang/String;Ljava/lang/String;)V",
    0,
), Function2<String, String, Unit> {
    override fun invoke(p0: String, p1: String) {
        changeIdentifier(stateOne, stateTwo, stateThree, stateFour, p0, p1)
    }
}
