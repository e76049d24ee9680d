/*
 * Wraps the account and authentication endpoints in suspend calls that post JSON through
 * NetworkHelper and turn replies into tokens, retry delays or exceptions. Every call goes through
 * request, which runs the post on the IO dispatcher. It decides whether the reply counts as
 * success and otherwise throws an ApiException with a status, a message and a retryable flag.
 * Calls to auth paths also add an entry to a bounded in-memory log that uploadDiagnostics later
 * sends as one batch. Login calls await attribution and merge its metadata into the body, then
 * save the synced attribution under the returned user id.
 */
package com.galtator.www.account

import app.analytics.AnalyticsManager
import app.analytics.SingularAttribution
import app.crashlytics.report.NetworkHelper
import com.galtator.www.account.AccountPayloads.buildVerifyBody
import com.galtator.www.account.AccountPayloads.getBooleanField
import com.galtator.www.account.AccountPayloads.getIntField
import com.galtator.www.account.AccountPayloads.getObjectField
import com.galtator.www.account.AccountPayloads.getStringField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class AuthService(private val client: NetworkHelper) {
    /**
     * Holds at most 100 diagnostic entries, oldest first. recordDiagnostic and uploadDiagnostics
     * reach it only inside synchronized blocks, because requests may finish on different threads.
     */
    private val diagnosticLogs = ArrayDeque<JsonElement>()

    suspend fun sendVerificationCode(channel: AuthChannel, account: String, password: String?, purpose: AuthStep): Long {
        try {
            val path = "/rest/users/send-${channel.transport}-code"
            val body = channel.buildVerifyBody(account, password, purpose)
            val response = requestDefault(path, body)
            // The flag passed to parseRetryAfter is true for the phone channel or for a password
            // reset, whichever channel is used.
            val retry = AccountPayloads.parseRetryAfter(response, channel == AuthChannel.Phone || purpose == AuthStep.RESET_PASSWORD)
            if (channel == AuthChannel.Phone) {
                AnalyticsManager.logEvent("sms_code_request_success", mapOf("verification_purpose" to purpose.name), null)
            }
            return retry
        } catch (failure: ApiException) {
            if (channel == AuthChannel.Phone) {
                // The server message wins when it is not blank; otherwise status 0 is logged as
                // "network" and any other status as "server_error".
                val reason = failure.message?.takeIf { it.isNotBlank() } ?: if (failure.code == 0) "network" else "server_error"
                AnalyticsManager.logEvent(
                    "sms_code_request_fail",
                    mapOf("verification_purpose" to purpose.name, "failure_reason" to reason),
                    null
                )
            }
            // Rethrown so the caller still sees the failure after the analytics event.
            throw failure
        }
    }

    suspend fun loginWithCredentials(channel: AuthChannel, account: String, verificationCode: String, usePassword: Boolean): AccountTokens {
        SingularAttribution.awaitAttribution()
        // A password login goes to /rest/users/login-password, and a code login goes to
        // login-<transport>-code for the channel.
        val path = if (usePassword) "login-password" else "login-${channel.transport}-code"
        val body = buildJsonObject {
            // For a password login, verificationCode carries the password and the account goes
            // under "identifier" instead of the channel's route key.
            put(if (usePassword) "identifier" else channel.route, account)
            put(if (usePassword) "password" else "code", verificationCode)
            put("returnRefreshToken", true)
        }.let { SingularAttribution.mergeMetadata(it) }
        val response = requestDefault("/rest/users/$path", body)
        // Attribution is saved only when SingularAttribution has an app context; the parsed tokens
        // are returned either way.
        return parseTokens(response, null).also { tokens ->
            SingularAttribution.appContext?.let { SingularAttribution.saveSyncedAttribution(it, tokens.userId) }
        }
    }

    suspend fun loginOauth(provider: String, credential: String): AccountTokens {
        SingularAttribution.awaitAttribution()
        val body = buildJsonObject {
            put("target", provider)
            put("credential", credential)
            put("returnRefreshToken", true)
        }.let { SingularAttribution.mergeMetadata(it) }
        val response = requestDefault("/rest/users/login-oauth", body)
        return parseTokens(response, null).also { tokens ->
            SingularAttribution.appContext?.let { SingularAttribution.saveSyncedAttribution(it, tokens.userId) }
        }
    }

    suspend fun refreshTokens(currentTokens: AccountTokens): AccountTokens {
        val body = buildJsonObject {
            put("refreshToken", currentTokens.refresh)
            // 2592000 seconds is 30 days (2592000 / 86400).
            put("expiresInSeconds", 2592000)
        }.let { SingularAttribution.mergeMetadata(it) }
        val response = requestDefault("/rest/users/exchange-token", body)
        // The current tokens act as fallback: their refresh token is kept when the reply has none,
        // and a reply for a different user is rejected.
        return parseTokens(response, currentTokens)
    }

    suspend fun resetPassword(identifier: String, code: String, newPassword: String) {
        val body = buildJsonObject {
            put("identifier", identifier)
            put("code", code)
            put("newPassword", newPassword)
        }
        val response = requestDefault("/rest/users/reset-password", body)
        AccountPayloads.checkResponse(response)
    }

    suspend fun runOnIo(path: String, body: JsonObject, token: String?, errorParser: (suspend kotlinx.coroutines.flow.FlowCollector<StreamEvent>.(String) -> Unit)?) {
        // Suspends until the event stream post returns, keeping that blocking work off the
        // caller's dispatcher.
        withContext(Dispatchers.IO) {
            client.postEventStream(path, body, token, errorParser).collect {}
        }
    }

    // Posts an event-stream request, hands each event to callback and returns the last one.
    suspend fun stream(path: String, body: JsonObject, callback: RequestCallback, token: String?): JsonObject {
        var last = AccountPayloads.emptyJson
        client.postEventStream(path, body, token, null).flowOn(Dispatchers.IO).collect { event ->
            last = event
            callback.onEvent(event)
        }
        return last
    }

    private fun parseTokens(response: JsonObject, fallback: AccountTokens?): AccountTokens {
        // A reply without a "data" object is treated as a failure.
        val data = response.getObjectField("data") ?: throw ApiException()
        val access = data.getStringField("access_token").ifEmpty { data.getStringField("accessToken") }
        // The refresh token is looked up first in snake_case, then camelCase, then the fallback's
        // value; if all are empty, the check below throws.
        val refresh = data.getStringField("refresh_token").ifEmpty { data.getStringField("refreshToken") }.ifEmpty { fallback?.refresh.orEmpty() }
        // The user id is the "sub" claim of the decoded access token, not a field of the response.
        val claims = AccountPayloads.decodeJwtPayload(access)
        val userId = claims?.getStringField("sub").orEmpty()
        if (userId.isEmpty() || refresh.isEmpty()) throw ApiException()
        // A refresh that returns another user's token is reported as 401.
        if (fallback != null && fallback.userId != userId) throw ApiException(401)
        return AccountTokens(
            userId = userId,
            access = access,
            refresh = refresh,
            needsPassword = fallback?.needsPassword ?: listOf(response, data).any {
                it.getBooleanField("needSetPassword") == true || it.getBooleanField("need_set_password") == true
            },
            isNewUser = fallback?.isNewUser ?: listOf(response, data).any {
                it.getBooleanField("isNewUser") == true || it.getBooleanField("is_new_user") == true || it.getBooleanField("newUser") == true
            }
        )
    }

    suspend fun request(path: String, body: JsonObject, token: String?, method: String): JsonObject {
        val (status, payload, retryAfter) = try {
            withContext(Dispatchers.IO) { client.postResponse(path, body, token, method = method) }
        } catch (failure: ApiException) {
            // A status of 0 or below is logged as null, which recordDiagnostic records at error
            // level.
            recordDiagnostic(path, failure.code.takeIf { it > 0 })
            throw failure
        }
        recordDiagnostic(path, status)
        val payloadCode = payload.getIntField("code")
        val contentGenerationTask = path == "/rest/assets/retry" || path == "/rest/assets/refund"
        // Retry/refund responses count as accepted when they carry data and no failing code
        val contentGenerationSubmitted = contentGenerationTask && (payloadCode == 0 || "code" !in payload) && payload.getObjectField("data") != null
        // A 2xx status alone is not enough. The payload also needs code 1, or it must be an
        // accepted retry/refund, or a memory endpoint reply with no code and a recognised body.
        // For example, HTTP 200 with {"code":0} on a login path fails.
        val payloadSuccess = status in 200..299 && (payloadCode == 1 ||
            contentGenerationSubmitted ||
            ("code" !in payload &&
                path in setOf("/rest/agents/get-user-memory", "/rest/agents/patch-user-memory") &&
                (payload.getObjectField("data") ?: payload).let { body ->
                    body.getBooleanField("disabled") != null || body["memory"] is JsonArray ||
                        (path == "/rest/agents/patch-user-memory" && body.getBooleanField("result") == true)
                }))
        if (payloadSuccess) return payload
        // A payload code of 400 or more overrides the HTTP status: HTTP 200 with code 403 throws
        // status 403.
        val errorStatus = payloadCode?.takeIf { it >= 400 } ?: status
        // The message is taken from the first non-blank key, checking "data" before the top level.
        // "msg" is used only for reset-password and account-deactivation paths.
        val message = listOf(payload.getObjectField("data"), payload)
            .asSequence()
            .filterNotNull()
            .flatMap { scope -> listOf("detail", "message", "title", "error_description", "error", "errorMessage").asSequence().map { key -> scope.getStringField(key) } }
            .firstOrNull { it.isNotBlank() }
            ?: payload.getStringField("msg").takeIf { (path == "/rest/users/reset-password" || path.startsWith("/rest/users/account-deactivation-")) && it.isNotBlank() }
        // Marked retryable for 5xx, 408, or a 2xx reply with no "code" field. The errorData is
        // taken from the top level, else from inside "data".
        throw ApiException(errorStatus, message, status >= 500 || status == 408 || status in 200..299 && payloadCode == null, retryAfter, payload.getObjectField("errorData") ?: payload.getObjectField("data")?.getObjectField("errorData"))
    }

    suspend fun requestDefault(path: String, body: JsonObject = AccountPayloads.emptyJson, token: String? = null, method: String = "POST"): JsonObject =
        request(path, body, token, method)

    suspend fun uploadDiagnostics(): Boolean {
        // A snapshot is copied under the lock; the buffer is not cleared after the upload.
        val logs = synchronized(diagnosticLogs) { diagnosticLogs.toList() }
        if (logs.isEmpty()) return false
        val body = buildJsonObject {
            putJsonArray("tags") { add("AuthDiagnostics") }
            put("logs", JsonArray(logs))
            put("timestamp", System.currentTimeMillis())
        }
        // A failed upload throws from here, so true is returned only after the server accepts the
        // batch.
        requestDefault("/rest/contents/log", body)
        return true
    }

    private fun recordDiagnostic(path: String, status: Int?) {
        // Only paths listed in AccountPayloads.authPaths are logged.
        if (path !in AccountPayloads.authPaths) return
        val entry = buildJsonObject {
            put("tag", "AuthDiagnostics")
            put("level", if (status != null && status < 400) "log" else "error")
            put("message", path)
            putJsonObject("args") { put("status", status) }
            put("timestamp", System.currentTimeMillis())
        }
        synchronized(diagnosticLogs) {
            // Once the buffer reaches 100 entries, the oldest is dropped before the new one is
            // added.
            if (diagnosticLogs.size == 100) diagnosticLogs.removeFirst()
            diagnosticLogs.addLast(entry)
        }
    }
}
