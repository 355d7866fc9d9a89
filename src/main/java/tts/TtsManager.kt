/*
 * Shuts down the text-to-speech engine held in ttsRef, if there is one, and then passes null to
 * callback.
 */
package tts

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.concurrent.CancellationException
import android.util.Log
import kotlin.jvm.internal.Ref

class TtsManager(val context: Context) {

    companion object {
        @JvmStatic
        fun shutdownTts(callback: (TextToSpeech?) -> Unit, ttsRef: Ref.ObjectRef<TextToSpeech?>) {
            try {
                ttsRef.element?.shutdown()
            } catch (e: CancellationException) {
                // Cancellation is rethrown and skips the callback; any other failure is only
                // logged, and the callback still runs.
                throw e
            } catch (e: Throwable) {
                Log.e("tag", "ExceptionCaught", e)
            }
            callback(null)
        }
    }
}
