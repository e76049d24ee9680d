/*
 * Implements one Compose lambda body whose behaviour is picked by kind, which only the
 * constructors set: the constructor taking a RelationshipRecord sets 1, the one taking a dismiss
 * function sets 0. Both constructors put differently typed arguments into the same Any? fields,
 * and invoke casts them back by kind, so each branch only works with the values its own
 * constructor supplied. Kind 0 emits a box holding a scrim, then the sheet content, and hands
 * keyboard-hiding helpers it remembers to AccountSheetContent. Kind 1 emits, only for a non-null
 * record, a share button, then an actions button whose dialog visibility lives in a MutableState.
 */
package com.galtator.www.account

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.Window
import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import com.galtator.www.R
import com.galtator.www.relationship.RelationshipRecord
import kotlinx.coroutines.CoroutineScope

/**
 * Composable body shared by two call sites: kind 0 lays out a full-screen sheet over a tappable
 * scrim, any other kind draws the relationship share and actions buttons.
 */
class RelationshipSheetLambda : Function2<Composer, Int, Unit> {
    /**
     * Always 0 or 1, fixed by which constructor ran; invoke switches on it, and every cast in
     * invoke assumes the matching constructor filled the fields.
     */
    val kind: Int
    /**
     * Kind 1 stores the nullable RelationshipRecord here, while kind 0 stores the dismiss function
     * that the scrim calls.
     */
    val recordOrDismiss: Any?
    val busyState: MutableState<*>
    /**
     * Read as a Boolean only in kind 1 as the busy flag, and passed through unchanged to
     * AccountSheetContent in kind 0.
     */
    val linkedState: MutableState<*>
    val extraState: MutableState<*>
    val primaryAction: Any?
    val secondaryAction: Any?
    val scope: CoroutineScope
    val title: String
    /**
     * Kind 1 stores a View here and kind 0 a SheetUiState; the same holds for the other Any?
     * fields, whose type depends on kind.
     */
    val anchor: Any?
    val config: Any?
    val holder: Any?
    val contextOrIndex: Any?
    val activityOrItems: Any?
    val textOrIcon: Any?
    val changeHandler: Any?
    val flag: Boolean
    /**
     * Kind 1 casts this to MutableState when building the share callback, and kind 0 casts it to
     * d6.s4_2.
     */
    val menuState: Any?
    val sheetVisibility: Any?
    val sheetExtras: Any?

    constructor(
        recordOrDismiss: RelationshipRecord?,
        busyState: MutableState<*>,
        linkedState: MutableState<*>,
        extraState: MutableState<*>,
        primaryAction: RelationshipActionsModel,
        secondaryAction: MutableState<*>,
        scope: CoroutineScope,
        title: String,
        anchor: View,
        config: Configuration,
        holder: d1.r_2,
        contextOrIndex: Context,
        activityOrItems: c.o_2,
        textOrIcon: String,
        changeHandler: MutableState<*>,
        flag: Boolean,
        menuState: MutableState<*>,
        sheetVisibility: MutableState<*>,
        sheetExtras: MutableState<*>,
    ) {
        // Selects the relationship-buttons branch of invoke.
        this.kind = 1
        this.recordOrDismiss = recordOrDismiss
        this.busyState = busyState
        this.linkedState = linkedState
        this.extraState = extraState
        this.primaryAction = primaryAction
        this.secondaryAction = secondaryAction
        this.scope = scope
        this.title = title
        this.anchor = anchor
        this.config = config
        this.holder = holder
        this.contextOrIndex = contextOrIndex
        this.activityOrItems = activityOrItems
        this.textOrIcon = textOrIcon
        this.changeHandler = changeHandler
        this.flag = flag
        this.menuState = menuState
        this.sheetVisibility = sheetVisibility
        this.sheetExtras = sheetExtras
    }

    /**
     * Parameter order differs from the kind 1 constructor, so arguments must be matched by name
     * rather than by position when changing either one.
     */
    constructor(
        flag: Boolean,
        recordOrDismiss: Function0<Unit>,
        anchor: SheetUiState,
        config: d6.k2_2,
        busyState: MutableState<*>,
        linkedState: MutableState<*>,
        holder: f0.z_2,
        contextOrIndex: Int?,
        activityOrItems: List<*>,
        title: String,
        extraState: MutableState<*>,
        textOrIcon: g2.a_2,
        changeHandler: Function1<*, *>,
        menuState: d6.s4_2,
        scope: CoroutineScope,
        sheetVisibility: o1.u_2,
        primaryAction: Function0<Unit>,
        secondaryAction: Function0<Unit>,
        sheetExtras: ArrayList<*>,
    ) {
        this.kind = 0
        val unusedPadding = SheetDimens.horizontalPadding
        this.flag = flag
        this.recordOrDismiss = recordOrDismiss
        this.anchor = anchor
        this.config = config
        this.busyState = busyState
        this.linkedState = linkedState
        this.holder = holder
        this.contextOrIndex = contextOrIndex
        this.activityOrItems = activityOrItems
        this.title = title
        this.extraState = extraState
        this.textOrIcon = textOrIcon
        this.changeHandler = changeHandler
        this.menuState = menuState
        this.scope = scope
        this.sheetVisibility = sheetVisibility
        this.primaryAction = primaryAction
        this.secondaryAction = secondaryAction
        this.sheetExtras = sheetExtras
    }

    /**
     * The opt-in is needed because invoke calls Composer members directly, such as consume.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> {
                // When the low two bits of the changed flags equal 2 and the composer may skip,
                // the whole group is skipped and nothing below runs.
                if ((p2 and 3) == 2 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    val view = p1.consume(LocalView) as View
                    // The window is null when the view's parent is not a DialogWindowProvider, and
                    // the effect below is still built with that null window.
                    val window: Window? = (view.parent as? DialogWindowProvider)?.window
                    p1.startReplaceGroup(5004770)
                    val windowChanged = p1.changedInstance(window)
                    var next = p1.rememberedValue()
                    // The effect is rebuilt only when the window instance changes or nothing is
                    // stored yet, so recompositions with the same window reuse the stored object.
                    if (windowChanged || next == Composer.Empty) {
                        next = DialogWindowEffect(window, 0)
                        p1.updateRememberedValue(next)
                    }
                    val effect = next as Function0<Unit>
                    p1.endReplaceGroup()
                    d1.m0_2.h(effect, p1)
                    val focusManager = p1.consume(r2.t1_2.i) as v1.i_2
                    val keyboardController = p1.consume(r2.t1_2.p) as r2.q2_2
                    val insetViews = d0.a2_2.v
                    val imeInsets = d0.e_2.e(p1).c
                    val density = p1.consume(r2.t1_2.h) as n3.c_2
                    val imeVisible = d1.b_2.r(imeInsets.e().d > 0, p1)
                    p1.startReplaceGroup(-1633490746)
                    // The keyboard-hiding callback is kept across recompositions and rebuilt when
                    // either the focus manager or the keyboard controller changes.
                    val remember = p1.changedInstance(focusManager) or p1.changed(keyboardController)
                    var next2 = p1.rememberedValue()
                    if (remember || next2 == Composer.Empty) {
                        next2 = a1.d0_2(25, focusManager, keyboardController)
                        p1.updateRememberedValue(next2)
                    }
                    val hideKeyboard = next2 as Function0<Unit>
                    p1.endReplaceGroup()
                    p1.startReplaceGroup(-1633490746)
                    val remember2 = p1.changed(focusManager) or p1.changed(keyboardController)
                    var next3 = p1.rememberedValue()
                    if (remember2 || next3 == Composer.Empty) {
                        // The remembered object is built from hideKeyboard and imeVisible, but its
                        // keys are only the focus manager and keyboard controller.
                        next3 = ImeDismissAction(hideKeyboard, imeVisible)
                        p1.updateRememberedValue(next3)
                    }
                    val imeDismiss = next3 as ImeDismissAction
                    p1.endReplaceGroup()
                    val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                    // Each of these casts relies on the kind 0 constructor's parameter types, and
                    // a mismatch fails here with ClassCastException.
                    val onDismiss = recordOrDismiss as Function0<Unit>
                    val padding = SheetDimens.horizontalPadding
                    val sheetState = anchor as SheetUiState
                    val layoutInfo = config as d6.k2_2
                    val listState = holder as f0.z_2
                    val selectedIndex = contextOrIndex as Int?
                    val items = activityOrItems as List<*>
                    val icon = textOrIcon as g2.a_2
                    val onChange = changeHandler as Function1<*, *>
                    val menu = menuState as d6.s4_2
                    val visibility = sheetVisibility as o1.u_2
                    val onPrimary = primaryAction as Function0<Unit>
                    val onSecondary = secondaryAction as Function0<Unit>
                    val extras = sheetExtras as ArrayList<*>
                    val boxMeasurePolicy = d0.p.d(q1.d_2.a, false)
                    val hashCode = p1.currentCompositeKeyHashCode.hashCode()
                    val localMap = p1.currentCompositionLocalMap
                    val materialize = q1.a_2.c(p1, fill)
                    val factory = q2.k_2.b
                    // Each startReusableNode must be closed by the endNode at the end of this
                    // branch; on first composition a node is created from the factory, and later
                    // passes reuse the existing node.
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(factory)
                    } else {
                        p1.useNode()
                    }
                    d1.b_2.s(p1, boxMeasurePolicy, q2.k_2.f)
                    d1.b_2.s(p1, localMap, q2.k_2.e)
                    val setHash = q2.k_2.g
                    // The hash step runs only on insertion or when the value stored at this slot
                    // differs from the current composite key hash, so unchanged recompositions
                    // skip it.
                    if (p1.inserting || p1.rememberedValue() != hashCode) {
                        j6.x_2.q(hashCode, p1, hashCode, setHash)
                    }
                    d1.b_2.s(p1, materialize, q2.k_2.d)
                    // Full-screen scrim behind the sheet.
                    val background = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.b_2.a.b(),
                        u7.f_2.B(R.color.modal_overlay, p1),
                        x1.o_2.a,
                    )
                    // The interaction source is remembered with no keys, so one instance lasts for
                    // the life of this group.
                    p1.startReplaceGroup(1849434622)
                    var next4 = p1.rememberedValue()
                    if (next4 == Composer.Empty) {
                        next4 = b0.i_2()
                        p1.updateRememberedValue(next4)
                    }
                    val interactionSource = next4 as b0.i_2
                    p1.endReplaceGroup()
                    val locked = flag
                    // The scrim modifier receives the negated flag together with onDismiss, so a
                    // true flag goes in as false next to the dismiss callback.
                    val clickable = androidx.compose.foundation.c_2.b(
                        background,
                        interactionSource,
                        null,
                        !locked,
                        null,
                        onDismiss,
                        24,
                    )
                    p1.startReplaceGroup(1849434622)
                    var next5 = p1.rememberedValue()
                    if (next5 == Composer.Empty) {
                        // Remembered once with no keys, so the same semantics lambda instance is
                        // reused on every recomposition.
                        next5 = SemanticsLambda(6)
                        p1.updateRememberedValue(next5)
                    }
                    val semantics = next5 as Function1<*, *>
                    p1.endReplaceGroup()
                    // The scrim is emitted first inside the box, so the sheet emitted below it is
                    // composed after and above it.
                    d0.p.a(y2.o_2.a(clickable, semantics), p1, 0)
                    // Horizontal padding comes from SheetDimens.horizontalPadding and the vertical
                    // padding is 0.
                    val modifier2 = androidx.compose.foundation.layout.a_2.p(
                        d0.f_2.i(fill),
                        SheetDimens.horizontalPadding,
                        0.0f,
                        2,
                    )
                    // The content receives the kind 0 values together with the remembered
                    // hideKeyboard and imeDismiss, so the sheet shares one keyboard-hiding path
                    // with this scope.
                    val composableLambda = l1.h_2.d(
                        -497079917,
                        AccountSheetContent(
                            sheetState,
                            locked,
                            layoutInfo,
                            busyState,
                            hideKeyboard,
                            linkedState,
                            imeDismiss,
                            listState,
                            selectedIndex,
                            items,
                            title,
                            extraState,
                            icon,
                            onChange,
                            menu,
                            scope,
                            visibility,
                            onPrimary,
                            onSecondary,
                            extras,
                        ),
                        p1,
                    )
                    d0.f_2.a(modifier2, q1.d_2.e, composableLambda, p1, 3120, 4)
                    // Closes the node opened by startReusableNode above.
                    p1.endNode()
                }
            }

            else -> {
                // These casts run before the skip check, so a wrong field type fails even on a
                // pass that would otherwise skip.
                val composition = holder as d1.r_2
                val buttonText = textOrIcon as String
                val record = recordOrDismiss as RelationshipRecord?
                if ((p2 and 3) == 2 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    // This group is always started and ended, even when record is null, so the
                    // group structure stays the same whether or not the share button appears.
                    p1.startReplaceGroup(-386879026)
                    val buttonModifier = q1.p.a
                    val enabled = flag
                    val busy = busyState
                    if (record != null) {
                        p1.startReplaceGroup(-1224400529)
                        // The share callback is rebuilt whenever any captured input changes:
                        // record, the busy, linked and extra states, the action model, scope,
                        // title, view, configuration, composition, context, activity, button text,
                        // change handler or menu state.
                        val changed1 = p1.changedInstance(record) or p1.changed(busy)
                        val linked = linkedState
                        val changed2 = changed1 or p1.changed(linked)
                        val extra = extraState
                        val changed3 = changed2 or p1.changed(extra)
                        val changed4 = p1.changedInstance(primaryAction as RelationshipActionsModel) or changed3 or
                            p1.changed(secondaryAction as MutableState<*>) or p1.changedInstance(scope) or
                            p1.changed(title) or p1.changedInstance(anchor as View) or
                            p1.changedInstance(config as Configuration) or p1.changedInstance(composition) or
                            p1.changedInstance(contextOrIndex as Context) or
                            p1.changedInstance(activityOrItems as c.o_2) or p1.changed(buttonText) or
                            p1.changed(changeHandler as MutableState<*>) or p1.changed(menuState as MutableState<*>)
                        var shareAction = p1.rememberedValue()
                        if (changed4 || shareAction == Composer.Empty) {
                            shareAction = m6.q0_2(
                                record,
                                primaryAction as RelationshipActionsModel,
                                scope,
                                busyState,
                                menuState as MutableState<*>,
                                linked,
                                extra,
                                anchor as View,
                                config as Configuration,
                                composition,
                                activityOrItems as c.o_2,
                                contextOrIndex as Context,
                                buttonText,
                                title,
                                secondaryAction as MutableState<*>,
                                changeHandler as MutableState<*>,
                            )
                            p1.updateRememberedValue(shareAction)
                        }
                        val onShare = shareAction as Function0<Unit>
                        p1.endReplaceGroup()
                        val shareCallback = b6.e_2.b(null, onShare, p1, 0, 1)
                        // The button is enabled only if flag is true and busy is false; for
                        // example, flag true with busy true gives false. The busy value must hold
                        // a Boolean or the cast fails.
                        val shareEnabled = enabled && !(busy.value as Boolean)
                        z0.c2_2.e(
                            shareCallback,
                            androidx.compose.ui.platform.a_2.a(
                                androidx.compose.foundation.layout.d_2.n(buttonModifier, 44),
                                "relationship.report.share",
                            ),
                            shareEnabled,
                            null,
                            null,
                            l1.h_2.d(1232019137, a1.h0_2(14, buttonText, busy), p1),
                            p1,
                            1572912,
                            56,
                        )
                    }
                    // Closes the group opened before the record check.
                    p1.endReplaceGroup()
                    // The actions button and its dialog also need a record, and they sit inside
                    // their own box node.
                    if (record != null) {
                        val dialogVisible = sheetVisibility as MutableState<*>
                        val dialogData = sheetExtras as MutableState<*>
                        val boxMeasurePolicy = d0.p.d(q1.d_2.a, false)
                        val hashCode = p1.currentCompositeKeyHashCode.hashCode()
                        val localMap = p1.currentCompositionLocalMap
                        val materialize = q1.a_2.c(p1, buttonModifier)
                        val factory = q2.k_2.b
                        p1.startReusableNode()
                        if (p1.inserting) {
                            p1.createNode(factory)
                        } else {
                            p1.useNode()
                        }
                        d1.b_2.s(p1, boxMeasurePolicy, q2.k_2.f)
                        d1.b_2.s(p1, localMap, q2.k_2.e)
                        val setHash = q2.k_2.g
                        if (p1.inserting || p1.rememberedValue() != hashCode) {
                            j6.x_2.q(hashCode, p1, hashCode, setHash)
                        }
                        d1.b_2.s(p1, materialize, q2.k_2.d)
                        p1.startReplaceGroup(5004770)
                        // Remembered with no keys, so it keeps the first dialogVisible instance
                        // for the life of this group.
                        var openActions = p1.rememberedValue()
                        if (openActions == Composer.Empty) {
                            openActions = h6.u_2(24, dialogVisible)
                            p1.updateRememberedValue(openActions)
                        }
                        val onOpen = openActions as Function0<Unit>
                        p1.endReplaceGroup()
                        val openCallback = b6.e_2.b(null, onOpen, p1, 48, 1)
                        // Uses the same enabled rule as the share button: flag must be true and
                        // busy false.
                        val actionsEnabled = enabled && !(busy.value as Boolean)
                        z0.c2_2.e(
                            openCallback,
                            androidx.compose.ui.platform.a_2.a(
                                androidx.compose.foundation.layout.d_2.n(buttonModifier, 44),
                                "relationship.actions",
                            ),
                            actionsEnabled,
                            null,
                            null,
                            m6.d_2.a,
                            p1,
                            1572912,
                            56,
                        )
                        // Reading the state value here makes this scope recompose when dialog
                        // visibility changes.
                        val showDialog = dialogVisible.value as Boolean
                        p1.startReplaceGroup(5004770)
                        var closeActions = p1.rememberedValue()
                        if (closeActions == Composer.Empty) {
                            // Built like the open callback over the same dialogVisible state, but
                            // with 25 in place of 24 as its first argument.
                            closeActions = h6.u_2(25, dialogVisible)
                            p1.updateRememberedValue(closeActions)
                        }
                        val onClose = closeActions as Function0<Unit>
                        p1.endReplaceGroup()
                        // The dialog receives showDialog and onClose, and its content lambda
                        // captures the visibility and data states.
                        b6.b1_2.e(
                            showDialog,
                            onClose,
                            null,
                            0L,
                            l1.h_2.d(929046211, m6.r0_2(dialogVisible, dialogData, 0), p1),
                            p1,
                            24624,
                            12,
                        )
                        // Closes the box node opened for the actions button.
                        p1.endNode()
                    }
                }
            }
        }
    }
}
