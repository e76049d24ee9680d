package screens.util

/**
 * Provider-specific configurations for the verifyPurchaseWithProvider API.
 */
data class VerifyPurchaseWithProviderProps(
    /** IapKit-specific configuration */
    val iapkit: IapkitConfig?,
    /** The payment provider to use for verification */
    val provider: Providers = Providers.Iapkit,
)
