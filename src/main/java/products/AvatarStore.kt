/*
 * The custom avatars users pick from their picture assets, one URL per owner and profile, kept in
 * the app's preferences; version goes up on every change so screens that show an avatar recompute.
 */
package products

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object AvatarStore {
    private val changes = MutableStateFlow(0)
    val version: StateFlow<Int> = changes

    private fun prefs(context: Context) = context.getSharedPreferences("custom_avatars", Context.MODE_PRIVATE)

    private fun key(owner: String, profileId: String) = "$owner/$profileId"

    /** The profile's custom avatar URL, or null while it shows its own. */
    fun customAvatarUrl(context: Context, owner: String, profileId: String): String? =
        prefs(context).getString(key(owner, profileId), null)

    /** Sets the profile's custom avatar to [url], or back to its own for null. */
    fun setCustomAvatar(context: Context, owner: String, profileId: String, url: String?) {
        prefs(context).edit().apply { if (url == null) remove(key(owner, profileId)) else putString(key(owner, profileId), url) }.apply()
        changes.value++
    }
}
