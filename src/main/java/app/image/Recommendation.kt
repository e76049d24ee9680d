/*
 * One recommendation item, holding its id, its display text, the route it opens and an optional
 * image URI.
 */
package app.image

import java.net.URI

data class Recommendation(
    val id: String,
    val title: String,
    val description: String,
    val route: Profile,
    val image: URI?
) {
    override fun toString(): String =
        "TodayRecommendation(id=$id, title=$title, description=$description, route=$route, image=$image)"
}
