/*
 * Exposes loadRecommendationArtwork as a suspend function value from a URI to a nullable Bitmap.
 */
package com.galtator.www.account

import android.graphics.Bitmap
import artwork.loadRecommendationArtwork
import java.net.URI

object LoadRecommendationArtworkRef {
    val function: suspend (URI) -> Bitmap? = ::loadRecommendationArtwork
}
