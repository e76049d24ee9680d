/*
 * Value type for one sheet action whose title resource and tag are constant, so only the wrapped
 * callback tells instances apart.
 */
package com.galtator.www.account

import com.galtator.www.R

/** Sheet action with a fixed title and tag; equality depends only on [action]. */
class AccountSheetAction(val action: () -> Unit) {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is AccountSheetAction) {
                if (action == other.action) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The part added to the action's hash is the same for every instance, so equal actions
        // give equal hashes, in line with equals.
        val prefix = (R.string.chat_quota_redeem.hashCode() * 31 + 1206005928) * 31
        return action.hashCode() + prefix
    }

    override fun toString(): String =
        "AccountSheetAction(title=2131690054, tag=chat.quota.redeem, action=" + action + ")"
}
