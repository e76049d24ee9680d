/* Stand-in for androidx.core's shortcut API (an AAR that Maven Central does not serve): shortcuts
 * are kept in memory per process, with the ids whose use was reported. */
package androidx.core.content.pm

import android.content.Context
import android.content.Intent
import androidx.core.graphics.drawable.IconCompat

/**
 * Shortcuts build without AndroidX's checks: build() accepts a missing label or intent, where
 * AndroidX throws.
 */
class ShortcutInfoCompat private constructor(
    val id: String, val shortLabel: CharSequence?, val longLabel: CharSequence?,
    val icon: IconCompat?, val rank: Int, val intent: Intent?,
) {
    class Builder(private val context: Context, private val id: String) {
        private var shortLabel: CharSequence? = null
        private var longLabel: CharSequence? = null
        private var icon: IconCompat? = null
        private var rank = 0
        private var intent: Intent? = null
        fun setShortLabel(label: CharSequence) = apply { shortLabel = label }
        fun setLongLabel(label: CharSequence) = apply { longLabel = label }
        fun setIcon(icon: IconCompat) = apply { this.icon = icon }
        fun setRank(rank: Int) = apply { this.rank = rank }
        fun setIntent(intent: Intent) = apply { this.intent = intent }
        fun build() = ShortcutInfoCompat(id, shortLabel, longLabel, icon, rank, intent)
    }
}

object ShortcutManagerCompat {
    val dynamicShortcuts = mutableListOf<ShortcutInfoCompat>()
    val usedIds = mutableListOf<String>()

    /**
     * Always true, while AndroidX can answer false when the system rate-limits the call.
     */
    @JvmStatic fun setDynamicShortcuts(context: Context, shortcuts: List<ShortcutInfoCompat>): Boolean {
        dynamicShortcuts.clear()
        dynamicShortcuts.addAll(shortcuts)
        return true
    }

    @JvmStatic fun reportShortcutUsed(context: Context, id: String) { usedIds.add(id) }
}
