/*
 * Drives onboarding on a simulated device by tags. The main path picks a lunar date, an unknown
 * time, a gender, a place from the suggestions and a name, then checks the summary and the chart
 * page. Signing in from the chart must create a profile on the stub server with the typed
 * nickname. Two shorter tests check that a picked gender survives activity recreation and that
 * choosing a language switches the app locale.
 */
package app.onboarding

import device.Device
import kotlinx.serialization.json.JsonPrimitive
import server.StubServer
import server.UserRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingFlowTest {
    @Test
    fun stepsLeadThroughTheChartToTheCredentialPageWithTheAnswers() {
        val d = Device().launch()
        d.tap("Get started")
        d.tap("onboarding.date.lunar")
        d.tap("onboarding.next")
        d.tap("onboarding.time.unknown")
        assertTrue("onboarding.wheel.hour" !in d.tags())
        d.tap("onboarding.next")
        d.tap("onboarding.next") // held until a gender is picked
        d.tap("onboarding.gender.1")
        d.tap("onboarding.next")
        // A partial query. The suggestions should then include Shanghai, which is tapped as the
        // first entry.
        d.type("onboarding.location", "Shan")
        d.waitUntil("Shanghai")
        d.tap("onboarding.location.suggestion.0")
        d.tap("onboarding.next")
        d.type("onboarding.name", "Ann")
        d.tap("onboarding.next")
        // The summary step shows the picked place and the unknown-time choice before the chart is
        // built.
        assertTrue(d.has("Shanghai, China") && d.has("I don't know the time"))
        d.tap("onboarding.next")
        assertEquals(listOf("onboarding.pillar.0", "onboarding.pillar.1", "onboarding.pillar.2"), d.tags().filter { it.startsWith("onboarding.pillar.") })
        assertTrue(d.has("Zodiac"))
        d.tap("onboarding.chart.login")
        // Signing in there carries the answers into the pending profile, created on the server.
        UserRoutes.addUser("ann.chart@example.com", "secret123")
        d.tap("auth.agreement")
        d.tap("auth.option.email")
        d.tap("auth.mode.password")
        d.type("auth.identifier", "ann.chart@example.com")
        d.type("auth.password", "secret123")
        d.tap("auth.submit")
        // The last POST to /rest/profiles is the one made when sign-in carries the answers over.
        val created = StubServer.calls.last { it.path == "/rest/profiles" && it.method == "POST" }
        assertEquals(JsonPrimitive("Ann"), created.body["nickname"])
    }

    @Test
    fun answersOutliveTheActivityBeingRecreatedMidway() {
        val d = Device().launch()
        d.tap("Get started")
        // The two next taps pass the date and time steps with their defaults and land on gender.
        d.tap("onboarding.next")
        d.tap("onboarding.next")
        d.tap("onboarding.gender.1")
        // Recreating the activity mid-flow. settle lets it redraw before the next tap.
        d.controller.recreate()
        d.settle()
        d.tap("onboarding.next") // held if the picked gender was lost
        assertTrue("onboarding.step.location" in d.tags())
    }

    @Test
    fun pickingALanguageChangesTheAppLocale() {
        val d = Device().launch()
        d.tap("onboarding.settings")
        d.tap("onboarding.settings.language")
        d.tap("onboarding.language.ja")
        // The activity's resource configuration carries the new locale straight away.
        assertEquals("ja", d.activity.resources.configuration.locales[0].language)
        d.back()
        // Back on the earlier page, the picked language's own name is shown.
        assertTrue(d.has("日本語"))
    }
}
