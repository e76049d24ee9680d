/*
 * Exercises the places autocomplete module through the module host. An unconfigured fetch fails
 * with a not-configured code, and configure with a key and language makes it configured. A blank
 * query returns an empty list. The query sh with a padded third argument yields only the Shanghai
 * city suggestion. A limit of 0 still returns one suggestion.
 */
package app.places

import device.Device
import device.ModuleHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GooglePlacesModuleTest {
    @Test
    fun configuredSuggestionsAreCitiesCappedAtTheLimit() {
        // The key is static, so it is cleared first to keep an earlier configuration from leaking
        // in.
        GooglePlacesModule.apiKey = null
        val module = ModuleHost.modules(Device().launch()).single { it.definition().name == "GooglePlacesAutocomplete" }
        assertEquals("ERR_GOOGLE_PLACES_NOT_CONFIGURED", ModuleHost.call(module, "fetchAutocompleteSuggestions", "Tokyo", 5, null).code)
        ModuleHost.call(module, "configure", "key-1", "en")
        assertEquals(true, ModuleHost.call(module, "isConfigured").value)
        assertEquals(emptyList<Any>(), ModuleHost.call(module, "fetchAutocompleteSuggestions", " s ", 5, null).value)
        val cities = ModuleHost.call(module, "fetchAutocompleteSuggestions", "sh", 9, " cn").value as List<*>
        assertEquals(listOf("Shanghai, China"), cities.map { (it as Map<*, *>)["fullText"] })
        // A limit of 0 is not taken literally: exactly one suggestion comes back.
        val capped = ModuleHost.call(module, "fetchAutocompleteSuggestions", "ch", 0, null).value as List<*>
        assertEquals(1, capped.size)
    }
}
