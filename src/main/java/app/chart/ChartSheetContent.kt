/*
 * Builds the chart picker sheet with Compose: a header row, a divider, a scrolling body and an
 * optional toast. One class plays two roles, chosen by kind. The outer call lays out the sheet and
 * passes a kind-0 copy of itself as the inner content. That copy reads the shared state holders to
 * decide what to show. The body shows a candidate wheel when entriesState is non-empty, a classic
 * date panel for any mode other than Pillars, and the pillar list otherwise. The handler objects
 * built here capture the same holders that this code reads on the next pass.
 */
package app.chart

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import callbacks.StateCallback
import callbacks.StateItemCallback
import com.galtator.www.R
import com.galtator.www.account.AccountToast
import com.galtator.www.account.StatePairCallback
import d1.f1_2
import d1.m1_2
import d1.t_2
import handlers.IntStateCallback
import kotlin.comparisons.ComparisonsKt
import app.onboarding.ChartItemType
import picker.ClassicDate
import app.onboarding.WheelColumn
import picker.WheelPicker
import selection.PillarSelectCallback
import z0.c2_2

/**
 * Every constructor field except kind is state or context handed on to the panels and handler
 * objects; kind alone changes how invoke behaves.
 */
class ChartSheetContent(
    val chartType: f1_2<CalendarMode>,
    val candidateState: f1_2<Boolean>,
    val detailState: f1_2<ClassicDate>,
    val selectedOption: f1_2<Int?>,
    val selectedDate: f1_2<Int?>,
    val onSelect: Function4<*, *, *, *, *>,
    val items: ArrayList<Any>,
    val listState: m1_2,
    val scope: oc.y_2,
    val context: Context,
    val loadingState: f1_2<Boolean>,
    val entriesState: f1_2<List<Any>>,
    val titleState: f1_2<Int>,
    val pageState: m1_2,
    val extraState: f1_2<Boolean>,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * kind 0 treats p1 as the androidx layout c_2 scope and any other kind treats it as d0.w_2; in
     * both cases p3 is an Int bit mask read from a Number.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit = when (kind) {
        0 -> invoke(p1 as androidx.compose.foundation.layout.c_2, p2 as t_2, (p3 as Number).toInt())
        else -> invoke(p1 as d0.w_2, p2 as t_2, (p3 as Number).toInt())
    }

    // Sheet body: hosts this content again in its box-with-constraints form
    fun invoke(
        accountSheetScope: d0.w_2,
        composer: t_2,
        changed: Int
    ) {
        // Mask 0x11 keeps bits 1 and 16. Only 16 lets composer.F() route to Z(); for example 17
        // gives 17 and always builds the sheet.
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.Z()
        } else {
            val fillWidth = androidx.compose.foundation.layout.d_2.e(q1.p.a, 1.0f)
            // The content lambda is a new ChartSheetContent with the same fields and kind 0, so
            // when it runs, invoke dispatches to the box-with-constraints overload below.
            d0.f_2.a(
                fillWidth,
                null,
                l1.h_2.d(
                    -433486769,
                    ChartSheetContent(
                        chartType, candidateState, detailState, selectedOption, selectedDate, onSelect, items,
                        listState, scope, context, loadingState, entriesState, titleState, pageState, extraState, 0
                    ),
                    composer
                ),
                composer,
                3078,
                6
            )
        }
    }

    fun invoke(
        boxwithconstraintsscope: androidx.compose.foundation.layout.c_2,
        composer: t_2,
        intValue: Int
    ) {
        // If bits 2 and 4 (mask 6) are both clear, one of them is added from composer.g on the
        // scope: 4 when it returns true, else 2. For example, intValue 16 with g false gives 18.
        val dirty = if ((intValue and 6) == 0) {
            intValue or (if (composer.g(boxwithconstraintsscope)) 4 else 2)
        } else {
            intValue
        }
        // Mask 0x13 keeps bits 1, 2 and 16, and only 18 lets F() route to Z(). Continuing the
        // example, 18 & 0x13 = 18, while 20 gives 16 and always builds.
        if ((dirty and 0x13) == 18 && composer.F()) {
            composer.Z()
        } else {
            // The c() value of the constraints scope is kept as boxHeight and used only as the
            // height argument of ChartPanels.pillars further down.
            val boxHeight = boxwithconstraintsscope.c()
            val modifier = q1.p.a
            val fillWidth = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
            val widthLimit = n3.f_2(372f)
            // The scaled width is 80% of b(): a scope reporting 400 gives 320, which
            // ComparisonsKt.e weighs against 372 to size the column through d_2.g.
            val scaledWidth = boxwithconstraintsscope.b() * 0.8f
            val sheetModifier = androidx.compose.foundation.layout.d_2.g(
                fillWidth,
                (ComparisonsKt.e(widthLimit, n3.f_2(scaledWidth)) as n3.f_2).a
            )
            val arrangement = d0.l_2.c
            val alignment = q1.d_2.m
            val columnPolicy = d0.u_2.a(arrangement, alignment, composer, 0)
            val keyHash = composer.T.hashCode()
            val localMap = composer.m()
            val materialized = q1.a_2.c(composer, sheetModifier)
            val constructor = q2.k_2.b
            // A node is set up in this order: i0, then l(constructor) when S is true or s0
            // otherwise, then policy, local map, key hash (only when S is true or R() differs from
            // keyHash), then modifier. The body column and the candidate box repeat this order
            // with the same setters.
            composer.i0()
            if (composer.S) {
                composer.l(constructor)
            } else {
                composer.s0()
            }
            val setPolicy = q2.k_2.f
            d1.b_2.s(composer, columnPolicy, setPolicy)
            val setLocalMap = q2.k_2.e
            d1.b_2.s(composer, localMap, setLocalMap)
            val setKeyHash = q2.k_2.g
            if (composer.S || composer.R() != keyHash) {
                j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = q2.k_2.d
            d1.b_2.s(composer, materialized, setModifier)

            // Header row
            val currentType = chartType.value
            val loading = loadingState.value
            val hasEntries = entriesState.value.isNotEmpty()
            composer.f0(-1224400529)
            // ChartTypeSelectHandler is rebuilt and stored with p0 when any of these five g checks
            // is true or R() returned the d1.o_2.a marker; otherwise the stored one is reused. It
            // also captures loadingState, entriesState and titleState, which are not checked.
            val typeInvalid = composer.g(chartType) or composer.g(candidateState) or composer.g(detailState) or
                composer.g(selectedOption) or composer.g(selectedDate)
            var typeHandler = composer.R()
            val empty = d1.o_2.a
            if (typeInvalid || typeHandler === empty) {
                typeHandler = ChartTypeSelectHandler(
                    chartType, loadingState, candidateState, detailState, entriesState, selectedOption,
                    titleState, selectedDate
                )
                composer.p0(typeHandler)
            }
            val onTypeSelected = typeHandler as ChartTypeSelectHandler
            composer.r(false)
            composer.f0(5004770)
            var toggleHandler = composer.R()
            // This StateCallback over entriesState is created only when R() returns the marker,
            // with no g check, so later passes keep the first instance.
            if (toggleHandler === empty) {
                toggleHandler = StateCallback(20, entriesState)
                composer.p0(toggleHandler)
            }
            val onToggle = toggleHandler as StateCallback
            // The confirm handler is keyed on chartType, onSelect, candidateState, items,
            // selectedDate, detailState, listState, scope and context; loadingState, entriesState
            // and pageState are captured but not checked.
            val confirmInvalid = l5.a_2.C(composer, false, -1224400529, chartType) or composer.g(onSelect) or
                composer.g(candidateState) or composer.i(items) or composer.g(selectedDate) or
                composer.g(detailState) or composer.g(listState) or composer.i(scope) or composer.i(context)
            var confirmHandler = composer.R()
            if (confirmInvalid || confirmHandler === empty) {
                confirmHandler = ChartConfirmHandler(
                    scope, loadingState, chartType, detailState, onSelect, items, candidateState, selectedDate,
                    entriesState, pageState, listState, context
                )
                composer.p0(confirmHandler)
            }
            val onConfirm = confirmHandler as ChartConfirmHandler
            composer.r(false)
            // The header gets the mode, the loading flag and whether entries exist, plus the three
            // handlers. The entries test is the same one that selects the candidate wheel below.
            ChartPanels.header(currentType, loading, hasEntries, onTypeSelected, onToggle, onConfirm, composer, 24576)
            c2_2.d(null, 0.5f, u7.f_2.B(R.color.list_divider, composer), composer, 48, 1)

            // Scrollable body taking the remaining height
            val bodyWidth = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
            // The weight is the constant 1.0, so this message branch is not taken.
            if (!(1.0f > 0.0)) {
                e0.a_2.a("invalid weight; must be greater than zero")
            }
            val bodyModifier = yd.b_2.N0(
                bodyWidth.g(LayoutWeightElement(1.0f, true)),
                yd.b_2.H0(composer),
                false,
                14
            )
            val bodyPolicy = d0.u_2.a(arrangement, alignment, composer, 0)
            val bodyKeyHash = composer.T.hashCode()
            val bodyLocalMap = composer.m()
            val bodyMaterialized = q1.a_2.c(composer, bodyModifier)
            composer.i0()
            if (composer.S) {
                composer.l(constructor)
            } else {
                composer.s0()
            }
            d1.b_2.s(composer, bodyPolicy, setPolicy)
            d1.b_2.s(composer, bodyLocalMap, setLocalMap)
            if (composer.S || composer.R() != bodyKeyHash) {
                j6.x_2.q(bodyKeyHash, composer, bodyKeyHash, setKeyHash)
            }
            d1.b_2.s(composer, bodyMaterialized, setModifier)
            // The key passed to d0 is computed by composer.I from the current mode and the
            // non-empty flag, so the two inputs that choose the branch below also feed that key.
            composer.d0(59115007, composer.I(chartType.value, entriesState.value.isNotEmpty()))
            // Entries take priority over the mode: when entries exist, even Pillars mode shows the
            // wheel. With no entries, Pillars gets the pillar list and every other CalendarMode
            // gets the classic date panel.
            if (entriesState.value.isNotEmpty()) {
                // Candidate picker
                composer.f0(59117981)
                val candidateModifier = androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 20f, 0.0f, 0.0f, 13)
                val boxPolicy = d0.p.d(q1.d_2.a, false)
                val boxKeyHash = composer.T.hashCode()
                val boxLocalMap = composer.m()
                val boxMaterialized = q1.a_2.c(composer, candidateModifier)
                composer.i0()
                if (composer.S) {
                    composer.l(constructor)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, boxPolicy, setPolicy)
                d1.b_2.s(composer, boxLocalMap, setLocalMap)
                if (composer.S || composer.R() != boxKeyHash) {
                    j6.x_2.q(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                d1.b_2.s(composer, boxMaterialized, setModifier)
                val candidateTitle = a.a_2.r0(R.string.chart_candidate, composer)
                val candidates = ub.f_2.R0(ub.b_2.X(entriesState.value))
                // pageState.g() supplies the column's page value. The IntStateCallback with code 9
                // over pageState is created once, when R() gives the marker.
                val page = pageState.g()
                composer.f0(5004770)
                var pageHandler = composer.R()
                if (pageHandler === empty) {
                    pageHandler = IntStateCallback(pageState, 9)
                    composer.p0(pageHandler)
                }
                val onPageChange = pageHandler as IntStateCallback
                composer.r(false)
                // Unlike the other handlers, this StateItemCallback is built anew on every pass
                // and is not stored with p0.
                val onEntryChange = StateItemCallback(1, entriesState)
                // A single WheelColumn tagged "candidate", titled from R.string.chart_candidate,
                // is wrapped by i2.c_2.I and shown with ChartItemType.Chart.
                WheelPicker.content(
                    i2.c_2.I(WheelColumn("candidate", candidateTitle, candidates, page, onPageChange, onEntryChange)),
                    false,
                    false,
                    ChartItemType.Chart,
                    composer,
                    3072,
                    6
                )
                composer.r(true)
                composer.r(false)
            } else if (chartType.value != CalendarMode.Pillars) {
                composer.f0(59135826)
                val date = detailState.value
                composer.f0(-1633490746)
                // StatePairCallback with code 13 pairs detailState with selectedDate and is
                // rebuilt when either g check is true. ChartPanels.classicDate receives the
                // current detailState value.
                val dateInvalid = composer.g(detailState) or composer.g(selectedDate)
                var dateHandler = composer.R()
                if (dateInvalid || dateHandler === empty) {
                    dateHandler = StatePairCallback(detailState, selectedDate, 13)
                    composer.p0(dateHandler)
                }
                val onDateChange = dateHandler as StatePairCallback
                composer.r(false)
                ChartPanels.classicDate(date, onDateChange, composer, 0)
                composer.r(false)
            } else {
                composer.f0(59139356)
                val listIndex = listState.g()
                // The isSet flag of the date, the selected option, the loading flag and
                // listState.g() are read once here and passed as plain values, so the pillar list
                // sees them as of this pass.
                val dateFlag = detailState.value.isSet
                val option = selectedOption.value
                val loadingNow = loadingState.value
                composer.f0(-1633490746)
                val optionChanged = composer.g(selectedOption)
                var optionHandler = composer.R()
                if (optionChanged || optionHandler === empty) {
                    // Code 14 pairs titleState with selectedOption, but only the selectedOption
                    // check triggers a rebuild.
                    optionHandler = StatePairCallback(titleState, selectedOption, 14)
                    composer.p0(optionHandler)
                }
                val onOption = optionHandler as StatePairCallback
                // PillarChangeHandler is keyed on extraState, listState, selectedOption,
                // selectedDate and detailState, and also captures titleState.
                val pillarInvalid = l5.a_2.C(composer, false, -1224400529, extraState) or composer.g(listState) or
                    composer.g(selectedOption) or composer.g(selectedDate) or composer.g(detailState)
                var pillarHandler = composer.R()
                if (pillarInvalid || pillarHandler === empty) {
                    pillarHandler = PillarChangeHandler(
                        extraState, listState, selectedOption, selectedDate, detailState, titleState
                    )
                    composer.p0(pillarHandler)
                }
                val onPillarChange = pillarHandler as PillarChangeHandler
                composer.r(false)
                composer.f0(-1224400529)
                val selectInvalid = composer.g(selectedOption) or composer.g(listState) or composer.g(detailState) or
                    composer.g(selectedDate)
                var selectHandler = composer.R()
                if (selectInvalid || selectHandler === empty) {
                    // PillarSelectCallback takes titleState, selectedOption, detailState,
                    // selectedDate and listState, but not extraState.
                    selectHandler = PillarSelectCallback(titleState, selectedOption, detailState, selectedDate, listState)
                    composer.p0(selectHandler)
                }
                val onPillarSelect = selectHandler as PillarSelectCallback
                composer.r(false)
                // items is passed as the mutable ArrayList held by this class, along with the
                // boxHeight read from the constraints scope.
                ChartPanels.pillars(
                    items, listIndex, dateFlag, option, loadingNow, boxHeight, onOption, onPillarChange,
                    onPillarSelect, composer, 0
                )
                composer.r(false)
            }
            composer.r(false)
            composer.r(true)
            composer.r(true)

            // Pending toast message resource
            val messageRes = selectedDate.value
            // Here selectedDate carries a string resource id, resolved by r0 the same way as
            // R.string.chart_candidate above; null shows nothing. The toast is tagged
            // "chart.date.toast" and aligned with q1.d_2.e.
            if (messageRes != null) {
                val message = a.a_2.r0(messageRes, composer)
                val center = q1.d_2.e
                AccountToast.show(
                    48,
                    0,
                    composer,
                    message,
                    "chart.date.toast",
                    androidx.compose.foundation.layout.b_2.a.a(modifier, center)
                )
            }
        }
    }
}
