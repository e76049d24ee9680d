/*
 * Persists a list of chat skill assets as JSON in SharedPreferences. Each owner gets a separate
 * preferences file, and each language tag gets its own key in that file. saveAssets rebuilds the
 * assets, encodes them and writes them asynchronously.
 */
package com.galtator.www.account

import android.content.Context
import app.analytics.MediaCache.sha256Hex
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
    val preferences = context.getSharedPreferences(
        "sidebar-assets-v1-${sha256Hex(owner)}",
        Context.MODE_PRIVATE,
    )
    private val languageKey = AccountPayloads.toLanguageTag(language)

    fun saveAssets(assets: ArrayList<ChatSkillAsset>) {
        // Only the stored fields are carried over; every other field takes its default value.
        val refreshed = assets.take(3)
            .map {
                ChatSkillAsset(
                    id = it.id,
                    title = it.title,
                    status = it.status,
                    image = it.image,
                    assetType = it.assetType,
                    original = it.original,
                    updatedAt = it.updatedAt,
                    thumbnailKey = it.thumbnailKey,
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

    /** The assets stored for this language, or null when none decode. */
    fun loadSkills(): List<ChatSkillAsset>? = decodeAssets(preferences.getString(languageKey, null))

    companion object {
        fun decodeAssets(raw: String?): List<ChatSkillAsset>? = SidebarAssets.parseSkillAssets(raw)
    }
}
