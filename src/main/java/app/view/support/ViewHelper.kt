package app.view.support

import B0.o_2
import C.A_2
import C.r_2
import O0.t_2
import Qb.h_2
import a5.e_2
import android.content.Context
import android.util.Base64
import android.util.TypedValue
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.uimanager.PointerEvents
import composables.ComposableScope
import events.EventDriver
import expo.modules.ui.CardProps
import expo.modules.ui.ElevatedCardProps
import expo.modules.ui.OutlinedCardProps
import f6.d_2
import gesture.GestureHandler
import gesture.HandlerTask
import ids.IdGenerator
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.zip.Adler32
import java.util.zip.GZIPOutputStream
import app.providers.F3_2
import app.providers.H3_2
import app.providers.y0_2
import app.providers.z0_2
import modifiers.ModifierRegistry
import r0.n_2
import style.RepeatStyle
import text.TextChecks
import types.ColorConverter
import types.ResizeMode
import units.DensityConverter
import views.HostView

/**
 * Generic base class for view-related helpers.
 * Provides helper methods shared across view utilities.
 */
abstract class ViewHelper {
    /**
     * Returns the name of the handler type.
     */
    abstract fun getName(): String?

    /**
     * Returns the handler class.
     */
    abstract fun getHandlerClass(): Class<*>

    /**
     * Creates the event driver for the given handler.
     */
    abstract fun createEventDriver(handler: GestureHandler?): EventDriver?

    /**
     * Applies shared touch/input options to a handler based on the user-specified arguments map.
     */
    fun applyTouchOptions(
        receiver: GestureHandler,
        touchOptions: ReadableMap
    ) {
        // Runs before any option is applied. Every key present in the map then overrides what the
        // reset leaves, and absent keys keep the reset state.
        receiver.resetConfig()

        if (touchOptions.hasKey("shouldCancelWhenOutside")) {
            receiver.shouldCancelWhenOutside =
                touchOptions.getBoolean("shouldCancelWhenOutside")
        }
        if (touchOptions.hasKey("enabled")) {
            val enabled = touchOptions.getBoolean("enabled")
            // The comparison uses the old isEnabled, so this check must stay before the assignment
            // below. If it moves after, a change is never detected. The task is queued only when a
            // view is attached and the value actually changes.
            if (receiver.view != null && receiver.isEnabled != enabled) {
                UiThreadUtil.runOnUiThread(
                    HandlerTask(
                        0,
                        receiver
                    )
                )
            }
            receiver.isEnabled = enabled
        }
        if (touchOptions.hasKey("hitSlop")) {
            // NaN marks a side that was not given. setHitSlop receives NaN for every side and size
            // left unset.
            var top = Float.NaN
            var left = Float.NaN
            var bottom = Float.NaN
            var right = Float.NaN
            var height = Float.NaN
            var width = Float.NaN
            // A single number gives the same pixel slop to all four sides. width and height stay
            // NaN. Example: hitSlop 10 sets each side to DensityConverter.toPixels(10f).
            if (touchOptions.getType("hitSlop") == ReadableType.Number) {
                top = DensityConverter.toPixels(
                    touchOptions.getDouble("hitSlop").toFloat()
                )
                bottom = top
                right = bottom
                left = right
            } else {
                // Any non-number value is read as a map. The !! throws if getMap returns null.
                val hitSlopMap = touchOptions.getMap("hitSlop")

                // horizontal and vertical are read before the single sides, so explicit
                // left/top/right/bottom override them. Example: {horizontal: 4, left: 8} gives
                // left from 8 and right from 4.
                if (hitSlopMap!!.hasKey("horizontal")) {
                    left = DensityConverter.toPixels(
                        hitSlopMap.getDouble("horizontal").toFloat()
                    )
                    right = left
                }
                if (hitSlopMap.hasKey("vertical")) {
                    top = DensityConverter.toPixels(
                        hitSlopMap.getDouble("vertical").toFloat()
                    )
                    bottom = top
                }
                if (hitSlopMap.hasKey("left")) {
                    left = DensityConverter.toPixels(
                        hitSlopMap.getDouble("left").toFloat()
                    )
                }
                if (hitSlopMap.hasKey("top")) {
                    top = DensityConverter.toPixels(
                        hitSlopMap.getDouble("top").toFloat()
                    )
                }
                if (hitSlopMap.hasKey("right")) {
                    right = DensityConverter.toPixels(
                        hitSlopMap.getDouble("right").toFloat()
                    )
                }
                if (hitSlopMap.hasKey("bottom")) {
                    bottom = DensityConverter.toPixels(
                        hitSlopMap.getDouble("bottom").toFloat()
                    )
                }
                // width and height can only come from the map form.
                if (hitSlopMap.hasKey("width")) {
                    width = DensityConverter.toPixels(
                        hitSlopMap.getDouble("width").toFloat()
                    )
                }
                if (hitSlopMap.hasKey("height")) {
                    height = DensityConverter.toPixels(
                        hitSlopMap.getDouble("height").toFloat()
                    )
                }
            }
            receiver.setHitSlop(
                left,
                top,
                right,
                bottom,
                width,
                height
            )
        }
        if (touchOptions.hasKey("needsPointerData")) {
            receiver.needsPointerData =
                touchOptions.getBoolean("needsPointerData")
        }
        if (touchOptions.hasKey("manualActivation")) {
            receiver.manualActivation =
                touchOptions.getBoolean("manualActivation")
        }
        if (touchOptions.hasKey("mouseButton")) {
            receiver.mouseButton = touchOptions.getInt("mouseButton")
        }
    }

    /**
     * Creates and returns a new handler of the relevant type.
     * @param context The React context to pass to the handler constructor.
     */
    abstract fun createHandler(context: ReactApplicationContext): GestureHandler?

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        var cachedInfo: DeviceInfo? = null

        /**
         * Builds a [DeviceInfo] from the status stored in [InfoCstmPrefs].
         * The shared [InfoCstmPrefs] instance is created once, using double-checked locking.
         *
         * @param context The context used to create the shared instance.
         * @return The DeviceInfo instance, or null if the context is null or the status is empty.
         */
        @JvmStatic
        fun buildInfo(context: Context?): DeviceInfo? {
            if (context == null) return null

            // The whole body runs under lock, so concurrent callers build their DeviceInfo one at
            // a time.
            synchronized(lock) {
                if (InfoCstmPrefs.instance == null) {
                    synchronized(InfoCstmPrefs.instanceLock) {
                        // The second null check under instanceLock stops a second instance when
                        // another holder of instanceLock created one after the first check.
                        if (InfoCstmPrefs.instance == null) {
                            val created = InfoCstmPrefs(context)
                            InfoCstmPrefs.instance = created
                            created.initialize()
                        }
                    }
                }
                val cache = InfoCstmPrefs.instance!!

                // The stored status is used when present. readStatus is called only when it is
                // null. Both run under the instance's own monitor.
                var payload: String? = synchronized(cache) {
                    cache.status ?: cache.readStatus()
                }
                // A null or empty status gives null, and no DeviceInfo is built.
                if (TextChecks.isEmpty(payload)) return null

                // Only one trailing newline is removed. Example: "abc\n\n" becomes "abc\n".
                if (payload!!.endsWith("\n")) {
                    payload = payload.substring(0, payload.length - 1)
                }

                // Create new DeviceInfo only if payload is valid
                val tmpInfo = DeviceInfo()
                tmpInfo.id = ""
                tmpInfo.label = ""
                tmpInfo.uuid = ""
                tmpInfo.payload = ""
                tmpInfo.timestamp = 0L

                val timestamp = System.currentTimeMillis()
                tmpInfo.id = IdGenerator.generate()
                // uuid always equals id here.
                tmpInfo.uuid = tmpInfo.id
                tmpInfo.timestamp = timestamp
                tmpInfo.label = ""
                tmpInfo.payload = payload

                updateChecksum(tmpInfo)

                return tmpInfo
            }
        }

        /**
         * Utility method to check if a string is 'blank' (null, empty, or whitespace).
         *
         * @param s The string to check.
         * @return True if blank, false otherwise.
         */
        @JvmStatic
        fun isBlank(s: String?): Boolean {
            // Uses Character.isWhitespace, so "\t\n" is blank. A non-breaking space (U+00A0) is
            // not whitespace here, so a string made only of it is not blank.
            if (s == null || s.isEmpty()) return true
            for (i in 0..<s.length) {
                if (!Character.isWhitespace(s[i])) return false
            }
            return true
        }

        /**
         * Utility method to check if a string is NOT blank.
         *
         * @param s The string to check.
         * @return True if not blank, false otherwise.
         */
        @JvmStatic
        fun isNotBlank(s: String?): Boolean {
            return !isBlank(s)
        }

        @JvmStatic
        fun isSimpleType(clazz: Class<*>): Boolean {
            // isPrimitive covers int, boolean, void and the rest. The boxed classes are listed
            // separately because they are not primitive. String and java.lang.Void are the only
            // non-wrapper classes accepted.
            return clazz.isPrimitive ||
                    clazz == String::class.java ||
                    clazz == Int::class.javaObjectType ||
                    clazz == Long::class.javaObjectType ||
                    clazz == Double::class.javaObjectType ||
                    clazz == Float::class.javaObjectType ||
                    clazz == Boolean::class.javaObjectType ||
                    clazz == Short::class.javaObjectType ||
                    clazz == Char::class.javaObjectType ||
                    clazz == Byte::class.javaObjectType ||
                    clazz == Void::class.java
        }

        /**
         * Computes an Adler32 checksum over the fields of the DeviceInfo instance.
         * The computed value is not stored.
         *
         * @param info The DeviceInfo instance to checksum.
         */
        @JvmStatic
        fun updateChecksum(info: DeviceInfo) {
            // A null field is appended as the text "null", so a null field and a field holding
            // "null" give the same input. The timestamp is appended in decimal.
            val payloadHash =
                ((info.payload as String?) + (info.uuid as String?) + info.timestamp +
                        (info.label as String?) + (info.id as String?))

            if (!TextChecks.isEmpty(payloadHash)) {
                val adler32 = Adler32()
                adler32.reset()
                // Kotlin's toByteArray() encodes in UTF-8.
                adler32.update(payloadHash.toByteArray())
                adler32.value
            }
        }

        /**
         * Safely compares two strings for equality, handling nulls.
         *
         * @param a First string.
         * @param b Second string.
         * @return True if both are null or equal, false otherwise.
         */
        @JvmStatic
        fun safeEquals(
            a: String?,
            b: String?
        ): Boolean {
            return if (a == null) b == null else a == b
        }

        /**
         * Looks up a string value in a map by key, or returns an empty string if not found.
         *
         * @param key The key to look up.
         * @param map The map containing key-value pairs.
         * @return The value for the key, or an empty string if not present or map is null.
         */
        @JvmStatic
        fun lookupString(
            key: String,
            map: Map<String?, String?>?
        ): String {
            // A null map, a missing key and a key mapped to null all give "".
            if (map != null) {
                val value = map[key]
                if (value != null) return value
            }
            return ""
        }

        /**
         * Compress the input string using GZIP, prefix it with its length,
         * then encode as URL-safe Base64.
         *
         * @param value The string to compress.
         * @return The encoded Base64 string or empty string on error.
         */
        @JvmStatic
        fun compressToBase64(value: String): String? {
            try {
                // The prefix is value.length, a UTF-16 char count, not the byte count. It is four
                // bytes, little-endian. Example: "héllo" has length 5 but 6 UTF-8 bytes, so the
                // prefix is 05 00 00 00.
                val buf_num = ByteBuffer.allocate(4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(value.length)
                    .array()
                // The capacity is only an initial size; the stream grows as needed.
                val rawStream = ByteArrayOutputStream(value.length)
                val gzipOutputStream: OutputStream =
                    GZIPOutputStream(rawStream)
                gzipOutputStream.write(value.toByteArray(charset("UTF-8")))

                // The gzip stream must be closed before toByteArray, or the compressed data is
                // incomplete. Closing the ByteArrayOutputStream has no effect.
                gzipOutputStream.close()
                rawStream.close()

                val gzipByte = rawStream.toByteArray()
                val result = ByteArray(buf_num.size + gzipByte.size)

                System.arraycopy(buf_num, 0, result, 0, buf_num.size)
                System.arraycopy(
                    gzipByte,
                    0,
                    result,
                    buf_num.size,
                    gzipByte.size
                )

                // Return the Base64 encoded string
                return Base64.encodeToString(result, Base64.URL_SAFE)
            } catch (e: Exception) {
                // Any failure gives "", not null, even though the return type allows null.
                return ""
            }
        }

        /**
         * Converts the given string into its SHA-1 hex digest representation.
         *
         * @param input Input string.
         * @return SHA-1 hex digest, or null if the input is blank or on error.
         */
        @JvmStatic
        fun sha1Hex(input: String?): String? {
            try {
                // Whitespace-only input counts as blank and returns null before any digest is
                // taken.
                if (isBlank(input)) return null
                val digest =
                    MessageDigest.getInstance("SHA-1")
                digest.update(input!!.toByteArray(charset("UTF-8")))
                val result = digest.digest()
                val hexString = StringBuilder()
                for (b in result) {
                    // %02x formats a negative byte as its unsigned value, so -1 becomes "ff". The
                    // 20-byte digest gives 40 hex characters.
                    hexString.append(
                        String.format("%02x", b)
                    )
                }
                return hexString.toString()
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * Renders an elevated card for the given props inside the scope.
         *
         * @param scope The scope whose layout scopes are passed to the modifiers.
         * @param props The props for the card.
         * @param composer The Compose composer instance (internal).
         * @param changed The Compose change mask (internal).
         */
        @JvmStatic
        fun renderElevatedCard(
            scope: ComposableScope,
            props: ElevatedCardProps,
            composer: n_2,
            changed: Int
        ) {
            composer.Y(-124412095)

            // Bit 0x8 picks which of the two composer checks is used for scope. Either way 0x4 is
            // merged when the check returns true and 0x2 otherwise. A pair already set in changed
            // is kept as it is.
            val flags = if ((changed and 0x6) == 0) changed or
                    (if ((changed and 0x8) == 0) {
                        if (composer.f(scope)) {
                            0x4
                        } else {
                            0x2
                        }
                    } else {
                        if (composer.h(scope)) {
                            0x4
                        } else {
                            0x2
                        }
                    }) else changed

            // changed holds one bit pair per argument: 0x6 for scope and 0x30 for props. A zero
            // pair means the value is computed here. Only when scope ends as 0x2, props as 0x10
            // and bit 0x1 is clear does the masked value equal 0x12, and then composer.A()
            // decides. Example: changed = 0 with both comparisons false gives flags = 0x12.
            if (((if ((changed and 0x30) == 0) flags or
                    (if (composer.h(props)) 0x20 else 0x10) else flags) and 0x13) != 0x12 || !composer.A()
            ) {
                // render logic
                ModifierRegistry.registry
                val modifiers =
                    ModifierRegistry.build(
                        props.modifiers,
                        scope.layoutScope,
                        scope.parentScope,
                        scope.containerScope,
                        composer,
                        0x40
                    )

                val theme =
                    z0_2.O(
                        (composer.j(H3_2.b) as F3_2).a
                    )

                // A null or unconvertible colour in props falls back to the theme value.
                val container =
                    ColorConverter.toColor(props.colors.containerColor)?.a
                        ?: theme.a
                val content =
                    ColorConverter.toColor(props.colors.contentColor)?.a
                        ?: theme.b

                val colors = z0_2.O(
                    (composer.j(H3_2.b) as F3_2).a
                ).a(
                    container,
                    content,
                    /* disabled */ t_2.g,
                    /* disabledContent */ t_2.b(
                        content,
                        /* alpha */ 0.38f
                    )
                )

                // A missing elevation is passed as 0.0f.
                val elevation =
                    if (props.elevation != null) {
                        composer.X(196599502)
                        val value = z0_2.K(
                            props.elevation!!,
                            62
                        )
                        composer.p(false)
                        value
                    } else {
                        composer.X(196686643)
                        val value = z0_2.K(
                            0.0f,
                            63
                        )
                        composer.p(false)
                        value
                    }

                val function1 = o_2.e(
                    430590930,
                    { composer1: n_2, `$dirty`: Int ->
                        if ((`$dirty` and 0x3) != 0x2 || !composer1.A()
                        ) {
                            scope.content(composer1, 0)
                        } else {
                            composer1.R()
                        }

                        Unit
                    },
                    composer
                )

                z0_2.e(
                    modifiers,
                    null,
                    colors,
                    elevation,
                    function1,
                    composer,
                    0x6000
                )
            } else {
                composer.R()
            }

            val record = composer.r()
            if (record != null) {
                // Reruns this function with the same scope and props and bit 0x1 set in changed.
                // With that bit set the masked value can never equal 0x12, so a rerun always takes
                // the render branch.
                val block: (n_2, Int) -> Unit = { composer1, _ ->
                    renderElevatedCard(
                        scope,
                        props,
                        composer1,
                        changed or 1
                    )
                }

                record.d = block
            }
        }

        /**
         * Renders a card for the given props inside the scope,
         * with an optional border.
         *
         * @param scope The scope whose layout scopes are passed to the modifiers.
         * @param props The card props containing border, elevation, colors and modifiers.
         * @param composer The Compose composer instance (provided automatically).
         * @param changed The Compose change mask (internal).
         */
        @JvmStatic
        fun renderCard(
            scope: ComposableScope,
            props: CardProps,
            composer: n_2,
            changed: Int
        ) {
            composer.Y(-1121341611)

            val flags = if ((changed and 0x6) == 0) changed or
                    (if ((changed and 0x8) == 0) {
                        if (composer.f(scope)) {
                            0x4
                        } else {
                            0x2
                        }
                    } else {
                        if (composer.h(scope)) {
                            0x4
                        } else {
                            0x2
                        }
                    }) else changed

            // Same argument bit handling as renderElevatedCard: props in 0x30, scope in 0x6, bit
            // 0x1 forces the render branch.
            if (((if ((changed and 0x30) == 0) flags or
                    (if (composer.h(props)) 0x20 else 0x10) else flags) and 0x13) != 0x12 || !composer.A()
            ) {
                // render logic
                // - Build the modifiers from the props
                ModifierRegistry.registry
                val modifiers =
                    ModifierRegistry.build(
                        props.modifiers,
                        scope.layoutScope,
                        scope.parentScope,
                        scope.containerScope,
                        composer,
                        0x40
                    )

                // - Load theme colors and create border instance
                val theme =
                    z0_2.N(
                        (composer.j(H3_2.b) as F3_2).a
                    )

                val container =
                    ColorConverter.toColor(props.colors.containerColor)?.a
                        ?: theme.a
                val content =
                    ColorConverter.toColor(props.colors.contentColor)?.a
                        ?: theme.b

                val colors = z0_2.N(
                    (composer.j(H3_2.b) as F3_2).a
                ).a(
                    container,
                    content,
                    /* disabledContainer */ t_2.g,
                    /* disabledContent */ t_2.b(
                        content,
                        /* alpha */ 0.38f
                    )
                )

                val elevation =
                    if (props.elevation != null) {
                        composer.X(368208194)
                        val value = z0_2.F(
                            props.elevation!!,
                            62
                        )
                        composer.p(false)
                        value
                    } else {
                        composer.X(368287399)
                        val value = z0_2.F(
                            0.0f,
                            63
                        )
                        composer.p(false)
                        value
                    }

                composer.X(427524251)
                // No border in props gives null. A border whose colour cannot be converted keeps
                // its width and takes the colour from z0_2.T(composer).b.
                val border = if (props.border != null) {
                    val borderColor = ColorConverter.toColor(props.border!!.color)
                    if (borderColor != null) {
                        r_2.a(
                            borderColor.a,
                            props.border!!.width
                        )
                    } else {
                        A_2(
                            props.border!!.width,
                            z0_2.T(composer).b
                        )
                    }
                } else null
                composer.p(false)

                val function1 =
                    o_2.e(
                        1403231718,
                        { composer1: n_2, `$dirty`: Int ->
                            if ((`$dirty` and 0x3) != 0x2 || !composer1.A()
                            ) {
                                scope.content(composer1, 0)
                            } else {
                                composer1.R()
                            }
                            Unit
                        },
                        composer
                    )

                z0_2.c(
                    modifiers,
                    null,
                    colors,
                    elevation,
                    border,
                    function1,
                    composer,
                    196608,
                    2
                )
            } else {
                composer.R()
            }

            val record = composer.r()

            if (record != null) {
                val block: (n_2, Int) -> Unit =
                    { composer1, _ ->
                        renderCard(
                            scope,
                            props,
                            composer1,
                            changed or 1
                        )
                    }

                record.d = block
            }
        }


        /**
         * Renders an outlined card for the given props inside the scope.
         * Without a border in the props, the default outline is used.
         *
         * @param scope The scope whose layout scopes are passed to the modifiers.
         * @param props The props for the card.
         * @param composer The Compose composer instance (internal).
         * @param changed The Compose change mask (internal).
         */
        @JvmStatic
        fun renderOutlinedCard(
            scope: ComposableScope,
            props: OutlinedCardProps,
            composer: n_2,
            changed: Int
        ) {
            composer.Y(137511889)

            val flags = if ((changed and 0x6) == 0) changed or
                    (if ((changed and 0x8) == 0) {
                        if (composer.f(scope)) {
                            0x4
                        } else {
                            0x2
                        }
                    } else {
                        if (composer.h(scope)) {
                            0x4
                        } else {
                            0x2
                        }
                    }) else changed

            if (((if ((changed and 0x30) == 0) flags or
                    (if (composer.h(props)) 0x20 else 0x10) else flags) and 0x13) != 0x12 || !composer.A()
            ) {
                // render logic
                ModifierRegistry.registry
                val modifiers =
                    ModifierRegistry.build(
                        props.modifiers,
                        scope.layoutScope,
                        scope.parentScope,
                        scope.containerScope,
                        composer,
                        0x40
                    )

                val theme =
                    z0_2.Q(
                        (composer.j(H3_2.b) as F3_2).a
                    )

                val container =
                    ColorConverter.toColor(props.colors.containerColor)?.a
                        ?: theme.a
                val content =
                    ColorConverter.toColor(props.colors.contentColor)?.a
                        ?: theme.b

                // Unlike the other cards, the disabled content colour is derived from the
                // container colour through y0_2.b.
                val colors = z0_2.Q(
                    (composer.j(H3_2.b) as F3_2).a
                ).a(
                    container,
                    content,
                    /* disabled */ t_2.g,
                    /* disabledContent */ t_2.b(
                        y0_2.b(container, composer),
                        /* alpha */ 0.38f
                    )
                )

                val elevation =
                    if (props.elevation != null) {
                        composer.X(-781569986)
                        val value = z0_2.U(
                            props.elevation!!,
                            62
                        )
                        composer.p(false)
                        value
                    } else {
                        composer.X(-781482845)
                        val value = z0_2.U(
                            0.0f,
                            63
                        )
                        composer.p(false)
                        value
                    }

                val border = if (props.border != null) {
                    composer.X(-781388295)
                    val borderColor = ColorConverter.toColor(props.border!!.color)
                    val value = if (borderColor != null) {
                        r_2.a(
                            borderColor.a,
                            props.border!!.width
                        )
                    } else {
                        A_2(
                            props.border!!.width,
                            z0_2.T(composer).b
                        )
                    }
                    composer.p(false)
                    value
                } else {
                    // Without a border in props, the value from z0_2.T(composer) is used directly,
                    // so an outlined card always gets a border.
                    composer.X(-781142682)
                    val value = z0_2.T(composer)
                    composer.p(false)
                    value
                }

                val function1 = o_2.e(
                    692514914,
                    { composer1: n_2, `$dirty`: Int ->
                        if ((`$dirty` and 0x3) != 0x2 || !composer1.A()
                        ) {
                            scope.content(composer1, 0)
                        } else {
                            composer1.R()
                        }
                        Unit
                    },
                    composer
                )

                z0_2.u(
                    modifiers,
                    null,
                    colors,
                    elevation,
                    border,
                    function1,
                    composer,
                    196608
                )
            } else {
                composer.R()
            }

            val record = composer.r()

            if (record != null) {
                val block: (n_2, Int) -> Unit =
                    { composer1, _ ->
                        renderOutlinedCard(
                            scope,
                            props,
                            composer1,
                            changed or 1
                        )
                    }

                record.d = block
            }
        }

        @JvmStatic
        fun requireNonNullElements(
            size: Int,
            tmpArray: Array<Any?>
        ) {
            var index = 0
            // Only the first size elements are checked. A size larger than the array throws
            // ArrayIndexOutOfBoundsException.
            while (index < size) {
                if (tmpArray[index] == null) {
                    throw NullPointerException("at index $index")
                }
                index++
            }
        }

        /**
         * Selects one of two bindings depending on the type of the request.
         *
         * @param imageRequest The request whose type is checked.
         * @param primary The binding returned if the type is SMALL.
         * @param fallback The binding returned if the type is DEFAULT.
         * @param image Not used.
         * @return One of the matched bindings or null if no match.
         */
        @JvmStatic
        fun selectByImageSize(
            imageRequest: d_2,
            primary: T5.b_2?,
            fallback: T5.b_2?,
            image: e_2?
        ): T5.b_2? {
            val size = imageRequest.a

            // Any size other than SMALL or DEFAULT gives null.
            if (size == f6.b_2.SMALL) {
                return primary
            }

            if (size == f6.b_2.DEFAULT) {
                return fallback
            }

            return null
        }

        /**
         * Attempts to detect the image format based on its header bytes.
         * Streams that support marking are reset after reading the header.
         *
         * @param inputStream The image input stream to inspect.
         * @return The detected format.
         */
        @JvmStatic
        fun detectImageType(inputStream: InputStream): M5.c_2 {
            val config = (M5.d_2.d as Lazy<*>).value as M5.d_2
            val headerSize = config.a
            val buffer = ByteArray(headerSize)
            val supportsMark = inputStream.markSupported()
            // Mark and reset put the stream back at its start, so later reads see the header bytes
            // again. A stream without mark support loses the bytes read here.
            val bytesRead = if (supportsMark) {
                try {
                    inputStream.mark(headerSize)
                    a5.k.i(
                        inputStream,
                        headerSize,
                        buffer
                    )
                } finally {
                    // Runs in finally so the position is restored even when the read throws.
                    inputStream.reset()
                }
            } else {
                a5.k.i(
                    inputStream,
                    headerSize,
                    buffer
                )
            }

            if (bytesRead < 20) {
                j5.a_2.a
            }

            // The first matching branch wins, so the order of these checks matters. bytesRead can
            // be less than headerSize, so each branch checks its own minimum length before
            // comparing bytes.
            val format = when {
                bytesRead >= 20 &&
                        j5.a_2.b(0, buffer, j5.a_2.b) &&
                        j5.a_2.b(8, buffer, j5.a_2.c) -> {
                    if (bytesRead >= 20 &&
                        j5.a_2.b(0, buffer, j5.a_2.b) &&
                        j5.a_2.b(8, buffer, j5.a_2.c)
                    ) {
                    } else {
                        throw IllegalStateException("Check failed.")
                    }

                    when {
                        j5.a_2.b(
                            12,
                            buffer,
                            j5.a_2.d
                        ) -> M5.b_2.f
                        j5.a_2.b(
                            12,
                            buffer,
                            j5.a_2.e
                        ) -> M5.b_2.g
                        // Reading buffer[20] needs at least 21 bytes.
                        bytesRead >= 21 &&
                                j5.a_2.b(
                                    12,
                                    buffer,
                                    j5.a_2.f
                                ) -> {
                            val isAnimated =
                                j5.a_2.b(12, buffer, j5.a_2.f) &&
                                        (buffer[20].toInt() and 0x02) == 0x02

                            val hasAlpha =
                                j5.a_2.b(12, buffer, j5.a_2.f) &&
                                        (buffer[20].toInt() and 0x10) == 0x10

                            // Bit 0x02 is tested before bit 0x10, so a header with both set gives
                            // M5.b_2.j.
                            when {
                                isAnimated -> M5.b_2.j
                                hasAlpha -> M5.b_2.i
                                else -> M5.b_2.h
                            }
                        }
                        else -> M5.c_2.c
                    }
                }

                bytesRead >= 3 && h_2.t(
                    buffer,
                    M5.a_2.b
                ) -> {
                    M5.b_2.a
                }

                bytesRead >= 8 && h_2.t(
                    buffer,
                    M5.a_2.d
                ) -> {
                    M5.b_2.b
                }

                bytesRead >= 6 && (h_2.t(
                    buffer,
                    M5.a_2.f
                )
                        || h_2.t(
                    buffer,
                    M5.a_2.g
                )) -> {
                    M5.b_2.c
                }

                bytesRead >= M5.a_2.h.size && h_2.t(
                    buffer,
                    M5.a_2.h
                ) -> {
                    M5.b_2.d
                }

                bytesRead >= M5.a_2.j.size && h_2.t(
                    buffer,
                    M5.a_2.j
                ) -> {
                    M5.b_2.e
                }

                // Big-endian int from the first four bytes, or -1 if the buffer is shorter
                bytesRead >= 12 &&
                        (if (buffer.size < 4) -1 else
                            ((buffer[0].toInt() and 0xff) shl 24) or
                                    ((buffer[1].toInt() and 0xff) shl 16) or
                                    ((buffer[2].toInt() and 0xff) shl 8) or
                                    (buffer[3].toInt() and 0xff)) >= 8 &&
                        h_2.n(4, buffer, M5.a_2.r) &&
                        h_2.n(8, buffer, M5.a_2.s) -> {
                    M5.b_2.n
                }

                bytesRead >= 12 &&
                        buffer[3] >= 8 &&
                        h_2.n(4, buffer, M5.a_2.l)
                        && M5.a_2.m.any {
                    h_2.n(
                        8,
                        buffer,
                        it
                    )
                } -> {
                    M5.b_2.k
                }

                bytesRead >= 4 && h_2.t(
                    buffer,
                    M5.a_2.q
                ) -> {
                    M5.b_2.m
                }

                bytesRead >= M5.a_2.p
                        && (h_2.t(
                    buffer,
                    M5.a_2.n
                )
                        || h_2.t(buffer, M5.a_2.o)) -> {
                    M5.b_2.l
                }

                else -> M5.c_2.c
            }

            // When config.c is false, M5.b_2.m is reported as M5.c_2.c instead.
            return when {
                format == M5.b_2.m &&
                        !config.c ->
                    M5.c_2.c

                else -> format
            }
        }

        /**
         * Parses the repeat style stored under the given key.
         *
         * @param bgParams The map to read from.
         * @param key The key of the string value.
         * @return The matching RepeatStyle, or null if the key is missing, not a string or unknown.
         */
        @JvmStatic
        fun parseRepeatStyle(
            bgParams: ReadableMap,
            key: String
        ): RepeatStyle? {
            return if (bgParams.hasKey(key) &&
                bgParams.getType(key) == ReadableType.String
            ) {
                // Matching is exact and case-sensitive. "Repeat" or " repeat" gives null.
                when (bgParams.getString(key)) {
                    "repeat" -> RepeatStyle.Repeat
                    "no-repeat" -> RepeatStyle.NoRepeat
                    "round" -> RepeatStyle.Round
                    "space" -> RepeatStyle.Space
                    else -> null
                }
            } else null
        }

        /**
         * Resolves and returns a value associated with an attribute that corresponds to the given
         * resource identifier.
         *
         * @param context to get the value for the attribute from.
         * @param attributeRes resource identifier for the desired attribute.
         * @return The resolved value as a [TypedValue], or null if not found.
         */
        @JvmStatic
        fun resolveTypedValue(
            context: Context,
            attributeRes: Int
        ): TypedValue? {
            val typedValue = TypedValue()
            // resolveRefs = true follows references to the final value. A new TypedValue is made
            // on every call.
            return if (context.theme.resolveAttribute(
                    attributeRes, typedValue, /* resolveRefs= */true)) typedValue else null
        }

        /**
         * Resolves a boolean value for a given attribute and default value.
         *
         * @param context to get the value for the attribute from.
         * @param attributeRes resource identifier for the desired attribute.
         * @param defaultValue default value to return if the attribute cannot be resolved or is not a
         * boolean type.
         * @return The resolved boolean value or the default value if resolution fails.
         */
        @JvmStatic
        fun resolveBoolean(
            context: Context,
            attributeRes: Int,
            defaultValue: Boolean
        ): Boolean {
            val typedValue: TypedValue? = resolveTypedValue(context, attributeRes)
            // Only TYPE_INT_BOOLEAN is accepted. A plain integer attribute gives defaultValue, and
            // any non-zero boolean data is true.
            return if (typedValue == null || typedValue.type != TypedValue.TYPE_INT_BOOLEAN) {
                defaultValue
            } else typedValue.data != 0
        }

        /**
         * Resolves and returns a typed value for a given attribute.
         *
         * @param context to get the value for the attribute from.
         * @param attributeRes resource identifier for the desired attribute.
         * @param componentName the component's name that needs the value.
         * @return The resolved typed value as [TypedValue]
         * @throws IllegalArgumentException if the attribute cannot be resolved to a [TypedValue]
         * for the given `context` and `attributeRes`.
         */
        @JvmStatic
        fun resolveRequiredValue(
            attributeRes: Int,
            context: Context,
            componentName: String
        ): TypedValue {
            val typedValue = resolveTypedValue(context, attributeRes)
            // require throws IllegalArgumentException with the formatted message. Unlike its
            // siblings, this method takes attributeRes first.
            require(typedValue != null) {
                String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    componentName,
                    context.resources.getResourceName(attributeRes)
                )
            }
            return typedValue
        }

        @JvmStatic
        fun applyPointerEvents(
            view: HostView,
            pointerEvents: PointerEvents
        ) {
            // Mapping uses the enum ordinal, so reordering PointerEvents changes the stored tag.
            view.setTag(
                org.unimodules.core.R.id.pointer_events,
                when (pointerEvents.ordinal) {
                    0 -> 6
                    1 -> 2
                    2 -> 12
                    3 -> 8
                    else -> throw NoWhenBranchMatchedException()
                }
            )
        }

        /**
         * Maps the resize mode enum to an integer value.
         *
         * @param resizeMode The resize mode to map.
         * @return The integer value corresponding to the resize mode.
         */
        @JvmStatic
        fun mapEnumToInt(
            resizeMode: ResizeMode
        ): Int {
            // Ordinals 3 and 4 are swapped (3 → 4, 4 → 3). The others map to themselves.
            // Reordering ResizeMode changes the results.
            return when (resizeMode.ordinal) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 4
                4 -> 3
                5 -> 5
                6 -> 6
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
