/*
 * Holds the user and subscriptions values, both of type c_2, with data-class equality, hashing and
 * copy.
 */
package app.billing

import kotlinx.serialization.json.c_2

data class MembershipAccount(
    val user: c_2,
    val subscriptions: c_2,
)
