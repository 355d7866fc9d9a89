package app.background

import androidx.lifecycle.ViewModel
import app.text.CleanTextUseCase
import com.artifex.mupdf.fitz.Document
import java.io.File

/** View model. */
class PdfViewModel(
    val cleanTextUseCase: CleanTextUseCase
) : ViewModel() {
    /** The PDF last opened, or null when it could not be read. */
    var document: Document? = null

    fun loadDocument(file: File) {
        // The previous document is released before the new one replaces it; a file that fails to
        // open leaves document null.
        document?.destroy()
        document = try {
            Document(file)
        } catch (e: Exception) {
            null
        }
    }

    override fun onCleared() {
        document?.destroy()
    }
}
