/*
 * Builds a mapper from energy entries to archive sheet items, using either ten-god or five-element
 * terms, icons and text keys.
 */
package app.archive

/**
 * @brief 生成把能量条目转换为档案面板条目的回调
 */
fun archiveStyleCallback(
    context: BaziTextResolver,
    isShishen: Boolean,
    chart_offset: (ArchiveSheetItem) -> Unit,
): (EnergyEntry) -> Unit {
    val key = if (isShishen) "shishen" else "wuxing"
    return { item ->
        val name = context.localizeTerm(key, item.name)
        // For example, an entry named X in ten-god mode looks up key shishen.energy.X and falls
        // back to the localized name.
        chart_offset(
            ArchiveSheetItem(
                resolveOrDefault(context, "$key.energy.${item.name}", name),
                details = item.details,
                icon = (if (isShishen) shishenIcons else wuxingIcons)[item.name],
                color = ElementColors.colorOf(item.element),
            ),
        )
    }
}
