/*
 * Bundles a PosterRequest with a Configuration and a nullable Bitmap.
 */
package app.archive

import android.content.res.Configuration
import android.graphics.Bitmap

data class Preview(
    val request: PosterRequest,
    val configuration: Configuration,
    val bitmap: Bitmap?,
)
