/*
 * Runs one toolbar action of the all files screen, chosen by the action code it was built with, by
 * reading and changing the fragment's preferences, dialogs and search state directly. Any code
 * that is not listed in the switch, not only 14, falls through to making a folder. The branches
 * that change the list call checkStoragePermission on the fragment afterwards, as the sort dialog
 * does once it has saved the order.
 */
package allfiles.support

import android.view.LayoutInflater
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.navigation2.AppSettings
import com.ixviZa.R
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment
import dialogs.AppDialog
import dialogs.showFolderNameDialog

/**
 * The all files list's toolbar actions; [action]: 5 switches list and grid, 8 asks the order, 10
 * asks the storage permission, 11 opens the search, 12 clears it, 13 closes it, 14 makes a folder.
 */
class AllFilesClickAction(private val fragment: AllFilesFragment, private val action: Int) : () -> Unit {

    override fun invoke() {
        when (action) {
            5 -> {
                val prefs = fragment.sharedPrefUtils
                // The stored flag defaults to true, so the first tap with nothing saved gives
                // !true = false and shows the grid.
                val linear = !prefs.getBoolean(AppSettings.allFilesLinearLayoutActive, true)
                // The new value is saved before the layout changes, so the choice holds on the
                // screen's next start.
                prefs.putBoolean(AppSettings.allFilesLinearLayoutActive, linear)
                fragment.setLayoutType(if (linear) FileViewType.LINEAR else FileViewType.GRID)
            }
            8 -> showSortDialog()
            10 -> fragment.findNavController().navigate(R.id.readWritePermissionFragment)
            11 -> {
                fragment.searchActive = true
                fragment.updateSearchFocus()
            }
            // This only empties the search text and leaves the search open, unlike 13.
            12 -> fragment.binding.searchBar.setText("")
            13 -> fragment.closeSearchBar()
            else -> fragment.fileDialog = showFolderNameDialog(fragment.requireContext(), R.string.create_folder, "", R.string.create) { name, dialog ->
                fragment.getFilesViewModel().createFolder(name) { created ->
                    if (created) {
                        // The name dialog closes only when the folder was created; when the name
                        // is taken it stays open with a toast so the user can type another name.
                        dialog.dismiss()
                        fragment.checkStoragePermission()
                    } else {
                        Toast.makeText(fragment.requireContext(), R.string.folder_exists, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /** The six orders; the chosen one is kept as the "sorting" and "sortingAsc" settings, and the list reloads in it. */
    private fun showSortDialog() {
        val view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_sort, null)
        val dialog = AppDialog(fragment.requireContext(), view)
        // Each button maps to a pair of sort key and ascending flag; for example, sortDateDesc
        // stores sorting=2 and sortingAsc=false.
        mapOf(R.id.sortNameAsc to (1 to true), R.id.sortNameDesc to (1 to false), R.id.sortDateAsc to (2 to true),
            R.id.sortDateDesc to (2 to false), R.id.sortSizeAsc to (3 to true), R.id.sortSizeDesc to (3 to false)
        ).forEach { (id, order) ->
            view.findViewById<android.view.View>(id).setOnClickListener {
                fragment.sharedPrefUtils.putInt("sorting", order.first)
                fragment.sharedPrefUtils.putBoolean("sortingAsc", order.second)
                // The sort dialog is closed through the fragment before checkStoragePermission
                // runs, so it does not stay on top of the reloaded list.
                fragment.dismissSortDialog()
                fragment.checkStoragePermission()
            }
        }
        // The dialog is kept on the fragment so that dismissSortDialog can close it from the
        // option listeners.
        fragment.sortDialog = dialog
        dialog.show()
    }
}
