/*
 * Creates a relationship match through the API client and logs a success or failure analytics
 * event with the time elapsed since startTime. The UI is updated through onSuccess or errorFlag
 * only while requestId still equals the client's indexAuthRetryGeneration. creatingFlag is cleared
 * in every case.
 */
package app.relationship

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsManager
import com.galtator.www.account.ApiClient
import com.galtator.www.account.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import remote.createRelationMatch

suspend fun createRelationshipCoroutine(
    ioScope: CoroutineScope,
    client: ApiClient,
    type: RelationType,
    subjectIds: ArrayList<String>,
    requestData: Map<String, Any?>,
    startTime: Long,
    requestId: Long,
    onSuccess: (String) -> Unit,
    errorFlag: MutableState<Any>,
    creatingFlag: MutableState<Boolean>
) {
    try {
        val result = client.createRelationMatch(type = type, subjectIds = subjectIds, requestData = requestData)
        // Throws if the scope was cancelled while the request ran, so no analytics or callbacks
        // follow, though the finally block still clears creatingFlag.
        ioScope.ensureActive()
        AnalyticsManager.logEvent(
            eventName = "relationship_create_success",
            params = mapOf("relation_type" to type.key),
            durationMs = SystemClock.elapsedRealtime() - startTime,
        )
        // A generation mismatch drops the result silently; cache entries for this generation are
        // evicted before onSuccess runs.
        if (requestId == client.indexAuthRetryGeneration.get()) {
            RelationshipPageCache.evict(requestId)
            onSuccess(result)
        }
    } catch (t: ApiException) {
        // Exact codes are checked before the ranges, so 429 gives quota_exceeded rather than
        // request_rejected, 404 gives request_rejected, and status 0 is reported as network.
        val reason = when (t.code) {
            402 -> "insufficient_credit"
            429 -> "quota_exceeded"
            401, 403 -> "unauthorized"
            0 -> "network"
            in 500..599 -> "server_error"
            in 400..499 -> "request_rejected"
            else -> "unknown"
        }
        AnalyticsManager.logEvent(
            eventName = "relationship_create_fail",
            params = mapOf("relation_type" to type.key, "failure_reason" to reason),
            durationMs = SystemClock.elapsedRealtime() - startTime,
        )
        // a new instance on every failure
        if (requestId == client.indexAuthRetryGeneration.get()) errorFlag.value = Any()
    } finally {
        // Runs after success, ApiException or cancellation, whatever the generation.
        creatingFlag.value = false
    }
}

/** The create job as CreateRelationshipAction launches it: startTime is the tap, requestId the generation it began in. */
class CreateRelationshipCoroutine(
    private val client: ApiClient,
    private val type: RelationType,
    private val subjectIds: ArrayList<String>,
    private val requestData: Map<String, Any?>,
    private val startTime: Long,
    private val requestId: Long,
    private val onSuccess: (String) -> Unit,
    private val errorFlag: MutableState<Any>,
    private val creatingFlag: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        createRelationshipCoroutine(scope, client, type, subjectIds, requestData, startTime, requestId, onSuccess, errorFlag, creatingFlag)
}
