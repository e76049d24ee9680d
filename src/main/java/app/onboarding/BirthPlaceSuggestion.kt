/*
 * A place suggestion: full text, primary line, optional secondary line, and place id.
 */
package app.onboarding

data class BirthPlaceSuggestion(
    val fullText: String,
    val primary: String,
    val secondary: String?,
    val id: String
)
