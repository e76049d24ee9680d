/*
 * These composables are scope extensions that callers drop into their own columns, sheets and flow
 * rows. State arrives as MutableState, so each piece writes user input back to the caller
 * directly: menu expansion, search text, and the searching flag. Those writes happen before the
 * matching callback runs. This order means the callback already sees the updated values. Text,
 * icons and colors come from resources or parameters, and each interactive element carries a test
 * tag for UI tests.
 */
package com.galtator.www.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import common.signLabel
import discover.HotSearch
import reading.BadgeColors
import reading.ParagraphList
import reading.ReadingIcon
import reading.ReadingTitle
import reading.SignBadge
import reading.formatBadgeLabel
import theme.BadgeAccent
import theme.TagTextStyle
import theme.badgeTextStyle
import theme.withFontWeight

/**
 * 聊天列表条目的下拉菜单：重命名与删除
 */
@Composable
fun ColumnScope.ChatItemMenuItems(
    onRename: () -> Unit,
    onDelete: () -> Unit,
    renameLabel: String,
    expanded: MutableState<Boolean>,
    deleteLabel: String,
) {
    // The menu is collapsed before onRename runs, so a rename dialog opened by the callback does
    // not appear while the menu is still expanded.
    DropdownMenuItem(
        text = { Text(renameLabel) },
        onClick = {
            expanded.value = false
            onRename()
        },
        modifier = Modifier.testTag("chat.list.rename"),
        leadingIcon = { Icon(Icons.Outlined.Edit, contentDescription = null) },
    )
    DropdownMenuItem(
        text = { Text(deleteLabel) },
        onClick = {
            expanded.value = false
            onDelete()
        },
        modifier = Modifier.testTag("chat.list.delete"),
        leadingIcon = { Icon(Icons.Outlined.Delete, contentDescription = null) },
    )
}

/**
 * 国家区号选择底部弹窗内容：标题、搜索框和列表
 */
@Composable
fun ColumnScope.CountryPickerSheetContent(
    onDismiss: () -> Unit,
    query: MutableState<String>,
    countries: List<*>,
    selectedCode: String,
    onSelect: Function1<*, *>,
) {
    // The column is capped at 87% of the available height, leaving room above the sheet.
    Column(
        modifier = Modifier
            .fillMaxHeight(0.87f)
            .padding(horizontal = 20.dp)
    ) {
        BottomSheetHeader(onDismiss, R.string.auth_dialcode)
        // Typing writes straight into query.value, and countryListItems receives the same query
        // state, so the list reads exactly what the field holds.
        SearchField(
            query.value,
            { query.value = it },
            R.string.auth_country_search,
            "auth.country.search",
            KeyboardOptions.Default,
            true,
        )
        // weight(1f) gives the list only the height left after the header and search field, so
        // those two stay fixed while the list scrolls.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(top = 8.dp)
        ) {
            countryListItems(countries, query, selectedCode, onSelect)
        }
    }
}

/**
 * 运势解读条目：图标、徽章、标题和正文段落
 */
@Composable
fun ColumnScope.LuckReadingContent(
    icon: ReadingIcon?,
    sign: String?,
    badgeColors: BadgeColors?,
    title: String,
    content: String,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Without an icon, the row starts directly with the badge or the text column.
        if (icon != null) {
            Box(
                modifier = Modifier
                    .padding(top = 1.dp)
                    .size(30.dp)
                    .background(icon.tint.copy(alpha = 0.1f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(icon.iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(17.dp),
                    tint = icon.tint,
                )
            }
        }
        // The label is empty when sign is null or signLabel yields nothing. In that case, or when
        // badgeColors is null, the badge is skipped entirely. The sign check lets sign be passed
        // below as non-null.
        val label = sign?.let { signLabel(it) } ?: ""
        if (label.isNotEmpty() && sign != null && badgeColors != null) {
            // The fixed 68dp width keeps the text column at the same offset in every entry that
            // shows a badge, whatever the label length.
            Box(
                modifier = Modifier.width(68.dp),
                contentAlignment = Alignment.Center,
            ) {
                SignBadge(
                    sign,
                    badgeColors.colorFor(sign),
                    badgeColors.secondary,
                    withFontWeight(badgeTextStyle(48), FontWeight.Bold),
                    BadgeAccent,
                    formatBadgeLabel(label),
                    highlighted = true,
                )
            }
        }
        // weight(1f) lets the text take the rest of the row after the icon and badge. A blank
        // title drops the heading but keeps the paragraphs.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            if (title.isNotBlank()) {
                ReadingTitle(title)
            }
            // 按行拆分正文，去掉空白行
            ParagraphList(content.lines().filter { it.isNotBlank() }, false)
        }
    }
}

/**
 * 发现页热门搜索标签
 */
@Composable
fun FlowRowScope.HotSearchTags(
    hotSearches: List<HotSearch>,
    query: MutableState<String>,
    focusManager: FocusManager,
    onSearch: (String) -> Unit,
    searching: MutableState<Boolean>,
) {
    // Each keyword becomes one chip, tagged with its item id. Two items with the same id would
    // share a test tag.
    for (item in hotSearches) {
        // The modifier order matters: clip comes before background and clickable, so the ripple
        // and fill follow the circle. Padding is applied after clickable, so the whole padded chip
        // responds to taps.
        Text(
            text = item.keyword,
            modifier = Modifier
                .clip(CircleShape)
                .background(colorResource(R.color.reading_background))
                .clickable(role = Role.Button) {
                    // The query is filled and searching is raised first, then focus is cleared,
                    // and onSearch runs last with the same keyword the caller's state now holds.
                    query.value = item.keyword
                    searching.value = true
                    focusManager.clearFocus()
                    onSearch(item.keyword)
                }
                .padding(horizontal = 14.dp, vertical = 8.dp)
                .testTag("discover.search.hot." + item.id),
            color = colorResource(R.color.text_primary),
            style = TagTextStyle,
        )
    }
}
