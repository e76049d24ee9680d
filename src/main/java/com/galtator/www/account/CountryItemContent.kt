/*
 * Builds the item-content lambda for a lazy list of phone countries. Each index becomes a
 * selectable row showing the country label, its dial code and, for the current selection, a check
 * mark, followed by a divider. A row counts as selected when country.countryId equals
 * selectedCode, and clicking a row passes its PhoneCountry to onSelect.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import tags.withTestTag
import ui.listItemTextStyle
import ui.rememberGuardedClick

/**
 * index must be a valid position in rows, and the second element of each pair must be non-null,
 * because the label is force-unwrapped when the row is drawn.
 */
fun CountryItemContent(
    rows: ArrayList<Pair<PhoneCountry, String?>>,
    selectedCode: String,
    onSelect: (PhoneCountry) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val (country, label) = rows[index]
    val baseModifier = Modifier
        .fillMaxWidth()
        .heightIn(min = 48.dp)
    val code = country.countryId
    val isSelected = code == selectedCode
    val onClick = remember(onSelect, country) { { onSelect(country) } }
    // Clicking the already selected country does nothing.
    val rowModifier = withTestTag(
        "auth.country.",
        code,
        baseModifier.selectable(selected = isSelected, onClick = rememberGuardedClick(!isSelected, onClick))
    )
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // label!! throws when the pair holds a null label. The 1f weight lets the label take the
        // remaining width, which pushes the dial code and check mark to the end of the row.
        Text(text = label!!, modifier = Modifier.weight(1f), style = listItemTextStyle)
        Text(text = country.dialCode, color = colorResource(R.color.text_secondary), style = listItemTextStyle)
        // This repeats the isSelected test, so the check mark appears only on the row that equals
        // selectedCode.
        if (code == selectedCode) {
            Text(text = "\u2713", color = colorResource(R.color.brand))
        }
    }
    HorizontalDivider(color = colorResource(R.color.navigation_border))
}
