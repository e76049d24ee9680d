/*
 * Acts as one callback type whose behaviour is picked by kind. Each branch casts the incoming
 * value and writes it to one or both of the two captured states, usually clearing the second. Kind
 * 0 yields a Boolean, and the other kinds are called for their side effects.
 */
package com.galtator.www.account

import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.galtator.www.R
import com.galtator.www.relationship.RelationshipRecord
import java.util.ArrayList
import java.util.HashMap
import app.discover.ui.MyContentScreens

class StateSetterLambda(
    private val primaryState: MutableState<Any?>,
    private val secondaryState: MutableState<Any?>,
    private val kind: Int,
) {
    operator fun invoke(value: Any?): Any = when (kind) {
        0 -> {
            val target = value as SheetValue
            // Hiding is refused only when the target is Hidden, the first state reads true and the
            // second flag reads false. Any other target is accepted.
            target != SheetValue.Hidden || !AccountActions.readBooleanState(primaryState) || AccountActions.readBooleanFlag(secondaryState)
        }
        1 -> {
            val phone = value as String
            primaryState.value = phone
            secondaryState.value = null
        }
        2 -> {
            val phone = value as String
            primaryState.value = phone
            secondaryState.value = null
        }
        3 -> {
            val text = value as TextFieldValue
            primaryState.value = false
            // The first state is reset to false, and the text is stored capped at 500 characters
            // by AccountActions.limitLength.
            secondaryState.value = AccountActions.limitLength(text, 500)
        }
        4 -> {
            primaryState.value = null
            secondaryState.value = null
            // The second state ends up holding the save-success message.
            secondaryState.value = UiMessage(R.string.account_memory_save_success)
        }
        5 -> {
            val number = value as Int?
            primaryState.value = null
            // A null number clears the first state and leaves the second untouched.
            if (number != null) AccountActions.showMessage(number, secondaryState)
            Unit
        }
        6 -> {
            val target = value as AuthMode
            primaryState.value = target
            secondaryState.value = null
        }
        7 -> {
            // Only ASCII digits are kept, at most six of them, so "12a-34 567 8" becomes "123456".
            val digits = (value as String).filter { it in '0'..'9' }.take(6)
            primaryState.value = digits
            secondaryState.value = null
        }
        8 -> {
            val cleaned = value as String
            primaryState.value = cleaned
            secondaryState.value = null
        }
        9 -> {
            val free = value as String
            primaryState.value = free
            secondaryState.value = null
        }
        10 -> {
            val number = value as Int?
            primaryState.value = null
            if (number != null) { secondaryState.value = StatusMessage(number) }
            Unit
        }
        11 -> {
            val memoryId = value as String
            // New ArrayList and HashMap objects are assigned rather than edited in place. List
            // minus drops only the first occurrence of the id.
            primaryState.value = ArrayList((primaryState.value as ArrayList<*>) - memoryId)
            val remaining = (secondaryState.value as HashMap<*, *>).toMutableMap()
            remaining.remove(memoryId)
            secondaryState.value = HashMap(remaining.toMap())
        }
        // A null index, an index outside the list, or a null callback makes this branch do
        // nothing. For example, index 2 on a two-item list finds nothing.
        12 -> {
            (value as Int?)?.let { (primaryState.value as List<*>).getOrNull(it) as String? }?.let { revisionId ->
                @Suppress("UNCHECKED_CAST")
                (secondaryState.value as ((String) -> Unit)?)?.invoke(revisionId)
            }
            Unit
        }
        13 -> {
            primaryState.value = value
            secondaryState.value = null
        }
        14 -> {
            primaryState.value = null
            secondaryState.value = value as Int?
        }
        15 -> {
            val order = value as ChatSkillAsset?
            if ((primaryState.value as ChatSkillAsset?)?.status != "REFUNDED") primaryState.value = order
            MyContentScreens.setBooleanState(secondaryState, false)
        }
        else -> {
            // This branch handles every kind other than 0 to 15. The record is stored and then
            // passed to the callback held in the second state.
            val report = value as RelationshipRecord?
            primaryState.value = report
            @Suppress("UNCHECKED_CAST")
            (secondaryState.value as (RelationshipRecord?) -> Unit)(report)
        }
    }
}
