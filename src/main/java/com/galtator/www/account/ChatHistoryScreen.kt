/*
 * The chat history page: the user's threads from ThreadRepository, searched by agent name or
 * text, filtered by agent, sorted newest or oldest first; a thread opens, renames, or is picked for
 * a batch delete.
 */
package com.galtator.www.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import kotlinx.coroutines.launch

/** The shown threads: those matching the query (agent name or summary) and the agent filter, in the chosen order. */
fun visibleThreads(threads: List<ChatThreadPreview>, query: String, agent: String?, oldestFirst: Boolean, agentName: (ChatThreadPreview) -> String): List<ChatThreadPreview> {
    val text = query.trim()
    val shown = threads.filter { thread ->
        (agent == null || thread.destination.agent == agent) &&
            (text.isEmpty() || agentName(thread).contains(text, true) || thread.summary.contains(text, true))
    }
    return if (oldestFirst) shown.sortedBy { it.updatedAt } else shown.sortedByDescending { it.updatedAt }
}

@Composable
fun ChatHistoryScreen(session: AccountSession, owner: String, language: String, onOpen: (ChatDestination) -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val repository = remember(session, owner, language) { ThreadRepository(session, language, context.applicationContext, owner) }
    var query by remember { mutableStateOf("") }
    var agent by remember { mutableStateOf<String?>(null) }
    var oldestFirst by remember { mutableStateOf(false) }
    var selecting by remember { mutableStateOf(false) }
    var selected by remember { mutableStateOf(setOf<String>()) }
    var renaming by remember { mutableStateOf<ChatThreadPreview?>(null) }
    LaunchedEffect(repository) { repository.loadThreads(append = false) }
    SubPageScaffold(R.string.chat_history, "page.history", onBack) {
        OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth().testTag("history.search"), placeholder = { Text(stringResource(R.string.chat_history_search)) })
        // The agents' own names, as /rest/agents/search lists them (a thread's name may be its title).
        val agentName = { thread: ChatThreadPreview -> repository.findEntry(thread)?.name.orEmpty() }
        val agents = repository.threads.map { it.destination.agent to agentName(it) }.distinctBy { it.first }
        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Chip(stringResource(R.string.chat_history_all), agent == null, "history.filter.all") { agent = null }
            agents.forEach { (id, name) -> Chip(name.ifEmpty { id }, agent == id, "history.filter.$id") { agent = id } }
            Chip(stringResource(if (oldestFirst) R.string.chat_history_oldest else R.string.chat_history_newest), false, "history.sort") { oldestFirst = !oldestFirst }
            Chip(stringResource(if (selecting) R.string.chat_history_done else R.string.chat_history_select), selecting, "history.select") {
                selecting = !selecting
                selected = emptySet()
            }
            if (selecting && selected.isNotEmpty()) Chip(stringResource(R.string.chat_history_delete, selected.size), true, "history.delete") {
                val targets = repository.threads.filter { it.destinationPath() in selected }
                scope.launch { if (runCatching { repository.deleteThreads(targets) }.getOrDefault(false)) { selected = emptySet(); selecting = false } }
            }
        }
        val shown = visibleThreads(repository.threads, query, agent, oldestFirst, agentName)
        if (shown.isEmpty() && !repository.isLoading) Text(stringResource(R.string.chat_history_empty), Modifier.padding(vertical = 24.dp).testTag("history.empty"))
        LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
            items(shown, key = { it.destinationPath() }) { thread ->
                val path = thread.destinationPath()
                Row(
                    Modifier.fillMaxWidth().clickable {
                        if (selecting) selected = if (path in selected) selected - path else selected + path else onOpen(thread.destination)
                    }.padding(vertical = 10.dp).testTag("history.thread.${thread.destination.thread}"),
                ) {
                    Column(Modifier.weight(1f)) {
                        Text((if (selecting) (if (path in selected) "☑ " else "☐ ") else "") + thread.destination.name, color = colorResource(R.color.text_primary))
                        Text(thread.summary, color = colorResource(R.color.text_secondary), maxLines = 1)
                    }
                    if (!selecting) Text(
                        stringResource(R.string.chat_history_rename),
                        Modifier.clickable { renaming = thread }.padding(8.dp).testTag("history.rename.${thread.destination.thread}"),
                        color = colorResource(R.color.text_secondary),
                    )
                }
            }
        }
    }
    renaming?.let { thread ->
        var name by remember(thread) { mutableStateOf(thread.destination.name) }
        AlertDialog(
            onDismissRequest = { renaming = null },
            confirmButton = {
                TextButton({ scope.launch { if (runCatching { repository.renameThread(thread, name.trim()) }.isSuccess) renaming = null } }, Modifier.testTag("history.rename.save"), name.isNotBlank()) {
                    Text(stringResource(R.string.chat_history_save))
                }
            },
            title = { Text(stringResource(R.string.chat_history_rename)) },
            text = { OutlinedTextField(name, { name = it }, Modifier.testTag("history.rename.input")) },
            modifier = Modifier.testTag("history.rename.dialog"),
        )
    }
}

@Composable
private fun Chip(text: String, on: Boolean, tag: String, onClick: () -> Unit) = Text(
    text,
    Modifier.background(colorResource(if (on) R.color.brand else R.color.subtle_fill), RoundedCornerShape(16.dp))
        .clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 6.dp).testTag(tag),
    color = colorResource(if (on) R.color.provider_white else R.color.text_primary),
)
