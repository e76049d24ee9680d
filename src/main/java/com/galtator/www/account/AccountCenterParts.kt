/*
 * What the account centre (AccountCenterPage.kt) names beside its own composables: its state, the
 * membership tones, its sizes, the page frame (back handling, top bar), icons, the update dot, the
 * toast and the confirmation dialog with its actions.
 */
package com.galtator.www.account

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.ui.text.input.TextFieldValue
import app.ui.AppTextStyles
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galtator.www.R

/** The about page's documents: the local about page and the policy pages, by slug. */
enum class AboutDocument(val titleRes: Int, val slug: String) {
    About(R.string.ob_about, "about"),
    Terms(R.string.auth_terms, "terms"),
    Privacy(R.string.auth_privacy, "privacy"),
}

/** The update check's client: the app-config call goes out unsigned through the auth service. */
typealias AboutApi = AuthService

/** What the account centre shows beside the profile: the current language's name. */
data class AccountCenterState(val languageLabel: String?)

data class MembershipTone(
    val barStart: Color,
    val barEnd: Color,
    val barBorder: Color,
    val barText: Color,
    val label: Color,
    val value: Color,
    val hint: Color,
)

object AccountDimens {
    val ItemSize = 44.dp
    val HeaderSpacing = 12.dp
    val LineSpacing = 4.dp
    val StatSpacing = 12.dp
    val StatIconSize = 28.dp
    val CardPaddingHorizontal = 16.dp
    val CardPaddingVertical = 14.dp
    // The delete-account page's padding, section gap and row height.
    val screenPadding = 20.dp
    val sectionSpacing = 12.dp
    val rowMinHeight = 48.dp
    // The top and bottom padding inside an account subpage's scrolled column (ArchiveTab.accountSubpageContent).
    val SubpageVerticalPadding = 16.dp
}

typealias DialogAction = MessageDialogAction

@Composable
fun PageBackHandler(onBack: () -> Unit) = BackHandler(onBack = onBack)

@Composable
fun PageTopBar(onBack: () -> Unit, title: Int?) =
    HeaderBar(onBack, title?.let { stringResource(it) }, backTag = "page.back")

@Composable
fun TintedIcon(iconRes: Int, size: Dp, tint: Color) =
    Icon(painterResource(iconRes), null, Modifier.size(size), tint)

@Composable
fun UpdateDot() =
    androidx.compose.foundation.layout.Box(Modifier.size(8.dp).background(colorResource(R.color.brand), CircleShape).testTag("update.dot"))

@Composable
fun PageToast(text: String, tag: String, modifier: Modifier) = Text(
    text,
    modifier.background(Color(0xCC000000), RoundedCornerShape(8.dp)).padding(horizontal = 16.dp, vertical = 10.dp).testTag(tag),
    color = Color.White,
)

@Composable
fun ConfirmDialog(title: String, tag: String, confirm: DialogAction, onDismiss: () -> Unit, message: String, cancel: DialogAction) {
    val button: @Composable (DialogAction) -> Unit = { TextButton(it.onClick, Modifier.testTag(it.tag), it.enabled) { Text(it.label) } }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { button(confirm) },
        dismissButton = { button(cancel) },
        title = { Text(title) },
        text = { Text(message) },
        modifier = Modifier.testTag(tag),
    )
}

/** A bare text field of the account pages with its placeholder while empty; read-only unless [enabled]. */
@Composable
fun SectionInput(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    placeholderRes: Int,
    tag: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
) {
    val textColor = colorResource(R.color.text_primary)
    androidx.compose.foundation.layout.Box(modifier) {
        BasicTextField(
            value, onValueChange, Modifier.testTag(tag), enabled = enabled, singleLine = singleLine,
            textStyle = AppTextStyles.body.copy(color = textColor),
            decorationBox = { field ->
                if (value.text.isEmpty()) Text(stringResource(placeholderRes), color = colorResource(R.color.text_secondary), style = AppTextStyles.body)
                field()
            },
        )
    }
}
