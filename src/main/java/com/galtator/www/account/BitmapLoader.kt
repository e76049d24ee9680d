/*
 * Loads a bitmap for `path` off the caller's thread, where `kind` picks the route. Kind 0 fetches
 * bytes with `ImageLoader.loadBytes`, decodes them whole or scaled, and caches any bitmap it
 * produces under the path. Kind 1 decodes the file straight with `BitmapFactory` and wraps the
 * result in `x1.f_2`. Both finish in one step without suspending and return null when nothing
 * could be decoded.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtator.www.account

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/** 后台加载图片：kind 0 经 ImageLoader 读取、解码并写入缓存，kind 1 直接从文件解码。 */
class BitmapLoader : SuspendLambda, Function2<Any?, Any?, Any?> {
    val kind: Int
    val path: String

    constructor(kind: Int, path: String, continuation: Continuation<Any?>?) : super(2, continuation) {
        this.kind = kind
        this.path = path
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (kind) {
            0 -> BitmapLoader(0, path, continuation)
            else -> BitmapLoader(1, path, continuation)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = this.kind
        val scope = p1 as oc.y_2
        val continuation = p2 as Continuation<*>
        return when (kind) {
            0 -> (create(scope, continuation) as BitmapLoader).invokeSuspend(Result.success(Unit))
            else -> (create(scope, continuation) as BitmapLoader).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val kind = this.kind
        var loaded: Any? = null
        val path = this.path
        when (kind) {
            0 -> {
                result.getOrThrow()
                // The limit passed is 524288 bytes (512 KiB).
                val fetched = ImageLoader.loadBytes(524288, path)
                if (fetched != null) {
                    val bytes = fetched.data as ByteArray
                    // `fitsDirectly` chooses between a plain decode and `decodeScaled` with 96.
                    val bitmap: Bitmap? = if (fetched.fitsDirectly) {
                        ImageLoader.decode(bytes)
                    } else {
                        ImageLoader.decodeScaled(96, bytes)
                    }
                    if (bitmap != null) {
                        // Only successful decodes are cached, so a failed path is fetched again on
                        // the next request.
                        ImageLoader.cache.put(path, bitmap)
                        loaded = bitmap
                    }
                }
                return loaded
            }
            else -> {
                result.getOrThrow()
                // `decodeFile` yields null for a missing or undecodable file, and then null is
                // returned. Nothing is cached on this route.
                val bitmap = BitmapFactory.decodeFile(path)
                return if (bitmap != null) x1.f_2(bitmap) else loaded
            }
        }
    }
}
