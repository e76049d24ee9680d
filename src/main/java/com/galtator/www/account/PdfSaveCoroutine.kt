/*
 * Runs as a suspend function taking a CoroutineScope and writes the whole PdfDocument into the
 * given file.
 */
package com.galtator.www.account

import android.graphics.pdf.PdfDocument
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileOutputStream

/**
 * 保存PDF到文件
 */
class PdfSaveCoroutine(private val file: File, private val pdfDocument: PdfDocument) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // use closes the stream even if writing throws.
        FileOutputStream(file).use { output ->
            pdfDocument.writeTo(output)
        }
    }
}
