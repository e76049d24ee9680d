/*
 * Renders an account sheet section body chosen by kind. Kind 0 centres a PillarRow. Kind 2 lays
 * out titled rows, each followed by its bullets. Every other kind shows the items as a plain
 * bullet list. The items list is reinterpreted per kind, so callers must pass (String, String)
 * pairs for kind 0 and (String, List<String>) pairs for kind 2.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import relationship.showBulletList
import theme.resolveColor
import app.ui.FontStyles

private class SectionContent(
    private val kind: Int,
    private val items: List<String>,
) : AccountSheetScope {
    @Composable
    override fun Render() {
        when (kind) {
            // Filling the width lets the content be centred horizontally within the sheet.
            0 -> Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                @Suppress("UNCHECKED_CAST")
                PillarRow(items as List<Pair<String, String>>, Modifier)
            }
            1 -> showBulletList(items)
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val sections = items as List<Pair<String, List<String>>>
                // Each pair becomes one row with 4 dp gaps. Its title is vertically centred
                // against that pair's bullet list, so two pairs give two rows.
                sections.forEach { (title, bullets) ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = title,
                            color = resolveColor(R.color.text_primary),
                            style = FontStyles.headlineStyle15.copy(fontWeight = FontWeight.SemiBold),
                        )
                        showBulletList(bullets)
                    }
                }
            }
            3 -> showBulletList(items)
            else -> showBulletList(items)
        }
    }
}
