/*
 * Purchase arguments whose hashCode and toString are written by hand. They account for two fields
 * the class does not hold, developerBillingOption and useAlternativeBilling, and treat both as
 * null. equals stays generated over the ten real properties, which the hash also covers.
 */
package app.billing

import screens.util.ProductReplacementParams
import screens.util.ProductType

data class PurchaseArgs(
    val skus: List<String>,
    val isOfferPersonalized: Boolean?,
    val obfuscatedAccountId: String?,
    val obfuscatedProfileId: String?,
    val offerToken: String?,
    val purchaseToken: String?,
    val replacementMode: Int?,
    val subscriptionOffers: List<*>?,
    val subscriptionProductReplacementParams: ProductReplacementParams?,
    val type: ProductType,
) {
    /**
     * Each field folds in as result*31 plus its hash, null counts as 0, and Int overflow wraps.
     * Example: with every nullable field null, skus hashing to s and type to t, the result is
     * s*31^11 + t*31.
     */
    override fun hashCode(): Int {
        var result = skus.hashCode()
        result = result * 31 + (isOfferPersonalized?.hashCode() ?: 0)
        result = result * 31 + (obfuscatedAccountId?.hashCode() ?: 0)
        result = result * 31 + (obfuscatedProfileId?.hashCode() ?: 0)
        result = result * 31 + (offerToken?.hashCode() ?: 0)
        result = result * 31 + (purchaseToken?.hashCode() ?: 0)
        result = result * 31 + (replacementMode?.hashCode() ?: 0)
        result = result * 31 + (subscriptionOffers?.hashCode() ?: 0)
        result = result * 31 + (subscriptionProductReplacementParams?.hashCode() ?: 0)
        // developerBillingOption is always null and adds nothing but the step
        result = result * 31
        // type goes in after the null step for developerBillingOption, so the order of these lines
        // changes the hash.
        result = result * 31 + type.hashCode()
        // useAlternativeBilling is always null as well
        return result * 31
    }

    override fun toString(): String {
        // Prints the name AndroidPurchaseArgs, not the class name. It also prints
        // developerBillingOption and useAlternativeBilling as fixed nulls, one before type and one
        // at the end.
        val builder = StringBuilder("AndroidPurchaseArgs(skus=")
        builder.append(skus)
        builder.append(", isOfferPersonalized=")
        builder.append(isOfferPersonalized)
        builder.append(", obfuscatedAccountId=")
        builder.append(obfuscatedAccountId)
        builder.append(", obfuscatedProfileId=")
        builder.append(obfuscatedProfileId)
        builder.append(", offerToken=")
        builder.append(offerToken)
        builder.append(", purchaseToken=")
        builder.append(purchaseToken)
        builder.append(", replacementMode=")
        return builder.append(replacementMode).append(", subscriptionOffers=").append(subscriptionOffers)
            .append(", subscriptionProductReplacementParams=").append(subscriptionProductReplacementParams)
            .append(", developerBillingOption=null, type=").append(type).append(", useAlternativeBilling=null)")
            .toString()
    }
}
