/*
 * What fetchDaily reports (ready, pending after a default-profile change, unavailable) and the
 * route objects and profile tabs a recommendation link can open.
 */
package app.image

sealed interface RecommendationState

data object RecommendationPending : RecommendationState

data object RecommendationUnavailable : RecommendationState

/** /chart/create */
data object DefaultRoute : Profile

/** /profiles */
data object ProfilesRoute : Profile

/** /relationship */
data object RelationshipRoute : Profile

/** The tab a /profile?tab= link opens, by its key. */
enum class ProfileTab(val key: String) { Chart("chart"), Luck("luck"), Reports("reports") }
