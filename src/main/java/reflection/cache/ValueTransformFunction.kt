/*
 * Packs many unrelated one-argument functions into one class, chosen by kind at each call. Kinds 0
 * and 1 act as map factories. Other kinds rebuild snapshot state, convert sort descriptors, notify
 * observers, format values or pick a layout, and the rest return constants or throw.
 */
package reflection.cache

import android.content.Context
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.ui.platform.LocalContext
import app.image.PhoneLayout
import app.image.TvLayout
import entries.AdEntry
import expo.modules.medialibrary.next.records.SortDescriptor
import graphics.shape.Shape
import helpers.TextHelpers
import r0.i0_2
import r0.s0_2
import r0.t_2
import records.StateRecord
import selection.SelectionHost
import snapshots.GlobalSnapshot
import snapshots.SnapshotState
import text.TextState
import java.util.concurrent.ConcurrentHashMap

/** A single function object whose behaviour is chosen by [kind]. */
class ValueTransformFunction(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? =
        when (kind) {
            // Each call makes a new map, so every caller gets its own.
            0 -> ConcurrentHashMap<Any, Any>()
            1 -> ConcurrentHashMap<Any, Any>()
            // A null value skips the transform and gives null. The cast and the require throw if
            // value is not an i0_2 that is also a SnapshotState.
            2 -> {
                // Rebuilds the state from its transformed value, keeping the original policy
                val task = TextState.task
                val state = value as i0_2
                require(state is SnapshotState)
                val restored =
                    if (state.value != null) {
                        (task.transform as (Any?) -> Any?).invoke(state.value!!)
                    } else {
                        null
                    }
                s0_2(restored, state.policy() as SnapshotMutationPolicy<Any?>)
            }
            3 -> SelectionHost(value as Map<*, *>)
            4 -> value
            5 -> Unit
            6 -> ((value as SortDescriptor).toMediaStoreQueryString())
            7 -> ((value as SortDescriptor).toMediaStoreQueryString())
            8 -> {
                // Observers run in list order while the lock is held.
                synchronized(GlobalSnapshot.lock) {
                    val observers = GlobalSnapshot.observers
                    for (index in 0 until observers.size) {
                        (observers[index] as (Any?) -> Any?).invoke(value)
                    }
                }
                Unit
            }
            9 -> Unit
            10 -> "[" + (value as Shape) + ']'
            // For example, 3.0f gives 1.5f; a value that is not a Float throws ClassCastException.
            11 -> value as Float / 2.0f
            12 -> true
            13 -> Float.NaN
            14 -> true
            // Devices that report the leanback feature get TvLayout; all others get PhoneLayout.
            15 ->
                if (!((value as t_2).c(LocalContext) as Context)
                        .getPackageManager()
                        .hasSystemFeature("android.software.leanback")
                ) {
                    PhoneLayout.instance
                } else {
                    TvLayout.instance
                }
            16 -> {
                Unit
            }
            17 -> true
            18 -> Unit
            19 -> {
                // A null record gives true, a record with kind 2 gives false, and any other kind
                // gives true.
                val record = value as StateRecord?
                !(record != null && record.kind == 2)
            }
            20 -> Unit
            21 -> TextHelpers.concat("'", (value as Enum<*>).name, "'")
            22 -> ((value as AdEntry).details.entries as Iterable<*>)
            23 -> Unit
            24 -> Unit
            25 -> Unit
            26 -> Unit
            // Kind 27, kind 28 and any unlisted kind throw what TextHelpers.unexpected builds from
            // value.
            27 -> throw TextHelpers.unexpected(value)
            28 -> throw TextHelpers.unexpected(value)
            else -> throw TextHelpers.unexpected(value)
        }
}
