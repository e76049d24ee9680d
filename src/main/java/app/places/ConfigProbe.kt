/*
 * Kind 0 reports whether configure has set both the key and the client; every other kind returns a
 * fixed version string.
 */
package app.places

internal class ConfigProbe(
    private val kind: Int,
) : Function1<Array<Any?>, Any> {
    override fun invoke(it: Array<Any?>): Any {
        return when (kind) {
            0 -> GooglePlacesModule.apiKey != null && GooglePlacesModule.placesClient != null
            else -> "places-new-1.0.0-android"
        }
    }
}
