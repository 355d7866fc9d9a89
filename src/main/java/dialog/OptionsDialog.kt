/*
 * Shows one file's action menu as a Dialog built on the hosting fragment's context. The init block
 * fills in the title and the favourite label, then wires each row through option, which dismisses
 * the menu before running that row's action. Rename, favourite and delete go through the
 * activity-scoped AllChatHistoryUseCase, and changed is called only from its completion callbacks.
 * addToFolder puts the chosen items into the activity's PremiumViewModel selection and moves to
 * the folders screen.
 */
package dialog

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import allfiles.support.FolderFileItem
import app.background.AllChatHistoryUseCase
import app.navigation2.AppUtils
import app.navigation2.FileOpenUtils
import com.ixviZa.R
import com.ixviZa.ui.HomeFragmentNew
import viewmodel.PremiumViewModel
import java.io.File

/**
 * A file's menu in the file lists: open, share, rename, favourite, add to a folder, properties and
 * delete. [changed] runs after a change to the file (renamed, favourite, deleted), to reload the list.
 */
class OptionsDialog(private val fragment: Fragment, private val item: FolderFileItem, private val changed: () -> Unit) :
    Dialog(fragment.requireContext()) {

    /**
     * A getter, not a stored field: each access asks the activity's ViewModelProvider again, which
     * gives back the same instance while the activity lives.
     */
    private val files get() = ViewModelProvider(fragment.requireActivity())[AllChatHistoryUseCase::class.java]

    init {
        setContentView(R.layout.dialog_file_options)
        findViewById<TextView>(R.id.optionsTitle).text = item.name
        // The label is read only once, when the menu opens. Toggling does not relabel it, because
        // the dialog is dismissed before the action runs.
        findViewById<TextView>(R.id.optionFavourite).setText(if (item.isFavourite) R.string.remove_from_favourites else R.string.add_to_favourites)
        option(R.id.optionOpen) { AppUtils.openFile(fragment, File(item.path)) }
        option(R.id.optionShare) { FileOpenUtils.shareFile(fragment.requireActivity(), File(item.path)) }
        option(R.id.optionRename) {
            // The menu is already dismissed when this runs. A null path from renameFile means the
            // name was taken, so a toast shows and changed does not run.
            FileOpenUtils.showRenameDialog(fragment.requireContext(), File(item.path)) { name ->
                files.renameFile(item, name) { path ->
                    if (path == null) AppUtils.showToast(fragment, fragment.getString(R.string.name_taken)) else changed()
                }
            }
        }
        // changed runs only once toggleFavourite calls back.
        option(R.id.optionFavourite) { files.toggleFavourite(item) { changed() } }
        option(R.id.optionAddToFolder) { addToFolder(fragment, listOf(item)) }
        option(R.id.optionProperties) { FileOpenUtils.showProperties(fragment.requireContext(), File(item.path)) }
        // Deletion waits for the confirm dialog, and changed runs only after deleteFile reports
        // back.
        option(R.id.optionDelete) { FileOpenUtils.confirmDelete(fragment.requireContext()) { files.deleteFile(item) { changed() } } }
    }

    /**
     * dismiss comes before action, so the menu is gone before any dialog, share sheet or
     * navigation that the action opens.
     */
    private fun option(id: Int, action: () -> Unit) = findViewById<View>(id).setOnClickListener {
        dismiss()
        action()
    }

    companion object {
        /** Opens the folders screen to pick the folder that [items] go into. */
        fun addToFolder(fragment: Fragment, items: List<FolderFileItem>) {
            // The selection is cleared and then refilled, so it holds exactly these items. It
            // belongs to the activity-scoped ViewModel, so it outlives this fragment.
            val selection = ViewModelProvider(fragment.requireActivity())[PremiumViewModel::class.java].selectedItems
            selection.clear()
            selection.addAll(items)
            // navigationSource is set before navigating. If no HomeFragmentNew instance exists,
            // the source is still set and the selection filled, but no navigation happens.
            HomeFragmentNew.navigationSource = 1
            HomeFragmentNew.instance?.navigateTo(R.id.myFoldersFragment)
        }
    }
}
