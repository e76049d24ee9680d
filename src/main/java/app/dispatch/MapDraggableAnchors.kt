/*
 * Holds a key-to-position map and answers position queries on it: by key, by minimum, and by the
 * nearest key overall or in one direction; equality depends only on the map.
 */
package app.dispatch

import kotlin.math.abs

class MapDraggableAnchors(
    val anchors: Map<Any?, Float>
) {

    /**
     * A key missing from the map yields NaN.
     */
    fun positionOf(value: Any?) = anchors[value] ?: Float.NaN

    /**
     * An empty map yields NaN.
     */
    fun minPosition() = anchors.minOfOrNull { it.value } ?: Float.NaN

    /** Finds the anchor closest to [position]. Returns null when no anchors are defined. */
    fun closestAnchor(position: Float) = anchors.minByOrNull { abs(position - it.value) }?.key

    /**
     * Finds the closest anchor to [position] in the settling direction. Settling up means finding
     * the closest anchor whose position is above [position].
     *
     * @param position the position to start the search from.
     * @param searchUpwards true if the search should contemplate upward positional movement,
     * otherwise false.
     */
    fun closestAnchor(
        position: Float,
        searchUpwards: Boolean
    ): Any? = anchors.minByOrNull {
        // Example: searching upwards from 40 with anchors at 0 and 100 gives deltas -40 (made
        // infinite) and 60, so the key at 100 wins; if all are behind, the first entry is
        // returned.
        val delta = if (searchUpwards) it.value - position else position - it.value
        if (delta < 0) Float.POSITIVE_INFINITY else delta
    }?.key

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapDraggableAnchors) return false
        return anchors == other.anchors
    }

    /**
     * It is derived only from the map, so it stays consistent with equals.
     */
    override fun hashCode() = anchors.hashCode() * 31

    override fun toString() = "MapDraggableAnchors($anchors)"
}
