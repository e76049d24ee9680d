/*
 * Describes an entry with a key, sections, items and an l1.c_2 transition; only getExtras has a
 * default body, and that body is built on getItems().
 */
package app.state;

import app.dispatch2.j;

import java.util.List;
import java.util.Map;

public interface KeyedEntry {
    Object getKey();

    List getSections();

    List getItems();

    // Extras of the item picked from getItems(), or an empty map when there is none.
    default Map getExtras() {
        j item = (j) ub.f_2.C0(getItems());
        // A picked item whose c field is null takes the same fallback as a missing item.
        if (item != null && item.c != null) {
            return item.c;
        }
        return ub.g_2.a;
    }

    l1.c_2 getTransition();
}
