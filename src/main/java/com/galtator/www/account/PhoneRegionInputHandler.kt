/*
 * Handles text typed into a phone-number field and decides which country it belongs to. Input
 * starting with "+" or "00" is matched against the country list. A match is either applied at
 * once, passing its national digits on and saving its country id under last_region in the
 * auth_phone preferences, or held in pendingCountryState after focus and keyboard are dismissed.
 * Any other input clears regionState and is passed on with defaultRegionCode.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class PhoneRegionInputHandler(
    val onSelect: (String, String) -> Unit,
    val defaultRegionCode: String,
    val defaultRegion: String,
    val countries: List<PhoneCountry>,
    val resetController: FocusManager,
    val navigator: SoftwareKeyboardController?,
    val regionState: MutableState<String?>,
    val confirmSwitchState: MutableState<Boolean>,
    val pendingCountryState: MutableState<PhoneCountryMatch?>,
    val context: Context
) : (String) -> Unit {
    override fun invoke(input: String) {
        val trimmed = input.trim()
        if (trimmed.startsWith("+") || trimmed.startsWith("00")) {
            // defaultRegion is written only when regionState is empty, so a region already set
            // stays through repeated prefixed input.
            if (regionState.value == null) {
                regionState.value = defaultRegion
            }
            val country = PhoneNumbers.matchCountry(trimmed, defaultRegionCode, countries)
            if (country == null) {
                onSelect(trimmed, defaultRegionCode)
            } else {
                val c = country.country
                // A country other than the default is held back only while confirmSwitchState is
                // true. When the country equals the default, or confirmation is off, the match is
                // applied directly.
                if (confirmSwitchState.value && c.countryId != defaultRegionCode) {
                    resetController.clearFocus()
                    navigator?.hide()

                    pendingCountryState.value = country
                } else {
                    regionState.value = null
                    onSelect.invoke(country.nationalDigits, c.countryId)
                    val regionValue = c.countryId
                    context.getSharedPreferences("auth_phone", 0)
                        .edit()
                        .putString("last_region", regionValue)
                        .apply()
                }
            }
        } else {
            regionState.value = null
            var number = input
            // Formatted local numbers are reduced to their digits
            if (PhoneNumbers.formattedNumberPattern.matches(number)) {
                // Only the digits are kept, so an input such as "(555) 123-4567", if the pattern
                // accepts it, becomes "5551234567".
                number = number.filter { it in '0'..'9' }
            }
            onSelect(number, defaultRegionCode)
        }
    }
}
