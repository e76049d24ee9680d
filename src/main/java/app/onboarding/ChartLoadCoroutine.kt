/*
 * Moves the attachment view to a target page, then keeps collecting page-selection changes into
 * PageSelectionCollector, suspending while collection runs.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import app.analytics.AnalyticsTracker
import app.archive.ActionThunk
import app.attachment.AttachmentStore
import kotlin.jvm.internal.Ref

suspend fun ChartLoadCoroutine(targetId: Int, attachments: AttachmentStore, selectedId: State<Int?>, analytics: AnalyticsTracker, commitDraft: ReportItem, refreshKey: MutableState<Int>, draftVersion: MutableState<Int>) {
    // 未停在目标页时先滚动过去，之后持续收集页面变化
    if (selectedId.value != targetId) {
        attachments.scrollTo(targetId)
    }
    // A mutable holder shared with the collector, seeded with targetId.
    val last = Ref.IntRef()
    last.element = targetId
    snapshotFlow(ActionThunk(21, attachments, selectedId)).collect(PageSelectionCollector(targetId, last, analytics, commitDraft, refreshKey, draftVersion))
}
