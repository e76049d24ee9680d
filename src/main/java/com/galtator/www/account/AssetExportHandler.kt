/*
 * Handles the result of an activity that picks where an exported asset should go. It takes the
 * pending export file out of shared state and discards it when the result can't be used. Otherwise
 * it starts SaveFileCoroutine on the given scope, which receives the same session checks and
 * progress and status states.
 */
package com.galtator.www.account

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class AssetExportHandler(
    private val isReport: Boolean,
    private val scope: CoroutineScope,
    private val exportFileState: MutableState<AssetExportFile?>,
    private val isActive: AtomicBoolean,
    private val session: AccountSession,
    private val startTime: Long,
    private val statusTextState: MutableState<Int?>,
    private val context: Context,
    private val handler: Handler,
    private val progressState: MutableState<Int?>,
) : Function1<ActivityResult, Unit> {

    override fun invoke(outcome: ActivityResult) {
        val exportFile = exportFileState.value
        // Cleared before any check so each pending file is used by only one result; a later
        // callback finds null and returns.
        exportFileState.value = null
        if (exportFile == null) {
            return
        }
        var targetUri: Uri? = outcome.data?.data
        // A result other than RESULT_OK, or one arriving after isStillCurrent rejects the session,
        // is handled the same as a missing Uri.
        if (outcome.resultCode != Activity.RESULT_OK || !AccountActions.isStillCurrent(isActive, session, startTime)) {
            targetUri = null
        }
        if (targetUri == null) {
            // Deletes the staged file's whole parent directory, not just the file.
            exportFile.file.parentFile?.deleteRecursively()
            return
        }
        statusTextState.value = if (isReport) {
            R.string.report_preparing
        } else {
            R.string.asset_action_downloading
        }
        scope.launch(
            block = SaveFileCoroutine(
                context,
                targetUri,
                exportFile,
                isReport,
                handler,
                isActive,
                session,
                startTime,
                progressState,
                statusTextState,
            ),
        )
    }
}
