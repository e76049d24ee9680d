/*
 * Turns one three-argument call into one of many behaviours selected by kind, which is fixed at
 * construction. Kinds 0 and 1 run a1.e on the a_2 value in a2 and pass the outcome to scope.G with
 * a PlacementBlock of the same kind. Kind 3 decides from flag bits whether to run a body, and kind
 * 2 does nothing. The rest are Boolean rules over a TableColumns, a map or set, and a column
 * index. No state is kept between calls.
 */
package app.ui

import app.onboarding.ComposeNodeHelper
import app.onboarding.TableColumns
import com.google.android.gms.internal.measurement.o0_2
import d1.t_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import app.density.a_2
import o2.r0_2

class DispatchFunction3(val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Every branch casts with as, so arguments of the wrong type for the kind throw
     * ClassCastException; kinds outside 0 to 28 reach else.
     */
    override fun invoke(a0: Any?, a1: Any?, a2: Any?): Any? = when (kind) {
        0 -> {
            val scope = a0 as r0_2
            val measurable = a1 as o2.o0_2
            val badge = measurable.e((a2 as a_2).a)
            // Passes badge.a_4 and badge.b, mapping TodayScreenKt.centerAlignmentLine to half of b
            // by integer division, so b = 41 gives 20.
            scope.G(badge.a_4, badge.b, mapOf(Pair(TodayScreenKt.centerAlignmentLine, badge.b / 2)), PlacementBlock(badge, 0))
        }
        1 -> {
            val scope = a0 as r0_2
            val constraints = (a2 as a_2).a
            val badge = (a1 as o2.o0_2).e(constraints)
            val minHeight = badge.b - scope.U(BadgeSpacing.verticalInset)
            val containerHeight = a_2.i(constraints)
            // Takes the larger value: b = 40 less an inset of 8 gives 32, so an a_2.i of 36 wins
            // and 36 is used; no alignment lines are passed.
            val boxHeight = if (minHeight < containerHeight) containerHeight else minHeight
            scope.G(badge.a_4, boxHeight, emptyMap<Any?, Any?>(), PlacementBlock(badge, 1))
        }
        2 -> {
            Unit
        }
        3 -> {
            val dirtyFlags = a2 as Int
            var dirty = dirtyFlags
            val body = a0 as Function2<t_2, Int, Unit>
            val composer = a1 as t_2
            var flags = dirty
            // Only when both bits of mask 6 are clear is composer.i asked about body, ORing in 4
            // for true or 2 for false; flags follows dirty so later masks see the new bits.
            if ((dirty and 6) == 0) {
                dirty = flags or if (composer.i(body)) 4 else 2
                flags = dirty
            }
            // Example: dirty 0 with i true becomes 4; 4 and 19 is 4, not 18, so W gets true as its
            // second argument. If W returns true, body receives 4 and 14, which is 4; otherwise Z
            // runs and body is skipped.
            if (composer.W(dirty and 1, (dirty and 19) != 18)) {
                body.invoke(composer, flags and 14)
            } else composer.Z()
            Unit
        }
        4 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            // The value returned by checkRuleArguments is used as the column index; here o0_2.x
            // reads columns.names, not values, and neither index is skipped.
            val first = columns.values.get(ComposeNodeHelper.checkRuleArguments(a2 as Int, columns, "\$this\$starRule", map, "map")) as String
            o0_2.x(columns.names, 0, map, first) || o0_2.x(columns.names, 2, map, first)
        }
        5 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = ComposeNodeHelper.checkRuleArguments(a2 as Int, columns, "\$this\$starRule", map, "map")
            // Column 0 skips the groupName test and column 2 the secondaryGroup one; contains is
            // case-sensitive and getValue throws for a missing key, so column 1 with first "ab"
            // matches a groupName value "cab".
            val first = columns.values.get(column) as String
            (column != 0 && (map.getValue(columns.groupName) as CharSequence).contains(first, false)) ||
                (column != 2 && (map.getValue(columns.secondaryGroup) as CharSequence).contains(first, false))
        }
        6 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = a2 as Int
            // No checkRuleArguments call here; column 0 is always false, and a missing key reads
            // as null, matching only a null values entry. Kinds 19, 24, 25 and 26 repeat this.
            columns.values.let { values -> column != 0 && map[values.get(0)] == values.get(column) }
        }
        7 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            // True when the label at column contains the entry for values[1], case-sensitive;
            // getValue throws if that entry is absent. Kind 17 and else repeat this.
            val column = ComposeNodeHelper.checkRuleArguments(a2 as Int, columns, "\$this\$starRule", map, "map")
            (columns.labels.get(column) as CharSequence).contains(map.getValue(columns.values.get(1)) as CharSequence, false)
        }
        8 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = ComposeNodeHelper.checkRuleArguments(a2 as Int, columns, "\$this\$starRule", map, "map")
            val values = columns.values
            // Checks o0_2.x at indices 0 and 2 of values, skipping whichever equals column; kinds
            // 9 and 16 are identical.
            val first = values.get(column) as String
            (column != 0 && o0_2.x(values, 0, map, first)) ||
                (column != 2 && o0_2.x(values, 2, map, first))
        }
        9 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = ComposeNodeHelper.checkRuleArguments(a2 as Int, columns, "\$this\$starRule", map, "map")
            val values = columns.values
            val first = values.get(column) as String
            (column != 0 && o0_2.x(values, 0, map, first)) ||
                (column != 2 && o0_2.x(values, 2, map, first))
        }
        10 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = ComposeNodeHelper.checkRuleArguments(a2 as Int, columns, "\$this\$starRule", map, "map")
            // A missing names[2] key gives null, equal only to a null value; kinds 11, 13 and 27
            // match this, and kind 12 keys by values[1] instead.
            map[columns.names.get(2)] == columns.values.get(column)
        }
        11 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = ComposeNodeHelper.checkRuleArguments(a2 as Int, columns, "\$this\$starRule", map, "map")
            map[columns.names.get(2)] == columns.values.get(column)
        }
        12 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = ComposeNodeHelper.checkRuleArguments(a2 as Int, columns, "\$this\$starRule", map, "map")
            val values = columns.values
            map[values.get(1)] == values.get(column)
        }
        13 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = ComposeNodeHelper.checkRuleArguments(a2 as Int, columns, "\$this\$starRule", map, "map")
            map[columns.names.get(2)] == columns.values.get(column)
        }
        14 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = ComposeNodeHelper.checkRuleArguments(a2 as Int, columns, "\$this\$starRule", map, "map")
            // Only column 2 can pass, and the entry must be a List, else the cast throws.
            column == 2 && (map.getValue(columns.values.get(1)) as List<Any?>).contains(columns.labels.get(2))
        }
        15 -> {
            val columns = a0 as TableColumns
            val pairs = a1 as Set<Any?>
            val column = a2 as Int
            val values = columns.values
            // Keys join values[0] or values[2] with second and no separator, so "A" and "B" give
            // "AB"; column 0 skips the first lookup and column 2 the second.
            val second = values.get(column) as String
            (column != 0 && pairs.contains("${values.get(0)}$second")) ||
                (column != 2 && pairs.contains("${values.get(2)}$second"))
        }
        16 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = ComposeNodeHelper.checkRuleArguments(a2 as Int, columns, "\$this\$starRule", map, "map")
            val values = columns.values
            val first = values.get(column) as String
            (column != 0 && o0_2.x(values, 0, map, first)) ||
                (column != 2 && o0_2.x(values, 2, map, first))
        }
        17 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = ComposeNodeHelper.checkRuleArguments(a2 as Int, columns, "\$this\$starRule", map, "map")
            (columns.labels.get(column) as CharSequence).contains(map.getValue(columns.values.get(1)) as CharSequence, false)
        }
        18 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = a2 as Int
            // As in kind 6, but a case-sensitive substring test, and getValue throws when
            // values[0] is not a key.
            columns.values.let { values ->
                column != 0 &&
                    (map.getValue(values.get(0)) as CharSequence).contains(values.get(column) as CharSequence, false)
            }
        }
        19 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = a2 as Int
            columns.values.let { values -> column != 0 && map[values.get(0)] == values.get(column) }
        }
        20 -> {
            val columns = a0 as TableColumns
            val values = a1 as Set<Any?>
            // Only column 2 can pass, when the set holds labels[2]; kinds 21, 22 and 28 are the
            // same.
            a2 as Int == 2 && values.contains(columns.labels.get(2))
        }
        21 -> {
            val columns = a0 as TableColumns
            val values = a1 as Set<Any?>
            a2 as Int == 2 && values.contains(columns.labels.get(2))
        }
        22 -> {
            val columns = a0 as TableColumns
            val values = a1 as Set<Any?>
            a2 as Int == 2 && values.contains(columns.labels.get(2))
        }
        23 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = ComposeNodeHelper.checkRuleArguments(a2 as Int, columns, "\$this\$starRule", map, "map")
            val needle = columns.values.get(column) as String
            // No column guard: the needle is sought case-sensitively in both the names[0] and
            // names[2] entries, and the second is read only when the first misses.
            val names = columns.names
            (map.getValue(names.get(0)) as CharSequence).contains(needle, false) ||
                (map.getValue(names.get(2)) as CharSequence).contains(needle, false)
        }
        24 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = a2 as Int
            columns.values.let { values -> column != 0 && map[values.get(0)] == values.get(column) }
        }
        25 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = a2 as Int
            columns.values.let { values -> column != 0 && map[values.get(0)] == values.get(column) }
        }
        26 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = a2 as Int
            columns.values.let { values -> column != 0 && map[values.get(0)] == values.get(column) }
        }
        27 -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = ComposeNodeHelper.checkRuleArguments(a2 as Int, columns, "\$this\$starRule", map, "map")
            map[columns.names.get(2)] == columns.values.get(column)
        }
        28 -> {
            val columns = a0 as TableColumns
            val values = a1 as Set<Any?>
            a2 as Int == 2 && values.contains(columns.labels.get(2))
        }
        else -> {
            val columns = a0 as TableColumns
            val map = a1 as Map<Any?, Any?>
            val column = ComposeNodeHelper.checkRuleArguments(a2 as Int, columns, "\$this\$starRule", map, "map")
            (columns.labels.get(column) as CharSequence).contains(map.getValue(columns.values.get(1)) as CharSequence, false)
        }
    }
}
