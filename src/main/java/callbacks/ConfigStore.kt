/*
 * Failure listener of the Places autocomplete request (kind 17): the request's failure rejects the
 * JavaScript promise with its message.
 */
package callbacks

import com.google.android.gms.tasks.OnFailureListener
import expo.modules.kotlin.Promise

class ConfigStore(private val promise: Promise, private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        promise.reject("ERR_GOOGLE_PLACES_AUTOCOMPLETE", e.localizedMessage ?: "Google Places autocomplete failed", e)
    }
}
