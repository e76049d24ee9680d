/*
 * Turns a kind number into a ChatSuspendTask for the stored loader and hands it to oc.c0_2.j with
 * the stored scope. Kind is not passed through unchanged: each branch picks its own task code.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchTask implements Function0 {
    public final int kind;
    public final oc.y_2 scope;
    public final d6.k2_2 loader;

    public LaunchTask(oc.y_2 scope, d6.k2_2 loader, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.loader = loader;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1, 2, 3, 4, 5 and 6 build task codes 0, 1, 8, 2, 3, 4 and 9. Every other kind,
        // negatives included, falls to 10. So kind 2 builds code 8 and kind 7 builds 10.
        switch (kind) {
            case 0:
                {
                    ChatSuspendTask task = new ChatSuspendTask(loader, null, 0);
                    // Every branch passes null, null and 3 alongside the scope and task, and
                    // returns Unit only after oc.c0_2.j returns.
                    oc.c0_2.j(scope, null, null, task, 3);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ChatSuspendTask task = new ChatSuspendTask(loader, null, 1);
                    oc.c0_2.j(scope, null, null, task, 3);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ChatSuspendTask task = new ChatSuspendTask(loader, null, 8);
                    oc.c0_2.j(scope, null, null, task, 3);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    ChatSuspendTask task = new ChatSuspendTask(loader, null, 2);
                    oc.c0_2.j(scope, null, null, task, 3);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    ChatSuspendTask task = new ChatSuspendTask(loader, null, 3);
                    oc.c0_2.j(scope, null, null, task, 3);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    ChatSuspendTask task = new ChatSuspendTask(loader, null, 4);
                    oc.c0_2.j(scope, null, null, task, 3);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    ChatSuspendTask task = new ChatSuspendTask(loader, null, 9);
                    oc.c0_2.j(scope, null, null, task, 3);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ChatSuspendTask task = new ChatSuspendTask(loader, null, 10);
                    oc.c0_2.j(scope, null, null, task, 3);
                    return Unit.INSTANCE;
                }
        }
    }
}
