/*
 * Collects a flow built from HasPositiveCountAction, but only when expandedState is already true.
 * Each value goes to ExpandedStateCollector with onDismiss.
 */
package app.onboarding

import com.galtator.www.account.HasPositiveCountAction
import kotlin.jvm.internal.Ref

class ObserveSelectionLambda(
    private val expandedState: d1.f1_2<Boolean>,
    private val dataSource: d0.z1_2,
    private val repository: n3.c_2,
    private val onDismiss: () -> Unit
) : suspend (oc.y_2) -> Unit {
    override suspend fun invoke(scope: oc.y_2) {
        if (!expandedState.value) return
        // The box starts false, so the first emitted value can never trigger a dismissal.
        val wasExpanded = Ref.BooleanRef()
        val flow = d1.b_2.t(HasPositiveCountAction(dataSource, repository, 1))
        flow.a(ExpandedStateCollector(wasExpanded, onDismiss, expandedState))
    }
}
