/*
 * The visual preview's set-avatar click: the picture becomes the profile's avatar, with a toast.
 */
package dialogs

import android.content.Context
import android.widget.Toast
import products.AvatarStore

class SetAvatarAction(
    private val context: Context,
    private val owner: String,
    private val profileId: String,
    private val url: String,
    private val toast: String,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        AvatarStore.setCustomAvatar(context, owner, profileId, url)
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show()
    }
}
