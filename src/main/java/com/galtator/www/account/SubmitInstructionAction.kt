/*
 * Checks an instruction form's draft and submits it as a task. invoke walks instruction.fields in
 * order and turns each draft value, or its default, into submitted JSON. It checks count and
 * length limits and collects profile names for the title. Any violation stops the loop and shows
 * the incomplete-skill error. A valid task is sent from a coroutine, and submittingState blocks
 * repeat taps until the request ends.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.galtator.www.R
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SubmitInstructionAction(
    private val instruction: ChatInstruction,
    private val draft: JsonObject,
    private val profiles: List<CloudProfile>,
    private val currentProfile: CloudProfile?,
    private val scope: CoroutineScope,
    private val submittingState: MutableState<Boolean>,
    private val selectedProfileState: MutableState<Pair<String, String>?>,
    private val readyState: MutableState<Boolean>,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val errorState: MutableState<Int?>,
    private val session: AccountSession,
    private val chat: ChatThreadState,
    private val onSubmitted: (InstructionTask, String?) -> Unit,
    private val loadingState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // A tap is ignored while a submission runs, while selectedProfileState holds a pair, or
        // while readyState is false.
        if (submittingState.value || selectedProfileState.value != null || !readyState.value) return
        focusManager.clearFocus()
        keyboardController?.hide()

        // LinkedHashMap keeps the submitted keys in the same order as instruction.fields.
        val submission = LinkedHashMap<String, JsonElement>()
        val otherProfilesInSkill = ArrayList<String>()
        var hasMissingRequiredField = false

        for (field in instruction.fields) {
            val kind = field.kind
            // A field missing from the draft falls back to its default for the current profile,
            // which may be null.
            var value: JsonElement = draft[field.name] ?: field.defaultValue(currentProfile)
            // OPTION values pass through unchanged. Every other kind is read as a list, and a
            // value that is not an array becomes an empty list.
            value = if (kind == InstructionFieldKind.OPTION) {
                value
            } else {
                val items: List<JsonElement> = (value as? JsonArray) ?: emptyList()
                val mappedItems = items.map { item ->
                    // Image fields submit only the uploaded file's access URL.
                    if (kind.ordinal != 4 && kind.ordinal != 5) {
                        item
                    } else {
                        ((item as? JsonObject)?.get("accessUrl") ?: JsonNull)
                    }
                }
                // With a selection limit of 1, the first item is submitted on its own instead of
                // an array, or JsonNull when the list is empty. For example, [url] becomes url.
                if (field.valueCount == 1) {
                    mappedItems.firstOrNull() ?: JsonNull
                } else {
                    JsonArray(mappedItems)
                }
            }

            // Multi-value fields count the array items whose isEmptyJson is false. A value that is
            // not an array counts 0 on these paths. Single values count 0 or 1.
            val size = if (field.allowsMultiple) {
                countNonBlank(value)
            } else if (kind != InstructionFieldKind.OPTION && field.valueCount > 1) {
                countNonBlank(value)
            } else {
                if (value.isEmptyJson) 0 else 1
            }

            // Too many items always fails. Too few fails only on required fields. For example,
            // with minimum 1 and maximum 3, 0 items fails unless the field is optional, and 4
            // items always fails.
            if (size > field.maximum || (!field.optional && size < field.minimum)) {
                hasMissingRequiredField = true
                break
            }

            val maxChars = field.maxLength
            if (maxChars > 0 && kind in setOf(
                    InstructionFieldKind.TEXTINPUT,
                    InstructionFieldKind.TEXTAREA
                )
            ) {
                // Objects, arrays and JsonNull drop out here, because only primitives with
                // non-null content are checked.
                val stringValues =
                    ((value as? JsonArray)?.toList() ?: listOf(value))
                        .mapNotNull { ((it as? JsonPrimitive)?.contentOrNull) }
                // Length is counted in code points, so a surrogate pair counts as one character
                // against maxLength.
                if (stringValues.any { it.codePointCount(0, it.length) > maxChars }) {
                    hasMissingRequiredField = true
                    break
                }
            }

            // Only values that passed both checks reach the submission.
            submission[field.name] = value
            if (kind == InstructionFieldKind.PROFILE_SELECTOR) {
                val refs =
                    ((value as? JsonArray)?.toList() ?: listOf(value))
                        .map { ((it as? JsonPrimitive)?.contentOrNull) }
                // Each id is looked up in profiles first, then matched against the current
                // profile. Ids that match neither add no name.
                refs.forEach { ref ->
                    val name = profiles.firstOrNull { it.id == ref }?.name
                        ?: currentProfile?.takeIf { it.id == ref }?.name
                    if (name != null) {
                        otherProfilesInSkill += name
                    }
                }
            }
        }

        if (hasMissingRequiredField) {
            errorState.value = R.string.chat_skill_incomplete
            return
        }

        // Without a profile selector the task is titled after the current profile.
        if (instruction.fields.none { it.kind == InstructionFieldKind.PROFILE_SELECTOR }) {
            currentProfile?.name?.let { otherProfilesInSkill += it }
        }
        // Blank and repeated names are removed, and the rest are joined with an ideographic comma.
        val profileNames = otherProfilesInSkill
            .filterNot { it.isBlank() }
            .distinct()
            .joinToString("\u3001")
        // For example, title "Plan" with profiles A and B gives "Plan-A、B". With no names, the
        // title stands alone.
        val displayTitle = listOf(instruction.title, profileNames)
            .filterNot { it.isBlank() }
            .joinToString("-")
        val task = InstructionTask(
            instruction.instruction,
            instruction.title,
            displayTitle,
            instruction.credit,
            JsonObject(submission),
        )

        // submittingState is set before the launch so the guard at the top rejects taps during the
        // request.
        errorState.value = null
        submittingState.value = true
        scope.launch {
            // A thrown error shows the thread-failed message and yields a null threadId. On
            // success, onSubmitted receives the returned id.
            val threadId = runCatching {
                executeInstructionTask(session, chat, task)
            }.onSuccess { onSubmitted(task, it) }
                .onFailure { errorState.value = R.string.chat_thread_failed }
                .getOrNull()
            // loadingState turns on only when a non-null thread id came back.
            if (threadId != null) {
                loadingState.value = true
            }
            // This runs after either outcome, so a later submission is allowed again.
            submittingState.value = false
        }
    }

    private fun countNonBlank(value: JsonElement): Int =
        (value as? JsonArray)?.count { !it.isEmptyJson } ?: 0
}
