/*
 * Turns a media scanner completion callback into a resumed coroutine, returning the scanned path
 * paired with its URI.
 */
package app.media

import android.media.MediaScannerConnection
import android.net.Uri

import kotlin.Pair
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MediaScanCallback(
  private val kind: Int,
  private val continuation: Continuation<Pair<String?, Uri?>>,
) : MediaScannerConnection.OnScanCompletedListener {
  override fun onScanCompleted(
    path: String?,
    uri: Uri?,
  ) {
    when (kind) {
      // For kinds 0 and 1, a null path throws here instead of resuming the coroutine.
      0 -> continuation.resume(path!! to uri)
      1 -> continuation.resume(path!! to uri)
      else -> continuation.resume(path to uri)
    }
  }
}
