/*
 * Returns the first ClassicDetail entry, in declaration order, whose id equals the argument, or
 * null when none does.
 */
package app.billing

object AccountLookup {
    @JvmStatic
    fun findById(id: String): ClassicDetail? =
        ClassicDetail.entries.firstOrNull { it.id == id }
}
