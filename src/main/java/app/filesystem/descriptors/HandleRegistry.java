/*
 * Holds one ConcurrentHashMap per instance, created empty, with raw key and value types.
 */
package app.filesystem.descriptors;

import java.util.concurrent.ConcurrentHashMap;

public final class HandleRegistry {
    public final ConcurrentHashMap handles = new ConcurrentHashMap();
}
