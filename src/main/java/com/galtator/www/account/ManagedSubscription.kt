/*
 * Immutable subscription record: provider channel, reference, nullable expiry date and status.
 */
package com.galtator.www.account

import java.util.Date

data class ManagedSubscription(
  val channel: Provider,
  val reference: String,
  val expiry: Date?,
  val status: SubscriptionStatus2,
)
