/*
 * Wraps a call to changeIdentifier as a two-argument function object bound to four pieces of
 * identifier state. Callers pass only the normalized identifier and the code, and the bound state
 * holders are supplied on each call.
 */
package com.galtator.www.account

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

/**
 * The superclass arguments describe the target for Kotlin reflection: arity 2, the name
 * changeIdentifier and its JVM descriptor.
 */
class IdentifierChangeReference(
    val identifierState: androidx.compose.runtime.MutableState<String>,
    val identifierDraftState: androidx.compose.runtime.MutableState<String>,
    val identifierErrorState: androidx.compose.runtime.MutableState<String?>,
    val identifierVersion: androidx.compose.runtime.MutableLongState,
) : FunctionReferenceImpl(
    2,
    Intrinsics.Kotlin::class.java,
    "changeIdentifier",
    "AccountCredentialPage\$changeIdentifier(Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableLongState;Ljava/lang/String;Ljava/lang/String;)V",
    0,
), (String, String) -> Unit {
    /**
     * Forwards both arguments unchanged after the four bound states, in the order the descriptor
     * lists.
     */
    override fun invoke(normalized: String, code: String) {
        changeIdentifier(
            identifierState,
            identifierDraftState,
            identifierErrorState,
            identifierVersion,
            normalized,
            code,
        )
    }
}
