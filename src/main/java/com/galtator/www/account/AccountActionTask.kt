/*
 * Bundles one account-screen action into a single callable object, so the UI can pass a plain ()
 * -> Unit and still reach the values it captured. Each constructor fixes a kind and places its
 * arguments into the four generic slots plus one Compose state, and invoke() switches on that kind
 * to cast the slots back to their real types. The casts are only right because each constructor
 * writes a fixed type into each slot, so a constructor and its branch must change together. Some
 * branches only update Compose state, while others launch coroutines on a scope that the caller
 * passes in.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One action per kind; the constructors below fix the kind and the captured values.
class AccountActionTask private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val state: MutableState<*>,
    val third: Any?,
    val fourth: Any?,
) : () -> Unit {

    /**
     * Takes the kind from the caller, so this constructor serves any branch. The caller has to
     * supply slot types that match the branch chosen, because invoke() casts them without
     * checking.
     */
    constructor(
        kind: Int,
        state: MutableState<*>,
        fourth: MutableState<*>,
        first: Any?,
        second: Any?,
        third: Any?,
    ) : this(kind, first, second, state, third, fourth)

    /**
     * Always builds kind 2, and the parameter order differs from the property order. For example,
     * the state given as the first parameter is stored in the `first` property.
     */
    constructor(
        state: MutableState<*>,
        fourth: MutableState<*>,
        first: MutableState<*>,
        third: MutableState<*>,
        second: MutableIntState,
    ) : this(2, first as Any?, second, state, third, fourth)

    constructor(
        state: MutableState<*>,
        first: String,
        second: (String, String) -> Unit,
        third: String,
        fourth: MutableState<*>,
    ) : this(5, first, second, state, third, fourth)

    /**
     * Kind 8 has no branch of its own, so invoke() handles it in the final else branch.
     */
    constructor(
        first: m1.b_2,
        fourth: Any?,
        second: RelationshipInsightsChat,
        state: MutableState<*>,
        third: MutableIntState,
    ) : this(8, first, second, state, third, fourth)

    constructor(
        first: CoroutineScope,
        state: MutableState<*>,
        second: AccountSession,
        third: Context,
        fourth: MutableState<*>,
    ) : this(7, first, second, state, third, fourth)

    /**
     * Used with kind 0 or 1. Both branches read the same slot types, so one constructor covers
     * both.
     */
    constructor(
        first: CoroutineScope,
        state: MutableState<*>,
        fourth: MutableState<*>,
        second: z0.n2_2,
        third: Any?,
        kind: Int,
    ) : this(kind, first, second, state, third, fourth)

    constructor(
        second: r2.q2_2,
        first: CoroutineScope,
        state: MutableState<*>,
        fourth: MutableState<*>,
        third: AccountSession,
    ) : this(4, first, second, state, third, fourth)

    override fun invoke() {
        when (kind) {
            0 -> {
                val scope = first as CoroutineScope
                val inFlight = fourth as MutableState<Boolean>
                val onComplete = second as z0.n2_2
                val skillAsset = third as AccountOperation
                val isLoading = state.value as Boolean
                // Skips the action while the screen is loading or a run is already in flight.
                // Setting inFlight to true before the launch also rejects a second tap that
                // arrives before the coroutine starts.
                if (!isLoading && !AccountActions.readBooleanFlag(inFlight)) {
                    inFlight.value = true
                    scope.launch { runAccountOperation(onComplete, skillAsset) }
                }
            }

            1 -> {
                val scope = first as CoroutineScope
                val inFlight = fourth as MutableState<Boolean>
                val onProfilePurchaseResult = second as z0.n2_2
                val productId = third as () -> Unit
                val isLoading = state.value as Boolean
                // Uses the same double-run guard as kind 0, but runs runAccountAction with a () ->
                // Unit instead of an AccountOperation.
                if (!isLoading && !AccountActions.readBooleanFlag(inFlight)) {
                    inFlight.value = true
                    scope.launch { runAccountAction(onProfilePurchaseResult, productId) }
                }
            }

            2 -> {
                val purchaseBonusState = fourth as State<Long?>
                val purchaseBonus = first as MutableState<Int?>
                val pulseTrigger = second as MutableIntState
                val sheetEntered = third as MutableState<Boolean>
                val isLoading = state.value as Boolean
                if (!isLoading) {
                    // A null value does nothing. For example, a value of 0 sets the empty message
                    // and calls l5.a_2.z with pulseTrigger and 1, while a value of 30 only sets
                    // sheetEntered to true.
                    when (val bonusSeconds = purchaseBonusState.value) {
                        null -> Unit
                        else -> {
                            if (bonusSeconds <= 0L) {
                                purchaseBonus.value = R.string.account_settings_cache_empty
                                l5.a_2.z(pulseTrigger, 1)
                            } else {
                                sheetEntered.value = true
                            }
                        }
                    }
                }
                return
            }

            3 -> {
                val item = first as ManagedSubscription
                val item2 = second as r2.a1_2
                // Delegates all of the work, passing the action's state through as
                // onManageSubscription.
                SubscriptionActions.manageSubscription(
                    manageSubscriptionUrl = item2,
                    onManageSubscription = state,
                    subscriptionManagementUrl = third as k6.l0_2,
                    inFlight = fourth as MutableState<Boolean>,
                    subscription = item.subscription,
                )
                return
            }

            4 -> {
                val logoutRemoteTask = second as r2.q2_2
                val item2 = first as CoroutineScope
                val isLoading = state as MutableState<Boolean>
                val inFlight = fourth as MutableState<Boolean>
                val logoutSession = third as AccountSession
                // Always passes null for purchaseBonusState.
                AccountActions.logout(
                    onLogoutComplete = logoutRemoteTask,
                    scope = item2,
                    isLoading = isLoading,
                    inFlight = inFlight,
                    logoutSession = logoutSession,
                    purchaseBonusState = null,
                )
                return
            }

            5 -> {
                val item2 = first as String
                val pulseTrigger = second as (String, String) -> Unit
                val item = third as String
                val sheetEntered = fourth as MutableState<String?>
                val isLoading = state.value as String?
                if (isLoading != null && isLoading != item2) {
                    pulseTrigger(isLoading, item)
                }
                (state as MutableState<String?>).value = null
                sheetEntered.value = null
                return
            }

            6 -> {
                val phoneInput = first as InternationalPhoneInput
                val bonusCallback = second as (String, String) -> Unit
                val invitationCode = third as Context
                val updateLabels = fourth as MutableState<Any?>
                (state as MutableState<String?>).value = null
                // Passes the national digits and the country's region code to the callback, in
                // that order.
                val digits = phoneInput.nationalDigits
                val regionPrefix = phoneInput.country.regionCode
                bonusCallback(digits, regionPrefix)
                // Stores the region under "last_region" in the "auth_phone" preferences, in
                // private mode. apply() writes to disk in the background, so the call does not
                // block.
                invitationCode.getSharedPreferences("auth_phone", 0)
                    .edit()
                    .putString("last_region", regionPrefix)
                    .apply()
                updateLabels.value = null
                return
            }

            7 -> {
                val scope = first as CoroutineScope
                val authSession = second as AccountSession
                val onWalletRefreshed = third as Context
                val isLoading = fourth as MutableState<Boolean>
                (state as MutableState<Boolean>).value = false
                scope.launch { refreshWallet(authSession, onWalletRefreshed, isLoading) }
                return
            }

            else -> {
                val item2 = first as m1.b_2
                val deleteAction = second as RelationshipInsightsChat
                val arrowRotation = third as MutableIntState
                val chats = state as MutableState<List<RelationshipInsightsChat>>
                item2.e(fourth)
                val remaining = ub.f_2.r0(chats.value) as Collection<RelationshipInsightsChat>
                // Increments the counter first, so the new chat gets the incremented value. For
                // example, a counter at 3 becomes 4, and the appended chat is built with 4, the
                // agent of `second`, and an empty list.
                arrowRotation.intValue = arrowRotation.intValue + 1
                chats.value = remaining + RelationshipInsightsChat(
                    arrowRotation.intValue,
                    deleteAction.agent,
                    emptyList(),
                )
                return
            }
        }
    }
}
