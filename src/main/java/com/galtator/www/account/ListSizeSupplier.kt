/*
 * Returns a value from the captured list by kind. Kinds 0 and 2 pass the first contact's channel
 * or the first book's key through b_2.l, kinds 1 and above 3 return the size, and kind 3 returns
 * the third element as an Int.
 */
package com.galtator.www.account

import app.archive.classics.ClassicBook
import d1.b_2

/** Supplies initial state values and list sizes, chosen by [kind]. */
class ListSizeSupplier(
    val kind: Int,
    val items: List<*>,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> b_2.l((items.firstOrNull() as VerifiedContact?)?.channel)
        1 -> items.size
        // first() throws on an empty list, unlike the firstOrNull used for kind 0.
        2 -> b_2.l((items.first() as ClassicBook).key)
        3 -> items[2] as Int
        else -> items.size
    }
}
