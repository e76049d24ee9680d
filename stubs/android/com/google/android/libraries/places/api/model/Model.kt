/* Stand-in for the Google Places SDK's model classes: a session token and an autocomplete prediction
 * (place id and its primary, secondary and full text). */
package com.google.android.libraries.places.api.model

import android.text.style.CharacterStyle

class AutocompleteSessionToken private constructor() {
    companion object {
        @JvmStatic fun newInstance() = AutocompleteSessionToken()
    }
}

class AutocompletePrediction(val placeId: String, private val primary: String, private val secondary: String) {
    /** The place types of a city, and no distance (no origin is sent). */
    val types: List<String> get() = listOf("locality", "political")
    val distanceMeters: Int? get() = null
    fun getPrimaryText(style: CharacterStyle?): CharSequence = primary
    fun getSecondaryText(style: CharacterStyle?): CharSequence = secondary
    fun getFullText(style: CharacterStyle?): CharSequence = if (secondary.isEmpty()) primary else "$primary, $secondary"
}
