/*
 * Lays out one onboarding step as an outer column. It holds a header column (title, Summary
 * subtitle, compact birth-info line), then the widget chosen by step.ordinal, which receives the
 * draft and onAnswer. Each i0 node start is closed by r(true) and each keyed f0 group by r(false),
 * so edits must keep both pairings balanced.
 */
package app.onboarding

import app.chart.ChartOptionMapper
import app.ui.FontStyles
import com.galtator.www.R

class OnboardingContentLambda(
    private val compact: Boolean,
    private val showBirthInfo: Boolean,
    private val step: AccountScreen,
    private val state: BirthDraft,
    private val onAnswer: (BirthDraft) -> Unit
) : (d1.t_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: d1.t_2, changed: Int) {
        // When the low two bits of changed equal 2 and composer.F() returns true, only
        // composer.Z() runs. Any other changed value emits the whole tree.
        if (changed and 3 == 2 && composer.F()) {
            composer.Z()
            return
        }
        val maxWidth = ContentMaxWidth
        val modifier = q1.p.a
        val columnModifier = androidx.compose.foundation.layout.a_2.p(
            androidx.compose.foundation.layout.d_2.e(
                androidx.compose.foundation.layout.d_2.t(modifier, 0f, maxWidth, 1), 1f
            ),
            HorizontalPadding, 0f, 2
        )
        // compact wins over showBirthInfo: compact gives 11, otherwise showBirthInfo gives 38, and
        // neither gives 48.
        val topPadding = if (compact) 11f else if (showBirthInfo) 38f else 48f
        val spacing = ContentSpacing
        val paddedModifier = androidx.compose.foundation.layout.a_2.r(columnModifier, 0f, topPadding, 0f, spacing, 5)
        // Children are spaced 24 apart when birth info is shown, otherwise by ContentSpacing.
        val arrangement = d0.l_2.g(if (showBirthInfo) 24f else spacing)
        val centerHorizontally = q1.d_2.n
        val measurePolicy = d0.u_2.a(arrangement, centerHorizontally, composer, 48)
        val keyHash = composer.T.hashCode()
        val localMap = composer.m()
        val materialized = q1.a_2.c(composer, paddedModifier)
        val constructor = q2.k_2.b
        // Node setup calls l(constructor) when composer.S is true and s0() otherwise. It then
        // writes the measure policy, local map, key hash and modifier in that order. The header
        // and name columns repeat this sequence.
        composer.i0()
        if (composer.S) {
            composer.l(constructor)
        } else {
            composer.s0()
        }
        val setMeasurePolicy = q2.k_2.f
        d1.b_2.s(composer, measurePolicy, setMeasurePolicy)
        val setLocalMap = q2.k_2.e
        d1.b_2.s(composer, localMap, setLocalMap)
        val setKeyHash = q2.k_2.g
        // The key hash is written only when composer.S is true or composer.R() differs from
        // keyHash.
        if (composer.S || composer.R() != keyHash) {
            applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        val setModifier = q2.k_2.d
        d1.b_2.s(composer, materialized, setModifier)

        // Header column: title, optional subtitle and birth info.
        val headerSpacing = HeaderSpacing
        val headerPolicy = d0.u_2.a(d0.l_2.g(headerSpacing), centerHorizontally, composer, 54)
        val headerKeyHash = composer.T.hashCode()
        val headerLocalMap = composer.m()
        val headerModifier = q1.a_2.c(composer, modifier)
        composer.i0()
        if (composer.S) {
            composer.l(constructor)
        } else {
            composer.s0()
        }
        d1.b_2.s(composer, headerPolicy, setMeasurePolicy)
        d1.b_2.s(composer, headerLocalMap, setLocalMap)
        if (composer.S || composer.R() != headerKeyHash) {
            applyCompositeKeyHash(headerKeyHash, composer, headerKeyHash, setKeyHash)
        }
        d1.b_2.s(composer, headerModifier, setModifier)
        val step = this.step
        StepTitle(a.a_2.r0(step.a, composer), false, composer, 0, 2)
        composer.f0(1164518982)
        // The subtitle appears only on the Summary step.
        if (step == AccountScreen.Summary) {
            val subtitle = a.a_2.r0(R.string.ob_summary_subtitle, composer)
            val subtitleStyle = FontStyles.headlineStyle14
            z0.b3_2.b(
                subtitle, null, u7.f_2.B(R.color.text_secondary, composer), 0L, null, 0L, m3.k_2(3), 0L,
                0, false, 0, 0, null, subtitleStyle, composer, 0, 12582912, 130042
            )
        }
        composer.r(false)
        composer.f0(1164529405)
        val draft = state
        if (compact) {
            val birthInfo = a.a_2.s0(
                R.string.ob_chart_birth_info,
                arrayOf<Any>(
                    joinStrings(formatDate(draft, composer), if (draft.unknownTime) "" else " " + formatTime(draft)),
                    genderLabel(draft.gender, composer)
                ),
                composer
            )
            val infoColor = u7.f_2.B(R.color.text_secondary, composer)
            val infoStyle = FontStyles.headlineStyle13
            z0.b3_2.b(
                birthInfo, null, infoColor, 0L, null, 0L, m3.k_2(3), 0L, 0, false, 0, 0, null, infoStyle,
                composer, 0, 12582912, 130042
            )
        }
        composer.r(false)
        composer.r(true)

        val empty = d1.o_2.a
        val onAnswer = this.onAnswer
        // Branches are keyed by ordinal 1 to 7, so reordering AccountScreen entries changes which
        // widget each step shows. Ordinal 0 and any other value take the else branch, which opens
        // and closes an empty group.
        when (step.ordinal) {
            1 -> {
                composer.f0(-912657256)
                BirthDateStep(draft, onAnswer, null, null, null, composer, 0, 28)
                composer.r(false)
            }

            2 -> {
                composer.f0(-912655161)
                BirthTimeStep(draft, this.showBirthInfo, onAnswer, null, null, composer, 0, 24)
                composer.r(false)
            }

            3 -> {
                composer.f0(-912652550)
                GenderStep(draft, onAnswer, composer, 0)
                composer.r(false)
            }

            4 -> {
                composer.f0(-912650236)
                val location = draft.location
                composer.f0(-1633490746)
                // Using or instead of || makes composer.g run for both onAnswer and draft. A new
                // ChartOptionMapper is built and stored with p0 only when either check is true or
                // the slot equals empty. Otherwise the earlier callback is reused.
                val invalid = composer.g(onAnswer) or composer.g(draft)
                var onLocationChange = composer.R()
                if (invalid || onLocationChange === empty) {
                    onLocationChange = ChartOptionMapper(onAnswer, draft, 11)
                    composer.p0(onLocationChange)
                }
                val locationCallback = onLocationChange as (String) -> Unit
                composer.r(false)
                LocationStep(location, locationCallback, null, false, false, false, 0, composer, 0, 124)
                composer.r(false)
            }

            5 -> {
                composer.f0(-912646496)
                // The name field and its hint sit in their own column aligned by q1.d_2.m. It is
                // closed with r(true) before the branch's r(false).
                val namePolicy = d0.u_2.a(d0.l_2.g(headerSpacing), q1.d_2.m, composer, 6)
                val nameKeyHash = composer.T.hashCode()
                val nameLocalMap = composer.m()
                val nameModifier = q1.a_2.c(composer, modifier)
                composer.i0()
                if (composer.S) {
                    composer.l(constructor)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, namePolicy, setMeasurePolicy)
                d1.b_2.s(composer, nameLocalMap, setLocalMap)
                if (composer.S || composer.R() != nameKeyHash) {
                    applyCompositeKeyHash(nameKeyHash, composer, nameKeyHash, setKeyHash)
                }
                d1.b_2.s(composer, nameModifier, setModifier)
                val nickname = draft.nickname
                composer.f0(-1633490746)
                val invalid = composer.g(onAnswer) or composer.g(draft)
                var onNameChange = composer.R()
                if (invalid || onNameChange === empty) {
                    onNameChange = ChartOptionMapper(onAnswer, draft, 12)
                    composer.p0(onNameChange)
                }
                val nameCallback = onNameChange as (String) -> Unit
                composer.r(false)
                selectableOption(
                    nickname, nameCallback, R.drawable.ob_person, R.string.ob_name_placeholder,
                    "onboarding.name", false, false, null, null, composer, 24576, 480
                )
                HintText(R.string.ob_name_hint, 0, composer)
                composer.r(true)
                composer.r(false)
            }

            6 -> {
                composer.f0(-912635150)
                summaryStep(draft, composer, 0)
                composer.r(false)
            }

            7 -> {
                composer.f0(-912633232)
                FormatClickHandler.show(draft, composer, 0)
                composer.r(false)
            }

            else -> {
                composer.f0(-912631901)
                composer.r(false)
            }
        }
        // Closes the outer column opened by the first i0.
        composer.r(true)
    }
}
