/*
 * Covers image loading two ways. First, a large PNG written straight into the media cache is
 * decoded into a downsampled bitmap and also drawn by the async image composable in an offscreen
 * scene. Second, a full app launch has its Today screen fetch images from the media host through
 * the go redirect and store the bytes in the disk cache. The media cache must be initialised
 * before anything is written. The second test empties the memory and disk caches first, so its
 * images have to be fetched.
 */
package app.image

import androidx.compose.ui.ImageComposeScene
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toPixelMap
import app.analytics.MediaCache
import app.ui.ShortcutIntents
import com.galtator.www.account.AccountTokens
import com.galtator.www.account.SignedInAccount
import device.Device
import server.MediaHost
import server.UserRoutes
import storage.AccountStore
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URI
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BitmapLoaderTest {
    @Test
    fun cachedMediaIsShownUnderTheCap() {
        MediaCache.init(RuntimeEnvironment.getApplication())
        val uri = URI("https://media.example/cover.png")
        // A solid red 3000 by 1000 image, wide enough that decoding must downsample it.
        val image = BufferedImage(3000, 1000, BufferedImage.TYPE_INT_RGB)
        image.graphics.apply { color = java.awt.Color.RED; fillRect(0, 0, 3000, 1000) }
        val png = ByteArrayOutputStream()
        ImageIO.write(image, "png", png)
        MediaCache.write(uri.toString(), "image/png", png.toByteArray())
        // Flags 14 read through MediaCache with the 512 cap: 3000 px samples down by 8.
        assertEquals(375, BitmapLoader.decodeBitmap(uri, 14)!!.bitmap.width)
        // The 40 by 40 offscreen scene hosts the async image. Because loading is asynchronous, the
        // centre pixel is polled below.
        val scene = ImageComposeScene(40, 40, content = { BitmapLoader.AsyncImage(uri, false, Modifier.fillMaxSize(), true) {} })
        var pixel = 0
        // Up to 50 renders 20 ms apart, about one second, stopping at the first pixel that is not
        // 0. A value of 0 is fully transparent, meaning nothing has been drawn yet.
        for (i in 0 until 50) {
            pixel = scene.render().toComposeImageBitmap().toPixelMap()[20, 20].toArgb()
            if (pixel != 0) break
            Thread.sleep(20)
        }
        // Opaque red in ARGB, the colour the PNG was filled with.
        assertEquals(0xffff0000.toInt(), pixel)
    }

    @Test
    fun theTodayImagesComeOverHttpsThroughTheRedirectIntoTheDiskCache() {
        // Clears any shortcut left pending by another test, so this launch is not routed by it.
        ShortcutIntents.pendingShortcut.value = null
        val app = RuntimeEnvironment.getApplication()
        // The account is persisted before launch, so the app starts already signed in as img.
        AccountStore(app).persist(SignedInAccount(AccountTokens("img", UserRoutes.tokenFor("img"), "r1"), firstChat = false))
        MediaHost.served.clear()
        // Earlier tests in this JVM may hold the same images, in memory and in the media cache.
        BitmapLoader.imageCache.evictAll()
        MediaCache.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        val d = Device().launch()
        d.waitUntil("Today")
        // Waits up to 100 × 50 ms for some served path outside /media/go/. Once one appears, the
        // rest of the loop spins without waiting.
        for (i in 0 until 100) if (MediaHost.served.none { !it.startsWith("/media/go/") }) d.waitFor(50)
        // The first redirect request names the image, and its target /media/<name> must also have
        // been served.
        val name = MediaHost.served.first { it.startsWith("/media/go/") }.removePrefix("/media/go/")
        assertTrue("/media/$name" in MediaHost.served)
        // The cache is read under the go/ URL the app requested. Its bytes must equal the PNG the
        // host serves for that name.
        for (i in 0 until 100) if (MediaCache.readEntry(MediaHost.BASE + "go/" + name) == null) d.waitFor(50)
        assertTrue(MediaCache.readEntry(MediaHost.BASE + "go/" + name)!!.bytes.contentEquals(MediaHost.png(name)))
    }
}
