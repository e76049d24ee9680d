/*
 * Holds one CoroutineContext, set in the constructor, and exposes it as a coroutine scope;
 * toString reports it as CoroutineScope(coroutineContext=...).
 */
package app.coroutines;

import concurrency.CoroutineScopeHolder;

import kotlin.coroutines.CoroutineContext;

public final class ContextScope implements CoroutineScopeHolder {
    public final CoroutineContext coroutineContext;

    public ContextScope(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.coroutineContext + ')';
    }
}
