/*
 * Captures everything ChatSkillLauncher.launch needs and, when invoked with no arguments, calls it
 * once with the stored asset and a final false, then returns Unit. The fields are passed straight
 * through in constructor order, except that the asset, first here, goes last to launch. Navigator
 * and cache share the o1.u_2 type, so swapping them in a constructor call would still compile but
 * would reach launch in each other's slots.
 */
package com.galtator.www.account;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChatSkillLaunchAction implements Function0 {
    public final ChatSkillAsset asset;
    public final o1.u_2 navigator;
    public final oc.y_2 repository;
    public final d1.f1_2 statusState;
    public final AccountClient client;
    public final ChatSkillSession session;
    public final o1.u_2 cache;
    public final Function1 onSuccess;
    public final Function1 onError;
    public final Context context;
    public final d1.m1_2 settings;

    public ChatSkillLaunchAction(ChatSkillAsset chatSkillAsset, o1.u_2 navigator, oc.y_2 repository, d1.f1_2 mutableState, AccountClient client, ChatSkillSession session, o1.u_2 cache, Function1 function1, Function1 function12, Context context, d1.m1_2 settings) {
        this.asset = chatSkillAsset;
        this.navigator = navigator;
        this.repository = repository;
        this.statusState = mutableState;
        this.client = client;
        this.session = session;
        this.cache = cache;
        this.onSuccess = function1;
        this.onError = function12;
        this.context = context;
        this.settings = settings;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ChatSkillAsset asset = this.asset;
        ChatSkillLauncher.launch(this.navigator, this.repository, this.statusState, this.client, this.session, this.cache, this.onSuccess, this.onError, this.context, this.settings, asset, false);
        return Unit.INSTANCE;
    }
}
