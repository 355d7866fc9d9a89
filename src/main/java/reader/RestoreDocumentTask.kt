package reader

import com.ixviZa.activity.document.presentation.DocumentActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Opens again the document a recreated screen had (from its saved state). */
class RestoreDocumentTask(private val activity: DocumentActivity, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * fileUri is read when the task runs, so it must already hold the restored value.
     */
    override suspend fun invoke(scope: CoroutineScope) = DocumentActivity.openDocument(activity.fileUri, activity)
}
