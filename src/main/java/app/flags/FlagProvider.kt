/*
 * Supplies measurement flag values, protocol encoding, border-style parsing, piecewise-linear
 * interpolation, named colors and several small callbacks, all from one class whose constructor
 * integer only steers getValue. The companion holds ten shared instances for types 9 to 18 and
 * static helpers that keep no state. encodeProtocols filters through toProtocolNames before
 * writing length-prefixed names into a Buffer. The remaining instance methods ignore type and give
 * fixed answers: accepting Wi-Fi info, creating a SHA-256 hasher, logging unclosed references,
 * adding insets to padding, building a pipeline, judging an HTTP status and reunpacking native
 * libraries.
 */
package app.flags

import android.net.wifi.WifiInfo
import android.util.Log
import android.view.View
import androidx.core.view.B_2
import androidx.core.view.M0_2
import com.facebook.soloader.F_2
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.gms.internal.measurement.L1_2
import com.google.android.gms.internal.measurement.M1_2
import com.google.android.gms.internal.measurement.i1_2
import com.google.android.gms.internal.measurement.k1_2
import com.google.android.gms.internal.measurement.p2_2
import com.google.android.gms.internal.measurement.q2_2
import com.google.android.gms.internal.measurement.r2
import com.google.android.gms.internal.measurement.y1_2
import com.google.android.gms.internal.measurement.z1_2
import com.horcrux.svg.J_2
import app.border.BorderStyle
import app.buffer.Buffer
import app.callbacks.PipelineCallback
import app.color.ColorFunction
import app.color.DynamicColor
import app.color.Scheme
import app.color.SecondaryDeltaPairFunction
import app.color.SurfaceToneFunction
import app.color.ToneDeltaPairFunction
import app.color.ToneFunction
import app.events.EventData
import app.hashing.DigestHasher
import app.http.Protocol
import app.logging.Logger
import app.measurement.DataSource
import app.measurement.FlagRegistry
import app.palettes.PaletteFunction
import app.pipeline.Pipeline
import app.pipeline.PipelineInput
import app.pipeline.PipelineOutput
import app.pipeline.PipelineSpec
import app.predicates.Condition
import app.references.BuildFieldRegistry
import app.references.CloseableReference
import app.references.SharedReference
import app.requests.RequestBuilder
import app.singular.ReportDispatcher
import app.singular.ResponseHandler
import app.storage.FileWriter
import app.stored.StoredEvents
import app.views.HttpInterceptorChain
import app.views.RelativePadding
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The type value is set once in the constructor and is read only by getValue.
 */
open class FlagProvider(val type: Int) : Condition, ResponseHandler, DataSource, B_2, FileWriter, BuildFieldRegistry, HttpInterceptorChain, StoredEvents, RequestBuilder, EventData {

  /**
   * Each shared instance differs only in its type. getValue has branches for 9 to 17, so
   * defaultBoolFlags (18) and any other number take its else branch.
   */
  companion object {
    @JvmField val boolFlags = FlagProvider(9)
    @JvmField val storedEventsLimit = FlagProvider(10)
    @JvmField val batchesLimit = FlagProvider(11)
    @JvmField val alarmIntervalMillis = FlagProvider(12)
    @JvmField val reconnectMillis = FlagProvider(13)
    @JvmField val attributionTtlMillis = FlagProvider(14)
    @JvmField val queryParamsToRemove = FlagProvider(15)
    @JvmField val bundleSizeLimit = FlagProvider(16)
    @JvmField val measurementFlags = FlagProvider(17)
    @JvmField val defaultBoolFlags = FlagProvider(18)

    @JvmStatic
    fun encodeProtocols(protocols: List<Protocol>): ByteArray {
      val buffer = Buffer()
      for (name in toProtocolNames(protocols)) { buffer.writeByte(name.length); buffer.writeUtf8(name) }
      // Reading buffer.size bytes drains everything written above into the returned array.
      return buffer.readByteArray(buffer.size)
    }
    
    @JvmStatic
    fun toProtocolNames(protocols: List<Protocol>): ArrayList<String> =
      protocols.filter { it != Protocol.HTTP_1_0 }.mapTo(ArrayList()) { it.protocolName }
    
    /**
     * Returns whether this VM is Dalvik.
     */
    @JvmStatic
    fun isDalvik() = "Dalvik" == System.getProperty("java.vm.name")
    
    @JvmStatic
    fun parseBorderStyle(borderStyle: String): BorderStyle? = when (borderStyle.lowercase(Locale.ROOT)) {
      "solid" -> BorderStyle.SOLID; "dashed" -> BorderStyle.DASHED; "dotted" -> BorderStyle.DOTTED; else -> null
    }
    
    @JvmStatic
    fun isVariantOne(scheme: Scheme) = scheme.variant == 1
    @JvmStatic
    fun hasVariantSixOrSeven(scheme: Scheme) = scheme.variant == 6 || scheme.variant == 7
    
    @JvmStatic
    fun surfaceScheme(scheme: Scheme) =
      if (scheme.isBright) DynamicColor("surface_bright", ToneFunction(19), ToneFunction(20), true, null, null, null, null)
      else DynamicColor("surface_dim", SurfaceToneFunction(3), SurfaceToneFunction(9), true, null, null, null, null)
    
    @JvmStatic
    fun inverseSurface() = DynamicColor("inverse_surface", PaletteFunction(13), PaletteFunction(14), false, null, null, null, null)
    
    /**
     * Piecewise-linear lookup of |x| in [xs] mapped onto [ys], keeping the sign of x.
     * Beyond the last point the last ratio ys/xs is applied.
     */
    @JvmStatic
    fun interpolate(x: Float, xs: FloatArray, ys: FloatArray): Float {
      // xs must be non-empty, sorted ascending and no longer than ys. Example with xs=[1,2],
      // ys=[10,30] and x=-1.5: rightIndex is 1 and leftIndex is 0, ratio is 0.5, so the result is
      // (20*0.5+10)*-1 = -20.
      val absX = Math.abs(x)
      val signum = Math.signum(x)
      val index = Arrays.binarySearch(xs, absX)
      
      // An exact hit returns the matching y with x's sign. For x=0, signum is 0, so the result is
      // 0.
      if (index >= 0) return ys[index] * signum
      
      // A miss from binarySearch encodes the insertion point as -(point)-1. For example, -2 means
      // the search value falls between xs[0] and xs[1].
      val rightIndex = -(index + 1)
      val leftIndex = rightIndex - 1
      
      // Past the last point, the value is extrapolated along the line through the origin and the
      // last point. With xs=[1,2], ys=[10,30] and x=4, this gives 30/2*4 = 60. Multiplying by x
      // rather than absX keeps the sign.
      if (leftIndex >= xs.size - 1) {
        val lastX = xs[xs.size - 1]
        val lastY = ys[xs.size - 1]
        return if (lastX == 0f) 0f else lastY / lastX * x
      }
      
      val left: Float
      val right: Float
      val leftY: Float
      val rightY: Float
      // Below the first point, interpolation runs from (0,0) to the first point. With xs=[1,...],
      // ys=[10,...] and x=0.5, this gives 5.
      if (leftIndex == -1) {
        right = xs[0]
        rightY = ys[0]
        left = 0f
        leftY = 0f
      } else {
        left = xs[leftIndex]
        right = xs[rightIndex]
        leftY = ys[leftIndex]
        rightY = ys[rightIndex]
      }
      // Equal neighbours would divide by zero, so the ratio falls back to 0 and the left y is
      // returned.
      val ratio = if (left == right) 0f else (absX - left) / (right - left)
      // Clamping to [0,1] keeps t between the two chosen points.
      val t = ratio.coerceAtMost(1f).coerceAtLeast(0f)
      
      return ((rightY - leftY) * t + leftY) * signum
    }
  }
  
  /**
   * The type picks which flag is read. Types 10, 11 and 16 narrow a Long to Int, types 12 to 14
   * return the Long as is, type 15 returns a String, and the rest return Booleans.
   */
  override fun getValue(): Any = when (type) {
    9 -> {
      // The cast value is discarded. If the object had another type, a ClassCastException would be
      // thrown before the flag is read.
      y1_2.b.a.a as z1_2
      val booleanValue = A1_2.a.get() as Boolean
      booleanValue
    }
    10 -> {
      // Reading the list initializes the flag definitions.
      FlagRegistry.all
      // FlagRegistry.all and i1_2.b.get() run before the flag lookup in each branch from 10 to 16.
      i1_2.b.get()
      (k1_2.a.f("measurement.store.max_stored_events_per_app", 100000L, 20).get() as Long).toInt()
    }
    11 -> {
      FlagRegistry.all
      i1_2.b.get()
      (k1_2.a.f("measurement.sgtm.upload.batches_retrieval_limit", 5L, 46).get() as Long).toInt()
    }
    12 -> {
      FlagRegistry.all
      i1_2.b.get()
      // The key, a default Long and a number go to k1_2.a.f. The result of get() is cast to Long
      // here without narrowing.
      k1_2.a.f("measurement.alarm_manager.minimum_interval", 60000L, 27).get() as Long
    }
    13 -> {
      FlagRegistry.all
      i1_2.b.get()
      k1_2.a.f("measurement.service_client.reconnect_millis", 1000L, 38).get() as Long
    }
    14 -> {
      FlagRegistry.all
      i1_2.b.get()
      k1_2.a.f("measurement.sdk.attribution.cache.ttl", 604800000L, 61).get() as Long
    }
    15 -> {
      FlagRegistry.all
      i1_2.b.get()
      // This branch reads through h with the number before an empty default, and casts the result
      // to String.
      k1_2.a.h("measurement.rb.attribution.query_parameters_to_remove", 59, "").get() as String
    }
    16 -> {
      FlagRegistry.all
      i1_2.b.get()
      (k1_2.a.f("measurement.upload.max_bundle_size", 65536L, 66).get() as Long).toInt()
    }
    17 -> {
      FlagRegistry.all
      // Unlike branches 10 to 16, this branch does not call i1_2.b.get().
      p2_2.b.a.a as q2_2
      r2.a.get() as Boolean
    }
    else -> {
      // This branch handles type 18 and every type without its own branch.
      K1_2.b.a.a as L1_2
      val booleanValue = M1_2.a.get() as Boolean
      booleanValue
    }
  }
  
  override val eventName get() = "topDismiss"
  override val handlerName get() = "onDismiss"
  
  /**
   * Both a WifiInfo and null are accepted. Every other object is rejected.
   */
  override fun accept(o: Any?) = o is WifiInfo || o == null
  /**
   * Each call creates a new digest. A missing SHA-256 algorithm is rethrown as an unchecked
   * RuntimeException wrapping the original.
   */
  override fun create(): Any = try {
    DigestHasher(MessageDigest.getInstance("SHA-256"))
  } catch (e: NoSuchAlgorithmException) {
    throw RuntimeException(e)
  }
  override fun now() = System.currentTimeMillis()
  
  /**
   * Both identity hashes are formatted as hex by %x. If the reference already holds null, the type
   * is printed as null.
   */
  override fun reportFinalized(reference: SharedReference, throwable: Throwable) {
    val value = reference.get()
    val args = arrayOf<Any?>(System.identityHashCode(this), System.identityHashCode(reference), value?.javaClass?.name)
    Logger.log(CloseableReference::class.java, "Finalized without closing: %x %x (type = %s)", args)
  }
  
  /**
   * The method adds to initialPadding rather than replacing it, so every call stacks the insets
   * again. In left-to-right layout, b() goes to start and c() goes to end. In RTL they swap: with
   * b()=10 and c()=20, start gains 20 and end gains 10. The insets are returned unchanged.
   */
  override fun applyInitialPadding(view: View, insets: M0_2, initialPadding: RelativePadding): M0_2 {
    initialPadding.bottom += insets.a()
    val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
    val left = insets.b()
    val right = insets.c()
    initialPadding.start += if (isRtl) right else left
    initialPadding.end += if (isRtl) left else right
    view.setPaddingRelative(initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom)
    return insets
  }
  
  /**
   * Each call starts a new single-thread executor and hands it to the Pipeline. The same callback
   * goes to both the input and the Pipeline.
   */
  fun createPipeline(spec: PipelineSpec): Pipeline {
    val callback: PipelineCallback = spec.callback
    val input = PipelineInput(spec.source, spec.settings, spec.format, callback)
    val service: ExecutorService = Executors.newSingleThreadExecutor()
    val output = PipelineOutput(spec.outputTarget, spec.outputFormat, spec.outputSize)
    return Pipeline(input, spec.scheduler, output, spec.options, callback, service)
  }
  
  /**
   * Every role below passes this instance into ColorFunction(this, 24) and into its delta-pair
   * function. The main roles use J_2(3.0, 4.5, 7.0, 7.0), while container and fixed roles use
   * J_2(1.0, 1.0, 3.0, 4.5). Each call builds a new DynamicColor.
   */
  fun error() = DynamicColor("error", PaletteFunction(6), PaletteFunction(7), true, ColorFunction(this, 24), null, J_2(3.0, 4.5, 7.0, 7.0), ToneDeltaPairFunction(this, 2))
  fun errorContainer() = DynamicColor("error_container", PaletteFunction(17), PaletteFunction(18), true, ColorFunction(this, 24), null, J_2(1.0, 1.0, 3.0, 4.5), ToneDeltaPairFunction(this, 4))
  fun primary() = DynamicColor("primary", PaletteFunction(22), PaletteFunction(23), true, ColorFunction(this, 24), null, J_2(3.0, 4.5, 7.0, 7.0), ToneDeltaPairFunction(this, 6))
  fun primaryContainer() = DynamicColor("primary_container", ToneFunction(7), ToneFunction(this, 8), true, ColorFunction(this, 24), null, J_2(1.0, 1.0, 3.0, 4.5), ToneDeltaPairFunction(this, 15))
  fun primaryFixed() = DynamicColor("primary_fixed", ColorFunction(13), ColorFunction(14), true, ColorFunction(this, 24), null, J_2(1.0, 1.0, 3.0, 4.5), ToneDeltaPairFunction(this, 26))
  fun primaryFixedDim() = DynamicColor("primary_fixed_dim", ColorFunction(15), ColorFunction(17), true, ColorFunction(this, 24), null, J_2(1.0, 1.0, 3.0, 4.5), ToneDeltaPairFunction(this, 27))
  /**
   * Only secondary uses SecondaryDeltaPairFunction. Every other role uses ToneDeltaPairFunction.
   */
  fun secondary() = DynamicColor("secondary", ColorFunction(22), ColorFunction(23), true, ColorFunction(this, 24), null, J_2(3.0, 4.5, 7.0, 7.0), SecondaryDeltaPairFunction(this, 0))
  fun secondaryContainer() = DynamicColor("secondary_container", ToneFunction(2), ToneFunction(this, 3), true, ColorFunction(this, 24), null, J_2(1.0, 1.0, 3.0, 4.5), ToneDeltaPairFunction(this, 12))
  fun secondaryFixed() = DynamicColor("secondary_fixed", ToneFunction(27), ToneFunction(28), true, ColorFunction(this, 24), null, J_2(1.0, 1.0, 3.0, 4.5), ToneDeltaPairFunction(this, 17))
  fun secondaryFixedDim() = DynamicColor("secondary_fixed_dim", ColorFunction(6), ColorFunction(8), true, ColorFunction(this, 24), null, J_2(1.0, 1.0, 3.0, 4.5), ToneDeltaPairFunction(this, 25))
  fun tertiary() = DynamicColor("tertiary", PaletteFunction(28), PaletteFunction(29), true, ColorFunction(this, 24), null, J_2(3.0, 4.5, 7.0, 7.0), ToneDeltaPairFunction(this, 10))
  fun tertiaryContainer() = DynamicColor("tertiary_container", ColorFunction(18), ColorFunction(this, 19), true, ColorFunction(this, 24), null, J_2(1.0, 1.0, 3.0, 4.5), ToneDeltaPairFunction(this, 28))
  fun tertiaryFixed() = DynamicColor("tertiary_fixed", PaletteFunction(19), PaletteFunction(21), true, ColorFunction(this, 24), null, J_2(1.0, 1.0, 3.0, 4.5), ToneDeltaPairFunction(this, 5))
  fun tertiaryFixedDim() = DynamicColor("tertiary_fixed_dim", ColorFunction(1), ColorFunction(2), true, ColorFunction(this, 24), null, J_2(1.0, 1.0, 3.0, 4.5), ToneDeltaPairFunction(this, 21))
  
  /**
   * Scroll and close notifications are accepted and ignored.
   */
  override fun onScrollLimit(i: Int, i2: Int, i3: Int, z: Boolean) {}
  override fun onScrollProgress(i: Int, i2: Int, i3: Int, i4: Int) {}
  
  override fun onClose() {}
  
  /**
   * Only status 200 counts as handled. The dispatcher and response body are not read.
   */
  override fun handleResponse(report: ReportDispatcher, status: Int, responseJson: String?): Boolean {
    return status == 200
  }
  
  /**
   * The method returns false unless the error is a y_2 that is not an x_2. Otherwise it calls d(2)
   * on each F_2 source that is not a b_2. The first exception ends the loop with false. If no
   * exception occurs, it returns true, even when no source matched.
   */
  override fun handleUnsatisfiedLink(error: UnsatisfiedLinkError, sources: Array<com.facebook.soloader.z_2>): Boolean {
    if (error !is com.facebook.soloader.y_2 || error is com.facebook.soloader.x_2) return false
    val libName = error.a
    // A null library name leaves the log suffix empty instead of printing null.
    val libNameContext = if (libName == null) "" else ", retrying for specific library $libName"
    Log.e("SoLoader", "Reunpacking NonApk UnpackingSoSources due to ${error}${libNameContext}")
    
    for (element in sources) {
      if (element is F_2) {
        if (element !is com.facebook.soloader.b_2) try {
          Log.e("SoLoader", "Runpacking ${element.b()}")
          element.d(2)
        } catch (e: Exception) {
          Log.e("SoLoader", "Encountered an exception while reunpacking ${element.b()} for library $libName: ", e)
          
          return false
        }
      }
    }
    
    return true
  }
}
