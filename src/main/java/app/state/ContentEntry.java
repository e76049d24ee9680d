/*
 * Final subclass of l_2 that passes its key function and content straight to the parent
 * constructor.
 */
package app.state;

import app.dispatch2.l_2;

import kotlin.jvm.functions.Function1;

public final class ContentEntry extends l_2 {

    public ContentEntry(Function1 key, l1.c_2 content) {
        super(key, content);
    }
}
