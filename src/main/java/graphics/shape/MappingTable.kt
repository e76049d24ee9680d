package graphics.shape

import collection.FloatList
import validation.validateValues

/**
 * Splits the pairs into parallel lists, so index i of xValues and yValues always comes from the
 * same pair.
 */
class MappingTable(vararg mappings: Pair<Float, Float>) {
    val xValues: FloatList = FloatList(mappings.size)
    val yValues: FloatList = FloatList(mappings.size)

    init {
        for (i in mappings.indices) {
            xValues.add(mappings[i].first)
            yValues.add(mappings[i].second)
        }

        // Both lists are checked only after they are fully filled, so a rejected value fails the
        // constructor.
        validateValues(xValues)
        validateValues(yValues)
    }

    companion object {
        init {
            // Builds a sample table mapping 0 to 0 and 0.5 to 0.5; the result is not kept.
            MappingTable(Pair(0f, 0f), Pair(0.5f, 0.5f))
        }
    }
}
