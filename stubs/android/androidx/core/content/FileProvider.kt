/* Stand-in for androidx.core's FileProvider (an AAR that Maven Central does not serve): the
 * content URI under which another app is given one of this app's files. The receiving app is
 * outside, so only the URI is made: content://<authority>/<the file's path>. */
package androidx.core.content

import android.content.Context
import android.net.Uri
import java.io.File

object FileProvider {
    @JvmStatic
    fun getUriForFile(context: Context, authority: String, file: File): Uri =
        Uri.Builder().scheme("content").authority(authority).path(file.absolutePath).build()
}
