/*
 * Runs one of three jobs chosen by mode: removing saved instruction-work entries, loading a
 * localized luck archive from bundled assets, or reading a raw report asset. The text value serves
 * as the storage key, the language tag or the asset file name, depending on the mode. The
 * secondary constructor fixes mode to 1, so it always loads the archive.
 */
package com.galtator.www.account

import android.content.Context
import app.archive.BaziTextResolver
import java.io.BufferedReader

public class CacheCleanupTask(
    private val context: Context,
    private val text: String,
    private val mode: Int,
) {

    public constructor(text: String, context: Context) : this(context, text, 1)

    public suspend operator fun invoke(scope: oc.y_2): Any {
        return when (mode) {
            0 -> clearInstructionWork()
            1 -> loadLuckArchive()
            else -> readArchiveReport()
        }
    }

    /** Removes every stored instruction-work entry whose key starts with the prefix for [text]. */
    private fun clearInstructionWork(): Boolean {
        // Holding the shared storage lock keeps the key scan and the commit together as one step
        // for any other code that takes the same lock.
        synchronized(ChatInstructionStorage.lock) {
            val preferences =
                context
                    .applicationContext
                    .getSharedPreferences(
                        "chat_instruction_work",
                        0,
                    )
            val editor = preferences.edit()
            val prefix: String = ChatInstructionStorage.keyPrefix(text)
            preferences.all
                .keys
                .filter { key ->
                    key.startsWith(prefix)
                }.forEach { key ->
                    editor.remove(key)
                }
            // commit writes synchronously and returns false if the write failed.
            return editor.commit()
        }
    }

    private fun loadLuckArchive(): BaziTextResolver {
        // Only the listed tags have their own file. For example, "zh-Hant" reads zh_tw.json and
        // "fr" falls back to en.json.
        val fileName: String =
            when (text) {
                "zh-Hans" -> "zh_cn"
                "zh-Hant" -> "zh_tw"
                "vi", "ja", "ko", "en" -> text
                else -> "en"
            }
        val json: String = readAsset("archive-luck/$fileName.json")
        return BaziTextResolver(
            text,
            dd.j.h(dd.c_2.d.c(json)),
        )
    }

    private fun readArchiveReport(): String {
        return readAsset("archive-reports/$text")
    }

    private fun readAsset(path: String): String {
        return context.assets.open(path).bufferedReader().use(BufferedReader::readText)
    }
}
