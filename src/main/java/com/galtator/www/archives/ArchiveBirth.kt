/*
 * Holds a serializable birth date whose time of day is optional, formatted as a zero-padded date
 * string.
 */
package com.galtator.www.archives

import kotlinx.serialization.Serializable
import java.util.Locale

@Serializable
data class ArchiveBirth(val year: Int, val month: Int, val day: Int, val hour: Int?, val minute: Int?) : java.io.Serializable {
    fun hasTime(): Boolean = hour != null && minute != null
    fun format(): String {
        // Locale.ROOT keeps ASCII digits on any device locale; 1990, 3, 7 gives 1990-03-07.
        val d = String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day)
        if (!hasTime()) return d
        return d + String.format(Locale.ROOT, " %02d:%02d", hour, minute)
    }
}
