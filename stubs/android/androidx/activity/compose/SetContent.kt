/* Stand-in for androidx.activity.compose.setContent (activity-compose, an AAR that Maven Central does
 * not serve). The host has no screen, so the content is composed in a Compose ImageComposeScene, a
 * 360 x 800 dp phone screen at density 2, with the Android composition locals taken from the activity
 * and the saveable state kept in the activity's state (ContentState).
 * Screens keeps the scene so that the device stand-in can draw and touch it. */
package androidx.activity.compose

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.ResourceFont
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.unit.Density
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.Dispatchers
import java.awt.ActiveEvent
import java.awt.AWTEvent
import java.awt.EventQueue
import java.awt.Toolkit
import java.lang.reflect.Proxy
import androidx.compose.ui.text.platform.Font as BytesFont

/** The screen the activity last set its content on. */
object Screens {
    const val WIDTH_DP = 360
    const val HEIGHT_DP = 800
    const val DENSITY = 2f
    var scene: ImageComposeScene? = null
        private set
    /** Composed first inside each scene: the device stand-in reads what the scene provides through it. */
    var hook: @Composable () -> Unit = {}

    internal fun show(scene: ImageComposeScene?) {
        val old = this.scene
        this.scene = scene
        // A scene whose composition failed may be closed already.
        runCatching { old?.close() }
    }
}

/**
 * Compose desktop posts its delayed UI work (RectManager's position callbacks, which also compact its
 * list of node bounds) to the AWT event thread. The scene is composed, measured and drawn on the main
 * looper, so that work goes there too, as on Android; on a second thread it races the layout of a frame.
 */
private object MainLooperEventQueue : EventQueue() {
    init { Toolkit.getDefaultToolkit().systemEventQueue.push(this) }

    override fun postEvent(event: AWTEvent) {
        if (event is ActiveEvent) Handler(Looper.getMainLooper()).post(event::dispatch) else super.postEvent(event)
    }
}

/** The parent composition is not used: the scene has its own recomposer, run on the main looper. */
fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    val activity = this
    MainLooperEventQueue
    val fonts = resourceFontResolver(resources)
    val saveable = SaveableStateRegistry(restoredContent, ContentState::canBeSaved).also { contentState = it }
    val scene = ImageComposeScene(
        (Screens.WIDTH_DP * Screens.DENSITY).toInt(),
        (Screens.HEIGHT_DP * Screens.DENSITY).toInt(),
        Density(Screens.DENSITY),
        coroutineContext = Dispatchers.Main,
    ) {
        CompositionLocalProvider(
            LocalContext provides activity,
            LocalView provides activity.window.decorView,
            LocalConfiguration provides (activity.configurationState.value ?: activity.resources.configuration),
            LocalLifecycleOwner provides activity,
            LocalFontFamilyResolver provides fonts,
            LocalSaveableStateRegistry provides saveable,
        ) {
            Screens.hook()
            content()
        }
    }
    Screens.show(scene)
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY && Screens.scene === scene) Screens.show(null)
    })
}

/**
 * Font(R.font.x) makes a ResourceFont, which desktop Compose cannot load. The desktop resolver's hook for
 * changing a font family is internal, so it is swapped in by reflection: families holding ResourceFonts
 * become families of fonts made from the res/font files' bytes.
 */
internal fun resourceFontResolver(resources: Resources): FontFamily.Resolver {
    val loaded = HashMap<FontFamily, FontFamily>()
    fun load(family: FontFamily?): FontFamily? = synchronized(loaded) {
        if (family !is FontListFontFamily || family.fonts.none { it is ResourceFont }) return family
        loaded.getOrPut(family) {
            FontFamily(family.fonts.map { font ->
                if (font !is ResourceFont) font
                else BytesFont("res-${font.resId}", resources.openRawResource(font.resId).use { it.readBytes() }, font.weight, font.style)
            })
        }
    }
    val resolver = createFontFamilyResolver()
    val hook = resolver.javaClass.getDeclaredField("platformResolveInterceptor").apply { isAccessible = true }
    val original = hook.get(resolver)
    hook.set(resolver, Proxy.newProxyInstance(hook.type.classLoader, arrayOf(hook.type)) { _, method, args ->
        if (method.name == "interceptFontFamily") method.invoke(original, load(args[0] as FontFamily?))
        else method.invoke(original, *args.orEmpty())
    })
    return resolver
}
