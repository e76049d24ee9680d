/*
 * Accepts only files whose name begins with the given prefix, case-sensitively.
 */
package com.galtator.www.account

import java.io.File
import java.io.FileFilter

/**
 * 文件名前缀过滤器
 */
class NamePrefixFilter(private val prefix: String) : FileFilter {
    override fun accept(file: File): Boolean = file.name.startsWith(prefix)
}
