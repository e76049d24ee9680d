/* Stand-in for androidx.activity.compose.BackHandler (activity-compose, an AAR that Maven Central does
 * not serve): while in the composition it is a callback on the activity's back dispatcher. */
package androidx.activity.compose

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val currentOnBack by rememberUpdatedState(onBack)
    val callback = remember {
        object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() = currentOnBack()
        }
    }
    SideEffect { callback.isEnabled = enabled }
    val dispatcher = activityOf(LocalContext.current).onBackPressedDispatcher
    DisposableEffect(dispatcher) {
        // Unlike androidx's BackHandler, this stub adds the callback without the lifecycle owner,
        // so it can take a back press while the activity is stopped.
        dispatcher.addCallback(callback)
        onDispose { callback.remove() }
    }
}

private fun activityOf(context: Context): ComponentActivity = when (context) {
    is ComponentActivity -> context
    is ContextWrapper -> activityOf(context.baseContext)
    else -> error("BackHandler needs a ComponentActivity, got $context")
}
