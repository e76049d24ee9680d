/*
 * A single function object whose behaviour is fixed by the field code passed at construction; each
 * call applies one update to the shared MutableState. Most codes store the argument unchanged,
 * while others filter, truncate, wrap or transform it first, call a function held in the state, or
 * return a DisposableAction. Casts are unchecked, so the argument and the state content must match
 * the chosen code or a ClassCastException is thrown. Every path except code 8 returns Unit.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.galtator.www.account.AccountComposables2
import com.galtator.www.account.ChatAttachments
import com.galtator.www.account.DisposableAction
import com.galtator.www.account.TextEntry

/**
 * Shared callback body: [field] selects which update runs against [state].
 */
class StateUpdater(
    val field: Int,
    val state: MutableState<Any?>,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (field) {
            0 -> state.value = p1
            1 -> state.value = p1
            2 -> state.value = p1
            // Keeps only ASCII digits, at most six of them.
            3 -> state.value = (p1 as String).filter { it in '0'..'9' }.take(6)
            // This is the same helper as code 13, but with a limit of 5000 instead of 60.
            4 -> state.value = AccountComposables2.truncateToCharacters(p1 as g3.z_2, 5000)
            5 -> state.value = p1
            6 -> state.value = (p1 as v1.t_2).b()
            7 -> state.value = (p1 as v1.t_2).b()
            // The state is left untouched here; the caller gets a DisposableAction built with 0
            // and this state.
            8 -> return DisposableAction(0, state)
            // Codes 9, 15 and 16 expect the state to hold a one-argument function and pass p1 to
            // it; codes 12 and 28 call a function with no arguments.
            9 -> (state.value as (Any?) -> Unit)(p1)
            10 -> state.value = o2.p1_2.e(p1 as o2.x_2)
            11 -> state.value = o2.p1_2.e(p1 as o2.x_2)
            12 -> (state.value as () -> Unit)()
            13 -> state.value = AccountComposables2.truncateToCharacters(p1 as g3.z_2, 60)
            14 -> state.value = p1
            15 -> (state.value as (Any?) -> Unit)(p1)
            16 -> (state.value as (Any?) -> Unit)(p1)
            17 -> state.value = p1
            18 -> state.value = p1
            19 -> state.value = p1
            // The argument is ignored and the state is always set to false.
            20 -> state.value = false
            21 -> state.value = TextEntry(p1 as String)
            22 -> state.value = p1
            23 -> state.value = p1
            24 -> state.value = p1
            25 -> state.value = p1
            26 -> state.value = p1
            // Removes the attachment with the given id.
            27 -> {
                val id = p1 as String
                val value = state.value as ChatAttachments
                // Every attachment whose id matches is dropped; an unknown id leaves the contents
                // unchanged, but a copy is still assigned.
                val kept = (state.value as ChatAttachments).attachments.filter { it.id != id }
                state.value = value.copy(attachments = kept)
            }
            28 -> (state.value as () -> Unit)()
            else -> state.value = p1
        }
        return Unit
    }
}
