/*
 * Picks, by numeric check id, a predicate telling whether one column of a star rule matches.
 * Several ids share a branch, and any unlisted id falls to the last one. Each branch casts the
 * untyped second argument to the map or set shape it expects, so a lookup of another kind throws
 * ClassCastException.
 */
package app.onboarding

// Returns the match check of a star rule; the second argument is the rule's lookup map or set.
@Suppress("UNCHECKED_CAST")
fun starRuleCheck(checkId: Int): (TableColumns, Any, Int) -> Boolean = when (checkId) {
    0 -> { starRule, map, colIndex ->
        map as Map<String, Map<String, String>>
        // When isYang agrees with gender == 1, the "同" map is read, otherwise "异"; getValue throws
        // if that key is absent.
        colIndex != 0 && map.getValue(if (starRule.isEven == (starRule.position == 1)) "同" else "异")[starRule.values[0]] == starRule.values[colIndex]
    }
    1 -> { starRule, set, colIndex ->
        set as Set<String>
        (colIndex == 2 || colIndex == 3) && starRule.labels[colIndex] in set
    }
    2, 3, 22 -> { starRule, map, colIndex ->
        map as Map<String, String>
        // Only column 2 is checked: the entry for values[1] must equal labels[2].
        if (colIndex == 2) {
            map[starRule.values[1]] == starRule.labels[2]
        } else {
            false
        }
    }
    4, 14 -> { starRule, map, colIndex ->
        map as Map<String, String>
        colIndex != 0 && (map[starRule.title] == starRule.values[colIndex] || map[starRule.names[2]] == starRule.labels[colIndex])
    }
    5, 6, 7, 19, 20 -> { starRule, map, colIndex ->
        map as Map<String, String>
        // The column 0 value is the key, so column 0 itself never matches.
        colIndex != 0 && map[starRule.values[0]] == starRule.values[colIndex]
    }
    8, 9, 10, 12, 21 -> { starRule, set, colIndex ->
        set as Set<String>
        colIndex == 2 && starRule.labels[2] in set
    }
    11 -> { starRule, map, colIndex ->
        map as Map<String, String>
        starRule.names[colIndex] == map[starRule.values[1]]
    }
    15, 27 -> { starRule, map, colIndex ->
        map as Map<String, String>
        val value = starRule.values[colIndex]
        // Substring test on the map text for names[0] or names[2]; getValue throws for a missing
        // key.
        value in map.getValue(starRule.names[0]) || value in map.getValue(starRule.names[2])
    }
    16 -> { starRule, map, colIndex ->
        map as Map<String, String>
        val name = starRule.names[colIndex]
        // Scans every entry: the key must contain values[1] and the value this column's name.
        map.any { (key, value) -> key.contains(starRule.values[1]) && value.contains(name) }
    }
    17 -> { starRule, map, colIndex ->
        map as Map<String, String>
        if (colIndex == 2) {
            // getOrNull turns a label list shorter than four into no match rather than an
            // exception.
            val label = starRule.labels.getOrNull(3)
            label != null && entryContains(starRule.labels, 2, map, label)
        } else {
            false
        }
    }
    23 -> { starRule, map, colIndex ->
        map as Map<String, String>
        colIndex == 3 && map[starRule.values[2]] == starRule.values[3]
    }
    24 -> { starRule, map, colIndex ->
        map as Map<String, String>
        // No column is excluded here, unlike most branches.
        map[starRule.names[2]] == starRule.values[colIndex]
    }
    26, 28 -> { starRule, map, colIndex ->
        map as Map<String, String>
        val value = starRule.values[colIndex]
        // Because && binds tighter than ||, this reads (column not 0 and the index-0 test) or
        // (column not 2 and the index-2 test).
        colIndex != 0 && entryContains(starRule.values, 0, map, value) || colIndex != 2 && entryContains(starRule.values, 2, map, value)
    }
    else -> { starRule, map, colIndex ->
        map as Map<String, String>
        val value = starRule.values[colIndex]
        entryContains(starRule.names, 0, map, value) || entryContains(starRule.names, 2, map, value)
    }
}
