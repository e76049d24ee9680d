/*
 * Holds an owner together with a composite Long key as one value.
 */
package app.backpress

data class PredictiveBackHandlerInfo(
    @JvmField val owner: Any,
    @JvmField val compositeKey: Long,
) : i5.g_2()
