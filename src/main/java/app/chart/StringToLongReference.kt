/*
 * A single shared String-to-Long parser; toLong throws NumberFormatException on non-numeric or
 * out-of-range text.
 */
package app.chart

internal class StringToLongReference private constructor() : Function1<String, Long> {

    override fun invoke(text: String): Long {
        return text.toLong()
    }

    companion object {
        @JvmField
        val LONG_PARSER: StringToLongReference = StringToLongReference()
    }
}
