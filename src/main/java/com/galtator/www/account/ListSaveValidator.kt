/*
 * Wraps function with a two-argument adapter whose behaviour depends on mode: mode 0 casts its
 * inputs and forwards the detail's profile and the name, while any other mode validates and copies
 * the list that function returns.
 */
package com.galtator.www.account

import app.archive.ArchiveDetail

/**
 * Mode 0 forwards a detail's profile and a name to [function]; any other mode saves the list
 * produced by [function], rejecting items the saver scope cannot save.
 */
class ListSaveValidator(
    @JvmField val mode: Int,
    @JvmField val function: Function2<Any?, Any?, Any?>
) : Function2<Any?, Any?, Any?> {

    override operator fun invoke(first: Any?, second: Any?): Any? {
        when (mode) {
            0 -> {
                val archiveDetail = first as ArchiveDetail
                val name = second as String
                val profile = archiveDetail.row.profile
                function.invoke(profile, name)
                return Unit
            }

            else -> {
                val scope = first as m1.a_2
                // Each non-null item is checked with scope.b's a(item). Null items skip the check,
                // and a null scope.b accepts every item. For a list [x, null, y] where y fails,
                // this throws "item at index 2".
                val list = function.invoke(scope, second) as List<*>
                val size = list.size
                for (i in 0 until size) {
                    val item = list[i]
                    if (item != null) {
                        val canBeSaved = scope.b
                        if (canBeSaved != null && !canBeSaved.a(item)) {
                            throw IllegalArgumentException("item at index $i can't be saved: $item")
                        }
                    }
                }

                // A non-empty result is copied into a new ArrayList; an empty list returns null.
                return if (!list.isEmpty()) ArrayList(list) else null
            }
        }
    }
}
