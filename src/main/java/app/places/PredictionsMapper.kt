/*
 * Turns a successful predictions response into a list of plain maps and resolves the waiting
 * promise with it. It keeps the response order and at most the clamped number of predictions.
 */
package app.places

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import expo.modules.kotlin.Promise
import kotlin.math.max
import kotlin.math.min

internal class PredictionsMapper(
    private val maxResults: Int,
    private val promise: Promise,
) : OnSuccessListener<FindAutocompletePredictionsResponse> {
    override fun onSuccess(response: FindAutocompletePredictionsResponse) {
        // Requested count is clamped to 1..5
        val limit = max(1, min(maxResults, 5))
        // A requested 0 or a negative number keeps 1 item, 3 keeps 3, and 12 keeps 5; take returns
        // fewer when the response is shorter.
        val predictions = response.autocompletePredictions.take(limit).map { prediction: AutocompletePrediction ->
            mapOf(
                "placeId" to prediction.placeId,
                "fullText" to prediction.getFullText(null).toString(),
                "primaryText" to prediction.getPrimaryText(null).toString(),
                "secondaryText" to prediction.getSecondaryText(null).toString(),
                "types" to prediction.types,
                "distanceMeters" to prediction.distanceMeters,
            )
        }
        // The promise is resolved even when the list is empty.
        promise.resolve(predictions)
    }
}
