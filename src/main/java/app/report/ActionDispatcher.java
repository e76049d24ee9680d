/*
 * Wraps a Function1 so that a call with no arguments passes it a new ArchiveTab built from the
 * captured ReportType.
 */
package app.report;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionDispatcher implements Function0 {
    public final int variant;
    public final Function1 action;
    public final ReportType state;

    public ActionDispatcher(Function1 action, ReportType state, int variant) {
        this.variant = variant;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing, so variant never changes the result; each call builds a
        // fresh ArchiveTab.
        switch (this.variant) {
            case 0: {
                ArchiveTab tab = new ArchiveTab(this.state);
                this.action.invoke(tab);
                return Unit.INSTANCE;
            }
            default: {
                ArchiveTab tab = new ArchiveTab(this.state);
                this.action.invoke(tab);
                return Unit.INSTANCE;
            }
        }
    }
}
