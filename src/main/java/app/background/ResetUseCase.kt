package app.background

import android.app.AlertDialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import allfiles.support.FolderFileItem
import com.ixviZa.R
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

/** The file selection screen's list: [resetFlow] gives the files to choose from, again after a delete. */
class ResetUseCase : ViewModel() {
    /** The files offered to pick from (the chat's select-file screen). */
    val selection = ArrayList<File>()

    val resetFlow = MutableStateFlow<List<FolderFileItem>?>(null)

    /** Asks before deleting the selected files; then deletes them and offers the files left. */
    fun initiateDelete(context: Context, activity: FragmentActivity?) {
        activity ?: return
        // The selection is copied now, so changes made while the dialog is open do not change what
        // gets deleted.
        val selected = ViewModelProvider(activity)[NavigationViewModel::class.java].selected.toList()
        if (selected.isEmpty()) return
        AlertDialog.Builder(context)
            .setTitle(R.string.delete)
            .setMessage(context.resources.getQuantityString(R.plurals.delete_files_question, selected.size, selected.size))
            .setPositiveButton(R.string.delete) { _, _ ->
                ViewModelProvider(activity)[PdfCacheUseCase::class.java].deleteFiles(selected) {
                    // The deleted files are filtered out of the list without scanning again; this
                    // runs on the main thread once deleteFiles finishes.
                    resetFlow.value = resetFlow.value.orEmpty().filter { it !in selected }
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
