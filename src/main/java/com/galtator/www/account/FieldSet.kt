/*
 * Pairs an integer kind with a set of profile fields, empty by default.
 */
package com.galtator.www.account

import app.archive.ProfileField

class FieldSet(
    val kind: Int,
    val fields: Set<ProfileField> = emptySet()
)
