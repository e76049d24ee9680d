/*
 * Wraps a parsed recommendation set as the ready recommendation state.
 */
package app.image

data class ReadyState(val data: RecommendationSet) : RecommendationState {
    override fun toString(): String = "Ready(data=$data)"
}
