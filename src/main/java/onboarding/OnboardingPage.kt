/*
 * The pages of the signed-out flow, kept as a back stack by the onboarding host: the start page,
 * the question steps in the order they are asked (each with its title), the settings pages and
 * the credential page.
 */
package onboarding

import com.galtator.www.R

enum class OnboardingPage(val title: Int = 0) {
    Start,
    Date(R.string.ob_title_date),
    Time(R.string.ob_title_time),
    Gender(R.string.ob_title_gender),
    Location(R.string.ob_title_location),
    Name(R.string.ob_title_name),
    Summary(R.string.ob_title_summary),
    Chart(R.string.ob_title_chart),
    Settings,
    Language,
    About,
    Login,
}
