/*
 * Draws one of ten UI bodies, chosen by kind, as a two-argument function called with a composer
 * and a set of changed flags. Each body reads the untyped fields first to fourth as whatever types
 * it casts them to. Three constructors fill the same fields: one stores a state value as fourth,
 * one takes all four values plus kind, and one fixes kind at 4 for pillar text. Each body follows
 * the same order: test the flags, open a layout node, write its policy, locals, key hash and
 * modifier, emit the children, then close the node. Callbacks handed to children are cached
 * through R() and p0, and are rebuilt only when their keyed inputs change or nothing is stored
 * yet.
 */
package app.almanac

import androidx.compose.foundation.layout.FillElement
import app.archive.ArchiveDetailKt
import app.archive.ArchiveDetailKt2
import app.archive.ArchiveInfo
import app.archive.ArchiveMode
import app.archive.ArchivePillar
import app.archive.BaziTextResolver
import app.discover.ui.MyContentScreens
import app.layout.MeasureLambda
import app.relationship.RelationReportContent
import app.relationship.StateLambda
import app.section.SectionComponents
import app.share.ArchiveShareUi
import app.ui.ActionHelpers
import app.ui.FontStyles
import app.ui.ReadingEffect
import com.galtator.www.R
import com.galtator.www.account.AccountActions
import com.galtator.www.account.AccountContentLambda7
import com.galtator.www.account.AccountUiLambda
import com.galtator.www.account.ArchiveActionLambda
import com.galtator.www.account.AuthComponentsKt
import com.galtator.www.account.DefaultProviders
import com.galtator.www.account.Dimens
import com.galtator.www.account.MembershipTone
import com.galtator.www.account.SetStateLambda
import com.galtator.www.archives.ArchiveBirth
import com.galtator.www.archives.ArchiveRow
import com.galtator.www.relationship.RelationshipRecord

/**
 * Composable content lambda shared by several screens; [kind] selects which body runs
 * and the four captured values are interpreted per body.
 */
class ScreenLambda2 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the body of invoke. Values 0 to 8 each have their own branch, and any other value,
     * negative ones included, runs the final box-with-overlay branch.
     */
    @JvmField
    val kind: Int

    /**
     * The four captured values have no fixed meaning. Each branch casts them to its own types, so
     * a caller must put each value in the slot the chosen kind expects, or the cast in invoke
     * throws ClassCastException.
     */
    @JvmField
    val first: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    constructor(
        kind: Int,
        state: d1.f1_2?,
        first: Any?,
        second: Any?,
        third: Any?,
    ) : super() {
        // The state argument comes before first in this parameter list but is stored as fourth.
        // Kind 0, kind 6 and the final branch all read fourth as a d1.f1_2, so this constructor
        // suits them.
        this.kind = kind
        this.first = first
        this.fourth = state
        this.second = second
        this.third = third
    }

    /**
     * Runs the branch for kind and always returns Unit. If composerArg is not a d1.t_2 or
     * changedArg is not a Number, the cast throws before anything is emitted.
     */
    override fun invoke(
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        // These values are read once and shared by the branches. enabled stays true everywhere
        // except kind 6, the only branch that assigns it.
        val kind = this.kind
        val rowAlignment = q1.d_2.j
        val columnAlignment = q1.d_2.m
        // Every cached-callback check compares the value from R() with this marker. A match means
        // nothing is stored yet, so a new object is made and passed to p0.
        val empty = d1.o_2.a
        val modifier = q1.p.a
        var enabled = true
        val third = this.third
        val first = this.first
        val fourth = this.fourth
        val second = this.second
        when (kind) {
            0 -> {
                // Date picker actions: confirm and jump to today.
                val composer = composerArg as d1.t_2
                // Only Z() runs when the low two bits of changedArg equal 2 and F() returns true.
                // For example, flags 6 give 6 and 3 = 2, so F() decides, while flags 7 give 3 and
                // the body always runs. Every branch but the last uses this test.
                if ((3 and (changedArg as Number).toInt()) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // The confirm button sits above the today button in a column with 12 spacing.
                    val arrangement = d0.l_2.g(12f)
                    val translate = first as Function1<String, *>
                    val onConfirm = second as Function1<*, *>?
                    val day = third as AlmanacOfficialDay?
                    val state = fourth as d1.f1_2?
                    val columnPolicy = d0.u_2.a(arrangement, columnAlignment, composer, 6)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.m()
                    val materialized = q1.a_2.c(composer, modifier)
                    val factory = q2.k_2.b
                    // A node is opened with i0, then l(factory) runs if S is set and s0() runs
                    // otherwise. After that, b_2.s writes the policy, the locals and the
                    // materialized modifier through the k_2 setters f, e and d. All branches
                    // repeat this sequence and close it with r(true).
                    composer.i0()
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, columnPolicy, q2.k_2.f)
                    d1.b_2.s(composer, locals, q2.k_2.e)
                    val setKeyHash = q2.k_2.g
                    // The key hash is written through j6.x_2.q only when S is set or R() holds a
                    // different value, so an equal stored hash causes no write.
                    if (composer.S || composer.R() != keyHash) {
                        j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    val confirmText = translate.invoke("datePicker.confirm") as String
                    // Each f0 call is matched by one r(false) before the next sibling is emitted,
                    // and every branch keeps this pairing around its cached callbacks.
                    composer.f0(-1633490746)
                    // The confirm callback is rebuilt when g reports a change in onConfirm or in
                    // day, or when R() returns empty. Because or does not short-circuit, both g
                    // calls run every time.
                    val inputsChanged = composer.g(onConfirm) or composer.g(day)
                    var confirmAction = composer.R()
                    if (inputsChanged || confirmAction === empty) {
                        confirmAction = PickerActionLambda(onConfirm, day, 0)
                        composer.p0(confirmAction)
                    }
                    val onConfirmClick = confirmAction as Function0<*>
                    composer.r(false)
                    // Only the confirm button depends on the chosen day. Its seventh argument is
                    // DateUtils.isSelectable(day), while the today button passes false in the same
                    // position.
                    val canConfirm = DateUtils.isSelectable(day)
                    val height = 48f
                    AuthComponentsKt.ActionButton(
                        confirmText, "almanac.picker.confirm", onConfirmClick, true, false, false, canConfirm, null,
                        false, false, height, 0, null, composer, 3120, 6, 7088,
                    )
                    val todayText = translate.invoke("datePicker.today") as String
                    composer.f0(5004770)
                    // The today callback is keyed on state alone. StateSetter is built with tag 6
                    // and that state, and it is reused until g reports a change.
                    val stateChanged = composer.g(state)
                    var todayAction = composer.R()
                    if (stateChanged || todayAction === empty) {
                        todayAction = StateSetter(6, state)
                        composer.p0(todayAction)
                    }
                    val onTodayClick = todayAction as Function0<*>
                    composer.r(false)
                    AuthComponentsKt.ActionButton(
                        todayText, "almanac.picker.today", onTodayClick, false, false, false, false, null, false,
                        false, height, 0, null, composer, 48, 6, 7160,
                    )
                    // Closes the column opened before the two buttons.
                    composer.r(true)
                }
                return Unit
            }
            1 -> {
                // Membership title with an optional subtitle below it.
                val composer = composerArg as d1.t_2
                if ((3 and (changedArg as Number).toInt()) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // The column is spaced by Dimens.itemSpacing. The title colour and the
                    // subtitle colour both come from tone, so a different MembershipTone recolours
                    // both lines.
                    val arrangement = d0.l_2.g(Dimens.itemSpacing)
                    val tone = first as MembershipTone
                    val title = second as String?
                    val titleStyle = third as b3.o0_2?
                    val subtitle = fourth as String?
                    val columnPolicy = d0.u_2.a(arrangement, columnAlignment, composer, 6)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.m()
                    val materialized = q1.a_2.c(composer, modifier)
                    val factory = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, columnPolicy, q2.k_2.f)
                    d1.b_2.s(composer, locals, q2.k_2.e)
                    val setKeyHash = q2.k_2.g
                    if (composer.S || composer.R() != keyHash) {
                        j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    z0.b3_2.b(
                        title, null, tone.titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 0, 0, 131066,
                    )
                    composer.f0(-67344327)
                    // The subtitle line is emitted only when fourth is non-null. The f0 and
                    // r(false) bracket around it is present either way, so the group layout stays
                    // the same whether or not the subtitle appears.
                    if (subtitle != null) {
                        val subtitleStyle = FontStyles.bodySmall
                        z0.b3_2.b(
                            subtitle, null, tone.bodyColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            subtitleStyle, composer, 0, 12582912, 131066,
                        )
                    }
                    composer.r(false)
                    composer.r(true)
                }
                return Unit
            }
            2 -> {
                // Clickable membership badge.
                val composer = composerArg as d1.t_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    val padding = Dimens.cardPadding
                    // The badge modifier adds Dimens.cardPadding on two sides, the action returned
                    // by ActionHelpers.rememberAction from first (which may be null), and the
                    // identifier "account.membership". It becomes the modifier of the enclosing
                    // box node, not of the text inside it.
                    val badgeModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.c_2.c(
                            androidx.compose.foundation.layout.d_2.q(modifier, padding, padding, 0f, 12),
                            false,
                            null,
                            y2.i_2(0),
                            ActionHelpers.rememberAction(null, first as Function0<*>?, composer, 0, 1),
                            11,
                        ),
                        "account.membership",
                    )
                    val tone = second as MembershipTone
                    val label = third as String?
                    val style = fourth as b3.o0_2?
                    val boxPolicy = d0.p.d(q1.d_2.e, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.m()
                    val materialized = q1.a_2.c(composer, badgeModifier)
                    val factory = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, boxPolicy, q2.k_2.f)
                    d1.b_2.s(composer, locals, q2.k_2.e)
                    val setKeyHash = q2.k_2.g
                    if (composer.S || composer.R() != keyHash) {
                        j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    // The label has a minimum width of Dimens.badgeMinWidth, a background of
                    // tone.badgeBackground, the two badge paddings, and the colour tone.badgeText.
                    // Every badge colour therefore follows the tone passed in second.
                    z0.b3_2.b(
                        label,
                        androidx.compose.foundation.layout.d_2.u(
                            androidx.compose.foundation.layout.a_2.o(
                                androidx.compose.foundation.a_2.b(
                                    androidx.compose.foundation.layout.d_2.i(modifier, Dimens.badgeMinWidth, 0f, 2),
                                    tone.badgeBackground,
                                    l0.f_2.a,
                                ),
                                Dimens.badgeHorizontalPadding,
                                Dimens.badgeVerticalPadding,
                            ),
                        ),
                        tone.badgeText, 0L, null, 0L, m3.k_2(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0,
                        130040,
                    )
                    composer.r(true)
                }
                return Unit
            }
            3 -> {
                // Archive wiki article list.
                val composer = composerArg as d1.t_2
                // All four casts run before the skip test, so a value of the wrong type throws
                // even when the body would be skipped. Kinds 4 to 7 also cast early.
                val changed = (changedArg as Number).toInt()
                val items = fourth as List<*>?
                val json = third as kotlinx.serialization.json.c_2?
                val resolver = second as BaziTextResolver?
                val articleId = first as String
                if ((3 and changed) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // The list fills the width and gets an identifier built from the article id.
                    // For example, the id "intro" gives "archiveWiki.article.intro".
                    val listModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1f),
                        "archiveWiki.article." + articleId,
                    )
                    val gap = 24f
                    // The content padding is 24 in three positions and 20 in the second.
                    val contentPadding = d0.f1_2(gap, 20f, gap, gap)
                    composer.f0(-1224400529)
                    // The item builder is keyed on resolver, articleId, json and items. resolver,
                    // json and items are checked with i and articleId with g, and the
                    // non-short-circuit or evaluates all four checks each time.
                    val inputsChanged =
                        composer.i(resolver) or composer.g(articleId) or composer.i(json) or composer.i(items)
                    var content = composer.R()
                    if (inputsChanged || content === empty) {
                        content = ArchiveActionLambda(items, resolver, articleId, json, 4)
                        composer.p0(content)
                    }
                    val listContent = content as Function1<*, *>
                    composer.r(false)
                    a.a_2.u(listModifier, null, contentPadding, null, null, null, false, null, listContent, composer, 0, 506)
                }
                return Unit
            }
            4 -> {
                val composer = composerArg as d1.t_2
                val changed = (changedArg as Number).toInt()
                // fourth must hold a non-null d1.d3_2 even when nothing is drawn, because this
                // cast runs first. Its value is read twice: once for the displayed text and once
                // for the action.
                val resolverState = fourth as d1.d3_2
                if ((3 and changed) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // The text and its action both use second. The action also gets the fixed key
                    // "tiangan" and the callback from first, while third is passed to PillarText
                    // as its label.
                    val text = second as String?
                    ArchiveDetailKt.PillarText(
                        text,
                        resolverState.value as BaziTextResolver?,
                        third as String?,
                        true,
                        FontStyles.labelSmall,
                        ArchiveDetailKt.pillarTextAction(
                            resolverState.value as BaziTextResolver?,
                            "tiangan",
                            second as String?,
                            first as Function1<*, *>?,
                        ),
                        composer,
                        27648,
                    )
                }
                return Unit
            }
            5 -> {
                // Archive share poster: header, chart and optional reading panel.
                val composer = composerArg as d1.t_2
                val changed = (changedArg as Number).toInt()
                val info = first as ArchiveInfo
                // Here the test is inverted, so the body comes first and Z() sits in the else at
                // the end. The outcome for each flag value is the same as in the other branches.
                if ((changed and 3) != 2 || !composer.F()) {
                    val primaryColor = u7.f_2.B(R.color.text_primary, composer)
                    val secondaryColor = u7.f_2.B(R.color.text_secondary, composer)
                    val pillars = info.pillars
                    val archiveRow: ArchiveRow = info.row
                    val count = pillars.size
                    // This is a linear search for the first pillar whose index is 2. With indexes
                    // [0, 1, 2, 3] it stops after three steps with dayIndex 3. If no pillar
                    // matches, dayMatch and dayStem end null, and that null is what
                    // AccountActions.drawableFor receives.
                    var dayIndex = 0
                    var dayMatch: Any?
                    do {
                        if (dayIndex >= count) {
                            dayMatch = null
                            break
                        }
                        dayMatch = pillars[dayIndex]
                        dayIndex++
                    } while ((dayMatch as ArchivePillar).index != 2)
                    val dayPillar = dayMatch as ArchivePillar?
                    val dayStem = if (dayPillar != null) dayPillar.stem else null
                    val yearCount = pillars.size
                    // The same search runs for the pillar with index 0, whose stem and branch form
                    // the year text. With indexes [1, 2, 3] the loop runs out at yearIndex 3,
                    // yearPillar is null, and no year text is produced.
                    var yearIndex = 0
                    var yearMatch: Any?
                    do {
                        if (yearIndex >= yearCount) {
                            yearMatch = null
                            break
                        }
                        yearMatch = pillars[yearIndex]
                        yearIndex++
                    } while ((yearMatch as ArchivePillar).index != 0)
                    val yearPillar = yearMatch as ArchivePillar?
                    // Only 0 and 1 are valid gender values.
                    var gender: Number? = archiveRow.gender
                    if (gender != null) {
                        val genderValue = gender.toInt()
                        if (genderValue < 0 || genderValue >= 2) {
                            gender = null
                        }
                    }
                    // The poster fills the width, takes R.color.page_background as its background,
                    // and passes 20 to layout.a_2.n.
                    val posterModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.d_2.e(modifier, 1f),
                            u7.f_2.B(R.color.page_background, composer),
                            x1.o_2.a,
                        ),
                        20f,
                    )
                    val arrangement = d0.l_2.g(24f)
                    val mode = second as ArchiveMode?
                    val resolver = third as BaziTextResolver?
                    val name = fourth as String?
                    val outerPolicy = d0.u_2.a(arrangement, columnAlignment, composer, 6)
                    val outerHash = composer.T.hashCode()
                    val outerLocals = composer.m()
                    val outerModifier = q1.a_2.c(composer, posterModifier)
                    val factory = q2.k_2.b
                    // Four nodes nest here: an outer column with 24 spacing, a header column with
                    // 14, a row with 10, and a text column with 4. Each one reuses the factory and
                    // the k_2 setters fetched once for the outer node.
                    composer.i0()
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.s0()
                    }
                    val setPolicy = q2.k_2.f
                    d1.b_2.s(composer, outerPolicy, setPolicy)
                    val setLocals = q2.k_2.e
                    d1.b_2.s(composer, outerLocals, setLocals)
                    val setKeyHash = q2.k_2.g
                    if (composer.S || composer.R() != outerHash) {
                        j6.x_2.q(outerHash, composer, outerHash, setKeyHash)
                    }
                    val setModifier = q2.k_2.d
                    d1.b_2.s(composer, outerModifier, setModifier)
                    val headerPolicy = d0.u_2.a(d0.l_2.g(14f), columnAlignment, composer, 6)
                    val headerHash = composer.T.hashCode()
                    val headerLocals = composer.m()
                    val headerModifier = q1.a_2.c(composer, modifier)
                    composer.i0()
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, headerPolicy, setPolicy)
                    d1.b_2.s(composer, headerLocals, setLocals)
                    if (composer.S || composer.R() != headerHash) {
                        j6.x_2.q(headerHash, composer, headerHash, setKeyHash)
                    }
                    d1.b_2.s(composer, headerModifier, setModifier)
                    // The header begins with the poster title string, followed by the row that
                    // holds the image and the name column.
                    SectionComponents.SectionTitle(a.a_2.r0(R.string.archive_actions_poster_title, composer), null, composer, 0)
                    val rowPolicy: d0.n1 = d0.l1_2.a(d0.l_2.g(10f), rowAlignment, composer, 6)
                    val rowHash = composer.T.hashCode()
                    val rowLocals = composer.m()
                    val rowModifier = q1.a_2.c(composer, modifier)
                    composer.i0()
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, rowPolicy, setPolicy)
                    d1.b_2.s(composer, rowLocals, setLocals)
                    if (composer.S || composer.R() != rowHash) {
                        j6.x_2.q(rowHash, composer, rowHash, setKeyHash)
                    }
                    d1.b_2.s(composer, rowModifier, setModifier)
                    // The 44-sized image loads the drawable that AccountActions.drawableFor picks
                    // for dayStem.
                    ArchiveShareUi.PainterImage(
                        yd.b_2.C0(AccountActions.drawableFor(dayStem), 0, composer),
                        null,
                        androidx.compose.foundation.layout.d_2.n(modifier, 44f),
                        null,
                        null,
                        0f,
                        null,
                        composer,
                        432,
                        120,
                    )
                    val textPolicy = d0.u_2.a(d0.l_2.g(4f), columnAlignment, composer, 6)
                    val textHash = composer.T.hashCode()
                    val textLocals = composer.m()
                    val textModifier = q1.a_2.c(composer, modifier)
                    composer.i0()
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, textPolicy, setPolicy)
                    d1.b_2.s(composer, textLocals, setLocals)
                    if (composer.S || composer.R() != textHash) {
                        j6.x_2.q(textHash, composer, textHash, setKeyHash)
                    }
                    d1.b_2.s(composer, textModifier, setModifier)
                    z0.b3_2.b(
                        name, null, primaryColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        b3.o0_2.a(FontStyles.titleMedium, 0L, 0L, f3.t_2.h, null, 0L, 0L, null, 16777211),
                        composer, 0, 0, 131066,
                    )
                    composer.f0(-1206827802)
                    // Gender 1 shows ob_male and 0 shows ob_female. Any other value was set to
                    // null above, so no gender string is built for it.
                    val genderText = if (gender == null) {
                        null
                    } else {
                        a.a_2.r0(if (gender.toInt() == 1) R.string.ob_male else R.string.ob_female, composer)
                    }
                    composer.r(false)
                    composer.f0(-1206824182)
                    // The single format argument is the year pillar's stem followed by its branch.
                    // For example, stem "A" and branch "B" give "AB".
                    val yearText = if (yearPillar == null) {
                        null
                    } else {
                        a.a_2.s0(
                            R.string.archive_actions_poster_year,
                            arrayOf<Any?>(yearPillar.stem + yearPillar.branch),
                            composer,
                        )
                    }
                    composer.r(false)
                    // details is built from the two possibly null texts, with a two-space string
                    // as the separator argument. The secondary line is emitted only when details
                    // is non-empty.
                    val details = ub.f_2.A0(kotlin.collections.c_2.P0(arrayOf(genderText, yearText)), "  ", null, null, null, 62)
                    composer.f0(-1206819314)
                    if (details.length > 0) {
                        z0.b3_2.b(
                            details, null, secondaryColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            FontStyles.bodySmall, composer, 0, 12582912, 131066,
                        )
                    }
                    composer.r(false)
                    // The birthday line appears only when the row has a birth. It fills
                    // R.string.archive_actions_poster_birthday with the result of
                    // ArchiveBirth.formatted.
                    val birth: ArchiveBirth? = archiveRow.birth
                    composer.f0(-1206815091)
                    if (birth != null) {
                        z0.b3_2.b(
                            a.a_2.s0(R.string.archive_actions_poster_birthday, arrayOf<Any?>(birth.formatted()), composer),
                            null, secondaryColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            FontStyles.bodySmall, composer, 0, 12582912, 131066,
                        )
                    }
                    composer.r(false)
                    // These two r(true) calls close the text column and then the row. The chart or
                    // no-chart text that follows therefore lands in the header column below the
                    // name row, and the r(true) after it closes the header.
                    composer.r(true)
                    composer.r(true)
                    // An empty pillar list shows the archive_actions_no_chart text instead of
                    // ChartTable. Each alternative has its own f0 key, so switching between them
                    // starts a fresh group.
                    if (!pillars.isEmpty()) {
                        composer.f0(1751525747)
                        ArchiveDetailKt2.ChartTable(info, resolver, composer, 0)
                        composer.r(false)
                    } else {
                        composer.f0(-1537221044)
                        z0.b3_2.b(
                            a.a_2.r0(R.string.archive_actions_no_chart, composer), null, primaryColor, 0L, null,
                            0L, null, 0L, 0, false, 0, 0, null, FontStyles.bodyMedium, composer, 0, 12582912, 131066,
                        )
                        composer.r(false)
                    }
                    composer.r(true)
                    composer.f0(691973298)
                    // The reading panel is added only in ArchiveMode.Reading. Its two callbacks
                    // capture nothing from this call, so each is created once, when R() returns
                    // empty, and reused afterwards.
                    if (mode == ArchiveMode.Reading) {
                        composer.f0(1849434622)
                        var effect = composer.R()
                        if (effect === empty) {
                            effect = ReadingEffect(2, null, 2)
                            composer.p0(effect)
                        }
                        val onStart = effect as Function2<*, *, *>
                        var dismiss = l5.a_2.i(1849434622, composer, false)
                        if (dismiss === empty) {
                            dismiss = DefaultProviders(26)
                            composer.p0(dismiss)
                        }
                        val onDismiss = dismiss as Function0<*>
                        composer.r(false)
                        ArchiveShareUi.ReadingPanel(info, false, false, onStart, onDismiss, resolver, composer, 25008, 0)
                    }
                    composer.r(false)
                    // The footer is the last child of the outer column, after the optional reading
                    // panel. The final r(true) closes that column.
                    SectionComponents.Footer(false, null, composer, 6)
                    composer.r(true)
                } else {
                    composer.Z()
                }
                return Unit
            }
            6 -> {
                // Selection toggle button of the content list.
                val composer = composerArg as d1.t_2
                val changed = (changedArg as Number).toInt()
                val menuState = second as d1.f1_2?
                val selectionMode = fourth as d1.f1_2?
                if ((changed and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // The button is disabled when the state in third holds true, or when selection
                    // is off and the set in first is empty. For example, selection off with an
                    // empty set disables it, while selection on with an empty set leaves it
                    // enabled. first is cast only when isSelecting returns false, because &&
                    // short-circuits.
                    if ((third as d1.f1_2).value as Boolean ||
                        !MyContentScreens.isSelecting(selectionMode) && (first as Set<*>).isEmpty()
                    ) {
                        enabled = false
                    }
                    val buttonModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.d_2.n(modifier, 44f),
                        "myContent.select",
                    )
                    composer.f0(-1633490746)
                    // The click handler captures selectionMode and menuState under tag 21 and is
                    // rebuilt whenever g reports that either one changed.
                    val statesChanged = composer.g(selectionMode) or composer.g(menuState)
                    var click = composer.R()
                    if (statesChanged || click === empty) {
                        click = SetStateLambda(selectionMode, menuState, 21)
                        composer.p0(click)
                    }
                    val onClick = click as Function0<*>
                    composer.r(false)
                    // The button content is wrapped by l1.h_2.d with a fixed key and receives
                    // selectionMode through AccountUiLambda. Its look therefore follows the same
                    // state that feeds the enabled test.
                    z0.c2_2.e(
                        onClick, buttonModifier, enabled, null, null,
                        l1.h_2.d(268529502, AccountUiLambda(7, selectionMode), composer), composer, 1572912, 56,
                    )
                }
                return Unit
            }
            7 -> {
                // Row that dims the areas left and right of the highlighted bounds.
                val composer = composerArg as d1.t_2
                val changed = (changedArg as Number).toInt()
                val bounds = second as w1.b_2
                val density = first as n3.c_2
                if ((3 and changed) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // The row spans the full width, and its height is density.B0 of bottom minus
                    // bounds.b. For example, bounds with b 100 and d 160 give B0(60).
                    val fillWidth = androidx.compose.foundation.layout.d_2.e(modifier, 1f)
                    val bottom = bounds.d
                    val left = bounds.a
                    val rowModifier = androidx.compose.foundation.layout.d_2.g(fillWidth, density.B0(bottom - bounds.b))
                    val scrim = third as q1.s_2?
                    val outerBounds = fourth as w1.b_2
                    val rowPolicy = d0.l1_2.a(d0.l_2.a, rowAlignment, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.m()
                    val materialized = q1.a_2.c(composer, rowModifier)
                    val factory = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, rowPolicy, q2.k_2.f)
                    d1.b_2.s(composer, locals, q2.k_2.e)
                    val setKeyHash = q2.k_2.g
                    if (composer.S || composer.R() != keyHash) {
                        j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    // Three children split the width: a scrim strip of B0(left), a spacer of
                    // B0(right - left), and a second scrim strip of B0(outerBounds.c -
                    // outerBounds.a - right). With left 30, right 130 and an outer width of 400,
                    // the strips get 30 and 270 and the spacer gets 100.
                    val right = bounds.c
                    val leftModifier = androidx.compose.foundation.layout.d_2.r(modifier, density.B0(left))
                    val fillHeight: FillElement = androidx.compose.foundation.layout.d_2.c
                    d0.p.a(leftModifier.g(fillHeight).g(scrim), composer, 0)
                    // The middle spacer gets neither the scrim nor fillHeight, so the highlighted
                    // span is left without the scrim modifier.
                    d0.f_2.b(composer, androidx.compose.foundation.layout.d_2.r(modifier, density.B0(right - left)))
                    d0.p.a(
                        androidx.compose.foundation.layout.d_2.r(modifier, density.B0(outerBounds.c - outerBounds.a - right))
                            .g(fillHeight)
                            .g(scrim),
                        composer,
                        0,
                    )
                    composer.r(true)
                }
                return Unit
            }
            8 -> {
                val composer = composerArg as d1.t_2
                if ((3 and (changedArg as Number).toInt()) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // The report body is built anew on every run rather than cached. It captures
                    // first to fourth with tag 11 and is wrapped by l1.h_2.d with a fixed key
                    // before ReportContainer receives it.
                    RelationReportContent.ReportContainer(
                        l1.h_2.d(
                            1010083301,
                            AccountContentLambda7(
                                first as String?,
                                second as kotlinx.serialization.json.c_2?,
                                third as RelationshipRecord?,
                                fourth as ArrayList<*>?,
                                11,
                            ),
                            composer,
                        ),
                        composer,
                        6,
                    )
                }
                return Unit
            }
            else -> {
                // Box hosting the content with an overlay that receives a dismiss callback.
                val composer = composerArg as d1.t_2
                val changed = (changedArg as Number).toInt()
                val sizeState = fourth as d1.f1_2?
                if (composer.W(changed and 1, (changed and 3) != 2)) {
                    val modifierArg = first as q1.s_2?
                    var onPlaced = composer.R()
                    if (onPlaced === empty) {
                        onPlaced = MeasureLambda(22, sizeState)
                        composer.p0(onPlaced)
                    }
                    val boxModifier = androidx.compose.ui.layout.a_2.d(modifierArg, onPlaced as Function1<*, *>)
                    val content = second as l1.c_2
                    val overlay = third as t0.c_2
                    // The box passes q1.d_2.a and true. The content lambda from second is emitted
                    // first, and the overlay from third after it.
                    val boxPolicy = d0.p.d(q1.d_2.a, true)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.m()
                    val materialized = q1.a_2.c(composer, boxModifier)
                    val factory = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, boxPolicy, q2.k_2.f)
                    d1.b_2.s(composer, locals, q2.k_2.e)
                    val setKeyHash = q2.k_2.g
                    if (composer.S || composer.R() != keyHash) {
                        j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    content.invoke(composer, 0)
                    // The overlay's dismiss callback also captures sizeState. Like the placement
                    // callback, it is built once and then reused from R().
                    var onDismiss = composer.R()
                    if (onDismiss === empty) {
                        onDismiss = StateLambda(3, sizeState)
                        composer.p0(onDismiss)
                    }
                    overlay.b(onDismiss as Function0<*>, composer, 6)
                    composer.r(true)
                } else {
                    composer.Z()
                }
                return Unit
            }
        }
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        kind: Int,
    ) : super() {
        // In this general form each value goes to the field of the same name and kind comes last.
        // Nothing checks that kind is in range, since unknown values reach the final branch.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(
        text: String?,
        label: String?,
        onClick: Function1<*, *>?,
        resolverState: d1.d3_2?,
    ) : super() {
        // This constructor is fixed to kind 4. Text goes to second, label to third, the callback
        // to first and the resolver state to fourth, matching that branch's casts. A null
        // resolverState makes its non-null cast throw once invoke runs.
        this.kind = 4
        this.second = text
        this.third = label
        this.first = onClick
        this.fourth = resolverState
    }
}
