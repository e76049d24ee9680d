/*
 * The cards of the archive's explore screens: the relationship match entry and the catalogue's skills, and what
 * a card's tap opens.
 */
package products

import app.discover.ui.DiscoverSkillCover

sealed interface ExploreItem {
    val id: String
}

/** The relationship match entry. */
data object RelationshipExploreItem : ExploreItem {
    override val id: String get() = "relationship"
}

/** One skill of the discover catalogue. */
data class SkillExploreItem(val skill: DiscoverSkillCover) : ExploreItem {
    override val id: String get() = skill.id
}

/** A card's tap: the relationship entry opens the match page, a skill its chat; [kind] tells the grid (0) from the section (1). */
class ExploreItemClickAction(
    private val item: ExploreItem,
    private val onOpenRelationship: () -> Unit,
    private val onSelectSkill: (DiscoverSkillCover) -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = when (item) {
        RelationshipExploreItem -> onOpenRelationship()
        is SkillExploreItem -> onSelectSkill(item.skill)
    }
}
