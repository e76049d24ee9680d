/*
 * Replays one of two button composables with a stored count, text and retry callback. kind 0
 * forwards all three to TodayScreenKt.textActionButton, while kind 1 forwards text and onRetry to
 * ArchiveScreensKt.RetryButton and uses count only to build the flags.
 */
package app.ui;

import app.archive.ArchiveScreensKt;

import d1.b_2;
import d1.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RetryableInvoker implements Function2 {
    public final int count;
    public final String text;
    public final Function0 onRetry;
    // Selects which composable invoke() forwards to
    public final int kind;


    public RetryableInvoker(int count, String text, Function0 onRetry, int i) {
        this.kind = 0;
        this.count = count;
        this.text = text;
        this.onRetry = onRetry;
    }

    public RetryableInvoker(String text, Function0 onRetry, int count) {
        this.kind = 1;
        this.text = text;
        this.onRetry = onRetry;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                t_2 composer2 = (t_2) composer;
                ((Number) changed).intValue();
                // Flags here are a fixed constant, independent of count.
                int iUpdateChangedFlags = b_2.v(49);
                TodayScreenKt.textActionButton(this.count, this.text, this.onRetry, composer2, iUpdateChangedFlags);
                return Unit.INSTANCE;
            default:
                t_2 composer3 = (t_2) composer;
                ((Number) changed).intValue();
                // count is reused as a mask: OR with 1 turns 4 into 5 and leaves 5 as 5.
                int i = this.count | 1;
                ArchiveScreensKt.RetryButton(this.text, this.onRetry, composer3, b_2.v(i));
                return Unit.INSTANCE;
        }
    }
}
