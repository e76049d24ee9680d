/*
 * Writes daily-guidance entries into a dd.d_2 value, chosen by kind. Kind 0 passes two keys to
 * s7.a_2.u: for profile "p1", the first is "daily_guidance_p1_" followed by date.b(), and the
 * second is "daily_guidance_p1". Any other kind appends a PROFILE object and a DAILY_GUIDANCE
 * object, both carrying the profile id, with the second also carrying date.d().
 */
package com.galtator.www.account

class DailyGuidanceJsonWriter(
    val guidance: DailyChatContext,
    val kind: Int,
) : Function1<dd.d_2, Unit> {
    override fun invoke(arr: dd.d_2) {
        when (kind) {
            0 -> {
                s7.a_2.u(arr, "daily_guidance_${guidance.profileId}_${guidance.date.b()}")
                s7.a_2.u(arr, "daily_guidance_${guidance.profileId}")
            }
            else -> {
                val profile = dd.s_2()
                s7.a_2.W(profile, "type", "PROFILE")
                s7.a_2.W(profile, "id", guidance.profileId)
                arr.a(profile.a())
                val dailyGuidance = dd.s_2()
                s7.a_2.W(dailyGuidance, "type", "DAILY_GUIDANCE")
                s7.a_2.W(dailyGuidance, "id", guidance.profileId)
                dailyGuidance.b("date", guidance.date.d())
                arr.a(dailyGuidance.a())
            }
        }
    }
}
