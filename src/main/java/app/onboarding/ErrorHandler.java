/*
 * Casts its argument to Throwable and then calls handler.a() with no arguments, whatever the kind.
 */
package app.onboarding;

import i8.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorHandler implements Function1 {
    public final int kind;
    public final b_2 handler;

    public ErrorHandler(b_2 handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-Throwable argument throws ClassCastException here. The Throwable itself is never
        // passed on.
        Throwable throwable = (Throwable) obj;

        switch (this.kind) {
            case 0:
                this.handler.a();
                return Unit.INSTANCE;

            default:
                this.handler.a();
                return Unit.INSTANCE;
        }
    }
}
