/* Stand-in for the Android composition locals of androidx.compose.ui.platform (Compose for Android;
 * the desktop jars lack them). setContent provides them from the activity. */
package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext = staticCompositionLocalOf<Context> { noLocalProvidedFor("LocalContext") }
val LocalConfiguration = staticCompositionLocalOf<Configuration> { noLocalProvidedFor("LocalConfiguration") }
val LocalView = staticCompositionLocalOf<View> { noLocalProvidedFor("LocalView") }

private fun noLocalProvidedFor(name: String): Nothing = error("CompositionLocal $name not present")
