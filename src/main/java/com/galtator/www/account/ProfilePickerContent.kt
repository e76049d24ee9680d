/*
 * Lays out a profile picker inside a box that knows its width: a search field at the top, a
 * refreshable list that takes the remaining height, a divider and a footer with add and manage
 * actions. The class holds every state holder and callback the picker needs. It is invoked with a
 * BoxWithConstraintsScope, a d1.t_2 composer and a change bitmask. Sizes are derived from the box
 * width. searchQuery, expandedState and profilesState are read during layout and are also handed
 * to the list content and the footer actions built here. Callbacks given to children are cached
 * through the composer and rebuilt only when their inputs change.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.LayoutWeightElement
import app.archive.ArchiveLoader
import app.archive.ArchivePage
import com.galtator.www.R
import com.galtator.www.archives.ArchiveRow

/**
 * The constructor values are passed unchanged into ProfileListContent, PrimaryFooterAction and
 * SecondaryFooterAction. profile may be null, and in that case tags and labels fall back to their
 * sidebar defaults.
 */
class ProfilePickerContent(
    val profile: SidebarMultipleSelection?,
    val isEnabled: Boolean,
    val profileSettings: ArchiveLoader,
    val expandedState: d1.f1_2<Boolean>,
    val onSearchClear: () -> Unit,
    val searchQuery: d1.f1_2<String>,
    val listSettings: TapWhenVisibleListener,
    val scrollState: f0.z_2,
    val maxCount: Int?,
    val items: List<String>,
    val title: String,
    val profilesState: d1.f1_2<ArrayList<*>>,
    val focusRequester: g2.a_2,
    val onProfileSelected: (ArchiveRow) -> Unit,
    val navigator: ArchivePage,
    val scope: oc.y_2,
    val modifier: o1.u_2,
    val onManage: () -> Unit,
    val onAdd: () -> Unit,
    val selectedIds: ArrayList<String>,
) : (Any?, Any?, Any?) -> Any? {

    init {
        // Read only for its side effect of loading the picker dimensions.
        val spacing = PickerContentSpacing
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val boxScope = p1 as BoxWithConstraintsScope
        val composer = p2 as d1.t_2
        val changed = (p3 as Number).toInt()
        // If the bits tested by mask 6 are both clear, composer.g is asked about the box scope and
        // 4 is added when it returns true, 2 otherwise. If either bit is set, changed is used as
        // given.
        val dirty = if (changed and 6 == 0) changed or (if (composer.g(boxScope)) 4 else 2) else changed
        // Mask 0x13 keeps bits 16, 2 and 1, and 18 means bits 16 and 2 are set while bit 1 is
        // clear. In that case, and only when composer.F() is true, composer.Z() runs and no layout
        // is emitted.
        if (dirty and 0x13 == 18 && composer.F()) {
            composer.Z()
        } else {
            val maxWidth = boxScope.b()
            val widthLimit = 520f
            // For example, a box 400 wide gives 96 and a box 600 wide gives 120; a width of
            // exactly 520 counts as wide.
            val avatarSize = if (maxWidth.compareTo(widthLimit) < 0) 96f else 120f
            val scaledHeight = boxScope.b() * 0.62f
            // The height is 62 percent of the width, capped at 460. A width of 600 gives 372; a
            // width of 800 gives 496, which is capped to 460.
            val maxHeight = minOf(n3.f_2(scaledHeight), n3.f_2(460f)).a
            val base = q1.p.a
            val panelModifier = androidx.compose.foundation.a_2.b(
                i2.c_2.t(
                    androidx.compose.foundation.layout.d_2.i(
                        androidx.compose.foundation.layout.d_2.e(
                            androidx.compose.foundation.layout.d_2.t(base, 0.0f, widthLimit, 1),
                            1.0f,
                        ),
                        0.0f,
                        maxHeight,
                        1,
                    ),
                    l0.f_2.a(b6.k_2.b),
                ),
                u7.f_2.B(R.color.page_background, composer),
                x1.o_2.a,
            )
            // Uses "page.profilePicker" as the tag when no profile is set.
            val tag = profile?.testTag ?: "page.profilePicker"
            val rootModifier = androidx.compose.ui.platform.a_2.a(panelModifier, tag)
            val contentSpacing = PickerContentSpacing

            // Column holding the search box, the list and the footer.
            val columnPolicy = d0.u_2.a(d0.l_2.c, q1.d_2.m, composer, 0)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.m()
            val columnModifier = q1.a_2.c(composer, rootModifier)
            val nodeFactory = q2.k_2.b
            composer.i0()
            if (composer.S) {
                composer.l(nodeFactory)
            } else {
                composer.s0()
            }
            val setMeasurePolicy = q2.k_2.f
            d1.b_2.s(composer, columnPolicy, setMeasurePolicy)
            val setLocals = q2.k_2.e
            d1.b_2.s(composer, columnLocals, setLocals)
            val setKeyHash = q2.k_2.g
            // The key hash is applied only for a new node, or when composer.R() returns a value
            // different from columnKeyHash.
            if (composer.S || composer.R() != columnKeyHash) {
                j6.x_2.q(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = q2.k_2.d
            d1.b_2.s(composer, columnModifier, setModifier)

            // Box around the search field.
            val searchBoxModifier = androidx.compose.foundation.layout.a_2.n(base, PickerSearchPadding)
            val boxPolicy = d0.p.d(q1.d_2.a, false)
            val boxKeyHash = composer.T.hashCode()
            val boxLocals = composer.m()
            val boxModifier = q1.a_2.c(composer, searchBoxModifier)
            composer.i0()
            if (composer.S) {
                composer.l(nodeFactory)
            } else {
                composer.s0()
            }
            d1.b_2.s(composer, boxPolicy, setMeasurePolicy)
            d1.b_2.s(composer, boxLocals, setLocals)
            if (composer.S || composer.R() != boxKeyHash) {
                j6.x_2.q(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            d1.b_2.s(composer, boxModifier, setModifier)
            val footerSpacing = ProfilePickerFooterSpacing
            val queryState = searchQuery
            val query = queryState.value as String
            // Without a profile the field is tagged "sidebar.searchProfiles"; with a profile the
            // tag is its testTag followed by ".search".
            val searchTag = profile?.let { "${it.testTag}.search" } ?: "sidebar.searchProfiles"
            val keyboardOptions = m0.n0_2(0, 3, 119)
            val busy = isEnabled
            // The search field is enabled exactly when isEnabled is false. The same busy value is
            // also passed to the refresh action, the list and both footer actions.
            val searchEnabled = !busy
            val fieldHeight = 44f
            composer.f0(5004770)
            val onSearch = onSearchClear
            val searchChanged = composer.g(onSearch)
            var searchAction = composer.R()
            val empty = d1.o_2.a
            // A new ActionCallback is built and stored with composer.p0 only when composer.g
            // reports onSearchClear as changed or composer.R() returns d1.o_2.a. Otherwise the
            // stored object is reused, so the field keeps the same callback across passes.
            if (searchChanged || searchAction === empty) {
                searchAction = ActionCallback(2, onSearch)
                composer.p0(searchAction)
            }
            val onSearchAction = searchAction as Function1<*, *>
            composer.r(false)
            val keyboardActions = m0.m0_2(null, onSearchAction, 47)
            composer.f0(5004770)
            val queryChanged = composer.g(queryState)
            var queryUpdate = composer.R()
            // Applies the same caching rule, keyed on queryState, to the object that receives
            // typed text.
            if (queryChanged || queryUpdate === empty) {
                queryUpdate = b6.l1_2(29, queryState)
                composer.p0(queryUpdate)
            }
            val onQueryChange = queryUpdate as Function1<*, *>
            composer.r(false)
            SearchInput(
                query,
                onQueryChange,
                R.string.sidebar_search_profiles,
                searchTag,
                keyboardOptions,
                searchEnabled,
                null,
                false,
                ProfilePickerIcons.search,
                fieldHeight,
                R.color.text_placeholder,
                keyboardActions,
                0.0f,
                0.0f,
                0,
                null,
                composer,
                905994240,
                0,
                61632,
            )
            composer.r(true)

            val refreshingState: d1.d3_2<Boolean> = expandedState
            val refreshing = refreshingState.value as Boolean
            composer.f0(-1746271574)
            val loader = profileSettings
            // Uses the non-short-circuit or, so composer.h, composer.i and composer.g are all
            // called on every pass, even when an earlier one already reports a change.
            val refreshChanged = composer.h(busy) or composer.i(loader) or composer.g(refreshingState)
            var refreshAction = composer.R()
            if (refreshChanged || refreshAction === empty) {
                refreshAction = RefreshAction(busy, loader, refreshingState, 4)
                composer.p0(refreshAction)
            }
            val onRefresh = refreshAction as Function0<*>
            composer.r(false)
            val listModifier = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
            // The weight is the constant 1, so this check always passes and the message is never
            // raised.
            if (!(1.0f > 0.0)) {
                e0.a_2.a("invalid weight; must be greater than zero")
            }
            // refreshing comes from expandedState. The list modifier carries weight 1 with fill
            // set to false, so the list gets the column height left over after the search box, the
            // divider and the footer.
            b1.o_2.b(
                refreshing,
                onRefresh,
                listModifier.g(LayoutWeightElement(1.0f, false)),
                null,
                null,
                null,
                l1.h_2.d(
                    -250760765,
                    ProfileListContent(
                        avatarSize,
                        listSettings,
                        scrollState,
                        maxCount,
                        items,
                        profile,
                        title,
                        profilesState,
                        busy,
                        focusRequester,
                        onProfileSelected,
                        navigator,
                        loader,
                        scope,
                        modifier,
                    ),
                    composer,
                ),
                composer,
                1572864,
            )
            z0.c2_2.d(null, 0.0f, u7.f_2.B(R.color.list_divider, composer), composer, 0, 3)
            val addLabel = a.a_2.r0(profile?.actionLabelRes ?: R.string.sidebar_add_profile, composer)
            val manageLabel = a.a_2.r0(R.string.sidebar_manage_profiles_short, composer)
            composer.f0(2073847823)
            // Without a profile, the manage label is also used as the count label. With a profile,
            // the profile's count string is passed together with the "{{count}}" token and the
            // current size of profilesState's list; for example, three profiles supply "3".
            val countLabel = if (profile == null) {
                manageLabel
            } else {
                mc.i_2.P0(
                    a.a_2.r0(profile.countLabelRes, composer),
                    "{{count}}",
                    (profilesState.value as ArrayList<*>).size.toString(),
                )
            }
            composer.r(false)
            // The primary action is built with onManage. The secondary action is built with onAdd,
            // countLabel, selectedIds and profilesState. Each one is wrapped under its own fixed
            // key.
            ProfilePickerFooter(
                addLabel,
                countLabel,
                l1.h_2.d(1605865477, PrimaryFooterAction(addLabel, profile, busy, onManage), composer),
                l1.h_2.d(
                    528764324,
                    SecondaryFooterAction(profile, manageLabel, busy, onAdd, countLabel, selectedIds, profilesState),
                    composer,
                ),
                composer,
                3456,
            )
            composer.r(true)
        }
        return Unit
    }
}
