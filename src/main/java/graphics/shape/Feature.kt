package graphics.shape

/**
 * A run of cubics; each subclass rebuilds its own type from transformed cubics.
 */
abstract class Feature(val cubics: List<Cubic>) {

    /**
     * Returns a new Feature whose cubics are transformed by the given transformation.
     */
    abstract fun transform(transformation: Transformation): Feature
}
