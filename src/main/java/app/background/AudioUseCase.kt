package app.background

import androidx.lifecycle.ViewModel
import app.chat.ChatState
import app.context.ContextFactory
import app.deletion.DeleteFileUseCase
import app.network.ApiProvider
import com.artifex.solib.MuPDFDoc
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * View model; the PDF reader's (InitializePdfFragment.getPdfViewModel): the document being opened,
 * its path and the password that unlocked it.
 */
class AudioUseCase(
    val apiProvider: ApiProvider,
    val chatState: ChatState,
    val deleteFileUseCase: DeleteFileUseCase,
    val contextFactory: ContextFactory
) : ViewModel() {
    @JvmField var path: String? = null
    @JvmField var file: File? = null
    @JvmField var document: MuPDFDoc? = null
    @JvmField var password: String? = null

    /** Opens path on the IO dispatcher (OpenPdfCoroutine); true when it is a PDF. */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadDocument(): Boolean =
        withContext(Dispatchers.IO, OpenPdfCoroutine(this, null) as suspend CoroutineScope.() -> Boolean)

    override fun onCleared() {
        // The opened document is released here, when the view model is cleared, so it lasts across
        // the screen being recreated.
        document?.destroy()
    }
}
