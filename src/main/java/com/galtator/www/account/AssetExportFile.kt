/*
 * Pairs a staged local file with its MIME type.
 */
package com.galtator.www.account

import java.io.File

data class AssetExportFile(
    val file: File,
    val mime: String,
)
