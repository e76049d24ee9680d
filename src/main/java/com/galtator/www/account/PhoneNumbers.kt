/*
 * Parses, validates and formats phone numbers through a lazily created shared util cast to pa.c_2.
 * matchCountry uses these to split an international entry into one of the given countries and its
 * subscriber digits. A country is accepted only when its dial code plus the remaining digits
 * reformat to the same normalized string.
 */
package com.galtator.www.account

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

val phoneUtil = lazy { PhoneNumberUtil.getInstance() }
val validPhoneRegex = Regex("\\+?[0-9\\s().-]+")
val partialPhoneRegex = Regex("[0-9\\s().-]*")
val digitsRegex = Regex("[0-9][0-9\\s().-]*")

fun matchCountry(
    raw: String,
    selected: String,
    countries: List<PhoneCountry>,
): InternationalPhoneInput? {
    val text = raw.trim()
    if (text.startsWith("+") ||
        text.startsWith("00")
    ) {
        // Only text beginning with "+" or "00" is tried, and anything else returns null.
        val number = parseNumber(text, selected) ?: return null
        val normalized = formatNumber(number)
        val util = phoneUtil.value
        // Candidates are tried in order, so the selected region wins over the two regions taken
        // from the number; "ZZ" stands in when util.b has no list for number.b.
        val preferred = listOf(
            selected,
            util.getRegionCodeForNumber(number),
            util.getRegionCodesForCountryCode(number.countryCode).let { regions ->
                if (regions.isEmpty()) "ZZ" else regions[0]
            },
        )
        for (regionCode in preferred) {
            val country = countries.firstOrNull { entry ->
                entry.countryId == regionCode
            } ?: continue
            if (!normalized.startsWith(country.dialCode)) {
                continue
            }
            val subscriber = normalized.removePrefix(country.dialCode)
            // formatForCountry rejects non-digits, so this matches only when the normalized text
            // is exactly the dial code followed by digits.
            if (formatForCountry(country, subscriber) == normalized) {
                return InternationalPhoneInput(country, subscriber)
            }
        }
    }
    return null
}

fun formatForCountry(country: PhoneCountry, digits: String): String? {
    val ffi = country.dialCode
    if (digits.isEmpty() || digits.any { digit -> digit !in '0'..'9' }) {
        return null
    }
    // With dial code "+1" the digits must be exactly ten long.
    if (ffi == "+1" && digits.length != 10) {
        return null
    }

    val phone = parseNumber(ffi + digits, country.countryId)
        ?: return null

    return formatNumber(phone)
}

fun parseNumber(raw: String, region: String): Phonenumber.PhoneNumber? {
    val text = raw.trim()
    if (!validPhoneRegex.matches(text)) {
        return null
    }
    // A leading "00" and a leading "+" are parsed the same way.
    val rawText = if (text.startsWith("00")) {
        "+" + text.drop(2)
    } else {
        text
    }
    val regionCode = if (region == "PN") {
        "NZ"
    } else {
        region
    }
    val util = phoneUtil.value
    val number = try {
        util.parse(rawText, regionCode)
    } catch (e: NumberParseException) {
        return null
    }
    if (number.hasExtension()) {
        return null
    }
    // The library's own validity check: the number's region must know the calling code and the
    // national number must be of a known type there.
    return if (util.isValidNumber(number)) number else null
}

fun formatNumber(number: Phonenumber.PhoneNumber): String =
    phoneUtil.value.format(number, PhoneNumberUtil.PhoneNumberFormat.E164)
