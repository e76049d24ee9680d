/*
 * Click handler that routes by share option: the empty option calls onEmpty, and a skill option
 * passes its cover to onState. Both kind branches dispatch the same way.
 */
package app.report

import app.discover.ui.DiscoverSkillCover

class StateActionLambda(
    private val kind: Int,
    private val state: ShareOptionRow,
    private val onEmpty: () -> Unit,
    private val onState: (DiscoverSkillCover) -> Unit,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> when (state) {
                EmptyShareOption -> onEmpty()
                is SkillShareOption -> onState(state.cover)
            }
            else -> when (state) {
                EmptyShareOption -> onEmpty()
                is SkillShareOption -> onState(state.cover)
            }
        }
    }
}
