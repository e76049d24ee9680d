/* Stand-in for androidx.appcompat (an AAR that Maven Central does not serve): the activity class
 * and the delegate's night mode and per-app locales, kept in memory. Setting the app locales applies
 * them to the resources of the application and of each live activity and hands each activity the new
 * configuration (AppCompat recreates the activities instead; here they take the change in place). */
package androidx.appcompat.app

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.LocaleList
import androidx.activity.ComponentActivity
import androidx.core.os.LocaleListCompat

open class AppCompatActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activities of an application that is gone (a host that started over) are dropped.
        AppCompatDelegate.live.removeAll { it.application !== application }
        AppCompatDelegate.live += this
    }
    override fun onDestroy() {
        AppCompatDelegate.live -= this
        super.onDestroy()
    }
}

object AppCompatDelegate {
    const val MODE_NIGHT_NO = 1
    private var nightMode = MODE_NIGHT_NO
    private var locales = LocaleListCompat.getEmptyLocaleList()

    @JvmStatic fun setDefaultNightMode(mode: Int) { nightMode = mode }
    @JvmStatic fun getDefaultNightMode(): Int = nightMode
    internal val live = mutableListOf<AppCompatActivity>()

    @JvmStatic fun setApplicationLocales(list: LocaleListCompat) {
        locales = list
        val tags = if (list.isEmpty()) Resources.getSystem().configuration.locales.toLanguageTags() else list.toLanguageTags()
        for (activity in live.toList()) {
            for (resources in listOf(activity.application.resources, activity.resources)) {
                val config = Configuration(resources.configuration).apply { setLocales(LocaleList.forLanguageTags(tags)) }
                resources.updateConfiguration(config, resources.displayMetrics)
            }
            activity.onConfigurationChanged(Configuration(activity.resources.configuration))
        }
    }
    @JvmStatic fun getApplicationLocales(): LocaleListCompat = locales
}
