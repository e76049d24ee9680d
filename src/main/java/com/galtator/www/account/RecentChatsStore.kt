/*
 * Builds the path recent-chats-v1/sha256Hex(owner)/sha256Hex(language tag) under baseDirectory, so
 * each owner and language gets its own AtomicFile.
 */
package com.galtator.www.account

import android.util.AtomicFile
import java.io.File

/** Recent chats of one owner and language, kept in an atomic file. */
internal class RecentChatsStore(baseDirectory: File?, owner: String, language: String) {
   val dir: File = File(File(baseDirectory, "recent-chats-v1"), sha256Hex(owner))
   val file: AtomicFile

   init {
      this.file = AtomicFile(File(this.dir, sha256Hex(toLanguageTag(language))))
   }

   companion object {
      private val lock: Any = Any()
   }
}
