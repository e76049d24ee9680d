/*
 * Stand-in for Google Play Billing (the store is outside): a store that answers unpaid. It owns no
 * purchase, and nothing in the program, a setting or the start adds one; a test may add one by code
 * among the tests.
 */
package com.android.billingclient.api

class Purchase(val products: List<String>, val purchaseToken: String)

object BillingClient {
    /** The purchases this device's store account owns: none. */
    val ownedPurchases = mutableListOf<Purchase>()

    fun isReady(): Boolean = true

    fun queryPurchases(): List<Purchase> = synchronized(ownedPurchases) { ownedPurchases.toList() }
}
