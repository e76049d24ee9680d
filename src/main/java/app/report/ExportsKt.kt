/*
 * Starts server export jobs and polls them until a download URL comes back. A bad id, a failed job
 * or a spent polling budget raises ApiException. The annual path re-reads the job id from every
 * response. The report path keeps the first job id and makes one extra POST for the link.
 */
package app.report

import com.galtator.www.account.ApiException
import com.galtator.www.account.AccountPayloads
import com.galtator.www.account.ID_PATTERN
import kotlinx.coroutines.delay
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.util.ExportPaths

internal suspend fun exportAnnualReport(assetId: String, request: suspend (String, JsonObject?, String) -> JsonObject): String {
    if (!ID_PATTERN.matches(assetId)) throw ApiException()
    val body = buildJsonObject { put("assetId", assetId) }
    var data = request("/rest/exports/annual-report", body, "POST")
    // Poll the export job until it succeeds, fails or the attempts run out.
    repeat(63) {
        val status = AccountPayloads.getStringField("status", data)
        if (status == "SUCCESS") return AccountPayloads.getStringField("downloadUrl", data)
        // Only PENDING and PROCESSING keep the loop going; any other status fails at once.
        if (status != "PENDING" && status != "PROCESSING") throw ApiException()
        val id = AccountPayloads.getStringField("id", data).takeIf(ID_PATTERN::matches) ?: throw ApiException()
        // There are up to 62 follow-up GETs: the first three wait 1 s and later ones 5 s, about
        // 298 s in all. The 63rd pass only checks the last response.
        if (it < 62) { delay(if (it < 3) 1_000 else 5_000); data = request(ExportPaths.join("/rest/exports/annual-report/", id), null, "GET") }
    }
    throw ApiException()
}

/**
 * Adapts a repository to the function form by passing its request method as the transport.
 */
internal suspend fun exportAnnualReport(repository: ReportRepository, assetId: String): String = exportAnnualReport(assetId, repository::requestData)

internal suspend fun exportReport(repository: ReportRepository, report: LegacyReport, fileName: String): String {
    val reports = buildJsonArray { add(buildJsonObject { put("reportId", report.id); put("versionId", report.version) }) }
    var data = repository.requestData("/rest/exports/export-report", buildJsonObject { put("profileId", repository.profileId); put("reports", reports); put("fileName", fileName); put("excludeBazi", report.kind == ReportType.YEAR2026) }, "POST")
    // This id comes from the creation response and is reused for every poll and for the download
    // request.
    val id = AccountPayloads.getStringField("id", data)?.takeIf(ID_PATTERN::matches) ?: throw ApiException()
    // Poll the export job; on success ask for its download link.
    repeat(61) {
        val status = AccountPayloads.getStringField("status", data)
        if (status == "SUCCESS") {
            data = repository.requestData("/rest/exports/download-report", buildJsonObject { put("id", id) }, "POST")
            return AccountPayloads.getStringField("downloadUrl", data)
        }
        if (status == "FAILED") throw ApiException()
        // Only FAILED stops early here. The first GET goes out without delay and later ones after
        // 3 s, so there are up to 60 polls over about 177 s.
        if (it < 60) {
            if (it > 0) delay(3_000)
            data = repository.requestData(ExportPaths.join("/rest/exports/", id), null, "GET")
        }
    }
    throw ApiException()
}

internal fun buildFileName(name: String, title: String): String {
    // For example, name " Ann " and title "a/b.c" give "Ann - a_b c". Runs of control or
    // path-reserved characters collapse to one underscore.
    val base = listOf(name.trim(), title.trim()).filter { it.isNotEmpty() }.joinToString(" - ").replace(Regex("[\\p{Cntrl}/\\\\:*?\"<>|]+"), "_").replace('.', ' ').limitBMP(100)
    // A blank result falls back to a fixed default name.
    return base.ifBlank { "Lumora" }
}
