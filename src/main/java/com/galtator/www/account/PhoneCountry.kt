/*
 * A serializable phone country with its dial code and two display names.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable

@Serializable
data class PhoneCountry(
    val countryId: String,
    val dialCode: String,
    val nameZH: String,
    val nameEn: String,
)
