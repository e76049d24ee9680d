/*
 * Acts as a two-argument function whose behavior is fixed by kind. Kinds 0 and 1 render the items
 * with a composer through OnboardingSections or ScreenContent and return Unit. Any other kind
 * treats the items as delimiter strings and searches a character sequence from a start index,
 * returning the match's index and length or null.
 */
package app.onboarding

import runtime.Composer
import runtime.StateFactory

import screens.ScreenContent

/**
 * Two-argument function over [items]: kinds 0 and 1 render the list, any other kind
 * finds the first of the delimiters in [items] at or after a start index and returns
 * its index and length.
 */
class MultiDelimiterSearch : (Any?, Any?) -> Any? {
    @JvmField
    val kind: Int

    @JvmField
    val items: List<*>

    constructor(index: Int, kind: Int, items: List<*>) {
        this.kind = kind
        this.items = items
    }

    /**
     * Fixes kind at 2, so this instance always performs the delimiter search.
     */
    constructor(delimiters: List<*>) {
        kind = 2
        items = delimiters
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = first as Composer
                second as Int
                val changed = StateFactory.changedFlags(1)
                OnboardingSections.render(items, composer, changed)
                return Unit
            }
            1 -> {
                val composer = first as Composer
                second as Int
                val changed = StateFactory.changedFlags(1)
                ScreenContent.render(items, composer, changed)
                return Unit
            }
            else -> {
                val sequence = first as CharSequence
                var startIndex = second as Int
                val delimiters = items as Collection<*>
                // With a single delimiter the search is one indexOf call, and the start index is
                // not clamped here.
                val match: Pair<Int, String>? = if (delimiters.size == 1) {
                    val delimiter = delimiters.single() as String
                    val index = sequence.indexOf(delimiter, startIndex)
                    if (index >= 0) Pair(index, delimiter) else null
                } else {
                    run {
                        startIndex = if (startIndex < 0) 0 else startIndex
                        // The range includes the sequence length, so an empty delimiter still
                        // matches at the end.
                        val indices: IntProgression = IntRange(startIndex, sequence.length)
                        if (sequence is String) {
                            for (index in indices) {
                                // At each index the first delimiter in list order that matches
                                // wins, case-sensitively; with delimiters "a" and "ab" in "xab"
                                // the result is index 1, length 1.
                                val delimiter = delimiters.firstOrNull {
                                    val candidate = it as String
                                    candidate.regionMatches(0, sequence, index, candidate.length, false)
                                } as String?
                                if (delimiter != null) {
                                    return@run Pair(index, delimiter)
                                }
                            }
                        } else {
                            for (index in indices) {
                                val delimiter = delimiters.firstOrNull {
                                    val candidate = it as String
                                    candidate.regionMatches(0, sequence, index, candidate.length, false)
                                } as String?
                                if (delimiter != null) {
                                    return@run Pair(index, delimiter)
                                }
                            }
                        }
                        null
                    }
                }
                // Returns the delimiter's length rather than the delimiter, for example (1, 1) for
                // "," in "a,b".
                return match?.let { Pair(it.first, it.second.length) }
            }
        }
    }
}
