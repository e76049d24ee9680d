/*
 * Builds one composable body that lays out either the chat panel or the report screen, depending
 * on which constructor created it. invoke takes the Composer and the change flags, and skips all
 * work when that is allowed. Otherwise it creates each callback once and keeps it in the
 * composer's remembered slots, rebuilding it only when one of the inputs it captures reports a
 * change. Every startReplaceGroup is closed by a matching end(false) in the same order on every
 * pass, so the slot layout stays stable between recompositions. The callbacks and state then go to
 * AgentPanel.render or ReportScreen.render.
 */
package com.galtator.www.account;

import java.util.ArrayList;

import app.dispatch.ItemCallback;
import app.dispatch.SelectionAction;
import d1.ActionSink;
import d1.Composer;
import d1.ComposerDefaults;
import d1.EmptyMarker;
import d1.MutableState;
import app.archive.ItemAction;
import app.archive.ReportItem;
import app.archive.ReportListToggle;
import app.archive.ReportRefresh;
import app.report.ReportInfo;
import app.report.ReportMeta;
import app.report.ReportState;
import app.chart.AgentPanel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import m1.SaveableStateHolder;
import m1.SaveableStateHolderImpl;
import archive.ArchiveUi;
import ub.ListUtils;
import v0.DefaultKey;
import app.report.ui.ReportScreen;

/** Composable body shared by the chat panel (kind 0) and the report screen (kind 1). */
public final class ChatPanelContent implements Function2 {
    /**
     * Set to 0 by the chat constructor and 1 by the report constructor; invoke runs the report
     * branch for any value other than 0.
     */
    public final int kind;
    /**
     * These slots are typed Object because the two constructors store different types in them. For
     * example, model is a PanelState for kind 0 and a ReportState for kind 1, and entries is an
     * ActionSink or an ArrayList. Each branch of invoke casts them back to what its constructor
     * stored.
     */
    public final Object model;
    public final Object owner;
    public final SaveableStateHolder holder;
    public final Object details;
    /**
     * Holds the current ChatSection in kind 0; both branches use it as a key for remembered
     * callbacks.
     */
    public final MutableState sectionState;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final Object label;
    public final MutableState fifthState;
    public final MutableState sixthState;
    public final Object primary;
    public final Object secondary;
    public final Object item;
    public final Object entries;
    public final Object callback;
    public final Object handler;

    /**
     * Chat panel variant: the holder, the ActionSinks and every state are stored unchanged and
     * later captured by the callbacks built in the kind 0 branch.
     */
    public ChatPanelContent(PanelState model, SignedInAccount owner, SaveableStateHolder holder, ActionSink details,
            MutableState sectionState, MutableState firstState, MutableState secondState, MutableState thirdState,
            MutableState fourthState, ActionSink label, MutableState fifthState, MutableState sixthState,
            MutableState primary, MutableState secondary, MutableState item, ActionSink entries,
            MutableState callback, MutableState handler) {
        kind = 0;
        this.model = model;
        this.owner = owner;
        this.holder = holder;
        this.details = details;
        this.sectionState = sectionState;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.label = label;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.primary = primary;
        this.secondary = secondary;
        this.item = item;
        this.entries = entries;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object arg, Object changed) {
        // The composer returns this marker for a slot with nothing remembered yet, so every
        // remember step below treats it like an invalidated key.
        EmptyMarker empty = ComposerDefaults.EMPTY;
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) arg;
                    int flags = ((Number) changed).intValue();
                    // When the low two bits of the flags are 2 and the composer allows skipping,
                    // the whole body is skipped and the earlier output is kept. For example, flags
                    // 6 gives 6 & 3 = 2, so it may skip, while flags 1 never does.
                    if ((flags & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The panel counts as in the chat while the current section is one of
                        // these seven. The first entry is also kept to test whether the current
                        // section is CarePeople.
                        ChatSection[] sections = new ChatSection[7];
                        ChatSection careSection = sections[0] = ChatSection.CarePeople;
                        sections[1] = ChatSection.RelationshipCreate;
                        sections[2] = ChatSection.FirstChat;
                        sections[3] = ChatSection.Chat;
                        sections[4] = ChatSection.ChatGuide;
                        sections[5] = ChatSection.RelationshipInsights;
                        sections[6] = ChatSection.Picker;
                        Iterable chatSections = (Iterable) ArchiveUi.setOf(sections);
                        DefaultKey defaultKey = ChatPanelScreen.defaultKey;
                        // This reads sectionState during this pass, so the result is recomputed
                        // whenever that state changes.
                        boolean inChat = ListUtils.contains(chatSections, (ChatSection) sectionState.getValue());
                        PanelState panelState = (PanelState) model;
                        PendingProfile pending = ((SignedInAccount) owner).pending;
                        // The pending profile is passed to the panel only when it exists and its
                        // chart flag is set; otherwise null is passed.
                        PendingProfile profile = pending != null && pending.chart ? pending : null;
                        boolean onCarePeople = (ChatSection) sectionState.getValue() == careSection;
                        // Remembers the close callback. It is rebuilt when the holder instance or
                        // any of the other four inputs it captures reports a change, so it never
                        // closes over an old value.
                        composer.startReplaceGroup(-1224400529);
                        boolean closeInvalid = composer.changedInstance(holder) | composer.changed(details)
                                | composer.changed(sectionState) | composer.changed(firstState)
                                | composer.changed(secondState);
                        Object close = composer.rememberedValue();
                        if (closeInvalid || close == empty) {
                            close = new CloseCreateReference(sectionState, holder, (ActionSink) details, firstState,
                                    secondState);
                            composer.updateRememberedValue(close);
                        }
                        // Closes the group opened above before the next one starts; groups must
                        // open and close in the same order on every pass.
                        composer.end(false);
                        Function0 onClose = (Function0) close;
                        // The back callback captures only secondState, so only that key
                        // invalidates it.
                        composer.startReplaceGroup(5004770);
                        boolean backInvalid = composer.changed(secondState);
                        Object back = composer.rememberedValue();
                        if (backInvalid || back == empty) {
                            back = new AccountStateReset(2, secondState);
                            composer.updateRememberedValue(back);
                        }
                        Function0 onBack = (Function0) back;
                        composer.end(false);
                        boolean notInChat = !inChat;
                        // The body lambda is also keyed on inChat, because that value is fixed
                        // into the ChatPanelBody when it is built.
                        composer.startReplaceGroup(-1224400529);
                        boolean bodyInvalid = composer.changed(inChat) | composer.changedInstance(holder)
                                | composer.changed(details) | composer.changed(sectionState)
                                | composer.changed(firstState) | composer.changed(secondState)
                                | composer.changed(thirdState) | composer.changed(fourthState)
                                | composer.changed(label) | composer.changed(fifthState)
                                | composer.changed(sixthState) | composer.changed(primary)
                                | composer.changed(secondary) | composer.changed(item);
                        Object body = composer.rememberedValue();
                        if (bodyInvalid || body == empty) {
                            body = new ChatPanelBody(inChat, (ActionSink) entries, holder, (ActionSink) details,
                                    sectionState, firstState, secondState, (MutableState) callback,
                                    (MutableState) handler, thirdState, fourthState, (ActionSink) label, fifthState,
                                    sixthState, (MutableState) primary, (MutableState) secondary,
                                    (MutableState) item);
                            composer.updateRememberedValue(body);
                        }
                        Function3 panelBody = (Function3) body;
                        composer.end(false);
                        AgentPanel.render(panelState, profile, onCarePeople, onClose, onBack, notInChat, panelBody,
                                composer, 0);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) arg;
                    int flags = ((Number) changed).intValue();
                    // These casts run even when the body is skipped; only the rendering below
                    // depends on the skip check.
                    Function1 onItem = (Function1) callback;
                    ReportItem reportItem = (ReportItem) item;
                    ArrayList list = (ArrayList) entries;
                    if ((flags & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Kind 1 reads the slots as report types: owner as ReportInfo, details as
                        // ReportMeta and label as the title string.
                        ReportState state = (ReportState) model;
                        ReportInfo info = (ReportInfo) owner;
                        ReportMeta meta = (ReportMeta) details;
                        String title = (String) label;
                        // The toggle callback captures the entry list and the section state, and
                        // is rebuilt when either reports a change.
                        composer.startReplaceGroup(-1633490746);
                        boolean toggleInvalid = composer.changedInstance(list) | composer.changed(sectionState);
                        Object toggle = composer.rememberedValue();
                        if (toggleInvalid || toggle == empty) {
                            toggle = new ReportListToggle(sectionState, list);
                            composer.updateRememberedValue(toggle);
                        }
                        composer.end(false);
                        Function1 onToggle = (Function1) toggle;
                        // The refresh callback captures the most inputs: a change in the first
                        // five states, the list, the holder, the section state or the primary
                        // action rebuilds it.
                        composer.startReplaceGroup(-1224400529);
                        boolean refreshInvalid = composer.changed(firstState) | composer.changed(secondState)
                                | composer.changed(thirdState) | composer.changed(fourthState)
                                | composer.changed(fifthState) | composer.changedInstance(list)
                                | composer.changedInstance(holder) | composer.changed(sectionState)
                                | composer.changed((Function0) primary);
                        Function0 onPrimary = (Function0) primary;
                        Object refresh = composer.rememberedValue();
                        if (refreshInvalid || refresh == empty) {
                            refresh = new ReportRefresh(list, onPrimary, sixthState, firstState, secondState,
                                    thirdState, fourthState, fifthState, holder, sectionState);
                            composer.updateRememberedValue(refresh);
                        }
                        composer.end(false);
                        Function0 onRefresh = (Function0) refresh;
                        composer.startReplaceGroup(-1746271574);
                        boolean clearInvalid = composer.changedInstance(list) | composer.changedInstance(holder)
                                | composer.changed(sectionState);
                        Object clear = composer.rememberedValue();
                        if (clearInvalid || clear == empty) {
                            // The clear callback is keyed on the same three inputs it captures.
                            clear = new SelectionAction(list, holder, sectionState, 12);
                            composer.updateRememberedValue(clear);
                        }
                        Function0 onClear = (Function0) clear;
                        composer.end(false);
                        // The secondary action is passed straight to the screen without being
                        // remembered.
                        Function0 onSecondary = (Function0) secondary;
                        // This outer group is always opened, whether or not an item is present, so
                        // the slots around it keep the same layout. The inner group and its
                        // remembered value exist only when an item is set.
                        composer.startReplaceGroup(712014851);
                        Function0 onItemOpen;
                        // With no item there is nothing to open, so the screen receives null for
                        // this callback.
                        if (reportItem == null) {
                            onItemOpen = null;
                        } else {
                            composer.startReplaceGroup(-1633490746);
                            boolean openInvalid = composer.changed(onItem) | composer.changedInstance(reportItem);
                            Object open = composer.rememberedValue();
                            if (openInvalid || open == empty) {
                                // Binds onItem to the current reportItem, and is rebuilt when
                                // either one changes.
                                open = new ItemAction(onItem, reportItem, 1);
                                composer.updateRememberedValue(open);
                            }
                            onItemOpen = (Function0) open;
                            composer.end(false);
                        }
                        composer.end(false);
                        // Same pattern as the open callback: a null item gives a null edit
                        // callback, and the outer group stays in place either way.
                        composer.startReplaceGroup(712017900);
                        Function1 onItemEdit;
                        if (reportItem == null) {
                            onItemEdit = null;
                        } else {
                            Function2 itemHandler = (Function2) handler;
                            composer.startReplaceGroup(-1746271574);
                            boolean editInvalid = composer.changed(itemHandler) | composer.changedInstance(reportItem)
                                    | composer.changed(onItem);
                            Object edit = composer.rememberedValue();
                            if (editInvalid || edit == empty) {
                                // Combines the handler, the item and the item callback into one
                                // Function1, rebuilt when any of them changes.
                                edit = new ItemCallback(itemHandler, reportItem, onItem, 10);
                                composer.updateRememberedValue(edit);
                            }
                            onItemEdit = (Function1) edit;
                            composer.end(false);
                        }
                        composer.end(false);
                        // The report screen receives the raw state objects plus the callbacks
                        // built above; onItemOpen and onItemEdit may be null.
                        ReportScreen.render(state, info, meta, title, onToggle, onRefresh, onClear, onSecondary,
                                onItemOpen, onItemEdit, composer, 0);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Report variant: the holder must be a SaveableStateHolderImpl here, and primary, secondary,
     * callback and handler are plain functions rather than states.
     */
    public ChatPanelContent(ReportState model, ReportInfo owner, ReportMeta details, String label, ArrayList entries,
            MutableState sectionState, MutableState firstState, MutableState secondState, MutableState thirdState,
            MutableState fourthState, MutableState fifthState, SaveableStateHolderImpl holder, Function0 primary,
            Function0 secondary, ReportItem item, MutableState sixthState, Function1 callback, Function2 handler) {
        kind = 1;
        this.model = model;
        this.owner = owner;
        this.details = details;
        this.label = label;
        this.entries = entries;
        this.sectionState = sectionState;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.holder = holder;
        this.primary = primary;
        this.secondary = secondary;
        this.item = item;
        this.sixthState = sixthState;
        this.callback = callback;
        this.handler = handler;
    }
}
