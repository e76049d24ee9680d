/*
 * Persists a list of chat skill assets as JSON in SharedPreferences. Each owner gets a separate
 * preferences file, and each language tag gets its own key in that file. saveAssets rebuilds the
 * assets, encodes them and writes them asynchronously.
 */
package com.galtator.www.account

import android.content.Context
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class SidebarAssetStore(
    context: Context,
    owner: String,
    language: String,
) {
    /**
     * The file name is built from owner.sha256Hex(), so different owners never share a file.
     */
    private val preferences = context.getSharedPreferences(
        "sidebar-assets-v1-${owner.sha256Hex()}",
        Context.MODE_PRIVATE,
    )
    private val languageKey = language.toLanguageTag()

    fun saveAssets(assets: ArrayList<ChatSkillAsset>) {
        // Only the stored fields are carried over; every other field takes its default value.
        val refreshed = ub.f_2.P0(assets, 3)
            .map {
                ChatSkillAsset(
                    id = it.id,
                    title = it.title,
                    kind = it.kind,
                    url = it.url,
                    mimeType = it.mimeType,
                    previewUrl = it.previewUrl,
                    sizeBytes = it.sizeBytes,
                    sourceId = it.sourceId,
                    skillId = it.skillId,
                    createdAt = it.createdAt,
                )
            }
        val encoded = Json.encodeToString(ListSerializer(ChatSkillAsset.serializer()), refreshed)
        val editor = preferences.edit()
        // If the JSON is longer than 65,536 characters, the key is removed rather than left
        // holding an older list, so that language ends up with no stored entry.
        if (encoded.length <= 65_536) {
            editor.putString(languageKey, encoded)
        } else {
            editor.remove(languageKey)
        }
        // apply() writes in the background and does not report failures to the caller.
        editor.apply()
    }

    companion object
}
