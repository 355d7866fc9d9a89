package reader

import app.navigation2.AppUtils
import settings.AppState

/** Notes that the document screen's speech stopped: 0 the speak dialog closed, 3 the screen went to the background. */
class SimpleAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
        AppUtils.isTtsPlaying = false
        // Only kind 3 clears AppState.isSpeaking; kind 0 leaves it as it was.
        if (kind == 3) AppState.isSpeaking = false
    }
}
