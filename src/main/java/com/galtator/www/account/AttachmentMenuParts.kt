/*
 * What the chat's attachment menu (AttachmentMenu.kt) names: the menu an AttachmentDialog publishes,
 * the provider an AttachmentScreen holds it in, a skill entry, the menu's sizes and a skill's glyph.
 * (The left-out PopupAnchorState.kt and AccountDefaultsProvider.kt are other classes under these names.)
 */
package com.galtator.www.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The menu shown above [position]: profile and report rows (enabled when [dismissible]) and skills. */
class PopupAnchorState(
    val position: Rect,
    val dismissible: Boolean,
    val items: ArrayList<ComposerSlice>,
    val onDismiss: () -> Unit,
    val endSlot: () -> Unit,
    val style: () -> Unit,
    val onSkillSelected: (ComposerSlice) -> Unit,
)

class AccountDefaultsProvider {
    val menuState: MutableState<PopupAnchorState?> = mutableStateOf(null)
}

/** A skill offered in the menu: its id, label and icon text. */
data class ComposerSlice(val id: String, val label: String, val icon: String)

object MenuDimens {
    val Border = 1.dp
    val Item = 12.dp
    val VerticalPadding = 6.dp
    val Gap = 8.dp
    val Icon = 20.dp
    val Row = 44.dp
    val MaxWidth = 280.dp
    val MaxHeight = 320.dp
}

/** A skill's icon text, its first character on a tinted disc. */
@Composable
fun AttachmentGlyph(text: String, modifier: Modifier, color: Color) {
    Box(modifier.background(color.copy(alpha = 0.15f), CircleShape), contentAlignment = Alignment.Center) {
        Text(text.take(1), color = color, fontSize = 11.sp)
    }
}
