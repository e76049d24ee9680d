/*
 * Builds a chat message's JSON content array from attached resources and text. The order is fixed:
 * the optional report comes first as an ASSET resource, then each profile as a PROFILE resource,
 * and the text item comes last.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

@Serializable
data class ChatAttachments(
    val profiles: List<ChatArchiveAttachment> = emptyList(),
    val report: ChatReportAttachment? = null,
) {
    fun toJson(text: String): JsonArray =
        buildJsonArray {
            // Skipped when no report is attached, so the array then starts with the profiles.
            report?.let { attachedReport ->
                val id = attachedReport.id
                add(
                    buildJsonObject {
                        put("type", "RESOURCE")
                        put(
                            "resource",
                            buildJsonObject {
                                put("type", "ASSET")
                                put("id", id)
                            },
                        )
                    },
                )
            }
            // Adds one entry per profile in list order, and duplicate ids are not removed.
            profiles.forEach { profile ->
                val id = profile.id
                add(
                    buildJsonObject {
                        put("type", "RESOURCE")
                        put(
                            "resource",
                            buildJsonObject {
                                put("type", "PROFILE")
                                put("id", id)
                            },
                        )
                    },
                )
            }
            // Whitespace-only text adds nothing, so no attachments and blank text give an empty
            // array; one profile plus "hi" gives two entries.
            if (!text.isBlank()) add(
                buildJsonObject {
                    put("type", "TEXT")
                    put("text", text)
                },
            )
        }
}
