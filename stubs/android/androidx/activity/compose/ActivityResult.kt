/*
 * Stand-in for androidx.activity.compose's rememberLauncherForActivityResult (an AAR that Maven
 * Central does not serve): a launcher that starts its contract's intent for a result from the
 * activity, and hands the parsed answer to the latest callback when the activity receives it.
 */
package androidx.activity.compose

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

@Composable
fun <I, O> rememberLauncherForActivityResult(contract: ActivityResultContract<I, O>, onResult: (O) -> Unit): ActivityResultLauncher<I> {
    val activity = LocalContext.current as ComponentActivity
    val callback = rememberUpdatedState(onResult)
    val requestCode = remember { activity.nextRequestCode++ }
    DisposableEffect(activity, requestCode) {
        activity.resultCallbacks[requestCode] = { code: Int, data: Intent? -> callback.value(contract.parseResult(code, data)) }
        onDispose { activity.resultCallbacks.remove(requestCode) }
    }
    return remember(contract) {
        object : ActivityResultLauncher<I>() {
            override fun launch(input: I) = activity.startActivityForResult(contract.createIntent(activity, input), requestCode)
        }
    }
}
