/* Stand-in for androidx.core's IconCompat (an AAR that Maven Central does not serve): an icon named
 * by a resource id. */
package androidx.core.graphics.drawable

import android.content.Context

class IconCompat private constructor(val resId: Int) {
    companion object {
        @JvmStatic fun createWithResource(context: Context, resId: Int) = IconCompat(resId)
    }
}
