/*
 * Produces a default value chosen by an integer kind, so one class can serve as many different
 * zero-argument providers. Each call to invoke runs the matching branch anew: most branches build
 * a fresh object, map or scope, a few hand back a value read from another object, and branches 19
 * and 20 end in error calls. The reflective branch falls back to an empty list when anything
 * fails. No state is kept between calls besides the kind fixed at construction.
 */
package app.providers

import android.util.Log
import app.dispatch.AnimationController
import app.dispatch.converter
import com.facebook.react.bridge.ModuleSpec
import events.EventBuffer
import events.EventStore
import expo.modules.core.interfaces.Package
import graphics.shape.SortComparator
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import modules.PackageListHolder
import motion.AnimatorProvider
import overlay.OverlayManagerProvider
import runtime.ComposeError
import state.SharedDefaults
import ui.unit.UnitValue

/**
 * The kind is fixed for the life of the instance and selects one branch; any value outside 0 to
 * 25, negatives included, falls to the else branch.
 */
class ProviderFactory(@JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // The lone reads in branches 0, 2, 4, 7 and 8 only trigger class initialization.
        0 -> {
            ContentLocals.local
            DefaultValues.fallback
        }
        // The first argument is the negative of Float.MAX_VALUE, the lowest finite float; the
        // other two start at zero.
        1 -> Extremes(-3.4028235E38f, 0f, 0f)
        2 -> {
            FlagDefaults.local
            true
        }
        3 -> UnitValue(48)
        4 -> {
            ToggleDefaults.local
            false
        }
        5 -> {
            // Builds a fresh ControllerState from new parts on each call, while PointerState is
            // passed as referenced rather than constructed.
            ControllerState(
                DrawStopIndicatorConfigHelper.create(),
                Policy(),
                ScrollState(),
                PointerState
            )
        }
        // Kinds 6 and 16 both return a new random UUID on each call rather than a cached one.
        6 -> UUID.randomUUID()
        7 -> {
            SizeLocals.size
            InputChipColorsCodec.defaults
        }
        8 -> {
            CounterDefaults.count
            false
        }
        9 -> ModelState()
        10 -> ScrollState()
        11 -> UnitValue(0)
        12 -> SharedDefaults.instance
        13 -> Policy()
        // Maps integer codes to physical-key names: letters, digits, then control, modifier and
        // arrow keys; codes 66 and 23 both map to "Enter", so a lookup with either gives the same
        // name.
        14 -> mapOf(
            29 to "KeyA",
            30 to "KeyB",
            31 to "KeyC",
            32 to "KeyD",
            33 to "KeyE",
            34 to "KeyF",
            35 to "KeyG",
            36 to "KeyH",
            37 to "KeyI",
            38 to "KeyJ",
            39 to "KeyK",
            40 to "KeyL",
            41 to "KeyM",
            42 to "KeyN",
            43 to "KeyO",
            44 to "KeyP",
            45 to "KeyQ",
            46 to "KeyR",
            47 to "KeyS",
            48 to "KeyT",
            49 to "KeyU",
            50 to "KeyV",
            51 to "KeyW",
            52 to "KeyX",
            53 to "KeyY",
            54 to "KeyZ",
            7 to "Digit0",
            8 to "Digit1",
            9 to "Digit2",
            10 to "Digit3",
            11 to "Digit4",
            12 to "Digit5",
            13 to "Digit6",
            14 to "Digit7",
            15 to "Digit8",
            16 to "Digit9",
            66 to "Enter",
            62 to "Space",
            61 to "Tab",
            67 to "Backspace",
            111 to "Escape",
            59 to "ShiftLeft",
            60 to "ShiftRight",
            113 to "ControlLeft",
            114 to "ControlRight",
            57 to "AltLeft",
            58 to "AltRight",
            117 to "MetaLeft",
            118 to "MetaRight",
            19 to "ArrowUp",
            20 to "ArrowDown",
            21 to "ArrowLeft",
            22 to "ArrowRight",
            23 to "Enter"
        )
        // Unlike kind 14, maps codes to the value a key produces: left and right modifier pairs
        // collapse to one name, such as 59 and 60 both giving "Shift", and 62 gives a literal
        // space; codes not listed, such as letters and digits, have no entry.
        15 -> mapOf(
            66 to "Enter",
            23 to "Enter",
            62 to " ",
            61 to "Tab",
            67 to "Backspace",
            111 to "Escape",
            59 to "Shift",
            60 to "Shift",
            113 to "Control",
            114 to "Control",
            57 to "Alt",
            58 to "Alt",
            117 to "Meta",
            118 to "Meta",
            19 to "ArrowUp",
            20 to "ArrowDown",
            21 to "ArrowLeft",
            22 to "ArrowRight"
        )
        16 -> UUID.randomUUID()
        17 -> {
            // The returned map holds this single entry, the view manager spec registered under the
            // name "DebuggingOverlay".
            val spec = ModuleSpec.viewManagerSpec(OverlayManagerProvider(3))
            mapOf("DebuggingOverlay" to spec)
        }
        // Wraps a new controller that starts at 0f and uses the float converter.
        18 -> AnimatorProvider(AnimationController(0f, Float.converter))
        // Kinds 19 and 20 have no usable default, so calling them ends in an error instead of
        // returning a value.
        19 -> ComposeError.raise("Unexpected call to default provider")
        20 -> error("CompositionLocal LocalHostDefaultProvider not present")
        21 -> EventStore()
        22 -> EventBuffer()
        // Maps error codes to readable billing messages; most keys come from the billing code
        // objects, while the not-prepared, empty-sku-list, sku-offer-mismatch and service-timeout
        // keys are plain strings. If two entries share a code, mapOf keeps the later message.
        23 -> mapOf(
            billing.ProductNotFound.code to "Product not found",
            billing.PurchaseFailed.code to "Purchase failed",
            billing.PurchaseCancelled.code to "Purchase was cancelled by the user",
            billing.PurchaseDeferred.code to "Purchase was deferred",
            billing.NetworkError.code to "Network connection error",
            billing.UnknownError.code to "Unknown error",
            "not-prepared" to "Billing client not ready",
            billing.BillingInitError.code to "Failed to initialize billing connection",
            billing.QueryProductError.code to "Failed to query product",
            "empty-sku-list" to "SKU list cannot be empty",
            billing.SkuNotFound.code to "SKU not found",
            "sku-offer-mismatch" to "SKU and offer token count mismatch",
            billing.UserCancelled.code to "User cancelled the operation",
            billing.ItemAlreadyOwned.code to "Item is already owned",
            billing.ItemNotOwned.code to "Item is not owned",
            billing.BillingUnavailable.code to "Billing service is unavailable",
            billing.ApiVersionUnsupported.code to "Billing API version is not supported",
            billing.ProductUnavailable.code to "Requested product is not available for purchase",
            billing.InvalidArguments.code to "Invalid arguments provided to the API",
            billing.FeatureUnsupported.code to "Requested feature is not supported by Play Store",
            billing.ServiceNotConnected.code to "Play Store service is not connected",
            "service-timeout" to "The request has reached the maximum timeout before billing service responds",
            billing.PaymentNotAllowed.code to "Payment not allowed",
            billing.BillingError.code to "Billing error",
            billing.VerificationError.code to "Purchase verification failed",
            billing.VerificationFailed.code to "Verification failed",
            billing.RestoreFailed.code to "Restore failed",
            billing.NoActivity.code to "Current activity is not available"
        )
        24 -> {
            // Each call builds its own formatter, so callers never share one SimpleDateFormat
            // instance; T and Z are quoted literals in the pattern, and Locale.US keeps the output
            // independent of the device language.
            val format: DateFormat = SimpleDateFormat(
                "yyyy-MM-dd\'T\'HH:mm:ss\'Z\'",
                Locale.US
            )
            // With the zone set to GMT the time printed is UTC whatever the device zone, which is
            // what the literal Z suffix asserts.
            format.timeZone = TimeZone.getTimeZone("GMT")
            format
        }
        25 -> {
            try {
                // touching the companion initializes the class before the reflective lookup
                PackageListHolder.Companion
                // Looks up getPackageList by name and invokes it with a null receiver, so it must
                // be static; the cast to a list of Package is unchecked.
                val method = PackageListHolder::class.java.getMethod("getPackageList")
                val list = method.invoke(null) as List<Package>
                // Returns a new list ordered by SortComparator(18), leaving the list from the call
                // unchanged.
                list.sortedWith(SortComparator(18))
            } catch (e: Exception) {
                Log.e("ExpoModulesPackage", "Couldn't get expo package list.", e)
                emptyList()
            }
        }
        else -> CoroutineScope(Dispatchers.Main)
    }
}
