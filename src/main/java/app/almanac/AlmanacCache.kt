/*
 * Keeps almanac JSON in a cache folder and checks remote holiday data before it is used.
 * fetchManifest makes a conditional GET with the cached ETag, reuses the stored manifest on 304,
 * and wraps the result with the check time and tag so the caller can pass it to writeCache.
 * validateDocument downloads the year document a manifest entry points to and checks its hash,
 * header fields, coverage and every day row. snapshotDays turns a stored snapshot back into
 * AlmanacDay values. All I/O failures are absorbed and come back as null or as a silent no-op.
 */
package app.almanac

import android.util.AtomicFile
import app.guidance.GuidanceDate
import com.galtator.www.account.AccountPayloads.getIntField
import com.galtator.www.account.AccountPayloads.getObjectField
import com.galtator.www.account.AccountPayloads.getStringField
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.time.Clock
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.security.MessageDigest

class AlmanacCache(root: File) {
    // The cache folder is kept apart per API environment.
    val environment = if (URI("https://openapi.service.example").host == "openapi-dev.service.example") "dev" else "main"
    val cacheDir = File(root, "almanac-$environment-v1")

    /**
     * Returns null when the file is absent, unreadable, not JSON, or JSON that is not an object,
     * because runCatching absorbs every failure.
     */
    fun readCache(name: String) = runCatching { Json.parseToJsonElement(AtomicFile(File(cacheDir, "$name.json")).readFully().decodeToString()) as? JsonObject }.getOrNull()
    fun writeCache(name: String, json: JsonObject) {
        runCatching {
            cacheDir.mkdirs()
            // AtomicFile writes to a side file and swaps it in only on finishWrite, so readers
            // never see a half-written cache. On IOException, failWrite discards the partial data,
            // and the rethrown error is absorbed by the outer runCatching.
            AtomicFile(File(cacheDir, "$name.json")).let { file -> val stream = file.startWrite(); try { stream.write(json.toString().encodeToByteArray()); file.finishWrite(stream) } catch (error: IOException) { file.failWrite(stream); throw error } }
        }
    }

    companion object {
        val clock: Clock = Clock.systemUTC()
        val eastAsiaRegions = setOf("CN", "TW", "HK", "MO", "JP", "KR", "VN")
        /**
         * Exactly 64 hex digits in either case. The digest built in validateDocument is lowercase,
         * and it is compared with the expected value as a plain string.
         */
        private val sha256Pattern = Regex("[A-Fa-f0-9]{64}")
        /**
         * The first character must be a lowercase letter or digit, followed by lowercase letters,
         * digits or hyphens. So "new-year" passes and "-x" or "New" fail.
         */
        private val holidayIdPattern = Regex("[a-z0-9][a-z0-9-]*")
        /**
         * Requires seconds and an explicit zone, either Z or ±hh:mm, and allows optional
         * fractional seconds. Hours are limited to 00–23.
         */
        private val isoDateTimePattern = Regex("[0-9]{4}-[0-9]{2}-[0-9]{2}T(?:[01][0-9]|2[0-3]):[0-5][0-9]:[0-5][0-9](?:\\.[0-9]+)?(?:Z|[+-][0-2][0-9]:[0-5][0-9])")

        fun snapshotDays(cache: AlmanacCache, snapshot: JsonObject?): List<AlmanacOfficialDay> {
            // A null snapshot, a missing "snapshot" object or a non-array "days" all yield an
            // empty list. Non-object items are dropped.
            val days = (snapshot?.let { getObjectField("snapshot", it) }?.get("days") as? JsonArray).orEmpty()
            return days.filterIsInstance<JsonObject>().map { day -> AlmanacOfficialDay(getStringField("date", day), getStringField("holidayId", day), getStringField("dayType", day)) }
        }

        /**
         * Returns an object holding manifest, checked and optionally etag. It returns null on a
         * non-2xx, non-304 status, an invalid manifest, a 304 with no cached manifest, or any
         * thrown error.
         */
        fun fetchManifest(cache: AlmanacCache, base: String, region: String, cached: JsonObject?, checked: Long): JsonObject? = runCatching {
            val response = httpGet("${base}manifest.json", cached?.let { getStringField("etag", it) }?.ifEmpty { null })
            val manifest = when (response.code) {
                // Not modified: reuse the manifest stored with the cached entry.
                304 -> cached?.let { getObjectField("manifest", it) } ?: return null
                in 200..299 -> (Json.parseToJsonElement(response.body.decodeToString()) as? JsonObject)?.takeIf { isValidManifest(region, it) } ?: return null
                else -> return null
            }
            // Prefers the ETag from the new response. On 304 without a header, it keeps the cached
            // tag. A 2xx reply without a header stores no tag, so the next fetch is unconditional.
            buildJsonObject { put("manifest", manifest); put("checked", checked); (response.etag ?: cached?.takeIf { response.code == 304 }?.let { getStringField("etag", it) })?.let { put("etag", it) } }
        }.getOrNull()

        fun validateDocument(cache: AlmanacCache, entry: JsonObject, prefix: String, region: String, year: Int, expectedSha: String): JsonObject? =
            runCatching {
                val url = getStringField("url", entry)
                val uri = parseHttpUri(url) ?: return null
                // The URL must sit directly under prefix plus the year and a slash. It must have
                // no query or fragment, and no "." or ".." path segments, so it cannot step
                // outside that year's folder.
                if (!url.startsWith("$prefix$year/") || uri.query != null || uri.fragment != null || uri.path.split('/').any { it == "." || it == ".." }) return null
                val response = httpGet(url, null)
                // The downloaded document must match the hex SHA-256 listed in the manifest.
                if (response.code !in 200..299 || MessageDigest.getInstance("SHA-256").digest(response.body).joinToString("") { byte -> ((byte.toInt() shr 4) and 15).toString(16) + (byte.toInt() and 15).toString(16) } != expectedSha) return null
                val json = Json.parseToJsonElement(response.body.decodeToString()) as? JsonObject ?: return null
                // The revision must equal the manifest entry's revision, so a document that
                // disagrees with the manifest listing is rejected.
                if (getIntField("schemaVersion", json) != 1 || getStringField("region", json) != region || getIntField("year", json) != year || getIntField("revision", json) != getIntField("revision", entry) || !isValidDate(getStringField("publishedAt", json)) || parseHttpUri(getStringField("sourceUrl", json)) == null || !coversYear(getObjectField("coverage", json), year)) return null
                val sourcePublished = getStringField("sourcePublishedAt", json)
                // sourcePublishedAt is optional. When present, it must parse either as a plain
                // date or as a full timestamp.
                if (sourcePublished.isNotEmpty() && GuidanceDate.parseDate(sourcePublished) == null && !isValidDate(sourcePublished)) return null
                val dayTypes = when (region) { "CN" -> setOf("rest", "makeup-workday"); "VN" -> setOf("public-holiday", "observed-holiday", "makeup-workday"); else -> setOf("public-holiday", "observed-holiday") }
                val days = (json["days"] as? JsonArray) ?: return null
                val seen = mutableSetOf<String>()
                // Every row must be an object whose date falls in the year and is not repeated
                // (seen.add returns false on a duplicate), with an allowed dayType and a matching
                // holidayId. An empty days array passes, since all is true on no items. The parsed
                // document is returned as it is.
                days.all { item -> (item as? JsonObject)?.let { day -> val date = getStringField("date", day); GuidanceDate.parseDate(date)?.year == year && seen.add(date) && getStringField("dayType", day) in dayTypes && holidayIdPattern.matches(getStringField("holidayId", day)) } == true }.takeIf { it }?.let { json }
            }.getOrNull()

        private fun coversYear(json: JsonObject?, year: Int): Boolean {
            val from = json?.let { getStringField("from", it) }.orEmpty()
            val to = json?.let { getStringField("to", it) }.orEmpty()
            val start = GuidanceDate.parseDate(from)
            val end = GuidanceDate.parseDate(to)
            // from and to are compared as strings, which follows date order when both use the same
            // zero-padded ISO form.
            return start?.year == year && end?.year == year && from <= to
        }

        private fun isValidManifest(region: String, json: JsonObject): Boolean {
            if (getIntField("schemaVersion", json) != 1 || getStringField("region", json) != region || !isValidDate(getStringField("publishedAt", json))) return false
            val years = getObjectField("years", json) ?: return false
            // The return false inside all exits isValidManifest itself, because all is inline.
            return years.all { (yearText, value) ->
                val year = yearText.toIntOrNull() ?: return false
                // This rejects keys such as "24" that toIntOrNull alone would accept.
                if (yearText.length != 4) return false
                // A missing revision counts as 0 and fails the check that follows.
                val current = (value as? JsonObject)?.let { getObjectField("current", it) } ?: return false
                (getIntField("revision", current) ?: 0) > 0 && sha256Pattern.matches(getStringField("sha256", current)) && parseHttpUri(getStringField("url", current)) != null && parseHttpUri(getStringField("sourceUrl", current)) != null && isValidDate(getStringField("publishedAt", current)) && coversYear(getObjectField("coverage", current), year)
            }
        }

        /**
         * The pattern checks only digit shapes, so the first ten characters are also passed to
         * GuidanceDate.parseDate.
         */
        private fun isValidDate(value: String) = value.matches(isoDateTimePattern) && GuidanceDate.parseDate(value.take(10)) != null
        /**
         * Accepts only http or https URIs with a host and no user info. A malformed string yields
         * null.
         */
        private fun parseHttpUri(value: String) = runCatching { URI(value) }.getOrNull()?.takeIf { it.scheme in setOf("https", "http") && it.host != null && it.userInfo == null }
        private fun httpGet(url: String, etag: String?): Response {
            val connection = URI(url).toURL().openConnection() as HttpURLConnection
            try {
                // Redirects are not followed, so a 3xx status reaches the callers, which treat it
                // as failure. Connect and read each time out after 6 seconds.
                connection.apply { instanceFollowRedirects = false; connectTimeout = 6_000; readTimeout = 6_000; setRequestProperty("Accept", "application/json"); etag?.let { setRequestProperty("If-None-Match", it) } }
                val code = connection.responseCode
                // Bodies are read only for 2xx responses and capped in size.
                val body = if (code in 200..299) connection.inputStream.use { input -> ByteArrayOutputStream().let { out -> val buf = ByteArray(DEFAULT_BUFFER_SIZE); while (true) { val n = input.read(buf); if (n < 0) break; if (out.size() + n > 2_000_000) throw IOException("Almanac document exceeds limit"); out.write(buf, 0, n) }; out.toByteArray() } } else ByteArray(0)
                return Response(code, connection.getHeaderField("ETag"), body)
            } finally { connection.disconnect() }
        }
    }
}
