/*
 * Parses, validates and formats phone numbers through a lazily created shared util cast to pa.c_2.
 * matchCountry uses these to split an international entry into one of the given countries and its
 * subscriber digits. A country is accepted only when its dial code plus the remaining digits
 * reformat to the same normalized string.
 */
package com.galtator.www.account

val phoneUtil = lazy(SharedFactory(10))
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
        val util = phoneUtil.value as pa.c_2
        // Candidates are tried in order, so the selected region wins over the two regions taken
        // from the number; "ZZ" stands in when util.b has no list for number.b.
        val preferred = listOf(
            selected,
            util.h(number),
            (util.b[number.b] as List<String>?).let { regions ->
                if (regions == null) "ZZ" else regions[0]
            },
        )
        for (regionCode in preferred) {
            val country = countries.firstOrNull { entry ->
                entry.regionCode == regionCode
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

    val phone = parseNumber(ffi + digits, country.regionCode)
        ?: return null

    return formatNumber(phone)
}

fun parseNumber(raw: String, region: String): pa.h_2? {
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
    val util = phoneUtil.value as pa.c_2
    val number = try {
        util.n(rawText, regionCode)
    } catch (e: pa.b_2) {
        return null
    }
    if (number.d) {
        return null
    }
    val regionCodeFromNumber = util.h(number)
    val metadata = util.d(
        number.b,
        regionCodeFromNumber,
    )
    if (metadata == null) {
        return null
    }
    // Outside "001", missing region metadata throws instead of returning null, and the metadata's
    // J must equal number.b.
    if ("001" != regionCodeFromNumber) {
        val regionMetadata = util.c(regionCodeFromNumber)
            ?: throw IllegalArgumentException("Invalid region code: $regionCodeFromNumber")
        if (number.b != regionMetadata.J) {
            return null
        }
    }
    val type = util.g(
        pa.c_2.e(number),
        metadata,
    )
    return if (type != 12) number else null
}

fun formatNumber(number: pa.h_2): String {
    // The shared util is initialized before any formatting takes place.
    phoneUtil.value
    if (number.c == 0L) {
        val rawInput = number.j
        if (rawInput.isNotEmpty() && number.a && number.k == 4) {
            return StringBuilder(rawInput).run {
                pa.c_2.o(number.b, this)
                toString()
            }
        }
        // When c is 0, the raw input is returned as is, which is empty when there is no raw input
        // and a is false.
        if (rawInput.isNotEmpty() || !number.a) {
            return rawInput
        }
    }
    // Every other case builds the text from pa.c_2.e(number) and then applies o(number.b, …) to
    // the builder.
    return StringBuilder(20).run {
        setLength(0)
        append(pa.c_2.e(number))
        pa.c_2.o(number.b, this)
        toString()
    }
}
