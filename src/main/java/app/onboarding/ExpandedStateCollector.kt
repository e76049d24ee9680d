/*
 * Calls onDismiss when the collected value drops from true to false while
 * isExpanded(expandedState) still holds. The shared wasExpanded box carries the previous value
 * between calls.
 */
package app.onboarding

import kotlin.jvm.internal.Ref

class ExpandedStateCollector(
    private val wasExpanded: Ref.BooleanRef,
    private val onDismiss: () -> Unit,
    private val expandedState: d1.f1_2<Boolean>
) : rc.i_2<Boolean> {
    // Dismisses once the observed flag drops from true to false while still expanded.
    override suspend fun d(value: Boolean) {
        if (wasExpanded.element && !value && isExpanded(expandedState)) {
            onDismiss()
        }
        wasExpanded.element = value
    }
}
