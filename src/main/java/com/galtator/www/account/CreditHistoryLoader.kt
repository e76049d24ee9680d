/*
 * Packages a call to loadCreditHistory as a zero-argument function. The account id, session, six
 * state holders and coroutine scope are fixed at construction and forwarded unchanged on every
 * invoke. Because it extends FunctionReferenceImpl with arity 0 and the name "load", it reports
 * that name and signature string when inspected as a function reference.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope

class CreditHistoryLoader(
    val accountId: Long,
    val session: AccountSession,
    val historyState: MutableState<*>,
    val creditsState: MutableState<*>,
    val isLoadingState: MutableState<*>,
    val errorState: MutableState<*>,
    val selectedTabState: MutableState<*>,
    val pageIndex: MutableIntState,
    val scope: CoroutineScope,
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "load",
    "AccountCreditHistoryPage\$load(Lcom/galtator/www/account/AccountSession;JLkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableIntState;Landroidx/compose/runtime/MutableState;)V",
    0,
), Function0<Unit> {
    /**
     * Nothing is cached here. Each invoke calls loadCreditHistory again with the same state
     * holders and scope.
     */
    override fun invoke() {
        loadCreditHistory(
            accountId,
            session,
            historyState,
            creditsState,
            isLoadingState,
            errorState,
            selectedTabState,
            pageIndex,
            scope,
        )
    }
}
