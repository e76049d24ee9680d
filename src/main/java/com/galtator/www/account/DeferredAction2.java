/*
 * Packages a deferred click action in one of three shapes, fixed by which constructor built it.
 * caseIndex 0 runs AccountChatKt.requestRefundOrRetry for a chat skill asset. caseIndex 2 runs
 * ContentRenderer.requestRefundOrRetry for a query string. caseIndex 1 clears a skill selection
 * and recomputes the sidebar page. The generic Object fields hold different things in each case,
 * and invoke casts them back by caseIndex. Only state and sink have a declared type shared by all
 * three cases.
 */
package com.galtator.www.account;

import android.content.Context;

import discover.ContentRenderer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredAction2 implements Function0 {
    public final int caseIndex;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final d1.f1_2 state;
    public final Object fifthArg;
    public final Object sixthArg;
    public final Object seventhArg;
    public final Object eighthArg;
    public final Object ninthArg;
    public final Object tenthArg;
    public final d1.f1_2 sink;

    /**
     * Case 0 constructor. The d1.m1_2 sink is kept in the d1.f1_2 field and cast back to d1.m1_2
     * in invoke.
     */
    public DeferredAction2(Function0 onOpen, ChatSkillAsset asset, o1.u_2 primaryList, oc.y_2 scope, d1.f1_2 state, AccountSession session, AnalyticsSink analytics, o1.u_2 secondaryList, Function1 onFirst, Function1 onSecond, Context context, d1.m1_2 sink) {
        this.caseIndex = 0;
        this.firstArg = onOpen;
        this.secondArg = asset;
        this.thirdArg = primaryList;
        this.fourthArg = scope;
        this.state = state;
        this.fifthArg = session;
        this.sixthArg = analytics;
        this.seventhArg = secondaryList;
        this.eighthArg = onFirst;
        this.ninthArg = onSecond;
        this.tenthArg = context;
        this.sink = sink;
    }

    /**
     * Case 2 constructor. The query goes into thirdArg and the three extra holders into
     * seventhArg, ninthArg and tenthArg. This mapping differs from case 0, so the constructor and
     * the default branch must change together.
     */
    public DeferredAction2(Function0 onOpen, ChatSkillAsset asset, oc.y_2 scope, d1.f1_2 state, AccountSession session, AnalyticsSink analytics, String query, Function1 onResult, d1.f1_2 first, d1.f1_2 second, d1.f1_2 third, d1.m1_2 sink) {
        this.caseIndex = 2;
        this.firstArg = onOpen;
        this.secondArg = asset;
        this.fourthArg = scope;
        this.state = state;
        this.fifthArg = session;
        this.sixthArg = analytics;
        this.thirdArg = query;
        this.eighthArg = onResult;
        this.seventhArg = first;
        this.ninthArg = second;
        this.tenthArg = third;
        this.sink = sink;
    }

    /**
     * Case 1 constructor. The store goes into fourthArg and the assets holder into fifthArg. Here
     * sink is a plain d1.f1_2 that receives the computed sidebar page.
     */
    public DeferredAction2(m1.b_2 holder, String key, String assetId, d1.f1_2 state, d1.f1_2 selection, SessionStore store, d1.f1_2 assets, d1.f1_2 pending, d1.f1_2 tab, d1.f1_2 relationshipOpen, d1.f1_2 page, d1.f1_2 sink) {
        this.caseIndex = 1;
        this.firstArg = holder;
        this.secondArg = key;
        this.thirdArg = assetId;
        this.state = state;
        this.seventhArg = selection;
        this.fourthArg = store;
        this.fifthArg = assets;
        this.sixthArg = pending;
        this.eighthArg = tab;
        this.ninthArg = relationshipOpen;
        this.tenthArg = page;
        this.sink = sink;
    }

    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0: {
                Function0 onOpen = (Function0) firstArg;
                ChatSkillAsset asset = (ChatSkillAsset) secondArg;
                o1.u_2 primaryList = (o1.u_2) thirdArg;
                oc.y_2 scope = (oc.y_2) fourthArg;
                AccountSession session = (AccountSession) fifthArg;
                AnalyticsSink analytics = (AnalyticsSink) sixthArg;
                o1.u_2 secondaryList = (o1.u_2) seventhArg;
                Function1 onFirst = (Function1) eighthArg;
                Function1 onSecond = (Function1) ninthArg;
                Context context = (Context) tenthArg;
                d1.m1_2 result = (d1.m1_2) sink;
                // onOpen runs before the null check, so it fires even when asset is null and no
                // request is made.
                onOpen.invoke();
                if (asset != null) {
                    AccountChatKt.requestRefundOrRetry(primaryList, scope, state, session, analytics, secondaryList, onFirst, onSecond, context, result, asset, true);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                m1.b_2 holder = (m1.b_2) firstArg;
                String key = (String) secondArg;
                String assetId = (String) thirdArg;
                d1.f1_2 selection = (d1.f1_2) seventhArg;
                SessionStore store = (SessionStore) fourthArg;
                d1.f1_2 assets = (d1.f1_2) fifthArg;
                d1.f1_2 pending = (d1.f1_2) sixthArg;
                d1.f1_2 tab = (d1.f1_2) eighthArg;
                d1.f1_2 relationshipOpen = (d1.f1_2) ninthArg;
                d1.f1_2 page = (d1.f1_2) tenthArg;
                // The order matters. First call holder.e with the key. Then clear state and
                // selection. Then remove the asset passed through s7.a_2.Z. The tab checks come
                // last, so they see the state after removal.
                holder.e(key);
                v0.m_2 saver = SignedInHomeUtil.assetSaver;
                state.setValue(null);
                selection.setValue(null);
                SignedInHomeUtil.removeSkillAssets(store, assets, pending, s7.a_2.Z(assetId));
                // relationshipOpen becomes true only when the current tab is RelationshipList.
                // Every other tab, including null, gives false.
                relationshipOpen.setValue((AccountTab) tab.getValue() == AccountTab.RelationshipList);
                // The page is worked out from the current tab, the previous page, the holder and
                // the removed asset id.
                sink.setValue(SignedInHomeUtil.resolveSidebarPage(tab, page, holder, assetId));
                return Unit.INSTANCE;
            }
            default: {
                Function0 onOpen = (Function0) firstArg;
                ChatSkillAsset asset = (ChatSkillAsset) secondArg;
                oc.y_2 scope = (oc.y_2) fourthArg;
                AccountSession session = (AccountSession) fifthArg;
                AnalyticsSink analytics = (AnalyticsSink) sixthArg;
                String query = (String) thirdArg;
                Function1 onResult = (Function1) eighthArg;
                d1.f1_2 first = (d1.f1_2) seventhArg;
                d1.f1_2 second = (d1.f1_2) ninthArg;
                d1.f1_2 third = (d1.f1_2) tenthArg;
                d1.m1_2 result = (d1.m1_2) sink;
                // onOpen always runs first. Unlike case 0, asset is forwarded as is, with no null
                // check.
                onOpen.invoke();
                ContentRenderer.requestRefundOrRetry(scope, state, session, analytics, query, onResult, first, second, third, result, asset, true);
                return Unit.INSTANCE;
            }
        }
    }
}
