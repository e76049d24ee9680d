/*
 * Orders DiscoverQuickAction objects by their id using Kotlin's compareValues, which places null
 * ids first. Any other element type throws ClassCastException.
 */
package app.discover.ui;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ByPriorityComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((DiscoverQuickAction) first).getId(), ((DiscoverQuickAction) second).getId());
    }
}
