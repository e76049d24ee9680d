/*
 * Groups stateless helpers for several jobs: packing ints into longs and little-endian byte
 * arrays, detaching views, a Compose switch driven by props, permission and app-op checks,
 * MediaStore content URIs, and image header probing. The header probes share one loop. Every
 * parser reads the same input, which is rewound after each try, and the first definite answer
 * wins. Only getInstance keeps state, and it fills static fields of d_2 and z3.a_2 on its first
 * call.
 */
package app.media4

import android.app.AppOpsManager
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bumptech.glide.load.ImageHeaderParser
import da.d_2
import expo.modules.ui.SyncSwitchProps
import ge.s
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Objects
import F1.k
import N0.c_2
import U1.f_2
import Ug.K_2
import K1.i_2
import K1.l
import H0.y_2
import V.w0_2
import Xe.i2_2
import q4.e_2
import ue.g_2
import z4.w_2

object AndroidUtils {
    /**
     * The high half of start gives left and its low half gives top, and the two halves of size are
     * added to them. Start 0x0000000A00000014 with size 0x0000000500000003 gives (10, 20, 15, 23).
     */
    fun unpackIntRect(start: Long, size: Long): k {
        val left: Int = start.shr(32).toInt()
        val top: Int = (start and 0xFFFFFFFF).toInt()
        return k(
            left,
            top,
            left + (size ushr 32).toInt(),
            top + (size and 0xFFFFFFFF).toInt(),
        )
    }

    /**
     * Math.round rounds halves up, so 1.5 becomes 2 and -1.5 becomes -1.
     */
    fun roundToIntRect(fr: c_2): k =
        k(
            Math.round(fr.a),
            Math.round(fr.b),
            Math.round(fr.c),
            Math.round(fr.d)
        )

    /**
     * Writes the least significant byte first, so 0x01020304 at offset 0 becomes 04 03 02 01. The
     * array needs room up to offset + 3.
     */
    fun writeIntLe(bytes: ByteArray, value: Int, offset: Int) {
        bytes[offset] = value.toByte()
        bytes[offset + 1] = (value ushr 8).toByte()
        bytes[offset + 2] = (value ushr 16).toByte()
        bytes[offset + 3] = (value ushr 24).toByte()
    }

    /**
     * Takes the offset before the array, unlike writeIntLe. The 0xFF masks stop sign extension,
     * which would otherwise let a byte 0xFF set every upper bit.
     */
    fun readIntLe(offset: Int, bytes: ByteArray): Int =
        (bytes[offset].toInt() and 0xFF) or
                ((bytes[offset + 1].toInt() and 0xFF) shl 8) or
                ((bytes[offset + 2].toInt() and 0xFF) shl 16) or
                ((bytes[offset + 3].toInt() and 0xFF) shl 24)

    /**
     * The compare is signed: 0x80 to 0xBF are -128 to -65 and give false, while 0x41 and 0xC3
     * (-61) give true.
     */
    fun isNotContinuationByte(b: Byte): Boolean =
        b > (-0x41).toByte() // -0x41 = 10111111

    /**
     * Links the completer and the future both ways before registering the receiver through M. If
     * registering throws, the exception goes to future.b.o rather than escaping, so a future is
     * returned either way.
     */
    fun <T> K_2<T>.asListenableFuture(): K1.k<T> {
        val completer = i_2<T>()
        completer.c = l()
        val future = K1.k(completer)
        completer.b = future
        completer.a = P2.a_2::class.java
        try {
            M(y_2(6, completer, this))
            // The tag describes the future once the callback is attached.
            completer.a = "Deferred.asListenableFuture"
            return future
        } catch (e: Exception) {
            future.b.o(e)
            return future
        }
    }

    @Composable
    fun app.providers.Switch(props: SyncSwitchProps) {
        val isOn = props.isOn ?: return
        val checked = (isOn.c.value ?: false) as Boolean
        @Suppress("UNCHECKED_CAST")
        val onCheckedChange = remember(isOn, props) { w0_2(12, isOn, props) } as (Boolean) -> Unit
        androidx.compose.material3.Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = i2_2.b(props.modifiers, this.c, this.b, this.d),
            enabled = props.enabled,
        )
    }

    // Resolves the given attribute from the activity animation style, or -1 when it is not set.
    fun getResourceIdFromAttr(context: Context, id: Int): Int {
        val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(id))
        val resourceId = array.getResourceId(0, -1)
        array.recycle()
        return resourceId
    }

    fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * endViewTransition runs before removal, and visibility and translationY are reset even when
     * the view has no parent.
     */
    fun removeAndReset(view: View) {
        val parent = view.parent as? ViewGroup
        if (parent != null) {
            parent.endViewTransition(view)
            parent.removeView(view)
        }
        view.visibility = View.VISIBLE
        view.translationY = 0.0f
    }

    // Lazily creates the shared instance together with its backing singleton.
    fun getInstance(context: Context?, authority: String?): d_2? = context?.let {
        // Only the first call with a non-null context creates anything, and authority matters only
        // if z3.a_2.d is still null at that point. Later calls return d_2.b unchanged, and a null
        // context returns null.
        if (d_2.b == null) {
            d_2.c = synchronized(z3.a_2::class.java) {
                if (z3.a_2.d == null) {
                    z3.a_2.d = z3.a_2(context, authority)
                }
                z3.a_2.d
            }
            d_2.b = d_2(2)
        }
        d_2.b
    }

    // Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied.
    fun checkPermission(context: Context, permission: String): Int {
        val myPid = android.os.Process.myPid()
        val myUid = android.os.Process.myUid()
        var packageName: String? = context.packageName
        // A denied runtime check ends here, and permissions without an app op count as granted.
        if (context.checkPermission(permission, myPid, myUid) == -1) {
            return -1
        }
        val op = AppOpsManager.permissionToOp(permission) ?: return 0
        // Falls back to the first package of this uid, and a uid with no packages gives -1.
        if (packageName == null) {
            val packagesForUid = context.packageManager.getPackagesForUid(myUid)
            if (packagesForUid == null || packagesForUid.size <= 0) {
                return -1
            }
            packageName = packagesForUid[0]
        }
        val currentUid = android.os.Process.myUid()
        val ownPackageName = context.packageName
        val mode: Int
        if (currentUid == myUid && Objects.equals(ownPackageName, packageName)) {
            // On API 29 and above, the op is checked for the Binder calling uid and then, only if
            // that gives 0, for this uid with the package from f_2.a. A missing AppOpsManager
            // yields 1, and any nonzero mode becomes -2.
            if (Build.VERSION.SDK_INT >= 29) {
                val appOps = context.getSystemService(AppOpsManager::class.java)
                val callingUid = Binder.getCallingUid()
                var result = if (appOps == null) 1 else appOps.checkOpNoThrow(op, callingUid, packageName)
                if (result == 0) {
                    val opPackageName = f_2.a(context)
                    result = if (appOps != null) appOps.checkOpNoThrow(op, myUid, opPackageName) else 1
                }
                mode = result
            } else {
                mode = context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName)
            }
        } else {
            mode = context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName)
        }
        return if (mode != 0) -2 else 0
    }

    fun contentUriFor(id: Long, mediaType: Int?): Uri {
        // Only API 29 uses the external_primary volume, and null or unknown types fall back to
        // Files or g_2.a. Id 42 with type 1 on API 30 gives the images external URI ending in /42.
        val baseUri = if (Build.VERSION.SDK_INT == 29) {
            when (mediaType) {
                1 -> MediaStore.Images.Media.getContentUri("external_primary")
                3 -> MediaStore.Video.Media.getContentUri("external_primary")
                2 -> MediaStore.Audio.Media.getContentUri("external_primary")
                else -> MediaStore.Files.getContentUri("external_primary")
            }
        } else {
            when (mediaType) {
                1 -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                3 -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                2 -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> g_2.a
            }
        }
        return ContentUris.withAppendedId(baseUri, id)
    }

    @Throws(IOException::class)
    fun getOrientation(parsers: List<*>, stream: InputStream?, arrayPool: t4.f_2): Int {
        if (stream == null) {
            return -1
        }
        var input: InputStream = stream
        if (!input.markSupported()) {
            input = w_2(input, arrayPool)
        }
        // Every parser starts reading from the marked beginning of the stream.
        input.mark(5242880)
        // The finally rewinds even when a parser throws, though the exception still propagates.
        // The first result other than -1 wins, so list order sets priority.
        for (i in 0 until parsers.size) {
            val parser = parsers[i] as e_2
            val orientation = try {
                parser.b(input, arrayPool)
            } finally {
                input.reset()
            }
            if (orientation != -1) {
                return orientation
            }
        }
        return -1
    }

    @Throws(IOException::class)
    fun getType(parsers: List<*>, stream: InputStream?, arrayPool: t4.f_2): ImageHeaderParser.ImageType {
        if (stream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN
        }
        var input: InputStream = stream
        if (!input.markSupported()) {
            input = w_2(input, arrayPool)
        }
        // Every parser starts reading from the marked beginning of the stream.
        input.mark(5242880)
        // Uses the same walk as getOrientation, but a parser wins by returning anything other than
        // UNKNOWN.
        for (i in 0 until parsers.size) {
            val parser = parsers[i] as e_2
            val type = try {
                parser.d(input)
            } finally {
                input.reset()
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN
    }

    @Throws(IOException::class)
    fun getType(parsers: List<*>, buffer: ByteBuffer?): ImageHeaderParser.ImageType {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN
        }
        for (i in 0 until parsers.size) {
            val parser = parsers[i] as e_2
            // The finally rewinds to position 0, not to the caller's starting position. The cast
            // binds the call to Buffer.position(int) instead of the ByteBuffer override found in
            // newer JDKs.
            val type = try {
                parser.a(buffer)
            } finally {
                (buffer as Buffer).position(0)
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN
    }

    /**
     * Pairs the event name with a one-entry map that holds event.h() under registrationName.
     */
    fun eventRegistration(event: kb.a_2) = event.eventName.let { eventName ->
        Pair(eventName, hashMapOf("registrationName" to event.h()))
    }
}
