/*
 * Supplies producers for produceState that run the blocking bitmap load on the IO dispatcher and
 * assign the result back to the state.
 */
package com.galtator.www.account

import android.graphics.Bitmap
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Only fills an empty state; the in-memory cache is tried before decoding on the IO dispatcher.
internal fun AvatarBitmapLoader(key: String): suspend ProduceStateScope<Bitmap?>.() -> Unit = {
    if (value == null) {
        value = avatarBitmapCache.get(key) ?: withContext(Dispatchers.IO) { loadAvatarBitmap(key) }
    }
}

/**
 * Unlike AvatarBitmapLoader, this overwrites any existing value and skips the cache on every run.
 */
internal fun RemoteBitmapLoader(key: String): suspend ProduceStateScope<Bitmap?>.() -> Unit = {
    value = withContext(Dispatchers.IO) { loadRemoteBitmap(key) }
}
