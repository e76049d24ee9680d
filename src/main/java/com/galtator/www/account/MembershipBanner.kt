/*
 * The signed-in user's membership as the server's user object (/rest/users/me) states it, and the
 * home's membership banner built from it. Only the server's user data sets the tier: nothing here
 * or in a billing stand-in counts a user as paid.
 */
package com.galtator.www.account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.galtator.www.account.AccountPayloads.getStringField
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonObject

/** Read by the same rules as the account page's membership card (renderMembershipCard). */
data class Entitlements(
    val tier: String,
    val memberExpireTime: String?,
    val credit: Double?,
    val chatQuota: Long,
    val paidChatQuota: Long,
) {
    val isPaid: Boolean get() = tier == "PRO" || tier == "STANDARD"

    companion object {
        // Prefers "tier"; "memberTier" only when "tier" is missing or blank. Missing quotas count as zero.
        fun fromUser(user: JsonObject) = Entitlements(
            tier = user.getStringField("tier").ifBlank { user.getStringField("memberTier") },
            memberExpireTime = user.getStringField("memberExpireTime").ifEmpty { null },
            credit = user.getStringField("credit").toDoubleOrNull()?.takeIf { it.isFinite() },
            chatQuota = user.getStringField("chatQuota").toLongOrNull() ?: 0L,
            paidChatQuota = user.getStringField("paidChatQuota").toLongOrNull() ?: 0L,
        )
    }
}

/** The banner's state: an unpaid account is invited to upgrade; a paid one sees its tier. */
data class MembershipBanner(val entitlements: Entitlements) {
    val invitesUpgrade: Boolean get() = !entitlements.isPaid
}

/** No banner until the user object has arrived, nor while hidden (the home hides it on its Account and About pages). */
@Composable
fun rememberMembershipBanner(entitlements: StateFlow<Entitlements?>, hidden: Boolean): MembershipBanner? {
    val current by entitlements.collectAsState()
    return current?.takeUnless { hidden }?.let { MembershipBanner(it) }
}
