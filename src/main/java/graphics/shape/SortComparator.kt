/*
 * SortComparator is one Comparator whose kind picks an ordering: file modification time, view
 * position or z, array sizes, timestamps, indices, distances, type rank and more. Every kind casts
 * both arguments to its own type, so a mismatch throws ClassCastException. Kinds not listed fall
 * back to the type-rank order of kind 18.
 */
package graphics.shape

import android.view.View

import androidx.recyclerview.widget.B_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.q_2

import updates.UpdatesHelper

import entries.TypedEntry

import indexing.IndexedEntry

import java.io.File
import java.util.Comparator

import ranking.TypeRanking

import timing.TimedEntry

/**
 * Kinds 8 through 11 give the same ascending lastModified order, and kinds 16 and 17 give the same
 * ordering by a pair's first Int.
 */
public class SortComparator(val kind:Int) : Comparator<Any?> {
    public companion object {
        /**
         * Kind 4 orders Long values ascending with Long.compare.
         */
        public val DEFAULT_INSTANCE: SortComparator = SortComparator(4)
    }

    override fun compare(a: Any?, b: Any?):Int{
        when(this.kind) {
            18 -> {
                // The arguments go to compareNullable as (b, a), so this order is the reverse of
                // comparing a's rank against b's.
                val second = b as TypedEntry
                return UpdatesHelper.compareNullable(
                    TypeRanking.rankOf(second::class.simpleName),
                    TypeRanking.rankOf((a as TypedEntry)::class.simpleName)
                )
            }
            17 -> return UpdatesHelper.compareNullable((a as Pair<*, *>).first as Int?, (b as Pair<*, *>).first as Int?)
            16 -> return UpdatesHelper.compareNullable((a as Pair<*, *>).first as Int?, (b as Pair<*, *>).first as Int?)
            15 -> {
                // Views with a smaller top come first.
                return (a as View).top - (b as View).top
            }
            // Uses a's natural ordering against b.
            14 -> return (a as Comparable<Any?>).compareTo(b as Comparable<*>)
            13 -> {
                val first = (a as IntArray)
                val second = (b as IntArray)
                // Orders arrays by their first element only, so an empty array throws
                // ArrayIndexOutOfBoundsException.
                return first.get(0) - second.get(0)
            }
            // Null files sort after all others
            12 -> {
                // Older files come first; equal modification times, or two nulls, compare as 0.
                val file: File? = a as File?
                val file1: File? = b as File?
                return if (file != null && (file1 == null || file.lastModified() < file1.lastModified())) {
                    -1
                } else if ((file == null && file1 == null) || (file != null && file1 != null && file.lastModified() == file1.lastModified())) {
                    0
                } else {
                    1
                }
            }
            11 -> {
                // The sign of the time difference is turned into -1, 0 or 1, so a file modified
                // later sorts after an earlier one.
                val difference = (a as File).lastModified() - (b as File).lastModified()
                if (difference > 0L) {
                    return 1
                } else {
                    if (difference == 0L) {
                        return 0
                    } else {
                        return -1
                    }
                }
            }
            10 -> {
                val difference = (a as File).lastModified() - (b as File).lastModified()
                if (difference > 0L) {
                    return 1
                } else {
                    if (difference == 0L) {
                        return 0
                    } else {
                        return -1
                    }
                }
            }
            9 -> {
                val difference = (a as File).lastModified() - (b as File).lastModified()
                if (difference > 0L) {
                    return 1
                } else {
                    if (difference == 0L) {
                        return 0
                    } else {
                        return -1
                    }
                }
            }
            8 -> {
                val difference = (a as File).lastModified() - (b as File).lastModified()
                if (difference > 0L) {
                    return 1
                } else {
                    if (difference == 0L) {
                        return 0
                    } else {
                        return -1
                    }
                }
            }
            7 -> {
                // Shorter byte arrays come first.
                return (a as ByteArray).size - (b as ByteArray).size
            }
            6 -> {
                val first = a as B_2
                val second = b as B_2
                val recyclerView: RecyclerView? = first.d
                // Entries whose d is non-null come before those whose d is null. Next, an entry
                // with a true comes first, then the larger b, and last the smaller c.
                if ((recyclerView == null) != (second.d == null)) {
                    if (recyclerView != null) return -1
                    return 1
                }
                if (second.a != first.a) {
                    if (first.a) return -1
                    return 1
                }
                val result = second.b - first.b
                if (result != 0) return result

                val myPos = first.c - second.c
                return myPos
            }
            5 -> {
                val first = (a as q_2).a
                val second = (b as q_2).a
                // Ascending by the field a.
                return first - second
            }
            4 -> {
                val first = (a as Long)
                val second = (b as Long)
                return java.lang.Long.compare(first, second)
            }
            3 -> {
                val first = (a as TimedEntry).timestamp()
                val second = (b as TimedEntry).timestamp()
                // Ascending by timestamp: times 5 and 9 give -1.
                return if(first < second) -1 else if(second==first) 0 else 1
            }
            2 -> {
                val first = (a as View).z
                val second = (b as View).z
                // Descending by z, so the view with the higher z comes first: z values 3 and 1
                // give -1.
                return if(first > second) -1 else if(first < second) 1 else 0
            }
            1 -> {
                val first = (a as IndexedEntry).index
                val second = (b as IndexedEntry).index
                // Ascending by index.
                return first - second
            }
            0 -> {
                // Ascending by distance through compareNullable.
                return UpdatesHelper.compareNullable((a as DistanceVertex).distance, (b as DistanceVertex).distance)
            }
            else -> {
                val second = b as TypedEntry
                return UpdatesHelper.compareNullable(
                    TypeRanking.rankOf(second::class.simpleName),
                    TypeRanking.rankOf((a as TypedEntry)::class.simpleName)
                )
            }
        }
    }
}
