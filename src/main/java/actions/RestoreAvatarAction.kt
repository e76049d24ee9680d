/*
 * The visual preview's restore click: the profile shows its own avatar again, with a toast.
 */
package actions

import android.content.Context
import android.widget.Toast
import products.AvatarStore

class RestoreAvatarAction(
    private val context: Context,
    private val owner: String,
    private val profileId: String,
    private val toast: String,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        AvatarStore.setCustomAvatar(context, owner, profileId, null)
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show()
    }
}
