/*
 * A decoded android Bitmap as the image caches and composables pass it around.
 */
package app.graphics

import android.graphics.Bitmap

class BitmapHolder(val bitmap: Bitmap)
