/*
 * Watches a report form held in Compose state and feeds it to a submit collector.
 * ReportFormSnapshot is the snapshotFlow block that reads the form fields. ReportSubmitCollector
 * gets each emitted value plus the message, busy, auth, logout and success states. Description,
 * contact, fieldError and draftSaved go to both, so the two share the same state objects.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the caller's state objects, not copies of their values, so later edits to any field reach
 * the next snapshot.
 */
@Suppress("FunctionName")
class ChatReportSubmitJob(
    private val vm: f0.z_2,
    private val reason: MutableState<String?>,
    private val description: MutableState<String>,
    private val contact: MutableState<String>,
    private val includeAttachment: MutableState<Boolean>,
    private val includeContact: MutableState<Boolean>,
    private val targetType: MutableState<String?>,
    private val targetId: MutableState<String?>,
    private val attachmentIds: MutableState<List<String>>,
    private val fieldError: MutableState<String?>,
    private val draftSaved: MutableState<Boolean>,
    private val message: MutableState<String?>,
    private val session: AccountSession,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val attachment: ChatReportAttachment,
    private val reportKey: String,
    private val authInvalid: MutableState<Boolean>,
    private val loggedOut: MutableState<Boolean>,
    private val logoutMessage: MutableState<String?>,
    private val success: MutableState<Boolean>
) {
    /**
     * Collecting a snapshotFlow does not finish on its own, so this normally suspends until the
     * calling coroutine is cancelled. A value is emitted only when the block's result differs from
     * the previous one.
     */
    suspend operator fun invoke() {
        // Every snapshot of the form fields is handed to the submit collector.
        snapshotFlow(ReportFormSnapshot(
                vm, reason, description, contact, includeAttachment, includeContact, targetType, targetId, attachmentIds, fieldError, draftSaved
            ))
            .collect(ReportSubmitCollector(
                vm, message, session, scope, description, contact, includeContact, targetType, targetId, attachmentIds, fieldError, draftSaved, busy, includeAttachment, attachment, reportKey, authInvalid, loggedOut, logoutMessage, success
            ))
    }
}
