/*
 * Holds a map of extras whose contents alone decide equality, hash code and text form.
 */
package app.extras

/**
 * The internal constructor keeps subclasses within this module.
 */
abstract class CreationExtras
internal constructor() {
    internal val extras: MutableMap<Any?, Any?> = mutableMapOf()

    final override fun equals(other: Any?): Boolean {
        return other is CreationExtras && extras == other.extras
    }

    final override fun hashCode(): Int {
        return extras.hashCode()
    }

    final override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }

}
