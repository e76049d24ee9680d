/*
 * Holds several composable or formatting bodies behind one Function3, chosen by kind, with flag,
 * data and callback reused differently by each branch. Kinds 0 and 1 format lunar or solar month
 * and day labels through a key-to-text lookup function. Kind 2 emits a box that shows a
 * placeholder under an input field. Kind 3 lays out an invite section, kind 4 a full-width launch
 * button, and the last branch a single report menu item. Every composable branch skips its
 * children when the change flags and the composer allow it. Every branch returns Unit, except the
 * two label branches, which return text.
 */
package app.almanac

import actions.InviteActionContent
import androidx.compose.foundation.layout.LayoutWeightElement
import archive.ArchiveAction
import app.archive.ArchiveLoader
import arrays.ArrayUtils
import checks.Preconditions
import com.galtator.www.R
import com.galtator.www.account.AccountDimens
import com.galtator.www.account.AccountLabels
import com.galtator.www.account.InviteSectionContent
import com.galtator.www.account.LaunchTask
import compat.CompositeKeys
import coroutines.TaskScope
import input.ItemLists
import lambdas.ComposableLambdas
import layouts.Arrangements
import layouts.BoxPolicies
import layouts.RowPolicies
import layouts.SectionScope
import lazylist.ItemScope
import lunar.LunarNames
import material.ButtonComponents
import material.MenuItems
import material.TextComposable
import modifier.Alignments
import modifier.EmptyModifier
import modifier.Modifiers
import reports.MenuItemContent
import app.report.ReportMenuAction
import runtime.ComposerConstants
import runtime.MutableValue
import runtime.NodeUpdates
import runtime.UiComposer
import strings.StringOps
import theme.ColorResources
import typography.TextStyles
import uinode.NodeSetters

class CalendarBlock(
    @JvmField val flag: Boolean,
    @JvmField val data: Any?,
    @JvmField val callback: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Fixes kind 0, so data must be a MonthItem list and callback the lookup function.
     */
    constructor(data: List<*>, flag: Boolean, callback: Function1<*, *>) : this(flag, data, callback, 0)

    /**
     * Fixes kind 4, so data is the TaskScope and callback the ArchiveLoader that the button
     * launches.
     */
    constructor(flag: Boolean, data: TaskScope, callback: ArchiveLoader) : this(flag, data, callback, 4) {
        AccountDimens.spacing
    }

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = ComposerConstants.empty
        val root = EmptyModifier.instance
        when (kind) {
            0 -> {
                val integer = (p1 as Number).toInt()
                val composable = p2 as UiComposer
                (p3 as Number).toInt()
                val function: (String) -> String = callback as (String) -> String
                composable.startGroup(-1396640370)
                // Picks the first item whose number equals the requested month; no match leaves
                // first null, which sends the code to the numeric template.
                var first: String? = (data as List<MonthItem>).firstOrNull {
                    it.number == integer
                }?.key()
                if (flag && first != null) {
                    // A lookup result still starting with "terms." is treated as untranslated, and
                    // the raw item key is kept. For example, a missing entry for
                    // "terms.lunarMonths.x" yields "x".
                    first = function("terms.lunarMonths.$first").takeIf { !StringOps.startsWith(it, "terms.", false) }
                        ?: first
                } else {
                    // Also used when flag is set but no item matched. For example, month 3 turns
                    // "{{month}}" in the template into "3".
                    first = StringOps.replace(function("datePicker.monthValue"), "{{month}}", integer.toString())
                }
                composable.endGroup(false)
                return first
            }
            1 -> {
                val day = (p1 as Number).toInt()
                val composable = p2 as UiComposer
                (p3 as Number).toInt()
                val function: (String) -> String = callback as (String) -> String
                val language = data as ScriptLanguage?
                composable.startGroup(-1830604051)
                val text: String
                if (flag) {
                    val vietnamese = ScriptLanguage.Vietnamese
                    val languages = arrayOf(ScriptLanguage.Korean, vietnamese)
                    // Korean and Vietnamese always use a numeric template instead of day names.
                    // Vietnamese days 1 to 10 use the Early variant, so Vietnamese day 10 takes
                    // lunarDayValueEarly and day 11 takes lunarDayValue.
                    if (ArrayUtils.toList(languages).contains(language)) {
                        text = StringOps.replace(
                            function("datePicker." + if (language == vietnamese && day <= 10) "lunarDayValueEarly" else "lunarDayValue"),
                            "{{day}}", day.toString()
                        )
                        // This early return must close the group opened above, just as the final
                        // return does.
                        composable.endGroup(false)
                        return text
                    }
                }
                if (flag) {
                    // day is 1-based, so day 1 reads index 0. Day 0, or a day past the table's
                    // size, throws.
                    var lunarName: String? = LunarNames.dayNames[day - 1]
                    // Simplified keeps the table name as it stands; other languages try
                    // "terms.lunarDays.<name>" and keep the table name when the lookup still
                    // starts with "terms.".
                    if (language != ScriptLanguage.Simplified) {
                        val translated = function("terms.lunarDays.$lunarName").takeIf { !StringOps.startsWith(it, "terms.", false) }
                        if (translated != null) {
                            lunarName = translated
                        }
                    }
                    text = lunarName!!
                } else {
                    text = StringOps.replace(function("datePicker.dayValue"), "{{day}}", day.toString())
                }
                composable.endGroup(false)
                return text
            }
            2 -> {
                val field = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as UiComposer
                var changedFlags = (p3 as Number).toInt()
                // When neither bit of 6 is already set, the flags record whether field is a new
                // instance (4) or unchanged (2).
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composer.changedInstance(field)) 4 else 2
                }
                // Skipping happens only when the masked flags equal 18 and the composer allows it;
                // otherwise the whole box is emitted again.
                if ((changedFlags and 0x13) == 18 && composer.isSkipping()) {
                    composer.skipChildren()
                } else {
                    val fillWidth = androidx.compose.foundation.layout.d_2.e(root, 1.0f)
                    val padding = 14f
                    // The second padding argument is 14 when flag is set and 8 otherwise, and flag
                    // also moves the content from centre-start to top-start.
                    val padded = androidx.compose.foundation.layout.a_2.o(fillWidth, padding, if (flag) padding else 8f)
                    val alignment = if (flag) Alignments.topStart else Alignments.centerStart
                    val value = data as String
                    val placeholder = callback as String
                    val measurePolicy = BoxPolicies.measurePolicy(alignment, false)
                    val hash = composer.compositeKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val resolved = Modifiers.resolve(composer, padded)
                    val factory = NodeSetters.factory
                    // The node steps run in a fixed order: start the node, create it when
                    // inserting or reuse it otherwise, then update measure policy, locals,
                    // composite hash and modifier. The closing endGroup(true) must match this
                    // startNode.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.update(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                    NodeUpdates.update(composer, locals, NodeSetters.setLocals)
                    val setHash = NodeSetters.setCompositeHash
                    // The hash is written only for a new node or when the remembered value
                    // differs, so an unchanged node keeps its stored hash.
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        CompositeKeys.apply(hash, composer, hash, setHash)
                    }
                    NodeUpdates.update(composer, resolved, NodeSetters.setModifier)
                    composer.startGroup(-379965410)
                    // 输入为空时显示占位文字
                    if (value.length == 0) {
                        TextComposable.text(
                            placeholder, null, ColorResources.colorOf(R.color.text_placeholder, composer), 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, null, TextStyles.body, composer, 0, 12582912, 131066
                        )
                    }
                    composer.endGroup(false)
                    // The field content is emitted after the placeholder in the same node, and
                    // only the bits selected by 0xe are passed on.
                    field.invoke(composer, changedFlags and 0xe)
                    composer.endGroup(true)
                }
            }
            3 -> {
                p1 as SectionScope
                val composer = p2 as UiComposer
                val changedFlags = (p3 as Number).toInt()
                // The value 6 is passed as the change flags for every trailing call.
                val integer = 6
                val code = data as String
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipChildren()
                } else {
                    // Both contents are remembered with the invite code, so the same code gives
                    // the same lambdas on each pass.
                    val content = ComposableLambdas.remember(-16412051, InviteSectionContent(code, 1), composer)
                    val trailing = ComposableLambdas.remember(
                        327852278, InviteActionContent(callback as () -> Unit, code, false, 3), composer
                    )
                    // When flag is set, content and trailing stack as separate full-width
                    // children. Otherwise they share a row with 8 of spacing, centred vertically.
                    if (flag) {
                        composer.startGroup(-1450821822)
                        content.invoke(androidx.compose.foundation.layout.d_2.e(root, 1.0f), composer, 54)
                        trailing.invoke(composer, integer)
                        composer.endGroup(false)
                    } else {
                        composer.startGroup(-1450703495)
                        val fillWidth = androidx.compose.foundation.layout.d_2.e(root, 1.0f)
                        val measurePolicy = RowPolicies.measurePolicy(
                            Arrangements.spacedBy(8f), Alignments.centerVertically, composer, 54
                        )
                        val hash = composer.compositeKeyHash.hashCode()
                        val locals = composer.currentLocals()
                        val resolved = Modifiers.resolve(composer, fillWidth)
                        val factory = NodeSetters.factory
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdates.update(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                        NodeUpdates.update(composer, locals, NodeSetters.setLocals)
                        val setHash = NodeSetters.setCompositeHash
                        if (composer.inserting || composer.rememberedValue() != hash) {
                            CompositeKeys.apply(hash, composer, hash, setHash)
                        }
                        NodeUpdates.update(composer, resolved, NodeSetters.setModifier)
                        if (!(1.0f > 0.0)) {
                            Preconditions.fail("invalid weight; must be greater than zero")
                        }
                        // A weight of 1 with fill lets the content take the width left after the
                        // trailing action.
                        content.invoke(LayoutWeightElement(1.0f, true), composer, 48)
                        trailing.invoke(composer, integer)
                        // Closes the row node first and the branch group second; reversing these
                        // would unbalance the composer's groups.
                        composer.endGroup(true)
                        composer.endGroup(false)
                    }
                }
            }
            4 -> {
                p1 as ItemScope
                val composer = p2 as UiComposer
                val changedFlags = (p3 as Number).toInt()
                val loader = callback as ArchiveLoader
                val scope = data as TaskScope
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipChildren()
                } else {
                    // The button is disabled while flag is set.
                    val enabled = !flag
                    val fillWidth = androidx.compose.foundation.layout.d_2.e(root, 1.0f)
                    AccountDimens.spacing
                    val sized = androidx.compose.foundation.layout.d_2.i(fillWidth, AccountDimens.minButtonHeight, 0.0f, 2)
                    composer.startGroup(-1633490746)
                    val changed = composer.changedInstance(scope) or composer.changedInstance(loader)
                    var remembered = composer.rememberedValue()
                    // A new LaunchTask is built only on the first pass or when scope or loader is
                    // a different instance, so the click handler stays stable otherwise.
                    if (changed || remembered === empty) {
                        remembered = LaunchTask(scope, loader, 0)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endGroup(false)
                    ButtonComponents.button(
                        onClick, sized, enabled, null, null, null, AccountLabels.buttonLabel, composer, 805306416, 504
                    )
                }
            }
            else -> {
                p1 as SectionScope
                val composer = p2 as UiComposer
                val changedFlags = (p3 as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipChildren()
                } else {
                    // Wraps flag and the data callback in one ReportMenuAction, so the loop below
                    // always emits exactly one menu item.
                    val items = ItemLists.singletonList(ReportMenuAction(flag, data as () -> Unit)) as Iterable<*>
                    val state = callback as MutableValue
                    for (item in items as Iterable<ReportMenuAction>) {
                        val enabled = item.enabled
                        // Each item is tagged "archiveReports.regenerate", and its text and icon
                        // content are remembered with the item.
                        val tagged = androidx.compose.ui.platform.a_2.a(root, "archiveReports.regenerate")
                        val text = ComposableLambdas.remember(-1263690464, MenuItemContent(item, 4), composer)
                        composer.startGroup(-1633490746)
                        val changed = composer.changed(item)
                        var remembered = composer.rememberedValue()
                        // The click action is rebuilt only when the item changes, and shares the
                        // mutable state passed in as callback.
                        if (changed || remembered === empty) {
                            remembered = ArchiveAction(12, item, state)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.endGroup(false)
                        MenuItems.item(
                            text, onClick, tagged, ComposableLambdas.remember(-42608003, MenuItemContent(item, 5), composer),
                            null, enabled, null, null, composer, 3078, 464
                        )
                    }
                }
            }
        }
        return Unit
    }
}
