/*
 * Holds one chat message from either side, with optional attachments. An empty serverId makes
 * localId a fresh random UUID, and copy() keeps the existing localId.
 */
package com.galtator.www.account

import com.galtator.www.account.AccountPayloads.getStringField
import kotlinx.serialization.json.JsonObject
import java.util.UUID

internal data class NativeMessage(
    val user: Boolean,
    val text: String = "",
    val archive: ChatArchiveAttachment? = null,
    val report: ChatReportAttachment? = null,
    val asset: ChatSkillAsset? = null,
    val serverId: String = "",
    val localId: String = serverId.ifEmpty { UUID.randomUUID().toString() },
    val instruction: ChatInstructionMessage? = null,
    val timestampMillis: Long? = null,
    val assistantAssetResource: JsonObject? = null,
) {
    // Null when there is no asset resource; otherwise the resource's id field.
    val assetId: String? get() = assistantAssetResource?.let { getStringField("id", it) }
}
