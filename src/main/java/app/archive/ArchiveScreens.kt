/*
 * Entry points for archive rendering outside the normal screen. One wraps a variant body with the
 * preview flag set. The others run composition work on the main thread through
 * Dispatchers.Main.immediate, which runs at once when already on that thread. Each passes a
 * prepared work object as the suspend block.
 */
package app.archive

import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import com.galtator.www.account.ComposableMeasurer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ArchiveScreens {
/**
 * @brief 档案预览标记
 */
val localProvider = staticCompositionLocalOf { true }

/** @brief 在预览标记为 true 的环境中呈现档案变体 */
@Composable
fun ArchiveVariantContent(
    detail: ArchiveDetail?,
    name: String,
    variant: ArchiveMode,
    copy: Glossary?,
) {
    // Forces the preview flag to true for everything composed below.
    CompositionLocalProvider(localProvider provides true) {
        ArchiveVariantBody(detail, variant, copy, name)
    }
}

/** @brief 在主线程上离屏渲染给定内容 */
suspend fun renderToView(
    view: View,
    configuration: Configuration,
    layoutHolder: CompositionContext,
    renderWidthPx: Int,
    content: @Composable () -> Unit,
): Bitmap {
    val renderSize = PosterSnapshot(renderWidthPx)
    // The block's result is asserted non-null, so a null image throws here rather than reaching
    // the caller.
    return withContext(Dispatchers.Main.immediate) {
        ComposableMeasurer(view, configuration, renderWidthPx, renderSize, null, layoutHolder, content).measure()
    }!! as Bitmap
}

/**
 * @brief 在主线程上针对给定文件处理列表中的各项
 */
suspend fun exportItems(
    view: View,
    configuration: Configuration,
    parent: CompositionContext,
    file: File,
    pages: List<@Composable () -> Unit>,
) {
    withContext(
        Dispatchers.Main.immediate,
        PdfExportLambda(pages, view, configuration, parent, file),
    )
}
}
