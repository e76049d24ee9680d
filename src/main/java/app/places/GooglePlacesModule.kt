package app.places

import Yd.M_2
import Zd.f_2
import android.os.Trace
import app.lambda.dispatch.ModuleLambda
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.PlacesClient
import kotlin.reflect.typeOf

class GooglePlacesModule : Nd.a_2() {
    override fun a(): Nd.c_2 {
        P2.a_2.y("[ExpoModulesCore] ", P2.a_2.j(GooglePlacesModule::class.java, ".ModuleDefinition"))
        try {
            val builder = Nd.b_2(this, false)
            val functions2 = builder.d
            builder.l = "GooglePlacesAutocomplete"

            // Argument types of "configure": (String, String?)
            var stringType = (Yd.e_2.a_3 as Map<*, *>)[Pair(String::class, false)] as Yd.a_2?
            if (stringType == null) {
                // On a cache miss, the converter is built here. If the first construction throws,
                // runCatching falls back to typeOf.
                stringType = Yd.a_2(
                    runCatching { f_2(a4.a_2.t(Df.q_2.i), ArgumentTypes.configureString) }.getOrNull()
                        ?: a.a_2.z(typeOf<String>()),
                    null
                )
            }
            var nullableStringType = (Yd.e_2.a_3 as Map<*, *>)[Pair(String::class, true)] as Yd.a_2?
            if (nullableStringType == null) {
                nullableStringType = Yd.a_2(
                    runCatching { f_2(a4.a_2.t(Df.q_2.j), ArgumentTypes.configureNullableString) }.getOrNull()
                        ?: a.a_2.z(typeOf<String?>()),
                    null
                )
            }
            // The order must match the parameters of configure: key first, then the nullable
            // value.
            val converters = arrayOf(stringType, nullableStringType)
            val converterEntry = Yd.N_2.a
            val converterEntry2 = converterEntry.get(Unit::class.java)
            var converterEntry3 = converterEntry2
            // Return-type converters are cached per class in a shared map. The first lookup
            // inserts, and later lookups reuse the entry.
            if (converterEntry2 == null) {
                converterEntry3 = M_2(J3.b_2.l(Unit::class.java) ?: J3.b_2.m(Unit::class.java, null))
                converterEntry.put(Unit::class.java, converterEntry3)
            }
            val function1 = ModuleLambda(this, 14)
            functions2.put("configure", Jd.k("configure", converters, converterEntry3, function1))

            val nil1 = emptyArray<Yd.a_2>()
            val converterEntry4 = converterEntry.get(Any::class.java)
            var converterEntry5 = converterEntry4
            if (converterEntry4 == null) {
                converterEntry5 = M_2(J3.b_2.l(Any::class.java) ?: J3.b_2.m(Any::class.java, null))
                converterEntry.put(Any::class.java, converterEntry5)
            }
            val function12 = ConfigProbe(0)
            functions2.put("isConfigured", Jd.k("isConfigured", nil1, converterEntry5, function12))

            val nil2 = emptyArray<Yd.a_2>()
            // This finds the Any entry stored for isConfigured, so the branch below normally does
            // not run.
            val converterEntry6 = converterEntry.get(Any::class.java)
            var converterEntry7 = converterEntry6
            if (converterEntry6 == null) {
                converterEntry7 = M_2(J3.b_2.l(Any::class.java) ?: J3.b_2.m(Any::class.java, null))
                converterEntry.put(Any::class.java, converterEntry7)
            }
            val function13 = ConfigProbe(1)
            functions2.put("getModuleVersion", Jd.k("getModuleVersion", nil2, converterEntry7, function13))

            // Argument types of "fetchAutocompleteSuggestions": (String, Int, String?)
            var queryType = (Yd.e_2.a_3 as Map<*, *>)[Pair(String::class, false)] as Yd.a_2?
            if (queryType == null) {
                queryType = Yd.a_2(
                    runCatching { f_2(a4.a_2.t(Df.q_2.i), ArgumentTypes.fetchString) }.getOrNull()
                        ?: a.a_2.z(typeOf<String>()),
                    null
                )
            }
            var limitType = (Yd.e_2.a_3 as Map<*, *>)[Pair(Int::class, false)] as Yd.a_2?
            if (limitType == null) {
                limitType = Yd.a_2(
                    runCatching { f_2(a4.a_2.t(Df.q_2.a), ArgumentTypes.fetchInt) }.getOrNull()
                        ?: a.a_2.z(typeOf<Int>()),
                    null
                )
            }
            var regionType = (Yd.e_2.a_3 as Map<*, *>)[Pair(String::class, true)] as Yd.a_2?
            if (regionType == null) {
                regionType = Yd.a_2(
                    runCatching { f_2(a4.a_2.t(Df.q_2.j), ArgumentTypes.fetchNullableString) }.getOrNull()
                        ?: a.a_2.z(typeOf<String?>()),
                    null
                )
            }
            // The order must match args[0], args[1] and args[2] as read by AutocompleteFetcher.
            val converters2 = arrayOf(queryType, limitType, regionType)
            val function14 = AutocompleteFetcher()
            // This is kept in builder.f, apart from the builder.d functions above. Its handler
            // receives a promise and answers through it.
            builder.f.put(
                "fetchAutocompleteSuggestions",
                Jd.e_2("fetchAutocompleteSuggestions", converters2, function14, 0)
            )
            return builder.n()
        } finally {
            // Runs on every exit, including when building the definition throws.
            Trace.endSection()
        }
    }

    companion object {
        /**
         * Null until set. Fetching and isConfigured both require this and placesClient to be
         * non-null.
         */
        @JvmField
        var apiKey: String? = null

        @JvmField
        var language: String? = null

        @JvmField
        var placesClient: PlacesClient? = null

        /**
         * Created once with the class, and shared by every request until the field is reassigned.
         */
        @JvmField
        var sessionToken: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()
    }
}
