/*
 * Wraps one session for a single owner and profile, sending report reads and changes as requests
 * whose replies are checked before use. Every call goes through requestData or sendRequest. These
 * check the owner and profile id first and pass along the session generation captured at
 * construction. Fetches throw ApiException when a reply names another profile, owner, type or
 * year, while a missing annual report gives null. performOperation builds a body for each action
 * kind and sends it to the matching endpoint.
 */
package app.report

import com.galtator.www.account.ApiClient
import com.galtator.www.account.ApiException
import com.galtator.www.account.IdValidator
import com.galtator.www.account.AccountPayloads.getBooleanField
import com.galtator.www.account.AccountPayloads.getIntField
import com.galtator.www.account.AccountPayloads.getObjectField
import com.galtator.www.account.AccountPayloads.getStringField
import app.json.parseAndTrim
import app.util.getRecordId
import app.util.getResultsList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put

class ReportRepository(private val session: ApiClient, private val owner: String, val profileId: String) {
    /**
     * Captured once: isCurrent compares against it, and every request sends it to the session.
     */
    private val sessionVersion = session.generation.get()
    suspend fun fetchAnnualReport(): ReportResponse? {
        // Asks for at most one annual report for target year 2027. No result returns null. Several
        // results, a missing data object, or a wrong type, profile or year all throw.
        val response = requestData("/rest/assets/annual-reports/search", buildJsonObject {
            put("filter", buildJsonObject { put("profileId", profileId); put("targetYear", 2027) })
            put("pagination", buildJsonObject { put("limit", 1); put("offset", 0) })
        })
        val results = response.getResultsList()
        if (results.size > 1) throw ApiException()
        val item = results.firstOrNull() ?: return null
        val data = getObjectField("data", item) ?: throw ApiException()
        if (getStringField("type", item) != "ANNUAL_REPORT" || getStringField("profileId", data) != profileId) throw ApiException()
        val year = getIntField("targetYear", data); if (year != 2027) throw ApiException()
        // retryCount defaults to 0 when absent, and retryable is true only when the field is
        // literally true.
        return ReportResponse(getIntField("retryCount", item) ?: 0, item.getRecordId(), getStringField("status", item), getStringField("updatedAt", item), getBooleanField("retryable", item) == true)
    }
    suspend fun fetchAppScreen(report: ReportResponse): String {
        val response = requestData("/rest/assets/search", buildJsonObject {
            put("includeAllStatuses", true)
            put("filter", buildJsonObject { put("id", buildJsonObject { put("\$eq", report.id) }) })
            put("pagination", buildJsonObject { put("limit", 1); put("offset", 0) })
        })
        // Exactly one result is required; zero or several results throw.
        val item = response.getResultsList().singleOrNull() ?: throw ApiException()
        val data = getObjectField("data", item)
        // Id and type must always match. Status and the data profileId are checked only when
        // present and non-empty, so an empty status passes.
        if (getStringField("id", item) != report.id || getStringField("type", item) != "ANNUAL_REPORT" || getStringField("status", item).takeIf(String::isNotEmpty)?.let { it != "SUCCESS" } == true || data?.let { getStringField("profileId", it) }?.takeIf(String::isNotEmpty)?.let { it != profileId } == true) throw ApiException()
        return getStringField("appScreen", item).takeIf(String::isNotBlank) ?: throw ApiException()
    }
    /**
     * Credit must be a JSON number, not a string, that fits an Int and is at least 0; a quoted "5"
     * or -1 throws.
     */
    suspend fun fetchCredit(): Int = requestData("/rest/users/me", JsonObject(emptyMap())).let { (it["credit"] as? JsonPrimitive)?.takeIf { p -> !p.isString }?.intOrNull?.takeIf { credit -> credit >= 0 } ?: throw ApiException() }
    // True while the session has not moved on since this repository was created.
    fun isCurrent(): Boolean = sessionVersion == session.generation.get()
    /**
     * The body depends on the action. Repair sends the report id and version, retry and refund
     * send the report id, and personality and 2027 send the profile. The rest send the profile
     * plus a types list: every report type for deep, one type for 2026 or regenerate. Any other
     * action fails through error.
     */
    suspend fun performOperation(action: ReportAction) { val body = buildJsonObject { when (action) { is RepairState -> { put("reportId", action.report.id); put("reportVersionId", action.report.version) }; is AnnualRetry -> put("id", action.report.id); is AnnualRefund -> put("id", action.report.id); PersonalityStyle.PERSONALITY -> put("profileId", profileId); Year2027Style.YEAR2027 -> { put("profileId", profileId); put("targetYear", 2027) }; else -> { put("profileId", profileId); put("types", buildJsonArray { when (action) { DeepStyle.DEEP -> ReportType.reportTypes.forEach { add(it.name) }; Year2026Style.YEAR2026 -> add(ReportType.YEAR2026.name); is RegenerateStyle -> add(action.kind.name); else -> error("Unsupported report operation") } }) } } }
        // Annual creation needs accepted=true and a valid id, and the other report endpoints need
        // result=true. Both failures are flagged as mutation submission failures. Retry and refund
        // skip the data unwrap and check nothing in the reply.
        when (action) {
            Year2027Style.YEAR2027 -> { val response = requestData("/rest/assets/create-annual-report", body); if (getBooleanField("accepted", response) != true || !IdValidator.isValid(getStringField("id", response))) throw ApiException(repairMutationSubmissionFailure = true) }
            is AnnualRetry, is AnnualRefund -> sendRequest(if (action is AnnualRetry) "/rest/assets/retry" else "/rest/assets/refund", body, "POST")
            else -> { val response = requestData("/rest/reports/${when (action) { PersonalityStyle.PERSONALITY -> "create-free-personality-report"; is RepairState -> "fix"; else -> "create-single-profile-reports" } }", body); if (getBooleanField("result", response) != true) throw ApiException(repairMutationSubmissionFailure = true) }
        }
    }
    /**
     * Throws when an item's userId differs from owner, or when profileIds is present but not an
     * array holding this profile. Unknown types, DEEP and YEAR2027 are dropped. Each kept item
     * needs a version object. Its paragraphs become DelayAction entries with a parsed title and
     * required string text, and missing content gives an empty list.
     */
    suspend fun listReports(): List<LegacyReport> { val response = requestData("/rest/reports/search", buildJsonObject { put("filter", buildJsonObject { put("profileIds", profileId) }) }); return response.getResultsList().mapNotNull { item -> if (item["userId"] != null && item["userId"] != JsonNull && getStringField("userId", item) != owner) throw ApiException(); if (item["profileIds"] != null && item["profileIds"] != JsonNull && JsonPrimitive(profileId) !in (item["profileIds"] as? JsonArray ?: emptyList())) throw ApiException(); val type = ReportType.entries.firstOrNull { it.name == getStringField("type", item) } ?: return@mapNotNull null; if (type == ReportType.DEEP || type == ReportType.YEAR2027) return@mapNotNull null; val version = getObjectField("version", item) ?: throw ApiException(); LegacyReport(item.getRecordId(), version.getRecordId(), type, getStringField("status", version), getObjectField("content", version)?.let { content -> (content["paragraphs"] as? JsonArray ?: emptyList()).map { p -> val paragraph = p as? JsonObject ?: throw ApiException(); val text = (paragraph["text"] as? JsonPrimitive)?.takeIf { t -> t.isString }?.content ?: throw ApiException(); DelayAction(parseAndTrim("title", paragraph), text) } } ?: emptyList(), getStringField("locale", version)) } }
    // Sends the request and unwraps the response's "data" object.
    suspend fun requestData(path: String, body: JsonObject? = null, method: String = "POST"): JsonObject = getObjectField("data", sendRequest(path, body, method)) ?: throw ApiException()
    /**
     * A blank owner or an invalid profile id throws before the session is called.
     */
    suspend fun sendRequest(path: String, body: JsonObject?, method: String): JsonObject { if (owner.isBlank() || !IdValidator.isValid(profileId)) throw ApiException(); return session.request(sessionVersion, path, body, method) }
}
