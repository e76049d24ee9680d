/*
 * Supplies an abstract base class whose companion holds static helpers for an archive detail
 * screen. The suspend REST helpers build JSON bodies, post them through AccountSession, and turn
 * the replies into relation-match records or ApiException. The Compose functions draw element
 * badges, favorable and unfavorable groups, reference tabs and a classics section, and the
 * remaining helpers cover integer math, date parsing, Bundle building, serializer guards, node
 * traversal, fling absorption and a cached class loader. Each composable combines per-argument
 * checks into a dirty mask that can skip its body, and remaps those bits to the callee's slots
 * when it calls another one. The only shared mutable state is the two companion fields, which
 * dynamiteClassLoader reads and writes under its lock.
 */
package app.archive2

import app.dispatch.a0_2
import app.dispatch.h0_2
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.autofill.AutofillId
import android.widget.EdgeEffect
import android.window.BackEvent
import androidx.compose.foundation.layout.LayoutWeightElement
import app.lambda.f0_2
import app.ui.d0_2
import app.ui.m1_2
import app.backpress.l_2
import app.almanac.g0_2
import cd.b1_2
import ce.r_2
import com.galtator.www.R
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import com.galtator.www.account.BooleanBoundAction
import com.galtator.www.account.ButtonRenderer
import com.galtator.www.account.ChipRecomposer
import com.galtator.www.account.ContentRecomposer
import com.galtator.www.account.DirectionContent
import com.galtator.www.account.DismissAction
import com.galtator.www.account.FunctionReferenceAdapter
import com.galtator.www.account.HeaderContent
import com.galtator.www.account.IdPatterns
import com.galtator.www.account.InitialSelectionFactory
import com.galtator.www.account.JsonFields
import com.galtator.www.account.ListRecomposer
import com.galtator.www.account.Localization
import com.galtator.www.account.ResumeRefreshAction
import com.galtator.www.account.StateSetterAction
import com.galtator.www.archives.classics.ClassicCatalog
import com.galtator.www.relationship.RelationshipRecord
import d0.i0_2
import d0.l1_2
import d1.a2_2
import d1.f1_2
import d1.h1_2
import d1.p1_2
import d1.t_2
import app.archive.d6_2
import app.archive.e5_2
import app.archive.k5_2
import app.archive.m6_2
import app.archive.q1_2
import app.archive.t4_2
import app.archive.u0_2
import app.archive.z2_2
import app.archive.classics.m_2
import app.onboarding.x_2
import java.io.Serializable
import java.math.RoundingMode
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.billing.l0_2
import app.billing.w0_2
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import m.c1_2
import m0.k0_2
import app.relationship.t1_2
import app.relationship.z_2
import remote.parseRelationshipRecord
import oc.c0_2
import oc.y_2
import q1.p
import q2.n_2
import r2.r0_2
import rc.e0_2
import s.m0_2
import app.archive2.e_2
import x1.o_2
import x3.k_2
import z0.b3_2

/**
 * Subclasses must implement applyToggle and override either buildClient or createClient.
 * Otherwise, client construction ends in UnsupportedOperationException. Nothing in the companion
 * reads instance state, so its helpers can be called without an instance.
 */
abstract class ArchiveDetailUi : l4.g_2 {

    /**
     * Default hook that does nothing. Overriding it is optional, unlike applyToggle.
     */
    open fun onToggle(enabled: Boolean) {}

    open fun buildClient(
        context: Context,
        looper: Looper,
        settings: fe.c_2,
        options: Any?,
        callbacks: l7.h_2,
        listener: l7.i_2
    ): l7.c_2 {
        // Both callbacks and listener are cast to m7.m_2 before delegating, so passing objects of
        // any other type fails here with ClassCastException rather than inside createClient.
        return createClient(context, looper, settings, options, callbacks as m7.m_2, listener as m7.m_2)
    }

    open fun createClient(
        context: Context,
        looper: Looper,
        settings: fe.c_2,
        options: Any?,
        callbacks: m7.m_2,
        listener: m7.m_2
    ): l7.c_2 {
        // Reached only when a subclass overrides neither buildClient nor createClient.
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    abstract fun applyToggle(enabled: Boolean)

    companion object {
        // Cache for dynamiteClassLoader's result. It stays null until a loader is actually
        // obtained, so each later call repeats the lookup until one is found.
        @JvmField
        var classLoader: ClassLoader? = null

        // Thread located or started by dynamiteClassLoader. Once it is non-null, later calls skip
        // the thread-group search and only read this thread's context class loader.
        @JvmField
        var loaderThread: Thread? = null

        /** Collects the filtered nodes below [node], skipping leading and repeated separators. */
        @JvmStatic
        fun collectFilteredNodes(node: n_2): p0.c_2 {
            // The adapter exposes the collector's addFilter function as a Function1, so the
            // traversal below can register predicates. The loop later reads those predicates from
            // collector.b and applies each to every non-separator item.
            val collector = o0.a_2()
            val addFilter = FunctionReferenceAdapter(
                1, collector, o0.a_2::class.java, "addFilter",
                "addFilter\$foundation_release(Lkotlin/jvm/functions/Function1;)V", 0, 6
            )
            val visitor = e5.n_2(collector, 29)
            val traversal = s0.f_2(0, visitor, addFilter)
            // Walks node with the traversal, which fills collector.a with the candidate items that
            // the loop below scans in order.
            q2.g_2.s(node, s0.c_2.a, traversal)
            val result = m0_2()
            val nodes = collector.a
            val items = nodes.a
            val count = nodes.b
            var index = 0
            // Stays true only until the first item that is not a leading separator is examined,
            // even if the filters reject that item. For example, [A rejected, S, B] yields [S, B],
            // because leading already became false at A.
            var leading = true
            var previous: p0.b_2? = null
            var separator: p0.f_2
            while (true) {
                separator = p0.f_2.b
                if (index >= count) {
                    break
                }
                val item = items[index] as p0.b_2
                // Leading separators skip this block entirely. After that, a separator is accepted
                // only when the last accepted item was not a separator, and separators bypass the
                // filters. For example, [S, A, S, S, B, S] with every filter passing gives [A, S,
                // B, S] here, and the trailing S is removed below.
                if (!leading || item !== separator) {
                    var accepted = false
                    if (item !== separator || previous !== separator) {
                        accepted = true
                        if (item !== separator) {
                            val filters = collector.b
                            val filterItems = filters.a
                            val filterCount = filters.b
                            for (filterIndex in 0 until filterCount) {
                                // Every registered filter must return true; the first false
                                // rejects the item and stops checking the rest.
                                if (!((filterItems[filterIndex] as Function1<Any?, Any?>).invoke(item) as Boolean)) {
                                    accepted = false
                                    break
                                }
                            }
                        }
                    }
                    if (accepted) {
                        result.g(item)
                        // previous changes only for accepted items, so a filter-rejected item does
                        // not break a run of separators. For example, [A, S, X rejected, S, B]
                        // keeps just one S.
                        previous = item
                    }
                    leading = false
                }
                index++
            }
            // Removes one trailing separator when the result is non-empty. The repeat rule above
            // guarantees there can never be two in a row.
            if ((if (!result.d()) result.a[result.b - 1] else null) === separator) {
                result.k(result.b - 1)
            }
            // The wrapper stored in result.c is built with f1.b_2 only when absent, and that same
            // object is handed to p0.c_2.
            var view = result.c
            if (view == null) {
                view = f1.b_2(result, 1)
                result.c = view
            }
            return p0.c_2(view)
        }

        // Reads the Context and Resources from the composer, then resolves the resource id against
        // the context's theme with the API 23 getColor(int, Theme) overload. The packed int is
        // converted through o_2.c. A missing id throws Resources.NotFoundException from the
        // platform call.
        @JvmStatic
        fun colorResource(id: Int, composer: t_2): Long {
            val context = composer.k(r0_2.b) as Context
            val resources = composer.k(r0_2.c) as Resources
            val theme = context.theme
            val colorCache = k_2.a
            return o_2.c(resources.getColor(id, theme))
        }

        // Bounds are inclusive on all four sides: x must lie in [rect.a, rect.c] and y in [rect.b,
        // rect.d]. For rect (0, 0, 10, 10), the point (10, 5) returns true and (10.1, 5) returns
        // false.
        @JvmStatic
        fun containsPoint(x: Float, y: Float, rect: w1.b_2): Boolean {
            val left = rect.a
            if (x <= rect.c && left <= x) {
                val top = rect.b
                if (y <= rect.d && top <= y) {
                    return true
                }
            }
            return false
        }



        // Integer division rounded toward positive infinity. For example, 7/2: quotient 3,
        // remainder 1, sign +1, result 4. For -7/2: quotient -3, remainder -1, sign -1, no
        // increment, result -3. For 6/3 the remainder is 0 and 2 is returned directly. Only the
        // CEILING branch of the when is ever taken, because the mode is fixed.
        @JvmStatic
        fun divideCeil(dividend: Int, divisor: Int): Int {
            val mode = RoundingMode.CEILING
            if (divisor == 0) {
                throw ArithmeticException("/ by zero")
            }
            val quotient = dividend / divisor
            val remainder = dividend - divisor * quotient
            if (remainder != 0) {
                // The expression is -1 when dividend and divisor have opposite signs and +1
                // otherwise, because xor's sign bit is set only for mixed signs and "or 1" turns 0
                // into 1. Truncating division already rounded toward zero, so one step in this
                // direction is the correction.
                val sign = ((dividend xor divisor) shr 31) or 1
                val increment = when (mode) {
                    RoundingMode.UNNECESSARY -> {
                        if (remainder != 0) {
                            throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                        }
                        false
                    }
                    RoundingMode.DOWN -> false
                    RoundingMode.FLOOR -> sign < 0
                    RoundingMode.UP -> true
                    RoundingMode.CEILING -> sign > 0
                    RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                        val absRemainder = Math.abs(remainder)
                        val comparison = absRemainder - (Math.abs(divisor) - absRemainder)
                        if (comparison == 0) false else comparison > 0
                    }
                    else -> throw AssertionError()
                }
                return if (increment) quotient + sign else quotient
            }
            return quotient
        }

        @JvmStatic
        fun objectsEqual(first: Any?, second: Any?): Boolean {
            // Identity covers the case where both are null. Otherwise equals is called only on a
            // non-null first, so (null, x) is false without any call.
            return first === second || first != null && first.equals(second)
        }

        @JvmStatic
        fun textConstraints(constraints: Long, softWrap: Boolean, overflow: Int, width: Float): Long {
            // && binds tighter than ||, so the bound is Int.MAX_VALUE either when soft wrap is off
            // and overflow is none of 2, 4 or 5, or when n3.a_2.d reports false for the
            // constraints. Only otherwise is n3.a_2.h of the constraints used. For example,
            // softWrap false with overflow 1 always gives Int.MAX_VALUE.
            val maxWidth = if (!softWrap && overflow != 2 && overflow != 4 && overflow != 5 || !n3.a_2.d(constraints)) {
                Int.MAX_VALUE
            } else {
                n3.a_2.h(constraints)
            }
            // The second value is k0_2.m(width) clamped into [n3.a_2.j(constraints), maxWidth],
            // unless the lower bound already equals maxWidth, in which case maxWidth is used
            // directly. This avoids coerceIn on a single-point range. The last value passes
            // n3.a_2.g of the incoming constraints through unchanged.
            return p8.b_2.W(
                0,
                if (n3.a_2.j(constraints) != maxWidth) k0_2.m(width).coerceIn(n3.a_2.j(constraints), maxWidth) else maxWidth,
                0,
                n3.a_2.g(constraints)
            )
        }

        @JvmStatic
        fun synthesisFlags(weight: f3.t_2, style: Int): Int {
            // Returns a 2-bit mask: 1 when the weight compares at or above f3.t_2.d, 2 when style
            // equals 1, and 3 for both. For example, a weight at f3.t_2.d with style 0 returns 1,
            // and a lighter weight with style 1 returns 2.
            val bold = weight.a(f3.t_2.d) >= 0
            val italic = style == 1
            if (italic && bold) {
                return 3
            }
            if (bold) {
                return 1
            }
            if (italic) {
                return 2
            }
            return 0
        }

        @JvmStatic
        fun autofillIdOf(view: View): g.a_2? {
            // Below API 26 the platform has no AutofillId, so null is returned and callers must
            // handle its absence.
            if (Build.VERSION.SDK_INT >= 26) {
                val id: AutofillId = g4.o_2.b(view)
                return g.a_2(id)
            }
            return null
        }

        @JvmStatic
        fun capturedKClass(descriptor: SerialDescriptor): KClass<*>? {
            // Unwraps b1_2 wrappers recursively until it reaches an ad.b_2, whose stored class is
            // returned. Any other descriptor type yields null.
            if (descriptor is ad.b_2) {
                return descriptor.b
            }
            if (descriptor is b1_2) {
                return capturedKClass(descriptor.a)
            }
            return null
        }

        @JvmStatic
        fun directionAt(layout: b3.k0_2, offset: Int): m3.j {
            val input = layout.a
            val paragraphs = layout.b
            // Empty text always goes to layout.i. For non-empty text, layout.a is used when
            // paragraphs.d at offset equals the value at offset - 1 (if offset > 0) or at offset +
            // 1 (if offset is not the text end). An offset whose d value differs from both
            // neighbours falls back to layout.i.
            if (input.a.b.length != 0) {
                val line = paragraphs.d(offset)
                if (offset != 0 && line == paragraphs.d(offset - 1) ||
                    offset != input.a.b.length && line == paragraphs.d(offset + 1)
                ) {
                    return layout.a(offset)
                }
            }
            return layout.i(offset)
        }

        @JvmStatic
        fun highlightKeywords(text: String, keywords: Set<*>, color: Long): b3.h_2 {
            // Keywords shorter than 2 characters are dropped before sorting with the e6.g_2(0)
            // comparator. Sort order decides which keyword's spans are added first when they
            // overlap.
            val candidates = keywords.filter { (it as String).length >= 2 }.sortedWith(e6.g_2(0))
            // With no usable keywords, the text is returned without spans.
            if (candidates.isEmpty()) {
                return b3.h_2(text)
            }
            val builder = StringBuilder(16)
            ArrayList<Any?>()
            val spans = ArrayList<b3.d_2>()
            ArrayList<Any?>()
            builder.append(text)
            for (candidate in candidates) {
                val keyword = candidate as String
                var start = 0
                // Matches for one keyword do not overlap, because the search resumes at the end of
                // each hit. For example, "ababa" with "aba" matches only at 0, since searching
                // from 3 finds nothing. Each keyword scans the whole text independently.
                while (start < text.length) {
                    val found = text.indexOf(keyword, start)
                    if (found < 0) {
                        break
                    }
                    val style = f0_2(
                        color, 0L, f3.t_2.g, null, null, null, null, 0L, null, null, null, 0L, null, null,
                        65530
                    )
                    val end = keyword.length + found
                    // Spans from different keywords are not merged or deduplicated. With "ababa"
                    // and keywords "aba" and "ab", the ranges [0,3), [0,2) and [2,4) all stay and
                    // overlap.
                    spans.add(b3.d_2(style, found, end, 8))
                    start = found + keyword.length
                }
            }
            val annotated = builder.toString()
            val ranges = ArrayList<Any?>(spans.size)
            for (span in spans) {
                // Each span is converted with the builder's length, which equals text.length
                // because nothing else is appended.
                ranges.add(span.a(builder.length))
            }
            return b3.h_2(annotated, ranges)
        }

        @JvmStatic
        fun throwMissingSavedState(key: String) {
            // Always throws, so callers can use it as the failure branch after a saved-state
            // lookup.
            throw IllegalArgumentException(
                "No valid saved state was found for the key '" + key +
                    "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
            )
        }

        @JvmStatic
        fun log2Exact(value: Int): Int {
            val mode = RoundingMode.UNNECESSARY
            // Inputs of zero or below throw IllegalArgumentException before the mode is examined.
            if (value <= 0) {
                throw IllegalArgumentException("x ($value) must be > 0")
            }
            when (mode) {
                RoundingMode.UNNECESSARY -> {
                    // value and (value - 1) is zero only for powers of two. For example, 8 passes
                    // (8 and 7 == 0), while 12 throws ArithmeticException because 12 and 11 == 8.
                    if (!(value > 0 && ((value - 1) and value) == 0)) {
                        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                    }
                }
                RoundingMode.DOWN, RoundingMode.FLOOR -> {}
                RoundingMode.UP, RoundingMode.CEILING -> return 32 - Integer.numberOfLeadingZeros(value - 1)
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val leadingZeros = Integer.numberOfLeadingZeros(value)
                    return 31 - leadingZeros + (((-1257966797 ushr leadingZeros) - value).inv().inv() ushr 31)
                }
                else -> throw AssertionError()
            }
            // For a power of two this is the exponent. For example, 8 has 28 leading zeros, so the
            // result is 31 - 28 = 3.
            return 31 - Integer.numberOfLeadingZeros(value)
        }

        @JvmStatic
        fun jsonObjectsIn(key: String, source: JsonObject): ArrayList<JsonObject> {
            // Lenient reader: a missing key or a non-array value gives an empty list, and
            // non-object elements are dropped silently. Compare resultObjects, which throws
            // instead.
            val array = source[key] as? JsonArray
            return (array ?: emptyList<JsonElement>()).filterIsInstanceTo(ArrayList<JsonObject>())
        }


        /** Accepts epoch seconds, epoch milliseconds or ISO-8601 timestamps with offset. */
        @JvmStatic
        fun parseDate(raw: String): Date? {
            // Numeric strings are treated as epoch values, and anything else is tried against two
            // strict ISO patterns.
            val number = raw.toLongOrNull()
            if (number != null) {
                val value = number
                // 1 up to but excluding 10000000000 is read as seconds and multiplied by 1000.
                // 10000000000 up to the upper limit is read as milliseconds. For example, "5"
                // gives Date(5000), "10000000000" is read as milliseconds, and "0" or "-3" return
                // null.
                if (1L <= value && value < 10000000000L) {
                    return Date(value * 1000)
                }
                if (10000000000L <= value && value < 253402300800000L) {
                    return Date(value)
                }
                return null
            }
            // The pattern with fractional seconds is tried first. A string that only partly
            // matches leaves position.index short of raw.length and moves on to the next pattern;
            // if neither matches, the result is null.
            for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX")) {
                val position = ParsePosition(0)
                // A new non-lenient formatter is created on every call, because SimpleDateFormat
                // instances are not thread-safe. Out-of-range fields such as a 13th month fail
                // instead of rolling over.
                val format = SimpleDateFormat(pattern, Locale.ROOT)
                format.isLenient = false
                val date = format.parse(raw, position)
                if (date != null && position.index == raw.length) {
                    return date
                }
            }
            return null
        }

        // Builds and caches a chain of objects: a repository, a billing client with a dispose
        // effect, a coroutine scope, and the controller that is returned. Effects are attached for
        // connecting, language changes, purchases and lifecycle resume. Each cached value is
        // rebuilt when any of its key checks reports a change or the held value is the empty
        // marker d1.o_2.a.
        @JvmStatic
        fun rememberPurchaseController(
            session: AccountSession,
            user: String,
            purchases: e0_2?,
            showPayment: Function0<*>,
            composer: t_2,
            changed: Int
        ): l0_2 {
            // Every f0 group opened here is closed by a matching r(false), and the whole function
            // is closed by the final r(false). Adding or removing a cached step must keep these
            // calls balanced.
            composer.f0(925969686)
            val applicationContext = (composer.k(r0_2.b) as Context).applicationContext
            val language = Localization.currentLanguage(composer)
            val activity = composer.k(l_2.a) as Activity
            // Reads the session's generation counter. It keys both the repository and the billing
            // client, so bumping it rebuilds both and, through them, the controller.
            val generation = session.generation.get()
            composer.f0(-1224400529)
            val repositoryChanged = composer.g(session) or composer.g(user) or composer.f(generation) or
                composer.g(language) or composer.g(applicationContext)
            var repositoryHolder = composer.R()
            val empty = d1.o_2.a
            // The repository depends on session, user, generation, language and the application
            // context. A language switch therefore produces a new w0_2 with that language.
            if (repositoryChanged || repositoryHolder === empty) {
                val onError = ad.g_2(applicationContext, 26)
                repositoryHolder = w0_2(session, user, language, onError)
                composer.p0(repositoryHolder)
            }
            val repository = repositoryHolder as w0_2
            composer.r(false)
            composer.f0(-1224400529)
            val contextChanged = composer.g(applicationContext)
            val generationChanged = composer.f(generation) or contextChanged
            val clientChanged = composer.g(user) or generationChanged or composer.g(null)
            var clientHolder = composer.R()
            // The billing client is keyed on user, generation and application context only, so a
            // language change keeps the same client.
            if (clientChanged || clientHolder === empty) {
                val appContext = applicationContext!!.applicationContext
                clientHolder = k6.b1_2(appContext)
                composer.p0(clientHolder)
            }
            val billingClient = clientHolder as k6.b1_2
            composer.r(false)
            composer.f0(5004770)
            val billingChanged = composer.i(billingClient)
            var disposeHolder = composer.R()
            // The dispose action is built from the billing client and attached through d1.m0_2.b
            // keyed on that client, so replacing the client also replaces this effect.
            if (billingChanged || disposeHolder === empty) {
                disposeHolder = k6.m0_2(billingClient)
                composer.p0(disposeHolder)
            }
            val dispose = disposeHolder as Function1<*, *>
            composer.r(false)
            d1.m0_2.b(billingClient, dispose, composer)
            var scopeHolder = composer.R()
            // The scope has no keys and is created only once for the lifetime of this call site.
            if (scopeHolder === empty) {
                scopeHolder = d1.m0_2.i(EmptyCoroutineContext, composer)
                composer.p0(scopeHolder)
            }
            val scope = scopeHolder as y_2
            composer.f0(-1224400529)
            val controllerChanged = composer.g(repository) or composer.g(billingClient) or composer.g(activity) or
                composer.h(true)
            var controllerHolder = composer.R()
            // A new controller is created whenever the repository, billing client or activity
            // changes. The effects below are keyed on the controller, so they restart too.
            if (controllerChanged || controllerHolder === empty) {
                controllerHolder = l0_2(repository, billingClient, activity, scope, applicationContext!!, true)
                composer.p0(controllerHolder)
            }
            val controller = controllerHolder as l0_2
            composer.r(false)
            composer.f0(-1746271574)
            val connectChanged = composer.i(billingClient) or composer.i(scope) or composer.i(controller)
            var connectHolder = composer.R()
            // The connect action ties the billing client, scope and controller together and is
            // attached via d1.m0_2.a with the client and controller as keys.
            if (connectChanged || connectHolder === empty) {
                connectHolder = k6.m0_2(billingClient, scope, controller)
                composer.p0(connectHolder)
            }
            val connect = connectHolder as Function1<*, *>
            composer.r(false)
            d1.m0_2.a(billingClient, controller, connect, composer)
            // Wraps showPayment through d1.b_2.r, so the purchases and resume actions read a
            // holder instead of capturing one lambda instance. The paymentState object is passed
            // to c6.b1_2 and ResumeRefreshAction.
            val paymentState = d1.b_2.r(showPayment, composer)
            composer.f0(-1633490746)
            val languageChanged = composer.h(true) or composer.i(controller)
            var languageEffect = composer.R()
            if (languageChanged || languageEffect === empty) {
                languageEffect = d0_2(true, controller, null, 4)
                composer.p0(languageEffect)
            }
            val onLanguage = languageEffect as Function2<*, *, *>
            composer.r(false)
            // Runs the language action keyed on the controller and the current language.
            d1.m0_2.f(controller, language, onLanguage, composer)
            composer.f0(-1224400529)
            val purchasesChanged = composer.i(purchases) or composer.i(repository) or composer.i(controller) or
                composer.i(billingClient) or composer.g(paymentState)
            var purchasesEffect = composer.R()
            if (purchasesChanged || purchasesEffect === empty) {
                purchasesEffect = c6.b1_2(purchases, repository, controller, billingClient, paymentState, null, 16)
                composer.p0(purchasesEffect)
            }
            val onPurchases = purchasesEffect as Function2<*, *, *>
            composer.r(false)
            // Runs the purchases action keyed on the controller and the purchases value.
            d1.m0_2.f(controller, purchases, onPurchases, composer)
            val resumeEvent = androidx.lifecycle.n_2.ON_RESUME
            composer.f0(-1224400529)
            val resumeChanged = composer.i(purchases) or composer.i(controller) or composer.i(scope) or
                composer.i(repository) or composer.i(billingClient) or composer.g(paymentState)
            var resumeHolder = composer.R()
            if (resumeChanged || resumeHolder === empty) {
                val refresh = ResumeRefreshAction(purchases, controller, scope, repository, billingClient, paymentState)
                composer.p0(refresh)
                resumeHolder = refresh
            }
            val onResume = resumeHolder as Function0<*>
            composer.r(false)
            // Registers ResumeRefreshAction for the ON_RESUME lifecycle event, so purchases are
            // rechecked each time the screen resumes.
            z4.d_2.a(resumeEvent, null, onResume, composer, 6)
            composer.r(false)
            return controller
        }

        @JvmStatic
        fun runUndispatched(coroutine: tc.s_2, receiver: tc.s_2, block: Function2<*, *, *>): Any? {
            // Runs block directly on the current thread with receiver and coroutine. Anything it
            // throws is wrapped in oc.o_2 instead of propagating immediately.
            val result: Any? = try {
                (block as Function2<Any?, Any?, Any?>).invoke(receiver, coroutine)
            } catch (e: Throwable) {
                oc.o_2(e, false)
            }
            var outcome: Any? = COROUTINE_SUSPENDED
            // If the block suspended, COROUTINE_SUSPENDED is returned unchanged. Otherwise the
            // result is handed to coroutine.V, whose state decides the outcome.
            if (result !== outcome) {
                val state = coroutine.V(result)
                // When V returns the c0_2.e marker, the outcome stays COROUTINE_SUSPENDED. An
                // oc.o_2 state rethrows the wrapped throwable, and any other state is unwrapped
                // through c0_2.m.
                if (state !== c0_2.e) {
                    if (state is oc.o_2) {
                        throw state.a
                    }
                    outcome = c0_2.m(state)
                }
            }
            return outcome
        }

        // Below API 29 the call does nothing, so counter values are recorded only on newer
        // devices.
        @JvmStatic
        fun traceCounter(value: Long, counterName: String) {
            if (Build.VERSION.SDK_INT >= 29) {
                c1_2.e(value, counterName)
            }
        }

        /** Depth-first walk that tolerates nodes being removed or replaced by the visitor. */
        @JvmStatic
        fun traverse(visitor: r_2, root: ae.t_2) {
            yd.b_2.B0(root)
            var node: ae.t_2? = root
            var depth = 0
            while (node != null) {
                // The parent, its child count and the next sibling are captured before visiting,
                // because visitor.d may detach or replace the node and the walk must still know
                // where to go next.
                val parent = node.a_4
                val childCount = if (parent != null) parent.g() else 0
                val next = node.q()
                visitor.d(node, depth)
                // The node has lost its parent during the visit. A changed child count means it
                // was removed, so the walk moves to the saved next sibling without calling
                // visitor.k on the removed node. When no sibling follows, the walk returns to the
                // parent at depth - 1, which calls visitor.d on that parent again.
                if (parent != null && node!!.a_4 == null) {
                    if (childCount != parent.g()) {
                        if (next == null) {
                            depth--
                            node = parent
                            continue
                        }
                        node = next
                        continue
                    }
                    // An unchanged child count means the node was replaced in place, so the walk
                    // continues with whatever child now sits at the old sibling index.
                    val siblingIndex = node!!.b
                    node = parent.l().get(siblingIndex) as ae.t_2
                }
                // Children are entered first, so visitor.d runs on a parent before any of its
                // descendants.
                if (node!!.g() > 0) {
                    node = node.l().get(0) as ae.t_2
                    depth++
                    continue
                }
                // Climbs while the current node is the last child, calling visitor.k on each
                // level, so every node is exited only after all its children.
                while (node!!.q() == null && depth > 0) {
                    visitor.k(node, depth)
                    node = node.a_4
                    depth--
                }
                visitor.k(node, depth)
                // The walk never moves past root's own siblings, even when root has a parent.
                if (node === root) {
                    break
                }
                node = node.q()
            }
        }

        @JvmStatic
        fun elementAttributes(element: String, strings: z2_2, composer: t_2, changed: Int) {
            composer.g0(520216175)
            // 0x13 tests bits 0, 1 and 4. The result equals 18 only when element and strings both
            // added their lower values (2 and 16) and bit 0 of changed is clear. Only then, and
            // only if F() returns true, is the body skipped through Z().
            if ((((if (composer.g(element)) 4 else 2) or changed or (if (composer.i(strings)) 32 else 16)) and 0x13) == 18 &&
                composer.F()
            ) {
                composer.Z()
            } else {
                // Any key outside the four explicit cases falls to the else list, including the
                // fifth key present in the direction and number maps below.
                val colors: List<*> = when (element) {
                    "\u91d1" -> listOf(Pair("\u91d1\u8272", 16096779), Pair("\u767d\u8272", 16317180))
                    "\u706b" -> listOf(Pair("\u7ea2\u8272", 15680580), Pair("\u7d2b\u8272", 9133302))
                    "\u6728" -> listOf(Pair("\u7eff\u8272", 2278750), Pair("\u9752\u8272", 1357990))
                    "\u571f" -> listOf(Pair("\u68d5\u8272", 8736014), Pair("\u9ec4\u8272", 15381256))
                    else -> listOf(Pair("\u84dd\u8272", 3900150), Pair("\u9ed1\u8272", 2042167))
                }
                // Both maps are indexed with the same element key inside DirectionContent and
                // b6.k0_2. An element missing from them is left for those renderers to handle.
                val directions = mapOf(
                    Pair("\u6728", listOf("\u4e1c\u65b9")),
                    Pair("\u706b", listOf("\u5357\u65b9")),
                    Pair("\u571f", listOf("\u4e2d\u592e", "\u672c\u5730")),
                    Pair("\u91d1", listOf("\u897f\u65b9")),
                    Pair("\u6c34", listOf("\u5317\u65b9"))
                )
                val numbers = mapOf(
                    Pair("\u6728", listOf(3, 8)),
                    Pair("\u706b", listOf(2, 7)),
                    Pair("\u571f", listOf(5, 0)),
                    Pair("\u91d1", listOf(4, 9)),
                    Pair("\u6c34", listOf(1, 6))
                )
                val accent = d6.f_2.a(element)
                // Each row passes 48 as its changed value. This sets bits 4 and 5, the content
                // slot in labeledRow, so labeledRow's skip test depends only on the label.
                labeledRow(
                    d6.r0_2.i(strings, "xiYongShen.\u989c\u8272", "xiYongShen.\u989c\u8272"),
                    l1.h_2.d(1541823347, h0_2(7, colors, strings), composer), composer, 48
                )
                labeledRow(
                    d6.r0_2.i(strings, "xiYongShen.\u65b9\u4f4d", "xiYongShen.\u65b9\u4f4d"),
                    l1.h_2.d(566812508, DirectionContent(element, directions, strings, accent), composer), composer, 48
                )
                labeledRow(
                    d6.r0_2.i(strings, "xiYongShen.\u6570\u5b57", "xiYongShen.\u6570\u5b57"),
                    l1.h_2.d(1793058299, b6.k0_2(numbers, element, accent, 1), composer), composer, 48
                )
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = c6.y_2(element, changed, 10, strings)
            }
        }


        @JvmStatic
        fun elementBadge(
            element: String,
            strings: z2_2,
            colored: Boolean,
            emphasized: Boolean,
            composer: t_2,
            changed: Int
        ) {
            composer.g0(-1423456175)
            // Each argument adds a higher or lower value in its own 3-bit slot: element 4/2,
            // strings 32/16, colored 256/128 and emphasized 2048/1024. The colored and emphasized
            // slots are checked only when the caller left them empty in changed.
            var dirty = (if (composer.g(element)) 4 else 2) or changed or (if (composer.i(strings)) 32 else 16)
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(colored)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(emphasized)) 2048 else 1024)
            }
            // 0x493 keeps bits 0, 1, 4, 7 and 10. The masked value equals 1170 only when all four
            // slots chose their lower value and bit 0 of changed is clear.
            if ((dirty and 0x493) == 1170 && composer.F()) {
                composer.Z()
            } else {
                val key = "xiYongShen." + element
                val label = d6.r0_2.i(strings, key, key)
                // Uncolored badges use the fixed d6.f_2.e fill instead of the element's own color
                // from d6.f_2.a.
                val fill = if (colored) d6.f_2.a(element) else d6.f_2.e
                var size = (composer.k(r2.t1_2.h) as n3.c_2).M(d9.t1_2.N(34))
                // The badge grows when strings.d is true, or when it is emphasized and its label
                // has more than two characters. It then takes at least 48 in place of the base
                // size and switches to the larger text style.
                val large = strings.d || emphasized && label.length > 2
                if (large) {
                    size = maxOf(n3.f_2(48f), n3.f_2(size)).a
                }
                val baseStyle = if (large) b6.n_2.b else b6.n_2.k
                val readingColor = colorResource(R.color.archive_analysis_reading, composer)
                composer.f0(-2141764358)
                val textColor: Long
                if (!emphasized) {
                    textColor = d6.f_2.k
                } else {
                    composer.f0(-2141762746)
                    // uiMode masked with 0x30 equal to 32 (0x20) is the platform's night-mode-yes
                    // value, so the dark-theme color set is used.
                    val darkMode = ((composer.k(r0_2.a) as Configuration).uiMode and 0x30) == 32
                    composer.r(false)
                    textColor = if (darkMode) {
                        d6.f_2.e(element)
                    } else {
                        // In light mode the text color comes from the d6.f_2.c map keyed by
                        // element, and unknown elements use the fixed fallback passed to d6.f_2.d.
                        val hex = (d6.f_2.c as Map<*, *>)[element] as Int?
                        d6.f_2.d(if (hex != null) hex else 7033145)
                    }
                }
                composer.r(false)
                val base = p.a
                val boxModifier = androidx.compose.foundation.layout.d_2.q(base, size, size, 0.0f, 12)
                val boxPolicy = d0.p.d(q1.d_2.e, false)
                val boxKey = composer.T.hashCode()
                val boxLocals = composer.m()
                val boxMaterialized = q1.a_2.c(composer, boxModifier)
                val factory = q2.k_2.b
                // Starts a layout node: l(factory) runs when S is true and s0() otherwise. The
                // policy, locals and materialized modifier are then stored through their q2.k_2
                // setters, and x_2.q runs when S is true or the held key differs from the current
                // hash. The same sequence repeats for every box, row and column in this companion.
                composer.i0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, boxPolicy, q2.k_2.f)
                d1.b_2.s(composer, boxLocals, q2.k_2.e)
                val setHash = q2.k_2.g
                if (composer.S || composer.R() != boxKey) {
                    x_2.q(boxKey, composer, boxKey, setHash)
                }
                d1.b_2.s(composer, boxMaterialized, q2.k_2.d)
                val backgroundModifier = androidx.compose.foundation.layout.b_2.a.b()
                composer.f0(-1746271574)
                // The draw lambda is rebuilt when the emphasized slot holds 2048, or when the
                // reading color or fill differs, because d6.n_2 captures all three.
                val drawChanged = ((dirty and 0x1c00) == 2048) or composer.f(readingColor) or composer.f(fill)
                var drawHolder = composer.R()
                if (drawChanged || drawHolder === d1.o_2.a) {
                    val draw = d6.n_2(readingColor, fill, emphasized)
                    composer.p0(draw)
                    drawHolder = draw
                }
                val onDraw = drawHolder as Function1<*, *>
                composer.r(false)
                p8.b_2.a(backgroundModifier, onDraw, composer, 0)
                val textModifier = androidx.compose.foundation.layout.a_2.n(base, 4f)
                composer.f0(-596451264)
                // Emphasized badges apply weight f3.t_2.g on top of the base style through
                // b6.n_2.a.
                val textStyle = if (emphasized) b6.n_2.a(baseStyle, f3.t_2.g, composer) else baseStyle
                composer.r(false)
                b3_2.b(
                    label, textModifier, textColor, 0L, null, 0L, m3.k_2(3), 0L, 0, false, 0, 0, null, textStyle,
                    composer, 48, 0, 130040
                )
                composer.r(true)
            }
            val scope = composer.v()
            if (scope != null) {
                // When v() returns a scope, its d field receives an object built from this call's
                // own arguments and the original changed value.
                scope.d = d6.o_2(element, strings, colored, emphasized, changed)
            }
        }

        // Keeps trimmed, non-empty primitive contents in order and drops objects, arrays, nulls
        // and blanks. A missing key or a non-array value gives an empty list. For example, ["  a
        // ", "", null, 3] gives ["a", "3"].
        @JvmStatic
        fun nonBlankStrings(key: String, source: JsonObject): ArrayList<String> {
            val array = source[key] as? JsonArray
            return (array ?: emptyList<JsonElement>()).mapNotNullTo(ArrayList<String>()) { element ->
                val primitive = element as? JsonPrimitive
                val trimmed = primitive?.contentOrNull?.trim()
                if (trimmed == null || trimmed.length <= 0) null else trimmed
            }
        }

        @JvmStatic
        fun favorableSection(
            detail: u0_2,
            source: JsonObject,
            chart: d6.c_2,
            strings: z2_2,
            reference: d6.h_2,
            changeReference: Function1<*, *>,
            editable: Boolean,
            openChat: Function0<*>,
            explain: Function1<*, *>,
            composer: t_2,
            changed: Int
        ) {
            composer.g0(-1329951820)
            // There are nine slots, three bits apart: detail, source, chart, strings, reference
            // (by ordinal), changeReference, editable, openChat and explain. Each adds its higher
            // value when its check reports true.
            val dirty = changed or (if (composer.i(detail)) 4 else 2) or (if (composer.i(source)) 32 else 16) or
                (if (composer.i(chart)) 256 else 128) or (if (composer.i(strings)) 2048 else 1024) or
                (if (composer.e(reference.ordinal)) 16384 else 8192) or
                (if (composer.i(changeReference)) 131072 else 65536) or
                (if (composer.h(editable)) 1048576 else 524288) or (if (composer.i(openChat)) 8388608 else 4194304) or
                (if (composer.i(explain)) 67108864 else 33554432)
            // 0x2492493 keeps bit 0 and the low bit of each slot. The result matches only when all
            // nine slots chose their lower value.
            if ((0x2492493 and dirty) == 38347922 && composer.F()) {
                composer.Z()
            } else {
                // A compact layout drops the header actions and the reference tabs and shows every
                // reference at once.
                val compact = composer.k(e5_2.a) as Boolean
                // chart.c selects whether the title shows the user's own point or the generated
                // judgement.
                val titleKey = if (chart.c) "xiYongShen.myPoint" else "xiYongShen.AIJudgement"
                val title = d6.r0_2.i(strings, titleKey, titleKey)
                val headingStyle = b3.o0_2.a(b6.n_2.i, 0L, 0L, f3.t_2.h, null, 0L, 0L, null, 16777211)
                if (compact) {
                    composer.f0(1816574455)
                    b3_2.b(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, headingStyle, composer, 0, 0, 131070)
                    composer.r(false)
                } else {
                    composer.f0(479311441)
                    val rowModifier = androidx.compose.foundation.layout.d_2.e(p.a, 1.0f)
                    val arrangement = d0.l_2.f
                    val spacing = d0.l_2.g(14f)
                    val header = l1.h_2.d(-878988227, HeaderContent(title, headingStyle, editable, openChat, strings), composer)
                    i0_2.a(rowModifier, arrangement, spacing, q1.d_2.k, 0, 0, header, composer, 1576374, 48)
                    composer.r(false)
                }
                val points = chart.b
                val favorable = points.a
                val unfavorable = points.b
                val detailBits = dirty and 0xe
                // The flags 0x1b0000 fill elementGroups' analysis slot (0x30000), so its null
                // analysis is not checked, and set the highlighted slot. The strings and reference
                // bits already sit where elementGroups expects them, so they pass through
                // unshifted.
                elementGroups(
                    detail, favorable, unfavorable, strings, reference, null, true, if (!compact) explain else null,
                    composer, 0x1b0000 or detailBits or (dirty and 0x1c00) or (dirty and 0xe000)
                )
                b3_2.b(
                    d6.r0_2.i(strings, "xiYongShen.analysisReference", "xiYongShen.analysisReference"), null, 0L, 0L,
                    null, 0L, null, 0L, 0, false, 0, 0, null, headingStyle, composer, 0, 0, 131070
                )
                composer.f0(1816623692)
                // Compact mode renders referenceContent for every entry of d6.h_2.g. 0x6000 fills
                // the explain slot because explain is passed as null, and strings is shifted from
                // bits 10-12 to 7-9. The reference slot stays empty, so each reference is checked
                // anew.
                if (compact) {
                    val references = ad.i_2(d6.h_2.g, 6)
                    while (references.hasNext()) {
                        referenceContent(
                            detail, source, strings, references.next() as d6.h_2, null, composer,
                            detailBits or 0x6000 or (dirty and 0x70) or ((dirty shr 3) and 0x380)
                        )
                    }
                    composer.r(false)
                    val scope = composer.v()
                    if (scope != null) {
                        scope.d = d6.p(
                            detail, source, chart, strings, reference, changeReference, editable, openChat, explain,
                            changed, 0
                        )
                        // The compact branch returns here, stores its own scope object with a
                        // final argument of 0, and never reaches the tab code or the closing scope
                        // assignment below.
                        return
                    }
                    return
                }
                composer.r(false)
                // Bits are remapped for the callee's parameter order. Shifting by 12 moves
                // reference (bits 13-15) to 1-3 and changeReference to 4-6 for referenceTabs.
                // Shifting by 3 moves strings to 7-9 and reference to 10-12, and explain (bits
                // 25-27) lands at 13-15 for referenceContent.
                val shifted12 = dirty shr 12
                referenceTabs(reference, changeReference, composer, shifted12 and 0x7e)
                val shifted3 = dirty shr 3
                referenceContent(
                    detail, source, strings, reference, explain, composer,
                    (dirty and 0x7e) or (shifted3 and 0x380) or (shifted3 and 0x1c00) or (shifted12 and 0xe000)
                )
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = d6.p(
                    detail, source, chart, strings, reference, changeReference, editable, openChat, explain, changed, 1
                )
            }
        }

        /** Looks up (or starts) the GmsDynamite thread and returns its context class loader. */
        @JvmStatic
        @Synchronized
        fun dynamiteClassLoader(): ClassLoader? {
            // The whole method is synchronized on the companion, so only one caller searches or
            // starts the thread at a time. Once classLoader is non-null it is returned without any
            // further work.
            if (classLoader == null) {
                var thread: Thread? = loaderThread
                var loader: ClassLoader? = null
                if (thread == null) {
                    // The search starts from the main looper thread's group. When that group is
                    // null, nothing is created and loaderThread is left null, so the next call
                    // tries again.
                    val rootGroup = Looper.getMainLooper().thread.threadGroup
                    if (rootGroup == null) {
                        thread = null
                    } else {
                        // This block locks on Void::class.java, a shared class object, rather than
                        // the companion, so other code synchronizing on the same class object is
                        // serialized with this search.
                        synchronized(Void::class.java) {
                            var failure: SecurityException? = null
                            var group: ThreadGroup? = null
                            try {
                                val groupCount = rootGroup.activeGroupCount()
                                val groups = arrayOfNulls<ThreadGroup>(groupCount)
                                rootGroup.enumerate(groups)
                                for (groupIndex in 0 until groupCount) {
                                    val candidate = groups[groupIndex]!!
                                    if ("dynamiteLoader" == candidate.name) {
                                        group = candidate
                                        break
                                    }
                                }
                                if (group == null) {
                                    // A missing dynamiteLoader group is created under the main
                                    // thread's group, so the thread started below always has a
                                    // named home to be found in later.
                                    group = ThreadGroup(rootGroup, "dynamiteLoader")
                                }
                                val threadCount = group!!.activeCount()
                                val threads = arrayOfNulls<Thread>(threadCount)
                                group!!.enumerate(threads)
                                thread = null
                                for (threadIndex in 0 until threadCount) {
                                    val candidate = threads[threadIndex]!!
                                    if ("GmsDynamite" == candidate.name) {
                                        thread = candidate
                                        break
                                    }
                                }
                            } catch (e: SecurityException) {
                                failure = e
                                thread = null
                            }
                            // A new thread is started only when enumeration succeeded without a
                            // SecurityException and found no thread named GmsDynamite. Its context
                            // class loader is set to null before start.
                            if (failure == null && thread == null) {
                                try {
                                    val created = e_2(group!!, "GmsDynamite")
                                    thread = created
                                    created.contextClassLoader = null
                                    created.start()
                                } catch (e: SecurityException) {
                                    failure = e
                                }
                            }
                            if (failure != null) {
                                // SecurityException from enumeration or creation is only logged.
                                // The method then carries on with whatever thread, possibly null,
                                // it has.
                                Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + failure!!.message)
                            }
                        }
                    }
                    // The found or created thread is cached even when the later loader read fails,
                    // so the group search is not repeated.
                    loaderThread = thread
                }
                val lockThread = thread
                if (lockThread != null) {
                    // Reads the context class loader while holding the thread's own monitor. A
                    // SecurityException is logged and leaves loader null, so classLoader stays
                    // null and later calls retry only this read.
                    synchronized(lockThread) {
                        try {
                            loader = loaderThread!!.contextClassLoader
                        } catch (e: SecurityException) {
                            Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.message)
                        }
                    }
                }
                classLoader = loader
            }
            return classLoader
        }

        @JvmStatic
        fun xiYongShenEditor(
            chart: d6.c_2,
            strings: z2_2,
            save: Function2<*, *, *>,
            close: Function0<*>,
            composer: t_2,
            changed: Int
        ) {
            composer.g0(-641260635)
            // Slots are chart 4/2, strings 32/16, save 256/128 and close 2048/1024. Each is
            // checked only when changed leaves its bits empty.
            var dirty = if ((changed and 6) == 0) (if (composer.i(chart)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.i(strings)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.i(save)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.i(close)) 2048 else 1024)
            }
            if ((dirty and 0x493) == 1170 && composer.F()) {
                composer.Z()
            } else {
                var scopeHolder = composer.R()
                val empty = d1.o_2.a
                // The coroutine scope has no keys and is created once. It is handed to d6.v_2 so
                // saving can run asynchronously from the editor content.
                if (scopeHolder === empty) {
                    scopeHolder = d1.m0_2.i(EmptyCoroutineContext, composer)
                    composer.p0(scopeHolder)
                }
                val scope = scopeHolder as y_2
                composer.f0(5004770)
                val favorableChanged = composer.i(chart)
                var favorableInit = composer.R()
                // The favorable and unfavorable lists start from d6.l_2(chart, 0) and
                // d6.l_2(chart, 1). The initializer objects are rebuilt when chart changes, but
                // m1.j.d receives an empty input array.
                if (favorableChanged || favorableInit === empty) {
                    favorableInit = d6.l_2(chart, 0)
                    composer.p0(favorableInit)
                }
                composer.r(false)
                val favorableState = m1.j.d(arrayOf<Any?>(), favorableInit as Function0<*>, composer, 0) as f1_2
                composer.f0(5004770)
                val unfavorableChanged = composer.i(chart)
                var unfavorableInit = composer.R()
                if (unfavorableChanged || unfavorableInit === empty) {
                    unfavorableInit = d6.l_2(chart, 1)
                    composer.p0(unfavorableInit)
                }
                composer.r(false)
                val unfavorableState = m1.j.d(arrayOf<Any?>(), unfavorableInit as Function0<*>, composer, 0) as f1_2
                composer.f0(1849434622)
                var confirmHolder = composer.R()
                // The confirm and saving flags both start false and have no keys, so they persist
                // across recompositions of this call site.
                if (confirmHolder === empty) {
                    confirmHolder = d1.b_2.l(false)
                    composer.p0(confirmHolder)
                }
                val confirmState = confirmHolder as f1_2
                var savingHolder = l5.a_2.i(1849434622, composer, false)
                if (savingHolder === empty) {
                    savingHolder = d1.b_2.l(false)
                    composer.p0(savingHolder)
                }
                val savingState = savingHolder as f1_2
                composer.r(false)
                // The draft is rebuilt on every composition from the current contents of both list
                // states.
                val draft = d6.d_2(favorableState.getValue() as ArrayList<*>, unfavorableState.getValue() as ArrayList<*>)
                val title = d6.r0_2.i(strings, "xiYongShen.editor.title", "xiYongShen.editor.title")
                composer.f0(-1633490746)
                // The dismiss action is rebuilt only when the close slot holds 2048. It wraps
                // close with confirmState, which suggests closing may first raise a confirmation
                // through that flag.
                val closeChanged = (dirty and 0x1c00) == 2048
                var dismissHolder = composer.R()
                if (closeChanged || dismissHolder === empty) {
                    dismissHolder = DismissAction(close, confirmState, 9)
                    composer.p0(dismissHolder)
                }
                val dismiss = dismissHolder as Function0<*>
                composer.r(false)
                d6.r0_2.a(
                    title, "archiveDetail.editor", dismiss, null, 0L, null,
                    l1.h_2.d(
                        759389132,
                        d6.v_2(favorableState, unfavorableState, strings, draft, confirmState, savingState, chart, close, scope, save),
                        composer
                    ),
                    composer, 1572912, 56
                )
            }
            val restart = composer.v()
            if (restart != null) {
                restart.d = a1.x_2(chart, strings, save, close, changed, 6)
            }
        }

        // Reads the state's value as Boolean; a non-Boolean value throws ClassCastException.
        @JvmStatic
        fun stateFlag(state: f1_2): Boolean {
            return state.getValue() as Boolean
        }

        @JvmStatic
        fun elementGroups(
            detail: u0_2,
            favorable: List<*>,
            unfavorable: List<*>,
            strings: z2_2,
            reference: d6.h_2,
            analysis: d6.g_2?,
            highlighted: Boolean,
            explain: Function1<*, *>?,
            composer: t_2,
            changed: Int
        ) {
            composer.g0(-1300950387)
            var dirty = (if (composer.i(detail)) 4 else 2) or changed or (if (composer.i(favorable)) 32 else 16) or
                (if (composer.i(unfavorable)) 256 else 128)
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.i(strings)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.e(reference.ordinal)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.i(analysis)) 131072 else 65536)
            }
            // explain is checked only when changed leaves bits 22-23 empty. 0x492493 requires
            // every slot, including the highlighted slot at bit 19 that only changed can supply,
            // to show its lower value. Both callers pass 0x180000, which sets bit 19.
            if (((if ((0xc00000 and changed) == 0) dirty or (if (composer.i(explain)) 8388608 else 4194304) else dirty) and
                    0x492493) != 4793490 || !composer.F()
            ) {
                // highlighted or the Strength reference forces both groups to be shown even when
                // empty.
                val showAll = highlighted || reference == d6.h_2.Strength
                val compact = composer.k(e5_2.a) as Boolean
                val darkMode = ((composer.k(r0_2.a) as Configuration).uiMode and 0x30) == 32
                val groups = buildList {
                    // The favorable group appears unless it is empty, the other group has items,
                    // showAll is false and the reference is not Climate. The unfavorable group is
                    // never shown for Climate unless highlighted. For example, Climate with
                    // favorable [] and unfavorable [x], not highlighted, shows only an empty
                    // favorable group.
                    if (showAll || !favorable.isEmpty() || unfavorable.isEmpty() || reference == d6.h_2.Climate) {
                        add(Pair(true, favorable))
                    }
                    if ((highlighted || reference != d6.h_2.Climate) &&
                        (showAll || !unfavorable.isEmpty() || favorable.isEmpty())
                    ) {
                        add(Pair(false, unfavorable))
                    }
                }
                val base = p.a
                val rowModifier = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                // Highlighted groups get an extra height modifier on the row, so the two cards
                // line up.
                val heightModifier: q1.s_2 = if (highlighted) androidx.compose.foundation.layout.a_2.h(base) else base
                val combined = rowModifier.g(heightModifier)
                val gap = 8f
                val rowPolicy = l1_2.a(d0.l_2.g(gap), q1.d_2.j, composer, 6)
                val rowKey = composer.T.hashCode()
                val rowLocals = composer.m()
                val rowMaterialized = q1.a_2.c(composer, combined)
                val factory = q2.k_2.b
                composer.i0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, rowPolicy, q2.k_2.f)
                d1.b_2.s(composer, rowLocals, q2.k_2.e)
                val setHash = q2.k_2.g
                if (composer.S || composer.R() != rowKey) {
                    x_2.q(rowKey, composer, rowKey, setHash)
                }
                d1.b_2.s(composer, rowMaterialized, q2.k_2.d)
                composer.f0(685690768)
                for (group in groups) {
                    val favorableGroup = group.first
                    val items = group.second
                    val shape = l0.f_2.a(b6.k_2.d)
                    if (!(1.0f > 0.0)) {
                        e0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight: q1.s_2 = LayoutWeightElement(1.0f, true)
                    composer.f0(685693118)
                    // Highlighted groups get a filled, rounded card with 14 padding: subtle_fill
                    // in dark mode, or d6.f_2.h for favorable and d6.f_2.i for unfavorable in
                    // light mode. Otherwise only the Strength reference gets the 14 padding, and
                    // the card has no fill.
                    val background: q1.s_2 = if (highlighted) {
                        val fill = if (darkMode) {
                            colorResource(R.color.subtle_fill, composer)
                        } else if (favorableGroup) {
                            d6.f_2.h
                        } else {
                            d6.f_2.i
                        }
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.c(base, 1.0f), fill, shape),
                            14f
                        )
                    } else {
                        if (reference == d6.h_2.Strength) androidx.compose.foundation.layout.a_2.n(base, 14f) else base
                    }
                    composer.r(false)
                    // The test tag encodes both the highlight mode and the group, for example
                    // archiveDetail.reference.group.ji for a non-highlighted unfavorable group.
                    val tagged = androidx.compose.ui.platform.a_2.a(
                        weight.g(background),
                        "archiveDetail." + (if (highlighted) "favorable" else "reference") + ".group." +
                            (if (favorableGroup) "xi" else "ji")
                    )
                    val columnSpacing = d0.l_2.g(14f)
                    val centered = q1.d_2.n
                    val columnPolicy = d0.u_2.a(columnSpacing, centered, composer, 54)
                    val columnKey = composer.T.hashCode()
                    val columnLocals = composer.m()
                    val columnMaterialized = q1.a_2.c(composer, tagged)
                    val columnFactory = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(columnFactory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, columnPolicy, q2.k_2.f)
                    d1.b_2.s(composer, columnLocals, q2.k_2.e)
                    val columnSetHash = q2.k_2.g
                    if (composer.S || composer.R() != columnKey) {
                        x_2.q(columnKey, composer, columnKey, columnSetHash)
                    }
                    d1.b_2.s(composer, columnMaterialized, q2.k_2.d)
                    // The label key is xiYongShen. followed by one of two fixed suffixes, resolved
                    // through strings with the key itself as fallback.
                    val labelKey = "xiYongShen." + (if (favorableGroup) "\u559c" else "\u5fcc")
                    val label = d6.r0_2.i(strings, labelKey, labelKey)
                    val labelStyle = b6.n_2.b
                    b3_2.b(
                        label, null,
                        colorResource(if (favorableGroup) R.color.brand else R.color.text_secondary, composer), 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 12582912, 131066
                    )
                    // Items flow in a wrapping row with equal spacing. The d6.w_2 content receives
                    // every flag needed to style each element chip, including explain, reference,
                    // analysis and compact.
                    i0_2.a(
                        androidx.compose.foundation.layout.d_2.e(base, 1.0f), d0.l_2.i(gap, centered), d0.l_2.g(gap),
                        null, 0, 0,
                        l1.h_2.d(
                            1811593291,
                            d6.w_2(items, strings, explain, highlighted, favorableGroup, reference, analysis, compact, detail),
                            composer
                        ),
                        composer, 1573302, 56
                    )
                    composer.r(true)
                }
                composer.r(false)
                composer.r(true)
            } else {
                composer.Z()
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = d6.q_2(detail, favorable, unfavorable, strings, reference, analysis, highlighted, explain, changed)
            }
        }

        @JvmStatic
        fun referenceContent(
            detail: u0_2,
            source: JsonObject,
            strings: z2_2,
            reference: d6.h_2,
            explain: Function1<*, *>?,
            composer: t_2,
            changed: Int
        ) {
            composer.g0(-2070000813)
            var dirty = (if (composer.i(detail)) 4 else 2) or changed or (if (composer.i(source)) 32 else 16)
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.i(strings)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.e(reference.ordinal)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.i(explain)) 16384 else 8192)
            }
            if ((dirty and 0x2493) == 9362 && composer.F()) {
                composer.Z()
            } else {
                // The analysis object for this reference is read from source under reference.a and
                // parsed by d6.k_2.b. A missing entry is passed through as null.
                val analysis = d6.k_2.b(JsonFields.objectAt(reference.a, source))
                val lowered = reference.name.lowercase(Locale.ROOT)
                // The tag uses the enum name lowercased with Locale.ROOT, so it does not change
                // with the device language.
                val tag = "archiveDetail.reference.content." + lowered
                val tagged = androidx.compose.ui.platform.a_2.a(p.a, tag)
                val columnPolicy = d0.u_2.a(d0.l_2.g(14f), q1.d_2.m, composer, 6)
                val columnKey = composer.T.hashCode()
                val columnLocals = composer.m()
                val columnMaterialized = q1.a_2.c(composer, tagged)
                val factory = q2.k_2.b
                composer.i0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, columnPolicy, q2.k_2.f)
                d1.b_2.s(composer, columnLocals, q2.k_2.e)
                val setHash = q2.k_2.g
                if (composer.S || composer.R() != columnKey) {
                    x_2.q(columnKey, composer, columnKey, setHash)
                }
                d1.b_2.s(composer, columnMaterialized, q2.k_2.d)
                val titleKey = "xiYongShen." + reference.b + "Analysis"
                b3_2.b(
                    d6.r0_2.i(strings, titleKey, titleKey), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    b3.o0_2.a(b6.n_2.i, 0L, 0L, f3.t_2.h, null, 0L, 0L, null, 16777211), composer, 0, 0, 131070
                )
                val favorable = analysis.a
                val unfavorable = analysis.b
                // Shifting by 3 moves strings from bits 7-9 to 10-12 and reference from 10-12 to
                // 13-15. Shifting explain by 9 moves it from 13-15 to 22-24, matching
                // elementGroups' parameter order. The analysis slot stays empty because the parsed
                // analysis is new each time.
                val shifted = dirty shl 3
                elementGroups(
                    detail, favorable, unfavorable, strings, reference, analysis, false, explain, composer,
                    (dirty and 0xe) or 0x180000 or (shifted and 0x1c00) or (shifted and 0xe000) or ((dirty shl 9) and 0x1c00000)
                )
                // Renders analysis.f below the groups with all optional flags off.
                d6.r0_2.f(analysis.f, false, false, false, 0L, null, composer, 0, 62)
                composer.r(true)
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = ContentRecomposer(detail, source, strings, reference, explain, changed)
            }
        }

        @JvmStatic
        fun referenceTabs(reference: d6.h_2, onChange: Function1<*, *>, composer: t_2, changed: Int) {
            composer.g0(34672252)
            // Slots are reference (by ordinal) 4/2 and onChange 32/16. 0x13 equals 18 only when
            // both chose their lower value.
            val dirty = if ((changed and 6) == 0) (if (composer.e(reference.ordinal)) 4 else 2) or changed else changed
            if (((if ((changed and 0x30) == 0) dirty or (if (composer.i(onChange)) 32 else 16) else dirty) and 0x13) == 18 &&
                composer.F()
            ) {
                composer.Z()
            } else {
                val references = d6.h_2.g
                // Labels are listed in a fixed order (strength, pattern, climate). d6.x_2 pairs
                // them with d6.h_2.g, so that entry order must match the labels.
                val labels = listOf(
                    a.a_2.r0(R.string.analysis_ref_strength, composer),
                    a.a_2.r0(R.string.analysis_ref_pattern, composer),
                    a.a_2.r0(R.string.analysis_ref_climate, composer)
                )
                val measuredLabels = yd.b_2.O(labels, composer)
                val haptics = b6.e_2.a(composer)
                d0.f_2.a(
                    androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.d_2.e(p.a, 1.0f), "archiveDetail.reference.tabs"
                    ),
                    null,
                    l1.h_2.d(2116583910, d6.x_2(3, measuredLabels, references, reference, haptics, onChange, labels), composer),
                    composer, 3078, 6
                )
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = m1_2(reference, changed, 5, onChange)
            }
        }

        @JvmStatic
        fun classicsSection(detail: u0_2, composer: t_2, changed: Int) {
            val row = detail.a
            composer.g0(-927624405)
            // Only the detail slot is checked. The body runs unless that slot shows 2 and F()
            // returns true.
            if ((((if ((changed and 6) == 0) (if (composer.i(detail)) 4 else 2) or changed else changed) and 3) != 2) ||
                !composer.F()
            ) {
                // The classics section is not shown in compact layout. Each early return stores a
                // different final argument (4, 1, 2, 3) in its scope object so the exits stay
                // distinct.
                if (composer.k(e5_2.a) as Boolean) {
                    val scope = composer.v()
                    if (scope != null) {
                        scope.d = e6.f_2(detail, changed, 4)
                        return
                    }
                    return
                }
                val context = composer.k(r0_2.b) as Context
                val language = Localization.currentLanguage(composer)
                // Only the exact language tag zh-Hant selects the traditional text for matching.
                val traditional = language == "zh-Hant"
                val archiveId = row.a.a
                composer.f0(5004770)
                val detailChanged = composer.g(detail)
                var contextHolder = composer.R()
                val empty = d1.o_2.a
                // The context is rebuilt whenever detail changes and cached as null when it cannot
                // be built. It needs a pillar with a equal to 2 and one with a equal to 1, and
                // both trimmed fields must be non-blank.
                if (detailChanged || contextHolder === empty) {
                    val hourUnknown = detail.h
                    val pillars = detail.e
                    val dayPillar = pillars.firstOrNull { (it as t4_2).a == 2 } as t4_2?
                    contextHolder = if (dayPillar != null) {
                        val dayStem = dayPillar.b
                        val monthPillar = pillars.firstOrNull { (it as t4_2).a == 1 } as t4_2?
                        if (monthPillar != null) {
                            val monthBranch = monthPillar.c
                            val yearPillar = pillars.firstOrNull { (it as t4_2).a == 0 } as t4_2?
                            val hourPillar = pillars.firstOrNull { (it as t4_2).a == 3 } as t4_2?
                            val dayMaster = dayStem.trim()
                            val monthCommand = monthBranch.trim()
                            if (dayMaster.length != 0 && monthCommand.length != 0) {
                                val yearText = if (yearPillar != null) yearPillar.b + yearPillar.c else null
                                var normalizedPattern = ""
                                val yearName = yearText ?: ""
                                val monthName = monthPillar.b + monthBranch
                                val dayName = dayStem + dayPillar.c
                                // When detail.h marks the hour as unknown, the hour name and hour
                                // branch are empty strings even if an hour pillar exists.
                                val hourName = if (!hourUnknown) {
                                    (if (hourPillar != null) hourPillar.b + hourPillar.c else null) ?: ""
                                } else {
                                    ""
                                }
                                val hourBranch = if (!hourUnknown) {
                                    (if (hourPillar != null) hourPillar.c else null) ?: ""
                                } else {
                                    ""
                                }
                                // Each nested lookup tolerates a missing parent object by passing
                                // null down, so d6.k_2.d and d6.k_2.e receive null instead of
                                // throwing.
                                val basicInfo = JsonFields.objectAt("basicInfo", detail.g)
                                val patternInfo = if (basicInfo != null) JsonFields.objectAt("\u683c\u5c40\u4fe1\u606f", basicInfo) else null
                                val pattern = d6.k_2.d("\u683c\u5c40", patternInfo)
                                val patternLevel = d6.k_2.d("\u683c\u5c40\u7b49\u7ea7", patternInfo)
                                val dayMasterStrength = d6.k_2.d(
                                    "\u65e5\u4e3b\u5f3a\u5f31",
                                    if (basicInfo != null) JsonFields.objectAt("\u65e5\u4e3b\u5f3a\u5f31", basicInfo) else null
                                )
                                val climateInfo = if (basicInfo != null) JsonFields.objectAt("\u8c03\u5019\u4fe1\u606f", basicInfo) else null
                                val climateGods = d6.k_2.e("\u8c03\u5019\u7528\u795e", climateInfo)
                                val climateState = if (climateInfo != null) {
                                    JsonFields.objectAt("\u5f53\u524d\u516b\u5b57\u8c03\u5019\u60c5\u51b5", climateInfo)
                                } else {
                                    null
                                }
                                val revealedStems = d6.k_2.e("\u900f\u5e72", climateState)
                                val hiddenStems = d6.k_2.e("\u652f\u85cf", climateState)
                                val favorableAnalysis = if (basicInfo != null) JsonFields.objectAt("\u559c\u7528\u795e\u5206\u6790", basicInfo) else null
                                val recommendation = if (favorableAnalysis != null) {
                                    JsonFields.objectAt("\u7efc\u5408\u63a8\u8350", favorableAnalysis)
                                } else {
                                    null
                                }
                                val favorableElements = d6.k_2.e("\u559c\u7528\u4e94\u884c", recommendation)
                                // Collects every non-blank pillar field b and every non-blank
                                // entry of pillar.e into one set, so duplicates across pillars
                                // appear once.
                                val stemsAndHidden = buildSet {
                                    for (item in pillars) {
                                        val pillar = item as t4_2
                                        if (!pillar.b.isBlank()) {
                                            add(pillar.b)
                                        }
                                        val hidden = (pillar.e as Iterable<*>).filter { !(it as String).isBlank() }
                                        for (name in hidden) {
                                            add(name as String)
                                        }
                                    }
                                }
                                val branches = pillars.mapNotNull { item ->
                                    val branch = (item as t4_2).c
                                    if (branch.isBlank()) null else branch
                                }.toSet()
                                val archiveFlag = row.c
                                // Both U+3000 full-width spaces and ASCII spaces are removed
                                // before matching, so spaced variants normalize the same way.
                                val compactPattern = pattern.trim().replace("\u3000", "").replace(" ", "")
                                if (compactPattern.length != 0) {
                                    // The first branch whose substring test matches wins, so
                                    // branch order decides the result for a string that contains
                                    // keys from several branches. Text that matches no branch is
                                    // kept as its compacted form, and a blank pattern leaves the
                                    // normalized name as an empty string.
                                    normalizedPattern = if (compactPattern.contains("\u6b63\u5b98")) {
                                        "\u6b63\u5b98\u683c"
                                    } else if (compactPattern.contains("\u4e03\u6740") || compactPattern.contains("\u4e03\u6bba") ||
                                        compactPattern.contains("\u504f\u5b98")
                                    ) {
                                        "\u4e03\u6740\u683c"
                                    } else if (compactPattern.contains("\u6b63\u8d22") || compactPattern.contains("\u6b63\u8ca1")) {
                                        "\u6b63\u8d22\u683c"
                                    } else if (compactPattern.contains("\u504f\u8d22") || compactPattern.contains("\u504f\u8ca1")) {
                                        "\u504f\u8d22\u683c"
                                    } else if (compactPattern.contains("\u6b63\u5370")) {
                                        "\u6b63\u5370\u683c"
                                    } else if (compactPattern.contains("\u504f\u5370") || compactPattern.contains("\u67ad\u795e") ||
                                        compactPattern.contains("\u689f\u795e") || compactPattern.contains("\u5012\u98df")
                                    ) {
                                        "\u504f\u5370\u683c"
                                    } else if (compactPattern.contains("\u98df\u795e")) {
                                        "\u98df\u795e\u683c"
                                    } else if (compactPattern.contains("\u4f24\u5b98") || compactPattern.contains("\u50b7\u5b98")) {
                                        "\u4f24\u5b98\u683c"
                                    } else if (compactPattern.contains("\u5efa\u7984") || compactPattern.contains("\u5efa\u797f") ||
                                        compactPattern.contains("\u7984\u52ab") || compactPattern.contains("\u797f\u52ab")
                                    ) {
                                        "\u5efa\u7984\u683c"
                                    } else if (compactPattern.contains("\u6708\u5203") || compactPattern.contains("\u9633\u5203") ||
                                        compactPattern.contains("\u967d\u5203") || compactPattern.contains("\u7f8a\u5203")
                                    ) {
                                        "\u6708\u5203\u683c"
                                    } else if (compactPattern.contains("\u4ece\u8d22") || compactPattern.contains("\u5f9e\u8ca1")) {
                                        "\u4ece\u8d22\u683c"
                                    } else if (compactPattern.contains("\u4ece\u6740") || compactPattern.contains("\u5f9e\u6bba") ||
                                        compactPattern.contains("\u4ece\u5b98") || compactPattern.contains("\u5f9e\u5b98")
                                    ) {
                                        "\u4ece\u6740\u683c"
                                    } else if (compactPattern.contains("\u4ece\u513f") || compactPattern.contains("\u5f9e\u5152")) {
                                        "\u4ece\u513f\u683c"
                                    } else if (compactPattern.contains("\u4ece\u5f3a") || compactPattern.contains("\u5f9e\u5f37") ||
                                        compactPattern.contains("\u4e13\u65fa") || compactPattern.contains("\u5c08\u65fa") ||
                                        compactPattern.contains("\u66f2\u76f4") || compactPattern.contains("\u708e\u4e0a") ||
                                        compactPattern.contains("\u7a3c\u7a51") || compactPattern.contains("\u5f9e\u9769") ||
                                        compactPattern.contains("\u4ece\u9769") || compactPattern.contains("\u6da6\u4e0b") ||
                                        compactPattern.contains("\u6f64\u4e0b")
                                    ) {
                                        "\u4e13\u65fa\u683c"
                                    } else if (compactPattern.contains("\u5316\u6c14") || compactPattern.contains("\u5316\u6c23")) {
                                        "\u5316\u6c14\u683c"
                                    } else if (compactPattern.contains("\u6742\u6c14") || compactPattern.contains("\u96dc\u6c23")) {
                                        "\u6742\u6c14\u683c"
                                    } else {
                                        compactPattern
                                    }
                                }
                                // Solar-term context needs a complete birth time, so it is skipped when the hour is unknown.
                                val solarTerm: e6.j? = if (!hourUnknown) {
                                    // Uses detail.b when its b() is true, otherwise row.b under
                                    // the same test. Both must also supply hour and minute, or the
                                    // solar-term context is null.
                                    val birth = detail.b?.takeIf { it.b() } ?: row.b?.takeIf { it.b() }
                                    val hour = birth?.d
                                    val minute = birth?.e
                                    if (birth != null && hour != null && minute != null) {
                                        // Any exception in the calendar chain, including a null
                                        // seasonName or ganZhi hitting !!, becomes a null result
                                        // through runCatching.
                                        runCatching {
                                            val lunar = pb.d_2.e(birth.a, birth.b, birth.c, hour, minute, 0).f()
                                            val period = lunar.f()
                                            val term = period.e()
                                            val seasonName = ob.d_2.d(nb.d_2.c(term.a).a - 4).a()
                                            val offsetDays = term.f()
                                            // A negative day offset marks a birth before the term,
                                            // and the distance is stored as a magnitude. For
                                            // example, -3 gives beforeTerm true and distance 3.
                                            val beforeTerm = offsetDays < 0
                                            val distance = Math.abs(offsetDays)
                                            val termDay = period.c
                                            val ganZhi = lunar.g().f().a()
                                            e6.i_2.a(distance, termDay, seasonName!!, ganZhi!!, beforeTerm)
                                        }.getOrNull() as e6.j?
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                                e6.h_2(
                                    yearName, monthName, dayName, hourName, dayMaster, monthCommand, hourBranch,
                                    detail.h, archiveFlag, pattern, normalizedPattern, patternLevel, dayMasterStrength,
                                    climateGods, revealedStems, hiddenStems, favorableElements, stemsAndHidden, branches,
                                    solarTerm
                                )
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    composer.p0(contextHolder)
                }
                val classicsContext = contextHolder as e6.h_2?
                composer.r(false)
                if (classicsContext == null) {
                    val scope = composer.v()
                    if (scope != null) {
                        scope.d = e6.f_2(detail, changed, 1)
                        return
                    }
                    return
                }
                composer.f0(-1633490746)
                // The catalog loader is keyed on context and language, so switching language loads
                // the matching catalog. A null catalog value ends composition early below.
                val loaderChanged = composer.i(context) or composer.g(language)
                var loaderHolder = composer.R()
                if (loaderChanged || loaderHolder === empty) {
                    loaderHolder = d6.h0_2(context, language, null, 3)
                    composer.p0(loaderHolder)
                }
                val loadCatalog = loaderHolder as Function2<*, *, *>
                composer.r(false)
                val catalog = d1.b_2.n(null, language, context, loadCatalog, composer, 6).getValue() as ClassicCatalog?
                if (catalog == null) {
                    val scope = composer.v()
                    if (scope != null) {
                        scope.d = e6.f_2(detail, changed, 2)
                        return
                    }
                    return
                }
                composer.f0(-1746271574)
                // Matches are recomputed when the context, the catalog or the traditional flag
                // changes.
                val matchChanged = composer.g(classicsContext) or composer.g(catalog) or composer.h(traditional)
                var matchHolder = composer.R()
                if (matchChanged || matchHolder === empty) {
                    matchHolder = e6.n_2.a(classicsContext, catalog, traditional)
                    composer.p0(matchHolder)
                }
                val matches = matchHolder as List<*>
                composer.r(false)
                if (matches.isEmpty()) {
                    val scope = composer.v()
                    if (scope != null) {
                        scope.d = e6.f_2(detail, changed, 3)
                        return
                    }
                    return
                }
                composer.f0(5004770)
                val matchesChanged = composer.g(matches)
                var categoriesHolder = composer.R()
                if (matchesChanged || categoriesHolder === empty) {
                    // Categories keep their first-seen order because distinct preserves order.
                    // They are never empty here, since matches is non-empty.
                    categoriesHolder = matches.map { (it as m_2).a }.distinct()
                    composer.p0(categoriesHolder)
                }
                val categories = categoriesHolder as List<*>
                composer.r(false)
                composer.f0(5004770)
                val categoriesChanged = composer.i(categories)
                var categoryInit = composer.R()
                if (categoriesChanged || categoryInit === empty) {
                    categoryInit = InitialSelectionFactory(2, categories)
                    composer.p0(categoryInit)
                }
                composer.r(false)
                // All four pieces of state pass archiveId as their single input to m1.j.d.
                val categoryState = m1.j.d(arrayOf<Any?>(archiveId), categoryInit as Function0<*>, composer, 0) as f1_2
                composer.f0(1849434622)
                var modeInit = composer.R()
                if (modeInit === empty) {
                    modeInit = d6_2(16)
                    composer.p0(modeInit)
                }
                composer.r(false)
                val modeState = m1.j.d(arrayOf<Any?>(archiveId), modeInit as Function0<*>, composer, 48) as f1_2
                composer.f0(1849434622)
                var openedInit = composer.R()
                if (openedInit === empty) {
                    openedInit = d6_2(17)
                    composer.p0(openedInit)
                }
                composer.r(false)
                val openedIndexState = m1.j.d(arrayOf<Any?>(archiveId), openedInit as Function0<*>, composer, 48) as f1_2
                composer.f0(1849434622)
                var guideInit = composer.R()
                if (guideInit === empty) {
                    guideInit = d6_2(18)
                    composer.p0(guideInit)
                }
                composer.r(false)
                val guideState = m1.j.d(arrayOf<Any?>(archiveId), guideInit as Function0<*>, composer, 48) as f1_2
                val modeKey = modeState.getValue() as String
                val modes = ad.i_2(e6.q_2.f, 6)
                var foundMode: Any?
                do {
                    if (!modes.hasNext()) {
                        foundMode = null
                        break
                    }
                    foundMode = modes.next()
                } while ((foundMode as e6.q_2).a != modeKey)
                // The stored mode key is looked up among e6.q_2.f by its a field. An unknown key
                // falls back to Parallel.
                val mode = (foundMode as e6.q_2?) ?: e6.q_2.Parallel
                var selectedCategory: String? = categoryState.getValue() as String
                // A stored category that no longer appears in categories is replaced with the
                // first category. This cannot fail because categories is non-empty.
                if (!categories.any { (it as e6.l_2).a == selectedCategory }) {
                    selectedCategory = null
                }
                if (selectedCategory == null) {
                    selectedCategory = (categories.first() as e6.l_2).a
                }
                composer.f0(-1633490746)
                val visibleChanged = composer.g(matches) or composer.g(selectedCategory)
                var visibleHolder = composer.R()
                if (visibleChanged || visibleHolder === empty) {
                    // Only entries whose category key equals the selected one are shown as cards,
                    // but positions for the reader are taken from the full matches list.
                    visibleHolder = matches.filter { (it as m_2).a.a == selectedCategory }
                    composer.p0(visibleHolder)
                }
                val visibleEntries = visibleHolder as List<*>
                composer.r(false)
                composer.f0(5004770)
                val keywordsChanged = composer.g(classicsContext)
                var keywordsHolder = composer.R()
                if (keywordsChanged || keywordsHolder === empty) {
                    val patternName = classicsContext.j
                    val normalizedName = classicsContext.k
                    val monthBranch = classicsContext.f
                    val dayStem = classicsContext.e
                    val hourName = classicsContext.d
                    // Highlight keywords are the day and hour names when at least 2 characters
                    // long, the day stem and month branch each with a one-character suffix, and
                    // the normalized and raw pattern names. highlightKeywords drops anything
                    // shorter than 2 anyway.
                    keywordsHolder = buildSet {
                        val dayName = classicsContext.c
                        if (dayName.length >= 2) {
                            add(dayName)
                        }
                        if (hourName.length >= 2) {
                            add(hourName)
                        }
                        if (!dayStem.isBlank()) {
                            add(dayStem + "\u65e5")
                        }
                        if (!monthBranch.isBlank()) {
                            add(monthBranch + "\u6708")
                        }
                        if (normalizedName.length >= 2) {
                            add(normalizedName)
                        }
                        if (patternName.length >= 2) {
                            add(patternName)
                        }
                    }
                    composer.p0(keywordsHolder)
                }
                val keywords = keywordsHolder as Set<*>
                composer.r(false)
                val title = a.a_2.r0(R.string.archive_classics_title, composer)
                val base = p.a
                val sectionModifier = androidx.compose.ui.platform.a_2.a(
                    androidx.compose.foundation.layout.d_2.e(base, 1.0f), "archiveDetail.classics.section"
                )
                val sectionGap = 18f
                val sectionSpacing = d0.l_2.g(sectionGap)
                val start = q1.d_2.m
                val sectionPolicy = d0.u_2.a(sectionSpacing, start, composer, 6)
                val sectionKey = composer.T.hashCode()
                val sectionLocals = composer.m()
                val sectionMaterialized = q1.a_2.c(composer, sectionModifier)
                val factory = q2.k_2.b
                composer.i0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.s0()
                }
                // This and the following nodes use the E(), A() and l5.a_2 variants of the
                // node-start sequence. Each i0() needs a matching t() later: the three t() calls
                // after the card loop close the list, card and section.
                val sectionSetHash = l5.a_2.u(composer, sectionPolicy, composer, sectionLocals)
                if (composer.E() || composer.R() != sectionKey) {
                    x_2.q(sectionKey, composer, sectionKey, sectionSetHash)
                }
                d1.b_2.s(composer, sectionMaterialized, q2.k_2.b())
                val headerModifier = androidx.compose.foundation.layout.d_2.f(base)
                val centerVertically = q1.d_2.k
                val headerPolicy = l1_2.a(d0.l_2.a, centerVertically, composer, 48)
                val headerKey = d1.b_2.i(composer).hashCode()
                val headerLocals = composer.A()
                val headerMaterialized = q1.a_2.c(composer, headerModifier)
                val headerFactory = q2.k_2.a()
                composer.i0()
                if (composer.E()) {
                    composer.l(headerFactory)
                } else {
                    composer.s0()
                }
                val headerSetHash = l5.a_2.v(composer, headerPolicy, composer, headerLocals)
                if (composer.E() || composer.R() != headerKey) {
                    x_2.q(headerKey, composer, headerKey, headerSetHash)
                }
                d1.b_2.s(composer, headerMaterialized, q2.k_2.b())
                if (!(1.0f > 0.0)) {
                    e0.a_2.a("invalid weight; must be greater than zero")
                }
                val titleWeight = LayoutWeightElement(1.0f, true)
                val titleBoxPolicy = d0.p.d(q1.d_2.a, false)
                val titleBoxKey = d1.b_2.i(composer).hashCode()
                val titleBoxLocals = composer.A()
                val titleBoxMaterialized = q1.a_2.c(composer, titleWeight)
                val titleBoxFactory = q2.k_2.a()
                composer.i0()
                if (composer.E()) {
                    composer.l(titleBoxFactory)
                } else {
                    composer.s0()
                }
                val titleBoxSetHash = l5.a_2.w(composer, titleBoxPolicy, composer, titleBoxLocals)
                if (composer.E() || composer.R() != titleBoxKey) {
                    x_2.q(titleBoxKey, composer, titleBoxKey, titleBoxSetHash)
                }
                d1.b_2.s(composer, titleBoxMaterialized, q2.k_2.b())
                composer.f0(1849434622)
                var headingHolder = composer.R()
                if (headingHolder === empty) {
                    headingHolder = e5.k_2(3)
                    composer.p0(headingHolder)
                }
                val headingSemantics = headingHolder as Function1<*, *>
                composer.u()
                val titleModifier = androidx.compose.ui.platform.a_2.a(
                    y2.o_2.c(base, headingSemantics), "section.archiveDetail.classics"
                )
                val titleStyle = b6.n_2.j(composer)
                b3_2.b(
                    title, titleModifier, colorResource(R.color.text_primary, composer), 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, null, titleStyle, composer, 0, 0, 131064
                )
                composer.t()
                composer.f0(5004770)
                val guideChanged = composer.g(guideState)
                var openGuideHolder = composer.R()
                if (guideChanged || openGuideHolder === empty) {
                    // The guide button sets guideState through q1_2(12, ...). The dialog at the
                    // end of the function appears while that flag is true.
                    openGuideHolder = q1_2(12, guideState)
                    composer.p0(openGuideHolder)
                }
                val openGuide = openGuideHolder as Function0<*>
                composer.u()
                z0.c2_2.e(
                    openGuide,
                    androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.d_2.n(base, 44f), "archiveDetail.guide.classics"
                    ),
                    false, null, null, l1.h_2.d(-260773965, ButtonRenderer(title, 10), composer), composer, 1572912, 60
                )
                composer.t()
                val cardModifier = androidx.compose.foundation.layout.d_2.f(base)
                val hairline = 0.5f
                // The card has a 0.5 border in navigation_border and 18 padding on both axes,
                // matching the section gap.
                val bordered = androidx.compose.foundation.layout.a_2.o(
                    i2.c_2.q(cardModifier, hairline, colorResource(R.color.navigation_border, composer), l0.f_2.a(b6.k_2.a)),
                    sectionGap, sectionGap
                )
                val cardPolicy = d0.u_2.a(d0.l_2.g(14f), start, composer, 6)
                val cardKey = d1.b_2.i(composer).hashCode()
                val cardLocals = composer.A()
                val cardMaterialized = q1.a_2.c(composer, bordered)
                val cardFactory = q2.k_2.a()
                composer.i0()
                if (composer.E()) {
                    composer.l(cardFactory)
                } else {
                    composer.s0()
                }
                val cardSetHash = l5.a_2.u(composer, cardPolicy, composer, cardLocals)
                if (composer.E() || composer.R() != cardKey) {
                    x_2.q(cardKey, composer, cardKey, cardSetHash)
                }
                d1.b_2.s(composer, cardMaterialized, q2.k_2.b())
                composer.f0(5004770)
                val categoryChanged = composer.g(categoryState)
                var onCategoryHolder = composer.R()
                if (categoryChanged || onCategoryHolder === empty) {
                    onCategoryHolder = StateSetterAction(29, categoryState)
                    composer.p0(onCategoryHolder)
                }
                val onCategory = onCategoryHolder as Function1<*, *>
                composer.u()
                classicFilters(categories, selectedCategory, onCategory, composer, 0)
                composer.f0(5004770)
                val modeChanged = composer.g(modeState)
                var onModeHolder = composer.R()
                if (modeChanged || onModeHolder === empty) {
                    onModeHolder = StateSetterAction(27, modeState)
                    composer.p0(onModeHolder)
                }
                val onMode = onModeHolder as Function1<*, *>
                composer.u()
                // defaults 12 has bit 4 set, so classicModeToggle substitutes the base modifier
                // for the null one passed here.
                classicModeToggle(mode, onMode, null, false, composer, 0, 12)
                composer.f0(-1249618655)
                // The hint appears only when the context's h flag is set, the same unknown-hour
                // case that blanked the hour fields and skipped the solar term.
                if (classicsContext.h) {
                    val hint = a.a_2.r0(R.string.archive_classics_unknown_hour_hint, composer)
                    val hintModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.d_2.f(base),
                                colorResource(R.color.subtle_fill, composer), l0.f_2.a(b6.k_2.d)
                            ),
                            12f, 10f
                        ),
                        "archiveDetail.classics.unknownHourHint"
                    )
                    val hintStyle = b6.n_2.d()
                    b3_2.b(
                        hint, hintModifier, colorResource(R.color.text_secondary, composer), 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, hintStyle, composer, 0, 12582912, 131064
                    )
                }
                composer.u()
                val listModifier = androidx.compose.foundation.layout.d_2.f(base)
                val listPolicy = d0.u_2.a(d0.l_2.c, start, composer, 0)
                val listKey = d1.b_2.i(composer).hashCode()
                val listLocals = composer.A()
                val listMaterialized = q1.a_2.c(composer, listModifier)
                val listFactory = q2.k_2.a()
                composer.i0()
                if (composer.E()) {
                    composer.l(listFactory)
                } else {
                    composer.s0()
                }
                val listSetHash = l5.a_2.u(composer, listPolicy, composer, listLocals)
                if (composer.E() || composer.R() != listKey) {
                    x_2.q(listKey, composer, listKey, listSetHash)
                }
                d1.b_2.s(composer, listMaterialized, q2.k_2.b())
                composer.f0(1915846478)
                visibleEntries.forEachIndexed { index, item ->
                    val entry = item as m_2
                    composer.f0(1915847730)
                    // A divider is drawn between cards, not before the first.
                    if (index > 0) {
                        z0.c2_2.d(
                            androidx.compose.foundation.layout.a_2.p(base, 0.0f, 16f, 1), hairline,
                            colorResource(R.color.navigation_border, composer), composer, 54, 0
                        )
                    }
                    composer.u()
                    // The card's position is its index in the full matches list, matched by a().a.
                    // A missing entry maps to 0 rather than -1.
                    val position = matches.indexOfFirst { (it as m_2).a().a == entry.a().a }.coerceAtLeast(0)
                    composer.f0(-1633490746)
                    val openChanged = composer.g(openedIndexState) or composer.e(position)
                    var openHolder = composer.R()
                    if (openChanged || openHolder === empty) {
                        openHolder = k5_2(position, openedIndexState, 1)
                        composer.p0(openHolder)
                    }
                    val open = openHolder as Function0<*>
                    composer.u()
                    classicCard(entry, mode, keywords, open, composer, 0)
                }
                composer.u()
                composer.t()
                composer.t()
                composer.t()
                val openedIndex = openedIndexState.getValue() as Int?
                composer.f0(1906311685)
                // The reader opens when openedIndexState holds a value. The index is clamped to
                // the current matches, so a stale index of 7 with 5 matches opens index 4.
                if (openedIndex != null && !matches.isEmpty()) {
                    val clampedIndex = openedIndex.coerceIn(0, matches.lastIndex)
                    composer.f0(5004770)
                    val readerModeChanged = composer.g(modeState)
                    var readerModeHolder = composer.R()
                    if (readerModeChanged || readerModeHolder === empty) {
                        readerModeHolder = StateSetterAction(28, modeState)
                        composer.p0(readerModeHolder)
                    }
                    val onReaderMode = readerModeHolder as Function1<*, *>
                    val closeChanged = l5.a_2.B(composer, 5004770, openedIndexState)
                    var closeHolder = composer.R()
                    if (closeChanged || closeHolder === empty) {
                        closeHolder = q1_2(10, openedIndexState)
                        composer.p0(closeHolder)
                    }
                    val closeReader = closeHolder as Function0<*>
                    composer.u()
                    s7.a_2.e(matches, clampedIndex, mode, onReaderMode, classicsContext, keywords, closeReader, composer, 0)
                }
                composer.u()
                // The guide dialog shows while guideState is true. Its dismiss action q1_2(11,
                // ...) is cached per guideState.
                if (guideState.getValue() as Boolean) {
                    composer.f0(5004770)
                    val dismissChanged = composer.g(guideState)
                    var dismissHolder = composer.R()
                    if (dismissChanged || dismissHolder === empty) {
                        dismissHolder = q1_2(11, guideState)
                        composer.p0(dismissHolder)
                    }
                    val dismissGuide = dismissHolder as Function0<*>
                    composer.u()
                    s7.a_2.f(dismissGuide, composer, 0)
                }
            } else {
                composer.Z()
            }
            val scope = composer.v()
            if (scope != null) {
                // Unlike the early exits, the normal path stores through scope.f with final
                // argument 0 instead of assigning d.
                scope.f(e6.f_2(detail, changed, 0))
            }
        }

        @JvmStatic
        fun filterChip(label: String, selected: Boolean, tag: String, onClick: Function0<*>, composer: t_2, changed: Int) {
            composer.g0(1875620061)
            // Slots are label 4/2, selected 32/16, tag 256/128 and onClick 2048/1024. They are
            // always checked, since changed is merged in without testing.
            val dirty = changed or (if (composer.g(label)) 4 else 2) or (if (composer.h(selected)) 32 else 16) or
                (if (composer.g(tag)) 256 else 128) or (if (composer.i(onClick)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composer.F()) {
                composer.Z()
            } else {
                // Selected chips use text_primary as fill with provider_white text. Unselected
                // chips use page_background with text_primary text plus a 0.75 border, so both
                // states keep contrast.
                val fill = colorResource(if (selected) R.color.text_primary else R.color.page_background, composer)
                val border = colorResource(R.color.navigation_border, composer)
                val content = colorResource(if (selected) R.color.provider_white else R.color.text_primary, composer)
                val base: q1.s_2 = p.a
                val sized = androidx.compose.foundation.layout.d_2.i(base, 32f, 0.0f, 2)
                val pill = l0.f_2.a
                val styled = androidx.compose.foundation.a_2.b(i2.c_2.t(sized, pill), fill, o_2.a)
                    .g(if (!selected) i2.c_2.q(base, 0.75f, border, pill) else base)
                composer.f0(1849434622)
                var interactionHolder = composer.R()
                val empty = d1.o_2.a
                if (interactionHolder === empty) {
                    interactionHolder = b0.i_2()
                    composer.p0(interactionHolder)
                }
                val interaction = interactionHolder as b0.i_2
                composer.r(false)
                val clickable = androidx.compose.foundation.c_2.b(styled, interaction, null, false, y2.i_2(4), onClick, 12)
                composer.f0(5004770)
                // The selection semantics object is rebuilt only when the selected slot holds 32.
                // It carries the selected flag through BooleanBoundAction(3, ...).
                val selectedChanged = (dirty and 0x70) == 32
                var semanticsHolder = composer.R()
                if (selectedChanged || semanticsHolder === empty) {
                    semanticsHolder = BooleanBoundAction(3, selected)
                    composer.p0(semanticsHolder)
                }
                val semantics = semanticsHolder as Function1<*, *>
                composer.r(false)
                val tagged = androidx.compose.ui.platform.a_2.a(
                    androidx.compose.foundation.layout.a_2.o(y2.o_2.b(clickable, false, semantics), 12f, 6f), tag
                )
                val boxPolicy = d0.p.d(q1.d_2.e, false)
                val boxKey = composer.T.hashCode()
                val boxLocals = composer.m()
                val boxMaterialized = q1.a_2.c(composer, tagged)
                val factory = q2.k_2.b
                composer.i0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, boxPolicy, q2.k_2.f)
                d1.b_2.s(composer, boxLocals, q2.k_2.e)
                val setHash = q2.k_2.g
                if (composer.S || composer.R() != boxKey) {
                    x_2.q(boxKey, composer, boxKey, setHash)
                }
                d1.b_2.s(composer, boxMaterialized, q2.k_2.d)
                b3_2.b(
                    label, null, content, 0L, null, 0L, null, 0L, 0, false, 1, 0, null,
                    b3.o0_2.a(b6.n_2.h, 0L, 0L, if (selected) f3.t_2.h else f3.t_2.f, null, 0L, 0L, null, 16777211),
                    composer, dirty and 0xe, 24576, 114682
                )
                composer.r(true)
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = ChipRecomposer(label, selected, tag, onClick, changed, 1)
            }
        }

        @JvmStatic
        fun classicFilters(categories: List<*>, selected: String, onSelect: Function1<*, *>, composer: t_2, changed: Int) {
            composer.g0(939937269)
            val dirty = changed or (if (composer.i(categories)) 4 else 2) or (if (composer.g(selected)) 32 else 16) or
                (if (composer.i(onSelect)) 256 else 128)
            // 0x93 keeps bits 0, 1, 4 and 7. The value 146 means categories, selected and onSelect
            // all chose their lower value.
            if ((dirty and 0x93) == 146 && composer.F()) {
                composer.Z()
            } else {
                val rowModifier = androidx.compose.ui.platform.a_2.a(
                    yd.b_2.t0(androidx.compose.foundation.layout.d_2.e(p.a, 1.0f), yd.b_2.H0(composer), 14),
                    "archiveDetail.classics.filters"
                )
                val rowPolicy = l1_2.a(d0.l_2.g(8f), q1.d_2.k, composer, 54)
                val rowKey = composer.T.hashCode()
                val rowLocals = composer.m()
                val rowMaterialized = q1.a_2.c(composer, rowModifier)
                val factory = q2.k_2.b
                composer.i0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, rowPolicy, q2.k_2.f)
                d1.b_2.s(composer, rowLocals, q2.k_2.e)
                val setHash = q2.k_2.g
                if (composer.S || composer.R() != rowKey) {
                    x_2.q(rowKey, composer, rowKey, setHash)
                }
                d1.b_2.s(composer, rowMaterialized, q2.k_2.d)
                composer.f0(-2112209929)
                for (item in categories) {
                    val category = item as e6.l_2
                    val labelRes = category.b
                    val key = category.a
                    val label = a.a_2.r0(labelRes, composer)
                    var sameCallback = true
                    val isSelected = selected == key
                    val tag = "archiveDetail.classics.filter." + key
                    composer.f0(-1633490746)
                    // The flag ends up true only when the onSelect slot holds 256. Together with
                    // the ordinal check, it decides whether the per-chip click object is rebuilt.
                    if ((dirty and 0x380) != 256) {
                        sameCallback = false
                    }
                    val clickChanged = sameCallback or composer.e(category.ordinal)
                    var clickHolder = composer.R()
                    if (clickChanged || clickHolder === d1.o_2.a) {
                        clickHolder = d6.m0_2(5, onSelect, category)
                        composer.p0(clickHolder)
                    }
                    val onClick = clickHolder as Function0<*>
                    composer.r(false)
                    // Each chip gets a tag built from its category key, so tags stay unique per
                    // category.
                    filterChip(label, isSelected, tag, onClick, composer, 0)
                }
                composer.r(false)
                composer.r(true)
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = ListRecomposer(categories, selected, onSelect, changed, 2)
            }
        }

        @JvmStatic
        fun classicCard(entry: m_2, mode: e6.q_2, keywords: Set<*>, onOpen: Function0<*>, composer: t_2, changed: Int) {
            composer.g0(-2027515337)
            // Slots are entry 4/2, mode 32/16, keywords 256/128 and onOpen 2048/1024. 0x493 equals
            // 1170 only when all four chose their lower value.
            if (((changed or (if (composer.i(entry)) 4 else 2) or (if (composer.e(mode.ordinal)) 32 else 16) or
                    (if (composer.i(keywords)) 256 else 128) or (if (composer.i(onOpen)) 2048 else 1024)) and 0x493) == 1170 &&
                composer.F()
            ) {
                composer.Z()
            } else {
                val primary = colorResource(R.color.text_primary, composer)
                val secondary = colorResource(R.color.text_secondary, composer)
                val amber = colorResource(R.color.accent_amber, composer)
                val gold = colorResource(R.color.accent_gold, composer)
                val base = p.a
                val fullWidth = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                composer.f0(1849434622)
                var interactionHolder = composer.R()
                val empty = d1.o_2.a
                if (interactionHolder === empty) {
                    interactionHolder = b0.i_2()
                    composer.p0(interactionHolder)
                }
                val interaction = interactionHolder as b0.i_2
                composer.r(false)
                // The whole card is clickable and calls onOpen, which the section uses to set the
                // reader index.
                val clickable = androidx.compose.foundation.c_2.b(fullWidth, interaction, null, false, y2.i_2(0), onOpen, 12)
                val bottomPadding = 4f
                val topPadding = 2f
                val padded = androidx.compose.foundation.layout.a_2.r(clickable, 0.0f, topPadding, 0.0f, bottomPadding, 5)
                val classic = entry.b
                val basis = entry.c
                // The card tag combines a fixed prefix with classic.a through l5.a_2.t.
                val tagged = l5.a_2.t("archiveDetail.classics.card.", classic.a, padded)
                val gap = 10f
                val outerSpacing = d0.l_2.g(gap)
                val start = q1.d_2.m
                val outerPolicy = d0.u_2.a(outerSpacing, start, composer, 6)
                val outerKey = composer.T.hashCode()
                val outerLocals = composer.m()
                val outerMaterialized = q1.a_2.c(composer, tagged)
                val factory = q2.k_2.b
                composer.i0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.s0()
                }
                val setPolicy = q2.k_2.f
                d1.b_2.s(composer, outerPolicy, setPolicy)
                val setLocals = q2.k_2.e
                d1.b_2.s(composer, outerLocals, setLocals)
                val setHash = q2.k_2.g
                if (composer.S || composer.R() != outerKey) {
                    x_2.q(outerKey, composer, outerKey, setHash)
                }
                val setModifier = q2.k_2.d
                d1.b_2.s(composer, outerMaterialized, setModifier)
                val headerPolicy = d0.u_2.a(d0.l_2.g(bottomPadding), start, composer, 6)
                val headerKey = composer.T.hashCode()
                val headerLocals = composer.m()
                val headerMaterialized = q1.a_2.c(composer, base)
                composer.i0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, headerPolicy, setPolicy)
                d1.b_2.s(composer, headerLocals, setLocals)
                if (composer.S || composer.R() != headerKey) {
                    x_2.q(headerKey, composer, headerKey, setHash)
                }
                d1.b_2.s(composer, headerMaterialized, setModifier)
                val titleRowModifier = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                val titleRowPolicy = l1_2.a(d0.l_2.g(8f), q1.d_2.k, composer, 54)
                val titleRowKey = composer.T.hashCode()
                val titleRowLocals = composer.m()
                val titleRowMaterialized = q1.a_2.c(composer, titleRowModifier)
                composer.i0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, titleRowPolicy, setPolicy)
                d1.b_2.s(composer, titleRowLocals, setLocals)
                if (composer.S || composer.R() != titleRowKey) {
                    x_2.q(titleRowKey, composer, titleRowKey, setHash)
                }
                d1.b_2.s(composer, titleRowMaterialized, setModifier)
                val classicTitle = classic.d
                val passage = classic.f
                if (!(1.0f > 0.0)) {
                    e0.a_2.a("invalid weight; must be greater than zero")
                }
                val titleWeight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                val titleStyle = b3.o0_2.a(b6.n_2.k, 0L, d9.t1_2.N(16), null, null, 0L, d9.t1_2.N(23), null, 16646141)
                val bold = f3.t_2.g
                b3_2.b(
                    classicTitle, titleWeight, primary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    b6.n_2.a(titleStyle, bold, composer), composer, 0, 0, 131064
                )
                z0.w0_2.a(
                    yd.b_2.C0(R.drawable.archive_personal_chevron, 0, composer), null,
                    androidx.compose.foundation.layout.d_2.n(base, 15f), x1.s_2.b(0.7f, secondary), composer, 432, 0
                )
                composer.r(true)
                composer.f0(-1643750799)
                // The basis line is shown only when entry.c is non-blank, formatted into the
                // archive_classics_basis_inline string.
                if (!basis.isBlank()) {
                    b3_2.b(
                        a.a_2.s0(R.string.archive_classics_basis_inline, arrayOf<Any?>(basis), composer), null, secondary,
                        0L, null, 0L, null, 0L, 0, false, 0, 0, null, b6.n_2.b, composer, 0, 12582912, 131066
                    )
                }
                composer.r(false)
                composer.r(true)
                composer.f0(-1746271574)
                // The highlighted text is recomputed only when the passage, keywords or amber
                // color change, because scanning every keyword over the passage costs more than a
                // cache hit.
                val highlightChanged = composer.g(passage) or composer.g(keywords) or composer.f(amber)
                var highlightHolder = composer.R()
                if (highlightChanged || highlightHolder === empty) {
                    highlightHolder = highlightKeywords(passage, keywords, amber)
                    composer.p0(highlightHolder)
                }
                val highlighted = highlightHolder as b3.h_2
                composer.r(false)
                // Ordinal 0 shows only the highlighted passage, 1 shows only classic.g in the
                // secondary color, and 2 shows the passage beside a gold bar followed by
                // classic.g. Any other ordinal throws NoWhenBranchMatchedException.
                when (mode.ordinal) {
                    0 -> {
                        composer.f0(-1105200502)
                        b3_2.c(
                            highlighted, null, primary, 0L, 0L, null, 0L, 0, false, 0, 0, null, null,
                            b6.n_2.a(
                                b3.o0_2.a(b6.n_2.j_2, 0L, d9.t1_2.N(15), null, null, 0L, d9.t1_2.N(24), null, 16646141),
                                bold, composer
                            ),
                            composer, 0, 0, 262138
                        )
                        composer.r(false)
                    }
                    1 -> {
                        composer.f0(-1104820039)
                        b3_2.b(
                            classic.g, null, secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            b3.o0_2.a(b6.n_2.i, 0L, d9.t1_2.N(14), null, null, 0L, d9.t1_2.N(23), null, 16646141),
                            composer, 0, 0, 131066
                        )
                        composer.r(false)
                    }
                    2 -> {
                        composer.f0(-1104513790)
                        val parallelPolicy = d0.u_2.a(d0.l_2.g(12f), start, composer, 6)
                        val parallelKey = composer.T.hashCode()
                        val parallelLocals = composer.m()
                        val parallelMaterialized = q1.a_2.c(composer, base)
                        composer.i0()
                        if (composer.S) {
                            composer.l(factory)
                        } else {
                            composer.s0()
                        }
                        d1.b_2.s(composer, parallelPolicy, setPolicy)
                        d1.b_2.s(composer, parallelLocals, setLocals)
                        if (composer.S || composer.R() != parallelKey) {
                            x_2.q(parallelKey, composer, parallelKey, setHash)
                        }
                        d1.b_2.s(composer, parallelMaterialized, setModifier)
                        val quoteRowModifier = androidx.compose.foundation.layout.a_2.h(
                            androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                        )
                        val quoteRowPolicy = l1_2.a(d0.l_2.a, q1.d_2.j, composer, 0)
                        val quoteRowKey = composer.T.hashCode()
                        val quoteRowLocals = composer.m()
                        val quoteRowMaterialized = q1.a_2.c(composer, quoteRowModifier)
                        composer.i0()
                        if (composer.S) {
                            composer.l(factory)
                        } else {
                            composer.s0()
                        }
                        d1.b_2.s(composer, quoteRowPolicy, setPolicy)
                        d1.b_2.s(composer, quoteRowLocals, setLocals)
                        if (composer.S || composer.R() != quoteRowKey) {
                            x_2.q(quoteRowKey, composer, quoteRowKey, setHash)
                        }
                        d1.b_2.s(composer, quoteRowMaterialized, setModifier)
                        // A thin vertical bar filled with gold, padded 3 at top and bottom, sits
                        // to the left of the passage in the side-by-side layout.
                        d0.p.a(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.a_2.p(
                                    androidx.compose.foundation.layout.d_2.c(
                                        androidx.compose.foundation.layout.d_2.r(base, topPadding), 1.0f
                                    ),
                                    0.0f, 3f, 1
                                ),
                                gold, l0.f_2.a(1f)
                            ),
                            composer, 0
                        )
                        d0.f_2.b(composer, androidx.compose.foundation.layout.d_2.r(base, gap))
                        if (!(1.0f > 0.0)) {
                            e0.a_2.a("invalid weight; must be greater than zero")
                        }
                        b3_2.c(
                            highlighted, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                            primary, 0L, 0L, null, 0L, 0, false, 0, 0, null, null,
                            b6.n_2.a(
                                b3.o0_2.a(b6.n_2.j_2, 0L, d9.t1_2.M(15.5), null, null, 0L, d9.t1_2.N(25), null, 16646141),
                                bold, composer
                            ),
                            composer, 0, 0, 262136
                        )
                        composer.r(true)
                        b3_2.b(
                            classic.g, null, secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            b3.o0_2.a(b6.n_2.i, 0L, d9.t1_2.M(13.5), null, null, 0L, d9.t1_2.N(22), null, 16646141),
                            composer, 0, 0, 131066
                        )
                        composer.r(true)
                        composer.r(false)
                    }
                    else -> {
                        composer.f0(1211274388)
                        composer.r(false)
                        throw NoWhenBranchMatchedException()
                    }
                }
                composer.r(true)
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = b6.u1_2(entry, mode, keywords, onOpen, changed, 9)
            }
        }

        @JvmStatic
        fun classicModeToggle(
            mode: e6.q_2,
            onSelect: Function1<*, *>,
            modifier: q1.s_2?,
            enabled: Boolean,
            composer: t_2,
            changed: Int,
            defaults: Int
        ) {
            val rectangle = o_2.a
            composer.g0(1423818240)
            var dirty = (if (composer.e(mode.ordinal)) 4 else 2) or changed or (if (composer.i(onSelect)) 32 else 16)
            // Bit 4 of defaults means modifier was omitted. Its slot is then filled with 0x180 so
            // it is not checked, and the base modifier is used.
            val modifierDefault = defaults and 4
            var actualModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.g(modifier)) 256 else 128)
            }
            // 0xc00 fills the enabled slot unconditionally, so enabled never causes this function
            // to recompose.
            val dirtyAll = dirty or 0xc00
            var actualEnabled = enabled
            if ((dirtyAll and 0x493) == 1170 && composer.F()) {
                composer.Z()
            } else {
                val base = p.a
                if (modifierDefault != 0) {
                    actualModifier = base
                }
                val selectedFill = colorResource(R.color.text_primary, composer)
                val selectedText = colorResource(R.color.provider_white, composer)
                val idleFill = colorResource(R.color.page_background, composer)
                val border = colorResource(R.color.navigation_border, composer)
                val shape = l0.f_2.a(5f)
                // Segments are drawn in this list order, independent of the enum's ordinals.
                val options = listOf(
                    Pair(e6.q_2.Original, R.string.archive_classics_mode_original),
                    Pair(e6.q_2.Translation, R.string.archive_classics_mode_translation),
                    Pair(e6.q_2.Parallel, R.string.archive_classics_mode_parallel)
                )
                val rowModifier = androidx.compose.foundation.layout.d_2.e(actualModifier, 1.0f)
                val arrangement = d0.l_2.b
                val centerVertically = q1.d_2.k
                val rowPolicy = l1_2.a(arrangement, centerVertically, composer, 48)
                val rowKey = composer.T.hashCode()
                val rowLocals = composer.m()
                val rowMaterialized = q1.a_2.c(composer, rowModifier)
                val factory = q2.k_2.b
                composer.i0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.s0()
                }
                val setPolicy = q2.k_2.f
                d1.b_2.s(composer, rowPolicy, setPolicy)
                val setLocals = q2.k_2.e
                d1.b_2.s(composer, rowLocals, setLocals)
                val setHash = q2.k_2.g
                if (composer.S || composer.R() != rowKey) {
                    x_2.q(rowKey, composer, rowKey, setHash)
                }
                val setModifier = q2.k_2.d
                d1.b_2.s(composer, rowMaterialized, setModifier)
                val clipped = i2.c_2.t(base, shape)
                val borderWidth = 0.75f
                val framed = androidx.compose.foundation.a_2.b(i2.c_2.q(clipped, borderWidth, border, shape), idleFill, rectangle)
                val toggleModifier = androidx.compose.ui.platform.a_2.a(
                    androidx.compose.foundation.layout.a_2.h(framed), "archiveDetail.classics.modeToggle"
                )
                val togglePolicy = l1_2.a(d0.l_2.a, centerVertically, composer, 48)
                val toggleKey = composer.T.hashCode()
                val toggleLocals = composer.m()
                val toggleMaterialized = q1.a_2.c(composer, toggleModifier)
                composer.i0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, togglePolicy, setPolicy)
                d1.b_2.s(composer, toggleLocals, setLocals)
                if (composer.S || composer.R() != toggleKey) {
                    x_2.q(toggleKey, composer, toggleKey, setHash)
                }
                d1.b_2.s(composer, toggleMaterialized, setModifier)
                composer.f0(322598314)
                options.forEachIndexed { index, option ->
                    val optionMode = option.first
                    val labelRes = option.second
                    composer.f0(322598966)
                    // A divider the width of the border separates adjacent segments, so n segments
                    // get n - 1 dividers.
                    if (index > 0) {
                        d0.p.a(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.d_2.c(
                                    androidx.compose.foundation.layout.d_2.r(base, borderWidth), 1.0f
                                ),
                                border, rectangle
                            ),
                            composer, 0
                        )
                    }
                    composer.r(false)
                    val isSelected = mode == optionMode
                    val segment = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.d_2.a(base, 44f, 26f),
                        if (isSelected) selectedFill else idleFill, rectangle
                    )
                    composer.f0(1849434622)
                    var interactionHolder = composer.R()
                    val empty = d1.o_2.a
                    if (interactionHolder === empty) {
                        interactionHolder = b0.i_2()
                        composer.p0(interactionHolder)
                    }
                    val interaction = interactionHolder as b0.i_2
                    composer.r(false)
                    val role = y2.i_2(4)
                    composer.f0(-1633490746)
                    // True when the onSelect slot holds 32. Combined with the ordinal check, it
                    // decides whether the click object for this segment is rebuilt.
                    val sameCallback = (dirtyAll and 0x70) == 32
                    val clickChanged = composer.e(optionMode.ordinal) or sameCallback
                    var clickHolder = composer.R()
                    if (clickChanged || clickHolder === empty) {
                        clickHolder = d6.m0_2(6, onSelect, optionMode)
                        composer.p0(clickHolder)
                    }
                    val onClick = clickHolder as Function0<*>
                    composer.r(false)
                    val clickable = androidx.compose.foundation.c_2.b(segment, interaction, null, false, role, onClick, 12)
                    composer.f0(5004770)
                    val selectedChanged = composer.h(isSelected)
                    var semanticsHolder = composer.R()
                    if (selectedChanged || semanticsHolder === empty) {
                        semanticsHolder = BooleanBoundAction(2, isSelected)
                        composer.p0(semanticsHolder)
                    }
                    val semantics = semanticsHolder as Function1<*, *>
                    composer.r(false)
                    val tagged = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.a_2.o(y2.o_2.b(clickable, false, semantics), 12f, 4f),
                        "archiveDetail.classics.mode." + optionMode.a
                    )
                    val boxPolicy = d0.p.d(q1.d_2.e, false)
                    val boxKey = composer.T.hashCode()
                    val boxLocals = composer.m()
                    val boxMaterialized = q1.a_2.c(composer, tagged)
                    val boxFactory = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(boxFactory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, boxPolicy, q2.k_2.f)
                    d1.b_2.s(composer, boxLocals, q2.k_2.e)
                    val boxSetHash = q2.k_2.g
                    if (composer.S || composer.R() != boxKey) {
                        x_2.q(boxKey, composer, boxKey, boxSetHash)
                    }
                    d1.b_2.s(composer, boxMaterialized, q2.k_2.d)
                    b3_2.b(
                        a.a_2.r0(labelRes, composer), null, if (isSelected) selectedText else selectedFill, 0L, null, 0L,
                        null, 0L, 0, false, 1, 0, null,
                        b3.o0_2.a(b6.n_2.b, 0L, 0L, if (isSelected) f3.t_2.h else f3.t_2.f, null, 0L, 0L, null, 16777211),
                        composer, 0, 24576, 114682
                    )
                    composer.r(true)
                }
                // Closes the open toggle and row nodes in one call.
                u.w0_2.h(composer, false, true, true)
                actualEnabled = true
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = b6.t_2(mode, onSelect, actualModifier, actualEnabled, changed, defaults)
            }
        }

        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            // first occupies the high 32 bits and second the low 32. Masking second with
            // 0xffffffff keeps its sign bit from spreading. For example, (1f, 0f) gives
            // 0x3F80000000000000.
            val high = first.toRawBits().toLong()
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun labeledRow(label: String, content: l1.c_2, composer: t_2, changed: Int) {
            composer.g0(1489206961)
            val dirty = changed or (if (composer.g(label)) 4 else 2)
            // Only label is compared. Bit 4 comes from changed alone, so callers must set it, as
            // elementAttributes does with 48, for skipping to be possible.
            if ((dirty and 0x13) == 18 && composer.F()) {
                composer.Z()
            } else {
                val rowModifier = androidx.compose.foundation.layout.d_2.e(p.a, 1.0f)
                val rowPolicy = l1_2.a(d0.l_2.g(14f), q1.d_2.k, composer, 54)
                val rowKey = composer.T.hashCode()
                val rowLocals = composer.m()
                val rowMaterialized = q1.a_2.c(composer, rowModifier)
                val factory = q2.k_2.b
                composer.i0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.s0()
                }
                val setPolicy = q2.k_2.f
                d1.b_2.s(composer, rowPolicy, setPolicy)
                val setLocals = q2.k_2.e
                d1.b_2.s(composer, rowLocals, setLocals)
                val setHash = q2.k_2.g
                if (composer.S || composer.R() != rowKey) {
                    x_2.q(rowKey, composer, rowKey, setHash)
                }
                val setModifier = q2.k_2.d
                d1.b_2.s(composer, rowMaterialized, setModifier)
                // Label and content split the row width 0.34 to 0.66 through layout weights.
                val labelWeight = 0.34f
                if (!(0.34f > 0.0)) {
                    e0.a_2.a("invalid weight; must be greater than zero")
                }
                b3_2.b(
                    label, LayoutWeightElement(if (0.34f > Float.MAX_VALUE) Float.MAX_VALUE else labelWeight, true), 0L,
                    0L, null, 0L, null, 0L, 0, false, 0, 0, null, b6.n_2.j_2, composer, dirty and 0xe, 12582912, 131068
                )
                val contentWeight = 0.66f
                if (!(0.66f > 0.0)) {
                    e0.a_2.a("invalid weight; must be greater than zero")
                }
                val weight = LayoutWeightElement(if (0.66f > Float.MAX_VALUE) Float.MAX_VALUE else contentWeight, true)
                val boxPolicy = d0.p.d(q1.d_2.a, false)
                val boxKey = composer.T.hashCode()
                val boxLocals = composer.m()
                val boxMaterialized = q1.a_2.c(composer, weight)
                composer.i0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, boxPolicy, setPolicy)
                d1.b_2.s(composer, boxLocals, setLocals)
                if (composer.S || composer.R() != boxKey) {
                    x_2.q(boxKey, composer, boxKey, setHash)
                }
                d1.b_2.s(composer, boxMaterialized, setModifier)
                // Content is invoked with changed 6 inside the weighted box, so it is laid out in
                // the 0.66 share.
                content.invoke(composer, 6)
                composer.r(true)
                composer.r(true)
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = d6.m_2(label, content, changed, 0)
            }
        }

        @JvmStatic
        fun backEventCompat(event: BackEvent): i5.b_2 {
            val touchX = event.touchX
            val touchY = event.touchY
            val progress = event.progress
            val swipeEdge = event.swipeEdge
            // frameTimeMillis exists only from API 36, so older devices report 0.
            val frameTime = if (Build.VERSION.SDK_INT >= 36) event.frameTimeMillis else 0L
            return i5.b_2(swipeEdge, progress, touchX, touchY, frameTime)
        }

        @JvmStatic
        fun saveableHost(modifier: q1.s_2, registry: a2_2, content: l1.c_2, composer: t_2, changed: Int) {
            val defaultContent = r0.j.a
            composer.g0(-714464401)
            var dirty = if ((changed and 6) == 0) (if (composer.g(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(registry)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.i(defaultContent)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.i(content)) 2048 else 1024)
            }
            // Passes bit 0 of dirty and whether the 0x493 test fails to W. The body is composed
            // only when W returns true.
            if (composer.W(dirty and 1, (dirty and 0x493) != 1170)) {
                var stateHolder = composer.R()
                // The holder is created once with the h1_2.b policy and has no keys. It is then
                // shared with the g0_2 content through the state value.
                if (stateHolder === d1.o_2.a) {
                    val policy = h1_2.b
                    val created = p1_2(null, policy)
                    composer.p0(created)
                    stateHolder = created
                }
                val state = stateHolder as f1_2
                // Shifting by 6 moves defaultContent's slot (bits 7-8) into bits 1-2, where
                // rememberStateHolder reads its changed flags.
                val holder = rememberStateHolder(defaultContent, composer, (dirty shr 6) and 0xe)
                d1.b_2.a(
                    registry.a(holder), l1.h_2.d(274270255, g0_2(9, state, modifier, content, holder), composer),
                    composer, 56
                )
            } else {
                composer.Z()
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = a0_2(modifier, registry, content, changed)
            }
        }

        /** Absorbs the fling into the edge effect when it would travel less than the available overscroll. */
        @JvmStatic
        fun absorbFling(effect: EdgeEffect, velocity: Float, distance: Float, density: n3.c_2): Float {
            // The projected fling distance is computed from velocity, the density-scaled
            // deceleration and the x.f0_2 constants, then compared with the available overscroll.
            val inflexion = x.f0_2.a
            val deceleration = (density.b() * 386.0878f * 160.0f * 0.84f).toDouble()
            val speed = (Math.abs(velocity) * 0.35f).toDouble()
            val scaled = x.f0_2.a * deceleration
            val log = Math.log(speed / scaled)
            val flingDistance = (Math.exp(x.f0_2.b / x.f0_2.c * log) * scaled).toFloat()
            val sdk = Build.VERSION.SDK_INT
            // From API 31 the limit is x.l_2.b(effect) times distance. Below that the factor is 0,
            // so absorption happens only when the projected distance is zero or less.
            if (flingDistance <= (if (sdk >= 31) x.l_2.b(effect) else 0.0f) * distance) {
                val roundedVelocity = velocity.roundToInt()
                // On API 31+ the effect always absorbs. Returning velocity reports it as consumed,
                // and 0 means the caller keeps the whole fling.
                if (sdk >= 31) {
                    effect.onAbsorb(roundedVelocity)
                    return velocity
                }
                // Before API 31 onAbsorb is called only on a finished effect, yet the velocity is
                // still reported as consumed.
                if (effect.isFinished) {
                    effect.onAbsorb(roundedVelocity)
                }
                return velocity
            }
            return 0.0f
        }

        @JvmStatic
        fun resultObjects(response: JsonObject): ArrayList<JsonObject> {
            // Strict reader: a missing results array or any non-object element throws
            // ApiException.
            val results = response["results"] as? JsonArray ?: throw ApiException()
            val objects = ArrayList<JsonObject>(results.size)
            for (element in results) {
                val item = element as? JsonObject ?: throw ApiException()
                objects.add(item)
            }
            return objects
        }

        @JvmStatic
        fun requireId(item: JsonObject): String {
            var id: String? = JsonFields.stringAt("id", item)
            // Rejects ids that fail idRegex with ApiException, so callers receive only well-formed
            // ids.
            if (id != null && !IdPatterns.idRegex.matches(id)) {
                id = null
            }
            if (id == null) {
                throw ApiException()
            }
            return id
        }

        @JvmStatic
        fun requireJsonEncoder(encoder: Encoder) {
            // Rejects any encoder that is not a JsonEncoder, so the serializer fails fast outside
            // the Json format.
            if ((encoder as? JsonEncoder) == null) {
                throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " +
                        encoder::class
                )
            }
        }

        @JvmStatic
        fun asJsonDecoder(decoder: Decoder): JsonDecoder {
            // Returns the decoder typed as JsonDecoder, or throws IllegalStateException naming the
            // actual class.
            return decoder as? JsonDecoder ?: throw IllegalStateException(
                "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " +
                    decoder::class
            )
        }

        @JvmStatic
        fun rememberStateHolder(content: l1.c_2, composer: t_2, changed: Int): t0.c_2 {
            // The masked slot value decides this. 4 rebuilds the holder without asking the
            // composer, 0 asks g(content), and 2 or 6 keep the cached holder. For example,
            // saveableHost passing 2 never rebuilds it.
            val contentChanged = ((((changed and 0xe) xor 6) > 4) && composer.g(content)) || (changed and 6) == 4
            var holderValue = composer.R()
            val empty = d1.o_2.a
            if (contentChanged || holderValue === empty) {
                holderValue = t0.c_2(content)
                composer.p0(holderValue)
            }
            val holder = holderValue as t0.c_2
            val holderChanged = composer.g(holder)
            var disposeHolder = composer.R()
            if (holderChanged || disposeHolder === empty) {
                // The disposal object for the holder is keyed on the holder itself. A newly built
                // holder gets its own effect through d1.m0_2.b.
                disposeHolder = s0.f_2(holder, 1)
                composer.p0(disposeHolder)
            }
            d1.m0_2.b(holder, disposeHolder as Function1<*, *>, composer)
            return holder
        }

        @JvmStatic
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
            val bundle = Bundle(pairs.size)
            for (pair in pairs) {
                val key = pair.first
                val value = pair.second
                // A null value is stored with putString so the key exists with a null value.
                if (value == null) {
                    bundle.putString(key, null)
                } else if (value is Boolean) {
                    bundle.putBoolean(key, value)
                } else if (value is Byte) {
                    bundle.putByte(key, value)
                } else if (value is Char) {
                    bundle.putChar(key, value)
                } else if (value is Double) {
                    bundle.putDouble(key, value)
                } else if (value is Float) {
                    bundle.putFloat(key, value)
                } else if (value is Int) {
                    bundle.putInt(key, value)
                } else if (value is Long) {
                    bundle.putLong(key, value)
                } else if (value is Short) {
                    bundle.putShort(key, value)
                } else if (value is Bundle) {
                    bundle.putBundle(key, value)
                } else if (value is CharSequence) {
                    bundle.putCharSequence(key, value)
                } else if (value is Parcelable) {
                    bundle.putParcelable(key, value)
                } else if (value is BooleanArray) {
                    bundle.putBooleanArray(key, value)
                } else if (value is ByteArray) {
                    bundle.putByteArray(key, value)
                } else if (value is CharArray) {
                    bundle.putCharArray(key, value)
                } else if (value is DoubleArray) {
                    bundle.putDoubleArray(key, value)
                } else if (value is FloatArray) {
                    bundle.putFloatArray(key, value)
                } else if (value is IntArray) {
                    bundle.putIntArray(key, value)
                } else if (value is LongArray) {
                    bundle.putLongArray(key, value)
                } else if (value is ShortArray) {
                    bundle.putShortArray(key, value)
                } else if (value is Array<*>) {
                    // Object arrays are classified by component type: Parcelable, then String,
                    // then CharSequence. Any other Serializable component goes through
                    // putSerializable, and the rest throw IllegalArgumentException with the type
                    // name. For example, Array<Int> has a Serializable component and is stored as
                    // serializable.
                    val componentType = value.javaClass.componentType!!
                    if (Parcelable::class.java.isAssignableFrom(componentType)) {
                        bundle.putParcelableArray(key, value as Array<Parcelable>)
                    } else if (String::class.java.isAssignableFrom(componentType)) {
                        bundle.putStringArray(key, value as Array<String>)
                    } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                        bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(componentType)) {
                            val canonicalName = componentType.canonicalName
                            throw IllegalArgumentException("Illegal value array type $canonicalName for key \"$key\"")
                        }
                        bundle.putSerializable(key, value as Serializable)
                    }
                } else if (value is Serializable) {
                    bundle.putSerializable(key, value)
                } else if (value is IBinder) {
                    bundle.putBinder(key, value)
                } else if (value is Size) {
                    bundle.putSize(key, value)
                } else {
                    // Values matching none of the above, and not SizeF, throw
                    // IllegalArgumentException naming the class and key.
                    if (value !is SizeF) {
                        val canonicalName = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
                    }
                    bundle.putSizeF(key, value)
                }
            }
            return bundle
        }
    }
}
