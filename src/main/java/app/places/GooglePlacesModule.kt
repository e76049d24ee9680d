package app.places

import android.content.Context
import android.os.Trace
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.PlacesClient
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.util.Locale

/**
 * The Expo module "GooglePlacesAutocomplete" (city search for the birthplace): configure,
 * isConfigured, getModuleVersion and fetchAutocompleteSuggestions.
 */
class GooglePlacesModule : Module() {
    override fun definition() = run {
        Trace.beginSection("[ExpoModulesCore] " + GooglePlacesModule::class.java + ".ModuleDefinition")
        try {
            ModuleDefinition {
                Name("GooglePlacesAutocomplete")
                Function("configure") { key: String, lang: String? -> configure(key, lang) }
                Function("isConfigured") { ConfigProbe(0)(emptyArray()) }
                Function("getModuleVersion") { ConfigProbe(1)(emptyArray()) }
                // Its handler receives a promise and answers through it; the argument order matches
                // args[0], args[1] and args[2] as read by AutocompleteFetcher.
                AsyncFunction("fetchAutocompleteSuggestions") { query: String, limit: Int, region: String?, promise: Promise ->
                    AutocompleteFetcher()(arrayOf(query, limit, region), promise)
                }
            }
        } finally {
            // Runs on every exit, including when building the definition throws.
            Trace.endSection()
        }
    }

    /** Initialises Places with the key (and the language, when given) and makes the shared client and a new session. */
    private fun configure(key: String, lang: String?) {
        val context: Context = appContext.reactContext ?: appContext.throwingActivity
        Places.initialize(context.applicationContext, key, lang?.takeIf { it.isNotBlank() }?.let(Locale::forLanguageTag))
        apiKey = key
        language = lang
        placesClient = Places.createClient(context.applicationContext)
        sessionToken = AutocompleteSessionToken.newInstance()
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
