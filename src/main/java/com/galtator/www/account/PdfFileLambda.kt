/*
 * Kinds 0 to 2 delete the file and return whether that succeeded; any other kind opens it
 * read-only as a PDF and throws IOException when it has no pages.
 */
package com.galtator.www.account

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.IOException

class PdfFileLambda(
    private val file: File,
    private val kind: Int,
) {
    suspend operator fun invoke(): Any = when (kind) {
        0, 1, 2 -> file.delete()
        else -> {
            // The renderer is closed by use even when the page check throws.
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                PdfRenderer(descriptor).use { renderer ->
                    if (renderer.pageCount == 0) throw IOException()
                }
            }
        }
    }
}
