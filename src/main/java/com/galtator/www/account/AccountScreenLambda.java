/*
 * Builds the archives tab. Each invoke reads the query, the filter data and the page index,
 * prepares the tab's callbacks plus an optional manage callback, and passes them with a chosen
 * title resource to ArchivesScreen.ArchivesTab. Every callback comes from composer.R() and is
 * rebuilt through p0 only when its change checks report true or R() returns the empty sentinel
 * d1.o_2.a; unchanged inputs reuse the stored object. The constructor captures all state once, and
 * invoke only reads or forwards it. The booleans showManage and managing decide whether a manage
 * callback exists and which title appears.
 */
package com.galtator.www.account;

import archive.ArchiveListData;
import archive.ArchivesScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class AccountScreenLambda implements Function2 {
    public final AccountSession session;
    public final f0.z_2 scrollState;
    public final d1.f1_2 queryState;
    public final oc.y_2 scope;
    public final d1.f1_2 filterState;
    public final d1.f1_2 launchState;
    public final b6.c_2 launcher;
    public final d1.f1_2 editState;
    public final d1.m1_2 editIndex;
    public final d1.f1_2 editNameState;
    public final d1.m1_2 editSlotIndex;
    public final d1.f1_2 sheetState;
    public final ArchiveMode mode;
    public final m1.b_2 navigator;
    public final d1.m1_2 selectedIndex;
    public final d1.f1_2 selectedState;
    public final d1.m1_2 selectedSlot;
    public final d1.f1_2 formState;
    public final d1.m1_2 formIndex;
    public final d1.f1_2 nameField;
    public final d1.f1_2 birthField;
    public final d1.f1_2 timeField;
    public final d1.f1_2 placeField;
    public final d1.f1_2 noteField;
    public final d1.f1_2 pickState;
    /**
     * When false, onManage is null and the title is always tab_archives.
     */
    public final boolean showManage;
    /**
     * Read only when showManage is true: it is a key of the manage callback, and when true it
     * switches the title back to tab_archives.
     */
    public final boolean managing;
    public final d1.m1_2 pageIndex;
    public final d1.m1_2 launchIndex;
    public final d1.f1_2 savingState;
    public final d1.f1_2 resultState;
    public final d1.f1_2 messageState;

    public AccountScreenLambda(AccountSession session, f0.z_2 scrollState, d1.f1_2 queryState, oc.y_2 scope,
            d1.f1_2 filterState, d1.f1_2 launchState, b6.c_2 launcher, d1.f1_2 editState, d1.m1_2 editIndex,
            d1.f1_2 editNameState, d1.m1_2 editSlotIndex, d1.f1_2 sheetState, ArchiveMode mode, m1.b_2 navigator,
            d1.m1_2 selectedIndex, d1.f1_2 selectedState, d1.m1_2 selectedSlot, d1.f1_2 formState,
            d1.m1_2 formIndex, d1.f1_2 nameField, d1.f1_2 birthField, d1.f1_2 timeField, d1.f1_2 placeField,
            d1.f1_2 noteField, d1.f1_2 pickState, boolean showManage, boolean managing, d1.m1_2 pageIndex,
            d1.m1_2 launchIndex, d1.f1_2 savingState, d1.f1_2 resultState, d1.f1_2 messageState) {
        this.session = session;
        this.scrollState = scrollState;
        this.queryState = queryState;
        this.scope = scope;
        this.filterState = filterState;
        this.launchState = launchState;
        this.launcher = launcher;
        this.editState = editState;
        this.editIndex = editIndex;
        this.editNameState = editNameState;
        this.editSlotIndex = editSlotIndex;
        this.sheetState = sheetState;
        this.mode = mode;
        this.navigator = navigator;
        this.selectedIndex = selectedIndex;
        this.selectedState = selectedState;
        this.selectedSlot = selectedSlot;
        this.formState = formState;
        this.formIndex = formIndex;
        this.nameField = nameField;
        this.birthField = birthField;
        this.timeField = timeField;
        this.placeField = placeField;
        this.noteField = noteField;
        this.pickState = pickState;
        this.showManage = showManage;
        this.managing = managing;
        this.pageIndex = pageIndex;
        this.launchIndex = launchIndex;
        this.savingState = savingState;
        this.resultState = resultState;
        this.messageState = messageState;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        d1.t_2 composer = (d1.t_2) arg0;
        // If the low two bits equal 2 and F() is true, only Z() runs and ArchivesTab is not
        // called. Flags of 2 or 6 qualify; 3 does not.
        if ((((Number) arg1).intValue() & 3) == 2 && composer.F()) {
            composer.Z();
        } else {
            d1.f1_2 queryState = this.queryState;
            // These values are read fresh on each invoke and passed as plain values. queryState
            // must hold a String, filterState an ArchiveListData and pageIndex an int source.
            String query = (String) queryState.getValue();
            d1.f1_2 filterState = this.filterState;
            ArchiveListData listData = (ArchiveListData) filterState.getValue();
            d1.m1_2 pageIndex = this.pageIndex;
            int page = pageIndex.g();
            composer.f0(-1746271574);
            boolean queryChanged = composer.g(queryState);
            oc.y_2 scope = this.scope;
            boolean changed = queryChanged | composer.i(scope);
            f0.z_2 scrollState = this.scrollState;
            boolean changed1 = changed | composer.g(scrollState);
            Object remembered = composer.R();
            d1.h1_2 empty = d1.o_2.a;
            if (changed1 || remembered == empty) {
                // The query and filter callbacks share QueryUpdateAction, told apart by the
                // trailing 0 and 1. Both are keyed on scope and scrollState as well as their own
                // state.
                remembered = new QueryUpdateAction(scope, queryState, scrollState, 0);
                composer.p0(remembered);
            }
            Function1 onQueryChange = (Function1) remembered;
            // The filter callback's change flag starts from l5.a_2.C given filterState, then adds
            // the scope and scroll checks.
            boolean changed2 = l5.a_2.C(composer, false, -1746271574, filterState) | composer.i(scope)
                    | composer.g(scrollState);
            Object remembered1 = composer.R();
            if (changed2 || remembered1 == empty) {
                remembered1 = new QueryUpdateAction(scope, filterState, scrollState, 1);
                composer.p0(remembered1);
            }
            Function1 onFilterChange = (Function1) remembered1;
            d1.f1_2 launchState = this.launchState;
            boolean changed3 = l5.a_2.C(composer, false, -1746271574, launchState);
            b6.c_2 launcher = this.launcher;
            boolean changed4 = changed3 | composer.i(launcher);
            Object remembered2 = composer.R();
            if (changed4 || remembered2 == empty) {
                // Only launchState and launcher are keys here; launchIndex is captured without
                // being checked.
                remembered2 = new LauncherAction(launcher, launchState, launchIndex, 3);
                composer.p0(remembered2);
            }
            Function0 onLaunch = (Function0) remembered2;
            composer.r(false);
            composer.f0(-1224400529);
            boolean changed5 = composer.g(editState) | composer.g(this.editIndex) | composer.g(editNameState)
                    | composer.g(editSlotIndex);
            d1.f1_2 sheetState = this.sheetState;
            boolean changed6 = changed5 | composer.g(sheetState);
            int noMode = -1;
            ArchiveMode mode = this.mode;
            // A null mode is keyed as -1, which no ordinal can equal because ordinals start at 0.
            // So a switch between null and the first constant (ordinal 0) still reports a change.
            boolean changed7 = composer.e(mode == null ? -1 : mode.ordinal()) | changed6;
            Object remembered3 = composer.R();
            if (changed7 || remembered3 == empty) {
                ProfileSelectAction selectAction = new ProfileSelectAction(this.mode, editState, this.editIndex,
                        editNameState, editSlotIndex, sheetState, 1);
                composer.p0(selectAction);
                remembered3 = selectAction;
            }
            Function0 onEdit = (Function0) remembered3;
            composer.r(false);
            composer.f0(-1224400529);
            m1.b_2 navigator = this.navigator;
            boolean navigatorChanged = composer.i(navigator);
            // The selection callback is keyed on navigator, the three selection states, the mode
            // key and sheetState, matching what ActionLambda2 captures.
            boolean changed8 = composer.g(this.selectedIndex) | navigatorChanged | composer.g(selectedState)
                    | composer.e(mode == null ? -1 : mode.ordinal()) | composer.g(selectedSlot)
                    | composer.g(sheetState);
            Object remembered4 = composer.R();
            if (changed8 || remembered4 == empty) {
                remembered4 = new ActionLambda2(this.navigator, this.mode, this.selectedIndex, selectedState,
                        selectedSlot, sheetState);
                composer.p0(remembered4);
            }
            Function1 onSelect = (Function1) remembered4;
            composer.r(false);
            composer.f0(-1224400529);
            boolean changed9 = composer.g(formState) | composer.g(launchState);
            boolean changed10 = composer.i(navigator) | changed9 | composer.g(formIndex) | composer.g(nameField)
                    | composer.g(birthField) | composer.g(timeField) | composer.g(placeField)
                    | composer.g(noteField) | composer.g(sheetState);
            // noMode carries the same -1 used for a null mode in the earlier groups, so all three
            // mode keys agree.
            boolean changed11 = composer.e(mode != null ? mode.ordinal() : noMode) | changed10;
            Object remembered5 = composer.R();
            d1.f1_2 resultState = this.resultState;
            if (changed11 || remembered5 == empty) {
                // FormSubmitAction captures the most state of any callback: all five form fields,
                // formState, launchState, formIndex, sheetState and the saving and result states.
                // resultState is shared with the pick callback below.
                FormSubmitAction submitAction = new FormSubmitAction(this.mode, this.navigator, savingState,
                        resultState, formState, launchState, formIndex, nameField, birthField, timeField,
                        placeField, noteField, sheetState);
                composer.p0(submitAction);
                remembered5 = submitAction;
            }
            Function2 onSubmit = (Function2) remembered5;
            d1.f1_2 pickState = this.pickState;
            boolean changed12 = l5.a_2.C(composer, false, -1746271574, pickState);
            Object remembered6 = composer.R();
            if (changed12 || remembered6 == empty) {
                // PickAction captures pickState, resultState and pageIndex; only pickState feeds
                // its key, through l5.a_2.C.
                remembered6 = new PickAction(pickState, resultState, pageIndex);
                composer.p0(remembered6);
            }
            KFunction pickFunction = (KFunction) remembered6;
            composer.r(false);
            // The object is stored as a KFunction but passed on as Function1, so PickAction must
            // implement Function1 or this cast throws.
            Function1 onPick = (Function1) pickFunction;
            composer.f0(5004770);
            Object remembered7 = composer.R();
            // There are no change checks here: the StateUpdateAction is built only when R()
            // returns the sentinel, and the stored one is reused after that.
            if (remembered7 == empty) {
                remembered7 = new StateUpdateAction(4, messageState);
                composer.p0(remembered7);
            }
            Function1 onMessage = (Function1) remembered7;
            composer.r(false);
            // This outer f0 and r(false) pair wraps the manage group in both branches, so the
            // closing r(false) below runs whether or not showManage is set.
            composer.f0(-33204312);
            boolean showManage = this.showManage;
            boolean managing = this.managing;
            Function0 onManage;
            if (showManage) {
                composer.f0(-1633490746);
                // managing is checked through h, so flipping it rebuilds ManageToggleAction with
                // the new value captured.
                boolean changed13 = composer.g(sheetState) | composer.h(managing);
                Object remembered8 = composer.R();
                if (changed13 || remembered8 == empty) {
                    remembered8 = new ManageToggleAction(managing, sheetState, 0);
                    composer.p0(remembered8);
                }
                onManage = (Function0) remembered8;
                composer.r(false);
            } else {
                // A null onManage goes to ArchivesTab unchanged when managing is not offered.
                onManage = null;
            }
            composer.r(false);
            // Example: showManage true with managing false gives the manage-profiles title;
            // showManage true with managing true, or showManage false, gives tab_archives.
            int titleRes = showManage && !managing ? com.galtator.www.R.string.today_recommendations_manage_profiles
                    : com.galtator.www.R.string.tab_archives;
            ArchivesScreen.ArchivesTab(this.session, query, listData, this.scrollState, page, onQueryChange,
                    onFilterChange, onLaunch, onEdit, onSelect, onSubmit, onPick, onMessage, onManage, titleRes,
                    composer, 0);
        }
        return Unit.INSTANCE;
    }
}
