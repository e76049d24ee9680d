/*
 * Builds the account center: a scrolling page with a header image fading into the page color, then
 * the avatar and contacts, a membership card and a menu of navigation rows, plus the settings and
 * spending sub-pages. Profile data arrives as a JsonObject read through getStringField, and every
 * missing field degrades to a placeholder, a dash or the free tier. Avatars flow from the
 * profile's address through the imageLoader provider into a shared LruCache keyed by owner and
 * update time. Per-owner contact visibility and two app switches persist in shared preferences,
 * while cache size and toast state live only in the settings screen's composition.
 */
package com.galtator.www.account

import android.text.format.DateFormat
import android.util.LruCache
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads.getStringField
import util.parseIsoDate as parseServerDate
import app.image.BitmapLoader as AsyncImageLoader
import java.net.URI
import java.text.NumberFormat
import java.text.SimpleDateFormat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import storage.cacheSizeBytes
import storage.clearAppCache
import storage.formatByteSize
import theme.AppSwitch
import theme.Corners
import app.ui.FontStyles
import home.Haptics
import theme.rememberThrottledClick

/** Loads an avatar image for the given address; provided by the host screen. */
val imageLoader = staticCompositionLocalOf<suspend (URI) -> ImageBitmap?> { { null } }

/**
 * Process-wide cache shared by every loadAvatar call; with LruCache's default per-entry size of
 * one it holds at most 24 bitmaps and evicts the least recently used.
 */
val imageCache = LruCache<AccountAvatarKey, ImageBitmap>(24)

/**
 * Tone for the free tier and also for any unrecognized or empty tier string; renderMembershipCard
 * picks one of these three sets from the profile's tier.
 */
val freeTierColors = MembershipTone(
    barStart = Color(0xFFF6EEE4),
    barEnd = Color(0x42C48C52),
    barBorder = Color(0x21C48C52),
    barText = Color(0xFF765A3D),
    label = Color(0xFF6B5139),
    value = Color.White,
    hint = Color(0xFF543B26)
)

/**
 * Chosen only when the tier is exactly "STANDARD"; the match is case-sensitive.
 */
val standardTierColors = MembershipTone(
    barStart = Color(0xE0FDDAA1),
    barEnd = Color(0x47BE8737),
    barBorder = Color(0x1FB57112),
    barText = Color(0xFF6B440D),
    label = Color(0xFF605247),
    value = Color.White,
    hint = Color(0xFF8A5A12)
)

/**
 * Chosen only when the tier is exactly "PRO".
 */
val proTierColors = MembershipTone(
    barStart = Color(0xF52F2621),
    barEnd = Color(0x70F1C580),
    barBorder = Color(0x29F7D7A9),
    barText = Color(0xFFD9C4A4),
    label = Color(0xFFF5D29C),
    value = Color(0xFF3B2D24),
    hint = Color(0xFFF9E3B2)
)

@Composable
fun renderAvatar(owner: String, profile: JsonObject?) {
    // Size and circular clip are shared by both branches, so the placeholder and the loaded avatar
    // occupy the same circle.
    val avatarModifier = Modifier.size(AccountDimens.ItemSize).clip(CircleShape)
    // Null until a bitmap is cached or loaded, and stays null when there is no usable address or
    // owner.
    val avatar = loadAvatar(owner, profile)
    if (avatar != null) {
        Image(
            bitmap = avatar,
            contentDescription = null,
            modifier = avatarModifier.testTag("account.avatar.image"),
            contentScale = ContentScale.Crop
        )
    } else {
        // Fallback drawable keeps its own test tag so tests can tell it from a loaded avatar.
        Image(
            painter = painterResource(R.drawable.account_center_avatar),
            contentDescription = null,
            modifier = avatarModifier.testTag("account.avatar.placeholder"),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Holds no state of its own beyond the scroll position: every action is a caller-owned callback,
 * and a null profile makes the contacts, avatar and card fall back to placeholders.
 */
@Composable
fun AccountScreen(
    owner: String,
    profile: JsonObject?,
    state: AccountCenterState?,
    onBack: () -> Unit,
    openPlans: () -> Unit,
    openSubscriptions: () -> Unit,
    openSpending: () -> Unit,
    openCredits: () -> Unit,
    openBenefits: () -> Unit,
    openMemory: () -> Unit,
    openLanguage: () -> Unit,
    settings: () -> Unit,
    openFeedback: () -> Unit,
    openSecurity: () -> Unit,
    openAbout: () -> Unit,
    hasUpdate: Boolean,
    signOut: () -> Unit
) {
    val pageBackground = colorResource(R.color.page_background)
    // Routes system back presses to the same onBack the top bar uses.
    PageBackHandler(onBack = onBack)
    // Rows are built in a lambda and composed after the header inside the same scrolling column,
    // so the menu scrolls together with the header.
    val menuSection: @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth()) {
            renderSettingRow(R.string.center_subscriptions, R.drawable.account_center_subscriptions, "account.subscriptions", openSubscriptions)
            renderSettingRow(R.string.center_spending, R.drawable.account_center_spending, "account.spending", openSpending)
            renderSettingRow(R.string.center_benefits, R.drawable.account_center_benefits, "account.benefits", openBenefits)
            renderSettingRow(R.string.center_memory, R.drawable.account_center_memory, "account.memory", openMemory)
            // Only this row shows a trailing value; state?.languageLabel is null while no state is
            // given, and a null value draws no text.
            renderSettingRow(
                R.string.center_language,
                R.drawable.account_center_language,
                "account.language",
                openLanguage,
                value = state?.languageLabel
            )
            renderSettingRow(R.string.center_settings, R.drawable.account_center_settings, "account.settings", settings)
            renderSettingRow(R.string.center_security, R.drawable.account_center_security, "account.security", openSecurity)
            renderSettingRow(R.string.center_feedback, R.drawable.account_center_feedback, "account.feedback", openFeedback)
            // The about row's dot depends only on hasUpdate.
            renderSettingRow(
                R.string.center_about,
                R.drawable.account_center_about,
                "account.about",
                openAbout,
                showDot = hasUpdate
            )
            // Sign out omits the chevron but still gets the throttled click and the trailing
            // divider like the other rows.
            renderSettingRow(
                R.string.center_sign_out,
                R.drawable.account_center_sign_out,
                "account.signOut",
                signOut,
                showChevron = false
            )
        }
    }
    BoxWithConstraints(
        Modifier.fillMaxSize()
            .background(pageBackground, RectangleShape)
            .statusBarsPadding()
            .testTag("page.account")
    ) {
        // The whole page, header included, scrolls as one column; nothing is lazily composed.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            // The page background is passed in so the header image fades into exactly the color
            // under the menu.
            renderHeader(pageBackground) {
                PageTopBar(onBack, null)
                renderContacts(owner, profile)
                renderMembershipCard(profile, openPlans, openCredits)
            }
            menuSection()
        }
    }
}

@Composable
fun renderContacts(owner: String, profile: JsonObject?) {
    // Reveal flags live in a dedicated preferences file opened in private mode (0), holding one
    // boolean per owner.
    val context = LocalContext.current
    val preferences = remember(context) {
        context.getSharedPreferences("native_account_center", 0)
    }
    // Keying by owner keeps each account's choice separate; owner "u1" uses
    // "account.visibility:u1".
    val visibilityKey = "account.visibility:$owner"
    // Read once per preferences and owner pair; afterwards only the toggle below changes it,
    // updating both this state and the stored flag.
    val revealed = remember(preferences, owner) {
        mutableStateOf(preferences.getBoolean(visibilityKey, false))
    }
    val phone = profile?.let { getStringField("phone", it) }.orEmpty()
    val email = profile?.let { getStringField("email", it) }.orEmpty()
    // Blank fields are dropped, so with neither phone nor email the list is empty and a single
    // "--" line is shown, unmasked and without a toggle.
    val contacts = listOf(phone, email).map { it.trim() }.filter { it.isNotBlank() }
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AccountDimens.HeaderSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        renderAvatar(owner, profile)
        Column(
            modifier = Modifier.weight(1f).testTag("account.contacts"),
            verticalArrangement = Arrangement.spacedBy(AccountDimens.LineSpacing)
        ) {
            for (contact in if (contacts.isEmpty()) listOf("--") else contacts) {
                // Hidden contacts keep only their first and last four characters.
                val shown = if (!revealed.value && contacts.isNotEmpty()) {
                    // Example: "13812345678" (11 characters) becomes "1381****5678"; a value of 8
                    // characters or fewer becomes plain "****", so no part of it shows.
                    if (contact.length <= 8) "****" else contact.take(4) + "****" + contact.takeLast(4)
                } else {
                    contact
                }
                Text(text = shown, color = colorResource(R.color.text_primary), style = FontStyles.bodyStyle10_5)
            }
        }
        if (contacts.isNotEmpty()) {
            // The state flips at once, while apply() writes the flag to disk asynchronously.
            IconButton(
                onClick = {
                    val next = !revealed.value
                    revealed.value = next
                    preferences.edit().putBoolean(visibilityKey, next).apply()
                },
                modifier = Modifier.size(AccountDimens.ItemSize).testTag("account.visibility")
            ) {
                Icon(
                    painter = painterResource(
                        if (revealed.value) R.drawable.account_contacts_visible else R.drawable.account_contacts_hidden
                    ),
                    contentDescription = null,
                    tint = colorResource(R.color.text_secondary)
                )
            }
        }
    }
}

@Composable
fun renderHeader(background: Color, content: @Composable ColumnScope.() -> Unit) {
    // The Box takes its size from the content column and the image only matches it, so taller
    // content stretches the image rather than the reverse.
    Box(
        Modifier.fillMaxWidth().background(background, RectangleShape),
        contentAlignment = Alignment.TopCenter
    ) {
        Image(
            painter = painterResource(R.drawable.account_center_header),
            contentDescription = null,
            modifier = Modifier.matchParentSize().drawWithContent {
                // The gradient is drawn after the image so it lies on top, running from
                // transparent at the top edge to the page background at the bottom.
                drawContent()
                drawRect(Brush.verticalGradient(listOf(Color.Transparent, background)))
            },
            contentScale = ContentScale.Crop
        )
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            content()
        }
    }
}

@Composable
fun renderMembershipCard(profile: JsonObject?, openPlans: () -> Unit, openCredits: () -> Unit) {
    // Prefers "tier"; "memberTier" is read only when "tier" is missing or blank.
    val tier = profile?.let { getStringField("tier", it) }.orEmpty().ifBlank {
        profile?.let { getStringField("memberTier", it) }.orEmpty()
    }
    // An unknown or empty tier gets no label resource and the free colors; it also counts as
    // unpaid, so the action reads as join and the quota shows a dash.
    val (tierLabelRes, tone) = when (tier) {
        "STANDARD" -> R.string.pay_tier_standard to standardTierColors
        "FREE" -> R.string.pay_tier_free to freeTierColors
        "PRO" -> R.string.pay_tier_pro to proTierColors
        else -> null to freeTierColors
    }
    // The first configured locale drives both the number and the date formatting below.
    val locale = LocalConfiguration.current.locales[0]
    val numberFormat = NumberFormat.getNumberInstance(locale)
    val isPaid = tier == "PRO" || tier == "STANDARD"
    val tierLabel = tierLabelRes?.let { stringResource(it) } ?: "\u2014"
    val titleStyle = FontStyles.cardTitleStyle()
    val actionText = stringResource(if (isPaid) R.string.center_renew else R.string.center_join)
    // Expiry appears only for paid tiers and only when parseServerDate returns a value; otherwise
    // the header has no expiry line.
    val expiry = profile?.let { getStringField("memberExpireTime", it) }
        ?.takeIf { isPaid }
        ?.let { parseServerDate(it) }
    val expiryText = expiry?.let {
        // getBestDateTimePattern with "yMd" orders year, month and day for the locale, e.g.
        // month/day/year in US English.
        val format = SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "yMd"), locale)
        stringResource(R.string.center_expiry) + " " + format.format(it)
    }
    val stonesLabel = stringResource(R.string.center_stones)
    val quotaLabel = stringResource(R.string.center_quota)
    // Non-numeric text, NaN and infinities all end as a dash; "1234.5" formats as "1,234.5" in US
    // English.
    val creditsText = profile?.let { getStringField("credit", it) }
        ?.toDoubleOrNull()
        ?.takeIf { it.isFinite() }
        ?.let { numberFormat.format(it) }
        ?: "\u2014"
    val quotaText = when {
        isPaid -> stringResource(R.string.center_unlimited)
        // Free users see the sum of both quotas, where a missing or non-integer field counts as
        // zero: "5" plus an absent field gives 5.
        tier == "FREE" -> {
            val chatQuota = profile?.let { getStringField("chatQuota", it) }?.toLongOrNull() ?: 0L
            val paidChatQuota = profile?.let { getStringField("paidChatQuota", it) }?.toLongOrNull() ?: 0L
            numberFormat.format(chatQuota + paidChatQuota)
        }
        else -> "\u2014"
    }
    val cardShape = RoundedCornerShape(Corners.card)
    val actionStyle = FontStyles.titleStyle.copy(fontWeight = FontWeight.SemiBold)
    // The measurer is remembered so the width checks below reuse it across recompositions.
    val textMeasurer = rememberTextMeasurer()
    val tierHeader: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(AccountDimens.LineSpacing)) {
            Text(text = tierLabel, color = tone.barText, style = titleStyle)
            if (expiryText != null) {
                Text(text = expiryText, color = tone.label, style = FontStyles.captionStyle)
            }
        }
    }
    // The pill always opens the plans page, whether its label reads renew or join.
    val renewAction: @Composable () -> Unit = {
        Text(
            text = actionText,
            modifier = Modifier.clip(CircleShape)
                .background(tone.hint, CircleShape)
                .clickable(role = Role.Button, onClick = openPlans)
                .padding(horizontal = 14.dp, vertical = 6.dp),
            color = tone.value,
            style = actionStyle
        )
    }
    // Only the credits stat is clickable; the quota stat gets a plain Modifier.
    val creditsStat: @Composable () -> Unit = {
        renderInfoRow(stonesLabel, creditsText, R.drawable.account_center_stones, tone, Modifier.clickable(onClick = openCredits))
    }
    val quotaStat: @Composable () -> Unit = {
        renderInfoRow(quotaLabel, quotaText, R.drawable.account_center_quota, tone, Modifier)
    }
    BoxWithConstraints(
        Modifier.fillMaxWidth()
            .clip(cardShape)
            .background(tone.barStart, RectangleShape)
            .border(1.dp, tone.barEnd, cardShape)
            .padding(horizontal = AccountDimens.CardPaddingHorizontal, vertical = AccountDimens.CardPaddingVertical)
            .testTag("account.membership.card")
    ) {
        // Lay out side by side only when the measured texts fit the card width.
        val available = constraints.maxWidth
        // Only text widths are summed here; the pill's padding and the gaps between items are not
        // part of this figure.
        val headerWidth = measureTextWidth(textMeasurer, tierLabel, titleStyle) +
            (expiryText?.let { measureTextWidth(textMeasurer, it, titleStyle) } ?: 0) +
            measureTextWidth(textMeasurer, actionText, actionStyle)
        val statsWidth = measureTextWidth(textMeasurer, stonesLabel, actionStyle) +
            measureTextWidth(textMeasurer, creditsText, actionStyle) +
            measureTextWidth(textMeasurer, quotaLabel, actionStyle) +
            measureTextWidth(textMeasurer, quotaText, actionStyle)
        Column(verticalArrangement = Arrangement.spacedBy(AccountDimens.StatSpacing)) {
            // When the header does not fit, the label, the expiry and the action stack vertically
            // in the card column.
            if (headerWidth <= available) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.weight(1f)) {
                        tierHeader()
                    }
                    renewAction()
                }
            } else {
                tierHeader()
                renewAction()
            }
            // The stats choose their layout independently of the header, so one part can be a row
            // while the other stacks.
            if (statsWidth <= available) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(AccountDimens.StatSpacing)) {
                    creditsStat()
                    quotaStat()
                }
            } else {
                creditsStat()
                quotaStat()
            }
        }
    }
}

@Composable
fun renderSettingRow(
    titleRes: Int,
    iconRes: Int,
    tag: String,
    click: () -> Unit,
    compact: Boolean = false,
    value: String? = null,
    showDot: Boolean = false,
    showChevron: Boolean = true
) {
    // compact lowers the minimum height from 60dp to 52dp and the vertical padding from 14dp to
    // 10dp.
    Row(
        Modifier.fillMaxWidth()
            .heightIn(min = if (compact) 52.dp else 60.dp)
            .clickable(role = Role.Button, onClick = rememberThrottledClick(onClick = click))
            .testTag(tag)
            .padding(vertical = if (compact) 10.dp else 14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        renderHeaderIcon(iconRes)
        Text(
            text = stringResource(titleRes),
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.text_primary),
            style = FontStyles.titleStyle
        )
        // The value's tag derives from the row tag, e.g. "account.language.value".
        if (value != null) {
            Text(
                text = value,
                modifier = Modifier.testTag("$tag.value"),
                color = colorResource(R.color.text_secondary),
                style = FontStyles.valueStyle
            )
        }
        if (showDot) {
            UpdateDot()
        }
        if (showChevron) {
            Icon(
                painter = painterResource(R.drawable.archive_personal_chevron),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colorResource(R.color.text_secondary)
            )
        }
    }
    // The divider is emitted after the Row into the caller's column, so every row, the last one
    // included, is followed by a line.
    HorizontalDivider(color = colorResource(R.color.list_divider))
}

@Composable
fun renderInfoRow(
    label: String,
    value: String,
    iconRes: Int,
    tone: MembershipTone,
    modifier: Modifier
) {
    // The caller's modifier comes first, so a clickable passed in covers the whole row, icon and
    // texts included.
    Row(
        modifier.heightIn(min = AccountDimens.ItemSize),
        horizontalArrangement = Arrangement.spacedBy(AccountDimens.StatSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon sits on a circle in the tone's barBorder color and is tinted with hint, the
        // same color as the value text.
        Box(
            Modifier.size(AccountDimens.StatIconSize).background(tone.barBorder, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            TintedIcon(iconRes, size = 16.dp, tint = tone.hint)
        }
        Column(verticalArrangement = Arrangement.spacedBy(AccountDimens.LineSpacing)) {
            Text(text = label, color = tone.barText, style = FontStyles.captionStyle)
            Text(
                text = value,
                color = tone.hint,
                style = FontStyles.titleStyle.copy(fontWeight = FontWeight.SemiBold)
            )
        }
    }
}

@Composable
fun renderSwitchRow(
    titleRes: Int,
    iconRes: Int,
    tag: String,
    checked: Boolean,
    subtitleRes: Int? = null,
    onCheckedChange: (Boolean) -> Unit
) {
    // The whole row is toggleable with the Switch role, so a tap anywhere calls onCheckedChange
    // with the opposite of checked.
    Row(
        Modifier.fillMaxWidth()
            .heightIn(min = 60.dp)
            .toggleable(value = checked, role = Role.Switch, onValueChange = onCheckedChange)
            .testTag(tag)
            .padding(vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        renderHeaderIcon(iconRes)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = stringResource(titleRes),
                color = colorResource(R.color.text_primary),
                style = FontStyles.titleStyle
            )
            if (subtitleRes != null) {
                Text(
                    text = stringResource(subtitleRes),
                    color = colorResource(R.color.text_secondary),
                    style = FontStyles.captionStyle
                )
            }
        }
        // The switch only reflects checked; its second argument is null, and taps are handled by
        // the row's toggleable modifier.
        AppSwitch(checked, null)
    }
    HorizontalDivider(color = colorResource(R.color.list_divider))
}

@Composable
fun renderHeaderIcon(iconRes: Int) {
    // requiredSize holds the 24dp slot even if the row tries to constrain it, so titles line up
    // across rows.
    Box(Modifier.requiredSize(24.dp), contentAlignment = Alignment.Center) {
        TintedIcon(iconRes, size = 20.dp, tint = colorResource(R.color.brand))
    }
}

@Composable
fun AccountSettingsScreen(
    recentEnabled: Boolean,
    onRecent: (Boolean) -> Unit,
    haptics: Haptics,
    back: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both local switches read their start value once per context from "native_app_settings", and
    // each toggle writes back with apply().
    val quickQuestionAutoSend = remember(context) {
        mutableStateOf(
            context.getSharedPreferences("native_app_settings", 0)
                .getBoolean("chat.quick_question_auto_send", false)
        )
    }
    val baziTableExpanded = remember(context) {
        mutableStateOf(
            context.getSharedPreferences("native_app_settings", 0)
                .getBoolean("archive.bazi_table_default_expanded", false)
        )
    }
    // Null means the size has not been measured yet; the cache row then shows no value text.
    val cacheBytes = remember { mutableStateOf<Long?>(null) }
    val clearing = remember { mutableStateOf(false) }
    val showClearConfirm = remember { mutableStateOf(false) }
    val toastMessage = remember { mutableStateOf<Int?>(null) }
    // Incremented for every toast so the effect below restarts even when the same message repeats.
    val toastCounter = remember { mutableIntStateOf(0) }
    // Runs once per context to fill in the cache size shown on the row.
    LaunchedEffect(context) {
        cacheBytes.value = cacheSizeBytes(context)
    }
    // Each restart cancels the previous delay, so a new toast always stays the full two seconds;
    // the first run, with no message, does nothing.
    LaunchedEffect(toastCounter.intValue) {
        if (toastMessage.value != null) {
            delay(2_000)
            toastMessage.value = null
        }
    }
    Box(Modifier.fillMaxSize()) {
        SubPageScaffold(R.string.center_settings, "page.settings", back) {
            // The caller owns this switch's state, unlike the two switches below, which persist
            // themselves.
            renderSwitchRow(
                R.string.account_settings_recent,
                R.drawable.account_settings_recent,
                "account.settings.recent",
                recentEnabled,
                onCheckedChange = {
                    haptics.tick()
                    onRecent(it)
                }
            )
            renderSwitchRow(
                R.string.account_settings_quick_question_auto_send,
                R.drawable.account_settings_quick_question,
                "account.settings.quickQuestionAutoSend",
                quickQuestionAutoSend.value,
                onCheckedChange = {
                    haptics.tick()
                    quickQuestionAutoSend.value = it
                    context.getSharedPreferences("native_app_settings", 0).edit()
                        .putBoolean("chat.quick_question_auto_send", it).apply()
                }
            )
            renderSwitchRow(
                R.string.account_settings_bazi_table_expanded,
                R.drawable.account_settings_bazi_table,
                "account.settings.baziTableExpanded",
                baziTableExpanded.value,
                onCheckedChange = {
                    haptics.tick()
                    baziTableExpanded.value = it
                    context.getSharedPreferences("native_app_settings", 0).edit()
                        .putBoolean("archive.bazi_table_default_expanded", it).apply()
                }
            )
            // Taps during clearing are ignored; an unmeasured (null) or zero size shows the empty
            // toast instead of the confirmation.
            renderSettingRow(
                R.string.account_settings_cache,
                R.drawable.account_settings_cache,
                "account.settings.clearCache",
                click = {
                    if (clearing.value) {
                        return@renderSettingRow
                    }
                    if ((cacheBytes.value ?: 0L) == 0L) {
                        toastMessage.value = R.string.account_settings_cache_empty
                        toastCounter.intValue++
                    } else {
                        showClearConfirm.value = true
                    }
                },
                value = cacheBytes.value?.let { formatByteSize(it) }
            )
        }
        toastMessage.value?.let {
            PageToast(stringResource(it), "account.settings.toast", Modifier.align(Alignment.Center))
        }
    }
    // The dialog is composed after the Box, outside it, whenever showClearConfirm is true.
    if (showClearConfirm.value) {
        // The message shows the size from when the dialog opened, or the formatted zero if it was
        // never measured.
        val sizeText = formatByteSize(cacheBytes.value ?: 0L)
        val dismiss: () -> Unit = { showClearConfirm.value = false }
        val title = stringResource(R.string.account_settings_cache_confirm_title)
        val message = stringResource(R.string.account_settings_cache_confirm_message, sizeText)
        val cancel = DialogAction(
            stringResource(R.string.invite_cancel),
            "account.settings.clearCache.cancel",
            true,
            dismiss
        )
        val confirmText = stringResource(R.string.account_settings_cache_confirm_action)
        val confirmEnabled = !clearing.value
        // Dismisses first, then clears in the screen's scope; clearing blocks further cache taps
        // and disables confirm until the new size is measured, and only then does the success
        // toast start.
        val confirmClear: () -> Unit = {
            dismiss()
            scope.launch {
                clearing.value = true
                clearAppCache(context)
                // The size is measured again rather than set to zero, so anything left after
                // clearing still shows.
                cacheBytes.value = cacheSizeBytes(context)
                clearing.value = false
                haptics.tick()
                toastMessage.value = R.string.account_settings_cache_cleared
                toastCounter.intValue++
            }
        }
        ConfirmDialog(
            title,
            "account.settings.clearCache.confirmation",
            DialogAction(confirmText, "account.settings.clearCache.confirm", confirmEnabled, confirmClear),
            dismiss,
            message,
            cancel
        )
    }
}

@Composable
fun AccountSpendingScreen(openOrders: () -> Unit, openCredits: () -> Unit, back: () -> Unit) {
    // Two navigation rows inside the shared sub-page frame.
    SubPageScaffold(R.string.center_spending, "page.account.spending", back) {
        renderSettingRow(R.string.center_orders, R.drawable.account_center_orders, "account.spending.orders", openOrders)
        renderSettingRow(R.string.center_credits, R.drawable.account_center_credits, "account.spending.credits", openCredits)
    }
}

/**
 * Shared frame for sub-pages: back handling, page background, status bar inset and a titled top
 * bar above a content column.
 */
@Composable
fun SubPageScaffold(
    titleRes: Int,
    testTag: String,
    onBack: () -> Unit,
    horizontalPadding: Dp = 20.dp,
    maxContentWidth: Dp? = 720.dp,
    content: @Composable ColumnScope.() -> Unit
) {
    PageBackHandler(onBack = onBack)
    Column(
        Modifier.fillMaxSize()
            .background(colorResource(R.color.page_background), RectangleShape)
            .statusBarsPadding()
            .testTag(testTag),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PageTopBar(onBack, titleRes)
        // widthIn comes before fillMaxWidth, so the content fills the width up to maxContentWidth
        // (720dp by default) and the parent centres it; a null cap becomes Dp.Infinity, and
        // weight(1f) gives the column the height left under the top bar.
        Column(
            Modifier.widthIn(max = maxContentWidth ?: Dp.Infinity)
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = horizontalPadding)
        ) {
            content()
        }
    }
}

/** Width in pixels of [text] laid out on a single line. */
fun measureTextWidth(
    textMeasurer: TextMeasurer,
    text: String,
    style: TextStyle
): Int = textMeasurer.measure(
    text = text,
    style = style,
    softWrap = false,
    maxLines = 1
).size.width

@Composable
fun loadAvatar(owner: String, profile: JsonObject?): ImageBitmap? {
    // With the default provider the loader returns null, so only the placeholder ever appears.
    val loader = imageLoader.current
    val avatar = profile?.let { getStringField("avatar", it) }
    // A missing avatar field is passed as an empty string; a null result means no key and no load.
    val uri = AsyncImageLoader.parseHttpsUri(avatar ?: "")
    val updatedAt = profile?.let { getStringField("updatedAt", it) } ?: ""
    // A blank owner also gives no key; updatedAt is part of the key, so a profile with a new
    // timestamp misses the old entry and fetches again.
    val avatarKey = uri
        ?.takeIf { !owner.isBlank() }
        ?.let { AccountAvatarKey(owner, updatedAt, it) }
    // key() drops the produced state whenever the key changes, so a previous account's bitmap is
    // never carried over.
    return key(avatarKey) {
        val cached = avatarKey?.let { imageCache.get(it) }
        // Starts from the cached bitmap, so a hit renders at once; the producer still runs and
        // replaces it with a fresh load.
        val bitmap by produceState(cached, loader) {
            if (avatarKey == null) {
                return@produceState
            }
            // A null load keeps the current value, which is the cached bitmap or null.
            val loaded = loader(avatarKey.uri) ?: return@produceState
            // Successful loads go into the cache before being published.
            imageCache.put(avatarKey, loaded)
            value = loaded
        }
        bitmap
    }
}
