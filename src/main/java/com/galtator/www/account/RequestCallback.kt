/*
 * One event of a server-sent event stream (a JSON object), and the callback that receives each
 * event of a streamed request.
 */
package com.galtator.www.account

import kotlinx.serialization.json.JsonObject

typealias StreamEvent = JsonObject

fun interface RequestCallback {
    suspend fun onEvent(event: StreamEvent)
}
