/*
 * Server ids (profiles, assets, …) go into request paths, so they are accepted only as one plain
 * path segment of letters, digits, '-' and '_'.
 */
package com.galtator.www.account

val ID_PATTERN = Regex("[A-Za-z0-9_-]{1,64}")

object IdValidator {
    fun isValid(id: String): Boolean = ID_PATTERN.matches(id)
}
