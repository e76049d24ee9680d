package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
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
        AnalyticsManager.logEvent("chart_create_success", mapOf("report_type" to "basic", "secret" to "x"), -5)
        AnalyticsManager.logEvent("today_view", mapOf("page" to "today"), null)

        val events = FirebaseAnalytics.getInstance(app).events
        assertEquals(listOf("chart_create_success", "first_chart_create_success", "today_view"), events.map { it.first })
        val bundle = events[0].second
        assertEquals(setOf("report_type", "duration_ms", "feature_name", "event_label"), bundle.keySet())
        assertEquals(0L, bundle.getLong("duration_ms"))
        assertEquals(listOf("today_view"), MobclickAgent.objectEvents.map { it.first })
    }
}
