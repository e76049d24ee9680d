/*
 * Builds a speech recognizer holder that is tied to both the composition and the host lifecycle.
 * The factory in LocalSpeechEngineFactory makes an engine from the current context. The engine is
 * wrapped with a coroutine scope and the two callbacks in a SpeechRecognizerHolder, which is
 * returned. Recognition stops whenever the lifecycle reaches ON_STOP, and the holder is released
 * when the effect leaves composition or its keys change.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

// Supplies the factory that creates the speech engine for a context; replaceable in tests.
val LocalSpeechEngineFactory: ProvidableCompositionLocal<(Context) -> SpeechRecognizerEngine> =
    staticCompositionLocalOf { { context: Context -> SpeechRecognizerEngine(context) } }

@Composable
fun rememberSpeechRecognizer(
    onTranscript: (String) -> Unit,
    onError: (String) -> Unit,
): SpeechRecognizerHolder {
    val context = LocalContext.current
    val engineFactory = LocalSpeechEngineFactory.current
    // A new engine is made only when the context or the factory changes; otherwise the same
    // instance is reused across recompositions.
    val engine = remember(context, engineFactory) { engineFactory(context) }
    val scope = rememberCoroutineScope()
    // Reading the callbacks through updated state lets the holder, built once, always call the
    // latest lambdas without being rebuilt when they change.
    val transcriptCallback = rememberUpdatedState(onTranscript)
    val errorCallback = rememberUpdatedState(onError)
    val holder = remember(engine, scope) {
        SpeechRecognizerHolder(
            engine,
            scope,
            { text: String -> transcriptCallback.value(text) },
            { error: String -> errorCallback.value(error) },
        )
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(holder, lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                holder.stop()
            }
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
            // onDispose runs on leaving composition and also before the effect restarts for a new
            // holder or lifecycle, so each holder is released once its effect ends.
            holder.release()
        }
    }
    return holder
}
