/*
 * Turns each row tap of the all files list into navigation, a dialog or a view-model call on the
 * fragment. Folder work goes through the ChatFileUseCase scoped to the activity, and file work
 * through the fragment's files view model. Finished changes end with checkStoragePermission on the
 * fragment. The file options dialog is stored as folderDialog, so the rename, favourite and
 * properties options can close it with dismissFolderDialog before they act.
 */
package allfiles.support

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.background.ChatFileUseCase
import app.navigation2.AppUtils
import app.navigation2.FileOpenUtils
import com.ixviZa.R
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment
import dialogs.AppDialog
import dialogs.showFolderNameDialog
import java.io.File

/**
 * The all files list's rows: a folder opens (its menu renames or deletes it); a file opens in its
 * viewer, its menu acts on it, its star toggles the favourite, and a long press starts selecting.
 */
class AllFilesItemActions(private val fragment: AllFilesFragment) : FileListAdapter.Actions {

    /**
     * The folder's id is passed under the key "folderId" to the folder screen.
     */
    override fun onFolderClick(folder: FolderDetail) =
        fragment.findNavController().navigate(R.id.folderFileDisplayFragment, bundleOf("folderId" to folder.id))

    override fun onFolderMenu(folder: FolderDetail) {
        // The view model is scoped to the activity, so this gets the instance the activity holds
        // and not one of its own.
        val folders = ViewModelProvider(fragment.requireActivity())[ChatFileUseCase::class.java]
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(folder.name)
            .setItems(arrayOf(fragment.getString(R.string.open), fragment.getString(R.string.rename_folder), fragment.getString(R.string.delete_folder))) { _, which ->
                when (which) {
                    // The indexes follow the item array: 0 opens, 1 renames, and any other index
                    // (only 2 here) deletes after a second confirmation.
                    0 -> onFolderClick(folder)
                    // The rename dialog is kept as renameDialog and is dismissed only in the
                    // callback of renameFolder, so it stays open until that call reports back.
                    1 -> fragment.renameDialog = showFolderNameDialog(fragment.requireContext(), R.string.rename_folder, folder.name, R.string.rename) { name, dialog ->
                        folders.renameFolder(folder.id, name) { dialog.dismiss(); fragment.checkStoragePermission() }
                    }
                    else -> AlertDialog.Builder(fragment.requireContext())
                        .setTitle(R.string.delete_folder)
                        .setMessage(R.string.delete_folder_question)
                        .setPositiveButton(R.string.delete) { _, _ -> folders.deleteFolder(folder.id, AllFilesUiCallbacks(fragment)) }
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                }
            }
            .show()
    }

    override fun onFileClick(item: FolderFileItem) = AppUtils.openFile(fragment, File(item.path))

    /** The file's menu; open, share, delete and add to folder are the screen's own file actions. */
    override fun onFileMenu(item: FolderFileItem) {
        val view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_file_options, null)
        val dialog = AppDialog(fragment.requireContext(), view)
        view.findViewById<TextView>(R.id.optionsTitle).text = item.name
        // The label follows isFavourite as the item was bound, which is the same value
        // onFavouriteClick toggles from.
        view.findViewById<TextView>(R.id.optionFavourite).setText(if (item.isFavourite) R.string.remove_from_favourites else R.string.add_to_favourites)
        fun option(id: Int, action: () -> Unit) = view.findViewById<View>(id).setOnClickListener { action() }
        // FileActionTask is itself the click action; its last argument picks which of the four
        // file actions it runs.
        option(R.id.optionOpen, FileActionTask(fragment, item, 0))
        option(R.id.optionShare, FileActionTask(fragment, item, 1))
        option(R.id.optionDelete, FileActionTask(fragment, item, 2))
        option(R.id.optionAddToFolder, FileActionTask(fragment, item, 3))
        option(R.id.optionRename) {
            fragment.dismissFolderDialog()
            // A null path from renameFile means the name is taken, and the toast then shows.
            FileOpenUtils.showRenameDialog(fragment.requireContext(), File(item.path)) { name ->
                fragment.getFilesViewModel().renameFile(item, name) { path ->
                    if (path == null) AppUtils.showToast(fragment, fragment.getString(R.string.name_taken))
                    // This runs whether or not the rename succeeded.
                    fragment.checkStoragePermission()
                }
            }
        }
        option(R.id.optionFavourite) {
            fragment.dismissFolderDialog()
            onFavouriteClick(item)
        }
        option(R.id.optionProperties) {
            fragment.dismissFolderDialog()
            FileOpenUtils.showProperties(fragment.requireContext(), File(item.path))
        }
        // The dialog is stored so that the options' dismissFolderDialog calls can reach it.
        fragment.folderDialog = dialog
        dialog.show()
    }

    /**
     * The view model adds or removes the favourite by item.isFavourite. Its Boolean result is
     * ignored here, and only checkStoragePermission follows.
     */
    override fun onFavouriteClick(item: FolderFileItem) =
        fragment.getFilesViewModel().toggleFavourite(item) { fragment.checkStoragePermission() }

    /**
     * The pressed file's path goes to the selection screen under the key "path".
     */
    override fun onFileLongClick(item: FolderFileItem) =
        fragment.findNavController().navigate(R.id.allFileSelectionFragment, bundleOf("path" to item.path))
}
