/*
 * Takes a JSON element from a suspend caller and runs ResetSubmitCoroutine with it on the main
 * dispatcher, along with every value captured at construction. The Compose states and Ref holders
 * are passed as the same objects, so whatever the coroutine writes into them is seen by the code
 * that built this lambda.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class ResetSubmitLambda(
    val flow: oc.g1_2,
    val apiClient: ApiClient,
    val timestamp: Long,
    val resultRef: Ref.ObjectRef<*>,
    val flagRef: Ref.BooleanRef,
    val attachment: ChatReportAttachment,
    val flagRef2: Ref.BooleanRef,
    val flagRef3: Ref.BooleanRef,
    val text: String,
    val state1: MutableState<*>,
    val state2: MutableState<*>,
    val state3: MutableState<*>,
    val state4: MutableState<*>,
    val state5: MutableState<*>,
    val state6: MutableState<*>,
    val state7: MutableState<*>,
    val state8: MutableState<*>,
    val map1: o1.u_2<*>,
    val map2: o1.u_2<*>
) : suspend (kotlinx.serialization.json.c_2) -> Unit {
    override suspend fun invoke(element: kotlinx.serialization.json.c_2) {
        val dispatcher = Dispatchers.Main
        val assets = map2
        // Dispatchers.Main keeps the coroutine's MutableState writes on the main thread. The
        // received element goes fifth in the argument list, between resultRef and flagRef, and
        // map2 is passed where the assets argument is expected.
        withContext(dispatcher, ResetSubmitCoroutine(
            flow, apiClient, timestamp, resultRef, element, flagRef, attachment, flagRef2, flagRef3,
            text, state1, state2, state3, state4, state5, state6, state7, state8, map1, assets, null
        ))
    }
}
