/*
 * Routes one callback value to one of two AccountActions2 handlers, chosen by the kind fixed at
 * construction. Kind 0 expects a String and any other kind expects a ChatSkillAsset; a value of
 * the wrong type throws a ClassCastException.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class ComposerActionHandler(
    private val kind: Int,
    private val tabState: MutableState<AccountTab?>,
    private val holder: m1.b_2,
    private val label: String,
    private val contentState: MutableState<Any?>,
    private val counter: MutableIntState,
    private val pendingState: MutableState<Any?>,
    private val loadingState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val resultState: MutableState<Any?>,
    private val visibleState: MutableState<Any?>
) : (Any?) -> Any {

    override fun invoke(o: Any?): Any {
        when (kind) {
            // This branch reads the tab's current value at call time, while the other branch
            // passes tabState itself so that handleSkillAsset works with the state object.
            0 -> AccountActions2.openRelationshipReport(
                holder, label, contentState, counter, pendingState, loadingState, errorState, resultState,
                visibleState, o as String, tabState.value
            )
            else -> AccountActions2.handleSkillAsset(
                o as ChatSkillAsset, tabState, contentState, pendingState, loadingState, errorState, resultState,
                visibleState, counter, label, holder
            )
        }
        return Unit
    }
}
