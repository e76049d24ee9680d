/*
 * Pairs a distance with two vertices, with value equality and hashing over all three fields so
 * instances can be compared and hashed.
 */
package graphics.shape

class DistanceVertex(val distance: Float, val f1: Vertex, val f2: Vertex) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DistanceVertex) return false

        // distance is matched with compareTo rather than ==, so equality on the float agrees with
        // the hashCode built from it.
        if (distance.compareTo(other.distance) != 0) return false
        if (f1 != other.f1) return false
        if (f2 != other.f2) return false

        return true
    }
    override fun hashCode(): Int {
        var result = distance.hashCode()
        result = 31 * result + f1.hashCode()
        result = 31 * result + f2.hashCode()
        return result
    }

    override fun toString(): String {
        return "DistanceVertex(distance=$distance, f1=$f1, f2=$f2)"
    }
}
