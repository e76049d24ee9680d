/*
 * Serializable cloud profile record; isDefault is optional and decodes as false when absent.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable

@Serializable
data class CloudProfile(
    val id: String,
    val name: String,
    val isDefault: Boolean = false,
) : java.io.Serializable
