/*
 * Finds the Activity behind a Context (moved here from archive/ArchiveUi.kt, which is not built).
 */
package app.archive

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

// Walks down the ContextWrapper chain through baseContext until an Activity turns up. For
// example, an application context unwraps to its base, which is neither an Activity nor a
// wrapper, so the result is null. A Context that is already an Activity is returned at
// once.
fun Context.findActivity(): Activity? {
    var context = this
    while (context !is Activity) {
        if (context !is ContextWrapper) {
            return null
        }
        context = context.baseContext
    }
    return context
}
