/*
 * Immutable value pairing label and icon text with an optional placeholder.
 */
package com.galtator.www.account

internal data class RecommendedChip(
    val label: String,
    val placeholder: String?,
    val icon: String,
)
