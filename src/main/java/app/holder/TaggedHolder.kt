/*
 * Holds one object in target and pairs it with an integer kind, then implements many callback and
 * helper interfaces by casting target to the type that kind stores and forwarding the call. Each
 * constructor fixes kind and builds or accepts target, and later calls must match that choice. A
 * method meant for one kind throws ClassCastException on a holder built for another. onFailure,
 * onCanceled, onChanged and toString branch on kind, while the other methods assume a single
 * target type. The string-map methods synchronize on the holder, so they do not interleave with
 * each other.
 */
package app.holder

import activity.ActivityOutcome
import activity.ResultCallback
import analytics.event.ServiceBinder
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import animation.CurveEasing
import animation.EasingCurve
import app.descriptor.PropertyConverter
import app.ids.ImprintMap
import app.ids.ImprintValue
import app.ui.props.ParamsClassProvider
import appcompat.DelegateImpl
import appcompat.DispatchRunnable
import appcompat.PanelState
import biometric.AuthFragment
import biometric.AuthViewModel
import biometric.AuthenticationOutcome
import biometric.FingerprintDialog
import bitmaps.BitmapCallback
import bringintoview.PendingRequest
import callbacks.CompletionListener
import checks.Checks
import clientinfo.ClientInfo
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.t_2
import com.google.android.gms.measurement.api.AppMeasurementSdk
import composeprops.ComposableContent
import composeprops.PropDelegate
import connpool.ConnectionPoolState
import consumers.ResourceConsumer
import converters.ConverterCache
import converters.PropConverter
import coroutine.CancellableWaiter
import curves.Arc
import emoji.EmojiLoader
import emojistate.FixedState
import emojistate.LoadStateCallback
import expo.modules.kotlin.views.ComposeFunctionHolder
import filtering.TimestampFilter
import futures.BitmapFuture
import gesture.FlingCurve
import gmscommon.CancelCallback
import gmscommon.CancelCallbackProxy
import gmscommon.NullChecks
import guards.StateGuards
import imaging.BitmapWriter
import imprint.ImprintKeys
import java.io.File
import java.io.UnsupportedEncodingException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import keys.KeyMaterial
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf
import loading.LoadCallback
import mainthread.HandlerTask
import mainthread.MainHandler
import measurement.MeasurementComponent
import measurement.MeasurementHost
import menu.MenuCallback
import menu.MenuModel
import node.DepthSortedNodes
import node.NodeOrdering
import node.TreeNode
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.json.JSONObject
import packing.VelocityPacking
import payload.CompressionAlgorithm
import randomness.RandomSource
import reflection.cache.TypeKeys
import reflectsupport.ReflectionSupport
import runnables.TaskRunnable
import scheduling.TaskScheduler
import schedulingtasks.NamedTask
import screenconfig.MenuItemConfig
import screens.HeaderScreen
import screens.MenuApplicator
import state.StateFactory
import state.ValueState
import storage.FileStore
import storage.StoreExecutors
import storagetasks.StoreTask
import tracking.PointerVelocityTracker
import typeconv.FallbackConverters
import app.uicomponents.ComposeHelpers
import vectors.ObjectVector
import velocity.PackedVelocity

/**
 * Implements many unrelated interfaces, but on a given instance only the ones that match the
 * stored target can run without a cast failure.
 */
class TaggedHolder : InstanceSource, CancelListener, PropertyDelegateProvider<Any?, Any>,
    ResourceConsumer<Any?>, ResultCallback<Any?>, MenuCallback, EasingCurve, LoadCallback, FlingCurve,
    BitmapCallback, CompletionListener, Observer<Any?> {

    /**
     * Chooses the branch in the when-based methods and in constructor(kind); for example, 22
     * selects the handler path in onFailure, 5 the binder path in onCanceled, 27 the auth path in
     * onChanged and 17 the node-set text in toString.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable and read by almost every method, so reassigning it changes which calls are valid.
     */
    @JvmField
    var target: Any? = null

    /**
     * Sets only kind and leaves target null until someone assigns it.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Keeps the measurement SDK as target with kind 0 after the argument passes
     * NullChecks.checkNotNull.
     */
    constructor(sdk: AppMeasurementSdk) {
        kind = 0
        NullChecks.checkNotNull(sdk)
        target = sdk
        ConcurrentHashMap<Any, Any>()
    }

    /**
     * Wraps the file in a FileStore under kind 26 so that loadSince can cast target back to
     * FileStore.
     */
    constructor(file: File) : this(FileStore(file), 26)

    /**
     * Builds an arc spline with one row per time interval and one Arc per coordinate pair of the
     * interval's start and end points. For example, times of size 3 give 2 segments, and 4-float
     * points give 2 arcs per row. modes needs at least times.size - 1 entries, and points needs at
     * least times.size entries.
     */
    constructor(modes: IntArray, times: FloatArray, points: Array<FloatArray>) {
        kind = 1
        val segments = times.size - 1
        val arcs = arrayOfNulls<Array<Arc?>>(segments)
        var lastMode = 1
        var mode = 1
        for (i in 0 until segments) {
            // Mode 3 alternates between modes 1 and 2 on each use
            when (modes[i]) {
                0 -> mode = 3
                1 -> {
                    lastMode = 1
                    mode = lastMode
                }
                2 -> {
                    lastMode = 2
                    mode = lastMode
                }
                3 -> {
                    lastMode = if (lastMode != 1) 1 else 2
                    mode = lastMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val start = points[i]
            val end = points[i + 1]
            val startTime = times[i]
            val endTime = times[i + 1]
            // Counts coordinate pairs; a point of 4 floats gives 2 arcs, each covering x at an
            // even index and y at the next index.
            val count = start.size / 2 + start.size % 2
            val row = arrayOfNulls<Arc>(count)
            for (j in 0 until count) {
                val index = j * 2
                row[j] = Arc(mode, startTime, endTime, start[index], start[index + 1], end[index], end[index + 1])
            }
            arcs[i] = row
        }
        target = arcs
    }

    /**
     * Creates the target that kind needs: 10 an empty atomic reference, 12 a velocity tracker, 14
     * a connection pool and 17 a depth-sorted node set. Every other kind gets a request vector
     * with room for 16 entries, which cancelAll and resumeAll use.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> {
                target = AtomicReference<Any?>(null)
            }
            12 -> {
                target = PointerVelocityTracker()
            }
            14 -> {
                val scheduler = TaskScheduler.INSTANCE
                // The keep-alive is five minutes in nanoseconds, 300,000,000,000. The cleanup task
                // receives the pool itself, so it must be built inside apply, after the pool
                // exists.
                target = TimeUnit.MINUTES.toNanos(5L).let { keepAliveNanos ->
                    ConnectionPoolState().apply {
                        this.keepAliveNanos = keepAliveNanos
                        cleanupQueue = scheduler.newQueue()
                        cleanupTask = NamedTask(2, "${ClientInfo.NAME} ConnectionPool", this)
                        connections = ConcurrentLinkedQueue()
                    }
                }
            }
            17 -> {
                target = DepthSortedNodes(NodeOrdering.DEPTH_COMPARATOR)
            }
            else -> {
                target = ObjectVector(0, arrayOfNulls<PendingRequest>(16))
            }
        }
    }

    /**
     * Maps level - 1 to a channel: level 1 debug, 2 error, 4 verbose, 5 warning, and any other
     * level info. For errors and warnings, forService wins over withContext, and withContext false
     * picks the internal variant. Calls with one to three args use the matching overload; with
     * zero or more than three args only the message is logged and the args are dropped.
     */
    fun log(level: Int, message: String?, args: List<*>, forService: Boolean, withContext: Boolean) {
        val component = target as MeasurementComponent
        val logger = (component.owner as MeasurementHost).logger
        // Checks the logger is initialized before any of its channels are read.
        MeasurementHost.checkInitialized(logger)
        val channel = when (level - 1) {
            0 -> logger.debug
            1 -> if (forService) logger.serviceError else if (!withContext) logger.internalError else logger.error
            3 -> logger.verbose
            4 -> if (forService) logger.serviceWarning else if (!withContext) logger.internalWarning else logger.warning
            else -> logger.info
        }
        when (args.size) {
            1 -> channel.logOneArg(args[0], message)
            2 -> channel.logTwoArgs(args[0], args[1], message)
            // The three-argument overload takes the message first, unlike the one- and
            // two-argument forms.
            3 -> channel.logThreeArgs(message, args[0], args[1], args[2])
            else -> channel.log(message)
        }
    }

    /**
     * Kind 22 posts the exception to the main handler. Other kinds finish a BitmapFuture with the
     * exception wrapped in ExecutionException.
     */
    override fun onFailure(exception: Exception) {
        when (kind) {
            22 -> {
                val handler: Handler = target as MainHandler
                handler.post(DispatchRunnable(4, handler, exception))
            }
            else -> {
                val future = target as BitmapFuture
                val failure = ExecutionException(exception)
                val latch = future.latch
                // A latch already at zero means a result or error was already delivered, so a
                // second completion throws instead of overwriting it.
                if (latch.count == 0L) {
                    throw RuntimeException("Result has already been set!")
                }
                // The error is stored before countDown so that a thread released by the latch
                // already sees it.
                future.error = failure
                latch.countDown()
            }
        }
    }

    /**
     * Always returns zero, whatever the offset and drag.
     */
    override fun getFlingFactor(worldOffset: Float, dragDelta: Float): Float {
        return 0.0f
    }

    /**
     * The bitmap is recycled in finally even if write throws, so callers must not touch it after
     * passing it here.
     */
    override fun accept(value: Any?) {
        val bitmap = value as Bitmap
        try {
            (target as BitmapWriter).write(bitmap)
        } finally {
            bitmap.recycle()
        }
    }

    /**
     * When the menu is a submenu, the panel is looked up by its root menu. It is then closed with
     * the closed callback fired and true passed, whatever copyItems says. If no panel owns the
     * root menu, nothing happens.
     */
    override fun updateMenu(menu: MenuModel, copyItems: Boolean) {
        var root = menu
        val rootMenu: MenuModel = root.getRootMenu()
        val isInternal = rootMenu !== root
        if (isInternal) {
            root = rootMenu
        }

        val binder = target as DelegateImpl
        val items = binder.panels
        val length = items?.size ?: 0
        // This local shadows the target field for the rest of the method.
        var target: PanelState? = null
        for (i in 0 until length) {
            val currentItem = items?.get(i)
            if (currentItem != null && currentItem.menu === root) {
                target = currentItem
                break
            }
        }
        if (target != null) {
            if (isInternal) {
                binder.callOnPanelClosed(target.featureId, target, rootMenu)
                binder.closePanel(target, true)
            } else {
                binder.closePanel(target, copyItems)
            }
        }
    }

    /**
     * Turns the external-offer activity result into a call on the receiver and always finishes the
     * activity. A non-OK result code adds an error reason and a detail string to the extras,
     * creating a Bundle if the intent had none. On an OK result with no extras, null is sent.
     */
    override fun onActivityResult(completion1: Any?) {
        val binder = target as ProxyBillingActivityV2
        val resultCode = (completion1 as ActivityOutcome).resultCode
        val intent = completion1.data
        var extras = intent?.getExtras()
        if (resultCode != Activity.RESULT_OK) {
            if (extras == null) {
                extras = Bundle()
            }
            t_2.h(
                "ProxyBillingActivityV2",
                "External offer flow finished with resultCode: $resultCode"
            )
            extras.putInt("INTERNAL_LOG_ERROR_REASON", 134)
            extras.putString(
                "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                "External offer flow finished with error resultCode: $resultCode"
            )
        }
        // The response code is read from the intent whether or not the activity reported success.
        val responseCode = t_2.e(intent, "ProxyBillingActivityV2").a
        val receiver = binder.C
        if (receiver != null) {
            receiver.send(responseCode, extras)
        } else {
            t_2.h("ProxyBillingActivityV2", "External offer flow result receiver is null")
        }
        if (responseCode != 0) {
            t_2.h(
                "ProxyBillingActivityV2",
                "External offer flow finished with billing responseCode: $responseCode"
            )
        }
        binder.finish()
    }

    /**
     * Returns defaultValue for a null or empty key, for an empty map, for a missing key and for a
     * key stored with an empty value.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun getString(key: String?, defaultValue: String?): String? {
        if (!TextUtils.isEmpty(key) && (target as HashMap<String?, String?>).size > 0) {
            val value = (target as HashMap<String?, String?>)[key]
            if (!TextUtils.isEmpty(value)) {
                return value
            }
            return defaultValue
        }
        return defaultValue
    }

    /**
     * Delegates the fraction straight to the stored easing curve.
     */
    override fun transform(fraction: Float): Float {
        return (target as CurveEasing).transform(fraction)
    }

    /**
     * Accepts a null map or a key that is absent and makes no change in either case.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun removeValue(key: String?) {
        val values = target as HashMap<String?, String?>?
        if (values != null && values.size > 0 && !TextUtils.isEmpty(key) && values.containsKey(key)) {
            values.remove(key)
        }
    }

    /**
     * Completes the BitmapFuture with a bitmap, which may be null. Like onFailure, it throws if
     * the latch was already released, so only the first of setResult or onFailure takes effect.
     */
    override fun setResult(value: Bitmap?) {
        val future = target as BitmapFuture
        val latch = future.latch
        if (latch.count == 0L) {
            throw RuntimeException("Result has already been set!")
        }
        future.bitmap = value
        latch.countDown()
    }

    /**
     * Copies every entry with a non-empty key and non-empty value into the stored map and
     * overwrites existing keys. A null snapshot or null values map changes nothing. Any Throwable
     * is swallowed, so entries copied before a failure stay in the map.
     */
    @Suppress("UNCHECKED_CAST")
    fun applyValues(snapshot: ImprintMap?) {
        if (snapshot == null) {
            return
        }
        synchronized(this) {
            try {
                val values = snapshot.values
                if (values != null) {
                    for (key in values.keys as Set<String?>) {
                        if (!TextUtils.isEmpty(key)) {
                            val entry = values[key] as ImprintValue?
                            if (entry != null) {
                                val value = entry.value
                                if (!TextUtils.isEmpty(value)) {
                                    (target as HashMap<String?, String?>)[key] = value
                                    val keys = ImprintKeys.KEYS
                                }
                            }
                        }
                    }
                    return
                }
            } catch (e: Throwable) {
                return
            }
        }
    }

    /**
     * Only a root menu triggers onMenuOpened, and only when the delegate has an action bar, a
     * window callback and is not destroyed. The method returns true in every case.
     */
    override fun onOpenSubMenu(subMenu: MenuModel): Boolean {
        val delegate = target as DelegateImpl
        if (subMenu === subMenu.getRootMenu() && delegate.hasActionBar) {
            val callback = delegate.window.callback
            if (callback != null && !delegate.isDestroyed) {
                callback.onMenuOpened(108, subMenu)
            }
        }
        return true
    }

    /**
     * An unattached node is reported through Checks.fail before the add is attempted.
     */
    fun addChild(child: TreeNode) {
        if (!child.isAttached()) {
            Checks.fail("DepthSortedSet.add called on an unattached node")
        }
        (target as DepthSortedNodes).add(child)
    }

    /**
     * maximumVelocity packs an x and a y limit, and both must be greater than zero. NaN also
     * fails, because the test negates x > 0. Each axis is computed with its own limit, and the two
     * results are packed back into one Long.
     */
    fun calculateVelocity(maximumVelocity: Long): Long {
        val tracker = target as PointerVelocityTracker
        if (!(PackedVelocity.getX(maximumVelocity) > 0.0f) || !(PackedVelocity.getY(maximumVelocity) > 0.0f)) {
            Checks.fail("maximumVelocity should be a positive value. You specified=" + PackedVelocity.describe(maximumVelocity))
        }
        return VelocityPacking.pack(
            tracker.xTracker.calculateVelocity(PackedVelocity.getX(maximumVelocity)),
            tracker.yTracker.calculateVelocity(PackedVelocity.getY(maximumVelocity))
        )
    }

    /**
     * Cancels every pending request with the same cause. Cancelling is expected to empty the
     * vector, so any request still present afterwards is reported through StateGuards.fail.
     */
    fun cancelAll(cause: CancellationException?) {
        val requests = target as ObjectVector
        val size = requests.size
        // Copy the continuations first, cancelling removes requests from the vector
        val continuations = Array<CancellableWaiter>(size) { i ->
            (requests.content[i] as PendingRequest).continuation
        }
        for (i in 0 until size) {
            continuations[i].cancel(cause)
        }
        if (requests.size == 0) {
            return
        }
        StateGuards.fail("uncancelled requests present")
    }

    /**
     * Kind 5 sends transaction code 2 to the remote binder with flag 1, the one-way flag, so no
     * reply parcel is passed. The data parcel is recycled in finally, and a RemoteException is
     * ignored. Other kinds mark the wrapped task as canceled.
     */
    override fun onCanceled() {
        when (kind) {
            5 -> {
                val callback = target as CancelCallback
                try {
                    val proxy = callback as CancelCallbackProxy
                    val parcel = proxy.obtainData()
                    try {
                        proxy.remote.transact(2, parcel, null, 1)
                    } finally {
                        parcel.recycle()
                    }
                } catch (ignored: RemoteException) {
                }
            }
            else -> {
                (target as TaskCanceller).task.markCanceled()
            }
        }
    }

    /**
     * Kind 27 passes a non-null outcome to the fragment and then sets the view model's result data
     * to null, creating the LiveData if needed. A null outcome is ignored. Other kinds show the
     * text as help in the fingerprint dialog.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            27 -> {
                val outcome = value as AuthenticationOutcome?
                val fragment = target as AuthFragment
                if (outcome != null) {
                    fragment.handleSucceeded(outcome)
                    val viewModel = fragment.viewModel
                    if (viewModel.resultData == null) {
                        viewModel.resultData = MutableLiveData()
                    }
                    AuthViewModel.updateValue(viewModel.resultData, null)
                }
            }
            else -> {
                val text = value as CharSequence?
                val dialog = target as FingerprintDialog
                val handler = dialog.handler
                val resetRunnable = dialog.resetRunnable
                // Removing the pending reset first means only the newest message's timer runs, so
                // each new text stays visible a full 2000 ms.
                handler.removeCallbacks(resetRunnable)
                val helpView = dialog.helpView
                if (helpView != null) {
                    helpView.text = text
                }
                handler.postDelayed(resetRunnable, 2000L)
            }
        }
    }

    /**
     * Posts a HandlerTask to the main handler instead of running it on the calling thread.
     */
    override fun onSuccess() {
        val handler = target as MainHandler
        handler.post(HandlerTask(handler, 1))
    }

    /**
     * Calls the stored no-arg constructor. Every reflective failure becomes a RuntimeException,
     * and for InvocationTargetException the constructor's own exception is the cause instead of
     * the wrapper.
     */
    override fun newInstance(): Any? {
        val constructor = target as Constructor<*>
        return try {
            constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e.cause)
        } catch (e: IllegalAccessException) {
            val accessor = ReflectionSupport.accessor
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e
            )
        }
    }

    /**
     * Returns an already-true state when loadState() reports 1. Otherwise it returns a mutable
     * state that starts false and is handed to a LoadStateCallback registered with the loader.
     */
    fun requestPermission(): ValueState {
        val permissionDispatcher = EmojiLoader.get()
        if (permissionDispatcher.loadState() == 1) {
            return FixedState(true)
        }
        val deferred = StateFactory.createMutable(false)
        permissionDispatcher.registerCallback(LoadStateCallback(deferred, this))
        return deferred
    }

    /**
     * Stops silently if there is no header container or toolbar. A missing id mapping or menu item
     * only logs an error, and the enabled state in config is still applied afterwards.
     */
    fun applyHeader(itemId: String?, config: MenuItemConfig) {
        val binder = target as HeaderScreen

        val screen = binder.headerContainer ?: return
        val toolbar = screen.toolbar ?: return

        val viewID = (binder.forwardIdMap as Map<*, *>)[itemId] as Int?

        if (viewID != null) {
            val item = toolbar.menu.findItem(viewID)
            if (item != null) {
                MenuApplicator.applyItemConfig(
                    toolbar,
                    item,
                    config
                )
            } else {
                Log.e(
                    "StackHeaderApplicator",
                    "[RNScreens] Unable to find menu element."
                )
            }
        } else {
            Log.e(
                "StackHeaderApplicator",
                "[RNScreens] Unable to find menu element."
            )
        }

        val state = config.enabled
        if (state != null) {
            binder.setItemEnabled(
                toolbar,
                itemId,
                state
            )
        }
    }

    /**
     * Resolves two converters, one for ComposeFunctionHolder<ComposableContent> and one for Int,
     * looking each up in the shared cache by (class, false). On a miss it builds a
     * PropertyConverter and falls back to FallbackConverters if that throws. Converters built on a
     * miss are not written back to the cache. The pair is registered under the property name with
     * the function converter first, and a PropDelegate for that name is returned.
     */
    override operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): Any {
        val binder = target as ServiceBinder
        val name = property.name
        val cache = ConverterCache.cache as Map<*, *>
        val cachedFunction = cache[Pair(ComposeFunctionHolder::class, false)] as PropConverter?
        val converter = if (cachedFunction != null) cachedFunction
        else {
            val functionConverter = runCatching {
                PropertyConverter(
                    ComposeHelpers.descriptorFor(
                        TypeKeys.parameterized(
                            ComposeFunctionHolder::class.java,
                            false,
                            Arrays.asList(TypeKeys.simple(ComposableContent::class.java, false, null))
                        )
                    ),
                    ParamsClassProvider.COMPOSABLE
                )
            }.getOrNull()
                ?: FallbackConverters.converterFor(typeOf<ComposeFunctionHolder<ComposableContent>>())
            PropConverter(functionConverter, null)
        }
        val cachedInt = cache[Pair(Int::class, false)] as PropConverter?
        val intConverter = if (cachedInt != null) cachedInt
        else {
            val valueConverter = runCatching {
                PropertyConverter(
                    ComposeHelpers.descriptorFor(TypeKeys.INT_TYPE),
                    ParamsClassProvider.INT
                )
            }.getOrNull()
                ?: FallbackConverters.converterFor(typeOf<Int>())
            PropConverter(valueConverter, null)
        }
        binder.registerProperty(name, arrayOf(converter, intConverter))
        return PropDelegate(property.name, 0)
    }

    /**
     * Kind 17 shows the node set's contents; other kinds use the default object text.
     */
    override fun toString() = when (kind) {
        17 -> (target as DepthSortedNodes).toString()
        else -> super.toString()
    }

    /**
     * Starts an asynchronous load from the file store of entries at or after the later of date and
     * 24 hours ago. For example, with now at 1,000,000,000 ms and date at 0, the cutoff is
     * 913,600,000. The callback runs later through the store executor, not on the calling thread.
     */
    fun loadSince(date: Date, callback: Function1<*, *>) {
        val cutoff = Date().time - TimeUnit.DAYS.toMillis(1L)
        val max = maxOf(date.time, cutoff)
        val store = target as FileStore
        val filter = TimestampFilter(this, max)
        val task = StoreTask(2, store, filter, callback)
        StoreExecutors.EXECUTOR.execute(TaskRunnable(task, 3))
    }

    /**
     * An unattached node is reported through Checks.fail before removal is attempted. The method
     * returns the node set's answer on whether the node was removed.
     */
    fun removeChild(child: TreeNode): Boolean {
        if (!child.isAttached()) {
            Checks.fail("DepthSortedSet.remove called on an unattached node")
        }
        return (target as DepthSortedNodes).remove(child)
    }

    /**
     * Resumes each pending continuation with Unit in vector order and then clears the vector.
     * Unlike cancelAll, it does not rely on the continuations removing themselves.
     */
    fun resumeAll() {
        val requests = target as ObjectVector
        for (i in 0 until requests.size) {
            val continuation = (requests.content[i] as PendingRequest).continuation
            continuation.resumeWith(Result.success(Unit))
        }
        requests.clear()
    }

    /**
     * Forwards the mode to the WebView settings boundary unchanged.
     */
    fun setForceDark2(mode: Int) {
        (target as WebSettingsBoundaryInterface).setForceDark(mode)
    }

    /**
     * Passes the fixed behavior value 2 to the WebView settings boundary.
     */
    fun setForceDarkAuto() {
        (target as WebSettingsBoundaryInterface).setForceDarkBehavior(2)
    }

    /**
     * Forwards the flag unchanged to the WebView settings boundary.
     */
    fun enablePaymentRequest(b: Boolean) {
        (target as WebSettingsBoundaryInterface).setPaymentRequestEnabled(b)
    }

    companion object {
        /**
         * Volatile, so a holder assigned on one thread is visible to readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: TaggedHolder? = null

        /**
         * Returns false for malformed JSON or a missing or non-numeric timestamp, because the
         * exception becomes null. The comparison is inclusive: a timestamp of 100 with freshSince
         * 100 is fresh.
         */
        @JvmStatic
        fun isTimestampFresh(json: String, freshSince: Long): Boolean {
            val len = Result.runCatching {
                JSONObject(json).getLong("timestamp")
            }.getOrNull()

            return len != null && len >= freshSince
        }

        /**
         * Concatenates fixed-order byte chunks into one array held by a kind-3 holder.
         * maxTimingCycles needs at least two characters, and each is cut to its low byte. The
         * total length is 24 plus the length of the key data.
         */
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun buildPayload(maxTimingCycles: String, blockIndex: Long, privateKey: KeyMaterial, keyVersion: Short, compressionAlgo: CompressionAlgorithm): TaggedHolder {

            val random = RandomSource.shared
            val marker = byteArrayOf(0x01)
            val cycleBytes = byteArrayOf(maxTimingCycles[0].code.toByte(), maxTimingCycles[1].code.toByte())
            // Writes blockIndex as 8 little-endian bytes; 0x0102 becomes 02 01 followed by six
            // zero bytes.
            val timestamp = byteArrayOf(
                (blockIndex and 0xFF).toByte(),
                ((blockIndex shr 8) and 0xFF).toByte(),
                ((blockIndex shr 16) and 0xFF).toByte(),
                ((blockIndex shr 24) and 0xFF).toByte(),
                ((blockIndex shr 32) and 0xFF).toByte(),
                ((blockIndex shr 40) and 0xFF).toByte(),
                ((blockIndex shr 48) and 0xFF).toByte(),
                ((blockIndex shr 56) and 0xFF).toByte()
            )
            // The two-byte counter, the two-byte salt and the final four-byte length field are all
            // filled with random bytes.
            val timeCounter = ByteArray(2)
            RandomSource.current().nextBytes(timeCounter)
            // prepare() runs before the key's type byte, version byte and data are read. The data
            // is cloned, so later changes to the key do not alter the payload.
            privateKey.prepare()
            val priorVariableHash = byteArrayOf(privateKey.kindByte)
            val verificationData = byteArrayOf(privateKey.versionByte)
            val sharingData = privateKey.data.clone()
            // Writes keyVersion as 2 little-endian bytes, low byte first.
            val versionBytes = byteArrayOf(
                (keyVersion.toInt() and 0xFF).toByte(),
                ((keyVersion.toInt() shr 8) and 0xFF).toByte()
            )
            val salt = ByteArray(2)
            RandomSource.current().nextBytes(salt)
            val timeVariable = ByteArray(0)
            val algoByte = byteArrayOf(0)
            val getTimeVariable = timeVariable.clone()
            val payloadLength = ByteArray(4)
            RandomSource.current().nextBytes(payloadLength)

            val chunks = arrayOf(
                marker,
                cycleBytes,
                timestamp,
                timeCounter,
                priorVariableHash,
                verificationData,
                sharingData,
                versionBytes,
                salt,
                algoByte,
                getTimeVariable,
                payloadLength
            )

            // Concatenates all chunks into one buffer
            val totalLength = chunks.sumOf { it.size }
            // The first chunk is copied with copyOf(totalLength), which allocates the full buffer
            // and zero-pads it. Later chunks are copied in at the running offset, so the marker
            // sits at 0, the cycle bytes at 1 to 2 and the block index at 3 to 10.
            var encryptedData: ByteArray? = null
            var offset = 0

            for (chunk in chunks) {
                when (encryptedData) {
                    null -> {
                        encryptedData = chunk.copyOf(totalLength)
                        offset = chunk.size
                    }
                    else -> {
                        chunk.copyInto(encryptedData, offset)
                        offset += chunk.size
                    }
                }
            }

            return TaggedHolder(encryptedData, 3)
        }
    }
}
