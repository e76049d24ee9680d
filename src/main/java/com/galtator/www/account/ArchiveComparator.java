/*
 * Implements several orderings in one Comparator, chosen by kind. Most kinds ask a delegate first
 * and break ties with a field of the compared objects; kinds 2 to 4 instead compare keys produced
 * by a selector. The one-argument constructor always gives kind 5. In the default branch the
 * delegate is another ArchiveComparator, so comparators can be chained. Keys go through
 * ComparisonsKt.compareValues, which orders null before any non-null value.
 */
package com.galtator.www.account;

import com.galtator.www.archives.ArchiveRow;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

public final class ArchiveComparator implements Comparator {
    public final int kind;
    /**
     * Its type must match kind, and so must the compared objects; a mismatch throws
     * ClassCastException from the casts in compare.
     */
    public final Object delegate;

    public ArchiveComparator(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                int result = ((SelectorComparator) this.delegate).compare(object, object2);
                return result == 0
                        ? ComparisonsKt.compareValues(((ChatThreadPreview) object).destinationPath(),
                                ((ChatThreadPreview) object2).destinationPath())
                        : result;
            }
            case 1: {
                // The tie-break swaps the arguments: with a flagged row first and an unflagged one
                // second, it evaluates compareValues(false, true), which is negative.
                int result = ((SelectorComparator) this.delegate).compare(object, object2);
                // Ties put rows with the flag set first
                return result == 0
                        ? ComparisonsKt.compareValues(Boolean.valueOf(((ArchiveRow) object2).isCarePerson),
                                Boolean.valueOf(((ArchiveRow) object).isCarePerson))
                        : result;
            }
            case 2: {
                a1.w_2 selector = (a1.w_2) this.delegate;
                return ComparisonsKt.compareValues((Comparable) selector.invoke(object),
                        (Comparable) selector.invoke(object2));
            }
            case 3: {
                // Descending by the value stored for each entry's key
                Map.Entry entry = (Map.Entry) object2;
                s.v0_2 keySelector = (s.k0_2) this.delegate;
                return ComparisonsKt.compareValues(keySelector.b(entry.getKey()),
                        keySelector.b(((Map.Entry) object).getKey()));
            }
            case 4: {
                // Both objects must be Numbers. Each is turned into a long and mapped by
                // longSelector.b, and the results are compared in ascending order.
                long longValue = ((Number) object).longValue();
                s.r_2 longSelector = (s.g0_2) this.delegate;
                return ComparisonsKt.compareValues(longSelector.b(longValue),
                        longSelector.b(((Number) object2).longValue()));
            }
            case 5: {
                int result = ((Comparator) this.delegate).compare(object, object2);
                if (result == 0) {
                    q2.l0_2 key = ((y2.q_2) object).c;
                    q2.l0_2 key2 = ((y2.q_2) object2).c;
                    result = q2.l0_2.e0.compare(key, key2);
                }
                return result;
            }
            default: {
                // A tie in the wrapped comparator falls back to the int field g in ascending
                // order, so g values 3 and 5 give a negative result.
                int result = ((ArchiveComparator) this.delegate).compare(object, object2);
                return result == 0
                        ? ComparisonsKt.compareValues(Integer.valueOf(((y2.q_2) object).g),
                                Integer.valueOf(((y2.q_2) object2).g))
                        : result;
            }
        }
    }

    public ArchiveComparator(Comparator delegate) {
        this.kind = 5;
        this.delegate = delegate;
    }
}
