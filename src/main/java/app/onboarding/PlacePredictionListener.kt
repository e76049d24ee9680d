/*
 * Bridges a Places autocomplete task to a suspended coroutine. The search service attaches one
 * listener per request, and onComplete resumes that request's continuation once, with either a
 * failure or up to five place suggestions.
 */
package app.onboarding

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation

internal class PlacePredictionListener(private val continuation: CancellableContinuation<BirthPlaceResults>) : OnCompleteListener<FindAutocompletePredictionsResponse> {
    override fun onComplete(task: Task<FindAutocompletePredictionsResponse>) {
        // After cancellation the continuation is no longer active, so a late task result is
        // dropped instead of resuming it a second time.
        if (!this.continuation.isActive) {
            return
        }
        if (!task.isSuccessful) {
            val e = task.exception
            // A failed task that carries no exception, as with a cancelled task, still resumes
            // with an IOException.
            this.continuation.resumeWith(Result.failure(e ?: IOException("Place search was cancelled")))
            return
        }

        val list = task.result.autocompletePredictions.take(5)
        val suggestions = ArrayList<BirthPlaceSuggestion>(list.size)
        for (prediction in list) {
            val fullText = prediction.getFullText(null).toString()
            val primaryText = prediction.getPrimaryText(null).toString()
            val secondaryText = prediction.getSecondaryText(null).toString()
            // Blank secondary text becomes null, so a suggestion with no second line never carries
            // an empty string.
            val secondary = if (secondaryText.isBlank()) null else secondaryText
            suggestions.add(BirthPlaceSuggestion(fullText, primaryText, secondary, prediction.placeId))
        }
        this.continuation.resumeWith(Result.success(BirthPlaceResults(suggestions, true)))
    }
}
