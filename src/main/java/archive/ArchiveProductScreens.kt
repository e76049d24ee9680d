/*
 * The explore screens of the archive's products, moved here from ArchiveUi.kt (whose library helpers stay out):
 * the explore section on the profile page (the relationship entry and the catalogue's first skills), the explore
 * grid of all of them, the card both draw, and the catalogue's visible skills.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.discover.ui.DiscoverConfig
import app.discover.ui.DiscoverSkillCover
import app.image.BitmapLoader as ImageLoader
import app.ui.AppDimens
import app.ui.AppTextStyles
import com.galtator.www.R
import com.galtator.www.account.HeaderBar
import com.galtator.www.account.rememberDebouncedClick
import products.ExploreItem
import products.ExploreItemClickAction
import products.RelationshipExploreItem
import products.SkillExploreItem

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
