/*
 * Serves as a three-argument callback whose arguments change meaning with kind. For kind 0 the
 * second and third are a composer and a changed mask. For other kinds the first is a list index
 * and the second a composer. Kind 0 draws a message chosen by the Boolean in state and returns
 * Unit, while other kinds return a label string. Arguments of other types make the casts throw.
 */
package app.archive

import app.archive2.resourceColor
import app.chart.formatCandidate
import app.onboarding.BirthDraft
import app.ui.FontStyles
import com.galtator.www.R
import d1.f1_2
import d1.t_2

/**
 * Kind 0 renders the care-people empty-state list item (the
 * selected-only message when [state] holds true); any other kind
 * returns the chart-candidate label for the index it is invoked with,
 * taken from the list held in [state].
 */
internal class LuckListRenderer(
    val kind: Int,
    val state: f1_2,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                val composer = second as t_2
                val changed = (third as Number).toInt()
                // When the masked changed bits equal 16 and F() is true, drawing is skipped and
                // Z() is called instead.
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.Z()
                } else {
                    val text = a.a_2.r0(
                        if (state.value as Boolean) {
                            R.string.care_people_manage_selected_empty
                        } else {
                            R.string.care_people_manage_empty
                        },
                        composer,
                    )
                    val modifier = androidx.compose.foundation.layout.a_2.p(q1.p.a, 0.0f, 14, 1)
                    val style = FontStyles.emptyState
                    z0.b3_2.b(
                        text, modifier, resourceColor(R.color.text_secondary, composer), 0L, null, 0L, null, 0L,
                        0, false, 0, 0, null, style, composer, 48, 12582912, 131064,
                    )
                }
                return Unit
            }

            else -> {
                val index = (first as Number).toInt()
                val composer = second as t_2
                composer.f0(1200923981)
                // The trimmed prefix, a space, then the formatted candidate, e.g. prefix " Chart "
                // gives "Chart " plus the candidate text; an index outside the list throws.
                val label = a.a_2.r0(R.string.chart_candidate_label, composer).trim() + " " +
                    formatCandidate((state.value as List<*>)[index] as BirthDraft, true, composer)
                composer.r(false)
                return label
            }
        }
    }
}
