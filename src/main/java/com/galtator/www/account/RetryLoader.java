/*
 * Handles a retry in the account deletion flow. If DeletionSettingsScreenKt.isCodeSent returns
 * true for $resetController, it requests a new deletion code using every captured value; otherwise
 * it moves $codeState back to DeletionStage.Initial. It keeps nothing of its own, so each invoke
 * reads the states as they are at call time.
 */
package com.galtator.www.account;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RetryLoader implements Function0 {
    public final long $contactFields;
    public final Context $context;
    public final AccountSession $details;
    public final RetrySettings $errorHandler;
    public final Function0 $stageState;
    public final v1.i_2 $statusSource;
    public final d1.f1_2 $codeState;
    public final d1.f1_2 $ageState;
    public final oc.y_2 $phoneState;
    public final d1.f1_2 $loadingState;
    public final d1.f1_2 $sendingState;
    public final d1.f1_2 $resetController;
    public final r2.q2_2 $autoExpand;

    public RetryLoader(long contactFields, Context context, AccountSession details, RetrySettings errorHandler, d1.f1_2 resetController, d1.f1_2 sendingState, d1.f1_2 loadingState, d1.f1_2 ageState, d1.f1_2 codeState, Function0 stageState, oc.y_2 phoneState, r2.q2_2 autoExpand, v1.i_2 statusSource) {
        this.$contactFields = contactFields;
        this.$context = context;
        this.$details = details;
        this.$errorHandler = errorHandler;
        this.$resetController = resetController;
        this.$sendingState = sendingState;
        this.$loadingState = loadingState;
        this.$ageState = ageState;
        this.$codeState = codeState;
        this.$stageState = stageState;
        this.$phoneState = phoneState;
        this.$autoExpand = autoExpand;
        this.$statusSource = statusSource;
    }

    @Override
    public final Object invoke() {
        if (DeletionSettingsScreenKt.isCodeSent(this.$resetController)) {
            // The argument order differs from the constructor: sendingState comes before
            // resetController here. Both are d1.f1_2, so reordering them would still compile but
            // pass the wrong state.
            DeletionSettingsScreenKt.requestDeleteCode(this.$contactFields, this.$context, this.$details, this.$errorHandler, this.$sendingState, this.$resetController, this.$loadingState, this.$ageState, this.$codeState, this.$stageState, this.$phoneState, this.$autoExpand, this.$statusSource);
        } else {
            // No request is sent on this path; only the stage value changes.
            this.$codeState.setValue(DeletionStage.Initial);
        }
        return Unit.INSTANCE;
    }
}
