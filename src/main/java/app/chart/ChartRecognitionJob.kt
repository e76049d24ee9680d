/*
 * Runs one chart-recognition request. It can upload an image first, then asks
 * BirthChartHelper.extractBirthParams for birth parameters and writes the result into shared
 * Compose states. Each outcome is applied only while session.currentRequest still equals
 * requestId, so a superseded job changes nothing. The one exception is loadingState, which the
 * finally block always clears. Failures give a Reject haptic and a snackbar.
 */
package app.chart

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.onboarding.BirthDraft
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

private class ChartRecognitionJob(
  private val imagePath: String?,
  private val session: AccountSession,
  private val requestId: Long,
  private val tracker: HapticFeedback,
  private val context: Context,
  private val chartData: MutableState<BirthDraft>,
  private val chartId: MutableState<String>,
  private val chartType: MutableState<ChartType>,
  private val resultMap: MutableState<Map<ChartType, BirthDraft>>,
  private val resultText: MutableState<String>,
  private val isPillarsChart: MutableState<Boolean>,
  private val coroutineScope: CoroutineScope,
  private val messageHost: SnackbarHostState,
  private val recognizedFlag: MutableState<Boolean>,
  private val loadingState: MutableState<Boolean>,
) {
  suspend fun run(scope: CoroutineScope) {
    try {
      // With no imagePath the attachment stays null, and only the current draft and chart id go to
      // the extraction.
      val attachment = if (imagePath != null) {
        writeChartImage(session, requestId, getChartInputFile(context, imagePath))
      } else {
        null
      }
      val result = BirthChartHelper.extractBirthParams(
        session,
        requestId,
        chartData.value,
        chartId.value,
        attachment,
      )
      // This throws if the scope was cancelled during the suspending calls, before any state is
      // written, and the finally block still clears loading.
      scope.ensureActive()
      // A newer request has superseded this one.
      if (session.currentRequest.get() != requestId) return

      chartData.value = result.draft
      chartType.value = result.kind
      // This adds or replaces the entry for the recognized kind, so the map holds only the newest
      // draft per kind.
      resultMap.value = resultMap.value + (chartType.value to chartData.value)
      if (result.rows.isNotEmpty()) {
        // Rows are joined with no separator, and an empty list keeps the previous text.
        resultText.value = result.rows.joinToString("")
      }
      tracker.performHapticFeedback(HapticFeedbackType.Confirm)
      // The flag is true for every kind except Pillars. Those kinds show a success snackbar, while
      // Pillars sets recognizedFlag instead.
      isPillarsChart.value = chartType.value != ChartType.Pillars
      if (isPillarsChart.value) {
        showMessage(
          coroutineScope,
          messageHost,
          context,
          R.string.chart_recognition_success,
        )
      } else {
        recognizedFlag.value = true
      }
    } catch (error: ApiException) {
      if (session.currentRequest.get() != requestId) return
      tracker.performHapticFeedback(HapticFeedbackType.Reject)
      val code = error.errorCode
      // Not-found counts whether it arrives as errorCode or as businessCode in the body.
      val businessCode = code == "BIRTH_INFO_NOT_FOUND" ||
        error.body?.let { AccountPayloads.getStringField("businessCode", it) } == "BIRTH_INFO_NOT_FOUND"
      // An invalid date without an image falls through to the generic failure.
      val message = when {
        businessCode && imagePath != null -> R.string.chart_recognition_no_image
        businessCode -> R.string.chart_recognition_no_text
        code == "CHART_INVALID_DATE" && imagePath != null -> R.string.chart_recognition_bad_image_date
        else -> R.string.chart_recognition_failed
      }
      showMessage(coroutineScope, messageHost, context, message)
    } catch (error: ChartMessageException) {
      if (session.currentRequest.get() == requestId) {
        tracker.performHapticFeedback(HapticFeedbackType.Reject)
        showMessage(coroutineScope, messageHost, context, error.messageRes)
      }
    } finally {
      loadingState.value = false
    }
  }
}
