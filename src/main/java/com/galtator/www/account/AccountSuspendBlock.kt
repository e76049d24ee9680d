/*
 * Runs one of five suspend jobs chosen by kind: two cache lookups that return a cached record or
 * rethrow a failure, a JSON snapshot write, an HTTP request that yields an AccountReply, and a
 * cloud profile refresh. The three constructors store their arguments in the same generic fields
 * under different roles, and invoke casts them back by kind. Cache and snapshot work runs inside
 * synchronized blocks on AnalyticsSink.lock or SnapshotStore.lock and checks for cancellation
 * first.
 */
package com.galtator.www.account

import app.crashlytics.report.ApiClient
import androidx.compose.runtime.MutableState
import com.galtator.www.relationship.RelationshipRecord
import dd.JsonCodec
import i2.ListUtils
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.JsonObject

class AccountSuspendBlock private constructor(
  private val kind: Int,
  private val owner: BackfillState?,
  private val source: Any?,
  private val key: String,
  private val expected: Any?,
  private val error: Any?,
  private val fallback: Any?,
) : suspend (CoroutineScope) -> Any? {

  /**
   * Fixes kind 4; queryState is stored in error and pendingState in fallback.
   */
  constructor(
    owner: BackfillState,
    loader: CloudProfileLoader,
    key: String,
    profilesState: MutableState<List<CloudProfile>?>,
    queryState: MutableState<String>,
    pendingState: MutableState<ArrayList<String>>,
  ) : this(4, owner, loader, key, profilesState, queryState, pendingState)

  constructor(
    source: Any?,
    key: String,
    expected: Any?,
    error: Any?,
    fallback: Any?,
    kind: Int,
  ) : this(kind, null, source, key, expected, error, fallback)

  /**
   * Fixes kind 2, with source holding otherKey, expected the store, error the rows and fallback
   * isCurrent.
   */
  constructor(
    key: String,
    otherKey: String,
    store: SnapshotStore,
    rows: ArrayList<JsonObject>,
    isCurrent: () -> Boolean,
  ) : this(2, null, otherKey, key, store, rows, isCurrent)

  override suspend fun invoke(scope: CoroutineScope): Any? {
    when (kind) {
      0 -> {
        val cache = source as AnalyticsSink
        val version = expected as Int?
        val failure = error as ApiException
        val cached = fallback as ChatSkillAsset?
        synchronized(AnalyticsSink.lock) {
          scope.ensureActive()
          cache.prune()
          // The cached value is returned only when the version still matches, the failure is not
          // stale and a value exists; a stale failure evicts the entry, and every other path
          // rethrows failure.
          if (cache.versions[key] == version) {
            if (!AccountActions.isStale(failure)) {
              if (cached != null) return cached
            } else {
              AnalyticsSink.evict(cache, key)
            }
          }
          throw failure
        }
      }
      1 -> {
        val cache = source as AnalyticsSink
        val version = expected as Int?
        val failure = error as ApiException
        val cached = fallback as RelationshipRecord?
        synchronized(AnalyticsSink.lock) {
          scope.ensureActive()
          cache.prune()
          // Unlike kind 0, a version mismatch throws ApiException(404) instead of the original
          // failure.
          if (cache.versions[key] != version) throw ApiException(404)
          if (!AccountActions.isStale(failure)) {
            if (cached != null) return cached
          } else {
            AnalyticsSink.evict(cache, key)
          }
          throw failure
        }
      }
      2 -> {
        val otherKey = source as String
        if (IdPatterns.ID.matches(key) && IdPatterns.ID.matches(otherKey)) {
          val store = expected as SnapshotStore
          val rows = error as ArrayList<JsonObject>
          // Keeps the newest rows (at most 40) that fit into the byte budget, oldest first.
          val lines = ArrayDeque<String>()
          var budget = 1048512
          for (row in rows.asReversed().take(40)) {
            val line = row.toString()
            // The extra byte covers the joining comma. With 50 rows only the newest 40 are tried,
            // and if the third newest exceeds the remaining budget, only two rows are kept.
            val size = line.encodeToByteArray().size + 1
            if (size > budget) break
            budget -= size
            lines.addFirst(line)
          }
          var bytes: ByteArray? = null
          // bytes stays null only when rows exist but not even the newest fits, which deletes the
          // stored file; an empty rows list writes a snapshot with no rows.
          if (!lines.isEmpty() || rows.isEmpty()) {
            bytes = ("{\"capturedAt\":" + System.currentTimeMillis() + ",\"rows\":[" +
              lines.joinToString(",") + "]}").encodeToByteArray()
          }
          val isCurrent = fallback as () -> Boolean
          synchronized(SnapshotStore.lock) {
            scope.ensureActive()
            // isCurrent is checked under the lock just before writing, so a job whose check fails
            // leaves the file untouched.
            if (isCurrent()) {
              if (bytes != null) {
                store.write(key, otherKey, bytes)
              } else {
                store.fileFor(key, otherKey).delete()
              }
            }
          }
          return Unit
        }
        return Unit
      }
      3 -> {
        val client = source as ApiClient
        val path = expected as String
        val body = error as JsonObject?
        val token = fallback as String?
        val connection = client.open(key, path, body, token, false)
        try {
          val response = client.send(connection, body)
          val status = (response.first as Number).toInt()
          val text = response.second as String
          val json = runCatching {
            JsonCodec.json.parseToJsonElement(text) as JsonObject
          }.getOrNull() ?: JsonUtils.empty
          val retryHeader = connection.getHeaderField("Retry-After")
          val retryAfter = retryHeader?.toLongOrNull() ?: 0L
          return AccountReply(
            status,
            json,
            retryAfter,
          )
        } catch (e: IOException) {
          // key is passed to open as the method, and every value except GET makes the thrown
          // ApiException uncertain.
          val uncertain = key != "GET"
          throw ApiException(uncertain = uncertain)
        } finally {
          connection.disconnect()
        }
      }
      else -> {
        val pendingState = fallback as MutableState<ArrayList<String>>
        val profilesState = expected as MutableState<List<CloudProfile>?>
        val profile = (owner as BackfillState).cloudProfile
        if (profile != null) {
          // Only a profile with key "cantian" and a non-blank id is refreshed.
          val selected = if ((key == "cantian") && !profile.id.isBlank()) profile else null
          if (selected != null) {
            val id = selected.id
            if (profilesState.value != null) {
              val ids = profilesState.value?.map { it.id }
              // If the loaded ids differ, the list is cleared, reloaded with the current query,
              // and the id is added to pending once, in a new ArrayList so the state sees a new
              // value.
              if (ids != ListUtils.ids(id)) {
                profilesState.value = null
                (source as CloudProfileLoader).load(key, (error as MutableState<String>).value, null)
                if (!pendingState.value.contains(id)) {
                  val updated = pendingState.value + id
                  pendingState.value = ArrayList(updated)
                }
              }
            }
            return Unit
          }
        }
        return Unit
      }
    }
  }
}
