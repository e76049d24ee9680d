/*
 * A skill in its chat (the rest of the AccountChatKt facade): the skill's form loaded from the
 * server, its fields (text, options, the profile), the submit through SubmitInstructionAction, and
 * executeInstructionTask, which streams the task from the agent's stream-instruction route into the
 * chat: the request, the waiting panel's progress and steps, then the finished asset. A 402 (too
 * little credit) asks the chat for the paywall instead.
 */
@file:JvmMultifileClass
@file:JvmName("AccountChatKt")

package com.galtator.www.account

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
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
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A value the form counts as not given: null, a blank string, an empty array or object. */
val JsonElement.isEmptyJson: Boolean
    get() = when (this) {
        is JsonNull -> true
        is JsonPrimitive -> isString && content.isBlank()
        is JsonArray -> all { it.isEmptyJson }
        is JsonObject -> isEmpty()
    }

private val instructionJson = Json { ignoreUnknownKeys = true }

/** The form of the skill [skillId]. */
suspend fun loadInstruction(session: AccountSession, skillId: String): ChatInstruction {
    val raw = session.request(session.getRequestId(), "/rest/skills/get-instruction", buildJsonObject { put("skillId", skillId) }, "POST")
    return instructionJson.decodeFromJsonElement(ChatInstruction.serializer(), getObjectField("data", raw) ?: throw ApiException())
}

/**
 * Streams [task] into the chat [state]: the request shows at once, each event moves the progress
 * and adds its step, and done adds the answer with the finished asset. The thread named by the
 * first event becomes the chat's. A 402 drops the request and raises the chat's paywall (null is
 * returned); any other failure drops it and is thrown to the form.
 */
internal suspend fun executeInstructionTask(session: AccountSession, state: ChatThreadState, task: InstructionTask): String? {
    state.failed = null
    state.messages += NativeMessage(user = true, text = task.threadTitle)
    val request = state.messages.last()
    state.streaming = ""
    state.progress = 0
    val body = buildJsonObject {
        if (state.thread.isNotEmpty()) put("threadId", state.thread)
        put("instruction", task.instruction)
        put("message", task.threadTitle)
        put("data", task.data)
        put("retryable", true)
    }
    try {
        session.sendRequest("${state.baseUrl}/stream-instruction", body) { event ->
            val thread = getStringField("threadId", event)
            if (thread.isNotEmpty()) state.thread = thread
            event.getIntField("progress")?.let { state.progress = it }
            state.streaming = (state.streaming ?: "") + getStringField("delta", event)
            if (getBooleanField("done", event) == true) {
                val asset = getObjectField("asset", event)?.let { it.parseChatSkillAsset(getStringField("id", it)) }
                state.messages += NativeMessage(user = false, text = state.streaming.orEmpty(), asset = asset, serverId = getStringField("messageId", event))
            }
        }
        return state.thread
    } catch (failure: ApiException) {
        state.messages.remove(request)
        if (failure.code != 402) throw failure
        state.paywall = true
        return null
    } finally {
        state.streaming = null
        state.progress = null
    }
}

/**
 * The skill's form, sending in the chat's [scope]: its description, each field (a text box, option chips, the chat's profile
 * to pick, or an image or file to pick and upload, UploadSkillFileLambda) and the submit, which SubmitInstructionAction checks and sends into [state].
 */
@Composable
internal fun SkillForm(instruction: ChatInstruction, profile: CloudProfile?, session: AccountSession, state: ChatThreadState, scope: CoroutineScope) {
    val draft = remember(instruction) { mutableStateOf(JsonObject(emptyMap())) }
    val submitting = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<Int?>(null) }
    val loading = remember { mutableStateOf(false) }
    fun set(field: InstructionField, value: JsonElement) { draft.value = JsonObject(draft.value + (field.name to value)) }
    // The upload slot the picker was opened for, and the one uploading now.
    val pending = remember { mutableStateOf<Pair<InstructionField, Int>?>(null) }
    val uploading = remember { mutableStateOf<Any?>(null) }
    val context = LocalContext.current
    val picked: (Uri?) -> Unit = { uri ->
        val slot = pending.value
        pending.value = null
        if (uri != null && slot != null) {
            uploading.value = slot.first.name to slot.second
            scope.launch(block = UploadSkillFileLambda(slot.first, slot.second, session, context, uri, profile, draft, error, uploading))
        }
    }
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia(), picked)
    val pickFile = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument(), picked)
    Column(Modifier.fillMaxWidth().padding(vertical = 12.dp).testTag("chat.skill.form")) {
        Text(instruction.title, color = colorResource(R.color.text_primary))
        if (instruction.description.isNotBlank()) Text(instruction.description, Modifier.testTag("chat.skill.description"), color = colorResource(R.color.text_secondary))
        instruction.fields.forEach { field ->
            val value = draft.value[field.name] ?: field.defaultValue(profile)
            Text(field.title, Modifier.padding(top = 10.dp), color = colorResource(R.color.text_primary))
            when (field.kind) {
                InstructionFieldKind.TEXTINPUT, InstructionFieldKind.TEXTAREA -> OutlinedTextField(
                    ((value as? JsonArray)?.firstOrNull() as? JsonPrimitive)?.takeIf { it.isString }?.content.orEmpty(),
                    { set(field, JsonArray(listOf(JsonPrimitive(it)))) },
                    Modifier.fillMaxWidth().testTag("chat.skill.field.${field.name}"),
                    placeholder = { Text(field.placeholder) },
                    singleLine = field.kind == InstructionFieldKind.TEXTINPUT,
                )
                InstructionFieldKind.OPTION -> Row {
                    field.options.forEachIndexed { index, option ->
                        val chosen = if (field.allowsMultiple) option.value in (value as? JsonArray).orEmpty() else option.value == value
                        Chip(option.label, chosen, "chat.skill.field.${field.name}.$index") {
                            set(field, if (!field.allowsMultiple) option.value else JsonArray((value as? JsonArray).orEmpty().let { if (chosen) it - option.value else it + option.value }))
                        }
                    }
                }
                InstructionFieldKind.PROFILE_SELECTOR -> Row {
                    if (profile == null) Text(stringResource(R.string.chat_skill_no_profile), color = colorResource(R.color.text_secondary))
                    else {
                        val chosen = JsonPrimitive(profile.id) in (value as? JsonArray).orEmpty()
                        Chip(profile.name, chosen, "chat.skill.field.${field.name}.profile") {
                            set(field, JsonArray(List(field.valueCount) { if (it == 0 && !chosen) JsonPrimitive(profile.id) else JsonNull }))
                        }
                    }
                }
                // Each slot shows its uploaded file's name, or opens the photo picker (image fields) or the document picker.
                InstructionFieldKind.IMAGE_SELECTOR, InstructionFieldKind.FILE_SELECTOR -> Row {
                    repeat(field.valueCount) { index ->
                        val file = (value as? JsonArray)?.getOrNull(index) as? JsonObject
                        val label = file?.let { getStringField("name", it) }
                            ?: stringResource(if (uploading.value == field.name to index) R.string.chat_skill_uploading else R.string.chat_skill_upload)
                        Chip(label, file != null, "chat.skill.field.${field.name}.$index") {
                            if (file == null && uploading.value == null) {
                                pending.value = field to index
                                if (field.kind == InstructionFieldKind.IMAGE_SELECTOR) pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                                else pickFile.launch(arrayOf("*/*"))
                            }
                        }
                    }
                }
            }
        }
        error.value?.let { Text(stringResource(it), Modifier.padding(top = 8.dp).testTag("chat.skill.error"), color = colorResource(R.color.brand)) }
        val submit = SubmitInstructionAction(
            instruction, draft.value, listOfNotNull(profile), profile, scope, submitting, remember { mutableStateOf(null) }, remember { mutableStateOf(true) },
            LocalFocusManager.current, LocalSoftwareKeyboardController.current, error, session, state, { _, _ -> }, loading,
        )
        Row(Modifier.padding(top = 12.dp)) {
            AuthButton(stringResource(R.string.chat_skill_submit, instruction.credit), "chat.skill.submit", submit, primary = true, enabled = !submitting.value)
        }
    }
}

/** Puts the uploaded [file] into slot [index] of [field]'s value in the form's [draft], and clears the form's error. */
internal fun upsertMemory(profile: CloudProfile?, draft: MutableState<JsonObject>, error: MutableState<Int?>, field: InstructionField, index: Int, file: JsonObject) {
    val slots = ((draft.value[field.name] ?: field.defaultValue(profile)) as? JsonArray).orEmpty().toMutableList()
    while (slots.size <= index) slots += JsonNull
    slots[index] = file
    draft.value = JsonObject(draft.value + (field.name to JsonArray(slots)))
    error.value = null
}

@Composable
private fun Chip(label: String, chosen: Boolean, tag: String, onClick: () -> Unit) {
    Text(
        label,
        Modifier.padding(end = 8.dp, top = 4.dp)
            .background(colorResource(if (chosen) R.color.brand else R.color.subtle_fill), RoundedCornerShape(14.dp))
            .clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 6.dp).testTag(tag),
        color = colorResource(if (chosen) R.color.page_background else R.color.text_primary),
    )
}

/** The waiting panel while a skill generates: its progress ring and label, and the steps read so far. */
@Composable
internal fun SkillWaitingPanel(progress: Int, steps: String) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp).background(colorResource(R.color.reading_background), RoundedCornerShape(14.dp)).padding(12.dp).testTag("chat.skill.waiting")) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Canvas(Modifier.size(40.dp), onDraw = ProgressRingPainter(colorResource(R.color.subtle_fill), progress.toDouble(), colorResource(R.color.brand), colorResource(R.color.text_primary)))
            Box(Modifier.padding(start = 12.dp)) { progressLabel(true, colorResource(R.color.text_primary))(stringResource(R.string.chat_skill_progress, progress)) }
        }
        if (steps.isNotBlank()) Text(steps.trim(), color = colorResource(R.color.text_secondary))
    }
}
