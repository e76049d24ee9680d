/*
 * Bundles eleven named string values covering page, text, brand, accent, fill, border and divider
 * roles into one data-class value.
 */
package app.report

internal data class AssetHtmlPalette(
    val page: String,
    val textPrimary: String,
    val textSecondary: String,
    val textPlaceholder: String,
    val brand: String,
    val accentAmber: String,
    val subtleFill: String,
    val cardBorder: String,
    val listDivider: String,
    val providerWhite: String,
    val chatAnswerText: String
)
