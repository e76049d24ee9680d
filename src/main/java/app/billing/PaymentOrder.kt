/*
 * Holds one payment order's identifiers, status, currency, nullable amount and creation text.
 */
package app.billing

data class PaymentOrder(
    val id: String,
    val product: String,
    val status: String,
    val currency: String,
    val minorAmount: Long?,
    val createdAt: String,
) {
    companion object
}
