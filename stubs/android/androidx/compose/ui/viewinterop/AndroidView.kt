/* Stand-in for androidx.compose.ui.viewinterop.AndroidView (Compose for Android; the desktop jars lack
 * it). The view is made once with LocalContext and updated, but the host cannot draw Android views, so
 * the layout holds an empty Box with the modifier. The views on the screen are kept in [shownViews]. */
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

/** The views the composed AndroidViews made, oldest first, while they are on the screen. */
val shownViews = mutableListOf<View>()

@Composable
fun <T : View> AndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    onRelease: (T) -> Unit = {},
    update: (T) -> Unit = {},
) {
    val context = LocalContext.current
    val view = remember { factory(context).also { shownViews.add(it) } }
    update(view)
    DisposableEffect(view) { onDispose { shownViews.remove(view); onRelease(view) } }
    Box(modifier)
}
