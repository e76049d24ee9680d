package com.galtator.www.account

/**
 * Holds a phone country together with the national digits entered for it.
 */
data class InternationalPhoneInput(@JvmField val country: PhoneCountry, @JvmField val nationalDigits: String)
