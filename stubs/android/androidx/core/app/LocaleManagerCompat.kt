/* Stand-in for androidx.core's LocaleManagerCompat (an AAR that Maven Central does not serve): the
 * system locales are the locales of the system's configuration. */
package androidx.core.app

import android.content.Context
import android.content.res.Resources
import androidx.core.os.LocaleListCompat

object LocaleManagerCompat {
    @JvmStatic fun getSystemLocales(context: Context): LocaleListCompat =
        LocaleListCompat.forLanguageTags(Resources.getSystem().configuration.locales.toLanguageTags())
}
