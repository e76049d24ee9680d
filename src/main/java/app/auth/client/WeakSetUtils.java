/*
 * The static initializer builds a Set backed by a WeakHashMap, whose entries drop once their
 * elements are no longer strongly reachable.
 */
package app.auth.client;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class WeakSetUtils {
    static {
        Set weakMap;
        weakMap = Collections.newSetFromMap(new WeakHashMap());
    }
}
