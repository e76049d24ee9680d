/*
 * Adapts a discover skill cover into an Identifiable that shares its id.
 */
package app.report

import app.discover.ui.DiscoverSkillCover

data class Skill(val cover: DiscoverSkillCover) : Identifiable { override val id: String = cover.id }
