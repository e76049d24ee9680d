/*
 * Gathers static helpers in the companion object of an abstract class whose subclasses convert
 * between strings and bytes. The main flow is controller setup: initialize serializes calls, and
 * initializeController picks a dev-launcher, enabled or disabled controller from storage and
 * configuration checks. That controller is stored in INSTANCE and a weak ControllerReference, and
 * getController later hands it out, so initialization must come first. Tracing helpers go to
 * PlatformTrace on Android Q and later, and to reflectively cached Trace methods before that,
 * sharing TRACE_TAG and the cached Method fields. The rest are independent utilities: key
 * validation, packed float pairs, a Compose switch, MediaStore queries and reading a metadata
 * flatbuffer from a mapped font.
 */
package updates

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.util.Log
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.datastore.preferences.protobuf.D_2
import colors.ColorConversions
import com.google.android.gms.internal.play_billing.F1_2
import compat.ContentResolverApi30
import errors.ErrorKind
import expo.modules.medialibrary.next.objects.wrappers.MediaType
import expo.modules.ui.SlotView
import expo.modules.ui.SwitchProps
import flatbuffer.MetadataTable
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.delegate.adapter.DelegatingAdapter
import media.store.AudioAsset
import media.store.ImageAsset
import media.store.MediaStoreAudio
import media.store.MediaStoreImage
import media.store.MediaStoreVideo
import media.store.VideoAsset
import mediatypes.MediaTypeResolver
import modifiers.ModifierResolver
import shared.ControllerReference
import shared.SlotLookup
import support.ConfigValidation
import support.ContentQueries
import tracing.PlatformTrace
import ui.ComposeScope

/**
 * Subclasses implement the two string and byte conversions; everything else lives in the companion
 * and needs no instance.
 */
public abstract class UpdatesHelper {

    public abstract fun writeStringBytes(src: String, dst: ByteArray, dstOffset: Int, bytes: Int): Int

    @Throws(D_2::class)
    public abstract fun decodeBytes(src: ByteArray, offset: Int, byteCount: Int): String

    public companion object {

        /**
         * Holds the single controller chosen by initializeController, typed Any? so that
         * getController and initialize cast it to UpdatesControllerContract. It is volatile so a
         * controller stored on one thread is seen by readers on others.
         */
        @Volatile
        @JvmField
        public var INSTANCE: Any? = null

        /**
         * Trace tag passed to the reflective async trace calls. Only isTraceEnabled fills it, on
         * its first call below Android Q; until then it stays 0.
         */
        @JvmField
        public var TRACE_TAG: Long = 0

        /**
         * Cached reflective handles: each is looked up on first use and then reused, and each
         * stays null on Android Q and later, where PlatformTrace is used instead.
         */
        @JvmField
        public var isTagEnabledMethod: Method? = null

        @JvmField
        public var asyncTraceBeginMethod: Method? = null

        @JvmField
        public var asyncTraceEndMethod: Method? = null

        @JvmStatic
        public fun initialize(context: Context, asDevLauncher: Boolean): Unit = synchronized(this) {
            if (INSTANCE != null) {
                return
            }

            // The controller is created and stored first, and start is then called on whatever was
            // stored, including the dev launcher and disabled controllers.
            initializeController(context, asDevLauncher)

            (INSTANCE as UpdatesControllerContract?)?.start()
        }

        /**
         * Stores a controller without starting it. It returns at once when one is already stored,
         * so only the first call that stores a controller has any effect.
         */
        @JvmStatic
        public fun initializeController(context: Context, asDevLauncher: Boolean) {
            if (INSTANCE != null) {
                return
            }

            if (asDevLauncher) {
                check(INSTANCE == null) {
                    "UpdatesController must not be initialized prior to calling initializeAsDevLauncherWithoutStarting"
                }

                // In dev launcher mode a storage failure is captured and handed to the controller
                // instead of disabling updates, and the configuration is kept only when validation
                // reports VALID.
                val storageError: Exception? = try {
                    UpdatesStorage.getUpdatesDirectory(context)
                    null
                } catch (e: Exception) {
                    e
                }

                val updatesConfiguration =
                    if (ConfigValidation.validate(context) == ConfigValidity.VALID) UpdatesConfig(context) else null
                val newController = DevLauncherController(
                    context,
                    updatesConfiguration,
                    storageError
                )
                INSTANCE = newController

                ControllerReference.current = WeakReference(newController)

                return
            }

            // In normal mode the logger is built on the app's files directory and reports why
            // updates end up disabled.
            val filesDirectory = context.filesDir
            val updatesLogger = DelegatingAdapter(filesDirectory)

            // A storage access failure disables updates at once, with the error attached, before
            // the configuration is checked.
            val updatesDirectory = try {
                UpdatesStorage.getUpdatesDirectory(context)
            } catch (e: Exception) {
                updatesLogger.logError(
                    "The expo-updates system is disabled due to a storage access error",
                    e,
                    ErrorKind.InitializationError
                )
                INSTANCE = DisabledController(context, e)
                return
            }

            // Ordinal 0 is ConfigValidity.VALID; the others are the reasons the configuration is rejected.
            val updatesConfiguration = when (ConfigValidation.validate(context).ordinal) {
                0 -> UpdatesConfig(context)
                // Each rejected reason logs its own warning and yields null, which leads to a
                // DisabledController with no error below.
                1 -> {
                    updatesLogger.logWarning(
                        "The expo-updates system is explicitly disabled. To enable it, set the enabled setting to true.",
                        ErrorKind.InitializationError,
                        null,
                        null
                    )
                    null
                }

                2 -> {
                    updatesLogger.logWarning(
                        "The expo-updates system is disabled due to an invalid configuration. Ensure a valid URL is supplied.",
                        ErrorKind.InitializationError,
                        null,
                        null
                    )
                    null
                }

                3 -> {
                    updatesLogger.logWarning(
                        "The expo-updates system is disabled due to an invalid configuration. Ensure a runtime version is supplied.",
                        ErrorKind.InitializationError,
                        null,
                        null
                    )
                    null
                }

                else -> throw NoWhenBranchMatchedException()
            }

            // Whichever controller is built is also published through ControllerReference as a
            // weak reference, so that reference alone does not keep it alive.
            val newController = if (updatesConfiguration != null) {
                val controller = EnabledController(
                    context,
                    updatesConfiguration,
                    updatesDirectory
                )
                ControllerReference.current = WeakReference(controller)
                controller
            } else {
                val controller = DisabledController(context, null)
                ControllerReference.current = WeakReference(controller)
                controller
            }

            INSTANCE = newController
        }

        @JvmStatic
        public fun validateKey(key: String?) {
            // Null and empty keys fail here with IllegalArgumentException, which also lets the
            // loop treat key as non-null.
            require(!key.isNullOrEmpty()) { "Key can not be null or empty" }

            for (i in key.indices) {
                val c = key[i]

                // The first character must be a lowercase ASCII letter or '*', and every character
                // must be a lowercase letter, digit, '_', '-', '.' or '*'. For example "a1.b*"
                // passes, "1a" fails at position 0, and "aB" fails at position 1 with 0x0042 in
                // the message.
                if (i == 0 && c != '*' && !isLowerAsciiLetter(c) ||
                    !isLowerAsciiLetter(c) && !isAsciiDigit(c) &&
                    c != '_' && c != '-' && c != '.' && c != '*'
                ) {
                    throw IllegalArgumentException(
                        String.format(
                            "Invalid character in key at position %d: '%c' (0x%04x)",
                            i,
                            c,
                            c.code
                        )
                    )
                }
            }
        }

        @JvmStatic
        public fun <T : Comparable<T>> compareNullable(first: T?, second: T?): Int {
            // The same reference, including both null, counts as equal; otherwise null sorts
            // before any value, so compareNullable(null, 5) is -1 and compareNullable(5, null) is
            // 1.
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }

            return first.compareTo(second)
        }

        // Both longs pack two 32-bit halves: the high half is x, the low half is y.
        @JvmStatic
        public fun Long.roundFloatPair(): Long {
            // Both halves are float bit patterns: for 0x3FC0000040200000, x is 1.5f and y is 2.5f.
            val x = Float.fromBits((this shr Integer.SIZE).toInt())
            val y = Float.fromBits((this and 0xffffffffL).toInt())

            // Math.round rounds half up, so 1.5f becomes 2 and 2.5f becomes 3, giving
            // 0x0000000200000003. The result holds plain ints, not float bits, and the mask keeps
            // a negative y from filling the high half with sign bits.
            val xRounded = Math.round(x)
            val yRounded = Math.round(y)

            return (yRounded.toLong() and 0xffffffffL) or (xRounded.toLong() shl Integer.SIZE)
        }

        @JvmStatic
        public fun Long.addFloatPairs(other: Long): Long {
            val x = Float.fromBits((this shr Integer.SIZE).toInt())
            // Only this holds float bits; the halves of other are read as signed ints and added as
            // numbers. With this packing 1.5f and 2.5f and other packing 3 and -1, x becomes 4.5f
            // and y becomes 1.5f, and both are repacked as float bits.
            val xSum = x + (other shr Integer.SIZE).toInt()
            val y = Float.fromBits((this and 0xffffffffL).toInt())
            val ySum = y + (other and 0xffffffffL).toInt()

            return (xSum.toRawBits().toLong() shl Integer.SIZE) or
                (ySum.toRawBits().toLong() and 0xffffffffL)
        }

        @JvmStatic
        public fun Int.hashCombine(obj: Any?): Int {
            // Multiplies by 31 and adds the object's hash, with null adding 0, so
            // 7.hashCombine(null) is 217 and chained calls fold values in order.
            return this * 31 + (obj?.hashCode() ?: 0)
        }

        @JvmStatic
        public fun isLowerAsciiLetter(char: Char): Boolean = char in 'a'..'z'

        @JvmStatic
        public fun isAsciiLetter(char: Char): Boolean =
            char in 'A'..'Z' || char in 'a'..'z'

        @JvmStatic
        public fun isAsciiDigit(char: Char): Boolean = char in '0'..'9'

        // Keeps trace section names within 127 characters.
        @JvmStatic
        public fun truncate(string: String): String = string.take(127)

        /**
         * Below Android Q the first call reads TRACE_TAG_APP and looks up isTagEnabled, and later
         * calls reuse both cached values.
         */
        @JvmStatic
        public fun isTraceEnabled(): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return PlatformTrace.isEnabled()
            }

            // Older platforms only expose these Trace methods through reflection.
            return try {
                if (isTagEnabledMethod == null) {
                    TRACE_TAG = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                }

                isTagEnabledMethod!!.invoke(null, TRACE_TAG) as Boolean
            } catch (e: Exception) {
                // Lookup or access failures are logged and count as tracing disabled, while an
                // exception thrown inside isTagEnabled itself is rethrown by logTraceError.
                logTraceError("isTagEnabled", e)
                false
            }
        }

        /**
         * Names longer than 127 characters are cut before reaching Trace, and each call must be
         * matched by endSection on the same thread.
         */
        @JvmStatic
        public fun beginSection(section: String) = Trace.beginSection(truncate(section))

        @JvmStatic
        public fun endSection(): Unit = Trace.endSection()

        /**
         * Begin and end must pass the same cookie and name to pair up; both truncate the name the
         * same way, so a long name still matches.
         */
        @JvmStatic
        public fun beginAsyncSection(cookie: Int, methodName: String) {
            val truncatedMethodName = truncate(methodName)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PlatformTrace.beginAsyncSection(cookie, truncatedMethodName)
                return
            }

            try {
                if (asyncTraceBeginMethod == null) {
                    asyncTraceBeginMethod = Trace::class.java.getMethod(
                        "asyncTraceBegin",
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType
                    )
                }
                // TRACE_TAG is passed as it stands, so it is 0 unless isTraceEnabled has already
                // loaded it on this platform.
                asyncTraceBeginMethod!!.invoke(null, TRACE_TAG, truncatedMethodName, cookie)
            } catch (e: Exception) {
                logTraceError("asyncTraceBegin", e)
            }
        }

        @JvmStatic
        public fun endAsyncSection(cookie: Int, methodName: String) {
            val truncatedMethodName = truncate(methodName)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PlatformTrace.endAsyncSection(cookie, truncatedMethodName)
                return
            }

            try {
                if (asyncTraceEndMethod == null) {
                    asyncTraceEndMethod = Trace::class.java.getMethod(
                        "asyncTraceEnd",
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType
                    )
                }
                asyncTraceEndMethod!!.invoke(null, TRACE_TAG, truncatedMethodName, cookie)
            } catch (e: Exception) {
                logTraceError("asyncTraceEnd", e)
            }
        }

        /**
         * When the invoked Trace method itself threw, its cause is rethrown, with unchecked causes
         * unchanged and other causes wrapped in RuntimeException. Any other exception is only
         * logged at verbose level, and the caller carries on.
         */
        @JvmStatic
        public fun logTraceError(s: String, e: Exception) {
            if (e is InvocationTargetException) {
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                throw RuntimeException(cause)
            }
            Log.v("Trace", "Unable to call $s via reflection", e)
        }

        /**
         * Throws IllegalStateException until initialize or initializeController has stored a
         * controller; a stored value of another type fails the cast with ClassCastException.
         */
        @JvmStatic
        public fun getController(): UpdatesControllerContract {
            val controller = INSTANCE
                ?: throw IllegalStateException("UpdatesController.instance was called before the module was initialized")
            return controller as UpdatesControllerContract
        }

        /**
         * Different sizes return false at once. Equal sizes compare every element without stopping
         * at the first mismatch, so [1,2,3] and [1,9,3] still reach index 2 before returning
         * false.
         */
        @JvmStatic
        public fun arraysEqual(left: IntArray, right: IntArray): Boolean {
            if (left.size != right.size) return false
            var result = true
            for (i in left.indices) result = result and (left[i] == right[i])
            return result
        }

        @Composable
        @JvmStatic
        public fun ComposeScope.SwitchComposable(
            props: SwitchProps,
            onCheckedChange: (Boolean) -> Unit
        ) {
            // The thumb slot is optional: without a child named thumbContent the switch gets null
            // and draws no thumb content.
            val thumbContent: SlotView? = SlotLookup.findSlot(view, "thumbContent")
            val thumbContentPartial: (@Composable () -> Unit)? =
                thumbContent?.let { slot -> @Composable { slot.Content(modifier = Modifier) } }

            // The switch is controlled, so checked always reflects props.value and onCheckedChange
            // only reports a toggle; props must change for a new state to show.
            Switch(
                checked = props.value,
                onCheckedChange = onCheckedChange,
                modifier = ModifierResolver.resolve(
                    props.modifiers,
                    context,
                    scope,
                    dispatcher
                ),
                thumbContent = thumbContentPartial,
                enabled = props.enabled,
                // Each color falls back to the default switch color when the prop leaves it unset.
                colors = SwitchColors(
                    checkedThumbColor = ColorConversions.toComposeColor(props.colors.checkedThumbColor)
                        ?: SwitchDefaults.colors().checkedThumbColor,
                    checkedTrackColor = ColorConversions.toComposeColor(props.colors.checkedTrackColor)
                        ?: SwitchDefaults.colors().checkedTrackColor,
                    checkedBorderColor = ColorConversions.toComposeColor(props.colors.checkedBorderColor)
                        ?: SwitchDefaults.colors().checkedBorderColor,
                    checkedIconColor = ColorConversions.toComposeColor(props.colors.checkedIconColor)
                        ?: SwitchDefaults.colors().checkedIconColor,
                    uncheckedThumbColor = ColorConversions.toComposeColor(props.colors.uncheckedThumbColor)
                        ?: SwitchDefaults.colors().uncheckedThumbColor,
                    uncheckedTrackColor = ColorConversions.toComposeColor(props.colors.uncheckedTrackColor)
                        ?: SwitchDefaults.colors().uncheckedTrackColor,
                    uncheckedBorderColor = ColorConversions.toComposeColor(props.colors.uncheckedBorderColor)
                        ?: SwitchDefaults.colors().uncheckedBorderColor,
                    uncheckedIconColor = ColorConversions.toComposeColor(props.colors.uncheckedIconColor)
                        ?: SwitchDefaults.colors().uncheckedIconColor,
                    disabledCheckedBorderColor = ColorConversions.toComposeColor(props.colors.disabledCheckedBorderColor)
                        ?: SwitchDefaults.colors().disabledCheckedBorderColor,
                    disabledCheckedThumbColor = ColorConversions.toComposeColor(props.colors.disabledCheckedThumbColor)
                        ?: SwitchDefaults.colors().disabledCheckedThumbColor,
                    disabledCheckedTrackColor = ColorConversions.toComposeColor(props.colors.disabledCheckedTrackColor)
                        ?: SwitchDefaults.colors().disabledCheckedTrackColor,
                    disabledCheckedIconColor = ColorConversions.toComposeColor(props.colors.disabledCheckedIconColor)
                        ?: SwitchDefaults.colors().disabledCheckedIconColor,
                    disabledUncheckedBorderColor = ColorConversions.toComposeColor(props.colors.disabledUncheckedBorderColor)
                        ?: SwitchDefaults.colors().disabledUncheckedBorderColor,
                    disabledUncheckedThumbColor = ColorConversions.toComposeColor(props.colors.disabledUncheckedThumbColor)
                        ?: SwitchDefaults.colors().disabledUncheckedThumbColor,
                    disabledUncheckedTrackColor = ColorConversions.toComposeColor(props.colors.disabledUncheckedTrackColor)
                        ?: SwitchDefaults.colors().disabledUncheckedTrackColor,
                    disabledUncheckedIconColor = ColorConversions.toComposeColor(props.colors.disabledUncheckedIconColor)
                        ?: SwitchDefaults.colors().disabledUncheckedIconColor
                )
            )
        }

        /**
         * Reads the '_data' column of the row at uri as a string, leaving row selection, threading
         * and the empty case to ContentQueries.querySingleColumn.
         */
        @JvmStatic
        public suspend fun queryDataPath(
            contentResolver: ContentResolver,
            uri: Uri
        ): String? {
            return ContentQueries.querySingleColumn(
                contentResolver,
                uri,
                "_data",
                { cursor: Cursor, columnIndex: Int -> cursor.getString(columnIndex) }
            )
        }

        /**
         * Same lookup as queryDataPath, but for the 'bucket_id' column.
         */
        @JvmStatic
        public suspend fun queryBucketId(
            contentResolver: ContentResolver,
            uri: Uri
        ): String? {
            return ContentQueries.querySingleColumn(
                contentResolver,
                uri,
                "bucket_id",
                { cursor: Cursor, columnIndex: Int -> cursor.getString(columnIndex) }
            )
        }

        @JvmStatic
        public suspend fun queryMediaAssetInfo(
            contentResolver: ContentResolver,
            uri: Uri
        ): Any? {
            // The media type is taken from the URI alone, and UNKNOWN returns null without any
            // query.
            return when (MediaTypeResolver.fromUri(uri)) {
                MediaType.IMAGE -> {
                    // The query runs on the IO dispatcher. use closes the cursor, a null cursor or
                    // an empty result gives null, and only the first row is read even when the URI
                    // matches several.
                    val image = withContext(Dispatchers.IO) {
                        contentResolver.query(uri, MediaStoreImage.projection, null, null, null)?.use { cursor ->
                            if (cursor.moveToFirst()) MediaStoreImage(cursor) else null
                        }
                    }
                    if (image != null) {
                        ImageAsset(image)
                    } else {
                        null
                    }
                }

                MediaType.VIDEO -> {
                    // Video and audio follow the same steps, each with its own projection and
                    // asset wrapper.
                    val video = withContext(Dispatchers.IO) {
                        contentResolver.query(uri, MediaStoreVideo.projection, null, null, null)?.use { cursor ->
                            if (cursor.moveToFirst()) MediaStoreVideo(cursor) else null
                        }
                    }
                    if (video != null) {
                        VideoAsset(video)
                    } else {
                        null
                    }
                }

                MediaType.AUDIO -> {
                    val audio = withContext(Dispatchers.IO) {
                        contentResolver.query(uri, MediaStoreAudio.projection, null, null, null)?.use { cursor ->
                            if (cursor.moveToFirst()) MediaStoreAudio(cursor) else null
                        }
                    }
                    if (audio != null) {
                        AudioAsset(audio)
                    } else {
                        null
                    }
                }

                MediaType.UNKNOWN -> null
            }
        }

        @JvmStatic
        public fun updateMediaValues(
            contentResolver: ContentResolver,
            uri: Uri,
            contentValues: ContentValues
        ) {
            // Android R and later go through ContentResolverApi30, and older versions call update
            // with no selection, so the URI alone picks the rows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ContentResolverApi30.update(contentResolver, uri, contentValues)
            } else {
                contentResolver.update(uri, contentValues, null, null)
            }
        }

        // Locates the 'meta' table of the font file and reads the root of its 'Emji'/'emji' flatbuffer.
        @JvmStatic
        @Throws(IOException::class)
        public fun readMetadata(mappedBytes: MappedByteBuffer): MetadataTable {
            // Works on a duplicate so the caller's buffer keeps its position and byte order; the
            // table offsets below are then used as absolute indexes into this buffer.
            val duplicate = mappedBytes.duplicate()
            duplicate.order(ByteOrder.BIG_ENDIAN)
            // Skips the first 4 header bytes to reach the 16-bit table count.
            duplicate.position(duplicate.position() + 4)

            // The count is read as unsigned 16-bit, and counts above 100 are rejected before any
            // table record is read.
            val numEntries = duplicate.short.toInt() and UShort.MAX_VALUE.toInt()
            if (numEntries > 100) throw IOException("Cannot read metadata.")

            // Skips the remaining 6 header bytes so the position lands on the first table record.
            duplicate.position(duplicate.position() + 6)

            var metaOffset = -1L

            // Each table record is 16 bytes: a tag, 4 skipped bytes, a 32-bit offset read as
            // unsigned, and 4 more skipped bytes. The scan stops at the first matching tag.
            for (i in 0 until numEntries) {
                val type = duplicate.int
                duplicate.position(duplicate.position() + 4)
                val offset: Long = duplicate.int.toLong() and 0xffffffffL
                duplicate.position(duplicate.position() + 4)

                // 'meta'
                if (1835365473 == type) {
                    metaOffset = offset
                    break
                }
            }

            // If no scanned record matches, metaOffset stays -1 and reading fails.
            if (metaOffset == -1L) throw IOException("Cannot read metadata.")
            // Adding the difference to the current position lands exactly on metaOffset, with the
            // difference narrowed to Int.
            duplicate.position(duplicate.position() + (metaOffset - duplicate.position()).toInt())
            // Skips 12 bytes of the meta table header to reach its 32-bit entry count, which is
            // read as unsigned.
            duplicate.position(duplicate.position() + 12)

            val entryCount: Long = duplicate.int.toLong() and 0xffffffffL

            // Each meta entry is 12 bytes: a tag, an offset from the start of the meta table, and
            // a third int that is read and ignored. Entries after the first match are never read.
            for (i in 0 until entryCount) {
                val type = duplicate.int
                val offset: Long = duplicate.int.toLong() and 0xffffffffL
                duplicate.int

                // 'Emji' or 'emji'
                if (1164798569 == type || 1701669481 == type) {
                    // The entry offset is relative to the meta table, so with metaOffset 400 and
                    // an offset of 100 the flatbuffer starts at byte 500.
                    duplicate.position((offset + metaOffset).toInt())
                    val metadata = MetadataTable()
                    // The flatbuffer is read little-endian, unlike the big-endian font tables
                    // above, so the order switches before any of its fields is read.
                    duplicate.order(ByteOrder.LITTLE_ENDIAN)
                    val rootOffset = duplicate.getInt(duplicate.position())
                    // The root int is relative to its own position. With the data at 500 and a
                    // root offset of 12 the table sits at 512; if the int there is 8, the vtable
                    // starts at 504 and its first short gives the vtable size.
                    val tablePosition = duplicate.position() + rootOffset
                    // The table keeps this duplicate as its buffer, so later reads through it
                    // share the position state and the little-endian order set here.
                    metadata.buffer = duplicate
                    metadata.position = tablePosition
                    val vtableStart = tablePosition - duplicate.getInt(tablePosition)
                    metadata.vtableStart = vtableStart
                    metadata.vtableSize = (metadata.buffer as ByteBuffer).getShort(vtableStart).toInt()
                    return metadata
                }
            }

            // Reached when the meta table holds no matching entry.
            throw IOException("Cannot read metadata.")
        }

        @JvmStatic
        public fun compareAndSwapField(
            atomicUpdater: AtomicReferenceFieldUpdater<F1_2, Any?>,
            obj: F1_2,
            expected: Any?,
            update: Any?
        ): Boolean {
            // Retries compareAndSet while the field still holds expected, so failure is reported
            // only once the field holds some other value.
            do {
                if (atomicUpdater.compareAndSet(obj, expected, update)) return true
            } while (atomicUpdater.get(obj) === expected || atomicUpdater.get(obj) === expected)
            return false
        }
    }
}
