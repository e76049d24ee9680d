/*
 * Builds composable content lambdas for the archive and chat screens. Each function takes its
 * inputs up front and returns a block to be run inside a matching layout scope: a
 * BoxWithConstraints, FlowRow or Column. The chat lambdas use the constraints of that scope to
 * size bubbles and to decide where the instruction panel goes. The archive sections read values
 * from the chart JSON and resolve their labels through BaziTextResolver.translate. None of these
 * functions keeps state of its own.
 */
package com.galtator.www.account

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import archive.ArchiveEntryList
import archive.ArchiveNote
import app.archive.ArchivePillar
import app.archive.BaziTextResolver
import archive.StrengthChart
import archive.jsonContent
import archive.jsonText
import archive.strengthExplanation
import archive.translate
import com.galtator.www.R
import kotlinx.serialization.json.JsonObject
import theme.CaptionTextStyle
import theme.headingTextStyle
import util.dayStemOf

object ArchiveSectionContent {

    /**
     * A user bubble is styled as a rounded, tinted box. When an instruction is present, the bubble
     * is still laid out but made invisible and removed from semantics, and InstructionPreview is
     * drawn over it. This keeps the bubble's size and position while another view is shown in its
     * place.
     */
    fun chatMessage(
        message: ChatMessage,
        modifier: Modifier,
        instruction: String?,
        streaming: Boolean,
        onPositioned: (LayoutCoordinates) -> Unit
    ): @Composable BoxWithConstraintsScope.() -> Unit = {
        var bubbleModifier = modifier
        if (message.isUser) {
            // The width limit comes from the BoxWithConstraints scope; for example, a maxWidth of
            // 400dp caps the bubble at 360dp. The caller's modifier is applied after the
            // background and before the padding, so the padding ends up inside anything the caller
            // adds.
            bubbleModifier = Modifier
                .widthIn(max = maxWidth * 0.9f)
                .background(colorResource(R.color.chat_question_background), RoundedCornerShape(8.dp))
                .then(modifier)
                .padding(10.dp)
        }
        if (instruction != null) {
            // Coordinates are passed to onPositioned only while streaming is false, so no
            // positions are reported during streaming.
            bubbleModifier = bubbleModifier
                .onGloballyPositioned { if (!streaming) onPositioned(it) }
                .alpha(0f)
                .clearAndSetSemantics { }
        }
        val kind = if (message.isUser) ChatBubbleKind.UserMessage else ChatBubbleKind.AssistantReply
        ChatBubble(message.text, kind, bubbleModifier, instruction == null, streaming)
        if (instruction != null) {
            // Aligning to TopStart places the preview at the same corner where the hidden bubble
            // starts.
            Box(Modifier.align(Alignment.TopStart)) {
                InstructionPreview(instruction)
            }
        }
    }

    /**
     * panelHeight starts at ChatDimens.instructionPanelHeight in pixels and is passed as mutable
     * state to InstructionPanel. The remember keys reset it whenever maxWidth or density changes.
     */
    fun chatScreen(
        hideInstruction: Boolean,
        onCloseInstruction: () -> Unit,
        header: @Composable () -> Unit,
        messages: @Composable () -> Unit,
        onAction: (String) -> Unit
    ): @Composable BoxWithConstraintsScope.() -> Unit = {
        val density = LocalDensity.current
        val panelHeight = remember(maxWidth, density) {
            // As an illustration, with a panel of 300px, a maxHeight of 800px and a 600px minimum
            // message area, 800 − 300 = 500 is below 600, so the panel goes inline.
            mutableIntStateOf(with(density) { ChatDimens.instructionPanelHeight.roundToPx() })
        }
        // With too little room left below the panel, it is shown inside the message area instead.
        val panelInline = !hideInstruction &&
            constraints.maxHeight - panelHeight.intValue < with(density) { ChatDimens.minMessageAreaHeight.roundToPx() }
        val instructionPanel: @Composable () -> Unit = {
            InstructionPanel(panelHeight, onCloseInstruction)
        }
        Column(Modifier.fillMaxSize()) {
            // The weight makes ChatBody take all the height the bottom panel leaves. The panel is
            // passed into the body only when it is shown inline.
            ChatBody(Modifier.weight(1f), header, messages, if (panelInline) instructionPanel else null, onAction)
            // When hideInstruction is set, the panel appears in neither place.
            if (!hideInstruction && !panelInline) {
                instructionPanel()
            }
        }
    }

    /**
     * The heading is followed by a pill-shaped chat button. The outer Box guarantees a 44dp
     * minimum touch height, while the inner Box draws the 32dp pill. When disabled, the pill has a
     * filled background and the click is switched off; otherwise it has a border and calls onChat.
     */
    @OptIn(ExperimentalLayoutApi::class)
    fun favorableHeading(
        title: String,
        textStyle: TextStyle,
        disabled: Boolean,
        onChat: () -> Unit,
        resolver: BaziTextResolver
    ): @Composable FlowRowScope.() -> Unit = {
        Text(title, Modifier.testTag("archiveDetail.favorable.heading"), style = textStyle)
        val textColor = colorResource(if (disabled) R.color.disabled_button_foreground else R.color.text_primary)
        val buttonModifier = if (disabled) {
            Modifier.background(colorResource(R.color.disabled_button_background), CircleShape)
        } else {
            Modifier.border(1.dp, colorResource(R.color.archive_analysis_button_border), CircleShape)
        }
        Box(
            Modifier
                .heightIn(min = 44.dp)
                .clickable(enabled = !disabled, role = Role.Button, onClick = onChat)
                .testTag("archiveDetail.favorable.chat"),
            contentAlignment = Alignment.Center
        ) {
            Box(
                Modifier
                    .heightIn(min = 32.dp)
                    .then(buttonModifier)
                    .padding(horizontal = 18.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                // The translation key is also passed as the second argument.
                Text(
                    resolver.translate("xiYongShen.findXiYongShen", "xiYongShen.findXiYongShen"),
                    color = textColor,
                    textAlign = TextAlign.Center,
                    style = textStyle
                )
            }
        }
    }

    /**
     * Selections are dropped while locked. When unlocked, onSelect receives the translated entry
     * rather than the raw one. The note below the list is read from chartJson under a fixed key.
     */
    fun knowledgeSection(
        entries: List<String>,
        locked: Boolean,
        resolver: BaziTextResolver,
        onSelect: (String) -> Unit,
        chartJson: JsonObject
    ): @Composable ColumnScope.() -> Unit = {
        ArchiveEntryList(entries, locked, resolver, { entry: String ->
            if (!locked) onSelect(resolver.translate(entry, entry))
        })
        ArchiveNote(jsonContent("\u77e5\u8bc6\u70b9T", chartJson))
    }

    /**
     * When pillar is null, dayStemOf receives an empty string. dayStem then builds one heading
     * key, feeds the chart and feeds the explanation text.
     */
    fun strengthSection(
        pillar: ArchivePillar?,
        chartJson: JsonObject,
        resolver: BaziTextResolver,
        compact: Boolean,
        onExplain: (String) -> Unit
    ): @Composable ColumnScope.() -> Unit = {
        val dayStem = dayStemOf(pillar?.text ?: "")
        val strength = jsonText("\u65e5\u4e3b\u5f3a\u5f31", chartJson)
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The first translation is given an empty second argument, and the second is given the
            // raw strength text. Blank parts are dropped before the two-space join, so an empty
            // first part leaves no leading separator.
            val heading = listOf(
                resolver.translate("rizhuStrength." + dayStem + "\u65e5", ""),
                resolver.translate("rizhuStrength.$strength", strength)
            ).filter { it.isNotBlank() }.joinToString("  ")
            // When both parts are blank, the heading is left out entirely.
            if (heading.isNotBlank()) {
                Text(
                    heading,
                    Modifier.testTag("archiveDetail.strengthHeading"),
                    textAlign = TextAlign.Center,
                    style = headingTextStyle(false)
                )
            }
            // The subtitle is also read from chartJson and is shown only when it is not blank.
            val subtitle = jsonText("\u526f\u6807\u9898", chartJson)
            if (subtitle.isNotBlank()) {
                Text(
                    subtitle,
                    color = colorResource(R.color.text_secondary),
                    textAlign = TextAlign.Center,
                    style = CaptionTextStyle
                )
            }
            // In compact mode, the chart is not clickable and the tip is hidden. Otherwise,
            // tapping the chart passes the explanation built from the resolver, chartJson and
            // dayStem to onExplain, and the translated title serves as the click label.
            val chartModifier = if (compact) {
                Modifier
            } else {
                val label = resolver.translate("rizhuStrength.energy.title", "rizhuStrength.energy.title")
                Modifier.clickable(onClickLabel = label, role = Role.Button) {
                    onExplain(strengthExplanation(resolver, chartJson, dayStem))
                }
            }
            Box(chartModifier.testTag("archiveDetail.strengthChart")) {
                StrengthChart(dayStem, strength)
            }
            if (!compact) {
                Text(
                    resolver.translate("rizhuStrength.tip", "rizhuStrength.tip"),
                    color = colorResource(R.color.text_secondary),
                    textAlign = TextAlign.Center,
                    style = CaptionTextStyle
                )
            }
        }
    }
}
