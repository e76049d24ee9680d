/*
 * Serializable record pairing a cloud profile with optional birth and gender, glyphs and zodiac;
 * isCarePerson defaults to false.
 */
package com.galtator.www.archives

import com.galtator.www.account.CloudProfile
import kotlinx.serialization.Serializable

@Serializable
data class ArchiveRow(
    val profile: CloudProfile,
    val birth: ArchiveBirth?,
    val gender: Int?,
    val glyphs: List<String>,
    val zodiac: String,
    val isCarePerson: Boolean = false,
) : java.io.Serializable
