/*
 * Renders the relationship report screen as a composable lambda that takes a layout scope, a
 * composer and change flags. It shows one of three things depending on state. With a record
 * loaded, it shows a scrolling column of summary, items, radar and breakdown sections, with an
 * action column placed at the bottom end of an outer box. When loadFailed is true, it shows an
 * error message with a retry button. Otherwise it shows a placeholder. Every layout node is
 * emitted through the same sequence: startNode, create or reuse, then set the measure policy,
 * local values, key hash and modifier, and only then its children.
 */
package app.relationship

import app.actions.CallbackAction
import app.controls.ToggleControls
import app.report.Reports
import app.sizing.IntStateSetter
import app.widgets.TagButtons
import app.widgets.WidgetStyles
import closing.GroupEnds
import com.galtator.www.R
import com.galtator.www.account.AccountActions
import com.galtator.www.account.JsonFields
import com.galtator.www.account.LaunchAction
import com.galtator.www.account.RetryAction
import com.galtator.www.account.TextComponents
import com.galtator.www.relationship.RelationshipRecord
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.d_2
import coroutines.TaskScope
import graphics.Palette
import groups.GroupSwitches
import keyhash.KeyHashes
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.FrameScope
import material.TextViews
import node.NodeSetters
import resources.StringResources
import runtime.ComposerMarkers
import runtime.GroupComposer
import runtime.IntStateHolder
import runtime.NodeUpdater
import runtime.StateHolder
import scroll.Scrolling
import textutil.TextChecks
import ui.Alignments
import ui.ModifierMaterializer
import ui.ModifierRoot
import unit.DpBox
import unit.ScreenDensity
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/**
 * Holds every value and state the screen reads. The share, toast, export, ask-sheet and sharing
 * holders are handed to the remembered LaunchAction and CallbackAction, so those actions and this
 * content work on the same holder objects.
 */
class RelationshipPageContent2(
    @JvmField val record: RelationshipRecord?,
    @JvmField val density: ScreenDensity,
    entries: ArrayList<*>?,
    @JvmField val bottomBarHeight: IntStateHolder,
    @JvmField val onItemClick: Function1<*, *>,
    @JvmField val enabled: Boolean,
    @JvmField val shareSheetVisible: StateHolder<*>,
    @JvmField val sharingState: StateHolder<*>,
    @JvmField val toastMessage: StateHolder<*>,
    @JvmField val exportingState: StateHolder<*>,
    @JvmField val coroutineScope: TaskScope,
    @JvmField val exportAction: Function2<*, *, *>,
    @JvmField val onAsk: Function1<*, *>,
    @JvmField val askProfileSheetVisible: StateHolder<*>,
    @JvmField val loadFailed: StateHolder<*>,
    @JvmField val retryCounter: IntStateHolder
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Kept nullable on purpose: when it is null, the export control is left out and the third
     * float given with the action column's modifier becomes 20f instead of 4f.
     */
    @JvmField
    val entries: List<*>? = entries

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as FrameScope
        val composer = p2 as GroupComposer
        val changedFlags = (p3 as Number).toInt()
        // When neither bit in mask 6 says anything about the scope, the composer is asked
        // directly: 4 marks the scope changed and 2 unchanged. For example, changedFlags 16 with
        // an unchanged scope becomes 16 or 2 = 18.
        val flags = if ((changedFlags and 6) == 0) {
            changedFlags or (if (composer.hasChanged(scope)) 4 else 2)
        } else {
            changedFlags
        }
        // Skipping needs the bits under mask 0x13 to equal exactly 18, meaning bit 1 (unchanged)
        // and bit 16 are set and bit 0 is clear, and the composer must also allow it. When
        // skipped, the earlier output stays and none of the states below are read.
        if ((flags and 0x13) == 18 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            val modifierRoot = ModifierRoot.instance
            val start = Alignments.start
            val record = this.record
            val empty = ComposerMarkers.empty
            // Each branch opens a group with its own key, so switching between report, error and
            // placeholder replaces the content instead of reusing the slots of another branch.
            if (record != null) {
                composer.startGroup(-1568731693)
                // Outer box: the scrollable report column with the action column on top of it.
                val frameModifier = d_2.e(
                    d_2.t(FrameScope.weighted(scope, modifierRoot), 0.0f, RelationshipSections.maxContentWidth, 1),
                    1.0f
                )
                val boxPolicy = BoxPolicies.policyFor(Alignments.topStart, false)
                val keyHash = composer.groupKeyHash.hashCode()
                val localValues = composer.localValues()
                val boxModifier = ModifierMaterializer.materialize(composer, frameModifier)
                val factory = NodeSetters.factory
                // Creates the layout node on first composition and reuses the existing node on
                // recomposition. The setters that follow then update that node in place.
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                NodeUpdater.set(composer, boxPolicy, setMeasurePolicy)
                val setLocalValues = NodeSetters.setLocalValues
                NodeUpdater.set(composer, localValues, setLocalValues)
                val setKeyHash = NodeSetters.setKeyHash
                // The key hash is written only when the node is new or the remembered hash
                // differs, so an unchanged hash costs no write on recomposition.
                if (composer.inserting || composer.remembered() != keyHash) {
                    KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                }
                val setModifier = NodeSetters.setModifier
                NodeUpdater.set(composer, boxModifier, setModifier)
                val heightState = this.bottomBarHeight
                val barHeight = heightState.intValue()
                // Converts the bar height from pixels to dp and adds 12. For example, a bar of
                // 70dp gives 82dp, which the padding below raises to the 94dp floor. A bar of
                // 110dp gives 122dp.
                val bottomDp = density.pxToDp(barHeight) + 12
                val items = record.items()
                val details = record.details
                // The radar section is told whether the details hold a non-empty pairwiseResults
                // list.
                val hasPairwise = !Reports.fieldList("pairwiseResults", details).isEmpty()
                val scrolled = Scrolling.verticalScrollable(d_2.c, Scrolling.rememberScroll(composer), false, 14)
                val padding = RelationshipSections.contentPadding
                // Bottom padding leaves room for the action column, at least 94dp.
                val columnModifier = a_2.q(
                    scrolled, padding, padding, padding,
                    maxOf(DpBox(94f), DpBox(bottomDp)).value
                )
                // Sections are stacked sectionSpacing apart and aligned to the start edge.
                val columnPolicy = ColumnPolicies.policyFor(
                    Arrangements.spaced(RelationshipSections.sectionSpacing), start, composer, 6
                )
                val columnKeyHash = composer.groupKeyHash.hashCode()
                val columnLocalValues = composer.localValues()
                val columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
                NodeUpdater.set(composer, columnLocalValues, setLocalValues)
                if (composer.inserting || composer.remembered() != columnKeyHash) {
                    KeyHashes.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                NodeUpdater.set(composer, columnMaterialized, setModifier)
                // The summary sits in its own group because it is conditional. When
                // TextChecks.isBlank reports the summary blank, the group emits nothing.
                composer.startGroup(218039879)
                if (!TextChecks.isBlank(record.summary())) {
                    RelationshipSections.summary(record.summary(), composer, 0)
                }
                composer.endGroup(false)
                RelationshipSections.items(items, onItemClick, composer, 0)
                RadarSection.render(
                    JsonFields.objectField("compatibilityRadar", details), hasPairwise, null, composer, 0, 4
                )
                RelationshipSections.breakdown(record, items, composer, 0)
                // endGroup(true) closes the scrolling column node. The action column that follows
                // is its sibling inside the outer box.
                composer.endGroup(true)
                val bottomEnd = Alignments.bottomEnd
                val boxScope = b_2.a
                val cornerModifier = boxScope.a(modifierRoot, bottomEnd)
                val entries = this.entries
                val cornerPadded = a_2.r(cornerModifier, 0.0f, 0.0f, if (entries == null) 20f else 4f, 4f, 3)
                // This group holds an IntStateSetter built from bottomBarHeight, the same holder
                // that feeds the bottom padding. The setter is rebuilt only when that holder
                // changes, so the callback keeps one identity between recompositions.
                composer.startGroup(5004770)
                val heightChanged = composer.hasChanged(heightState)
                var sizeCallback = composer.remembered()
                if (heightChanged || sizeCallback === empty) {
                    sizeCallback = IntStateSetter(heightState, 11)
                    composer.remember(sizeCallback)
                }
                val onSize = sizeCallback as Function1<Any?, Unit>
                composer.endGroup(false)
                val measuredModifier = androidx.compose.ui.layout.a_2.f(cornerPadded, onSize)
                // Action buttons are stacked 8f apart and centred horizontally.
                val actionPolicy = ColumnPolicies.policyFor(
                    Arrangements.spaced(8f), Alignments.centerHorizontally, composer, 54
                )
                val actionKeyHash = composer.groupKeyHash.hashCode()
                val actionLocalValues = composer.localValues()
                val actionMaterialized = ModifierMaterializer.materialize(composer, measuredModifier)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                NodeUpdater.set(composer, actionPolicy, setMeasurePolicy)
                NodeUpdater.set(composer, actionLocalValues, setLocalValues)
                if (composer.inserting || composer.remembered() != actionKeyHash) {
                    KeyHashes.update(actionKeyHash, composer, actionKeyHash, setKeyHash)
                }
                NodeUpdater.set(composer, actionMaterialized, setModifier)
                composer.startGroup(238970696)
                val enabled = this.enabled
                val sharingState = this.sharingState
                val toastMessage = this.toastMessage
                // The export control exists only when entries is non-null.
                if (entries != null) {
                    composer.startGroup(-1224400529)
                    val shareSheetVisible = this.shareSheetVisible
                    // The LaunchAction is rebuilt when any listed state holder, the coroutine
                    // scope, the export function or the entries instance has changed. Otherwise
                    // the remembered instance is reused.
                    val changed1 = composer.hasChanged(shareSheetVisible) or
                        composer.hasChanged(sharingState) or
                        composer.hasChanged(toastMessage)
                    val exportingState = this.exportingState
                    val changed2 = changed1 or composer.hasChanged(exportingState)
                    val coroutineScope = this.coroutineScope
                    val changed3 = changed2 or composer.hasChangedInstance(coroutineScope)
                    val exportAction = this.exportAction
                    val changed4 = changed3 or
                        composer.hasChangedInstance(exportAction) or
                        composer.hasChangedInstance(entries)
                    var action = composer.remembered()
                    if (changed4 || action === empty) {
                        action = LaunchAction(
                            coroutineScope, shareSheetVisible, askProfileSheetVisible, sharingState,
                            toastMessage, exportAction, entries, exportingState
                        )
                        composer.remember(action)
                    }
                    val onAction = action as Function0<Unit>
                    composer.endGroup(false)
                    // The export control uses the same enabled flag as the ask button below.
                    ToggleControls.actionControl(enabled, onAction, composer, 0)
                }
                // GroupSwitches.endAndStart is called with key -1633490746 and sharingState. Its
                // result, together with a change in onAsk, decides whether the CallbackAction is
                // rebuilt or the remembered one is reused.
                val askChanged = GroupSwitches.endAndStart(composer, false, -1633490746, sharingState)
                val onAsk = this.onAsk
                val askChanged2 = askChanged or composer.hasChanged(onAsk)
                var askAction = composer.remembered()
                if (askChanged2 || askAction === empty) {
                    askAction = CallbackAction(26, onAsk, sharingState)
                    composer.remember(askAction)
                }
                val onAskClick = askAction as Function0<Unit>
                composer.endGroup(false)
                // The ask button appears whenever a record exists, whether or not entries is
                // present, and carries the tag relationship.ask.
                TagButtons.button(384, 8, composer, "relationship.ask", onAskClick, null, enabled)
                composer.endGroup(true)
                // toastMessage holds a string resource id, and null means no toast. When it is
                // set, the text is resolved through StringResources and placed using
                // Alignments.center.
                val message = toastMessage.value as Int?
                composer.startGroup(-711846954)
                if (message != null) {
                    TextComponents.toast(
                        48, 0, composer, StringResources.text(message, composer),
                        "relationship.report.toast", boxScope.a(modifierRoot, Alignments.center)
                    )
                }
                GroupEnds.close(composer, false, true, false)
            } else if (loadFailed.value as Boolean) {
                composer.startGroup(-1568658083)
                // The error column reuses the report frame's d_2 chain with a vertical scroll and
                // plain contentPadding. It has no bottom-bar allowance, because no action column
                // is drawn here.
                val errorModifier = a_2.n(
                    Scrolling.verticalScrollable(
                        d_2.e(d_2.t(modifierRoot, 0.0f, RelationshipSections.maxContentWidth, 1), 1.0f),
                        Scrolling.rememberScroll(composer), false, 14
                    ),
                    RelationshipSections.contentPadding
                )
                val columnPolicy = ColumnPolicies.policyFor(
                    Arrangements.spaced(RelationshipSections.sectionSpacing), start, composer, 6
                )
                val keyHash = composer.groupKeyHash.hashCode()
                val localValues = composer.localValues()
                val materialized = ModifierMaterializer.materialize(composer, errorModifier)
                val factory = NodeSetters.factory
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                NodeUpdater.set(composer, columnPolicy, NodeSetters.setMeasurePolicy)
                NodeUpdater.set(composer, localValues, NodeSetters.setLocalValues)
                val setKeyHash = NodeSetters.setKeyHash
                if (composer.inserting || composer.remembered() != keyHash) {
                    KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                }
                NodeUpdater.set(composer, materialized, NodeSetters.setModifier)
                // Shows the relation_states_result_error string in WidgetStyles.bodyStyle.
                TextViews.label(
                    StringResources.text(R.string.relation_states_result_error, composer), null, 0L, 0L, null, 0L,
                    null, 0L, 0, false, 0, 0, null, WidgetStyles.bodyStyle, composer, 0, 12582912, 131070
                )
                val retryLabel = StringResources.text(R.string.relation_actions_retry, composer)
                // The RetryAction wraps retryCounter and is remembered. It is rebuilt only when
                // that holder changes.
                composer.startGroup(5004770)
                val retryCounter = this.retryCounter
                val retryChanged = composer.hasChanged(retryCounter)
                var retry = composer.remembered()
                if (retryChanged || retry === empty) {
                    retry = RetryAction(retryCounter, 17)
                    composer.remember(retry)
                }
                val onRetry = retry as Function0<Unit>
                composer.endGroup(false)
                // An outlined button tagged relationship.report.retry, drawn with the
                // secondary_button_border colour and Palette.buttonColor.
                AccountActions.outlinedButton(
                    retryLabel, "relationship.report.retry", onRetry, false, false, false, false, null, false, false, 48,
                    R.color.secondary_button_border, Palette.buttonColor, composer, 48, 390, 1016
                )
                // endGroup(true) closes the error column node, and endGroup(false) closes the
                // branch group opened with key -1568658083.
                composer.endGroup(true)
                composer.endGroup(false)
            } else {
                // With neither a record nor a failure, only RelationshipSections.placeholder is
                // shown.
                composer.startGroup(-1568637420)
                RelationshipSections.placeholder(0, composer)
                composer.endGroup(false)
            }
        }
        // Returns Unit, because the Function3 contract is typed Any?.
        return Unit
    }
}
