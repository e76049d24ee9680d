/* Stand-in for androidx.activity (an AAR that Maven Central does not serve): the activity base with
 * the lifecycle owner and the configuration that Compose reads, and edge-to-edge, which records the bar styles it is given. */
package androidx.activity

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.activity.compose.ContentState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.lifecycle.LifecycleRegistry

open class ComponentActivity : Activity(), LifecycleOwner {
    private val registry = LifecycleRegistry.createUnsafe(this)
    override val lifecycle: Lifecycle get() = registry
    var statusBarStyle: SystemBarStyle? = null
    var navigationBarStyle: SystemBarStyle? = null
    val onBackPressedDispatcher = OnBackPressedDispatcher { finish() }
    /** The configuration Compose reads as LocalConfiguration; set again on each configuration change. */
    internal val configurationState = mutableStateOf<Configuration?>(null)
    /** The content's saveable state: restored from, and saved into, the activity's state (ContentState). */
    internal var contentState: SaveableStateRegistry? = null
    internal var restoredContent: Map<String, List<Any?>>? = null
    /** The result callbacks of rememberLauncherForActivityResult, by request code. */
    internal val resultCallbacks = mutableMapOf<Int, (Int, android.content.Intent?) -> Unit>()
    internal var nextRequestCode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        restoredContent = savedInstanceState?.getSerializable(ContentState.KEY) as Map<String, List<Any?>>?
        super.onCreate(savedInstanceState)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configurationState.value = newConfig
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        contentState?.let { outState.putSerializable(ContentState.KEY, ContentState.save(it.performSave())) }
    }
    @Deprecated("Deprecated in Android") override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        resultCallbacks[requestCode]?.invoke(resultCode, data) ?: super.onActivityResult(requestCode, resultCode, data)
    }
    override fun onStart() { super.onStart(); registry.handleLifecycleEvent(Lifecycle.Event.ON_START) }
    override fun onResume() { super.onResume(); registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME) }
    override fun onPause() { registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE); super.onPause() }
    override fun onStop() { registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP); super.onStop() }
    @Deprecated("Deprecated in Android") override fun onBackPressed() { onBackPressedDispatcher.onBackPressed() }
    override fun onDestroy() { registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY); super.onDestroy() }
}

class SystemBarStyle private constructor(val lightScrim: Int, val darkScrim: Int) {
    companion object {
        fun light(scrim: Int, darkScrim: Int) = SystemBarStyle(scrim, darkScrim)
    }
}

fun ComponentActivity.enableEdgeToEdge(statusBarStyle: SystemBarStyle, navigationBarStyle: SystemBarStyle) {
    this.statusBarStyle = statusBarStyle
    this.navigationBarStyle = navigationBarStyle
}
