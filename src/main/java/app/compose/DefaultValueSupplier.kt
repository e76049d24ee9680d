/*
 * Produces a default value chosen by the integer kind fixed at construction. Kinds that build
 * objects (mutable states, a saveable state holder, an enum serializer, a lookup map) create a new
 * instance on every invoke, so callers never share one. Several kinds only read a static local and
 * return null, and kind 28 always throws with its message about the missing registry owner.
 */
package app.compose

import app.density.DensityValue
import app.onboarding.AccountScreen
import app.onboarding.AppTextStyles
import app.onboarding.BirthDraft
import app.onboarding.ClassicDetail

import defaults.DefaultLocal

import locals.LocalHolder
import locals.LocalSlot

import runtime.StateFactory

import saveable.Analysis
import saveable.SaveableStateHolderImpl

import serialization.NamedEnumSerializer

import ui.ExportContinuation

import kotlin.time.AbstractLongTimeSource

/** Supplies the value selected by [kind] each time it is invoked. */
class DefaultValueSupplier(@JvmField val kind: Int) : () -> Any? {

    /**
     * Selects kind 25, so invoke returns 0L for this constructor.
     */
    constructor(source: AbstractLongTimeSource) : this(25)

    override fun invoke(): Any? {
        return when (kind) {
            0, 1, 2, 3, 5, 6, 7, 19 -> Unit
            4 -> {
                NavigationDispatcherLocal.LocalNavigationDispatcherOwner
                null
            }
            8 -> {
                ClassicDetail.detailLocal
                null
            }
            9 -> {
                AppTextStyles.styleLocal
                null
            }
            10 -> StateFactory.mutable(BirthDraft(0, 0, 0, 0, 0, 0, 1023, null, null, false))
            11 -> StateFactory.mutable(null)
            12 -> NamedEnumSerializer(
                "com.galtator.www.onboarding.OnboardingPage",
                AccountScreen.values()
            )
            13 -> {
                ExportContinuation.continuationLocal
                null
            }
            14, 15 -> DensityValue(0L)
            16 -> SaveableStateHolderImpl(LinkedHashMap<Any?, Any?>())
            17 -> {
                Analysis.registryLocal
                null
            }
            18, 21 -> StateFactory.mutable(false)
            20 -> StateFactory.mutable(null)
            // Indexes every CharDirectionality entry by its value; if two entries share a value,
            // the later entry wins.
            22 -> CharDirectionality.entries.associateBy { it.value }
            // True only when the AndroidX test registry loads and returns a non-null
            // instrumentation; any exception along the way yields false.
            23, 24 -> runCatching {
                Class.forName("androidx.test.platform.app.InstrumentationRegistry")
                    .getMethod("getInstrumentation").invoke(null) != null
            }.getOrDefault(false)
            25 -> 0L
            26 -> {
                LocalHolder.holderLocal
                null
            }
            27 -> {
                LocalSlot.slotLocal
                null
            }
            28 -> error("CompositionLocal LocalSavedStateRegistryOwner not present")
            else -> {
                DefaultLocal.local
                null
            }
        }
    }
}
