/*
 * Renders the form body for a chat skill instruction inside a column: an optional cover image and
 * description, one input group per instruction field, the error for the current step, a submit
 * button and a disclaimer. Each field's value is read from jsonAnswers by field name, falling back
 * to the field's default for the selected profile. Every callback object is built inside remember,
 * so recomposition reuses it until one of its keys changes. The shared MutableState flags
 * sendingState, pendingUpload and loadingState decide whether inputs and the button accept
 * interaction, and currentStep holds the error that is shown and scrolled into view.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import callbacks.FieldCallbacks
import com.galtator.www.R
import com.galtator.www.archives.ArchiveRow
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import theme.AppTypography

/**
 * Holds every state holder and callback the form needs, so invoke can be called as a composable
 * with the enclosing ColumnScope. The MutableState fields are handed to the callback objects
 * created below, so the form and those callbacks read and write the same values.
 */
class AccountSheetContent3(
    val instruction: ChatInstruction,
    val bringIntoView: BringIntoViewRequester,
    val loadingState: MutableState<Boolean>,
    val jsonAnswers: JsonObject,
    val profiles: List<CloudProfile>,
    val selectedProfile: CloudProfile?,
    val currentStep: MutableState<Int?>,
    val actions: oc.y_2,
    val uiState: ArchiveViewModel,
    val sessionId: String,
    val draft: MutableState<Boolean>,
    val onSubmit: Function2<*, *, *>,
    val sendingState: MutableState<Boolean>,
    val pendingUpload: MutableState<Pair<Int, Int>?>,
    val textState: MutableState<Boolean>,
    val archiveRows: Map<String, ArchiveRow>,
    val answerState: MutableState<Boolean>,
    val onFieldChanged: Function1<*, *>,
    val context: Context,
    val uploadState: MutableState<Boolean>,
    val selectionState: MutableState<Boolean>,
    val onUploadClick: c.o_2,
    val onCancelClick: c.o_2
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current
        val skillName = instruction.title
        val fields = instruction.fields
        val description = instruction.description
        val isAnnualReport = skillName == "annualReport2027"
        // Artwork is shown for the one skill whose title equals this literal, which gets a
        // built-in image. Any other skill shows artwork only when its artwork string passes
        // sanitizeHttpsUrl.
        val showArtwork = isAnnualReport || ImagePreviewPreset.sanitizeHttpsUrl(instruction.artwork) != null
        // The wrapper column is emitted only when there is something to show. A blank description
        // with no usable artwork adds nothing to the layout.
        if (showArtwork || !description.isBlank()) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (showArtwork) {
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        if (isAnnualReport) {
                            // The built-in image is capped at 280 dp wide with a 2:1 ratio, so at
                            // full width it is 280×140 dp.
                            w3.c_2.c(
                                Modifier.widthIn(max = 280.dp).fillMaxWidth().aspectRatio(2f)
                                    .testTag("chat.skill.image")
                            )
                        } else {
                            // A remote cover keeps a fixed 196 dp height and is at most 240 dp
                            // wide.
                            SkillCoverImage(
                                instruction.artwork,
                                Modifier.widthIn(max = 240.dp).fillMaxWidth().height(196.dp)
                                    .testTag("chat.skill.image")
                            )
                        }
                    }
                }
                if (!description.isBlank()) {
                    val baseStyle = AppTypography.withWeight(AppTypography.body, f3.t_2.f)
                    // Literal backslash-n sequences in the description become real line breaks.
                    // Line height is 1.65 times the font size, so a 16 sp body gives lines of
                    // about 26.4 sp.
                    Text(
                        text = description.replace("\\n", "\n"),
                        modifier = Modifier.fillMaxWidth().testTag("chat.skill.description"),
                        color = colorResource(R.color.text_primary),
                        textAlign = m3.k_2.a(),
                        style = baseStyle.copy(lineHeight = baseStyle.fontSize * 1.65)
                    )
                }
            }
        }

        fields.forEachIndexed { index, field ->
            val fieldName = field.name
            val fieldTitle = field.title
            val fieldKind = field.kind
            // A stored answer always wins over the default. If the answers object has no entry for
            // this field name, the default is computed from selectedProfile, which may be null.
            val fieldValue = jsonAnswers[fieldName] ?: field.defaultValue(selectedProfile)
            // Inputs stay editable only while ready and nothing is being sent or uploaded
            val canEdit = !sendingState.value && pendingUpload.value == null && loadingState.value

            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                if (fieldKind == InstructionFieldKind.PROFILE_SELECTOR) {
                    // A profile selector's value must be a JsonArray, or the cast throws. Elements
                    // that are not primitives, or that are JSON null, become null ids and render
                    // as empty slots.
                    val profileIds = (fieldValue as JsonArray).map { (it as? JsonPrimitive)?.contentOrNull }
                    val headerTitle = if (fieldTitle.isBlank()) {
                        stringResource(R.string.chat_attachment_profile_title)
                    } else {
                        fieldTitle
                    }
                    // The counter appears only with more than one slot. For example, ids [a, null,
                    // c] give "2/3", while a single slot shows no counter.
                    val counter = if (profileIds.size > 1) {
                        "${profileIds.count { it != null }}/${profileIds.size}"
                    } else {
                        null
                    }
                    SkillFieldHeader(headerTitle, field.optional, true, counter)
                    Row(
                        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each id is looked up in profiles first and then checked against
                        // selectedProfile. A slot with no match is rendered with a null profile.
                        profileIds.forEachIndexed { slot, profileId ->
                            val profile = profiles.firstOrNull { it.id == profileId }
                                ?: selectedProfile?.takeIf { it.id == profileId }
                            // The label is the third cell of the archive row for this id. It is
                            // null when the id is null, has no row, or the row has fewer than
                            // three cells.
                            val rowLabel = profileId?.let { archiveRows[it] }?.cells?.getOrNull(2)
                            // The keys omit slot, so all slots of one selector share a single
                            // click handler tied to the field index.
                            val onClick = remember(focusManager, keyboardController, answerState, index) {
                                ProfileSlotClick(index, answerState, keyboardController, focusManager)
                            }
                            SkillProfileSlot(profile, rowLabel, canEdit, "chat.skill.profile.$index.$slot", onClick)
                        }
                    }
                } else {
                    if (!fieldTitle.isBlank()) {
                        // The third argument is true only when the instruction has more than one
                        // field.
                        SkillFieldHeader(field.title, field.optional, fields.size > 1)
                    }
                    // Dispatch on the kind's declaration order
                    when (fieldKind.ordinal) {
                        // Kind 0 renders nothing beyond the optional header.
                        0 -> Unit

                        1 -> {
                            // The handler is rebuilt only when the text state, the step holder or
                            // the field itself changes.
                            val onValueChange = remember(textState, currentStep, field) {
                                FieldCallbacks(field, textState, currentStep, 4)
                            }
                            SkillOptionField(field, fieldValue, index, canEdit, onValueChange)
                        }

                        // Each array element gets its own text input, and the value must be a
                        // JsonArray or the cast throws. Non-primitive elements show as empty text,
                        // and only TEXTAREA fields get the multi-line flag.
                        2, 3 -> {
                            (fieldValue as JsonArray).forEachIndexed { slot, element ->
                                val text = (element as? JsonPrimitive)?.contentOrNull ?: ""
                                val onTextChange = remember(textState, selectedProfile, currentStep, field, slot) {
                                    TextInputChange(field, slot, selectedProfile, textState, currentStep)
                                }
                                // A blank field placeholder falls back to the shared string
                                // resource.
                                val placeholder = if (field.placeholder.isBlank()) {
                                    stringResource(R.string.chat_skill_placeholder)
                                } else {
                                    field.placeholder
                                }
                                SkillTextInput(
                                    text,
                                    onTextChange,
                                    placeholder,
                                    fieldKind == InstructionFieldKind.TEXTAREA,
                                    canEdit,
                                    "chat.skill.input.$index.$slot"
                                )
                            }
                        }

                        // Upload kinds also expect a JsonArray. An element that is not a
                        // JsonObject is passed as a null upload, which represents an empty slot.
                        4, 5 -> {
                            (fieldValue as JsonArray).forEachIndexed { slot, element ->
                                val upload = element as? JsonObject
                                val isImage = fieldKind == InstructionFieldKind.IMAGE_SELECTOR
                                // Only the slot whose field index and slot index both match is
                                // marked as uploading. For example, Pair(1, 0) marks the first
                                // slot of the second field.
                                val isUploading = pendingUpload.value == Pair(index, slot)
                                val onRemove = remember(textState, selectedProfile, currentStep, field, slot) {
                                    UploadRemoveClick(field, slot, selectedProfile, textState, currentStep)
                                }
                                // The upload object is part of the keys, so the handler is
                                // recreated whenever the slot's content changes and never acts on
                                // a stale upload.
                                val onClick = remember(
                                    upload, isImage, onFieldChanged, context, currentStep, uploadState,
                                    index, selectionState, slot, onUploadClick, onCancelClick
                                ) {
                                    UploadSlotClick(
                                        upload, isImage, onFieldChanged, context, index, slot,
                                        onUploadClick, onCancelClick, currentStep, uploadState, selectionState
                                    )
                                }
                                SkillUploadSlot(
                                    upload,
                                    isImage,
                                    isUploading,
                                    canEdit,
                                    "chat.skill.upload.$index.$slot",
                                    onRemove,
                                    onClick
                                )
                            }
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }

        // The error box exists only while currentStep holds a value. The effect is keyed on that
        // value, so each new value scrolls the error into view once, and recomposition with the
        // same value does not scroll again.
        if (currentStep.value != null) {
            Box(modifier = Modifier.bringIntoViewRequester(bringIntoView)) {
                ErrorMessageRes(currentStep.value)
            }
            LaunchedEffect(currentStep.value) {
                bringIntoView.bringIntoView()
            }
        }

        // The submit handler captures the answers, profiles and shared state holders. It is
        // rebuilt when any listed key changes, such as a new answers object or instruction.
        val onSubmitClick = remember(
            loadingState, focusManager, keyboardController, instruction, jsonAnswers, profiles,
            selectedProfile, currentStep, actions, uiState, sessionId, draft, onSubmit
        ) {
            SkillSubmitClick(
                instruction, jsonAnswers, profiles, selectedProfile, actions, sendingState, pendingUpload,
                loadingState, focusManager, keyboardController, currentStep, uiState, sessionId, onSubmit, draft
            )
        }
        // The button is enabled under the same rule as the inputs except for sending. sendingState
        // is passed separately as its own flag.
        SkillSubmitButton(
            instruction.cost,
            sendingState.value,
            pendingUpload.value == null && loadingState.value,
            onSubmitClick
        )

        // The disclaimer is always rendered last, whatever the fields or error state.
        Text(
            text = stringResource(R.string.conversation_agent_agentchat_aidisclaimer),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.text_secondary),
            textAlign = m3.k_2.a(),
            style = AppTypography.caption
        )
    }
}
