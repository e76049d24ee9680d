/* Stand-in for what Android's ComposeView does with the content's saveable state (its
 * DisposableSaveableStateRegistry): the state goes into the activity's saved state, and only what a
 * Bundle can hold may be saved. Android's Parcel writes that state when the system keeps it; here each
 * saved value is written as the Parcel writes it (a Serializable serialized, a Parcelable parcelled), so a
 * value that Android cannot keep throws as it does there. Snapshot states and lazy list keys are
 * Parcelable on Android. */
package androidx.activity.compose

import android.os.Binder
import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import androidx.compose.runtime.snapshots.SnapshotMutableState
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.OutputStream
import java.io.Serializable

internal object ContentState {
    const val KEY = "android:compose"
    private val bundleTypes = listOf(Serializable::class.java, Parcelable::class.java, String::class.java, SparseArray::class.java, Binder::class.java, Size::class.java, SizeF::class.java)

    private fun parcelableOnAndroid(value: Any) = value.javaClass.name == "androidx.compose.foundation.lazy.layout.DefaultLazyKey"

    /** Android's rule: a snapshot state whose value can be saved, or a type a Bundle holds; no lambda. */
    fun canBeSaved(value: Any): Boolean = when (value) {
        is SnapshotMutableState<*> -> value.value.let { it == null || canBeSaved(it) }
        is Function<*> -> false
        else -> bundleTypes.any { it.isInstance(value) } || parcelableOnAndroid(value)
    }

    /** The state to keep in the activity's saved state, once each value has been written as Android's Parcel writes it. */
    fun save(saved: Map<String, List<Any?>>): HashMap<String, List<Any?>> {
        marshal(saved)
        return HashMap(saved)
    }

    private fun marshal(value: Any?) {
        when {
            value == null || value is String || value is Number || value is Boolean -> Unit
            value is SnapshotMutableState<*> -> marshal(value.value)
            value is List<*> -> value.forEach(::marshal)
            value is Map<*, *> -> value.forEach { (key, item) -> marshal(key); marshal(item) }
            value is Parcelable -> Parcel.obtain().run { writeParcelable(value, 0); recycle() }
            value is Serializable -> try {
                ObjectOutputStream(OutputStream.nullOutputStream()).writeObject(value)
            } catch (e: IOException) {
                throw RuntimeException("Parcelable encountered IOException writing serializable object (name = ${value.javaClass.name})", e)
            }
            !parcelableOnAndroid(value) -> throw RuntimeException("Parcel: unable to marshal value $value")
        }
    }
}
