/*
 * A Result carrying the List reference given to its constructor, stored without copying.
 */
package app.filesystem.descriptors;

import java.util.List;

public final class ListResult extends Result {
    public final List items;

    public ListResult(List list) {
        super();
        this.items = list;
    }
}
