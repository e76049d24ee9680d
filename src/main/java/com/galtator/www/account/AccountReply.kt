/*
 * An immutable value pairing an integer status, an envelope and a retrySeconds count.
 */
package com.galtator.www.account

import kotlinx.serialization.json.c_2

internal data class AccountReply(
  val status: Int,
  val envelope: c_2,
  val retrySeconds: Long,
)
