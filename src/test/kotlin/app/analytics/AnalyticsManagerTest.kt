package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.galtator.www.account.AccountTokens
import com.galtator.www.account.SignedInAccount
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import server.UserRoutes
import storage.AccountStore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsManagerTest {
    @Test
    fun initialiseAtStartThenLogEventReachesTheSdks() {
        val app = RuntimeEnvironment.getApplication()
        AnalyticsManager.initialize(app)
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.preInitKey)
        AnalyticsManager.startAnalytics(app, null)
        FirebaseAnalytics.getInstance(app).events.clear() // the stand-ins are shared by the tests' runs
        MobclickAgent.objectEvents.clear()
        AnalyticsManager.logEvent("chart_create_success", mapOf("report_type" to "basic", "secret" to "x"), -5)
        AnalyticsManager.logEvent("today_view", mapOf("page" to "today"), null)

        val events = FirebaseAnalytics.getInstance(app).events
        assertEquals(listOf("chart_create_success", "first_chart_create_success", "today_view"), events.map { it.first })
        val bundle = events[0].second
        assertEquals(setOf("report_type", "duration_ms", "feature_name", "event_label"), bundle.keySet())
        assertEquals(0L, bundle.getLong("duration_ms"))
        assertEquals(listOf("today_view"), MobclickAgent.objectEvents.map { it.first })
    }

    @Test
    fun theStartStartsAnalyticsWithConsentAndSignOutClearsTheUser() {
        val app = RuntimeEnvironment.getApplication()
        AccountStore(app).persist(SignedInAccount(AccountTokens("an1", UserRoutes.tokenFor("an1"), "r1"), firstChat = false))
        val d = Device().launch()
        d.waitUntil("Today")
        val firebase = FirebaseAnalytics.getInstance(app)
        assertEquals(ConsentStatus.GRANTED, firebase.consent[ConsentType.ANALYTICS_STORAGE])
        assertEquals(ConsentStatus.GRANTED, firebase.consent[ConsentType.AD_STORAGE])
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.appKey)
        assertEquals("an1", firebase.currentUserId)
        assertEquals("an1", MobclickAgent.profileId)
        listOf("today.sidebar", "sidebar.account", "account.signOut", "account.logout.confirm").forEach {
            d.waitFor(500)
            d.tap(it)
        }
        d.waitUntil("I already have an account")
        assertNull(firebase.currentUserId)
        assertNull(MobclickAgent.profileId)
    }
}
