/*
 * Captures every value one chat send needs and, when invoked with no arguments, passes them all to
 * AccountChatKt.sendChatMessage together with key and the constant true, returning Unit. Most
 * captured values are d1.f1_2 or d1.m1_2 holders passed as references. The strings, booleans,
 * Long, long and list references are fixed when the object is built. The constructor, the fields
 * and the call in invoke keep one order, so the class works as a frozen argument list for a later
 * send.
 */
package com.galtator.www.account;

import android.content.Context;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AccountAction implements Function0 {

    /**
     * Taken first by the constructor but passed last to sendChatMessage, just before true; moving
     * it breaks the call's positional match.
     */
    public final String key;
    public final Context context;
    public final d1.f1_2 loading;
    public final d1.f1_2 error;
    public final d1.f1_2 success;
    /**
     * enabled and visible are primitives copied at construction, so a later change to the caller's
     * variables does not reach a send that runs afterwards.
     */
    public final boolean enabled;
    public final List items;
    public final boolean visible;
    /**
     * Boxed, so it can be null, unlike the primitive sequence further down.
     */
    public final Long timestamp;
    public final String label;
    public final ChatDestination source;
    /**
     * items, entries and history are list references, so changes made to those lists before invoke
     * are visible to the send.
     */
    public final List entries;
    public final v1.i_2 owner;
    public final r2.q2_2 listener;
    public final oc.y_2 scope;
    /**
     * The d1.f1_2 holders are passed as objects, so sendChatMessage receives the holders
     * themselves and whatever they contain when invoke runs, not when this action was built.
     */
    public final d1.f1_2 dialogOpen;
    public final d1.f1_2 saving;
    public final d1.f1_2 retrying;
    public final d1.f1_2 pending;
    public final d1.f1_2 loaded;
    public final d1.f1_2 muted;
    public final d1.f1_2 expanded;
    public final d1.f1_2 selected;
    public final d1.f1_2 confirmed;
    public final RecommendedChip repository;
    public final d1.f1_2 busy;
    public final List history;
    public final AgentThreadCache config;
    public final d1.f1_2 draft;
    public final d1.f1_2 sent;
    public final d1.f1_2 failed;
    public final d1.f1_2 archived;
    public final d1.f1_2 pinned;
    public final d1.f1_2 blocked;
    public final d1.f1_2 hidden;
    public final LoginFormState pendingOp;
    public final d1.f1_2 reported;
    public final d1.f1_2 verified;
    public final d1.f1_2 locked;
    public final d1.f1_2 dirty;
    /**
     * cursor, window and counter are d1.m1_2, a different holder type from the d1.f1_2 fields
     * around them.
     */
    public final d1.m1_2 cursor;
    public final d1.f1_2 ready;
    public final d1.f1_2 synced;
    public final d1.f1_2 opened;
    public final d1.f1_2 closed;
    public final d1.m1_2 window;
    public final d1.f1_2 focused;
    public final String query;
    public final AccountSession filter;
    public final String sortKey;
    /**
     * onResult and onError are Function1 callbacks and onDone is a Function0; this class only
     * hands them on and never calls them.
     */
    public final Function1 onResult;
    public final d1.f1_2 expandedState;
    public final CloudProfile profile;
    public final Function1 onError;
    public final d1.f1_2 canceled;
    public final wc.a_2 cache;
    public final ChatInstructionStorage store;
    public final d1.f1_2 hasMore;
    public final d1.f1_2 queued;
    /**
     * snapshot is the only d1.n1 field.
     */
    public final d1.n1 snapshot;
    public final d1.f1_2 shown;
    public final d1.f1_2 loadedOnce;
    public final d1.f1_2 dismissed;
    public final Function0 onDone;
    public final d1.f1_2 armed;
    public final o1.u_2 resolver;
    public final o1.u_2 fallback;
    public final d1.f1_2 prepared;
    public final ChatReportAttachment attachment;
    public final d1.f1_2 attached;
    public final d1.f1_2 uploaded;
    public final String message;
    public final ConfirmedMessageCache sender;
    public final long sequence;
    public final d1.m1_2 counter;
    public final d1.f1_2 finished;

    /**
     * Stores each argument unchanged with no checks, so nulls pass through to sendChatMessage.
     * Dozens of neighbouring parameters share the type d1.f1_2, so swapping two at a call site
     * still compiles and gives each the other's role, for example saving where dialogOpen is
     * expected.
     */
    public AccountAction(
        String key, Context context, d1.f1_2 loading, d1.f1_2 error, d1.f1_2 success,
        boolean enabled, List items, boolean visible, Long timestamp, String label,
        ChatDestination source, List entries, v1.i_2 owner, r2.q2_2 listener,
        oc.y_2 scope, d1.f1_2 dialogOpen, d1.f1_2 saving, d1.f1_2 retrying,
        d1.f1_2 pending, d1.f1_2 loaded, d1.f1_2 muted, d1.f1_2 expanded,
        d1.f1_2 selected, d1.f1_2 confirmed, RecommendedChip repository, d1.f1_2 busy,
        List history, AgentThreadCache config, d1.f1_2 draft, d1.f1_2 sent,
        d1.f1_2 failed, d1.f1_2 archived, d1.f1_2 pinned, d1.f1_2 blocked,
        d1.f1_2 hidden, LoginFormState pendingOp, d1.f1_2 reported, d1.f1_2 verified,
        d1.f1_2 locked, d1.f1_2 dirty, d1.m1_2 cursor, d1.f1_2 ready,
        d1.f1_2 synced, d1.f1_2 opened, d1.f1_2 closed, d1.m1_2 window,
        d1.f1_2 focused, String query, AccountSession filter, String sortKey,
        Function1 onResult, d1.f1_2 expandedState, CloudProfile profile, Function1 onError,
        d1.f1_2 canceled, wc.a_2 cache, ChatInstructionStorage store, d1.f1_2 hasMore,
        d1.f1_2 queued, d1.n1 snapshot, d1.f1_2 shown, d1.f1_2 loadedOnce,
        d1.f1_2 dismissed, Function0 onDone, d1.f1_2 armed, o1.u_2 resolver,
        o1.u_2 fallback, d1.f1_2 prepared, ChatReportAttachment attachment,
        d1.f1_2 attached, d1.f1_2 uploaded, String message, ConfirmedMessageCache sender,
        long sequence, d1.m1_2 counter, d1.f1_2 finished
    ) {
        // Each field is assigned from the parameter of the same name, so the order of these
        // assignments has no effect; the order that matters is the one in invoke.
        this.key = key;
        this.context = context;
        this.loading = loading;
        this.error = error;
        this.success = success;
        this.enabled = enabled;
        this.items = items;
        this.visible = visible;
        this.timestamp = timestamp;
        this.label = label;
        this.source = source;
        this.entries = entries;
        this.owner = owner;
        this.listener = listener;
        this.scope = scope;
        this.dialogOpen = dialogOpen;
        this.saving = saving;
        this.retrying = retrying;
        this.pending = pending;
        this.loaded = loaded;
        this.muted = muted;
        this.expanded = expanded;
        this.selected = selected;
        this.confirmed = confirmed;
        this.repository = repository;
        this.busy = busy;
        this.history = history;
        this.config = config;
        this.draft = draft;
        this.sent = sent;
        this.failed = failed;
        this.archived = archived;
        this.pinned = pinned;
        this.blocked = blocked;
        this.hidden = hidden;
        this.pendingOp = pendingOp;
        this.reported = reported;
        this.verified = verified;
        this.locked = locked;
        this.dirty = dirty;
        this.cursor = cursor;
        this.ready = ready;
        this.synced = synced;
        this.opened = opened;
        this.closed = closed;
        this.window = window;
        this.focused = focused;
        this.query = query;
        this.filter = filter;
        this.sortKey = sortKey;
        this.onResult = onResult;
        this.expandedState = expandedState;
        this.profile = profile;
        this.onError = onError;
        this.canceled = canceled;
        this.cache = cache;
        this.store = store;
        this.hasMore = hasMore;
        this.queued = queued;
        this.snapshot = snapshot;
        this.shown = shown;
        this.loadedOnce = loadedOnce;
        this.dismissed = dismissed;
        this.onDone = onDone;
        this.armed = armed;
        this.resolver = resolver;
        this.fallback = fallback;
        this.prepared = prepared;
        this.attachment = attachment;
        this.attached = attached;
        this.uploaded = uploaded;
        this.message = message;
        this.sender = sender;
        this.sequence = sequence;
        this.counter = counter;
        this.finished = finished;
    }

    @Override
    public final Object invoke() {
        // key is read into a local before the call and placed after finished in the argument list.
        String key = this.key;
        // The arguments follow the constructor order, minus key, which moves to the end with the
        // literal true. Any new capture must go into the same slot here, in the constructor and in
        // sendChatMessage.
        AccountChatKt.sendChatMessage(
            this.context, this.loading, this.error, this.success, this.enabled,
            this.items, this.visible, this.timestamp, this.label, this.source,
            this.entries, this.owner, this.listener, this.scope, this.dialogOpen,
            this.saving, this.retrying, this.pending, this.loaded, this.muted,
            this.expanded, this.selected, this.confirmed, this.repository, this.busy,
            this.history, this.config, this.draft, this.sent, this.failed,
            this.archived, this.pinned, this.blocked, this.hidden, this.pendingOp,
            this.reported, this.verified, this.locked, this.dirty, this.cursor,
            this.ready, this.synced, this.opened, this.closed, this.window,
            this.focused, this.query, this.filter, this.sortKey, this.onResult,
            this.expandedState, this.profile, this.onError, this.canceled, this.cache,
            this.store, this.hasMore, this.queued, this.snapshot, this.shown,
            this.loadedOnce, this.dismissed, this.onDone, this.armed, this.resolver,
            this.fallback, this.prepared, this.attachment, this.attached, this.uploaded,
            this.message, this.sender, this.sequence, this.counter, this.finished,
            key, true
        );
        // Any result of sendChatMessage is dropped; invoking again calls it again with the same
        // captured values.
        return Unit.INSTANCE;
    }
}
