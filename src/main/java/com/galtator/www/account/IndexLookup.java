/*
 * A Function1 that looks up an element by index in an ArrayList. Kind 3 returns the
 * SkillIdProperty.ID key of the element at that index. Every other kind only reads the element and
 * returns null. The argument must be a Number from 0 to size-1, or the cast or list.get throws.
 */
package com.galtator.www.account;

import app.discover.ui.SkillIdProperty;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class IndexLookup implements Function1 {
    public final int kind;
    public final ArrayList list;

    public IndexLookup(int kind, ArrayList list) {
        this.kind = kind;
        this.list = list;
    }

    /**
     * Kind 3 is set by this constructor, and the payload list becomes the lookup list.
     */
    public IndexLookup(ArrayList payloads) {
        this.kind = 3;
        SkillIdProperty idProperty = SkillIdProperty.ID;
        this.list = payloads;
    }

    @Override
    public Object invoke(Object idx) {
        switch (kind) {
            case 0: {
                int i = ((Number) idx).intValue();
                // The element is fetched and discarded, but list.get still throws
                // IndexOutOfBoundsException for an index outside the list.
                this.list.get(i);
                return null;
            }
            case 1: {
                int i = ((Number) idx).intValue();
                this.list.get(i);
                return null;
            }
            case 2: {
                int i = ((Number) idx).intValue();
                this.list.get(i);
                return null;
            }
            case 3: {
                // Key of the element at the given index.
                int i = ((Number) idx).intValue();
                // Example: index 0 on a one-element list returns that element's ID key. Index 1 on
                // the same list throws.
                return SkillIdProperty.ID.get(this.list.get(i));
            }
            case 4: {
                int i = ((Number) idx).intValue();
                this.list.get(i);
                return null;
            }
            // Kind 5 and every value other than 0 to 4 behave like kinds 0, 1, 2 and 4: read the
            // element, return null.
            default: {
                int i = ((Number) idx).intValue();
                this.list.get(i);
                return null;
            }
        }
    }
}
