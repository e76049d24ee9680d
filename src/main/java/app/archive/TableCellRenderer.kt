package app.archive

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.ui.luckTableTextStyle

/** 表头单元格：优先取资源文案，否则按 "header." 键翻译 */
internal fun headerCell(
    labels: Map<String, Int>,
    translator: Translator,
    color: Color,
): @Composable RowScope.(LuckColumn) -> Unit = { col ->
    val label = labels[col.key]?.let { stringResource(it) }
        ?: "header.${col.header}".let { key -> translator.translate(key, fallback = key) }
    Text(
        text = label,
        color = color,
        textAlign = TextAlign.Center,
        style = luckTableTextStyle.copy(fontWeight = FontWeight.Medium),
    )
}

/** 十神单元格 */
internal fun shishenCell(
    translator: Translator,
    onSelect: (String) -> Unit,
    color: Color,
): @Composable RowScope.(LuckColumn) -> Unit = { col ->
    LuckFieldCell(col, translator, "shishen", col.pillar?.shishen, onSelect, color)
}
