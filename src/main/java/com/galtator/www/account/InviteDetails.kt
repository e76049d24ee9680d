/*
 * Immutable invite summary; as a data class it has structural equals and copy.
 */
package com.galtator.www.account

data class InviteDetails(
    @JvmField val code: String,
    @JvmField val invited: Int,
    @JvmField val invitedBy: String,
    @JvmField val earned: Double
)
