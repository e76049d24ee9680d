/*
 * Adapts a stored function into a java.util.Comparator. Variants 0, 1 and the default call a
 * two-argument function and unbox its Number result as the comparison. Variant 2 compares by a
 * sequence of key selectors.
 */
package com.galtator.www.account;

import java.util.Comparator;

import app.lambda.DispatchFunction;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import sorting.CompareFunction;

public final class ComparatorAdapter implements Comparator {
    public final int variant;
    public final Object delegate;

    public ComparatorAdapter(Object delegate, int variant) {
        this.variant = variant;
        this.delegate = delegate;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return ((Number) ((DispatchFunction) this.delegate).invoke(obj, obj2)).intValue();
            case 1:
                return ((Number) ((CompareFunction) this.delegate).invoke(obj, obj2)).intValue();
            case 2:
                // Each selector is applied to both objects and compared with
                // ComparisonsKt.compareValues, and the first nonzero result is returned. For
                // example, selectors for name then age break ties on name by age. An empty array
                // returns 0, so every pair compares equal.
                Function1[] functionArr = (Function1[]) this.delegate;
                int length = functionArr.length;
                int i = 0;
                for (int i2 = 0; i2 < length; i2++) {
                    Function1 function1 = functionArr[i2];
                    i = ComparisonsKt.compareValues((Comparable) function1.invoke(obj), (Comparable) function1.invoke(obj2));
                    if (i != 0) {
                        return i;
                    }
                }
                return i;
            default:
                return ((Number) ((Function2) this.delegate).invoke(obj, obj2)).intValue();
        }
    }
}
