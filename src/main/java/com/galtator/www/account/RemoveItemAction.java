/*
 * Click handler that removes one entry from an AccountMemory, or clears all of them, and hands the
 * new list to a coroutine. It acts only when selectedState holds this row's index, valid is true
 * and memory is non-null; in every other case it does nothing. onBeforeRemove runs first, on the
 * calling thread. Then a MemoryActionLambda carrying the store, memory, the new item list, the
 * clearAll flag and pendingState is launched on the given scope.
 */
package com.galtator.www.account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class RemoveItemAction implements Function0<Object> {
    public final int index;
    public final boolean valid;
    public final AccountMemory memory;
    public final Function0<Object> onBeforeRemove;
    public final boolean clearAll;
    public final CoroutineScope scope;
    public final MutableState selectedState;
    public final UserMemoryStore store;
    public final MutableState pendingState;

    public RemoveItemAction(final int index, final boolean valid, final AccountMemory memory, final Function0<Object> onBeforeRemove, final boolean clearAll, final CoroutineScope scope, final MutableState selectedState, final UserMemoryStore store, final MutableState pendingState) {
        this.index = index;
        this.valid = valid;
        this.memory = memory;
        this.onBeforeRemove = onBeforeRemove;
        this.clearAll = clearAll;
        this.scope = scope;
        this.selectedState = selectedState;
        this.store = store;
        this.pendingState = pendingState;
    }

    @Override
    public final Object invoke() {
        // A null selection means no row is selected, so nothing is removed and onBeforeRemove is
        // not called.
        final Integer selected = (Integer)this.selectedState.getValue();
        if (selected != null) {
            final int intValue = (int)selected;
            final int index = this.index;
            if (intValue == index && this.valid) {
                final AccountMemory memory = this.memory;
                if (memory != null) {
                    this.onBeforeRemove.invoke();
                    final boolean clearAll = this.clearAll;
                    List items;
                    // clearAll skips the filtering and uses the shared empty list, whatever
                    // memory.items contains.
                    if (clearAll) {
                        items = CollectionsKt.emptyList();
                    } else {
                        // Keep every entry except the one at the selected index
                        final Iterable sourceItems = (Iterable)memory.getItems();
                        // Example: for items [a, b, c] and index 1 the loop yields [a, c]. An
                        // index past the end copies every item.
                        final ArrayList<Object> list = new ArrayList<Object>();
                        final Iterator<Object> iterator = sourceItems.iterator();
                        int position = 0;
                        while (iterator.hasNext()) {
                            final Object next = iterator.next();
                            final int nextPosition = position + 1;
                            // The position counter can only go negative after int overflow, which
                            // is reported through CollectionsKt.throwIndexOverflow.
                            if (position < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            final String itemText = (String)next;
                            if (position != index) {
                                list.add(next);
                            }
                            position = nextPosition;
                        }
                        items = list;
                    }
                    // The new list is complete before the launch, so the coroutine gets a finished
                    // list. This method never writes to memory.items itself.
                    final MemoryActionLambda action = new MemoryActionLambda(store, memory, items, clearAll, pendingState);
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) action);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
