/*
 * Builds the path recent-chats-v1/sha256Hex(owner)/sha256Hex(language tag) under baseDirectory, so
 * each owner and language gets its own AtomicFile.
 */
package com.galtator.www.account

import android.util.AtomicFile
import app.analytics.MediaCache.sha256Hex
import com.galtator.www.account.AccountPayloads.toLanguageTag
import java.io.File

/** Recent chats of one owner and language, kept in an atomic file. */
internal class RecentChatsStore(baseDirectory: File?, owner: String, language: String) {
   val dir: File = File(File(baseDirectory, "recent-chats-v1"), sha256Hex(owner))
   val file: AtomicFile

   init {
      this.file = AtomicFile(File(this.dir, sha256Hex(toLanguageTag(language))))
   }

   /** Writes the page's drawer chats, under the lock and only while isCurrent still holds. */
   fun save(page: ChatHistoryPageData, isCurrent: () -> Boolean) {
      val entries = page.drawerChats.map {
         RecentChatCache.Entry(it.destination.agent, it.destination.thread, it.destination.name, it.activity, it.threadActivity, it.hasCustomTitle)
      }
      synchronized(lock) { if (isCurrent()) RecentChatCacheFile.writeRecentChats(file, entries) }
   }

   /** Removes the entries of the given "agent/thread" paths from the stored list. */
   fun deleteKeys(keys: Set<String>) = update { entries -> entries.filter { "${it.agent}/${it.thread}" !in keys } }

   /** Gives the thread's stored entry the new title, marked as custom. */
   fun rename(thread: ChatThreadPreview, name: String) = update { entries ->
      entries.map { if (it.agent == thread.destination.agent && it.thread == thread.destination.thread) it.copy(title = name, hasCustomTitle = true) else it }
   }

   private fun update(change: (List<RecentChatCache.Entry>) -> List<RecentChatCache.Entry>) = synchronized(lock) {
      RecentChatCacheFile.readRecentChats(file)?.let { RecentChatCacheFile.writeRecentChats(file, change(it)) }
   }

   companion object {
      private val lock: Any = Any()
   }
}
