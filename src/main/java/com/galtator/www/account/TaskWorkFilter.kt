/*
 * Works out the next ChatInstructionWork from the previous one for a single task, and returns null
 * when the requested change does not apply.
 */
package com.galtator.www.account

// Mode 0 drops the task from the waiting list, mode 1 submits it when nothing is submitted yet,
// any other mode clears the submission that belongs to this task.
class TaskWorkFilter(
    private val task: InstructionTask,
    private val mode: Int
) : (ChatInstructionWork) -> ChatInstructionWork? {
    override fun invoke(prev: ChatInstructionWork): ChatInstructionWork? = when (mode) {
        0 -> prev.copy(waiting = prev.waiting - task)
        // Submitting needs both an empty submitted slot and the task still waiting. If another id
        // is already submitted, the result is null.
        1 -> if (prev.submitted == null && task in prev.waiting) {
            ChatInstructionWork(prev.waiting - task, task.id)
        } else {
            null
        }
        else -> if (prev.submitted == task.id) prev.copy(submitted = null) else null
    }
}
