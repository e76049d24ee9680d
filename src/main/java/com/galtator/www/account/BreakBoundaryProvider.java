/*
 * Wraps a BreakIterator as a Function0 that yields one boundary offset per call. All state lives
 * in the shared iterator, so each invoke advances it, and calls made from more than one place
 * interleave.
 */
package com.galtator.www.account;

import android.icu.text.BreakIterator;

import kotlin.jvm.functions.Function0;

public final class BreakBoundaryProvider implements Function0 {
    public final int kind;
    public final BreakIterator iterator;

    public BreakBoundaryProvider(BreakIterator iterator, int kind) {
        this.kind = kind;
        this.iterator = iterator;
    }

    // Returns the next boundary, or null once the iterator is exhausted.
    @Override
    public final Object invoke() {
        // All four branches are identical, so kind does not change the result. -1 is
        // BreakIterator.DONE.
        switch (kind) {
            case 0:
                {
                    int next = iterator.next();
                    Integer boundary = next;
                    // For a character instance on "ab" positioned at 0, successive calls return 1,
                    // then 2, then null.
                    return next == -1 ? null : boundary;
                }
            case 1:
                {
                    int next = iterator.next();
                    Integer boundary = next;
                    return next == -1 ? null : boundary;
                }
            case 2:
                {
                    int next = iterator.next();
                    Integer boundary = next;
                    return next == -1 ? null : boundary;
                }
            default:
                {
                    int next = iterator.next();
                    Integer boundary = next;
                    return next == -1 ? null : boundary;
                }
        }
    }
}
