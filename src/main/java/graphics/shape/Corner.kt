/*
 * A corner feature made of cubics plus a convex flag: transform maps each cubic and keeps the
 * flag, and toString lists the cubics.
 */
package graphics.shape

import util.ArrayUtils

class Corner(cubics: List<Cubic>, val convex: Boolean) : Feature(cubics) {
    override fun transform(transformation: Transformation): Feature {
        val transformedCubics: MutableList<Cubic> = ArrayUtils.listBuilder()
        for (i in cubics.indices) {
            transformedCubics.add(cubics[i].transform(transformation))
        }
        // convex is copied unchanged, because a transformation here alters only the cubics.
        return Corner(ArrayUtils.build(transformedCubics), convex)
    }

    override fun toString(): String {
        return "Corner: cubics=${cubics.joinToString(", ") { it.toString() }} convex=$convex"
    }
}
