/*
 * Creates a cloud profile and hands it to onResult. A JSON body is built from the draft states
 * only when there is no pendingProfile and skipCreate is false; otherwise createProfile receives
 * null. Success and API errors update state only while session.currentRequest still equals
 * requestId. Loading is ended in finally on every path.
 */
package app.chart

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.archive.getCareLimitMessage
import app.onboarding.BirthDraft
import com.galtator.www.R
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import com.galtator.www.account.CloudProfile
import com.galtator.www.account.PendingProfile
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

private class ProfileSubmitJob(
  private val pendingProfile: PendingProfile?,
  private val skipCreate: Boolean,
  private val session: AccountSession,
  private val isRetry: Boolean,
  private val requestId: Long,
  private val tracker: HapticFeedback,
  private val onResult: (CloudProfile, Any?, Boolean) -> Unit,
  private val context: Context,
  private val profileState: MutableState<BirthDraft>,
  private val nameState: MutableState<ChartType>,
  private val birthState: MutableState<Boolean>,
  private val genderState: MutableState<Boolean>,
  private val carePersonState: MutableState<Boolean>,
  private val isCarePerson: Boolean,
  private val submitErrorState: MutableState<ApiException?>,
  private val messageState: MutableState<String>,
  private val loadingState: MutableState<Boolean>,
) {
  suspend fun run() {
    try {
      var body: JsonObject? = null
      if (pendingProfile == null && !skipCreate) {
        body = BirthChartHelper.toJson(
          profileState.value,
          nameState.value,
          birthState.value,
          genderState.value,
          carePersonState.value,
        )
        if (isCarePerson) {
          // JsonObject is immutable, so the map plus the extra entry is wrapped in a new object.
          body = JsonObject(body + ("isCarePerson" to JsonPrimitive(true)))
        }
      }
      val profile = session.createProfile(body)
      // Details are fetched only on retries, and only while this request is still current.
      if (isRetry && session.currentRequest.get() == requestId) {
        // Failures here are ignored; the profile was already created.
        runCatching { session.fetchDetail(profile, null) }
      }
      if (session.currentRequest.get() == requestId) {
        tracker.performHapticFeedback(HapticFeedbackType.Confirm)
        onResult(profile, null, true)
      }
    } catch (error: IllegalArgumentException) {
      // Every IllegalArgumentException becomes the bad-date message, without the requestId check
      // that the API branch makes.
      tracker.performHapticFeedback(HapticFeedbackType.Reject)
      messageState.value = context.getString(R.string.chart_bad_date)
    } catch (error: ApiException) {
      if (session.currentRequest.get() != requestId) return
      tracker.performHapticFeedback(HapticFeedbackType.Reject)
      // Either the exception's pending flag or the PROFILE_PENDING code counts as pending, which
      // clears the stored submit error.
      val pending = error.pending || error.errorCode == "PROFILE_PENDING"
      if (pending) {
        submitErrorState.value = null
      }
      // A care-limit message wins when getCareLimitMessage returns one. Otherwise the order is
      // pending, then HTTP 429, then the generic failure.
      messageState.value = getCareLimitMessage(error, context) ?: context.getString(
        when {
          pending -> R.string.native_profile_pending
          error.status == 429 -> R.string.chart_free_limit
          else -> R.string.chart_create_failed
        },
      )
    } finally {
      loadingState.hideDialog()
    }
  }
}
