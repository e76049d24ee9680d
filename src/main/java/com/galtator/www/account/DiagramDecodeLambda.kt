/*
 * The diagram page's answer made into a ChatDiagram: the base64 PNG decoded into a bitmap, with the
 * page's label, kept in the renderer's cache under its source.
 */
package com.galtator.www.account

import android.graphics.BitmapFactory
import android.util.Base64
import app.graphics.BitmapHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import kotlin.coroutines.Continuation

class DiagramDecodeLambda(
    private val rendered: JsonObject,
    private val png: String,
    private val source: String,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> ChatDiagram? {
    override suspend fun invoke(scope: CoroutineScope): ChatDiagram? {
        val bytes = runCatching { Base64.decode(png.substringAfter("base64,"), Base64.DEFAULT) }.getOrNull() ?: return null
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        return ChatDiagram(BitmapHolder(bitmap), AccountPayloads.getStringField("label", rendered))
            .also { DiagramRenderer.bitmapCache.put(source, it) }
    }
}
