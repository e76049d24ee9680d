/*
 * Renders one entry of a chat message list. It is invoked with an item scope, an index, a composer
 * and a change mask, and it emits messages[index] with the controls around it. It may first show
 * an older-history status row, then builds the message's action list and picks exactly one card by
 * a fixed priority. It then adds an optional long-press menu, an inline action row and, after the
 * last message, quick-question chips. Behaviour lives in callback objects built from the
 * constructor values, which are shared with the rest of the chat screen; each callback is rebuilt
 * only when a listed input changes.
 */
package com.galtator.www.account

import android.content.Context
import android.content.res.Configuration
import android.view.View
import com.galtator.www.archives.ArchiveRow
import com.galtator.www.relationship.RelationshipRecord
import effects.ReportRefreshEffect
import kotlin.jvm.functions.Function4

/**
 * Captures every value the item needs, so one instance can be invoked for any index. Fields typed
 * d1.f1_2 are read through .value and cast, for example isOlderLoading, isOlderFailed, isTyping
 * and menuState to Boolean, so they must hold that type or the cast throws. messages supplies the
 * shown item. allMessages and messageCount are used separately for the neighbour check, the
 * action-row cutoff and the last-item test, so whoever builds this object must keep all three
 * consistent.
 */
class ChatMessageItem(
    val messages: ArrayList<NativeMessage>,
    val isStreaming: Boolean,
    val isReadOnly: Boolean,
    val messageCount: Int,
    val allMessages: ArrayList<NativeMessage>,
    val senderName: String,
    val profiles: List<CloudProfile>,
    val chatAboutState: d1.f1_2,
    val chatAboutTarget: d1.f1_2,
    val chatAboutActions: ChatAboutHandler,
    val selectionState: d1.f1_2,
    val onClose: () -> Unit,
    val isOlderLoading: d1.f1_2,
    val isOlderFailed: d1.f1_2,
    val editingState: d1.f1_2,
    val messageActions: TaskDraftState,
    val currentUser: oc.y_2,
    val conversationId: String,
    val attachmentStore: f0.z_2,
    val expandedState: d1.f1_2,
    val reportAttachment: ChatReportAttachment,
    val previewState: d1.f1_2,
    val menuState: d1.f1_2,
    val hoverState: d1.f1_2,
    val readState: d1.f1_2,
    val shareState: d1.f1_2,
    val copyState: d1.f1_2,
    val dialogState: d1.f1_2,
    val errorState: d1.f1_2,
    val retryState: d1.f1_2,
    val profileMap: o1.u_2,
    val isTyping: d1.f1_2,
    val canEdit: Boolean,
    val clipboardHelper: ClipboardHelper,
    val editState: d1.f1_2,
    val editingText: d1.f1_2,
    val messageFormatter: g2.a_2,
    val copyText: d1.f1_2,
    val chatState: ChatAboutState,
    val context: Context,
    val anchorView: View,
    val configuration: Configuration,
    val listState: d1.r_2,
    val draftText: String,
    val archiveRows: List<ArchiveRow>?,
    val archiveSelectState: o1.u_2,
    val profileLookup: c.o_2,
    val onAction: String,
    val onScrollEnd: (String) -> Unit,
    val messageActionsList: d1.f1_2,
    val quickQuestions: d1.f1_2,
    val cloudProfile: d1.f1_2,
    val selectionMode: d1.f1_2,
    val skillRunning: List<String>,
    val searchQuery: List<InstructionTask>,
    val suggestion: Boolean,
    val timestampMillis: d1.f1_2,
    val instructionState: d1.f1_2,
    val instructionSource: String,
    val taskStore: wc.a_2,
    val taskRunner: TaskRunner,
    val taskState: d1.f1_2,
    val taskResultState: d1.f1_2,
    val taskScope: m1.b_2,
    val taskCounter: d1.m1_2,
    val taskErrorState: d1.f1_2,
    val activeReplyText: String,
    val relationshipLoading: o1.u_2,
    val chatRepository: ChatRepository,
    val seenReportIds: d1.f1_2,
    val onOpenReport: () -> Unit,
    val focusManager: v1.i_2,
    val keyboardController: r2.q2_2,
    val viewerScope: m1.b_2,
    val viewerPage: d1.m1_2,
    val viewerState: d1.f1_2,
    val viewerTarget: d1.f1_2,
    val viewerOpen: d1.f1_2,
    val isProfileLinked: Boolean,
    val isBusy: Boolean,
    val profileSheetState: d1.f1_2,
    val sheetState: i0.z_2,
    val onOpenProfile: (Any?) -> Unit,
    val skillProgress: o1.u_2,
    val onSkillEvent: (Any?) -> Unit,
    val skillDetailState: d1.f1_2,
    val skillHelpState: d1.f1_2,
    val assetViewerState: d1.f1_2,
    val skillRunCounter: d1.m1_2,
    val inputFocusState: d1.f1_2,
    val inputTextState: d1.f1_2,
    val linkState: d1.f1_2,
    val quickQuestionState: d1.f1_2,
    val isGuest: Boolean,
    val sessionStart: Long?,
    val pendingSend: d1.f1_2,
    val sendQueue: SendQueue,
    val draftAttachments: d1.f1_2,
    val replyTarget: d1.f1_2,
    val quoteState: d1.f1_2,
    val onSent: () -> Unit,
    val sendCounter: d1.n1,
    val sendError: d1.f1_2,
    val sendProgress: d1.f1_2,
    val activeProfile: CloudProfile?,
    val profileState: d1.f1_2,
    val onProfileChange: (Any?) -> Unit,
    val userId: String,
    val locale: String,
    val chatSettings: ChatSettings,
    val sessionId: Long,
    val scrollState: d1.f1_2,
    val uploadState: d1.f1_2,
    val voiceState: d1.f1_2,
    val voiceText: d1.f1_2,
    val voiceError: d1.f1_2,
    val voiceLevel: d1.m1_2,
    val voiceMode: d1.f1_2,
    val pendingQuestion: d1.f1_2,
    val questionCounter: d1.m1_2,
    val retryQueue: d1.f1_2,
    val lastError: d1.f1_2,
    val sendNonce: d1.m1_2,
) : Function4<f0.c_2, Int, d1.t_2, Int, Unit> {
    // Called once per list position. index must be valid for messages, because messages[index]
    // throws otherwise. The bits in changed are merged into dirty before deciding whether to emit
    // this item or skip it.
    override operator fun invoke(
        scope: f0.c_2,
        index: Int,
        composer: d1.t_2,
        changed: Int,
    ) {
        // Compose change mask for the item scope and index parameters
        var dirty = if ((changed and 6) == 0) changed or (if (composer.g(scope)) 4 else 2) else changed
        // The bits under 0x30 are filled only when the caller left them empty: 32 when
        // composer.e(index) returns true, 16 otherwise.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.e(index)) 32 else 16)
        }
        // Worked example: if changed is 0 and composer.g(scope) and composer.e(index) both return
        // false, dirty is 2 or 16 = 18. Then 18 and 0x93 is 18, not 146, so the second argument is
        // true. Only a dirty whose masked bits equal exactly 146 makes it false. When composer.W
        // returns false, the whole body is skipped and composer.Z runs instead.
        if (composer.W(dirty and 1, (dirty and 0x93) != 146)) {
            // Read before any group is opened, so an out-of-range index throws before anything is
            // emitted for this item.
            val message = messages[index]
            composer.f0(954314562)
            // This group brackets only the older-history block and is closed by the composer.u
            // right after it, whether or not the status row was drawn.
            composer.f0(446416910)
            // Every cached callback below is compared against this object. When composer.R returns
            // emptySlot, or when one of the callback's listed inputs reports a change, a new
            // callback is built and handed to composer.p0. Otherwise the stored one is reused.
            val emptySlot = d1.o_2.a
            // The status row appears only above the first item, and only while isOlderLoading or
            // isOlderFailed holds true. Loading is checked first, so if both are true the spinner
            // is shown and no retry button.
            if (index == 0) {
                if ((isOlderLoading.value as Boolean) || (isOlderFailed.value as Boolean)) {
                    val statusModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.a_2.r(
                            androidx.compose.foundation.layout.d_2.f(q1.p.a),
                            0.0f, 0.0f, 0.0f, 8.0f, 7,
                        ),
                        "chat.older.status",
                    )
                    val statusPolicy = d0.p.d(q1.d_2.e, false)
                    val statusHash = d1.b_2.i(composer).hashCode()
                    val statusLocals = composer.A()
                    val statusMaterialized = q1.a_2.c(composer, statusModifier)
                    val statusFactory = l5.a_2.x(q2.l_2.b0, composer)
                    // The same open sequence recurs for every container below. composer.E chooses
                    // between composer.l with the factory and composer.s0. The hash of
                    // d1.b_2.i(composer) is compared with composer.R to decide whether j6.x_2.q
                    // runs. d1.b_2.s then receives the materialized modifier. Each such open is
                    // later matched by one composer.t on the same path.
                    if (composer.E()) {
                        composer.l(statusFactory)
                    } else {
                        composer.s0()
                    }
                    val statusSetter = l5.a_2.w(composer, statusPolicy, composer, statusLocals)
                    if (composer.E() || composer.R() != statusHash) {
                        j6.x_2.q(statusHash, composer, statusHash, statusSetter)
                    }
                    d1.b_2.s(composer, statusMaterialized, q2.k_2.b())
                    if (isOlderLoading.value as Boolean) {
                        composer.f0(988151559)
                        z0.a2_2.a(
                            androidx.compose.foundation.layout.d_2.n(q1.p.a, 22.0f),
                            0L, 2.0f, 0L, 0, 0.0f, composer, 390, 58,
                        )
                        composer.u()
                    } else {
                        composer.f0(988154925)
                        composer.f0(-1224400529)
                        // Only the inputs tested here cause OlderMessagesRetryAction to be
                        // rebuilt. It also captures previewState, menuState and other holders that
                        // are not in this check. When the retry logic starts depending on a new
                        // value, add that value to this check too.
                        val retryChanged = composer.g(editingState) or composer.g(selectionState) or
                            composer.i(messageActions) or composer.i(currentUser) or composer.g(conversationId) or
                            composer.g(attachmentStore) or composer.g(expandedState) or composer.i(reportAttachment)
                        var retryAction = composer.R()
                        if (retryChanged || retryAction === emptySlot) {
                            retryAction = OlderMessagesRetryAction(
                                messageActions, currentUser, previewState, isOlderLoading, menuState, hoverState,
                                readState, shareState, copyState, editingState, selectionState, isOlderFailed,
                                attachmentStore, reportAttachment, conversationId, dialogState, errorState,
                                expandedState, retryState,
                            )
                            composer.p0(retryAction)
                        }
                        val onRetry = retryAction as () -> Unit
                        composer.u()
                        // The retry button is tagged "chat.older.retry", gets its label from
                        // RetryLabelContent.content, and calls onRetry when pressed.
                        z0.c2_2.j(
                            onRetry,
                            androidx.compose.ui.platform.a_2.a(q1.p.a, "chat.older.retry"),
                            false, null, null, null, RetryLabelContent.content, composer, 805306416, 508,
                        )
                        composer.u()
                    }
                    composer.t()
                }
            }
            composer.u()
            // A message can carry a report, an archive, a skill asset and an instruction at the
            // same time. Only one card is rendered, chosen in the order report, resolved archive,
            // asset, instruction, plain text.
            val report = message.report
            val text = message.text
            val messageId = message.id
            val archive = message.archive
            // The asset from the message can be replaced by a stored one. When profileMap holds a
            // ChatSkillAsset under the same assetId, stored.merge(asset) is used for everything
            // below, including the status check, the run callback and the cards. With no stored
            // entry, the message's own asset is used unchanged. The cast requires values under
            // asset ids to be ChatSkillAsset or null.
            var asset = message.skillAsset()
            if (asset != null) {
                val stored = profileMap.get(asset.assetId()) as ChatSkillAsset?
                if (stored != null) {
                    asset = stored.merge(asset)
                }
            }
            val instruction = message.instruction()
            // Picks one of two alignments by whether the message is from the user. It is applied
            // to every card container below.
            val bubbleAlignment = if (message.isUser()) q1.d_2.f else q1.d_2.d
            // A message with an empty id gets a key built by j6.x_2.f from the index and the
            // "local-" prefix, so that key follows the position rather than the message. A
            // non-empty id is used verbatim. itemKey feeds the column tag, the instruction card,
            // the menu and the action row.
            val itemKey = if (messageId.length == 0) j6.x_2.f(index, "local-") else messageId
            // Actions are hidden entirely while streaming, and for assets whose status is FAILED,
            // REFUNDED or PROCESSING. Any other status keeps them, including one the list does not
            // know. Example: an asset with status "COMPLETED" and isStreaming false gives
            // showActions true.
            val showActions = !isStreaming &&
                (asset == null || !listOf("FAILED", "REFUNDED", "PROCESSING").contains(asset.status))
            // actionsEnabled disables actions without hiding them. It is false when the chat is
            // read-only or while isTyping holds true.
            val actionsEnabled = !isReadOnly && !(isTyping.value as Boolean)
            composer.f0(446460806)
            // The order is fixed as Edit, Share, Copy, Delete. Each is added only when its own
            // condition holds, so the list can be empty even when showActions is true.
            val actions: List<ChatMessageAction> = if (showActions) {
                buildList {
                    composer.f0(446461731)
                    // Edit needs a user message with a server id and non-blank text. It is enabled
                    // only when canEdit is also true.
                    if (message.isUser() && messageId.length > 0 && !text.isBlank()) {
                        composer.f0(-1224400529)
                        val editChanged = composer.i(clipboardHelper) or composer.g(editingState) or composer.i(message)
                        val editKeysChanged = composer.g(editState) or editChanged or composer.g(editingText)
                        var editAction = composer.R()
                        if (editKeysChanged || editAction === emptySlot) {
                            editAction = MessageMenuCallback(
                                clipboardHelper, message, editingState, editState, editingText, quickQuestions,
                                cloudProfile,
                            )
                            composer.p0(editAction)
                        }
                        val onEdit = editAction as () -> Unit
                        composer.u()
                        add(ChatMessageAction(ChatMessageActionType.Edit, actionsEnabled && canEdit, onEdit))
                    }
                    composer.u()
                    composer.f0(446478719)
                    val textBlank = text.isBlank()
                    // A message without text or attachments is shareable only with instruction content
                    val canShare = if (textBlank && archive == null && report == null && asset == null) {
                        // Example: a message with blank text, no attachments and an instruction
                        // whose content is "Run" can be shared. With null or whitespace-only
                        // content it cannot. Any text, report, archive or asset makes the message
                        // shareable without looking at the instruction.
                        val content = instruction?.content()
                        !(content == null || content.isBlank())
                    } else {
                        true
                    }
                    if (canShare) {
                        composer.f0(-1224400529)
                        val formatterChanged = composer.i(messageFormatter)
                        // The share callback captures the whole message and the asset after the
                        // merge, so both are part of the rebuild check alongside the formatter and
                        // the screen services.
                        val shareChanged = composer.g(copyText) or formatterChanged or composer.i(chatState) or
                            composer.i(messageActions) or composer.i(currentUser) or composer.i(context) or
                            composer.i(anchorView) or composer.i(configuration) or composer.i(listState) or
                            composer.g(draftText) or composer.g(senderName) or composer.i(archiveRows) or
                            composer.g(archiveSelectState) or composer.i(profileLookup) or composer.g(onAction) or
                            composer.g(onScrollEnd) or composer.i(message) or composer.i(asset)
                        var shareAction = composer.R()
                        if (shareChanged || shareAction === emptySlot) {
                            shareAction = ShareMessageAction(
                                message, asset, messageFormatter, messageActions, currentUser, isTyping, copyText,
                                chatState, anchorView, configuration, listState, profileLookup, context, onAction,
                                draftText, archiveRows, archiveSelectState, senderName, onScrollEnd,
                            )
                            composer.p0(shareAction)
                        }
                        val onShare = shareAction as () -> Unit
                        composer.u()
                        add(ChatMessageAction(ChatMessageActionType.Share, actionsEnabled, onShare))
                    }
                    composer.u()
                    composer.f0(446489490)
                    // Copy is offered only for non-blank text, even when an attachment or
                    // instruction made the message shareable.
                    if (!text.isBlank()) {
                        composer.f0(-1224400529)
                        val copyChanged = composer.i(messageFormatter) or composer.g(draftText) or
                            composer.i(context) or composer.g(onAction) or composer.g(onScrollEnd) or
                            composer.i(message)
                        var copyAction = composer.R()
                        if (copyChanged || copyAction === emptySlot) {
                            copyAction = CopyMessageAction(message, messageFormatter, draftText, context, onAction, onScrollEnd)
                            composer.p0(copyAction)
                        }
                        val onCopy = copyAction as () -> Unit
                        composer.u()
                        add(ChatMessageAction(ChatMessageActionType.Copy, actionsEnabled, onCopy))
                    }
                    composer.u()
                    composer.f0(446495983)
                    // Delete needs a server id. Its callback is SetStateAction with selector 2
                    // over messageActionsList and this message, and it is enabled only together
                    // with canEdit.
                    if (messageId.length > 0) {
                        composer.f0(-1633490746)
                        val deleteChanged = composer.g(messageActionsList) or composer.i(message)
                        var deleteAction = composer.R()
                        if (deleteChanged || deleteAction === emptySlot) {
                            deleteAction = SetStateAction(2, message, messageActionsList)
                            composer.p0(deleteAction)
                        }
                        val onDelete = deleteAction as () -> Unit
                        composer.u()
                        add(ChatMessageAction(ChatMessageActionType.Delete, actionsEnabled && canEdit, onDelete))
                    }
                    composer.u()
                }
            } else {
                // With showActions false this list is empty. That suppresses the action row and
                // also leaves menuActions empty, because chat-about is added only when showActions
                // holds.
                emptyList()
            }
            composer.u()
            // The inline action row is shown below the last message of a reply run
            val showActionRow = if (!actions.isEmpty() && index < messageCount) {
                // Example with messageCount 10: an assistant message at index 3 followed by
                // another assistant message at index 4 shows no row. If index 4 is a user message
                // or does not exist in allMessages, the row appears. User messages show it
                // whenever index is below messageCount.
                if (!message.isUser()) {
                    val next = allMessages.getOrNull(index + 1)
                    !(next != null && !next.isUser())
                } else {
                    true
                }
            } else {
                false
            }
            // The row is matched by comparing each entry's profileId with the archive id, and the
            // first match wins. A null archiveRows or no match leaves row null, which is still
            // passed to resolveAttachment.
            val row = if (archive != null && archiveRows != null) {
                archiveRows.firstOrNull { it.entry().profileId() == archive.id }
            } else {
                null
            }
            composer.f0(446516443)
            val archiveAttachment = if (archive == null) {
                null
            } else {
                ArchiveViewerKt.resolveAttachment(archive, row, composer, 0)
            }
            composer.u()
            // A mismatch needs senderName to be exactly "cantian" and the ordered profile names to
            // differ from a one-element list holding the attachment id. Example: profiles named
            // ["p1"] against id "p1" is no mismatch. ["p1","p2"], or no profiles at all, against
            // "p1" is a mismatch.
            val profileMismatch = if (archiveAttachment != null && senderName == "cantian") {
                val names = profiles.map { it.name }
                names != listOf(archiveAttachment.id)
            } else {
                false
            }
            composer.f0(446525448)
            // ChatAboutOnly is put before the regular actions only in the menu list; the inline
            // action row still receives actions without it. archiveAttachment!! cannot throw here,
            // because profileMismatch is true only when the attachment is non-null.
            val menuActions: List<ChatMessageAction> = if (profileMismatch && showActions) {
                composer.f0(-1224400529)
                val chatAboutChanged = composer.g(senderName) or composer.i(profiles) or composer.g(chatAboutState) or
                    composer.g(chatAboutTarget) or composer.i(chatAboutActions) or composer.g(selectionState) or
                    composer.i(archiveAttachment)
                var chatAboutAction = composer.R()
                if (chatAboutChanged || chatAboutAction === emptySlot) {
                    chatAboutAction = MessageMenuCallback(
                        archiveAttachment!!, senderName, profiles, chatAboutActions, chatAboutState, chatAboutTarget,
                        selectionState,
                    )
                    composer.p0(chatAboutAction)
                }
                val onChatAbout = chatAboutAction as () -> Unit
                composer.u()
                listOf(ChatMessageAction(ChatMessageActionType.ChatAboutOnly, actionsEnabled, onChatAbout)) + actions
            } else {
                actions
            }
            composer.u()
            // The message whose localKey equals the string ChatScreen.readString takes from
            // selectionMode is the active reply. It gets no long-press menu and no inline action
            // row, and its bubble receives activeReplyText.
            val isActiveReply = message.localKey == ChatScreen.readString(selectionMode)
            val menuAvailable = !isActiveReply && menuActions.any { it.enabled }
            composer.f0(5004770)
            val menuKeyChanged = composer.h(menuAvailable)
            var menuHolder = composer.R()
            // A fresh holder from d1.b_2.l(false) replaces the stored one whenever menuAvailable
            // changes. Whatever MenuStates.isOpen reads therefore does not carry over from before
            // the change.
            if (menuKeyChanged || menuHolder === emptySlot) {
                menuHolder = d1.b_2.l(false)
                composer.p0(menuHolder)
            }
            val menuOpen = menuHolder as d1.f1_2
            composer.u()
            composer.f0(446546229)
            // With no enabled menu action the long-press callback is null, and every card receives
            // that null. The open callback is ToggleStateAction with selector 2 over menuOpen.
            val onLongPress: (() -> Unit)? = if (menuAvailable) {
                composer.f0(5004770)
                val openChanged = composer.g(menuOpen)
                var openAction = composer.R()
                if (openChanged || openAction === emptySlot) {
                    openAction = ToggleStateAction(2, menuOpen)
                    composer.p0(openAction)
                }
                val onOpenMenu = openAction as () -> Unit
                composer.u()
                onOpenMenu
            } else {
                null
            }
            composer.u()
            // The column is tagged from the "chat.message." prefix plus itemKey and passed through
            // ChatScreen.withTapHandler with onClose. Its horizontal alignment depends on whether
            // the message is from the user.
            val columnModifier = ChatScreen.withTapHandler(
                l5.a_2.t("chat.message.", itemKey, androidx.compose.foundation.layout.d_2.f(q1.p.a)),
                onClose,
                composer,
                48,
            )
            val horizontalAlignment = if (message.isUser()) q1.d_2.o else q1.d_2.m
            val columnPolicy = d0.u_2.a(d0.l_2.c, horizontalAlignment, composer, 0)
            val columnHash = d1.b_2.i(composer).hashCode()
            val columnLocals = composer.A()
            val columnMaterialized = q1.a_2.c(composer, columnModifier)
            val columnFactory = l5.a_2.x(q2.l_2.b0, composer)
            if (composer.E()) {
                composer.l(columnFactory)
            } else {
                composer.s0()
            }
            val columnSetter = l5.a_2.u(composer, columnPolicy, composer, columnLocals)
            if (composer.E() || composer.R() != columnHash) {
                j6.x_2.q(columnHash, composer, columnHash, columnSetter)
            }
            d1.b_2.s(composer, columnMaterialized, q2.k_2.b())
            // This inner container wraps the chosen card and the long-press menu together. Its
            // closing composer.t therefore comes only after the menu.
            val topStart = q1.d_2.a
            val contentPolicy = d0.p.d(topStart, false)
            val contentHash = d1.b_2.i(composer).hashCode()
            val contentLocals = composer.A()
            val contentMaterialized = q1.a_2.c(composer, q1.p.a)
            val contentFactory = q2.k_2.a()
            composer.i0()
            if (composer.E()) {
                composer.l(contentFactory)
            } else {
                composer.s0()
            }
            val contentSetter = l5.a_2.w(composer, contentPolicy, composer, contentLocals)
            if (composer.E() || composer.R() != contentHash) {
                j6.x_2.q(contentHash, composer, contentHash, contentSetter)
            }
            d1.b_2.s(composer, contentMaterialized, q2.k_2.b())
            // Exactly one of the following branches emits a card. Only the report, archive and
            // asset branches open their own bubble container, and each closes it before leaving.
            if (report != null) {
                val reportId = report.id
                composer.f0(1316270243)
                val bubbleModifier = androidx.compose.foundation.layout.d_2.f(q1.p.a)
                val bubblePolicy = d0.p.d(bubbleAlignment, false)
                val bubbleHash = d1.b_2.i(composer).hashCode()
                val bubbleLocals = composer.A()
                val bubbleMaterialized = q1.a_2.c(composer, bubbleModifier)
                val bubbleFactory = q2.k_2.a()
                composer.i0()
                if (composer.E()) {
                    composer.l(bubbleFactory)
                } else {
                    composer.s0()
                }
                val bubbleSetter = l5.a_2.w(composer, bubblePolicy, composer, bubbleLocals)
                if (composer.E() || composer.R() != bubbleHash) {
                    j6.x_2.q(bubbleHash, composer, bubbleHash, bubbleSetter)
                }
                d1.b_2.s(composer, bubbleMaterialized, q2.k_2.b())
                // archiveSelectState is looked up by the report id, and its value must be a
                // RelationshipRecord or null. When a record is present, its converted attachment
                // is shown in place of the report. The refresh effect and the open action still
                // receive the original report.
                val record = archiveSelectState.get(reportId) as RelationshipRecord?
                val recordAttachment = if (record != null) ChatCards.toReportAttachment(record) else null
                // unseen stays true until reportId is in the id set read from seenReportIds. It
                // sets the card's unseen flag and is also part of the key for ReportRefreshEffect,
                // so the effect is rebuilt with the current value. reportId, unseen and refresh
                // are then passed together to d1.m0_2.f.
                val unseen = !ChatScreen.readIdSet(seenReportIds).contains(reportId)
                composer.f0(-1224400529)
                val effectChanged = composer.h(unseen) or composer.i(report)
                val effectKeysChanged = composer.g(archiveSelectState) or effectChanged or
                    composer.g(relationshipLoading) or composer.i(chatRepository)
                var refreshEffect = composer.R()
                if (effectKeysChanged || refreshEffect === emptySlot) {
                    refreshEffect = ReportRefreshEffect(unseen, report, archiveSelectState, relationshipLoading, chatRepository, null)
                    composer.p0(refreshEffect)
                }
                val refresh = refreshEffect as Function2<Any?, Any?, Any?>
                composer.u()
                d1.m0_2.f(reportId, unseen, refresh, composer)
                val shownReport = recordAttachment ?: report
                composer.f0(-1224400529)
                val openChanged = composer.g(seenReportIds) or composer.i(chatState) or composer.g(onOpenReport) or
                    composer.i(messageFormatter) or composer.i(clipboardHelper) or composer.i(focusManager) or
                    composer.g(keyboardController) or composer.i(viewerScope) or composer.g(viewerPage) or
                    composer.g(viewerState) or composer.g(viewerTarget) or composer.i(report)
                var openAction = composer.R()
                if (openChanged || openAction === emptySlot) {
                    openAction = OpenReportAction(
                        report, chatState, onOpenReport, seenReportIds, messageFormatter, clipboardHelper,
                        focusManager, keyboardController, viewerScope, viewerOpen, viewerPage, viewerState,
                        viewerTarget,
                    )
                    composer.p0(openAction)
                }
                val onOpen = openAction as () -> Unit
                composer.u()
                // The card gets the long-press callback only when the menu is available. Its open
                // callback is OpenReportAction, which also receives viewerOpen even though that
                // holder is not in the rebuild check.
                ChatCards.ReportCard(shownReport, null, unseen, null, onLongPress, onOpen, composer, 0, 10)
                composer.t()
                composer.u()
            } else if (archiveAttachment != null) {
                composer.f0(1316309784)
                val bubbleModifier = androidx.compose.foundation.layout.d_2.f(q1.p.a)
                val bubblePolicy = d0.p.d(bubbleAlignment, false)
                val bubbleHash = d1.b_2.i(composer).hashCode()
                val bubbleLocals = composer.A()
                val bubbleMaterialized = q1.a_2.c(composer, bubbleModifier)
                val bubbleFactory = q2.k_2.a()
                composer.i0()
                if (composer.E()) {
                    composer.l(bubbleFactory)
                } else {
                    composer.s0()
                }
                val bubbleSetter = l5.a_2.w(composer, bubblePolicy, composer, bubbleLocals)
                if (composer.E() || composer.R() != bubbleHash) {
                    j6.x_2.q(bubbleHash, composer, bubbleHash, bubbleSetter)
                }
                d1.b_2.s(composer, bubbleMaterialized, q2.k_2.b())
                // The profile card sits in a second inner container with its own padding modifier.
                // That is why this branch calls composer.t twice before its composer.u.
                val cardModifier = androidx.compose.foundation.layout.a_2.r(q1.p.a, 0.0f, 0.0f, 0.0f, 8.0f, 7)
                val cardPolicy = d0.p.d(topStart, false)
                val cardHash = d1.b_2.i(composer).hashCode()
                val cardLocals = composer.A()
                val cardMaterialized = q1.a_2.c(composer, cardModifier)
                val cardFactory = q2.k_2.a()
                composer.i0()
                if (composer.E()) {
                    composer.l(cardFactory)
                } else {
                    composer.s0()
                }
                val cardSetter = l5.a_2.w(composer, cardPolicy, composer, cardLocals)
                if (composer.E() || composer.R() != cardHash) {
                    j6.x_2.q(cardHash, composer, cardHash, cardSetter)
                }
                d1.b_2.s(composer, cardMaterialized, q2.k_2.b())
                val displayName = archiveAttachment.displayName
                val details = archiveAttachment.details
                // The tag is "chat.message.profile." followed by the attachment id. Example: id
                // "p1" gives "chat.message.profile.p1".
                val profileTag = "chat.message.profile." + archiveAttachment.id
                composer.f0(-1224400529)
                val profileChanged = composer.h(isProfileLinked) or composer.h(isBusy) or
                    composer.g(profileSheetState) or composer.i(focusManager) or composer.g(keyboardController) or
                    composer.i(currentUser) or composer.g(sheetState) or composer.i(archiveAttachment) or
                    composer.g(onOpenProfile)
                var profileAction = composer.R()
                if (profileChanged || profileAction === emptySlot) {
                    profileAction = OpenProfileAction(
                        isProfileLinked, isBusy, archiveAttachment, onOpenProfile, focusManager, keyboardController,
                        currentUser, profileSheetState, sheetState,
                    )
                    composer.p0(profileAction)
                }
                val onOpen = profileAction as () -> Unit
                composer.u()
                ArchiveViewerKt.ProfileCard(displayName, details, profileTag, false, onOpen, onLongPress, composer, 0, 8)
                composer.t()
                composer.t()
                composer.u()
            } else if (asset != null) {
                composer.f0(1316340227)
                val bubbleModifier = androidx.compose.foundation.layout.d_2.f(q1.p.a)
                val bubblePolicy = d0.p.d(bubbleAlignment, false)
                val bubbleHash = d1.b_2.i(composer).hashCode()
                val bubbleLocals = composer.A()
                val bubbleMaterialized = q1.a_2.c(composer, bubbleModifier)
                val bubbleFactory = q2.k_2.a()
                composer.i0()
                if (composer.E()) {
                    composer.l(bubbleFactory)
                } else {
                    composer.s0()
                }
                val bubbleSetter = l5.a_2.w(composer, bubblePolicy, composer, bubbleLocals)
                if (composer.E() || composer.R() != bubbleHash) {
                    j6.x_2.q(bubbleHash, composer, bubbleHash, bubbleSetter)
                }
                d1.b_2.s(composer, bubbleMaterialized, q2.k_2.b())
                // An actionable asset gets a run card. Running is also blocked while streaming or
                // while menuState holds true. Progress is read from skillProgress by assetId and
                // is null when nothing is stored; any stored value must be SkillProgress or the
                // cast throws.
                if (asset.isActionable()) {
                    composer.f0(76802567)
                    val runEnabled = actionsEnabled && !isStreaming && !(menuState.value as Boolean)
                    val progress = skillProgress.get(asset.assetId()) as SkillProgress?
                    composer.f0(-1224400529)
                    val runChanged = composer.i(currentUser) or composer.i(messageActions) or
                        composer.i(chatRepository) or composer.g(onScrollEnd) or composer.i(context) or
                        composer.i(onSkillEvent) or composer.i(asset)
                    var runAction = composer.R()
                    if (runChanged || runAction === emptySlot) {
                        // RunSkillAction receives skillProgress, profileMap and skillRunCounter,
                        // so it has access to the same map whose stored asset was merged into this
                        // item above.
                        runAction = RunSkillAction(
                            asset, skillProgress, currentUser, cloudProfile, messageActions, chatRepository,
                            profileMap, onSkillEvent, onScrollEnd, context, skillRunCounter,
                        )
                        composer.p0(runAction)
                    }
                    val onRun = runAction as () -> Unit
                    composer.u()
                    composer.f0(-1633490746)
                    val detailsChanged = composer.g(skillDetailState) or composer.i(asset)
                    var detailsAction = composer.R()
                    if (detailsChanged || detailsAction === emptySlot) {
                        // Details use SetStateAction with selector 1 over skillDetailState and the
                        // asset. Help uses ToggleStateAction with selector 0 over skillHelpState.
                        detailsAction = SetStateAction(1, asset, skillDetailState)
                        composer.p0(detailsAction)
                    }
                    val onDetails = detailsAction as () -> Unit
                    composer.u()
                    composer.f0(5004770)
                    val helpChanged = composer.g(skillHelpState)
                    var helpAction = composer.R()
                    if (helpChanged || helpAction === emptySlot) {
                        helpAction = ToggleStateAction(0, skillHelpState)
                        composer.p0(helpAction)
                    }
                    val onHelp = helpAction as () -> Unit
                    composer.u()
                    SkillAssetCards.SkillActionCard(asset, runEnabled, progress, onRun, onDetails, onHelp, composer, 0)
                    composer.u()
                } else {
                    composer.f0(972328876)
                    // A non-actionable asset shows a result card whose view flag depends only on
                    // isBusy and isTyping, not on actionsEnabled. It therefore stays enabled in a
                    // read-only chat.
                    val viewEnabled = !isBusy && !(isTyping.value as Boolean)
                    composer.f0(-1224400529)
                    val assetChanged = composer.i(asset)
                    val openChanged = composer.g(seenReportIds) or assetChanged or composer.i(chatState) or
                        composer.g(onOpenReport) or composer.i(messageFormatter) or composer.i(clipboardHelper) or
                        composer.i(focusManager) or composer.g(keyboardController) or composer.i(viewerScope) or
                        composer.g(viewerPage) or composer.g(viewerState) or composer.g(viewerTarget) or
                        composer.g(assetViewerState)
                    var openAction = composer.R()
                    if (openChanged || openAction === emptySlot) {
                        openAction = OpenSkillAssetAction(
                            asset, chatState, onOpenReport, seenReportIds, messageFormatter, clipboardHelper,
                            focusManager, keyboardController, viewerScope, viewerOpen, viewerPage, viewerState,
                            viewerTarget, assetViewerState,
                        )
                        composer.p0(openAction)
                    }
                    val onOpen = openAction as () -> Unit
                    composer.u()
                    SkillAssetCards.SkillResultCard(asset, viewEnabled, onOpen, onLongPress, composer, 0)
                    composer.u()
                }
                composer.t()
                composer.u()
            } else if (instruction != null) {
                composer.f0(1316377271)
                // ChatScreen.isInputEnabled combines the suggestion flag with nine state holders.
                // Example: for an instruction whose taskId is "t1", a searchQuery entry with id
                // "t1" makes canRun false even when input is enabled.
                val inputEnabled = ChatScreen.isInputEnabled(
                    suggestion, menuState, hoverState, readState, timestampMillis, instructionState, shareState,
                    copyState, editingState, isTyping,
                )
                // An instruction can run only when no task with the same id is pending
                val canRun = inputEnabled && searchQuery.none { it.id == instruction.taskId() }
                composer.f0(-1224400529)
                val inputChanged = composer.h(suggestion) or composer.g(timestampMillis) or
                    composer.g(instructionState) or composer.g(editingState) or composer.i(searchQuery) or
                    composer.i(context)
                val instructionChanged = composer.g(instructionSource) or inputChanged or composer.i(currentUser) or
                    composer.i(taskStore) or composer.i(taskRunner) or composer.g(taskState) or
                    composer.g(taskResultState) or composer.i(taskScope) or composer.g(taskCounter) or
                    composer.g(taskErrorState) or composer.g(onScrollEnd) or composer.i(instruction)
                var instructionAction = composer.R()
                if (instructionChanged || instructionAction === emptySlot) {
                    instructionAction = InstructionAction(
                        instruction, searchQuery, context, instructionSource, currentUser, inputFocusState,
                        suggestion, menuState, hoverState, readState, timestampMillis, instructionState, shareState,
                        copyState, editingState, isTyping, taskStore, taskRunner, taskState, inputTextState,
                        taskResultState, taskScope, taskCounter, taskErrorState, onScrollEnd,
                    )
                    composer.p0(instructionAction)
                }
                // The instruction callback is cast to a one-argument function, like the link
                // callback below, rather than the no-argument form used elsewhere in this item.
                val onInstruction = instructionAction as (Any?) -> Unit
                composer.u()
                ChatCards.InstructionCard(instruction, itemKey, canRun, onLongPress, onInstruction, composer, 0)
                composer.u()
            } else {
                composer.f0(1316391763)
                // Only the active reply's bubble gets activeReplyText; every other bubble gets
                // null.
                val replyText = if (isActiveReply) activeReplyText else null
                composer.f0(-1746271574)
                val linkChanged = composer.i(message)
                var linkAction = composer.R()
                if (linkChanged || linkAction === emptySlot) {
                    // The link callback is rebuilt only when the message changes. selectionMode
                    // and linkState are passed in but not tested.
                    linkAction = MessageLinkAction(message, selectionMode, linkState)
                    composer.p0(linkAction)
                }
                val onLink = linkAction as (Any?) -> Unit
                composer.u()
                ChatScreen.MessageBubble(message, onLongPress, replyText, onLink, composer)
                composer.u()
            }
            composer.f0(1316410239)
            // The menu is emitted inside the same container as the card. It shows menuActions,
            // which may start with ChatAboutOnly, and uses a dismissal callback built with
            // selector 1 over the same menuOpen holder that the long press uses with selector 2.
            if (MenuStates.isOpen(menuOpen)) {
                composer.f0(5004770)
                val dismissChanged = composer.g(menuOpen)
                var dismissAction = composer.R()
                if (dismissChanged || dismissAction === emptySlot) {
                    dismissAction = ToggleStateAction(1, menuOpen)
                    composer.p0(dismissAction)
                }
                val onDismiss = dismissAction as () -> Unit
                composer.u()
                ChatCards.MessageActionMenu(itemKey, menuActions, onDismiss, composer, 384)
            }
            composer.u()
            // This composer.t matches the inner content container opened before the card branches.
            // It comes after the menu, so the menu stays inside that container.
            composer.t()
            composer.f0(299818239)
            // The inline row shows actions, not menuActions. It is suppressed for the active reply
            // even when showActionRow holds.
            if (showActionRow && !isActiveReply) {
                ChatCards.MessageActionRow(0, composer, itemKey, actions)
            }
            composer.u()
            composer.f0(299822104)
            // Chips appear only after the item whose index is the last index of allMessages, and
            // only when skillRunning has entries. Each string in skillRunning becomes one chip, in
            // list order.
            if (index == allMessages.lastIndex && !skillRunning.isEmpty()) {
                // One padding value depends on the row above: 4 when the inline action row was
                // drawn, 12 otherwise. Like the message column, the chip column goes through
                // withTapHandler with onClose.
                val quickModifier = ChatScreen.withTapHandler(
                    androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.a_2.r(
                            androidx.compose.foundation.layout.d_2.f(q1.p.a),
                            0.0f,
                            if (showActionRow && !isActiveReply) 4.0f else 12.0f,
                            0.0f,
                            0.0f,
                            13,
                        ),
                        "chat.quickQuestions",
                    ),
                    onClose,
                    composer,
                    48,
                )
                val quickPolicy = d0.u_2.a(d0.l_2.g(6.0f), q1.d_2.m, composer, 6)
                val quickHash = d1.b_2.i(composer).hashCode()
                val quickLocals = composer.A()
                val quickMaterialized = q1.a_2.c(composer, quickModifier)
                val quickFactory = l5.a_2.x(q2.l_2.b0, composer)
                if (composer.E()) {
                    composer.l(quickFactory)
                } else {
                    composer.s0()
                }
                val quickSetter = l5.a_2.u(composer, quickPolicy, composer, quickLocals)
                if (composer.E() || composer.R() != quickHash) {
                    j6.x_2.q(quickHash, composer, quickHash, quickSetter)
                }
                d1.b_2.s(composer, quickMaterialized, q2.k_2.b())
                composer.f0(-514389208)
                // Each chip is tagged by its position, so the third string gets
                // "chat.quickQuestion.2". Its QuickQuestionAction is rebuilt when the question
                // text or any of the listed send-path inputs changes.
                skillRunning.forEachIndexed { questionIndex, question ->
                    val questionTag = "chat.quickQuestion.$questionIndex"
                    composer.f0(-1224400529)
                    val askChanged = composer.g(editingState) or composer.i(context) or
                        composer.g(quickQuestionState) or composer.h(suggestion) or composer.i(searchQuery) or
                        composer.g(instructionState) or composer.h(isGuest) or composer.g(expandedState) or
                        composer.g(sessionStart) or composer.i(focusManager) or composer.g(keyboardController) or
                        composer.g(pendingSend) or composer.g(sendQueue) or composer.g(senderName) or
                        composer.i(chatState) or composer.g(chatAboutState) or composer.i(archiveRows) or
                        composer.i(profiles) or composer.g(chatAboutTarget) or composer.i(chatAboutActions) or
                        composer.g(selectionState) or composer.g(draftAttachments) or composer.g(replyTarget) or
                        composer.g(quoteState) or composer.i(clipboardHelper) or composer.g(editingText) or
                        composer.i(currentUser) or composer.g(onSent) or composer.g(sendCounter) or
                        composer.g(sendError) or composer.g(sendProgress) or composer.g(taskState) or
                        composer.i(taskStore) or composer.i(taskRunner) or composer.i(messageActions) or
                        composer.g(conversationId) or composer.g(activeProfile) or composer.g(profileState) or
                        composer.g(onProfileChange) or composer.g(userId) or composer.i(reportAttachment) or
                        composer.g(locale) or composer.i(chatSettings) or composer.f(sessionId) or
                        composer.i(onSkillEvent) or composer.g(question)
                    var askAction = composer.R()
                    if (askChanged || askAction === emptySlot) {
                        askAction = QuickQuestionAction(
                            question, context, hoverState, editingState, quickQuestionState, suggestion,
                            searchQuery, isGuest, sessionStart, senderName, chatState, profiles, focusManager,
                            keyboardController, currentUser, inputFocusState, scrollState, readState, menuState,
                            instructionState, shareState, copyState, expandedState, pendingSend, sendQueue,
                            chatAboutState, archiveRows, chatAboutActions, chatAboutTarget, selectionState, errorState,
                            draftAttachments, uploadState, replyTarget, quoteState, clipboardHelper, editingText,
                            voiceState, voiceText, voiceError, voiceLevel, voiceMode, linkState, selectionMode,
                            pendingQuestion, questionCounter, cloudProfile, userId, messageActions, conversationId,
                            onSkillEvent, dialogState, activeProfile, onProfileChange, taskState, taskStore,
                            taskRunner, inputTextState, profileState, sendCounter, sendError, sendProgress,
                            retryQueue, onSent, lastError, profileMap, skillProgress, retryState, reportAttachment,
                            previewState, isOlderFailed, locale, chatSettings, sessionId, sendNonce, quickQuestions,
                        )
                        composer.p0(askAction)
                    }
                    val onAsk = askAction as () -> Unit
                    composer.u()
                    ChatScreen.QuickQuestionChip(question, questionTag, false, onAsk, composer, 0, 4)
                }
                composer.u()
                composer.t()
            }
            composer.u()
            // This composer.t matches the outer message column, and the composer.u after it closes
            // the group opened before the older-history block.
            composer.t()
            composer.u()
        } else {
            // Reached only when composer.W returned false. Nothing is emitted for this index and
            // messages[index] is never read.
            composer.Z()
        }
    }
}
