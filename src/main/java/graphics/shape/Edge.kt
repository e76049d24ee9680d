/*
 * A straight feature: transform maps each cubic into a new Edge, and toString returns only "Edge",
 * without the cubics.
 */
package graphics.shape

import util.ArrayUtils

class Edge(cubics:List<Cubic>) : Feature(cubics) {
    override fun transform(transformation: Transformation): Feature {
        val transformedCubics: MutableList<Cubic> = ArrayUtils.listBuilder()
        for (i in cubics.indices) {
            transformedCubics.add(cubics[i].transform(transformation))
        }

        return Edge(ArrayUtils.build(transformedCubics))
    }
    override fun toString(): String = "Edge"
}
