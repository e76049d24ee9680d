/*
 * Renders chat skill assets in Compose and calls the asset REST endpoints that back them. JSON is
 * turned into ChatSkillAsset values by parseChatSkillAsset, which fetchAssetsByIds uses for
 * batched lookups, while requestRefundOrRetry changes an asset's state and errorMessageRes maps
 * its failures to strings. AssetCard shows a usable asset in the chat, AssetStatusCard covers
 * processing, failed and refunded ones with retry and refund actions, and AssetDetailRoute loads a
 * full asset before handing it to AssetDetailScreen. The composables only read an asset; every
 * change comes back as a new copy passed to a callback.
 */
package com.galtator.www.account

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.www.R
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import app.ui.AppDimens
import com.galtator.www.account.AccountPayloads.getBooleanField
import com.galtator.www.account.AccountPayloads.getIntField
import com.galtator.www.account.AccountPayloads.getObjectField
import com.galtator.www.account.AccountPayloads.getStringField
import app.ui.FontStyles

/**
 * Builds a tappable card from the asset's type name, thumbnail, title, subtitle, tags and summary,
 * or falls back to the bare share widget when there is no card content.
 */
@Composable
internal fun AssetCard(asset: ChatSkillAsset, enabled: Boolean, open: () -> Unit, action: (() -> Unit)?) {
    val shareWidget = asset.shareWidget
    // A disabled card never reacts, and an enabled one reacts only if there is something to open:
    // for example, an unfinished asset with no card content and a blank widget stays inert even
    // when enabled is true.
    val clickEnabled = enabled && (asset.isFinished || asset.hasCardContent || !shareWidget.isBlank())
    // Both handlers are debounced so a quick double tap does not fire open or action twice.
    val onClick = rememberDebouncedClick(onClick = open)
    val onLongClick = rememberDebouncedLongClick(action)
    // The test tag carries the asset id, so every card in a list can be found on its own.
    val clickModifier = Modifier
        .combinedClickable(enabled = clickEnabled, role = Role.Button, onLongClick = onLongClick, onClick = onClick)
        .testTag("chat.skill.asset." + asset.id)
    // Assets that only carry a share widget are shown as the widget itself
    if (!asset.hasCardContent && !shareWidget.isBlank()) {
        // The same click modifier is chained onto the widget, so taps on it open the asset like a
        // normal card.
        ShareWidgetView(widget = asset.shareWidget, modifier = Modifier.fillMaxWidth().then(clickModifier), interactive = false)
        // Returning here skips the whole card layout below.
        return
    }
    val cardShape = RoundedCornerShape(ChatAssetCardDimens.cornerRadius)
    val cardBackground = colorResource(R.color.chat_asset_card_background)
    val textColor = colorResource(R.color.chat_asset_card_text)
    val mutedColor = colorResource(R.color.chat_asset_card_muted)
    val accentColor = colorResource(R.color.chat_asset_card_accent)
    // Modifier order matters: the shadow is drawn before clipping so it is not cut off, and the
    // click modifier comes last so its ripple stays inside the clipped rounded shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .dropShadow(
                cardShape,
                Shadow(radius = 10.dp, color = colorResource(R.color.chat_asset_card_shadow), offset = DpOffset(0.dp, 2.dp))
            )
            .clip(cardShape)
            .background(cardBackground)
            .border(1.dp, colorResource(R.color.chat_asset_card_border), cardShape)
            .then(clickModifier)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(ChatAssetCardDimens.contentPadding),
            verticalArrangement = Arrangement.spacedBy(ChatAssetCardDimens.contentPadding)
        ) {
            // The end padding equal to the badge width keeps the type name from running under the
            // badge pinned to the top-right corner.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp, end = ChatAssetCardDimens.badgeWidth),
                horizontalArrangement = Arrangement.spacedBy(ChatAssetCardDimens.itemSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.chat_asset_sparkles),
                    contentDescription = null,
                    modifier = Modifier.size(ChatAssetCardDimens.contentPadding)
                )
                // A blank type name leaves only the sparkle icon in the header row.
                if (!asset.typeName.isBlank()) {
                    Text(
                        text = asset.typeName,
                        color = textColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = FontStyles.localizeStyle(FontStyles.label, FontWeight.Medium)
                    )
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Without an image URL the thumbnail is skipped and the text column starts at the
                // card's edge.
                if (!asset.image.isBlank()) {
                    val thumbnailShape = RoundedCornerShape(ChatAssetCardDimens.thumbnailCornerRadius)
                    RemoteImage(
                        url = asset.image,
                        modifier = Modifier
                            .padding(end = ChatAssetCardDimens.thumbnailEndPadding)
                            .size(ChatAssetCardDimens.thumbnailSize)
                            .dropShadow(
                                thumbnailShape,
                                Shadow(radius = 8.dp, color = colorResource(R.color.chat_asset_thumbnail_shadow), offset = DpOffset(0.dp, 4.dp))
                            )
                            .clip(thumbnailShape)
                            .background(cardBackground),
                        contentScale = ContentScale.Crop
                    )
                }
                // weight(1f) gives the text column all remaining width, which keeps the chevron
                // icon at the far end of the row.
                Column(
                    modifier = Modifier.weight(1f).padding(end = ChatAssetCardDimens.thumbnailCornerRadius),
                    verticalArrangement = Arrangement.spacedBy(ChatAssetCardDimens.itemSpacing)
                ) {
                    // A blank title falls back to the generic asset details string, so the card
                    // never shows an empty heading.
                    val displayTitle = asset.title.ifBlank { stringResource(R.string.chat_skill_asset_details) }
                    val titleStyle = FontStyles.buildStyle(false).copy(fontSize = 18.sp, lineHeight = 24.sp)
                    Text(
                        text = displayTitle,
                        color = textColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = titleStyle
                    )
                    if (!asset.subtitle.isBlank()) {
                        Text(
                            text = asset.subtitle,
                            modifier = Modifier.heightIn(min = ChatAssetCardDimens.subtitleMinHeight).wrapContentHeight(),
                            color = mutedColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = FontStyles.caption
                        )
                    }
                    // Tag chips appear whenever the asset has at least one tag.
                    if (asset.tags.isNotEmpty()) {
                        FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(ChatAssetCardDimens.itemSpacing),
                            verticalArrangement = Arrangement.spacedBy(ChatAssetCardDimens.itemSpacing)
                        ) {
                            AssetTagChips(asset, accentColor)
                        }
                    }
                    if (!asset.summary.isBlank()) {
                        Text(
                            text = asset.summary,
                            modifier = Modifier.heightIn(min = ChatAssetCardDimens.summaryMinHeight).wrapContentHeight(),
                            color = accentColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = FontStyles.caption
                        )
                    }
                }
                // Trailing chevron tinted with the muted colour to show that the card opens.
                Icon(
                    painter = painterResource(R.drawable.relation_next),
                    contentDescription = null,
                    modifier = Modifier.size(ChatAssetCardDimens.contentPadding),
                    tint = mutedColor
                )
            }
        }
        // Skill badge pinned to the top-right corner of the card
        Image(
            painter = painterResource(R.drawable.chat_asset_skill),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(1.dp, -ChatAssetCardDimens.thumbnailCornerRadius)
                .size(ChatAssetCardDimens.badgeWidth, ChatAssetCardDimens.badgeHeight)
        )
    }
}

/**
 * Shows a finished asset under a back-title scaffold, adding the detail actions only when there is
 * something to act on.
 */
@Composable
internal fun AssetDetailScreen(asset: ChatSkillAsset, session: AccountSession, onBack: () -> Unit) {
    val previewUrl = asset.previewUrl()
    // The preview URL wins over the thumbnail; for example, a blank preview with a set image shows
    // the thumbnail instead.
    val imageUrl = if (previewUrl.isBlank()) asset.image else previewUrl
    // Actions appear for annual reports or when an app screen, preview or download exists;
    // otherwise actions is null and the scaffold gets no action slot.
    val hasContent = asset.assetType == "ANNUAL_REPORT" || !asset.html.isBlank() ||
        !asset.previewUrl().isBlank() || !asset.download.isBlank()
    val actions: (@Composable () -> Unit)? = if (hasContent) {
        { AssetDetailActions(asset, session) }
    } else {
        null
    }
    val title = asset.title.ifBlank { stringResource(R.string.chat_skill_asset_details) }
    BackTitleScaffold(title = title, screenTag = "chat.skill.assetDetail", onBack = onBack, actions = actions) {
        AssetDetailBody(asset, imageUrl)
    }
}

/**
 * Loads the full asset for an id, shows it once available and offers a retry while nothing has
 * loaded yet.
 */
@Composable
internal fun AssetDetailRoute(asset: ChatSkillAsset, store: SkillRepository, session: AccountSession, onChanged: (ChatSkillAsset) -> Unit, onBack: () -> Unit) {
    val assetId = asset.id
    // A finished asset is shown at once while the refresh runs; an unfinished one starts as null
    // and shows the loading scaffold.
    val detail = remember(store, assetId) { mutableStateOf(if (asset.isFinished) asset else null) }
    val loading = remember(store, assetId) { mutableStateOf(false) }
    // Counter whose only job is to be an effect key: incrementing it restarts the load.
    val reload = remember(store, assetId) { mutableIntStateOf(0) }
    // Keeps the newest onChanged reachable from the running effect without restarting the load
    // when the caller passes a new lambda.
    val latestOnChanged = rememberUpdatedState(onChanged)
    // Restarts whenever the store, the asset id or the reload counter changes, cancelling any load
    // still in flight.
    LaunchedEffect(store, assetId, reload.intValue) {
        loading.value = true
        try {
            val loaded = store.load(asset.id, false) {}
            detail.value = loaded
            // The parent is told about every successful load so its copy of the asset stays
            // current.
            latestOnChanged.value(loaded)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that leaving the screen or a key change really stops the
            // coroutine.
            throw e
        } catch (e: Exception) {
        } finally {
            // Runs on success, failure and cancellation, so the loading flag can never stay stuck
            // at true.
            loading.value = false
        }
    }
    val current = detail.value
    // After a failed load, detail keeps its earlier value, so a finished asset stays visible and
    // only a never-loaded one reaches the retry branch.
    if (current != null) {
        AssetDetailScreen(current, session, onBack)
    } else {
        val title = asset.title.ifBlank { stringResource(R.string.chat_skill_asset_details) }
        BackTitleScaffold(title = title, screenTag = "chat.skill.loadingDetail", onBack = onBack) {
            // Retry just bumps the counter, which relaunches the effect above.
            AssetLoadingContent(loading = loading.value, onRetry = { reload.intValue++ })
        }
    }
}

/**
 * Lays out a rendered bitmap followed by the asset's text fields in one column.
 */
@Composable
internal fun AssetPreviewContent(asset: ChatSkillAsset, bitmap: Bitmap?) {
    val tags = asset.tags
    val primary = colorResource(R.color.text_primary)
    val secondary = colorResource(R.color.text_secondary)
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (bitmap != null) {
            // The bitmap is capped at 540dp tall and fitted, so the whole image stays visible
            // rather than being cropped.
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().heightIn(max = 540.dp),
                contentScale = ContentScale.Fit
            )
        }
        if (!asset.typeName.isBlank()) {
            Text(text = asset.typeName, color = secondary, style = FontStyles.label)
        }
        val title = asset.title.ifBlank { stringResource(R.string.chat_skill_asset_details) }
        val titleStyle = FontStyles.buildStyle(true)
        Text(text = title, color = colorResource(R.color.brand), style = titleStyle)
        if (!asset.subtitle.isBlank()) {
            Text(text = asset.subtitle, color = primary, style = FontStyles.body)
        }
        if (tags.isNotEmpty()) {
            // All tags are joined into one line, for example ["Love", "Work"] becomes "Love ·
            // Work".
            Text(text = tags.joinToString(" \u00B7 "), color = secondary, style = FontStyles.label)
        }
        if (!asset.summary.isBlank()) {
            Text(text = asset.summary, color = primary, style = FontStyles.body)
        }
    }
}

/**
 * Shows a non-finished asset's state, with retry, refund and credits actions for failed or
 * refunded assets.
 */
@Composable
internal fun AssetStatusCard(
    asset: ChatSkillAsset,
    enabled: Boolean,
    style: RetryMode?,
    retry: () -> Unit,
    refund: () -> Unit,
    viewCredits: () -> Unit
) {
    val status = asset.status
    val processing = status == "PROCESSING"
    val refunded = status == "REFUNDED"
    // Picks the title, for example PROCESSING with retryCount 1 gives the regenerating text, and
    // any status other than PROCESSING or REFUNDED counts as failed.
    val title = when {
        refunded -> R.string.chat_skill_asset_refunded
        processing && asset.retryCount > 0 -> R.string.chat_skill_asset_regenerating
        processing -> R.string.chat_skill_asset_processing
        else -> R.string.chat_skill_asset_failed
    }
    // Processing assets get only a one-line status message; the full card below is for refunded
    // and failed states.
    if (processing) {
        StatusMessage(text = stringResource(title), tag = "chat.asset.status." + asset.id)
        return
    }
    // Failed assets switch from the retry text to the refund text once retryCount reaches 3; for
    // example 2 still shows the retry message and 3 shows the refund description.
    val message: Int? = when {
        refunded -> R.string.chat_skill_asset_refunded_description
        processing && asset.retryCount > 0 -> R.string.chat_skill_asset_regenerating_description
        processing -> null
        asset.retryCount >= 3 -> R.string.chat_skill_asset_refund_description
        else -> R.string.chat_skill_asset_retry_message
    }
    val secondary = colorResource(R.color.text_secondary)
    val accent = colorResource(R.color.premium_button_background)
    val success = colorResource(R.color.success)
    val shape = RoundedCornerShape(AppDimens.cornerRadius)
    // Actions stay disabled while another retry or refund is pending
    val actionsEnabled = enabled && style == null
    // widthIn comes before fillMaxWidth, so the card fills narrow screens but never grows past
    // 420dp.
    Column(
        modifier = Modifier
            .widthIn(max = 420.dp)
            .fillMaxWidth()
            .background(colorResource(R.color.chat_profile_card), shape)
            .border(0.5.dp, colorResource(R.color.chat_card_border), shape)
            .testTag("chat.asset.status." + asset.id)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            if (processing) {
                CircularProgressIndicator(modifier = Modifier.size(22.dp), color = accent, strokeWidth = 2.dp)
            } else {
                Icon(
                    painter = painterResource(if (refunded) R.drawable.feedback_success else R.drawable.report_icon_failed),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = if (refunded) success else colorResource(R.color.warning)
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = stringResource(title),
                    color = if (refunded) success else colorResource(R.color.text_primary),
                    style = FontStyles.body.copy(fontWeight = FontWeight.SemiBold)
                )
                if (message != null) {
                    Text(text = stringResource(message), color = if (refunded) success else secondary, style = FontStyles.bodySmall)
                }
            }
        }
        // Buttons are right-aligned and wrap onto a new line when they do not fit the width.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End),
            itemVerticalAlignment = Alignment.CenterVertically
        ) {
            chatSkillAssetContent(processing, refunded, viewCredits, asset, actionsEnabled, secondary, refund, retry, style, accent)(this)
        }
    }
}

/**
 * Bottom sheet asking to confirm a refund; confirm follows enabled, while cancel is always
 * enabled.
 */
@Composable
internal fun RefundConfirmDialog(enabled: Boolean, dismiss: () -> Unit, confirm: () -> Unit) {
    val title = stringResource(R.string.chat_skill_asset_refund)
    ConfirmDialog(title = title, tag = "chat.skill.refund.dialog", onDismiss = dismiss, message = stringResource(R.string.chat_skill_asset_refund_message), confirm = ChatAction(title, "chat.skill.refund.confirm", enabled, confirm), cancel = ChatAction(stringResource(R.string.invite_cancel), "chat.skill.refund.cancel", true, dismiss))
}

/**
 * Maps a failed retry or refund to a message resource; while refunding, the refund error wins
 * whatever the status code.
 */
internal fun errorMessageRes(error: ApiException, refunding: Boolean): Int {
    if (refunding) {
        return R.string.chat_skill_refund_error
    }
    val state = error.code
    return when {
        (state == 400) || (state == 404) -> R.string.chat_skill_asset_not_retryable
        state == 429 -> R.string.chat_skill_asset_retry_limit
        else -> R.string.chat_skill_retry_error
    }
}

/**
 * Asks the server to refund or retry a failed asset and returns an updated copy, throwing
 * ApiException if the request or its reply is not as expected.
 */
@Throws(ApiException::class)
internal suspend fun requestRefundOrRetry(
    session: AccountSession,
    asset: ChatSkillAsset,
    refund: Boolean
): ChatSkillAsset {
    // Refunds need isFailedAfterRetries and retries need isFailed; otherwise this throws before
    // any network call.
    if (if (refund) !asset.isFailedAfterRetries else !asset.isFailed) {
        throw ApiException()
    }
    // The action picks the endpoint, either /rest/assets/refund or /rest/assets/retry, and both
    // take only the asset id.
    val path = "/rest/assets/" + if (refund) "refund" else "retry"
    val body = buildJsonObject {
        put("id", asset.id)
    }

    val root = session.post(path, body)
    val data = root.getObjectField("data")
    // A reply without a data object is treated as failure.
    val result = if (data != null) data else throw ApiException()
    val expectedStatus = if (refund) "REFUNDED" else "PROCESSING"
    // The reply must echo the same id and the expected new status, and a retry must also report
    // accepted as true.
    if (result.getStringField("id") != asset.id ||
        result.getStringField("status") != expectedStatus ||
        (!refund && result.getBooleanField("accepted") != true)
    ) {
        throw ApiException()
    }
    // Only status and retryCount change; a missing retryCount in the reply keeps the old count.
    return asset.copy(
        status = expectedStatus,
        retryCount = result.getIntField("retryCount") ?: asset.retryCount
    )
}

// parseChatSkillAsset and fetchAssetsByIds now stand in ChatSkillAssetSearch.kt (in the build).
