/*
 * Writes a fixed value, possibly null, into the processing state's error holder.
 */
package app.report

class StateValueSetter(private val state: ProcessingState, private val value: String?) {
    fun update() {
        state.errorState.value = value
    }
}
