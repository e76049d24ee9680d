/* Sizes and text styles shared by the shell's navigation bar, menus and option lists. */
package app.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val AskButtonSize = 64.dp
val NavIconSize = 24.dp
val NavLabelSpacing = 2.dp
val NavItemSpacing = 10.dp
val NavSelectionMaxWidth = 420.dp
val NavBarHorizontalPadding = 16.dp
val NavBarInnerHorizontalPadding = 6.dp
val NavBarInnerVerticalPadding = 6.dp
val TabMinHeight = 52.dp
val MenuCornerRadius = 14.dp
val TabLabelTextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
val AskLabelTextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Bold)
val OptionTextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium)

/** Text inside a small circled cell; bold marks the highlighted one. */
fun cellTextStyle(bold: Boolean) =
    TextStyle(fontSize = 16.sp, lineHeight = 20.sp, fontWeight = if (bold) FontWeight.Bold else FontWeight.Medium)
