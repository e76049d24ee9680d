/* Stand-in for react-native-wechat-lib's WeChatModule (an npm package's Android library) with the WeChat
 * OpenSDK it wraps (app/animation/WeChatApi, model/ShareMessage, model/ShareRequest; WeChat itself is
 * outside): the module holds the API, a(module) hands it out and d(kb, bitmap) makes a message's
 * thumbnail, JPEG bytes of at most kb kilobytes. */
package com.theweflex.react

import android.graphics.Bitmap
import app.animation.WeChatApi
import java.io.ByteArrayOutputStream

class WeChatModule(val api: WeChatApi) {
    companion object {
        @JvmStatic fun a(module: WeChatModule): Any = module.api

        @JvmStatic fun d(kb: Int, bitmap: Bitmap): ByteArray {
            var quality = 100
            while (true) {
                val out = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
                if (out.size() <= kb * 1024 || quality <= 10) return out.toByteArray()
                quality -= 10
            }
        }
    }
}
