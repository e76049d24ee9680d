/*
 * Checks that a birth draft derives its chart (four pillars, zodiac, master, sitting, year god and
 * stars) from a solar date and time. It also checks that the body built from a lunar leap-month
 * date carries the converted solar date.
 */
package app.onboarding

import com.galtator.www.account.AccountPayloads.buildBirthChartBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BirthDraftTest {
    @Test
    fun solarNoonGivesFourPillarsAndStars() {
        val chart = BirthDraft(year = 2000, month = 1, day = 1, hour = 12, minute = 0, gender = 1).chart
        assertEquals(listOf("己卯", "丙子", "戊午", "戊午"), chart.pillars.map { it.stem + it.branch })
        assertEquals(listOf("兔", "戊土", "正印", "劫财"), listOf(chart.zodiac, chart.master, chart.sitting, chart.yearGod))
        assertTrue("孤鸾" in chart.stars)
    }

    @Test
    fun lunarLeapMonthBodyIsSolarTime() {
        // Leap 2nd month of 2023, day 1, is 2023-03-22; an unknown time is sent as 12:00.
        val body = BirthDraft(lunar = true, year = 2023, month = -2, day = 1, unknownTime = true, gender = 0).buildBirthChartBody()
        // Only the solarTime object is compared, through its JSON text, so key order matters as
        // well as the values.
        assertEquals("{\"year\":2023,\"month\":3,\"day\":22,\"hour\":12,\"minute\":0}", body["solarTime"].toString())
    }
}
