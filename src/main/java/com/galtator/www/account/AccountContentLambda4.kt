/*
 * Renders one of four composable bodies from a single three-argument function object, choosing the
 * body by a mode that only the constructor sets. Each public constructor stores its own argument
 * types into the same eight untyped properties in its own order, and invoke casts them back the
 * same way for that mode, so a property means something different in each mode. Every call expects
 * p1 to be a layout scope, p2 a d1.t_2 composer and p3 a Number holding change flags. Mode 0
 * builds a sheet card, mode 1 a security settings list, mode 2 profile menu items, and any other
 * mode the luck sections.
 */
package com.galtator.www.account

import com.galtator.www.R
import app.archive.ArchiveLuckKt
import app.archive.BaziTextResolver
import app.archive.ColorPalette
import app.archive.Granularity
import app.archive.LuckPeriod
import app.archive.LuckSelection
import luck.LuckSignals
import app.archive.LuckStarBadge
import app.ui.ConstantActionContent
import app.ui.FontStyles
import util.SharedCalls

/**
 * Composable bodies shared by several account and luck screens; [mode] picks the body that [invoke] runs.
 */
@Suppress("UNCHECKED_CAST")
class AccountContentLambda4 private constructor(
    val mode: Int,
    val enabled: Boolean,
    val extra: Any?,
    val title: Any?,
    val label: Any?,
    val items: Any?,
    val callback: Any?,
    val action: Any?,
) : (Any?, Any?, Any?) -> Unit {

    /**
     * Mode 0 mapping: extra is an optional footer that receives the scope, title and items are tag
     * strings for the title and body, label is the visible title text, callback is optional
     * trailing content and action is the body content; enabled selects the compact layout with the
     * handle bar.
     */
    constructor(
        extra: Function3<*, *, *, *>?,
        enabled: Boolean,
        title: String,
        label: String,
        callback: Function2<*, *, *>?,
        items: String,
        action: l1.c_2,
    ) : this(0, enabled, extra, title, label, items, callback, action)

    /**
     * Mode 1 mapping: extra is the security payload, which may be null, and enabled marks loading.
     * title is the retry action and label the list of VerifiedContact. items takes the action used
     * by both bind rows, callback opens the password change and action deletes the account.
     */
    constructor(
        extra: kotlinx.serialization.json.c_2?,
        enabled: Boolean,
        title: Function0<*>?,
        label: List<*>?,
        items: Function1<*, *>?,
        callback: Function0<*>?,
        action: Function0<*>?,
    ) : this(1, enabled, extra, title, label, items, callback, action)

    /**
     * Mode 2 mapping: enabled allows the view-chart item and extra is the profile whose id goes
     * into every item tag. title is the d1.f1_2 state handed to each action, and label, callback
     * and action are the view-chart, show-only and remove handlers. items is the list whose size
     * decides the show-only item.
     */
    constructor(
        enabled: Boolean,
        extra: CloudProfile,
        title: d1.f1_2,
        label: Function1<*, *>,
        items: ArrayList<*>,
        callback: Function1<*, *>,
        action: Function1<*, *>,
    ) : this(2, enabled, extra, title, label, items, callback, action)

    /**
     * Mode 3 mapping: extra holds one signal payload per period and items holds the LuckPeriod
     * list, matched by index. callback resolves text, title is the key prefix, action supplies the
     * selected decade and label is the key passed to LuckSignals.parse; enabled switches rows to
     * shensha mode.
     */
    constructor(
        extra: List<*>,
        items: List<*>,
        enabled: Boolean,
        callback: BaziTextResolver,
        title: String,
        action: LuckSelection,
        label: String,
    ) : this(3, enabled, extra, title, label, items, callback, action)

    /**
     * Returns nothing; all output goes through the composer. A p3 that is not a Number, or
     * properties that do not match the cast for the mode, throw ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (mode) {
            // Sheet card: optional handle bar, title, scrollable body, optional trailing and footer content.
            0 -> {
                val scope = p1 as androidx.compose.foundation.layout.c_2
                val composer = p2 as d1.t_2
                // changed is a var because mode 0 may add a flag for the scope before the skip
                // test, and the footer later receives part of it.
                var changed = (p3 as Number).toInt()
                // When neither bit of 6 is set, the scope is checked with composer.g: a true
                // result adds 4, otherwise 2 is added; for example changed 0 becomes 4 or 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.g(scope)) 4 else 2
                }
                // The body is skipped only when the bits of 0x13 equal exactly 18 (0x10 and 0x2
                // set, 0x1 clear) and composer.F() is true; then only composer.Z() runs. With
                // changed 2 from the step above, 2 and 0x13 is 2, so the card is drawn.
                if ((changed and 0x13) == 18 && composer.F()) {
                    composer.Z()
                } else {
                    // The height cap is 80 percent of scope.b(); with scope.b() at 500 this gives
                    // 400. The lower bound passed beside it is the smaller of 300 and that value,
                    // so a scope.b() of 300 gives a cap of 240 and a bound of 240.
                    val maxHeight = scope.b() * 0.8f
                    val modifier = q1.p.a
                    val cardModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.d_2.h(
                            androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                            minOf(n3.f_2(300f), n3.f_2(maxHeight)).a,
                            maxHeight,
                        ),
                        20f,
                    )
                    // The same 14 spacing feeds both the outer column and the inner body column at
                    // the bodyPolicy step.
                    val spacing = 14f
                    val arrangement = d0.l_2.g(spacing)
                    val titleTag = title as String
                    val text = label as String
                    val trailing = callback as Function2<Any?, Any?, Any?>?
                    val bodyTag = items as String
                    val content = action as l1.c_2
                    val start = q1.d_2.m
                    // The outer column node is built in a fixed sequence: measure policy, locals,
                    // key hash, then modifier, with i0 first. The inner body repeats this same
                    // sequence, and composer.r(true) after each block closes that node.
                    val columnPolicy = d0.u_2.a(arrangement, start, composer, 6)
                    val compositeKeyHash = composer.T.hashCode()
                    val locals = composer.m()
                    val columnModifier = q1.a_2.c(composer, cardModifier)
                    val nodeFactory = q2.k_2.b
                    // If composer.S is true, the node comes from nodeFactory through l; otherwise
                    // s0 runs. Both paths then apply the same setters.
                    composer.i0()
                    if (composer.S) {
                        composer.l(nodeFactory)
                    } else {
                        composer.s0()
                    }
                    val setMeasurePolicy = q2.k_2.f
                    d1.b_2.s(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = q2.k_2.e
                    d1.b_2.s(composer, locals, setLocals)
                    val setKeyHash = q2.k_2.g
                    // The key hash is written only while composer.S is true or when the value from
                    // composer.R() differs from it, so an unchanged hash is not written again.
                    if (composer.S || composer.R() != compositeKeyHash) {
                        SharedCalls.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    val setModifier = q2.k_2.d
                    d1.b_2.s(composer, columnModifier, setModifier)
                    // Every f0 group opened here is closed by a matching r(false), including when
                    // compact is false and the bar is skipped. Adding a branch must keep these
                    // pairs balanced.
                    composer.f0(863149115)
                    val compact = enabled
                    val column = d0.w_2.a
                    // In compact mode a 36 by 4 bar in the subtle_fill color with shape l0.f_2.a
                    // is drawn first, placed through column.a with q1.d_2.n.
                    if (compact) {
                        d0.p.a(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.d_2.o(column.a(modifier, q1.d_2.n), 36f, 4f),
                                u7.f_2.B(R.color.subtle_fill, composer),
                                l0.f_2.a,
                            ),
                            composer,
                            0,
                        )
                    }
                    composer.r(false)
                    val titleStyle = FontStyles.titleStyle(composer)
                    val textColor = u7.f_2.B(R.color.text_primary, composer)
                    // The title modifier fills the width only in compact mode, and titleTag is
                    // attached to it through a_2.a.
                    val textModifier = androidx.compose.ui.platform.a_2.a(
                        if (compact) androidx.compose.foundation.layout.d_2.e(modifier, 1.0f) else modifier,
                        titleTag,
                    )
                    composer.f0(1849434622)
                    // The semantics block is built once with b3.d0_2(16) when composer.R() returns
                    // the d1.o_2.a marker, then stored with p0. Later passes reuse the stored
                    // instance.
                    var semantics = composer.R()
                    if (semantics === d1.o_2.a) {
                        semantics = b3.d0_2(16)
                        composer.p0(semantics)
                    }
                    val semanticsBlock = semantics as Function1<Any?, Unit>
                    composer.r(false)
                    val headingModifier = y2.o_2.b(textModifier, false, semanticsBlock)
                    // The text alignment passed to m3.k_2 is 3 in compact mode and 5 otherwise.
                    val textAlign = if (compact) 3 else 5
                    z0.b3_2.b(
                        text, headingModifier, textColor, 0L, null, 0L, m3.k_2(textAlign), 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 0, 0, 130040,
                    )
                    // The body passes column.b a true flag only when trailing content exists and
                    // the card is not compact. It gets a bottom padding of 6 only when trailing
                    // content exists, then yd.b_2.N0 with the state from H0, and finally bodyTag.
                    val bodyModifier = androidx.compose.ui.platform.a_2.a(
                        yd.b_2.N0(
                            androidx.compose.foundation.layout.a_2.r(
                                column.b(modifier, trailing != null && !compact),
                                0f,
                                0f,
                                0f,
                                if (trailing == null) 0f else 6f,
                                7,
                            ),
                            yd.b_2.H0(composer),
                            false,
                            14,
                        ),
                        bodyTag,
                    )
                    val bodyPolicy = d0.u_2.a(d0.l_2.g(spacing), start, composer, 6)
                    val bodyKeyHash = composer.T.hashCode()
                    val bodyLocals = composer.m()
                    val bodyNodeModifier = q1.a_2.c(composer, bodyModifier)
                    composer.i0()
                    if (composer.S) {
                        composer.l(nodeFactory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, bodyPolicy, setMeasurePolicy)
                    d1.b_2.s(composer, bodyLocals, setLocals)
                    if (composer.S || composer.R() != bodyKeyHash) {
                        SharedCalls.setCompositeKeyHash(bodyKeyHash, composer, bodyKeyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, bodyNodeModifier, setModifier)
                    // The body content receives the column scope and the value 6 as its flags,
                    // inside the inner node, so its children sit under the title with 14 spacing.
                    content.b(column, composer, 6)
                    // Closes the inner body node. Trailing content is emitted after this, so it
                    // lies in the outer column below the body, not inside it.
                    composer.r(true)
                    composer.f0(863184265)
                    if (trailing != null) {
                        trailing.invoke(composer, 0)
                    }
                    composer.r(false)
                    // Closes the outer column node. The footer below is emitted outside the card's
                    // column.
                    composer.r(true)
                    // The footer gets the original scope and only the bits of changed under 0xe,
                    // the same bits that carry the scope flag set at the start.
                    val footer = extra as Function3<Any?, Any?, Any?, Any?>?
                    if (footer != null) {
                        footer.invoke(scope, composer, changed and 0xe)
                    }
                }
            }
            // Account security page: loading, retry, or the list of security settings.
            1 -> {
                val scope = p1 as d0.w_2
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                val security = extra as kotlinx.serialization.json.c_2?
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.Z()
                } else if (security == null && enabled) {
                    // A loading indicator is shown only while the payload is null and enabled is
                    // true. A null payload with enabled false falls through to the retry button.
                    composer.f0(1604248089)
                    AccountComposables2.loadingIndicator(null, composer, 0, 1)
                    composer.r(false)
                } else {
                    composer.f0(1604344158)
                    val modifier = q1.p.a
                    // The list fills the width, passes through yd.b_2.N0 with the state from H0,
                    // and gets AccountDimens.verticalPadding as vertical padding.
                    val listModifier = androidx.compose.foundation.layout.a_2.p(
                        yd.b_2.N0(
                            androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                            yd.b_2.H0(composer),
                            false,
                            14,
                        ),
                        0f,
                        AccountDimens.verticalPadding,
                        1,
                    )
                    val onRetry = title as Function0<Unit>
                    val contacts = label as List<*>
                    val onBind = items as Function1<Any?, Unit>
                    val onChangePassword = callback as Function0<Unit>
                    val onDeleteAccount = action as Function0<Unit>
                    // This column uses the d0.l_2.c arrangement with flags 0, unlike the 14-spaced
                    // arrangement of mode 0.
                    val columnPolicy = d0.u_2.a(d0.l_2.c, q1.d_2.m, composer, 0)
                    val compositeKeyHash = composer.T.hashCode()
                    val locals = composer.m()
                    val columnModifier = q1.a_2.c(composer, listModifier)
                    val nodeFactory = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(nodeFactory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, columnPolicy, q2.k_2.f)
                    d1.b_2.s(composer, locals, q2.k_2.e)
                    val setKeyHash = q2.k_2.g
                    if (composer.S || composer.R() != compositeKeyHash) {
                        SharedCalls.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, columnModifier, q2.k_2.d)
                    // A null payload at this point means loading is over, so only a full-width
                    // retry button tagged account.security.retry is shown in place of the rows.
                    if (security == null) {
                        composer.f0(415096324)
                        AccountButtons.actionButton(
                            a.a_2.r0(R.string.auth_retry, composer),
                            "account.security.retry",
                            onRetry,
                            androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                            null, false, false, true, false, null, 0, composer, 12586032, 1904,
                        )
                        composer.r(false)
                    } else {
                        composer.f0(415298754)
                        composer.f0(-2064813168)
                        val empty = d1.o_2.a
                        // The bind-phone row appears only when no contact has the Phone channel.
                        // Every list element is cast to VerifiedContact, so any other element type
                        // throws.
                        if (contacts.none { (it as VerifiedContact).channel == AuthChannel.Phone }) {
                            composer.f0(5004770)
                            // The click action is rebuilt only when composer.g reports that onBind
                            // changed or nothing is stored yet; otherwise the stored
                            // ConstantActionContent is reused.
                            val bindChanged = composer.g(onBind)
                            var remembered = composer.R()
                            if (bindChanged || remembered === empty) {
                                // The second argument 7 here and 8 in the email row give the two
                                // bind rows separate ConstantActionContent instances built from
                                // the same onBind.
                                remembered = ConstantActionContent(onBind, 7)
                                composer.p0(remembered)
                            }
                            val onBindPhone = remembered as Function0<Unit>
                            composer.r(false)
                            SecurityRows.settingsRow(
                                R.string.security_bind_phone, R.drawable.security_phone,
                                "account.settings.bindPhone", onBindPhone, false, null, false, false, composer, 384, 240,
                            )
                        }
                        composer.r(false)
                        composer.f0(-2064803252)
                        // The same rule applies to Email. An empty contact list therefore shows
                        // both bind rows.
                        if (contacts.none { (it as VerifiedContact).channel == AuthChannel.Email }) {
                            composer.f0(5004770)
                            val bindChanged = composer.g(onBind)
                            var remembered = composer.R()
                            if (bindChanged || remembered === empty) {
                                remembered = ConstantActionContent(onBind, 8)
                                composer.p0(remembered)
                            }
                            val onBindEmail = remembered as Function0<Unit>
                            composer.r(false)
                            SecurityRows.settingsRow(
                                R.string.security_bind_email, R.drawable.auth_email,
                                "account.settings.bindEmail", onBindEmail, false, null, false, false, composer, 384, 240,
                            )
                        }
                        composer.r(false)
                        composer.f0(-2064793511)
                        // The password row needs at least one verified contact of any channel, so
                        // an empty list hides it.
                        if (contacts.isNotEmpty()) {
                            SecurityRows.settingsRow(
                                R.string.security_password, R.drawable.auth_lock,
                                "account.settings.changePassword", onChangePassword, false, null, false, false,
                                composer, 384, 240,
                            )
                        }
                        composer.r(false)
                        // The delete-account row is always shown once the payload is present.
                        SecurityRows.settingsRow(
                            R.string.security_delete, R.drawable.security_delete_account,
                            "account.settings.deleteAccount", onDeleteAccount, false, null, false, false,
                            composer, 384, 240,
                        )
                        // Closes the group opened for the loaded branch. r(true) then closes the
                        // column node and the final r(false) closes the group around the whole
                        // non-loading path.
                        composer.r(false)
                    }
                    composer.r(true)
                    composer.r(false)
                }
            }
            // Context menu items of a profile chip.
            2 -> {
                val scope = p1 as d0.w_2
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                val onRemove = action as Function1<Any?, Unit>
                val onShowOnly = callback as Function1<Any?, Unit>
                val onViewChart = label as Function1<Any?, Unit>
                val menuExpanded = title as d1.f1_2
                val profile = extra as CloudProfile
                // The profile id is appended to each item tag, for example chat.context.remove.
                // followed by the id, so items stay distinct when several profiles show menus.
                val profileId = profile.id
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.Z()
                } else {
                    composer.f0(1219742545)
                    val canViewChart = enabled
                    val modifier = q1.p.a
                    val empty = d1.o_2.a
                    // The view-chart item is shown only when enabled is true.
                    if (canViewChart) {
                        val itemModifier = androidx.compose.ui.platform.a_2.a(modifier, "chat.context.viewChart." + profileId)
                        val text = ProfileMenuItems.viewChartText
                        composer.f0(-1746271574)
                        // The three checks are joined with the non-short-circuit or, so composer.g
                        // runs for all three values on every pass. The stored ProfileMenuAction is
                        // rebuilt when any of them changes.
                        val invalid = composer.g(menuExpanded) or composer.g(onViewChart) or composer.g(profile)
                        var remembered = composer.R()
                        if (invalid || remembered === empty) {
                            // The last argument 0, 1 or 2 is the only difference between the
                            // view-chart, show-only and remove actions, which otherwise share the
                            // handler type, profile and menu state.
                            remembered = ProfileMenuAction(onViewChart, profile, menuExpanded, 0)
                            composer.p0(remembered)
                        }
                        val onClick = remembered as Function0<Unit>
                        composer.r(false)
                        z0.k_2.b(
                            text, onClick, itemModifier, ProfileMenuItems.viewChartIcon, null, false, null, null,
                            composer, 3078, 496,
                        )
                    }
                    composer.r(false)
                    composer.f0(1219772324)
                    // Show-only needs more than one entry in items; with zero or one entry the
                    // item is omitted.
                    if ((items as ArrayList<*>).size > 1) {
                        val itemModifier = androidx.compose.ui.platform.a_2.a(modifier, "chat.context.only." + profileId)
                        val text = ProfileMenuItems.showOnlyText
                        composer.f0(-1746271574)
                        val invalid = composer.g(menuExpanded) or composer.g(onShowOnly) or composer.g(profile)
                        var remembered = composer.R()
                        if (invalid || remembered === empty) {
                            remembered = ProfileMenuAction(onShowOnly, profile, menuExpanded, 1)
                            composer.p0(remembered)
                        }
                        val onClick = remembered as Function0<Unit>
                        composer.r(false)
                        z0.k_2.b(
                            text, onClick, itemModifier, ProfileMenuItems.showOnlyIcon, null, false, null, null,
                            composer, 3078, 496,
                        )
                    }
                    composer.r(false)
                    // The remove item is always shown, whatever enabled and the list size are.
                    val itemModifier = androidx.compose.ui.platform.a_2.a(modifier, "chat.context.remove." + profileId)
                    val text = ProfileMenuItems.removeText
                    composer.f0(-1746271574)
                    val invalid = composer.g(menuExpanded) or composer.g(onRemove) or composer.g(profile)
                    var remembered = composer.R()
                    if (invalid || remembered === empty) {
                        remembered = ProfileMenuAction(onRemove, profile, menuExpanded, 2)
                        composer.p0(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.r(false)
                    z0.k_2.b(
                        text, onClick, itemModifier, ProfileMenuItems.removeIcon, null, false, null, null,
                        composer, 3078, 496,
                    )
                }
            }
            // Luck card: one section per period with its filtered signals.
            else -> {
                val scope = p1 as d0.w_2
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.Z()
                } else {
                    // The same index links the payloads, the periods and Granularity.all, so the
                    // three must line up in order.
                    val periodSignals = extra as List<*>
                    val periods = items as List<*>
                    val resolver = callback as BaziTextResolver
                    val prefix = title as String
                    val selection = action as LuckSelection
                    val signalKey = label as String
                    periodSignals.forEachIndexed { index, item ->
                        val signalRoot = item as kotlinx.serialization.json.c_2
                        // An index past the end of periods gives null and that payload is skipped
                        // without output. Granularity.all is read only for indices that do have a
                        // period.
                        val period = periods.getOrNull(index) as LuckPeriod?
                        if (period != null) {
                            val granularity = Granularity.all[index] as Granularity
                            composer.f0(1284628968)
                            val showShensha = enabled
                            // A month section first gets an extra heading. In shensha mode it is a
                            // detail title with its tag; otherwise a divider in the
                            // archive_control_border color is drawn, followed by only the detail
                            // tag text.
                            if (granularity == Granularity.Month) {
                                if (showShensha) {
                                    composer.f0(2027612690)
                                    val sectionKey = prefix + ".sections.detail"
                                    val sectionTitle = resolver.resolve(sectionKey, emptyArray(), sectionKey)
                                    val tagKey = prefix + ".sectionTags.detail"
                                    ArchiveLuckKt.sectionTitleWithTag(
                                        sectionTitle,
                                        resolver.resolve(tagKey, emptyArray(), tagKey),
                                        composer,
                                        0,
                                    )
                                    composer.r(false)
                                } else {
                                    composer.f0(2027754205)
                                    z0.c2_2.d(null, 0f, u7.f_2.B(R.color.archive_control_border, composer), composer, 0, 3)
                                    val tagKey = prefix + ".sectionTags.detail"
                                    val tagText = resolver.resolve(tagKey, emptyArray(), tagKey)
                                    val tagStyle = FontStyles.labelStyle(composer)
                                    z0.b3_2.b(
                                        tagText, null, u7.f_2.B(R.color.text_primary, composer), 0L, null, 0L, null,
                                        0L, 0, false, 0, 0, null, tagStyle, composer, 0, 0, 131066,
                                    )
                                    composer.r(false)
                                }
                            }
                            composer.r(false)
                            // granularity.key builds the levels and sectionTags keys. The
                            // lowercase name builds the timeLabels and ganZhi keys instead.
                            val key = granularity.key
                            // Each heading passes its own key to resolve as the last argument.
                            // Ordinal 0 fills range with the start year and endYear of the
                            // selected decade, for example 1990-1999, and ordinal 1 appends the
                            // prefix separator and the year ganZhi text to the year title.
                            val heading = when (granularity.ordinal) {
                                0 -> {
                                    val sectionKey = prefix + ".sections.daYun"
                                    val decade = selection.decade
                                    val range = "${decade.start.year}-${decade.endYear}"
                                    resolver.resolve(sectionKey, arrayOf("range" to range), sectionKey)
                                }
                                1 -> {
                                    val sectionKey = prefix + ".sections.liuNian"
                                    val yearTitle = resolver.resolve(sectionKey, arrayOf("year" to period.year), sectionKey)
                                    val separatorKey = prefix + ".ganZhi.prefixSeparator"
                                    yearTitle + resolver.resolve(separatorKey, emptyArray(), separatorKey) +
                                        ArchiveLuckKt.ganZhiText(prefix, "year", period, resolver)
                                }
                                2, 3, 4 -> {
                                    val unitName = granularity.name.lowercase()
                                    val labelKey = prefix + ".timeLabels." + unitName
                                    val hour = period.hour
                                    // The hour range wraps at midnight through % 24, so hour 23
                                    // pairs with 0 and hour 5 with 6.
                                    val hourRange = "$hour\uff5e${(hour + 1) % 24}"
                                    val timeLabel = resolver.resolve(
                                        labelKey,
                                        arrayOf("month" to period.month, "day" to period.day, "range" to hourRange),
                                        labelKey,
                                    )
                                    val levelKey = prefix + ".levels." + key
                                    val level = resolver.resolve(levelKey, emptyArray(), levelKey)
                                    val separatorKey = prefix + ".ganZhi.levelSeparator"
                                    // The heading is the level, a space, the time label, a space,
                                    // then the level separator directly followed by the ganZhi
                                    // text for that unit.
                                    level + " " + timeLabel + " " +
                                        resolver.resolve(separatorKey, emptyArray(), separatorKey) +
                                        ArchiveLuckKt.ganZhiText(prefix, unitName, period, resolver)
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // Decade and year headings also carry a tag resolved from the
                            // sectionTags key; all other granularities get a plain section title.
                            if (granularity != Granularity.Decade && granularity != Granularity.Year) {
                                composer.f0(-904374466)
                                ArchiveLuckKt.sectionTitle(heading, composer, 0)
                                composer.r(false)
                            } else {
                                composer.f0(2029056174)
                                val tagKey = prefix + ".sectionTags." + key
                                ArchiveLuckKt.sectionTitleWithTag(
                                    heading,
                                    resolver.resolve(tagKey, emptyArray(), tagKey),
                                    composer,
                                    0,
                                )
                                composer.r(false)
                            }
                            // A missing signal object, or a null result from LuckSignals.parse,
                            // leaves an empty list, so the section shows the empty text instead of
                            // failing.
                            val signalObject = AccountPayloads.objectField("\u8fd0\u52bf\u4fe1\u53f7", signalRoot)
                            val signals: List<*> =
                                (if (signalObject != null) LuckSignals.parse(signalKey, signalObject) else null)
                                    ?: emptyList<Any?>()
                            // Shensha mode needs a shensha name; otherwise any non-blank detail field is enough.
                            val visibleSignals = signals.filter { signal ->
                                val entry = signal as kotlinx.serialization.json.c_2
                                // In shensha mode only the shensha field counts, so an entry with
                                // event, description or useful-god text but a blank shensha field
                                // is hidden.
                                if (showShensha) {
                                    AccountPayloads.stringField("\u795e\u715e", entry).isNotBlank()
                                } else {
                                    listOf("\u7528\u795e", "\u4e8b\u4ef6", "\u63cf\u8ff0").any { name ->
                                        AccountPayloads.stringField(name, entry).isNotBlank()
                                    }
                                }
                            }
                            composer.f0(1284689178)
                            // When no signal passes the filter, the resolved empty text is shown
                            // in the text_secondary color with the caption style, under the
                            // section heading.
                            if (visibleSignals.isEmpty()) {
                                val emptyKey = prefix + ".empty"
                                val emptyText = resolver.resolve(emptyKey, emptyArray(), emptyKey)
                                val emptyStyle = FontStyles.captionStyle
                                z0.b3_2.b(
                                    emptyText, null, u7.f_2.B(R.color.text_secondary, composer), 0L, null, 0L, null,
                                    0L, 0, false, 0, 0, null, emptyStyle, composer, 0, 12582912, 131066,
                                )
                            }
                            composer.r(false)
                            composer.f0(1284694184)
                            for (signal in visibleSignals) {
                                val entry = signal as kotlinx.serialization.json.c_2
                                val event = AccountPayloads.stringField("\u4e8b\u4ef6", entry)
                                val shensha = AccountPayloads.stringField("\u795e\u715e", entry)
                                // In shensha mode the row title is the shenshaLabel of
                                // resolver.lookup on the shensha value. Otherwise the events key
                                // is resolved with the raw event string passed as the last
                                // argument.
                                val rowTitle = if (showShensha) {
                                    ArchiveLuckKt.shenshaLabel(resolver.lookup("shensha", shensha))
                                } else {
                                    resolver.resolve(prefix + ".events." + event, emptyArray(), event)
                                }
                                val description = AccountPayloads.stringField("\u63cf\u8ff0", entry)
                                // The useful-god text is dropped in shensha mode and the badge is
                                // dropped outside it, so a row passes at most one of the two to
                                // signalRow.
                                var usefulGod: String? = AccountPayloads.stringField("\u7528\u795e", entry)
                                if (showShensha) {
                                    usefulGod = null
                                }
                                // The badge is picked by exact string match on the shensha field
                                // against fixed groups, each with its own drawable and
                                // ColorPalette.rgb color. Any value outside them, including an
                                // empty field, gets the general badge.
                                var badge: LuckStarBadge? = when (shensha) {
                                    "\u4ea1\u795e", "\u4e27\u95e8", "\u5143\u8fb0", "\u52ab\u715e", "\u540a\u5ba2",
                                    "\u52fe\u7ede", "\u5be1\u5bbf", "\u5b64\u8fb0", "\u62ab\u9ebb", "\u707e\u715e",
                                    "\u767d\u864e", "\u7f8a\u5203", "\u8840\u5203", "\u5341\u6076\u5927\u8d25",
                                    "\u9634\u5dee\u9633\u9519" ->
                                        LuckStarBadge(R.drawable.luck_star_caution, ColorPalette.rgb(11817737))
                                    "\u4e09\u5947\u8d35\u4eba", "\u5929\u4e59\u8d35\u4eba", "\u5929\u53a8\u8d35\u4eba",
                                    "\u5929\u5b98\u8d35\u4eba", "\u5929\u5fb7\u8d35\u4eba", "\u5fb7\u79c0\u8d35\u4eba",
                                    "\u6708\u5fb7\u8d35\u4eba", "\u798f\u661f\u8d35\u4eba" ->
                                        LuckStarBadge(R.drawable.luck_star_noble, ColorPalette.rgb(165063))
                                    "\u5929\u9a6c", "\u62f1\u7984", "\u6697\u7984", "\u7984\u795e", "\u91d1\u8206",
                                    "\u9a7f\u9a6c" ->
                                        LuckStarBadge(R.drawable.luck_star_fortune, ColorPalette.rgb(14251782))
                                    "\u56fd\u5370", "\u5c06\u661f", "\u91d1\u795e", "\u9b41\u7f61",
                                    "\u56fd\u5370\u8d35\u4eba" ->
                                        LuckStarBadge(R.drawable.luck_star_seal, ColorPalette.rgb(5195493))
                                    "\u54b8\u6c60", "\u5929\u559c", "\u6843\u82b1", "\u7ea2\u8273", "\u7ea2\u9e3e" ->
                                        LuckStarBadge(R.drawable.luck_star_romance, ColorPalette.rgb(14753096))
                                    "\u534e\u76d6", "\u7a7a\u4ea1", "\u592a\u6781\u8d35\u4eba" ->
                                        LuckStarBadge(R.drawable.luck_star_taiji, ColorPalette.rgb(12093770))
                                    "\u516d\u79c0", "\u5341\u7075", "\u5929\u533b", "\u5b66\u5802", "\u6587\u660c",
                                    "\u6587\u66f2", "\u8bcd\u9986", "\u6587\u660c\u8d35\u4eba" ->
                                        LuckStarBadge(R.drawable.luck_star_scholar, ColorPalette.rgb(561586))
                                    else ->
                                        LuckStarBadge(R.drawable.luck_star_general, ColorPalette.rgb(9071170))
                                }
                                if (!showShensha) {
                                    badge = null
                                }
                                // Each row gets the resolver together with the title, description,
                                // optional useful-god text and optional badge.
                                ArchiveLuckKt.signalRow(rowTitle, description, usefulGod, resolver, badge, composer, 0, 0)
                            }
                            composer.r(false)
                        }
                    }
                }
            }
        }
    }
}
