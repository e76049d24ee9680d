/*
 * Serializable profile attachment that can fill its gaps from another copy and become a
 * CloudProfile.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable

@Serializable
data class ChatArchiveAttachment(
    val id: String,
    val name: String,
    val pillars: List<String> = emptyList(),
) {
    /**
     * Keeps this id, takes the other's name or pillars only where this one's are blank or empty,
     * and returns this for null.
     */
    fun merge(attachment: ChatArchiveAttachment?): ChatArchiveAttachment =
        attachment
            ?.let {
                ChatArchiveAttachment(
                    id = id,
                    name = name.ifBlank { attachment.name },
                    pillars = pillars.ifEmpty { attachment.pillars },
                )
            }
            ?: this

    fun toCloudProfile(): CloudProfile =
        CloudProfile(
            id,
            name,
            false,
        )
}
