/*
 * Builds the agent chat welcome screen as a function of an item, a composer and a flag word, and
 * hands the result to AccountActions.ChatWelcome. Each run reads the agent info and input-focus
 * state, works out whether the keyboard counts as open and whether sending is allowed, and then
 * gets three callbacks: a SuggestionHandler, an AccountSaveAction and a StringSetUpdater. A
 * callback is rebuilt when an or-chain of composer calls over its inputs comes out true, or when
 * the value read back with R() equals the sentinel d1.o_2.a. Otherwise the value from R() is
 * reused. New callbacks go to p0, and each f0 group is closed by a later r(false) in the same
 * order.
 */
package com.galtator.www.account

import android.content.Context

/**
 * The constructor does no work beyond storing these values. Each state object and callback is
 * passed by reference to the handlers built in invoke, so the handlers and this class hold the
 * very same instances.
 */
final class AgentWelcomeItem(
    val appBar: AppBarInfo,
    val title: String,
    val subtitle: String,
    val isAvailable: Boolean,
    val isBusy: Boolean,
    val selected: d1.f1_2<Any?>,
    val context: Context,
    val expanded: d1.f1_2<Any?>,
    val isEnabled: Boolean,
    val items: List<Any?>,
    val draftText: d1.f1_2<Any?>,
    val visible: Boolean,
    val checked: d1.f1_2<Any?>,
    val timestamp: Long?,
    val viewModel: v1.i_2,
    val navigator: r2.q2_2,
    val profileState: d1.f1_2<Any?>,
    val config: ChatConfig,
    val prompt: String,
    val destination: ChatDestination,
    val recommended: d1.f1_2<Any?>,
    val suggestions: List<Any?>,
    val attachments: List<Any?>,
    val inputText: d1.f1_2<Any?>,
    val repository: AgentRepository,
    val searchQuery: d1.f1_2<Any?>,
    val expandedState: d1.f1_2<Any?>,
    val selectedState: d1.f1_2<Any?>,
    val labelState: d1.f1_2<Any?>,
    val chatRepository: ChatRepository,
    val pageState: d1.f1_2<Any?>,
    val scope: oc.y_2,
    val onBack: () -> Unit,
    val chatFlow: d1.n1,
    val stateA: d1.f1_2<Any?>,
    val stateB: d1.f1_2<Any?>,
    val stateC: d1.f1_2<Any?>,
    val mutex: wc.a_2,
    val callbacks: CallbackHandler,
    val apiClient: ApiClient,
    val accountId: String,
    val profile: CloudProfile,
    val cloudState: d1.f1_2<Any?>,
    val onSelect: (Any?) -> Unit,
    val hint: String,
    val attachment: ChatReportAttachment,
    val token: String,
    val chatCallbacks: ChatCallbacks,
    val timeMillis: Long,
    val onResult: (Any?) -> Unit,
    val userId: String,
    val isPremium: Boolean,
    val label: String,
    val agentInfoState: d1.f1_2<Any?>,
    val inputFocusState: d1.f1_2<Any?>,
    val messageState: d1.f1_2<Any?>,
    val loadingState: d1.f1_2<Any?>,
    val errorState: d1.f1_2<Any?>,
    val replyState: d1.f1_2<Any?>,
    val streamingState: d1.f1_2<Any?>,
    val sessionState: d1.f1_2<Any?>,
    val historyState: d1.f1_2<Any?>,
    val scrollState: d1.f1_2<Any?>,
    val dismissState: d1.f1_2<Any?>,
    val dialogState: d1.f1_2<Any?>,
    val sheetState: d1.f1_2<Any?>,
    val menuState: d1.f1_2<Any?>,
    val sink: d1.m1_2,
    val uploadState: d1.f1_2<Any?>,
    val imageState: d1.f1_2<Any?>,
    val fileState: d1.f1_2<Any?>,
    val previewState: d1.f1_2<Any?>,
    val counter: d1.m1_2,
    val quotaState: d1.f1_2<Any?>,
    val reportState: d1.f1_2<Any?>,
    val shareState: d1.f1_2<Any?>,
    val feedbackState: d1.f1_2<Any?>,
    val noticeState: d1.f1_2<Any?>,
    val assets: o1.u_2,
    val assetsB: o1.u_2,
    val flagA: d1.f1_2<Any?>,
    val flagB: d1.f1_2<Any?>,
    val flagC: d1.f1_2<Any?>,
    val sinkB: d1.m1_2,
    val flagD: d1.f1_2<Any?>,
    val flagE: d1.f1_2<Any?>) : Function3<f0.c_2, d1.t_2, Int, Unit> {

    // Either skips the whole body through Z() or builds the screen. Whether skipping is even
    // considered depends on the 0x11 bits of flags.
    override fun invoke(item: f0.c_2, composer: d1.t_2, flags: Int) {
        // Skipping needs bit 0x10 set, bit 0x01 clear and a true F(). For example, flags 0x10
        // gives 16 and may skip, while 0x11 gives 17 and 0x00 gives 0, and both of those always
        // build.
        if ((flags and 0x11) == 16 && composer.F()) {
            composer.Z()
        } else {
            AccountHelpers.inputRegex
            // A null state value leads to a null prompt list below rather than an error.
            val agentInfo = agentInfoState.value as AgentInfo?
            val startPrompts = agentInfo?.startPrompts
            // Falls back to an empty list, so ChatWelcome always receives a list when either the
            // agent info or its startPrompts is missing.
            val prompts = startPrompts ?: emptyList<Any?>()
            composer.f0(-548520886)
            // The insets are read only while isChecked(inputFocusState) is true. When it is false,
            // keyboardOpen is false with no further calls, and these branch calls sit inside their
            // own f0 and r(false) pair.
            val keyboardOpen = if (AccountHelpers.isChecked(inputFocusState)) {
                d0.a2_2.v
                val insets = d0.e_2.e(composer).c
                composer.k(r2.t1_2.h)
                // True only for a d value above zero. A value of 0 gives false, the same result as
                // an unfocused input.
                insets.e().d > 0
            } else {
                false
            }
            composer.r(false)
            // Both conditions must hold. Available true with busy false gives true, while
            // available true with busy true gives false.
            val canSend = isAvailable && !isBusy
            composer.f0(-1224400529)
            // Kotlin's infix or on Boolean does not short-circuit, so every composer call in this
            // chain runs on every pass even after an earlier one returns true. The handler is
            // rebuilt if any of them returns true.
            val suggestionChanged = composer.g(selected) or composer.i(context) or composer.g(expanded) or
                composer.h(isEnabled) or composer.i(items) or composer.g(draftText) or composer.h(visible) or
                composer.g(checked) or composer.g(timestamp) or composer.i(viewModel) or composer.g(navigator) or
                composer.g(profileState) or composer.g(config) or composer.g(prompt) or composer.i(destination) or
                composer.g(recommended) or composer.i(suggestions) or composer.i(attachments) or
                composer.g(inputText) or composer.i(repository) or composer.g(searchQuery) or
                composer.g(expandedState) or composer.g(selectedState) or composer.g(labelState) or
                composer.i(chatRepository) or composer.g(pageState) or composer.i(scope) or composer.g(onBack) or
                composer.g(chatFlow) or composer.g(stateA) or composer.g(stateB) or composer.g(stateC) or
                composer.i(mutex) or composer.i(callbacks) or composer.i(apiClient) or composer.g(accountId) or
                composer.g(profile) or composer.g(cloudState) or composer.g(onSelect) or composer.g(hint) or
                composer.i(attachment) or composer.g(token) or composer.i(chatCallbacks) or
                composer.f(timeMillis) or composer.i(onResult)
            // Compared by identity with d1.o_2.a. Matching that sentinel forces a new handler even
            // when nothing in the chain above was true.
            val cached = composer.R()
            val empty = d1.o_2.a
            val onSuggestion: Any?
            if (!suggestionChanged && cached !== empty) {
                onSuggestion = cached
            } else {
                // Receives most state objects plus a trailing literal 1. Many of them, such as
                // messageState, loadingState and errorState, are not in the check above, so a new
                // object in one of those alone does not rebuild the handler.
                onSuggestion = SuggestionHandler(
                    context,
                    messageState,
                    selected,
                    expanded,
                    isEnabled,
                    items,
                    visible,
                    timestamp,
                    prompt,
                    destination,
                    attachments,
                    viewModel,
                    navigator,
                    scope,
                    loadingState,
                    errorState,
                    replyState,
                    streamingState,
                    draftText,
                    sessionState,
                    historyState,
                    checked,
                    profileState,
                    config,
                    recommended,
                    suggestions,
                    repository,
                    inputText,
                    searchQuery,
                    scrollState,
                    expandedState,
                    dismissState,
                    selectedState,
                    labelState,
                    chatRepository,
                    pageState,
                    dialogState,
                    sheetState,
                    menuState,
                    sink,
                    uploadState,
                    imageState,
                    fileState,
                    previewState,
                    counter,
                    quotaState,
                    hint,
                    apiClient,
                    accountId,
                    onResult,
                    reportState,
                    profile,
                    onSelect,
                    stateC,
                    mutex,
                    callbacks,
                    shareState,
                    cloudState,
                    chatFlow,
                    stateA,
                    stateB,
                    feedbackState,
                    onBack,
                    noticeState,
                    assets,
                    assetsB,
                    flagA,
                    attachment,
                    flagB,
                    flagC,
                    token,
                    chatCallbacks,
                    timeMillis,
                    sinkB,
                    flagD,
                    1)
                // Stored only when newly built; a reused handler is not passed to p0 again.
                composer.p0(onSuggestion)
            }
            // Whether reused or new, the value must be callable with one argument, or this cast
            // throws ClassCastException.
            @Suppress("UNCHECKED_CAST")
            val suggestionHandler = onSuggestion as (Any?) -> Unit
            val expandedChanged = l5.a_2.C(composer, false, -1224400529, expanded)
            // This chain repeats the first chain's inputs and adds userId. A changed userId
            // therefore rebuilds the save action but leaves the suggestion handler in place.
            val stateChanged = composer.h(isEnabled) or expandedChanged or composer.i(items) or
                composer.g(draftText) or composer.g(selected) or composer.h(visible) or composer.g(checked)
            val timestampChanged = composer.g(timestamp) or stateChanged or composer.i(viewModel)
            val saveChanged = composer.g(navigator) or timestampChanged or composer.g(profileState) or
                composer.g(config) or composer.g(prompt) or composer.i(destination) or composer.g(recommended) or
                composer.i(suggestions) or composer.i(attachments) or composer.g(inputText) or
                composer.i(repository) or composer.g(searchQuery) or composer.g(expandedState) or
                composer.g(selectedState) or composer.g(labelState) or composer.i(chatRepository) or
                composer.g(pageState) or composer.i(scope) or composer.g(onBack) or composer.g(chatFlow) or
                composer.g(stateA) or composer.g(stateB) or composer.i(context) or composer.g(stateC) or
                composer.i(mutex) or composer.i(callbacks) or composer.i(apiClient) or composer.g(accountId) or
                composer.g(profile) or composer.g(cloudState) or composer.g(onSelect) or composer.g(hint) or
                composer.i(attachment) or composer.g(token) or composer.i(chatCallbacks) or
                composer.f(timeMillis) or composer.i(onResult) or composer.g(userId)
            // Same sentinel rule as before: getting d1.o_2.a back from R() forces a new
            // AccountSaveAction regardless of saveChanged.
            var cachedSave = composer.R()
            if (saveChanged || cachedSave === empty) {
                val saveAction = AccountSaveAction(
                    timeMillis,
                    context,
                    apiClient,
                    destination,
                    callbacks,
                    chatCallbacks,
                    repository,
                    attachment,
                    chatRepository,
                    profile,
                    config,
                    expanded,
                    loadingState,
                    errorState,
                    messageState,
                    replyState,
                    streamingState,
                    draftText,
                    sessionState,
                    historyState,
                    selected,
                    checked,
                    profileState,
                    recommended,
                    inputText,
                    searchQuery,
                    scrollState,
                    expandedState,
                    dismissState,
                    selectedState,
                    labelState,
                    pageState,
                    dialogState,
                    sheetState,
                    menuState,
                    uploadState,
                    imageState,
                    fileState,
                    previewState,
                    quotaState,
                    reportState,
                    stateC,
                    shareState,
                    cloudState,
                    stateA,
                    stateB,
                    feedbackState,
                    noticeState,
                    flagA,
                    flagB,
                    flagC,
                    sink,
                    counter,
                    chatFlow,
                    timestamp,
                    userId,
                    prompt,
                    hint,
                    accountId,
                    token,
                    items,
                    attachments,
                    suggestions,
                    onBack,
                    onResult,
                    onSelect,
                    assets,
                    assetsB,
                    scope,
                    navigator,
                    viewModel,
                    mutex,
                    isEnabled,
                    visible)
                // cachedSave is reassigned so that the new action, not the older value, is the one
                // cast and passed on below.
                composer.p0(saveAction)
                cachedSave = saveAction
            }
            @Suppress("UNCHECKED_CAST")
            val onSend = cachedSave as () -> Unit
            // Closes the group opened with key -1224400529 before the label group opens.
            composer.r(false)
            // ChatWelcome receives the negation, so a premium user passes false here.
            val notPremium = !isPremium
            composer.f0(-1633490746)
            // Only label is checked. flagE is passed into the updater, but a new flagE object
            // alone does not rebuild it.
            val labelChanged = composer.g(label)
            var cachedUpdate = composer.R()
            if (labelChanged || cachedUpdate === empty) {
                cachedUpdate = StringSetUpdater(label, flagE, 0)
                composer.p0(cachedUpdate)
            }
            @Suppress("UNCHECKED_CAST")
            val onLabel = cachedUpdate as () -> Unit
            composer.r(false)
            // Passes the composer through with a literal 0. keyboardOpen and canSend are plain
            // values computed on this run, while the three callbacks may be objects kept from
            // earlier runs.
            AccountActions.ChatWelcome(appBar, title, prompts, subtitle, keyboardOpen, canSend, suggestionHandler, onSend, notPremium, onLabel, composer, 0)
        }
    }
}
