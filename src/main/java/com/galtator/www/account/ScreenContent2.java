/*
 * Renders the account content screen by reading two state holders, building four callbacks and
 * handing all of them to ContentRenderer.MyContentScreen. Each callback is stored in the composer
 * through R and p0 and rebuilt only when one of its checked inputs reports a change or the stored
 * slot still holds the d1.o_2.a sentinel. The shown code pairs each f0 with a later r(false), and
 * that pairing, plus the order of the R reads, must be kept when callbacks are added or removed.
 */
package com.galtator.www.account;

import discover.ContentRenderer;
import discover.Snapshot;
import effects.AnimationHelpers;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class ScreenContent2 implements Function2 {

    /**
     * Checked with composer.i, so a different session instance rebuilds the feedback callback.
     */
    public final AccountSession session;
    public final SkillRepository navigator;
    public final d1.f1_2 textState;
    public final m1.b_2 execContext;
    public final d1.m1_2 notice;
    public final String subtitle;
    public final d1.f1_2 key;
    public final d1.f1_2 detailState;
    public final d1.f1_2 labelState;
    public final d1.f1_2 title;
    public final d1.f1_2 listState;
    public final d1.f1_2 visible;
    public final d1.f1_2 selectedState;
    public final SidebarAssetStore viewModel;
    public final String promptText;
    public final d1.f1_2 uiState;
    public final d1.n1 compositionLocal;
    public final d1.f1_2 feedbackState;
    public final d1.f1_2 resultState;

    public ScreenContent2(
            AccountSession session,
            SkillRepository navigator,
            d1.f1_2 textState,
            m1.b_2 execContext,
            d1.m1_2 notice,
            String subtitle,
            d1.f1_2 key,
            d1.f1_2 detailState,
            d1.f1_2 labelState,
            d1.f1_2 title,
            d1.f1_2 listState,
            d1.f1_2 visible,
            d1.f1_2 selectedState,
            SidebarAssetStore viewModel,
            String promptText,
            d1.f1_2 uiState,
            d1.n1 compositionLocal, d1.f1_2 feedbackState, d1.f1_2 resultState) {
        this.session = session;
        this.navigator = navigator;
        this.textState = textState;
        this.execContext = execContext;
        this.notice = notice;
        this.subtitle = subtitle;
        this.key = key;
        this.detailState = detailState;
        this.labelState = labelState;
        this.title = title;
        this.listState = listState;
        this.visible = visible;
        this.selectedState = selectedState;
        this.viewModel = viewModel;
        this.promptText = promptText;
        this.uiState = uiState;
        this.compositionLocal = compositionLocal;
        this.feedbackState = feedbackState;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        d1.t_2 composer = (d1.t_2)object;
        // When the low two bits of the mask equal 2 and composer.F() is true, composer.Z() runs
        // and nothing is rebuilt or rendered; e.g. mask 6 has low bits 2.
        if ((((Number)object2).intValue() & 3) == 2 && composer.F()) {
            composer.Z();
        } else {
            v0.m_2 defaults = AccountActions2.DEFAULTS;
            // Both values are read before any callback is built, so the renderer receives the
            // snapshot and account set current for this pass; a value of another type throws
            // ClassCastException.
            Snapshot snapshot = (Snapshot)this.uiState.getValue();
            Set accounts = (Set)this.visible.getValue();
            // remembered callbacks are recreated only when their inputs change
            composer.f0(-1224400529);
            // The non-short-circuit | makes every g and i check run even after an earlier one
            // returns true.
            boolean bl = composer.g(this.textState) | composer.i(this.execContext) | composer.g(this.notice) | composer.g(this.subtitle) | composer.g(this.key) | composer.g(this.detailState) | composer.g(this.labelState) | composer.g(this.title) | composer.g(this.listState);
            Object rememberedValue = composer.R();
            d1.h1_2 empty = d1.o_2.a;
            // Matching the d1.o_2.a sentinel means nothing was stored yet, as on the first pass.
            if (bl || rememberedValue == empty) {
                rememberedValue = new RelationshipClickHandler(
                        this.execContext, this.subtitle, this.textState, this.notice, this.key, this.detailState, this.labelState, this.title, this.listState, 1);
                composer.p0(rememberedValue);
            }
            Function1 function1 = (Function1)rememberedValue;
            // The visible holder is checked through AnimationHelpers.runTransactionWithFlag
            // instead of composer.g, and its result is combined with the other two checks.
            boolean bl2 = AnimationHelpers.runTransactionWithFlag(composer, false, -1746271574, this.visible) | composer.g(this.selectedState) | composer.i(this.viewModel);
            rememberedValue = composer.R();
            if (bl2 || rememberedValue == empty) {
                rememberedValue = new ForgetAssetsReference(this.viewModel, this.visible, this.selectedState);
                composer.p0(rememberedValue);
            }
            // The stored object is cast to KFunction and then to Function1, so
            // ForgetAssetsReference must be both or the casts throw.
            KFunction object3 = (KFunction)rememberedValue;
            composer.r(false);
            Function1 function12 = (Function1)object3;
            composer.f0(-1224400529);
            boolean bl3 = composer.i(this.session) | composer.g(this.promptText);
            rememberedValue = composer.R();
            if (bl3 || rememberedValue == empty) {
                // Only session and promptText are checked, so a change to compositionLocal,
                // feedbackState or resultState alone keeps the earlier callback; null fills one
                // constructor slot.
                SubmitFeedbackLambda function14 = new SubmitFeedbackLambda(this.session, this.compositionLocal, this.feedbackState, this.promptText, this.resultState, null, 1);
                composer.p0(function14);
                rememberedValue = function14;
            }
            Function1 function15 = (Function1)rememberedValue;
            composer.r(false);
            composer.f0(-1746271574);
            boolean bl4 = composer.i(this.execContext) | composer.g(this.uiState) | composer.g(this.listState);

            Object function13 = composer.R();
            if (bl4 || function13 == empty) {
                function13 = new ProfileActions(this.execContext, this.uiState, this.listState, 1);
                composer.p0(function13);
            }
            Function0 function0 = (Function0)function13;
            composer.r(false);
            // Callbacks reused from earlier passes are passed as the same instances, so the
            // renderer sees stable references while their inputs stay unchanged.
            ContentRenderer.MyContentScreen(this.session, this.navigator, snapshot, accounts, function1, function12, function15, function0, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
