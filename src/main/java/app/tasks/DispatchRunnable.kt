/*
 * Runs one of many unrelated deferred jobs chosen by the integer code stored with an untyped
 * payload, so one Runnable class can be posted to executors, handlers or threads for many callers.
 * The secondary constructors fix the code to 17, 21 or 13, and code 13 stores its JSON as a
 * string. run() casts the payload to the type that branch expects, then either works inline or
 * calls a private helper. Several branches share state owned by the payload, such as locks,
 * semaphores, atomic counters and static fields. Codes 7 and 8 work together to send and delete
 * batched events.
 */
package app.tasks

import C8.F_2
import C8.s

import Sa.U_2
import Sa.a0_2

import Ub.Q_2
import Ub.U0_2
import Ub.W_2

import X8.A1_2
import X8.J1_2
import X8.T_2
import X8.V_2
import X8.Y0_2
import X8.a1_2
import X8.c1_2
import X8.d1_2
import X8.g1_2
import X8.j0_2
import X8.j1_2
import X8.k1_2
import X8.l1
import X8.q1_2
import X8.z0_2

import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.View

import com.google.android.material.textfield.TextInputLayout

import java.io.IOException
import java.util.AbstractMap
import java.util.LinkedList
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONException
import org.json.JSONObject

/**
 * Runs one of several deferred tasks; [type] selects the task and [payload] holds its target.
 */
class DispatchRunnable(@JvmField val payload: Any?, @JvmField val type: Int) : Runnable {

    /**
     * flag is not used. Code 17 calls L() on the A1_2 held in the controller's d field.
     */
    constructor(controller: V_2?, flag: Boolean) : this(controller, 17)
    /**
     * source is not used. Code 21 builds every component of the upload controller before calling
     * L().
     */
    constructor(uploadController: A1_2?, source: K8.b_2?) : this(uploadController, 21)
    /**
     * The config is turned into a string because code 13 casts the payload to String and passes it
     * to the request call with the endpoint address.
     */
    constructor(config: JSONObject) : this(config.toString(), 13)

    /**
     * Each branch casts the payload to its own type, so the payload must match the code chosen at
     * construction. A mismatch throws ClassCastException before any work is done. Codes not listed
     * here re-enable a View.
     */
    override fun run() {
        when (this.type) {
            0 -> (this.payload as s).i()
            1 -> {
                // Reaches the client through two casts and asks it to disconnect with a message
                // that names its class.
                val client = ((this.payload as n3.h_2).b as s).f
                client.b(client.javaClass.name + " disconnecting because it was signed out.")
            }

            2 -> (this.payload as F_2).l.j(A8.b_2(4, null, null))
            3 -> {
                // Simulates a tap on the view held at c.C. jumpDrawablesToCurrentState then makes
                // any state animation started by the click end at once.
                val view: View = (this.payload as TextInputLayout).c.C
                view.performClick()
                view.jumpDrawablesToCurrentState()
            }

            4 -> {
                val drawable: Drawable = this.payload as G5.a_2
                // Removes any pending scheduling of this same runnable on the drawable, then
                // requests a redraw.
                drawable.unscheduleSelf(this)
                drawable.invalidateSelf()
            }

            5 -> {
                val context = (this.payload as O8.e_2).b as Context
                // -1 means no last-used time is stored. In that case nothing is cleared.
                val lastUsedTime = O8.e_2.D(context).getLong("app_set_id_last_used_time", -1L)
                // The app set ID expires 390 days after it was last used.
                val expiryTime = if (lastUsedTime != -1L) lastUsedTime + 33696000000L else -1L
                // Example: a last use at 1,000,000 gives an expiry of 33,697,000,000. The ID is
                // cleared only once the current time passes that value.
                if (expiryTime != -1L && System.currentTimeMillis() > expiryTime) {
                    // The ID and its last-used time are removed in two separate commits. Each
                    // commit has its own failure log, so if one fails the other is still
                    // attempted.
                    if (!O8.e_2.D(context).edit().remove("app_set_id").commit()) {
                        Log.e("AppSet", "Failed to clear app set ID generated for App " + context.packageName)
                    }
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit()
                            .remove("app_set_id_last_used_time").commit()
                    ) {
                        Log.e("AppSet", "Failed to clear app set ID last used time for App " + context.packageName)
                    }
                }
            }

            6 -> (this.payload as Q7.b_2).invalidateSelf()
            7 -> {
                // Deletes one sent event. It removes the key from the in-memory map h, then from
                // store i under the store's monitor, and only a successful delete increments the
                // counter.
                val task = this.payload as Bc.a_2
                // The finally block releases the semaphore whether or not the delete succeeds, so
                // a waiter in code 8 gets one permit per task either way.
                try {
                    ((task.C as DispatchRunnable).payload as Sa.o_2).h.remove(task.d as String)
                    val store = ((task.C as DispatchRunnable).payload as Sa.o_2).i
                    val key = task.d as String
                    synchronized(store) {
                        Sa.q_2.c.a("deleteEvent: key: $key")
                        store.a.b(key)
                    }
                    (task.x as AtomicInteger).incrementAndGet()
                } catch (e: Throwable) {
                    Sa.o_2.j.c(a0_2.c(e))
                } finally {
                    (task.y as Semaphore).release()
                }
            }

            // Flushes batched events. It holds permits a and b of the events object while it picks
            // events older than the current send id, gives each one to its own executor, and then
            // waits for them.
            8 -> {
                val events = this.payload as Sa.o_2
                try {
                    try {
                        // A failure to acquire either permit is only logged, and the flush goes
                        // on. b is released after the wait, and a is released last in the outer
                        // finally.
                        events.b.acquire()
                        events.a.acquire()
                    } catch (e: Throwable) {
                        Sa.o_2.j.c(a0_2.c(e))
                    }
                    // d is the cutoff. With d = 5 and keys whose send_id is 3 and 5, only the
                    // event with send_id 3 is sent, and the other waits for a later flush.
                    events.d = events.i.b()
                    Sa.o_2.j.a("sendEvents: total events to send " + events.h.size)
                    val service = Executors.newSingleThreadExecutor()
                    // The loop runs over a snapshot array, so removals from h by code 7 do not
                    // disturb it.
                    val keys = (events.h as AbstractMap<*, *>).keys.toTypedArray()
                    val pendingKeys = LinkedList<String>()
                    for (key in keys) {
                        // Each key is a JSON object string. A key that is not valid JSON or has no
                        // send_id throws, and the outer catch logs it and ends the flush.
                        if (JSONObject(key as String).getLong("send_id") < events.d) {
                            pendingKeys.add(key)
                        }
                    }
                    // The semaphore starts with zero permits. Each finished send releases one, so
                    // acquiring queuedCount permits waits for every queued send.
                    val semaphore = Semaphore(0, true)
                    val sentCount = AtomicInteger(0)
                    val queuedCount = AtomicInteger(0)
                    for (key in pendingKeys.toTypedArray()) {
                        val event = events.h[key] as Sa.m_2?
                        if (event == null) {
                            Sa.o_2.j.a("sendEvents: event not found for key: $key, skipping")
                        } else {
                            queuedCount.incrementAndGet()
                            // tsls is the time since the last flush. A stored flush time of 10,000
                            // and a current time of 12,500 give 2500. With no stored time (0),
                            // tsls is 0.
                            val lastFlushTimestamp = events.c.getSharedPreferences("batch_send_id", 0)
                                .getLong("pref-admon-last-flush-timestmap", 0L)
                            val now = a0_2.e.u()
                            event.b("tsls", (if (lastFlushTimestamp > 0L) now - lastFlushTimestamp else 0L).toString())
                            Sa.o_2.j.a("sendEvents: sending event with key: " + key + " and body: " + event.toString())
                            try {
                                val sendExecutor = Executors.newSingleThreadExecutor()
                                // Code 7 reads the same shape: C is this DispatchRunnable, d is
                                // the key, x is the counter and y is the semaphore.
                                sendExecutor.execute(Bc.a_2(this, event, key, service, sentCount, semaphore))
                                sendExecutor.shutdown()
                            } catch (e: Throwable) {
                                Sa.o_2.j.c(a0_2.c(e))
                                // If the send cannot be queued, a permit is released here so the
                                // wait below is not held up by this event.
                                semaphore.release()
                            }
                        }
                    }
                    try {
                        // Waits at most 60 seconds for one permit per queued event. The result is
                        // not checked, so the summary below reports whatever sentCount has reached
                        // by then.
                        semaphore.tryAcquire(queuedCount.get(), 60L, TimeUnit.SECONDS)
                        Sa.o_2.b(events, queuedCount.get(), sentCount.get())
                    } catch (e: Throwable) {
                        Sa.o_2.j.c(a0_2.c(e))
                    } finally {
                        events.b.release()
                    }
                } catch (e: Throwable) {
                    Sa.o_2.j.c(a0_2.c(e))
                } finally {
                    events.a.release()
                }
            }

            9 -> {
                // Builds the parameter set for a custom event. It then either goes through the
                // batch path or is queued directly.
                val customEvent = this.payload as G3.a_2
                val eventTime = customEvent.d
                val eventData = Sa.l(eventTime)
                val instance = U_2.q
                val sessionStart = instance.e.c
                val params = Sa.d_2()
                params.b("n", customEvent.b)
                var attributes = customEvent.c
                try {
                    // Attributes always leave with an is_revenue_event field. Attributes accepted
                    // by a0_2.l are replaced by an object holding only false, and an object
                    // without a true flag gets false written in. A true flag is kept as it is.
                    if (a0_2.l(attributes)) {
                        attributes = JSONObject().put("is_revenue_event", false).toString()
                    } else {
                        val json = JSONObject(attributes)
                        if (!json.optBoolean("is_revenue_event", false)) {
                            attributes = json.put("is_revenue_event", false).toString()
                        }
                    }
                    params.b("e", attributes)
                } catch (e: JSONException) {
                    // Invalid attribute JSON only drops the e parameter. The event is still built
                    // and sent.
                    Sa.l.c.d("Error in JSON serialization", e)
                }
                // The difference is scaled by 0.001. An event time of 5,500 and a session start of
                // 1,000 give "4.5".
                params.b("t", ((eventTime - sessionStart) * 0.001).toString())
                params.b("s", sessionStart.toString())
                // Pre-increments the counter e.e, so each event built here takes the next number
                // after the stored value.
                params.b("seq", (++instance.e.e).toString())
                params.g(instance.d)
                params.e(instance, false)
                params.b("av", instance.f.l)
                params.b("sdk", a0_2.g(instance))
                params.b("custom_user_id", instance.f.P_3)
                eventData.putAll(params)
                // The batch path is used only when g() holds and a batch manager exists. Otherwise
                // the event is queued unchanged through U_2.q.b.
                if (eventData.g() && Sa.o_2.c() != null) {
                    val batchManager = Sa.o_2.c()
                    val logger = Sa.o_2.j
                    val config = Sa.r_2.b().a
                    // Each flag comes from the current config when there is one, and from the K_2
                    // defaults otherwise.
                    val persistEvents = if (config != null) config.e() else Sa.K_2.a().e()
                    val config2 = Sa.r_2.b().a
                    val batchEvents = if (config2 != null) config2.d() else Sa.K_2.a().d()
                    // With both flags on, a copy built from eventData.i() is also queued at once.
                    // Its failures are logged and do not stop the hand-off below.
                    if (persistEvents && batchEvents && eventData.g()) {
                        try {
                            val event = Sa.m_2.d(eventData.i())
                            U_2.q.b.a(event)
                        } catch (e: IOException) {
                            logger.d("IOExceptionException", e)
                        } catch (e: Throwable) {
                            logger.d("Throwable", e)
                        }
                    }
                    try {
                        val executor = Executors.newSingleThreadExecutor()
                        // The batch hand-off runs on its own single-thread executor. The executor
                        // is shut down right after, so its thread ends once the task finishes.
                        executor.execute(Sa.n_2(batchManager, eventData, persistEvents, batchEvents))
                        executor.shutdown()
                    } catch (e: Throwable) {
                        logger.c(a0_2.c(e))
                    }
                } else {
                    U_2.q.b.a(eventData)
                }
            }

            // Queues a ready event through the same sink as the non-batch path of code 9.
            10 -> U_2.q.b.a(this.payload as Sa.m_2)
            11 -> {
                // Under the read lock, reads the invalidated table ids between calls on the
                // database. It then gives the set to every registered observer.
                val tracker = this.payload as U2.k
                val lock = tracker.a.h.readLock()
                lock.lock()
                val invalidated: Set<Int> = try {
                    // Work is done only when a() holds, this call flips e from true to false, and
                    // k() on the database returns false. Because of compareAndSet, only one of
                    // several concurrent runs gets past this check. Any other case returns early,
                    // and the finally block still unlocks.
                    if (tracker.a() && tracker.e.compareAndSet(true, false) && !tracker.a.h().E().k()) {
                        val database = tracker.a.h().E()
                        // z() is reached only if reading the ids succeeds, while f() runs in every
                        // case.
                        database.c()
                        try {
                            val tableIds = getInvalidatedTableIds()
                            database.z()
                            tableIds
                        } finally {
                            database.f()
                        }
                    } else {
                        return
                    }
                } catch (e: IllegalStateException) {
                    // A closed or failing database gives an empty set, so no observer is notified.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    emptySet()
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    emptySet()
                } finally {
                    lock.unlock()
                }
                if (invalidated.isNotEmpty()) {
                    // Observers are walked while holding tracker.i's monitor, so code that also
                    // locks it cannot change the set during the loop.
                    synchronized(tracker.i) {
                        for (entry in tracker.i) {
                            ((entry as Map.Entry<*, *>).value as U2.j_2).a(invalidated)
                        }
                    }
                }
            }

            12 -> {
                // When c is zero and b is set, b is cleared and each listener's b() runs. When c
                // is non-zero and b is clear, b is set and each listener's a() runs. Any other
                // state does nothing, so repeated runs do not notify twice.
                val tracker = this.payload as Q_2
                val listeners = tracker.a
                if (tracker.c == 0) {
                    if (tracker.b) {
                        tracker.b = false
                        @Suppress("UNCHECKED_CAST")
                        for (listener in listeners as ArrayList<W_2>) {
                            // A listener that throws is logged, and the loop goes on with the
                            // others.
                            try {
                                bc.a_2.e("MobclickRT", "[ncc]: App switched to background")
                                listener.b()
                            } catch (e: Throwable) {
                                bc.a_2.c("MobclickRT", "[ncc]: Error in onSwitchBackground callback: " + e.message)
                            }
                        }
                    }
                } else if (!tracker.b) {
                    tracker.b = true
                    @Suppress("UNCHECKED_CAST")
                    for (listener in listeners as ArrayList<W_2>) {
                        try {
                            listener.a()
                        } catch (e: Throwable) {
                            bc.a_2.c("MobclickRT", "[ncc]: Error in onSwitchForeground callback: " + e.message)
                        }
                    }
                }
            }

            13 -> {
                // activation stays null if the request throws, returns null or returns text that
                // is not JSON. The report below is sent in every case.
                var activation: JSONObject? = null
                try {
                    val response = Ub.U_2.h("https://ulogs.umeng.com/push_cloud_activation", this.payload as String)
                    if (response != null) {
                        val config = JSONObject(String(response))
                        activation = JSONObject()
                        try {
                            activation.put("config", config)
                        } catch (e: Throwable) {
                            // the activation is reported without its config
                        }
                    }
                } catch (e: Throwable) {
                    // the activation is reported without a response
                }
                Ub.U_2.e(hc.a_2.a.b as Context, 102, Ub.a0_2.a, activation)
            }

            14 -> {
                val lifecycle = this.payload as U0_2
                // Acts only when both a and b are set. It clears a first, so a second run finds
                // nothing to do.
                if (lifecycle.a && lifecycle.b) {
                    lifecycle.a = false
                    bc.a_2.e("MobclickRT", "--->>> went background.")
                    // the exit hook runs once for each registered listener
                    var index = 0
                    while (index < lifecycle.d.size) {
                        bc.a_2.e("MobclickRT", "--->>> onIntoBackground triggered.")
                        // Reads the init flag under ac.b_2.c's lock. When the flag is clear, this
                        // pass of the loop does nothing.
                        val initialized = synchronized(ac.b_2.c) { ac.b_2.b }
                        if (initialized) {
                            if (ac.b_2.d("header_ekv_send_on_exit")) {
                                // The exit send is skipped when dc.d_2.b(8210) returns true.
                                if (!dc.d_2.b(8210)) {
                                    bc.a_2.e("MobclickRT", "--->>> 退出时发送策略 被触发！")
                                    val context = Sb.e_2.m
                                    Sb.b_2.d(context)
                                    dc.d_2.e(context, 8210, Sb.c_2.a, null)
                                }
                            } else {
                                bc.a_2.e("MobclickRT", "--->>> 退出发送策略: 云控控制字关闭。功能不生效")
                            }
                        }
                        index++
                    }
                } else {
                    bc.a_2.e("MobclickRT", "--->>> still foreground.")
                }
            }

            15 -> {
                // Adds up twelve static counters. Only when the sum is positive does it write one
                // row of three values and then reset all twelve to zero.
                if (Vi.a_2.l + Vi.a_2.m + Vi.a_2.r + Vi.a_2.s + (Vi.a_2.n + Vi.a_2.o + Vi.a_2.t + Vi.a_2.u) +
                    (Vi.a_2.p + Vi.a_2.q + Vi.a_2.v + Vi.a_2.w) > 0
                ) {
                    val values = ContentValues()
                    val valuesArray = arrayOf(values)
                    // Each value is built from a group of four counters: l, m, r and s for oaid,
                    // n, o, t and u for vaid, and p, q, v and w for aaid.
                    values.put("oaid", Vi.a_2.a(this.payload as Vi.a_2, Vi.a_2.l, Vi.a_2.m, Vi.a_2.r, Vi.a_2.s))
                    values.put("vaid", Vi.a_2.a(this.payload as Vi.a_2, Vi.a_2.n, Vi.a_2.o, Vi.a_2.t, Vi.a_2.u))
                    values.put("aaid", Vi.a_2.a(this.payload as Vi.a_2, Vi.a_2.p, Vi.a_2.q, Vi.a_2.v, Vi.a_2.w))
                    val dbHelper = Vi.a_2.k
                    val uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/STATISTICS_vivo")
                    if (uri != null) {
                        try {
                            // An insert failure is only logged. The counters are reset below in
                            // either case, so those counts are dropped.
                            Log.d("VMS_SDK_DB", "insert:" + dbHelper.a.contentResolver.bulkInsert(uri, valuesArray))
                        } catch (e: Exception) {
                            Log.e("VMS_SDK_DB", "return insert is error")
                        }
                    }
                    Vi.a_2.q = 0
                    Vi.a_2.p = 0
                    Vi.a_2.o = 0
                    Vi.a_2.n = 0
                    Vi.a_2.m = 0
                    Vi.a_2.l = 0
                    Vi.a_2.w = 0
                    Vi.a_2.v = 0
                    Vi.a_2.u = 0
                    Vi.a_2.t = 0
                    Vi.a_2.s = 0
                    Vi.a_2.r = 0
                }
            }

            16 -> {
                val storage = this.payload as X8.m_2
                try {
                    // Sets elapsed_time to 0 on every row of raw_events, since no WHERE clause is
                    // given. A SQLite failure is only logged.
                    val database = storage.a1()
                    val values = ContentValues()
                    values.put("elapsed_time", 0L)
                    database.update("raw_events", values, null, null)
                } catch (e: SQLiteException) {
                    val logger = (storage.b as j0_2).y
                    j0_2.j(logger)
                    logger.C.c(e, "Failed to remove elapsed times from raw events table")
                }
            }

            17 -> ((this.payload as V_2).d as A1_2).L()
            18 -> {
                val service = (this.payload as d1_2).c
                // Builds a component name from the package context held in j0_2.a and a fixed
                // service class name, and passes it to u0.
                service.u0(ComponentName((service.b as j0_2).a, "com.google.android.gms.measurement.AppMeasurementService"))
            }

            19 -> {
                val service = ((this.payload as a1_2).c as d1_2).c
                val worker = (service.b as j0_2).C
                j0_2.j(worker)
                // Calls j0_2.j on worker C and then posts a new c1_2 built on the service to it,
                // the same pattern used before each logger use in this class.
                worker.s0(c1_2(service, 0))
            }

            20 -> this.handleAppBackgrounded()
            21 -> this.initializeUploadController()
            22 -> {
                val scion = (this.payload as J1_2).b as j0_2
                j0_2.g(scion.Q)
                // Reads the configured value of X8.z_2.D and passes it to Q.n0, the call that
                // handleAppBackgrounded logs as scheduling a batch upload.
                scion.Q.n0(X8.z_2.D.a(null) as Long)
            }

            23 -> this.registerTrigger()
            24 -> this.runWorker()
            25 -> (this.payload as Activity).finish()
            26 -> cancelCallback()
            27 -> this.postLiveDataValue()
            28 -> (this.payload as c4.i_2).a.finish()
            else -> (this.payload as View).isEnabled = true
        }
    }

    /**
     * Records that the app went to the background. It sets P in the persisted config and raises
     * the tracker's x flag, and it stops the session timer unless y0() holds. It then notifies the
     * background service when allowed and may schedule a batch upload.
     */
    private fun handleAppBackgrounded() {
        val event = payload as j1_2
        val tracker = event.c.a as l1
        tracker.j0()
        val scion = tracker.b as j0_2
        val logger = scion.y
        val context = scion.a
        j0_2.j(logger)
        logger.J.b("Application going to the background")
        val persistedConfig = scion.x
        j0_2.h(persistedConfig)
        // P is set to true before any later step, so it stays set even if a later call throws.
        persistedConfig.P.b(true)
        tracker.j0()
        tracker.x = true
        val config = scion.d
        // When y0() is false, the session timer gets the event's elapsed time b, and then c() is
        // called on its k1_2.
        if (!config.y0()) {
            val elapsedTime = event.b
            val sessionTimer = tracker.C
            sessionTimer.e(false, false, elapsedTime)
            (sessionTimer.c as k1_2).c()
        }
        val timestamp = event.a
        j0_2.j(logger)
        logger.I.c(timestamp, "Application backgrounded at: timestamp_millis")
        val loader = scion.I
        j0_2.i(loader)
        loader.j0()
        val loaderScion = loader.b as j0_2
        loader.k0()
        val service = loaderScion.m()
        service.j0()
        service.k0()
        // The service is skipped only when q0() holds and U0() is below 242600. For example, with
        // q0() true, a U0() of 242599 skips the service and 242600 notifies it.
        var notifyService = true
        if (service.q0()) {
            val utils = (service.b as j0_2).E
            j0_2.h(utils)
            if (utils.U0() < 242600) {
                notifyService = false
            }
        }
        if (notifyService) {
            val backgroundService = loaderScion.m()
            backgroundService.j0()
            backgroundService.k0()
            val appInfo = backgroundService.z0(true)
            backgroundService.x0(Y0_2(backgroundService, appInfo, 2))
        }
        // When flag N0 is on, the latency is 1000 ms if O0 accepts the package and config.d.
        // Otherwise it is the value configured under E for the package. The latency is logged and
        // passed to Q.n0.
        if (config.u0(null, X8.z_2.N0)) {
            val utils = scion.E
            j0_2.h(utils)
            val latency: Long = if (utils.O0(context.packageName, config.d)) {
                1000L
            } else {
                config.r0(context.packageName, X8.z_2.E)
            }
            j0_2.j(logger)
            logger.K.c(latency, "[sgtm] Scheduling batch upload with minimum latency in millis")
            j0_2.g(scion.Q)
            scion.Q.n0(latency)
        }
    }

    /**
     * Builds the upload controller's components in a fixed order, calling l0() on each before
     * storing it. It then compares N with O, sets I, prunes old trigger URIs, fills in a missing
     * first-open time, and calls L() last.
     */
    private fun initializeUploadController() {
        val payload = payload as A1_2

        payload.b().j0()
        payload.G = n3.h_2(payload)
        val m_ = X8.m_2(payload)
        m_.l0()
        payload.c = m_
        val a1 = payload.a
        val g_ = payload.c0()
        D8.C_2.h(a1)
        g_.x = a1
        val g1_ = g1_2(payload)
        g1_.l0()
        payload.E = g1_
        val c_ = X8.c_2(payload)
        c_.l0()
        payload.y = c_
        val t_ = T_2(payload, 1)
        t_.l0()
        payload.D = t_
        val q1_ = q1_2(payload)
        q1_.l0()
        payload.x = q1_
        payload.d = V_2(payload)
        // When N and O differ, the difference is only logged, and initialisation still completes
        // and sets I.
        if (payload.N != payload.O) {
            payload.zzaW().C.d(payload.N, payload.O, "Not all upload components initialized")
        }
        payload.I.set(true)
        payload.zzaW().K.b("UploadController is now fully initialized")
        payload.b().j0()

        val storage = payload.c
        A1_2.R(storage)
        storage.t0()
        val storage2 = payload.c
        A1_2.R(storage2)
        storage2.j0()
        storage2.k0()
        if (storage2.U0()) {
            val u0 = X8.z_2.u0
            // A u0 of zero turns pruning off. Otherwise, rows whose timestamp_millis differs from
            // now by more than u0 in either direction are deleted. With u0 = 1000 and now =
            // 10,000, rows at 8,500 and 11,500 are deleted and a row at 9,200 stays.
            if ((u0.a(null) as Long) != 0L) {
                val database = storage2.a1()
                val j0_ = storage2.b as j0_2
                val delete = database.delete(
                    "trigger_uris",
                    "abs(timestamp_millis - ?) > cast(? as integer)",
                    arrayOf(System.currentTimeMillis().toString(), u0.a(null).toString())
                )

                if (delete > 0) {
                    val p_2 = j0_.y
                    j0_2.j(p_2)
                    p_2.K.c(delete, "Deleted stale trigger uris. rowsDeleted")
                }
            }
        }
        // A stored first-open time of 0 counts as missing and is set to now. A non-zero value is
        // never overwritten here.
        if (payload.E.E.a() == 0L) {
            val firstOpenTime = payload.E.E
            firstOpenTime.b(System.currentTimeMillis())
        }
        payload.L()
    }

    /**
     * Reads the first column of each log row with invalidated = 1 into a set, so duplicate ids
     * collapse. Only when some id is found does it execute statement g through c(). Code 11 calls
     * it under the read lock, between the c() and f() calls on the database.
     */
    fun getInvalidatedTableIds(): Set<Int> {
        val tracker = payload as U2.k
        val tableIds = buildSet {
            (tracker.a.m(jf.c_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;")) as Cursor).use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }

        if (tableIds.isNotEmpty()) {
            // g must be non-null when ids were found. A null g throws IllegalStateException, which
            // code 11 catches and turns into an empty set.
            checkNotNull((payload as U2.k).g)
            val statement = (payload as U2.k).g
            requireNotNull(statement)
            statement.c()
        }
        return tableIds
    }

    /**
     * Calls onCanceled on listener d while holding lock c. A null listener makes this a no-op, and
     * code that also locks c cannot swap d during the call.
     */
    private fun cancelCallback() {
        val b1 = this.payload as a9.p_2
        synchronized(b1.c) {
            (b1.d as a9.d_2?)?.onCanceled()
        }
    }

    /**
     * Takes the pending value f and puts the marker k in its place in one locked step. It then
     * passes the taken value to h outside the lock.
     */
    private fun postLiveDataValue() {
        @Suppress("UNCHECKED_CAST")
        val c = this.payload as androidx.lifecycle.C_2<Any?>
        val obj: Any? = synchronized(c.a) {
            val pending = c.f
            c.f = androidx.lifecycle.C_2.k
            pending
        }
        c.h(obj)
    }

    /**
     * Runs at most one queued task. The finally block always decrements the worker count, calls
     * c() if tasks remain, and otherwise logs how many workers are left. A task that throws still
     * decrements the count before the exception propagates.
     */
    private fun runWorker() {
        val executor = this.payload as Y4.b_2
        val workerCount = executor.y
        val workerName = executor.a
        val queue = executor.d

        try {
            val runnable = queue.poll() as Runnable?
            if (runnable != null) {
                runnable.run()
            } else {
                b5.a_2.l("%s: Worker has nothing to run", workerName, Y4.b_2::class.java)
            }
        } finally {
            val workersLeft = workerCount.decrementAndGet()
            if (!queue.isEmpty()) {
                executor.c()
            } else {
                b5.a_2.j(Y4.b_2::class.java, "%s: worker finished; %d workers left", workerName, workersLeft)
            }
        }
    }

    private fun registerTrigger() {
        val scion = this.payload as j0_2
        val utils = scion.E
        val loader = scion.I
        j0_2.h(utils)
        utils.j0()
        if (utils.G0() == 1L) {
            j0_2.i(loader)
            loader.j0()
            loader.I?.c()
            j0_2.i(loader)
            val runnable = z0_2(loader, 3)
            // A fresh thread is started, so this method returns without waiting for the loader
            // work.
            Thread(runnable).start()
            return
        }
        val p_2 = scion.y
        j0_2.j(p_2)
        p_2.F.b("registerTrigger called but app not eligible")
    }
}
