/* The pages of the signed-out flow, kept as a back stack by the onboarding host. */
package onboarding

enum class OnboardingPage {
    Start,
    Settings,
    Language,
    Credential,
}
