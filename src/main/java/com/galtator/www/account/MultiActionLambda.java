/*
 * Zero-argument callback with five behaviours, each built by its own constructor. Each constructor
 * fixes the variant and maps its arguments onto the shared slots first to sixth, primaryState and
 * secondaryState. invoke casts the slots back by variant, so a slot's type depends on which
 * constructor made the object. Variant 0 guards a one-shot submission and launches
 * AccountActionCoroutine, 1 validates a phone or email entry, 2 launches a coroutine over a
 * non-empty list, 3 submits or dismisses chat input, and 4 advances int counters. No constructor
 * sets any other variant, so the default branch serves variant 4 only.
 */
package com.galtator.www.account;

import java.util.List;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import app.image.RecommendationContext;
import input.ResetController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import platform.ErrorHandler;
import platform.ErrorReporter;
import runtime.MutableIntState;
import runtime.MutableState;
import saving.DefaultKey;
import state.IntStateUtils;
import widgets.ScreenState;

public final class MultiActionLambda implements Function0 {
    public final int variant;
    /**
     * Its meaning depends on the variant. In 0 it must be true to proceed, in 1 it picks the phone
     * or email error text, and in 2, 3 and 4 it must be false to act.
     */
    public final boolean flag;
    public final Object third;
    public final Object fourth;
    public final MutableState primaryState;
    public final MutableState secondaryState;
    public final Object fifth;
    public final Object first;
    public final Object second;
    public final Object sixth;

    /**
     * Builds variant 1: the auth channel goes to third, the list to fourth, the error state to
     * fifth and the result state to sixth.
     */
    public MultiActionLambda(boolean flag, AuthChannel authChannel, List list, MutableState primaryState, MutableState secondaryState, MutableState errorState, ResetController resetController, ErrorHandler errorHandler, MutableState resultState) {
        this.variant = 1;
        this.flag = flag;
        this.third = authChannel;
        this.fourth = list;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.fifth = errorState;
        this.first = resetController;
        this.second = errorHandler;
        this.sixth = resultState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variant 0 proceeds only when primaryState is false,
                // AccountComposables2.isPending reports false for secondaryState, and flag is
                // true. Setting primaryState to true before launching means a repeated call
                // returns at the first check while it stays true.
                ResetController resetController = (ResetController) this.first;
                ErrorHandler errorHandler = (ErrorHandler) this.second;
                CoroutineScope scope = (CoroutineScope) this.third;
                Function1 callback = (Function1) this.fourth;
                ScreenState screenState = (ScreenState) this.sixth;
                Function1 otherCallback = (Function1) this.fifth;
                if (!((Boolean) this.primaryState.getValue()).booleanValue()) {
                    if (!AccountComposables2.isPending(this.secondaryState) && this.flag) {
                        this.primaryState.setValue(Boolean.TRUE);
                        // Input is reset first. When an error handler was supplied, it is cast to
                        // ErrorReporter and told to report, and a handler of another type throws
                        // ClassCastException. Variants 1 and 3 follow the same pattern.
                        ResetController.reset(resetController);
                        if (errorHandler != null) {
                            ((ErrorReporter) errorHandler).report();
                        }
                        // The coroutine receives both callbacks, the screen state and both states,
                        // and runs on the captured scope.
                        CoroutineLauncher.launch(scope, null, null, new AccountActionCoroutine(callback, screenState, otherCallback, this.primaryState, this.secondaryState, null), 3);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                AuthChannel authChannel = (AuthChannel) this.third;
                List list = (List) this.fourth;
                MutableState errorState = (MutableState) this.fifth;
                ResetController resetController2 = (ResetController) this.first;
                ErrorHandler errorHandler2 = (ErrorHandler) this.second;
                MutableState resultState = (MutableState) this.sixth;
                // A null result from formatPhoneForCountry shows auth_phone_invalid when flag is
                // true or auth_email_invalid when false, and nothing else happens.
                String formatPhoneForCountry = AccountComposables2.formatPhoneForCountry(authChannel, list, this.primaryState, this.secondaryState);
                if (formatPhoneForCountry == null) {
                    AccountComposables2.showError(this.flag ? com.galtator.www.R.string.auth_phone_invalid : com.galtator.www.R.string.auth_email_invalid, errorState);
                }
                // A non-null result resets input, reports through the handler if present, and
                // stores the formatted string in resultState. This is the only write to that
                // state.
                if (formatPhoneForCountry != null) {
                    ResetController.reset(resetController2);
                    if (errorHandler2 != null) {
                        ((ErrorReporter) errorHandler2).report();
                    }
                    resultState.setValue(formatPhoneForCountry);
                }
                return Unit.INSTANCE;
            case 2:
                Function0 action = (Function0) this.first;
                CoroutineScope scope2 = (CoroutineScope) this.third;
                AccountViewModel viewModel = (AccountViewModel) this.second;
                Function1 callback2 = (Function1) this.fourth;
                MutableState state = (MutableState) this.fifth;
                MutableState state2 = (MutableState) this.sixth;
                // Acts only when flag is false and the list in primaryState is non-empty. The list
                // is read once into value before the action runs, so the coroutine gets that list
                // even if the action changes the state.
                if (!this.flag && !((List) this.primaryState.getValue()).isEmpty()) {
                    List value = (List) this.primaryState.getValue();
                    action.invoke();
                    CoroutineLauncher.launch(scope2, null, null, new AccountActionCoroutine(viewModel, value, callback2, this.secondaryState, state, state2, null), 3);
                }
                return Unit.INSTANCE;
            case 3:
                ResetController resetController3 = (ResetController) this.first;
                ErrorHandler errorHandler3 = (ErrorHandler) this.second;
                MutableState state3 = (MutableState) this.third;
                MutableState state4 = (MutableState) this.fourth;
                MutableState state5 = (MutableState) this.fifth;
                MutableState state6 = (MutableState) this.sixth;
                // If AccountChatKt.canSend accepts the two states plus state3, submitIfReady takes
                // over. Otherwise, when state6 is visible and flag is false, state5's flag is
                // cleared, input reset and the handler notified. When neither condition holds,
                // nothing happens.
                if (AccountChatKt.canSend(this.primaryState, this.secondaryState, state3)) {
                    AccountChatKt.submitIfReady(resetController3, errorHandler3, this.primaryState, this.secondaryState, state3, state4, state5);
                } else if (AccountChatKt.isVisible(state6) && !this.flag) {
                    AccountChatKt.setFlag2(state5, false);
                    ResetController.reset(resetController3);
                    if (errorHandler3 != null) {
                        ((ErrorReporter) errorHandler3).report();
                    }
                }
                return Unit.INSTANCE;
            default:
                // Variant 4 stores its third counter in secondaryState, so that field is cast to
                // MutableIntState here.
                RecommendationContext recommendationContext = (RecommendationContext) this.first;
                MutableIntState firstCount = (MutableIntState) this.second;
                MutableIntState secondCount = (MutableIntState) this.third;
                MutableIntState thirdCount = (MutableIntState) this.secondaryState;
                MutableIntState fourthCount = (MutableIntState) this.fourth;
                MutableIntState fifthCount = (MutableIntState) this.fifth;
                MutableIntState sixthCount = (MutableIntState) this.sixth;
                DefaultKey defaultKey = SignedInHomeUtil.assetSaver;
                // Proceeds only when the first two counters match, the third and fourth match, and
                // flag is false. For example, counts 2, 2, 5, 5 set primaryState false and move
                // the second counter to 3 and the fourth to 6. That breaks both equalities, so a
                // repeated call does nothing until the first and third counters catch up.
                if (firstCount.getIntValue() == secondCount.getIntValue() && thirdCount.getIntValue() == fourthCount.getIntValue() && !this.flag) {
                    this.primaryState.setValue(Boolean.FALSE);
                    // The fifth counter advances only when no RecommendationContext was supplied,
                    // and it goes through SignedInHomeUtil.setCount rather than setIntValue.
                    if (recommendationContext == null) {
                        SignedInHomeUtil.setCount(fifthCount, fifthCount.getIntValue() + 1);
                    }
                    secondCount.setIntValue(secondCount.getIntValue() + 1);
                    fourthCount.setIntValue(fourthCount.getIntValue() + 1);
                    // The sixth counter is changed through IntStateUtils.update with 1 instead of
                    // a direct increment.
                    IntStateUtils.update(sixthCount, 1);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds variant 2: the action goes to first, the view model to second, the scope to third,
     * the callback to fourth, and the two extra states to fifth and sixth.
     */
    public MultiActionLambda(boolean flag, Function0 action, CoroutineScope coroutineScope, MutableState primaryState, AccountViewModel accountViewModel, Function1 callback, MutableState secondaryState, MutableState mutableState, MutableState mutableState2) {
        this.variant = 2;
        this.flag = flag;
        this.first = action;
        this.third = coroutineScope;
        this.primaryState = primaryState;
        this.second = accountViewModel;
        this.fourth = callback;
        this.secondaryState = secondaryState;
        this.fifth = mutableState;
        this.sixth = mutableState2;
    }

    /**
     * Builds variant 4, placing the third counter in secondaryState, which invoke then reads as a
     * MutableIntState.
     */
    public MultiActionLambda(boolean flag, RecommendationContext recommendationContext, MutableIntState firstCount, MutableIntState secondCount, MutableIntState thirdCount, MutableIntState fourthCount, MutableState primaryState, MutableIntState fifthCount, MutableIntState sixthCount) {
        this.variant = 4;
        this.flag = flag;
        this.first = recommendationContext;
        this.second = firstCount;
        this.third = secondCount;
        this.secondaryState = thirdCount;
        this.fourth = fourthCount;
        this.primaryState = primaryState;
        this.fifth = fifthCount;
        this.sixth = sixthCount;
    }

    /**
     * Builds variant 3; the four extra states fill third to sixth in parameter order.
     */
    public MultiActionLambda(boolean flag, ResetController resetController, ErrorHandler errorHandler, MutableState primaryState, MutableState secondaryState, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.variant = 3;
        this.flag = flag;
        this.first = resetController;
        this.second = errorHandler;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.third = mutableState;
        this.fourth = mutableState2;
        this.fifth = mutableState3;
        this.sixth = mutableState4;
    }

    /**
     * Builds variant 0. The screen state goes to sixth and the second callback to fifth, the
     * reverse of parameter order, which matches the casts in invoke.
     */
    public MultiActionLambda(boolean flag, ResetController resetController, ErrorHandler errorHandler, CoroutineScope coroutineScope, MutableState primaryState, MutableState secondaryState, Function1 callback, ScreenState screenState, Function1 otherCallback) {
        this.variant = 0;
        this.flag = flag;
        this.first = resetController;
        this.second = errorHandler;
        this.third = coroutineScope;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.fourth = callback;
        this.sixth = screenState;
        this.fifth = otherCallback;
    }
}
