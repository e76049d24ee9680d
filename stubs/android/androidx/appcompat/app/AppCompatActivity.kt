/* Stand-in for androidx.appcompat (an AAR that Maven Central does not serve): the activity class
 * and the delegate's night mode and per-app locales, kept in memory. */
package androidx.appcompat.app

import androidx.activity.ComponentActivity
import androidx.core.os.LocaleListCompat

open class AppCompatActivity : ComponentActivity()

object AppCompatDelegate {
    const val MODE_NIGHT_NO = 1
    private var nightMode = MODE_NIGHT_NO
    private var locales = LocaleListCompat.getEmptyLocaleList()

    @JvmStatic fun setDefaultNightMode(mode: Int) { nightMode = mode }
    @JvmStatic fun getDefaultNightMode(): Int = nightMode
    @JvmStatic fun setApplicationLocales(list: LocaleListCompat) { locales = list }
    @JvmStatic fun getApplicationLocales(): LocaleListCompat = locales
}
