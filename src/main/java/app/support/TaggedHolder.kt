/*
 * Holds one integer tag and one untyped target, and adapts that target to many unrelated
 * interfaces and helper roles. Most methods cast target to the type they need, such as a Parcel, a
 * DiskStore, a polynomial array, a View or an AtomicStateFlow. A method works only on an instance
 * whose constructor stored a matching target. Constructors either receive the target directly or
 * build it from the tag. The tag changes behaviour only in toString. The polynomial methods modify
 * the shared coefficient arrays in place, except inverseNtt, which replaces each array with a new
 * one.
 */
package app.support

import accessibility.AccessibilityCommand
import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.core.view.D_2
import androidx.fragment.app.a0_2
import androidx.profileinstaller.ProfileInstallReceiver
import animated.AnimatedResult
import apierrors.ApiFailure
import appset.AppSetClient
import backends.AnimatedBackend
import backends.BackendFactory
import billing.BillingHolder
import bounds.Bounds
import collections.Lists
import com.bumptech.glide.load.data.f_2
import com.galtator.www.MainActivity
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.facebook.imagepipeline.nativecode.c_2
import com.facebook.react.uimanager.S_2
import com.facebook.react.uimanager.UIManagerModule
import com.google.android.gms.internal.play_billing.r_2
import com.horcrux.svg.G0_2
import constructors.InstanceConstructor
import contracts.ResultContract
import converters.TypeConverters
import deeplinks.DdlHandler
import descriptors.Descriptors
import diagnostics.ComposeChecks
import diskcache.DiskStore
import diskwrite.EntryWriter
import drawables.LazyDrawableResource
import engine.EngineResource
import errors.MappingException
import expo.modules.filesystem.FileSystemDirectory
import expo.modules.filesystem.FileSystemFile
import expo.modules.filesystem.FileSystemPath
import expo.modules.kotlin.views.ComposeFunctionHolder
import fallback.TypeFallbacks
import flow.AtomicStateFlow
import flow.StateFlows
import flowsymbols.FlowSymbols
import host.HostContext
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.EnumSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import jobs.JobRunnable
import joining.EntryJoiner
import keys.CacheKey
import keys.LoadOptions
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf
import layout.EdgeType
import links.LinkParams
import lists.ListHelpers
import loadstate.InitialLoad
import loadstate.LoadFailed
import loadstate.LoadState
import loadstate.Loaded
import loadstate.NotLoaded
import managed.ManagedValues
import managed.ValueStore
import measurement.ConsentCodes
import measurement.ConsentState
import measurement.MeasurementFlags
import measurement.MeasurementService
import measurement.Polynomial
import measurement.SessionController
import menus.MenuCallback
import menus.MenuModel
import modules.ModuleHolder
import ntt.Montgomery
import org.json.JSONException
import org.json.JSONObject
import pager.PagerAccessibility
import params.LatticeParams
import picker.PickCancelled
import picker.PickResult
import picker.PickerMode
import picker.PickerRequest
import profiles.ProfileCallback
import registry.PropRegistry
import singular.ApiParams
import singular.ApiResponseHandler
import singular.SessionPrefs
import singular.SingularInstance
import singular.SingularUtils
import sizing.SizeCalculator
import sizing.SizeConfig
import sizing.SizedEntry
import splash.SplashCompat
import splashapi.ModernSplash
import tasks.PendingTask
import tasks.TaskCompletion
import tasks.TaskContinuation
import tasks.TaskState
import threads.NamedThreadFactory
import timing.TaggedClock
import transcoders.Transcoder
import typedesc.ResolvedType
import typeinfo.AnyTypeInfo
import typeinfo.TypeRegistry
import typeref.TypeRefs
import units.TextUnitTypes
import units.TextUnits
import vector.CloseNode
import vector.CurveNode
import vector.HorizontalNode
import vector.LineNode
import vector.MoveNode
import vector.RelativeLineNode
import vector.VerticalNode
import viewpager.PagerView
import viewprops.ComposeProps
import viewprops.PropDelegate

/**
 * An instance built for one role throws ClassCastException if a method for another role is called
 * on it, because target is cast without checks.
 */
open class TaggedHolder : f_2,
  Transcoder,
  BackendFactory,
  TaskContinuation,
  AccessibilityCommand,
  ApiResponseHandler,
  SizeCalculator,
  PropertyDelegateProvider<Any?, Any>,
  ResultContract,
  S_2,
  DiskStore,
  ValueStore,
  ProfileCallback,
  InstanceConstructor,
  MenuCallback {
  companion object {
    /**
     * Shared static slot, marked volatile so that a write on one thread is seen by readers on
     * other threads.
     */
    @JvmField
    @Volatile
    var instance: TaggedHolder? = null

    /**
     * Only a non-empty code of exactly one character is mapped through ConsentCodes. A null, empty
     * or longer string such as "ab" gives UNINITIALIZED. The result always carries tag 11.
     */
    @JvmStatic
    fun fromConsentCode(code: String?): TaggedHolder {
      val state = if (!TextUtils.isEmpty(code) && code!!.length <= 1) ConsentCodes.fromChar(code[0]) else ConsentState.UNINITIALIZED
      return TaggedHolder(state, 11)
    }
  }

  /**
   * Set once by each constructor and then only read; toString checks it for 17.
   */
  @JvmField
  val tag: Int

  /**
   * Its runtime type depends on the constructor. It may stay null for the tag-only constructor
   * with tag 5.
   */
  @JvmField
  var target: Any? = null

  /**
   * The service is cast eagerly, so a holder whose service has another type fails here rather than
   * later.
   */
  constructor(holder: BillingHolder) {
    this.tag = 19
    this.target = holder.service as r_2
  }

  /**
   * Expects target to be the ApiParams of the request; handle calls this after a successful
   * response.
   */
  fun handleDeferredDeeplink(singular: SingularInstance, url: String?, passthrough: String?) {
    val handler: DdlHandler? = singular.config.ddlHandler
    if (handler == null) {
      ApiParams.logger.warning("DDLHandler is not configured, ignoring callback for url = %s", url)
      return
    }
    // Measures time since the request timestamp. A link that arrives later than the handler's
    // timeout is dropped, for example after 6000 ms against a 5000 ms timeout.
    val elapsed = SingularUtils.millisSince((target as ApiParams).timestamp())
    val timeout = handler.timeout
    if (elapsed > timeout) {
      ApiParams.logger.warning("DDLHandler timedout. timeout = %dms", timeout)
      return
    }
    // The final true flag marks the link as deferred; handle passes false for resolved links.
    SingularUtils.handleDeeplink(LinkParams(url, passthrough, true, Uri.parse(url)))
  }

  /**
   * A null target is ignored. Hiding uses the view's window token, so the view must be attached
   * for the call to have an effect.
   */
  fun hideKeyboard() {
    val view = target as View?
    if (view != null) {
      (view.context.getSystemService("input_method") as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
    }
  }

  /**
   * The path methods from here on each append one node to the ArrayList target, in call order. The
   * tag-10 constructor creates that list.
   */
  fun horizontalTo(x: Float) {
    (target as ArrayList<Any>).add(HorizontalNode(x))
  }

  // Inverse NTT over the coefficients of every polynomial, ending in Montgomery form.
  fun inverseNtt() {
    // target is re-read and cast on each pass. The loop ends once index reaches the array length,
    // so an empty array returns at once.
    var index = 0
    while (true) {
      val polys = target as Array<Polynomial>
      if (index >= polys.size) {
        return
      }
      val poly = polys[index]
      // The transform runs on a copy, which is then stored back as a new array. Other holders of
      // the old array do not see the result.
      val coefficients = poly.coefficients as IntArray
      val size = Bounds.atLeast(0, coefficients.size)
      val copy = IntArray(size)
      System.arraycopy(coefficients, 0, copy, 0, Math.min(coefficients.size, size))
      // k starts past the end and drops once per block. Len runs 1, 2, 4 … 128, and each level has
      // 256/(2·len) blocks, giving 255 blocks in all, so ZETAS indices 255 down to 1 are used.
      var k = 256
      var len = 1
      while (len < 256) {
        var start = 0
        while (start < 256) {
          // The zeta is negated before use.
          k--
          val zeta = Montgomery.ZETAS[k] * -1
          var j = start
          while (j < start + len) {
            // Each butterfly stores a+b at j, and (a−b) times the negated zeta,
            // Montgomery-reduced, at j+len. The copy must hold at least 256 entries.
            val t = copy[j]
            val other = j + len
            copy[j] = copy[other] + t
            copy[other] = t - copy[other]
            copy[other] = Montgomery.reduce(zeta.toLong() * copy[other])
            j++
          }
          // The inner loop leaves j at start+len, so this advances start by 2·len to the next
          // block.
          start = j + len
        }
        len = len shl 1
      }
      for (i in 0 until 256) {
        // A final scaling of every coefficient by a fixed factor, with a Montgomery reduction.
        copy[i] = Montgomery.reduce(copy[i] * 41978L)
      }
      poly.coefficients = copy
      index++
    }
  }

  fun moveTo(x: Float, y: Float) {
    (target as ArrayList<Any>).add(MoveNode(x, y))
  }

  fun lineTo(x: Float, y: Float) {
    (target as ArrayList<Any>).add(LineNode(x, y))
  }

  fun relativeLineTo(x: Float, y: Float) {
    (target as ArrayList<Any>).add(RelativeLineNode(x, y))
  }

  // Splits every coefficient into its high part (kept here) and low part (stored in lowParts).
  fun power2Round(lowParts: TaggedHolder) {
    // lowParts must hold at least as many polynomials as this holder, each with at least 256
    // coefficients, or indexing fails.
    var index = 0
    while (true) {
      val polys = target as Array<Polynomial>
      if (index >= polys.size) {
        return
      }
      val poly = polys[index]
      val lowPoly = (lowParts.target as Array<Polynomial>)[index]
      for (i in 0 until 256) {
        val parts = IntArray(2)
        val coefficients = poly.coefficients as IntArray
        val value = coefficients[i]
        // Rounds to the nearest multiple of 8192. For example, 10000 gives high 1 and low 1808,
        // while 4097 gives high 1 and low −4095. The low part stays between −4095 and 4096.
        val high = (value + 4095) shr 13
        parts[0] = high
        parts[1] = value - (high shl 13)
        coefficients[i] = parts[0]
        val low = parts[1]
        (lowPoly.coefficients as IntArray)[i] = low
      }
      index++
    }
  }

  /**
   * Acts as the property delegate provider. It registers the property name with two argument
   * types, a ComposeFunctionHolder of ComposeProps and a String, then returns a delegate bound to
   * the same name.
   */
  override fun I(property: KProperty<*>): Any {
    val registry = target as PropRegistry
    val name = property.name
    // Type info is looked up in the shared cache, keyed by class with a false flag. On a miss it
    // is built below; the built value is not written back to the cache here.
    var holderType = (TypeRegistry.cache as Map<*, *>)[Pair(ComposeFunctionHolder::class, false)] as AnyTypeInfo?
    if (holderType == null) {
      // Building from descriptors can throw. runCatching turns that into null so that the
      // typeOf-based fallback is used instead.
      var resolved = runCatching {
        val descriptor = Descriptors.fromType(
          TypeRefs.parameterized(
            ComposeFunctionHolder::class.java, false,
            Arrays.asList(TypeRefs.simple(ComposeProps::class.java, false, null))
          )
        )
        ResolvedType(descriptor, TypeConverters.COMPOSE_FUNCTION)
      }.getOrNull()
      if (resolved == null) {
        resolved = TypeFallbacks.fromKType(typeOf<ComposeFunctionHolder<ComposeProps>>())
      }
      holderType = AnyTypeInfo(resolved, null)
    }
    // The same cache-or-build steps as above, repeated for the String parameter.
    var stringType = (TypeRegistry.cache as Map<*, *>)[Pair(String::class, false)] as AnyTypeInfo?
    if (stringType == null) {
      val resolved = runCatching {
        val descriptor = Descriptors.fromType(TypeRefs.STRING)
        ResolvedType(descriptor, TypeConverters.STRING)
      }.getOrNull()
      val resolvedType = resolved ?: TypeFallbacks.fromKType(typeOf<String>())
      stringType = AnyTypeInfo(resolvedType, null)
    }
    // The order of the array is the parameter order the registry records: the holder type first,
    // then the string.
    registry.register(name, arrayOf(holderType, stringType))
    return PropDelegate(property.name, 0)
  }

  // Reduces every coefficient to a representative close to zero modulo 8380417.
  fun reduceCoefficients() {
    var index = 0
    while (true) {
      val polys = target as Array<Polynomial>
      if (index >= polys.size) {
        return
      }
      val poly = polys[index]
      for (i in 0 until 256) {
        val coefficients = poly.coefficients as IntArray
        val value = coefficients[i]
        // Subtracts the modulus as many times as the rounded quotient. For example, 9000000
        // becomes 619583, while 100 stays 100, because (4194304+100) shr 23 is 0.
        coefficients[i] = value - ((4194304 + value) shr 23) * 8380417
      }
      index++
    }
  }

  // Picks each edge from the most specific value that is set, falling back to the general ones.
  fun resolveInsets(context: Context, layoutDirection: Int): RectF {
    // Expects an array of at least 12 nullable edges, as created for tag 26. A null entry means
    // the value is unset. If no candidate is set, the edge falls back to 0.
    val edges = target as Array<Float?>
    // Direction 0 is handled last; 1 takes one of the two branches below; any other value throws.
    if (layoutDirection != 0) {
      if (layoutDirection != 1) {
        throw IllegalArgumentException("Expected resolved layout direction")
      }
      // The flip preference is read from shared preferences and defaults to true. When it is on,
      // both the first and the second candidates for left and right are swapped relative to
      // direction 0.
      if (context.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", 0)
          .getBoolean("RCTI18nUtil_makeRTLFlipLeftAndRightStyles", true)
      ) {
        // For example, with only entries 0 = 4 and 7 = 10 set, left and right become 10 and top
        // and bottom become 4, in every direction.
        val left = edges[6] ?: edges[2] ?: edges[7] ?: edges[0] ?: 0.0f
        val top = edges[9] ?: edges[3] ?: edges[11] ?: edges[8] ?: edges[0] ?: 0.0f
        val right = edges[5] ?: edges[1] ?: edges[7] ?: edges[0] ?: 0.0f
        val bottom = edges[10] ?: edges[4] ?: edges[11] ?: edges[8] ?: edges[0] ?: 0.0f
        return RectF(left, top, right, bottom)
      }
      // With the flip turned off, only the first candidate is swapped; left still falls back to
      // entry 1 and right to entry 2.
      val left = edges[6] ?: edges[1] ?: edges[7] ?: edges[0] ?: 0.0f
      val top = edges[9] ?: edges[3] ?: edges[11] ?: edges[8] ?: edges[0] ?: 0.0f
      val right = edges[5] ?: edges[2] ?: edges[7] ?: edges[0] ?: 0.0f
      val bottom = edges[10] ?: edges[4] ?: edges[11] ?: edges[8] ?: edges[0] ?: 0.0f
      return RectF(left, top, right, bottom)
    }
    // Top and bottom use the same candidate chain in all three cases, so they never depend on
    // direction.
    val left = edges[5] ?: edges[1] ?: edges[7] ?: edges[0] ?: 0.0f
    val top = edges[9] ?: edges[3] ?: edges[11] ?: edges[8] ?: edges[0] ?: 0.0f
    val right = edges[6] ?: edges[2] ?: edges[7] ?: edges[0] ?: 0.0f
    val bottom = edges[10] ?: edges[4] ?: edges[11] ?: edges[8] ?: edges[0] ?: 0.0f
    return RectF(left, top, right, bottom)
  }

  /**
   * A null target is ignored.
   */
  fun showKeyboard() {
    val view = target as View?
    if (view != null) {
      var focused: View?
      if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
        focused = view.rootView.findFocus()
      } else {
        view.requestFocus()
        focused = view
      }
      // When nothing is focused, the window's content view is used instead.
      if (focused == null) {
        focused = view.rootView.findViewById<View>(android.R.id.content)
      }
      // The work is posted only when that view has window focus. Without window focus, nothing
      // happens.
      if (focused != null && focused.hasWindowFocus()) {
        focused.post(D_2(focused, 0))
      }
    }
  }

  /**
   * A lock-free update. Each pass reads the current state, decides the next one, and retries if
   * another writer changed the flow in between.
   */
  fun updateState(newState: LoadState) {
    val flow = target as AtomicStateFlow
    var value: Any?
    var next: Any?
    do {
      value = flow.value
      val current = value as LoadState
      next = when {
        // From the initial or not-loaded state, any new state is accepted.
        current is InitialLoad || current == NotLoaded.INSTANCE -> newState
        // A loaded state is replaced only by a strictly newer generation. For example, from
        // generation 3, a new generation 3 is ignored, while generation 4 is taken.
        current is Loaded -> if (newState.generation > current.generation) newState else current
        // A failed state is kept, so later updates are ignored.
        current is LoadFailed -> current
        else -> throw NoWhenBranchMatchedException()
      }
      val nullSymbol = FlowSymbols.NULL
      if (value == null) {
        value = nullSymbol
      }
      if (next == null) {
        next = nullSymbol
      }
    } while (!flow.compareAndSet(value, next))
  }

  fun verticalTo(y: Float) {
    (target as ArrayList<Any>).add(VerticalNode(y))
  }

  /**
   * Must run on the worker thread, as the assertion checks. It starts a new session only if the
   * stored session has expired and the process is in the foreground.
   */
  fun checkForegroundSession() {
    val controller = target as SessionController
    controller.assertOnWorker()
    val service = controller.service as MeasurementService
    val prefs = service.prefs
    MeasurementService.checkPrefs(prefs)
    // Once the session is seen as expired, the timed-out flag is set even when no new session is
    // started below.
    if (prefs.isSessionExpired(System.currentTimeMillis())) {
      val prefs1 = service.prefs
      MeasurementService.checkPrefs(prefs1)
      prefs1.sessionTimedOut.set(true)
      val info = ActivityManager.RunningAppProcessInfo()
      ActivityManager.getMyMemoryState(info)
      // 100 is the foreground importance level of ActivityManager.RunningAppProcessInfo.
      if (info.importance == 100) {
        val log = service.log
        MeasurementService.checkLog(log)
        log.verbose.log("Detected application was in foreground")
        val currentTimeMillis = System.currentTimeMillis()
        val elapsedRealtime: Long
        // Elapsed realtime is passed only when the flag is on; otherwise 0 is sent.
        if (service.config.getBoolean(null, MeasurementFlags.SESSION_ELAPSED_REALTIME)) {
          elapsedRealtime = SystemClock.elapsedRealtime()
        } else {
          elapsedRealtime = 0L
        }
        startSession(currentTimeMillis, elapsedRealtime)
      }
    }
  }

  /**
   * Must be called on the worker thread after initialization.
   */
  fun updateSession(timeMillis: Long, elapsedRealtime: Long) {
    val controller = target as SessionController
    controller.assertOnWorker()
    controller.assertInitialized()
    val service = controller.service as MeasurementService
    val prefs = service.prefs
    MeasurementService.checkPrefs(prefs)
    // Expiry is checked against the old last-session time, before that time is overwritten below.
    // Reversing the order would hide the expiry.
    if (prefs.isSessionExpired(timeMillis)) {
      MeasurementService.checkPrefs(prefs)
      prefs.sessionTimedOut.set(true)
      service.sessionData().invalidate()
    }
    MeasurementService.checkPrefs(prefs)
    prefs.lastSessionTime.set(timeMillis)
    // This also catches a timed-out flag left set by an earlier check, not only one set just
    // above.
    if (prefs.sessionTimedOut.get()) {
      startSession(timeMillis, elapsedRealtime)
    }
  }

  /**
   * Does nothing while the service is disabled.
   */
  fun startSession(timeMillis: Long, elapsedRealtime: Long) {
    val controller = target as SessionController
    controller.assertOnWorker()
    val service = controller.service as MeasurementService
    if (service.isEnabled()) {
      val prefs = service.prefs
      MeasurementService.checkPrefs(prefs)
      prefs.lastSessionTime.set(timeMillis)
      val now = SystemClock.elapsedRealtime()
      val log = service.log
      MeasurementService.checkLog(log)
      log.verbose.logValue(now, "Session started, time")
      // The session id is the start time in whole seconds. For example, 12345678 ms gives 12345.
      val sessionId = timeMillis / 1000L
      val events = service.events
      MeasurementService.checkComponent(events)
      // The id is first stored as a user property, then saved in prefs, then logged in the
      // session-start event. The timed-out flag is cleared in between, so a later updateSession
      // does not restart the session.
      events.setUserProperty(timeMillis, sessionId, "auto", "_sid")
      MeasurementService.checkPrefs(prefs)
      prefs.sessionId.set(sessionId)
      prefs.sessionTimedOut.set(false)
      val bundle = Bundle()
      bundle.putLong("_sid", sessionId)
      MeasurementService.checkComponent(events)
      events.logEvent(timeMillis, elapsedRealtime, bundle, "auto", "_s")
      // A second event carrying the first referrer is logged only when a non-empty referrer has
      // been stored.
      val referrer = prefs.firstReferrer.get()
      if (!TextUtils.isEmpty(referrer)) {
        val referrerBundle = Bundle()
        referrerBundle.putString("_ffr", referrer)
        MeasurementService.checkComponent(events)
        events.logEvent(timeMillis, elapsedRealtime, referrerBundle, "auto", "_ssr")
      }
    }
  }

  /**
   * get, clear and delete pass straight through to the wrapped DiskStore.
   */
  override fun get(key: CacheKey): File? {
    return (target as DiskStore).get(key)
  }

  /**
   * Intentionally empty.
   */
  override fun b() {}

  /**
   * The target of the view passed in is moved back one page. For example, item 3 goes to 2, with
   * smooth scrolling. The move happens only when user input is enabled, but true is returned
   * either way.
   */
  override fun perform(view: View): Boolean {
    val pagerView = view as PagerView
    val accessibility = target as PagerAccessibility
    val item = pagerView.currentItem - 1
    val pager = accessibility.pager as PagerView
    if (pager.userInputEnabled) {
      pager.setCurrentItemInternal(item, true)
    }
    return true
  }

  override fun clear() {
    (target as DiskStore).clear()
  }

  /**
   * Rewinds the shared buffer to position 0 and returns the same object, so the next reader starts
   * from the beginning. Reading it concurrently on two threads would conflict.
   */
  override fun d(): Any {
    val buffer = target as ByteBuffer
    (buffer as Buffer).position(0)
    return buffer
  }

  /**
   * A result code of 0, which is Activity.RESULT_CANCELED, or a missing intent gives
   * PickCancelled.
   */
  override fun parseResult(input: Serializable, resultCode: Int, intent: Intent?): Any {
    val mode = (input as PickerRequest).mode
    if (resultCode != 0 && intent != null) {
      // Keeps only the grant bits for read (1) and write (2), which are then persisted for each
      // returned URI.
      val takeFlags = intent.flags and 3
      // Without clip data, a single result comes from intent.data. A null URI becomes Uri.EMPTY
      // and skips the persist call.
      if (intent.clipData == null) {
        val data = intent.data
        if (data != null) {
          getResolver().takePersistableUriPermission(data, takeFlags)
        }
        // Mode ordinal 0 builds a file path and ordinal 1 a directory path; any other ordinal
        // throws.
        val path: FileSystemPath = when (mode.ordinal) {
          0 -> FileSystemFile(data ?: Uri.EMPTY, 0)
          1 -> FileSystemDirectory(data ?: Uri.EMPTY, 0)
          else -> throw NoWhenBranchMatchedException()
        }
        val paths = Lists.of(path)
        return PickResult(paths)
      }
      // With clip data, which is used for multiple selection, every item with a URI is persisted
      // and wrapped. Items without one are skipped, so the list may be empty.
      val paths = ArrayList<FileSystemPath>()
      val clipData = intent.clipData!!
      val itemCount = clipData.itemCount
      for (i in 0 until itemCount) {
        val uri = intent.clipData!!.getItemAt(i).uri
        if (uri != null) {
          getResolver().takePersistableUriPermission(uri, takeFlags)
          val path: FileSystemPath = when (mode.ordinal) {
            0 -> FileSystemFile(uri, 0)
            1 -> FileSystemDirectory(uri, 0)
            else -> throw NoWhenBranchMatchedException()
          }
          paths.add(path)
        }
      }
      return PickResult(paths)
    }
    return PickCancelled.INSTANCE
  }

  /**
   * A null resource gives null. Otherwise it is wrapped lazily together with the Resources target.
   */
  override fun transcode(resource: EngineResource?, options: LoadOptions): EngineResource? {
    val resources = target as Resources
    if (resource == null) {
      return null
    }
    return LazyDrawableResource(resources, resource)
  }

  /**
   * Unwraps the entry's value before measuring it with the wrapped calculator.
   */
  override fun getSize(entry: Any): Int {
    val sized = entry as SizedEntry
    return (target as SizeCalculator).getSize(sized.value.unwrap())
  }

  /**
   * Returns false, so the menu item selection is left unhandled here.
   */
  override fun onItemSelected(menu: MenuModel, item: MenuItem): Boolean {
    return false
  }

  override fun onDiagnostic() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
  }

  /**
   * Codes 6, 7 and 8 are logged as errors, with data cast to the Throwable. All other codes are
   * logged at debug level. An unknown code such as 9 logs an empty message.
   */
  override fun onResult(code: Int, data: Any?) {
    val message = when (code) {
      1 -> "RESULT_INSTALL_SUCCESS"
      2 -> "RESULT_ALREADY_INSTALLED"
      3 -> "RESULT_UNSUPPORTED_ART_VERSION"
      4 -> "RESULT_NOT_WRITABLE"
      5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
      6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
      7 -> "RESULT_IO_EXCEPTION"
      8 -> "RESULT_PARSE_EXCEPTION"
      10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
      11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
      else -> ""
    }
    if (code != 6 && code != 7 && code != 8) {
      Log.d("ProfileInstaller", message)
    } else {
      Log.e("ProfileInstaller", message, data as Throwable?)
    }
    (target as ProfileInstallReceiver).setResultCode(code)
  }

  override fun createIntent(host: HostContext, input: Serializable): Intent {
    val request = input as PickerRequest
    val mimeTypes = request.mimeTypes
    val intent: Intent
    if (request.mode == PickerMode.FILE) {
      intent = Intent("android.intent.action.OPEN_DOCUMENT")
      val firstType = ListHelpers.firstOrNull(mimeTypes) as String?
      intent.setType(firstType ?: "*/*")
      // The extra MIME types list is added only when there is more than one type; a single type is
      // already set on the intent.
      if (mimeTypes.size > 1) {
        intent.putExtra("android.intent.extra.MIME_TYPES", (mimeTypes as Collection<String>).toTypedArray())
      }
      intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", request.allowMultiple)
    } else {
      intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
    }
    // The initial location extra is added only on API 26 and above.
    if (Build.VERSION.SDK_INT >= 26) {
      intent.putExtra("android.provider.extra.INITIAL_URI", request.initialUri)
    }
    return intent
  }

  override fun put(key: CacheKey, writer: EntryWriter) {
    val store = target as DiskStore
    // Deleting first means an existing entry under the key is replaced, not kept.
    store.delete(key)
    store.put(key, writer)
  }

  override fun delete(key: CacheKey) {
    (target as DiskStore).delete(key)
  }

  /**
   * The clock is created on the first call, stored back into the factory and shared by every later
   * backend from that factory.
   */
  override fun create(result: AnimatedResult, bounds: Rect): AnimatedBackend {
    val factory = target as AnimatedFactoryV2Impl
    if (factory.g == null) {
      factory.g = TaggedClock(6)
    }
    val clock = factory.g
    val downscale = factory.d
    return AnimatedBackend(clock, result, bounds, downscale)
  }

  /**
   * Providers are notified only while no overflow menu is showing. The toolbar's own callback, if
   * set, always receives the change afterwards.
   */
  override fun onModeChange(menu: MenuModel) {
    val toolbar = target as Toolbar
    val presenter = toolbar.a.P
    if (presenter == null || !presenter.isOverflowShowing()) {
      for (provider in toolbar.f0.b as CopyOnWriteArrayList<androidx.core.view.r_2>) {
        (provider as a0_2).a.t(menu)
      }
    }
    val callback = toolbar.n0
    if (callback != null) {
      callback.onModeChange(menu)
    }
  }

  /**
   * Only a parameterized type whose first argument is a concrete class is accepted. For example,
   * EnumSet<TimeUnit> gives an empty set, while a wildcard or a raw EnumSet throws
   * MappingException with code 18.
   */
  @Suppress("UNCHECKED_CAST")
  override fun construct(): Any {
    val type = target as Type
    if (type !is ParameterizedType) {
      throw MappingException("Invalid EnumSet type: " + type.toString(), 18)
    }
    val elementType = type.actualTypeArguments[0]
    if (elementType !is Class<*>) {
      throw MappingException("Invalid EnumSet type: " + type.toString(), 18)
    }
    // The element class is only known at runtime; the cast just satisfies the enum bound.
    return EnumSet.noneOf(elementType as Class<TimeUnit>)
  }

  /**
   * Returns true only for HTTP 200 with a "status" of "ok", compared case-insensitively. Any other
   * response gives false, and a JSON parse error is logged before false is returned.
   */
  override fun handle(singular: SingularInstance, statusCode: Int, body: String): Boolean {
    val params = target as ApiParams
    try {
      if (statusCode == 200) {
        val json = JSONObject(body)
        if (json.optString("status", "").equals("ok", ignoreCase = true)) {
          // For an SDID request, the "sent start session with SDID" flag is saved once, both in
          // memory and in the "singular-pref-session" preferences. A failure to save is only
          // logged.
          if (params.containsKey("k") && (params.get("k") as String).equals("SDID", ignoreCase = true) &&
            !SessionPrefs.shared().hasSentSdidSession(singular.context)
          ) {
            val sessionPrefs = SessionPrefs.shared()
            val context = singular.context
            val log = SessionPrefs.logger
            try {
              log.debug("setting pref did send start session with SDID to true")
              sessionPrefs.sentSdidSession = true
              val editor = context.getSharedPreferences("singular-pref-session", 0).edit()
              editor.putBoolean("DID_SEND_START_SESSION_WITH_SDID", sessionPrefs.sentSdidSession)
              editor.commit()
            } catch (e: Throwable) {
              log.debug("failed setting pref did send start session with SDID")
            }
          }
          // Passing null as the fallback keeps a missing key as null, so the emptiness checks
          // below treat it as absent.
          val deferredLink = json.optString("ddl", null)
          val passthrough = json.optString("deferred_passthrough", null)
          // The deferred path runs when it is not disabled and either a link or a passthrough
          // value is present. handleDeferredDeeplink then applies its own timeout.
          if (!SingularInstance.instance.config.deferredLinksDisabled &&
            (!SingularUtils.isEmpty(deferredLink) || !SingularUtils.isEmpty(passthrough))
          ) {
            handleDeferredDeeplink(singular, deferredLink, passthrough)
          }
          val resolvedLink = json.optString("resolved_singular_link", null)
          if (!SingularUtils.isEmpty(resolvedLink)) {
            // A resolved link is opened only when the request asked for resolution and less time
            // than linkResolveTimeout has passed since the request timestamp.
            val resolveRequired = params.get("singular_link_resolve_required") as String?
            if (resolveRequired != null && resolveRequired.toBoolean() &&
              SingularUtils.millisSince(params.timestamp()) < SingularInstance.instance.config.linkResolveTimeout
            ) {
              val uri = Uri.parse(resolvedLink)
              val link = SingularUtils.linkFromUri(uri)
              if (link != null) {
                SingularUtils.handleDeeplink(LinkParams(link, uri.getQueryParameter("_p"), false, uri))
              }
            }
          }
          val attribution = json.optJSONObject("attribution_info")
          if (attribution != null) {
            singular.onAttributionInfo(attribution)
          }
          // Each user value triggers at most one license fetch, because the preference is set to
          // true before the background thread starts.
          val licenseUser = params.get("u") as String?
          if (!SingularUtils.isEmpty(licenseUser) &&
            !singular.context.getSharedPreferences("singular-licensing-api", 0).getBoolean(licenseUser, false)
          ) {
            val editor = singular.context.getSharedPreferences("singular-licensing-api", 0).edit()
            editor.putBoolean(licenseUser, true)
            editor.commit()
            ApiParams.logger.debug("Trying to fetch license key from the Licensing Service")
            Thread(TaggedRunnable(1, this, singular, licenseUser)).start()
          }
          return true
        }
      }
      return false
    } catch (e: JSONException) {
      ApiParams.logger.error("error in handle()", e)
      return false
    }
  }

  /**
   * Writes key=value pairs, separated by the joiner's separator, with keys and values passed
   * through EntryJoiner.format. An empty iterator appends nothing; one entry gives no separator.
   */
  @Throws(IOException::class)
  fun appendEntries(builder: StringBuilder, iterator: Iterator<*>) {
    val joiner = target as EntryJoiner
    // The first pair is written outside the loop, so the separator goes only between pairs.
    if (iterator.hasNext()) {
      val entry = iterator.next() as Map.Entry<*, *>
      builder.append(EntryJoiner.format(entry.key))
      builder.append("=")
      builder.append(EntryJoiner.format(entry.value))
      while (iterator.hasNext()) {
        builder.append(joiner.separator)
        val next = iterator.next() as Map.Entry<*, *>
        builder.append(EntryJoiner.format(next.key))
        builder.append("=")
        builder.append(EntryJoiner.format(next.value))
      }
    }
  }

  /**
   * Resolves the name through the UIManagerModule target.
   */
  override fun resolveCustomEventName(eventName: String?): String? {
    return (target as UIManagerModule).resolveCustomDirectEventName(eventName)
  }

  /**
   * Appends the close marker as the path's last node.
   */
  fun close() {
    (target as ArrayList<Any>).add(CloseNode.INSTANCE)
  }

  // Adds the modulus 8380417 to every negative coefficient.
  fun addModulusIfNegative() {
    var index = 0
    while (true) {
      val polys = target as Array<Polynomial>
      if (index >= polys.size) {
        return
      }
      val poly = polys[index]
      for (i in 0 until 256) {
        val coefficients = poly.coefficients as IntArray
        val value = coefficients[i]
        // value shr 31 is −1 for a negative value and 0 otherwise, so the mask adds 8380417 only
        // to negatives. For example, −5 becomes 8380412 and 7 stays 7.
        coefficients[i] = value + ((value shr 31) and 0x7fe001)
      }
      index++
    }
  }

  /**
   * A successful or cancelled task is returned as it is.
   */
  override fun then(task: PendingTask): Any {
    var current: PendingTask = task
    val splash = target as SplashCompat
    if (!current.isSuccessful() && !(current as TaskState).canceled) {
      val error = current.exception()
      if (error is ApiFailure) {
        val code = error.status.code
        // For codes 43001, 43002, 43003 and 17, the work is re-run on the client's executor and
        // its new task is returned. For 43000 and 15, a result built from an exception with a
        // specific message is returned. Other failures pass the original task through.
        if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
          if (code == 43000) {
            return c_2.i(Exception("Failed to get app set ID due to an internal error. Please try again later."))
          }
          if (code == 15) {
            return c_2.i(Exception("The operation to get app set ID timed out. Please try again later."))
          }
        } else {
          val client = splash.delegate as AppSetClient
          val completion = TaskCompletion()
          (client.executor as ExecutorService).execute(JobRunnable(9, client, completion))
          current = completion.task
        }
      }
    }
    return current
  }

  /**
   * For tag 17, the text starts with "[" and each polynomial follows its index. All other tags use
   * the default.
   */
  override fun toString(): String {
    when (tag) {
      17 -> {
        val polys = target as Array<Polynomial>
        var text = "["
        for (i in polys.indices) {
          text = text + i + " " + polys[i].toString()
          if (i != polys.size - 1) {
            text = G0_2.j(text, ",\n")
          }
        }
        return G0_2.j(text, "]")
      }
      else -> return super.toString()
    }
  }

  fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
    (target as ArrayList<Any>).add(CurveNode(x1, y1, x2, y2, x3, y3))
  }

  fun writeByte(value: Byte) {
    (target as Parcel).writeByte(value)
  }

  fun writeFloat(value: Float) {
    (target as Parcel).writeFloat(value)
  }

  // Writes the unit type as a byte (0 unspecified, 1 and 2 for the two known types) and then its value.
  fun writeTextUnit(unit: Long) {
    // The unit type is compared with 0, 4294967296 and 8589934592. For the unspecified type, only
    // the zero byte is written and no float follows.
    val type = TextUnits.typeOf(unit)
    val unspecified = TextUnitTypes.same(type, 0L)
    var code = 0
    if (!unspecified) {
      if (TextUnitTypes.same(type, 4294967296L)) {
        code = 1
      } else if (TextUnitTypes.same(type, 8589934592L)) {
        code = 2
      }
    }
    writeByte(code.toByte())
    // The float value is written only after the type byte; a reader must read them in that order.
    if (!TextUnitTypes.same(TextUnits.typeOf(unit), 0L)) {
      writeFloat(TextUnits.valueOf(unit))
    }
  }

  /**
   * Reaches the content resolver through the module holder's React context, and throws
   * IllegalArgumentException when that context is null.
   */
  fun getResolver(): ContentResolver {
    val context = (target as ModuleHolder).appContext().host.reactContext()
      ?: throw IllegalArgumentException("React Application Context is null")
    return context.contentResolver
  }

  /**
   * Reads the flow's current value without retrying; updateState is the only writer shown.
   */
  fun currentState(): LoadState {
    return (target as AtomicStateFlow).value as LoadState
  }

  /**
   * The polynomial methods and the tag-17 toString need this shape: an array of polyCount new
   * polynomials.
   */
  constructor(params: LatticeParams) {
    this.tag = 17
    val count = params.polyCount
    this.target = arrayOfNulls<Polynomial>(count)
    for (i in 0 until count) {
      (this.target as Array<Polynomial?>)[i] = Polynomial(params)
    }
  }

  /**
   * Stores any value under any tag without checking that the two match.
   */
  constructor(value: Any?, tag: Int) {
    this.tag = tag
    this.target = value
  }

  /**
   * The tag chooses the target that is created. Tag 10 creates the list that the path methods
   * append to, tag 26 the edge array that resolveInsets reads, and tag 29 the state flow that
   * updateState uses. Unlisted tags get a HashSet, and tag 5 leaves target null.
   */
  constructor(tag: Int) {
    this.tag = tag
    when (tag) {
      5 -> {}
      10 -> target = ArrayList<Any>(32)
      22 -> {
        val values = ManagedValues()
        target = values
        // A disposed store is left as it is. A store already in composition is reported through
        // ComposeChecks.fail before it is entered again.
        if (!values.disposed) {
          if (values.inComposition) {
            ComposeChecks.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
          }
          values.enter()
          values.inComposition = true
        }
      }
      23 -> target = LinkedHashSet<Any>()
      25 -> target = SparseIntArray()
      // The array has one slot per EdgeType. resolveInsets reads slots up to 11, so at least 12
      // types are needed.
      26 -> target = arrayOfNulls<Float>(EdgeType.values().size)
      // The flow starts as NotLoaded, so the first updateState call accepts any state.
      29 -> target = StateFlows.create(NotLoaded.INSTANCE)
      else -> target = HashSet<Any>()
    }
  }

  constructor(activity: MainActivity) {
    this.tag = 18
    val splash: SplashCompat
    // API 31 and above uses ModernSplash, and lower levels SplashCompat. install runs before the
    // target is stored.
    if (Build.VERSION.SDK_INT >= 31) {
      splash = ModernSplash(activity)
    } else {
      splash = SplashCompat(activity)
    }
    splash.install()
    this.target = splash
  }

  /**
   * getSize forwards to the calculator given here.
   */
  constructor(config: SizeConfig, calculator: SizeCalculator) {
    this.tag = 9
    this.target = calculator
  }

  /**
   * No core threads, no upper limit, a 60-second idle keep-alive, and a SynchronousQueue. Each
   * task goes to an idle thread or a new one, and threads exit after being idle for 60 seconds.
   */
  constructor(threadFactory: NamedThreadFactory) {
    this.tag = 21
    this.target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
  }
}
