/*
 * Stand-in for the phone the app runs on, for the tests and the start command. It launches
 * MainActivity in Robolectric with the stand-in server running, and reads and touches the screen that
 * setContent made (androidx.activity.compose.Screens): the texts and test tags of its semantics tree,
 * taps, typing, back, waiting and a PNG of the frame. After each action it lets the app settle: the main
 * looper runs, background threads get time and frames are drawn with the clock moving on, until the
 * screen stops changing or about three seconds have passed.
 */
package device

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.activity.compose.Screens
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigationevent.DirectNavigationEventInput
import androidx.navigationevent.compose.LocalNavigationEventDispatcherOwner
import androidx.compose.ui.viewinterop.shownViews
import com.galtator.www.MainActivity
import com.galtator.www.account.OAuthProvider
import org.jetbrains.skia.Image
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import android.os.Bundle
import android.speech.SpeechRecognizer
import org.robolectric.android.controller.ActivityController
import server.PaymentRoutes
import server.StubServer
import server.UserRoutes
import java.io.File
import java.net.URL
import java.time.Duration

class Device {
    lateinit var controller: ActivityController<MainActivity>
        private set
    val activity: MainActivity get() = controller.get()
    val scene: ImageComposeScene get() = Screens.scene ?: error("nothing on the screen: the activity has not called setContent, or is destroyed")

    private var frameNanos = 0L
    private var layerBack: DirectNavigationEventInput? = null
    private var frame: Image? = null

    /** Starts the stand-in server, then MainActivity (created, started, resumed) on a 360 x 800 dp screen. */
    fun launch(intent: Intent? = null): Device {
        StubServer.start()
        useAndroidHttp()
        // The phone trusts the image host's certificate.
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(server.MediaHost.clientContext.socketFactory)
        // The resources' screen matches the scene's (the test's other qualifiers, such as its locale, stay), so that LocalConfiguration and dimensions agree with it.
        RuntimeEnvironment.setQualifiers("+w${Screens.WIDTH_DP}dp-h${Screens.HEIGHT_DP}dp-xhdpi")
        // Dialogs and popups take back through the scene's navigation events: keep an input on them.
        Screens.hook = {
            val dispatcher = LocalNavigationEventDispatcherOwner.current?.navigationEventDispatcher
            DisposableEffect(dispatcher) {
                val input = DirectNavigationEventInput()
                dispatcher?.addInput(input)
                layerBack = input
                onDispose { dispatcher?.removeInput(input) }
            }
        }
        // The phone's media store, where a picture saved to the album goes.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, android.provider.MediaStore.AUTHORITY)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        settle()
        return this
    }

    /**
     * The phone's HTTP stack: http URLs open through Android's own handler (its okhttp, in android-all) as
     * on a device, where PATCH is a method like the others; the JVM's own connection refuses it. The
     * factory can be set once per JVM, so later launches keep the first.
     */
    private fun useAndroidHttp() {
        runCatching { URL.setURLStreamHandlerFactory { if (it == "http") com.android.okhttp.HttpHandler() else null } }
    }

    /** Delivers an intent to the running activity's onNewIntent. */
    fun newIntent(intent: Intent) {
        controller.newIntent(intent)
        settle()
    }

    /** Hands [uri] to the running activity as a new VIEW intent, as a tapped link or a launcher shortcut does. */
    fun open(uri: String) = newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))

    /** Does what the user does in the document picker the app opened: creates [name] in the Downloads folder and returns it to the app. */
    fun saveDocument(name: String): File {
        val request = shadowOf(activity).nextStartedActivityForResult ?: error("no document picker is open")
        check(request.intent.action == Intent.ACTION_CREATE_DOCUMENT) { "the app opened ${request.intent}, not a document picker" }
        val file = File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), name)
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        settle()
        return file
    }

    /** Does what the user does in the photo or document picker the app opened: picks the file at [path] on this machine and returns it to the app. */
    fun pick(path: String): File {
        val request = shadowOf(activity).nextStartedActivityForResult ?: error("no picker is open")
        check(request.intent.action in setOf(android.provider.MediaStore.ACTION_PICK_IMAGES, Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_GET_CONTENT)) { "the app opened ${request.intent}, not a picker" }
        val file = File(path).absoluteFile.also { check(it.isFile) { "no file $it" } }
        Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().setData(PickedFiles.uriOf(file)))
        settle()
        return file
    }

    /** The web pages the app asked the system to open, oldest first. */
    val browsed = mutableListOf<Uri>()

    /** What the app handed to the share sheet (the sent intents), oldest first. */
    val shared = mutableListOf<Intent>()

    /** Takes the activities the app started since the last look, and returns the web pages among them; shares go to [shared]. */
    fun newPages(): List<Uri> {
        val started = shadowOf(activity).let { shadow -> generateSequence { shadow.nextStartedActivity }.toList() }
        started.filter { it.action == Intent.ACTION_CHOOSER }.mapNotNullTo(shared) { it.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) }
        return started.mapNotNull { it.data }
            .filter { it.scheme == "http" || it.scheme == "https" }.toList().also { browsed += it }
    }

    /** The newest sign-in code the stand-in server sent (to [to], when given), as its mail or SMS reads. */
    fun sentCode(to: String = ""): String = synchronized(StubServer) {
        StubServer.log.last { it.startsWith("code for ") && (to.isEmpty() || it.startsWith("code for $to: ")) }
    }.substringAfter(": ")

    /** Does what the captcha page's script does when the user solves it: posts the page's ticket through the bridge. */
    fun passCaptcha() {
        val web = shownViews.filterIsInstance<WebView>().lastOrNull() ?: error("no captcha page is shown")
        val page = URL(shadowOf(web).lastLoadedUrl).readText()
        val ticket = Regex("captchaVerifyParam:'([^']+)'").find(page)!!.groupValues[1]
        val bridge = shadowOf(web).getJavascriptInterface("CaptchaBridge")
        bridge.javaClass.getMethod("postMessage", String::class.java)
            .invoke(bridge, """{"type":"success","captchaVerifyParam":"$ticket"}""")
        waitFor(300)
    }

    /**
     * On the newest OAuth provider page the app opened, signs in as [email] and comes back through the
     * callback link the app asked for, with the ID token (Google) or the code (Apple, Naver) it carries.
     */
    fun signInAtProvider(email: String) {
        newPages()
        val page = browsed.lastOrNull { uri -> OAuthProvider.entries.any { uri.toString().startsWith(it.authUrl) } }
            ?: error("the app opened no sign-in page")
        val provider = OAuthProvider.entries.first { page.toString().startsWith(it.authUrl) }
        val proof = if (provider == OAuthProvider.GOOGLE) "id_token=" + UserRoutes.issueIdToken(page.getQueryParameter("nonce")!!, email)
            else "code=" + UserRoutes.issueCode(email)
        open("exampleapp://oauth/${provider.name.lowercase()}?state=${Uri.encode(page.getQueryParameter("state"))}&$proof")
    }

    /**
     * Leaves the newest Stripe checkout page the app opened through the return link the app gave it:
     * [result] "success" or "cancel". The page takes no payment (the order stays as the server has it).
     */
    fun returnFromCheckout(result: String) {
        newPages()
        val page = browsed.lastOrNull { it.host == "checkout.stripe.com" } ?: error("the app opened no checkout page")
        val links = synchronized(StubServer) { PaymentRoutes.sessions.getValue(page.lastPathSegment!!) }
        open(if (result == "cancel") links.second else links.first)
    }

    /** Every Text, EditableText and ContentDescription on the screen, in tree order. */
    fun texts(): List<String> = nodes().flatMap { it.texts() }

    /** Every testTag on the screen, in tree order. */
    fun tags(): List<String> = nodes().mapNotNull { it.tag() }

    /** Whether some text on the screen contains [text]. */
    fun has(text: String): Boolean = texts().any { it.contains(text) }

    /** Lets the app run until some text contains [text]; fails with the screen after [timeoutMs]. */
    fun waitUntil(text: String, timeoutMs: Long = 5000) {
        var waited = 0L
        while (!has(text)) {
            if (waited >= timeoutMs) throw AssertionError("\"$text\" did not show in $timeoutMs ms\n${describe()}")
            step(STEP_MS, inRealTime = true)
            waited += STEP_MS
        }
        settle()
    }

    /** Taps the node whose text, content description or testTag is [target] (else one whose text contains it). */
    fun tap(target: String) {
        val node = find(target) { true }
        val clickable = generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }
        val bounds = node.boundsInWindow
        val screen = Rect(0f, 0f, scene.constraints.maxWidth.toFloat(), scene.constraints.maxHeight.toFloat())
        if (bounds.width > 0 && bounds.height > 0 && screen.contains(bounds.center)) {
            scene.sendPointerEvent(PointerEventType.Press, bounds.center, type = PointerType.Touch)
            scene.sendPointerEvent(PointerEventType.Release, bounds.center, type = PointerType.Touch)
        } else {
            val onClick = clickable?.config?.get(SemanticsActions.OnClick)?.action ?: error("\"$target\" is off the screen and has no click action")
            onClick()
        }
        settle()
    }

    /** Pulls the list whose testTag or text is [target] down from its top and lets go, as a finger pulls it to refresh. */
    fun pull(target: String) {
        val bounds = find(target) { true }.boundsInWindow
        var at = Offset(bounds.center.x, bounds.top + 20f)
        scene.sendPointerEvent(PointerEventType.Press, at, type = PointerType.Touch)
        repeat(20) {
            step(STEP_MS)
            at += Offset(0f, 30f)
            scene.sendPointerEvent(PointerEventType.Move, at, type = PointerType.Touch)
        }
        scene.sendPointerEvent(PointerEventType.Release, at, type = PointerType.Touch)
        settle()
    }

    /** Where the node whose text, content description or testTag is [target] (else one whose text contains it) lies in the window. */
    fun boundsOf(target: String): Rect = find(target) { true }.boundsInWindow

    /** Says [text] to the speech recogniser the app listens with (the device's recognition service hears it). */
    fun say(text: String) {
        val recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer() ?: error("the app is not listening")
        shadowOf(recognizer).triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text)) })
        settle()
    }

    /** Scrolls the list whose testTag or text is [target] to its item [index], as a swipe there brings it into view. */
    fun scrollTo(target: String, index: Int) {
        find(target) { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!(index)
        settle()
    }

    /** Sets the text of the field whose testTag, text or label is [target] (replacing what it held). */
    fun type(target: String, text: String) {
        val found = find(target) { it.field() != null }
        val field = found.field()!!
        field.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        settle()
    }

    /**
     * Presses the system back button. An open dialog or popup (a layer above the window) gets it first,
     * through the scene's navigation events as on desktop; else the topmost enabled BackHandler; else the
     * activity finishes.
     */
    fun back() {
        if (scene.semanticsOwners.size > 1 && layerBack != null) layerBack!!.backCompleted()
        else activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /** Lets [ms] of time pass, on the Android clock, the frame clock and the wall clock alike. */
    fun waitFor(ms: Long) {
        var waited = 0L
        while (waited < ms) {
            step(minOf(STEP_MS, ms - waited), inRealTime = true)
            waited += STEP_MS
        }
        settle()
    }

    /** Writes the current frame as PNG. */
    fun png(file: File) {
        file.absoluteFile.parentFile.mkdirs()
        file.writeBytes((frame ?: render()).encodeToData()!!.bytes)
    }

    /** The screen's texts and test tags, for printing. */
    fun describe(): String = buildString {
        if (activity.isFinishing) appendLine("  (the activity has finished)")
        appendLine("  texts: " + texts().joinToString(", ") { "\"" + it.replace("\n", "\\n") + "\"" })
        appendLine("  tags:  " + tags().joinToString(", "))
    }

    /** Runs the app until the screen stops changing for a while, or about three seconds have passed. */
    fun settle() {
        val deadline = System.currentTimeMillis() + 3000
        var last = ""
        var quietMs = 0L
        while (System.currentTimeMillis() < deadline) {
            step(STEP_MS)
            val now = signature()
            quietMs = if (now == last && !busy()) quietMs + STEP_MS else 0
            last = now
            if (quietMs >= 300) return
        }
    }

    /** Moves the Android and frame clocks on by [ms], runs what is due and draws a frame. */
    private fun step(ms: Long, inRealTime: Boolean = false) {
        val start = System.currentTimeMillis()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(ms))
        frameNanos += ms * 1_000_000
        // As Android does before each frame, so that state written on any thread shows in this one.
        Snapshot.sendApplyNotifications()
        if (Screens.scene != null) render()
        looper.idle()
        // Background threads get a little time each step, and the whole step when waiting.
        Thread.sleep(if (inRealTime) maxOf(1, ms - (System.currentTimeMillis() - start)) else 5)
    }

    private fun render(): Image {
        frame?.close()
        return scene.render(frameNanos).also { frame = it }
    }

    /** A pool thread (coroutines, executors, OkHttp) that is not waiting for work is doing some for the app. */
    private fun busy(): Boolean = Thread.getAllStackTraces().any { (thread, stack) ->
        WORKERS.any { thread.name.startsWith(it) } && stack.none { frame ->
            frame.methodName == "getTask" || (frame.className.endsWith("CoroutineScheduler\$Worker") && frame.methodName in setOf("park", "tryPark")) ||
                // Android's HTTP stack keeps one thread that waits to close idle connections.
                frame.className.startsWith("com.android.okhttp.ConnectionPool")
        }
    }

    private fun signature(): String =
        if (Screens.scene == null) "" else nodes().joinToString("\n") { "${it.texts()} ${it.tag()} ${it.boundsInWindow}" }

    /** The nodes of each layer of the screen (the window, then dialogs and popups), each in tree order. */
    private fun layers(): List<List<SemanticsNode>> = scene.semanticsOwners.map { owner ->
        buildList {
            fun walk(node: SemanticsNode) { add(node); node.children.forEach(::walk) }
            walk(owner.unmergedRootSemanticsNode)
        }
    }

    private fun nodes(): List<SemanticsNode> = layers().flatten()

    /**
     * The node whose text, description or tag is [target], else whose text contains it; in the topmost
     * layer that has one, preferring one that is on the screen and can be clicked.
     */
    private fun find(target: String, usable: (SemanticsNode) -> Boolean): SemanticsNode {
        // A user waits for the target to show: a loaded machine may take a while to draw it.
        var waited = 0L
        while (true) {
            lookup(target, usable)?.let { return it }
            if (waited >= FIND_WAIT_MS) throw AssertionError("nothing on the screen is \"$target\"\n${describe()}")
            step(STEP_MS, inRealTime = true)
            waited += STEP_MS
        }
    }

    private fun lookup(target: String, usable: (SemanticsNode) -> Boolean): SemanticsNode? {
        val exact = { node: SemanticsNode -> node.tag() == target || target in node.texts() }
        val partial = { node: SemanticsNode -> node.texts().any { it.contains(target, ignoreCase = true) } }
        for (match in listOf(exact, partial)) {
            for (layer in layers().reversed()) {
                val found = layer.filter { usable(it) && match(it) }
                val best = found.sortedBy { node ->
                    val clickable = generateSequence(node) { it.parent }.any { SemanticsActions.OnClick in it.config }
                    (if (node.boundsInWindow.width > 0) 0 else 2) + (if (clickable) 0 else 1)
                }.firstOrNull()
                if (best != null) return best
            }
        }
        return null
    }

    /** The text field this node is, is in, or holds. */
    private fun SemanticsNode.field(): SemanticsNode? =
        (generateSequence(this) { it.parent } + descendants()).firstOrNull { SemanticsActions.SetText in it.config }

    private fun SemanticsNode.descendants(): Sequence<SemanticsNode> = children.asSequence().flatMap { sequenceOf(it) + it.descendants() }

    private fun SemanticsNode.tag(): String? = config.getOrNull(SemanticsProperties.TestTag)

    private fun SemanticsNode.texts(): List<String> = buildList {
        config.getOrNull(SemanticsProperties.ContentDescription)?.let { addAll(it) }
        config.getOrNull(SemanticsProperties.Text)?.forEach { add(it.text) }
        config.getOrNull(SemanticsProperties.EditableText)?.let { add(it.text) }
    }

    private companion object {
        const val STEP_MS = 20L
        const val FIND_WAIT_MS = 3000L
        val WORKERS = listOf("DefaultDispatcher-worker", "pool-", "OkHttp")
    }
}
