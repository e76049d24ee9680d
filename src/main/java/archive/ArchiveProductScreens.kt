/*
 * The explore screens of the archive's products, moved here from ArchiveUi.kt (whose library helpers stay out):
 * the explore section on the profile page (the relationship entry and the catalogue's first skills), the explore
 * grid of all of them, the card both draw, and the catalogue's visible skills. Then its asset screens: the related
 * section on the profile page (the profile's first assets), the all-assets grid that pages them through
 * loadAssetsPage (list, offset, more-pages and loading flags kept by session and profile), and the card both draw.
 * Last the visual preview of a picture asset: set it as the profile's avatar (or restore), a lock-screen preview
 * switched by one local flag, the asset's details and asking what it means.
 */
package archive

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import actions.RestoreAvatarAction
import dialogs.SetAvatarAction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import products.AvatarStore
import products.VisualSlots
import app.discover.ui.AssetRepository
import app.discover.ui.ContentFilter as AssetQuery
import app.discover.ui.DiscoverConfig
import app.discover.ui.DiscoverSkillCover
import app.image.BitmapLoader as ImageLoader
import app.ui.AppDimens
import app.report.SkillAssetClickAction
import app.ui.AppTextStyles
import com.galtator.www.R
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import com.galtator.www.account.AuthButton
import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.account.HeaderBar
import com.galtator.www.account.LoadingPane
import com.galtator.www.account.loadRelatedAssets
import com.galtator.www.account.rememberDebouncedClick
import products.ExploreItem
import products.ExploreItemClickAction
import products.RelationshipExploreItem
import products.SkillExploreItem
import kotlinx.coroutines.launch

@Composable
fun AllExploreScreen(
    config: DiscoverConfig?,
    hideRelationshipEntry: Boolean,
    onSelectSkill: (DiscoverSkillCover) -> Unit,
    onOpenRelationship: () -> Unit,
    onBack: () -> Unit,
) {
    // The skill list is recomputed only when config changes, and items is rebuilt only
    // when that list or the hide flag changes.
    val skills = remember(config) { RelationCardItem(config) }
    val items = remember(hideRelationshipEntry, skills) {
        buildList<ExploreItem> {
            // The relationship entry, unless hidden, always takes the first cell, ahead of
            // every skill.
            if (!hideRelationshipEntry) {
                add(RelationshipExploreItem)
            }
            addAll(skills.map { SkillExploreItem(it) })
        }
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.page_background))
            .testTag("archiveProducts.allExplore")
    ) {
        HeaderBar(onBack, stringResource(R.string.archive_products_explore), backTag = "page.back")
        Column(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Same three-column padding as the asset grid: a short last row is filled with
            // weighted spacers.
            items.chunked(3).forEach { row ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    row.forEach { item ->
                        val onClick = remember(item, onOpenRelationship, onSelectSkill) {
                            ExploreItemClickAction(item, onOpenRelationship, onSelectSkill, 0)
                        }
                        ExploreCard(item, Modifier.weight(1f), onClick)
                    }
                    repeat(3 - row.size) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

@Composable
fun ExploreCard(item: ExploreItem, modifier: Modifier, onClick: () -> Unit) {
    val shape = RoundedCornerShape(AppDimens.cornerRadius)
    // Both this when and the one in the image box name every case without an else, so
    // adding an ExploreItem subtype stops them compiling until it is handled here.
    val title = when (item) {
        RelationshipExploreItem -> stringResource(R.string.archive_products_recommend_relationship_title)
        is SkillExploreItem -> item.skill.title
    }
    Column(
        modifier
            .clip(shape)
            .clickable(role = Role.Button, onClick = rememberDebouncedClick(onClick))
            .testTag("archiveProducts.explore." + item.id),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(shape)
                .background(colorResource(R.color.warm_background))
                .border(0.5.dp, colorResource(R.color.archive_control_border), shape),
            contentAlignment = Alignment.Center,
        ) {
            when (item) {
                RelationshipExploreItem -> Image(
                    painterResource(R.drawable.relation_empty_hero),
                    null,
                    Modifier.size(52.dp),
                )
                is SkillExploreItem -> {
                    val skill = item.skill
                    // The cover is parsed once per URL. If parsing yields null, a flat
                    // subtle-fill box takes the image's place.
                    val uri = remember(skill.image) { ImageLoader.parseHttpsUri(skill.image) }
                    if (uri != null) {
                        // The same fill box is given to RemoteImage as its trailing
                        // content, so the cell looks the same whether or not an image
                        // shows.
                        ImageLoader.AsyncImage(uri, false, Modifier.matchParentSize(), true) {
                            Box(Modifier.fillMaxSize().background(colorResource(R.color.subtle_fill)))
                        }
                    } else {
                        Box(Modifier.matchParentSize().background(colorResource(R.color.subtle_fill)))
                    }
                }
            }
        }
        Text(
            title,
            color = colorResource(R.color.text_primary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTextStyles.label.copy(fontWeight = FontWeight.Medium),
        )
    }
}

@Composable
fun ExploreSection(
    config: DiscoverConfig?,
    hideRelationshipEntry: Boolean,
    onSelectSkill: (DiscoverSkillCover) -> Unit,
    onOpenRelationship: () -> Unit,
    onViewAll: () -> Unit,
) {
    // Caps the section at three cards. With the relationship entry it is that entry plus
    // two skills; without it, three skills. For example, 5 skills and hide = false give
    // relationship, s1, s2.
    val items = remember(config, hideRelationshipEntry) {
        val skills = RelationCardItem(config)
        if (hideRelationshipEntry) {
            skills.take(3).map { SkillExploreItem(it) }
        } else {
            buildList<ExploreItem> {
                add(RelationshipExploreItem)
                addAll(skills.take(2).map { SkillExploreItem(it) })
            }
        }
    }
    // The section disappears entirely only when there is nothing to show, which can happen
    // only when the relationship entry is hidden and there are no skills.
    if (items.isEmpty()) {
        return
    }
    Column(
        Modifier.testTag("archiveProducts.explore"),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.archive_products_explore),
                Modifier.weight(1f).semantics { heading() },
                color = colorResource(R.color.brand),
                style = AppTextStyles.sectionTitle(),
            )
            // The view-all control gets its own clip and padding, which widens its touch
            // area around the label and chevron.
            Row(
                Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .clickable(role = Role.Button, onClick = rememberDebouncedClick(onViewAll))
                    .testTag("archiveProducts.explore.all")
                    .padding(horizontal = 4.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    stringResource(R.string.archive_products_explore_all),
                    color = colorResource(R.color.text_secondary),
                    style = AppTextStyles.label,
                )
                Image(painterResource(R.drawable.report_chevron), null, Modifier.size(11.dp))
            }
        }
        HorizontalDivider(thickness = 1.dp, color = colorResource(R.color.list_divider))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            items.forEach { item ->
                val onClick = remember(item, onOpenRelationship, onSelectSkill) {
                    // Cards here pass 1 as the final argument, where the full explore grid
                    // passes 0, so the two screens build their click actions differently.
                    ExploreItemClickAction(item, onOpenRelationship, onSelectSkill, 1)
                }
                ExploreCard(item, Modifier.weight(1f), onClick)
            }
            // maxOf keeps the repeat count from going negative, although items never holds
            // more than three.
            repeat(maxOf(3 - items.size, 0)) {
                Spacer(Modifier.weight(1f))
            }
        }
    }
}

/** All visible skills of [x], first occurrence of each id only. */
fun RelationCardItem(x: DiscoverConfig?): List<DiscoverSkillCover> {
    // A null config gives an empty list, which hides the explore section when the
    // relationship entry is hidden.
    if (x == null) return emptyList()
    val result = mutableSetOf<String>()
    return x.groups
        .flatMap { it.skills }
        .filter { result.add(it.id) }
}

@Composable
fun AllAssetsScreen(
    session: AccountSession,
    profileId: String,
    onOpenAsset: (ChatSkillAsset) -> Unit,
    onOpenVisual: (ChatSkillAsset) -> Unit,
    onBack: () -> Unit,
) {
    // All four states are keyed by session and profileId, so switching either one discards
    // the old list, offset and flags along with the launched load.
    val assets = remember(session, profileId) { mutableStateOf<List<ChatSkillAsset>>(emptyList()) }
    val offset = remember(session, profileId) { mutableIntStateOf(0) }
    val hasMore = remember(session, profileId) { mutableStateOf(false) }
    // loading starts true, so the placeholder shows rather than an empty grid until the
    // first page arrives.
    val loading = remember(session, profileId) { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(session, profileId) {
        // reset = true makes the first load start at offset 0 with no excluded ids.
        loadAssetsPage(session, profileId, loading, offset, assets, hasMore, true)
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.page_background))
            .testTag("archiveProducts.allAssets")
    ) {
        HeaderBar(onBack, stringResource(R.string.archive_products_all_title), backTag = "page.back")
        // The placeholder appears only while nothing is shown yet. A load-more in progress
        // keeps the existing grid on screen.
        if (loading.value && assets.value.isEmpty()) {
            LoadingPane(Modifier.weight(1f))
        } else {
            Column(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Rows of three. For example, 7 assets give rows of 3, 3 and 1, and the
                // last row gets two spacers so its single card keeps a third of the width.
                assets.value.chunked(3).forEach { row ->
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        row.forEach { asset ->
                            val onClick = remember(asset, onOpenVisual, onOpenAsset) {
                                // The click action is remembered per asset and callback
                                // pair, so a card is handed the same lambda across
                                // recompositions.
                                SkillAssetClickAction(0, asset, onOpenVisual, onOpenAsset)
                            }
                            AssetCard(asset, Modifier.weight(1f), onClick)
                        }
                        repeat(3 - row.size) {
                            Spacer(Modifier.weight(1f))
                        }
                    }
                }
                if (hasMore.value) {
                    AuthButton(
                        stringResource(R.string.archive_products_load_more),
                        "archiveProducts.loadMore",
                        {
                            // Load-more runs in the screen's remembered scope, so leaving
                            // the screen cancels a page in flight. The button is disabled
                            // while loading is true, so two appends never overlap.
                            scope.launch {
                                loadAssetsPage(session, profileId, loading, offset, assets, hasMore, false)
                            }
                        },
                        enabled = !loading.value,
                        minHeight = 44.dp,
                        borderColorRes = R.color.secondary_button_border,
                    )
                }
            }
        }
    }
}

@Composable
fun AssetPlaceholder(title: String, status: String) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            title,
            color = colorResource(R.color.text_primary),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTextStyles.label.copy(fontWeight = FontWeight.Medium),
        )
        // Only these two statuses add the generating label; every other status shows just
        // the title.
        if (status == "PROCESSING" || status == "PENDING") {
            Spacer(Modifier.height(4.dp))
            Text(
                stringResource(R.string.report_generating),
                color = colorResource(R.color.accent_amber),
                maxLines = 1,
                style = AppTextStyles.caption,
            )
        }
    }
}

@Composable
fun AssetCard(asset: ChatSkillAsset, modifier: Modifier, onClick: () -> Unit) {
    val shape = RoundedCornerShape(AppDimens.cornerRadius)
    // The preview prefers the cover and falls back to the full image. If both are blank,
    // uri stays null.
    var previewUrl = asset.image
    val status = asset.status
    if (previewUrl.isBlank()) {
        previewUrl = asset.original
    }
    val uri = remember(previewUrl) {
        val url = if (previewUrl.isBlank()) null else previewUrl
        if (url != null) ImageLoader.parseHttpsUri(url) else null
    }
    // The title falls back from the asset title to the skill title and then to the generic
    // skills string, so the card never shows an empty label.
    var title = asset.title
    if (title.isBlank()) {
        title = asset.typeName
    }
    if (title.isBlank()) {
        title = stringResource(R.string.archive_products_skills)
    }
    Box(
        modifier
            .aspectRatio(1f)
            .clip(shape)
            .background(colorResource(R.color.warm_background))
            .border(0.5.dp, colorResource(R.color.archive_control_border), shape)
            .clickable(role = Role.Button, onClick = rememberDebouncedClick(onClick))
            .testTag("archiveProducts.asset." + asset.id),
        contentAlignment = Alignment.Center,
    ) {
        // A remote image is attempted only for SUCCESS assets that have a parsed uri. Any
        // other status draws the placeholder, which also goes to RemoteImage as its
        // trailing content.
        if (uri != null && status == "SUCCESS") {
            ImageLoader.AsyncImage(uri, false, Modifier.matchParentSize(), true) {
                AssetPlaceholder(title, status)
            }
        } else {
            AssetPlaceholder(title, status)
        }
    }
}

@Composable
fun RelatedAssetsSection(
    session: AccountSession?,
    profileId: String,
    onOpenAsset: (ChatSkillAsset) -> Unit,
    onOpenVisual: (ChatSkillAsset) -> Unit,
    onViewAll: () -> Unit,
) {
    // Keyed like the all-assets screen: a new session or profile starts from an empty list
    // and reloads.
    val assets = remember(session, profileId) { mutableStateOf<List<ChatSkillAsset>>(emptyList()) }
    val hasMore = remember(session, profileId) { mutableStateOf(false) }
    LaunchedEffect(session, profileId) {
        loadRelatedAssets(profileId, session, assets, hasMore)
    }
    // Nothing is drawn until at least one asset has loaded, and nothing at all when the
    // profile has none.
    if (assets.value.isEmpty()) {
        return
    }
    // At most six cards, which is two rows of three. The view-all link appears only when
    // hasMore is true.
    val shown = assets.value.take(6)
    Column(
        Modifier.testTag("archiveProducts.related"),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.archive_products_skills),
                Modifier.weight(1f).semantics { heading() },
                color = colorResource(R.color.brand),
                style = AppTextStyles.sectionTitle(),
            )
            if (hasMore.value) {
                Row(
                    Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .clickable(role = Role.Button, onClick = rememberDebouncedClick(onViewAll))
                        .testTag("archiveProducts.related.all")
                        .padding(horizontal = 4.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        stringResource(R.string.archive_products_view_all),
                        color = colorResource(R.color.text_secondary),
                        style = AppTextStyles.label,
                    )
                    Image(painterResource(R.drawable.report_chevron), null, Modifier.size(11.dp))
                }
            }
        }
        HorizontalDivider(thickness = 1.dp, color = colorResource(R.color.list_divider))
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            shown.chunked(3).forEach { row ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    row.forEach { asset ->
                        val onClick = remember(asset, onOpenVisual, onOpenAsset) {
                            // Passes 1 as the final argument, while the all-assets screen
                            // passes 0 for the same asset.
                            SkillAssetClickAction(1, asset, onOpenVisual, onOpenAsset)
                        }
                        AssetCard(asset, Modifier.weight(1f), onClick)
                    }
                    repeat(3 - row.size) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

suspend fun loadAssetsPage(
    session: AccountSession,
    profileId: String,
    loading: MutableState<Boolean>,
    offset: MutableIntState,
    assets: MutableState<List<ChatSkillAsset>>,
    hasMore: MutableState<Boolean>,
    reset: Boolean,
) {
    // loading is set before any suspension, so the load-more button is disabled for the
    // whole request.
    loading.value = true
    try {
        // A reset starts at zero and excludes nothing. An append continues from the stored
        // offset and sends the ids already shown as exclusions.
        val requestOffset = if (reset) 0 else offset.intValue
        val excludedIds: Set<String> = if (reset) {
            emptySet()
        } else {
            val ids = HashSet<String>()
            for (asset in assets.value) {
                ids.add(asset.id)
            }
            ids
        }
        val page = AssetRepository.loadAssets(
            session,
            AssetQuery("", "", profileId, false),
            requestOffset,
            excludedIds,
        )
        // Deleted and refunded assets are dropped from every page before it can reach the
        // list.
        var visible: List<ChatSkillAsset> = page.assets.filter {
            it.status != "DELETED" && it.status != "REFUNDED"
        }
        if (!reset) {
            val seenIds = HashSet<String>()
            // Appending keeps each id's first occurrence, so rows already shown win. For
            // example, holding a, b and receiving b, c gives a, b, c.
            visible = (assets.value + visible).filter { seenIds.add(it.id) }
        }
        assets.value = visible
        // offset and hasMore come from the server page, not from the count of visible
        // items, so filtered-out assets still advance the offset.
        offset.intValue = page.nextOffset
        hasMore.value = page.hasMore
    } catch (e: ApiException) {
        // A failed page keeps the assets already shown and offers the load-more button
        // again, so the same page can be requested once more.
        hasMore.value = true
    } finally {
        // Cleared on every exit, including cancellation, so the button cannot stay
        // disabled.
        loading.value = false
    }
}

@Composable
fun VisualPreviewScreen(
    asset: ChatSkillAsset,
    owner: String,
    profileId: String,
    onViewDetail: () -> Unit,
    onAskMeaning: (String) -> Unit,
    onBack: () -> Unit,
) {
    val assetType = asset.assetType
    val context = LocalContext.current
    val avatarVersion by AvatarStore.version.collectAsState()
    // The fallback order is the reverse of AssetCard: the full image first, then the
    // cover.
    var imageUrl = asset.original
    if (imageUrl.isBlank()) {
        imageUrl = asset.image
    }
    val uri = remember(imageUrl) {
        val url = if (!imageUrl.isBlank()) imageUrl else null
        if (url != null) ImageLoader.parseHttpsUri(url) else null
    }
    // Recomputed whenever the avatar version changes, so the set and restore buttons swap
    // as soon as the avatar is changed.
    val customUrl = remember(context, owner, profileId, avatarVersion) {
        AvatarStore.customAvatarUrl(context, owner, profileId)
    }
    // The asset counts as the current avatar only when the stored custom URL equals this
    // image URL as a string.
    val isCurrentAvatar = customUrl != null && customUrl == imageUrl
    // The lock-preview flag is remembered without keys, so it keeps its value across
    // recompositions of this screen.
    var lockPreview by remember { mutableStateOf(false) }
    val askPrompt = stringResource(R.string.archive_products_visual_ask_prompt)
    val avatarSetToast = stringResource(R.string.archive_products_avatar_set_toast)
    val avatarRestoredToast = stringResource(R.string.archive_products_avatar_restored_toast)
    Box(
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.page_background))
            .testTag("archiveProducts.visualPreview")
    ) {
        // The lock preview needs a uri. If lockPreview is set but uri is null, the normal
        // layout is shown.
        if (lockPreview && uri != null) {
            Box(Modifier.fillMaxSize().background(Color.Black)) {
                ImageLoader.AsyncImage(uri, false, Modifier.fillMaxSize(), true, VisualSlots.fullscreenPlaceholder)
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(220.dp)
                        .background(
                            Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.45f), Color.Transparent))
                        )
                )
                // Remembered inside this branch, so the clock is fixed when lock mode is
                // entered and does not tick. Leaving and re-entering lock mode recreates
                // the branch and reads the current time again.
                val time = remember { SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()) }
                val date = remember {
                    SimpleDateFormat("M\u6708d\u65e5 EEEE", Locale.getDefault()).format(Date())
                }
                Column(
                    Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 72.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(date, color = Color.White.copy(alpha = 0.9f), style = AppTextStyles.headlineStyle15)
                    Text(time, color = Color.White, fontSize = 64.sp, fontWeight = FontWeight.Light)
                }
                Box(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 40.dp)
                        .clip(CircleShape)
                        .background(Color.Black.copy(alpha = 0.55f))
                        .clickable(role = Role.Button) { lockPreview = false }
                        .padding(horizontal = 20.dp, vertical = 10.dp)
                ) {
                    Text(
                        stringResource(R.string.archive_products_visual_hide_lock),
                        color = Color.White,
                        style = AppTextStyles.labelStyle12.copy(fontWeight = FontWeight.SemiBold),
                    )
                }
            }
        } else {
            Column(Modifier.fillMaxSize()) {
                val title = asset.title
                HeaderBar(onBack, if (title.isBlank()) asset.typeName else title, backTag = "page.back")
                Column(
                    Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 20.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    if (uri != null) {
                        val shape = RoundedCornerShape(AppDimens.cornerRadius)
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .aspectRatio(if (assetType == "BAZI_AVATAR") 1.0f else 0.72f)
                                .clip(shape)
                                .background(colorResource(R.color.warm_background))
                        ) {
                            ImageLoader.AsyncImage(uri, false, Modifier.fillMaxSize(), true, VisualSlots.previewPlaceholder)
                        }
                    }
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // The avatar button needs a non-blank URL string, whether or not
                        // it parsed to a uri.
                        if (!imageUrl.isBlank()) {
                            Box(Modifier.weight(1f)) {
                                if (isCurrentAvatar) {
                                    // The restore and set actions are remembered on the
                                    // values they capture, so a changed toast string or
                                    // profile rebuilds them.
                                    val restoreAction = remember(context, owner, profileId, avatarRestoredToast) {
                                        RestoreAvatarAction(context, owner, profileId, avatarRestoredToast, 12)
                                    }
                                    AuthButton(
                                        stringResource(R.string.archive_products_avatar_restore),
                                        "archiveProducts.avatarToggle",
                                        restoreAction,
                                        minHeight = 46.dp,
                                        borderColorRes = R.color.secondary_button_border,
                                        fontWeight = FontWeight.Medium,
                                    )
                                } else {
                                    val text = stringResource(R.string.archive_products_avatar_set)
                                    val setAction = remember(owner, context, profileId, imageUrl, avatarSetToast) {
                                        SetAvatarAction(context, owner, profileId, imageUrl, avatarSetToast, 3)
                                    }
                                    AuthButton(
                                        text,
                                        "archiveProducts.avatarToggle",
                                        setAction,
                                        primary = true,
                                        minHeight = 46.dp,
                                        fontWeight = FontWeight.Medium,
                                    )
                                }
                            }
                        }
                        // BAZI_AVATAR assets never offer the lock preview, and nor does an
                        // asset whose URL failed to parse.
                        if (assetType != "BAZI_AVATAR" && uri != null) {
                            Box(Modifier.weight(1f)) {
                                AuthButton(
                                    stringResource(R.string.archive_products_visual_preview_lock),
                                    "archiveProducts.lockPreview",
                                    { lockPreview = true },
                                    minHeight = 46.dp,
                                    borderColorRes = R.color.secondary_button_border,
                                    fontWeight = FontWeight.Medium,
                                )
                            }
                        }
                    }
                    AuthButton(
                        stringResource(R.string.archive_products_visual_view_detail),
                        "archiveProducts.viewDetail",
                        onViewDetail,
                        minHeight = 46.dp,
                        borderColorRes = R.color.secondary_button_border,
                        fontWeight = FontWeight.Medium,
                    )
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(AppDimens.cornerRadius))
                            .background(colorResource(R.color.warm_background))
                            .padding(14.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Text(
                            stringResource(R.string.archive_products_visual_ask_hint),
                            color = colorResource(R.color.text_secondary),
                            style = AppTextStyles.body,
                        )
                        Row(
                            Modifier
                                .clip(CircleShape)
                                .background(colorResource(R.color.page_background))
                                .border(0.75.dp, colorResource(R.color.archive_control_border), CircleShape)
                                .clickable(
                                    role = Role.Button,
                                    onClick = rememberDebouncedClick { onAskMeaning(askPrompt) },
                                )
                                .testTag("archiveProducts.visual.askMeaning")
                                .padding(horizontal = 14.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                painterResource(R.drawable.chat_asset_sparkles),
                                null,
                                Modifier.size(14.dp),
                                tint = colorResource(R.color.accent_amber),
                            )
                            Text(
                                stringResource(R.string.archive_products_visual_ask_meaning),
                                color = colorResource(R.color.text_primary),
                                style = AppTextStyles.body.copy(fontWeight = FontWeight.SemiBold),
                            )
                        }
                    }
                }
            }
        }
    }
}
