/*
 * Runs one of three suspend jobs chosen by mode. Mode 0 loads a bitmap into a produce-state scope,
 * mode 1 passes a list state and urlsKey to h0.p0_2.a, and any other mode shows a snackbar. The
 * meaning of scope, urlsKey and url changes with mode, so callers must pass the types each branch
 * casts to.
 */
package com.galtator.www.account

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AssetLoadCoroutine(
    private val mode: Int,
    private val state: SnackbarHostState?,
    private val urlsKey: Int,
    private val url: Any,
) {

    suspend fun run(scope: Any?) {
        when (mode) {
            0 -> {
                val produceScope = scope as ProduceStateScope<Any?>
                // Only loads while the state still holds its initial loading value.
                if (produceScope.value !is ImageLoading) {
                    return
                }
                val key = url as String
                // The memory cache is checked first, and ca.o0_2 runs on the IO dispatcher only on
                // a miss; null from both gives ImageMissing.
                val bitmap = BitmapCache.bitmaps[key] as Bitmap?
                    ?: withContext(Dispatchers.IO, ca.o0_2(urlsKey, key, null)) as Bitmap?
                produceScope.value = if (bitmap != null) ImageLoaded(bitmap, false) else ImageMissing
            }

            1 -> {
                val listState = url as f0.z_2
                h0.p0_2.a(
                    f0.u_2(scope as z.e2_2, listState, 0),
                    urlsKey,
                    100,
                    (listState.f.value as f0.q_2).i,
                )
            }

            else -> {
                val message = (url as Context).getString(urlsKey)
                // This branch requires a non-null state, or it throws.
                state!!.showSnackbar(message)
            }
        }
    }
}
