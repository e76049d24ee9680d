/*
 * The chat page and its send path (the AccountChatKt facade the chat files call): a thread's
 * messages, the answer streamed from the agent's stream-chat route as server-sent events, stop,
 * retry, copy, edit and resend, delete and report a message, quick questions for an empty chat and
 * the attached profile or relationship and the attachment menu that picks them (or a skill), voice input; messages show as markdown (ChatMarkdown), and the top of a long
 * thread loads its older messages; an answer's follow-up suggestions show under it.
 */
@file:JvmMultifileClass
@file:JvmName("AccountChatKt")

package com.galtator.www.account

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import app.analytics.ReviewPromptHelper
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.runtime.rememberCompositionContext
import android.widget.Toast
import app.backpress.ActivityLauncher
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads.getBooleanField
import com.galtator.www.account.AccountPayloads.getIntField
import com.galtator.www.account.AccountPayloads.getObjectField
import com.galtator.www.account.AccountPayloads.getStringField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * One chat's live state while its page is shown: the agent and thread (empty until the first
 * answer names it), the messages, the answer being streamed and the send that streams it.
 */
class ChatThreadState(val agent: String, thread: String, profile: CloudProfile?, val context: Context? = null) {
    var thread by mutableStateOf(thread)
    var profile by mutableStateOf(profile)
    internal val messages = mutableStateListOf<NativeMessage>()
    var streaming by mutableStateOf<String?>(null)
    var job by mutableStateOf<Job?>(null)
    /** The question whose send failed, kept for retry. */
    var failed by mutableStateOf<String?>(null)
    /** The message the failed question replaced, kept for retry. */
    internal var failedReplace: NativeMessage? = null
    /** A skill's generation: its progress while it runs; paywall when the server wanted more credit. */
    var progress by mutableStateOf<Int?>(null)
    var paywall by mutableStateOf(false)
    /** The createdAt of the oldest message shown while older ones remain on the server, else null. */
    var olderCursor by mutableStateOf<String?>(null)
    /** The follow-up questions the last answer suggested, shown under it until the next send. */
    var suggestions by mutableStateOf<List<String>>(emptyList())
    /** The relationship report the questions are about (a match's people), sent with each question. */
    var report by mutableStateOf<ChatReportAttachment?>(null)

    val baseUrl: String get() = "/rest/agents/$agent"
}

/** A page of a thread's messages; a full page means older ones may remain. */
const val MESSAGE_PAGE_SIZE = 100

/**
 * Loads a page of the thread's messages from the server, oldest first: the newest page, or with
 * [older] the page before the oldest message shown, put in front of it (skipping ids already
 * shown). The oldest createdAt of a full page that added something becomes the cursor for the next.
 */
suspend fun loadThreadMessages(session: AccountSession, state: ChatThreadState, older: Boolean = false) {
    if (state.thread.isEmpty()) return
    val cursor = state.olderCursor.takeIf { older }
    if (older && cursor == null) return
    val body = buildJsonObject {
        cursor?.let { put("createdAt", buildJsonObject { put("\$lt", it) }) }
        put("pagination", buildJsonObject { put("limit", MESSAGE_PAGE_SIZE) })
    }
    val raw = session.request(session.getRequestId(), "${state.baseUrl}/threads/${state.thread}/messages", body, "POST")
    val results = (getObjectField("data", raw)?.get("results") as? JsonArray).orEmpty().filterIsInstance<JsonObject>()
    val seen = if (older) state.messages.map { it.serverId }.toMutableSet() else mutableSetOf()
    val page = results.filter { item -> getStringField("id", item).let { it.isEmpty() || seen.add(it) } }.map { item ->
        NativeMessage(
            user = getStringField("from", item) == "USER",
            text = getStringField("text", item),
            serverId = getStringField("id", item),
            timestampMillis = item["createdAt"]?.toString()?.toLongOrNull(),
        )
    }
    if (older) state.messages.addAll(0, page) else { state.messages.clear(); state.messages += page }
    val oldest = results.firstOrNull()?.get("createdAt")?.toString()?.trim('"')
    state.olderCursor = oldest?.takeIf { it.isNotBlank() && it != cursor && results.size >= MESSAGE_PAGE_SIZE && page.isNotEmpty() }
}

/**
 * Sends text into the thread and streams the answer: the question shows at once, each delta grows
 * the streamed answer, and done turns it into the agent's message. The thread named by the first
 * event becomes the chat's thread, and the question takes the id the server gave it. Resending an
 * edited question (replace) drops it and everything after it first. A failed send keeps the
 * question for retry.
 */
internal suspend fun sendChat(session: AccountSession, state: ChatThreadState, text: String, replace: NativeMessage? = null) {
    state.failed = null
    state.suggestions = emptyList()
    val from = replace?.let { state.messages.indexOf(it) } ?: -1
    if (from >= 0) state.messages.removeRange(from, state.messages.size)
    var asked = NativeMessage(user = true, text = text)
    state.messages += asked
    state.streaming = ""
    val startedAt = android.os.SystemClock.elapsedRealtime()
    val body = buildJsonObject {
        if (state.thread.isNotEmpty()) put("threadId", state.thread)
        if (replace != null && replace.serverId.isNotEmpty()) put("replaceMessageId", replace.serverId)
        putJsonArray("messages") {
            addJsonObject { put("role", "user"); put("content", state.report?.let { ChatAttachments(report = it).toJson(text) } ?: JsonPrimitive(text)) }
        }
        put("verbose", true)
        // Active profile ids go only to the "cantian" agent, as the resend does.
        if (state.agent == "cantian") putJsonArray("activeProfileIds") { state.profile?.let { add(it.id) } }
    }
    try {
        session.sendRequest("${state.baseUrl}/stream-chat", body) { event ->
            val error = getObjectField("error", event)
            if (error != null) throw ApiException(error.getIntField("code") ?: 0, "STREAM_REJECTED")
            val thread = getStringField("threadId", event)
            if (thread.isNotEmpty()) state.thread = thread
            val questionId = getStringField("questionId", event)
            val question = state.messages.indexOfFirst { it === asked }
            if (questionId.isNotEmpty() && question >= 0) { asked = asked.copy(serverId = questionId); state.messages[question] = asked }
            state.streaming = (state.streaming ?: "") + getStringField("delta", event)
            if (getBooleanField("done", event) == true) {
                state.messages += NativeMessage(user = false, text = state.streaming.orEmpty(), serverId = getStringField("messageId", event))
                state.suggestions = (event["suggestions"] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
                state.streaming = null
                state.context?.let { ReviewPromptHelper.recordChatTurnCompleted(it, state.agent, android.os.SystemClock.elapsedRealtime() - startedAt) }
            }
        }
    } catch (failure: ApiException) {
        state.failed = text
        state.failedReplace = replace
    } finally {
        state.streaming = null
    }
}

/** Starts a send in scope unless one is running; the running send is kept as the state's job. */
internal fun launchThreadSend(scope: CoroutineScope, session: AccountSession, state: ChatThreadState, text: String, replace: NativeMessage? = null): Job? {
    val question = text.trim()
    if (question.isEmpty() || state.job?.isActive == true) return null
    return scope.launch { sendChat(session, state, question, replace) }.also { state.job = it }
}

/** Deletes one message of the thread on the server, then from the chat; one not yet saved goes locally. */
internal suspend fun deleteMessage(session: AccountSession, state: ChatThreadState, message: NativeMessage) {
    if (message.serverId.isNotEmpty()) {
        val request = buildJsonObject {
            put("agentId", state.agent)
            put("threadId", buildJsonObject { putJsonArray("\$in") { add(state.thread) } })
            put("id", message.serverId)
        }
        val data = getObjectField("data", session.request(session.getRequestId(), "/rest/agents/delete-messages", request, "POST"))
        if (data == null || getBooleanField("result", data) != true) throw ApiException()
    }
    state.messages.remove(message)
}

/** Reports a message of the thread with the reason picked. */
internal suspend fun reportMessage(session: AccountSession, state: ChatThreadState, message: NativeMessage, reason: String) {
    val body = buildJsonObject {
        put("targetType", "message"); put("targetId", message.serverId); put("threadId", state.thread); put("reason", reason)
    }
    AccountPayloads.checkResponse(session.request(session.getRequestId(), "/rest/misc/reports/create", body, "POST"))
}

/** Asks the server to stop the thread's answer; the stream ends with what was sent so far. */
fun stopGeneration(scope: CoroutineScope, session: AccountSession, state: ChatThreadState) {
    if (state.thread.isEmpty()) return
    scope.launch {
        runCatching {
            session.request(session.getRequestId(), "${state.baseUrl}/threads/${state.thread}/stop", AccountPayloads.emptyJson, "POST")
        }
    }
}

fun copyMessage(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("message", text))
}

/**
 * The chat page: a header with back (none on a new account's first chat, which opens the sidebar
 * instead) and history, the messages with the streamed answer, quick questions while the chat is
 * empty, the attached profile and the input with send or stop. A destination's prompt is sent once
 * when the page opens.
 */
@Composable
fun ChatScreen(
    session: AccountSession,
    destination: ChatDestination,
    profile: CloudProfile?,
    onBack: (() -> Unit)?,
    onMenu: () -> Unit,
    onHistory: () -> Unit,
    onPaywall: () -> Unit = {},
    onAsset: (ChatSkillAsset) -> Unit = {},
    kept: MutableState<ChatThreadState?>? = null,
    skills: ArrayList<ComposerSlice> = arrayListOf(),
    onRelationship: () -> Unit = {},
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // A thread kept by the caller (while a page opened from it is shown) comes back as it was.
    val state = remember(destination) {
        kept?.value ?: ChatThreadState(destination.agent, destination.thread, destination.attachedProfile ?: destination.daily?.let { CloudProfile(it.profileId, it.profileName, false) } ?: profile.takeIf { destination.relationship == null }, context).also {
            it.report = destination.relationship?.let { match -> ChatReportAttachment(match.id, match.title) }
            kept?.value = it
        }
    }
    var input by remember(destination) { mutableStateOf("") }
    var editing by remember(destination) { mutableStateOf<NativeMessage?>(null) }
    var reporting by remember(destination) { mutableStateOf<NativeMessage?>(null) }
    var notice by remember { mutableStateOf<Int?>(null) }
    var copied by remember { mutableStateOf(false) }
    // Sharing a message as a picture: rendered off screen under this composition, then the chooser.
    val sharing = remember { mutableStateOf(false) }
    val view = LocalView.current
    val configuration = LocalConfiguration.current
    val compositionContext = rememberCompositionContext()
    val shareLauncher = remember(context) { ActivityLauncher { context.startActivity(it as android.content.Intent); sharing.value = false } }
    val shareTitle = stringResource(R.string.chat_share_title)
    val agentName = destination.name.ifEmpty { stringResource(R.string.chat_title) }
    var instruction by remember(destination) { mutableStateOf<ChatInstruction?>(null) }
    val voice = rememberSpeechRecognizer({ said -> input = (input.trim() + " " + said).trim() }) { notice = R.string.chat_voice_failed }
    LaunchedEffect(state) {
        if (state.messages.isEmpty()) runCatching { loadThreadMessages(session, state) }
        destination.recommendedSkill?.let { skill -> instruction = runCatching { loadInstruction(session, skill) }.getOrNull() }
        // A daily guidance chat asks its day's question, else the destination's prompt.
        val prompt = destination.daily?.prompt ?: destination.prompt
        if (prompt.isNotBlank() && state.messages.isEmpty()) launchThreadSend(scope, session, state, prompt)
    }
    LaunchedEffect(state.paywall) { if (state.paywall) { state.paywall = false; onPaywall() } }
    LaunchedEffect(copied) { if (copied) { kotlinx.coroutines.delay(1500); copied = false } }
    val listState = rememberLazyListState()
    val count = state.messages.size + (if (state.streaming != null) 1 else 0)
    // Follows the newest message and the streamed answer; older messages put in front keep the view where it was.
    var followed by remember(destination) { mutableStateOf(false) }
    LaunchedEffect(state.messages.lastOrNull()?.localId, state.streaming?.length) {
        if (count > 0) { listState.scrollToItem(count - 1 + (if (state.olderCursor != null) 1 else 0)); followed = true }
    }
    val sending = state.job?.isActive == true
    if (onBack != null) PageBackHandler(onBack)
    var attaching by remember { mutableStateOf(false) }
    var pickingProfile by remember { mutableStateOf(false) }
    AttachmentScreen {
    Column(Modifier.fillMaxSize().background(colorResource(R.color.page_background)).testTag("chat")) {
        HeaderBar(onBack, destination.name.ifEmpty { stringResource(R.string.chat_title) }, backTag = "chat.back", trailingWidth = 96.dp) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                if (onBack == null) Text(stringResource(R.string.chat_menu), Modifier.clickable(onClick = onMenu).padding(8.dp).testTag("chat.menu"))
                else Box(Modifier)
                Text(stringResource(R.string.chat_history), Modifier.clickable(onClick = onHistory).padding(8.dp).testTag("chat.history"))
            }
        }
        LazyColumn(Modifier.weight(1f).fillMaxWidth().padding(horizontal = 16.dp).testTag("chat.messages"), listState) {
            // Reaching the top of the list loads the page before it.
            state.olderCursor?.let { cursor ->
                item(key = "older") {
                    LaunchedEffect(cursor, followed) {
                        if (followed && listState.firstVisibleItemIndex == 0) runCatching { loadThreadMessages(session, state, older = true) }
                    }
                    Text(stringResource(R.string.chat_loading_older), Modifier.fillMaxWidth().padding(8.dp).testTag("chat.older"), color = colorResource(R.color.text_secondary))
                }
            }
            instruction?.takeIf { state.messages.none { it.asset != null } }?.let { form ->
                item { SkillForm(form, state.profile, session, state, scope) }
            }
            if (instruction == null && state.messages.isEmpty() && state.streaming == null) item {
                ChatWelcome(state.profile) { launchThreadSend(scope, session, state, it) }
            }
            itemsIndexed(state.messages, key = { _, message -> message.localId }) { index, message ->
                message.asset?.let { asset -> Box(Modifier.testTag("chat.skill.asset.${asset.id}")) { AssetCard(asset, true, { onAsset(asset) }, null) } }
                if (message.asset == null) ChatBubble(message.user, message.text, "chat.message.$index") {
                    Row {
                        val action = @Composable { label: Int, tag: String, onClick: () -> Unit ->
                            Text(stringResource(label), Modifier.clickable(onClick = onClick).padding(4.dp).testTag("chat.message.$tag.$index"), color = colorResource(R.color.text_secondary))
                        }
                        if (message.user && !sending) action(R.string.chat_message_edit, "edit") { editing = message; input = message.text }
                        if (!message.user) action(R.string.chat_message_copy, "copy") { copyMessage(context, message.text); copied = true }
                        if (!message.user && !sharing.value) action(R.string.chat_message_share, "share") {
                            sharing.value = true
                            val task = ShareImageTask(
                                message.text, view, configuration, compositionContext, session, session.requestGeneration.get(), shareLauncher,
                                context, shareTitle, ChatAgentHeader(agentName), agentName, message, sharing,
                            ) { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
                            scope.launch { task(this) }
                        }
                        if (!sending) action(R.string.chat_message_delete, "delete") {
                            scope.launch { runCatching { deleteMessage(session, state, message) }.onFailure { notice = R.string.chat_action_failed } }
                        }
                        if (!message.user && message.serverId.isNotEmpty()) action(R.string.chat_message_report, "report") { reporting = message }
                    }
                }
            }
            // After the last answer, its follow-up suggestions; tapping one sends it.
            if (!sending && state.suggestions.isNotEmpty()) item {
                val suggest = remember(state) { SuggestionHandler(scope, session, state, 0) }
                Column(Modifier.fillMaxWidth().testTag("chat.quickQuestions")) {
                    state.suggestions.forEachIndexed { index, question ->
                        Text(
                            question,
                            Modifier.padding(vertical = 4.dp).background(colorResource(R.color.subtle_fill), RoundedCornerShape(12.dp))
                                .clickable { suggest(question) }.padding(12.dp).testTag("chat.quickQuestion.$index"),
                            color = colorResource(R.color.text_primary),
                        )
                    }
                }
            }
            state.progress?.let { progress -> item { SkillWaitingPanel(progress, state.streaming.orEmpty()) } }
            if (state.progress == null) state.streaming?.let { partial -> item { ChatBubble(false, partial.ifEmpty { "…" }, "chat.streaming", streaming = true) {} } }
            state.failed?.let { question ->
                item {
                    Text(
                        stringResource(R.string.chat_send_failed),
                        Modifier.clickable {
                            state.messages.removeAll { it.user && it.text == question && it.serverId.isEmpty() }
                            launchThreadSend(scope, session, state, question, state.failedReplace)
                        }.padding(8.dp).testTag("chat.retry"),
                        color = colorResource(R.color.brand),
                    )
                }
            }
        }
        if (copied) Text(stringResource(R.string.chat_message_copied), Modifier.align(Alignment.CenterHorizontally).testTag("chat.copied"))
        notice?.let { Text(stringResource(it), Modifier.align(Alignment.CenterHorizontally).clickable { notice = null }.testTag("chat.notice")) }
        if (editing != null) Text(
            stringResource(R.string.chat_edit_cancel),
            Modifier.padding(horizontal = 16.dp).clickable { editing = null; input = "" }.testTag("chat.edit.cancel"),
            color = colorResource(R.color.brand),
        )
        state.profile?.let { attached ->
            Row(Modifier.padding(horizontal = 16.dp).testTag("chat.profile"), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.chat_profile_attached, attached.name), color = colorResource(R.color.text_secondary))
                Text("×", Modifier.clickable { state.profile = null }.padding(8.dp).testTag("chat.profile.remove"))
            }
        }
        state.report?.let { match ->
            Row(Modifier.padding(horizontal = 16.dp).testTag("chat.report"), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.chat_profile_attached, match.title), color = colorResource(R.color.text_secondary))
                Text("×", Modifier.clickable { state.report = null }.padding(8.dp).testTag("chat.report.remove"))
            }
        }
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The attachment menu: attach a profile or a relationship to the questions that follow, or open a skill's form.
            AttachmentDialog(
                attaching, { attaching = false }, { attaching = false; pickingProfile = true }, { attaching = false; onRelationship() },
                skills, { skill ->
                    attaching = false
                    // The form stands at the top of the chat, which scrolls to it.
                    scope.launch { instruction = runCatching { loadInstruction(session, skill.id) }.getOrNull(); listState.scrollToItem(0) }
                }, canAttach = !sending, enabled = true,
            ) {
                Text("+", Modifier.clickable { attaching = !attaching }.padding(end = 8.dp).testTag("chat.attach"), color = colorResource(R.color.brand))
            }
            // Voice input: what is said is added to the input, to be read over and sent.
            Text(
                stringResource(if (voice.listening) R.string.chat_voice_stop else R.string.chat_voice),
                Modifier.clickable { if (voice.listening) voice.stop() else voice.start() }.padding(end = 8.dp).testTag("chat.voice"),
                color = colorResource(R.color.brand),
            )
            OutlinedTextField(
                input, { input = it }, Modifier.weight(1f).testTag("chat.input"),
                placeholder = { Text(stringResource(R.string.chat_input_hint)) },
            )
            Box(Modifier.padding(start = 8.dp).width(88.dp)) {
                if (sending) {
                    AuthButton(stringResource(R.string.chat_stop), "chat.stop", { stopGeneration(scope, session, state) })
                } else {
                    AuthButton(stringResource(R.string.chat_send), "chat.send", {
                        if (launchThreadSend(scope, session, state, input, editing) != null) { input = ""; editing = null }
                    }, primary = true, enabled = input.isNotBlank())
                }
            }
        }
    }
    }
    if (pickingProfile) ChatProfilePicker(session, { state.profile = it; pickingProfile = false }) { pickingProfile = false }
    reporting?.let { message ->
        ReportDialog({ reason ->
            scope.launch {
                notice = if (runCatching { reportMessage(session, state, message, reason) }.isSuccess) R.string.chat_report_done else R.string.chat_action_failed
                reporting = null
            }
        }) { reporting = null }
    }
}

/** The user's profiles to attach to the chat; picking one attaches it. */
@Composable
private fun ChatProfilePicker(session: AccountSession, onPick: (CloudProfile) -> Unit, onDismiss: () -> Unit) {
    var profiles by remember { mutableStateOf<List<CloudProfile>?>(null) }
    LaunchedEffect(Unit) { profiles = runCatching { session.searchProfiles().mapNotNull { ApiClient.parseProfile(it) } }.getOrDefault(emptyList()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.chat_report_cancel)) } },
        title = { Text(stringResource(R.string.chat_attachment_profile_title)) },
        text = {
            Column {
                profiles?.forEach { profile ->
                    Text(profile.name, Modifier.fillMaxWidth().clickable { onPick(profile) }.padding(vertical = 10.dp).testTag("chat.attach.profile.${profile.id}"))
                }
            }
        },
        modifier = Modifier.testTag("chat.attach.picker"),
    )
}

/** The reasons to pick from; picking one sends the report. */
@Composable
private fun ReportDialog(onReport: (String) -> Unit, onDismiss: () -> Unit) {
    val reasons = LocalContext.current.resources.getStringArray(R.array.chat_report_reasons)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { TextButton(onDismiss, Modifier.testTag("chat.report.cancel")) { Text(stringResource(R.string.chat_report_cancel)) } },
        title = { Text(stringResource(R.string.chat_message_report)) },
        text = {
            Column {
                reasons.forEachIndexed { index, reason ->
                    Text(reason, Modifier.fillMaxWidth().clickable { onReport(reason) }.padding(vertical = 10.dp).testTag("chat.report.reason.$index"))
                }
            }
        },
        modifier = Modifier.testTag("chat.report.dialog"),
    )
}

/** The empty chat: a greeting (naming the attached profile) and quick questions that send themselves. */
@Composable
private fun ChatWelcome(profile: CloudProfile?, onQuestion: (String) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(vertical = 24.dp).testTag("chat.welcome")) {
        Text(stringResource(R.string.chat_welcome_title), color = colorResource(R.color.text_primary))
        Text(
            if (profile != null) stringResource(R.string.chat_welcome_profile, profile.name) else stringResource(R.string.chat_welcome_body),
            Modifier.padding(vertical = 8.dp),
            color = colorResource(R.color.text_secondary),
        )
        val questions = LocalContext.current.resources.getStringArray(R.array.chat_quick_questions)
        questions.forEachIndexed { index, question ->
            Text(
                question,
                Modifier.padding(vertical = 4.dp).background(colorResource(R.color.subtle_fill), RoundedCornerShape(12.dp))
                    .clickable { onQuestion(question) }.padding(12.dp).testTag("chat.quick.$index"),
                color = colorResource(R.color.text_primary),
            )
        }
    }
}

@Composable
private fun ChatBubble(user: Boolean, text: String, tag: String, streaming: Boolean = false, footer: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp), horizontalAlignment = if (user) Alignment.End else Alignment.Start) {
        Box(
            Modifier.widthIn(max = 300.dp)
                .background(colorResource(if (user) R.color.chat_question_background else R.color.reading_background), RoundedCornerShape(14.dp))
                .padding(12.dp).testTag(tag),
        ) {
            ChatMarkdown(text, if (user) ChatTextRole.UserMessage else ChatTextRole.AssistantReply, streaming = streaming)
        }
        footer()
    }
}
