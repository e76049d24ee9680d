/*
 * Renders one of two account screens, chosen by the section it was built with: for
 * AccountSection.Reports it shows RelationshipComponents.relationshipList, and for any other
 * section it shows RelationReportContent.RelationReportScreen for the record whose key is in
 * selectedKey, or nothing when that key is null. All captured state arrives through the
 * constructor and is only read here. invoke builds the callback objects (ReportListBackAction,
 * RecordActionHandler, CacheWriteAction, AttachmentPageCloser, BindAccountAction,
 * ReportActionLambda) and hands them to those screens. Each callback is stored through composer.p0
 * and reused on later passes until a check on one of the values it captures returns true.
 */
package com.galtator.www.account;

import app.relationship.RelationReportContent;
import app.relationship.RelationshipComponents;
import app.ui.effects.SpecialEffectsUtils;
import com.galtator.www.relationship.RelationshipRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class ReportsScreenContent implements Function2 {
    public final m1.b_2 cloudState;
    public final AccountSection section;
    public final d1.m1_2 scope;
    public final SkillRepository reportsViewModel;
    public final String title;
    public final d1.f1_2 onEdit;
    public final d1.m1_2 filterState;
    public final Function1 onBack;
    public final d1.f1_2 onShare;
    public final d1.f1_2 loadState;
    public final AccountSession navigator;
    public final d1.f1_2 onOpen;
    public final d1.f1_2 selectedKey;
    public final o1.u_2 recordStore;
    public final ChatRepository listItems;
    public final d1.f1_2 onDelete;
    public final d1.f1_2 onRefresh;
    public final d1.f1_2 reportState;
    public final d1.n1 dialogState;
    public final Function1 onClose;
    public final d1.f1_2 onSelect;
    public final Function2 content;

    /**
     * Arguments are stored positionally into fields with different names. accountScreenState goes
     * to cloudState, and mutableState through mutableState9 go to loadState, selectedKey, onOpen,
     * onEdit, onDelete, onShare, reportState, onRefresh and onSelect. actionSink goes to
     * filterState and assetMap to recordStore, so callers must keep this exact order.
     */
    public ReportsScreenContent(
            AccountSection accountSection,
            AccountSession accountSession,
            SkillRepository skillRepository,
            m1.b_2 accountScreenState,
            d1.m1_2 scope,
            d1.f1_2 mutableState,
            d1.f1_2 mutableState2,
            d1.f1_2 mutableState3,
            d1.f1_2 mutableState4,
            d1.f1_2 mutableState5,
            d1.f1_2 mutableState6,
            d1.f1_2 mutableState7,
            d1.n1 compositionLocal,
            String str,
            d1.f1_2 mutableState8,
            ChatRepository chatRepository,
            d1.f1_2 mutableState9,
            d1.m1_2 actionSink,
            o1.u_2 assetMap,
            Function1 function1,
            Function1 function12,
            Function2 function2) {
        this.section = accountSection;
        this.navigator = accountSession;
        this.reportsViewModel = skillRepository;
        this.cloudState = accountScreenState;
        this.scope = scope;
        this.loadState = mutableState;
        this.selectedKey = mutableState2;
        this.onOpen = mutableState3;
        this.onEdit = mutableState4;
        this.onDelete = mutableState5;
        this.onShare = mutableState6;
        this.reportState = mutableState7;
        this.dialogState = compositionLocal;
        this.title = str;
        this.onRefresh = mutableState8;
        this.listItems = chatRepository;
        this.onSelect = mutableState9;
        this.filterState = actionSink;
        this.recordStore = assetMap;
        this.onBack = function1;
        this.onClose = function12;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        d1.t_2 composer = (d1.t_2) obj;
        // When the low two bits of the second argument equal 2 and composer.F() returns true, only
        // composer.Z() runs and no screen is emitted; any other value, for example 3 or 0, falls
        // through to rendering.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
            composer.Z();
        } else {
            d1.h1_2 emptyValue = d1.o_2.a;
            // Only Reports takes this branch; Profiles and Report both go to the selected-key
            // branch below.
            if (this.section == AccountSection.Reports) {
                composer.f0(1035195994);
                composer.f0(-1224400529);
                m1.b_2 accountScreenState = this.cloudState;
                d1.m1_2 actionSink = this.scope;
                d1.f1_2 mutableState = this.loadState;
                d1.f1_2 mutableState2 = this.selectedKey;
                // Every check is joined with the non-short-circuit |, so all four calls run on
                // each pass even after one returns true, which keeps the call sequence the same
                // from pass to pass.
                boolean changed = composer.i(accountScreenState) | composer.g(actionSink) | composer.g(mutableState) | composer.g(mutableState2);
                Object empty = composer.R();
                // A new ReportListBackAction is built and stored only when a check returned true
                // or the value read back is d1.o_2.a; otherwise the object read back is reused as
                // is.
                if (changed || empty == emptyValue) {
                    empty = new ReportListBackAction(accountScreenState, actionSink, mutableState, mutableState2);
                    composer.p0(empty);
                }
                KFunction backFunction = (KFunction) empty;
                composer.r(false);
                Function0 onBackAction = (Function0) backFunction;
                composer.f0(-1224400529);
                boolean changed1 = composer.g(this.onOpen) | composer.g(this.onEdit) | composer.g(this.onDelete) | composer.g(this.onShare) | composer.g(this.reportState) | composer.g(this.dialogState) | composer.g(this.title) | composer.g(this.onRefresh) | composer.i(this.listItems);
                // The handler is rebuilt when either its own captures or the four screen-state
                // values are reported changed; onSelect and filterState are captured at
                // construction but take no part in this check.
                boolean changed2 = composer.i(accountScreenState) | changed1 | composer.g(actionSink) | composer.g(mutableState) | composer.g(mutableState2);
                Object empty2 = composer.R();
                if (changed2 || empty2 == emptyValue) {
                    RecordActionHandler recordActionHandler = new RecordActionHandler(this.onOpen, this.onEdit, this.onDelete, this.title, this.onShare, this.reportState, this.onSelect, this.dialogState, this.listItems, this.onRefresh, this.filterState, this.cloudState, this.scope, this.loadState, this.selectedKey);
                    composer.p0(recordActionHandler);
                    empty2 = recordActionHandler;
                }
                Function1 onRecordAction = (Function1) empty2;
                composer.r(false);
                // The list receives the back action and the record handler; the other optional
                // slots get null or false, and the final constants are the same on every pass.
                RelationshipComponents.relationshipList(this.navigator, this.reportsViewModel, onBackAction, null, false, null, null, null, onRecordAction, composer, 0, 248);
                composer.r(false);
            } else {
                composer.f0(1035771323);
                // The f0(1035771323) above is always paired with the r(false) at the end of this
                // branch, whether or not a key is selected, so a null key leaves only that pair
                // and renders nothing.
                String str2 = (String) this.selectedKey.getValue();
                if (str2 != null) {
                    o1.u_2 assetMap = this.recordStore;
                    RelationshipRecord relationshipReportData = (RelationshipRecord) assetMap.get(str2);
                    composer.f0(-1633490746);
                    boolean changed3 = composer.g(assetMap) | composer.g(str2);
                    Object empty3 = composer.R();
                    if (changed3 || empty3 == emptyValue) {
                        // CacheWriteAction is built with the store, the current key and the
                        // constant 1, and is rebuilt whenever the store or the key is reported
                        // changed.
                        empty3 = new CacheWriteAction(assetMap, str2, 1);
                        composer.p0(empty3);
                    }
                    Function1 function1 = (Function1) empty3;
                    composer.r(false);
                    composer.f0(-1224400529);
                    m1.b_2 accountScreenState3 = this.cloudState;
                    d1.m1_2 actionSink4 = this.scope;
                    d1.f1_2 mutableState11 = this.loadState;
                    d1.f1_2 mutableState12 = this.selectedKey;
                    boolean closerChanged = composer.i(accountScreenState3) | composer.g(actionSink4) | composer.g(mutableState11) | composer.g(mutableState12);
                    Object empty4 = composer.R();
                    if (closerChanged || empty4 == emptyValue) {
                        empty4 = new AttachmentPageCloser(accountScreenState3, actionSink4, mutableState11, mutableState12);
                        composer.p0(empty4);
                    }
                    KFunction closerFunction = (KFunction) empty4;
                    composer.r(false);
                    Function0 onClosePage = (Function0) closerFunction;
                    composer.f0(-1224400529);
                    // BindAccountAction also depends on onBack and the selected key, so switching
                    // to another record yields a new bind callback.
                    boolean changed4 = composer.g(this.onOpen) | composer.g(str2) | composer.g(assetMap) | composer.g(this.onEdit) | composer.g(this.onDelete) | composer.g(this.onBack) | composer.i(accountScreenState3) | composer.g(actionSink4) | composer.g(mutableState11) | composer.g(mutableState12);
                    Object empty5 = composer.R();
                    if (changed4 || empty5 == emptyValue) {
                        empty5 = new BindAccountAction(str2, assetMap, this.onBack, this.onOpen, this.onEdit, this.onDelete, accountScreenState3, actionSink4, mutableState11, mutableState12);
                        composer.p0(empty5);
                    }
                    Function0 onBind = (Function0) empty5;
                    // The check on onShare goes through
                    // SpecialEffectsUtils.runTransactionWithFlag, which also receives false and
                    // the key -1224400529 used by the f0 calls; its result is joined with the
                    // remaining checks in the same non-short-circuit way.
                    boolean changed5 = SpecialEffectsUtils.runTransactionWithFlag(composer, false, -1224400529, this.onShare) | composer.g(this.reportState) | composer.g(this.dialogState) | composer.g(this.title) | composer.g(this.onRefresh) | composer.i(this.listItems) | composer.i(accountScreenState3) | composer.g(actionSink4) | composer.g(mutableState11) | composer.g(mutableState12);
                    Object empty6 = composer.R();
                    if (changed5 || empty6 == emptyValue) {
                        empty6 = new ReportActionLambda(this.title, this.onShare, this.reportState, this.onSelect, this.dialogState, this.listItems, this.onRefresh, this.filterState, accountScreenState3, actionSink4, mutableState11, mutableState12);
                        composer.p0(empty6);
                    }
                    Function1 onReportAction = (Function1) empty6;
                    composer.r(false);
                    // The report screen gets the key and the record read from recordStore for that
                    // key, plus the cached callbacks, with onClose and content passed through
                    // unchanged.
                    RelationReportContent.RelationReportScreen(str2, relationshipReportData, function1, this.navigator, this.reportsViewModel, onClosePage, onBind, this.onClose, this.content, onReportAction, composer, 0);
                    Unit unit = Unit.INSTANCE;
                }
                composer.r(false);
            }
        }
        return Unit.INSTANCE;
    }
}
