/*
 * One question page of the onboarding flow: the back button, the step (see stepContent) over the
 * page colour, and the footer button. The footer reads "Next", on the summary the continue text,
 * and on the chart the sign-in text with the app name highlighted; the gender step holds the button
 * until a gender is picked.
 */
package onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.onboarding.BirthDraft
import app.onboarding.BirthLocationDropdownContent
import app.onboarding.actionButton
import app.onboarding.stepContent
import com.galtator.www.R

/** The onboarding answers: the birth draft the steps fill in; once signed in it becomes the pending profile. */
typealias OnboardingAnswer = BirthDraft

@Composable
fun OnboardingQuestionPage(
    page: OnboardingPage,
    answer: OnboardingAnswer,
    onAnswerChange: (OnboardingAnswer) -> Unit,
    onBack: () -> Unit,
    onNext: () -> Unit,
) {
    val pageBackground = colorResource(R.color.page_background)
    val pageId = page.name.lowercase()
    BoxWithConstraints(Modifier.fillMaxSize().background(pageBackground).testTag("onboarding.step.$pageId")) {
        BirthLocationDropdownContent(
            pageBackground, false, true, null, 12.dp, 0.dp, pageId, onBack,
            footer = {
                val chart = page == OnboardingPage.Chart
                val appName = if (chart) stringResource(R.string.ob_app_name) else null
                val text = when (page) {
                    OnboardingPage.Summary -> stringResource(R.string.ob_summary_continue)
                    OnboardingPage.Chart -> stringResource(R.string.ob_chart_login, appName!!)
                    else -> stringResource(R.string.ob_next)
                }
                actionButton(
                    text, if (chart) "onboarding.chart.login" else "onboarding.next",
                    enabled = page != OnboardingPage.Gender || answer.gender >= 0, highlight = appName, onClick = onNext,
                )
            },
        ) {
            stepContent(page, answer, onAnswerChange)
        }
    }
}
