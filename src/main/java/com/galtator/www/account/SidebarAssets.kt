/*
 * Decodes at most three skill assets from JSON, returning null for anything out of bounds, and
 * clears an owner's sidebar preferences.
 */
package com.galtator.www.account

import android.content.Context
import android.content.SharedPreferences
import app.analytics.MediaCache.sha256Hex
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

internal object SidebarAssets {
   fun parseSkillAssets(rawSkills: String?): List<ChatSkillAsset>? {
      val raw: String?
      if (rawSkills == null) {
         raw = null
      } else if (rawSkills.length > 65536) {
         raw = null
      } else {
         raw = rawSkills
      }

      if (raw == null) {
         return null
      } else {
         return try {
            val assets: List<ChatSkillAsset> = Json.decodeFromString(ListSerializer(ChatSkillAsset.serializer()), raw)
            val valid: Boolean
            // All-or-nothing: four assets, or one id failing ID_PATTERN.e, makes the whole result
            // null.
            if (assets.size > 3) {
               valid = false
            } else {
               valid = assets.all { ID_PATTERN.matches(it.id) }
            }

            if (valid) assets else null
         } catch (error: IllegalArgumentException) {
            null
         }
      }
   }

   fun clearSidebarAssets(context: Context, owner: String) {
      // Mode 0 is MODE_PRIVATE; the file name is keyed by the owner's hash.
      val preferences: SharedPreferences = context.getSharedPreferences("sidebar-assets-v1-${sha256Hex(owner)}", 0)
      val editor: SharedPreferences.Editor = preferences.edit()
      editor.clear()
      editor.apply()
   }
}
