/*
 * The chat's voice input over Android's SpeechRecognizer (the device's recognition service): the
 * engine listens once for free-form speech and hands on the best final result or the error code;
 * the holder starts and stops it, tells whether it is listening, passes the transcript or the error
 * on through its scope and releases the engine.
 */
package com.galtator.www.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SpeechRecognizerEngine(private val context: Context) {
    private var recognizer: SpeechRecognizer? = null

    fun listen(onResult: (String) -> Unit, onError: (Int) -> Unit) {
        val active = recognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also { recognizer = it }
        active.setRecognitionListener(object : RecognitionListener {
            override fun onResults(results: Bundle) = onResult(results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull().orEmpty())
            override fun onError(error: Int) = onError(error)
            override fun onReadyForSpeech(params: Bundle?) {}
            override fun onBeginningOfSpeech() {}
            override fun onRmsChanged(rmsdB: Float) {}
            override fun onBufferReceived(buffer: ByteArray?) {}
            override fun onEndOfSpeech() {}
            override fun onPartialResults(partialResults: Bundle?) {}
            override fun onEvent(eventType: Int, params: Bundle?) {}
        })
        active.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM),
        )
    }

    fun stop() {
        recognizer?.stopListening()
    }

    fun release() {
        recognizer?.destroy()
        recognizer = null
    }
}

class SpeechRecognizerHolder(
    private val engine: SpeechRecognizerEngine,
    private val scope: CoroutineScope,
    private val onTranscript: (String) -> Unit,
    private val onError: (String) -> Unit,
) {
    var listening by mutableStateOf(false)
        private set

    fun start() {
        listening = true
        engine.listen(
            { text -> scope.launch { listening = false; if (text.isNotBlank()) onTranscript(text) } },
            { code -> scope.launch { listening = false; onError("speech error $code") } },
        )
    }

    fun stop() {
        if (!listening) return
        engine.stop()
        listening = false
    }

    fun release() {
        listening = false
        engine.release()
    }
}
