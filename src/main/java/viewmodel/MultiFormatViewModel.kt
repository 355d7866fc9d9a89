package viewmodel

import android.Manifest
import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.navigation.NavController
import com.ixviZa.R
import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.OfficeDisplayFragment
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import model.FileType
import java.io.File

/** The file's context, through which the viewer reads what it was given. */
class FileRepository(val context: Context)

class FileUseCase(val repository: FileRepository)

/**
 * The multi-format viewer's state, shared by its activity and screens: the file opened (uri, then a
 * readable file), its type, the navigation controller, and the screen the document is shown on.
 */
class MultiFormatViewModel(application: Application) : AndroidViewModel(application) {

    val fileUseCase = FileUseCase(FileRepository(application))

    var uri: Uri? = null
    var file: File? = null
    var fileType: FileType = FileType.INVALID
    var navController: NavController? = null

    /** The destination that shows the document, once it is loaded (null until then). */
    val stateFlow = MutableStateFlow<Int?>(null)

    /**
     * prepareFile completes this once, with null when nothing could be read. loadOfficeDocument
     * waits on it, so it may start first. A CompletableDeferred completes only once, so a second
     * prepareFile changes file but not the awaited value.
     */
    private val prepared = CompletableDeferred<File?>()

    /** True once the screens can work: a navigation controller is set and files may be read. */
    fun isReady(): Boolean {
        val context = fileUseCase.repository.context
        // From Android 11 (R), reading arbitrary files needs all-files access; before that, the
        // read permission is enough.
        val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
        // Both conditions must hold, and the permission is checked again on each call.
        return navController != null && granted
    }

    /** Word-processing files and slide shows are shown page by page. */
    fun hasPages(): Boolean = fileType in listOf(FileType.DOC, FileType.DOCX, FileType.PPT, FileType.PPTX)

    /**
     * Makes [file] a readable file for [uri]: the file itself, or for a content uri a copy in the
     * cache under the name the provider gives. Slow for content: call it off the main thread.
     */
    fun prepareFile() {
        // A local copy, so the smart cast holds even though the property could change meanwhile.
        val uri = uri
        file = try {
            if (uri == null) null
            else if (uri.scheme == ContentResolver.SCHEME_CONTENT) copyToCache(uri)
            else uri.path?.let { File(it) }?.takeIf { it.isFile }
        } catch (e: Exception) {
            // Any exception while reading leaves file null, so the waiting screen shows the error
            // instead of crashing.
            null
        }
        // Completed on failure too, so a waiting loadOfficeDocument never hangs.
        prepared.complete(file)
    }

    private fun copyToCache(uri: Uri): File? {
        val resolver = fileUseCase.repository.context.contentResolver
        // Falls back to document plus the type when the provider gives no name, for example
        // document.docx for DOCX.
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: "document.${fileType.name.lowercase()}"
        // File(name).name drops any directory part, so a/b.pdf becomes b.pdf in cacheDir. A copy
        // with the same name overwrites the earlier one.
        val copy = File(fileUseCase.repository.context.cacheDir, File(name).name)
        // If the provider opens no stream, the method returns null instead of the copy.
        resolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } } ?: return null
        return copy
    }

    /**
     * Opens the prepared file for [fragment] (off the main thread): an office document through its
     * viewer, shown in the screen's container; text and images on their own screens; anything else,
     * or a file that can't be read, on the error screen.
     */
    suspend fun loadOfficeDocument(fragment: OfficeDisplayFragment) {
        // Suspends until prepareFile has completed.
        val file = prepared.await()
        val viewer = fragment.pdfViewer
        // The value is a destination to navigate to, or null when the document is shown on this
        // screen.
        stateFlow.value = when {
            file == null -> R.id.errorFragment
            fileType == FileType.TXT -> R.id.textFileFragment
            fileType == FileType.IMAGE -> R.id.imageFragment
            // Spreadsheets open here too, though hasPages leaves them out. Without a viewer, these
            // types go to the error screen.
            fileType in listOf(FileType.DOC, FileType.DOCX, FileType.PPT, FileType.PPTX, FileType.XLS, FileType.XLSX) && viewer != null -> {
                // Views are changed only on the main thread. Opening the file stays on the calling
                // thread.
                withContext(Dispatchers.Main) {
                    fragment.binding.emptyLyt.addView(viewer.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                val core = viewer.core!!
                if (core.openFile(file.path)) {
                    withContext(Dispatchers.Main) {
                        fragment.binding.fileNameText.text = file.name
                        fragment.binding.messageText.visibility = View.GONE
                        // pageIndex counts from 0, so the first page shows as 1/N.
                        fragment.binding.txtPage.text = "${core.pageIndex + 1}/${core.document?.size}"
                    }
                    // null keeps this screen, which now shows the document.
                    null
                } else {
                    R.id.errorFragment
                }
            }
            else -> R.id.errorFragment
        }
    }
}
