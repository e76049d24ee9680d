/*
 * The radar's dimensions, in the order the report's compatibilityRadar lists them: each one's key
 * in the payload and its label.
 */
package app.relationship

import com.galtator.www.R

enum class ClassicTextMode(val key: String, val labelRes: Int) {
    IntimacyFit("intimacyFit", R.string.relation_radar_intimacy_fit),
    ConflictBuffering("conflictBuffering", R.string.relation_radar_conflict_buffering),
    CommitmentSafety("commitmentSafety", R.string.relation_radar_commitment_safety),
    PaceContrast("paceContrast", R.string.relation_radar_pace_contrast),
    ResponseMatch("responseMatch", R.string.relation_radar_response_match),
    Complementarity("complementarity", R.string.relation_radar_complementarity),
    WorkRhythmFit("workRhythmFit", R.string.relation_radar_work_rhythm_fit),
}
