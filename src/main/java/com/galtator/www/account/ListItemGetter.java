/*
 * Maps an index to a value from the captured list, for use as a Function1. Kind 2, set by the
 * single-argument constructor, returns the item's key read through
 * KeyPropertyReference.KEY_PROPERTY. Every other kind looks up the item and returns null, so
 * List.get still throws for an index outside 0..size-1 even though no value is returned.
 */
package com.galtator.www.account;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemGetter implements Function1 {
    public final int kind;
    public final List items;

    /**
     * Kind chooses the branch; any value outside 0..9 takes the default branch, which behaves like
     * the other null-returning kinds.
     */
    public ListItemGetter(int i, List list) {
        this.kind = i;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // The argument must be a non-null Number, and intValue truncates, so a Double of
                // 2.9 reads index 2.
                int intValue = ((Number) obj).intValue();
                this.items.get(intValue);
                return null;
            }
            case 1: {
                int intValue2 = ((Number) obj).intValue();
                this.items.get(intValue2);
                return null;
            }
            case 2: {
                int intValue3 = ((Number) obj).intValue();
                // Example: with items [a, b] and argument 1, this returns KEY_PROPERTY.get(b).
                return KeyPropertyReference.KEY_PROPERTY.get(this.items.get(intValue3));
            }
            case 3: {
                int intValue4 = ((Number) obj).intValue();
                this.items.get(intValue4);
                return null;
            }
            case 4: {
                int intValue5 = ((Number) obj).intValue();
                this.items.get(intValue5);
                return null;
            }
            case 5: {
                int intValue6 = ((Number) obj).intValue();
                this.items.get(intValue6);
                return null;
            }
            case 6: {
                int intValue7 = ((Number) obj).intValue();
                this.items.get(intValue7);
                return null;
            }
            case 7: {
                int intValue8 = ((Number) obj).intValue();
                this.items.get(intValue8);
                return null;
            }
            case 8: {
                int intValue9 = ((Number) obj).intValue();
                this.items.get(intValue9);
                return null;
            }
            case 9: {
                int intValue10 = ((Number) obj).intValue();
                this.items.get(intValue10);
                return null;
            }
            default: {
                int intValue11 = ((Number) obj).intValue();
                this.items.get(intValue11);
                return null;
            }
        }
    }

    public ListItemGetter(List list) {
        this.kind = 2;
        KeyPropertyReference keyProperty = KeyPropertyReference.KEY_PROPERTY;
        this.items = list;
    }
}
