/*
 * One function class whose behaviour at call time is picked by caseId, so that a single type backs
 * several unrelated module entry points. Array-taking cases read positional arguments from o.
 * Cases 2 and 3 resolve the promise in slot 0 with a fixed granted-permission bundle. Cases 8 and
 * 9 read and clear the shared initial URI held in LinkingState, and the remaining numbered cases
 * return constants or platform facts. Any other caseId, including the 10 set by the LocaleModule
 * constructor, builds a list of per-locale maps from the device's default locale list.
 */
package app.modules2

import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.TextUtils
import android.util.Log
import android.view.View
import deferred.DeferredValue
import java.text.DecimalFormatSymbols
import linking.LinkingState
import localecompat.CompatLocaleList
import localecompat.PlatformLocaleList
import localization.LocaleModule
import localization.LocaleUtils
import tasks.Promise2

class LocalizationModuleFunction(val caseId: Int) : (Any?) -> Any? {
    /**
     * The module argument is not kept; it only selects case 10, the locale-list branch.
     */
    constructor(module: LocaleModule) : this(10)

    override fun invoke(o: Any?): Any? {
        return when (caseId) {
            // Returns null when the system property is not set.
            0 -> System.getProperty("http.agent")
            1 -> {
                val d = o as DeferredValue
                // Returns whatever the deferred value's provider produces at the moment of the
                // call.
                d.provider.invoke()
            }
            2 -> {
                val args = o as Array<*>
                val promise = args[0] as Promise2
                // No permission is actually requested; the promise always resolves as granted and
                // never expiring.
                Log.w("ESRModule", "getSpeechRecognizerPermissionsAsync is not supported on Android. Returning a granted permission response.")
                val bundle = Bundle()
                bundle.putString("expires", "never")
                bundle.putString("status", "granted")
                bundle.putBoolean("canAskAgain", false)
                bundle.putBoolean("granted", true)
                promise.resolve(bundle)
                Unit
            }
            3 -> {
                val args = o as Array<*>
                val promise = args[0] as Promise2
                // Same fixed answer as case 2, so requesting and checking the permission give
                // identical results.
                Log.w("ESRModule", "requestSpeechRecognizerPermissionsAsync is not supported on Android. Returning a granted permission response.")
                val bundle = Bundle()
                bundle.putString("expires", "never")
                bundle.putString("status", "granted")
                bundle.putBoolean("canAskAgain", false)
                bundle.putBoolean("granted", true)
                promise.resolve(bundle)
                Unit
            }
            4 -> {
                // Takes one argument; nothing to do here.
                val args = o as Array<*>
                // Reading slot 0 still throws ArrayIndexOutOfBoundsException if the caller passes
                // an empty array.
                args[0]
                Unit
            }
            5 -> {
                // Takes one argument; nothing to do here.
                val args = o as Array<*>
                args[0]
                Unit
            }
            6 -> {
                // True on API level 33 or newer, for example false on 32 and true on 33.
                Build.VERSION.SDK_INT >= 33
            }
            7 -> {
                // A constant configuration map; the same keys and values come back on every call.
                mapOf(
                    "category" to "playAndRecord",
                    "categoryOptions" to listOf("defaultToSpeaker", "allowBluetooth"),
                    "mode" to "measurement"
                )
            }
            8 -> {
                // Returns null when no initial URI is stored.
                LinkingState.initialUri?.toString()
            }
            9 -> {
                // After this clear, case 8 returns null until something sets the URI again.
                LinkingState.initialUri = null
                Unit
            }
            else -> {
                val localeList = mutableListOf<Map<String, Any?>>()
                val emptyLocales = CompatLocaleList.EMPTY
                val localeListCompat = CompatLocaleList(PlatformLocaleList(LocaleList.getDefault()))
                // Iterates by index over the compat wrapper of the platform's default LocaleList,
                // in its preference order.
                for (i in 0 until localeListCompat.size()) {
                    try {
                        val locale = localeListCompat.get(i)
                        // Null entries are skipped, so the result can hold fewer maps than the
                        // list has locales.
                        if (locale != null) {
                            val numberFormatSymbols = DecimalFormatSymbols.getInstance(locale)
                            localeList.add(
                                mapOf(
                                    "languageTag" to locale.toLanguageTag(),
                                    "regionCode" to LocaleUtils.getRegionCode(locale),
                                    "languageRegionCode" to LocaleUtils.getLanguageRegionCode(locale),
                                    "textDirection" to if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) "rtl" else "ltr",
                                    "languageCode" to locale.language,
                                    "languageScriptCode" to locale.script.ifEmpty { null },
                                    "decimalSeparator" to numberFormatSymbols.decimalSeparator.toString(),
                                    "digitGroupingSeparator" to numberFormatSymbols.groupingSeparator.toString(),
                                    "measurementSystem" to LocaleModule.getMeasurementSystem(locale),
                                    "temperatureUnit" to LocaleUtils.getRegionCode(locale)?.let {
                                        if (LocaleUtils.fahrenheitRegions.contains(it)) "fahrenheit" else "celsius"
                                    }
                                ) + LocaleModule.getExtraLocaleFields(locale)
                            )
                        }
                    } catch (e: Exception) {
                        // A failure on one index is logged and that locale skipped; the remaining
                        // locales are still processed.
                        Log.w("expo-localization", "Failed to get locale for index $i", e)
                    }
                }

                // Returns an empty list if the default locale list is empty or every entry failed.
                localeList
            }
        }
    }

}
