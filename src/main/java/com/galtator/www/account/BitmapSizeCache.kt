/*
 * Sizes LruCache entries so that maxSize works as a byte budget. Kind 0 charges a Bitmap's
 * allocation byte count, floored at 1. The other kinds charge width × height × 4 of the wrapped
 * bitmap. The kind is fixed per cache, so every value must have that kind's type.
 */
package com.galtator.www.account

import android.graphics.Bitmap
import android.util.LruCache
import app.graphics.BitmapHolder

class BitmapSizeCache(maxSize: Int, val kind: Int) : LruCache<Any, Any>(maxSize) {
    override fun sizeOf(key: Any, value: Any): Int {
        when (kind) {
            0 -> {
                val bitmap = value as Bitmap
                if (bitmap.allocationByteCount >= 1) {
                    return if (bitmap.allocationByteCount >= 1) bitmap.allocationByteCount else 1
                }
                return 1
            }
            1 -> {
                val chatDiagram = value as ChatDiagram
                // A 100×50 diagram counts as 20,000 units.
                return chatDiagram.bitmap.bitmap.width * chatDiagram.bitmap.bitmap.height * 4
            }
            2 -> {
                val bitmapHolder = value as BitmapHolder
                return bitmapHolder.bitmap.width * bitmapHolder.bitmap.height * 4
            }
            else -> {
                val bitmapHolder = value as BitmapHolder
                return bitmapHolder.bitmap.width * bitmapHolder.bitmap.height * 4
            }
        }
    }
}
