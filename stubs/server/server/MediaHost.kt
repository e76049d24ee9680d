/*
 * The app's image host stand-in: an HTTPS server on 127.0.0.1:8788 (the images are fetched over https
 * only) with the certificate in stubs/server/media-host.p12, which the device stand-in trusts as a
 * phone trusts the host's. GET /media/<name> answers the server's image of that name: a solid colour
 * square made from the name, as PNG; /media/go/<name> redirects there. Each path asked is kept in `served`.
 * GET /files/<id>.pdf answers the report exports that ExportHost keeps; /blobs/ takes and serves the app's uploads (FileRoutes).
 */
package server

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.imageio.ImageIO
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

object MediaHost {
    const val PORT = 8788
    const val BASE = "https://127.0.0.1:$PORT/media/"
    private var server: HttpsServer? = null
    val served = mutableListOf<String>()

    private val keyStore: KeyStore by lazy {
        KeyStore.getInstance("PKCS12").apply { File("stubs/server/media-host.p12").inputStream().use { load(it, "stand-in".toCharArray()) } }
    }

    /** The TLS context of a client that trusts this host. */
    val clientContext: SSLContext by lazy {
        SSLContext.getInstance("TLS").apply { init(null, TrustManagerFactory.getInstance("PKIX").apply { init(keyStore) }.trustManagers, null) }
    }

    fun png(name: String): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        image.graphics.apply { color = java.awt.Color(name.hashCode() or 0x404040); fillRect(0, 0, 64, 64) }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    @Synchronized
    fun start() {
        if (server != null) return
        val keys = KeyManagerFactory.getInstance("SunX509").apply { init(keyStore, "stand-in".toCharArray()) }
        val tls = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        server = HttpsServer.create(InetSocketAddress("127.0.0.1", PORT), 0).apply {
            httpsConfigurator = HttpsConfigurator(tls)
            createContext("/media/") { exchange ->
                val path = exchange.requestURI.path
                synchronized(served) { served += path }
                if (path.startsWith("/media/go/")) {
                    exchange.responseHeaders.add("Location", BASE + path.removePrefix("/media/go/"))
                    exchange.sendResponseHeaders(302, -1)
                } else {
                    val bytes = png(path.removePrefix("/media/"))
                    exchange.responseHeaders.add("Content-Type", "image/png")
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.use { it.write(bytes) }
                }
                exchange.close()
            }
            // The report exports' PDFs (ExportHost).
            createContext("/files/") { exchange ->
                val bytes = ExportHost.files[exchange.requestURI.path]
                if (bytes == null) exchange.sendResponseHeaders(404, -1)
                else {
                    exchange.responseHeaders.add("Content-Type", "application/pdf")
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.use { it.write(bytes) }
                }
                exchange.close()
            }
            createContext("/blobs/", FileRoutes::serve)
            executor = java.util.concurrent.Executors.newCachedThreadPool()
            start()
        }
    }
}
