/*
 * Runs suspend actions one owner at a time by priority. A caller claims the owner slot by
 * compare-and-set and cancels the job of any owner it displaces. It then runs the action under the
 * scope's lock, and afterwards clears the slot and unlocks.
 */
package app.dispatch

import java.util.concurrent.CancellationException
import concurrent.FlowSubscription
import concurrent.JobKey
import concurrent.TaskScope
import priority.InputSource

/**
 * Takes ownership of [mutexHolder] unless a higher-priority owner holds it (cancelling a displaced
 * owner's job), then runs [action] under its lock and releases ownership afterwards.
 */
suspend fun <T> TaskScope.priorityMutex(mutatePriority: InputSource, mutexHolder: AtomicHolder, action: suspend () -> T): T {
    val currentJob = context()[JobKey.key]!! as FlowSubscription
    val mutatorCSG = ScopeBinding(mutatePriority, currentJob)
    val ref = mutexHolder.ownerRef
    while (true) {
        val currentOwner = ref.get()
        // A caller ranked below the current owner fails at once. An equal or higher rank displaces
        // the owner.
        if (currentOwner != null && mutatorCSG.spec.compareTo(currentOwner.spec) < 0) {
            throw CancellationException("Current mutation had a higher priority")
        }
        var updated = false
        while (true) {
            // Retries while the slot still holds the owner just read. If the slot changed, the
            // outer loop re-reads it and checks priority again.
            if (ref.compareAndSet(currentOwner, mutatorCSG)) {
                updated = true
                break
            }
            if (ref.get() != currentOwner) break
        }
        if (updated) {
            if (currentOwner != null) currentOwner.state.cancel(null)
            break
        }
    }
    mutexHolder.scope.lock()
    try {
        try {
            return action()
        } finally {
            // Clears the slot only while it still holds this caller. A newer owner that has taken
            // over is left in place.
            while (!ref.compareAndSet(mutatorCSG, null)) {
                if (ref.get() == mutatorCSG) continue
                else break
            }
        }
    } finally {
        mutexHolder.scope.unlock(null)
    }
}
