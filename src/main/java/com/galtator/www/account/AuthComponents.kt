/*
 * Shared Compose building blocks for the account screens: a page scaffold with header bar, pill
 * buttons, text inputs, error text, and an agreement sheet whose text turns inline markers into
 * policy links. AuthScaffold stacks a background image, a TitleBar built on HeaderBar, and a
 * width-capped scrolling column that hosts the other pieces. AgreementPanel puts two AuthButtons
 * inside AuthSheet and uses TermsAgreementText as the footer. TermsAgreementText hands its markup
 * string to LinkedText, which asks languageCode and policyUrl for the link targets.
 * errorMessageRes maps an ApiException to the string resource that ErrorMessageRes can show.
 */
package com.galtator.www.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import kotlinx.coroutines.launch
import app.ui.ActionHelpers
import app.ui.AppTextStyles
import app.ui.currentAppLanguage as appLanguage

/**
 * Chooses the agreement sentence and passes it to LinkedText, where any "[label](terms)" or
 * "[label](privacy)" markers become links. The showLinks flag only picks centered alignment there;
 * LinkedText's own showLinks stays at its default, so the text uses the caption style and does not
 * fill the width.
 */
@Composable
internal fun TermsAgreementText(
    agreed: Boolean,
    showLinks: Boolean,
) {
    // When not agreed, builds markup such as "<notice> [Terms](terms) / [Privacy](privacy)", with
    // the two labels taken from resources, so LinkedText turns each label into a link.
    val text = when {
        agreed -> stringResource(R.string.auth_agreement_checkboxtext)
        else -> {
            val terms = stringResource(R.string.auth_terms)
            val privacy = stringResource(R.string.auth_privacy)
            "${stringResource(R.string.auth_agreement_notice)} [$terms](terms) / [$privacy](privacy)"
        }
    }
    LinkedText(text = text, centered = showLinks)
}

/**
 * Shows the agreement as a fully expanded bottom sheet with accept and decline buttons. Each
 * button hides the sheet first and calls its callback only when that hide coroutine completes.
 * Accept also sets expanded, which blocks dismiss requests during the hide animation so onDismiss
 * does not fire after an accept.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AgreementPanel(
    showLinks: Boolean,
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded keeps the sheet from stopping at a half-height state, so hide() goes
    // straight from full to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // Set once the user accepts; the sheet can no longer be dismissed while it hides.
    var expanded by remember { mutableStateOf(false) }

    // showLinks selects between the login-agreement title and the privacy-consent title.
    val title = stringResource(
        if (showLinks) R.string.auth_loginagreement_title else R.string.privacy_consent_title,
    )
    // Keyed on onDismiss so a new callback gets a fresh wrapper. expanded is read through its
    // state delegate each time the lambda runs, so the check sees the latest value.
    val onDismissRequest = remember(onDismiss) { { if (!expanded) onDismiss() } }

    AuthSheet(
        title,
        "auth.agreement.panel",
        sheetState,
        onDismissRequest,
        !expanded,
        content = {
            AuthButton(
                text = stringResource(R.string.auth_agree),
                tag = "auth.agreement.accept",
                onClick = {
                    expanded = true
                    scope.launch { sheetState.hide() }.invokeOnCompletion { onAccept() }
                },
                primary = true,
                large = true,
            )
            AuthButton(
                text = stringResource(R.string.auth_disagree),
                tag = "auth.agreement.decline",
                onClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
                },
                large = true,
            )
        },
        showHandle = true,
        footer = {
            TermsAgreementText(agreed = false, showLinks = showLinks)
        },
    )
}

/**
 * Renders text in which "[label](terms)" or "[label](privacy)" becomes a clickable link to the
 * matching policy page for the current language. The rest of the text is copied through as plain
 * text. For example, "See [Terms](terms)." gives "See ", the link "Terms", then ".". Any other key
 * in parentheses is not matched and stays literal.
 */
@Composable
internal fun LinkedText(
    text: String,
    centered: Boolean,
    showLinks: Boolean = false,
) {
    val lang = languageCode()
    // Group 1 captures the label, which must hold at least one character and no "]". Group 2
    // captures the key and allows only terms or privacy. The pattern is constant, so it is
    // remembered without keys.
    val regex = remember { Regex("""\[([^]]+)]\((terms|privacy)\)""") }
    val linkStyle = TextLinkStyles(SpanStyle(color = colorResource(R.color.brand), fontWeight = FontWeight.Medium))
    val uriHandler = LocalUriHandler.current
    // "[label](terms)" and "[label](privacy)" become links to the matching policy page.
    val annotated = buildAnnotatedString {
        // i marks where the previous match ended. Each match appends the plain text before it,
        // then the link. With no matches, only the final append runs and the whole text comes
        // through unchanged.
        var i = 0
        regex.findAll(text).forEach { match ->
            append(text.substring(i, match.range.first))
            val url = policyUrl(lang, match.groupValues[2])
            withLink(LinkAnnotation.Url(url, linkStyle) { uriHandler.openUri(url) }) { append(match.groupValues[1]) }
            // range.last is inclusive, so +1 resumes right after the closing ")". In
            // "a[T](terms)b", the match spans 1..10 and i becomes 11, which leaves "b" to append.
            i = match.range.last + 1
        }
        append(text.substring(i))
    }
    // With showLinks the text fills the width and uses bodySmall; otherwise it wraps its content
    // and uses caption.
    val fill = if (showLinks) Modifier.fillMaxWidth() else Modifier
    Text(
        text = annotated,
        modifier = fill,
        color = colorResource(R.color.text_secondary),
        textAlign = if (centered) TextAlign.Center else TextAlign.Start,
        style = if (showLinks) AppTextStyles.bodySmall else AppTextStyles.caption,
    )
}

/**
 * Pill-shaped button with a filled or outlined style, an optional icon at the start, and a spinner
 * while loading. Clicks are turned off while loading or disabled, but only large buttons switch to
 * the disabled colors. A small disabled primary button keeps its primary colors and just stops
 * responding.
 */
@Composable
internal fun AuthButton(
    text: String,
    tag: String,
    onClick: () -> Unit,
    primary: Boolean = false,
    large: Boolean = false,
    loading: Boolean = false,
    enabled: Boolean = true,
    iconRes: Int? = null,
    accent: Boolean = false,
    tintIcon: Boolean = false,
    minHeight: Dp = 48.dp,
    borderColorRes: Int = if (large) R.color.secondary_button_border else R.color.navigation_border,
    fontWeight: FontWeight = if (large) FontWeight.SemiBold else FontWeight.Medium,
) {
    // Only large buttons switch to the disabled palette.
    val disabled = large && !enabled && !loading
    // The first true branch wins, so the disabled palette overrides accent and primary. Accent
    // uses a fixed color literal rather than a resource.
    val containerColor = when {
        disabled -> colorResource(R.color.disabled_button_background)
        accent -> Color(0xFF03C75A)
        primary && large -> Color.Black
        primary -> colorResource(R.color.text_primary)
        else -> Color.Transparent
    }
    val contentColor = when {
        disabled -> colorResource(R.color.disabled_button_foreground)
        !accent && !primary -> colorResource(R.color.text_primary)
        else -> Color.White
    }
    // Filled buttons get a border in their own fill color, so the 1dp ring blends in. Only
    // outlined buttons show a visible border, taken from borderColorRes.
    val borderColor = if (!disabled && !accent && !primary) colorResource(borderColorRes) else containerColor
    val horizontalPadding = if (large) 46.dp else 16.dp
    // With an icon, the text is inset on both sides so it stays centered and clears the 20dp icon
    // pinned at the start: 34dp for large buttons, 26dp for small ones.
    val textPadding = if (iconRes == null) 0.dp else if (large) 34.dp else 26.dp
    // clip comes before background and border so all three follow the circle. The inner padding is
    // applied after clickable, so the whole pill, padding included, receives taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = minHeight)
            .clip(CircleShape)
            .background(containerColor)
            .border(1.dp, borderColor, CircleShape)
            .clickable(
                enabled = enabled && !loading,
                role = Role.Button,
                onClick = ActionHelpers.rememberAction(action = onClick),
            )
            .testTag(tag)
            .padding(horizontal = horizontalPadding, vertical = if (large) 14.dp else 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner replaces both the icon and the label, and it takes contentColor so it
        // matches the text it stands in for.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = contentColor,
                strokeWidth = 2.dp,
            )
        } else {
            if (iconRes != null) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterStart).size(20.dp),
                    colorFilter = if (tintIcon) ColorFilter.tint(contentColor) else null,
                )
            }
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = textPadding),
                color = contentColor,
                textAlign = TextAlign.Center,
                style = AppTextStyles.body.copy(fontWeight = fontWeight),
            )
        }
    }
}

/**
 * Shows the logo at 72×56dp when compact and at 80×62dp otherwise, fitted without cropping.
 */
@Composable
internal fun Logo(compact: Boolean) {
    Image(
        painter = painterResource(R.drawable.ob_logo),
        contentDescription = null,
        modifier = Modifier.size(width = if (compact) 72.dp else 80.dp, height = if (compact) 56.dp else 62.dp),
        contentScale = ContentScale.Fit,
    )
}

@Composable
internal fun ErrorMessage(message: String, tag: String = "auth.error") {
    Text(
        text = message,
        modifier = Modifier
            .fillMaxWidth()
            .testTag(tag),
        color = colorResource(R.color.notification),
        style = AppTextStyles.label,
    )
}

/**
 * A null resource id renders nothing, so callers can pass their current error state as-is.
 */
@Composable
internal fun ErrorMessageRes(errorRes: Int?, tag: String = "auth.error") {
    errorRes?.let { ErrorMessage(message = stringResource(it), tag = tag) }
}

/**
 * Wraps HeaderBar with a centered title that may wrap onto several lines. trailingWidth stays at
 * 0, so the title gets the 66dp minimum inset on both sides.
 */
@Composable
internal fun TitleBar(
    onBack: (() -> Unit)?,
    titleRes: Int? = null,
    trailing: @Composable () -> Unit = { },
) {
    HeaderBar(
        onBack = onBack,
        title = titleRes?.let { stringResource(it) },
        singleLine = false,
        trailing = trailing,
    )
}

/**
 * Single-line text input inside a rounded box whose border turns amber while the field has focus.
 * A leading composable takes precedence over iconRes. A password field shows a visibility toggle
 * in the trailing spot, and in that case the trailing slot is ignored.
 */
@Composable
internal fun InputField(
    value: String,
    onChange: (String) -> Unit,
    placeholderRes: Int,
    tag: String,
    keyboardOptions: KeyboardOptions,
    enabled: Boolean,
    iconRes: Int? = null,
    isPassword: Boolean = false,
    leading: (@Composable () -> Unit)? = null,
    height: Dp = 52.dp,
    placeholderColorRes: Int = R.color.tab_inactive_text,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    horizontalPadding: Dp = 12.dp,
    cornerRadius: Dp = 12.dp,
    borderColorRes: Int = R.color.navigation_border,
    trailing: (@Composable () -> Unit)? = null,
) {
    // Plain remember, so the revealed state and focus flag reset whenever the field leaves
    // composition.
    var passwordVisible by remember { mutableStateOf(false) }
    var focused by remember { mutableStateOf(false) }
    val textColor = colorResource(R.color.text_primary)
    val shape = RoundedCornerShape(cornerRadius)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = height)
            .background(colorResource(R.color.page_background), shape)
            .border(1.dp, colorResource(if (focused) R.color.accent_amber else borderColorRes), shape)
            .padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (leading != null) {
            leading()
        } else if (iconRes != null) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
            )
        }
        // The text field takes the remaining width via weight(1f). Fields shorter than the default
        // 52dp get 8dp vertical padding instead of 12dp so the text still fits.
        BasicTextField(
            value = value,
            onValueChange = onChange,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = if (height < 52.dp) 8.dp else 12.dp)
                .onFocusChanged { focused = it.isFocused }
                .testTag(tag),
            enabled = enabled,
            textStyle = AppTextStyles.body.copy(color = textColor),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            visualTransformation = if (isPassword && !passwordVisible) {
                PasswordVisualTransformation()
            } else {
                VisualTransformation.None
            },
            cursorBrush = SolidColor(textColor),
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.CenterStart) {
                    // The placeholder is drawn only while the value is empty, in the same box
                    // behind the inner field, so the cursor sits over it.
                    if (value.isEmpty()) {
                        Text(
                            text = stringResource(placeholderRes),
                            color = colorResource(placeholderColorRes),
                            style = AppTextStyles.body,
                        )
                    }
                    innerTextField()
                }
            },
        )
        // The icon shows the current state: Visibility when the text is revealed, VisibilityOff
        // when it is masked. The toggle is disabled together with the field.
        if (isPassword) {
            IconButton(
                onClick = { passwordVisible = !passwordVisible },
                modifier = Modifier
                    .size(44.dp)
                    .testTag("$tag.visibility"),
                enabled = enabled,
            ) {
                Icon(
                    imageVector = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                    contentDescription = null,
                )
            }
        } else {
            trailing?.invoke()
        }
    }
}

/**
 * Full-screen layout for an auth page. A background image sits at the top, and above it a column
 * padded for the system bars and keyboard holds a fixed TitleBar and a scrolling content area. The
 * content is centered, capped at maxWidth and spaced by contentSpacing.
 */
@Composable
internal fun AuthScaffold(
    tag: String,
    onBack: (() -> Unit)?,
    titleRes: Int? = null,
    trailing: @Composable () -> Unit = { },
    contentSpacing: Dp = 24.dp,
    bottomPadding: Dp = 30.dp,
    maxWidth: Dp = 680.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.page_background))
            .testTag(tag),
    ) {
        // The image spans the full width and keeps a fixed aspect ratio, so its height is the
        // width divided by 1.6341463. For example, a 360dp-wide screen gives about 220dp. Content
        // drawn later in the Box overlaps it.
        Image(
            painter = painterResource(R.drawable.auth_background),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.6341463f),
            contentScale = ContentScale.Crop,
        )
        // imePadding shrinks the column while the keyboard is open, so the scroll area can bring
        // focused fields above it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .imePadding(),
        ) {
            TitleBar(onBack, titleRes, trailing)
            // bottomPadding is applied after verticalScroll, which makes it part of the scrolled
            // content and lets the last item scroll clear of the bottom edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = bottomPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // fillMaxWidth is clamped by the earlier widthIn, so content fills narrow screens
                // and stops at maxWidth on wide ones, centered by the parent column.
                Column(
                    modifier = Modifier
                        .widthIn(max = maxWidth)
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(contentSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    content()
                }
            }
        }
    }
}

/**
 * Top bar with an optional back button at the start, an optional title, and a trailing slot at the
 * end, all layered in one Box. Padding around the title keeps it from overlapping either side.
 */
@Composable
internal fun HeaderBar(
    onBack: (() -> Unit)?,
    title: String?,
    singleLine: Boolean = true,
    trailingWidth: Dp = 0.dp,
    backTag: String = "auth.back",
    centered: Boolean = true,
    trailing: @Composable () -> Unit = { },
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .padding(horizontal = 3.dp),
    ) {
        if (onBack != null) {
            BackButton(onBack = onBack, modifier = Modifier.align(Alignment.CenterStart), tag = backTag)
        }
        if (title != null) {
            // Keeps the title clear of the trailing slot; a centered title gets the same inset on both sides.
            val endPadding = maxOf(66.dp, trailingWidth + 15.dp)
            // A start-aligned title needs only 16dp without a back button, or 56dp to clear the
            // 44dp back button and the bar's 3dp padding.
            val startPadding = if (centered) endPadding else if (onBack == null) 16.dp else 56.dp
            Text(
                text = title,
                modifier = Modifier
                    .align(if (centered) Alignment.Center else Alignment.CenterStart)
                    .padding(start = startPadding, end = endPadding),
                textAlign = if (centered) TextAlign.Center else TextAlign.Start,
                overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
                maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                style = AppTextStyles.body.copy(fontWeight = FontWeight.Medium),
            )
        }
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 12.dp),
        ) {
            trailing()
        }
    }
}

/**
 * 44dp icon button with an auto-mirrored back arrow, so the arrow flips in right-to-left layouts.
 */
@Composable
internal fun BackButton(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    tag: String = "auth.back",
) {
    IconButton(
        onClick = ActionHelpers.rememberAction(action = onBack),
        modifier = modifier
            .size(44.dp)
            .testTag(tag),
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
        )
    }
}

/**
 * Text button in the brand color with a minimum height of 44dp and narrow horizontal padding.
 */
@Composable
internal fun AuthTextButton(
    textRes: Int,
    tag: String,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    TextButton(
        onClick = ActionHelpers.rememberAction(action = onClick),
        modifier = modifier
            .heightIn(min = 44.dp)
            .testTag(tag),
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(contentColor = colorResource(R.color.brand)),
        contentPadding = PaddingValues(horizontal = 8.dp),
    ) {
        Text(text = stringResource(textRes))
    }
}

/**
 * Supplies the language code that LinkedText uses to pick policy URLs.
 */
@Composable
internal fun languageCode(): String {
    return appLanguage().code
}

/**
 * The checks run in order, so the specific error codes win over the HTTP status. An ACCOUNT_LOCKED
 * error returned with status 401 maps to the locked message, not the expired one. Anything
 * unmatched falls through to the generic request error.
 */
internal fun errorMessageRes(error: ApiException): Int = when {
    error.message == "STORAGE" -> R.string.auth_error_storage
    error.message == "ACCOUNT_LOCKED" -> R.string.native_account_locked
    error.message == "PROFILE_PENDING" -> R.string.native_profile_pending
    error.code == 429 -> R.string.auth_code_toofrequent
    error.code == 401 -> R.string.auth_error_expired
    else -> R.string.auth_error_request
}
