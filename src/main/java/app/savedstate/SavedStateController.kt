package app.savedstate

import Z2.b_2
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.bundle.ArrayUtils
import app.ui.button.ViewUtils

/**
 * Controller responsible for restoring saved state and handling the saved state of the [registry].
 */
class SavedStateController(
    @JvmField val registry: b_2,
) {
    /**
     * Built from the same registry this controller restores and saves.
     */
    @JvmField val restartHelper = SheetHost(this.registry)

    /**
     * Performs the state restoration.
     *
     * @param savedState The new saved state to restore. Throws [IllegalStateException] if the owner's
     * lifecycle state is already at least [Lifecycle.State.STARTED]. Throws [IllegalStateException]
     * if the state was already restored.
     */
    fun performRestore(savedState: Bundle?) {
        val impl = registry
        val owner = impl.a
        if (!impl.e) {
            impl.a()
        }
        // Restoring is allowed only before the owner reaches STARTED.
        if (owner.lifecycle.currentState >= Lifecycle.State.STARTED) {
            val message = "performRestore cannot be called when owner is " + owner.lifecycle.currentState
            throw IllegalStateException(message)
        }
        if (impl.g) {
            throw IllegalStateException("SavedStateRegistry was already restored.")
        }
        // Only the nested bundle under the registry key is kept; a null bundle or a missing key
        // leaves f null.
        impl.f = if (savedState != null &&
            savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")
        ) {
            ViewUtils.requireBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState)
        } else {
            null
        }
        // Marks the registry restored, so a second call throws.
        impl.g = true
    }

    /**
     * Saves the state of the registry and of its providers.
     *
     * @param outBundle A new [Bundle] where the state will be added.
     */
    fun performSave(outBundle: Bundle) {
        val impl = registry
        val state = ArrayUtils.legacyBundleOf()
        val restored = impl.f
        // Restored entries go in first, so a provider saving under the same key overwrites them.
        if (restored != null) {
            state.putAll(restored)
        }
        // Providers in impl.d are iterated while holding impl.c's lock.
        synchronized(impl.c) {
            for (entry in impl.d.entries) {
                val key = entry.key as String
                val providerState = (entry.value as SheetOffset).saveState()
                state.putBundle(key, providerState)
            }
        }
        // An empty state writes no key, so a later restore sets f to null.
        if (!state.isEmpty) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state)
        }
    }
}
