/*
 * Once there is input, looks up the chat's stored replacement and then updates the shared Compose
 * state that callers pass in. When the repository finds a replacement, reports are refreshed and
 * sendPending is called, after which the title and subtitle are cleared. Otherwise cached reports for the chat
 * are fetched, converted into messages and refreshed. An ApiException sets the error text and
 * expands, and the loading flag is cleared at the end.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.galtator.www.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement

internal class ChatReplacementLoader(
    private val text: String,
    private val cache: ConfirmedMessageCache,
    private val chatId: String,
    private val session: AccountSession,
    private val requestId: Long,
    private val attachment: ChatReportAttachment?,
    private val inputState: MutableState<String>,
    private val counter: MutableLongState,
    private val repository: ChatReplacementStore,
    private val replacementState: MutableState<ChatReplacement?>,
    private val messagesState: MutableState<List<ChatMessage>>,
    private val reportType: String,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val attachmentsState: MutableState<ChatAttachments>,
    private val resultState: MutableState<List<ChatMessage>>,
    private val progressState: MutableState<Boolean>,
    private val contentState: MutableState<Boolean>,
    private val historyList: SnapshotStateList<ChatMessage>,
    private val sourceList: SnapshotStateList<ChatMessage>,
    private val draftState: MutableState<String>,
    private val dispatcher: RecommendedChip,
    private val listState: MutableState<List<ChatMessage>>,
    private val secondaryFlagState: MutableState<Boolean>,
    private val fallbackState: () -> Unit,
    private val messageState: MutableState<Any?>,
    private val busyState: MutableState<Boolean>,
    private val retryState: MutableState<Boolean>,
    private val errorTextState: MutableState<Any?>,
    private val titleState: MutableState<String>,
    private val subtitleState: MutableState<String>,
    private val expandedState: MutableState<Boolean>,
    private val loadingFlagState: MutableState<Boolean>,
) {

    // An empty input returns before the try block, so no state changes and the loading flag is
    // left as it was.
    suspend fun load() {
        if (inputState.value.length <= 0) {
            return
        }
        // Read before any suspension, so the check after loading compares against the count from
        // before the load. For example, a count of 3 before and 0 after leads to
        // setExpanded(false).
        val hadCount = counter.longValue > 0L
        try {
            // The repository lookup runs on the IO dispatcher. Its result, null included, is
            // written to replacementState before the branch is chosen.
            val replacement = withContext(Dispatchers.IO) {
                repository.loadReplacement(chatId)
            }
            replacementState.value = replacement
            val value = replacementState.value
            if (value != null) {
                // Reports are refreshed before sendPending, which gets the current messagesState
                // list as its last argument.
                collectNewReports()
                sendPending(
                    replacementState,
                    messagesState,
                    session,
                    reportType,
                    inputState,
                    repository,
                    attachment,
                    loadingState,
                    errorState,
                    attachmentsState,
                    resultState,
                    progressState,
                    contentState,
                    historyList,
                    sourceList,
                    text,
                    cache,
                    chatId,
                    requestId,
                    errorTextState,
                    messagesState.value,
                )
                // Title and subtitle are cleared only on the replacement path.
                titleState.value = ""
                subtitleState.value = ""
            } else {
                // With empty text no fetch happens and null is passed on, so finishWith skips
                // conversion and only refreshes.
                val value1 = if (text.length <= 0) {
                    null
                } else {
                    val query = inputState.value
                    withContext(Dispatchers.IO) {
                        cache.fetchReports(chatId, query)
                    }
                }
                finishWith(value1)
                // Expansion changes only if the count was positive before the load, and it then
                // follows whether the count is still positive.
                if (hadCount) {
                    setExpanded(expandedState, counter.longValue > 0L)
                }
            }
        } catch (cause: ApiException) {
            errorTextState.value = R.string.native_chat_error
            setExpanded(expandedState, true)
        } finally {
            // Runs after success, after an ApiException or after any other throw.
            setFlag(loadingFlagState, false)
        }
    }

    // A result is dropped when the session's current request id no longer equals this loader's,
    // but the report refresh below still runs.
    private suspend fun finishWith(result: List<JsonElement>?) {
        // Results are only applied while this request is still the latest one.
        if (result != null && session.currentRequestId.get() == requestId) {
            // The attachment held in attachmentsState takes precedence over the one given to the
            // constructor.
            val report = attachmentsState.value.reportAttachment ?: attachment

            val ecesPerLine = ArrayList<ChatMessage>()
            // Items for which toChatMessage returns null are skipped. For example, 5 items with 2
            // nulls give 3 messages before mergeDuplicates.
            for (item in result) {
                val message = toChatMessage(item, report)
                if (message != null) {
                    ecesPerLine.add(message)
                }
            }
            val changed = mergeDuplicates(ecesPerLine)

            resultState.value = changed
        }
        // Runs whether or not the result was applied.
        collectNewReports()
    }

    // Passes the loader's shared state to refreshReports; both load branches use it.
    private suspend fun collectNewReports() = refreshReports(
        messagesState,
        session,
        reportType,
        inputState,
        attachment,
        loadingState,
        errorState,
        attachmentsState,
        resultState,
        progressState,
        contentState,
        historyList,
        sourceList,
        text,
        cache,
        chatId,
        requestId,
        counter,
        draftState,
        dispatcher,
        listState,
        secondaryFlagState,
        fallbackState,
        messageState,
        busyState,
        retryState,
    )
}
