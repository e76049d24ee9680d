/*
 * Carries a verification outcome: optional error, IapKit result, and provider.
 */
package screens.util

data class VerifyPurchaseWithProviderResult(
    val errors: ProviderVerificationError? = null,
    val iapkit: IapkitResult?,
    val provider: Providers = Providers.Iapkit,
)
