/*
 * Function1 predicate that answers whether its argument is a TableRowNode (kind 0) or a
 * JsonElement (any other kind), returning a boxed Boolean. TABLE_ROW and JSON_ELEMENT are shared
 * instances for the two kinds.
 */
package com.galtator.www.account;

import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonElement;
import markdown.TableRowNode;

public final class TypeCheckPredicate implements Function1<Object, Object> {
    public static final TypeCheckPredicate TABLE_ROW;
    public static final TypeCheckPredicate JSON_ELEMENT;
    public final int kind;

    public TypeCheckPredicate(final int kind) {
        this.kind = kind;
    }

    static {
        TABLE_ROW = new TypeCheckPredicate(0);
        JSON_ELEMENT = new TypeCheckPredicate(1);
    }

    @Override
    public final Object invoke(final Object o) {
        // instanceof is false for null, so a null argument yields false for either kind.
        switch (this.kind) {
            default: {
                return o instanceof JsonElement;
            }
            case 0: {
                return o instanceof TableRowNode;
            }
        }
    }
}
