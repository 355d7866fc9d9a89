package reader

import com.ixviZa.activity.document.presentation.DocumentActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** As the screen starts: the reading speed and language the user chose before. */
class StartupTask(private val activity: DocumentActivity, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val prefs = activity.getSharePref()
        // 1f, the normal rate, is used when no rate was ever saved.
        activity.playbackSpeed = prefs.getFloat("speechRate", 1f)
        // With no saved language, the current one is kept.
        prefs.getString("speakLanguage", null)?.let { activity.applyLanguage(it) }
    }
}
