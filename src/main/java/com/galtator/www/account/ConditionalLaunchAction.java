/*
 * Click-style action that either launches a coroutine on the captured TaskScope running a
 * ScrollAnimateLambda over the gesture scope, or calls the fallback directly. The coroutine path
 * needs launchEnabled true and suppressed false.
 */
package com.galtator.www.account;

import coroutines.CoroutineLauncher;
import coroutines.TaskScope;

import gestures.GestureScope;

import app.ui.ScrollAnimateLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalLaunchAction implements Function0 {
    public final boolean launchEnabled;
    public final boolean suppressed;
    public final TaskScope scope;
    public final Function0 fallback;
    public final GestureScope gestureScope;

    public ConditionalLaunchAction(boolean z, boolean z2, TaskScope taskScope, Function0 function0, GestureScope gestureScope) {
        this.launchEnabled = z;
        this.suppressed = z2;
        this.scope = taskScope;
        this.fallback = function0;
        this.gestureScope = gestureScope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Example: launchEnabled true with suppressed true still runs the fallback, as does
        // launchEnabled false with either value of suppressed.
        if (this.launchEnabled && !this.suppressed) {
            ScrollAnimateLambda scrollAnimateLambda = new ScrollAnimateLambda(this.gestureScope, null, 1);
            CoroutineLauncher.launch(this.scope, null, null, scrollAnimateLambda, 3);
        } else {
            this.fallback.invoke();
        }
        return Unit.INSTANCE;
    }
}
