/*
 * Runs two ShareSceneCallback instances against a recording WeChatApi with one shared JS callback:
 * the first gets a 400×400 red thumbnail and scene 1, the second no bitmap and no scene. The
 * recorded sends show each callback's type and scene, a thumbnail compressed to at most 32 KiB or
 * left out, and a null then true answer for each share.
 */
package app.wechat

import android.graphics.Bitmap
import android.graphics.Color
import app.animation.WeChatApi
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.theweflex.react.WeChatModule
import model.ShareMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareSceneCallbackTest {
    @Test
    fun theLoadedThumbnailSharesTheSceneTypesMessageToItsScene() {
        val api = WeChatApi()
        val answers = mutableListOf<Any?>()
        val callback = Callback { args -> answers.addAll(args) }
        val thumb = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        ShareSceneCallback(WeChatModule(api), ShareMessage(), ReadableMap(mapOf("scene" to 1)), callback, 2).onBitmapLoaded(thumb)
        // A map without a scene key falls back to scene 0.
        ShareSceneCallback(WeChatModule(api), ShareMessage(), ReadableMap(emptyMap()), callback, 7).onBitmapLoaded(null)
        assertEquals(listOf("webpage" to 1, "miniProgram" to 0), api.sent.map { it.type to it.scene })
        assertTrue(api.sent[0].message!!.thumbData!!.size in 1..32 * 1024)
        assertEquals(null, api.sent[1].message!!.thumbData)
        assertEquals(listOf(null, true, null, true), answers)
    }
}
