package app.document.speak

import com.ixviZa.activity.document.presentation.DocumentActivity
import kotlinx.coroutines.CoroutineScope

/** When reading from the page shown can't start, the speak controls go back to idle, so it can be tried again. */
class PageSyncErrorCoroutine(private val activity: DocumentActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; the reset runs in the context of the coroutine that invokes this.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.resetSpeakControls()
}
