/*
 * Zero-argument action with two uses. Kind 0 calls AccountComposables2.setFieldListItem with the
 * profile, both cells, the field, its index and JsonNull.INSTANCE. Kind 1 returns the action
 * sink's current Integer only when the primary cell is true, the secondary cell is false, the
 * attachment queue is non-empty and the active session's index equals index + 1; otherwise it
 * returns null.
 */
package com.galtator.www.account;

import attachments.AttachmentStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import kotlinx.serialization.json.JsonNull;

import runtime.ActionSink;
import runtime.StateCell;

public final class InstructionFieldAction implements Function0 {
    public final int kind;
    /**
     * Holds an InstructionField for kind 0 and an ActionSink for kind 1.
     */
    public final Object subject;
    public final int index;
    /**
     * Holds a CloudProfile for kind 0 and an AttachmentStore for kind 1.
     */
    public final Object owner;
    public final StateCell primaryState;
    public final StateCell secondaryState;

    public InstructionFieldAction(InstructionField instructionField, int i, CloudProfile cloudProfile, StateCell mutableState, StateCell mutableState2) {
        this.kind = 0;
        this.subject = instructionField;
        this.index = i;
        this.owner = cloudProfile;
        this.primaryState = mutableState;
        this.secondaryState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.owner;
        Object obj2 = this.subject;
        switch (i) {
            case 0: {
                InstructionField instructionField = (InstructionField) obj2;
                CloudProfile cloudProfile = (CloudProfile) obj;
                StateCell mutableState2 = this.secondaryState;
                JsonNull jsonNull = JsonNull.INSTANCE;
                AccountComposables2.setFieldListItem(cloudProfile, this.primaryState, mutableState2, instructionField, this.index, jsonNull);
                return Unit.INSTANCE;
            }
            default: {
                ActionSink coordinator = (ActionSink) obj2;
                AttachmentStore attachmentState = (AttachmentStore) obj;
                Regex inputLock = ChatAttachmentKt.EMPTY_INPUT_LOCK;
                // current() is read before the checks run, so it is called even when the result
                // ends up null.
                Integer current = coordinator.current();
                // The conditions short-circuit left to right, so activeSession() is reached only
                // after the queue is found non-empty. Example: with index 2, the current value is
                // returned only when activeSession().index is 3.
                return !((Boolean) this.primaryState.getValue()).booleanValue() || ((Boolean) this.secondaryState.getValue()).booleanValue()
                        || attachmentState.queue.isEmpty() || attachmentState.activeSession().index != this.index + 1 ? null : current;
            }
        }
    }

    public InstructionFieldAction(ActionSink actionSink, AttachmentStore attachmentState, int i, StateCell mutableState, StateCell mutableState2) {
        this.kind = 1;
        this.subject = actionSink;
        this.owner = attachmentState;
        this.index = i;
        this.primaryState = mutableState;
        this.secondaryState = mutableState2;
    }
}
