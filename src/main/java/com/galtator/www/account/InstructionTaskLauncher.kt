/*
 * Turns a numeric index into an instruction task and starts skill generation for it in the
 * supplied coroutine scope. Work starts only when three checks pass in order: enabledState is
 * true, isIdle accepts the shared flags, and no entry in tasks has the same id as taskSpec. The
 * InstructionTask is built from taskSpec's id and content, a localized name, and the index. It is
 * handed to a SkillGenerationTask together with the shared states, mutex, callback handler and
 * completion callback, and is run on a new coroutine. The call always returns Unit, whether or not
 * work was started.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class InstructionTaskLauncher(
    private val taskSpec: TaskSpec,
    private val tasks: List<InstructionTask>,
    private val context: Context,
    private val description: String,
    private val scope: CoroutineScope,
    private val enabledState: MutableState<Boolean>,
    private val shouldCheck: Boolean,
    private val pendingState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val resultState: MutableState<Any?>,
    private val retryState: MutableState<Boolean>,
    private val progressState: MutableState<Boolean>,
    private val countState: MutableState<Int>,
    private val selectionState: MutableState<Boolean>,
    private val visibleState: MutableState<Boolean>,
    private val repository: Mutex,
    private val callbackHandler: CallbackHandler,
    private val sessionState: MutableState<Boolean>,
    private val titleState: MutableState<Boolean>,
    private val modeState: MutableState<Boolean>,
    private val itemsState: m1.b_2,
    private val counter: MutableIntState,
    private val flagState: MutableState<Boolean>,
    private val onComplete: (Any?) -> Any?
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any {
        // The argument must be a Number; a null or non-numeric value throws here, and a fractional
        // value is truncated by toInt.
        val intValue = (o as Number).toInt()
        val id = taskSpec.id
        val idPattern = ID_PATTERN
        if (enabledState.value) {
            // All the flags and the count are passed to isIdle, so any of them can block the
            // launch; a blocked call does nothing and is not retried.
            if (isIdle(shouldCheck, pendingState, loadingState, errorState, resultState, retryState, progressState, countState, selectionState, visibleState)) {
                // A task with this id is already queued
                if (tasks.any { it.id == id }) {
                    return Unit
                }
                val string = context.getString(R.string.chat_instruction_task_name)
                // The description is appended only when it is not blank
                val title = listOfNotNull(string, if (description.isBlank()) null else description)
                    .joinToString("-")
                val item = InstructionTask(
                    id = id,
                    name = string,
                    title = title,
                    index = intValue,
                    content = taskSpec.content
                )
                // The launch does not wait for the task, so invoke returns before generation runs
                // and the task's own work decides what happens next.
                scope.launch {
                    SkillGenerationTask(
                        instruction = item,
                        enabled = enabledState,
                        loading = errorState,
                        repository = repository,
                        callback = callbackHandler,
                        showSessions = sessionState,
                        sidePanelVisible = titleState,
                        showPayConfirm = modeState,
                        taskInputs = itemsState,
                        taskCounter = counter,
                        taskVisible = flagState,
                        onComplete = onComplete,
                        context = context
                    ).run()
                }
            }
        }
        return Unit
    }
}
