/*
 * Draws the relation lines shown under a chart's pillars and the toggles that switch relations and
 * palaces on, and builds the data behind both. buildRelationGroups turns pillars into columns and
 * passes them to detectRelations. It maps each returned JSON object to an InlineRelationLine and
 * prunes repeats. renderRelations then emits one renderRelationItem row per line; each row places
 * a pill-shaped label and draws a connector with dots at the pillar centres. buildPalaces derives
 * three extra pillars from the month, year, hour and day pillars through findPillar and cycleOf.
 */
package app.archive

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads
import com.galtator.www.account.currentLanguageTag as currentLanguageCode
import com.tyme.sixtycycle.EarthBranch
import com.tyme.sixtycycle.HeavenStem
import com.tyme.sixtycycle.SixtyCycle
import app.ui.AppTextStyles as ArchiveDetailTextStyle
import app.ui.ToggleOption as CheckIndicator
import widgets.rememberToggleHandler

/**
 * A relation "result" is kept as the line's element only when it is one of these five characters;
 * any other value leaves element null.
 */
val fiveElements = setOf("金", "木", "水", "火", "土")

/** 柱下关系线，每条关系占一行。 */
@Composable
fun renderRelations(
    relations: List<InlineRelationLine>,
    cellCenterOffset: Float,
    columnCellSize: Float,
    mirror: Boolean,
    pillars: Glossary?,
    lineColor: Color,
) {
    // An empty list emits nothing, not even an empty Column.
    if (relations.isEmpty()) return
    // Mirroring reverses the row order here, while renderRelationItem separately flips each row's
    // line and dots horizontally.
    val ordered = if (mirror) relations.reversed() else relations
    Column(modifier = Modifier.fillMaxWidth()) {
        ordered.forEach { relation ->
            renderRelationItem(relation, cellCenterOffset, columnCellSize, mirror, pillars, lineColor)
        }
    }
}

@Composable
fun renderRelationPanels(
    relation: Boolean,
    onRelationsChange: (Boolean) -> Unit,
    palaces: Boolean?,
    onPalacesChange: ((Boolean) -> Unit)?,
    reportTag: String,
    modifier: Modifier = Modifier,
) {
    // English labels use a smaller text style and tighter spacing (8 dp against 14 dp) than other
    // languages.
    val english = currentLanguageCode() == "en"
    val labelStyle = if (english) ArchiveDetailTextStyle.bodyStyle10 else ArchiveDetailTextStyle.labelStyle12
    val labelColor = colorResource(R.color.text_secondary)
    val spacing = if (english) 8f else 14f
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(spacing.dp, Alignment.End),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each toggle row is at least 48 dp tall and carries checkbox semantics. The checked state
        // belongs to the caller, which receives the new value through the callback.
        Row(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .toggleable(
                    value = relation,
                    role = Role.Checkbox,
                    onValueChange = rememberToggleHandler { onRelationsChange(it) },
                )
                .testTag("$reportTag.inlineRelations"),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CheckIndicator(relation)
            Text(stringResource(R.string.archive_detail_inline_relations), color = labelColor, style = labelStyle)
        }
        // The palaces toggle appears only when both its value and its callback are given; either
        // being null hides it.
        if (palaces != null && onPalacesChange != null) {
            Row(
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .toggleable(
                        value = palaces,
                        role = Role.Checkbox,
                        onValueChange = rememberToggleHandler { onPalacesChange(it) },
                    )
                    .testTag("$reportTag.palaces"),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CheckIndicator(palaces)
                Text(stringResource(R.string.archive_detail_palaces), color = labelColor, style = labelStyle)
            }
        }
    }
}

@Composable
fun renderRelationItem(
    relation: InlineRelationLine,
    cellCenterOffset: Float,
    columnCellSize: Float,
    mirror: Boolean,
    pillars: Glossary?,
    lineColor: Color,
) {
    val indexes = relation.indexes
    val kind = relation.kind
    // Each pillar index maps to the centre of its cell. With columnCellSize 40 and
    // cellCenterOffset 10, indexes [0, 2] give 30 and 110, so the line spans 30 to 110 and labelX
    // is 70.
    val centers = indexes.map { ((it + 0.5f) * columnCellSize + cellCenterOffset).dp }
    // first() and last() throw on an empty index list, so every line must carry at least one
    // index.
    val startX = centers.first().value
    val endX = centers.last().value
    val labelX = (startX + endX) / 2
    val baseLabel = stringResource(kind.labelResId)
    // With an element, the label becomes a formatted string of the base label and the element. The
    // element is localised through the resolver's "wuxing" group when a resolver exists; otherwise
    // the raw character is used.
    val labelText = relation.element?.let {
        stringResource(
            R.string.archive_detail_inline_relation_element,
            baseLabel,
            if (pillars != null) pillars.term("element", it) else it,
        )
    } ?: baseLabel

    val wood = ColorPalette.elementColor("木")
    val fire = ColorPalette.elementColor("火")
    val earth = ColorPalette.elementColor("土")
    val water = ColorPalette.elementColor("水")
    val gold = colorResource(R.color.accent_gold)
    val reportWater = colorResource(R.color.relation_report_water)
    val reportFire = colorResource(R.color.relation_report_fire)
    // 按 RelationType 的声明顺序分组取色：边框色 to 文字色
    val (borderColor, textColor) = when (kind.ordinal) {
        // Colours are picked by the kind's ordinal, not its name, so reordering or adding enum
        // constants changes colours. An ordinal outside these groups throws.
        0, 3, 10 -> wood to wood
        1, 2, 7 -> fire to fire
        4, 5, 6, 14 -> reportWater to water
        8, 9 -> reportFire to fire
        11, 12, 13 -> gold to earth
        else -> throw NoWhenBranchMatchedException()
    }

    // Accessibility reads the label followed by each involved character, comma-separated.
    val description = (listOf(labelText) + relation.characters).joinToString(", ")
    val labelStyle = ArchiveDetailTextStyle.captionStyle8.copy(fontWeight = FontWeight.Bold)
    // 标签水平居中在所连各柱的中点处
    val measurePolicy = remember(cellCenterOffset, labelX) {
        // The label is measured without minimum constraints and centred on labelX, then clamped so
        // it never starts left of cellCenterOffset. With labelX 70 and a 30 px label at density 1
        // it is placed at x 55. It is centred vertically in a row at least as tall as the incoming
        // minimum height.
        MeasurePolicy { measurables, constraints ->
            val placeable = measurables.first().measure(constraints.copy(minWidth = 0, minHeight = 0))
            val height = maxOf(placeable.height, constraints.minHeight)
            layout(constraints.maxWidth, height) {
                val x = (labelX.dp.roundToPx() - placeable.width / 2)
                    .coerceAtLeast(cellCenterOffset.dp.roundToPx())
                placeable.place(x, (height - placeable.height) / 2)
            }
        }
    }
    Layout(
        content = {
            Text(
                text = labelText,
                modifier = Modifier
                    .background(lineColor, CircleShape)
                    .border(0.45.dp, borderColor, CircleShape)
                    .padding(horizontal = 4.dp, vertical = 1.dp),
                color = textColor,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = labelStyle,
            )
        },
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 18.dp)
            .drawBehind {
                // 横线连接首尾两柱，并在每个柱位画圆点
                val y = size.height / 2
                // In mirror mode x is measured from the right edge, so a centre at 30 dp lands 30
                // dp from the right.
                val toX = { x: Float -> if (mirror) size.width - x.dp.toPx() else x.dp.toPx() }
                // The line runs only between the first and last centres, while dots mark every
                // involved pillar, middle ones included; both use the border colour.
                drawLine(borderColor, Offset(toX(startX), y), Offset(toX(endX), y), strokeWidth = 1.dp.toPx())
                centers.forEach { center ->
                    drawCircle(borderColor, radius = 2.dp.toPx(), center = Offset(toX(center.value), y))
                }
            }
            .padding(vertical = 1.5.dp)
            .semantics(mergeDescendants = true) { contentDescription = description }
            .testTag("archiveDetail.relation." + kind.key),
        measurePolicy = measurePolicy,
    )
}

/** 从各柱构造柱下关系展示所需的数据。 */
fun buildRelationGroups(pillars: List<PillarCell>): ArrayList<InlineRelationLine> {
    // Builds one column per pillar, with its index as the id, so every position keeps its number.
    // A pillar that is hidden or lacks a stem or branch gets no LuckPillar and is flagged hidden.
    val columns = pillars.mapIndexed { index, pillar ->
        val stem = pillar.pillar?.stem
        val branch = pillar.pillar?.branch
        val luckPillar = if (!pillar.unknown && !stem.isNullOrBlank() && !branch.isNullOrBlank()) {
            LuckPillar(stem, branch, "", emptyList(), emptyList(), emptyList())
        } else {
            null
        }
        LuckColumn(index.toString(), pillar.id, luckPillar, pillar.unknown || luckPillar == null)
    }

    // Maps index to (stem, branch) only for visible pillars with both parts non-blank. Later
    // lookups read characters from it, so positions without an entry contribute none.
    val pillarActives = pillars.mapIndexedNotNull { index, pillar ->
        val stem = pillar.pillar?.stem?.takeUnless { it.isBlank() }
        val branch = pillar.pillar?.branch?.takeUnless { it.isBlank() }
        if (stem != null && branch != null && !pillar.unknown) index to (stem to branch) else null
    }.toMap()

    val baziRelations = detectRelations(columns).mapNotNull { relationJson ->
        val kind = AccountPayloads.getStringField("kind", relationJson)
        // Column ids are parsed back to ints and sorted, and non-numeric ids are dropped. A
        // relation left with fewer than two positions is discarded.
        var indexes = ChartJsonHelper.getStringList("columns", relationJson).mapNotNull { it.toIntOrNull() }.sorted()
        if (indexes.size < 2) return@mapNotNull null
        // Branches of the involved visible pillars; when they are all the same branch the
        // punishment becomes SelfPunishment.
        val branches = indexes.mapNotNull { pillarActives[it]?.second }
        // Kinds not listed map to null and the relation is dropped.
        val relationType = when (kind) {
            "拱" -> RelationType.Arch
            "地支冲" -> RelationType.Clash
            "地支刑" -> if (branches.toSet().size == 1) RelationType.SelfPunishment else RelationType.Punishment
            "地支合" -> RelationType.BranchCombination
            "地支害" -> RelationType.Harm
            "地支破" -> RelationType.Breakage
            "天干冲" -> RelationType.StemClash
            "天干合" -> RelationType.StemCombination
            "天干尅" -> RelationType.StemControl
            "地支三会" -> RelationType.Meeting
            "地支三刑" -> RelationType.TriplePunishment
            "地支三合" -> RelationType.TripleCombination
            "地支半合" -> RelationType.HalfCombination
            "地支暗合" -> RelationType.HiddenCombination
            else -> null
        } ?: return@mapNotNull null

        // 三合、三会取所有含这些地支的柱位
        if (relationType == RelationType.TripleCombination || relationType == RelationType.Meeting) {
            // Positions are widened to every visible pillar whose branch belongs to the group. If
            // the group sits at 0, 1, 2 and pillar 4 repeats one of those branches, indexes become
            // [0, 1, 2, 4].
            val groupBranches = branches.toSet()
            indexes = pillarActives.entries
                .filter { groupBranches.contains(it.value.second) }
                .map { it.key }
                .sorted()
        }
        // Stem relations record stems and all others record branches, in index order; indexes
        // without an active pillar add nothing.
        val characters = indexes.mapNotNullTo(ArrayList()) { index ->
            pillarActives[index]?.let { if (relationType.stem) it.first else it.second }
        }
        InlineRelationLine(
            kind = relationType,
            indexes = indexes,
            characters = characters,
            element = AccountPayloads.getStringField("result", relationJson).takeIf { it in fiveElements },
        )
    }

    // Character sets of every triple combination, used to hide half combinations whose characters
    // they contain.
    val mergeGroups = baziRelations
        .filter { it.kind == RelationType.TripleCombination }
        .map { it.characters.toSet() }
    val mergedKeys = linkedSetOf<String>()
    val mergedIndexes = linkedMapOf<String, MutableSet<Int>>()
    val result = ArrayList<InlineRelationLine>()
    // Lines are kept in detection order, and the linked collections keep that order stable.
    for (relation in baziRelations) {
        val kindKey = relation.kind.key
        // 已被三合覆盖的半合不再单独展示
        if (relation.kind == RelationType.HalfCombination &&
            mergeGroups.any { merge -> relation.characters.all { merge.contains(it) } }
        ) continue
        val indexes = relation.indexes
        // Drops an exact repeat, meaning the same kind key with the same positions.
        if (!mergedKeys.add("$kindKey:${indexes.joinToString(",")}")) continue
        // 只涉及派生柱的关系：同类型同字的组里柱位已出现过则跳过
        if (indexes.all { pillars[it].pillar?.index == -1 }) {
            // Lines made only of derived pillars share a bucket when they have the same kind and
            // the same sorted characters. A later line touching any position already in the bucket
            // is skipped, so [4, 5] followed by [5, 6] keeps only the first.
            val bucket = mergedIndexes.getOrPut(kindKey + relation.characters.sorted().joinToString("")) { linkedSetOf() }
            if (indexes.any { bucket.contains(it) }) continue
            bucket.addAll(indexes)
        }
        result.add(relation)
    }
    return result
}

/** 构造胎元、命宫、身宫三柱。 */
fun buildPalaces(chart: ArchiveDetail): List<Pair<Int, LuckColumn>> {
    // Without a valid month pillar no palaces are built. The fetal pillar needs only the month:
    // stem index plus 1 and branch index plus 3, wrapped by cycleOf, so month indexes (9, 10) give
    // (0, 1).
    val monthPillar = findPillar(chart, 1) ?: return emptyList()
    val fetalPillar = sixtyCycleOf(monthPillar.heavenStem.index + 1, monthPillar.earthBranch.index + 3)
    val yearPillar = findPillar(chart, 0)
    val hourPillar = findPillar(chart, 3)
    val dayStem = findPillar(chart, 2)?.heavenStem

    // Life and body pillars need both year and hour. Otherwise their entries stay null and become
    // hidden columns.
    val cycles: List<SixtyCycle?> = if (yearPillar != null && hourPillar != null) {
        // Example: month branch 2, hour branch 0 and year stem 0 give monthHourSum 0 and firstStem
        // 2. That yields lifeBranch (27 - 2) % 12 = 1 with stem (11 + 2) % 10 = 3, and bodyBranch
        // 3 with stem 1 + 2 = 3. monthHourSum is at most 22, so lifeBranch's subtraction stays
        // positive.
        val monthHourSum = (monthPillar.earthBranch.index + 10) % 12 + hourPillar.earthBranch.index
        val firstStem = yearPillar.heavenStem.index % 5 * 2 + 2
        val lifeBranch = (27 - (monthHourSum + 2)) % 12
        val lifePillar = sixtyCycleOf((lifeBranch + 10) % 12 + firstStem, lifeBranch)
        val bodyBranch = (monthHourSum + 3) % 12
        val bodyPillar = sixtyCycleOf((bodyBranch + 10) % 12 + firstStem, bodyBranch)
        listOf(fetalPillar, lifePillar, bodyPillar)
    } else {
        listOf(fetalPillar, null, null)
    }

    // Each palace is paired with its label resource, and the code string serves as both id and
    // label of its column.
    return listOf(
        Triple("fetal", R.string.archive_detail_palace_fetal, cycles[0]),
        Triple("life", R.string.archive_detail_palace_life, cycles[1]),
        Triple("body", R.string.archive_detail_palace_body, cycles[2]),
    ).map { (code, label, cycle) ->
        val stem = cycle?.heavenStem
        val branch = cycle?.earthBranch
        // Hidden stems come from the branch. With no day pillar, the ten-star fields are empty and
        // the day-based terrain entry is left out of its list.
        val hiddenStems = (branch?.hideHeavenStems ?: emptyList()).map { it.heavenStem }
        val luckPillar = if (cycle != null && stem != null && branch != null) {
            val tenStar = dayStem?.getTenStar(stem)?.name ?: ""
            val hiddenTenStars = dayStem?.let { day -> hiddenStems.map { day.getTenStar(it).name } } ?: emptyList()
            LuckPillar(
                stem.name,
                branch.name,
                tenStar,
                hiddenStems.map { it.name },
                hiddenTenStars,
                listOf(
                    listOf(cycle.sound.name),
                    listOfNotNull(dayStem?.let { it.getTerrain(branch).name }),
                    listOf(stem.getTerrain(branch).name),
                    listOf(cycle.extraEarthBranches.joinToString("") { it.name }),
                    emptyList(),
                ),
            )
        } else {
            null
        }
        label to LuckColumn(code, code, luckPillar, luckPillar == null)
    }
}

fun findPillar(chart: ArchiveDetail, index: Int): SixtyCycle? {
    // Accepts only a pillar whose stem plus branch forms a name in SixtyCycle.NAMES; a missing
    // index or any other combination returns null.
    val pillar = chart.pillars.firstOrNull { it.index == index } ?: return null
    val name = (pillar.stem + pillar.branch).takeIf { it in SixtyCycle.NAMES } ?: return null
    return SixtyCycle.fromName(name)
}

/**
 * Indexes wrap with %, so values past 9 or 11 are accepted; sixtyCycleOf(13, 1) uses stem index 3 and
 * branch index 1.
 */
fun sixtyCycleOf(stemIndex: Int, branchIndex: Int): SixtyCycle =
    SixtyCycle.fromName(HeavenStem.fromIndex(stemIndex % 10).name + EarthBranch.fromIndex(branchIndex % 12).name)
