/*
 * Placeholder until the onboarding steps land (branch p01a): the answers of the steps, reduced to
 * the pending profile's payload that sign-in hands to the session.
 */
package onboarding

import kotlinx.serialization.json.JsonObject

class OnboardingAnswer(val payload: JsonObject?)
