/*
 * Captures the account screen's data and state holders and, when invoked with a composer and a
 * change mask, renders AccountComposables2.showSkillForm. Before rendering it prepares three
 * callbacks: a close action, a state updater and a chat request handler. Each is stored via
 * composer.p0 and rebuilt only when a composer.i or composer.g check on its inputs returns true,
 * or when nothing is stored yet. The suggestion list it passes depends on the integer returned by
 * $bannerMessages.g(). All captured values are final fields set once by the constructor.
 */
package com.galtator.www.account;

import java.util.List;

import app.ui.StateUpdater;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class AccountScreen implements Function2 {
    public final ChatInstruction $instruction;
    public final ChatInstructionStorage $repository;
    public final Function0 $onBack;
    public final d1.f1_2 $selectedTabState;
    public final AccountSession $content;
    public final List $items;
    public final int $index;
    public final CloudProfile $profile;
    public final d1.m1_2 $bannerMessages;
    public final d1.f1_2 $loadRequest;
    public final ChatDestination $state;
    public final Function0 $onRefresh;
    public final d1.f1_2 $controller;
    public final wc.a_2 $session;
    public final d1.f1_2 $impressionState;
    public final d1.f1_2 $entriesState;
    public final m1.b_2 $articleSession;
    public final d1.f1_2 $heartState;

    public AccountScreen(ChatInstruction instruction, AccountSession content, List items, int index, CloudProfile profile, Function0 onBack, ChatDestination state, m1.c_2 articleSession, d1.m1_2 bannerMessages, d1.f1_2 impressionState, d1.f1_2 entriesState, Function0 onRefresh, wc.a_2 session, ChatInstructionStorage repository, d1.f1_2 heartState, d1.f1_2 selectedTabState, d1.f1_2 controller, d1.f1_2 loadRequest) {
        this.$instruction = instruction;
        this.$content = content;
        this.$items = items;
        this.$index = index;
        this.$profile = profile;
        this.$onBack = onBack;
        this.$state = state;
        this.$articleSession = articleSession;
        this.$bannerMessages = bannerMessages;
        this.$impressionState = impressionState;
        this.$entriesState = entriesState;
        this.$onRefresh = onRefresh;
        this.$session = session;
        this.$repository = repository;
        this.$heartState = heartState;
        this.$selectedTabState = selectedTabState;
        this.$controller = controller;
        this.$loadRequest = loadRequest;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        d1.t_2 composer = (d1.t_2) composerArg;
        // When the low two bits of changedArg equal 2 and composer.F() returns true, only
        // composer.Z() runs and nothing is rebuilt or rendered; any other mask, such as 0 or 3,
        // takes the full path.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.F()) {
            composer.Z();
        } else {
            // Suggestions are only shown while the counter state is zero.
            List visible = (this.$bannerMessages.g() == 0) ? this.$state.suggestedInstructionProfileIds : null;
            // Both a non-zero counter and a null suggestedInstructionProfileIds end up as
            // EmptyList, so showSkillForm never receives null here; for example g() returning 2
            // yields an empty list.
            if (visible == null) {
                visible = EmptyList.INSTANCE;
            }
            d1.h1_2 empty = d1.o_2.a;
            composer.f0(-1224400529);
            // Bitwise | rather than || makes every composer.i and composer.g call run, even after
            // an earlier one returns true.
            boolean changed = composer.i(this.$articleSession) | composer.g(this.$bannerMessages) | composer.g(this.$impressionState) | composer.g(this.$entriesState);
            Object cachedClose = composer.R();
            if (changed || cachedClose == empty) {
                cachedClose = new CloseInstructionAction(this.$articleSession, this.$bannerMessages, this.$impressionState, this.$entriesState);
                composer.p0(cachedClose);
            }
            // The stored object is cast through KFunction before use as a Function0, so whatever
            // is stored at this point must implement both.
            Function0 function0 = (Function0) ((KFunction) cachedClose);
            composer.r(false);
            composer.f0(5004770);
            boolean impressionChanged = composer.g(this.$impressionState);
            Object cachedUpdater = composer.R();
            if (impressionChanged || cachedUpdater == empty) {
                // The updater is rebuilt only when the check on $impressionState returns true.
                cachedUpdater = new StateUpdater(26, this.$impressionState);
                composer.p0(cachedUpdater);
            }
            Function1 function1 = (Function1) cachedUpdater;
            composer.r(false);
            composer.f0(-1224400529);
            boolean requestChanged = composer.i(this.$session) | composer.i(this.$repository) | composer.g(this.$heartState) | composer.g(this.$entriesState) | composer.i(this.$articleSession) | composer.g(this.$bannerMessages) | composer.g(this.$impressionState);
            Object cachedRequest = composer.R();
            if (requestChanged || cachedRequest == empty) {
                // The handler receives ten captured values in this order, followed by a trailing
                // null.
                cachedRequest = new ChatRequestLambda(this.$selectedTabState, this.$controller, this.$session, this.$repository, this.$heartState, this.$loadRequest, this.$entriesState, this.$articleSession, this.$bannerMessages, this.$impressionState, null);
                composer.p0(cachedRequest);
            }
            Function2 function2 = (Function2) cachedRequest;
            composer.r(false);
            // The callbacks follow visible and $onRefresh in the order close, updater, request,
            // and the final argument is 0.
            AccountComposables2.showSkillForm(this.$instruction, this.$content, this.$items, this.$index, this.$profile, this.$onBack, visible, function0, this.$onRefresh, function1, function2, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
