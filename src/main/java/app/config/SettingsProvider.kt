/*
 * Supplies many small callbacks from one class: each instance's kind selects which measurement
 * flag zza reads, while the other overrides ignore kind and do fixed conversions, naming or
 * factory work. The companion adds touch-handler relation checks, a calendar style builder, a hit
 * test and a domain lookup. The lookup shares mutable static state: getDomainUrl runs fetchDomain,
 * which lazily fills cacheStore, makes a blocking HTTPS request and passes the body to the store,
 * before the URL is built from DomainStore.domain. isDomainEnabled caches a preference read in
 * domainFlag, so only its first call touches storage.
 */
package app.config

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.j0_2
import appstate.AppContextHolder
import arrays.ArrayUtils
import checks.Checks
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.gms.internal.measurement.d2_2
import com.google.android.gms.internal.measurement.e2_2
import com.google.android.gms.internal.measurement.f2_2
import com.google.android.gms.internal.measurement.i1_2
import com.google.android.gms.internal.measurement.k1_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import components.ComponentCreator
import domains.DomainStore
import domains.SizedEntry
import events.SyncEvent
import factories.InstanceFactory
import filters.TypeFilter
import flags.FlagReader
import flags.FlagSupplier
import gesture.TouchHandler
import host.HostOwner
import lists.ListResetter
import logging.Logger
import naming.NameResolver
import network.DomainConfig
import network.HostVerifiers
import prefs.PreferenceStore
import registry.DependencyContainer
import res.Styleables
import resources.ColorResources
import saveable.SaveContext
import saveable.StateSaver
import shape.ShapeModel
import sheet.SheetOffset
import sizing.SizeMeasurer
import streams.StreamUtils
import text.TextRangeUtils
import java.io.IOException
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.security.SecureRandom
import java.util.LinkedHashMap
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

class SettingsProvider(@JvmField val kind: Int) :
    SizeMeasurer, NameResolver, TypeFilter, SyncEvent, FlagSupplier, FlagReader, InstanceFactory, StateSaver, ListResetter, ComponentCreator {

    /**
     * Both arguments are discarded, so this always builds a kind 3 instance.
     */
    constructor(
        baseIdentifier: HostOwner,
        creationExtras: j0_2
    ) : this(3)

    companion object {

        @JvmField
        var instance: SettingsProvider? = null

        // Filled from DomainConfig.defaultStore on the first fetchDomain call and reused
        // afterwards.
        @JvmField
        var cacheStore: DomainStore? = null

        // -1 means the preference has not been read yet; isDomainEnabled replaces it once with 0
        // or 1.
        @Volatile
        @JvmField
        var domainFlag = -1

        // Kinds 6 and 9 have no branch of their own in zza, so they fall to its else branch, as
        // does kind 18.
        @JvmField
        val KIND_A = SettingsProvider(6)

        @JvmField
        val KIND_B = SettingsProvider(9)

        @JvmField
        val UPLOAD_ERROR_LIMIT = SettingsProvider(10)

        @JvmField
        val SGTM_RETRY_INTERVAL = SettingsProvider(11)

        @JvmField
        val UPLOAD_INTERVAL = SettingsProvider(12)

        @JvmField
        val SIGNAL_QUEUE_TIME = SettingsProvider(13)

        @JvmField
        val EXPERIMENT_MAX_IDS = SettingsProvider(14)

        @JvmField
        val ENGAGEMENT_INTERVAL = SettingsProvider(15)

        @JvmField
        val NOTIFY_TRIGGER_URIS = SettingsProvider(16)

        @JvmField
        val FLAG_SEVENTEEN = SettingsProvider(17)

        @JvmField
        val FLAG_DEFAULT = SettingsProvider(18)

        @JvmStatic
        fun buildUrl(scheme: String?, host: String?): String {
            return if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
                ""
            } else {
                "https://$scheme/$host"
            }
        }

        @JvmStatic
        fun isActiveState(state: Int): Boolean {
            // States 1, 3 and 5 give true; every other value, such as 0, 2 or 4, gives false.
            return state == 3 || state == 1 || state == 5
        }

        @JvmStatic
        fun canRunSimultaneously(
            group: TouchHandler,
            other: TouchHandler
        ): Boolean {
            // Handlers with no pointers in common never conflict, so the check stops here.
            if (!group.hasCommonPointers(other)) {
                return false
            }
            // The same handler, or a pair where either side allows simultaneous recognition, ends
            // at false; otherwise the result is true unless group is awaiting or in state 4, where
            // shouldBeCancelledBy decides.
            if (group !== other && !group.shouldRecognizeSimultaneously(other) && !other.shouldRecognizeSimultaneously(group)) {
                // state 4 is the active state
                if (group !== other && (group.isAwaiting || group.state == 4)) {
                    return group.shouldBeCancelledBy(other)
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun isWaitingForHandler(`in`: TouchHandler, out: TouchHandler): Boolean {
            // A handler never waits for itself.
            if (`in` !== out) {
                if (out !== `in`) {
                    val requires = `in`.interactionController
                    if (requires != null) {
                        // waitForRelations maps a handler's tag to the tags it must wait for; a
                        // match on out.tag returns true, and any other case asks
                        // out.shouldRequireToWaitForFailure(in).
                        val arr = requires.waitForRelations.get(`in`.tag) as IntArray?
                        if (arr != null) {
                            for (pos in arr) {
                                if (pos == out.tag) {
                                    return true
                                }
                            }
                        }
                    }
                }
                return out.shouldRequireToWaitForFailure(`in`)
            }
            return false
        }

        @JvmStatic
        fun createFromStyle(context: Context, styleResId: Int): SettingsProvider {
            // A zero resource id is rejected before any attributes are read.
            Checks.checkArgument(
                "Cannot create a CalendarItemStyle with a styleResId of 0",
                styleResId != 0
            )
            val attrs = context.obtainStyledAttributes(styleResId, Styleables.calendarItem)
            // Attribute indices 0, 2, 1 and 3 become left, top, right and bottom of the Rect, in
            // that order.
            val defaultStrokeWidth = attrs.getDimensionPixelOffset(0, 0)
            val defaultCornerRadius = attrs.getDimensionPixelOffset(2, 0)
            val defaultMarginHorizontal = attrs.getDimensionPixelOffset(1, 0)
            val defaultMarginVertical = attrs.getDimensionPixelOffset(3, 0)
            val defaultInsets =
                Rect(
                    defaultStrokeWidth,
                    defaultCornerRadius,
                    defaultMarginHorizontal,
                    defaultMarginVertical
                )
            ColorResources.getColorStateList(context, attrs, 4)
            ColorResources.getColorStateList(context, attrs, 9)
            ColorResources.getColorStateList(context, attrs, 7)
            attrs.getDimensionPixelSize(8, 0)
            val fontFamily = attrs.getResourceId(5, 0)
            val fontWeightResourceId = attrs.getResourceId(6, 0)
            ShapeModel.builder(context, fontFamily, fontWeightResourceId).build()
            // The TypedArray is released here, so every attribute read must come before this line.
            attrs.recycle()
            // The returned instance is kind 22, which zza handles in its else branch.
            val style = SettingsProvider(22)
            // only the insets are validated
            Checks.checkNonNegative(defaultInsets.left)
            Checks.checkNonNegative(defaultInsets.top)
            Checks.checkNonNegative(defaultInsets.right)
            Checks.checkNonNegative(defaultInsets.bottom)
            return style
        }

        @JvmStatic
        fun isPointInView(view: View, x: Float, y: Float): Boolean {
            // Both edges are inclusive in view-local coordinates: with width 100, x = 100 is
            // inside and x = 100.5 is outside.
            return 0.0f <= x && x <= view.width && 0.0f <= y && y <= view.height
        }

        @JvmStatic
        fun fetchDomain() {
            if (cacheStore == null) {
                cacheStore = DomainConfig.defaultStore
            }
            val store = cacheStore
            Logger.e(
                "MobclickRT",
                "--->>> 发送domain下发请求。"
            )
            // Declared outside the try so the finally block can disconnect after any failure.
            var connection: HttpsURLConnection? = null
            try {
                connection = URL("https://resolve.umeng.com/resolve").openConnection() as HttpsURLConnection
                // Passing null key and trust managers to init makes the TLS context use the
                // platform defaults.
                val image = SSLContext.getInstance("TLS")
                image.init(null, null, SecureRandom())
                connection.sslSocketFactory = image.socketFactory
                connection.hostnameVerifier = HostVerifiers.verifier()
                // Connect and read each time out after 15000 ms.
                connection.setConnectTimeout(15000)
                connection.setReadTimeout(15000)
                connection.setRequestMethod("GET")
                val responseCode = connection.responseCode
                // Any status other than 200 leaves the store untouched.
                if (responseCode == 200) {
                    val inputStream = connection.getInputStream()
                    val readBytes = StreamUtils.readBytes(inputStream)
                    try {
                        var content = ""
                        // content stays "" when the body is null or only one byte long, so a
                        // one-byte reply still updates the store, with "".
                        if (null != readBytes) {
                            if (readBytes.size > 1) {
                                // String(ByteArray) decodes with the platform default charset.
                                content = String(readBytes)
                            }
                        }
                        // The store is skipped only when DomainConfig.defaultStore was null.
                        store?.update(content)
                    } finally {
                        StreamUtils.closeQuietly(inputStream)
                    }
                }
            } catch (e: MalformedURLException) {
                // request failures are ignored
            } catch (e: UnknownHostException) {
            } catch (e: SocketTimeoutException) {
            } catch (e: IOException) {
            } catch (e: Throwable) {
            } finally {
                // Runs on every path, including after swallowed exceptions.
                connection?.disconnect()
            }
        }
    }

    /**
     * Each branch first calls i1_2.b.get() and then reads a named flag with a default value, such
     * as 1000 for the daily error-event limit; kinds 10 and 14 narrow the Long to Int, and kind 16
     * yields a Boolean.
     */
    override fun zza(): Any? {
        return when (kind) {
            10 -> {
                i1_2.b.get()
                (k1_2.a.f(
                    "measurement.upload.max_error_events_per_day",
                    1000L,
                    69
                ).get() as Long).toInt()
            }

            11 -> {
                i1_2.b.get()
                k1_2.a.f(
                    "measurement.sgtm.batch.retry_interval",
                    1800000L,
                    41
                ).get() as Long
            }

            12 -> {
                i1_2.b.get()
                k1_2.a.f("measurement.upload.interval", 3600000L, 65).get() as Long
            }

            13 -> {
                i1_2.b.get()
                k1_2.a.f(
                    "measurement.upload.google_signal_max_queue_time",
                    605000L,
                    15
                ).get() as Long
            }

            14 -> {
                i1_2.b.get()
                (k1_2.a.f("measurement.experiment.max_ids", 50L, 21).get() as Long).toInt()
            }

            15 -> {
                i1_2.b.get()
                k1_2.a.f(
                    "measurement.session.engagement_interval",
                    3600000L,
                    12
                ).get() as Long
            }

            16 -> {
                i1_2.b.get()
                k1_2.a
                    .b(
                        "measurement.config.notify_trigger_uris_on_backgrounded",
                        31,
                        true
                    )
                    .get() as Boolean
            }

            // Kind 17 returns D1_2.a's Boolean; any kind without a branch returns f2_2.b's
            // Boolean.
            17 -> {
                B1_2.b.a.a as C1_2
                D1_2.a.get() as Boolean
            }

            else -> {
                d2_2.b.a.a as e2_2
                f2_2.b.get() as Boolean
            }
        }
    }

    override fun accepts(
        context: Any?
    ): Boolean? {
        // Only Strings and null pass; any other object gives false.
        return context is String || context == null
    }

    override fun restore(envelope: Any?): Any? {
        // Expects the eight-element list that save builds, in the same order; a shorter list or a
        // wrongly typed element throws.
        val obj = envelope as List<*>
        return SheetOffset(
            obj[0] as Int,
            obj[1] as String,
            obj[2] as String,
            TextRangeUtils.packRange(
                obj[3] as Int,
                obj[4] as Int
            ),
            TextRangeUtils.packRange(
                obj[5] as Int,
                obj[6] as Int
            ),
            obj[7] as Long
        )
    }

    override fun resolve(
        permission: String?,
        path: String?
    ): String? {
        // Always returns null, whatever the permission and path.
        return null
    }

    override fun sizeOf(input: Any?): Int {
        // Any input that is not a SizedEntry throws ClassCastException.
        return (input as SizedEntry).getSize()
    }

    /**
     * Paired with getRegistrationName, which supplies the matching handler name.
     */
    override fun getEventName(): String = "topSyncFlush"

    override fun getRegistrationName(): String = "onSyncFlush"

    /**
     * Empties the caller's list in place rather than replacing it.
     */
    override fun reset(state: Any?) {
        (state as MutableList<*>).clear()
    }

    override fun create(pair: DependencyContainer): Any? {
        return AnalyticsConnectorRegistrar.zza(pair)
    }

    override fun newInstance(): Any? {
        // LinkedHashMap keeps insertion order for anyone iterating the result.
        return LinkedHashMap<Any?, Any?>()
    }

    override fun save(options: SaveContext, kind: Any?): Any? {
        // Each packed Long is split into its high and low 32 bits: 0x0000000500000009 gives 5 and
        // 9, and restore hands both to packRange.
        val option = kind as SheetOffset
        // packed ranges are stored as separate start and end values
        val firstRange = option.firstRange
        val secondRange = option.secondRange
        return ArrayUtils.toList(
            option.id,
            option.label,
            option.value,
            (firstRange shr 32).toInt(),
            (firstRange and 0xffffffffL).toInt(),
            (secondRange shr 32).toInt(),
            (secondRange and 0xffffffffL).toInt(),
            option.timestamp
        )
    }

    @Synchronized
    fun getDomainUrl(domain: String?): String {
        // A null or empty domain returns "" without any network call.
        if (TextUtils.isEmpty(domain)) {
            return ""
        } else {
            // The request runs on the calling thread while this instance's lock is held, and the
            // host is then read from the static DomainStore.domain rather than from cacheStore.
            fetchDomain()
            val domainstore = DomainStore.domain
            return if (!TextUtils.isEmpty(domainstore)) {
                "https://$domainstore/$domain"
            } else {
                ""
            }
        }
    }

    @Synchronized
    fun isDomainEnabled(): Boolean {
        // Only the first call reads the preference; later calls reuse the cached value.
        if (domainFlag < 0) {
            val switchStr = PreferenceStore.getString(AppContextHolder.instance.context as Context, "cj_domain", "0")
            Logger.e(
                "MobclickRT",
                "--->>> cj_domain读取值：$switchStr"
            )
            // Only "1", in any case, gives 1; anything else, including the default "0", gives 0.
            domainFlag = if ("1".equals(switchStr, ignoreCase = true)) 1 else 0
        }
        // true when the preference is not "1" and false when it is: "0" gives true, "1" gives
        // false.
        return domainFlag <= 0
    }
}
