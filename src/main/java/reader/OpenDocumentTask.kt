package reader

import com.ixviZa.activity.document.presentation.DocumentActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Opens the document the screen was given (the intent's). */
class OpenDocumentTask(private val activity: DocumentActivity, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * fileUri is read when the task runs, not when it is built.
     */
    override suspend fun invoke(scope: CoroutineScope) = DocumentActivity.openDocument(activity.fileUri, activity)
}
