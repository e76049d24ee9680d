/*
 * Fetches the app config and publishes the latest version, the forced version and the update link
 * as observable state. Each value comes from the `android` object when present and non-blank,
 * falling back to the same key at the top level of `data`. `isNewerVersion` compares a remote
 * version with `appVersion` numerically.
 */
package com.galtator.www.account

import androidx.compose.runtime.mutableStateOf
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads.getObjectField
import com.galtator.www.account.AccountPayloads.getStringField
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class AppUpdateChecker(
    private val api: AuthService,
) {
    val latestVersion = mutableStateOf("")
    val forceVersion = mutableStateOf("")
    var updateUrl = ""

    val checkingState = mutableStateOf(false)

    /** The fetched latest version is newer than this one. */
    val hasUpdate: Boolean get() = isNewerVersion(latestVersion.value)

    /** The update link, or null when the config gave none. */
    val downloadUrl: String? get() = updateUrl.ifBlank { null }

    /** Checks again and returns the message for the result. */
    suspend fun refreshConfig(): Int {
        checkUpdate()
        return if (hasUpdate) R.string.about_update_available else R.string.about_up_to_date
    }

    companion object {
        /**
         * Compares version strings like "1.2.5" vs "1.2.4".
         * Returns true if remote > current.
         */
        fun isNewerVersion(remote: String): Boolean {
            val rv = parseVersion(remote) ?: return false
            val cv = parseVersion(appVersion) ?: return false
            val len = maxOf(rv.size, cv.size)
            for (i in 0 until len) {
                val r = rv.getOrElse(i) { 0 }
                val c = cv.getOrElse(i) { 0 }
                val cmp = r.compareTo(c)
                if (cmp != 0) return cmp > 0
            }
            return false
        }

        private fun parseVersion(v: String): List<Int>? {
            if (v.isBlank()) return null
            // The `return null` inside the inline `map` leaves `parseVersion` itself, so
            // "1.2-beta" gives null. `toIntOrNull` accepts "-1", and `takeIf` then rejects the
            // whole list.
            return v.split('.').map { it.toIntOrNull() ?: return null }
                .takeIf { it.all { n -> n >= 0 } }
        }
    }

    suspend fun checkUpdate() {
        // A call made while a check is running returns at once without fetching.
        if (checkingState.value) return
        checkingState.value = true
        try {
            val payload = buildJsonObject {
                put("region", "global")
            }
            val res = api.requestDefault("/rest/files/app-config", payload)
            val data = getObjectField("data", res)
            val android = data?.let { getObjectField("android", it) }

            // A key missing or blank in both places yields "".
            latestVersion.value = (android?.let { getStringField("latest", it) } ?: "").trim()
                .ifEmpty { (data?.let { getStringField("latest", it) } ?: "").trim() }
            forceVersion.value = (android?.let { getStringField("force_version", it) } ?: "").trim()
                .ifEmpty { (data?.let { getStringField("force_version", it) } ?: "").trim() }
            updateUrl = (android?.let { getStringField("update_url", it) } ?: "").trim()
                .ifEmpty { (data?.let { getStringField("update_url", it) } ?: "").trim() }
        } catch (_: ApiException) {
            // API errors are ignored
        } finally {
            // Also runs when a non-ApiException propagates, so later checks are not blocked.
            checkingState.value = false
        }
    }
}
