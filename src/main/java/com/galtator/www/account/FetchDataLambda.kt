/*
 * Posts a JSON body with a timeout and session id and returns the response's "data" object, or
 * throws ApiException when that object is absent.
 */
package com.galtator.www.account

import kotlinx.serialization.json.JsonObject

class FetchDataLambda(
    private val manager: ApiClient,
    private val timeout: Long,
) : suspend (String, JsonObject, String) -> JsonObject {
    override suspend fun invoke(path: String, body: JsonObject, sessionId: String): JsonObject =
        getObjectField("data", manager.postJson(timeout, path, body, sessionId)) ?: throw ApiException()
}
