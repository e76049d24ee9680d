/*
 * Pointer input handler that awaits pointer input for the given chat session through
 * ChatRepository.awaitPointer$default, passing a callback built around the shared StateCell. Kinds
 * 0 and 1 pass StateUpdater with codes 12 and 28, and any other kind passes StateSetterAction with
 * code 25. Each branch either returns the coroutine suspension marker or completes with Unit.
 */
package com.galtator.www.account;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import gestures.ChatRepository;

import app.ui.StateUpdater;

import pointer.events.ChatSession;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import runtime.StateCell;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final int kind;
    /**
     * The same cell is handed to the callback in every kind; the handler itself never reads or
     * writes it.
     */
    public final StateCell state;

    public PointerInputHandler(int i, StateCell mutableState) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(ChatSession chatSession, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                Object awaitPointer$default = ChatRepository.awaitPointer$default(chatSession, null, new StateUpdater(12, this.state), continuation, 7);
                // Any non-suspended result is replaced by Unit, so the caller sees only
                // COROUTINE_SUSPENDED or Unit. Returning the marker tells the coroutine machinery
                // that the call will resume later.
                if (awaitPointer$default != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    awaitPointer$default = Unit.INSTANCE;
                }
                if (awaitPointer$default == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return awaitPointer$default;
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Object awaitPointer$default2 = ChatRepository.awaitPointer$default(chatSession, null, new StateUpdater(28, this.state), continuation, 7);
                // Same normalisation as kind 0: a suspended result is returned as-is, and anything
                // else becomes Unit.
                if (awaitPointer$default2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    awaitPointer$default2 = Unit.INSTANCE;
                }
                if (awaitPointer$default2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return awaitPointer$default2;
                }
                return Unit.INSTANCE;
            }
            default: {
                Object awaitPointer$default3 = ChatRepository.awaitPointer$default(chatSession, null, new StateSetterAction(25, this.state), continuation, 7);
                // Same normalisation for the StateSetterAction branch.
                if (awaitPointer$default3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    awaitPointer$default3 = Unit.INSTANCE;
                }
                if (awaitPointer$default3 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return awaitPointer$default3;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
