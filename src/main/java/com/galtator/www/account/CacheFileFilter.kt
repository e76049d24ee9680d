/*
 * Accepts files by conductor: 0 accepts regular files, 1, 3 and 4 accept names exactly 64
 * characters long, 2 needs both, and any other value accepts regular files ending in ".bin".
 */
package com.galtator.www.account

import java.io.File
import java.io.FileFilter

class CacheFileFilter(private val conductor: Int) : FileFilter {

    override fun accept(file: File): Boolean = when (conductor) {
        0 -> file.isFile
        1 -> file.name.length == 64
        2 -> file.isFile && file.name.length == 64
        3 -> file.name.length == 64
        4 -> file.name.length == 64
        else -> file.isFile && file.name.endsWith(".bin")
    }
}
