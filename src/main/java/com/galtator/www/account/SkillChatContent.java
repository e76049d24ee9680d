/*
 * Builds one of two screens from a Composer and an int of change flags, with the branch chosen by
 * the mode that the constructor fixed. Mode 0 creates callbacks over the shared state holders and
 * passes them to the relationship list, together with the session, the repository, the expanded
 * flag and the current skill set. Mode 1 requires a non-null ChatSkillAsset in the asset state and
 * passes its callbacks to the asset detail panel. Each callback is kept in the composer's
 * remembered slots and is rebuilt only when one of its keyed inputs changes or its slot is still
 * empty.
 */
package com.galtator.www.account;

import java.util.Set;

import app.discover.ui.MyContentScreens;
import app.dispatch.ActionDispatcher;
import app.ui.effects.SpecialEffectsUtils;
import events.Dispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.relationship.RelationshipComponents;
import runtime.ActionSink;
import runtime.Composer;
import runtime.ComposerDefaults;
import runtime.CompositionLocal;
import runtime.DerivedState;
import runtime.EmptyMarker;
import runtime.MutableState;
import saveable.StateSaver;

public final class SkillChatContent implements Function2 {

    /**
     * Set to 0 by the first constructor and to 1 by the second; invoke uses it to choose the
     * branch.
     */
    public final int mode;

    public final com.galtator.www.account.AccountSession scope;
    public final com.galtator.www.account.SkillRepository callback;
    public final String title;
    public final MutableState queryState;
    public final Dispatcher colors;
    public final ActionSink dataSource;
    public final MutableState enabledState;
    public final MutableState selectedIdState;
    public final MutableState expandedState;
    public final MutableState skillsState;
    public final MutableState filterState;
    public final MutableState itemsState;
    public final MutableState loadingState;
    public final com.galtator.www.account.SidebarAssetStore handler;
    public final MutableState pageState;
    /**
     * Holds a MutableState in mode 0 and a String in mode 1. Invoke casts it to match, so a value
     * of the wrong type for the mode fails with a ClassCastException.
     */
    public final Object extra;
    public final MutableState errorState;
    public final MutableState selectedState;
    /**
     * Mode 1 reads this field as a CompositionLocal when it builds the feedback callback.
     */
    public final MutableState noteState;
    public final MutableState assetState;

    /**
     * Creates a mode 0 instance, which renders the relationship list. Here extra must be a
     * MutableState.
     */
    public SkillChatContent(com.galtator.www.account.AccountSession scope, com.galtator.www.account.SkillRepository callback, MutableState assetState, Dispatcher colors, MutableState selectedState, MutableState loadingState, MutableState errorState, MutableState itemsState, MutableState pageState, MutableState expandedState, MutableState skillsState, MutableState filterState, com.galtator.www.account.SidebarAssetStore handler, MutableState queryState, ActionSink dataSource, String title, MutableState enabledState, MutableState selectedIdState, MutableState extra, MutableState noteState) {
        this.mode = 0;
        this.scope = scope;
        this.callback = callback;
        this.assetState = assetState;
        this.colors = colors;
        this.selectedState = selectedState;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.itemsState = itemsState;
        this.pageState = pageState;
        this.expandedState = expandedState;
        this.skillsState = skillsState;
        this.filterState = filterState;
        this.handler = handler;
        this.queryState = queryState;
        this.dataSource = dataSource;
        this.title = title;
        this.enabledState = enabledState;
        this.selectedIdState = selectedIdState;
        this.extra = extra;
        this.noteState = noteState;
    }

    /**
     * Creates a mode 1 instance, which renders the asset detail panel. Here extra is a String and
     * noteState is a CompositionLocal.
     */
    public SkillChatContent(com.galtator.www.account.AccountSession scope, com.galtator.www.account.SkillRepository callback, String title, MutableState assetState, Dispatcher colors, MutableState selectedState, MutableState loadingState, MutableState errorState, com.galtator.www.account.SidebarAssetStore handler, MutableState itemsState, MutableState pageState, ActionSink dataSource, String extra, MutableState expandedState, MutableState skillsState, MutableState filterState, MutableState queryState, CompositionLocal noteState, MutableState enabledState, MutableState selectedIdState) {
        this.mode = 1;
        this.scope = scope;
        this.callback = callback;
        this.title = title;
        this.assetState = assetState;
        this.colors = colors;
        this.selectedState = selectedState;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.handler = handler;
        this.itemsState = itemsState;
        this.pageState = pageState;
        this.dataSource = dataSource;
        this.extra = extra;
        this.expandedState = expandedState;
        this.skillsState = skillsState;
        this.filterState = filterState;
        this.queryState = queryState;
        this.noteState = noteState;
        this.enabledState = enabledState;
        this.selectedIdState = selectedIdState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int m = this.mode;
        MutableState query = this.queryState;
        MutableState filter = this.filterState;
        MutableState skills = this.skillsState;
        MutableState expanded = this.expandedState;
        ActionSink dataSource = this.dataSource;
        MutableState page = this.pageState;
        com.galtator.www.account.SidebarAssetStore handler = this.handler;
        Composer c = (Composer) p1;
        // The body runs unless the low two bits of p2 are exactly 2 and the composer also reports
        // that it is skipping. For example, flags 6 (binary 110) with skipping on take the else
        // branch, while flags 7 always run the body.
        if ((((Number) p2).intValue() & 3) != 2 || !c.getSkipping()) {
            // rememberedValue returns this marker for a slot that has never been filled, so every
            // cache check below also treats it as a reason to create the callback.
            EmptyMarker unit = ComposerDefaults.emptyMarker;
            Dispatcher colors = this.colors;
            AccountSession session = scope;
            com.galtator.www.account.SkillRepository repo = this.callback;
            Object extra = this.extra;
            String title = this.title;
            switch (m) {
                case 0: {
                    // Each replace group brackets its remembered slots and is closed with
                    // end(false) before the next group opens, so the slot positions stay the same
                    // on every run of this branch.
                    c.startReplaceGroup(5004770);
                    boolean x = c.changed(this.assetState);
                    Object v0 = c.rememberedValue();
                    // The cached StateActionLambda is reused unless assetState reports a change or
                    // the slot still holds the empty marker.
                    if (x || v0 == unit) {
                        v0 = new StateActionLambda(29, this.assetState);
                        c.updateRememberedValue(v0);
                    }
                    Function0 f0 = (Function0) v0;
                    c.end(false);
                    c.startReplaceGroup(-1224400529);
                    // The non-short-circuit | evaluates every changed call, so each of the seven
                    // inputs is checked even after an earlier one has already reported a change.
                    boolean l = c.changedInstance(colors) | c.changed(this.selectedState) | c.changed(this.loadingState) | c.changed(this.errorState) | c.changed(this.itemsState) | c.changed(page) | c.changed(this.assetState);
                    Object v = c.rememberedValue();
                    if (l || v == unit) {
                        v = new com.galtator.www.account.RelationshipActions(this.colors, this.selectedState, this.loadingState, this.errorState, this.itemsState, page, this.assetState);
                        c.updateRememberedValue(v);
                    }
                    Function0 f1 = (Function0) v;
                    c.end(false);
                    StateSaver aux = com.galtator.www.account.SignedInHomeUtil.assetSaver;
                    // The list gets the current value read here, while f2 below captures the
                    // expanded state itself so that it can change it later.
                    boolean exp = (Boolean) expanded.getValue();
                    c.startReplaceGroup(5004770);
                    boolean s = c.changed(expanded);
                    Object v1 = c.rememberedValue();
                    if (s || v1 == unit) {
                        v1 = new com.galtator.www.account.AccountStateReset(0, expanded);
                        c.updateRememberedValue(v1);
                    }
                    Function0 f2 = (Function0) v1;
                    c.end(false);
                    // The list gets a snapshot of the skill set, while the filter callback
                    // captures the skills state and the filter state instead.
                    Set nodes = (Set) skills.getValue();
                    c.startReplaceGroup(-1746271574);
                    boolean j = c.changed(skills) | c.changed(filter) | c.changedInstance(handler);
                    Object v2 = c.rememberedValue();
                    if (j || v2 == unit) {
                        v2 = new ActionDispatcher(handler, skills, filter, 8);
                        c.updateRememberedValue(v2);
                    }
                    Function1 f3 = (Function1) v2;
                    c.end(false);
                    c.startReplaceGroup(-1224400529);
                    // This key has nine inputs. Extra is cast to MutableState, which only holds
                    // for instances built by the first constructor.
                    boolean cl = c.changed(query) | c.changedInstance(colors) | c.changed(dataSource) | c.changed(title) | c.changed(this.enabledState) | c.changed(this.selectedIdState) | c.changed((MutableState) extra) | c.changed(this.noteState) | c.changed(this.assetState);
                    Object v3 = c.rememberedValue();
                    if (cl || v3 == unit) {
                        v3 = new com.galtator.www.account.RelationshipClickHandler(this.colors, this.title, this.queryState, dataSource, this.enabledState, this.selectedIdState, (MutableState) extra, this.noteState, this.assetState, 0);
                        c.updateRememberedValue(v3);
                    }
                    Function1 f4 = (Function1) v3;
                    c.end(false);
                    // The list receives the session, the repository, the callbacks f0 to f4, the
                    // expanded value and the skill set, all composed with this composer.
                    RelationshipComponents.relationshipList(session, repo, f0, f1, exp, f2, nodes, f3, f4, c, 0, 0);
                    break;
                }
                default: {
                    StateSaver saver = com.galtator.www.account.SignedInHomeUtil.assetSaver;
                    MutableState m2 = this.assetState;
                    // A null asset throws IllegalStateException, so assetState must hold a
                    // ChatSkillAsset before a mode 1 instance is composed.
                    ChatSkillAsset as = (ChatSkillAsset) m2.getValue();
                    if (as == null) {
                        throw new IllegalStateException("Required value was null.");
                    }
                    AccountSession s2 = scope;
                    String s3 = this.title;
                    c.startReplaceGroup(-1224400529);
                    // The feedback callback is keyed only on the session instance and the title.
                    // If the other states it captures are replaced while these two stay equal, the
                    // old lambda is kept.
                    boolean b0 = c.changedInstance(s2) | c.changed(s3);
                    CompositionLocal ms = (CompositionLocal) this.noteState;
                    Object v4 = c.rememberedValue();
                    if (b0 || v4 == unit) {
                        v4 = new com.galtator.www.account.SubmitFeedbackLambda(s2, ms, this.enabledState, s3, this.selectedIdState, null, 2);
                        c.updateRememberedValue(v4);
                    }
                    Function1 f5 = (Function1) v4;
                    // The boolean returned by runTransactionWithFlag, called with the group key
                    // and m2, is ORed with the checks on colors and selectedState to decide
                    // whether ProfileActions is rebuilt.
                    boolean tx = SpecialEffectsUtils.runTransactionWithFlag(c, false, -1746271574, m2) | c.changedInstance(colors) | c.changed(this.selectedState);
                    Object v5 = c.rememberedValue();
                    if (tx || v5 == unit) {
                        v5 = new ProfileActions(colors, m2, this.selectedState, 2);
                        c.updateRememberedValue(v5);
                    }
                    Function0 f6 = (Function0) v5;
                    c.end(false);
                    c.startReplaceGroup(-1224400529);
                    // The asset is compared by instance, so any new ChatSkillAsset object, even
                    // one with equal contents, rebuilds the item action callback.
                    boolean bt = c.changed(this.loadingState) | c.changed(this.errorState) | c.changedInstance(handler) | c.changedInstance(as) | c.changed(this.itemsState) | c.changed(m2) | c.changedInstance(colors) | c.changed(this.selectedState);
                    Object v6 = c.rememberedValue();
                    if (bt || v6 == unit) {
                        v6 = new AccountActionLambda2(as, handler, this.loadingState, this.errorState, this.itemsState, this.colors, m2, this.selectedState);
                        c.updateRememberedValue(v6);
                    }
                    Function1 f7 = (Function1) v6;
                    // This key has ten inputs. Extra is cast to String here, matching the mode 1
                    // constructor.
                    boolean h3 = SpecialEffectsUtils.runTransactionWithFlag(c, false, -1224400529, m2) | c.changedInstance(colors) | c.changed(page) | c.changed(dataSource) | c.changed((String) extra) | c.changed(expanded) | c.changed(skills) | c.changed(filter) | c.changed(query) | c.changed(this.selectedState);
                    Object v7 = c.rememberedValue();
                    if (h3 || v7 == unit) {
                        v7 = new ProfileActionLambda(this.colors, m2, (String) extra, page, dataSource, this.expandedState, this.skillsState, this.filterState, this.queryState, this.selectedState);
                        c.updateRememberedValue(v7);
                    }
                    Function2 f8 = (Function2) v7;
                    boolean h4 = SpecialEffectsUtils.runTransactionWithFlag(c, false, 5004770, m2);
                    Object v8 = c.rememberedValue();
                    if (h4 || v8 == unit) {
                        v8 = new StateSetterAction(3, m2);
                        c.updateRememberedValue(v8);
                    }
                    Function1 f9 = (Function1) v8;
                    c.end(false);
                    // The panel receives the asset's id separately from the asset itself, along
                    // with the session, the repository and the callbacks f5 to f9.
                    MyContentScreens.AssetDetailPanel(as.id, as, s2, repo, f5, f6, f7, f8, f9, c, 0);
                    break;
                }
            }
        } else {
            // When skipping, the composer moves past this group without reading any state or
            // creating any callback.
            c.skipToGroupEnd();
        }
        // Both paths return Unit, including the skipped one.
        return Unit.INSTANCE;
    }
}
