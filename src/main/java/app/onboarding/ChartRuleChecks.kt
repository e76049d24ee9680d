/*
 * Match checks for the star rules of GanzhiTables beside starRuleCheck: chartRuleCheck and
 * pillarRuleCheck read a rule's lookup table, chartRuleCallback serves the rules without one.
 * Each check tells whether one pillar column (0 year, 1 month, 2 day, 3 hour) matches.
 */
package app.onboarding

// True when the map's entry for keys[index] contains value.
fun entryContains(keys: List<String>, index: Int, map: Map<*, *>, value: String): Boolean =
    (map[keys[index]] as? CharSequence)?.contains(value) == true

@Suppress("UNCHECKED_CAST")
fun chartRuleCheck(kind: Int): (TableColumns, Any, Int) -> Boolean = when (kind) {
    4 -> { c, map, col -> entryContains(c.names, 0, map as Map<*, *>, c.values[col]) || entryContains(c.names, 2, map, c.values[col]) }
    // 空亡: the empty branches of the year's and the day's decade.
    5 -> { c, map, col ->
        map as Map<String, String>
        (col != 0 && map.getValue(c.groupName).contains(c.values[col])) || (col != 2 && map.getValue(c.secondaryGroup).contains(c.values[col]))
    }
    6, 19, 24, 25, 26 -> { c, map, col -> col != 0 && (map as Map<*, *>)[c.values[0]] == c.values[col] }
    8, 9, 16 -> { c, map, col ->
        map as Map<*, *>
        (col != 0 && entryContains(c.values, 0, map, c.values[col])) || (col != 2 && entryContains(c.values, 2, map, c.values[col]))
    }
    10, 11, 13, 27 -> { c, map, col -> (map as Map<*, *>)[c.names[2]] == c.values[col] }
    12 -> { c, map, col -> (map as Map<*, *>)[c.values[1]] == c.values[col] }
    14 -> { c, map, col -> col == 2 && ((map as Map<String, Any>).getValue(c.values[1]) as List<*>).contains(c.labels[2]) }
    15 -> { c, set, col ->
        set as Set<String>
        (col != 0 && "${c.values[0]}${c.values[col]}" in set) || (col != 2 && "${c.values[2]}${c.values[col]}" in set)
    }
    18 -> { c, map, col -> col != 0 && (map as Map<String, String>).getValue(c.values[0]).contains(c.values[col]) }
    20, 21, 22, 28 -> { c, set, col -> col == 2 && c.labels[2] in (set as Set<String>) }
    23 -> { c, map, col -> (map as Map<String, String>).getValue(c.names[0]).contains(c.values[col]) || map.getValue(c.names[2]).contains(c.values[col]) }
    else -> { c, map, col -> c.labels[col].contains((map as Map<String, String>).getValue(c.values[1])) }
}

// 0: keyed by the year's or the day's branch (华盖); else keyed by the month's branch (天医星).
fun pillarRuleCheck(kind: Int): (TableColumns, Any, Int) -> Boolean = when (kind) {
    0 -> chartRuleCheck(8)
    else -> { c, map, col -> col != 1 && (map as Map<*, *>)[c.values[1]] == c.values[col] }
}

fun chartRuleCallback(kind: Int): (TableColumns, Int) -> Boolean = when (kind) {
    // 三奇贵人: three stems in order across the pillars, read once at the day column.
    0 -> { c, col -> col == 2 && GanzhiTables.triadPattern.containsMatchIn(c.names.joinToString("")) }
    // 天罗地网 by the year's nayin element: the day branch in 戌亥 for fire, 辰巳 for water and earth.
    28 -> { c, col ->
        col == 2 && when (c.title) {
            "火" -> "戌亥".contains(c.values[2])
            "水", "土" -> "辰巳".contains(c.values[2])
            else -> false
        }
    }
    // 童子煞: day or hour branch by the month's season or the year's nayin element.
    else -> { c, col ->
        val branch = c.values[col]
        (col == 2 || col == 3) && ("寅卯辰申酉戌".contains(c.values[1]) && "寅子".contains(branch) ||
            "巳午未亥子丑".contains(c.values[1]) && "卯未辰".contains(branch) ||
            "金木".contains(c.title) && "午卯".contains(branch) ||
            "水火".contains(c.title) && "酉戌".contains(branch) ||
            c.title == "土" && "辰巳".contains(branch))
    }
}
