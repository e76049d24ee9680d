/*
 * Two navigation callbacks for the chat panel that pass a destination, the saveable holder and
 * several states to ChatPanelScreen.navigate. The constructor picks the kind, and the two kinds
 * pass the two section states to navigate in opposite order.
 */
package com.galtator.www.account;

import d1.ActionSink;
import d1.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import m1.SaveableStateHolder;
import v0.DefaultKey;

/** Navigates the chat panel to a destination; kind 1 first resets the destination to its id. */
public final class SubmitAction implements Function0 {
    public final int kind;
    public final ChatDestination $destination;
    public final MutableState $manual$delegate;
    public final SaveableStateHolder $showSaveResult;
    public final MutableState $value$delegate;
    public final ActionSink $confirmState;
    public final MutableState $deviceId;
    public final MutableState $verifyCode;

    /**
     * Kind 1 constructor: mutableState becomes $manual$delegate and is read as the current
     * ChatSection in invoke, so it must hold a ChatSection.
     */
    public SubmitAction(ChatDestination chatDestination, MutableState mutableState, SaveableStateHolder holder,
            MutableState mutableState2, ActionSink actionSink, MutableState mutableState3,
            MutableState mutableState4) {
        kind = 1;
        this.$destination = chatDestination;
        this.$manual$delegate = mutableState;
        this.$showSaveResult = holder;
        this.$value$delegate = mutableState2;
        this.$confirmState = actionSink;
        this.$deviceId = mutableState3;
        this.$verifyCode = mutableState4;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // Kind 0 navigates to the destination as given and passes null as the last
                    // argument.
                    ChatPanelScreen.navigate($showSaveResult, this.$manual$delegate, $value$delegate,
                            $confirmState, $deviceId, $verifyCode, $destination, null);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Keeps only the destination's id; every other field is null or false, and
                    // 1022 is passed as the final argument.
                    ChatDestination reset = new ChatDestination($destination.id, null, null, false, null, null,
                            null, null, null, null, 1022);
                    DefaultKey defaultKey = ChatPanelScreen.defaultKey;
                    MutableState section = this.$manual$delegate;
                    ChatSection value = (ChatSection) section.getValue();
                    // $value$delegate and $manual$delegate swap places here compared with kind 0,
                    // and the section read just above is passed as the last argument.
                    ChatPanelScreen.navigate($showSaveResult, $value$delegate, section, $confirmState, $deviceId,
                            this.$verifyCode, reset, value);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Kind 0 constructor: the holder comes before the states, unlike in the kind 1 constructor.
     */
    public SubmitAction(ChatDestination chatDestination, SaveableStateHolder holder, MutableState mutableState,
            MutableState mutableState2, ActionSink actionSink, MutableState mutableState3,
            MutableState mutableState4) {
        kind = 0;
        this.$destination = chatDestination;
        this.$showSaveResult = holder;
        this.$manual$delegate = mutableState;
        this.$value$delegate = mutableState2;
        this.$confirmState = actionSink;
        this.$deviceId = mutableState3;
        this.$verifyCode = mutableState4;
    }
}
