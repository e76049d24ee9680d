/*
 * Builds the rows of a chat screen's lazy list. An instance is created with every value, callback
 * and state handle the rows need. Calling it with a LazyListScope emits rows in a fixed order: at
 * most one welcome row, one row per message, an optional active-reply row, an optional
 * quick-questions row, and always a bottom spacer. The MutableState handles are passed through
 * unchanged, so rows that take the same handle share one state object rather than copies. Which
 * rows exist depends only on the constructor's booleans and lists, because invoke never reads the
 * value of any state handle itself.
 */
package com.galtator.www.account

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState

/**
 * Holds every input as a private val and is itself a function from LazyListScope to Unit. Kotlin
 * treats that type as interchangeable with a LazyListScope receiver lambda, so an instance can be
 * handed to a lazy list as its content and be invoked by it. Nothing is reassigned after
 * construction, so a different set of inputs needs a new instance. messages is an ArrayList that
 * is both iterated for rows and passed whole to each message row. Its contents at the moment
 * invoke runs decide how many message rows there are and whether quick questions are offered.
 */
class ChatScreenContent(
    private val showFirstWelcome: Boolean,
    private val showAgentWelcome: Boolean,
    private val messages: ArrayList<DomainTemplate>,
    private val showActiveReply: Boolean,
    private val quickQuestions: List<String>,
    private val profile: CloudProfile?,
    private val chatState: d6.u0_2,
    private val suggestions: List<MetricKey>,
    private val sessionId: String?,
    private val inputState: v1.i_2,
    private val sheetState: r2.q2_2,
    private val onItemClick: (HistoryExecutor) -> Unit,
    private val isLoading: Boolean,
    private val inputTextState: MutableState<String>,
    private val context: android.content.Context,
    private val sendingState: MutableState<Boolean>,
    private val isOnline: Boolean,
    private val recentItems: List<com.galtator.www.data.repo.HistoryRepository.HistoryItem>,
    private val replyState: MutableState<String?>,
    private val isTyping: Boolean,
    private val scrollPosition: MutableState<Int?>,
    private val timestamp: Long?,
    private val draftState: MutableState<String?>,
    private val chatSettings: ChatSettings,
    private val title: String,
    private val authorInfo: ChatItem?,
    private val expandedState: MutableState<Boolean?>,
    private val attachments: List<SessionStore>,
    private val selectionState: MutableState<Long?>,
    private val menuActions: ChatMenuActions,
    private val errorState: MutableState<String?>,
    private val retryState: MutableState<Boolean?>,
    private val focusState: MutableState<Boolean?>,
    private val keyboardState: MutableState<Boolean?>,
    private val footerData: GoodsDetailInfo?,
    private val recordingState: MutableState<Boolean?>,
    private val reactionPicker: oc.y_2,
    private val onDismiss: (() -> Unit)?,
    private val coroutineScope: d1.n1,
    private val highlightState: MutableState<Boolean>,
    private val selectedState: MutableState<Boolean?>,
    private val editState: MutableState<Boolean?>,
    private val inputHandler: wc.a_2,
    private val replyTarget: AppEntry?,
    private val modelConfig: ActiveConnectionResult?,
    private val modelName: String?,
    private val promptState: MutableState<String?>,
    private val onPromptSelect: (String) -> Unit,
    private val sourceLabel: String?,
    private val reportAttachment: ChatReportAttachment?,
    private val lastMessage: PaginationHandler?,
    private val anchorId: Long,
    private val onRetry: (Any?) -> Unit,
    private val hintState: MutableState<Boolean>,
    private val stopState: MutableState<Boolean?>,
    private val autoScrollState: MutableState<Boolean?>,
    private val copyState: MutableState<String?>,
    private val voiceState: MutableState<Boolean?>,
    private val mediaState: MutableState<Boolean?>,
    private val sheetVisibleState: MutableState<Boolean>,
    private val toolState: MutableState<Int?>,
    private val attachState: MutableState<Boolean>,
    private val regenerateState: MutableState<String?>,
    private val shareState: MutableState<Boolean?>,
    private val deleteState: MutableState<Boolean?>,
    private val spinnerState: d1.m1_2,
    private val thinkingState: MutableState<Boolean?>,
    private val streamState: MutableState<Boolean?>,
    private val tokenState: MutableState<String?>,
    private val cursorState: MutableState<Int?>,
    private val progressState: d1.m1_2,
    private val dialogState: MutableState<Boolean?>,
    private val pinState: MutableState<Boolean?>,
    private val bookmarkState: MutableState<Boolean?>,
    private val ratingState: MutableState<Int?>,
    private val feedbackState: MutableState<Boolean?>,
    private val modifier: o1.u_2,
    private val contentPadding: o1.u_2,
    private val expandState: MutableState<Boolean?>,
    private val collapseState: MutableState<Boolean?>,
    private val visibilityState: MutableState<String?>,
    private val animationState: d1.m1_2,
    private val offsetState: MutableState<Float?>,
    private val appBarInfo: InboxSummary,
    private val userName: String?,
    private val userAvatar: String?,
    private val isEditable: Boolean,
    private val draftHint: String?,
    private val isMarkdown: Boolean,
    private val codeLanguage: String?,
    private val linkState: MutableState<String?>,
    private val emojiState: MutableState<Boolean>,
    private val imageState: MutableState<Boolean>,
    private val isPremium: Boolean,
    private val isCompact: Boolean,
    private val maxLines: Int,
    private val onLongPress: (() -> Unit)?,
    private val tooltipState: MutableState<String?>,
    private val listState: f0.z_2,
    private val headerState: MutableState<String?>,
    private val isSelectable: Boolean,
    private val hoverState: MutableState<Boolean?>,
    private val clipboard: g2.a_2,
    private val anchorView: View,
    private val configuration: Configuration,
    private val layoutHolder: d1.r_2,
    private val locale: String?,
    private val contentModifier: o1.u_2,
    private val launcher: c.o_2,
    private val mimeType: String?,
    private val onAttach: ((SessionStore) -> Unit)?,
    private val blinkState: MutableState<Long?>,
    private val sizeState: MutableState<Long?>,
    private val lastSearch: String?,
    private val dragState: MutableState<Any?>,
    private val textStyle: m1.b_2,
    private val colorState: d1.m1_2,
    private val borderState: MutableState<Long?>,
    private val footnote: String?,
    private val rowModifier: o1.u_2,
    private val swipeState: SkillRepository,
    private val gestureState: MutableState<Boolean?>,
    private val onSwipe: (() -> Unit)?,
    private val iconStyle: m1.b_2,
    private val tintState: d1.m1_2,
    private val rippleState: MutableState<Boolean?>,
    private val scrollLock: MutableState<Boolean?>,
    private val gapState: MutableState<Any?>,
    private val isReversed: Boolean,
    private val measureState: MutableState<Long?>,
    private val hapticFeedback: i0.z_2,
    private val zoomState: MutableState<Boolean?>,
    private val panState: MutableState<Boolean?>,
    private val rotateState: MutableState<Boolean?>,
    private val tintColor: d1.m1_2,
    private val footerText: String?,
    private val isAnimated: Boolean,
    private val isCollapsible: Boolean,
    private val footerTag: String?,
    private val cornerRadius: Float
) : (LazyListScope) -> Unit {
    // Registers rows on lazyColumn in a fixed order and returns nothing. Each item or items call
    // only records a key and a content lambda, and the row composables run later, when the list
    // composes them. Example: with showFirstWelcome false, showAgentWelcome true, two messages,
    // showActiveReply true and three quick questions, the rows are agentWelcome, the two message
    // rows, activeReply and bottom. That is five rows, because quick questions are dropped once
    // messages exist. With every flag false and every list empty, only chat.bottom is emitted.
    override fun invoke(lazyColumn: LazyListScope) {
        // Each field is copied into a local once per call, and the item lambdas below close over
        // these locals. Fields not copied here, such as chatState, messages, quickQuestions,
        // appBarInfo, listState or cornerRadius, are read through the instance instead. Because
        // every field is a val, both routes give the same value, so a field added later can be
        // passed either way without changing behaviour.
        val showFirstWelcome = this.showFirstWelcome
        val profile = this.profile
        val suggestions = this.suggestions
        val sessionId = this.sessionId
        val inputState = this.inputState
        val sheetState = this.sheetState
        val onItemClick = this.onItemClick
        val isLoading = this.isLoading
        val inputTextState = this.inputTextState
        val context = this.context
        val sendingState = this.sendingState
        val isOnline = this.isOnline
        val recentItems = this.recentItems
        val replyState = this.replyState
        val isTyping = this.isTyping
        val scrollPosition = this.scrollPosition
        val timestamp = this.timestamp
        val draftState = this.draftState
        val chatSettings = this.chatSettings
        val title = this.title
        val authorInfo = this.authorInfo
        val expandedState = this.expandedState
        val attachments = this.attachments
        val selectionState = this.selectionState
        val menuActions = this.menuActions
        val errorState = this.errorState
        val retryState = this.retryState
        val focusState = this.focusState
        val keyboardState = this.keyboardState
        val footerData = this.footerData
        val recordingState = this.recordingState
        val reactionPicker = this.reactionPicker
        val onDismiss = this.onDismiss
        val coroutineScope = this.coroutineScope
        val highlightState = this.highlightState
        val selectedState = this.selectedState
        val editState = this.editState
        val inputHandler = this.inputHandler
        val replyTarget = this.replyTarget
        val modelConfig = this.modelConfig
        val modelName = this.modelName
        val promptState = this.promptState
        val onPromptSelect = this.onPromptSelect
        val sourceLabel = this.sourceLabel
        val reportAttachment = this.reportAttachment
        val lastMessage = this.lastMessage
        val anchorId = this.anchorId
        val onRetry = this.onRetry
        val hintState = this.hintState
        val stopState = this.stopState
        val autoScrollState = this.autoScrollState
        val copyState = this.copyState
        val voiceState = this.voiceState
        val mediaState = this.mediaState
        val sheetVisibleState = this.sheetVisibleState
        val toolState = this.toolState
        val attachState = this.attachState
        val regenerateState = this.regenerateState
        val shareState = this.shareState
        val deleteState = this.deleteState
        val spinnerState = this.spinnerState
        val thinkingState = this.thinkingState
        val streamState = this.streamState
        val tokenState = this.tokenState
        val cursorState = this.cursorState
        val progressState = this.progressState
        val dialogState = this.dialogState
        val pinState = this.pinState
        val bookmarkState = this.bookmarkState
        val ratingState = this.ratingState
        val feedbackState = this.feedbackState
        val modifier = this.modifier
        val contentPadding = this.contentPadding
        val expandState = this.expandState
        val collapseState = this.collapseState
        val visibilityState = this.visibilityState
        val animationState = this.animationState
        val offsetState = this.offsetState
        val isEditable = this.isEditable
        val linkState = this.linkState

        // The two welcome rows are mutually exclusive. showFirstWelcome is checked first, so when
        // both flags are true only chat.firstWelcome is emitted and showAgentWelcome has no
        // effect. When both are false there is no header row, and the list starts directly with
        // the first message row, or with the active-reply or quick-questions row if there are no
        // messages.
        if (showFirstWelcome) {
            // The fixed string key gives the welcome row a stable identity in the lazy list, so
            // remembered state and scroll anchoring follow it when message rows below are added or
            // removed. Keys must be unique across the whole list, including the message ids used
            // further down. A repeated key makes the lazy list throw when it lays the rows out.
            lazyColumn.item("chat.firstWelcome") {
                // FirstWelcomeItem receives chatState, which the agent welcome does not. It does
                // not receive the agent-only values appBarInfo, userName, userAvatar, draftHint,
                // isMarkdown, codeLanguage, emojiState and imageState. Its state handles are the
                // same objects given to the message and quick-question rows. For example, a write
                // it makes to inputTextState or sendingState is the value those rows read.
                FirstWelcomeItem(
                    profile = profile,
                    chatState = chatState,
                    suggestions = suggestions,
                    sessionId = sessionId,
                    inputState = inputState,
                    sheetState = sheetState,
                    onItemClick = onItemClick,
                    isLoading = isLoading,
                    inputTextState = inputTextState,
                    context = context,
                    sendingState = sendingState,
                    isOnline = isOnline,
                    recentItems = recentItems,
                    replyState = replyState,
                    isTyping = isTyping,
                    scrollPosition = scrollPosition,
                    timestamp = timestamp,
                    draftState = draftState,
                    chatSettings = chatSettings,
                    title = title,
                    authorInfo = authorInfo,
                    expandedState = expandedState,
                    attachments = attachments,
                    selectionState = selectionState,
                    menuActions = menuActions,
                    errorState = errorState,
                    retryState = retryState,
                    focusState = focusState,
                    keyboardState = keyboardState,
                    footerData = footerData,
                    recordingState = recordingState,
                    reactionPicker = reactionPicker,
                    onDismiss = onDismiss,
                    coroutineScope = coroutineScope,
                    highlightState = highlightState,
                    selectedState = selectedState,
                    editState = editState,
                    inputHandler = inputHandler,
                    replyTarget = replyTarget,
                    modelConfig = modelConfig,
                    modelName = modelName,
                    promptState = promptState,
                    onPromptSelect = onPromptSelect,
                    sourceLabel = sourceLabel,
                    reportAttachment = reportAttachment,
                    lastMessage = lastMessage,
                    anchorId = anchorId,
                    onRetry = onRetry,
                    hintState = hintState,
                    stopState = stopState,
                    autoScrollState = autoScrollState,
                    copyState = copyState,
                    voiceState = voiceState,
                    mediaState = mediaState,
                    sheetVisibleState = sheetVisibleState,
                    toolState = toolState,
                    attachState = attachState,
                    regenerateState = regenerateState,
                    shareState = shareState,
                    deleteState = deleteState,
                    spinnerState = spinnerState,
                    thinkingState = thinkingState,
                    streamState = streamState,
                    tokenState = tokenState,
                    cursorState = cursorState,
                    progressState = progressState,
                    dialogState = dialogState,
                    pinState = pinState,
                    bookmarkState = bookmarkState,
                    ratingState = ratingState,
                    feedbackState = feedbackState,
                    modifier = modifier,
                    contentPadding = contentPadding,
                    expandState = expandState,
                    collapseState = collapseState,
                    visibilityState = visibilityState,
                    animationState = animationState,
                    offsetState = offsetState
                )
            }
        } else if (showAgentWelcome) {
            // Reached only when showFirstWelcome is false and showAgentWelcome is true. It uses
            // its own key, distinct from chat.firstWelcome. If the flags flip between calls, the
            // list therefore treats the two variants as different rows, and state remembered
            // inside one is not carried over to the other.
            lazyColumn.item("chat.agentWelcome") {
                // Beside the values shared with the other rows, only this row receives appBarInfo,
                // userName, userAvatar, draftHint, isMarkdown, codeLanguage, emojiState and
                // imageState. It also gets isEditable and linkState, which the first-welcome row
                // is not given. It does not receive chatState, so anything built on that value
                // appears only in the first-welcome variant.
                AgentWelcomeItem(
                    appBarInfo = appBarInfo,
                    userName = userName,
                    userAvatar = userAvatar,
                    isLoading = isLoading,
                    isEditable = isEditable,
                    inputTextState = inputTextState,
                    context = context,
                    sendingState = sendingState,
                    isOnline = isOnline,
                    recentItems = recentItems,
                    replyState = replyState,
                    isTyping = isTyping,
                    scrollPosition = scrollPosition,
                    timestamp = timestamp,
                    inputState = inputState,
                    sheetState = sheetState,
                    draftState = draftState,
                    chatSettings = chatSettings,
                    title = title,
                    authorInfo = authorInfo,
                    expandedState = expandedState,
                    suggestions = suggestions,
                    attachments = attachments,
                    selectionState = selectionState,
                    menuActions = menuActions,
                    errorState = errorState,
                    retryState = retryState,
                    focusState = focusState,
                    keyboardState = keyboardState,
                    footerData = footerData,
                    recordingState = recordingState,
                    reactionPicker = reactionPicker,
                    onDismiss = onDismiss,
                    coroutineScope = coroutineScope,
                    highlightState = highlightState,
                    selectedState = selectedState,
                    editState = editState,
                    inputHandler = inputHandler,
                    replyTarget = replyTarget,
                    modelConfig = modelConfig,
                    modelName = modelName,
                    profile = profile,
                    promptState = promptState,
                    onPromptSelect = onPromptSelect,
                    sourceLabel = sourceLabel,
                    reportAttachment = reportAttachment,
                    sessionId = sessionId,
                    lastMessage = lastMessage,
                    anchorId = anchorId,
                    onRetry = onRetry,
                    draftHint = draftHint,
                    isMarkdown = isMarkdown,
                    codeLanguage = codeLanguage,
                    linkState = linkState,
                    emojiState = emojiState,
                    hintState = hintState,
                    stopState = stopState,
                    autoScrollState = autoScrollState,
                    copyState = copyState,
                    voiceState = voiceState,
                    mediaState = mediaState,
                    sheetVisibleState = sheetVisibleState,
                    toolState = toolState,
                    attachState = attachState,
                    regenerateState = regenerateState,
                    shareState = shareState,
                    deleteState = deleteState,
                    spinnerState = spinnerState,
                    thinkingState = thinkingState,
                    streamState = streamState,
                    tokenState = tokenState,
                    cursorState = cursorState,
                    progressState = progressState,
                    dialogState = dialogState,
                    pinState = pinState,
                    bookmarkState = bookmarkState,
                    ratingState = ratingState,
                    feedbackState = feedbackState,
                    modifier = modifier,
                    contentPadding = contentPadding,
                    expandState = expandState,
                    collapseState = collapseState,
                    visibilityState = visibilityState,
                    animationState = animationState,
                    offsetState = offsetState,
                    imageState = imageState
                )
            }
        }

        // Emits one row per element of messages, in list order, keyed by the element's id. Keying
        // by id lets each message keep its row state when others are inserted above it or removed.
        // Ids must be distinct within messages and must not equal any of the fixed chat.* keys, or
        // the lazy list throws. On Android a key must also be a type that can be saved in a
        // Bundle. An empty list emits no rows here, and that is also the only case in which quick
        // questions can appear.
        lazyColumn.items(
            messages,
            key = { it.id }
        ) { message ->
            MessageListItem(
                message = message,
                isPremium = isPremium,
                isCompact = isCompact,
                maxLines = maxLines,
                messages = messages,
                title = title,
                attachments = attachments,
                expandedState = expandedState,
                selectionState = selectionState,
                menuActions = menuActions,
                errorState = errorState,
                onLongPress = onLongPress,
                tooltipState = tooltipState,
                visibilityState = visibilityState,
                inputTextState = inputTextState,
                modelConfig = modelConfig,
                reactionPicker = reactionPicker,
                modelName = modelName,
                listState = listState,
                scrollPosition = scrollPosition,
                reportAttachment = reportAttachment,
                collapseState = collapseState,
                voiceState = voiceState,
                hintState = hintState,
                copyState = copyState,
                mediaState = mediaState,
                sheetVisibleState = sheetVisibleState,
                pinState = pinState,
                toolState = toolState,
                expandState = expandState,
                modifier = modifier,
                headerState = headerState,
                isSelectable = isSelectable,
                footerData = footerData,
                hoverState = hoverState,
                recordingState = recordingState,
                clipboard = clipboard,
                linkState = linkState,
                authorInfo = authorInfo,
                context = context,
                anchorView = anchorView,
                configuration = configuration,
                layoutHolder = layoutHolder,
                locale = locale,
                suggestions = suggestions,
                contentModifier = contentModifier,
                launcher = launcher,
                mimeType = mimeType,
                onAttach = onAttach,
                blinkState = blinkState,
                offsetState = offsetState,
                dialogState = dialogState,
                tokenState = tokenState,
                quickQuestions = quickQuestions,
                recentItems = recentItems,
                isOnline = isOnline,
                sizeState = sizeState,
                replyState = replyState,
                lastSearch = lastSearch,
                inputHandler = inputHandler,
                replyTarget = replyTarget,
                editState = editState,
                dragState = dragState,
                textStyle = textStyle,
                colorState = colorState,
                borderState = borderState,
                footnote = footnote,
                rowModifier = rowModifier,
                swipeState = swipeState,
                gestureState = gestureState,
                onSwipe = onSwipe,
                inputState = inputState,
                sheetState = sheetState,
                iconStyle = iconStyle,
                tintState = tintState,
                rippleState = rippleState,
                scrollLock = scrollLock,
                gapState = gapState,
                isReversed = isReversed,
                isEditable = isEditable,
                measureState = measureState,
                hapticFeedback = hapticFeedback,
                onItemClick = onItemClick,
                contentPadding = contentPadding,
                onRetry = onRetry,
                zoomState = zoomState,
                panState = panState,
                rotateState = rotateState,
                tintColor = tintColor,
                stopState = stopState,
                bookmarkState = bookmarkState,
                streamState = streamState,
                sendingState = sendingState,
                isTyping = isTyping,
                timestamp = timestamp,
                draftState = draftState,
                chatSettings = chatSettings,
                retryState = retryState,
                focusState = focusState,
                keyboardState = keyboardState,
                onDismiss = onDismiss,
                coroutineScope = coroutineScope,
                highlightState = highlightState,
                selectedState = selectedState,
                profile = profile,
                promptState = promptState,
                onPromptSelect = onPromptSelect,
                sourceLabel = sourceLabel,
                sessionId = sessionId,
                lastMessage = lastMessage,
                anchorId = anchorId,
                autoScrollState = autoScrollState,
                attachState = attachState,
                regenerateState = regenerateState,
                shareState = shareState,
                deleteState = deleteState,
                spinnerState = spinnerState,
                thinkingState = thinkingState,
                cursorState = cursorState,
                progressState = progressState,
                ratingState = ratingState,
                feedbackState = feedbackState,
                animationState = animationState
            )
        }

        // The active-reply row is registered after every message row, so it follows the whole
        // conversation and comes before the quick questions and the bottom spacer. It depends only
        // on showActiveReply. It is emitted even when messages is empty, and even when no welcome
        // row is shown.
        if (showActiveReply) {
            // The fixed key keeps this row's identity while message rows are appended above it.
            // State remembered inside it therefore survives new messages arriving, instead of
            // being discarded as if it were a new row at a new position.
            lazyColumn.item("chat.activeReply") {
                // SkillItemContent takes a much smaller set of inputs than the other rows.
                // onLongPress is a callback. copyState, feedbackState, tokenState, hintState and
                // streamState are the shared handles. footerText, isAnimated, footnote,
                // isCollapsible and footerTag are plain values. It gets no message and no messages
                // list, so what it shows comes only from these inputs and the shared state
                // handles.
                SkillItemContent(
                    onLongPress = onLongPress,
                    footerText = footerText,
                    copyState = copyState,
                    isAnimated = isAnimated,
                    footnote = footnote,
                    feedbackState = feedbackState,
                    isCollapsible = isCollapsible,
                    footerTag = footerTag,
                    tokenState = tokenState,
                    hintState = hintState,
                    streamState = streamState
                )
            }
        }

        // Quick questions are offered only while the conversation has no messages yet.
        if (quickQuestions.isNotEmpty() && messages.isEmpty()) {
            // Example: quickQuestions of two strings with an empty messages list emits this row
            // after any welcome and active-reply rows. As soon as messages holds one element the
            // condition fails and no quick-questions row is emitted. An empty quickQuestions never
            // emits the row, whatever messages holds.
            lazyColumn.item("chat.quickQuestions") {
                // The row receives the whole quickQuestions list and onPromptSelect, together with
                // inputTextState, sendingState and the other handles the welcome and message rows
                // hold. Any value it writes to one of those handles is the value the other rows
                // read on their next composition.
                QuickQuestionsContent(
                    onLongPress = onLongPress,
                    quickQuestions = quickQuestions,
                    inputTextState = inputTextState,
                    context = context,
                    sendingState = sendingState,
                    isOnline = isOnline,
                    recentItems = recentItems,
                    replyState = replyState,
                    isTyping = isTyping,
                    scrollPosition = scrollPosition,
                    timestamp = timestamp,
                    inputState = inputState,
                    sheetState = sheetState,
                    draftState = draftState,
                    chatSettings = chatSettings,
                    title = title,
                    authorInfo = authorInfo,
                    expandedState = expandedState,
                    suggestions = suggestions,
                    attachments = attachments,
                    selectionState = selectionState,
                    menuActions = menuActions,
                    errorState = errorState,
                    retryState = retryState,
                    focusState = focusState,
                    keyboardState = keyboardState,
                    footerData = footerData,
                    recordingState = recordingState,
                    reactionPicker = reactionPicker,
                    onDismiss = onDismiss,
                    coroutineScope = coroutineScope,
                    highlightState = highlightState,
                    selectedState = selectedState,
                    editState = editState,
                    inputHandler = inputHandler,
                    replyTarget = replyTarget,
                    modelConfig = modelConfig,
                    modelName = modelName,
                    profile = profile,
                    promptState = promptState,
                    onPromptSelect = onPromptSelect,
                    sourceLabel = sourceLabel,
                    reportAttachment = reportAttachment,
                    sessionId = sessionId,
                    lastMessage = lastMessage,
                    anchorId = anchorId,
                    onRetry = onRetry,
                    hintState = hintState,
                    stopState = stopState,
                    autoScrollState = autoScrollState,
                    copyState = copyState,
                    voiceState = voiceState,
                    mediaState = mediaState,
                    sheetVisibleState = sheetVisibleState,
                    toolState = toolState,
                    attachState = attachState,
                    regenerateState = regenerateState,
                    shareState = shareState,
                    deleteState = deleteState,
                    spinnerState = spinnerState,
                    thinkingState = thinkingState,
                    streamState = streamState,
                    tokenState = tokenState,
                    cursorState = cursorState,
                    progressState = progressState,
                    dialogState = dialogState,
                    pinState = pinState,
                    bookmarkState = bookmarkState,
                    ratingState = ratingState,
                    feedbackState = feedbackState,
                    modifier = modifier,
                    contentPadding = contentPadding,
                    expandState = expandState,
                    collapseState = collapseState,
                    visibilityState = visibilityState,
                    animationState = animationState,
                    offsetState = offsetState
                )
            }
        }

        // The bottom row is registered on every call and always last, so the list is never empty
        // and the final message, reply or quick-questions row is always followed by it.
        // cornerRadius is its only input, and no other row uses that value, so changing it affects
        // this row alone.
        lazyColumn.item("chat.bottom") {
            SpacerItem(cornerRadius = cornerRadius)
        }
    }
}
