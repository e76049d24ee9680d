/*
 * Builds the callbacks for one account report screen and hands them, with the current record, to
 * m6.a1_2.o. The constructor only stores captured state holders, strings and helpers. invoke reads
 * recordState, then runs six remember blocks. Each block returns a cached callback or builds a new
 * one from the fields it depends on. Holders such as screenState, dialogState and analytics are
 * captured by several callbacks, so replacing one of them rebuilds every callback that checks it.
 */
package com.galtator.www.account;

import com.galtator.www.relationship.RelationshipRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AccountContentLambda3 implements Function2 {
    public final String recordId;
    public final d1.f1_2 recordState;
    public final ReportController controller;
    public final ReportOptions options;
    public final m1.b_2 analytics;
    public final String accountId;
    public final d1.f1_2 screenState;
    public final d1.f1_2 dialogState;
    public final d1.f1_2 nameState;
    public final d1.f1_2 typeState;
    public final d1.f1_2 noteState;
    public final RecordEditor editor;
    public final d1.f1_2 savingState;
    public final d1.f1_2 saveErrorState;
    public final d1.f1_2 selectedItemState;
    public final d1.f1_2 selectedDateState;
    public final d1.m1_2 selectedIndex;
    public final d1.f1_2 rangeStartState;
    public final d1.f1_2 rangeEndState;
    public final d1.f1_2 periodState;
    public final d1.f1_2 sortState;
    public final d1.f1_2 filterState;
    public final h6.r0_2 loader;
    public final d1.f1_2 reportState;
    public final d1.f1_2 loadErrorState;
    public final d1.m1_2 loadGeneration;
    public final d1.f1_2 resultState;
    public final d1.m1_2 resultGeneration;
    public final d1.f1_2 resultTargetState;
    public final String resultTitle;
    public final d1.f1_2 resultContentState;
    public final String resultText;
    public final d1.f1_2 resultErrorState;
    public final d1.f1_2 detailState;
    public final d1.f1_2 detailErrorState;

    /**
     * Values are stored in declaration order, but each callback constructor below takes them in
     * its own order. A new dependency must therefore be added here, in that callback's change
     * check and in its constructor call.
     */
    public AccountContentLambda3(String recordId, d1.f1_2 recordState, ReportController controller, ReportOptions options,
            m1.b_2 analytics, String accountId, d1.f1_2 screenState, d1.f1_2 dialogState, d1.f1_2 nameState,
            d1.f1_2 typeState, d1.f1_2 noteState, RecordEditor editor, d1.f1_2 savingState, d1.f1_2 saveErrorState,
            d1.f1_2 selectedItemState, d1.f1_2 selectedDateState, d1.m1_2 selectedIndex, d1.f1_2 rangeStartState,
            d1.f1_2 rangeEndState, d1.f1_2 periodState, d1.f1_2 sortState, d1.f1_2 filterState, h6.r0_2 loader,
            d1.f1_2 reportState, d1.f1_2 loadErrorState, d1.m1_2 loadGeneration, d1.f1_2 resultState,
            d1.m1_2 resultGeneration, d1.f1_2 resultTargetState, String resultTitle, d1.f1_2 resultContentState,
            String resultText, d1.f1_2 resultErrorState, d1.f1_2 detailState, d1.f1_2 detailErrorState) {
        this.recordId = recordId;
        this.recordState = recordState;
        this.controller = controller;
        this.options = options;
        this.analytics = analytics;
        this.accountId = accountId;
        this.screenState = screenState;
        this.dialogState = dialogState;
        this.nameState = nameState;
        this.typeState = typeState;
        this.noteState = noteState;
        this.editor = editor;
        this.savingState = savingState;
        this.saveErrorState = saveErrorState;
        this.selectedItemState = selectedItemState;
        this.selectedDateState = selectedDateState;
        this.selectedIndex = selectedIndex;
        this.rangeStartState = rangeStartState;
        this.rangeEndState = rangeEndState;
        this.periodState = periodState;
        this.sortState = sortState;
        this.filterState = filterState;
        this.loader = loader;
        this.reportState = reportState;
        this.loadErrorState = loadErrorState;
        this.loadGeneration = loadGeneration;
        this.resultState = resultState;
        this.resultGeneration = resultGeneration;
        this.resultTargetState = resultTargetState;
        this.resultTitle = resultTitle;
        this.resultContentState = resultContentState;
        this.resultText = resultText;
        this.resultErrorState = resultErrorState;
        this.detailState = detailState;
        this.detailErrorState = detailErrorState;
    }

    /**
     * Reads composer from the first argument and an int from the second, and returns Unit.INSTANCE
     * whichever branch runs.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        d1.t_2 composer = (d1.t_2) o;
        // Only the low two bits of the second argument are tested. For 6, 6 & 3 is 2, so
        // composer.F() decides between calling composer.Z() alone and building everything. For 7,
        // 7 & 3 is 3, so composer.F() is never asked and the build always runs.
        if ((((Number) o1).intValue() & 3) == 2 && composer.F()) {
            composer.Z();
        } else {
            v0.m_2 assetSaver = SignedInHomeUtil.assetSaver;
            // The record is read before any callback is built, so m6.a1_2.o receives the value
            // held at this call even if a callback later changes recordState.
            RelationshipRecord record = (RelationshipRecord) recordState.getValue();
            composer.f0(5004770);
            boolean recordChanged = composer.g(recordState);
            Object remembered = composer.R();
            d1.h1_2 empty = d1.o_2.a;
            if (recordChanged || remembered == empty) {
                // Built from 2 and recordState alone, so it is rebuilt only when
                // composer.g(recordState) reports a change.
                remembered = new RecordStateLambda(2, recordState);
                composer.p0(remembered);
            }
            Function1 onRecordChange = (Function1) remembered;
            composer.r(false);

            // Each remembered callback is rebuilt only when one of its captured values changed.
            composer.f0(-1224400529);
            boolean closeChanged = composer.i(analytics);
            // Plain | instead of || makes every composer.g and composer.i call run on each pass,
            // even after an earlier one returned true.
            closeChanged = closeChanged | composer.g(accountId);
            closeChanged = closeChanged | composer.g(screenState);
            closeChanged = closeChanged | composer.g(dialogState);
            Object closeRemembered = composer.R();
            if (closeChanged || closeRemembered == empty) {
                c6.e0_2 closeAction = new c6.e0_2(analytics, accountId, dialogState, screenState, 7);
                composer.p0(closeAction);
                closeRemembered = closeAction;
            }
            Function0 onClose = (Function0) closeRemembered;
            composer.r(false);

            composer.f0(-1224400529);
            boolean primaryChanged = composer.i(analytics) | composer.g(accountId) | composer.g(nameState);
            // analytics and editor are checked with composer.i, the strings and holders with
            // composer.g. A value passed to ReportPrimaryAction but left out of this check would
            // not rebuild the cached action when it changes.
            primaryChanged = composer.g(recordState) | primaryChanged | composer.g(typeState) | composer.g(noteState)
                    | composer.i(editor);
            primaryChanged = primaryChanged | composer.g(recordId) | composer.g(savingState) | composer.g(dialogState)
                    | composer.g(screenState) | composer.g(saveErrorState);
            Object primaryRemembered = composer.R();
            if (primaryChanged || primaryRemembered == empty) {
                ReportPrimaryAction primaryAction = new ReportPrimaryAction(analytics, accountId, recordId, nameState,
                        recordState, editor, typeState, noteState, dialogState, savingState, saveErrorState, screenState);
                composer.p0(primaryAction);
                primaryRemembered = primaryAction;
            }
            Function0 onPrimary = (Function0) primaryRemembered;
            composer.r(false);

            composer.f0(-1224400529);
            boolean itemChanged = composer.g(selectedItemState);
            // detailState and detailErrorState are passed to ReportItemAction but are not part of
            // this check, so replacing either holder alone does not rebuild onItem.
            itemChanged = itemChanged | composer.g(selectedDateState) | composer.i(analytics) | composer.g(selectedIndex)
                    | composer.g(rangeStartState) | composer.g(rangeEndState) | composer.g(periodState)
                    | composer.g(sortState) | composer.g(filterState) | composer.g(screenState);
            Object itemRemembered = composer.R();
            if (itemChanged || itemRemembered == empty) {
                ReportItemAction itemAction = new ReportItemAction(analytics, detailState, detailErrorState,
                        selectedItemState, selectedDateState, selectedIndex, rangeStartState, rangeEndState, periodState,
                        sortState, filterState, screenState);
                composer.p0(itemAction);
                itemRemembered = itemAction;
            }
            Function1 onItem = (Function1) itemRemembered;
            composer.r(false);

            composer.f0(-1224400529);
            boolean loadChanged = composer.i(controller) | composer.g(screenState) | composer.i(loader)
                    | composer.g(reportState) | composer.g(loadErrorState) | composer.g(loadGeneration);
            Object loadRemembered = composer.R();
            if (loadChanged || loadRemembered == empty) {
                // c6.p receives null and 7 after the state values. Its result is cast to
                // Function2, unlike the other callbacks, which are Function0 or Function1.
                c6.p loadTask = new c6.p(controller, loader, screenState, reportState, loadErrorState, loadGeneration,
                        null, 7);
                composer.p0(loadTask);
                loadRemembered = loadTask;
            }
            // No composer.r(false) follows this block. Instead, the next expression passes
            // composer, false and the shared key to l5.a_2.C together with selectedDateState, and
            // its result starts the result check.
            Function2 onLoad = (Function2) loadRemembered;

            boolean resultChanged = l5.a_2.C(composer, false, -1224400529, selectedDateState) | composer.g(resultState)
                    | composer.i(analytics) | composer.g(resultGeneration) | composer.g(resultTargetState)
                    | composer.g(screenState) | composer.g(resultTitle) | composer.g(resultContentState)
                    | composer.g(resultText) | composer.g(resultErrorState);
            Object resultRemembered = composer.R();
            if (resultChanged || resultRemembered == empty) {
                // ReportResultAction takes the two strings first, then the holders. resultTitle
                // and resultText are checked with composer.g like the holders, so a different
                // string also rebuilds onResult.
                ReportResultAction resultAction = new ReportResultAction(resultTitle, resultText, resultContentState,
                        resultErrorState, analytics, selectedDateState, resultState, resultGeneration,
                        resultTargetState, screenState);
                composer.p0(resultAction);
                resultRemembered = resultAction;
            }
            Function1 onResult = (Function1) resultRemembered;
            composer.r(false);
            // All six callbacks, the record read earlier, controller and options go into one call,
            // with composer and 0 last.
            m6.a1_2.o(recordId, record, onRecordChange, controller, options, onClose, onPrimary, onItem, onLoad,
                    onResult, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
