/*
 * Sets tts.count to the value its counter gives for the given text.
 */
package app.background

class LoadCountAction(private val tts: TtsUseCase, private val text: String) {
    suspend fun run() {
        val perm = tts.counter
        tts.count = perm.countFor(text)
    }
}
