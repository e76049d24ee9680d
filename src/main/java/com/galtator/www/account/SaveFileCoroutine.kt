/*
 * Copies a local export file into a content URI on the IO dispatcher and reports the outcome by
 * posting a SaveResultMessage to the handler. The message resource depends on isReport and on
 * success or failure, and the same cancelFlag, callback, requestId and loadingState are passed on
 * both paths. Cleanup in finally runs on every exit: a target that did not get a finished copy is
 * deleted, then onDone is reset to null.
 */
package com.galtator.www.account

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.provider.DocumentsContract
import androidx.compose.runtime.MutableState
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 异步将临时文件保存到目标 URI，并通过 [handler] 提示结果。
 * @property appContext 应用上下文
 * @property uri 目标文件 URI
 * @property fileRef 临时文件引用
 * @property isReport 是否为报告保存
 * @property handler 消息处理器
 * @property cancelFlag 传给结果提示的标志
 * @property callback 结果提示使用的对象
 * @property requestId 传给结果提示的编号
 * @property loadingState 传给结果提示的状态
 * @property onDone 保存结束后清空的状态
 */
class SaveFileCoroutine(
    private val appContext: Context,
    private val uri: Uri,
    private val fileRef: AssetExportFile,
    private val isReport: Boolean,
    private val handler: Handler,
    private val cancelFlag: AtomicBoolean,
    private val callback: AccountSession,
    private val requestId: Long,
    private val loadingState: MutableState<Int?>,
    private val onDone: MutableState<Int?>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * 运行保存流程。
     */
    @Suppress("UNUSED_PARAMETER")
    override suspend fun invoke(scope: CoroutineScope) {
        // Set only after the copy returns, so finally can tell a finished write from a failed or
        // cancelled one.
        var saved = false
        try {
            val contentResolver = appContext.contentResolver
            val file = fileRef.file
            withContext(Dispatchers.IO) {
                // use closes both streams even when copyTo throws, before the exception reaches
                // the handlers below.
                contentResolver.openOutputStream(uri)?.use { output ->
                    file.inputStream().use { input ->
                        input.copyTo(output)
                    }
                }
            }
            saved = true
            val messageRes = if (isReport) R.string.report_saved else R.string.asset_action_file_saved
            handler.post(SaveResultMessage(messageRes, cancelFlag, callback, requestId, loadingState))
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than reported, so no error message is posted;
            // finally still deletes the partial target.
            throw e
        } catch (e: Exception) {
            val errorRes = if (isReport) R.string.report_download_error else R.string.asset_action_save_error
            handler.post(SaveResultMessage(errorRes, cancelFlag, callback, requestId, loadingState))
        } finally {
            // NonCancellable lets this cleanup suspend on IO even after the coroutine was
            // cancelled.
            withContext(NonCancellable + Dispatchers.IO) {
                // 未保存成功时移除目标文件
                if (!saved) {
                    // runCatching drops any delete failure, so it cannot replace the original
                    // exception or skip the reset below.
                    runCatching { DocumentsContract.deleteDocument(appContext.contentResolver, uri) }
                }
            }
            // Runs after the delete attempt on success, error and cancellation alike.
            onDone.value = null
        }
    }
}
