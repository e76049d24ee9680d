/*
 * Callback whose three state slots mean different things per mode. Mode 0 appends a word to the
 * trimmed query text, sets the results slot to false and shows the view; mode 1 stores a relation
 * type, rebuilds the results list from it and resets the map; other modes pick an archive mode by
 * id unless the query slot holds true.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import app.archive.ArchiveMode
import app.relationship.RelationType

class ChatSearchHandler(
    private val queryState: MutableState<Any?>,
    private val resultsState: MutableState<Any?>,
    private val visibleState: MutableState<Any?>,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val query = value as String
                // Only the existing text is trimmed and empty parts are dropped, so "love " plus
                // "work" gives "love work" and "" plus "work" gives just "work".
                queryState.value = listOf((queryState.value as String).trim(), query)
                    .filter { it.isNotEmpty() }
                    .joinToString(" ")
                resultsState.value = false
                setVisibleFlag(visibleState, true)
            }
            1 -> {
                val relationType = value as RelationType
                queryState.value = relationType
                resultsState.value = ArrayList(ub.f_2.P0(resultsState.value as ArrayList<*>, relationType.members) as Collection<*>)
                visibleState.value = HashMap<Any?, Any?>()
            }
            else -> {
                val id = value as String
                if (!(queryState.value as Boolean)) {
                    // first throws NoSuchElementException when no ArchiveMode has that id.
                    resultsState.value = ArchiveMode.all.first { it.id == id }
                    visibleState.value = false
                }
            }
        }
    }
}
