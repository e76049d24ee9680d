/*
 * Copies another instance's entries into a new, writable extras map.
 */
package app.extras

internal class MutableCreationExtras : CreationExtras {
    constructor(initialExtras: CreationExtras = EmptyCreationExtras) {
        extras.putAll(initialExtras.extras)
    }
}
