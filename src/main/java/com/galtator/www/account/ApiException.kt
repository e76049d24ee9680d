/*
 * Kotlin form of ApiException.java (that file is the decompiled class: its defaultMask constructor
 * is the compiler's default-argument glue, which Kotlin callers need as real defaults and names).
 * Carries an error code, a message, a retry flag, a retry delay and a JSON details value.
 */
package com.galtator.www.account

import kotlinx.serialization.json.JsonObject

class ApiException(
    val code: Int = 0,
    override val message: String? = null,
    val retryable: Boolean = false,
    val retryAfter: Long = 0,
    val details: JsonObject? = null,
    /** A report change the server did not accept (its reply said neither result nor accepted). */
    val repairMutationSubmissionFailure: Boolean = false,
) : Exception()
