/*
 * Zero-argument callback whose behaviour is chosen by caseIndex, with its inputs kept in four
 * untyped fields plus one boolean. Case 0 starts a view-model job at most once at a time. Case 1
 * copies the selected chat threads into a result state. Case 2 sets or toggles an instruction
 * option. Case 3 forwards to AccountActions2.runOnceOrDefer. Any other index builds a
 * ModalSheetState. The typed constructors fix caseIndex to 1, 2 or 3. The general constructor
 * takes caseIndex from the caller and is the only way to reach case 0 and the default branch.
 */
package com.galtator.www.account;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import actions.ActionContext;
import collections.CollectionOps;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import app.dispatch.SuspendBlock;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonArray;
import material.ModalSheetState;
import material.ModalSheetValue;
import runtime.DerivedState;
import runtime.MutableState;

public final class StateUpdateAction implements Function0<Object> {
    /**
     * The meaning of firstArg to fourthArg depends on caseIndex; each branch of invoke casts them
     * to the types it expects.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final boolean flag;
    public final Object fourthArg;
    public final int caseIndex;

    public StateUpdateAction(final boolean flag, final Object firstArg, final Object secondArg, final Object thirdArg, final Object fourthArg, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.flag = flag;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    public StateUpdateAction(final MutableState secondArg, final MutableState thirdArg, final MutableState fourthArg, final List firstArg, final boolean flag) {
        this.caseIndex = 1;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flag = flag;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    public StateUpdateAction(final MutableState secondArg, final boolean flag, final ActionContext firstArg, final MutableState thirdArg, final MutableState fourthArg) {
        this.caseIndex = 3;
        this.secondArg = secondArg;
        this.flag = flag;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    public StateUpdateAction(final InstructionField firstArg, final Function1 secondArg, final InstructionOption thirdArg, final boolean flag, final List fourthArg) {
        this.caseIndex = 2;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.flag = flag;
        this.fourthArg = fourthArg;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                final CoroutineScope scope = (CoroutineScope)this.firstArg;
                final DerivedState busyState = (MutableState)this.secondArg;
                final MutableState flagState = (MutableState)this.thirdArg;
                final AccountViewModel viewModel = (AccountViewModel)this.fourthArg;
                // Start the job only once while nothing else is running
                if (!this.flag && !(Boolean)busyState.getValue() && !(Boolean)flagState.getValue()) {
                    // flagState is set to true before the launch, so a second call made while the
                    // coroutine is still pending finds it set and does nothing. SuspendBlock also
                    // receives flagState.
                    flagState.setValue(Boolean.TRUE);
                    CoroutineLauncher.launch(scope, null, null, new SuspendBlock(viewModel, flagState, null, 8), 3);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                final MutableState state2 = (MutableState)this.secondArg;
                // secondArg is wrapped in a StateActionLambda. thirdArg and fourthArg go to
                // runOnceOrDefer as its two states, with flag and the ActionContext in front.
                AccountActions2.runOnceOrDefer(this.flag, (ActionContext)this.firstArg, (MutableState)this.thirdArg, (MutableState)this.fourthArg, new StateActionLambda(25, state2));
                return Unit.INSTANCE;
            }
            case 2: {
                final InstructionField field = (InstructionField)this.firstArg;
                final Function1 function1 = (Function1)this.secondArg;
                final InstructionOption instructionOption = (InstructionOption)this.thirdArg;
                final List list = (List)this.fourthArg;
                // A single-value field gets the option's value directly, whatever flag says.
                if (!field.allowsMultiple()) {
                    function1.invoke(instructionOption.value);
                } else if (this.flag) {
                    function1.invoke(new JsonArray(CollectionOps.minus((Iterable)list, instructionOption.value)));
                } else if (list.size() < field.maximum) {
                    function1.invoke(new JsonArray(CollectionOps.plus((Collection)list, instructionOption.value)));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final List threads = (List)this.firstArg;
                final DerivedState selectionState = (MutableState)this.secondArg;
                final MutableState clearState = (MutableState)this.thirdArg;
                final MutableState resultState = (MutableState)this.fourthArg;
                // Keeps, in their original order, the threads whose destinationPath is in the
                // selected set.
                final Iterator iterator = ((Iterable)threads).iterator();
                final List<Object> list2 = new ArrayList<Object>();
                while (iterator.hasNext()) {
                    final Object next = iterator.next();
                    final Object element = next;
                    if (((Set)selectionState.getValue()).contains(((ChatThreadPreview)element).destinationPath())) {
                        list2.add(next);
                    }
                }
                // Nothing is written when flag is set or no thread matched. Otherwise clearState
                // is set to null before resultState receives the matches.
                if (!this.flag && !list2.isEmpty()) {
                    clearState.setValue(null);
                    resultState.setValue(list2);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Default case: firstArg and secondArg are used as Function0, thirdArg as
                // ModalSheetValue and fourthArg as Function1, in that order after flag.
                return new ModalSheetState(this.flag, (Function0)this.firstArg, (Function0)this.secondArg, (ModalSheetValue)this.thirdArg, (Function1)this.fourthArg);
            }
        }
    }
}
