/*
 * Combines a second set of callback implementations keyed by flagIndex: an open id read from a
 * device content provider, version selection, holder release, info-level logging, will-disappear
 * event names, screen bounds, and a second group of measurement flag reads for indices 10 to 19.
 * The companion also runs a timeout queue. addToWatchdog turns a node's timeout or deadline into
 * an absolute timeoutAt, inserts the node into the heap in TimeoutNode.queue and signals the
 * shared condition when the node becomes the head. awaitTimeout waits on that condition until the
 * head is due, then removes and returns it. The divisor constructor fills a table of remainder
 * shifts through computeRemainderShift.
 */
package app.delegate.adapter

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import android.view.View
import arrays.ArrayUtils
import com.google.android.gms.internal.measurement.N1_2
import com.google.android.gms.internal.measurement.O1_2
import com.google.android.gms.internal.measurement.P1_2
import com.google.android.gms.internal.measurement.U1_2
import com.google.android.gms.internal.measurement.W1_2
import com.google.android.gms.internal.measurement.X1_2
import com.google.android.gms.internal.measurement.Z1
import com.google.android.gms.internal.measurement.i1_2
import com.google.android.gms.internal.measurement.k1_2
import com.google.android.gms.internal.measurement.m2_2
import com.google.android.gms.internal.measurement.n2_2
import com.google.android.gms.internal.measurement.o2_2
import config.ConfigSource
import config.FlagRegistry
import factories.CollectionFactory
import holders.HolderCallbacks
import holders.ViewHolder
import identity.OpenIdSupplier
import listeners.ListenerContext
import logging.MessageLogger
import overflow.OverflowMode
import screens.ScreenEvent
import timeout.TimeoutNode
import timeout.WatchdogThread
import versions.AvailabilityChecker
import versions.QueryResult
import versions.VersionPolicy
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

open class NubiaIdProvider : OpenIdSupplier, HolderCallbacks, VersionPolicy, MessageLogger,
    ConfigSource, CollectionFactory, ScreenEvent {

    /**
     * Selects the branch in getEventName, getUiDelegateCallback and get; 1 and 10 to 19 are named,
     * and all other values take the else branches.
     */
    @JvmField
    val flagIndex: Int

    /**
     * Sets flagIndex to 9, which no when branch names, then precomputes values for divisor. p is
     * divisor minus 2 and w is its bit length: for divisor 7, p is 5 (binary 101) and w is 3.
     */
    constructor(divisor: Int) {
        flagIndex = 9
        val map = HashMap<Int, Int>()
        val p = divisor - 2
        val w = 32 - Integer.numberOfLeadingZeros(p)
        // Newton iterations: for odd divisors y ends up as the inverse of -divisor modulo 2^32.
        val negated = -divisor
        var y = negated
        // For odd input the starting value is already its own inverse modulo 8, and each step
        // doubles the correct low bits: 3, 6, 12, 24, then 48, so four steps cover all 32 bits.
        y *= 2 - negated * y
        y *= 2 - negated * y
        y *= 2 - negated * y
        y *= 2 - negated * y

        // Walks bit positions 1 to w-1. At each position it may record the power 2^(k-1) and, when
        // bit k of p is set, the bits of p below that bit. For divisor 7 every candidate is below
        // 64, so nothing is stored. For divisor 130, p is 128, and k = 7 stores the entry for 64.
        var k = 1
        while (k < w) {
            val pw = 1 shl (k - 1)
            if (pw >= 64 && !map.containsKey(pw)) { // Only entries of 64 and above that are not yet computed.
                map[pw] = computeRemainderShift(divisor, y, pw)
            }
            val fw = 1 shl k
            if (p and fw != 0) {
                val pw2 = (fw - 1) and p
                if (pw2 >= 64 && !map.containsKey(pw2)) { // Only entries of 64 and above that are not yet computed.
                    map[pw2] = computeRemainderShift(divisor, y, pw2)
                }
            }
            k++
        }
    }

    /**
     * Stores flagIndex as given and skips the divisor precomputation; the companion's flag
     * instances are built this way.
     */
    constructor(flagIndex: Int, marker: Byte) {
        this.flagIndex = flagIndex
    }

    /**
     * Returns the id column of the first row, or null when context is null, the provider returns
     * no cursor, or the cursor has no rows.
     */
    override fun getOpenId(context: Context?): String? {
        var nubiaId: String? = null

        if (context == null) {
            return null
        }

        // Use content resolver to query nubia.
        val cursor =
            context.contentResolver.query(
                Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid"),
                null,
                null,
                null,
                null,
            )

        // If query cursor successfully, get the info.
        if (cursor != null) {
            // The finally block closes the cursor even when reading the column throws.
            try {
                if (cursor.moveToNext()) {
                    nubiaId = cursor.getString(cursor.getColumnIndex("device_ids_grndid"))
                }
            } finally {
                cursor.close()
            }
        }

        return nubiaId
    }

    /**
     * Both versions are always fetched. Both at 0 give selection 0, a local version at least as
     * high as the remote gives -1, and anything else gives 1. Example: local 2 and remote 5 give
     * 1; local 5 and remote 5 give -1.
     */
    override fun queryAvailability(
        context: Context?,
        authority: String?,
        helper: AvailabilityChecker?
    ): QueryResult {
        val queryResult = QueryResult()
        queryResult.localVersion = helper!!.getLocalVersion(context, authority)
        queryResult.remoteVersion = helper.getRemoteVersion(context, authority, true)
        if (queryResult.localVersion == 0 && queryResult.remoteVersion == 0) {
            queryResult.selection = 0
        } else if (queryResult.localVersion >= queryResult.remoteVersion) {
            queryResult.selection = -1
        } else {
            queryResult.selection = 1
        }
        return queryResult
    }

    /**
     * Does nothing on attach; among the holder callbacks here, only releaseHolder acts on the
     * holder.
     */
    override fun onAttach(holder: ViewHolder?) { }

    override fun releaseHolder(holder: ViewHolder) {
        holder.release()
    }

    /**
     * Logs every message at info level.
     */
    override fun log(tag: String?, message: String) {
        Log.i(
            tag,
            message,
        )
    }

    /**
     * Index 1 gives the selection-prevented event; every other index, including 9 from the divisor
     * constructor, gives will-disappear.
     */
    override fun getEventName(): String = when (flagIndex) {
        1 -> "topTabSelectionPrevented"
        else -> "topWillDisappear"
    }

    /**
     * Uses the same index test as getEventName, so the callback name always matches the event name
     * for the same instance.
     */
    override fun getUiDelegateCallback(): String = when (flagIndex) {
        1 -> "onTabSelectionPrevented"
        else -> "onWillDisappear"
    }

    /**
     * Fills rect with the full display size in pixels from the view's resources, always anchored
     * at 0,0, whatever the view's own position or size.
     */
    fun getScreenBounds(view: View, rect: Rect) {
        val display = view.resources.displayMetrics
        rect.set(
            0,
            0,
            display.widthPixels,
            display.heightPixels,
        )
    }

    fun onReset() { }

    fun onLayoutChanged(listenerContext: ListenerContext?, oldExclusion: Int, newExclusion: Int) { }

    /**
     * Returns a new ArrayList on each call.
     */
    override fun createCollection(): Any {
        return ArrayList<Any>()
    }

    /**
     * Same layout as the flag reads in ConfigFlag, but with other keys. Index 14 is read through a
     * different holder pair and defaults to -1; 15 and 16 narrow a Long to Int; 18 defaults to
     * true.
     */
    override fun get(): Any? {
        when (flagIndex) {
            10 -> {
                val flags = FlagRegistry.flags
                i1_2.b.get()
                return k1_2.a.h("measurement.edpb.events_cached_in_no_data_mode", 14, "_f,_v,_cmp").get() as String
            }
            11 -> {
                val flags = FlagRegistry.flags
                i1_2.b.get()
                return k1_2.a.h("measurement.sgtm.upload.backoff_http_codes", 45, "404,429,503,504").get() as String
            }
            12 -> {
                val flags = FlagRegistry.flags
                i1_2.b.get()
                return k1_2.a.f("measurement.sgtm.batch.long_queuing_threshold", 240000L, 40).get() as Long
            }
            13 -> {
                val flags = FlagRegistry.flags
                i1_2.b.get()
                return k1_2.a.h("measurement.config.url_scheme", 8, "https").get() as String
            }
            14 -> {
                val flags = FlagRegistry.flags
                U1_2.b.get()
                return W1_2.a.f("measurement.test.long_flag", -1L, 4).get() as Long
            }
            15 -> {
                val flags = FlagRegistry.flags
                i1_2.b.get()
                // toInt keeps only the low 32 bits of the stored Long.
                return (k1_2.a.f("measurement.dma_consent.max_daily_dcu_realtime_events", 1L, 18)
                    .get() as Long).toInt()
            }
            16 -> {
                val flags = FlagRegistry.flags
                i1_2.b.get()
                return (k1_2.a.f("measurement.rb.attribution.client.min_time_after_boot_seconds", 90L, 55)
                    .get() as Long).toInt()
            }
            17 -> {
                val flags = FlagRegistry.flags
                val group = N1_2.b.a.a as O1_2
                return P1_2.a.get() as Boolean
            }
            18 -> {
                val flags = FlagRegistry.flags
                X1_2.b.get()
                return Z1.a.b("measurement.rb.attribution.enable_trigger_redaction", 7, true).get() as Boolean
            }
            else -> {
                // Any index not listed above, including 1, 9 and 19, ends up here.
                val group = m2_2.b.a.a as n2_2
                val booleanValue = o2_2.a.get() as Boolean
                return booleanValue
            }
        }
    }

    companion object {
        @JvmField
        var sFallback: NubiaIdProvider? = null

        @JvmField
        var sCurrent: NubiaIdProvider? = null

        /**
         * Shared instances, one for each index from 10 to 19; calling get() on one returns the
         * flag named by its field.
         */
        @JvmField
        val EVENTS_CACHED_IN_NO_DATA_MODE = NubiaIdProvider(10, 0.toByte())

        @JvmField
        val BACKOFF_HTTP_CODES = NubiaIdProvider(11, 0.toByte())

        @JvmField
        val LONG_QUEUING_THRESHOLD = NubiaIdProvider(12, 0.toByte())

        @JvmField
        val URL_SCHEME = NubiaIdProvider(13, 0.toByte())

        @JvmField
        val TEST_LONG_FLAG = NubiaIdProvider(14, 0.toByte())

        @JvmField
        val MAX_DAILY_DCU_REALTIME_EVENTS = NubiaIdProvider(15, 0.toByte())

        @JvmField
        val MIN_TIME_AFTER_BOOT_SECONDS = NubiaIdProvider(16, 0.toByte())

        @JvmField
        val BOOLEAN_FLAG = NubiaIdProvider(17, 0.toByte())

        @JvmField
        val ENABLE_TRIGGER_REDACTION = NubiaIdProvider(18, 0.toByte())

        @JvmField
        val DEFAULT_BOOLEAN_FLAG = NubiaIdProvider(19, 0.toByte())

        /** Schedules [node] on the watchdog queue, starting the watchdog thread on first use. */
        @JvmStatic
        fun addToWatchdog(node: TimeoutNode, timeout: Long, hasDeadline: Boolean) {
            val queue = TimeoutNode.queue
            // A null head marks the first call. That call creates the head node and starts one
            // daemon thread, which never keeps the process alive by itself.
            if (TimeoutNode.head == null) {
                TimeoutNode.head = TimeoutNode()
                val thread: Thread = WatchdogThread("Okio Watchdog")
                thread.isDaemon = true
                thread.start()
            }
            val nowNs = System.nanoTime()
            when {
                // With both a timeout and a deadline, the earlier one wins. Example: now 1000 ns,
                // timeout 500, deadline 1200 gives min(500, 200) + 1000 = 1200.
                timeout != 0L && hasDeadline -> {
                    node.timeoutAt = Math.min(timeout, node.deadlineNanoTime() - nowNs) + nowNs
                }
                timeout != 0L -> {
                    node.timeoutAt = nowNs + timeout
                }
                hasDeadline -> {
                    node.timeoutAt = node.deadlineNanoTime()
                }
                else -> {
                    // A zero timeout with no deadline is rejected with an AssertionError before
                    // the queue is changed.
                    throw AssertionError()
                }
            }
            val heap = TimeoutNode.queue
            // The size is incremented first and used as the new slot; when that slot equals the
            // array length, a new array of twice the slot count replaces the old one before
            // insert.
            val insertIndex = heap.size + 1
            heap.size = insertIndex
            val items = heap.items as Array<TimeoutNode?>
            if (insertIndex == items.size) {
                val grown = arrayOfNulls<TimeoutNode>(insertIndex * 2)
                ArrayUtils.copyInto(0, 0, 14, items, grown)
                heap.items = grown
            }
            heap.insert(insertIndex, node)
            // The new node became the head of the queue: wake the watchdog.
            if (node.heapIndex == 1) {
                TimeoutNode.condition.signal()
            }
        }

        /** Waits for the head of the watchdog queue and returns it once it has timed out. */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimeout(): TimeoutNode? {
            val queue = TimeoutNode.queue
            // Slot 1 holds the node that insert placed at the head, the one awaitTimeout checks
            // first.
            val node = (queue.items as Array<TimeoutNode?>)[1]
            if (node == null) {
                // The queue is empty: wait for the idle timeout.
                val startNs = System.nanoTime()
                TimeoutNode.condition.await(TimeoutNode.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                // Returns the head sentinel only if the queue is still empty and the full idle
                // time has passed; an early wake-up or a newly added node yields null instead.
                return if ((queue.items as Array<TimeoutNode?>)[1] == null &&
                    System.nanoTime() - startNs >= TimeoutNode.IDLE_TIMEOUT_NANOS
                ) {
                    TimeoutNode.head
                } else {
                    null
                }
            }
            // A positive difference means the head is not yet due; the await below can end early
            // when addToWatchdog signals a new head, and null is returned either way.
            val waitNanos = node.timeoutAt - System.nanoTime()
            when {
                waitNanos > 0L -> {
                    // The head of the queue hasn't timed out yet. Await that.
                    TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                    return null
                }
                else -> {
                    // The head of the queue has timed out. Remove it.
                    queue.remove(node)
                    node.state = 2
                    return node
                }
            }
        }

        @JvmStatic
        fun parseOverflowValue(rawValue: String): OverflowMode? {
            // Lowercasing with Locale.ROOT makes the match case-insensitive without locale rules:
            // "Hidden" gives HIDDEN, and any unknown text gives null.
            val value = rawValue.lowercase(Locale.ROOT)
            return when (value) {
                "visible" -> OverflowMode.VISIBLE
                "scroll" -> OverflowMode.SCROLL
                "hidden" -> OverflowMode.HIDDEN
                else -> null
            }
        }

        @JvmStatic
        fun computeRemainderShift(x: Int, z: Int, pw: Int): Int {
            var j = 1
            var k = pw
            while (k >= 32) {
                j = ((((z * j).toLong() and 0xffffffffL) * x + j) ushr 32).toInt()
                k -= 32
            }
            return if (k > 0) {
                (((((z * j) and (-1 ushr -k)).toLong() and 0xffffffffL) * x + j) ushr k).toInt()
            } else {
                j
            }
        }
    }
}
