/*
 * Holds suspend helpers that UI coroutines call and feeds them Compose state to update, so the
 * class keeps no state of its own. stream posts a request, reads the reply as server-sent events
 * line by line and hands each parsed event to a callback until one reports done. collectEvents
 * attaches a BusEventCollector to the shared EventBus. deleteAssets deletes on the server first
 * and only then updates the local list, selection, refresh counter and toast. resumeSkills reruns
 * a ResumeJob each time the lifecycle owner reaches RESUMED.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import content.ToastMessage
import content.deleteSkillAssets
import events.EventBus
import events.EventHandler
import kotlinx.serialization.json.c_2
import app.crashlytics.report.NetworkHelper
import java.io.IOException

class ChatStreamCoroutine(
) {
    // Posts the request and hands every server-sent event to onEvent until one reports "done".
    suspend fun stream(
        helper: NetworkHelper,
        path: String,
        body: c_2,
        token: String?,
        onEvent: suspend (c_2) -> Unit
    ) {
        val connection = helper.openConnection("POST", path, body, token, true)
        // The finally block disconnects on every exit, including the early return on a done event
        // and every thrown exception.
        try {
            helper.writeBody(connection, body)
            val code = connection.responseCode
            // Any status outside 2xx becomes an ApiException, and only 5xx is marked transient, so
            // 503 is transient while 404 is not.
            if (code !in 200..299) {
                throw ApiException(
                    statusCode = code,
                    transientServer = code >= 500
                )
            }
            // use closes the reader on every exit, including the early return below.
            connection.inputStream.bufferedReader().use { reader ->
                val dataBuilder = StringBuilder()
                while (true) {
                    // readLine returns null at end of stream, and that ends the loop.
                    val line = reader.readLine() ?: break
                    // A blank line closes one event: the gathered data is parsed, and the buffer
                    // is cleared even when parseEvent yields null.
                    if (line.isEmpty()) {
                        helper.parseEvent(dataBuilder.toString())?.let { event ->
                            onEvent(event)
                            // This return leaves stream entirely and any remaining lines go
                            // unread, but use and finally still close the reader and connection.
                            if (jsonBoolean("done", event) == true) return
                        }
                        dataBuilder.setLength(0)
                    } else if (line.startsWith("data:")) {
                        // Several data lines in one event are joined with newlines, so "data: a"
                        // then "data:b" build "a\nb".
                        if (dataBuilder.isNotEmpty()) dataBuilder.append('\n')
                        // Only the field name and at most one following space are stripped.
                        dataBuilder.append(line.removePrefix("data:").removePrefix(" "))
                    }
                }
                // The stream may end without a trailing blank line.
                helper.parseEvent(dataBuilder.toString())?.let { onEvent(it) }
            }
        } catch (failure: IOException) {
            throw ApiException(transientServer = true)
        } finally {
            connection.disconnect()
        }
    }

    suspend fun collectEvents(
        keyboard: m1.b_2,
        handler: EventHandler,
        input: MutableState<*>,
        inputVersion: MutableIntState,
        attachments: MutableState<*>,
        attachmentsVersion: MutableIntState,
        sending: MutableState<*>,
        pending: MutableState<*>,
        error: MutableState<*>,
        scrollVersion: MutableIntState,
        reply: MutableState<*>,
        replyVersion: MutableIntState
    ) {
        // collect suspends for as long as the collection runs, so cancel the calling coroutine to
        // stop it.
        EventBus.events.collect(
            BusEventCollector(
                keyboard,
                handler,
                input,
                inputVersion,
                attachments,
                attachmentsVersion,
                sending,
                pending,
                error,
                scrollVersion,
                reply,
                replyVersion
            )
        )
    }

    suspend fun deleteAssets(
        client: ApiClient,
        ids: Set<String>,
        session: AnalyticsSink,
        clearSelection: (Set<String>) -> Unit,
        deletedAlreadyDone: String,
        deleteFailedPrefix: String,
        assets: d1.p1_2,
        selecting: MutableState<Boolean>,
        selectedIds: MutableState<List<String>>,
        refreshKey: MutableIntState,
        message: MutableState<ToastMessage?>,
        deleting: MutableState<Boolean>
    ) {
        try {
            // If the server call throws, none of the local updates below run, and the list and
            // selection stay as they were.
            client.deleteSkillAssets(ids)
            session.removeAssets(ids)
            @Suppress("UNCHECKED_CAST")
            assets.value = (assets.value as List<ChatSkillAsset>).filterNot { it.id in ids }
            clearSelection(ids)
            selecting.value = false
            selectedIds.value = ArrayList()
            // Bumping the counter lets anything keyed on refreshKey reload.
            refreshKey.intValue = refreshKey.intValue + 1
            message.value = ToastMessage(deletedAlreadyDone, "myContent.delete.toast")
        } catch (failure: ApiException) {
            message.value = ToastMessage(deleteFailedPrefix, "myContent.delete.toast")
        } finally {
            // deleting is reset on success, on failure and on propagated exceptions alike.
            deleting.value = false
        }
    }

    suspend fun resumeSkills(
        owner: androidx.lifecycle.p,
        store: SessionStore,
        client: ApiClient,
        sink: AnalyticsSink,
        loading: MutableState<*>,
        error: MutableState<*>,
        skills: MutableState<*>,
        selection: MutableState<*>,
        refreshing: MutableState<*>,
        session: AccountSession,
        dialog: MutableState<*>,
        refreshKey: MutableIntState
    ) {
        // repeatOnLifecycle starts ResumeJob whenever the owner reaches RESUMED, cancels it when
        // the owner drops below, and suspends until the owner is destroyed.
        owner.repeatOnLifecycle(
            Lifecycle.State.RESUMED,
            ResumeJob(
                store,
                client,
                sink,
                loading,
                error,
                skills,
                selection,
                refreshing,
                session,
                dialog,
                refreshKey
            )
        )
    }
}
