/*
 * What the discover page's group tabs select: ClearedState lists every group and the agents,
 * GroupSelection shows the group at index.
 */
package app.discover.ui

sealed interface DiscoverSelection

object ClearedState : DiscoverSelection

data class GroupSelection(val index: Int) : DiscoverSelection
