/*
 * The start command of the device stand-in: runs MainActivity with the stand-in server and takes the
 * steps given in -Dsteps, separated by ';': tap:X, type:TARGET=TEXT, scroll:LIST=INDEX, pull:LIST (pulls it down to refresh), back, wait:MS, and what the user
 * does outside the app: say:TEXT (speaks to the voice input), code:TARGET (types the newest sign-in code the server sent), captcha (solves
 * the captcha page), open:URI (a link or shortcut handed to the app), provider:EMAIL (signs in on the
 * OAuth provider's page the app opened and comes back through its callback link), checkout:success|cancel
 * (leaves the Stripe checkout page the app opened through its return link), save:NAME (creates NAME in the document
 * picker the app opened), pick:FILE (picks FILE, a path on this machine, in the photo or document picker the app opened), network:off|on
 * (the device's connection drops or comes back), and what the
 * operator does on the server: announce:LANGUAGE=TEXT (publishes TEXT as the announcement for that language key), restart (restarts
 * the server: a report or annual report it was still writing fails). For the start and
 * after each step it writes target/screens/NN-<step>.png and prints the screen's texts and test tags,
 * the pages the app asked the browser to open, what it gave a WebView (the URL, data or script), and what the app sent the server. Run it with
 *   mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="tap:Sign in;wait:1500"
 * Its name fits none of surefire's test patterns, so a plain `mvn test` leaves it out.
 */
package device

import android.content.Intent

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class Start {
    private val device = Device()
    private val screens = File("target/screens")
    private var calls = 0
    private var logs = 0
    private var webLoads = 0

    @Test
    fun start() {
        screens.deleteRecursively()
        screens.mkdirs()
        val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        show(0, "start") { device.launch() }
        steps.forEachIndexed { i, step -> show(i + 1, step) { take(step) } }
    }

    private fun take(step: String) {
        val verb = step.substringBefore(':').trim()
        val arg = step.substringAfter(':', "").trim()
        when (verb) {
            "tap" -> device.tap(arg)
            "type" -> device.type(arg.substringBefore('=').trim(), arg.substringAfter('=', ""))
            "back" -> device.back()
            "say" -> device.say(arg)
            "pull" -> device.pull(arg)
            "announce" -> server.TodayRoutes.announcements[arg.substringBefore('=').trim()] = listOf(arg.substringAfter('=', ""))
            "restart" -> server.ReportRoutes.restarted()
            "scroll" -> device.scrollTo(arg.substringBefore('=').trim(), arg.substringAfter('=', "0").trim().toInt())
            "wait" -> device.waitFor(arg.toLong())
            "code" -> device.type(arg, device.sentCode())
            "captcha" -> device.passCaptcha()
            "open" -> device.open(arg)
            "provider" -> device.signInAtProvider(arg)
            "checkout" -> device.returnFromCheckout(arg)
            "save" -> println("  saved: " + device.saveDocument(arg))
            "pick" -> println("  picked: " + device.pick(arg))
            "network" -> StubServer.online = arg == "on"
            else -> error("unknown step \"$step\": use tap:X, type:TARGET=TEXT, scroll:LIST=INDEX, pull:LIST, back, wait:MS, say:TEXT, code:TARGET, captcha, open:URI, provider:EMAIL, checkout:success|cancel, save:NAME, pick:FILE, network:off|on, announce:LANGUAGE=TEXT or restart")
        }
    }

    private fun show(number: Int, step: String, action: () -> Unit) {
        val failure = runCatching(action).exceptionOrNull()
        val name = "%02d-%s.png".format(number, step.replace(Regex("[^\\p{L}\\p{N}._=@-]+"), "_").take(60))
        val file = File(screens, name)
        runCatching { device.png(file) }
        println("==== %02d %s -> %s".format(number, step, file.path))
        if (failure != null) println("  FAILED: $failure")
        runCatching { print(device.describe()) }
        val shares = device.shared.size
        runCatching { device.newPages().forEach { println("  browser: $it") } }
        ArchiveEngineWebView.loaded.drop(webLoads).also { webLoads += it.size }.forEach { println("  $it") }
        device.shared.drop(shares).forEach { println("  share sheet: ${it.type} ${it.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)}") }
        val sent = synchronized(StubServer) { StubServer.calls.drop(calls).also { calls += it.size }.map { "${it.method} ${it.path}" } }
        val logged = synchronized(StubServer) { StubServer.log.drop(logs).also { logs += it.size } }
        if (sent.isNotEmpty()) println("  server: " + sent.joinToString(" | "))
        if (logged.isNotEmpty()) println("  server log: " + logged.joinToString(" | "))
        if (failure != null) throw failure
    }
}
