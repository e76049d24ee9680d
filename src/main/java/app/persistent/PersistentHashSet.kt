/*
 * Size and membership come from the wrapped map's keys, and iteration walks root together with
 * that map. EMPTY wraps the empty map with EmptyMarker as both root and owner.
 */
package app.persistent

import app.immutable.SnapshotState
import app.immutablemap.PersistentHashMap
import app.markers.EmptyMarker

class PersistentHashSet(val root: Any, val owner: Any?, val map: PersistentHashMap) : AbstractSet<Any?>(), SnapshotState {
  override val size get() = map.size
  override fun contains(element: Any?) = map.containsKey(element)
  override fun iterator() = PersistentHashSetIterator(root, map)

  companion object {
    val EMPTY = PersistentHashSet(EmptyMarker.instance, EmptyMarker.instance, PersistentHashMap.EMPTY)
  }
}
