/*
 * Holds the whole state of a chat resend and replays it when invoked. The constructor only stores
 * its arguments. invoke hands them, in a different order, to AccountChatKt.resendChat, together
 * with the stored text and a fixed true. Nothing is computed or checked here, so every guard and
 * state change is left to resendChat. Because most holders share the type d1.f1_2, the positional
 * order in both the constructor and the call is the only thing that ties each holder to its role.
 */
package com.galtator.www.account;

import android.content.Context;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChatResendAction implements Function0 {
    /**
     * Passed to resendChat next to last, after lastFlag, although it is the first constructor
     * parameter.
     */
    public final String text;
    public final Context context;
    public final d1.f1_2 isSending;
    public final d1.f1_2 isLoading;
    public final d1.f1_2 isEnabled;
    /**
     * Passed through as given; no branch here depends on it.
     */
    public final boolean isRetry;
    public final List attachments;
    public final boolean isFirst;
    /**
     * Forwarded as a nullable Long, with no null or range check in this class.
     */
    public final Long maxCount;
    public final String subject;
    public final ChatDestination policy;
    public final List history;
    public final v1.i_2 session;
    public final r2.q2_2 callback;
    public final oc.y_2 coroutineScope;
    public final d1.f1_2 isBusy;
    public final d1.f1_2 isLoaded;
    public final d1.f1_2 hasResult;
    public final d1.f1_2 isExpanded;
    public final d1.f1_2 isTracked;
    public final d1.f1_2 isPaused;
    public final d1.f1_2 isReady;
    public final d1.f1_2 isClosed;
    public final d1.f1_2 isPending;
    public final RecommendedChip store;
    public final d1.f1_2 pendingInput;
    public final List tags;
    public final AgentThreadCache threadCache;
    public final d1.f1_2 isRefreshing;
    public final d1.f1_2 isDraftSaved;
    public final d1.f1_2 isSubmitted;
    public final d1.f1_2 isConfirmed;
    public final d1.f1_2 isReplying;
    public final d1.f1_2 isDismissed;
    public final d1.f1_2 isRestored;
    public final LoginFormState userPrefs;
    public final d1.f1_2 isLoadingMore;
    public final d1.f1_2 isCollapsed;
    public final d1.f1_2 isShowing;
    public final d1.f1_2 isFocused;
    /**
     * One of three d1.m1_2 holders, with countState and countState2, all passed positionally, so
     * mixing them up still compiles.
     */
    public final d1.m1_2 indexState;
    public final d1.f1_2 isEditing;
    public final d1.f1_2 isRemoved;
    public final d1.f1_2 isHighlighted;
    public final d1.f1_2 isAnimating;
    public final d1.m1_2 countState;
    public final d1.f1_2 isSyncing;
    public final String draftText;
    /**
     * Forwarded as is; this class calls nothing on it.
     */
    public final ApiClient client;
    public final String chatId;
    public final Function1 onChange;
    public final d1.f1_2 isSaving;
    public final CloudProfile profile;
    public final Function1 onSelect;
    public final d1.f1_2 isPlaying;
    public final wc.a_2 remoteSource;
    public final ChatInstructionStorage errorPolicy;
    public final d1.f1_2 isFetching;
    public final d1.f1_2 isHidden;
    public final d1.n1 flow;
    public final d1.f1_2 isLinked;
    public final d1.f1_2 isOpened;
    public final d1.f1_2 isRequested;
    /**
     * Stored and forwarded, never called here; only resendChat decides whether it runs.
     */
    public final Function0 onInvoke;
    public final d1.f1_2 isSaved;
    public final o1.u_2 timestamp;
    public final o1.u_2 timeout;
    public final d1.f1_2 isCapped;
    public final ChatReportAttachment reportAttachment;
    public final d1.f1_2 isSent;
    public final d1.f1_2 isQueued;
    public final String chatTitle;
    public final ChatCallbacks callbacks;
    /**
     * Passed to resendChat unchanged, as a long in milliseconds by its name alone.
     */
    public final long delayMillis;
    public final d1.m1_2 countState2;
    /**
     * Last constructor parameter, placed in the call right before text and the literal true.
     */
    public final d1.f1_2 lastFlag;

    /**
     * Stores each argument in the field of the same name. Keep parameter order and the order in
     * invoke in step with resendChat, because a swapped pair of d1.f1_2 or d1.m1_2 arguments is
     * not caught by the compiler.
     */
    public ChatResendAction(String text, Context context, d1.f1_2 isSending, d1.f1_2 isLoading, d1.f1_2 isEnabled, boolean isRetry, List attachments, boolean isFirst, Long maxCount, String subject, ChatDestination policy, List history, v1.i_2 session, r2.q2_2 callback, oc.y_2 coroutineScope, d1.f1_2 isBusy, d1.f1_2 isLoaded, d1.f1_2 hasResult, d1.f1_2 isExpanded, d1.f1_2 isTracked, d1.f1_2 isPaused, d1.f1_2 isReady, d1.f1_2 isClosed, d1.f1_2 isPending, RecommendedChip store, d1.f1_2 pendingInput, List tags, AgentThreadCache threadCache, d1.f1_2 isRefreshing, d1.f1_2 isDraftSaved, d1.f1_2 isSubmitted, d1.f1_2 isConfirmed, d1.f1_2 isReplying, d1.f1_2 isDismissed, d1.f1_2 isRestored, LoginFormState userPrefs, d1.f1_2 isLoadingMore, d1.f1_2 isCollapsed, d1.f1_2 isShowing, d1.f1_2 isFocused, d1.m1_2 indexState, d1.f1_2 isEditing, d1.f1_2 isRemoved, d1.f1_2 isHighlighted, d1.f1_2 isAnimating, d1.m1_2 countState, d1.f1_2 isSyncing, String draftText, ApiClient client, String chatId, Function1 onChange, d1.f1_2 isSaving, CloudProfile profile, Function1 onSelect, d1.f1_2 isPlaying, wc.a_2 remoteSource, ChatInstructionStorage errorPolicy, d1.f1_2 isFetching, d1.f1_2 isHidden, d1.n1 flow, d1.f1_2 isLinked, d1.f1_2 isOpened, d1.f1_2 isRequested, Function0 onInvoke, d1.f1_2 isSaved, o1.u_2 timestamp, o1.u_2 timeout, d1.f1_2 isCapped, ChatReportAttachment reportAttachment, d1.f1_2 isSent, d1.f1_2 isQueued, String chatTitle, ChatCallbacks callbacks, long delayMillis, d1.m1_2 countState2, d1.f1_2 lastFlag) {
        this.text = text;
        this.context = context;
        this.isSending = isSending;
        this.isLoading = isLoading;
        this.isEnabled = isEnabled;
        this.isRetry = isRetry;
        this.attachments = attachments;
        this.isFirst = isFirst;
        this.maxCount = maxCount;
        this.subject = subject;
        this.policy = policy;
        this.history = history;
        this.session = session;
        this.callback = callback;
        this.coroutineScope = coroutineScope;
        this.isBusy = isBusy;
        this.isLoaded = isLoaded;
        this.hasResult = hasResult;
        this.isExpanded = isExpanded;
        this.isTracked = isTracked;
        this.isPaused = isPaused;
        this.isReady = isReady;
        this.isClosed = isClosed;
        this.isPending = isPending;
        this.store = store;
        this.pendingInput = pendingInput;
        this.tags = tags;
        this.threadCache = threadCache;
        this.isRefreshing = isRefreshing;
        this.isDraftSaved = isDraftSaved;
        this.isSubmitted = isSubmitted;
        this.isConfirmed = isConfirmed;
        this.isReplying = isReplying;
        this.isDismissed = isDismissed;
        this.isRestored = isRestored;
        this.userPrefs = userPrefs;
        this.isLoadingMore = isLoadingMore;
        this.isCollapsed = isCollapsed;
        this.isShowing = isShowing;
        this.isFocused = isFocused;
        this.indexState = indexState;
        this.isEditing = isEditing;
        this.isRemoved = isRemoved;
        this.isHighlighted = isHighlighted;
        this.isAnimating = isAnimating;
        this.countState = countState;
        this.isSyncing = isSyncing;
        this.draftText = draftText;
        this.client = client;
        this.chatId = chatId;
        this.onChange = onChange;
        this.isSaving = isSaving;
        this.profile = profile;
        this.onSelect = onSelect;
        this.isPlaying = isPlaying;
        this.remoteSource = remoteSource;
        this.errorPolicy = errorPolicy;
        this.isFetching = isFetching;
        this.isHidden = isHidden;
        this.flow = flow;
        this.isLinked = isLinked;
        this.isOpened = isOpened;
        this.isRequested = isRequested;
        this.onInvoke = onInvoke;
        this.isSaved = isSaved;
        this.timestamp = timestamp;
        this.timeout = timeout;
        this.isCapped = isCapped;
        this.reportAttachment = reportAttachment;
        this.isSent = isSent;
        this.isQueued = isQueued;
        this.chatTitle = chatTitle;
        this.callbacks = callbacks;
        this.delayMillis = delayMillis;
        this.countState2 = countState2;
        this.lastFlag = lastFlag;
    }

    @Override
    public final Object invoke() {
        // Copied into a local before the call; the value passed is the one stored at construction.
        d1.f1_2 lastFlag = this.lastFlag;
        // The arguments run from context through lastFlag in declaration order, then text, then
        // true. This class always passes true as the final argument, so every invoke of this
        // action takes the same mode of resendChat.
        AccountChatKt.resendChat(context, isSending, isLoading, isEnabled, isRetry, attachments, isFirst, maxCount, subject, policy, history, session, callback, coroutineScope, isBusy, isLoaded, hasResult, isExpanded, isTracked, isPaused, isReady, isClosed, isPending, store, pendingInput, tags, threadCache, isRefreshing, isDraftSaved, isSubmitted, isConfirmed, isReplying, isDismissed, isRestored, userPrefs, isLoadingMore, isCollapsed, isShowing, isFocused, indexState, isEditing, isRemoved, isHighlighted, isAnimating, countState, isSyncing, draftText, client, chatId, onChange, isSaving, profile, onSelect, isPlaying, remoteSource, errorPolicy, isFetching, isHidden, flow, isLinked, isOpened, isRequested, onInvoke, isSaved, timestamp, timeout, isCapped, reportAttachment, isSent, isQueued, chatTitle, callbacks, delayMillis, countState2, lastFlag, text, true);
        // Always returns Unit once resendChat returns; any exception from it passes to the caller.
        return Unit.INSTANCE;
    }
}
