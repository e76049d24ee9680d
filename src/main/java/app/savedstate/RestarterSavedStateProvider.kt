package app.savedstate

import android.os.Bundle
import app.bundle.ArrayUtils
import app.compat.DelegatingActivity

/**
 * A [SheetOffset] that either saves the names of the classes to restore (when created for a
 * [SheetHost]) or returns an empty state for a [DelegatingActivity].
 */
class RestarterSavedStateProvider private constructor(
    @JvmField val mode: Int,
    @JvmField val target: Any,
) : SheetOffset {

    /**
     * Registering under the restarter key means the registry calls saveState on every save while
     * this provider stays registered.
     */
    constructor(registry: SheetHost) : this(0, LinkedHashSet<String>()) {
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    constructor(activity: DelegatingActivity) : this(1, activity)

    override fun saveState(): Bundle =
        when (mode) {
            0 -> {
                val bundle = ArrayUtils.legacyBundleOf()
                @Suppress("UNCHECKED_CAST")
                val classesToRestore = (target as LinkedHashSet<String>).toList()
                // putStringArrayList takes an ArrayList, so the list is copied when toList
                // returned another type; order follows set insertion.
                bundle.putStringArrayList(
                    "classes_to_restore",
                    if (classesToRestore is ArrayList<String>) classesToRestore else ArrayList(classesToRestore),
                )
                bundle
            }
            else -> {
                // Mode 1 always returns an empty Bundle.
                val bundle = Bundle()
                // Only the delegate is read; the returned state stays empty.
                (target as DelegatingActivity).delegate
                bundle
            }
        }
}
