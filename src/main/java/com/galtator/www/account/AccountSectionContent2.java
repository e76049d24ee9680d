/*
 * Composable body with two uses, chosen by constructor. Kind 1 picks the top-level account screen:
 * a divider while the loading cell is true, an auth restore scaffold when a restore index is set,
 * onboarding when no account is signed in, then password setup, a pending profile, or per-user
 * content keyed by userId. After that it may add a delete-success dialog and the about route. Kind
 * 0 draws an archive page whose content lambda is a ShareAlmanacLambda. Both kinds reuse the same
 * Object slots with different types.
 */
package com.galtator.www.account;

import android.graphics.Bitmap;

import assets.AssetMap;

import composable.LambdaFactory;

import downloads.DownloadsKt;

import graphics.BitmapHolder;

import handlers.ActionContext;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import onboarding.OnboardingNavigator;

import runtime.ActionSink;
import runtime.ComposeContext;
import runtime.EmptyHolder;
import runtime.ReadableState;
import runtime.StateCell;

import saveable.Dispatcher;
import saveable.StateHolder;

import app.onboarding.OnboardingScreensKt;

import app.almanac.ShareAlmanacLambda;

import text.TextMatching;

public final class AccountSectionContent2 implements Function2 {
    public final int kind;
    /**
     * Object slots whose types depend on kind; invoke casts each one back by kind, so a wrong type
     * fails with ClassCastException only when invoked.
     */
    public final Object account;
    public final Object session;
    public final Object navigator;
    public final Object stateHolder;
    public final Object dialogVisible;
    public final Object updateChecker;
    public final Object loading;
    public final Object restoreIndex;
    public final Object actionSink;
    public final Object secondaryNavigator;
    public final Object actionContext;

    /**
     * Stores kind 1, and every slot keeps the type its name suggests.
     */
    public AccountSectionContent2(SignedInAccount signedInAccount, AccountSession accountSession, OnboardingNavigator onboardingNavigator, StateHolder stateHolder, StateCell mutableState, AppUpdateChecker appUpdateChecker, StateCell mutableState2, StateCell mutableState3, ActionSink actionSink, OnboardingNavigator onboardingNavigator2, ActionContext actionContext) {
        this.kind = 1;
        this.account = signedInAccount;
        this.session = accountSession;
        this.navigator = onboardingNavigator;
        this.stateHolder = stateHolder;
        this.dialogVisible = mutableState;
        this.updateChecker = appUpdateChecker;
        this.loading = mutableState2;
        this.restoreIndex = mutableState3;
        this.actionSink = actionSink;
        this.secondaryNavigator = onboardingNavigator2;
        this.actionContext = actionContext;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                // In kind 0, account holds the title, session and navigator hold two compared
                // strings, stateHolder holds a trailing String, and the other slots carry the chat
                // and image inputs for ShareAlmanacLambda.
                String title = (String) this.account;
                ComposeContext composer = (ComposeContext) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The second argument is the negation of stringsEqual on session and
                    // navigator, so it is true when the two strings differ.
                    DownloadsKt.ArchivePage(title, !TextMatching.stringsEqual((String) this.session, (String) this.navigator, false), 24, 18,
                            LambdaFactory.rememberLambda(1555015594,
                            new ShareAlmanacLambda((NativeMessage) this.dialogVisible, (List) this.updateChecker, (AssetMap) this.loading, (ChatSkillAsset) this.restoreIndex,
                            (String) this.session, (Bitmap) this.actionSink, (ChatPreparedContent) this.secondaryNavigator, (BitmapHolder) this.actionContext, (String) this.stateHolder, title), composer), composer, 28032);
                }
                return Unit.INSTANCE;
            }
            default: {
                ComposeContext composer2 = (ComposeContext) obj;
                int intValue2 = ((Number) obj2).intValue();
                AppUpdateChecker appUpdateChecker = (AppUpdateChecker) this.updateChecker;
                StateCell mutableState2 = (StateCell) this.restoreIndex;
                ReadableState derivedState = (StateCell) this.loading;
                StateCell mutableState = (StateCell) this.dialogVisible;
                AccountSession accountSession = (AccountSession) this.session;
                SignedInAccount signedInAccount = (SignedInAccount) this.account;
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Only one branch renders per pass, in this priority: the loading cell, then a
                    // restore index, then sign-in state, then the account's own checks. Each
                    // branch is wrapped in its own group key.
                    if ((Boolean) derivedState.getValue()) {
                        composer2.startGroup(-1527131295);
                        AccountComposables2.showDivider(null, composer2, 0, 1);
                        composer2.endGroup(false);
                    } else if ((Integer) mutableState2.getValue() != null) {
                        composer2.startGroup(-1527129583);
                        AuthComponentsKt.AuthScaffold("auth.restore", null, null, null, 0.0f, 0.0f, 0.0f,
                                LambdaFactory.rememberLambda(1906309045, new AuthPageContent(1, mutableState2, (ActionSink) this.actionSink), composer2), composer2, 12582966, 124);
                        composer2.endGroup(false);
                    } else if (signedInAccount == null) {
                        composer2.startGroup(-1527122606);
                        OnboardingScreensKt.onboardingHost(accountSession, (OnboardingNavigator) this.navigator, composer2, 0);
                        composer2.endGroup(false);
                    } else {
                        AccountTokens tokens = signedInAccount.tokens;
                        PendingProfile pendingProfile = signedInAccount.pending;
                        // needsPassword is checked before the pending profile, so an account that
                        // needs both shows password setup first.
                        if (tokens.needsPassword) {
                            composer2.startGroup(-1527120122);
                            AccountComposables2.showSetPasswordScreen(accountSession, signedInAccount.passwordSetupChannel, composer2, 0);
                            composer2.endGroup(false);
                        } else if (pendingProfile != null && !pendingProfile.chart) {
                            composer2.startGroup(-1527116388);
                            AccountComposables2.showPendingProfile(accountSession, pendingProfile, composer2, 0);
                            composer2.endGroup(false);
                        } else {
                            // Main content goes through the Dispatcher keyed by tokens.userId,
                            // with AccountScreenContent3 built from the secondary navigator, the
                            // action context and the dialog cell.
                            composer2.startGroup(-1527113819);
                            ((Dispatcher) this.stateHolder)
                                    .provide(tokens.userId,
                                    LambdaFactory.rememberLambda(458357009,
                                    new AccountScreenContent3(signedInAccount, accountSession, (OnboardingNavigator) this.secondaryNavigator, (ActionContext) this.actionContext, (StateCell) this.dialogVisible, 2), composer2), composer2, 48);
                            composer2.endGroup(false);
                        }
                    }
                    // This wrapper group is started on every non-skipped pass, whether or not the
                    // dialog shows, so the group layout around the dialog stays the same.
                    composer2.startGroup(-1527105516);
                    // The dialog shows only when the loading cell is false, no account is signed
                    // in and the dialogVisible cell is true.
                    if (!(Boolean) derivedState.getValue() && signedInAccount == null && (Boolean) mutableState.getValue()) {
                        composer2.startGroup(5004770);
                        // The dismiss callback is rebuilt only when the cell instance changed or
                        // nothing has been remembered yet; otherwise the cached StateActionLambda
                        // is reused.
                        boolean changed = composer2.changed(mutableState);
                        Object rememberedValue = composer2.rememberedValue();
                        if (changed || rememberedValue == EmptyHolder.EMPTY) {
                            rememberedValue = new StateActionLambda(6, mutableState);
                            composer2.updateRememberedValue(rememberedValue);
                        }
                        Function0 onDismiss = (Function0) rememberedValue;
                        composer2.endGroup(false);
                        DeleteAccountKt.DeleteSuccessDialog(onDismiss, composer2, 0);
                    }
                    composer2.endGroup(false);
                    // Evaluated after the branch chain, whichever branch rendered. A null checker,
                    // or a forceVersion that isNewerVersion rejects, skips the about route.
                    if (appUpdateChecker != null && AppUpdateChecker.isNewerVersion((String) appUpdateChecker.forceVersion.getValue())) {
                        AboutScreenKt.AboutRoute(appUpdateChecker, composer2, 0);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Stores kind 0. Here stateHolder receives the last String argument rather than a StateHolder,
     * and the dialogVisible, updateChecker, loading and restoreIndex slots hold chat inputs.
     */
    public AccountSectionContent2(String title, String subtitle, String lyrics, NativeMessage nativeMessage, List list, AssetMap assetMap, ChatSkillAsset chatSkillAsset, Bitmap bitmap, ChatPreparedContent chatPreparedContent, BitmapHolder bitmapHolder, String str) {
        this.kind = 0;
        this.account = title;
        this.session = subtitle;
        this.navigator = lyrics;
        this.dialogVisible = nativeMessage;
        this.updateChecker = list;
        this.loading = assetMap;
        this.restoreIndex = chatSkillAsset;
        this.actionSink = bitmap;
        this.secondaryNavigator = chatPreparedContent;
        this.actionContext = bitmapHolder;
        this.stateHolder = str;
    }
}
