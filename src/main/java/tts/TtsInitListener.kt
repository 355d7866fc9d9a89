/*
 * Reports the end of text-to-speech setup: on success the engine held in ttsRef goes to callback;
 * otherwise it is shut down and callback gets null.
 */
package tts

import android.speech.tts.TextToSpeech
import kotlin.jvm.internal.Ref

class TtsInitListener(
    val callback: (TextToSpeech?) -> Unit, val ttsRef: Ref.ObjectRef<TextToSpeech?>,
    @Suppress("UNUSED_PARAMETER") ttsManager: TtsManager
) : TextToSpeech.OnInitListener {

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            callback(ttsRef.element)
        } else {
            TtsManager.shutdownTts(callback, ttsRef)
        }
    }
}
