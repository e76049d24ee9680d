/*
 * Runs one chat send when invoked, with every collaborator and state holder captured in the
 * constructor and read back in invoke. When hasDraft is true, invoke works from a ChatEditPlan
 * range. It checks that no other send, upload, recording or replacement is active, snapshots the
 * text, input, messages and results, resets the shared chat state, marks sending, and starts a
 * lazily created ChatStreamSender job kept in report. When hasDraft is false, every captured value
 * is handed to AccountChatKt.launchChatRequest instead. The same holder objects are passed on, so
 * values written here are the ones the sender or launchChatRequest sees.
 */
package com.galtator.www.account;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

public final class ChatSendAction implements Function0 {
    /**
     * Picks the path in invoke: true works from range, false goes through launchChatRequest.
     */
    public final boolean hasDraft;
    /**
     * Read only on the draft path, where null makes invoke send nothing; its start and target
     * bound the messages that are resent.
     */
    public final ChatEditPlan range;
    /**
     * Must be true for the draft path to send anything.
     */
    public final boolean isLocked;
    /**
     * Null skips the limit check; zero or a negative value makes the draft path dismiss instead of
     * sending.
     */
    public final Long maxCount;
    public final ApiClient counter;
    public final v1.i_2 session;
    public final r2.q2_2 callback;
    public final oc.y_2 coroutineScope;
    public final d1.f1_2 isSending;
    public final d1.f1_2 isUploading;
    public final d1.f1_2 isRecording;
    public final d1.f1_2 replacement;
    public final d1.f1_2 pendingText;
    public final d1.f1_2 text;
    public final d1.f1_2 inputText;
    public final d1.f1_2 messages;
    public final d1.f1_2 draft;
    public final d1.f1_2 selected;
    public final d1.f1_2 results;
    public final LoginFormState userPrefs;
    public final d1.f1_2 isRetrying;
    public final d1.f1_2 isFailed;
    public final d1.f1_2 isCancelled;
    public final d1.f1_2 isStarted;
    public final d1.m1_2 errorState;
    public final d1.f1_2 attachments;
    public final d1.f1_2 history;
    public final d1.f1_2 pending;
    public final d1.f1_2 progress;
    public final d1.m1_2 uploadState;
    public final d1.f1_2 errorMessage;
    public final String chatId;
    public final Function1 onResult;
    public final ChatClient messageStore;
    public final String subject;
    public final List items;
    public final ChatReportAttachment reportAttachment;
    /**
     * Receives the job built on the draft path, and the same holder is given to that job.
     */
    public final d1.f1_2 report;
    public final List reportItems;
    public final AgentThreadCache options;
    public final d1.f1_2 isOpen;
    public final d1.f1_2 isActive;
    public final d1.f1_2 isDone;
    public final o1.u_2 timestamp;
    public final o1.u_2 timeout;
    public final d1.f1_2 isWaiting;
    public final d1.f1_2 hasError;
    public final d1.f1_2 isAccepted;
    public final d1.f1_2 isMuted;
    public final String token;
    public final ChatCallbacks config;
    public final long delay;
    public final boolean isFirst;
    public final List tags;
    public final boolean isFinished;
    public final ChatDestination policy;
    public final d1.f1_2 pendingRequest;
    public final d1.f1_2 pendingReply;
    public final d1.f1_2 pendingAction;
    public final d1.f1_2 pendingFlag;
    public final d1.f1_2 pendingIndex;
    public final RecommendedChip chip;
    public final d1.f1_2 replyText;
    public final d1.f1_2 replyState;
    public final d1.f1_2 replyFlag;
    public final String label;
    public final Context context;
    public final CloudProfile profile;
    public final Function1 onClick;
    public final d1.f1_2 dismissed;
    public final wc.a_2 remoteSource;
    public final ChatInstructionStorage errorPolicy;
    public final d1.f1_2 showToast;
    public final d1.f1_2 showDialog;
    public final d1.n1 flow;
    public final d1.f1_2 sync;
    public final d1.f1_2 sendFlag;
    public final Function0 onInvoke;
    public final g2.a_2 messageScope;

    /**
     * Only stores its arguments. Parameter order differs from field order and from the order used
     * in later calls, and many parameters share type d1.f1_2, so a swapped argument still compiles
     * but wires the wrong state.
     */
    public ChatSendAction(g2.a_2 messageScope, boolean hasDraft, ChatEditPlan range, boolean isLocked, Long maxCount, ApiClient counter, v1.i_2 session, r2.q2_2 callback, oc.y_2 coroutineScope, d1.f1_2 isSending, d1.f1_2 isUploading, d1.f1_2 isRecording, d1.f1_2 replacement, d1.f1_2 pendingText, d1.f1_2 text, d1.f1_2 inputText, d1.f1_2 messages, d1.f1_2 draft, d1.f1_2 selected, d1.f1_2 results, LoginFormState userPrefs, d1.f1_2 isRetrying, d1.f1_2 isFailed, d1.f1_2 isCancelled, d1.f1_2 isStarted, d1.m1_2 errorState, d1.f1_2 attachments, d1.f1_2 history, d1.f1_2 pending, d1.f1_2 progress, d1.m1_2 uploadState, d1.f1_2 errorMessage, String chatId, Function1 onResult, ChatClient messageStore, String subject, List items, ChatReportAttachment reportAttachment, d1.f1_2 report, List reportItems, AgentThreadCache options, d1.f1_2 isOpen, d1.f1_2 isActive, d1.f1_2 isDone, o1.u_2 timestamp, o1.u_2 timeout, d1.f1_2 isWaiting, d1.f1_2 hasError, d1.f1_2 isAccepted, d1.f1_2 isMuted, String token, ChatCallbacks config, long delay, boolean isFirst, List tags, boolean isFinished, ChatDestination policy, d1.f1_2 pendingRequest, d1.f1_2 pendingReply, d1.f1_2 pendingAction, d1.f1_2 pendingFlag, d1.f1_2 pendingIndex, RecommendedChip chip, d1.f1_2 replyText, d1.f1_2 replyState, d1.f1_2 replyFlag, String label, Context context, CloudProfile profile, Function1 onClick, d1.f1_2 dismissed, wc.a_2 remoteSource, ChatInstructionStorage errorPolicy, d1.f1_2 showToast, d1.f1_2 showDialog, d1.n1 flow, d1.f1_2 sync, d1.f1_2 sendFlag, Function0 onInvoke) {
        this.messageScope = messageScope;
        this.hasDraft = hasDraft;
        this.range = range;
        this.isLocked = isLocked;
        this.maxCount = maxCount;
        this.counter = counter;
        this.session = session;
        this.callback = callback;
        this.coroutineScope = coroutineScope;
        this.isSending = isSending;
        this.isUploading = isUploading;
        this.isRecording = isRecording;
        this.replacement = replacement;
        this.pendingText = pendingText;
        this.text = text;
        this.inputText = inputText;
        this.messages = messages;
        this.draft = draft;
        this.selected = selected;
        this.results = results;
        this.userPrefs = userPrefs;
        this.isRetrying = isRetrying;
        this.isFailed = isFailed;
        this.isCancelled = isCancelled;
        this.isStarted = isStarted;
        this.errorState = errorState;
        this.attachments = attachments;
        this.history = history;
        this.pending = pending;
        this.progress = progress;
        this.uploadState = uploadState;
        this.errorMessage = errorMessage;
        this.chatId = chatId;
        this.onResult = onResult;
        this.messageStore = messageStore;
        this.subject = subject;
        this.items = items;
        this.reportAttachment = reportAttachment;
        this.report = report;
        this.reportItems = reportItems;
        this.options = options;
        this.isOpen = isOpen;
        this.isActive = isActive;
        this.isDone = isDone;
        this.timestamp = timestamp;
        this.timeout = timeout;
        this.isWaiting = isWaiting;
        this.hasError = hasError;
        this.isAccepted = isAccepted;
        this.isMuted = isMuted;
        this.token = token;
        this.config = config;
        this.delay = delay;
        this.isFirst = isFirst;
        this.tags = tags;
        this.isFinished = isFinished;
        this.policy = policy;
        this.pendingRequest = pendingRequest;
        this.pendingReply = pendingReply;
        this.pendingAction = pendingAction;
        this.pendingFlag = pendingFlag;
        this.pendingIndex = pendingIndex;
        this.chip = chip;
        this.replyText = replyText;
        this.replyState = replyState;
        this.replyFlag = replyFlag;
        this.label = label;
        this.context = context;
        this.profile = profile;
        this.onClick = onClick;
        this.dismissed = dismissed;
        this.remoteSource = remoteSource;
        this.errorPolicy = errorPolicy;
        this.showToast = showToast;
        this.showDialog = showDialog;
        this.flow = flow;
        this.sync = sync;
        this.sendFlag = sendFlag;
        this.onInvoke = onInvoke;
    }

    @Override
    public final Object invoke() {
        // Runs before either path, so it happens on every invoke, even when the guards below end
        // up sending nothing.
        this.messageScope.a(16);
        boolean hasDraft = this.hasDraft;
        Long maxCount = this.maxCount;
        ApiClient counter = this.counter;
        v1.i_2 session = this.session;
        r2.q2_2 callback = this.callback;
        oc.y_2 coroutineScope = this.coroutineScope;
        d1.f1_2 isSending = this.isSending;
        d1.f1_2 isUploading = this.isUploading;
        d1.f1_2 isRecording = this.isRecording;
        d1.f1_2 replacement = this.replacement;
        d1.f1_2 pendingText = this.pendingText;
        d1.f1_2 text = this.text;
        d1.f1_2 messages = this.messages;
        d1.f1_2 draft = this.draft;
        d1.f1_2 selected = this.selected;
        d1.f1_2 results = this.results;
        LoginFormState userPrefs = this.userPrefs;
        d1.f1_2 isRetrying = this.isRetrying;
        d1.f1_2 isFailed = this.isFailed;
        d1.f1_2 isCancelled = this.isCancelled;
        d1.f1_2 isStarted = this.isStarted;
        d1.m1_2 errorState = this.errorState;
        d1.f1_2 attachments = this.attachments;
        d1.f1_2 history = this.history;
        d1.f1_2 pending = this.pending;
        d1.f1_2 progress = this.progress;
        d1.m1_2 uploadState = this.uploadState;
        d1.f1_2 errorMessage = this.errorMessage;
        String chatId = this.chatId;
        Function1 onResult = this.onResult;
        String subject = this.subject;
        List items = this.items;
        ChatReportAttachment reportAttachment = this.reportAttachment;
        d1.f1_2 report = this.report;
        List reportItems = this.reportItems;
        AgentThreadCache options = this.options;
        d1.f1_2 isOpen = this.isOpen;
        d1.f1_2 isActive = this.isActive;
        d1.f1_2 isDone = this.isDone;
        o1.u_2 timestamp = this.timestamp;
        o1.u_2 timeout = this.timeout;
        d1.f1_2 isWaiting = this.isWaiting;
        d1.f1_2 hasError = this.hasError;
        d1.f1_2 isAccepted = this.isAccepted;
        d1.f1_2 isMuted = this.isMuted;
        String token = this.token;
        ChatCallbacks config = this.config;
        long delay = this.delay;
        // The two paths are exclusive; only the draft path reads range and isLocked.
        if (hasDraft) {
            Regex idPattern = AccountChatKt.ID_PATTERN;
            ChatEditPlan range = this.range;
            if (range != null) {
                int startIndex = range.start;
                // Sending starts only when isLocked is true, no send, upload or recording flag is
                // set and no replacement is pending; in any other case invoke returns without
                // changing state.
                if (this.isLocked && !(Boolean) isSending.getValue() && !(Boolean) isUploading.getValue() && !(Boolean) isRecording.getValue() && (ChatReplacement) replacement.getValue() == null) {
                    // Example: maxCount 0 or -1 dismisses and cancels; maxCount null or 5 goes on
                    // to send.
                    if (maxCount != null && maxCount.longValue() <= 0L) {
                        AccountChatKt.dismissAndCancel(session, callback, pendingText);
                    } else {
                        String textValue = (String) text.getValue();
                        // The counter value is read once here, before the job exists, and that
                        // snapshot goes to the sender as nextId.
                        long nextId = counter.requestCounter.get();
                        d1.f1_2 inputText = this.inputText;
                        // The input is trimmed before hashing, so inputs that differ only in
                        // leading or trailing whitespace give the same sha256 value.
                        String inputTrimmed = mc.j.p1((String) inputText.getValue()).toString();
                        List messageList = (List) messages.getValue();
                        // Find the most recent message sent by the user
                        ListIterator iterator = messageList.listIterator(messageList.size());
                        Object candidate;
                        Object lastUser;
                        // Walks backwards from the end and stops at the first element whose from
                        // field equals USER. Example: for [USER a, BOT b] it checks b, then a, and
                        // keeps a; an empty list or one with no USER entry leaves lastUser null.
                        do {
                            if (!iterator.hasPrevious()) {
                                lastUser = null;
                                break;
                            }
                            lastUser = candidate = iterator.previous();
                        } while (!AccountPayloads.getStringField("from", (kotlinx.serialization.json.c_2) candidate).equals("USER"));
                        kotlinx.serialization.json.c_2 lastUserJson = (kotlinx.serialization.json.c_2) lastUser;
                        String lastUserText;
                        if (lastUserJson != null) {
                            lastUserText = AccountActions.getIdOrEmpty(lastUserJson);
                        } else {
                            lastUserText = null;
                        }
                        // A missing user message becomes "" so that ChatReplacement always gets a
                        // non-null third argument.
                        String lastUserTextOrEmpty = lastUserText == null ? "" : lastUserText;
                        // Built from the current text, the hash of the trimmed input and the last
                        // user message id, with the flag false; the sender gets it as its first
                        // argument.
                        ChatReplacement newReplacement = new ChatReplacement(textValue, AccountActions.sha256Hex(inputTrimmed), lastUserTextOrEmpty, false);
                        String draftString = (String) draft.getValue();
                        List selectedList = (List) selected.getValue();
                        // The messages list and startIndex go to ub.f_2.q0; each resulting element
                        // is mapped below to its id, or to an empty string.
                        Iterable rangeItems = (Iterable) ub.f_2.q0((Iterable) (List) messages.getValue(), startIndex);
                        ArrayList mappedTexts = new ArrayList<>(ub.c_2.f0(rangeItems, 10));
                        for (kotlinx.serialization.json.c_2 element : (Iterable<kotlinx.serialization.json.c_2>) rangeItems) {
                            mappedTexts.add(AccountActions.getIdOrEmpty(element));
                        }
                        // Drops empty ids before they go into the set. Example: ["x", "", "x",
                        // "y"] becomes ["x", "x", "y"], and the set keeps x and y once each.
                        ArrayList nonEmpty = new ArrayList<>();
                        int size = mappedTexts.size();
                        int index = 0;
                        while (index < size) {
                            Object item = mappedTexts.get(index);
                            index++;
                            if (((String) item).length() > 0) {
                                nonEmpty.add(item);
                            }
                        }
                        Set uniqueTexts = ub.f_2.V0(nonEmpty);
                        // subList needs 0 <= start <= target <= messages size, or it throws
                        // IndexOutOfBoundsException; start is inclusive and target is exclusive.
                        Iterable rangeList = (Iterable) ((List) messages.getValue()).subList(startIndex, range.target);
                        ArrayList chatItems = new ArrayList<>();
                        for (kotlinx.serialization.json.c_2 element : (Iterable<kotlinx.serialization.json.c_2>) rangeList) {
                            // Elements that toChatMessage turns into null are skipped, so
                            // chatItems can be shorter than the range.
                            NativeMessage message = AccountActions.toChatMessage(element, null);
                            if (message != null) {
                                chatItems.add(message);
                            }
                        }
                        // Read before resetChatState, which is also given results, so the sender
                        // gets the list reference held before the reset.
                        List resultList = (List) results.getValue();
                        AccountChatKt.resetChatState(userPrefs, isRetrying, isFailed, isCancelled, isStarted, errorState, results, attachments, history, pending, progress, uploadState);
                        // Once this is true, later draft-path invokes fail the guard above and
                        // send nothing until isSending is false again.
                        isSending.setValue(Boolean.TRUE);
                        errorMessage.setValue(null);
                        v1.i_2.a(session);
                        if (callback != null) {
                            ((r2.u1_2) callback).a();
                        }
                        // The job is created LAZY, so it does not run before it is stored in
                        // report; the sender receives that same report holder.
                        report.setValue(oc.c0_2.j(coroutineScope, null, oc.a0_2.LAZY, new ChatStreamSender(newReplacement, counter, nextId, chatId, onResult, resultList, messageStore, draftString, replacement, errorMessage, textValue, range, subject, items, selectedList, chatItems, inputTrimmed, reportAttachment, report, results, reportItems, options, isOpen, isActive, draft, uniqueTexts, selected, text, inputText, isFailed, isCancelled, isStarted, attachments, isDone, history, pending, timestamp, timeout, messages, isWaiting, hasError, isAccepted, isMuted, token, config, delay, session, callback, pendingText, isSending, null), 1));
                        oc.g1_2 job = (oc.g1_2) report.getValue();
                        // Reads the job back from report and starts it only if the holder is
                        // non-null.
                        if (job != null) {
                            job.start();
                        }
                    }
                }
            }
        } else {
            // Non-draft path: every captured value goes to launchChatRequest in one positional
            // call, including fields not read on the draft path, such as context, policy, chip and
            // the reply holders.
            AccountChatKt.launchChatRequest(delay, context, counter, policy, errorPolicy, config, options, reportAttachment, userPrefs, profile, chip, pendingRequest, pendingReply, pendingAction, isSending, pendingFlag, isUploading, pendingIndex, isRecording, replacement, text, isAccepted, pendingText, isOpen, isActive, draft, selected, replyText, results, replyState, replyFlag, isRetrying, isFailed, isCancelled, isStarted, attachments, history, pending, progress, errorMessage, isMuted, dismissed, showToast, showDialog, sync, sendFlag, report, isDone, messages, isWaiting, hasError, errorState, uploadState, flow, maxCount, subject, label, chatId, token, null, tags, items, reportItems, onInvoke, onResult, onClick, timestamp, timeout, coroutineScope, callback, session, remoteSource, isFirst, isFinished);
        }
        // Always returns Unit, whichever branch ran and whether or not anything was sent.
        return Unit.INSTANCE;
    }
}
