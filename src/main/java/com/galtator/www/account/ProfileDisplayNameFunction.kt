/*
 * Maps a cloud profile to its name with surrounding whitespace trimmed, or to fallbackName when
 * that trimmed name is blank.
 */
package com.galtator.www.account

import kotlin.jvm.functions.Function1

class ProfileDisplayNameFunction(
    val fallbackName: String,
) : Function1<CloudProfile, String> {
    override fun invoke(profile: CloudProfile): String {
        val name = profile.name.trim()
        return if (name.isBlank()) fallbackName else name
    }
}
