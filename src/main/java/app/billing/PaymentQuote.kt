/*
 * Pairs a price text with an optional renewal text.
 */
package app.billing

data class PaymentQuote(
    val price: String,
    val renewal: String?,
)
